/*
 * Shows a satellite venue map with course markers, yellow lines and clustered player markers, plus
 * a search panel that lists players and marks favorites. onCreateView wires the views, loads
 * favorite ids and requests the map; onMapReady sets mMap and clusterManager, draws the lines and
 * course markers and requests the "Players" list, whose reply in onEmkitPlayerListSuccess fills
 * posts and the parallel lists and calls buildingMap. Picking a player redraws the course markers
 * and centers on that player's photo marker, whose tap opens a deeplink. Favorite ids live in
 * favList and are saved as JSON in shared preferences.
 */
package com.galdador.emkit.main.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdador.emkit.main.CircularImageView;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emkit.main.vendor.gigya.EmVendorGigya;
import com.galdador.emkit.main.vendor.gigya.GigyaUser;
import com.galdador.emkit.main.vendor.gigya.GigyaUserData;
import com.galdador.emkit.main.vendor.gigya.GigyaUserFavorite;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replies to the player-list request come back through the MapPlayerListNotifier methods,
 * getMapAsync calls onMapReady, and the class's own onClick serves the refocus button.
 */
public class SearchPlayerFragment extends Fragment implements MapPlayerListNotifier, OnMapReadyCallback, View.OnClickListener {


    /**
     * Null until onMapReady runs; the list-item handler, actionForPlayers, buildingMap,
     * showPolyLine and the refocus click all call into it, so they need the map to have loaded
     * first.
     */
    private GoogleMap mMap;
    /**
     * Holds the EmkitInitialization that getEmkit fetched most recently.
     */
    private EmkitInitialization eMkit;

    /**
     * Search box; its touch, click and text listeners switch the screen between map mode and list
     * mode.
     */
    EditText           inputSearch;
    /**
     * follow_imageView switches the recycler between all players and favorites only; it is shown
     * in list mode and hidden when the map returns.
     */
    ImageView           cancel_imageView, follow_imageView;

    /**
     * Player names matching the search; rows come from PlayersListAdapter, and a row click picks
     * that player.
     */
    private ListView lv;
    /**
     * Main player list in list mode, backed by PlayersRecyclerAdapter, whose name taps call
     * actionForPlayers and whose stars edit favList.
     */
    RecyclerView recyclerView;
    PlanetAdapter flavorAdapter;

    /**
     * Built from the titles in onEmkitPlayerListSuccess; lv is then given PlayersListAdapter in
     * its place.
     */
    ArrayAdapter<String> adapter;

    View    mapView;

    TextView    cancel_textView;
    /**
     * Refocus button, shown after a player is picked and hidden in list mode; the fragment's
     * onClick handles its taps.
     */
    Button      emkit_btn_outdoor_refocus;

    ImageView           locationButton;

    private Runnable mRunnable;
    /**
     * Groups player MyItems into cluster markers; created in onMapReady and filled by buildingMap.
     */
    ClusterManager<MyItem> clusterManager;

    /**
     * Maps the picked player's marker to a Map_POI that carries only that player's deeplink; the
     * marker click listener reads it.
     */
    private Map<Marker, Map_POI> markerMap_poiHashMap   = new HashMap<Marker,Map_POI>();
    ArrayList<HashMap<String,String>> productList;
    PlayersListAdapter playersListAdapter;
    PlayersRecyclerAdapter playersRecyclerAdapter;
    /**
     * Favorite entries read from the user data in favprocess; favList holds their parsed ids.
     */
    ArrayList<GigyaUserFavorite> favorites    = new ArrayList();
    /**
     * Tag for each marker: "poi" for course markers, "player" for the picked player's marker and
     * "players" for item markers drawn by MyClusterRenderer. The marker click listeners branch on
     * this tag.
     */
    private Map<Marker, String>         markerspoiMap   = new HashMap<Marker, String>();

    /**
     * Favorite player ids as Integers, compared with Integer.parseInt of a post's external id;
     * filled by favprocess, edited by the recycler stars and saved by processOfFavData.
     */
    ArrayList<Integer> favList= new ArrayList<>();

    /**
     * Maps course markers to their Map_POI from EmkitMapActivity.outdoorMapList; info-window
     * clicks read it to open ToolTipDetailActivity.
     */
    private Map<Marker, Map_POI> markerMap_poiHashMapnormal   = new HashMap<Marker,Map_POI>();
    private Map<Marker, String>         markerspoiMapnormal   = new HashMap<Marker, String>();

    /**
     * Handler bound to the looper of the thread that creates the fragment; doTheAutoRefresh
     * schedules its repeating request on it.
     */
    private final Handler handler = new Handler();

    /**
     * 0 while the recycler shows every player, 1 while it shows favorites only; each
     * follow_imageView click flips it.
     */
    int followpos=0;

    /**
     * Parallel lists: entry i of each describes the same player. The adapters keep these same list
     * objects, so clearing and refilling them changes what an adapter shows, and each refill is
     * followed by a new adapter.
     */
    ArrayList<String> playerstitles = new ArrayList<String>();
    ArrayList<String> playersids = new ArrayList<String>();
    ArrayList<String> playerImages = new ArrayList<String>();


    /**
     * Full player list parsed from the last reply without "errorCode"; null until the first reply
     * arrives, so search and the favorites toggle find no players before then.
     */
    List<PlayerFinderHolder> posts;

    /**
     * Returns true, so any cluster item click it receives is consumed with no further action.
     */
    public ClusterManager.OnClusterItemClickListener<MyItem> mClusterItemClickListener = new ClusterManager.OnClusterItemClickListener<MyItem>() {
        @Override
        public boolean onClusterItemClick(MyItem item) {
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView requires; the fragment manager adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.searchplayerfragment, container,false);

        cancel_textView = (TextView) v.findViewById(R.id.cancel_textView);
        Typeface boldTypeface = EmVendorUtility.UniversLTStdCn;
        cancel_textView.setTypeface(boldTypeface);
        cancel_imageView = (ImageView) v.findViewById(R.id.cancel_imageView);
        follow_imageView = (ImageView) v.findViewById(R.id.follow_imageView);
        RelativeLayout topview = (RelativeLayout) v.findViewById(R.id.topview);
        RelativeLayout seach_layout = (RelativeLayout) v.findViewById(R.id.seach_layout);

        // A non-empty tint color from the scavenger hunt config is hex without the leading sign,
        // so a value such as 1A2B3C is parsed as #1A2B3C for the top bar and the search row; an
        // empty value keeps the layout colors.
        ScavengerHuntConfig scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(getActivity());
        if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR().equals(""))
        {
            topview.setBackgroundColor(Color.parseColor("#"+ EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
            seach_layout.setBackgroundColor(Color.parseColor("#"+ EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
        }

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Runs before any adapter binds, so the favorite stars already reflect the saved
        // favorites.
        favprocess();


        // The map lives in a child fragment of this layout. getMapAsync returns at once and calls
        // onMapReady later, so mMap is still unset when this method finishes on a fresh fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);

        // The built-in my-location button is found by its view tag; when it exists it is resized
        // and pinned to the bottom right.
        if (mapView != null && mapView.findViewWithTag("GoogleMapMyLocationButton") != null) {
            locationButton = (ImageView) mapView.findViewWithTag("GoogleMapMyLocationButton");
            // Move the location button to the bottom right.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // Width and height come from string resources in dp and are converted to pixels, e.g.
            // 40 dp at density 2.0 gives 80 px; the cast drops any fraction.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getResources().getString(R.string.locationiconheight)), getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getResources().getString(R.string.locationiconwidth)), getResources().getDisplayMetrics());
            layoutParams.width = width;
            layoutParams.height = height;
            // ALIGN_PARENT_TOP is cleared so that the bottom rule alone decides the vertical
            // position.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Margins are 10 dp from the right edge and 120 dp from the bottom, converted to
            // pixels the same way.
            int rightmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int bottommargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());

            layoutParams.setMargins(0, 0,rightmargin, bottommargin);

        }
        // On a first creation mMap is null here; it is set only when this fragment instance
        // already had a map from an earlier view, and then its old markers and lines are removed.
        if(mMap!=null)
        {
            mMap.clear();
        }

        // Hides the activity's static top bar while this screen builds its own.
        EmkitMapActivity.topview.setVisibility(View.GONE);


        lv = (ListView) v.findViewById(R.id.list_view);

        inputSearch = (EditText) v.findViewById(R.id.search_editText);


        // Cancel logs a button event under the outdoor-search-map category with the cancel label,
        // resets Emkit_Map_Utility.from to "normal", hides the keyboard and pops this fragment off
        // the back stack at once.
        v.findViewById(R.id.cancel_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmVendorUtility  mEmVendorUtility = new EmVendorUtility ();
                mEmVendorUtility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_outdoorsearchmap), cancel_textView.getText().toString());

                Emkit_Map_Utility.from = "normal";
                hideSoftKeyboard(getActivity(),inputSearch);

                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });


        // Tapping the search row switches to list mode. emkit_btn_outdoor_refocus is assigned at
        // the end of onCreateView, before any click can be delivered, so it is set when this runs.
        v.findViewById(R.id.searchlayout).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                mapView.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                follow_imageView.setVisibility(View.VISIBLE);
                emkit_btn_outdoor_refocus.setVisibility(View.GONE);
            }
        });

        follow_imageView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {

                // From 0 to 1, only posts whose numeric external id is in favList are kept.
                // Example: posts with ids "12", "40" and "7" and favList [40] leave a single row
                // for id 40. If no post matches, the map view returns.
                if(followpos==0)
                {
                    followpos=1;
                    // With no saved favorites, followpos still becomes 1 but the lists are left as
                    // they were.
                    if (favList !=null && favList.size()>0) {
                        if (playerstitles != null) {
                            playerstitles.clear();
                            playersids.clear();
                            playerImages.clear();
                        }
                        if (posts != null && posts.size() > 0) {
                            for (int i = 0; i < posts.size(); i++) {
                                // The null and empty checks run before Integer.parseInt, so
                                // players without an external id are skipped; a non-numeric id
                                // throws NumberFormatException.
                                if (favList !=null && favList.size()>0 && posts.get(i).getExternalEntityId()!=null && !posts.get(i).getExternalEntityId().equals("")  && favList.contains(Integer.parseInt(posts.get(i).getExternalEntityId()))) {

                                    playerstitles.add(posts.get(i).getEntityTitle());
                                    playersids.add(posts.get(i).getExternalEntityId());
                                    playerImages.add(posts.get(i).getEntityImageThumbnailUrl());

                                }
                            }
                            if (playerstitles != null && playerstitles.size() > 0) {
                                playersRecyclerAdapter = new PlayersRecyclerAdapter(getActivity(), playerstitles, playersids,playerImages);
                                recyclerView.setAdapter(playersRecyclerAdapter);
                            } else {
                                mapView.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                follow_imageView.setVisibility(View.GONE);


                            }
                        }
                    }
                }
                else
                {
                    // From 1 to 0, the lists are refilled with every post in reply order and a
                    // fresh recycler adapter is attached.
                    followpos=0;

                    if (playerstitles != null) {
                        playerstitles.clear();
                        playersids.clear();
                        playerImages.clear();
                    }
                    if (posts != null && posts.size() > 0) {
                        for (int i = 0; i < posts.size(); i++) {

                            playerstitles.add(posts.get(i).getEntityTitle());
                            playersids.add(posts.get(i).getExternalEntityId());
                            playerImages.add(posts.get(i).getEntityImageThumbnailUrl());


                        }
                        playersRecyclerAdapter = new PlayersRecyclerAdapter(getActivity(), playerstitles, playersids,playerImages);
                        recyclerView.setAdapter(playersRecyclerAdapter);
                    }
                }

            }
        });
        // The ListView rows come from playerstitles, so position indexes that list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                hideSoftKeyboard(getActivity(),inputSearch);
                String Name = playerstitles.get(position);
                // The player is found by title: with duplicate titles the first post wins, and
                // with no match Emkit_Map_Utility.playerFinderHolder keeps whatever it held
                // before.
                for (int k = 0; k < posts.size(); k++) {
                    if (Name.equals(posts.get(k).getEntityTitle())) {
                        Emkit_Map_Utility.playerFinderHolder = posts.get(k);

                        break;
                    }
                }

                lv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                follow_imageView.setVisibility(View.GONE);
                // clearItems empties the cluster manager and mMap.clear removes every marker and
                // polyline; below, only the course markers and the chosen player's marker are
                // added back.
                clusterManager.clearItems();
                mMap.clear();
                mapView.setVisibility(View.VISIBLE);
                emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);


                // Only points in category "Golf Course Holes" whose custom_metadata_1 contains
                // "Green" get a marker. Icons load through Glide, so these markers appear after
                // the loop ends, in load order.
                for(int z=0;z<EmkitMapActivity.outdoorMapList.size();z++) {
                    double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLatitude());
                    double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLongitude());

                    LatLng mDummyLatLng = new LatLng(latitude, longitude);

                    String title = EmkitMapActivity.outdoorMapList.get(z).getPoi_title();

                    // description holds the icon URL; it becomes the marker snippet, which the
                    // info window loads with Picasso.
                    final String description = EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url();

                    Log.d("description", description);
                    String category_id = EmkitMapActivity.outdoorMapList.get(z).getPoi_category_name();
                    Log.d("category_id", category_id);
                    String customdata = EmkitMapActivity.outdoorMapList.get(z).getCustom_metadata_1();
                    if (category_id.equals("Golf Course Holes") && customdata.contains("Green")) {

                        final int finalZ1 = z;
                        // A metadata value containing "Green" scales the icon to 150 by 150
                        // pixels, any other to 30 by 30; createScaledBitmap ignores the aspect
                        // ratio here, and filtering is off.
                        Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (customdata.contains("Green")) {
                                    Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                                    Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                                    // Registered in both maps: the info-window click needs the
                                    // POI, and the marker click needs the "poi" tag.
                                    markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                                    markerspoiMap.put(marker, "poi");
                                } else {
                                    Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 30, 30, false);

                                    Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                                    markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                                    markerspoiMap.put(marker, "poi");
                                }

                            }
                        });

                    }

                    // Set on every loop pass; the map keeps only the last adapter, and all of them
                    // are alike. getInfoWindow returns null, so the map draws its default frame
                    // around getInfoContents.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker arg0) {
                            return null;
                        }

                        @Override
                        public View getInfoContents(Marker arg0) {
                            View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                            LatLng latLng = arg0.getPosition();
                            Map_POI poi = markerMap_poiHashMapnormal.get(arg0);

                            TextView tile = (TextView) v.findViewById(R.id.title);
                            ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                            // The snippet is the icon URL, so the image shows that icon and the
                            // snippet text shows the URL; the placeholder stays until Picasso
                            // finishes.
                            Picasso.with(getActivity())
                                    .load(arg0.getSnippet()).placeholder(R.drawable.default_placeholder)
                                    .into(popupimg);

                            TextView snippet = (TextView) v.findViewById(R.id.snippet);
                            TextView view = (TextView) v.findViewById(R.id.snippet2);

                            tile.setText(arg0.getTitle());
                            snippet.setText(arg0.getSnippet());

                            // Returning the view containing InfoWindow contents
                            return v;
                        }
                    });
                    // A POI with an empty description opens nothing; otherwise its Map_POI goes as
                    // the "data" extra to ToolTipDetailActivity. The lookup uses
                    // markerMap_poiHashMapnormal, which holds course markers.
                    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            Map_POI map_poi = markerMap_poiHashMapnormal.get(marker);
                            if (map_poi.getPoi_description().equals("")) {

                            } else {
                                Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                                intent.putExtra("data", map_poi);
                                startActivity(intent);
                            }

                        }
                    });


                }

                // Satellite view with the my-location layer; setMyLocationEnabled needs the
                // location permission to be granted already.
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mMap.setMyLocationEnabled(true);
                Log.d("LAT", EmkitMapActivity.lat);
                Log.d("lng", EmkitMapActivity.lng);
                double latitude = Double.parseDouble(EmkitMapActivity.lat);
                double longitude = Double.parseDouble(EmkitMapActivity.lng);

                // Creating a LatLng object for the current location
                LatLng latLng = new LatLng(latitude, longitude);
                // The picked player's latitude and longitude strings are parsed here, and the
                // camera then animates to that point at zoom 15.
                double latitude1 = Double.parseDouble(Emkit_Map_Utility.playerFinderHolder.getEntityLatitude());
                double longitude1 = Double.parseDouble(Emkit_Map_Utility.playerFinderHolder.getEntityLongitude());
                LatLng mDummyLatLng = new LatLng(latitude1, longitude1);

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDummyLatLng, 15.0f));
                String playername = Emkit_Map_Utility.playerFinderHolder.getEntityTitle();
                // zIndex 3 draws the player above the course markers, which keep the default 0.
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(mDummyLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl()))).zIndex(3.0f));

                markerspoiMap.put(marker, "player");


                // This Map_POI carries only the deeplink; the marker click listener reads nothing
                // else from it.
                Map_POI poi = new Map_POI();
                poi.setDeeplink(Emkit_Map_Utility.playerFinderHolder.getDeeplinkUrl());


                markerMap_poiHashMap.put(marker, poi);

                // Replaces the current marker click listener. A "poi" tag returns false, so the
                // map shows the info window and centers; any other tag hides the chosen player's
                // info window and opens the stored deeplink in a new task, and a missing handler
                // still consumes the tap.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker arg0) {
                        boolean value = false;

                        String id = markerspoiMap.get(arg0);

                        if (id.equals("poi")) {

                            value = false;

                        } else {
                            marker.hideInfoWindow();
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setData(Uri.parse(markerMap_poiHashMap.get(arg0).getDeeplink()));
                                startActivity(i);
                                value = true;

                            } catch (ActivityNotFoundException e) {
                                value = true;
                            }

                        }

                        return value;
                    }

                });

            }
        });

       // Any touch on the box switches to list mode and asks for the soft keyboard; returning
       // false lets the EditText still handle the touch for focus and cursor placement.
       inputSearch.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               mapView.setVisibility(View.GONE);
               lv.setVisibility(View.GONE);
               recyclerView.setVisibility(View.VISIBLE);
               follow_imageView.setVisibility(View.VISIBLE);
               emkit_btn_outdoor_refocus.setVisibility(View.GONE);

               getActivity().getWindow().setSoftInputMode(
                       WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

               return false;
           }
       });
         // Repeats the list-mode switch on click, except that the refocus button is left as it
         // was.
         inputSearch.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                mapView.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                follow_imageView.setVisibility(View.VISIBLE);
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {



            // Each change with text matches posts by a case-insensitive substring of the title:
            // for "ta", both "Delta" and "Tango" match. Matches refill both list adapters; no
            // match, or empty text, brings the map back.
            @Override

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text

                if (cs.length() > 0) {
                    mapView.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    follow_imageView.setVisibility(View.VISIBLE);
                    // adapter is created only in onEmkitPlayerListSuccess, so its filter runs only
                    // once a player list has loaded. Its filter result is not shown; the visible lists
                    // are rebuilt just below.
                    if (adapter != null) adapter.getFilter().filter(cs);
                    if (playerstitles != null) {
                        playerstitles.clear();
                        playersids.clear();
                        playerImages.clear();
                    }
                    if (posts != null && posts.size() > 0) {
                        for (int i = 0; i < posts.size(); i++) {
                            // Both sides are lowercased, so case does not matter; each title must
                            // be non-null.
                            if (posts.get(i).getEntityTitle().toLowerCase().contains(cs.toString().toLowerCase())) {
                                playerstitles.add(posts.get(i).getEntityTitle());
                                playersids.add(posts.get(i).getExternalEntityId());
                                playerImages.add(posts.get(i).getEntityImageThumbnailUrl());

                            }
                        }
                        if (playerstitles != null && playerstitles.size() > 0) {
                            playersListAdapter = new PlayersListAdapter(getActivity(), playerstitles, playersids);
                            lv.setAdapter(playersListAdapter);
                            playersRecyclerAdapter = new PlayersRecyclerAdapter(getActivity(), playerstitles, playersids,playerImages);
                            recyclerView.setAdapter(playersRecyclerAdapter);
                        } else {
                            mapView.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            follow_imageView.setVisibility(View.GONE);


                        }
                    }


                }
                else
                {
                    mapView.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    follow_imageView.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,

                                          int arg3) {

            }

            @Override

            public void afterTextChanged(Editable arg0) {
            }
        });




        // Assigned last in onCreateView; the listeners above read it only when a user event fires,
        // after this method has returned.
        emkit_btn_outdoor_refocus= (Button) v.findViewById(R.id.emkit_btn_outdoor_refocus);
        emkit_btn_outdoor_refocus.setOnClickListener(this);
        return v;
    }






    /**
     * Adds nothing to the base attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    //------------------------------------
    // MapPlayerListNotifier [implementation]
    //------------------------------------
    @Override
    public void onEmkitPlayerListSuccess(String response,String type) {
        Logger.i("", "onEmkitPlayerListSuccess is::" + response);
        // Only replies for "Players" are handled, and other types are ignored. A reply containing
        // "errorCode" leaves posts and the lists untouched.
        if(type.equals("Players"))
        {
        Gson gson = new Gson();
        ArrayList<String> items = new ArrayList<String>();
        Type listType = new TypeToken<List<PlayerFinderHolder>>() {
        }.getType();
        if (response != null && !response.contains("errorCode")) {

            // The lists are cleared before parsing, so a valid reply with no players leaves them
            // empty and buildingMap is not called.
            if(playerstitles!=null) {
                playerstitles.clear();
                playersids.clear();
                playerImages.clear();
            }
            // Gson needs the TypeToken to keep the element type of the generic list.
            posts = (List<PlayerFinderHolder>) gson.fromJson(response, listType);
            if(posts!=null && posts.size()>0) {
                for (int i = 0; i < posts.size(); i++) {

                    items.add(posts.get(i).getEntityTitle());
                    playerstitles.add(posts.get(i).getEntityTitle());
                    playersids.add(posts.get(i).getExternalEntityId());
                    playerImages.add(posts.get(i).getEntityImageThumbnailUrl());

                }
                adapter = new ArrayAdapter<String>(getActivity(), R.layout.searchplayerlist_item, R.id.player_name, items);

                // Binding Array Adapter with ListView
                lv.setAdapter(adapter);


                playersListAdapter = new PlayersListAdapter(getActivity(), playerstitles, playersids);
                lv.setAdapter(playersListAdapter);
                // The recycler gets a new adapter over the same refilled lists.
                playersRecyclerAdapter = new PlayersRecyclerAdapter(getActivity(), playerstitles, playersids,playerImages);
                recyclerView.setAdapter(playersRecyclerAdapter);


                // Needs onMapReady to have run. The polylines and POI markers stay while
                // buildingMap rebuilds the player clusters.
                buildingMap();

            }

            Log.d("PLAYERFINDER", "" + (posts != null ? posts.size() : 0));

        }

        }
    }



    //------------------------------------
    // Error String
    //------------------------------------
    private void displayErrorMessage(String str) {
        // Shows the message in a dialog with an empty title and one OK button, themed by the
        // AboutDialog style; OK just dismisses it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok_txt),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

        // Setting Message
        alertDialog.setMessage(str);

        AlertDialog dialog = alertDialog.create();

        // Showing Alert Message
        dialog.show();
    }

    /**
     * No action on failure; the map and the lists keep what they last showed.
     */
    @Override
    public void onEmkitPlayerListFailure() {

    }

    //------------------------------------
    // get EMKIT instance
    //------------------------------------
    private EmkitInitialization getEmkit(Context ctx) {
        // Fetches the shared instance on each call and caches it in eMkit.
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Stored for the rest of the fragment; handlers set up in onCreateView reach the map
        // through this field.
        mMap = googleMap;

        // The renderer draws each player with a photo icon. The cluster manager listens for camera
        // idle so it can recluster after a pan or zoom, and it receives marker clicks until the
        // listener set further down replaces it.
        clusterManager = new ClusterManager<MyItem>(getActivity(), googleMap);
        clusterManager.setRenderer(new MyClusterRenderer(getActivity(), googleMap, clusterManager));

        googleMap.setOnCameraIdleListener(clusterManager);

        googleMap.setOnMarkerClickListener(clusterManager);
        // Draws the yellow lines; it reads mMap, so it must come after the assignment above.
        showPolyLine();
        // Same course-marker rule as the player pick: only "Golf Course Holes" points with "Green"
        // in their metadata get a Glide-loaded icon marker.
        for(int i=0;i<EmkitMapActivity.outdoorMapList.size();i++) {

            double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLatitude());
            double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(i).getLongitude());

            LatLng mDummyLatLng = new LatLng(latitude, longitude);

            String title = EmkitMapActivity.outdoorMapList.get(i).getPoi_title();
            final String description = EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url();
            Log.d("description", description);
            String category_id = EmkitMapActivity.outdoorMapList.get(i).getPoi_category_name();
            Log.d("category_id", category_id);
            String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();

            if (category_id.equals("Golf Course Holes") && customdata.contains("Green")) {


                final int finalI1 = i;
                // Glide calls back on the main thread once the icon is ready, so these markers are
                // added after onMapReady returns.
                Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(i).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (customdata.contains("Green")) {
                            Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                            Marker marker = googleMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                            markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalI1));
                            markerspoiMap.put(marker, "poi");
                        } else {
                            Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 30, 30, false);

                            Marker marker = googleMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                            markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalI1));
                            markerspoiMap.put(marker, "poi");
                        }

                    }
                });

            }

            // The last adapter set in the loop is the one the map keeps; it shows the marker
            // title, the icon URL snippet and that URL loaded as an image.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker arg0) {
                    View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                    LatLng latLng = arg0.getPosition();

                    TextView tile = (TextView) v.findViewById(R.id.title);
                    ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);

                    Picasso.with(getActivity())
                            .load(arg0.getSnippet()).placeholder(R.drawable.default_placeholder)
                            .into(popupimg);

                    TextView snippet = (TextView) v.findViewById(R.id.snippet);
                    TextView view = (TextView) v.findViewById(R.id.snippet2);

                    tile.setText(arg0.getTitle());
                    snippet.setText(arg0.getSnippet());

                    // Returning the view containing InfoWindow contents
                    return v;
                }
            });


        }


        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        googleMap.setMyLocationEnabled(true);
        Log.d("LAT", EmkitMapActivity.lat);
        Log.d("lng", EmkitMapActivity.lng);
        // EmkitMapActivity.lat and lng must be numeric strings, since Double.parseDouble throws on
        // null or malformed text. The camera animates to that point at zoom 15.
        double latitude = Double.parseDouble(EmkitMapActivity.lat);
        double longitude = Double.parseDouble(EmkitMapActivity.lng);

        // Creating a LatLng object for the current location
        LatLng latLng = new LatLng(latitude, longitude);

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));





        // A GoogleMap holds a single marker click listener, so this replaces the clusterManager
        // set above and hands each tap to it first, so cluster taps still zoom in. Until a player
        // is picked, any other marker tap only closes its info window and is consumed.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker arg0) {
                if (clusterManager.onMarkerClick(arg0)) {
                    return true;
                }
                arg0.hideInfoWindow();
                return true;
            }

        });

        // Requests the "Players" list once the map is ready. The reply uses lv, recyclerView and
        // mMap, which are all set by now.
        EmkitInitialization emkit = getEmkit(getActivity());
        emkit.getMapEntityListDetails(getActivity(), this, "Players",EmkitMapActivity.locationid);

    }



    /**
     * Renders the layout view_custom_marker into a bitmap for a marker icon, with the player photo
     * in its circular image view.
     */
    private Bitmap getMarkerBitmapFromView(String logoUrl) {

        View customMarkerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_marker, null);

        CircularImageView markerImageView = (CircularImageView) customMarkerView.findViewById(R.id.profile_image);
        // A null or empty URL skips Picasso and leaves the layout's default image.
        if (logoUrl != null && !logoUrl.equalsIgnoreCase("")) {
            // Picasso sets the image at once only from its memory cache; otherwise it shows the
            // placeholder and loads in the background, and the snapshot below keeps what the view
            // shows at that moment.
            Picasso.with(getActivity())
                    .load(logoUrl).placeholder(R.drawable.emkit_default_player_placeholder)
                    .into(markerImageView);
        }

        // Passing UNSPECIFIED as the whole spec means size 0 in unspecified mode, so the view
        // takes the size its layout asks for; layout then places it at the origin.
        customMarkerView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();


        // ARGB_8888 keeps the transparency around the circular image.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // On this new, fully transparent bitmap SRC_IN multiplies by destination alpha 0, so the
        // bitmap stays transparent.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        // draw renders the view tree straight into the bitmap; no window is involved.
        customMarkerView.draw(canvas);

        return returnedBitmap;
    }


    /**
     * Rebuilds the player clusters from posts. It reads mMap and clusterManager, so it needs
     * onMapReady to have run.
     */
    public void buildingMap()
    {
        clusterManager.clearItems();


        List<MyItem> items = new ArrayList<MyItem>();

        // When the activity's search bar is visible, only posts whose title equals
        // EmkitMapActivity.searchmapPoiname are clustered; otherwise every post with a non-empty
        // latitude is.
        if(EmkitMapActivity.seachview_layout.getVisibility()== View.VISIBLE)
        {
            if (posts != null && posts.size() > 0)
            {
                for (int i = 0; i < posts.size(); i++)
                {
                    if(EmkitMapActivity.searchmapPoiname.equals(posts.get(i).getEntityTitle()))
                    {

                        double newlat = Double.parseDouble(posts.get(i).getEntityLatitude())+0.5;
                        double newlong = Double.parseDouble(posts.get(i).getEntityLongitude())+0.0;
                        LatLng mDummyLatLng = new LatLng(newlat, newlong);


                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                        mMap.setMyLocationEnabled(true);

                        // The thumbnail URL is passed twice; MyClusterRenderer builds the icon
                        // from the item's snippet.
                        MyItem item = new MyItem(Double.parseDouble(posts.get(i).getEntityLatitude()), Double.parseDouble(posts.get(i).getEntityLongitude()), posts.get(i).getEntityTitle(),posts.get(i).getEntityImageThumbnailUrl(),posts.get(i).getEntityImageThumbnailUrl());
                        items.add(item);
                        // Set once per matching post, so the last one wins; it closes an info
                        // window when tapped.
                        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                            @Override
                            public void onInfoWindowClick(Marker marker)
                            {


                                marker.hideInfoWindow();



                            }
                        });


                    }

                }


            }
        }
        else
        {

            if (posts != null && posts.size() > 0) {
                for (int i = 0; i < posts.size(); i++) {

                    // Posts with a null or empty latitude are skipped.
                    if (posts.get(i).getEntityLatitude() != null && !posts.get(i).getEntityLatitude().equals(""))
                    {

                        double newlat = Double.parseDouble(posts.get(i).getEntityLatitude());
                        double newlong = Double.parseDouble(posts.get(i).getEntityLongitude());
                        LatLng mDummyLatLng = new LatLng(newlat, newlong);

                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                        mMap.setMyLocationEnabled(true);

                        MyItem item = new MyItem(Double.parseDouble(posts.get(i).getEntityLatitude()), Double.parseDouble(posts.get(i).getEntityLongitude()), posts.get(i).getEntityTitle(), posts.get(i).getEntityImageThumbnailUrl(), posts.get(i).getEntityImageThumbnailUrl());
                        items.add(item);
                        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                            @Override
                            public void onInfoWindowClick(Marker marker) {



                                marker.hideInfoWindow();


                            }
                        });
                    }

                }

            }
        }

        // addItems stores the items in the cluster manager; their markers appear on its next
        // clustering pass.
        clusterManager.addItems(items);

        // A cluster tap zooms in on the cluster's center to the next whole zoom level over 300 ms,
        // e.g. zoom 15.4 becomes 16. Returning true stops the default handling.
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {

                // Zoom in one level on the cluster.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(mMap.getCameraPosition().zoom + 1)), 300, null);

                return true;
            }
        });
    }

    /**
     * Refocus clears the map, redraws the course markers, requests the player list again and
     * returns the camera to the venue point.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.emkit_btn_outdoor_refocus) {
            // clear also removes the yellow lines and the picked player's marker; this handler
            // does not redraw the lines.
            mMap.clear();
            for(int z=0;z<EmkitMapActivity.outdoorMapList.size();z++) {
                double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLatitude());
                double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLongitude());

                LatLng mDummyLatLng = new LatLng(latitude, longitude);

                String title = EmkitMapActivity.outdoorMapList.get(z).getPoi_title();

                final String description = EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url();

                Log.d("description", description);
                String category_id = EmkitMapActivity.outdoorMapList.get(z).getPoi_category_name();
                Log.d("category_id", category_id);
                final String customdata = EmkitMapActivity.outdoorMapList.get(z).getCustom_metadata_1();
                // Same course-marker rule as the other loops: "Golf Course Holes" with "Green" in
                // the metadata.
                if (category_id.equals("Golf Course Holes") && customdata.contains("Green")) {

                    final int finalZ1 = z;
                    Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (customdata.contains("Green")) {
                                Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                                // The title and snippet are set as in the other marker loops.
                                Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                                markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                                markerspoiMap.put(marker, "poi");
                            } else {
                                Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                                markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                                markerspoiMap.put(marker, "poi");
                            }

                        }
                    });

                }

                // The last adapter set in the loop wins; its content comes from the marker's title
                // and snippet.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker arg0) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker arg0) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                        LatLng latLng = arg0.getPosition();
                        Map_POI poi = markerMap_poiHashMap.get(arg0);

                        TextView tile = (TextView) v.findViewById(R.id.title);
                        ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                        Picasso.with(getActivity())
                                .load(arg0.getSnippet()).placeholder(R.drawable.default_placeholder)
                                .into(popupimg);

                        TextView snippet = (TextView) v.findViewById(R.id.snippet);
                        TextView view = (TextView) v.findViewById(R.id.snippet2);

                        tile.setText(arg0.getTitle());
                        snippet.setText(arg0.getSnippet());

                        // Returning the view containing InfoWindow contents
                        return v;
                    }
                });
                // Same detail rule as above: an empty description does nothing, otherwise
                // ToolTipDetailActivity gets the POI.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        Map_POI map_poi = markerMap_poiHashMapnormal.get(marker);
                        if (map_poi.getPoi_description().equals("")) {

                        } else {
                            Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                            intent.putExtra("data", map_poi);
                            startActivity(intent);
                        }

                    }
                });


            }
            // The reply arrives through onEmkitPlayerListSuccess, which calls buildingMap to
            // refill the cluster manager when the reply has players.
            EmkitInitialization emkit = getEmkit(getActivity());
            emkit.getMapEntityListDetails(getActivity(), this, "Players",EmkitMapActivity.locationid);

            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            mMap.setMyLocationEnabled(true);

            // moveCamera jumps to zoom 14 at once, and the animation that follows brings it to
            // zoom 15 over the same point.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(EmkitMapActivity.lat), Double.parseDouble(EmkitMapActivity.lng)), 14.0f));

            Log.d("LAT", EmkitMapActivity.lat);
            Log.d("lng", EmkitMapActivity.lng);
            double latitude = Double.parseDouble(EmkitMapActivity.lat);
            double longitude = Double.parseDouble(EmkitMapActivity.lng);

            // Creating a LatLng object for the current location
            LatLng mDummyLatLng = new LatLng(latitude, longitude);

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDummyLatLng, 15.0f));
        }
    }




    /**
     * Row adapter for lv over the shared titles list. Each bind resets the star to off; a star tap
     * flips only the icon and the hidden favname text between "true" and "false", without touching
     * favList.
     */
    public class PlayersListAdapter extends BaseAdapter {

        private Context context;
        ArrayList<String>    playerstitles;
        ArrayList<String>    playersids;

        FavHolder widgetHolder;
        public PlayersListAdapter(Context context,ArrayList<String>    playerstitles,ArrayList<String>    playersids) {

            this.context            = context;
            this.playerstitles       = playerstitles;
            this.playersids       = playersids;

        }

        @Override
        public int getCount() {

            return playerstitles.size();
        }

        @Override
        public Object getItem(int position) {

            return playerstitles.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Row ids are positions, so they change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Holder pattern: a new row inflates once and keeps its views in a FavHolder tag, and
            // a recycled row reads them back.
            if (convertView == null) {

                widgetHolder = new FavHolder();

                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Create a new view into the list.
                convertView              = mInflater.inflate(R.layout.searchplayerlist_item, null);

                widgetHolder.map_fav_icon    = (ImageView) convertView.findViewById(R.id.map_fav_icon);
                widgetHolder.product_name    = (TextView)convertView.findViewById(R.id.player_name) ;
                widgetHolder.favname    = (TextView)convertView.findViewById(R.id.favname) ;

                convertView.setTag(widgetHolder);
            }
            else {

                widgetHolder = (FavHolder) convertView.getTag();

            }


            widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_off);
            widgetHolder.favname.setText("false");
            widgetHolder.map_fav_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String value=widgetHolder.favname.getText().toString();
                    Logger.i("","the text vlaue is::"+value+position);
                    if(value.equals("true"))
                    {
                        Logger.i("","the text vlaue is1::");

                        widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_off);
                        widgetHolder.favname.setText("false");
                    }
                    else
                    {
                        Logger.i("","the text vlaue is2::");
                        widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_on);
                        widgetHolder.favname.setText("true");
                    }
                }
            });

            widgetHolder.product_name.setText(playerstitles.get(position));



            return convertView;
        }
    }

    //Set up fav list here
    public class PlayersRecyclerAdapter extends RecyclerView.Adapter<PlayersRecyclerAdapter.MyViewHolder> {

        private Context context;
        ArrayList<String> playerstitles;
        ArrayList<String> playersids;
        ArrayList<String> playerImages;


        /**
         * Keeps the caller's list objects rather than copies, so the fragment's later clear and
         * refill show up here.
         */
        public PlayersRecyclerAdapter(Context context, ArrayList<String> playerstitles, ArrayList<String> playersids,ArrayList<String> playerImages)
        {
            this.context = context;
            this.playerstitles = playerstitles;
            this.playersids= playersids;
            this.playerImages= playerImages;



        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())

                    .inflate(R.layout.searchplayerlist_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder widgetHolder, final int position)
        {

            // The star reflects favList by the parsed external id; a null or empty id shows the
            // star off.
            if(playersids.get(position)!=null && !playersids.get(position).equals("")) {
                if (favList.contains(Integer.parseInt(playersids.get(position)))) {
                    widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_on);
                    widgetHolder.favname.setText("true");
                } else {
                    widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_off);
                    widgetHolder.favname.setText("false");
                }

            }
            else
            {
                widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_off);
                widgetHolder.favname.setText("false");
            }

            // position is captured at bind time, and a name tap picks that player through
            // actionForPlayers.
            widgetHolder.product_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    actionForPlayers(position);

                }
            });

            widgetHolder.map_fav_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The hidden favname text holds the star state as "true" or "false".
                    String value = widgetHolder.favname.getText().toString();

                    Logger.i("", "the text vlaue is::" + value + position);
                    if (value.equals("true")) {
                        Logger.i("", "the text vlaue is1::");

                        widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_off);
                        widgetHolder.favname.setText("false");

                        if (favList.contains(Integer.parseInt(playersids.get(position)))) {
                            // Removal goes by the index from indexOf, because favList.remove with
                            // an int treats the value as an index: id 40 passed directly would
                            // remove the 41st entry.
                            int itemPos = favList.indexOf(Integer.parseInt(playersids.get(position)));

                            favList.remove(itemPos);
                            // Each change is saved at once through processOfFavData.
                            processOfFavData();

                        }

                    } else {
                        Logger.i("", "the text vlaue is2::");
                        widgetHolder.map_fav_icon.setImageResource(R.drawable.emkit_map_fav_on);
                        widgetHolder.favname.setText("true");
                        // The contains check keeps each id at most once in favList.
                        if (!favList.contains(Integer.parseInt(playersids.get(position)))) {
                            favList.add(Integer.parseInt(playersids.get(position)));
                            processOfFavData();
                        }
                    }

                }
            });

            widgetHolder.product_name.setText(playerstitles.get(position));

        }

        @Override
        public int getItemCount() {
            return playerstitles.size();
        }

        /**
         * Holds the row views; the favname text view uses the shared UniversLTStdCn typeface.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {



            private TextView product_name,favname;
            private ImageView map_fav_icon,player_icon;


            public MyViewHolder(View view) {
                super(view);

                product_name    = (TextView)view.findViewById(R.id.player_name) ;
                favname    = (TextView)view.findViewById(R.id.favname) ;

                map_fav_icon    = (ImageView) view.findViewById(R.id.map_fav_icon);
                player_icon    = (ImageView) view.findViewById(R.id.player_icon);
                Typeface boldTypeface = EmVendorUtility.UniversLTStdCn;
                favname.setTypeface(boldTypeface);


            }


        }

    }

    /**
     * View holder for PlayersListAdapter rows.
     */
    public class FavHolder {


        private TextView product_name,favname;
        private ImageView map_fav_icon;

    }
    /**
     * Glide transformation that crops a bitmap to a centered square and paints it as a circle.
     */
    public class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 300 by 200 source gives size 200, x 50 and y 0, so the middle 200 by 200
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of the right size is reused when the pool has one; otherwise a new
            // one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the square's pixels, and drawing a circle of radius size/2 at its
            // center keeps only the round part, radius 100 in the example.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide uses this id in cache keys for transformed images, so every CircleTransform shares
         * one key.
         */
        @Override public String getId() {
            return getClass().getName();
        }
    }
    /**
     * ArrayAdapter over PlayerFinderHolder rows with a case-insensitive prefix filter on the
     * title.
     */
    public class PlanetAdapter extends ArrayAdapter<PlayerFinderHolder> implements Filterable {

        private Context context;
        private List<PlayerFinderHolder> planetList;
        private List<PlayerFinderHolder> origPlanetList;
        private Filter planetFilter;

        public PlanetAdapter(List<PlayerFinderHolder> planetList,Context ctx){
            super(ctx,R.layout.list_item_flavor,planetList);
            this.planetList = planetList;
            this.context = ctx;

            // origPlanetList starts as the same list object as planetList; filtering swaps
            // planetList for a new list, and resetData points it back.
            origPlanetList = planetList;
        }

        @Override
        public int getCount() {
            return planetList.size();
        }

        @Override
        public PlayerFinderHolder getItem(int position) {
            return planetList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each holder's hashCode.
            return planetList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // A new holder is made on every call, but a recycled row swaps it for its stored tag.
            PlanetHolder holder = new PlanetHolder();

            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                v = inflater.inflate(R.layout.list_item_flavor, null);

                TextView tv = (TextView) v.findViewById(R.id.list_item_version_name);

                holder.planetNameView = tv;


                v.setTag(holder);
            }
            else{
                holder = (PlanetHolder) v.getTag();
            }

            PlayerFinderHolder p = planetList.get(position);


            holder.planetNameView.setText(p.getEntityTitle());


            return v;
        }

        public void resetData() {
            planetList = origPlanetList;
        }

        /* *********************************
         * We use the holder pattern
         * It makes the view faster and avoid finding the component
         * **********************************/
        private class PlanetHolder{

            public TextView planetNameView;
            public TextView distView;
        }

        @Override
        public Filter getFilter() {
            // Created on first request and reused afterwards.
            if(planetFilter == null)
                planetFilter = new PlanetFilter();

            return planetFilter;
        }


        private class PlanetFilter extends Filter{


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on a worker thread, as Filter does; publishResults then runs on the main
                // thread.
                FilterResults results = new FilterResults();

                //We implement here the filter logic
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    results.values = origPlanetList;
                    results.count = origPlanetList.size();
                }
                else {
                    // We perform filtering operation
                    List<PlayerFinderHolder> nPlanetList = new ArrayList<PlayerFinderHolder>();

                    // Filtering walks the current planetList, so a longer query narrows the
                    // previous result. Titles are matched in upper case with startsWith, e.g. "de"
                    // matches "Delta" but not "Index".
                    for (PlayerFinderHolder p : planetList) {
                        if (p.getEntityTitle().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                            nPlanetList.add(p);
                    }

                    results.values = nPlanetList;
                    results.count = nPlanetList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // An empty result invalidates the views but keeps the previous planetList.
                if(results.count==0){
                    notifyDataSetInvalidated();
                }
                else {
                    planetList = (List<PlayerFinderHolder>) results.values;
                    notifyDataSetChanged();

                }

            }

        }


    }
    /**
     * Schedules a request for the player list 30000 ms later; the runnable reposts itself after
     * each request, so the request repeats every 30 seconds.
     */
    private void doTheAutoRefresh() {
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                EmkitInitialization emkit = getEmkit(getActivity());
                emkit.getMapEntityListDetails(getActivity(), SearchPlayerFragment.this, "Players",EmkitMapActivity.locationid);
                Log.d("AUTO REFRESH","auto refresh");

                handler.postDelayed(this, 30000);
            }

        }, 30000 );

    }
    /**
     * Hides the soft keyboard for the window holding view; flag 0 hides it however it was shown.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

    }

    /**
     * Sets the window's soft input mode to always hidden, unlike hideSoftKeyboard, which hides the
     * current keyboard once.
     */
    private void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Rebuilds favList from saved preferences, or from the EmVendorGigya user's data when nothing
     * is saved yet.
     */
    private void favprocess() {

            // Clears favorites and favList so repeat calls do not add the same ids twice.
            if(favorites!=null) {
                favorites.clear();
                favList.clear();
            }
            SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String favdata = prefs.getString("favdata", null);
            // With no saved "favdata", favorites come from the current user's data, each player id
            // is parsed as an int and the set is saved as JSON. A user without favorites saves
            // nothing, so the next call reads the user data again.
            if (favdata == null) {
                Logger.i("", "the favprocess::");

                Logger.i("", "the favprocess res::");
                Gson gson = new Gson();
                EmVendorGigya mEmVendorGigya = EmVendorGigya.getInstance(getActivity());
                GigyaUser mUser = mEmVendorGigya.getGigyaUserInfo();
                Logger.i("", "the favprocess1::");
                if (mUser != null) {
                    Logger.i("", "the favprocess2::");
                    GigyaUserData data = mUser.getData();

                    if (data != null) {
                        Logger.i("", "the favprocess3::");
                        if (data.getFavorites() != null && data.getFavorites().size() > 0) {
                            favorites = data.getFavorites();
                            Logger.i("", "the favprocess4::" + favorites.size());
                            if (favorites != null && favorites.size() > 0) {

                                EmkitMapFavourites mEmkitMapFavourites = new EmkitMapFavourites();

                                ArrayList<EmkitMapFavouritesList> emkitMapFavouritesListArrayList = new ArrayList<EmkitMapFavouritesList>();

                                for (int i = 0; i < favorites.size(); i++) {
                                    Logger.i("", "the favprocess5::" + favorites.get(i).getPlayerId());
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric player id.
                                    favList.add(Integer.parseInt(favorites.get(i).getPlayerId()));
                                    EmkitMapFavouritesList emkitMapFavouritesList = new EmkitMapFavouritesList();
                                    emkitMapFavouritesList.setFavid(favorites.get(i).getPlayerId());
                                    emkitMapFavouritesListArrayList.add(emkitMapFavouritesList);

                                }

                                mEmkitMapFavourites.setFavouritesLists(emkitMapFavouritesListArrayList);
                                gson = new Gson();
                                String bodyjson = gson.toJson(mEmkitMapFavourites);


                                final SharedPreferences favpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                SharedPreferences.Editor favEditor = favpref.edit();
                                // commit writes synchronously, so the value is stored before
                                // favprocess returns.
                                favEditor.putString("favdata", bodyjson);
                                favEditor.commit();

                            }

                        }


                    }
                } else {
                    // With no user, processOfFavData saves the now empty favList, so later calls
                    // take the saved branch and no longer read user data.
                    Logger.i("", "the favprocess5::");
                    processOfFavData();

                }

            }
            else {
                // Saved data wins: the JSON is parsed back and each favid string becomes an int in
                // favList.
                Logger.i("", "the favprocess6::" + favdata);
                Gson gson = new Gson();

                EmkitMapFavourites mEmkitMapFavourites = gson.fromJson(favdata, EmkitMapFavourites.class);
                Logger.i("", "the favprocess7::" + mEmkitMapFavourites.getFavouritesLists().size());
                if (mEmkitMapFavourites.getFavouritesLists() != null && mEmkitMapFavourites.getFavouritesLists().size() > 0) {
                    Logger.i("", "the favprocess8::" + mEmkitMapFavourites.getFavouritesLists().size());
                    for (int i = 0; i < mEmkitMapFavourites.getFavouritesLists().size(); i++) {
                        favList.add(Integer.parseInt(mEmkitMapFavourites.getFavouritesLists().get(i).getFavid()));
                    }
                }

            }



    }

    /**
     * Serializes favList as EmkitMapFavourites JSON under "favdata" in the "emkit_info"
     * preferences, replacing the old value. Example: favList [12, 40] becomes two entries with
     * favid "12" and "40".
     */
    public void processOfFavData()
    {
        EmkitMapFavourites mEmkitMapFavourites = new EmkitMapFavourites();

        ArrayList<EmkitMapFavouritesList> emkitMapFavouritesListArrayList = new ArrayList<EmkitMapFavouritesList>();

        for (int i = 0; i < favList.size(); i++) {

            EmkitMapFavouritesList emkitMapFavouritesList = new EmkitMapFavouritesList();
            // Ids are stored as strings, which favprocess parses back with Integer.parseInt.
            emkitMapFavouritesList.setFavid(""+favList.get(i));
            emkitMapFavouritesListArrayList.add(emkitMapFavouritesList);

        }

        mEmkitMapFavourites.setFavouritesLists(emkitMapFavouritesListArrayList);
        Gson gson = new Gson();
        String bodyjson = gson.toJson(mEmkitMapFavourites);



        final SharedPreferences favpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor favEditor = favpref.edit();
        favEditor.putString("favdata", bodyjson);
        favEditor.commit();
    }

    /**
     * Draws one yellow line, 10 pixels wide, for each group of course points that share the text
     * before the first '-' in custom_metadata_1.
     */
    public void showPolyLine()
    {
        final Multimap<String,Map_POI> bag
                = ArrayListMultimap.create();
        if(EmkitMapActivity.outdoorMapList!=null) {


            for (int i = 0; i < EmkitMapActivity.outdoorMapList.size(); i++) {
                String customdata = EmkitMapActivity.outdoorMapList.get(i).getCustom_metadata_1();
                String latitude = EmkitMapActivity.outdoorMapList.get(i).getLatitude();
                String longitude = EmkitMapActivity.outdoorMapList.get(i).getLongitude();

                // Points without '-' are skipped. Example: "Hole3-Tee" and "Hole3-Green" both go
                // under the key "Hole3".
                if (customdata.contains("-")) {

                    int lastindex = customdata.indexOf('-');
                    String customsubstring = customdata.substring(0, lastindex);

                    // ArrayListMultimap keeps each key's points in insertion order, which is the
                    // order the line visits them.
                    bag.put(customsubstring, EmkitMapActivity.outdoorMapList.get(i));


                }

            }
        }



        Set<String> keys = bag.keySet();
        // Key order is not defined and does not matter, since each key draws its own line; a key
        // with one point gives a line with a single vertex.
        for(Iterator i = keys.iterator(); i.hasNext();) {
            String key = (String) i.next();
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.YELLOW);
            polylineOptions.width(10);
            Collection<Map_POI> userCollection = bag.get(key);
            List<Map_POI> userList = new ArrayList<Map_POI>(userCollection);
            for (int j = 0; j < userList.size(); j++) {

                LatLng point = new LatLng(
                        Double.parseDouble(userList.get(j).getLatitude()),
                        Double.parseDouble(userList.get(j).getLongitude()));
                polylineOptions.add(point);

            }
            // Adds the line to mMap, so this method needs onMapReady to have set the field.
            mMap.addPolyline(polylineOptions);
        }

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(mRunnable);
        super.onDestroy();
    }


    /**
     * Picks the player at position in playerstitles, redraws the course markers and centers on the
     * player's photo marker. Called from recycler name taps; it needs mMap, clusterManager and
     * posts to be set.
     */
    private void actionForPlayers(final int position) {
        hideSoftKeyboard(getActivity(),inputSearch);
        String Name = playerstitles.get(position);
        // Matching is by title: duplicates resolve to the first post, and with no match the
        // previously chosen player is used.
        for (int k = 0; k < posts.size(); k++) {
            if (Name.equals(posts.get(k).getEntityTitle())) {
                Logger.i("","the filter name is::"+Name);
                Emkit_Map_Utility.playerFinderHolder = posts.get(k);

                break;
            }
        }

        lv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        follow_imageView.setVisibility(View.GONE);
        // Clears the clusters and the whole map; the yellow lines are not drawn again here.
        clusterManager.clearItems();
        mMap.clear();
        mapView.setVisibility(View.VISIBLE);
        emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);


        for(int z=0;z<EmkitMapActivity.outdoorMapList.size();z++) {
            double latitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLatitude());
            double longitude = Double.parseDouble(EmkitMapActivity.outdoorMapList.get(z).getLongitude());

            LatLng mDummyLatLng = new LatLng(latitude, longitude);

            String title = EmkitMapActivity.outdoorMapList.get(z).getPoi_title();

            final String description = EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url();

            Log.d("description", description);
            String category_id = EmkitMapActivity.outdoorMapList.get(z).getPoi_category_name();
            Log.d("category_id", category_id);
            String customdata = EmkitMapActivity.outdoorMapList.get(z).getCustom_metadata_1();
            // Same course-marker rule and Glide icon loading as in onMapReady.
            if (category_id.equals("Golf Course Holes") && customdata.contains("Green")) {

                final int finalZ1 = z;
                Glide.with(getActivity()).load(EmkitMapActivity.outdoorMapList.get(z).getPoi_icon_url()).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (customdata.contains("Green")) {
                            Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                            Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                            markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                            markerspoiMap.put(marker, "poi");
                        } else {
                            Bitmap bitmapw = Bitmap.createScaledBitmap(bitmap, 30, 30, false);

                            Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(title).snippet(description).icon(BitmapDescriptorFactory.fromBitmap(bitmapw)));
                            markerMap_poiHashMapnormal.put(marker, EmkitMapActivity.outdoorMapList.get(finalZ1));
                            markerspoiMap.put(marker, "poi");
                        }

                    }
                });

            }

            // The last adapter set in the loop is the one the map uses.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker arg0) {
                    View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                    LatLng latLng = arg0.getPosition();
                    Map_POI poi = markerMap_poiHashMapnormal.get(arg0);

                    TextView tile = (TextView) v.findViewById(R.id.title);
                    ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                    Picasso.with(getActivity())
                            .load(arg0.getSnippet()).placeholder(R.drawable.default_placeholder)
                            .into(popupimg);

                    TextView snippet = (TextView) v.findViewById(R.id.snippet);
                    TextView view = (TextView) v.findViewById(R.id.snippet2);

                    tile.setText(arg0.getTitle());
                    snippet.setText(arg0.getSnippet());

                    // Returning the view containing InfoWindow contents
                    return v;
                }
            });
            // Same detail rule as the other loops: an empty description does nothing, otherwise
            // ToolTipDetailActivity gets the POI.
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    Map_POI map_poi = markerMap_poiHashMapnormal.get(marker);
                    if (map_poi.getPoi_description().equals("")) {

                    } else {
                        Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                        intent.putExtra("data", map_poi);
                        startActivity(intent);
                    }

                }
            });


        }

        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        mMap.setMyLocationEnabled(true);
        Log.d("LAT", EmkitMapActivity.lat);
        Log.d("lng", EmkitMapActivity.lng);
        double latitude = Double.parseDouble(EmkitMapActivity.lat);
        double longitude = Double.parseDouble(EmkitMapActivity.lng);

        // Creating a LatLng object for the current location
        LatLng latLng = new LatLng(latitude, longitude);
        // Missing coordinates fall back to "0.0", so a player with an empty latitude is placed at
        // latitude 0 instead of failing to parse.
        String latposition="0.0";
        String longposition="0.0";
        if(Emkit_Map_Utility.playerFinderHolder.getEntityLatitude()!=null && !Emkit_Map_Utility.playerFinderHolder.getEntityLatitude().equals(""))
        {
            latposition=Emkit_Map_Utility.playerFinderHolder.getEntityLatitude();
        }
        if(Emkit_Map_Utility.playerFinderHolder.getEntityLongitude()!=null && !Emkit_Map_Utility.playerFinderHolder.getEntityLongitude().equals(""))
        {
            longposition=Emkit_Map_Utility.playerFinderHolder.getEntityLongitude();
        }
        double latitude1 = Double.parseDouble(latposition);
        double longitude1 = Double.parseDouble(longposition);
        LatLng mDummyLatLng = new LatLng(latitude1, longitude1);

        // The camera moves to the player, not to the venue point parsed just above.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDummyLatLng, 15.0f));
        String playername = Emkit_Map_Utility.playerFinderHolder.getEntityTitle();
        // zIndex 3 keeps the player above the course markers; cluster item markers use 5 and draw
        // above it.
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(mDummyLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl()))).zIndex(3.0f));

        markerspoiMap.put(marker, "player");


        Map_POI poi = new Map_POI();
        poi.setDeeplink(Emkit_Map_Utility.playerFinderHolder.getDeeplinkUrl());


        // Keyed by marker so that the click listener below can find the deeplink.
        markerMap_poiHashMap.put(marker, poi);

        // The marker tag decides what a tap does. "poi", a missing tag or a marker without a
        // stored deeplink goes to the cluster manager, so cluster taps still zoom in; a tap it
        // leaves returns false, so the map shows the info window and centers as usual.
        // Any other marker opens the stored deeplink with ACTION_VIEW and consumes the tap. If no
        // app can handle the deeplink, the exception is swallowed and the tap still counts as
        // handled.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker arg0) {
                boolean value = false;

                String id = markerspoiMap.get(arg0);

                if (id == null || id.equals("poi") || markerMap_poiHashMap.get(arg0) == null) {

                    value = clusterManager.onMarkerClick(arg0);

                } else {
                    marker.hideInfoWindow();
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(markerMap_poiHashMap.get(arg0).getDeeplink()));
                        startActivity(i);
                        value = true;

                    } catch (ActivityNotFoundException e) {
                        value = true;
                    }

                }

                return value;
            }

        });
    }



   /**
    * Draws each player item with a photo icon from getMarkerBitmapFromView and tags the rendered
    * markers so that taps can tell them from course markers.
    */
   class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {


        public MyClusterRenderer(Context context, GoogleMap map,
                               ClusterManager<MyItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MyItem> cluster, MarkerOptions markerOptions) {
            // Cluster icons keep the library default.
            super.onBeforeClusterRendered(cluster, markerOptions);

        }
        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions)
        {

            super.onBeforeClusterItemRendered(item, markerOptions);
            // The item's snippet is the thumbnail URL set in buildingMap; it goes through the same
            // bitmap snapshot as the picked player's marker.
            BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(item.getSnippet()));

            // zIndex 5 draws players above the course markers and above the picked player's
            // marker, which uses 3.
            markerOptions.icon(markerDescriptor).zIndex(5.0f).title(
                    item.getTitle());

        }
        @Override
        protected void onClusterItemRendered(MyItem clusterItem, Marker marker)
        {

            super.onClusterItemRendered(clusterItem, marker);

            // The "players" tag is not "poi" and has no deeplink in markerMap_poiHashMap, so the
            // click listener installed at pick time hands these taps to clusterManager.
            markerspoiMap.put(marker, "players");

        }

    }
}
