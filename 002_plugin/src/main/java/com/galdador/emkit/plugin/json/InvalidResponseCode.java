package com.galdador.emkit.plugin.json;

/**
 * Thrown by HTTPPoster when the server answers with a status other than 200.
 */
public class InvalidResponseCode extends Exception {
	private final int responseCode;

	public InvalidResponseCode(int responseCode) {
		super("Invalid response code " + responseCode);
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
