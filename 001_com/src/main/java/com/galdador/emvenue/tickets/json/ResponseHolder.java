package com.galdador.emvenue.tickets.json;

/**
 * Holds the http status code and the body text of one ticket server reply.
 */
public class ResponseHolder extends com.galdador.emvenue.plugin.json.ResponseHolder {

    public ResponseHolder(int responseCode, String responseStr) {
        super(responseCode, responseStr);
    }
}
