/*
 * Mutable pair of strings, a client IP and an access token, stored exactly as set and null until
 * then; EmVendorShift4Body carries one as its body. The package-private fields can also be written
 * directly.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class Shift4Body {
    String i4go_clientIP,i4go_accessToken;

    public String getI4go_clientIP() {
        return i4go_clientIP;
    }

    public void setI4go_clientIP(String i4go_clientIP) {
        this.i4go_clientIP = i4go_clientIP;
    }

    public String getI4go_accessToken() {
        return i4go_accessToken;
    }

    public void setI4go_accessToken(String i4go_accessToken) {
        this.i4go_accessToken = i4go_accessToken;
    }


}
