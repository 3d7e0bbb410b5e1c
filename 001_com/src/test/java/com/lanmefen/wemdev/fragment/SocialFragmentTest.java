package com.lanmefen.wemdev.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.StartApp;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.activity.WemDeeplinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    @Test
    public void feedRowOpensItsFeedWithTheFacebookButton() throws Exception {
        StartApp.installProviders();
        Robolectric.buildActivity(MainActivity.class).setup();
        WemDeeplinkActivity social = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/SOCIAL"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(social.findViewById(R.id.facebook_layout).getHeight() > 0);
        social.findViewById(R.id.facebook_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(social.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SocialShareFragment);
    }
}
