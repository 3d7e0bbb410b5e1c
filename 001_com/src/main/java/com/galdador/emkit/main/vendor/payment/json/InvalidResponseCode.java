/*
 * Checked exception whose message names the rejected integer response code.
 */
package com.galdador.emkit.main.vendor.payment.json;

public class InvalidResponseCode extends Exception {

	/**
	 * Package-private, so only classes in this package can construct it.
	 */
	InvalidResponseCode(int rc) {
        super("Invalid Response code " + rc);
    }
	
}
