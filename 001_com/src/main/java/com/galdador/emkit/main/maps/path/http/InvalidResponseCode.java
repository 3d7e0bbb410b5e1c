/*
 * Checked exception whose message carries the rejected HTTP response code.
 */
package com.galdador.emkit.main.maps.path.http;

public class InvalidResponseCode extends Exception {
    InvalidResponseCode(int responseCode) {
        super("Invalid Response code " + responseCode);
    }
}
