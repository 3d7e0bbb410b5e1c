// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.statuskit;

import java.util.List;

/**
 * What Status Kit records of a sighted beacon.
 */
public interface TrackableBeacon {
    String getHardwareAddress();
    List<Object> getIdentifiers();
    int getTypeCode();
    Integer getBatteryLevel();
}
