/*
 * Checks that JSONParser.getMapResponse returns the backend's map reply exactly as served, keeping
 * an empty poi_list and an empty metadata object. The reply file's path joins the API key
 * preference and the map id passed in, with GET as suffix. BackendStandIn serves that folder on a
 * port it picks.
 */
package com.galdador.emkit.plugin.maps.json;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/**
 * The plug-in's map request against the backend stand-in named by the "emkit_info" domain preference.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mapWithAnEmptyNestedObjectIsKept() throws Exception {
        String map = "{\"maps\":[{\"level_id\":\"1\",\"level_type\":\"outdoor\",\"poi_list\":[],\"metadata\":{}}]}";
        File file = new File(tmp.getRoot(), "api/maps/KEY/7/0000.GET");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), map.getBytes("UTF-8"));
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // One edit sets both values: eMkitAPIKey must match the KEY segment of the reply path,
            // and domainname points requests at the backend's port.
            context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("eMkitAPIKey", "KEY")
                    .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            assertEquals(map, new JSONParser().getMapResponse("7", context));
        } finally {
            backend.stop();
        }
    }
}
