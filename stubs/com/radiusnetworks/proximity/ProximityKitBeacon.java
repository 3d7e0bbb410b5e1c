// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.altbeacon.beacon.Beacon;

/**
 * A ranged beacon together with the attributes its kit gives it.
 */
public class ProximityKitBeacon extends Beacon {
    @NonNull private final Map<String, String> attributes;

    public ProximityKitBeacon(@NonNull final Beacon beacon, @NonNull final Map<String, String> attributes) {
        super(beacon);
        this.attributes = Collections.unmodifiableMap(new HashMap<String, String>(attributes));
    }

    @NonNull
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
