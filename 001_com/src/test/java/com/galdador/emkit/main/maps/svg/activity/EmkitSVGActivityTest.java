/*
 * Drives EmkitSVGActivity under Robolectric and checks what the user would see. Each test puts
 * map, beacon, sighting and POI data in static fields, then builds the activity. It then checks
 * the intent a tapped explore row starts, the timer field after lifecycle changes, the WebView
 * scroll for a single-POI map, the level label, and the JavaScript URLs loaded into the WebView.
 * Static fields are shared by every test in the same run, so tearDown puts each one back.
 */
package com.galdador.emkit.main.maps.svg.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.ListView;

import com.galdador.emkit.main.BeaconListData;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SightedBeaconObject;
import com.galdador.emkit.main.maps.Emkit_BulkMapData_Utility;
import com.galdador.emkit.main.maps.Map_POI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitSVGActivityTest {

    @After
    public void tearDown() {
        // Every static a test may set is reset. Maps and beacon data go to null, sightings are
        // emptied, and poilist gets a fresh empty list rather than null.
        EmkitInitialization.maps = null;
        EmkitInitialization.beaconListData = null;
        EmkitProximityService.sightings.clear();
        Emkit_BulkMapData_Utility.poilist = new ArrayList<Map_POI>();
    }

    @Test
    public void tappingAnExploreRowOpensItsStorePage() {
        // One level named Main with a single OPEN_POI entry whose custom_metadata_1 is 12; the
        // expected link below is built from that value.
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":["
                + "{\"poi_id\":\"p1\",\"poi_title\":\"Cafe\",\"poi_action_type\":\"OPEN_POI\",\"custom_metadata_1\":\"12\"}]}]}", Maps.class);
        EmkitSVGActivity activity = Robolectric.buildActivity(EmkitSVGActivity.class,
                new Intent().putExtra("levelname", "Main")).setup().get();
        activity.findViewById(R.id.explore_layout).performClick();
        ListView list = (ListView) activity.findViewById(R.id.layers_listView);
        // The only POI is read at adapter position 1, so position 0 holds some other row of the
        // explore list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.poi_layout).performClick();
        // emkit_deeplink_app is a format pattern; filled with "Stores Details/12" it must equal
        // the data of the intent the row tap started.
        assertEquals(String.format(activity.getString(R.string.emkit_deeplink_app), "Stores Details/12"),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingBeforeThePollStartsLeavesNoPollRunning() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":[]}]}", Maps.class);
        ActivityController<EmkitSVGActivity> controller = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(controller.get().timer);
    }

    @Test
    public void aPollStartedBehindAnotherScreenStopsWhenTheMapCloses() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":[]}]}", Maps.class);
        ActivityController<EmkitSVGActivity> controller = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()).setup();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.destroy();
        assertNull(controller.get().timer);
    }

    @Test
    public void aSinglePoiMapScrollsToThePoiOnTheLevelImage() throws Exception {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":[]}]}", Maps.class);
        // A single POI at the centre (0.5, 0.5) of the level, while the level itself lists no
        // POIs.
        Emkit_BulkMapData_Utility.poilist = new Gson().fromJson("[{\"poi_id\":\"p1\",\"position\":{\"x\":\"0.5\",\"y\":\"0.5\"},\"thumbnailImages\":[]}]",
                new TypeToken<List<Map_POI>>() {}.getType());
        // 1010x820 is trimmed to 1000x800 as the map's size.
        ImageIO.write(new BufferedImage(1010, 820, BufferedImage.TYPE_INT_RGB), "png", new File(RuntimeEnvironment.getApplication().getFilesDir(), "l1.png"));
        // The image file written above carries the same name as the last segment of the imagename
        // URL.
        EmkitSVGActivity activity = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()
                .putExtra("imagename", "http://host/l1.png").putExtra("displayType", "POI_SINGLE")).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.svg_webview);
        ((EmkitSVGActivity.MyJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android")).getCampusJson();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/emkitmaps/svg_main.html");
        // 0.5 of the 1000-pixel map width gives 500 and 0.5 of the 800-pixel height gives 400.
        assertEquals(500, webView.getScrollX());
        assertEquals(400, webView.getScrollY());
    }

    @Test
    public void theMapOpensBeforeTheLevelsHaveLoaded() {
        EmkitSVGActivity activity = Robolectric.buildActivity(EmkitSVGActivity.class,
                new Intent().putExtra("levelname", "Main")).setup().get();
        assertEquals("Main", ((TextView) activity.findViewById(R.id.level_textview)).getText().toString());
    }

    @Test
    public void theWalkingPathStartsWhereTheNearMeSpotIsPlotted() {
        EmkitInitialization.maps = new Gson().fromJson("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Main\",\"poi_list\":["
                + "{\"poi_id\":\"p1\",\"poi_title\":\"Cafe\",\"poi_action_type\":\"OPEN_POI\",\"custom_metadata_1\":\"12\"}]}]}", Maps.class);
        // Beacon b1 sits at 200,100 and a sighting of b1 is registered, so near-me has a position
        // to plot.
        EmkitInitialization.beaconListData = new Gson().fromJson("{\"beaconList\":[{\"beacon_id\":\"b1\",\"x\":\"200\",\"y\":\"100\"}]}", BeaconListData.class);
        SightedBeaconObject sighting = new SightedBeaconObject();
        sighting.setTransmitter_id("b1");
        EmkitProximityService.sightings.add(sighting);
        EmkitSVGActivity activity = Robolectric.buildActivity(EmkitSVGActivity.class, new Intent()).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.svg_webview);
        // nearmeLocalFunction(0) loads javascript:plotPosition(x, y); the two numbers are cut out
        // of that URL to form the expected start of the walking path.
        activity.nearmeLocalFunction(0);
        // For example "javascript:plotPosition(a, b)" becomes "a, b", which the assertion later
        // splits on ", " into a and b.
        String spot = shadowOf(webView).getLastLoadedUrl().replace("javascript:plotPosition(", "").replace(")", "");
        EmkitSVGActivity.MyJavaScriptInterface bridge = (EmkitSVGActivity.MyJavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        // A second tap must draw the same path as the first.
        for (int tap = 0; tap < 2; tap++) {
            // Tapping shape o12o at 300,500 opens a popup; its directions button must draw from
            // the plotted spot to 300.0,500.0 on both passes, so the start point may not shift
            // after the first path.
            bridge.showToast("o12o", 300, 500);
            ShadowDialog.getLatestDialog().findViewById(R.id.emkit_svg_popup_direc).performClick();
            assertEquals("javascript:plotWalkingPath([" + spot.split(", ")[0] + ", 300.0], [" + spot.split(", ")[1] + ", 500.0])",
                    shadowOf(webView).getLastLoadedUrl());
        }
    }
}
