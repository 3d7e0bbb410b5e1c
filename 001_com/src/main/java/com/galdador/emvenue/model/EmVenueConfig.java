/*
 * Wraps one list of EmVenueDeeplink entries; the setter keeps the caller's list reference and the
 * getter returns that same list, null until set.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmVenueConfig {
    private ArrayList<EmVenueDeeplink> deeplinks;

    public ArrayList<EmVenueDeeplink> getDeeplinks() {
        return deeplinks;
    }

    public void setDeeplinks(ArrayList<EmVenueDeeplink> deeplinks) {
        this.deeplinks = deeplinks;
    }
}
