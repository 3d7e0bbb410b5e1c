/*
 * Wraps one EmvendorShift4XmlData, which bean tools see as the property shift4XmlData rather than
 * xmldata.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class EmvendorShift4VerifyResult {
    EmvendorShift4XmlData xmldata;


    public EmvendorShift4XmlData getShift4XmlData() {
        return xmldata;
    }

    public void setShift4XmlData(EmvendorShift4XmlData xmldata) {
        this.xmldata = xmldata;
    }


}
