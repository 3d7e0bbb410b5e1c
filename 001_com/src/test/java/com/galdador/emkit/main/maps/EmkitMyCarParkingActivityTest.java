/*
 * Saves the car's parking spot in EmkitMyCarParkingActivity from a GPS fix set on the shadow
 * LocationManager, then checks both the local preferences and the request the activity posts. The
 * last known fix is set before the activity is built. The POST reply file and the "domainname" and
 * "emp2UserId" preferences are in place before the click.
 */
package com.galdador.emkit.main.maps;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galdador.emkit.main.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitMyCarParkingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savingMyLocationKeepsTheGpsFixAndSendsItToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.5);
        fix.setLongitude(2.5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The reply file is the car-parking URL with its first character dropped, plus a ".POST"
        // suffix, and "{}" is all the activity gets back.
        File reply = new File(tmp.getRoot(), app.getString(R.string.emkit_carparking_url).substring(1) + ".POST");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{}".getBytes("UTF-8"));
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            SharedPreferences pref = app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            pref.edit().putString("domainname", "127.0.0.1:" + backend.getPort()).putString("emp2UserId", "u1").commit();

            EmkitMyCarParkingActivity activity = Robolectric.buildActivity(EmkitMyCarParkingActivity.class).setup().get();
            // Runs the work queued during setup before the button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.savemylocation_textView).performClick();

            // The preferences are read right after the click, so they must be written during the
            // click itself, as strings of the fix's coordinates.
            assertEquals("1.5", pref.getString("carparking_latitude", null));
            assertEquals("2.5", pref.getString("carparking_longitude", null));
            assertTrue(pref.getBoolean("isMyCarLocationAvailable", false));
            // The request body lands beside the reply file with a ".body" suffix. File.length is 0
            // while that file is missing, so the loop waits up to 200 × 50 ms for it.
            File body = new File(reply.getPath() + ".body");
            for (int i = 0; i < 200 && body.length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            JSONObject sent = new JSONObject(new String(Files.readAllBytes(body.toPath()), "UTF-8"));
            assertEquals("u1", sent.getString("emp2_user_id"));
            assertEquals("1.5", sent.getString("latitude"));
            assertEquals("2.5", sent.getString("longitude"));
        } finally {
            backend.stop();
        }
    }
}
