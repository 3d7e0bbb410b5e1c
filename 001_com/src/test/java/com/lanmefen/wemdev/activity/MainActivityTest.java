package com.lanmefen.wemdev.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.fragment.HomeFragment;
import com.lanmefen.wemdev.fragment.OffersFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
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
        assertEquals("My Rewards", ((TextView) shown.getActivity().findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void rewardsMenuShowsEitherTheSignUpPromptOrTheMemberButtons() {
        View signedOut = opened("myaccount").getView();
        assertTrue(signedOut.findViewById(R.id.create_account_bt).isShown());
        assertFalse(signedOut.findViewById(R.id.redeempoints_button).isShown());
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("login_res", "1").commit();
        View signedIn = opened("myaccount").getView();
        assertTrue(signedIn.findViewById(R.id.redeempoints_button).isShown());
        assertFalse(signedIn.findViewById(R.id.create_account_bt).isShown());
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void drawerItemsOpenTheirDeepLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("emvenue_info", Context.MODE_PRIVATE).edit().putString("appUserId", "u1").commit();
        Uri menu = Uri.parse(String.format(app.getString(R.string.emvenue_inline_list_url), app.getString(R.string.emvenue_appid),
                app.getString(R.string.emvenue_venueid), "1"));
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), menu.getPort());
        try {
            File reply = backend.fileFor("POST", menu.getPath());
            reply.getParentFile().mkdirs();
            FileWriter out = new FileWriter(reply);
            out.write("{\"menulist\":[{\"subMenuList\":[{\"value\":\"MESSAGES\"},{\"value\":\"HOURS\"}]}]}");
            out.close();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
            for (int i = 0; i < 200 && drawer.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, drawer.getAdapter().getCount());
            shadowOf(drawer).performItemClick(0);
            assertEquals(Uri.parse(String.format(app.getString(R.string.deeplink), app.getString(R.string.messages_deeplink_value))),
                    shadowOf(activity).getNextStartedActivity().getData());
        } finally {
            backend.stop();
        }
    }
}
