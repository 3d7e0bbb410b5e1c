/*
 * Sends a JSON object to an HTTP endpoint with a POST and returns the parsed JSON reply.
 * postDataJSON sets timeouts and headers, including the shared ones from CommonApi, and writes the
 * body as UTF-8. It then reads the whole reply through pipe, and an empty reply gives null. I/O
 * failures are rethrown as plain Exceptions with a message, and the outer finally releases the
 * connection and the thread traffic tag.
 */
package com.radiusnetworks.proximity.api;

import android.net.TrafficStats;
import android.os.Build;

import com.radiusnetworks.api.CommonApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

public class AnalyticsAPI {

	public static JSONObject postDataJSON(JSONObject jo, String endpoint, String apiToken) throws Exception {

		// On API 14 and later, this tags the thread's socket traffic with a fixed value for
		// network usage statistics; the finally block clears the tag again.
		if (Build.VERSION.SDK_INT >= 14) {
			TrafficStats.setThreadStatsTag(0xB00057A7);
		}
		HttpURLConnection urlc = null;
		try {
			URL u = null;
			try {
				u = new URL(endpoint);
				urlc = (HttpURLConnection) u.openConnection();
				try {
					urlc.setRequestMethod("POST");
				} catch (ProtocolException pe) {
					throw new Exception("Shouldn't happen: HttpURLConnection doesn't support POST??", pe);
				}
				// 5000 ms for connecting and 5000 ms for waiting between reads.
				urlc.setConnectTimeout(5000);
				urlc.setReadTimeout(5000);
				urlc.setDoOutput(true);
				urlc.setDoInput(true);
				urlc.setUseCaches(false);
				urlc.setAllowUserInteraction(false);
				urlc.setRequestProperty("Content-type", "application/json");

				// All headers must be set before getOutputStream, which starts the request.
				CommonApi.setRequiredHeaders(urlc, apiToken);
				CommonApi.setDebugHeaders(urlc);
				CommonApi.setAnalyticHeaders(urlc);
				OutputStream out = urlc.getOutputStream();
				try {
					Writer writer = new OutputStreamWriter(out, "UTF-8");
					writer.write(jo.toString());
					writer.close();
				} catch (SocketTimeoutException ste) {
					throw new Exception("SocketTimeoutException while posting data", ste);
				} catch (IOException ioe) {
					throw new Exception("IOException while posting data", ioe);
				}
				finally {
					if (out != null) out.close();
				}

				// For an HTTP error status, getInputStream throws IOException before the inner
				// try, so the outer catch reports it as a connection error.
				InputStream in = urlc.getInputStream();
				try {
					Reader reader = new InputStreamReader(in);
					StringWriter data = new StringWriter();
					pipe(reader, data);
					reader.close();
					String str = data.toString();
					// An empty body returns null; passing it to the JSONObject parser would fail.
					if (str != null && str.length() != 0)
						return new JSONObject(str);
					else
						return null;
				} catch (SocketTimeoutException ste) {
					throw new Exception("SocketTimeoutException while posting data", ste);
				} catch (IOException ioe) {
					throw new Exception("IOException while reading response", ioe);
				} finally {
					if (in != null) in.close();
				}
			} catch (MalformedURLException mue) {
				throw new Exception("MalformedURLException error (is server running at " + u + " ?): " + mue);
			} catch (IOException ioe) {
				throw new Exception("Connection error (is server running at " + u + " ?): " + ioe);
			}
		} finally {
			if (Build.VERSION.SDK_INT >= 14) {
				TrafficStats.clearThreadStatsTag();
			}
			if (urlc != null) urlc.disconnect();
		}
	}

	/**
	 * Copies in chunks of up to 1024 characters until read returns -1 at the end of the stream,
	 * then flushes the writer.
	 */
	private static void pipe(Reader reader, Writer writer) throws IOException {
		char[] buf = new char[1024];
		int read = 0;
		while ((read = reader.read(buf)) >= 0) {
			writer.write(buf, 0, read);
		}
		writer.flush();
	}
}
