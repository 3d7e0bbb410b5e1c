// Stands in for the Google Play services geofencing client that the ProximityKit SDK drives:
// geofences are a device, so this only keeps the connection state and accepts fences while
// connected; no transition ever comes from it.
package com.radiusnetworks.proximity.geofence;

import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

import java.util.Collection;

public class LocationServiceAdapter implements GooglePlayAdapter {
    private static final AdapterStatus NOT_CONNECTED = new AdapterStatus() {
        @Override
        public boolean isSuccess() {
            return false;
        }

        @Override
        public int getStatusCode() {
            return ERROR;
        }
    };

    private volatile boolean connected = false;

    @NonNull
    @Override
    public AdapterStatus addGeofences(@NonNull final Collection<ProximityKitGeofenceRegion> beaconRegions) {
        return connected ? AdapterStatus.SUCCESS_STATUS : NOT_CONNECTED;
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @NonNull
    @Override
    public AdapterStatus removeGeofences(@NonNull final Collection<ProximityKitGeofenceRegion> beaconRegions) {
        return connected ? AdapterStatus.SUCCESS_STATUS : NOT_CONNECTED;
    }
}
