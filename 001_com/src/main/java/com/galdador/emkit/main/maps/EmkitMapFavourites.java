/*
 * Wraps a list of EmkitMapFavouritesList entries, each holding one favid string; the list stays
 * null until set.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapFavourites {
    ArrayList<EmkitMapFavouritesList> favouritesLists;

    public ArrayList<EmkitMapFavouritesList> getFavouritesLists() {
        return favouritesLists;
    }

    public void setFavouritesLists(ArrayList<EmkitMapFavouritesList> favouritesLists) {
        this.favouritesLists = favouritesLists;
    }
}
