package com.galdador.emkit.main.vendor;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdador.emkit.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live auctions: each row counts down to its end and each bid's reply pops up by its button.
 * The upcoming auctions: each row counts down to its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuctionFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void serve(String path, String reply) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), reply.getBytes("UTF-8"));
    }

    /** Runs the main thread's due work, a bounded number of tasks, and tells whether it went idle. */
    private static boolean runDueWork() {
        // The 200-task cap stops a task that reposts itself with no delay from hanging the test;
        // in that case the method returns false instead of looping for ever.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The h1000dp qualifier sets the device screen to 1000dp tall for this test.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void countdownTicksEachSecondAndTheBidsReplyShows() throws Exception {
        // Two live auctions ending in 2040 and 2041, both far ahead, so each row has time left to
        // count down.
        serve("skidata/v2/users/42/rewards/true.GET", "{\"rewardslist\":[{\"RewardID\":9,\"PortalID\":1,\"Title\":\"Ball\",\"Description\":\"\","
                + "\"AvailableStartDate\":\"2020-01-01T00:00:00\",\"AvailableEndDate\":\"2040-01-01T00:00:00\",\"AuctionID\":\"5\",\"Auction\":{\"CurrentHighBid\":150},\"Images\":[]},"
                + "{\"RewardID\":10,\"PortalID\":1,\"Title\":\"Bat\",\"Description\":\"\","
                + "\"AvailableStartDate\":\"2020-01-01T00:00:00\",\"AvailableEndDate\":\"2041-01-01T00:00:00\",\"AuctionID\":\"6\",\"Auction\":{\"CurrentHighBid\":50},\"Images\":[]}]}");
        // The bid path carries 9, the same number as the first row's RewardID, while the member's
        // id is expected in the body, checked below.
        serve("skidata/v2/users/9/auctionbids.POST", "{\"Success\":false,\"FailureMessage\":\"Bid more than 200.\"}");
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            // commit() writes synchronously, so the id is stored before the fragment reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("USERID", "42").commit();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AuctionFragment auction = new AuctionFragment();
            // commitNow attaches the fragment at once, so getView() is not null on the next line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, auction).commitNow();
            ListView list = (ListView) auction.getView().findViewById(R.id.redeemableList);
            // Waits up to about 10 seconds for the rewards reply to set the list's adapter.
            for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                runDueWork();
            }
            // Measuring and laying out the list with exact sizes makes it create its row views, so
            // getChildAt(0) and getChildAt(1) return rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1800);
            View row = list.getChildAt(0);
            TextView timer = (TextView) row.findViewById(R.id.textView5);
            // A countdown that reposted itself at once would keep the main thread busy for ever.
            assertTrue(runDueWork());
            // The second row has its own countdown, checked so that not only the first row ticks.
            TextView otherTimer = (TextView) list.getChildAt(1).findViewById(R.id.textView5);
            String before = timer.getText().toString();
            String otherBefore = otherTimer.getText().toString();
            // Both the real clock and the looper's clock move one second, so the text changes
            // whichever clock the countdown reads.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotEquals(before, timer.getText().toString());
            assertNotEquals(otherBefore, otherTimer.getText().toString());

            ((EditText) row.findViewById(R.id.bidText)).setText("175");
            // The served reply is a refusal; its FailureMessage is expected as the text of a
            // popup.
            row.findViewById(R.id.bidnow).performClick();
            PopupWindow popup = null;
            // Polls until a popup window exists; getLatestPopupWindow stays null until one is
            // shown.
            for (int i = 0; i < 200 && popup == null; i++) {
                Thread.sleep(50);
                runDueWork();
                popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            assertEquals("Bid more than 200.", ((TextView) popup.getContentView()).getText().toString());
            // The bid is sent in the signed-in member's name.
            String bid = new String(Files.readAllBytes(new File(tmp.getRoot(), "skidata/v2/users/9/auctionbids.POST.body").toPath()), "UTF-8");
            assertTrue(bid, bid.contains("\"UserId\":\"42\""));

            // A second bid is sent and answered too.
            serve("skidata/v2/users/9/auctionbids.POST", "{\"Success\":false,\"FailureMessage\":\"Bid more than 300.\"}");
            ((EditText) row.findViewById(R.id.bidText)).setText("260");
            row.findViewById(R.id.bidnow).performClick();
            // A popup different from the first one means the second reply has been shown.
            for (int i = 0; i < 200 && popup == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); i++) {
                Thread.sleep(50);
                runDueWork();
            }
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("Bid more than 300.", ((TextView) popup.getContentView()).getText().toString());
        } finally {
            // Stops the server even when an assertion fails, freeing the port.
            backend.stop();
        }
    }

    @Test
    public void eachUpcomingAuctionCountsDownToItsOwnStart() throws Exception {
        // Start dates in 2040 and 2041, one year apart, so the two countdowns must show different
        // texts.
        serve("skidata/v2/users/42/rewards/true.GET", "{\"rewardslist\":["
                + "{\"RewardID\":9,\"Title\":\"Ball\",\"Description\":\"\",\"AvailableStartDate\":\"2040-01-01T00:00:00\",\"Images\":[]},"
                + "{\"RewardID\":10,\"Title\":\"Bat\",\"Description\":\"\",\"AvailableStartDate\":\"2041-01-01T00:00:00\",\"Images\":[]}]}");
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("USERID", "42").commit();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            UpcomingAuctionFragment upcoming = new UpcomingAuctionFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, upcoming).commitNow();
            ListView list = (ListView) upcoming.getView().findViewById(R.id.redeemableList);
            for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                runDueWork();
            }
            // As in the live test, an explicit measure and layout create the row views.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1800);
            // Lets the rows' first countdown update run before their text is read.
            runDueWork();
            String first = ((TextView) list.getChildAt(0).findViewById(R.id.textView11)).getText().toString();
            String second = ((TextView) list.getChildAt(1).findViewById(R.id.textView11)).getText().toString();
            // The expected form is a leading field of any width followed by three two-digit
            // fields, separated by colons.
            assertTrue(first, first.matches("\\d+:\\d\\d:\\d\\d:\\d\\d"));
            assertTrue(second, second.matches("\\d+:\\d\\d:\\d\\d:\\d\\d"));
            assertNotEquals(first, second);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void rewardsArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        // An empty list is enough here; the test is about when the reply lands, not what it holds.
        serve("skidata/v2/users/42/rewards/true.GET", "{\"rewardslist\":[]}");
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 8765);
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("USERID", "42").commit();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AuctionFragment auction = new AuctionFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, auction).commitNow();
            // The title view is kept so it can be inspected after the fragment is gone.
            TextView title = (TextView) auction.getView().findViewById(R.id.textView);
            // Removing the fragment at once leaves the rewards request still in flight.
            activity.getSupportFragmentManager().beginTransaction().remove(auction).commitNow();
            // A fixed twenty rounds of about one second, with no early exit, since there is no
            // change to wait for.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                runDueWork();
            }
            // Expects the detached title to be GONE once the late reply has had time to arrive.
            assertEquals(View.GONE, title.getVisibility());
        } finally {
            backend.stop();
        }
    }
}
