/*
 * Drives EmkitMapDeepLinkActivity with emkit<API key>://map links under Robolectric and checks
 * which screen each path opens and what it passes on. The location and car-parking tests first
 * write canned JSON replies as files under a temporary folder, start BackendStandIn over that
 * folder and point the "domainname" preference at it. They then poll, because their next screen
 * starts only after queued main-looper work runs. The other tests read the started intent at once,
 * and several assertions read static fields that the activity or Emkit_Map_Utility fills in.
 */
package com.galdador.emkit.main.maps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.galdador.emkit.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitMapDeepLinkActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * For "/friends" this gives "emkit" + the emkitAPIKey string + "://map/friends", so the URI
     * scheme carries the key.
     */
    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("emkit" + RuntimeEnvironment.getApplication()
                .getString(com.galdador.emkit.main.R.string.emkitAPIKey) + "://map" + path));
    }

    /**
     * setup() creates, starts and resumes the activity, and the returned intent is null if it
     * started nothing, so this helper fits only paths that are routed without the network.
     */
    private static Intent follow(String path) {
        EmkitMapDeepLinkActivity activity = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class, link(path)).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void locationLinkSyncsTheLocationsMapsAndOpensItsDefaultLevelWithItsStores() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.emkitAPIKey);
        // The file name is the map URL for location 7 with its first character dropped, plus
        // ".GET"; the reply holds one default level, Ground, with two points.
        File reply = new File(tmp.getRoot(), String.format(app.getString(R.string.map_url), key, "7", "0000").substring(1) + ".GET");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"latitude\":\"0.0\",\"longitude\":\"0.0\",\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Ground\","
                + "\"level_type\":\"indoor\",\"default_active\":\"1\",\"map_image\":\"\",\"poi_list\":["
                + "{\"poi_id\":\"a\",\"poi_title\":\"Cafe\",\"poi_action_type\":\"OPEN_POI\",\"poi_icon_url\":\"\",\"thumbnailImages\":[]},"
                + "{\"poi_id\":\"b\",\"poi_title\":\"Upstairs\",\"poi_action_type\":\"OPEN_LEVEL\",\"poi_icon_url\":\"\",\"thumbnailImages\":[]}]}]}").getBytes("UTF-8"));
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            // commit() writes synchronously, so the key and the backend's real port are stored
            // before the activity reads them.
            app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("eMkitAPIKey", key)
                    .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            EmkitMapDeepLinkActivity activity = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class, link("/location/7")).setup().get();
            Intent next = null;
            // Polls up to 200 rounds of 50 ms, about ten seconds, running queued main-looper work
            // until a started activity is recorded.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(EmkitMapActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Ground", next.getStringExtra("levelname"));
            assertEquals("7", next.getStringExtra("locationid"));
            // Both points are kept, the OPEN_LEVEL one too, with "a" first as the reply lists it.
            assertEquals(2, Emkit_Map_Utility.poilist.size());
            assertEquals("a", Emkit_Map_Utility.poilist.get(0).getPoi_id());
            // The fetched map is also cached in the files directory as 7.json.
            assertEquals(true, new File(activity.getFilesDir(), "7.json").exists());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void carParkingLinkSyncsEveryListedMapThenOpensCarParking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.emkitAPIKey);
        // The list names locations 7 and 8, and each of them gets its own map reply with one empty
        // level.
        File list = new File(tmp.getRoot(), String.format(app.getString(R.string.map_list_url), key).substring(1) + ".GET");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "[{\"locationId\":\"7\",\"locationName\":\"Stadium\"},{\"locationId\":\"8\",\"locationName\":\"Park\"}]".getBytes("UTF-8"));
        for (String id : new String[]{"7", "8"}) {
            File map = new File(tmp.getRoot(), String.format(app.getString(R.string.map_url), key, id, "0000").substring(1) + ".GET");
            map.getParentFile().mkdirs();
            Files.write(map.toPath(), "{\"maps\":[{\"level_id\":\"1\",\"map_image\":\"\",\"poi_list\":[]}]}".getBytes("UTF-8"));
        }
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("eMkitAPIKey", key)
                    .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            EmkitMapDeepLinkActivity activity = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class, link("/carparking")).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(EmkitMyCarParkingActivity.class.getName(), next.getComponent().getClassName());
            // mapIds holds the synced ids in the list reply's order.
            assertEquals(Arrays.asList("7", "8"), EmkitMapDeepLinkActivity.mapIds);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void friendsLinkOpensTheFriendsTabs() {
        // The manifest must route the link to the deep-link activity as its first handler.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link("/friends"), 0);
        assertEquals(EmkitMapDeepLinkActivity.class.getName(), handlers.get(0).activityInfo.name);
        Intent next = follow("/friends");
        assertEquals(EmkitMapFriendsTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deeplink", next.getStringExtra("from"));
    }

    @Test
    public void findMyFriendPathsAndUnknownPathsGoToTheirScreens() {
        // Both spellings reach the same screen, while unrouted paths such as /festival/3 fall back
        // to the list screen with the whole path as the "deeplink" extra.
        assertEquals(EmkitFindMyFriendActivity.class.getName(), follow("/findmyfriend").getComponent().getClassName());
        assertEquals(EmkitFindMyFriendActivity.class.getName(), follow("/findafriend").getComponent().getClassName());
        Intent list = follow("/festival/3");
        assertEquals(EmkitMapListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/festival/3", list.getStringExtra("deeplink"));
        assertEquals("/list", follow("/list").getStringExtra("deeplink"));
    }

    @Test
    public void pickupLinkKeepsAPointTitleWithSlashAndSpace() {
        Context app = RuntimeEnvironment.getApplication();
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("poi_title", "Gate A/B?");
        new EmkitMapMaster(app).openPickuplocation("7", values);
        // openPickuplocation starts its link through the application context, so the shadow
        // application records it; that intent is then fed straight into the deep-link activity.
        Intent link = shadowOf((Application) app).getNextStartedActivity();
        Robolectric.buildActivity(EmkitMapDeepLinkActivity.class, link).setup();
        assertEquals("7", EmkitMapDeepLinkActivity.locationId);
        // The title's slash, space and question mark all carry meaning in a URI, so getting it
        // back whole checks how the link is encoded and decoded.
        assertEquals("Gate A/B?", EmkitMapDeepLinkActivity.outdoorvalues.get("poi_title"));
    }

    @Test
    public void locationLinkWithoutAnIdGoesToTheList() {
        // Without an id the path falls back to the list screen, carrying "/location" as the
        // deeplink extra.
        Intent list = follow("/location");
        assertEquals(EmkitMapListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/location", list.getStringExtra("deeplink"));
    }
}
