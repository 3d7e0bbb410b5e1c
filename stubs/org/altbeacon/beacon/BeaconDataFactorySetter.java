// Stands in for the ProximityKit SDK's addition of this name to the AltBeacon package (beacons
// and geofences are a device; the SDK's server is outside).
package org.altbeacon.beacon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.radiusnetworks.proximity.ProximityKitBeaconRegion;
import com.radiusnetworks.proximity.beacon.data.proximitykit.ProximityKitPersister;
import com.radiusnetworks.proximity.licensing.LicenseManager;
import com.radiusnetworks.proximity.model.Kit;

import java.util.HashMap;
import java.util.Map;

import org.altbeacon.beacon.client.BeaconDataFactory;
import org.altbeacon.beacon.client.DataProviderException;

/**
 * Building one makes every Beacon.requestData answer from the last kit fetched from the licence
 * manager's kit server: a beacon's data are the attributes of the first kit region it belongs to.
 */
public class BeaconDataFactorySetter {

    public BeaconDataFactorySetter(@NonNull final LicenseManager licenseManager,
                                   @NonNull final Context context) {
        final Context appContext = context.getApplicationContext();
        Beacon.beaconDataFactory = new BeaconDataFactory() {
            @Override
            public void requestBeaconData(Beacon beacon, BeaconDataNotifier notifier) {
                final Kit kit = new ProximityKitPersister.KitCache(appContext)
                        .load(licenseManager.getConfiguration().getApiUrl());
                if (kit != null) {
                    for (ProximityKitBeaconRegion region : kit.getBeaconRegions()) {
                        if (region.matchesBeacon(beacon)) {
                            notifier.beaconDataUpdate(beacon,
                                    new KitBeaconData(beacon, region.getAttributes()), null);
                            return;
                        }
                    }
                }
                notifier.beaconDataUpdate(beacon, null,
                        new DataProviderException("No kit data for beacon " + beacon));
            }
        };
    }

    /**
     * The attributes of one beacon; a latitude and longitude are read from the attributes of those
     * names. Changes stay on this device.
     */
    private static class KitBeaconData implements BeaconData {
        @NonNull private final Beacon beacon;
        @NonNull private final Map<String, String> values;
        private boolean dirty = false;

        KitBeaconData(@NonNull final Beacon beacon, @NonNull final Map<String, String> attributes) {
            this.beacon = beacon;
            values = new HashMap<String, String>(attributes);
        }

        @Override
        public Double getLatitude() {
            return number(values.get("latitude"));
        }

        @Override
        public void setLatitude(Double latitude) {
            set("latitude", latitude == null ? null : latitude.toString());
        }

        @Override
        public void setLongitude(Double longitude) {
            set("longitude", longitude == null ? null : longitude.toString());
        }

        @Override
        public Double getLongitude() {
            return number(values.get("longitude"));
        }

        @Override
        public String get(String key) {
            return values.get(key);
        }

        @Override
        public void set(String key, String value) {
            values.put(key, value);
            dirty = true;
        }

        @Override
        public void sync(BeaconDataNotifier notifier) {
            dirty = false;
            notifier.beaconDataUpdate(beacon, this, null);
        }

        @Override
        public boolean isDirty() {
            return dirty;
        }

        @Nullable
        private static Double number(@Nullable final String value) {
            try {
                return value == null ? null : Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
