package com.galdador.emkit.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The kit's one GPS listener: it follows the device location from its creation until
 * stopUsingGPS.
 */
public class EmkitGPSTracker implements LocationListener {

	private static final String TAG = "EmkitGPSTracker";
	private static final long MIN_TIME_MS = 60000;
	private static final float MIN_DISTANCE_M = 10;

	private static EmkitGPSTracker instance;

	private final LocationManager locationManager;

	private EmkitGPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null && context.checkCallingOrSelfPermission(
				android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			try {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
			} catch (Exception e) {
				Logger.e(TAG, "no GPS provider: " + e);
			}
		}
	}

	public static synchronized EmkitGPSTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EmkitGPSTracker(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Stops listening; the next getInstance starts a new listener.
	 */
	public void stopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		synchronized (EmkitGPSTracker.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		Logger.d(TAG, "location " + location);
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
