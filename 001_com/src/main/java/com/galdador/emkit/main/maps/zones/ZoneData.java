/*
 * Serializable wrapper around one list of ZoneObject, returned by reference just as it was set.
 */
package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;
import java.util.ArrayList;

public class ZoneData implements Serializable  {
    ArrayList<ZoneObject> zones;

    public ArrayList<ZoneObject> getZones() {
        return zones;
    }

    public void setZones(ArrayList<ZoneObject> zones) {
        this.zones = zones;
    }
}
