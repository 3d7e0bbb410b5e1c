// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

import android.content.Intent;

/**
 * Reads the transition out of an intent that the location service sent to GeofenceService.
 */
public interface GeofenceTransitionAdapter {
    /** @return null when the intent holds no transition */
    GeofenceTransition newGeofenceTransition(Intent intent);
}
