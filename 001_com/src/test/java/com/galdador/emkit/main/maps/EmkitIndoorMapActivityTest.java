/*
 * Opens EmkitIndoorMapActivity through Emkit_BulkMapData_Utility.openMapForLocation, from location
 * data written as 7.json in the app's files directory, then types into its POI search box. One
 * test checks which rows the search lists and in what order. The other picks a row and reads,
 * through the WebView's "Android" JavaScript interface, the POI JSON the map page receives.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdador.emkit.main.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitIndoorMapActivityTest {

    /**
     * One POI with an action type, one search tag, a thumbnail and a position at the centre of the
     * level (0.5, 0.5).
     */
    private static String poi(String id, String title, String action, String tag) {
        return "{\"poi_id\":\"" + id + "\",\"poi_title\":\"" + title + "\",\"poi_action_type\":\"" + action
                + "\",\"poi_search_tags\":[\"" + tag + "\"],\"thumbnailImages\":[{\"src\":\"http://host/" + id + ".png\"}],"
                + "\"position\":{\"x\":\"0.5\",\"y\":\"0.5\"}}";
    }

    /**
     * Collects each row's poiTitles in adapter order; a tag row holds the tag text, as "cafe"
     * below shows.
     */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((SearchEntryItem) adapter.getItem(i)).poiTitles);
        }
        return titles;
    }

    @Test
    public void searchListsWordMatchesFirstThenPartOfWordsThenTagsButNoLevelLinks() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is named by the location id passed below: one indoor level, active by default,
        // with three POIs.
        Files.write(new File(home.getFilesDir(), "7.json").toPath(), ("{\"latitude\":\"0.0\",\"longitude\":\"0.0\",\"maps\":[{"
                + "\"level_id\":\"1\",\"level_name\":\"Ground\",\"level_type\":\"indoor\",\"default_active\":\"1\","
                + "\"map_image\":\"http://host/l1.png\",\"poi_list\":[" + poi("a", "Cafeteria", "OPEN_POI", "food") + ","
                + poi("b", "Cafe Corner", "OPEN_POI", "cafe") + "," + poi("c", "Cafe Level", "OPEN_LEVEL", "x") + "]}]}").getBytes("UTF-8"));
        Emkit_BulkMapData_Utility.openMapForLocation("7", Emkit_BulkMapData_Utility.DisplayType.POI_ALL, home);
        // openMapForLocation reads that file and starts an activity, which is captured here
        // instead of being run.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EmkitIndoorMapActivity.class.getName(), intent.getComponent().getClassName());

        EmkitIndoorMapActivity map = Robolectric.buildActivity(EmkitIndoorMapActivity.class, intent).setup().get();
        ((EditText) map.findViewById(R.id.search_editText)).setText("Cafe");
        // Expected order: "Cafe Corner", then its tag row "cafe", then "Cafeteria". "Cafe Level"
        // is absent because its action is OPEN_LEVEL, and Cafeteria's tag "food" does not match.
        assertEquals(Arrays.asList("Cafe Corner", "cafe", "Cafeteria"), rows((ListView) map.findViewById(R.id.serach_poi_listview)));
    }

    @Test
    public void pickedPoiWithoutSearchTagsIsSentToTheMapPage() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Files.write(new File(home.getFilesDir(), "7.json").toPath(), ("{\"latitude\":\"0.0\",\"longitude\":\"0.0\",\"maps\":[{"
                + "\"level_id\":\"1\",\"level_name\":\"Ground\",\"level_type\":\"indoor\",\"default_active\":\"1\","
                + "\"map_image\":\"http://host/l1.png\",\"poi_list\":[" + poi("b", "Kiosk", "OPEN_POI", "x").replace("[\"x\"]", "[]")
                + "]}]}").getBytes("UTF-8"));
        Emkit_BulkMapData_Utility.openMapForLocation("7", Emkit_BulkMapData_Utility.DisplayType.POI_ALL, home);
        EmkitIndoorMapActivity map = Robolectric.buildActivity(EmkitIndoorMapActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) map.findViewById(R.id.search_editText)).setText("Kiosk");
        ListView list = (ListView) map.findViewById(R.id.serach_poi_listview);
        assertEquals(Arrays.asList("Kiosk"), rows(list));
        // Clicks position 0 with no row view, so only the position reaches the list's listener.
        list.performItemClick(null, 0, 0);
        // Runs what the pick posted, so the page data is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Object page = shadowOf((WebView) map.findViewById(R.id.webview)).getJavascriptInterface("Android");
        JSONArray pois = new JSONArray(((EmkitIndoorMapActivity.MyJavaScriptInterface) page).getCampusJson());
        assertEquals(1, pois.length());
        // The page gets exactly one POI, the picked one with id b.
        assertEquals("b", pois.getJSONObject(0).getString("id"));
    }
}
