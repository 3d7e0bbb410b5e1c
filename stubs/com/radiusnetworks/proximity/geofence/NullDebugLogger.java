// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

/**
 * A debug logger that drops every message.
 */
public class NullDebugLogger implements DebugLogger {
    @Override
    public void debugOn() {
    }

    @Override
    public void debugOff() {
    }

    @Override
    public void logd(String tag, String message) {
    }
}
