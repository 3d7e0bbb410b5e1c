/*
 * Checked exception whose message embeds the rejected integer response code.
 */
package com.galdador.emkit.main.vendor.inapppurchase.json;

@SuppressWarnings("serial")
public class InvalidResponseCode extends Exception {

	/**
	 * Package-private, so only this package can create it.
	 */
	InvalidResponseCode(int code) {
		super("Invalid Response code " + code);
	}
}
