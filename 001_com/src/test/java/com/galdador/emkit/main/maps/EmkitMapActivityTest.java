/*
 * Drives the map flow from a deep link to EmkitMapActivity and its outdoor fragment. A
 * BackendStandIn server on port 8765 answers from files in a temporary folder, and Robolectric's
 * native graphics mode is on. openMap writes location 7's map reply, stores the API key and the
 * domain of the local server, follows the deep link activity to the map activity it starts, and
 * returns that activity. Most tests then reach private state of EmkitMapOutdoorFragment and its
 * GoogleMap, such as marker maps, listeners and the layer list, through ReflectionHelpers. They
 * wait by polling the main looper up to 200 times at 50 ms and call the map's listeners directly
 * instead of tapping the map.
 */
package com.galdador.emkit.main.maps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdador.emkit.main.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmefen.wemdev.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmkitMapActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test can start its own on the same port.
        backend.stop();
        // The saved map choices are read through a singleton that outlives each test's application.
        ReflectionHelpers.setStaticField(CustomSharedPreference.class, "instance", null);
    }

    /**
     * Paths are relative to the temporary root and end in the request method, for example .GET or
     * .POST.
     */
    private void serve(String path, String body) throws Exception {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
    }

    /** Opens the map link of location 7, whose default level is outdoor, and returns its activity. */
    private EmkitMapActivity openMap() throws Exception {
        String key = app.getString(R.string.emkitAPIKey);
        // Fills the map URL format with the key, location 7 and "0000", and drops its first
        // character so the reply file lands under the temporary folder. The reply has one outdoor
        // level, active by default, holding a single POI, Gate, at 42.8, -78.8.
        serve(String.format(app.getString(R.string.map_url), key, "7", "0000").substring(1) + ".GET", "{\"latitude\":\"42.8\",\"longitude\":\"-78.8\",\"maps\":[{\"level_id\":\"1\",\"level_name\":\"Plaza\",\"level_type\":\"outdoor\",\"default_active\":\"1\","
                + "\"map_image\":\"http://127.0.0.1:8765/plaza.png\",\"poi_list\":[{\"poi_id\":\"a\",\"poi_title\":\"Gate\",\"poi_category_name\":\"Gates\",\"poi_action_type\":\"OPEN_POI\","
                + "\"custom_metadata_1\":\"Gate\",\"latitude\":\"42.8\",\"longitude\":\"-78.8\",\"thumbnailImages\":[]}]}]}");
        // Serves a real PNG for the level's map image at plaza.png.
        Files.copy(Paths.get("../example/data/images/festival.png.GET"), new File(tmp.getRoot(), "plaza.png.GET").toPath());
        StartApp.installProviders();
        // The stored key must match the key in the deep link's scheme, and the domain sends the
        // map's requests to the local server.
        app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("eMkitAPIKey", key)
                .putString("domainname", "127.0.0.1:8765").commit();
        EmkitMapDeepLinkActivity link = Robolectric.buildActivity(EmkitMapDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("emkit" + key + "://map/location/7"))).setup().get();
        Intent next = null;
        // Waits up to 200 × 50 ms for the deep link activity to start the map activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(link).getNextStartedActivity();
        }
        EmkitMapActivity map = Robolectric.buildActivity(EmkitMapActivity.class, next).setup().get();
        // Runs work the map activity posted while starting, such as adding its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void outdoorDefaultLevelOpensTheOutdoorMap() throws Exception {
        EmkitMapActivity map = openMap();
        // An outdoor default level must put the outdoor fragment under the outdoormap tag.
        assertTrue(map.getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap)) instanceof EmkitMapOutdoorFragment);
    }

    @Test
    public void nearMeReplyWithoutAZoomLevelZoomsToTheDefault() throws Exception {
        // The near-me reply has a level and a position but no zoom value.
        serve("api/nearme/" + app.getString(R.string.emkitAPIKey) + "/7.POST", "{\"level_id\":\"1\",\"position\":{\"x\":\"0.5\",\"y\":\"0.5\"}}");
        EmkitMapActivity map = openMap();
        // Waits while nearmeZoom is still "1", the value the test treats as not yet updated by the
        // reply.
        for (int i = 0; i < 200 && "1".equals(map.nearmeZoom); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("3.5", map.nearmeZoom);
    }

    @Test
    public void eachGroupsDialogIsHeadedWithItsOwnName() throws Exception {
        // Two players and two groups. Eagles at 42.8 and Hawks at 42.9 each name one player in
        // entityMeta3.
        serve("api/dynamicentity/Players.POST", "[{\"entityTitle\":\"Ann\",\"externalEntityId\":\"p1\"},{\"entityTitle\":\"Bo\",\"externalEntityId\":\"p2\"}]");
        serve("api/dynamicentity/PlayerGroups.POST", "[{\"entityTitle\":\"Eagles\",\"entityLatitude\":\"42.8\",\"entityLongitude\":\"-78.8\",\"entityMeta3\":\"p1\"},"
                + "{\"entityTitle\":\"Hawks\",\"entityLatitude\":\"42.9\",\"entityLongitude\":\"-78.8\",\"entityMeta3\":\"p2\"}]");
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        // The fragment's live map from group markers, read again on every poll until both markers
        // exist.
        Map<Marker, String> groups = ReflectionHelpers.getField(outdoor, "grouppoiMap");
        for (int i = 0; i < 200 && groups.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener is taken from the map's private field and called the way a marker tap would
        // call it.
        GoogleMap.OnMarkerClickListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(outdoor, "mMap"), "onMarkerClickListener");
        for (Marker group : groups.keySet()) {
            tap.onMarkerClick(group);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Markers are told apart by latitude because the map's iteration order is not fixed;
            // 42.8 must head its dialog with Eagles, and 42.9 with Hawks.
            assertEquals(group.getPosition().latitude == 42.8 ? "Eagles" : "Hawks", ((TextView) dialog.findViewById(R.id.plyers_text)).getText().toString());
        }
        // Confirms both groups arrived; the polling loop can also stop on timeout.
        assertEquals(2, groups.size());
    }

    @Test
    public void tappingAPlayerOfAGroupWithNoLinkKeepsTheGroupsDialog() throws Exception {
        serve("api/dynamicentity/Players.POST", "[{\"entityTitle\":\"Ann\",\"externalEntityId\":\"p1\"}]");
        serve("api/dynamicentity/PlayerGroups.POST", "[{\"entityTitle\":\"Eagles\",\"entityLatitude\":\"42.8\",\"entityLongitude\":\"-78.8\",\"entityMeta3\":\"p1\"}]");
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        Map<Marker, String> groups = ReflectionHelpers.getField(outdoor, "grouppoiMap");
        // Waits for both the group marker and the fragment's player list, since the dialog's rows
        // are built from both.
        for (int i = 0; i < 200 && (groups.isEmpty() || ReflectionHelpers.getField(outdoor, "Playerposts") == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GoogleMap.OnMarkerClickListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(outdoor, "mMap"), "onMarkerClickListener");
        tap.onMarkerClick(groups.keySet().iterator().next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog's list bind its rows before the first one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView players = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        players.getChildAt(0).findViewById(R.id.player_layout).performClick();
        // Ann has no link, so tapping her must leave the groups dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void tappingAnEntityWithNoLinkDrawnWithNoLayerOnOpensNothing() throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        // Turns every layer off before the entities are drawn.
        ReflectionHelpers.<List<String>>getField(outdoor, "layersList").clear();
        // Feeds one group entity directly, with no deep link and with a thumbnail from the local
        // server.
        outdoor.onEmkitPlayerListSuccess("[{\"entityTitle\":\"Ann\",\"entityLatitude\":\"42.8\",\"entityLongitude\":\"-78.8\","
                + "\"entityImageThumbnailUrl\":\"http://127.0.0.1:8765/plaza.png\"}]", "PlayerGroups");
        Map<Marker, String> tags = ReflectionHelpers.getField(outdoor, "markerspoiMap");
        // Waits until a marker tagged "group" has been drawn.
        for (int i = 0; i < 200 && !tags.containsValue("group"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GoogleMap.OnMarkerClickListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(outdoor, "mMap"), "onMarkerClickListener");
        for (Map.Entry<Marker, String> tag : tags.entrySet()) {
            if (tag.getValue().equals("group")) {
                // true tells the map that the tap was handled, so the map's default response does
                // not run.
                assertTrue(tap.onMarkerClick(tag.getKey()));
            }
        }
        // Nothing may be started for an entity without a link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void findAPlayerMatchesANameTypedInCapitals() throws Exception {
        serve("api/dynamicentity/Players.POST", "[{\"entityTitle\":\"Ann\",\"externalEntityId\":\"1\"},{\"entityTitle\":\"Bo\",\"externalEntityId\":\"2\"}]");
        openMap();
        FindPlayerActivity find = Robolectric.buildActivity(FindPlayerActivity.class).setup().get();
        RecyclerView players = (RecyclerView) find.findViewById(R.id.recycler_view);
        // Waits until the finder has loaded both players.
        for (int i = 0; i < 200 && (players.getAdapter() == null || players.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((TextView) find.findViewById(R.id.search_editText)).setText("ANN");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.isShown());
        // Typing "ANN" must leave exactly the player named Ann, matched without regard to case.
        assertEquals(1, players.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFriendOrTheLinkedPlaceLetsTheMapShowItsName() throws Exception {
        serve("api/dynamicentity/PlayerGroups.POST", "[{\"entityTitle\":\"Eagles\",\"entityLatitude\":\"42.8\",\"entityLongitude\":\"-78.8\",\"entityMeta3\":\"p1\"}]");
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        for (int i = 0; i < 200 && ReflectionHelpers.<Map<Marker, String>>getField(outdoor, "grouppoiMap").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sets the friend list directly: friend f1 named Ann, with a picture from the local
        // server.
        ReflectionHelpers.setField(outdoor, "fbFriends", new Gson().fromJson("{\"data\":[{\"id\":\"f1\",\"name\":\"Ann\","
                + "\"picture\":{\"data\":{\"url\":\"http://127.0.0.1:8765/plaza.png\"}}}]}", EmkitFindFBFriends.class));
        // f1's position produces a marker titled with the friend's name.
        outdoor.onEmkitMapFindFriendSuccess("[{\"facebookUserID\":\"f1\",\"friendLat\":\"42.8\",\"friendLan\":\"-78.8\"}]");
        // Sets the linked place for showingOutdoor to draw as a marker titled "latlong", then
        // clears the static at once so no later test sees it.
        EmkitMapDeepLinkActivity.outdoorvalues.put("latlongs", "42.9;-78.8");
        outdoor.showingOutdoor();
        EmkitMapDeepLinkActivity.outdoorvalues.clear();
        GoogleMap mMap = ReflectionHelpers.getField(outdoor, "mMap");
        GoogleMap.OnMarkerClickListener tap = ReflectionHelpers.getField(mMap, "onMarkerClickListener");
        int tapped = 0;
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(mMap, "markers")) {
            if ("Ann".equals(marker.getTitle()) || "latlong".equals(marker.getTitle())) {
                // false leaves the map's default response in place, which shows the marker's info
                // window with its name.
                assertFalse(tap.onMarkerClick(marker));
                tapped++;
            }
        }
        // Exactly two markers, the friend and the linked place, must have been tapped.
        assertEquals(2, tapped);
    }

    /** Shows the found player Ann on the outdoor map, with posts as the entity list, and returns the map's info-window tap. */
    private GoogleMap.OnInfoWindowClickListener findPlayer(String posts) throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        // Sets the fragment's entity list directly; Gson parses "null" to null, which stands for
        // no entity reply yet.
        ReflectionHelpers.setField(outdoor, "posts", new Gson().fromJson(posts, new TypeToken<List<PlayerFinderHolder>>() {
        }.getType()));
        Emkit_Map_Utility.playerFinderHolder = new Gson().fromJson("{\"entityTitle\":\"Ann\",\"entityLatitude\":\"42.8\",\"entityLongitude\":\"-78.8\"}", PlayerFinderHolder.class);
        // from must be "player" during onMapReady for the found player to be drawn. It is set back
        // to "filter" afterwards because the field is static and outlives the test.
        Emkit_Map_Utility.from = "player";
        GoogleMap mMap = ReflectionHelpers.getField(outdoor, "mMap");
        outdoor.onMapReady(mMap);
        Emkit_Map_Utility.from = "filter";
        return ReflectionHelpers.getField(mMap, "onInfoWindowClickListener");
    }

    @Test
    public void foundPlayersInfoWindowBeforeAnyEntityReplyOpensNothing() throws Exception {
        // The click passes no marker; before any entity reply, nothing may be opened.
        findPlayer("null").onInfoWindowClick(null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void foundPlayersInfoWindowWithALinkNoAppOpensStaysOnTheMap() throws Exception {
        // Makes Robolectric refuse activity starts that no installed activity can handle, as with
        // the tickets link below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        findPlayer("[{\"deeplinkActionType\":\"deeplink\",\"deeplinkUrl\":\"tickets://event/1\"}]").onInfoWindowClick(null);
        // The map must stay put and start nothing when no app can open the link.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myLocationLayerStaysOffWithoutALocationPermission() throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        ReflectionHelpers.setField(outdoor, "fbFriends", new Gson().fromJson("{\"data\":[{\"id\":\"f1\",\"name\":\"Ann\","
                + "\"picture\":{\"data\":{\"url\":\"http://127.0.0.1:8765/plaza.png\"}}}]}", EmkitFindFBFriends.class));
        outdoor.onEmkitMapFindFriendSuccess("[{\"facebookUserID\":\"f1\",\"friendLat\":\"42.8\",\"friendLan\":\"-78.8\"}]");
        // Robolectric grants no location permission here, so drawing a friend must not turn on the
        // my-location layer.
        assertFalse((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(outdoor, "mMap"), "myLocationEnabled"));
    }

    @Test
    public void holesInfoWindowWithAnIconAndNoDetailImageShowsTheHole() throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        // One hole in the Golf Course Holes category, with an icon URL and no detail image, set as
        // the activity's static list before the holes are drawn.
        EmkitMapActivity.outdoorMapList = new Gson().fromJson("[{\"poi_title\":\"Hole 1\",\"poi_category_name\":\"Golf Course Holes\",\"poi_icon_url\":\"http://127.0.0.1:8765/plaza.png\","
                + "\"custom_metadata_1\":\"H1-Tee\",\"latitude\":\"42.8\",\"longitude\":\"-78.8\"}]", new TypeToken<List<Map_POI>>() {
        }.getType());
        outdoor.showHoleinMap();
        Map<Marker, Map_POI> pois = ReflectionHelpers.getField(outdoor, "markersMap");
        Marker hole = null;
        // Polls the marker-to-POI map until the marker for Hole 1 appears.
        for (int i = 0; i < 200 && hole == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map.Entry<Marker, Map_POI> poi : pois.entrySet()) {
                if ("Hole 1".equals(poi.getValue().getPoi_title())) {
                    hole = poi.getKey();
                }
            }
        }
        GoogleMap.InfoWindowAdapter window = ReflectionHelpers.getField(ReflectionHelpers.getField(outdoor, "mMap"), "infoWindowAdapter");
        // Asks the map's info-window adapter for the window it would show for that marker.
        View contents = window.getInfoContents(hole);
        assertEquals("Hole 1", ((TextView) contents.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void uncheckingTheGroupLayerAfterRefocusingTwiceDropsTheGroups() throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        View refocus = outdoor.getView().findViewById(R.id.emkit_btn_outdoor_refocus);
        // Refocusing twice must not block the group layer checkbox from working below.
        refocus.performClick();
        refocus.performClick();
        outdoor.layersDialog();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.groupcheckbox)).setChecked(false);
        assertFalse(ReflectionHelpers.<List<String>>getField(outdoor, "layersList").contains("PlayerGroups"));
    }

    @Test
    public void uncheckingTheGroupLayerAfterTheCourseSwitchTurnedItOnDropsTheGroups() throws Exception {
        EmkitMapOutdoorFragment outdoor = (EmkitMapOutdoorFragment) openMap().getSupportFragmentManager().findFragmentByTag(app.getString(R.string.outdoormap));
        outdoor.layersDialog();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.groupcheckbox)).setChecked(false);
        // Closes the first dialog so the next layersDialog call builds a fresh one.
        ShadowDialog.getLatestDialog().dismiss();
        outdoor.layersDialog();
        Dialog layers = ShadowDialog.getLatestDialog();
        // Clicks the main course switch, which per this test's name turns the group layer back on.
        layers.findViewById(R.id.main_course_checkbox).performClick();
        ((CheckBox) layers.findViewById(R.id.groupcheckbox)).setChecked(false);
        // Unchecking the group box afterwards must still drop PlayerGroups from the layers.
        assertFalse(ReflectionHelpers.<List<String>>getField(outdoor, "layersList").contains("PlayerGroups"));
    }
}
