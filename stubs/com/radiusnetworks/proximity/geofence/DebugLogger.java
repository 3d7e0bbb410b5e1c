// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

/**
 * Debug log of the geofence classes, which can be switched on and off.
 */
public interface DebugLogger {
    void debugOn();
    void debugOff();
    void logd(String tag, String message);
}
