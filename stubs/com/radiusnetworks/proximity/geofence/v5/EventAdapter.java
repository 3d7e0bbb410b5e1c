// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence.v5;

import android.content.Intent;

import com.radiusnetworks.proximity.geofence.GeofenceTransition;
import com.radiusnetworks.proximity.geofence.GeofenceTransitionAdapter;

/**
 * Reads transitions from the intents of this generation of Google Play services.
 */
public class EventAdapter implements GeofenceTransitionAdapter {
    private static final EventAdapter INSTANCE = new EventAdapter();

    public static EventAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public GeofenceTransition newGeofenceTransition(Intent intent) {
        return GeofenceTransition.fromIntent(intent);
    }
}
