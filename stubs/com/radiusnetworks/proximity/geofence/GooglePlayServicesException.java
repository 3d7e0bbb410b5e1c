// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

/**
 * Thrown when geofences cannot be used with this device's SDK level or Google Play services.
 */
public class GooglePlayServicesException extends Exception {
    public GooglePlayServicesException(String message) {
        super(message);
    }
}
