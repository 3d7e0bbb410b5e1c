package com.galdador.emvenue.plugin.json;

/**
 * 
 * In case of invalid server response, this exception is thrown
 * 
 * */
public class InvalidResponseCode extends Exception {
	/**
	 * 
	 * @param code
	 *            The http error code returned from the server
	 * 
	 * */
	InvalidResponseCode(int code) {
		// For code 404 the message reads "Invalid Response code 404". Only classes in this package
		// can call this constructor.
		super("Invalid Response code " + code);
	}
}
