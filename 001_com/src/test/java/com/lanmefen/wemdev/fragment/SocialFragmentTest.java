/*
 * Drives the social screen opened by a wem/SOCIAL link. Tapping the Facebook row swaps in
 * SocialShareFragment, and the twitter row's loading dialog must close when the activity is
 * destroyed. The Facebook feed is served by BackendStandIn on the port of the facebook_url
 * resource, with a signed-in token and cached profile. The feed must show its single post both on
 * first load and after the fragment's view is rebuilt from the back stack. Each test sets up
 * MainActivity before opening the social link.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.StartApp;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.activity.WemDeeplinkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // A positive height shows the Facebook row was laid out and visible before it is tapped.
        assertTrue(social.findViewById(R.id.facebook_layout).getHeight() > 0);
        social.findViewById(R.id.facebook_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(social.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SocialShareFragment);
    }

    @Test
    public void feedLoadingDialogClosesWithItsScreen() throws Exception {
        StartApp.installProviders();
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<WemDeeplinkActivity> social = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/SOCIAL"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        social.get().findViewById(R.id.twitter_layout).performClick();
        // Running pending transactions attaches the feed fragment now, so its loading dialog is
        // already showing.
        social.get().getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        social.pause().stop().destroy();
        // Destroying the activity must dismiss the dialog; the final idle lets any leftover posts
        // run against the destroyed screen.
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void facebookFeedShowsEachPostOnceAfterComingBackFromTheBackStack() throws Exception {
        Uri feed = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.facebook_url));
        // The backend listens on the feed URL's own port, and the reply file is named for a GET of
        // its path.
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), feed.getPort());
        try {
            File reply = backend.fileFor("GET", feed.getPath());
            reply.getParentFile().mkdirs();
            Files.write(reply.toPath(), "{\"data\":[{\"id\":\"1\",\"message\":\"Doors open at six\"}]}".getBytes("UTF-8"));
            StartApp.installProviders();
            // A signed-in user; the Graph "me" request fails offline and the cached profile gives the id.
            FacebookSdk.setFacebookDomain("invalid");
            // The token's user id "7" matches the profile id, so the profile's id is the one
            // available when the request fails.
            AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "7", null, null, null, null, null));
            Profile.setCurrentProfile(new Profile("7", "Sam", null, null, "Sam", null));
            Robolectric.buildActivity(MainActivity.class).setup();
            WemDeeplinkActivity social = Robolectric.buildActivity(WemDeeplinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/SOCIAL"))).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            social.findViewById(R.id.facebook_layout).performClick();
            FragmentManager fm = social.getSupportFragmentManager();
            // The second pass covers the feed with a blank fragment on the back stack and pops it,
            // so the feed's view is rebuilt. Still one row afterwards means the reload does not
            // append the post a second time.
            for (int shown = 0; shown < 2; shown++) {
                if (shown == 1) {
                    fm.beginTransaction().replace(R.id.frame, new Fragment()).addToBackStack(null).commit();
                    fm.executePendingTransactions();
                    fm.popBackStackImmediate();
                }
                ListView posts = null;
                // Re-reads the list each round, because the rebuilt view is a new ListView. Up to
                // 200 waits of 50 ms are allowed for its adapter to be set.
                for (int i = 0; i < 200 && (posts == null || posts.getAdapter() == null); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    posts = (ListView) fm.findFragmentById(R.id.frame).getView().findViewById(R.id.twitterfeed);
                }
                assertEquals(1, posts.getAdapter().getCount());
            }
        } finally {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            FacebookSdk.setFacebookDomain("facebook.com");
            backend.stop();
        }
    }
}
