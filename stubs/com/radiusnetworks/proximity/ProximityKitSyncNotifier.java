// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

/**
 * Told when a sync of the kit with the cloud has finished or failed.
 */
public interface ProximityKitSyncNotifier {
    void didSync();
    void didFailSync(@NonNull final Exception e);
}
