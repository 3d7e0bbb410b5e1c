// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.radiusnetworks.proximity.ProximityKitBeaconRegion;

import org.altbeacon.beacon.Identifier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A kit as the kit server sends it:
 * {"analytics_url":"...", "ibeacons":[{"name":"Entrance","uuid":"...","major":1,"minor":2,
 * "attributes":{"zone":"A"}}, ...], "map":{...}}. A beacon entry without major or minor matches
 * any value there; "analytics_url" and "map" may be left out.
 */
public class Kit {
    @Nullable private final String analyticsURL;
    @NonNull private final List<ProximityKitBeaconRegion> beaconRegions;
    @Nullable private final KitMap map;

    public Kit(@NonNull final JSONObject json) throws JSONException {
        analyticsURL = json.isNull("analytics_url") ? null : json.getString("analytics_url");
        beaconRegions = new ArrayList<ProximityKitBeaconRegion>();
        final JSONArray beacons = json.optJSONArray("ibeacons");
        for (int i = 0; beacons != null && i < beacons.length(); i++) {
            final JSONObject beacon = beacons.getJSONObject(i);
            beaconRegions.add(new ProximityKitBeaconRegion(beacon.getString("name"),
                    Identifier.parse(beacon.getString("uuid")),
                    beacon.has("major") ? Identifier.fromInt(beacon.getInt("major")) : null,
                    beacon.has("minor") ? Identifier.fromInt(beacon.getInt("minor")) : null,
                    attributes(beacon.optJSONObject("attributes"))));
        }
        map = json.has("map") ? new KitMap(json.getJSONObject("map")) : null;
    }

    @Nullable
    public String getAnalyticsURL() {
        return analyticsURL;
    }

    @NonNull
    public List<ProximityKitBeaconRegion> getBeaconRegions() {
        return new ArrayList<ProximityKitBeaconRegion>(beaconRegions);
    }

    @Nullable
    public KitMap getMap() {
        return map;
    }

    @NonNull
    private static Map<String, String> attributes(@Nullable final JSONObject json) throws JSONException {
        final Map<String, String> attributes = new HashMap<String, String>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                attributes.put(key, json.getString(key));
            }
        }
        return attributes;
    }
}
