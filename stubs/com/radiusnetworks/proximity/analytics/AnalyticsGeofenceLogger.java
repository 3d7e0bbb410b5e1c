// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.analytics;

import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

/**
 * Records geofence visits for the analytics upload.
 */
public interface AnalyticsGeofenceLogger {
    void didEnterGeofence(@NonNull ProximityKitGeofenceRegion geofence);
    void didExitGeofence(@NonNull ProximityKitGeofenceRegion geofence);
}
