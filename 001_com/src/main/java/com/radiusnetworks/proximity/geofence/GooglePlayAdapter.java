package com.radiusnetworks.proximity.geofence;

import android.support.annotation.NonNull;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

import java.util.Collection;

/**
 * Java interface for representing the Google Play services API.
 */
public interface GooglePlayAdapter
{
    /**
     * Add geofences for the application.
     *
     * @param beaconRegions Geofences to add.
     */
    @NonNull
    AdapterStatus addGeofences(final @NonNull Collection<ProximityKitGeofenceRegion> beaconRegions);

    /**
     * Connect locally to Google Play services.
     */
    void connect();

    /**
     * Disconnect locally from Google Play services.
     */
    void disconnect();

    /**
     * @return true if connected to Google Play services.
     */
    boolean isConnected();

    /**
     * Remove geofences for the application.
     *
     * @param beaconRegions Geofences to remove.
     */
    @NonNull
    AdapterStatus removeGeofences(final @NonNull Collection<ProximityKitGeofenceRegion> beaconRegions);

}
