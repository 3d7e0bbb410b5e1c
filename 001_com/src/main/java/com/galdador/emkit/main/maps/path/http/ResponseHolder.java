package com.galdador.emkit.main.maps.path.http;

/**
 * Body text of one HTTP response.
 */
public class ResponseHolder {

	private final String responseStr;

	ResponseHolder(String responseStr) {
		this.responseStr = responseStr;
	}

	public String getResponseStr() {
		return responseStr;
	}
}
