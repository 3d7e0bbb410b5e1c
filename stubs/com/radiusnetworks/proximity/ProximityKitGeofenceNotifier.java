// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

/**
 * Told when the device enters or leaves a kit geofence. The state is 1 inside and 0 outside.
 */
public interface ProximityKitGeofenceNotifier {
    void didEnterGeofence(@NonNull final ProximityKitGeofenceRegion region);
    void didExitGeofence(@NonNull final ProximityKitGeofenceRegion region);
    void didDetermineStateForGeofence(final int state, @NonNull final ProximityKitGeofenceRegion region);
}
