// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

import java.util.Collection;

/**
 * Log texts of GeofenceManager.
 */
public class StringResources {

    @NonNull
    public static String start_geofence_manager() {
        return "Starting geofence manager";
    }

    @NonNull
    public static String stop_geofence_manager() {
        return "Stopping geofence manager";
    }

    @NonNull
    public static String geofences_action_stop() {
        return "Dropping all geofences";
    }

    @NonNull
    public static String geofence_action_stop_successful() {
        return "Geofence manager stopped";
    }

    @NonNull
    public static String geofences_action_add_success(@NonNull Collection<ProximityKitGeofenceRegion> geofences) {
        return "Added geofences: " + geofences;
    }

    @NonNull
    public static String geofences_action_add_fail(@NonNull Collection<ProximityKitGeofenceRegion> geofences,
                                                   int statusCode) {
        return "Failed to add geofences " + geofences + ", status " + statusCode;
    }

    @NonNull
    public static String geofences_action_remove_success(@NonNull Collection<ProximityKitGeofenceRegion> geofences) {
        return "Removed geofences: " + geofences;
    }

    @NonNull
    public static String geofences_action_remove_fail(@NonNull Collection<ProximityKitGeofenceRegion> geofences,
                                                      int statusCode) {
        return "Failed to remove geofences " + geofences + ", status " + statusCode;
    }

    @NonNull
    public static String geofence_event_received(@NonNull Intent intent) {
        return "Geofence event received: " + intent.getAction() + " "
                + intent.getStringArrayListExtra(GeofenceTransition.EXTRA_GEOFENCE_IDS);
    }
}
