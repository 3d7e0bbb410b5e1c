package com.galdador.emkit.main.vendor.inapppurchase.json;

/**
 * Holds the http status code and the body text of one order server reply.
 */
public class ResponseHolder extends com.galdador.emvenue.plugin.json.ResponseHolder {

    public ResponseHolder(int responseCode, String responseStr) {
        super(responseCode, responseStr);
    }
}
