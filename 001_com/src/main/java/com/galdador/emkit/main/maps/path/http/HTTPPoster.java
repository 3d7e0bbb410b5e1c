package com.galdador.emkit.main.maps.path.http;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP client of the walkable path parser.
 */
public class HTTPPoster {

	private static final int TIMEOUT = 30000;

	/**
	 * GETs the url with params added as a query string. A status other than 2xx throws
	 * InvalidResponseCode; the body is read as UTF-8.
	 */
	public ResponseHolder doGet(String url, HashMap<String, String> params)
			throws InvalidResponseCode, JSONException, IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		Logger.i("HTTPPoster", "GET " + url);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new InvalidResponseCode(code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new ResponseHolder(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
