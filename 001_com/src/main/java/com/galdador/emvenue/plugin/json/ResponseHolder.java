package com.galdador.emvenue.plugin.json;

/**
 * Holds the http status code and the body text of one server reply.
 */
public class ResponseHolder {

    private int responseCode;
    private String responseStr;

    public ResponseHolder(int responseCode, String responseStr) {
        this.responseCode = responseCode;
        this.responseStr = responseStr;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseStr() {
        return responseStr;
    }
}
