/*
 * getInstance hands out one tracker per application context. getLocation and onLocationChanged
 * both write the latitude and longitude fields, so the getters return the last fix from either
 * path. startUsingGPS registers for updates and takes an immediate reading; stopUsingGPS
 * unregisters but keeps the last coordinates.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.galdador.emkit.main.Logger;

/**
 * The shared GPS tracker of the map screens. getLocation takes the latest fix of the GPS or
 * network provider; while started it also follows location updates. Without the location
 * permission or a fix, latitude and longitude stay 0.
 */
public class EmkitMapGpsTraker implements LocationListener {
    private static final String TAG = "EmkitMapGpsTraker";
    /**
     * Updates are requested with a 10 s minimum interval and a 10 m minimum distance.
     */
    private static final long MIN_TIME = 10000;
    private static final float MIN_DISTANCE = 10;
    private static EmkitMapGpsTraker instance;
    private final Context context;
    private final LocationManager locationManager;
    private double latitude, longitude;

    private EmkitMapGpsTraker(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized EmkitMapGpsTraker getInstance(Context context) {
        // A tracker built on another application context is replaced rather than reused.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EmkitMapGpsTraker(context);
        }
        return instance;
    }

    /**
     * Either fine or coarse permission is enough; both are runtime permissions on newer Android,
     * so this is checked on each call.
     */
    boolean permitted() {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Updates latitude and longitude from the newest last known fix of the enabled providers.
     */
    public Location getLocation() {
        if (locationManager == null || !permitted()) {
            // Returns without touching the fields, so earlier coordinates remain.
            return null;
        }
        Location best = null;
        // Only enabled providers count, and the fix with the later time wins: a GPS fix at time
        // 1000 and a network fix at 2000 yield the network fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Logger.e(TAG, "getLocation " + e);
            }
        }
        if (best != null) {
            // Feeding the fix through onLocationChanged keeps the fields in step with the returned
            // location.
            onLocationChanged(best);
        }
        return best;
    }

    public void startUsingGPS() {
        if (locationManager == null || !permitted()) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Logger.e(TAG, "startUsingGPS " + e);
            }
        }
        // Reads the last known fix at once rather than waiting for the first update.
        getLocation();
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            // Removes this listener from every provider it was registered with.
            locationManager.removeUpdates(this);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
