package com.galdador.emkit.main.umberco.json;

/**
 * Holds the body text of one server reply.
 */
public class ResponseHolder {

    private String responseStr;

    public ResponseHolder(String responseStr) {
        this.responseStr = responseStr;
    }

    public String getResponseStr() {
        return responseStr;
    }
}
