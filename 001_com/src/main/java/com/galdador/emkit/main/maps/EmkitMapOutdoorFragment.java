/*
 * Shows an outdoor satellite map for one location, with hole markers joined by yellow lines,
 * optional amenity markers chosen by category, group markers from a server entity list, and
 * Facebook friends' positions. onCreateView wires the buttons and popup menu, starts server
 * requests whose replies arrive through the notifier callbacks, and asks for the map; onMapReady
 * then draws according to the static mode Emkit_Map_Utility.from. filterProcess sets that mode to
 * "filter", clears the map and asks for it again, so every layer change redraws from the static
 * lists in EmkitMapActivity and EmkitInstance and from the saved preferences. Markers are tracked
 * in maps keyed by Marker, which the click and info window listeners read.
 */
package com.galdador.emkit.main.maps;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.CircularImageView;
import com.galdador.emkit.main.EmkitGPSTracker;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.categories.Categories;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.categories.CategoriesListNotifier;
import com.galdador.emkit.main.maps.cluster.Clusterer;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmkitMapOutdoorFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, MapPlayerListNotifier,
        CategoriesListNotifier, EmkitMapsStatsListNotifier, EmkitInitiateFriendsNotifier, MapFindFriendNotifier {
    /**
     * Static, so the parsed friend locations are shared by every instance of this fragment and
     * outlive it; it is replaced whenever a find-friend reply parses.
     */
    public static EmkitMapsFriendList mapsList = new EmkitMapsFriendList();
    /**
     * Last parsed group stats reply, static like mapsList; the stats dialog reads its round,
     * sections and key values while it is built.
     */
    public static EmkitMapsStats teamStatsInfo;
    final Handler ha = new Handler();
    Button emkit_btn_outdoor_refocus, emkit_btn_outdoor_menu;
    /**
     * Names of the layers that are switched on: "PlayerGroups" for group markers and "Golf Course
     * Holes" for hole markers matched by category name. The filter mode of onMapReady and the
     * player list callback read it; the layers dialog, the refocus button and onCreateView change
     * it.
     */
    ArrayList<String> layersList = new ArrayList<String>();
    /**
     * Root view of this fragment, kept so that initFbItems can find the login button and the
     * Facebook button inside it later.
     */
    View v;
    EmVendorUtility utility;
    PopupMenu popup;
    MenuPopupHelper menuHelper;
    TextView level_textview;
    private String TAG = EmkitMapOutdoorFragment.class.getSimpleName();
    /**
     * Set only in onMapReady, so it stays null until the first ready callback; code that may run
     * before that checks for null.
     */
    private GoogleMap mMap;
    private EmkitInitialization eMkit;
    double currentlat, currentlng;
    /**
     * Created by callingFindmyFriend and handed to the login button; onActivityResult forwards
     * login results to it.
     */
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private int[] text = {R.string.emkit_map_popup_layers, R.string.emkit_map_popup_findaplayer,
            R.string.emkit_map_popup_gotohole, R.string.emkit_map_popup_groupdata, R.string.emkit_map_popup_abouthelp};
    private int[] images = {R.drawable.emkit_map_layers, R.drawable.emkit_map_findplayer, R.drawable.emkit_map_gotohole,
            R.drawable.emkit_map_groupdata, R.drawable.emkit_map_about};
    ImageView search_image, into_imageView;
    GridView gridView;
    CustomGridViewAdapter customGridAdapter;
    /**
     * Replaced each time onMapReady or showHoleinMap builds a new one; each new manager registers
     * itself as the map's camera idle and marker click listener.
     */
    ClusterManager<MyItem> clusterManager;
    /**
     * Players from the "Players" entity reply; a tap on a group marker looks up the group's
     * members here by external entity id.
     */
    List<PlayerFinderHolder> Playerposts;
    /**
     * Hole and amenity markers mapped to the POI they were built from, so the info window builders
     * and the info window click handlers can show the POI's own title, text and icon rather than
     * only the marker's.
     */
    private Map<Marker, Map_POI> markersMap = new HashMap<Marker, Map_POI>();
    /**
     * Group markers mapped to a Map_POI that holds the group's deep link and, when built by
     * showGroupData, its title; group taps read it.
     */
    private Map<Marker, Map_POI> markerMap_poiHashMap = new HashMap<Marker, Map_POI>();
    /**
     * Kind of every marker this fragment adds: "poi" for markers whose tap shows the info window
     * and "group" for markers whose tap runs the group handling. The marker click listeners look
     * up each tapped marker here.
     */
    private Map<Marker, String> markerspoiMap = new HashMap<Marker, String>();
    /**
     * Group markers mapped to the comma separated member id list taken from getEntityMeta3 of the
     * group entry.
     */
    private Map<Marker, String> grouppoiMap = new HashMap<Marker, String>();
    /**
     * Last categories reply; the layers dialog uses it to build the amenity grid, to map a grid
     * position to a category id and to count the categories.
     */
    CategoriesList categories;
    /**
     * Set in onCreateView; every preference read and write in this class goes through it, and all
     * values are stored as strings such as "true" and "false".
     */
    CustomSharedPreference customSharedPreference;
    LatLng poiPoint;
    /**
     * Entries from the latest "PlayerGroups" reply; the group markers and the info window click
     * handlers index into it.
     */
    List<PlayerFinderHolder> posts;
    String holescheckboxText;
    String toastMsg;
    private EmkitGPSTracker mapGpsTracker = null;
    ImageView locationButton;
    private Clusterer<PointOfInterest> clusterer;
    /**
     * Friend list from the Graph friends request; onEmkitMapFindFriendSuccess matches its ids
     * against the server's friend locations.
     */
    private EmkitFindFBFriends fbFriends;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, restores the saved layer choices, starts the "Players" request, restyles
     * the my-location button and asks for the map. It sets v, customSharedPreference, utility, the
     * buttons and the popup that the rest of the class uses, so it has to run before any of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.emkit_map_outdoor_fragment, container, false);
        Logger.i(TAG, "onCreateView in Fragment");

        // The fragment object can outlive its view, so the layer list is emptied here before the
        // saved group setting further down adds to it again.
        if (layersList != null) {
            layersList.clear();
        }
        // A null read from these preferences means the key was never saved; the checks below treat
        // null as a first run.
        customSharedPreference = CustomSharedPreference.getInstance(getActivity());
        String holesCheckSaved = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
        String groupCheckSaved = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");
        String amenities_total_checkbox = customSharedPreference.getSharedData(getActivity(), "amenities_total_checkbox");
        // Defaults the select-all amenities state to off on a first run, so the layers dialog's
        // select-all toggle always reads a non-null value.
        if (amenities_total_checkbox == null) {
            customSharedPreference.savePreference("amenities_total_checkbox", "false");
        }
        search_image = (ImageView) v.findViewById(R.id.search_image);
        into_imageView = (ImageView) v.findViewById(R.id.into_imageView);
        // Opens the friends tab screen with "from" set to "findmyFriend", so that screen knows it
        // was opened from the friend search icon.
        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), EmkitMapFriendsTabActivity.class);
                i.putExtra("from", "findmyFriend");
                startActivity(i);
            }
        });

        // Leaves friend mode: brings back the menu button, hides both friend icons and redraws
        // through filterProcess, which clears every marker, friend markers included.
        into_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emkit_btn_outdoor_menu.setVisibility(View.VISIBLE);
                search_image.setVisibility(View.GONE);
                into_imageView.setVisibility(View.GONE);
                filterProcess();
            }
        });
        // Restores the saved amenity selection into the shared list only when it has entries, so
        // an empty saved list leaves the current shared selection as it is.
        List<String> ammenitieslist = customSharedPreference.getArray(getActivity(), "amenitiesarray");
        if (ammenitieslist != null) {
            if (ammenitieslist.size() > 0) {
                EmkitInstance.amenities_list = ammenitieslist;
            }
        }
        // Sets the mode to "filter" before the map is requested below, so the first onMapReady
        // draws in filter mode.
        filterProcess();
        if (groupCheckSaved == null) {
            customSharedPreference.savePreference("holescheckboxCheck", "true");
        }
        if (holesCheckSaved == null) {
            customSharedPreference.savePreference("groupcheckboxCheck", "true");
        }
        RelativeLayout header_layout = (RelativeLayout) v.findViewById(R.id.header_layout);
        // The tint is stored without a leading "#", which is added before parsing; for example
        // "1A2B3C" becomes the color #1A2B3C. An empty value keeps the layout's own background.
        ScavengerHuntConfig scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getActivity());
        Logger.i(TAG, "the color code is ::" + scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR());
        if (!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            header_layout.setBackgroundColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
        }
        EmkitMapActivity.topview.setVisibility(View.GONE);

        utility = new EmVendorUtility();

        level_textview = (TextView) v.findViewById(R.id.level_textview);
        // Uses the shared typeface kept in EmVendorUtility, so the level name matches the rest of
        // the map screens.
        level_textview.setTypeface(EmVendorUtility.htfbookcondenced);

        // Asks for the "Players" entity list of the current location; the reply lands in
        // onEmkitPlayerListSuccess, which keeps it in Playerposts for group member lookups.
        getEmkit(getActivity()).getMapEntityListDetails(getActivity(), this, "Players", EmkitMapActivity.locationid);

        //Getting Levels Name From Utility.
        level_textview.setText(Emkit_Map_Utility.levelname);
        // getHoleList adds entries as hole icons finish loading, so the shared list keeps filling
        // after this call returns; the go to hole dialog shows what has arrived by the time it
        // opens.
        Emkit_Map_Utility.holePojoList = getHoleList();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:

                toastMsg = "Small screen";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                toastMsg = "Normal screen";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                toastMsg = "Large screen";
                break;
        }
        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager rather than the activity's.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        // The map fragment's view is used only to reach the built-in my-location button by its tag
        // and restyle it; when the tag is not found the default button is left alone.
        final View mapView = mapFragment.getView();
        EmkitMapActivity.search_image.setVisibility(View.GONE);
        if (mapView != null && mapView.findViewWithTag("GoogleMapMyLocationButton") != null) {
            locationButton = (ImageView) mapView.findViewWithTag("GoogleMapMyLocationButton");

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            // Width and height come from string resources holding dp values and are converted to
            // pixels; for example "40" on a screen with density 3 gives 120 px.
            int known_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getResources().getString(R.string.locationiconheight)), getResources().getDisplayMetrics());
            int known_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getResources().getString(R.string.locationiconwidth)), getResources().getDisplayMetrics());
            layoutParams.width = known_width;
            layoutParams.height = known_height;
            // Passing 0 as the anchor removes the top alignment rule, so the bottom rule that
            // follows decides where the button sits.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            int known_mar_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat("10"), getResources().getDisplayMetrics());
            int known_mar_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat("120"), getResources().getDisplayMetrics());

            layoutParams.setMargins(0, 0, known_mar_top, known_mar_left);

            // Replaces the button's own action with an animated zoom to level 21 on currentlat and
            // currentlng.
            locationButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(
                                            currentlat, currentlng),
                                    21));

                }
            });

        }

        // onMapReady runs later, once the map is ready, and draws according to
        // Emkit_Map_Utility.from.
        mapFragment.getMapAsync(this);

        // Clears drawings left from an earlier map; before the first ready callback mMap is null
        // and this is skipped.
        if (mMap != null) {
            mMap.clear();
        }

        emkit_btn_outdoor_menu = (Button) v.findViewById(R.id.emkit_btn_outdoor_menu);
        emkit_btn_outdoor_menu.setOnClickListener(this);
        // The PopupMenu holds the inflated items; the MenuPopupHelper shows that same menu
        // anchored to the button with its item icons forced visible.
        popup = new PopupMenu(getActivity(), emkit_btn_outdoor_menu);
        MenuInflater inflater2 = popup.getMenuInflater();
        inflater2.inflate(R.menu.popup_menu, popup.getMenu());
        menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), emkit_btn_outdoor_menu);
        menuHelper.setForceShowIcon(true);
        // When the groups layer was saved as on, "PlayerGroups" goes into layersList and the
        // groups are requested, so their markers appear without opening the layers dialog.
        String groupcheckboxCheck = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");
        if (groupcheckboxCheck != null) {
            if (groupcheckboxCheck.equals("true")) {
                layersList.add("PlayerGroups");
                filterProcess();
                getEmkit(getActivity()).getMapEntityListDetails(getActivity(), this, "PlayerGroups", EmkitMapActivity.locationid);
            }
        }
        // Each entry logs a button event under the outdoor map category, then opens its screen or
        // dialog. Returning false leaves the click unconsumed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                // Keeps the soft keyboard hidden while the chosen screen or dialog opens.
                hideKeyboard();
                if (i == R.id.emkit_map_popup_findaplayer) {
                    utility.callButtonLogevent(getActivity(), getResources()
                            .getString(R.string.emkit_log_cat_outdoormap), getResources()
                            .getString(R.string.emkit_map_popup_findaplayer));
                    Intent intent = new Intent(getActivity(), FindPlayerActivity.class);
                    startActivity(intent);

                }

                if (i == R.id.emkit_map_popup_groupdata) {
                    utility.callButtonLogevent(getActivity(), getResources()
                            .getString(R.string.emkit_log_cat_outdoormap), getResources()
                            .getString(R.string.emkit_map_popup_groupdata));
                    // The reply arrives in onEmkitMapsStatsListSuccess, which builds and shows the
                    // group stats dialog.
                    getEmkit(getActivity()).getTeamStats(getActivity(), EmkitMapOutdoorFragment.this);
                }

                if (i == R.id.emkit_map_popup_layers) {
                    utility.callButtonLogevent(getActivity(), getResources()
                            .getString(R.string.emkit_log_cat_outdoormap), getResources()
                            .getString(R.string.emkit_map_popup_layers));
                    layersDialog();
                }

                if (i == R.id.emkit_map_popup_findmyfriend) {
                    utility.callButtonLogevent(getActivity(), getResources()
                            .getString(R.string.emkit_log_cat_outdoormap), getResources()
                            .getString(R.string.emkit_map_popup_findafriend));
                    // Starts the Facebook friend flow, which may ask the user to log in first.
                    callingFindmyFriend();
                }
                if (i == R.id.emkit_map_popup_gotohole) {
                    utility.callButtonLogevent(getActivity(), getResources()
                            .getString(R.string.emkit_log_cat_outdoormap), getResources()
                            .getString(R.string.emkit_map_popup_gotohole));
                    gotoHoleDialog();
                }
                return false;
            }
        });


        // Both on-screen buttons share this fragment's onClick, which tells them apart by view id.
        emkit_btn_outdoor_refocus = (Button) v.findViewById(R.id.emkit_btn_outdoor_refocus);
        emkit_btn_outdoor_refocus.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Lists the holes from Emkit_Map_Utility.holePojoList in a near full screen dialog; picking
     * one closes the dialog and zooms to that hole at level 21.
     */
    private void gotoHoleDialog() {

        // The comparator orders by descending number and the reverse turns that into ascending;
        // for numbers 3, 1, 2 the sort gives 3, 2, 1 and the reverse 1, 2, 3. Sorting happens in
        // place on the shared static list.
        Collections.sort(Emkit_Map_Utility.holePojoList, new CustomComparator());
        Collections.reverse(Emkit_Map_Utility.holePojoList);

        final Dialog holesDialog = new Dialog(getActivity());
        // A transparent window background lets the dialog layout's own shape and corners show
        // instead of the default dialog frame.
        holesDialog.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        holesDialog.setContentView(R.layout.gotoholes_dialog);


        RelativeLayout layout1 = (RelativeLayout) holesDialog.
                findViewById(R.id.layer_layout);
        ImageView cross = (ImageView) holesDialog.findViewById(R.id.cross);
        TextView layers_textgroup = (TextView) holesDialog.
                findViewById(R.id.layers_textgroup);

        layers_textgroup.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                holesDialog.dismiss();
                // Closing the dialog recenters the map on the activity's position at zoom 15.
                moveMap();
            }
        });


        ListView listView = (ListView) holesDialog.findViewById(R.id.litpoi);
        // The adapter gets the sorted list itself, so row positions match indexes in
        // Emkit_Map_Utility.holePojoList.
        PoiListAdapter poiListAdapter = new PoiListAdapter(getActivity(), Emkit_Map_Utility.holePojoList);
        listView.setAdapter(poiListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                holesDialog.dismiss();
                // Coordinates are kept as strings in each hole entry and parsed here; the position
                // indexes the same sorted list the adapter shows.
                double latitude = Double.parseDouble(Emkit_Map_Utility.holePojoList.get(position).getLat());
                double longitude = Double.parseDouble(Emkit_Map_Utility.holePojoList.get(position).getLn());
                LatLng mDummyLatLng = new LatLng(
                        latitude, longitude);
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(mDummyLatLng, 21));

            }
        });
        // 95% of the screen in each direction; on a 1080 by 1920 px screen that is 1026 by 1824
        // px.
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        final int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);

        // With no holes loaded the dialog is built but never shown.
        if (Emkit_Map_Utility.holePojoList != null && Emkit_Map_Utility.holePojoList.size() > 0) {
            holesDialog.getWindow().setLayout(width, height);

            holesDialog.show();
        }

    }

    /**
     * Replaces each of ; / : * ? " < > | & and ' with "-"; for example "a/b:c" becomes "a-b-c".
     */
    String replaceString(String string) {
        return string.replaceAll("[;\\/:*?\"<>|&']", "-");
    }

    /**
     * Starts the friend finder. The SDK and a fresh CallbackManager are set up and the login
     * button wired first, so a later login can report back. With a known Facebook user id the
     * server is told to start friend finding with the current access token, and the reply arrives
     * in onEmkitInitiateFriendsSuccess; without one, a dialog offers to log in.
     */
    private void callingFindmyFriend() {
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        initFbItems();
        String facebookId = EmkitInstance.currentFacebookUserId();
        if (facebookId != null) {
            getEmkit(getActivity()).getInitiateFindMyFriends(getActivity(), EmkitMapOutdoorFragment.this,
                    EmkitInstance.currentFacebookUserId(),
                    AccessToken.getCurrentAccessToken().getToken());

        } else {
            facebookAlertDialog();

        }
    }

    /**
     * Login results reach the login button's callback only through this forward. callbackManager
     * is created in callingFindmyFriend, so that method has to have run before a login result
     * comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "login onActivityResult");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Points the login button in v at this fragment and, when no token exists or it has expired,
     * registers a login callback asking for public_profile, email and user_friends. On success a
     * Graph "me" request runs, and its completion starts friend finding the same way
     * callingFindmyFriend does. Any exception while wiring is printed and otherwise dropped.
     */
    public void initFbItems() {
        try {
            loginButton = (LoginButton) v.findViewById(R.id.emkit_fmf_login_button);
            loginButton.setFragment(this);
            RelativeLayout facebook_button = (RelativeLayout) v.findViewById(R.id.emkit_fmf_facebook_button);
            facebook_button.setOnClickListener(this);

            if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
                // Read permissions have to be set before login starts; user_friends is the one the
                // later friends request depends on.
                loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
                loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String userToken = loginResult.getAccessToken().getToken();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                getEmkit(getActivity())
                                        .getInitiateFindMyFriends(getActivity(), EmkitMapOutdoorFragment.this,
                                                EmkitInstance.currentFacebookUserId(), AccessToken.getCurrentAccessToken().getToken());

                            }
                        });
                        Bundle parameters = new Bundle();
                        // Limits the "me" request to these profile fields; the completion callback
                        // starts friend finding and does not read the returned object.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                        request.setParameters(parameters);
                        // Runs off the main thread; onCompleted is called when the Graph reply
                        // arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only print to standard output, so the user stays on the
                        // map with no friend markers.
                        System.out.println("login cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        System.out.println("login error");
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to connect Facebook. Connecting clicks the login button programmatically,
     * which starts the SDK login; its result comes back through onActivityResult to the callback
     * registered in initFbItems.
     */
    private void facebookAlertDialog() {
        // The theme wrapper applies the AboutDialog style to this alert only.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.map_facebook));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.map_facebook_alert_msg));

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Setting Positive Button
        alertDialog.setPositiveButton(getResources().getString(R.string.emkit_connect_facebook), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                loginButton.performClick();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows or hides the my-location, menu and refocus buttons together; locationButton is set
     * only when onCreateView found the built-in my-location button.
     */
    public void toggleOnScreenButtonDisplay(boolean on) {
        if (on) {
            locationButton.setVisibility(View.VISIBLE);
            emkit_btn_outdoor_menu.setVisibility(View.VISIBLE);
            emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);
        } else {
            locationButton.setVisibility(View.GONE);
            emkit_btn_outdoor_menu.setVisibility(View.GONE);
            emkit_btn_outdoor_refocus.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on deep link values kept in EmkitMapDeepLinkActivity.outdoorvalues. "poi_id" and
     * "poi_title" zoom to each outdoor POI whose id or title matches, and "latlongs" adds a marker
     * at the given point and zooms there. Each zoom runs one second later at level 18, and an
     * exception during it is printed and dropped.
     */
    public void showingOutdoor() {
        Logger.i(TAG, "coming to outdoor:::");
        if (EmkitMapDeepLinkActivity.outdoorvalues != null && EmkitMapDeepLinkActivity.outdoorvalues.size() > 0) {
            Logger.i(TAG, "coming to outdoor1:::");
            for (Map.Entry<String, String> entry : EmkitMapDeepLinkActivity.outdoorvalues.entrySet()) {
                if (entry.getKey().equals("poi_id")) {
                    Logger.i(TAG, "coming to outdoor2::::" + entry.getValue());
                    for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                        // Every matching POI schedules its own zoom, so with several matches the
                        // one that runs last decides where the camera ends.
                        if (EmkitMapActivity.outdoorMapList.get(i).getPoi_id().equals(entry.getValue())) {
                            Logger.i(TAG, "coming to outdoor3::::" + EmkitMapActivity.outdoorMapList.get(i).getLatitude() + "," + EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                            final LatLng DummyLatLng = new LatLng(
                                    Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude()), Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude()));
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mMap.animateCamera(CameraUpdateFactory
                                                .newLatLngZoom(DummyLatLng, 18));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }
                } else if (entry.getKey().equals("poi_title")) {
                    Logger.i(TAG, "coming to outdoor4::::" + entry.getValue());
                    for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                        if (EmkitMapActivity.outdoorMapList.get(i).getPoi_title().equals(entry.getValue())) {
                            Logger.i(TAG, "coming to outdoor5::::");
                            final LatLng DummyLatLng = new LatLng(
                                    Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude()), Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude()));
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mMap.animateCamera(CameraUpdateFactory
                                                .newLatLngZoom(DummyLatLng, 18));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }

                } else if (entry.getKey().equals("latlongs")) {
                    Logger.i(TAG, "coming to outdoor6::::" + entry.getValue());
                    // The value holds latitude and longitude separated by ";"; for "12.5;-3.25"
                    // the marker goes to latitude 12.5, longitude -3.25. Parts after the second
                    // are ignored.
                    String[] latlongs = entry.getValue().split(";");
                    final LatLng DummyLatLng = new LatLng(
                            Double.parseDouble(latlongs[0]), Double.parseDouble(latlongs[1]));
                    Marker m = mMap.addMarker(new MarkerOptions().position(DummyLatLng).title("latlong"));
                    // Tagged "poi" so the marker click listeners show its info window instead of
                    // running the group handling.
                    markerspoiMap.put(m, "poi");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(DummyLatLng, 18));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Runs after every getMapAsync and draws by mode. "normal" draws holes and their lines when
     * the holes preference is "true". "filter" draws amenity markers for the selected category ids
     * and, when layersList holds "Golf Course Holes", hole markers by category name. Any other
     * mode centers on the player held in Emkit_Map_Utility.playerFinderHolder and draws every
     * outdoor POI. Each mode stores the map in mMap; a "deeplink" value of "outdoor" then runs
     * showingOutdoor.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Returning true consumes the click and skips the map's own camera move; returning false,
        // when no location fix exists yet, leaves the default behaviour in place.
        googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // Get LatLng and move the camera
                boolean flag = false;
                Location location = googleMap.getMyLocation();
                if (location != null) {
                    LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 20));
                    flag = true;
                }
                return flag;
            }
        });
        // Normal mode: a cluster manager is set up first, then the hole layer is drawn only when
        // the holes preference is "true".
        if (Emkit_Map_Utility.from.equals("normal")) {
            mMap = googleMap;
            // The cluster manager becomes the camera idle and marker click listener; later in this
            // branch another marker click listener replaces it when holes are drawn.
            clusterManager = new ClusterManager<MyItem>(getActivity(), mMap);
            clusterManager.setRenderer(new MyClusterRenderer(getActivity(), mMap, clusterManager));
            mMap.setOnCameraIdleListener(clusterManager);
            mMap.setOnMarkerClickListener(clusterManager);
            String holesCheckSaved = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
            // Only "true" draws holes and lines; any other value gets just the satellite map, the
            // location layer and the camera move.
            if (holesCheckSaved.equals("true")) {
                showPolyLine();
                // Only POIs whose category name is "Golf Course Holes" get a marker, but every POI
                // re-sets the location button, info window adapter and info window click handlers
                // below, so the ones set on the last pass are what stays.
                for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                    double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                    double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                    final LatLng mDummyLatLng = new LatLng(
                            latitude, longitude);
                    String title = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();

                    Logger.d("DEEP LINK", "it is going to the SerchVisible1" + EmkitMapActivity.outdoorMapList.get(i).getDeeplink());

                    String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url();
                    String maindescription = EmkitMapActivity.outdoorMapList.get(i).getPoi_description();
                    Logger.d("description",
                            description);
                    String category_id = EmkitMapActivity.outdoorMapList.get(i).getPoi_category_name();
                    Logger.d("category_id",
                            category_id);
                    if (category_id.equals("Golf Course Holes")) {
                        final String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                        final int finalI = i;
                        final String snip = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();
                        // Glide loads the icon in the background and calls back on the main thread
                        // later, so markers appear in load order, not list order. Icons whose
                        // custom metadata contains "Green" are scaled to 150 px square, others to
                        // 30 px.
                        Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().into(new SimpleTarget<Bitmap>(){

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap bitmapw = resource;
                                int screenSize = getResources().getConfiguration().screenLayout
                                        &
                                        Configuration.SCREENLAYOUT_SIZE_MASK;
                                switch (screenSize) {
                                    default:
                                        if (customdata.contains("Green")) {
                                            bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                            // The anchor (0.2, 0.9) places the map point at 20% of
                                            // the icon's width and 90% of its height, near its
                                            // lower left corner.
                                            Marker markr = googleMap.addMarker(new MarkerOptions()
                                                    .position(mDummyLatLng)
                                                    .title(description).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                            // Recorded in markersMap so the info window shows this
                                            // POI's own title and description, and in
                                            // markerspoiMap so a tap shows the info window.
                                            markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                    .get(finalI));
                                            markerspoiMap.put(markr, "poi");
                                        } else {
                                            bitmapw = Bitmap.createScaledBitmap(resource, 30, 30, false);
                                            Marker markr = googleMap.addMarker(new MarkerOptions()
                                                    .position(mDummyLatLng).snippet(snip)
                                                    .title(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                            markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                    .get(finalI));
                                            markerspoiMap.put(markr, "poi");
                                        }
                                        break;
                                }

                            }

                        });

                    }

                    // Replaces the listener set at the start of this method, so in this mode the
                    // location button zooms to level 21 rather than 20.
                    googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {
                            // Get LatLng and move the camera
                            boolean flag = false;
                            Location location = googleMap.getMyLocation();
                            if (location != null) {
                                LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 21));
                                flag = true;
                            }
                            return flag;
                        }
                    });
                    // getInfoWindow returns null, so the map wraps the view from getInfoContents
                    // in its default frame. Markers found in markersMap show their POI's title and
                    // description; any other marker gets a new Map_POI built from its title and
                    // snippet, with the snippet also used as the icon URL.
                    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker arg0) {
                            return null;
                        }

                        @Override
                        public View getInfoContents(final Marker marker) {
                            View v = null;
                            v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
                            LatLng latLng = marker.getPosition();
                            Map_POI map_poi = markersMap.get(marker);
                            if (map_poi != null) {
                                System.out.println("Jordan clicking poi " + map_poi.getId());
                            }
                            TextView tile = (TextView) v.findViewById(R.id.title);
                            ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                            if (map_poi != null) {
                                if (map_poi.getPoi_icon_url() != null && !map_poi.getPoi_icon_url().equals("")) {
                                    // MarkerCallback redraws the open info window once the icon
                                    // has loaded, because the window shows a snapshot taken when
                                    // it opened.
                                    Picasso.with(getActivity()).load(map_poi.getPoi_icon_url()).into(popupimg, new MarkerCallback(marker));
                                }

                                TextView snippet = (TextView) v.findViewById(R.id.snippet);
                                TextView view = (TextView) v.findViewById(R.id.snippet2);
                                tile.setText(map_poi.getPoi_title());
                                snippet.setText(map_poi.getPoi_description());
                            } else {
                                map_poi = new Map_POI();
                                map_poi.setPoi_title(marker.getTitle());
                                map_poi.setPoi_description(marker.getSnippet());
                                map_poi.setPoi_icon_url(marker.getSnippet());
                                if (map_poi.getPoi_icon_url() != null && !map_poi.getPoi_icon_url().equals("")) {
                                    Picasso.with(getActivity()).load(map_poi.getPoi_icon_url()).into(popupimg, new MarkerCallback(marker));
                                }
                                TextView snippet = (TextView) v.findViewById(R.id.snippet);
                                TextView view = (TextView) v.findViewById(R.id.snippet2);
                                tile.setText(map_poi.getPoi_title());
                                snippet.setText(map_poi.getPoi_description());

                            }


                            return v;
                        }
                    });
                    final int finalI2 = i;
                    // Looks up the tapped entry in posts by this pass's index; "OPEN_POI" opens
                    // the matching POI's details, "deeplink" opens the stored URL, and the other
                    // action types do nothing.
                    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            if (posts != null) {
                                if (posts.get(finalI2).getDeeplinkActionType().equals("OPEN_POI")) {

                                    Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                                    for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
                                        for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
                                            if (mapData.getPoi_id().equals(posts.get(finalI2).getExternalEntityId())) {
                                                Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());
                                                intent.putExtra("data", mapData);
                                                break;
                                            }
                                        }
                                    }
                                    intent.putExtra("id", posts.get(finalI2).getExternalEntityId());
                                    startActivity(intent);

                                } else if (posts.get(finalI2).getDeeplinkActionType().equals("OPEN_LEVEL")) {
                                } else if (posts.get(finalI2).getDeeplinkActionType().equals("NO_ACTION")) {
                                } else if (posts.get(finalI2).getDeeplinkActionType().equals("deeplink")) {
                                    try {
                                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                                        deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        deeplinkIntent.setData(Uri.parse(posts.get(finalI2).getDeeplinkUrl()));
                                        startActivity(deeplinkIntent);
                                    } catch (ActivityNotFoundException e) {

                                    }
                                }
                            }
                        }
                    });
                }

                // Set after the loop, this replaces every info window click handler the loop set.
                // A tracked POI opens ToolTipDetailActivity only when its description is
                // non-empty; an untracked marker always opens it with its title and snippet.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        Map_POI map_poi = markersMap.get(marker);

                        if (map_poi != null) {

                            if (map_poi.getPoi_description().equals("")) {
                            } else {
                                Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                                intent.putExtra("data", map_poi);
                                startActivity(intent);

                            }
                        } else {
                            map_poi = new Map_POI();
                            map_poi.setPoi_title(marker.getTitle());
                            map_poi.setPoi_description(marker.getSnippet());

                            Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                            intent.putExtra("data", map_poi);
                            startActivity(intent);
                        }
                    }
                });
                // The location layer is turned on only when the tracker reports that location
                // access is granted.
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mMap.setMyLocationEnabled(EmkitMapGpsTraker.getInstance(getActivity()).permitted());


                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 60000);
                Logger.d("LAT", EmkitMapActivity.lat);
                Logger.d("lng", EmkitMapActivity.lng);
                // The activity keeps its position as strings; they are parsed here for the camera
                // move at the end of this branch.
                double latitude = Double.parseDouble(EmkitMapActivity.lat);
                double longitude = Double.parseDouble(EmkitMapActivity.lng);
                final LatLng mDummyLatLng = new LatLng(
                        latitude, longitude);
                // Replaces the cluster manager as the marker click handler. "poi" markers show
                // their info window and return false, which keeps the map's default behaviour; any
                // other kind hides the window and consumes the tap.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (markerspoiMap.get(marker).equals("poi")) {
                            marker.showInfoWindow();

                            return false;
                        } else {
                            marker.hideInfoWindow();
                            return true;
                        }
                    }

                });
                // Zoom 15 shows the area around the activity's position after the markers are
                // queued.
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(mDummyLatLng, 15));
            } else {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mMap.setMyLocationEnabled(EmkitMapGpsTraker.getInstance(getActivity()).permitted());
                double latitude = Double.parseDouble(EmkitMapActivity.lat);
                double longitude = Double.parseDouble(EmkitMapActivity.lng);
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(latitude, longitude), 15));
            }

        } else if (Emkit_Map_Utility.from.equals("filter")) {
            // Filter mode, set by filterProcess. The holes preference picks the path: "true" draws
            // every hole through showHoleinMap first and then the amenity and layer markers,
            // "false" draws only the amenity and layer markers, and any other value draws only the
            // holes.
            mMap = googleMap;
            Logger.i(TAG, "onMapReady normal");
            String holescheckboxCheck = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
            if (holescheckboxCheck.equals("true")) {
                showHoleinMap();
                // For each outdoor POI, the amenity pass runs first and then the holes layer pass.
                if (EmkitMapActivity.outdoorMapList != null) {
                    for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                        // A marker is added once for each of the POI's categories whose id is in
                        // the shared selection, so a POI in two selected categories gets two
                        // markers on the same spot.
                        if (EmkitInstance.amenities_list != null && EmkitInstance.amenities_list.size() > 0) {
                            if (EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories() != null && EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size() > 0) {
                                for (int k = 0; k < EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size(); k++) {
                                    if (EmkitInstance.amenities_list.contains(EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_id())) {
                                        Logger.i(TAG, "the filter process" + EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name());
                                        double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                                        double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                                        final LatLng mDummyLatLng = new LatLng(
                                                latitude, longitude);
                                        String title = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();

                                        String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_description();
                                        final int finalI = i;
                                        String category_id = EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(0).category_id;
                                        final String customdata2 = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                                        final String snip = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();
                                        // fitCenter scales the loaded icon to fit inside the
                                        // target size while keeping its aspect ratio, before it is
                                        // scaled again to 150 px.
                                        Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                Bitmap bitmapw = resource;
                                                if (customdata2.contains("Green")) {
                                                    bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                                    Marker markr = googleMap.addMarker(
                                                            new MarkerOptions()
                                                                    .position(mDummyLatLng)
                                                                    .title(title)
                                                                    .snippet(snip)
                                                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                    // Every amenity marker is recorded as a "poi" so its
                                                    // info window opens on tap and shows the POI's own
                                                    // text.
                                                    markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                            .get(finalI));
                                                    markerspoiMap.put(markr, "poi");
                                                } else {
                                                    bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                                    Marker markr = googleMap.addMarker(
                                                            new MarkerOptions()
                                                                    .position(mDummyLatLng)
                                                                    .title(title)
                                                                    .snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                    markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                            .get(finalI));
                                                    markerspoiMap.put(markr, "poi");
                                                }


                                            }

                                        });

                                    }
                                }
                            }

                        }
                        // Holes layer pass: it runs only when "Golf Course Holes" is in
                        // layersList, and a POI then gets one marker for each of its category
                        // names that layersList holds. "Green" icons are scaled to 150 px, others
                        // to 30 px.
                        if (layersList != null && layersList.size() > 0 && layersList.contains("Golf Course Holes")) {
                            if (EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories() != null && EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size() > 0) {
                                for (int k = 0; k < EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size(); k++) {
                                    if (layersList.contains(EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name())) {
                                        Logger.i(TAG, "the filter process1:" + EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name());

                                        double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                                        double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                                        final LatLng mDummyLatLng = new LatLng(
                                                latitude, longitude);
                                        String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();
                                        final String snip = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();
                                        final String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                                        final int finalI2 = i;
                                        Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                Bitmap bitmapw = resource;
                                                if (customdata.contains("Green")) {
                                                    bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);

                                                    Marker markr = googleMap.addMarker(
                                                            new MarkerOptions()
                                                                    .position(mDummyLatLng)
                                                                    .title(description).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                    markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                            .get(finalI2));
                                                    markerspoiMap.put(markr, "poi");
                                                } else {
                                                    bitmapw = Bitmap.createScaledBitmap(resource, 30, 30, false);

                                                    Marker markr = googleMap.addMarker(
                                                            new MarkerOptions()
                                                                    .position(mDummyLatLng)
                                                                    .title(description).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                    markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                            .get(finalI2));
                                                    markerspoiMap.put(markr, "poi");
                                                }

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }

                // Satellite view, the permitted location layer, and finally a zoom 15 move to the
                // activity's position.
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mMap.setMyLocationEnabled(EmkitMapGpsTraker.getInstance(getActivity()).permitted());


                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 60000);
                Logger.d("LAT", EmkitMapActivity.lat);
                Logger.d("lng", EmkitMapActivity.lng);
                double latitude = Double.parseDouble(EmkitMapActivity.lat);
                double longitude = Double.parseDouble(EmkitMapActivity.lng);
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(latitude, longitude), 15));
            } else if (holescheckboxCheck.equals("false")) {
                // Holes off: the same amenity and layer passes as above run, but no hole set is
                // drawn through showHoleinMap, so no hole lines appear.
                for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                    if (EmkitInstance.amenities_list != null && EmkitInstance.amenities_list.size() > 0) {
                        if (EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories() != null && EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size() > 0) {
                            for (int k = 0; k < EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size(); k++) {
                                if (EmkitInstance.amenities_list.contains(EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_id())) {
                                    Logger.i(TAG, "the filter process" + EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name());
                                    double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                                    double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                                    final LatLng mDummyLatLng = new LatLng(
                                            latitude, longitude);
                                    String title = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();

                                    String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_description();
                                    final int finalI = i;
                                    String category_id = EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(0).category_id;
                                    final String customdata2 = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                                    final String snip = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();

                                    Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                            Bitmap bitmapw = resource;
                                            if (customdata2.contains("Green")) {

                                                bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                                Marker markr = googleMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(mDummyLatLng)
                                                                .title(title).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                        .get(finalI));
                                                markerspoiMap.put(markr, "poi");
                                            } else {
                                                bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                                // Without an anchor the icon's bottom centre sits on
                                                // the map point, unlike the other amenity markers.
                                                Marker markr = googleMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(mDummyLatLng)
                                                                .title(title).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                                                markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                        .get(finalI));
                                                markerspoiMap.put(markr, "poi");
                                            }

                                        }

                                    });

                                }
                            }
                        }

                    }
                    if (layersList != null && layersList.size() > 0 && layersList.contains("Golf Course Holes")) {
                        if (EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories() != null && EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size() > 0) {
                            for (int k = 0; k < EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().size(); k++) {
                                if (layersList.contains(EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name())) {
                                    Logger.i(TAG, "the filter process1:" + EmkitMapActivity.outdoorMapList.get(i).getPoi_multi_categories().get(k).getCategory_name());

                                    double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                                    double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                                    final LatLng mDummyLatLng = new LatLng(
                                            latitude, longitude);
                                    String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();
                                    final String snip = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();
                                    final String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                                    final int finalI2 = i;
                                    Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                            Bitmap bitmapw = resource;
                                            if (customdata.contains("Green")) {
                                                bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                                Marker markr = googleMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(mDummyLatLng)
                                                                .title(description).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                        .get(finalI2));
                                                markerspoiMap.put(markr, "poi");
                                            } else {
                                                bitmapw = Bitmap.createScaledBitmap(resource, 30, 30, false);
                                                Marker markr = googleMap.addMarker(
                                                        new MarkerOptions()
                                                                .position(mDummyLatLng)
                                                                .title(description).snippet(snip).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                                markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                        .get(finalI2));
                                                markerspoiMap.put(markr, "poi");
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                // The camera still moves to the activity's position at zoom 15 even when no
                // markers were added.
                double latitude = Double.parseDouble(EmkitMapActivity.lat);
                double longitude = Double.parseDouble(EmkitMapActivity.lng);
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(latitude, longitude), 15));

            } else {
                // For a value other than "true" or "false", showHoleinMap draws the holes, lines
                // and handlers on its own.
                showHoleinMap();
            }


            // A new cluster manager takes over camera idle and marker clicks, which replaces any
            // marker click handler set earlier in this branch, including the one showHoleinMap
            // sets.
            clusterManager = new ClusterManager<MyItem>(getActivity(), mMap);
            clusterManager.setRenderer(new MyClusterRenderer(getActivity(), mMap, clusterManager));
            mMap.setOnCameraIdleListener(clusterManager);
            mMap.setOnMarkerClickListener(clusterManager);

        } else {
            // Player focus mode: draws the hole lines, the chosen player's thumbnail and every
            // outdoor POI icon without scaling.
            mMap = googleMap;
            showPolyLine();
            double playerLatitude = Double.parseDouble(Emkit_Map_Utility.playerFinderHolder.getEntityLatitude());
            double playerLongitude = Double.parseDouble(Emkit_Map_Utility.playerFinderHolder.getEntityLongitude());
            final LatLng playerLatLng = new LatLng(
                    playerLatitude, playerLongitude);
            // With no thumbnail URL the player gets no marker, but the POIs and the camera move
            // still happen.
            if (Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl() != null && !Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl().equalsIgnoreCase("")) {

                String description = Emkit_Map_Utility.playerFinderHolder.getEntityTitle();
                Glide.with(getActivity()).load(Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // zIndex 3 keeps the player above the POI icons, which use zIndex 2.
                        Marker markr = googleMap.addMarker(new MarkerOptions()
                                .position(playerLatLng).title(description).icon(BitmapDescriptorFactory.fromBitmap(resource)).zIndex(3));
                        markerspoiMap.put(markr, "poi");
                    }
                });
            }


            for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                final LatLng mDummyLatLng = new LatLng(
                        latitude, longitude);
                String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();
                final int finalI = i;
                Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // POI icons here keep the size Glide delivers, with no extra scaling, and
                        // use the default anchor.
                        Marker markr = googleMap.addMarker(new MarkerOptions()
                                .position(mDummyLatLng).title(description).icon(BitmapDescriptorFactory.fromBitmap(resource)).zIndex(2));
                        markerspoiMap.put(markr, "poi");
                    }
                });


                // Each pass replaces the info window click handler, so the one from the last pass
                // handles every tap. It returns early when posts is missing or has no entry at its
                // index.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if (posts == null || finalI >= posts.size()) {
                            return;
                        }
                        // "OPEN_POI" searches every item group in Emkit_Map_Utility.map_items_list
                        // for the POI with this entry's external id and opens its details; the
                        // break leaves only the inner loop, so a match in a later group overwrites
                        // the "data" extra.
                        if (posts.get(finalI).getDeeplinkActionType().equals("OPEN_POI")) {

                            Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                            for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
                                for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
                                    if (mapData.getPoi_id().equals(posts.get(finalI).getExternalEntityId())) {
                                        Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());
                                        intent.putExtra("data", mapData);
                                        break;
                                    }
                                }
                            }
                            intent.putExtra("id", posts.get(finalI).getExternalEntityId());
                            startActivity(intent);

                        } else if (posts.get(finalI).getDeeplinkActionType().equals("OPEN_LEVEL")) {
                        } else if (posts.get(finalI).getDeeplinkActionType().equals("NO_ACTION")) {
                        } else if (posts.get(finalI).getDeeplinkActionType().equals("deeplink")) {
                            // A deep link that no installed app can handle is ignored.
                            try {
                                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                                deeplinkIntent.setData(Uri.parse(posts.get(finalI).getDeeplinkUrl()));
                                startActivity(deeplinkIntent);
                            } catch (ActivityNotFoundException e) {

                            }
                        }
                    }
                });
            }


            // Info windows in this mode show only the marker's own title and snippet.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    System.out.println("Jordan click null");
                    View v = null;
                    v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    LatLng latLng = marker.getPosition();
                    TextView tile = (TextView) v.findViewById(R.id.title);
                    TextView snippet = (TextView) v.findViewById(R.id.snippet);
                    tile.setText(marker.getTitle());
                    snippet.setText(marker.getSnippet());
                    return v;

                }
            });

            // The map ends on the activity's position at zoom 15, not on the player.
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setMyLocationEnabled(EmkitMapGpsTraker.getInstance(getActivity()).permitted());

            Logger.d("LAT", EmkitMapActivity.lat);
            Logger.d("lng", EmkitMapActivity.lng);
            double latitude = Double.parseDouble(EmkitMapActivity.lat);
            double longitude = Double.parseDouble(EmkitMapActivity.lng);
            googleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(latitude, longitude), 15));
        }

        // For an "outdoor" deep link, showingOutdoor runs one second after the map is ready and
        // waits another second before each zoom, so its zoom lands after the zoom 15 move above
        // has started.
        if (EmkitMapDeepLinkActivity.deeplinkValue.equals("outdoor")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showingOutdoor();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 1000);
        }

    }

    /**
     * Looks up the shared instance on every call and keeps it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onClick(View v) {
        // Refocus redraws the map and, when the group layer is saved as on, adds "PlayerGroups"
        // if it is missing and requests the groups again.
        if (v.getId() == R.id.emkit_btn_outdoor_refocus) {
            filterProcess();
            String groupcheckboxCheck = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");
            if (groupcheckboxCheck.equals("true")) {
                if (!layersList.contains("PlayerGroups")) {
                    layersList.add("PlayerGroups");
                }
                filterProcess();
                getEmkit(getActivity()).getMapEntityListDetails(getActivity(), this, "PlayerGroups", EmkitMapActivity.locationid);
            }
        } else if (v.getId() == R.id.emkit_btn_outdoor_menu) {

            // Logs the menu tap, then opens the popup through both the menu and the helper that
            // forces its icons to show.
            utility.callButtonLogevent(getActivity(), getResources()
                    .getString(R.string.emkit_log_cat_outdoormap), getResources().getString(R.string.emkit_map_popup_menu));
            popup.show();
            menuHelper.show();

        }
    }

    /*Get Player List Response Listener*/
    @Override
    public void onEmkitPlayerListSuccess(String result, String type) {
        // Handles replies for both entity types this class requests. "Players" replies are kept
        // for member lookups. "PlayerGroups" replies are drawn through showGroupData when that
        // layer is on, dropped when other layers are on without it, and drawn here with each
        // entry's own thumbnail when layersList is empty. A null reply or one containing
        // "errorCode" is ignored.
        Logger.d("type", "" + type);
        Logger.d("layersList ", "" + layersList);
        Logger.i(TAG, "entity response " + result);
        Gson gson3 = new Gson();
        // The TypeToken subclass keeps the generic List<PlayerFinderHolder> type at runtime, which
        // Gson needs to build entries of the right class.
        Type listType2 = new TypeToken<List<PlayerFinderHolder>>() {
        }.getType();
        // A "Players" response is kept as the members that a group marker lists. Only
        // "PlayerGroups" responses are drawn.
        if (type.equals("Players") && result != null && !result.contains("errorCode")) {
            Playerposts = gson3.fromJson(result, listType2);
        }
        // A "PlayerGroups" reply is drawn only when its layer is on; with some layers on but not
        // groups, the reply is dropped.
        if (type.equals("PlayerGroups")) {
            if (layersList != null && layersList.size() > 0) {
                if (layersList.contains("PlayerGroups")) {
                    Gson gson2 = new Gson();
                    Type listType = new TypeToken<List<PlayerFinderHolder>>() {
                    }.getType();
                    Logger.i(TAG, "res " + result);
                    if (result != null && !result.contains("errorCode")) {

                        // showGroupData draws its markers from posts and looks up members in
                        // Playerposts, the "Players" response.
                        posts = gson2.fromJson(result, listType);
                        showGroupData();
                    }
                }
            } else {
                // With layersList empty, the same reply fills both Playerposts and posts, and each
                // located entry is drawn with its own thumbnail.
                Gson gson2 = new Gson();
                Type listType = new TypeToken<List<PlayerFinderHolder>>() {
                }.getType();
                if (result != null && !result.contains("errorCode")) {
                    String res = result;
                    Playerposts = gson3.fromJson(res, listType2);
                    Logger.d("PLAYERFINDER", (Playerposts != null ? Playerposts.size() : 0) + "");
                    posts = gson2.fromJson(res, listType);
                    for (int i = 0; posts != null && i < posts.size(); i++) {
                        // Entries without a latitude are skipped; the longitude is parsed on the
                        // assumption that it is present whenever the latitude is.
                        if (posts.get(i).getEntityLatitude() != null && !posts.get(i).getEntityLatitude().equals("")) {
                            double latitude = Double.parseDouble(posts.get(i).getEntityLatitude());
                            double longitude = Double.parseDouble(posts.get(i).getEntityLongitude());
                            String title = posts.get(i).getEntityTitle();

                            final LatLng mDummyLatLng = new LatLng(latitude, longitude);
                            final int finalI = i;
                            Glide.with(getActivity()).load(posts.get(i).getEntityImageThumbnailUrl()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Thumbnails are scaled to 150 px square whatever size Glide
                                    // delivers.
                                    Bitmap bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                    Marker markr = mMap.addMarker(
                                            new MarkerOptions()
                                                    .position(mDummyLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                    // Tagged "group" so a tap goes to the deep link handling below
                                    // instead of opening an info window.
                                    markerspoiMap.put(markr, "group");
                                    Map_POI map_poi = new Map_POI();
                                    map_poi.setDeeplink(posts.get(finalI).getDeeplinkUrl());
                                    markerMap_poiHashMap.put(markr, map_poi);
                                }
                            });
                            // Set inside the loop, so each pass replaces the previous handler. A
                            // "group" marker opens the deep link stored for it in
                            // markerMap_poiHashMap. A missing link, or a missing app for it, is
                            // ignored.
                            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    if (markerspoiMap.get(marker).equals("poi")) {
                                        marker.showInfoWindow();

                                        return false;
                                    } else {
                                        marker.hideInfoWindow();
                                        if (markerMap_poiHashMap.get(marker).getDeeplink() == null) {
                                            return true;
                                        }
                                        try {
                                            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                                            deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            deeplinkIntent.setData(Uri.parse(markerMap_poiHashMap.get(marker).getDeeplink()));
                                            startActivity(deeplinkIntent);
                                        } catch (ActivityNotFoundException e) {

                                        }
                                        return true;
                                    }
                                }

                            });

                            // Runs once per located entry, and each call recenters on the
                            // activity's position at zoom 15.
                            moveMap();
                        }
                    }
                }
            }
        }
        /*Nothing to do if response is null or error*/
    }

    @Override
    public void onEmkitPlayerListFailure() {/*Nothing to do on failure*/}

    /**
     * Recenters on the activity's stored position at zoom 15 and caps zooming in at level 21 for
     * every later gesture and animation.
     */
    private void moveMap() {
        Logger.d("LAT", EmkitMapActivity.lat);
        Logger.d("LONG", EmkitMapActivity.lng);
        double lat = Double.parseDouble(EmkitMapActivity.lat);
        double lon = Double.parseDouble(EmkitMapActivity.lng);

        mMap.setMaxZoomPreference(21);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lon))      // Sets the center of the map
                .zoom(15)                   // Sets the zoom
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /*To make a view as marker This view will be set as marker icon*/
    private Bitmap getMarkerBitmapFromView(String url) {
        // Renders view_custom_marker into a bitmap for a cluster item icon. The view is measured
        // at its natural size, laid out, and drawn onto a bitmap of that size. Picasso fills the
        // image view in the background, so the bitmap holds what the view shows at draw time.
        View customMarkerView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_marker, null);
        CircularImageView markerImageView = (CircularImageView) customMarkerView.findViewById(R.id.profile_image);
        if (url != null && !url.equalsIgnoreCase("")) {
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.default_placeholder).into(markerImageView);
        }

        // A view draws nothing until it has been measured and laid out; UNSPECIFIED lets it take
        // the size its layout asks for.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /*Categories List response Listener*/
    @Override
    public void onEmkitCategoriesListSuccess(String result) {
        Logger.i(TAG, "onEmkitCategoriesListSuccess" + result);
        // An empty or null reply leaves the grid as it was.
        if (result == null || result.equals("")) {
            /*Nothing to do*/
        } else {
            // The reply is a bare JSON array; wrapping it under "categories" lets Gson fill the
            // CategoriesList field of that name. If the array cannot be parsed, the key is never
            // added.
            JSONObject res = new JSONObject();
            try {
                res.put("categories", new JSONArray(result));
            } catch (Exception e) {/*Nothing to handle for parsing exception*/}
            Gson gson = new Gson();
            categories = gson.fromJson(res.toString(), CategoriesList.class);
            if (categories.getCategories() != null && categories.getCategories().size() > 0) {
                // The category count is saved so the layers dialog can tell when every category is
                // selected, by comparing it with the size of the shared amenity list.
                customSharedPreference.savePreference("sizecustom", String.valueOf(categories.getCategories().size()));
                customGridAdapter = new CustomGridViewAdapter(getActivity(), categories.getCategories());
                // gridView belongs to the open layers dialog, which is what asked for this reply.
                gridView.setAdapter(customGridAdapter);
            }
        }
    }

    /**
     * Turns a checkbox state into a phrase for log output.
     */
    private String isCheckedOrNot(CheckBox checkBox) {
        return checkBox.isChecked() ? "is checked" : "is not checked";
    }

    @Override
    public void onEmkitCategoriesListFailure() {
        /*On failure nothing to do*/

    }

    /*Maps Stats response Listener*/
    @Override
    public void onEmkitMapsStatsListSuccess(String result) {
        // Parses the group stats reply and, when it has team stats with at least one section,
        // shows them in a dialog: the round number and state, the first section's first four key
        // values, and one block per section with a row for each player.
        Logger.i(TAG, "onEmkitMapsStatsListSuccess" + result);
        Gson gson = new Gson();
        teamStatsInfo = gson.fromJson(result, EmkitMapsStats.class);
        ArrayList<String> listDataHeader = new ArrayList<>();
        Multimap<String, EmkitMapsStatsSectionData> bag = ArrayListMultimap.create();

        // A reply without team stats shows nothing.
        if (teamStatsInfo.getTeamStatsInfo() != null) {
            Logger.i(TAG, " teamStatsInfo " + teamStatsInfo.getTeamStatsInfo().getRoundNumber());

            ArrayList<EmkitMapsStatsSections> emkitMapsStatsSectionsArrayList = teamStatsInfo.getTeamStatsInfo().getSections();
            for (int i = 0; i < emkitMapsStatsSectionsArrayList.size(); i++) {
                listDataHeader.add(emkitMapsStatsSectionsArrayList.get(i).getSectionName());

                for (int k = 0; k < emkitMapsStatsSectionsArrayList.get(i).getSectionData().size(); k++) {
                    bag.put(emkitMapsStatsSectionsArrayList.get(i).getSectionName(),
                            emkitMapsStatsSectionsArrayList.get(i).getSectionData().get(k));
                }
            }

            Map<String, List<EmkitMapsStatsSectionData>> mapOfSets = (Map<String, List<EmkitMapsStatsSectionData>>) (Map) bag.asMap();
            for (int k = 0; k < mapOfSets.size(); k++) {

                listDataHeader.add(mapOfSets.keySet().toArray()[k].toString());

            }

            final Dialog dialogView = new Dialog(getActivity());
            dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
            dialogView.setContentView(R.layout.groupdatapopup);

            RelativeLayout layer_layout = (RelativeLayout) dialogView.findViewById(R.id.layer_layout);
            ImageView cross = (ImageView) dialogView.findViewById(R.id.cross);
            // The close icon is tinted with a fixed color so it shows against the dialog
            // background.
            int color1 = Color.parseColor("#083f77");
            cross.setColorFilter(color1);
            cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialogView.dismiss();
                }
            });
            TextView layers_text = (TextView) layer_layout.findViewById(R.id.layers_textgroup);
            layers_text.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
            final TextView round = (TextView) dialogView.findViewById(R.id.roundgroup);
            round.setTypeface(EmVendorUtility.UniversLTStdCn);
            // The heading joins the round number and round state, for example " Round 3 - "
            // followed by the state text.
            round.setText(" Round " + teamStatsInfo.getTeamStatsInfo().getRoundNumber() + " - " + teamStatsInfo.getTeamStatsInfo().getRoundState());
            TextView textkey1 = (TextView) dialogView.findViewById(R.id.textkey1);
            textkey1.setTypeface(EmVendorUtility.UniversLTStdCn);
            TextView textkey2 = (TextView) dialogView.findViewById(R.id.textkey2);
            textkey2.setTypeface(EmVendorUtility.UniversLTStdCn);
            TextView textkey3 = (TextView) dialogView.findViewById(R.id.textkey3);
            textkey3.setTypeface(EmVendorUtility.UniversLTStdCn);
            TextView textkey4 = (TextView) dialogView.findViewById(R.id.textkey4);
            textkey4.setTypeface(EmVendorUtility.UniversLTStdCn);

            // The four key labels read the first section's first four key values, so that section
            // has to hold at least four.
            if (teamStatsInfo.getTeamStatsInfo().getSections().size() > 0) {
                textkey1.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(0).getValue());
                textkey2.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(1).getValue());
                textkey3.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(2).getValue());
                textkey4.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(3).getValue());
                LinearLayout linearLayoutg = (LinearLayout) dialogView.findViewById(R.id.linearlayout);
                // Each section inflates a list_group block with its name and hole name, then adds
                // one list_item row per player in that section.
                for (int i = 0; i < emkitMapsStatsSectionsArrayList.size(); i++) {

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view2 = inflater.inflate(R.layout.list_group, null);

                    final TextView lblListHeader1 = (TextView) view2
                            .findViewById(R.id.lblListHeader);
                    lblListHeader1.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
                    final TextView lblListHeadercorner = (TextView) view2
                            .findViewById(R.id.lblListHeadercorner);
                    lblListHeader1.setTypeface(EmVendorUtility.UniversLTStdCn);


                    lblListHeadercorner.setText(emkitMapsStatsSectionsArrayList.get(i).getHoleName());


                    LinearLayout linearLayoutitems = (LinearLayout) view2.findViewById(R.id.layoutgroup);
                    lblListHeader1.setText(emkitMapsStatsSectionsArrayList.get(i).getSectionName());

                    lblListHeadercorner.setTypeface(EmVendorUtility.UniversLTStdCn);

                    for (int k = 0; k < emkitMapsStatsSectionsArrayList.get(i).getSectionData().size(); k++) {

                        View rowView = inflater.inflate(R.layout.list_item, null);
                        TextView pos = (TextView) rowView.findViewById(R.id.pos);
                        TextView players = (TextView) rowView.findViewById(R.id.players);
                        TextView oner = (TextView) rowView.findViewById(R.id.oner);
                        TextView toat = (TextView) rowView.findViewById(R.id.toat);
                        pos.setTypeface(EmVendorUtility.UniversLTStdCn);
                        players.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
                        oner.setTypeface(EmVendorUtility.UniversLTStdCn);
                        toat.setTypeface(EmVendorUtility.UniversLTStdCn);
                        // Each row shows position, current round score, tournament status and the
                        // player's name from the section data.
                        pos.setText(emkitMapsStatsSectionsArrayList.get(i).getSectionData().get(k).getCurrentPosition());
                        oner.setText(emkitMapsStatsSectionsArrayList.get(i).getSectionData().get(k).getPlayerCurrentRound());
                        toat.setText(emkitMapsStatsSectionsArrayList.get(i).getSectionData().get(k).getTournamentStatus());
                        players.setText(emkitMapsStatsSectionsArrayList.get(i).getSectionData().get(k).getFLName());

                        linearLayoutitems.addView(rowView);
                    }


                    linearLayoutg.addView(view2);
                }


                final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                // Width is 95% of the screen and height the full screen height.
                final int height = (int) (getResources().getDisplayMetrics().heightPixels * 1);
                dialogView.getWindow().setLayout(width, height);
                dialogView.show();
            }

        }
    }

    @Override
    public void onEmkitMapsStatsListFailure() {
        /*On failure nothing to do*/

    }

    @Override
    public void onEmkitInitiateFriendsSuccess(String response) {
        // The server has accepted the friend finding request, so the user's Facebook friends are
        // fetched next.
        getMyFBFriends(getActivity());
    }

    @Override
    public void onEmkitInitiateFriendsFailure() {

    }

    /**
     * Needs a current Facebook profile; without one nothing is requested. Asks the Graph API for
     * the user's friends with id, name and picture. When friends come back, the server is asked
     * for their locations and the header switches to friend mode, with the search and back icons
     * shown and the menu hidden; with none, an invite dialog opens. Parse failures are printed and
     * dropped.
     */
    public void getMyFBFriends(Context ctx) {
        if (Profile.getCurrentProfile() != null) {
            GraphRequest friendsRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                    String.format("/%1$s/friends", Profile.getCurrentProfile().getId()), null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {
                            String s = graphResponse.getRawResponse();
                            Logger.i("The Fb Response is:::", s);

                            try {
                                String fbResponse = graphResponse.getRawResponse();
                                Gson gson = new Gson();
                                // The raw Graph reply is parsed straight into EmkitFindFBFriends;
                                // onEmkitMapFindFriendSuccess later reads this field.
                                fbFriends = gson.fromJson(fbResponse, EmkitFindFBFriends.class);


                                if (fbFriends.getData().size() > 0) {
                                    // The reply arrives in onEmkitMapFindFriendSuccess, which
                                    // draws the friends that have known positions.
                                    getEmkit(getActivity()).getMapFindFriendDetails(getActivity(), EmkitMapOutdoorFragment.this);
                                    search_image.setVisibility(View.VISIBLE);
                                    into_imageView.setVisibility(View.VISIBLE);
                                    emkit_btn_outdoor_menu.setVisibility(View.GONE);
                                } else {
                                    invitefriendDialog();
                                    search_image.setVisibility(View.GONE);
                                    into_imageView.setVisibility(View.GONE);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            Bundle parameter1 = new Bundle();
            // Only id, name and picture are requested; the marker code uses the id to match, the
            // name as title and the picture URL as icon.
            parameter1.putString("fields", "id,name,picture");
            friendsRequest.setParameters(parameter1);
            friendsRequest.executeAsync();
        }
    }

    /**
     * Offers to invite friends; confirming hands over to EmkitInstance.findMyFBFriends with the
     * current activity.
     */
    private void invitefriendDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.map_invitefriend));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.map_invitefriend_msg));

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Setting Positive Button
        alertDialog.setPositiveButton(getResources().getString(R.string.map_invitefriend), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                EmkitInstance.findMyFBFriends(getActivity());
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Builds the layers dialog: a holes switch, a groups switch, a main switch that sets both, and
     * a grid of amenity categories with a select-all toggle. Categories are requested each time it
     * opens, and the grid fills when onEmkitCategoriesListSuccess arrives. Every change updates
     * layersList or the shared amenity list, saves the matching preference and redraws through
     * filterProcess; because that clears the map, groups are requested again whenever their layer
     * is on.
     */
    public void layersDialog() {

        final Dialog dialogView = new Dialog(getActivity());
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        dialogView.setContentView(R.layout.layers_dialog);

        // Kept in a field so that onEmkitCategoriesListSuccess can set the adapter when the reply
        // arrives.
        gridView = (GridView) dialogView.findViewById(R.id.aminities_gridView);

        // Asks for the category list; the reply fills gridView through
        // onEmkitCategoriesListSuccess.
        getEmkit(getActivity()).getCategoriesDetails(getActivity(), EmkitMapOutdoorFragment.this, "81");


        TextView layers_text = (TextView) dialogView.findViewById(R.id.layers_text);
        TextView courselayer_text = (TextView) dialogView.findViewById(R.id.courselayer_text);
        final TextView holes_text = (TextView) dialogView.findViewById(R.id.holes_text);
        final TextView group_text = (TextView) dialogView.findViewById(R.id.group_text);
        TextView amenities_text = (TextView) dialogView.findViewById(R.id.amenities_text);
        final RelativeLayout holesicon = (RelativeLayout) dialogView.findViewById(R.id.holes_layout);
        final RelativeLayout groupicon = (RelativeLayout) dialogView.findViewById(R.id.group_layout);

        layers_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        courselayer_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        holes_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        group_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        amenities_text.setTypeface(EmVendorUtility.UniversLTStdCn);

        final ImageView main_course_checkbox = (ImageView) dialogView.findViewById(R.id.main_course_checkbox);
        // Saved by an earlier categories reply; it is null until the first reply, and the
        // select-all checks that compare against it are then skipped.
        String size = customSharedPreference.getSharedData(getActivity(), "sizecustom");
        String check_main_course_checkbox = customSharedPreference.getSharedData(getActivity(), "main_course_checkbox");
        if (check_main_course_checkbox != null) {
            if (check_main_course_checkbox.equals("true")) {
                main_course_checkbox.setTag(1);
            } else {
                main_course_checkbox.setTag(2);
            }
        } else {
            main_course_checkbox.setTag(1);
        }

        // Restores the saved selection into the shared list before the grid and the select-all
        // icon read it; an empty saved list changes nothing.
        List<String> ammenitieslist = customSharedPreference.getArray(getActivity(), "amenitiesarray");
        if (ammenitieslist != null) {
            if (ammenitieslist.size() > 0) {
                EmkitInstance.amenities_list = ammenitieslist;
            }
        }
        final ImageView amenities_total_checkbox = (ImageView) dialogView.findViewById(R.id.amenities_total_checkbox);
        amenities_total_checkbox.setTag(1);

        CheckBox groupcheckbox = (CheckBox) dialogView.findViewById(R.id.groupcheckbox);
        CheckBox holescheckbox = (CheckBox) dialogView.findViewById(R.id.holescheckbox);
        String amenities_total_Saved = customSharedPreference.getSharedData(getActivity(), "amenities_total_checkbox");


        // A tap on a category cell toggles that category in the shared amenity list, redraws the
        // map, refreshes every cell, updates the select-all icon and saves the list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // filterProcess below clears every marker, so groups are requested again when
                // their layer is on.
                if (layersList != null && layersList.size() > 0) {
                    if (layersList.contains("PlayerGroups")) {
                        getEmkit(getActivity()).getMapEntityListDetails(getActivity(), EmkitMapOutdoorFragment.this, "PlayerGroups", EmkitMapActivity.locationid);

                    }
                }
                // The tapped cell's checkbox decides the direction: unchecked adds the category id
                // at this grid position, checked removes it if it is in the list.
                CheckBox amenities_checkbox = (CheckBox) v.findViewById(R.id.amenities_checkbox);
                if (!amenities_checkbox.isChecked()) {
                    EmkitInstance.amenities_list.add(categories.getCategories().get(position).getCategoryId());
                    filterProcess();
                    // Invalidating the grid makes each cell re-read the shared list, so icons and
                    // checkboxes follow the change.
                    gridView.invalidateViews();
                    amenities_checkbox.setChecked(true);
                } else {
                    int index = EmkitInstance.amenities_list.indexOf(categories.getCategories().get(position).getCategoryId());
                    if (index != -1) {
                        EmkitInstance.amenities_list.remove(index);
                    }
                    filterProcess();
                    gridView.invalidateViews();
                    amenities_checkbox.setChecked(false);
                }
                // With "6" saved as the category count and six ids selected, the select-all icon
                // turns on and "true" is saved; any other count turns it off and saves "false".
                if (size != null) {
                    if (EmkitInstance.amenities_list.size() != Integer.parseInt(size)) {
                        amenities_total_checkbox.setTag(1);
                        customSharedPreference.savePreference("amenities_total_checkbox", "false");
                        amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                    } else {
                        amenities_total_checkbox.setTag(2);
                        customSharedPreference.savePreference("amenities_total_checkbox", "true");
                        amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_on);
                    }
                }
                // An empty list is not saved here; it is saved when the dialog closes.
                if (EmkitInstance.amenities_list.size() > 0) {
                    if (EmkitInstance.amenities_list != null) {
                        CustomSharedPreference customSharedPreference = CustomSharedPreference.getInstance(getActivity());
                        customSharedPreference.saveArray(getActivity(), "amenitiesarray", EmkitInstance.amenities_list);
                    }
                }
            }
        });

        // Sets the select-all icon from the current selection when the dialog opens, and rebuilds
        // the grid and map when categories are already known.
        if (size != null) {
            if (EmkitInstance.amenities_list.size() == Integer.parseInt(size)) {
                amenities_total_checkbox.setTag(1);
                amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_on);
                if (categories != null && categories.getCategories() != null && categories.getCategories().size() > 0) {
                    filterProcess();
                    customGridAdapter = new CustomGridViewAdapter(getActivity(), categories.getCategories());
                    gridView.setAdapter(customGridAdapter);
                }
            } else {
                amenities_total_checkbox.setTag(2);
                amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                if (categories != null && categories.getCategories() != null && categories.getCategories().size() > 0) {
                    filterProcess();
                    customGridAdapter = new CustomGridViewAdapter(getActivity(), categories.getCategories());
                    gridView.setAdapter(customGridAdapter);
                }
            }
        }
        // These setChecked calls run before the checkbox listeners are set, so they only show the
        // saved state and trigger no redraws or requests.
        String holescheckboxCheck = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
        if (holescheckboxCheck != null) {
            if (holescheckboxCheck.equals("true")) {
                holescheckbox.setChecked(true);
                holesicon.setBackgroundResource(R.drawable.holeson);
            } else if (holescheckboxCheck.equals("false")) {
                holescheckbox.setChecked(false);
                holesicon.setBackgroundResource(R.drawable.holesoff);
            } else {
                holescheckbox.setChecked(true);
                holesicon.setBackgroundResource(R.drawable.holeson);
            }
        }


        String groupcheckboxCheck = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");
        if (groupcheckboxCheck != null) {
            if (groupcheckboxCheck.equals("true")) {
                groupcheckbox.setChecked(true);
                groupicon.setBackgroundResource(R.drawable.groupon);
            } else if (groupcheckboxCheck.equals("false")) {
                groupcheckbox.setChecked(false);
                groupicon.setBackgroundResource(R.drawable.groupoff);
            } else {
                groupcheckbox.setChecked(true);
                groupicon.setBackgroundResource(R.drawable.groupon);
            }
        }
        // The main switch is on only when both holes and groups are saved as on, and its state is
        // saved back to match.
        if (holescheckboxCheck != null && groupcheckboxCheck != null) {
            if (holescheckboxCheck.equals("true") && groupcheckboxCheck.equals("true")) {
                main_course_checkbox.setTag(1);
                holesicon.setBackgroundResource(R.drawable.holeson);
                groupicon.setBackgroundResource(R.drawable.groupon);
                main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_on);
                customSharedPreference.savePreference("main_course_checkbox", "true");
            } else if (holescheckboxCheck.equals("true")) {
                main_course_checkbox.setTag(2);
                holesicon.setBackgroundResource(R.drawable.holeson);
                main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                customSharedPreference.savePreference("main_course_checkbox", "false");
            } else if (groupcheckboxCheck.equals("true")) {
                main_course_checkbox.setTag(2);
                groupicon.setBackgroundResource(R.drawable.groupon);
                main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                customSharedPreference.savePreference("main_course_checkbox", "false");
            } else {
                main_course_checkbox.setTag(2);
                holesicon.setBackgroundResource(R.drawable.holesoff);
                groupicon.setBackgroundResource(R.drawable.groupoff);
                main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                customSharedPreference.savePreference("main_course_checkbox", "false");
            }
        }


        // When categories are known, the select-all tag follows whether every category is
        // selected.
        if (categories != null && categories.getCategories() != null && categories.getCategories().size() > 0) {
            if (EmkitInstance.amenities_list != null && EmkitInstance.amenities_list.size() > 0) {
                if (EmkitInstance.amenities_list.size() == categories.getCategories().size()) {
                    amenities_total_checkbox.setTag(1);
                } else {
                    amenities_total_checkbox.setTag(2);
                }
            } else {
                amenities_total_checkbox.setTag(2);
            }
        }

        // When layers are active, the groups checkbox follows layersList rather than the saved
        // preference; this also runs before its listener is set.
        if (layersList != null && layersList.size() > 0) {

            Logger.i(TAG, "layersList size is" + layersList.size());
            if (layersList.size() == 2) {
                Logger.i(TAG, "layersList size is1");
                main_course_checkbox.setTag(1);
            } else {
                Logger.i(TAG, "layersList size is2");
            }
            if (layersList.contains("PlayerGroups")) {
                groupcheckbox.setChecked(true);
                groupicon.setBackgroundResource(R.drawable.groupon);
            } else {
                groupcheckbox.setChecked(false);
                groupicon.setBackgroundResource(R.drawable.groupoff);
            }
            if (layersList.contains("Golf Course Holes")) {
            }
        }

        // Reads the saved select-all state rather than the icon's tag. From "true" it clears the
        // selection; otherwise it selects every category id. Either way the grid is rebuilt and
        // the map redrawn.
        amenities_total_checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (layersList != null && layersList.size() > 0) {
                    if (layersList.contains("PlayerGroups")) {
                        getEmkit(getActivity()).getMapEntityListDetails(getActivity(), EmkitMapOutdoorFragment.this, "PlayerGroups", EmkitMapActivity.locationid);

                    }
                }

                String amenities_total_checkbox_count = customSharedPreference.getSharedData(getActivity(), "amenities_total_checkbox");
                if (amenities_total_checkbox_count.equals("true")) {
                    amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                    amenities_total_checkbox.setTag(2);
                    customSharedPreference.savePreference("amenities_total_checkbox", "false");
                    if (categories != null && categories.getCategories() != null && categories.getCategories().size() > 0) {
                        if (EmkitInstance.amenities_list != null && EmkitInstance.amenities_list.size() > 0) {
                            EmkitInstance.amenities_list.clear();
                        }
                        filterProcess();
                        customGridAdapter = new CustomGridViewAdapter(getActivity(), categories.getCategories());
                        gridView.setAdapter(customGridAdapter);
                    }
                } else {
                    amenities_total_checkbox.setImageResource(R.drawable.emkit_map_fav_on);
                    customSharedPreference.savePreference("amenities_total_checkbox", "true");
                    amenities_total_checkbox.setTag(1);
                    if (categories != null && categories.getCategories() != null && categories.getCategories().size() > 0) {
                        // The list is cleared before refilling, so each category id appears
                        // exactly once after selecting all.
                        EmkitInstance.amenities_list.clear();
                        for (int i = 0; i < categories.getCategories().size(); i++) {
                            EmkitInstance.amenities_list.add(categories.getCategories().get(i).getCategoryId());
                        }
                        customGridAdapter = new CustomGridViewAdapter(getActivity(), categories.getCategories());
                        gridView.setAdapter(customGridAdapter);
                    }
                    filterProcess();
                }
            }
        });

        // The main switch turns both layers on or off together, saving the three preferences and
        // updating both checkboxes and icons.
        main_course_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String check_main_course_checkbox = customSharedPreference.getSharedData(getActivity(), "main_course_checkbox");
                if (check_main_course_checkbox.equals("false")) {
                    main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_on);
                    main_course_checkbox.setTag(1);
                    // Rebuilds layersList with exactly the two layers before redrawing.
                    layersList.clear();
                    layersList.add("PlayerGroups");
                    layersList.add("Golf Course Holes");
                    filterProcess();
                    // setChecked fires groupcheckbox's listener only when the box changes from
                    // unchecked. That listener finds "PlayerGroups" already in layersList, saves
                    // the preference and requests the groups again. If the box was already
                    // checked, nothing fires.
                    groupcheckbox.setChecked(true);
                    groupicon.setBackgroundResource(R.drawable.groupon);
                    customSharedPreference.savePreference("main_course_checkbox", "true");
                    customSharedPreference.savePreference("holescheckboxCheck", "true");
                    customSharedPreference.savePreference("groupcheckboxCheck", "true");
                    // Checking the holes box fires its listener only when it was unchecked; "Golf
                    // Course Holes" is already in layersList, so that listener just saves the
                    // preference and redraws.
                    holescheckbox.setChecked(true);
                    holesicon.setBackgroundResource(R.drawable.holeson);
                    // Draws the full hole set on top of the redraw filterProcess asked for.
                    showHoleinMap();
                    // Asks for groups again, since filterProcess cleared their markers.
                    getEmkit(getActivity()).getMapEntityListDetails(getActivity(), EmkitMapOutdoorFragment.this, "PlayerGroups", EmkitMapActivity.locationid);
                } else {
                    main_course_checkbox.setImageResource(R.drawable.emkit_map_fav_off);
                    main_course_checkbox.setTag(1);
                    // Each setChecked(false) fires that box's listener only when it was checked;
                    // those listeners remove their layer, save "false" and redraw before
                    // layersList is cleared below.
                    groupcheckbox.setChecked(false);
                    groupicon.setBackgroundResource(R.drawable.groupoff);
                    customSharedPreference.savePreference("main_course_checkbox", "false");
                    customSharedPreference.savePreference("holescheckboxCheck", "false");
                    customSharedPreference.savePreference("groupcheckboxCheck", "false");
                    holescheckbox.setChecked(false);
                    holesicon.setBackgroundResource(R.drawable.holesoff);
                    layersList.clear();
                    filterProcess();
                }
            }
        });

        // Turning groups on adds "PlayerGroups" once, redraws, requests the groups and saves
        // "true"; turning it off removes the name, redraws and saves "false".
        groupcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (!layersList.contains("PlayerGroups")) {
                        layersList.add("PlayerGroups");
                    }
                    filterProcess();
                    getEmkit(getActivity()).getMapEntityListDetails(getActivity(), EmkitMapOutdoorFragment.this, "PlayerGroups", EmkitMapActivity.locationid);
                    customSharedPreference.savePreference("groupcheckboxCheck", "true");
                    groupicon.setBackgroundResource(R.drawable.groupon);

                } else {
                    int index = layersList.indexOf("PlayerGroups");
                    layersList.remove(index);
                    filterProcess();
                    customSharedPreference.savePreference("groupcheckboxCheck", "false");
                    groupicon.setBackgroundResource(R.drawable.groupoff);
                }
            }
        });

        // Turning holes on adds "Golf Course Holes" once; turning it off removes it when present.
        // Both save the preference and redraw.
        holescheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // filterProcess clears every marker, so groups are requested again when their
                // layer is on.
                if (layersList != null && layersList.size() > 0) {
                    if (layersList.contains("PlayerGroups")) {
                        getEmkit(getActivity()).getMapEntityListDetails(getActivity(), EmkitMapOutdoorFragment.this, "PlayerGroups", EmkitMapActivity.locationid);

                    }
                }


                if (isChecked) {

                    if (!layersList.contains("Golf Course Holes")) {
                        layersList.add("Golf Course Holes");
                    }

                    filterProcess();

                    customSharedPreference.savePreference("holescheckboxCheck", "true");
                    holesicon.setBackgroundResource(R.drawable.holeson);
                } else {

                    int index = layersList.indexOf("Golf Course Holes");
                    if (layersList.contains("Golf Course Holes")) {
                        layersList.remove(index);
                    }

                    customSharedPreference.savePreference("holescheckboxCheck", "false");
                    holesicon.setBackgroundResource(R.drawable.holesoff);
                    filterProcess();

                }
            }
        });

        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        final int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.96);
        // Saves the amenity selection when the dialog closes, including an empty one, which the
        // grid taps do not save.
        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CustomSharedPreference customSharedPreference = CustomSharedPreference.getInstance(getActivity().getApplicationContext());
                customSharedPreference.saveArray(getActivity().getApplicationContext(), "amenitiesarray", EmkitInstance.amenities_list);
            }
        });
        // The window size is set after the content view so that the layout is shown at 95% by 96%
        // of the screen.
        dialogView.getWindow().setLayout(width, height);
        dialogView.show();
    }

    /**
     * Switches to filter mode and asks for the map again; onMapReady runs later and redraws. The
     * clear happens right away, so the map stays empty until that redraw. Every layer change goes
     * through here.
     */
    private void filterProcess() {
        Emkit_Map_Utility.from = "filter";
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        if (mMap != null) {
            mMap.clear();
        }


    }

    /**
     * Keeps the soft keyboard hidden for this window from now on.
     */
    private void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Joins outdoor POIs into yellow 10 px lines, one for each group of POIs whose custom metadata
     * shares the text before its first "-". Points are joined in list order; for example "Hole 7
     * -Tee" and "Hole 7 -Green" share the key "Hole 7 " and give one line from tee to green. POIs
     * without a "-" are left out.
     */
    public void showPolyLine() {

        // The multimap keeps every POI under its key in insertion order, which sets the order of
        // the points in each line.
        Multimap<String, Map_POI> bag = ArrayListMultimap.create();
        if (EmkitMapActivity.outdoorMapList != null) {

            for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                EmkitMapActivity.outdoorMapList.get(i).getLatitude();
                EmkitMapActivity.outdoorMapList.get(i).getLongitude();
                if (customdata.contains("-")) {
                    int lastindex = customdata.indexOf('-');
                    String customsubstring = customdata.substring(0, lastindex);
                    bag.put(customsubstring, EmkitMapActivity.outdoorMapList.get(i));

                }


            }
        }
        final Set<String> keys = bag.keySet();
        for (String key : keys) {
            PolylineOptions polylineOptions;
            polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.YELLOW);
            polylineOptions.width(10);

            Collection<Map_POI> map_pois = bag.get(key);
            ArrayList<Map_POI> userList = new ArrayList<Map_POI>(map_pois);


            for (int i = 0; i < userList.size(); i++) {

                LatLng point = new LatLng(Double.parseDouble(userList.get(i).getLatitude()), Double.parseDouble(userList.get(i).getLongitude()));
                polylineOptions.add(point);
            }
            // A key with a single POI gives a line of one point, which draws nothing visible.
            mMap.addPolyline(polylineOptions);


        }

    }

    /**
     * Draws every hole POI with its icon and the hole lines, sets the info window adapter and the
     * click handlers, then sets satellite mode and the location layer and zooms to the activity's
     * position at 15. Its final marker click handler leaves "poi" markers to the map's default
     * behaviour and opens a fixed deep link for any other marker.
     */
    public void showHoleinMap() {
        // A new cluster manager takes camera idle and marker clicks first; the marker click
        // handler set at the end of this method replaces it.
        clusterManager = new ClusterManager<MyItem>(getActivity(), mMap);
        clusterManager.setRenderer(new MyClusterRenderer(getActivity(), mMap, clusterManager));
        mMap.setOnCameraIdleListener(clusterManager);
        mMap.setOnMarkerClickListener(clusterManager);
        showPolyLine();
        if (EmkitMapActivity.outdoorMapList != null) {
            for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
                double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());
                final LatLng mDummyLatLng = new LatLng(
                        latitude, longitude);
                String title = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();

                Logger.d("DEEP LINK", "it is going to the SerchVisible1" + EmkitMapActivity.outdoorMapList.get(i).getDeeplink());

                String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url();
                // In this method the info window snippet is the POI's subtext, not its
                // description.
                final String maindescription = EmkitMapActivity.outdoorMapList.get(i).getPoi_subtext();
                Logger.d("description",
                        description);
                String category_id = EmkitMapActivity.outdoorMapList.get(i).getPoi_category_name();
                Logger.d("category_id",
                        category_id);
                // Only hole POIs get a marker here; "Green" icons are 150 px and others 30 px,
                // both anchored near the lower left.
                if (category_id.equals("Golf Course Holes")) {
                    final String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                    final int finalI = i;
                    Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().into(new SimpleTarget<Bitmap>(){

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            Bitmap bitmapw = resource;
                            int screenSize = getResources().getConfiguration().screenLayout
                                    &
                                    Configuration.SCREENLAYOUT_SIZE_MASK;
                            switch (screenSize) {
                                default:
                                    if (customdata.contains("Green")) {
                                        bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                                        Marker markr = mMap.addMarker(new MarkerOptions()
                                                .position(mDummyLatLng)
                                                .title(title).snippet(maindescription).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                        markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                .get(finalI));
                                        markerspoiMap.put(markr, "poi");
                                    } else {
                                        bitmapw = Bitmap.createScaledBitmap(resource, 30, 30, false);
                                        Marker markr = mMap.addMarker(new MarkerOptions()
                                                .position(mDummyLatLng)
                                                .title(title).snippet(maindescription).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                                        markersMap.put(markr, EmkitMapActivity.outdoorMapList
                                                .get(finalI));
                                        markerspoiMap.put(markr, "poi");
                                    }
                                    break;
                            }

                        }

                    });

                }


                // Set once per POI with the same adapter, so the last one stays. The window shows
                // the marker's title and snippet, and for tracked POIs also their title, subtext
                // and icon.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker arg0) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(final Marker marker) {
                        View v = null;
                        v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
                        LatLng latLng = marker.getPosition();
                        Map_POI map_poi = markersMap.get(marker);
                        TextView tile = (TextView) v.findViewById(R.id.title);
                        ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                        TextView snippet = (TextView) v.findViewById(R.id.snippet);
                        TextView title = (TextView) v.findViewById(R.id.tv_title);
                        TextView subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
                        RelativeLayout custominfowindow = (RelativeLayout) v.findViewById(R.id.custominfowindow);
                        LinearLayout custominfo = (LinearLayout) v.findViewById(R.id.custominfo);
                        title.setText(marker.getTitle());
                        subtitle.setText(marker.getSnippet());

                        if (map_poi != null) {
                            if (map_poi.getPoi_icon_url() != null && !map_poi.getPoi_icon_url().equals("")) {
                                Picasso.with(getActivity()).load(map_poi.getPoi_icon_url()).into(popupimg, new MarkerCallback(marker));
                            }


                            tile.setText(map_poi.getPoi_title());
                            snippet.setText(map_poi.getPoi_subtext());

                        } else {
                            // Untracked markers get the smaller layout, and their title and
                            // snippet come from a Map_POI built from the marker.
                            v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window_small, null);
                            TextView snippet1 = (TextView) v.findViewById(R.id.snippet);
                            TextView title1 = (TextView) v.findViewById(R.id.title);
                            map_poi = new Map_POI();
                            map_poi.setPoi_title(marker.getTitle());
                            map_poi.setPoi_description(marker.getSnippet());
                            map_poi.setPoi_icon_url(marker.getSnippet());
                            if (map_poi.getPoi_icon_url() != null && !map_poi.getPoi_icon_url().equals("")) {
                                Picasso.with(getActivity()).load(map_poi.getPoi_icon_url()).into(popupimg, new MarkerCallback(marker));
                            }
                            title1.setText(map_poi.getPoi_title());
                            snippet1.setText(map_poi.getPoi_subtext());

                        }

                        // A category other than "General" shows the custominfo block; "General" or
                        // no category shows the custominfowindow block.
                        if (map_poi != null && map_poi.getPoi_category_name() != null && !map_poi.getPoi_category_name().equals("General")) {
                            custominfo.setVisibility(View.VISIBLE);
                            custominfowindow.setVisibility(View.GONE);
                        } else {
                            custominfo.setVisibility(View.GONE);
                            custominfowindow.setVisibility(View.VISIBLE);
                        }
                        return v;
                    }
                });
                final int finalI2 = i;
                // Replaced after the loop by the handler below, so these per-POI handlers are
                // never the one that runs.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if (posts != null) {
                            if (posts.get(finalI2).getDeeplinkActionType().equals("OPEN_POI")) {
                                Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                                for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
                                    for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
                                        if (mapData.getPoi_id().equals(posts.get(finalI2).getExternalEntityId())) {
                                            Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());
                                            intent.putExtra("data", mapData);
                                            break;
                                        }
                                    }
                                }
                                intent.putExtra("id", posts.get(finalI2).getExternalEntityId());
                                startActivity(intent);

                            } else if (posts.get(finalI2).getDeeplinkActionType().equals("OPEN_LEVEL")) {
                            } else if (posts.get(finalI2).getDeeplinkActionType().equals("NO_ACTION")) {
                            } else if (posts.get(finalI2).getDeeplinkActionType().equals("deeplink")) {
                                try {
                                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    deeplinkIntent.setData(Uri.parse(posts.get(finalI2).getDeeplinkUrl()));
                                    startActivity(deeplinkIntent);
                                } catch (ActivityNotFoundException e) {

                                }
                            }
                        }
                    }
                });
            }
        }


        // Tracked POIs open their details only when their description is non-empty; untracked
        // markers always open details with their title and snippet.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Map_POI map_poi = markersMap.get(marker);

                if (map_poi != null) {

                    if (map_poi.getPoi_description().equals("")) {
                    } else {
                        Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                        intent.putExtra("data", map_poi);
                        startActivity(intent);

                    }
                } else {
                    map_poi = new Map_POI();
                    map_poi.setPoi_title(marker.getTitle());
                    map_poi.setPoi_description(marker.getSnippet());

                    Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                    intent.putExtra("data", map_poi);
                    startActivity(intent);
                }
            }
        });

        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        mMap.setMyLocationEnabled(EmkitMapGpsTraker.getInstance(getActivity()).permitted());


        ha.postDelayed(new Runnable() {

            @Override
            public void run() {
            }

        }, 60000);
        Logger.d("LAT", EmkitMapActivity.lat);
        Logger.d("lng", EmkitMapActivity.lng);
        double latitude = Double.parseDouble(EmkitMapActivity.lat);
        double longitude = Double.parseDouble(EmkitMapActivity.lng);
        final LatLng mDummyLatLng = new LatLng(
                latitude, longitude);
        // Returning false for "poi" markers lets the map show the info window and center on the
        // marker; any other kind hides the window and consumes the tap.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markerspoiMap.get(marker).equals("poi")) {
                    return false;
                } else {
                    marker.hideInfoWindow();
                    try {
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Opens a fixed deep link URI in a new task; a missing handler app is
                        // ignored.
                        deeplinkIntent.setData(Uri.parse("emkitWem66EA3wZ://member/mobilewallet"));
                        startActivity(deeplinkIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                    return true;
                }
            }

        });
        // Zoom 15 on the activity's position.
        mMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(mDummyLatLng, 15));

    }

    /**
     * Adds a group icon marker for each located entry in posts, plus a click handler that lists
     * the group's members from Playerposts. A null posts, as an empty reply gives, draws nothing.
     */
    public void showGroupData() {

        if (posts != null && posts.size() > 0) {
            for (int i = 0; i < posts.size(); i++) {
                // Groups without a latitude are skipped, and the longitude is parsed on the
                // assumption that it is present whenever the latitude is.
                if (posts.get(i).getEntityLatitude() != null && !posts.get(i).getEntityLatitude().equals("")) {
                    double latitude = Double.parseDouble(posts.get(i).getEntityLatitude());
                    double longitude = Double.parseDouble(posts.get(i).getEntityLongitude());
                    String title = posts.get(i).getEntityTitle();
                    final LatLng mDummyLatLng = new LatLng(latitude, longitude);

                    final int finalI = i;
                    // Every group uses the groupon drawable as its icon, scaled to 150 px square.
                    Glide.with(getActivity()).load(R.drawable.groupon).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(){

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap bitmapw = Bitmap.createScaledBitmap(resource, 150, 150, false);
                            Marker markr = mMap.addMarker(
                                    new MarkerOptions()
                                            .position(mDummyLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)).anchor(0.2f, 0.9f));
                            markerspoiMap.put(markr, "group");
                            Map_POI map_poi = new Map_POI();
                            map_poi.setDeeplink(posts.get(finalI).getDeeplinkUrl());
                            map_poi.setPoi_title(posts.get(finalI).getEntityTitle());
                            markerMap_poiHashMap.put(markr, map_poi);
                            Logger.i(TAG, "the external entity id is::" + posts.get(finalI).getExternalEntityId());
                            // Keeps the member id list so the click handler can find it by marker.
                            grouppoiMap.put(markr, posts.get(finalI).getEntityMeta3());

                        }
                    });
                    // Set on every pass, so the handler from the last pass stays. "poi" shows the
                    // info window. For a group marker the member list comes from grouppoiMap, or
                    // else from posts at this handler's index; ids are split on ",", and players
                    // in Playerposts with a matching external id are listed in playersdialog with
                    // the group's deep link and title. A missing or empty list shows the info
                    // window instead. Group taps are always consumed.
                    mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (markerspoiMap.get(marker).equals("poi")) {
                                marker.showInfoWindow();

                                return false;
                            } else {
                                marker.hideInfoWindow();
                                String value = null;
                                if (grouppoiMap != null && grouppoiMap.size() > 0) {
                                    Logger.i(TAG, "group click function value::");
                                    // Walks every stored group and keeps the value whose marker
                                    // equals the tapped one.
                                    for (Map.Entry<Marker, String> entry : grouppoiMap.entrySet()) {

                                        if (marker.equals(entry.getKey())) {
                                            Logger.i(TAG, "group click function value1::" + entry.getValue());
                                            value = entry.getValue();
                                        }
                                    }

                                }
                                Logger.i(TAG, "group click function finalI" + finalI);
                                if (value == null) {
                                    value = posts.get(finalI).getEntityMeta3();

                                }
                                if (value != null) {
                                    if (value.length() > 0) {
                                        ArrayList<String> names = new ArrayList<String>();
                                        Logger.i(TAG, "group click function" + value);
                                        if (value != null && !value.equals("")) {
                                            Logger.i(TAG, "group click function1");
                                            // For "12,15" the names list is ["12", "15"], and only
                                            // Playerposts entries whose external id is one of
                                            // those are listed.
                                            String[] valuesarray = value.split(",");
                                            for (int k = 0; k < valuesarray.length; k++) {
                                                names.add(valuesarray[k]);
                                            }
                                            if (names != null && names.size() > 0) {
                                                ArrayList<String> playerNames = new ArrayList<String>();
                                                ArrayList<String> playerimages = new ArrayList<String>();
                                                if (Playerposts != null && Playerposts.size() > 0) {
                                                    for (int j = 0; j < Playerposts.size(); j++) {
                                                        if (names.contains(Playerposts.get(j).getExternalEntityId())) {
                                                            Logger.i(TAG, "group click function5::" + Playerposts.get(j).getEntityImageThumbnailUrl());
                                                            // Names and images are added together, so the two
                                                            // lists stay index aligned for the row adapter.
                                                            playerNames.add(Playerposts.get(j).getEntityTitle());
                                                            playerimages.add(Playerposts.get(j).getEntityImageThumbnailUrl());
                                                        }

                                                    }
                                                    if (playerNames != null && playerNames.size() > 0) {
                                                        if (markerMap_poiHashMap.get(marker) != null) {
                                                            playersdialog(playerNames, playerimages, markerMap_poiHashMap.get(marker).getDeeplink(), markerMap_poiHashMap.get(marker).getPoi_title());
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        return true;
                                    } else {
                                        marker.showInfoWindow();

                                        return true;
                                    }
                                } else {
                                    marker.showInfoWindow();

                                    return true;
                                }


                            }
                        }

                    });
                    // Runs once per located group, and each call recenters on the activity's
                    // position at zoom 15.
                    moveMap();
                }
            }
        }
    }

    /**
     * Shows the members of a tapped group with the group's title as the heading. Every row opens
     * the given deep link, when the group has one.
     */
    public void playersdialog(ArrayList<String> playerNames, ArrayList<String> playerimages, String deeplink, String entityTitle) {
        final Dialog dialogView = new Dialog(getActivity());
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        dialogView.setContentView(R.layout.emkit_map_players_dialog);
        TextView plyers_text = (TextView) dialogView.findViewById(R.id.plyers_text);
        TextView cross_text = (TextView) dialogView.findViewById(R.id.cross_text);
        plyers_text.setTypeface(EmVendorUtility.UniversLTStdCn);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        // The row count does not change the list's size, so layout passes can skip measuring it
        // again.
        recyclerView.setHasFixedSize(true);
        plyers_text.setText(entityTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        cross_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogView.dismiss();
            }
        });

        // Every row gets the same group deep link.
        PlayersRecyclerAdapter playersRecyclerAdapter = new PlayersRecyclerAdapter(getActivity(), playerNames, playerimages, deeplink);
        recyclerView.setAdapter(playersRecyclerAdapter);
        dialogView.show();


    }

    /**
     * Draws each cluster item with a round picture from getMarkerBitmapFromView, using the item's
     * snippet as the image URL, at zIndex 1; clusters keep the library's default look.
     */
    class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {

        public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MyItem> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
        }

        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(item.getSnippet()));
            markerOptions.icon(descriptor).zIndex(1);
        }

        @Override
        protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
        }
    }

    /**
     * Builds hole entries for the go to hole dialog from outdoor POIs in the "Golf Course Holes"
     * category whose custom metadata contains "Green". Each entry is added from a Glide callback
     * when that hole's icon has loaded, so the returned list fills after this method returns.
     */
    public List<HolePojo> getHoleList() {
        List<Map_POI> holelist = new ArrayList<>();
        List<HolePojo> holelistpojo = new ArrayList<>();
        if (EmkitMapActivity.outdoorMapList != null && EmkitMapActivity.outdoorMapList.size() > 0) {
            for (int k = 0; k < EmkitMapActivity.outdoorMapList.size(); k++) {
                double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(k).getLatitude());
                double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(k).getLongitude());
                final LatLng DummyLatLng = new LatLng(
                        latitude, longitude);
                String title = EmkitMapActivity.outdoorMapList.get(k).getPoi_title();
                String description = EmkitMapActivity.outdoorMapList.get(k).getPoi_icon_url();
                String maindescription = EmkitMapActivity.outdoorMapList.get(k).getPoi_description();
                if (EmkitMapActivity.outdoorMapList.get(k).getPoi_category_name().equals("Golf Course Holes")) {
                    final String customdata = EmkitMapActivity.outdoorMapList.get(k).getCustom_metadata_1();
                    final int finalI = k;
                    Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(k).getPoi_icon_url()).asBitmap().into(new SimpleTarget<Bitmap>(){

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap bitmapw = resource;
                            int screenSize = getResources().getConfiguration().screenLayout
                                    &
                                    Configuration.SCREENLAYOUT_SIZE_MASK;
                            switch (screenSize) {
                                default:
                                    if (customdata.contains("Green")) {
                                        HolePojo holePojo = new HolePojo();
                                        holePojo.setLat(EmkitMapActivity.outdoorMapList.get(finalI).getLatitude());
                                        holePojo.setLn(EmkitMapActivity.outdoorMapList.get(finalI).getLongitude());
                                        String substring = EmkitMapActivity.outdoorMapList.get(finalI).getPoi_subtext();
                                        // Newlines in the subtext are joined with " - " so the
                                        // dialog row shows it on one line.
                                        String newSubtext = substring.replaceAll("\n", " - ");
                                        String input = EmkitMapActivity.outdoorMapList.get(finalI).getCustom_metadata_1();
                                        String[] parts = input.split("-");
                                        String beforeFirstDot = parts[0];
                                        String secondPart = parts[1];
                                        // The hole number is the text before the first "-" with
                                        // its first five characters and its last character
                                        // removed; for "Hole 7 -Green" the part "Hole 7 " gives
                                        // "7", and "Hole 12 -Green" gives "12".
                                        String beforeFirstDotsub = beforeFirstDot.substring(5, beforeFirstDot.length() - 1);
                                        Logger.d("SUBTEXTnew ", beforeFirstDotsub);
                                        holePojo.setPoi_icon(EmkitMapActivity.outdoorMapList.get(finalI).getPoi_icon_url());
                                        holePojo.setTitle(EmkitMapActivity.outdoorMapList.get(finalI).getPoi_title());
                                        holePojo.setSubtext(newSubtext);
                                        holePojo.setNumber(Integer.parseInt(beforeFirstDotsub));
                                        holelistpojo.add(holePojo);
                                        holelist.add(EmkitMapActivity.outdoorMapList.get(finalI));

                                    }
                                    break;
                            }

                        }

                    });

                }

            }
        }

        return holelistpojo;
    }

    /*FindMyFriend response Listener*/
    @Override
    public void onEmkitMapFindFriendSuccess(String response) {
        // Shows friends' positions. The reply is a JSON array, wrapped under "mapsList" so Gson
        // fills EmkitMapsFriendList; a parse failure keeps the previous list. Each Facebook friend
        // whose id matches a server entry gets a marker titled with the friend's name, whose icon
        // becomes their profile picture once loaded, and the camera moves to zoom 20 on the user's
        // own fix, or on the friend when there is none. With no server entries, a settings dialog
        // opens once and the camera goes to the tracker's position.
        Logger.e("onEmkitMapFindFriendSuccess RESPONSE", response);
        EmkitMapGpsTraker mapGpsTraker = EmkitMapGpsTraker.getInstance(getActivity());
        Gson gson = new Gson();
        String res = "{\"mapsList\":" + response + "}";
        try {
            mapsList = gson.fromJson(res, EmkitMapsFriendList.class);
        } catch (Exception ex) {
        }
        // fbFriends is set by the friends request in getMyFBFriends, which is what leads to this
        // reply.
        if (fbFriends.getData() != null && fbFriends.getData().size() > 0) {
            search_image.setVisibility(View.VISIBLE);
            if (mapsList != null && mapsList.getMapsList() != null && mapsList.getMapsList().size() > 0) {
                for (int k = 0; k < fbFriends.getData().size(); k++) {
                    for (int i = 0; i < mapsList.getMapsList().size(); i++) {
                        if (fbFriends.getData().get(k).getId().equals(mapsList.getMapsList().get(i).getFacebookUserID())) {
                            // Friend coordinates come as strings and are parsed for the marker
                            // position.
                            double lat = Double.parseDouble(mapsList.getMapsList().get(i).getFriendLat());
                            double lon = Double.parseDouble(mapsList.getMapsList().get(i).getFriendLan());

                            poiPoint = new LatLng(
                                    lat, lon);
                            if (EmkitMapGpsTraker.getInstance(getActivity()).permitted()) {
                                mMap.setMyLocationEnabled(true);
                            }
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            Location locationci = mMap.getMyLocation();
                            if (locationci != null) {
                                LatLng myLocation = new LatLng(locationci.getLatitude(), locationci.getLongitude());
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 20));

                            } else {
                                mMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(poiPoint, 20));
                            }
                            Marker markr = mMap.addMarker(new MarkerOptions().position(poiPoint).title(fbFriends.getData().get(k).getName()));
                            markerspoiMap.put(markr, "poi");
                            // The 150 px profile picture replaces the default pin through
                            // EmkitPicassoMarker once Picasso delivers it.
                            Picasso.with(getActivity()).load(fbFriends.getData().get(k).getPicture().getData().getUrl()).resize(150, 150).into(new EmkitPicassoMarker(markr));
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                mMap.setMyLocationEnabled(true);
                            }
                        }
                    }

                }

            } else {
                // The flag defaults to "0", and settingAlertDialog saves "1", so the settings
                // dialog opens at most once for these preferences.
                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                String dailogDisplayCheck = pref.getString("fmf_dialog_display", "0");
                if (dailogDisplayCheck.equals("0")) {
                    settingAlertDialog();
                }
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    try {
                        // Uses the tracker's last known position; any exception here is printed
                        // and the camera stays where it is.
                        poiPoint = new LatLng(
                                mapGpsTraker.getLatitude(), mapGpsTraker.getLongitude());
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(poiPoint, 15));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }


        } else {
            // With no Facebook friends, the friend search icon is hidden.
            search_image.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the shown flag before building the dialog, so a dismissed dialog does not appear
     * again. Settings opens the friends tab screen.
     */
    private void settingAlertDialog() {
        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("fmf_dialog_display", "1");
        // commit writes the flag synchronously before the dialog is shown.
        editor.commit();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.setting_text));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.emkit_setting_facebook));


        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Setting Positive Button
        // On pressing Settings button
        alertDialog.setPositiveButton(getResources().getString(R.string.setting_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getActivity(), EmkitMapFriendsTabActivity.class);
                startActivity(i);
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * A failed location request falls back to the invite dialog.
     */
    @Override
    public void onEmkitMapFindFriendFailure() {
        Logger.e("RESPONSE", "FAILURE");
        invitefriendDialog();
    }


    /**
     * Grid of amenity categories. A cell shows the selected icon and a checked box when its
     * category id is in the shared amenity list, otherwise the normal icon and an empty box. The
     * state is set on every bind from that list, so invalidating the grid after a change redraws
     * every cell.
     */
    public class CustomGridViewAdapter extends BaseAdapter {
        private Context mContext;
        ArrayList<Categories> categoriesLists = new ArrayList<>();
        CheckBox amenities_checkbox;

        public CustomGridViewAdapter(Context c, ArrayList<Categories> categoriesLists) {
            mContext = c;
            this.categoriesLists = categoriesLists;
        }

        public int getCount() {
            return categoriesLists.size();
        }

        public Object getItem(int position) {
            return categoriesLists.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        public View getView(int i, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; everything shown in it is set again below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.grid_amenities, null);
            }
            View grid = convertView;

            ImageView amenities_icons = (ImageView) grid.findViewById(R.id.amenities_icons);
            final TextView amenities_info_text = (TextView) grid.findViewById(R.id.amenities_info_text);
            CheckBox amenities_checkbox = (CheckBox) grid.findViewById(R.id.amenities_checkbox);
            if (categoriesLists.get(i).getCategoryImageUrl() != null && !categoriesLists.get(i).getCategoryImageUrl().equals("")) {
                Picasso.with(mContext).load(categoriesLists.get(i).getCategoryImageUrl()).into(amenities_icons);
            }
            amenities_info_text.setText(categoriesLists.get(i).getCategoryName());
            amenities_info_text.setTypeface(EmVendorUtility.UniversLTStdCn);
            if (EmkitInstance.amenities_list != null && EmkitInstance.amenities_list.size() > 0) {
                if (EmkitInstance.amenities_list.contains(categoriesLists.get(i).getCategoryId())) {
                    if (categoriesLists.get(i).getCategorySelectedImageUrl() != null && !categoriesLists.get(i).getCategorySelectedImageUrl().equals("")) {
                        // A later into() on the same image view cancels the earlier request, so
                        // the selected icon replaces the normal one.
                        Picasso.with(mContext).load(categoriesLists.get(i).getCategorySelectedImageUrl()).into(amenities_icons);
                    }
                    amenities_checkbox.setChecked(true);
                } else {
                    if (categoriesLists.get(i).getCategoryImageUrl() != null && !categoriesLists.get(i).getCategoryImageUrl().equals("")) {
                        Picasso.with(mContext).load(categoriesLists.get(i).getCategoryImageUrl()).into(amenities_icons);
                    }
                    amenities_checkbox.setChecked(false);
                }
            } else {
                if (categoriesLists.get(i).getCategoryImageUrl() != null && !categoriesLists.get(i).getCategoryImageUrl().equals("")) {
                    Picasso.with(mContext).load(categoriesLists.get(i).getCategoryImageUrl()).into(amenities_icons);
                }
                amenities_checkbox.setChecked(false);
            }


            return grid;
        }
    }


    /**
     * Picasso target that sets a loaded bitmap as a marker's icon; failures and the placeholder
     * are ignored. Equality and hash code follow the marker, so two targets for the same marker
     * count as equal.
     */
    public class PicassoMarker implements Target {
        Marker mMarker;

        PicassoMarker(Marker marker) {
            mMarker = marker;
        }

        @Override
        public int hashCode() {
            return mMarker.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof PicassoMarker) {
                Marker marker = ((PicassoMarker) o).mMarker;
                return mMarker.equals(marker);
            } else {
                return false;
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Rows of player names and round thumbnails taken from two index-aligned lists; tapping any
     * row opens the group's deep link.
     */
    public class PlayersRecyclerAdapter extends RecyclerView.Adapter<PlayersRecyclerAdapter.MyViewHolder> {

        ArrayList<String> playerstitles;
        ArrayList<String> playerImages;
        private Context context;
        String deeplink;

        public PlayersRecyclerAdapter(Context context, ArrayList<String> playerstitles, ArrayList<String> playerImages, String deeplink) {
            this.context = context;
            this.playerstitles = playerstitles;
            this.playerImages = playerImages;
            this.deeplink = deeplink;

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the RecyclerView adds the row
            // itself with the correct layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchplayerlist_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder widgetHolder, int position) {
            // A missing or empty image URL starts no load for this row.
            if (playerImages.get(position) != null && !playerImages.get(position).equals("")) {
                Picasso.with(context).load(playerImages.get(position)).transform(new CircleTransform()).into(widgetHolder.player_icon);
            }

            widgetHolder.player_icon.setVisibility(View.VISIBLE);
            widgetHolder.product_name.setText(playerstitles.get(position));

            widgetHolder.palyer_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A group without a deep link ignores row taps; when no app can handle the
                    // link, a toast says so.
                    if (deeplink == null) {
                        return;
                    }
                    try {
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        deeplinkIntent.setData(Uri.parse(deeplink));
                        startActivity(deeplinkIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "No Activity Found for Deeplinking", Toast.LENGTH_LONG).show();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return playerstitles.size();
        }


        /**
         * Looks up the row views once, when the holder is created, so binding only sets text and
         * images.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView product_name, favname;
            private ImageView player_icon;
            RelativeLayout palyer_layout;

            public MyViewHolder(View view) {
                super(view);
                product_name = (TextView) view.findViewById(R.id.player_name);
                favname = (TextView) view.findViewById(R.id.favname);
                palyer_layout = (RelativeLayout) view.findViewById(R.id.player_layout);

                player_icon = (ImageView) view.findViewById(R.id.player_icon);
                favname.setTypeface(EmVendorUtility.UniversLTStdCn);


            }


        }
    }

    /**
     * Picasso callback that refreshes a marker's info window when the image inside it finishes
     * loading.
     */
    public class MarkerCallback implements com.squareup.picasso.Callback {
        Marker marker = null;

        MarkerCallback(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onError() {
            Log.e(getClass().getSimpleName(), "Error loading thumbnail!");
        }

        @Override
        public void onSuccess() {
            // An info window is drawn once as a picture, so hiding and showing it again draws it
            // with the loaded image. Only a window that is open is refreshed.
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Orders hole entries by descending number, with equal numbers comparing as 0; gotoHoleDialog
     * reverses the sorted list to get ascending order.
     */
    public class CustomComparator implements Comparator<HolePojo> {

        @Override
        public int compare(HolePojo o1, HolePojo o2) {

            return o1.getNumber() > o2.getNumber() ? -1 :
                    (o1.getNumber() < o2.getNumber()) ? 1 :
                            0;
        }
    }
}
