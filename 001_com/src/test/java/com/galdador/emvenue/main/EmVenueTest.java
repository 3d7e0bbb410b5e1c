/*
 * Runs EmVenue's entry points and screens against BackendStandIn, whose replies are files written
 * under a temporary folder. setUp clears every static cache on EmVenue so each test starts with no
 * events, attractions, offers or hours, and starts the backend on port 8765. reply writes a file
 * named by request path and method suffix, sent reads the request body saved beside it, and
 * waitFor idles the main looper while background requests finish. Many tests skip the network and
 * call a screen's success callback with a JSON string directly, then read the views it bound.
 */
package com.galdador.emvenue.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.tdc.TDCActivity;
import com.galdador.emvenue.model.EmvenueEventList;
import com.galdador.emvenue.model.EmvenueHours;
import com.galdador.emvenue.model.EmvenueOffersList;
import com.galdador.emvenue.plugin.holder.Attractions;
import com.galdador.emvenue.plugin.holder.AttractionsList;
import com.galdador.emvenue.plugin.json.JSONParser;
import com.galdador.emvenue.tickets.EmVenueBaseTicketActivity;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;
import com.lanmefen.wemdev.activity.WemDeeplinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The venue jobs against the backend stand-in on the port the venue URL strings name.
 */
@RunWith(RobolectricTestRunner.class)
public class EmVenueTest {

    /**
     * A venue menu listed out of order, sortOrder 2 before 1; cache tests derive earlier and later
     * copies by replacing its lastupdatedtime and an entry name with String.replace.
     */
    private static final String MENU = "{\"lastupdatedtime\":\"2026-01-02 10:00:00\",\"menulist\":["
            + "{\"value\":\"Shop\",\"sortOrder\":2,\"subMenuList\":[]},"
            + "{\"value\":\"Eat\",\"sortOrder\":1,\"subMenuList\":[]}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // These fields are static and would carry one test's data into the next, so each is
        // cleared; the first test then waits for them to be filled again.
        EmVenue.eMVenue = null;
        EmVenue.emvenueEvents = null;
        EmVenue.defaultEvent = null;
        EmVenue.attractions = null;
        EmVenue.emvenueOffersList = null;
        EmVenue.emvenueHours = null;
        // Port 8765 because the venue URL strings name that port rather than reading a preference.
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes the body the backend returns for path, creating parent folders first; the path ends
     * in the HTTP method, e.g. emvenue/offers.GET.
     */
    private void reply(String path, String body) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
    }

    /**
     * File.length is 0 for a missing file, so a request not yet made reads as null instead of
     * throwing; otherwise returns the body saved for path.
     */
    private String sent(String path) throws Exception {
        File file = new File(tmp.getRoot(), path + ".body");
        return file.length() > 0 ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 seconds, idling the main looper so posted callbacks run;
     * unlike the kit tests' loops, it fails the test if done is still false at the end.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void initServiceGetsTheAppUserThenPreloadsEventsAttractionsOffersAndHours() throws Exception {
        // The app user reply gives u9, which initService stores; its request body is later checked
        // for the id passed to initService.
        reply("emvenue/api/appuser.POST", "{\"appUserId\":\"u9\"}");
        // Two events: the one whose externalEventId1 is eMVDefault becomes defaultEvent, and E1
        // makes isEmVenueEvent true.
        reply("emvenue/api/events/1.GET", "{\"eventList\":[{\"eventId\":\"6\",\"externalEventId1\":\"E1\"},"
                + "{\"eventId\":\"7\",\"externalEventId1\":\"eMVDefault\",\"eventTitle\":\"Opening\"}]}");
        reply("emvenue/attractions.GET", "[{\"NodeName\":\"Ride\"}]");
        reply("emvenue/offers.GET", "[{\"NodeName\":\"Half price\",\"TenantId\":\"12\"}]");
        // Today's hours, and tomorrow's in case the request is sent after midnight.
        Calendar day = Calendar.getInstance();
        // Runs twice, moving the calendar one day forward after the first pass; Calendar months
        // start at 0, so January becomes 1 in the path.
        for (int i = 0; i < 2; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            reply("emvenue/hours/1349/" + day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/"
                    + day.get(Calendar.DAY_OF_MONTH) + "/7.GET", "[{\"Day\":\"Monday\",\"TodayHours\":\"10-21\"}]");
        }

        // The data arrives after initService returns, so waitFor holds until all four statics are
        // set.
        EmVenue.getInstance(context).initService(context, "emp-1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EmVenue.defaultEvent != null && EmVenue.attractions != null
                        && EmVenue.emvenueOffersList != null && EmVenue.emvenueHours != null;
            }
        });

        assertEquals("u9", StoreDetails.getAppUserId(context));
        assertTrue(sent("emvenue/api/appuser.POST").contains("\"emkitUserId\":\"emp-1\""));
        assertEquals("Opening", EmVenue.defaultEvent.getEventTitle());
        assertTrue(EmVenue.getInstance(context).isEmVenueEvent("E1"));
        assertEquals("Ride", EmVenue.attractions.getAttractions().get(0).getNodeName());
        assertEquals("12", EmVenue.emvenueOffersList.getOffersList().get(0).getTenantId());
        assertEquals("Monday", EmVenue.emvenueHours.getEmvenueHouresList().get(0).getDay());
        // The same hours reply also fills the kit's EmkitInitialization.emkitHours.
        assertEquals("10-21", EmkitInitialization.emkitHours.getEmkitHouresList().get(0).getTodayHours());
    }

    @Test
    public void menuScreenFetchesCachesAndShowsTheVenueMenuInOrder() throws Exception {
        // The menu request path ends in the saved app user id, so u1 must be stored before the
        // screen opens.
        StoreDetails.saveAppUserId(context, "u1");
        reply("emvenue/api/menu/2/2/u1.GET", MENU);
        // emvenueId 2 picks the cache key carousel_menu_2 checked below.
        Intent intent = new Intent(context, EmVenueBaseActivity.class).putExtra("emvenueId", 2);
        final EmVenueBaseActivity activity = Robolectric.buildActivity(EmVenueBaseActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StoreDetails.getMenuListData(context, "carousel_menu_2") != null;
            }
        });

        assertEquals(MENU, StoreDetails.getMenuListData(context, "carousel_menu_2"));
        // The stored last-updated time is the menu's own lastupdatedtime.
        assertEquals("2026-01-02 10:00:00", StoreDetails.getlastupdatedTime(context));
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Both entries are listed, and position 0 binds Eat, whose sortOrder 1 is lower than
        // Shop's 2, so rows follow rising sortOrder rather than reply order.
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(first, 0);
        assertEquals("Eat", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void onlyAMenuWithALaterServerTimeReplacesTheCache() throws Exception {
        Intent intent = new Intent(context, EmVenueBaseActivity.class).putExtra("emvenueId", 2);
        EmVenueBaseActivity activity = Robolectric.buildActivity(EmVenueBaseActivity.class, intent).setup().get();
        // Calls the success callback directly, with no request, to seed the cache with MENU.
        activity.emVenueMenuSuccess(MENU);
        String older = MENU.replace("2026-01-02", "2026-01-01").replace("Shop", "Old");
        // An older lastupdatedtime with a renamed entry must leave the cached MENU untouched.
        activity.emVenueMenuSuccess(older);
        assertEquals(MENU, StoreDetails.getMenuListData(context, "carousel_menu_2"));

        String later = MENU.replace("2026-01-02", "2026-01-03").replace("Shop", "New");
        // A later lastupdatedtime replaces both the cached menu and the stored time.
        activity.emVenueMenuSuccess(later);
        assertEquals(later, StoreDetails.getMenuListData(context, "carousel_menu_2"));
        assertEquals("2026-01-03 10:00:00", StoreDetails.getlastupdatedTime(context));
    }

    @Test
    public void aVenuesNewerMenuReplacesItsCacheThoughAnotherVenueSavedALaterOne() {
        Intent intent = new Intent(context, EmVenueBaseActivity.class).putExtra("emvenueId", 2);
        EmVenueBaseActivity activity = Robolectric.buildActivity(EmVenueBaseActivity.class, intent).setup().get();
        activity.emVenueMenuSuccess(MENU);
        StoreDetails.savelastupdatedTime(context, "2026-02-01 10:00:00"); // another venue's menu
        // The shared stored time is now later than this menu, yet venue 2's cache is still
        // replaced, since the check is against venue 2's own cached menu.
        String later = MENU.replace("2026-01-02", "2026-01-03");
        activity.emVenueMenuSuccess(later);
        assertEquals(later, StoreDetails.getMenuListData(context, "carousel_menu_2"));
    }

    /**
     * Adds fragment to a fresh FragmentActivity's content; commitNow runs the transaction at once,
     * so getView is ready on return.
     */
    private static Fragment show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void eventRowsSplitTheirTitlesAndClearAnEarlierDescription() {
        EmVenueEventFragment fragment = (EmVenueEventFragment) show(EmVenue.getInstance(context).displayEventsView());
        // Titles split at the colon: Match: Preview gives the description Preview, Plain gives
        // none, and Final: gives the name Final.
        fragment.EventsListSuccess("{\"eventList\":[{\"eventTitle\":\"Match: Preview\"},"
                + "{\"eventTitle\":\"Plain\"},{\"eventTitle\":\"Final:\"}]}");
        RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.event_recyclerview);
        // One holder is bound to three rows in turn, so the empty description for row 1 shows the
        // text from row 0 was cleared rather than left over.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        TextView des = (TextView) row.itemView.findViewById(R.id.event_des);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("Preview", des.getText().toString());
        rows.getAdapter().bindViewHolder(row, 1);
        assertEquals("", des.getText().toString());
        rows.getAdapter().bindViewHolder(row, 2);
        assertEquals("Final", ((TextView) row.itemView.findViewById(R.id.event_name)).getText().toString());
    }

    @Test
    public void eventDetailsShowATitleEndingInAColonAndNoonAsTwelvePm() {
        WemDeeplinkActivity activity = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/Event Details/7"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmvenueEventDetails details = (EmvenueEventDetails) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // A 12:00 start shows as 12 PM and a 13:30 end as 01 PM with minutes dropped; the title
        // Sale: loses its trailing colon.
        details.EventsListSuccess("{\"eventList\":[{\"eventId\":\"7\",\"eventTitle\":\"Sale:\",\"eventDescriptionHTML\":\"\","
                + "\"eventStartDate\":\"2026-01-02 12:00:00\",\"eventEndDate\":\"2026-01-02 13:30:00\"}]}");
        assertEquals("Sale", ((TextView) details.getView().findViewById(R.id.event_name)).getText().toString());
        assertEquals("From 12 PM - 01 PM", ((TextView) details.getView().findViewById(R.id.event_timing)).getText().toString());
    }

    @Test
    public void attractionsGridKeepsTheFeaturedOnesWhenAFlagIsMissing() {
        EmvenueGridViewFragment fragment = (EmvenueGridViewFragment) show(
                EmVenue.getInstance(context).displayEmVenueInlineView(EmvenueListType.GRIDVIEW, "3", null));
        // Shop has no FeaturedAttraction and Ride has it as 1, so only Ride stays and the grid
        // holds 1 item.
        fragment.emvenueHomeStreamMenuListSuccess("[{\"NodeName\":\"Shop\"},{\"NodeName\":\"Ride\",\"FeaturedAttraction\":\"1\"}]");
        RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.gridview_recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void attractionDetailsOpenWhenADirectoryPoiHasNoTenant() {
        // A directory with an empty entry and a poi with id 5 but no tenant; the details screen
        // must still open.
        EmkitInitialization.stores = new Gson().fromJson("{\"directory\":[{},{\"poi_list\":[{\"poi_id\":\"5\"}]}]}",
                com.galdador.emkit.main.stores.StoreDetails.class);
        // finalAttractions is the static attraction the details screen shows, and its NodeName
        // becomes the header text.
        EmvenueGridViewFragment.finalAttractions = new Gson().fromJson("{\"NodeName\":\"Ride\",\"TenantId\":\"12\"}", Attractions.class);
        WemDeeplinkActivity activity = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/Grid Details"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ride", ((TextView) activity.findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void experienceLinkWithoutAUriOnlyFinishes() {
        // Built with no intent data, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(EmVenueExperienceActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theEventsListIsFetchedFromTheEventsAddress() throws Exception {
        // getEventslist runs on the calling thread, so the reply is returned as written without
        // waitFor.
        reply("emvenue/api/events/1.GET", "{\"eventList\":[]}");
        assertEquals("{\"eventList\":[]}", new JSONParser().getEventslist(context));
    }

    @Test
    public void aTicketLinkReplyWithoutAnAccountTellsTheUser() {
        EmVenueTDCActivity activity = Robolectric.buildActivity(EmVenueTDCActivity.class).setup().get();
        // An empty JSON object carries no account, so an alert with autolink_errormsg_desc shows
        // and the activity stays open.
        activity.signalResponse("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.autolink_errormsg_desc),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theKitsTicketLinkReplyWithoutAnAccountTellsTheUser() {
        TDCActivity activity = Robolectric.buildActivity(TDCActivity.class).setup().get();
        // The kit's TDCActivity must answer an empty reply the same way.
        activity.signalResponse("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.autolink_errormsg_desc),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void vendorOffersShowWhenTheVenueOffersRequestFails() throws Exception {
        // No offers reply file is written, so the venue's offers request gets no answer, and the
        // vendor offers passed in below must still fill the list.
        EmvenueOffersFragment fragment = (EmvenueOffersFragment) EmVenue.getInstance(context).displayOffersView();
        show(fragment);
        final RecyclerView offers = (RecyclerView) fragment.getView().findViewById(R.id.offers_recyclerview);
        fragment.onEmvendorOffersSuccess("[{\"cardId\":\"c1\",\"cardName\":\"Card deal\",\"details\":{}}]");
        // waitFor idles the looper until an adapter is attached to the list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return offers.getAdapter() != null;
            }
        });
        assertEquals(1, offers.getAdapter().getItemCount());
    }

    @Test
    public void aListEntryWithAnIconButNoHighResolutionIconStillBinds() {
        EmvenueListViewFragment fragment = (EmvenueListViewFragment) EmVenue.getInstance(context)
                .displayEmVenueInlineView(EmvenueListType.LISTVIEW, "3", null);
        show(fragment);
        // icon is set while icon_2x is empty; binding position 0 without throwing is all this test
        // checks.
        fragment.emvenueHomeStreamMenuListSuccess("{\"menulist\":[{\"subMenuList\":[{\"value\":\"Hotel\",\"icon\":\"bed\",\"icon_2x\":\"\"}]}]}");
        RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.List_recycler_view);
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(first, 0);
    }

    @Test
    public void listDetailsFetchAndShowTheMenusEntries() throws Exception {
        StoreDetails.saveAppUserId(context, "u1");
        // The inline list for menu id 3 is fetched with a POST; its one entry's value holds HTML
        // markup.
        reply("emvenue/api/inlinelist/1/1/3.POST", "{\"menulist\":[{\"subMenuList\":[{\"value\":\"<b>Spa</b>\"}]}]}");
        EmvenueListViewDetailsFragment fragment = new EmvenueListViewDetailsFragment();
        Bundle args = new Bundle();
        args.putString("menuId", "3");
        // menuId 3 picks the reply path ending in 3.POST.
        fragment.setArguments(args);
        show(fragment);
        final RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.List_details_recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        });
        assertEquals(1, rows.getAdapter().getItemCount());
        // The POST body must carry the saved app user id.
        assertTrue(sent("emvenue/api/inlinelist/1/1/3.POST").contains("\"appUserId\":\"u1\""));
    }

    /**
     * Opens the deep-link screen, gives fragment the argument TenentId set to 12 and swaps it into
     * R.id.frame; the controller is returned so callers can drive the screen's lifecycle.
     */
    private ActivityController<WemDeeplinkActivity> showStoreDetails(Fragment fragment) {
        ActivityController<WemDeeplinkActivity> screen = Robolectric.buildActivity(WemDeeplinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wemdev://wem/HOURS"))).setup();
        Bundle args = new Bundle();
        args.putString("TenentId", "12");
        fragment.setArguments(args);
        screen.get().getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitNow();
        return screen;
    }

    @Test
    public void storeDetailsFindTheirTenantAmongAttractionsAndOffersWithoutOne() {
        // Ride has no TenantId and Shoe Box carries 12, the tenant asked for, so Shoe Box names
        // the header.
        EmVenue.attractions = new Gson().fromJson("{\"attractions\":[{\"NodeName\":\"Ride\"},"
                + "{\"NodeName\":\"Shoe Box\",\"TenantId\":\"12\"}]}", AttractionsList.class);
        // The only offer has no TenantId at all, which must not stop the lookup.
        EmVenue.emvenueOffersList = new Gson().fromJson("{\"offersList\":[{\"NodeName\":\"Venue deal\"}]}", EmvenueOffersList.class);
        WemDeeplinkActivity screen = showStoreDetails(EmVenue.getInstance(context).displayStoresDetailsView()).get();
        assertEquals("Shoe Box", ((TextView) screen.findViewById(R.id.headertext)).getText().toString());
    }

    @Test
    public void storeDetailsDropOffersAndAttractionsThatArriveAfterTheScreenIsLeft() {
        EmvenueStoreDetailsFragment fragment = (EmvenueStoreDetailsFragment) EmVenue.getInstance(context).displayStoresDetailsView();
        // The screen is paused, stopped and destroyed before the replies come in.
        showStoreDetails(fragment).pause().stop().destroy();
        // Both late callbacks must return without touching the destroyed views; the test passes if
        // neither throws.
        fragment.emvenueOffersListSuccess("[{\"TenantId\":\"12\",\"EventImage\":\"sale.png\"}]");
        fragment.emvenueHomeStreamMenuListSuccess("[{\"TenantId\":\"12\",\"TenantImage\":\"shop.png\"}]");
    }

    @Test
    public void hoursTextKeepsWordsThatHoldTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a.m. and p.m. lose their dots and the word to becomes a dash, giving 9 am - 5 pm, while
        // the to inside Stores is kept.
        EmvenueHours hours = new Gson().fromJson("{\"emvenueHouresList\":[{\"Day\":\"Monday\",\"TodayHours\":\"9 a.m. to 5 p.m. Stores vary\"}]}", EmvenueHours.class);
        View row = new EmvenueSpinnerBaseAdapter(activity, hours.getEmvenueHouresList()).getView(0, null, new LinearLayout(activity));
        assertEquals("9 am - 5 pm Stores vary", ((TextView) row.findViewById(R.id.hours_time_textView)).getText().toString());
    }

    @Test
    public void aVerticalMenuItemWithoutASignUpFlagOpensItsLink() {
        StoreDetails.saveAppUserId(context, "u1");
        EmvenueVerticalViewFragment fragment = new EmvenueVerticalViewFragment();
        // Empty arguments, and the menu entry below has no signupRequired field.
        fragment.setArguments(new Bundle());
        show(fragment);
        fragment.emVenueMenuSuccess("{\"lastupdatedtime\":\"2026-01-02 10:00:00\",\"menulist\":[{\"subMenuList\":["
                + "{\"value\":\"Hours\",\"deeplink_url\":\"wemdev://wem/HOURS\"}]}]}");
        ListView list = (ListView) fragment.getView().findViewById(R.id.emvenue_vertical_listview);
        // Clicking the first row starts an activity whose data is the entry's deeplink_url.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(Uri.parse("wemdev://wem/HOURS"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void aVenueMenuIsComparedWithItsOwnCachedTime() {
        StoreDetails.saveAppUserId(context, "u1");
        // Venue 2 already has MENU cached, while the shared last-updated time is later than the
        // menu sent below.
        StoreDetails.saveMenuListData(context, "carousel_menu_2", MENU);
        StoreDetails.savelastupdatedTime(context, "2026-02-01 10:00:00");
        // emvenueId 2 in the host activity's intent names the venue whose cache the fragment uses.
        Intent intent = new Intent(context, FragmentActivity.class).putExtra("emvenueId", 2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        EmvenueViewFragment fragment = (EmvenueViewFragment) EmVenue.getInstance(context).returningView(EmVenueType.SABRES);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String later = MENU.replace("2026-01-02", "2026-01-03");
        // This menu is later than the cached MENU though earlier than the shared time, and it
        // still replaces venue 2's cache.
        fragment.emVenueMenuSuccess(later);
        assertEquals(later, StoreDetails.getMenuListData(context, "carousel_menu_2"));
    }

    @Test
    public void aMenuReplyAfterTheScreenIsLeftIsDropped() {
        StoreDetails.saveAppUserId(context, "u1");
        Intent intent = new Intent(context, FragmentActivity.class).putExtra("emvenueId", 2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        EmvenueViewFragment fragment = (EmvenueViewFragment) EmVenue.getInstance(context).returningView(EmVenueType.SABRES);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is removed before its reply comes, so the callback must save nothing and
        // the cache stays null.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.emVenueMenuSuccess(MENU);
        assertEquals(null, StoreDetails.getMenuListData(context, "carousel_menu_2"));
    }

    @Test
    public void flipperShowsTheMenuCardsAndASignedInTapLogsAndOpensTheCard() throws Exception {
        StoreDetails.saveAppUserId(context, "u1");
        // login_res 1 in emkit_info counts as signed in, so the card that needs sign-up opens its
        // link directly.
        context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("login_res", "1").commit();
        // Second has sortOrder 2 and First 1, so after sorting position 0 is First, whose
        // signupRequired is 1.
        reply("emvenue/api/inlinelist/1/1/3.POST", "{\"menulist\":[{\"subMenuList\":["
                + "{\"value\":\"Second\",\"sortOrder\":2,\"signupRequired\":\"0\",\"deeplink_url\":\"wemdev://wem/HOURS\"},"
                + "{\"value\":\"First\",\"sortOrder\":1,\"signupRequired\":\"1\",\"deeplink_url\":\"wemdev://wem/HOTELS\"}]}]}");
        // The log request the tap sends needs a reply file; its saved body is checked at the end.
        reply("emvenue/api/logevent.POST", "{}");
        Fragment fragment = EmVenue.getInstance(context).displayEmVenueInlineView(EmvenueListType.FLIPPER, "3", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView cards = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cards.getAdapter() != null;
            }
        });

        assertTrue(sent("emvenue/api/inlinelist/1/1/3.POST").contains("\"appUserId\":\"u1\""));
        assertEquals(2, cards.getAdapter().getItemCount());
        // One dot per card.
        assertEquals(2, ((LinearLayout) fragment.getView().findViewById(R.id.dots_layout)).getChildCount());
        RecyclerView.ViewHolder first = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(first, 0);
        // The tap starts the card's deep link at once and sends the log event in the background,
        // which the waitFor below waits for.
        first.itemView.findViewById(R.id.cardLayout).performClick();

        assertEquals(Uri.parse("wemdev://wem/HOTELS"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sent("emvenue/api/logevent.POST") != null;
            }
        });
        // A tapped submenu card logs the event type SUBMENU_SELECTED.
        assertTrue(sent("emvenue/api/logevent.POST").contains("\"eventType\":\"SUBMENU_SELECTED\""));
    }

    @Test
    public void webViewScreenShowsThePageAVenueScreenLeft() {
        // weburl is the static page the web view fragment loads; only the last loaded URL is
        // checked, so no reply file is needed.
        EmVenue.weburl = "http://127.0.0.1:8765/page";
        Fragment fragment = EmVenue.getInstance(context).displayWebView();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webview = (WebView) fragment.getView().findViewById(R.id.webview);
        assertEquals(EmVenue.weburl, shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void buyTicketsForAnEventHandsItsIdToTheTicketScreen() {
        // The event id goes into the started intent; building the ticket screen from it shows the
        // id reaches the ticketdetails fragment as the string 42 under tournamentid.
        EmVenue.getInstance(context).buyTicketsForEvent(42);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EmVenueBaseTicketActivity screen = Robolectric.buildActivity(EmVenueBaseTicketActivity.class, started).setup().get();
        Fragment details = screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.ticketdetails));
        assertEquals("42", details.getArguments().getString("tournamentid"));
    }

    @Test
    public void ticketAccountLinkOpensTheSignedUrlInTheWebScreen() throws Exception {
        // Seconds since the epoch before the call, so ts can be bounded on both sides.
        long before = System.currentTimeMillis() / 1000;
        EmVenue.getInstance(context).openTDCSDK(context, "42");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri url = started.getData();
        long ts = Long.parseLong(url.getQueryParameter("ts"));
        assertTrue(ts >= before && ts <= System.currentTimeMillis() / 1000);
        // The hash is SHA-1 over the patron id, then ts in decimal, then the emvenue_tdc_secretkey
        // string, with no separators; patron 42 with ts 1000 hashes 421000 followed by the key.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                ("42" + ts + context.getString(R.string.emvenue_tdc_secretkey)).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        // Each byte is masked to 0 to 255 and written as two lowercase hex digits, 40 characters
        // for the 20-byte digest.
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        assertEquals("42", url.getQueryParameter("patron"));
        assertEquals(hex.toString(), url.getQueryParameter("hash"));

        // The same intent opens the web screen, which must load exactly the signed URL.
        EmVenueWebViewActivity screen = Robolectric.buildActivity(EmVenueWebViewActivity.class, started).setup().get();
        assertEquals("Tickets.com", ((TextView) screen.findViewById(R.id.headertext)).getText().toString());
        WebView webview = (WebView) screen.findViewById(R.id.webview);
        assertEquals(url.toString(), shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void aViewAskedForWithoutAnEventIdOpensNothing() {
        // The one event has externalEventId1 E1 but no eventId.
        EmVenue.emvenueEvents = new Gson().fromJson("{\"eventList\":[{\"externalEventId1\":\"E1\"}]}",
                EmvenueEventList.class).getEventList();
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("eMShopCategory", "food");
        // A shop view asked for with only a category returns false and starts no activity, so the
        // next started activity is null.
        assertFalse(EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, values));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
