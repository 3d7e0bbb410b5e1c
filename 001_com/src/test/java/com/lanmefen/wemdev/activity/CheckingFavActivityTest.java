/*
 * Checks where CheckingFavActivity sends the user once the favourite stores reply arrives: to
 * BubblePickerActivity or to MainActivity. The first test runs the real request against an empty
 * backend folder. The other tests build the activity with create() only and call
 * onEmkitGetFavouriteStoresPoiListSuccess directly. next() reads the application's started
 * activities in order, so each test drains it before the call under test.
 */
package com.lanmefen.wemdev.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.bubblelist.BubblePickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckingFavActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Takes the next started activity from the application's queue and removes it, so repeated
     * calls walk the activities in order. Returns null when none is left.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void failedFavouritesRequestGoesToThePicker() throws Exception {
        // The port comes from the emkit_server_domain string, so the activity's request reaches
        // this backend.
        int port = Uri.parse("http://" + RuntimeEnvironment.getApplication().getString(R.string.emkit_server_domain)).getPort();
        // The folder stays empty, so there is no reply file and the favourites request fails.
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), port);
        try {
            CheckingFavActivity activity = Robolectric.buildActivity(CheckingFavActivity.class).setup().get();
            // Waits at most 200 times at 50 ms, about 10 s, idling the main looper so the failure
            // callback can run.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(BubblePickerActivity.class.getName(), next());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void savedFavouritesSkipThePickerAfterTheFirstRun() {
        String favourites = "{\"favoritesList\":[{\"poiId\":\"5\",\"favoriteStatus\":\"1\"}]}";
        // create() alone, so the test drives the success callback itself; next() then drops
        // anything started during creation.
        CheckingFavActivity activity = Robolectric.buildActivity(CheckingFavActivity.class).create().get();
        next();
        // First run with one favourite: the picker still opens, and tutorialflag is saved as
        // "true".
        activity.onEmkitGetFavouriteStoresPoiListSuccess(favourites);
        assertEquals(BubblePickerActivity.class.getName(), next());
        assertEquals("true", RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
                .getString("tutorialflag", null));
        activity = Robolectric.buildActivity(CheckingFavActivity.class).create().get();
        next();
        // With tutorialflag set, the same reply now leads to MainActivity.
        activity.onEmkitGetFavouriteStoresPoiListSuccess(favourites);
        assertEquals(MainActivity.class.getName(), next());
        activity = Robolectric.buildActivity(CheckingFavActivity.class).create().get();
        next();
        // An empty favouritesList goes back to the picker even after the first run.
        activity.onEmkitGetFavouriteStoresPoiListSuccess("{\"favoritesList\":[]}");
        assertEquals(BubblePickerActivity.class.getName(), next());
        // Only one activity may be started per reply.
        assertNull(next());
    }

    @Test
    public void anUnparsableFavouritesReplyGoesToThePicker() {
        CheckingFavActivity activity = Robolectric.buildActivity(CheckingFavActivity.class).create().get();
        next();
        // A reply that is not JSON must still lead to the picker rather than stop the activity.
        activity.onEmkitGetFavouriteStoresPoiListSuccess("<html>Service Unavailable</html>");
        assertEquals(BubblePickerActivity.class.getName(), next());
    }
}
