/*
 * Gson parses the favourites response into this wrapper.
 */
package com.galdador.emkit.main.stores;

import java.util.ArrayList;

public class EmkitStoresFavPoiList {

    public ArrayList<EmkitStoresFavList> getFavLists() {
        return favoritesList;
    }

    public void setFavLists(ArrayList<EmkitStoresFavList> favoritesList) {
        this.favoritesList = favoritesList;
    }

    /**
     * Gson matches the JSON key favoritesList, not the FavLists accessor names.
     */
    ArrayList<EmkitStoresFavList> favoritesList;
}
