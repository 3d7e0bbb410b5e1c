package com.galdador.emkit.main.maps;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitMapDeepLinkActivityTest {

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("emkit" + RuntimeEnvironment.getApplication()
                .getString(com.galdador.emkit.main.R.string.emkitAPIKey) + "://map" + path));
    }

    private static Intent follow(String path) {
        EmkitMapDeepLinkActivity activity = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class, link(path)).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void friendsLinkOpensTheFriendsTabs() {
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link("/friends"), 0);
        assertEquals(EmkitMapDeepLinkActivity.class.getName(), handlers.get(0).activityInfo.name);
        Intent next = follow("/friends");
        assertEquals(EmkitMapFriendsTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deeplink", next.getStringExtra("from"));
    }

    @Test
    public void findMyFriendPathsAndUnknownPathsGoToTheirScreens() {
        assertEquals(EmkitFindMyFriendActivity.class.getName(), follow("/findmyfriend").getComponent().getClassName());
        assertEquals(EmkitFindMyFriendActivity.class.getName(), follow("/findafriend").getComponent().getClassName());
        Intent list = follow("/festival/3");
        assertEquals(EmkitMapListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/festival/3", list.getStringExtra("deeplink"));
    }
}
