// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Texts that tell of a geofence transition in the log and in the error broadcast.
 */
public class GeofenceMessage {

    @NonNull
    public static String notificationTitleFor(@NonNull final Context context,
                                              @NonNull final GeofenceTransition transition) {
        return typeName(transition) + ": " + TextUtils.join(", ", transition.getIds());
    }

    @NonNull
    public static String errorMessageFor(@NonNull final Context context,
                                         @NonNull final GeofenceTransition transition) {
        return "Geofence service error " + transition.getErrorCode();
    }

    @NonNull
    public static String errorDetailsFor(@NonNull final Context context,
                                         @NonNull final GeofenceTransition transition) {
        return errorMessageFor(context, transition) + " for geofences ["
                + TextUtils.join(", ", transition.getIds()) + "]";
    }

    @NonNull
    private static String typeName(@NonNull final GeofenceTransition transition) {
        switch (transition.getType()) {
            case GeofenceTransition.TRANSITION_ENTER:
                return "Entered";
            case GeofenceTransition.TRANSITION_EXIT:
                return "Exited";
            case GeofenceTransition.TRANSITION_DWELL:
                return "Dwelling in";
            default:
                return "Unknown transition " + transition.getType() + " of";
        }
    }
}
