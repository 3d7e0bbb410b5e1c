/*
 * Checks that EmkitMapGpsTraker gives no fix without a location permission, and that once fine
 * location is granted it returns the network fix, the newer of the two last known fixes.
 */
package com.galdador.emkit.main.maps;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitMapGpsTrakerTest {

    /**
     * Builds a fix whose time stamp lets the two providers' fixes be told apart by age.
     */
    private static Location fix(String provider, double lat, double lng, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void takesTheNewestFixOnlyWithTheLocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The GPS fix is at time 1000 and the network fix at 2000, so the network one, at 3.5 and
        // 4.5, is the newer.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1.5, 2.5, 1000));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 3.5, 4.5, 2000));

        EmkitMapGpsTraker traker = EmkitMapGpsTraker.getInstance(app);
        // Permissions change after the instance exists, so the check happens on each getLocation
        // call; with none granted, latitude stays 0.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(traker.getLocation());
        assertEquals(0, traker.getLatitude(), 0);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        traker.getLocation();
        assertEquals(3.5, traker.getLatitude(), 0);
        assertEquals(4.5, traker.getLongitude(), 0);
    }
}
