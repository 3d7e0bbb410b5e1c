package com.galdador.emkit.main.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galdador.emkit.main.R;
import com.lanmefen.wemdev.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmkitMapActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void outdoorDefaultLevelOpensTheOutdoorMap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.emkitAPIKey);
        File reply = new File(tmp.getRoot(), String.format(app.getString(R.string.map_url), key, "7", "0000").substring(1) + ".GET");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"latitude\":\"42.8\",\"longitude\":\"-78.8\",\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Plaza\",\"level_type\":\"outdoor\",\"default_active\":\"1\","
                + "\"map_image\":\"http://127.0.0.1:8765/plaza.png\",\"poi_list\":[{\"poi_id\":\"a\",\"poi_title\":\"Gate\",\"poi_category_name\":\"Gates\",\"poi_action_type\":\"OPEN_POI\","
                + "\"custom_metadata_1\":\"Gate\",\"latitude\":\"42.8\",\"longitude\":\"-78.8\",\"thumbnailImages\":[]}]}]}").getBytes("UTF-8"));
        Files.copy(Paths.get("../example/data/images/festival.png.GET"), new File(tmp.getRoot(), "plaza.png.GET").toPath());
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            StartApp.installProviders();
            app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("eMkitAPIKey", key)
                    .putString("domainname", "127.0.0.1:8765").commit();
            EmkitMapDeepLinkActivity link = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("emkit" + key + "://map/location/7"))).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(link).getNextStartedActivity();
            }
            EmkitMapActivity map = Robolectric.buildActivity(EmkitMapActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(map.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap)) instanceof EmkitMapOutdoorFragment);
        } finally {
            backend.stop();
        }
    }
}
