/*
 * Checks where the splash screen sends the user after its delay, based on the strings in the
 * "emkit_info" preferences. Each test builds the activity, advances the paused main looper by 3000
 * ms so the delayed launch runs, and reads back the started intent. The kit singleton is cleared
 * before every test, so each test starts from a new kit.
 */
package com.lanmefen.wemdev.activity;

import static org.junit.Assert.assertNull;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorChooserActivity;
import com.lanmefen.wemdev.bubblelist.BubblePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The kit's singleton keeps the context it was made with: give it this test's application. */
    @Before
    public void freshKit() throws Exception {
        // The target passed to set is null, which addresses a static field. Nulling it drops the
        // instance left by an earlier test.
        Field instance = EmkitInstance.class.getDeclaredField("emkitInitialization");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * This is the same preferences file the splash reads, so values committed here change its next
     * decision.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    /** Runs the splash through its delay and returns the screen it opened. */
    private String routed() {
        // setup() runs create, start and resume; nothing is launched yet because the launch waits
        // on the delay.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper clock by 3000 ms runs every post due within that time, including
        // the splash's delayed launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so two calls to routed() in one
        // test each see their own launch.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTheGuestAnswerTrueShowsMemberLogin() {
        // With no preferences set, routing goes to the vendor chooser. A ContinueFlag of "false"
        // still goes there, even when bubbleflag is "true".
        assertEquals(EmVendorChooserActivity.class.getName(), routed());
        prefs().edit().putString("ContinueFlag", "false").putString("bubbleflag", "true").commit();
        assertEquals(EmVendorChooserActivity.class.getName(), routed());
    }

    @Test
    public void guestFirstRunPicksFavouritesOnce() {
        // ContinueFlag "true" with no bubbleflag counts as a first guest run.
        prefs().edit().putString("ContinueFlag", "true").commit();
        assertEquals(BubblePickerActivity.class.getName(), routed());
        // That first run records bubbleflag "true", so the next splash skips the picker and opens
        // MainActivity.
        assertEquals("true", prefs().getString("bubbleflag", null));
        assertEquals(MainActivity.class.getName(), routed());
    }

    @Test
    public void leavingBeforeTheDelayEndsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pressing back and ending the lifecycle before the 3 s pass must leave the pending launch
        // with no effect, so no intent is recorded.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
