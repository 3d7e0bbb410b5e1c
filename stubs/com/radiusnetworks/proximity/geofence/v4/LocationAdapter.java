// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence.v4;

import android.content.Intent;

import com.radiusnetworks.proximity.geofence.GeofenceTransition;
import com.radiusnetworks.proximity.geofence.GeofenceTransitionAdapter;

/**
 * Reads transitions from the intents of this generation of Google Play services.
 */
public class LocationAdapter implements GeofenceTransitionAdapter {
    private static final LocationAdapter INSTANCE = new LocationAdapter();

    public static LocationAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public GeofenceTransition newGeofenceTransition(Intent intent) {
        return GeofenceTransition.fromIntent(intent);
    }
}
