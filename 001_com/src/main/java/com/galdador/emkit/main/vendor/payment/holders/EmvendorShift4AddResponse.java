/*
 * Mutable bean for a response made of flat string values plus one nested Shift4OTN that carries a
 * fuller record of the same exchange. Each value is kept as the exact String given to its setter
 * and is null until set. Nothing is parsed, trimmed or cross-checked, so callers must interpret
 * codes and dates themselves. The fields are private, so the accessors are the only way to reach
 * them.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class EmvendorShift4AddResponse {
    /**
     * Expiration is held as separate month and year strings, and nothing here combines them or
     * ties them to the expiration fields inside otn.
     */
    private String i4go_metatoken,i4go_expirationyear,i4go_cardtype,i4go_response,i4go_expirationmonth,i4go_postalcode,i4go_uniqueid,i4go_streetaddress,i4go_responsecode,i4go_cardholdername,i4go_responsetext;
    /**
     * The setter keeps the very instance it is given, with no copy, so later changes made through
     * that instance show through getOtn.
     */
    private Shift4OTN otn;

    public String getI4go_metatoken() {
        return i4go_metatoken;
    }

    public void setI4go_metatoken(String i4go_metatoken) {
        this.i4go_metatoken = i4go_metatoken;
    }

    public String getI4go_expirationyear() {
        return i4go_expirationyear;
    }

    public void setI4go_expirationyear(String i4go_expirationyear) {
        this.i4go_expirationyear = i4go_expirationyear;
    }

    public String getI4go_cardtype() {
        return i4go_cardtype;
    }

    public void setI4go_cardtype(String i4go_cardtype) {
        this.i4go_cardtype = i4go_cardtype;
    }

    public String getI4go_response() {
        return i4go_response;
    }

    public void setI4go_response(String i4go_response) {
        this.i4go_response = i4go_response;
    }

    public String getI4go_expirationmonth() {
        return i4go_expirationmonth;
    }

    public void setI4go_expirationmonth(String i4go_expirationmonth) {
        this.i4go_expirationmonth = i4go_expirationmonth;
    }

    public String getI4go_postalcode() {
        return i4go_postalcode;
    }

    public void setI4go_postalcode(String i4go_postalcode) {
        this.i4go_postalcode = i4go_postalcode;
    }

    public String getI4go_uniqueid() {
        return i4go_uniqueid;
    }

    public void setI4go_uniqueid(String i4go_uniqueid) {
        this.i4go_uniqueid = i4go_uniqueid;
    }

    public String getI4go_streetaddress() {
        return i4go_streetaddress;
    }

    public void setI4go_streetaddress(String i4go_streetaddress) {
        this.i4go_streetaddress = i4go_streetaddress;
    }

    public String getI4go_responsecode() {
        return i4go_responsecode;
    }

    public void setI4go_responsecode(String i4go_responsecode) {
        this.i4go_responsecode = i4go_responsecode;
    }

    public String getI4go_cardholdername() {
        return i4go_cardholdername;
    }

    public void setI4go_cardholdername(String i4go_cardholdername) {
        this.i4go_cardholdername = i4go_cardholdername;
    }

    public Shift4OTN getOtn() {
        return otn;
    }

    public void setOtn(Shift4OTN otn) {
        this.otn = otn;
    }

    /**
     * The response text is stored apart from i4go_response and i4go_responsecode, and none of the
     * three is filled in from the others.
     */
    public String getI4go_responsetext() {
        return i4go_responsetext;
    }

    public void setI4go_responsetext(String i4go_responsetext) {
        this.i4go_responsetext = i4go_responsetext;
    }


}
