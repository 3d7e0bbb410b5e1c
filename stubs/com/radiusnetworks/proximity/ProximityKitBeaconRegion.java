// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

/**
 * A beacon region of the kit with the attributes the kit gives it. A null identifier matches any
 * value.
 */
public class ProximityKitBeaconRegion extends Region {
    @NonNull private final Map<String, String> attributes;

    public ProximityKitBeaconRegion(@NonNull final String uniqueId, final Identifier id1,
                                    final Identifier id2, final Identifier id3,
                                    @NonNull final Map<String, String> attributes) {
        super(uniqueId, id1, id2, id3);
        this.attributes = Collections.unmodifiableMap(new HashMap<String, String>(attributes));
    }

    @NonNull
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
