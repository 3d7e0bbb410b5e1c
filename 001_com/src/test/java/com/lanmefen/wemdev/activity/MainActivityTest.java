/*
 * Drives MainActivity through its "destination" extra, the signed-in state in "emkit_info" and
 * replies from BackendStandIn. opened() builds the activity with a destination and returns the
 * fragment in R.id.frame. The signed-in helper adds login_res and USERID before calling it. linkOf
 * and row turn taps in the rewards menu into the deep-link URIs they start. The backend tests
 * point the app at a port and write reply files with fileFor before the activity runs, then poll
 * the main looper until the data shows.
 */
package com.lanmefen.wemdev.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets up a fresh MainActivity for each call and idles the looper once so fragment
     * transactions posted during setup take effect before R.id.frame is read.
     */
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
        // login_res "1" is what turns the menu into the signed-in state for the second opened()
        // call.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("login_res", "1").commit();
        View signedIn = opened("myaccount").getView();
        assertTrue(signedIn.findViewById(R.id.redeempoints_button).isShown());
        assertFalse(signedIn.findViewById(R.id.create_account_bt).isShown());
    }

    private static View signedInRewardsMenu() {
        // USERID "42" sets the user path of the points request that the history test answers.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("USERID", "42").commit();
        return opened("myaccount").getView();
    }

    /** The link that tapping the view starts. */
    private static Uri linkOf(View entry) {
        // Clicking consumes the next started activity from the application's queue, so each call
        // reads the intent from its own click.
        entry.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
    }

    /** The member list's button that reads the label. */
    private static View row(View menu, String label) {
        // Searches only the rows the RecyclerView has laid out. A label not among them fails with
        // an AssertionError that names it.
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.member_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = (TextView) list.getChildAt(i).findViewById(R.id.member_button);
            if (button.getText().toString().equals(label)) return button;
        }
        throw new AssertionError(label);
    }

    @Test
    public void accountHistoryFromTheRewardsMenuListsEachMonthWithItsPoints() throws Exception {
        // Uses port 8765, the same port the ticket test uses, for the points request.
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), 8765);
        try {
            File points = backend.fileFor("GET", "/skidata/v2/users/42/points");
            points.getParentFile().mkdirs();
            // Three awards in two months: November holds Check-in (10) and Quiz (5), October holds
            // Game day (25). The checks below expect November first with 2 entries and October
            // second with 1.
            Files.write(points.toPath(), ("{\"pointslist\":[{\"PointActivityName\":\"Check-in\",\"PointsAwarded\":10,\"AwardDate\":\"2026-11-20T10:00:00.000\"},"
                    + "{\"PointActivityName\":\"Game day\",\"PointsAwarded\":25,\"AwardDate\":\"2026-10-03T10:00:00.000\"},"
                    + "{\"PointActivityName\":\"Quiz\",\"PointsAwarded\":5,\"AwardDate\":\"2026-11-02T10:00:00.000\"}]}").getBytes("UTF-8"));
            View menu = signedInRewardsMenu();
            Uri history = linkOf(menu.findViewById(R.id.account_his_button));
            // The header button and the list row with the same label must open the same link; the
            // same holds for Scan and manage_fav_points.
            assertEquals(history, linkOf(row(menu, "Account History")));
            assertEquals(linkOf(menu.findViewById(R.id.manage_fav_points)), linkOf(row(menu, "Scan")));
            WemDeeplinkActivity page = Robolectric.buildActivity(WemDeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, history)).setup().get();
            RecyclerView months = (RecyclerView) page.findViewById(R.id.history_recyclerview);
            // Polls at most 200 times at 50 ms, scrolling 100 px each round so the second month
            // gets laid out as a child.
            for (int i = 0; i < 200 && months.getChildCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                months.scrollBy(0, 100);
            }
            View october = months.getChildAt(1);
            assertEquals("October, 2026", ((TextView) october.findViewById(R.id.history_month_textview)).getText().toString());
            RecyclerView entries = (RecyclerView) october.findViewById(R.id.data_status_list);
            assertEquals(1, entries.getChildCount());
            assertEquals("Game day", ((TextView) entries.getChildAt(0).findViewById(R.id.activity_textView)).getText().toString());
            // Counts November's entries through the adapter rather than the child count, which
            // only covers the rows laid out.
            assertEquals(2, ((RecyclerView) months.getChildAt(0).findViewById(R.id.data_status_list)).getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void everyRewardsMenuEntryCanBeScrolledToAboveTheTabBar() {
        View menu = signedInRewardsMenu();
        Rect shown = new Rect();
        menu.getGlobalVisibleRect(shown);
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.member_recyclerview);
        View[] last = {list.getChildAt(list.getAdapter().getItemCount() - 1), menu.findViewById(R.id.howtoearn_button)};
        for (View entry : last) {
            entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            Rect at = new Rect();
            assertTrue(entry.getGlobalVisibleRect(at));
            assertEquals(entry.getHeight(), at.height());
            assertTrue(shown.contains(at));
        }
    }

    /**
     * A fresh folder for each test; the backend tests serve their reply files from it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void drawerItemsOpenTheirDeepLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The menu request is expected to need an appUserId in "emvenue_info".
        app.getSharedPreferences("emvenue_info", Context.MODE_PRIVATE).edit().putString("appUserId", "u1").commit();
        // The menu URL is filled in from the format string with app id, venue id and "1"; its port
        // and path decide where the backend listens and which reply file answers.
        Uri menu = Uri.parse(String.format(app.getString(R.string.emvenue_inline_list_url), app.getString(R.string.emvenue_appid),
                app.getString(R.string.emvenue_venueid), "1"));
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), menu.getPort());
        try {
            File reply = backend.fileFor("POST", menu.getPath());
            reply.getParentFile().mkdirs();
            FileWriter out = new FileWriter(reply);
            // One menu entry with two sub-menu values, so the drawer should list 2 items with
            // MESSAGES first.
            out.write("{\"menulist\":[{\"subMenuList\":[{\"value\":\"MESSAGES\"},{\"value\":\"HOURS\"}]}]}");
            out.close();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
            // The drawer has no adapter until the menu reply arrives; waits up to about 10 s.
            for (int i = 0; i < 200 && drawer.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, drawer.getAdapter().getCount());
            shadowOf(drawer).performItemClick(0);
            // Tapping MESSAGES must start the deeplink format filled with messages_deeplink_value.
            assertEquals(Uri.parse(String.format(app.getString(R.string.deeplink), app.getString(R.string.messages_deeplink_value))),
                    shadowOf(activity).getNextStartedActivity().getData());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void backClosesASearchOpenedByLink() {
        // Back on a search opened through the destination extra must not finish the activity.
        MainActivity activity = (MainActivity) opened("search").getActivity();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
