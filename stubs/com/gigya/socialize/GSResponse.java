// Stand-in for the Gigya SDK's response to a request.
package com.gigya.socialize;

public class GSResponse {
    private final int errorCode;
    private final String errorMessage;
    private final GSObject data;

    public GSResponse(int errorCode, String errorMessage, GSObject data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public GSObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
