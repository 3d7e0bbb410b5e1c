package com.galdador.emkit.main.transportation;

/**
 * Gson target for the destinationAddress of the ride and navigation JSON.
 */
public class EmkitDestinationConfig {
    String gpsLatitude;
    String gpsLongitude;

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }
}
