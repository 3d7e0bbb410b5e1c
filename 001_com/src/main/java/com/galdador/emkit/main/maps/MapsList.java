package com.galdador.emkit.main.maps;

/**
 * One location of the map list.
 */
public class MapsList {
    public String locationId, locationName;

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
