package com.galdador.emvenue.tickets.json;

/*
 * Exception for an invalid response code
 */

public class InvalidResponseCode extends Exception {
	/**
	 * The constructor is package-private, so only classes in this package can create the
	 * exception. The message carries the code.
	 */
	InvalidResponseCode(int code) {
		super("Invalid Response code " + code);
	}
}
