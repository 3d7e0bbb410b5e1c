/*
 * Exercises member central under Robolectric with a signed-in member seeded into the emkit_info
 * preferences and a BackendStandIn server on port 8765 that answers from files under the temporary
 * folder. Each test builds member central in one of three ways: as MemberCentralActivity, as a
 * MemberCentralFragment inside a plain host's FrameLayout registered as EmkitInitialization.vg, or
 * as a MemberCentral view. It then taps an icon and follows the result on the main looper.
 * Asynchronous work is awaited by polling up to 200 times at 50 ms. After about ten seconds the
 * wait gives up, and the test fails on its assertion instead of hanging.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.MemberHomeFragment;
import com.google.android.gms.maps.SupportMapFragment;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older member central screens for a signed-in member: the card of the member's level, the
 * discounts and their map, and the ticket manager page, with discounts served by the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentralTest {

    /**
     * Gives each test a fresh root for the backend's reply files, and deletes it afterwards, so
     * files served in one test are never seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server on port 8765.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Seeds a signed-in member: user 42 with 1250 points, role 1, one seat (section 101, row
        // B, seat 7) and a Member Tier of family, which the card test expects upper-cased.
        // entered_uname and entered_pwd feed the ticket manager URL. commit() writes
        // synchronously, so the values are in place before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("login_res", "1").putString("USERID", "42").putString("entered_uname", "A1").putString("entered_pwd", "99")
                .putString("login_response", "{\"UserID\":\"42\",\"DisplayName\":\"Ann Lee\",\"CurrentPoints\":{\"PointsRemaining\":1250},\"Roles\":[{\"RoleID\":1}],"
                        + "\"Seats\":[{\"Section\":\"101\",\"Row\":\"B\",\"SeatNumber\":\"7\"}],"
                        + "\"ProfileProperties\":[{\"PropertyName\":\"Member Tier\",\"PropertyValue\":\"family\"}]}").commit();
        // Runs after seeding and before any screen is built, so every test starts from
        // EmkitInstance's cleared state.
        EmkitInstance.clearSkiData();
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity's views.
     */
    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void memberCardShowsTheMembersLevelAndSeat() {
        // setup() drives create, start and resume, so the card is already filled from the seeded
        // preferences.
        MemberCentralActivity activity = Robolectric.buildActivity(MemberCentralActivity.class).setup().get();
        assertEquals("FAMILY", text(activity, R.id.mbr_typ1));
        assertNotNull(((ImageView) activity.findViewById(R.id.ski_card_img)).getDrawable());
        // The three back-of-card fields are joined with spaces to compare against the seeded seat,
        // for example "101" + " " + "B" + " " + "7".
        assertEquals("101 B 7", text(activity, R.id.ski_card_bck_sctn) + " " + text(activity, R.id.ski_card_bck_rw)
                + " " + text(activity, R.id.ski_card_bck_seat));
    }

    @Test
    public void tappingTheMemberCardTurnsItToTheSeatSide() {
        MemberCentralActivity activity = Robolectric.buildActivity(MemberCentralActivity.class).setup().get();
        activity.findViewById(R.id.ski_card_img_lyt).performClick();
        // Runs the main-looper work posted up to two seconds ahead, so the flip has finished
        // before the back side's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ski_card_bck_lyt).getVisibility());
    }

    /** Member central in a host's view group, as a host hands it over through skidata_Login. */
    private FragmentActivity hostMemberCentral() {
        // The host is a bare FragmentActivity; member central only gets in through the frame set
        // up below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        // Gives the frame an id so fragments can be added to it and later looked up by vg.getId().
        frame.setId(R.id.map + 1000);
        host.setContentView(frame);
        // Member central's screens are placed in and found through this static group, so it must
        // be set before the fragment is added.
        EmkitInitialization.vg = frame;
        // Uses the platform fragment manager, so screens in the frame are looked up through
        // getFragmentManager(), while the Google map is later found through the support manager.
        host.getFragmentManager().beginTransaction().add(frame.getId(), new MemberCentralFragment()).commit();
        // Runs the commit at once, so the fragment's views exist when this method returns.
        host.getFragmentManager().executePendingTransactions();
        return host;
    }

    /** Member central's discount list with two places, the second (Gym) opened on the map. */
    private FragmentActivity openGymOnTheMap() throws Exception {
        // The discount reply is read from a file named by the request path plus its method; 42 is
        // the seeded USERID.
        File discounts = new File(tmp.getRoot(), "skidata/v2/users/42/loyalty/first.GET");
        discounts.getParentFile().mkdirs();
        // Two places: Cafe at 42.88, -78.87 and Gym at 40.71, -74.00. The distinct latitudes let
        // the map test tell which one was opened.
        Files.write(discounts.toPath(), ("{\"Data\":[{\"Title\":\"Cafe\",\"Description\":\"10% off\",\"Latitude\":\"42.88\",\"Longitude\":\"-78.87\",\"Images\":[]},"
                + "{\"Title\":\"Gym\",\"Description\":\"Free day\",\"Latitude\":\"40.71\",\"Longitude\":\"-74.00\",\"Images\":[]}]}").getBytes("UTF-8"));
        FragmentActivity host = hostMemberCentral();
        host.findViewById(R.id.ski_discounts_img).performClick();
        // Waits up to 200 × 50 ms for the discount list screen to fill the frame, running looper
        // tasks and pending fragment transactions on each pass.
        for (int i = 0; i < 200 && !(host.getFragmentManager().findFragmentById(EmkitInitialization.vg.getId()) instanceof DiscountMapListActivity); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            host.getFragmentManager().executePendingTransactions();
        }
        // The list is read from a static field of the screen, not from the view tree.
        ListView list = DiscountMapListActivity.sliderList;
        // Clicks position 2, which the map tests expect to open the Gym, the second place.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Commits the transaction the click queued, so the map is in place on return.
        host.getFragmentManager().executePendingTransactions();
        return host;
    }

    @Test
    public void discountRowOpensItsOwnPlaceOnTheMap() throws Exception {
        FragmentActivity host = openGymOnTheMap();
        SupportMapFragment map = (SupportMapFragment) host.getSupportFragmentManager().findFragmentById(R.id.map);
        // Latitude 40.71 within 0.001 shows the camera went to the Gym and not to the first place,
        // Cafe at 42.88.
        assertEquals(40.71, map.getMap().getCameraPosition().target.latitude, 0.001);
        host.findViewById(R.id.directionImage).performClick();
        Intent directions = shadowOf(host).getNextStartedActivity();
        // The directions intent uses a geo URI with a 0,0 origin and the place's title as the
        // query.
        assertEquals("geo:0,0?q=Gym", directions.getData().toString());
    }

    @Test
    public void discountMapKeepsOneMarkerAfterItsDelayedUpdate() throws Exception {
        FragmentActivity host = openGymOnTheMap();
        // Lets the map's update, which is posted up to a second later, run before the markers are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SupportMapFragment map = (SupportMapFragment) host.getSupportFragmentManager().findFragmentById(R.id.map);
        // Reads the map's private marker list. Exactly one marker after the update shows that the
        // update did not add a second one.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(map.getMap(), "markers")).size());
    }

    @Test
    public void leavingTheDiscountMapAtOnceCancelsItsDelayedUpdate() throws Exception {
        FragmentActivity host = openGymOnTheMap();
        // Leaves the map at once, before its delayed update has run.
        host.findViewById(R.id.hubImage).performClick();
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After a second of idling, the frame must still hold the discount list screen; the
        // delayed map update must not have replaced it.
        assertTrue(host.getFragmentManager().findFragmentById(EmkitInitialization.vg.getId()) instanceof DiscountMapListActivity);
    }

    /** Serves one event of this month, taps the events icon and opens the calendar it starts. */
    private String calendarMonthAfterTappingEvents(android.app.Activity host, android.view.View memberCentral) throws Exception {
        // PortalID 5 becomes part of the events request path below.
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("PortalID", "5").commit();
        File events = new File(tmp.getRoot(), "skidata/v2/portals/5/events/42.GET");
        events.getParentFile().mkdirs();
        // Dates the event on the 15th of the current month at 18:00, so it falls in the month the
        // calendar is expected to open on, whatever day the test runs.
        Files.write(events.toPath(), ("[{\"EventName\":\"Brunch\",\"EventTypeID\":\"7\",\"EventStartDate\":\""
                + new SimpleDateFormat("yyyy-MM-'15T'18:00:00").format(new Date()) + "\"}]").getBytes("UTF-8"));
        memberCentral.findViewById(R.id.ski_events_img).performClick();
        Intent calendar = null;
        // Waits up to 200 × 50 ms for the tap to start an activity; the loop stops at the first
        // one.
        for (int i = 0; i < 200 && calendar == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            calendar = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(calendar);
        // Builds the calendar from the captured intent and returns its month heading.
        return text(Robolectric.buildActivity(EventCalendarActivity.class, calendar).setup().get(), R.id.month_title);
    }

    @Test
    public void eventsIconOpensTheCalendarOnTheMembersEvents() throws Exception {
        FragmentActivity host = hostMemberCentral();
        // Expects today's month in "MMM yyyy" form under the default locale, as the calendar
        // heading shows it.
        assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date()), calendarMonthAfterTappingEvents(host, host.getWindow().getDecorView()));
    }

    @Test
    public void memberCentralActivitysEventsIconOpensTheCalendar() throws Exception {
        // Clears the static events list, which outlives each test, before the activity is built.
        MemberHomeFragment.eventsList = null;
        MemberCentralActivity activity = Robolectric.buildActivity(MemberCentralActivity.class).setup().get();
        assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date()), calendarMonthAfterTappingEvents(activity, activity.getWindow().getDecorView()));
    }

    @Test
    public void memberCentralViewsEventsIconOpensTheCalendar() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberCentral memberCentral = new MemberCentral(host);
        // The view is built by hand, so its create step must be called before the events icon
        // exists to tap.
        memberCentral.onMemberCreate();
        assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date()), calendarMonthAfterTappingEvents(host, memberCentral));
    }

    @Test
    public void ticketManagerShowsItsPageWithTheMembersAccount() {
        FragmentActivity host = hostMemberCentral();
        host.findViewById(R.id.ski_ticketmanager_img).performClick();
        host.getFragmentManager().executePendingTransactions();
        WebView page = (WebView) host.findViewById(R.id.bodyPart);
        // The account id and PIN in the URL come from the seeded entered_uname (A1) and
        // entered_pwd (99).
        assertEquals("file:///android_res/raw/ticketmaster.html?accountid=A1&iPIN=99", shadowOf(page).getLastLoadedUrl());
        // A non-zero identifier shows that the raw page the URL points at is packaged as a
        // resource.
        assertTrue(host.getResources().getIdentifier("ticketmaster", "raw", host.getPackageName()) != 0);
    }
}
