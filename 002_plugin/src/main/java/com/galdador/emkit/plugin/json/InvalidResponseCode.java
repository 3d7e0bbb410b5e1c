package com.galdador.emkit.plugin.json;

/**
 * Thrown by HTTPPoster when the server answers with a status other than 200.
 */
public class InvalidResponseCode extends Exception {
	public InvalidResponseCode(int responseCode) {
		super("Invalid response code " + responseCode);
	}
}
