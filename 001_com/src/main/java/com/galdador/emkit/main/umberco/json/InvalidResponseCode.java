/*
 * Checked exception whose message contains the rejected numeric response code.
 */
package com.galdador.emkit.main.umberco.json;

public class InvalidResponseCode extends Exception {
	InvalidResponseCode(int code) {
		super("Invalid Response code "+code);
	}
}
