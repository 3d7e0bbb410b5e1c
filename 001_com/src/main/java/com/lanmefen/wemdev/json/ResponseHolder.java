package com.lanmefen.wemdev.json;

/**
 * Body text of one HTTP response.
 */
public class ResponseHolder {

    private String responseStr;

    ResponseHolder(String responseStr) {
        this.responseStr = responseStr;
    }

    public String getResponseStr() {
        return responseStr;
    }
}
