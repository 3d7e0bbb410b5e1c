package com.galdador.emkit.plugin.json;

/**
 * Status code and body text of one HTTP reply.
 */
public class ResponseHolder {
	private final int responseCode;
	private final String responseStr;

	public ResponseHolder(int responseCode, String responseStr) {
		this.responseCode = responseCode;
		this.responseStr = responseStr;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseStr() {
		return responseStr;
	}
}
