/*
 * Holds a single favid string with a getter and setter.
 */
package com.galdador.emkit.main.maps;

public class EmkitMapFavouritesList {
    String favid;
    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }
}
