/*
 * Holds a list of MapsList entries in a public field, reachable directly or through the getter and
 * setter.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapsList {
    public ArrayList<MapsList> getMapsList() {
        return mapsList;
    }

    public void setMapsList(ArrayList<MapsList> mapsList) {
        this.mapsList = mapsList;
    }

    public ArrayList<MapsList> mapsList;

}
