// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

import android.support.annotation.NonNull;

/**
 * Names of the local broadcasts GeofenceService sends and GeofenceManager listens for.
 */
public class GeofenceUtils {
    private static final String ACTION_PREFIX = "com.radiusnetworks.proximity.geofence.";

    /** An error goes out as GEOFENCE_ERROR whatever its type. */
    @NonNull
    public static String actionNameFor(@NonNull final GeofenceTransition transition) {
        if (transition.isError()) {
            return ACTION_PREFIX + "GEOFENCE_ERROR";
        }
        switch (transition.getType()) {
            case GeofenceTransition.TRANSITION_ENTER:
                return ACTION_PREFIX + "GEOFENCE_ENTER";
            case GeofenceTransition.TRANSITION_EXIT:
                return ACTION_PREFIX + "GEOFENCE_EXIT";
            case GeofenceTransition.TRANSITION_DWELL:
                return ACTION_PREFIX + "GEOFENCE_DWELL";
            default:
                return ACTION_PREFIX + "GEOFENCE_UNKNOWN";
        }
    }
}
