package com.galdador.emkit.main.vendor.payment.json;

/**
 * Holds the http status code and the body text of one payment gateway reply.
 */
public class ResponseHolder extends com.galdador.emvenue.plugin.json.ResponseHolder {

    public ResponseHolder(int responseCode, String responseStr) {
        super(responseCode, responseStr);
    }
}
