/*
 * Runs ProximityKitManager end to end against BackendStandIn under SVGApplication. The kit and
 * analytics URLs come from the ProximityKit.properties asset, and a geofence entry is recorded
 * before monitoring starts. The test then polls until an analytics upload body appears, and checks
 * the synced geofence and the uploaded session.
 */
package com.radiusnetworks.proximity;

import android.content.Context;
import android.os.Looper;

import com.galdador.emkit.main.maps.svg.SVGApplication;
import com.radiusnetworks.proximity.analytics.Analytics;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = SVGApplication.class)
public class ProximityKitManagerTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void startSyncsTheKitAndUploadsRecordedVisits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Properties settings = new Properties();
        // Reading the same properties file as the app keeps the backend's port and paths in step
        // with the URLs the kit requests.
        settings.load(context.getAssets().open("ProximityKit.properties"));
        URL kitUrl = new URL(settings.getProperty("PKAPIURL"));
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), kitUrl.getPort());
        ProximityKitManager manager = null;
        try {
            // The kit reply holds one beacon and one geofence, g1, 50 m around 1.5, 2.5.
            write(backend.fileFor("GET", kitUrl.getPath()), "{\"ibeacons\":[{\"name\":\"Entrance\","
                    + "\"uuid\":\"2f234454-cf6d-4a0f-adf2-f4911ba9ffa6\",\"major\":1}],"
                    + "\"map\":{\"geofences\":[{\"id\":\"g1\",\"latitude\":1.5,\"longitude\":2.5,\"radius\":50}]}}");
            // The analytics URL receives POSTs, and its reply file answers with an ok status.
            File analytics = backend.fileFor("POST", new URL(settings.getProperty("PKAnalyticsURL")).getPath());
            write(analytics, "{\"status\":\"ok\"}");
            // The AAR's manifest, which declares the beacon service, is not merged into the test's.
            org.altbeacon.beacon.BeaconManager.setManifestCheckingDisabled(true);
            // Recording entry into g1 before start gives the upload a session to send.
            Analytics.getInstanceForApplication(context).getAnalyticsLogger()
                    .didEnterGeofence(new ProximityKitGeofenceRegion("g1", 1.5, 2.5, 50));

            SVGApplication.startRadiusMonitoring(context);
            manager = ProximityKitManager.getInstanceForApplication(context);
            // The posted body is read from a file beside the reply, named with .body appended.
            File sent = new File(analytics.getPath() + ".body");
            // Waits up to 400 rounds of 25 ms (about 10 s) for a non-empty body, idling the main
            // looper each round.
            for (int i = 0; i < 400 && !(sent.exists() && sent.length() > 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertEquals("g1", manager.getKit().getMap().asGeofences().get(0).getRequestId());
            JSONObject body = new JSONObject(new String(Files.readAllBytes(sent.toPath()), "UTF-8"));
            assertEquals("g1", body.getJSONArray("proximity_kit_events").getJSONObject(0)
                    .getJSONArray("geo_region_sessions").getJSONObject(0).getString("region_id"));
            assertEquals(context.getPackageName(), body.getString("app_id"));
        } finally {
            backend.stop();
            // The backend and the manager are both stopped even when the test fails.
            if (manager != null) manager.stop();
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }
}
