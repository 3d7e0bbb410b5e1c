/*
 * Robolectric tests that seed the kit's static store cache through emkitStoresSuccess, open the
 * store details deep link on WemDeeplinkActivity, drain the main looper and then check what the
 * screen shows. The seeded lists live in static fields of EmkitInitialization, so they are shared
 * by every test in the JVM and are cleared after each one.
 */
package com.galdador.emkit.main.umberco;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.stores.StoreDetails;
import com.google.gson.Gson;
import com.lanmefen.wemdev.activity.WemDeeplinkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store details screen, opened by its deep link over the kit's cached store list.
 */
@RunWith(RobolectricTestRunner.class)
public class EmkitStoresDetailsFragmentTest {

    @After
    public void tearDown() {
        // Nulling both static caches keeps a list seeded by one test from leaking into the next.
        EmkitInitialization.emkitStoresList = null;
        EmkitInitialization.stores = null;
    }

    @Test
    public void anUnknownTenantSaysItHasNoDetails() {
        // Only tenant 12 is seeded, so the link below, which asks for 99, finds no matching store.
        EmkitInstance.getInstance(RuntimeEnvironment.getApplication()).emkitStoresSuccess("[{\"TenantId\":\"12\",\"NodeName\":\"Shoe Shop\"}]");
        // "%20" in the path decodes to the space in the screen name "Stores Details"; the last
        // path segment is the tenant id.
        WemDeeplinkActivity activity = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/Stores%20Details/99"))).setup().get();
        // Runs posted work, such as fragment transactions, so the screen has finished building
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.no_textView).isShown());
        assertFalse(activity.findViewById(R.id.scrollView).isShown());
    }

    @Test
    public void theHeartOfAStoreMissingFromTheDirectoryTurnsRed() {
        // The directory's only entry has custom_metadata_1 "5", so tenant 12, seeded next, has no
        // directory entry.
        EmkitInitialization.stores = new Gson().fromJson("{\"directory\":[{\"poi_title\":\"Cafe\",\"poi_list\":[{\"poi_id\":\"p5\",\"poi_title\":\"Cafe\",\"custom_metadata_1\":\"5\"}]}]}", StoreDetails.class);
        EmkitInstance.getInstance(RuntimeEnvironment.getApplication()).emkitStoresSuccess("[{\"TenantId\":\"12\",\"NodeName\":\"Shoe Shop\",\"TenantDescription\":\"Shoes\"}]");
        WemDeeplinkActivity activity = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/Stores%20Details/12"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Expects the heart's tag to be "1" after one click on a store that is absent from the
        // directory.
        activity.findViewById(R.id.heart_image).performClick();
        assertEquals("1", activity.findViewById(R.id.heart_image).getTag());
    }
}
