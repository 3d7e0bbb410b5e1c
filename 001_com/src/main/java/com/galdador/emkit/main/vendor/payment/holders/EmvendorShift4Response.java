/*
 * Mutable bean of five string values that are read back exactly as they were set, with no parsing,
 * validation or default other than null. Unlike the add-response holder it has no nested object.
 * Its fields are package-private, so code in the same package can change them without going
 * through the setters.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class EmvendorShift4Response {
    /**
     * i4go_response and i4go_responsecode are independent fields, so setting one never updates the
     * other.
     */
    String i4go_server,i4go_accessblock,i4go_response,i4go_responsecode,i4go_countrycode;

    public String getI4go_countrycode() {
        return i4go_countrycode;
    }

    public void setI4go_countrycode(String i4go_countrycode) {
        this.i4go_countrycode = i4go_countrycode;
    }

    public String getI4go_responsecode() {
        return i4go_responsecode;
    }

    public void setI4go_responsecode(String i4go_responsecode) {
        this.i4go_responsecode = i4go_responsecode;
    }

    public String getI4go_accessblock() {
        return i4go_accessblock;
    }

    public void setI4go_accessblock(String i4go_accessblock) {
        this.i4go_accessblock = i4go_accessblock;
    }

    public String getI4go_server() {
        return i4go_server;
    }

    public void setI4go_server(String i4go_server) {
        this.i4go_server = i4go_server;
    }

    public String getI4go_response() {
        return i4go_response;
    }

    public void setI4go_response(String i4go_response) {
        this.i4go_response = i4go_response;
    }




}
