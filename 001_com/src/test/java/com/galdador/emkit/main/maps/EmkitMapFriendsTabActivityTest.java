package com.galdador.emkit.main.maps;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.galdador.emkit.main.R;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitMapFriendsTabActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void inviteTabListsItsInvitesWhenTheFacebookFriendsRequestFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
        try {
            File invites = backend.fileFor("GET", String.format(app.getString(R.string.emkit_invite_friend_list), "7"));
            invites.getParentFile().mkdirs();
            Files.write(invites.toPath(), "[{\"currentUserFacebookUserId\":\"7\",\"friendFacebookUserId\":\"8\"}]".getBytes("UTF-8"));
            app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
            // A signed-in user whose Graph friends request fails offline.
            FacebookSdk.sdkInitialize(app);
            FacebookSdk.setFacebookDomain("invalid");
            AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "7", null, null, null, null, null));
            Profile.setCurrentProfile(new Profile("7", "Sam", null, null, "Sam", null));
            EmkitMapFriendsTabActivity tabs = Robolectric.buildActivity(EmkitMapFriendsTabActivity.class).setup().get();
            ((ViewPager) tabs.findViewById(R.id.emkit_fmf_viewpager)).setCurrentItem(1);
            RecyclerView list = null;
            for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list = (RecyclerView) tabs.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
            }
            assertEquals(1, list.getChildCount());
        } finally {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            FacebookSdk.setFacebookDomain("facebook.com");
            backend.stop();
        }
    }
}
