/*
 * Wraps HttpURLConnection for the plug-in's requests. open builds a connection with the method,
 * 30-second timeouts and optional headers. The POST variants build a body and pass it to write,
 * which streams it out. read checks the status and collects the body as UTF-8 text into a
 * ResponseHolder. Once read or write starts, the connection is disconnected whether the call
 * returns or throws.
 */
package com.galdador.emkit.plugin.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends GET and POST requests and returns the reply. A status other than 200 throws
 * InvalidResponseCode.
 */
public class HTTPPoster {
	/**
	 * In milliseconds, applied to both connect and read, so each phase of a stalled call gives up
	 * after about 30 seconds.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * GET with the given request headers.
	 */
	public ResponseHolder doGet(String url, Map<String, String> headers) throws IOException, InvalidResponseCode {
		HttpURLConnection connection = open(url, "GET", headers);
		return read(connection);
	}

	/**
	 * POST of a JSON body. A non-empty authorization is sent as the Authorization header.
	 */
	public ResponseHolder doPost(String url, String json, String authorization) throws IOException, InvalidResponseCode {
		HttpURLConnection connection = open(url, "POST", null);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		// Null and empty both skip the header; JSONParser passes "", so its POSTs carry no
		// Authorization.
		if (authorization != null && authorization.length() > 0) {
			connection.setRequestProperty("Authorization", authorization);
		}
		// A null body is sent as zero bytes, so the request is still a POST, with an empty body.
		return write(connection, json == null ? "" : json);
	}

	/**
	 * POST of form fields.
	 */
	public ResponseHolder doPost(String url, Map<String, String> params) throws IOException, InvalidResponseCode {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The ampersand goes before every pair but the first; e.g. {a=1, b=x y} gives
			// a=1&b=x+y, in the map's iteration order.
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as an empty value, giving "key=" rather than the text null.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(url, "POST", null);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return write(connection, body.toString());
	}

	private HttpURLConnection open(String url, String method, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return connection;
	}

	private ResponseHolder write(HttpURLConnection connection, String body) throws IOException, InvalidResponseCode {
		// Output must be enabled before getOutputStream is called, or that call fails.
		connection.setDoOutput(true);
		try {
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Only a write failure disconnects here; on success read takes over the connection and
			// disconnects it in its finally.
			connection.disconnect();
			throw e;
		}
		return read(connection);
	}

	private ResponseHolder read(HttpURLConnection connection) throws IOException, InvalidResponseCode {
		try {
			// getResponseCode sends the request if needed and waits for the status. Any code but
			// 200, including 201 or 204, throws, and the finally still disconnects.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new InvalidResponseCode(code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				bytes.write(buf, 0, n);
			}
			// Closed only on the normal path; if reading throws, the disconnect in finally
			// releases the connection.
			in.close();
			return new ResponseHolder(code, bytes.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
