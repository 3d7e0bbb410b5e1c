/*
 * Wraps a list of EmkitOffers. The setter stores the list reference it is given, and the getter
 * returns that same reference.
 */
package com.galdador.emkit.main.umberco.holders;

import java.util.ArrayList;

public class EmkitOffersList {
    ArrayList<EmkitOffers> emkitOfferses;

    public ArrayList<EmkitOffers> getEmkitOfferses() {
        return emkitOfferses;
    }

    public void setEmkitOfferses(ArrayList<EmkitOffers> emkitOfferses) {
        this.emkitOfferses = emkitOfferses;
    }
}
