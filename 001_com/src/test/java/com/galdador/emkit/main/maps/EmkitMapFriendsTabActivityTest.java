/*
 * Opens EmkitMapFriendsTabActivity for a Facebook user with id 7 and checks the invite tab against
 * invites served by BackendStandIn. setUp starts the backend, resolves the invite-list reply file
 * for user 7, points "domainname" at the backend and installs a static access token and profile.
 * tearDown clears that static SDK state and restores the Graph domain so none of it carries into
 * later tests. Each test writes the invite JSON first, then builds the activity, then polls the
 * list through inviteList.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The friends tabs of a signed-in Facebook user whose Graph friends request fails offline. */
@RunWith(RobolectricTestRunner.class)
public class EmkitMapFriendsTabActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private File invites;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        // The invite URL is formatted with "7", the same user id as the access token below, and
        // fileFor gives the file that backs this GET.
        invites = backend.fileFor("GET", String.format(app.getString(R.string.emkit_invite_friend_list), "7"));
        invites.getParentFile().mkdirs();
        app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
        FacebookSdk.sdkInitialize(app);
        // An unresolvable Graph domain keeps Facebook requests from succeeding, so the invite rows
        // come only from the backend.
        FacebookSdk.setFacebookDomain("invalid");
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "7", null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("7", "Sam", null, null, "Sam", null));
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        FacebookSdk.setFacebookDomain("facebook.com");
        backend.stop();
    }

    /** Opens the invite tab and waits until its list shows the given number of rows. */
    private RecyclerView inviteList(EmkitMapFriendsTabActivity tabs, int rows) throws Exception {
        ((ViewPager) tabs.findViewById(R.id.emkit_fmf_viewpager)).setCurrentItem(1);
        RecyclerView list = null;
        // Retries up to 200 times at 50 ms, re-reading the second fragment's recycler on each pass
        // because the page's view may not exist right after setCurrentItem. On timeout it returns
        // the last list it saw, so the caller's count assertion reports the failure.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getChildCount() != rows); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) tabs.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        }
        return list;
    }

    @Test
    public void inviteTabListsItsInvitesWhenTheFacebookFriendsRequestFails() throws Exception {
        Files.write(invites.toPath(), "[{\"currentUserFacebookUserId\":\"7\",\"friendFacebookUserId\":\"8\"}]".getBytes("UTF-8"));
        EmkitMapFriendsTabActivity tabs = Robolectric.buildActivity(EmkitMapFriendsTabActivity.class).setup().get();
        assertEquals(1, inviteList(tabs, 1).getChildCount());
    }

    @Test
    public void acceptingTheLastInviteEmptiesTheInviteTab() throws Exception {
        Files.write(invites.toPath(), "[{\"currentUserFacebookUserId\":\"7\",\"friendFacebookUserId\":\"8\"}]".getBytes("UTF-8"));
        EmkitMapFriendsTabActivity tabs = Robolectric.buildActivity(EmkitMapFriendsTabActivity.class).setup().get();
        RecyclerView list = inviteList(tabs, 1);
        File accept = backend.fileFor("POST", app.getString(R.string.emkit_accept_location_invitation));
        Files.write(accept.toPath(), "{\"status\":\"ok\"}".getBytes("UTF-8"));
        // The invites are emptied before the click, so a reload after the accept finds none; the
        // accept reply is only a status object.
        Files.write(invites.toPath(), "[]".getBytes("UTF-8"));
        list.getChildAt(0).findViewById(R.id.acceptbtn).performClick();
        assertEquals(0, inviteList(tabs, 0).getChildCount());
    }

    @Test
    public void aRecycledRowForAFriendOutsideTheFacebookListDropsThePreviousNameAndPicture() throws Exception {
        Files.write(invites.toPath(), "[{\"currentUserFacebookUserId\":\"7\",\"friendFacebookUserId\":\"8\"},{\"currentUserFacebookUserId\":\"7\",\"friendFacebookUserId\":\"9\"}]".getBytes("UTF-8"));
        EmkitMapFriendsTabActivity tabs = Robolectric.buildActivity(EmkitMapFriendsTabActivity.class).setup().get();
        RecyclerView list = inviteList(tabs, 2);
        // The Graph friends list as it arrives online, holding friend 8 but not friend 9.
        ReflectionHelpers.setField(tabs.getSupportFragmentManager().getFragments().get(1), "fbFriends", new Gson().fromJson(
                "{\"data\":[{\"id\":\"8\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"" + "android.resource://" + app.getPackageName() + "/" + R.drawable.emkit_card_close + "\"}}}]}", EmkitFindFBFriends.class));
        // The picture URL set above names a drawable inside the app, so Picasso can load it
        // without the network.
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder created apart from the list lets the test bind it twice and see what a reused
        // row keeps.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        TextView title = (TextView) row.itemView.findViewById(R.id.switchStatus);
        ImageView profilepic = (ImageView) row.itemView.findViewById(R.id.profilepic);
        // Position 0 is friend 8, whose name and picture are both in fbFriends.
        adapter.bindViewHolder(row, 0);
        // Picasso hands decoded pictures back in batches after a short delay on its own clock.
        for (int i = 0; i < 200 && profilepic.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
        assertEquals("Ann", title.getText().toString());
        assertNotNull(profilepic.getDrawable());
        // Rebinding the same holder to friend 9, who is absent from fbFriends, must clear both the
        // text and the image instead of keeping Ann's.
        adapter.bindViewHolder(row, 1);
        assertEquals("", title.getText().toString());
        assertNull(profilepic.getDrawable());
    }
}
