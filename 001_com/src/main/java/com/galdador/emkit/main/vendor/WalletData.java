/*
 * Wallet payload holding a title, a gateway customer id and the list of payment account profiles.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class WalletData {
    public String Title;
    public String GatewayCustomerID;
    /**
     * Null until it is set; the getter returns this list object itself, so changes made through it
     * show up here.
     */
    public ArrayList<PaymentAccountProfiles> PaymentAccountProfiles;

    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    public String getGatewayCustomerID() {
        return GatewayCustomerID;
    }
    public void setGatewayCustomerID(String GatewayCustomerID) {
        this.GatewayCustomerID = GatewayCustomerID;
    }

    public ArrayList<PaymentAccountProfiles> getPaymentAccountProfiles() {
        return PaymentAccountProfiles;
    }

    public void setPaymentAccountProfiles(ArrayList<PaymentAccountProfiles> PaymentAccountProfiles) {
        this.PaymentAccountProfiles = PaymentAccountProfiles;
    }
}
