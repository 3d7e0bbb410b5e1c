/*
 * Loads a one-level venue map from BackendStandIn through the kit's normal start calls. It then
 * opens MainActivity on its search destination, types text into the search box and checks the
 * search fragment's list or no-match text. searchFor runs the whole sequence for each test and
 * stops the backend before returning, so the map must already be in EmkitInitialization.maps by
 * then. poi builds each POI with an empty tag list that a test may replace.
 */
package com.galdador.emkit.main.stores;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.lanmefen.wemdev.activity.MainActivity;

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

/**
 * The store search of the app's search box, over the venue map the start loads.
 */
@RunWith(RobolectricTestRunner.class)
public class EmkitStoresSearchFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * search_tags is written as [] so a test can swap in tags with a plain replace on that text.
     */
    private static String poi(String id, String title) {
        return "{\"poi_id\":\"" + id + "\",\"poi_title\":\"" + title + "\",\"poi_action_type\":\"OPEN_POI\",\"poi_search_tags\":[]}";
    }

    /**
     * Serves a one-level venue map holding the given POIs, lets the kit load it, types text into
     * the app's search box and returns the search screen's view.
     */
    private View searchFor(String pois, String text) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Cleared so the wait below ends only once this test's map is loaded, not a map left by an
        // earlier test.
        EmkitInitialization.maps = null;
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            // The map path is built from the emkitAPIKey and emkit_locationId resources, with 0000
            // as its last segment; fileFor gives the file the backend answers that GET from.
            File map = backend.fileFor("GET", "/api/maps/" + app.getString(R.string.emkitAPIKey) + "/" + app.getString(R.string.emkit_locationId) + "/0000");
            map.getParentFile().mkdirs();
            Files.write(map.toPath(), ("{\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Level 1\",\"poi_list\":[" + pois + "]}]}").getBytes("UTF-8"));
            // init_eMKit and then onResumeStoresCall start the map request; the loop waits up to
            // about 10 seconds for maps to be set.
            EmkitInstance.getInstance(app).init_eMKit(app);
            EmkitInstance.getInstance(app).onResumeStoresCall(app);
            for (int i = 0; i < 200 && EmkitInitialization.maps == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("destination", "search")).setup().get();
            ((TextView) activity.findViewById(com.lanmefen.wemdev.R.id.edit_text_search)).setText(text);
            // Idling runs work posted by the text change before the fragment in the frame
            // container is read.
            shadowOf(Looper.getMainLooper()).idle();
            return activity.getSupportFragmentManager().findFragmentById(com.lanmefen.wemdev.R.id.frame).getView();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        // zzz matches neither the title nor any tag.
        TextView none = (TextView) searchFor(poi("p1", "Mac Shop"), "zzz").findViewById(R.id.nomatches_textView);
        assertTrue(none.isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.emkit_store_nomatches_text), none.getText().toString());
    }

    @Test
    public void aLaterTitleHitWithoutThumbnailsIsListedToo() throws Exception {
        // Both titles contain mac when case is ignored; p2 comes later and has no thumbnails, yet
        // it must still be listed.
        ListView rows = (ListView) searchFor(poi("p1", "Mac Shop") + "," + poi("p2", "Big Mac Bar"), "mac").findViewById(R.id.search_poi_listview);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void aStoreMatchedByTitleAndTagsIsListedOnce() throws Exception {
        // The title and both tags match mac, yet the store must appear in only one row.
        String tagged = poi("p1", "Mac Shop").replace("[]", "[\"mac\",\"mac repair\"]");
        ListView rows = (ListView) searchFor(tagged, "mac").findViewById(R.id.search_poi_listview);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
