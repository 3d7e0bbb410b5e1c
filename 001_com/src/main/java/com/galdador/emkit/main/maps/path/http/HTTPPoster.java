package com.galdador.emkit.main.maps.path.http;

import org.json.JSONException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP client of the walkable path parser.
 */
public class HTTPPoster {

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
		com.galdador.emvenue.plugin.json.ResponseHolder reply =
				com.galdador.emvenue.plugin.json.HTTPPoster.send("GET", url, null, null);
		if (reply.getResponseCode() / 100 != 2) {
			throw new InvalidResponseCode(reply.getResponseCode());
		}
		return new ResponseHolder(reply.getResponseStr());
	}
}
