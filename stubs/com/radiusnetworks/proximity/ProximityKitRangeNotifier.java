// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

import java.util.Collection;

/**
 * Told of the kit beacons seen in one ranging cycle of a kit region.
 */
public interface ProximityKitRangeNotifier {
    void didRangeBeaconsInRegion(@NonNull final Collection<ProximityKitBeacon> beacons,
                                 @NonNull final ProximityKitBeaconRegion region);
}
