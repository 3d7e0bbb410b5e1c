/*
 * Checked exception whose message names the rejected code, as in "Invalid Response code 404"; only
 * code in the same package can construct it.
 */
package com.galdador.emkit.main.maps.svg.http;

public class InvalidResponseCode extends Exception {

	InvalidResponseCode(int code) {
		super("Invalid Response code " + code);
	}
}
