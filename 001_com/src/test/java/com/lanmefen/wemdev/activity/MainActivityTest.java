package com.lanmefen.wemdev.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.fragment.HomeFragment;
import com.lanmefen.wemdev.fragment.OffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment opened(String destination) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("destination", destination);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void destinationPicksTheTab() {
        assertTrue(opened("home") instanceof HomeFragment);
        assertTrue(opened("event") instanceof OffersFragment);
    }

    @Test
    public void cameraTabSignedOutShowsRewards() {
        Fragment shown = opened("camera");
        assertFalse(shown instanceof HomeFragment);
        assertTrue(shown.getClass().getName().startsWith("com.galdador.emkit.main"));
    }
}
