// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.geofence.v5;

import android.content.Context;
import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.geofence.GooglePlayAdapter;
import com.radiusnetworks.proximity.geofence.GooglePlayServicesException;
import com.radiusnetworks.proximity.geofence.LocationServiceAdapter;

/**
 * The geofence manager used with this generation of Google Play services.
 */
public class GeofenceManager extends com.radiusnetworks.proximity.geofence.GeofenceManager {

    private GeofenceManager(@NonNull final Context context) throws GooglePlayServicesException {
        super(context);
    }

    @NonNull
    public static GeofenceManager getInstanceForApplication(@NonNull final Context context)
            throws GooglePlayServicesException {
        return new GeofenceManager(context.getApplicationContext());
    }

    @Override
    protected GooglePlayAdapter buildPlayAdapter(@NonNull final Context context) {
        return new LocationServiceAdapter();
    }
}
