// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.model;

import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The map part of a kit: its geofences, from the JSON form
 * {"geofences":[{"id":"g1","latitude":38.9,"longitude":-77.0,"radius":100.0}, ...]}.
 */
public class KitMap {
    @NonNull private final List<ProximityKitGeofenceRegion> geofences;

    KitMap(@NonNull final JSONObject json) throws JSONException {
        geofences = new ArrayList<ProximityKitGeofenceRegion>();
        final JSONArray list = json.optJSONArray("geofences");
        for (int i = 0; list != null && i < list.length(); i++) {
            final JSONObject fence = list.getJSONObject(i);
            geofences.add(new ProximityKitGeofenceRegion(fence.getString("id"),
                    fence.getDouble("latitude"), fence.getDouble("longitude"),
                    fence.getDouble("radius")));
        }
    }

    @NonNull
    public List<ProximityKitGeofenceRegion> asGeofences() {
        return new ArrayList<ProximityKitGeofenceRegion>(geofences);
    }
}
