/*
 * Wraps one list of EmvenueOffers entries; the setter keeps the given list reference and the
 * getter returns it unchanged, null until set.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueOffersList {
    ArrayList<EmvenueOffers> offersList;

    public ArrayList<EmvenueOffers> getOffersList() {
        return offersList;
    }

    public void setOffersList(ArrayList<EmvenueOffers> offersList) {
        this.offersList = offersList;
    }
}
