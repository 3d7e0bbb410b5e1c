/*
 * Holds the offers list of a response; it stays null until the setter is called, so readers must
 * check for null.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmVendorOffersResponse {

    ArrayList<EmvendorOffersList> emvendorOffersLists;
    public ArrayList<EmvendorOffersList> getEmvendorOffersLists() {
        return emvendorOffersLists;
    }
    public void setEmvendorOffersLists(ArrayList<EmvendorOffersList> emvendorOffersLists) {
        this.emvendorOffersLists = emvendorOffersLists;
    }

}
