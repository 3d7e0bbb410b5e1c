/*
 * Adds the fragment returned by EmkitInstance.emkitSVGMapView to a plain FragmentActivity with one
 * bundle argument, then inspects its WebView: the SVG and POI JSON handed over the Android bridge,
 * and the last URL loaded. setUp builds one level with two POIs and writes the level SVG to the
 * files folder. It also starts BackendStandIn on port 0, read back with getPort, and stores that
 * address as domainname in emkit_info, so walkable-path requests are answered from files under the
 * temporary folder. tearDown stops the backend and clears the two statics the fragment may fill.
 */
package com.galdador.emkit.main.maps.svg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitSvgFragmentTest {

    /**
     * A 30 by 30 viewBox with one 9 by 9 rect at 20,20; getStringFromJava must return this text
     * unchanged.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 30 30\"><rect id=\"o12o\" x=\"20\" y=\"20\" width=\"9\" height=\"9\"/></svg>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FragmentActivity activity;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One level with store 12 (Cafe, tagged "food") in the lower right corner and store 13 in
        // the upper left; the level's SVG was downloaded as "level1.svg".
        EmkitInitialization.maps = new Gson().fromJson("{\"location_Id\":\"7\",\"maps\":[{\"level_id\":\"1\","
                + "\"default_active\":\"1\",\"map_svg_image\":\"http://host/svg/level1\",\"poi_list\":["
                + "{\"poi_id\":\"p1\",\"poi_title\":\"Cafe\",\"custom_metadata_1\":\"12\",\"poi_search_tags\":[\"food\"],\"position\":{\"x\":\"0.9\",\"y\":\"0.9\"}},"
                + "{\"poi_id\":\"p2\",\"poi_title\":\"Shop\",\"custom_metadata_1\":\"13\",\"poi_search_tags\":[],\"position\":{\"x\":\"0.1\",\"y\":\"0.1\"}}]}]}", Maps.class);
        write(new File(activity.getFilesDir(), "level1.svg"), SVG);
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        // domainname holds host and port with no scheme.
        activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
        EmkitInitialization.maps = null;
        EmkitSvgFragment.walkableData = null;
    }

    /**
     * Writes UTF-8 text, creating any missing parent folders first.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Each call builds a new fragment and commits it with commitNow, so its view exists on return;
     * that root view is the WebView. plot adds the string "true", not a boolean.
     */
    private WebView open(String key, String value, boolean plot) {
        Fragment fragment = EmkitInstance.getInstance(activity).emkitSVGMapView();
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (plot) {
            bundle.putString("plot", "true");
        }
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (WebView) fragment.getView();
    }

    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void plotTenantLinkShowsTheStoreAndDrawsTheWalkFromTheSavedSpot() throws Exception {
        // The walkable grid (1 = walkable): the middle row is a wall but for its right cell.
        write(new File(tmp.getRoot(), "api/maps/walkablepath/7/" + activity.getString(R.string.emkitAPIKey) + ".GET"),
                "{\"levels\":[{\"level_id\":\"1\",\"map_matrix\":[[1,1,1],[0,0,1],[1,1,1]]}]}");
        // The saved spot is level 1 at 0.1,0.1, which falls in the first cell of the 3 by 3 grid
        // on both axes.
        activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("nearmeData", "{\"level_id\":\"1\",\"position\":{\"x\":\"0.1\",\"y\":\"0.1\"}}").commit();

        // TenentId 12 matches p1's custom_metadata_1, so the POI JSON below holds p1 alone.
        WebView webView = open("TenentId", "12", true);
        EmkitSvgFragment.MapBridge bridge = (EmkitSvgFragment.MapBridge) shadowOf(webView).getJavascriptInterface("Android");
        assertEquals(SVG, bridge.getStringFromJava());
        JSONArray pois = new JSONArray(bridge.getCampusJson());
        assertEquals(1, pois.length());
        assertEquals("p1", pois.getJSONObject(0).getString("id"));

        // The walk arrives only after a backend request, so this polls up to 200 times 50 ms,
        // about 10 seconds, idling the main looper each round so a posted result can run.
        for (int i = 0; i < 200 && !lastUrl(webView).startsWith("javascript:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // From cell (0,0) round the wall through (0,2), (1,2) to the store's cell (2,2).
        String sixth = String.valueOf(1 / 6.0), half = String.valueOf(2.5 / 3);
        assertEquals("javascript:plotWalkingPath([" + sixth + ",0.16666666666666666,0.16666666666666666,0.5," + half + "], ["
                + sixth + ",0.5," + half + "," + half + "," + half + "], true)", lastUrl(webView));
    }

    @Test
    public void searchTagMarksOnlyTaggedPois() throws Exception {
        // Only Cafe carries the tag food; without the plot flag the page is just loaded, so the
        // last URL still ends in svg_main.html and no JavaScript call follows.
        WebView webView = open("SearchTag", "food", false);
        EmkitSvgFragment.MapBridge bridge = (EmkitSvgFragment.MapBridge) shadowOf(webView).getJavascriptInterface("Android");
        JSONArray pois = new JSONArray(bridge.getCampusJson());
        assertEquals(1, pois.length());
        assertEquals("Cafe", pois.getJSONObject(0).getString("label"));
        assertTrue(lastUrl(webView).endsWith("svg_main.html"));
    }
}
