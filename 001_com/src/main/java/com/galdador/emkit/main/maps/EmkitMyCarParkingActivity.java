/*
 * Lets a user save where their car is parked on a Google map and later find it again, either with
 * directions or by opening an indoor venue map. The saved spot is kept in the "emkit_info"
 * SharedPreferences as string latitude and longitude, an isMyCarLocationAvailable flag and a
 * cached nearmeData string, and checkingConditions reads these to choose between the saved-car
 * view and the pick-a-spot view. onResume requests the map; onMapReady stores it, redraws through
 * checkingConditions and adds outdoor points of interest read from a cached "<locationId>.json"
 * file in the app's files directory. Saving a spot also posts it as JSON through EmkitInstance and
 * asks for near-me places, whose reply in onNearMeSuccess reveals a sheet for switching to the
 * venue's map. Clicks on a point's info window go through selectTappedPoi to a detail screen or an
 * indoor level.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The activity is its own map-ready, near-me and car-parking callback, so the EmkitInstance
 * requests below pass this activity twice, and the replies arrive in onNearMeSuccess,
 * onNearMeError, emkitCarParkingSuccess and emkitCarParkingError.
 */
public class EmkitMyCarParkingActivity extends FragmentActivity implements OnMapReadyCallback, EmkitMapNearMeNotifier, EmkitCarParkingNotifier {

    /**
     * Null until onMapReady runs; the drawing methods check it and only log while the map is not
     * ready.
     */
    private GoogleMap mMap;
    TextView savemylocation_textView, savemarkerlocation_textView, findmycar_textView, reset_textView;
    LinearLayout location_layout, nolocation_layout;
    Button level_button, change_button;
    EmkitMapGpsTraker gpsTraker;
    RelativeLayout change_layout, find_layout;
    Button directions_button, indoor_button, cancel_button;
    Picasso picasso;
    Maps maps;
    /**
     * Indexes of the tapped point of interest: Mapposition picks the level in maps.getMaps() and
     * position the entry in that level's poi_list. The marker loop in onMapReady leaves them at
     * the last outdoor point, and selectTappedPoi overwrites them on each info-window click before
     * they are read.
     */
    int position, Mapposition;
    /**
     * locationId and levelId are filled from the near-me reply in onNearMeSuccess; change_button
     * opens locationId.
     */
    String locationId, TAG = EmkitMyCarParkingActivity.class.getSimpleName(), levelId;
    EmVendorUtility utility;
    /**
     * The single movable parking marker, placed by a map tap, setTheLocation or getTheLocation and
     * read by the save-marker button. Each placement removes the previous marker first, so only
     * one such marker is held at a time.
     */
    Marker TP;
    /**
     * Venue whose cached JSON supplies the outdoor markers, and a level id taken from the deep
     * link; both start as empty strings so a missing link leaves them empty rather than null.
     */
    String maplocationId = "", mapdefaultLevelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_car_parking_activity);
        utility = new EmVendorUtility();

        // Starts from the id held statically by EmkitMapDeepLinkActivity; a path on this
        // activity's own intent overrides it below.
        maplocationId = EmkitMapDeepLinkActivity.locationId;

        if (getIntent() != null) {
            if (getIntent().getData() != null) {
                if (getIntent().getData().getPath() != null) {
                    String deeplinkvalue = getIntent().getData().getPath();
                    Logger.i(TAG, "the DeeplinkVlaue is ::" + deeplinkvalue);
                    // A path such as "/L1/F2" splits into ["", "L1", "F2"] because of the leading
                    // slash, so index 1 is the location id and index 2 the default level; the
                    // length checks keep shorter paths from throwing.
                    String[] deepArr = deeplinkvalue.split("\\/");
                    if (deepArr.length > 1)
                        maplocationId = deepArr[1];
                    if (deepArr.length > 2)
                        mapdefaultLevelId = deepArr[2];
                    Logger.i("it is going to ::", "" + mapdefaultLevelId);
                }
            }
        }
        Logger.i(TAG, "the maplocationId" + maplocationId + "/" + mapdefaultLevelId);
        location_layout = (LinearLayout) findViewById(R.id.location_layout);
        nolocation_layout = (LinearLayout) findViewById(R.id.nolocation_layout);
        savemylocation_textView = (TextView) findViewById(R.id.savemylocation_textView);
        savemarkerlocation_textView = (TextView) findViewById(R.id.savemarkerlocation_textView);
        findmycar_textView = (TextView) findViewById(R.id.findmycar_textView);
        reset_textView = (TextView) findViewById(R.id.reset_textView);
        level_button = (Button) findViewById(R.id.level_button);
        change_button = (Button) findViewById(R.id.change_button);
        directions_button = (Button) findViewById(R.id.directions_button);
        indoor_button = (Button) findViewById(R.id.indoor_button);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        level_button.setTypeface(utility.htfMediumCondenced);
        change_button.setTypeface(utility.htfMediumCondenced);
        savemylocation_textView.setTypeface(utility.htfMediumCondenced);
        savemarkerlocation_textView.setTypeface(utility.htfMediumCondenced);
        findmycar_textView.setTypeface(utility.htfMediumCondenced);
        reset_textView.setTypeface(utility.htfMediumCondenced);
        change_layout = (RelativeLayout) findViewById(R.id.change_layout);
        find_layout = (RelativeLayout) findViewById(R.id.find_layout);
        // Both bottom sheets start hidden; onNearMeSuccess reveals change_layout and the
        // find-my-car button reveals find_layout.
        change_layout.setVisibility(View.GONE);
        find_layout.setVisibility(View.GONE);


        // Saves the device's current GPS fix as the car position, uploads it and asks for nearby
        // places.
        savemylocation_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemylocation_textView.getText().toString());
                // The tracker is fetched lazily on the first tap and reused afterwards, so later
                // taps read whatever fix it already holds without calling getLocation again.
                if (gpsTraker == null) {
                    gpsTraker = EmkitMapGpsTraker.getInstance(EmkitMyCarParkingActivity.this);
                    gpsTraker.getLocation();
                }
                Logger.i(TAG, "savemylocation_textView in" + gpsTraker.getLatitude());
                // Coordinates are stored as strings built by concatenation, so 12.97 becomes
                // "12.97"; getTheLocation and showTheRouteMap turn them back with
                // Double.parseDouble.
                final SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("carparking_latitude", "" + gpsTraker.getLatitude());
                editor.putString("carparking_longitude", "" + gpsTraker.getLongitude());
                editor.putBoolean("isMyCarLocationAvailable", true);
                // commit writes synchronously, so checkingConditions below already sees the new
                // flag and coordinates.
                editor.commit();


                // The upload body is the Gson JSON of the user id and the same two coordinate
                // strings; the user id comes from the "emp2UserId" preference and is null when
                // that key was never stored, which Gson leaves out of the JSON by default.
                final EmkitSaveCarWithOutIndoor saveCarWithOutIndoor = new EmkitSaveCarWithOutIndoor();
                saveCarWithOutIndoor.setEmp2_user_id(pref.getString("emp2UserId", null));
                saveCarWithOutIndoor.setLatitude("" + gpsTraker.getLatitude());
                saveCarWithOutIndoor.setLongitude("" + gpsTraker.getLongitude());

                final Gson gson = new Gson();
                String parkingData = gson.toJson(saveCarWithOutIndoor);
                Logger.i(TAG, "the parkingData is::: " + parkingData);
                // Redraws before the network calls, so the map switches to the saved-car marker at
                // once without waiting for the server.
                checkingConditions();
                EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitMyCarParkingActivity.this, EmkitMyCarParkingActivity.this, parkingData);
                // A near-me lookup with a null argument; its reply lands in onNearMeSuccess, which
                // may show the change-venue sheet and set the level label.
                EmkitInstance.getInstance(getApplicationContext()).getNearMePlaces(EmkitMyCarParkingActivity.this, EmkitMyCarParkingActivity.this, null);


            }
        });


        // Saves the position of the marker TP instead of the GPS fix, so the user can correct the
        // spot by tapping the map first. Unlike the GPS button it posts before redrawing and does
        // not ask for near-me places.
        savemarkerlocation_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemarkerlocation_textView.getText().toString());
                Logger.i(TAG, "Tp1 is not null");
                final SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // TP is the marker from the last map tap or from setTheLocation, whichever ran
                // most recently.
                LatLng ll = TP.getPosition();
                Logger.i(TAG, "");
                editor.putString("carparking_latitude", "" + ll.latitude);
                editor.putString("carparking_longitude", "" + ll.longitude);
                editor.putBoolean("isMyCarLocationAvailable", true);
                editor.commit();

                final EmkitSaveCarWithOutIndoor saveCarWithOutIndoor = new EmkitSaveCarWithOutIndoor();
                saveCarWithOutIndoor.setEmp2_user_id(pref.getString("emp2UserId", null));
                saveCarWithOutIndoor.setLatitude("" + ll.latitude);
                saveCarWithOutIndoor.setLongitude("" + ll.longitude);

                final Gson gson = new Gson();
                String parkingData = gson.toJson(saveCarWithOutIndoor);
                Logger.i(TAG, "the parkingData is:::1 " + parkingData);
                EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitMyCarParkingActivity.this, EmkitMyCarParkingActivity.this, parkingData);
                checkingConditions();
            }
        });

        // With cached near-me data the user gets a sheet offering directions or the indoor map;
        // without it, directions open straight away.
        findmycar_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), findmycar_textView.getText().toString());
                final SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                String res = searchpref.getString("nearmeData", "");
                // getString returns the "" default when the key is absent, so the null check only
                // matters if null was stored explicitly.
                if (res != null && res.length() > 0) {
                    Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.bottom_up);
                    find_layout.startAnimation(bottomUp);
                    find_layout.setVisibility(View.VISIBLE);
                } else {
                    showTheRouteMap();
                }
            }
        });

        // Opens routing from the current fix to the saved car and closes the sheet without the
        // slide-down animation.
        directions_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), directions_button.getText().toString());
                showTheRouteMap();
                find_layout.setVisibility(View.GONE);
            }
        });


        // Opens the venue map of the cached near-me location; the log event is sent after the
        // navigation call.
        indoor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingIndoormapFromsvedLocation();
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), indoor_button.getText().toString());
            }
        });

        // Dismisses the find sheet with the slide-down animation and leaves the saved spot
        // untouched.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), cancel_button.getText().toString());
                Animation bottom_down = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bottom_down);
                find_layout.startAnimation(bottom_down);
                find_layout.setVisibility(View.GONE);
            }
        });

        // Clears the saved spot so the pick-a-spot view returns.
        reset_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), reset_textView.getText().toString());
                change_layout.setVisibility(View.GONE);
                SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref1.edit();
                // The coordinates go back to "0.0", the same value used as the read default, so
                // later parsing still succeeds.
                editor1.putString("carparking_latitude", "0.0");
                editor1.putString("carparking_longitude", "0.0");
                editor1.putString("poi_latitude", "0.0");
                editor1.putString("poi_longitude", "0.0");
                // Both nearmeData and the flag must be cleared, because checkingConditions treats
                // either one as a saved location; after this the redraw shows a marker at the
                // current fix.
                editor1.putString("nearmeData", "");
                editor1.putBoolean("isMyCarLocationAvailable", false);
                editor1.commit();
                checkingConditions();


            }
        });

        // Acts only once a cached venue map has been parsed into maps; it opens locationId from
        // the latest near-me reply with every point of interest shown.
        change_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utility.callButtonLogevent(EmkitMyCarParkingActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), change_button.getText().toString());
                if (maps != null) {
                    change_layout.setVisibility(View.GONE);
                    Emkit_BulkMapData_Utility.openMapForLocation(locationId,
                            Emkit_BulkMapData_Utility.DisplayType.POI_ALL, EmkitMyCarParkingActivity.this);
                }
            }
        });



    }


    /**
     * Builds a route from a fresh GPS fix to the stored car position. With nothing stored, the
     * "0.0" defaults make the destination 0.0,0.0.
     */
    public void showTheRouteMap() {
        gpsTraker = EmkitMapGpsTraker.getInstance(this);
        gpsTraker.getLocation();
        double lat = gpsTraker.getLatitude();
        double lon = gpsTraker.getLongitude();
        LatLng origin = new LatLng(lat, lon);
        SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String carparking_latitude = searchpref.getString("carparking_latitude", "0.0");
        String carparking_longitude = searchpref.getString("carparking_longitude", "0.0");
        Logger.i(TAG, "showTheRouteMap carparking_latitude" + carparking_latitude);
        double destlat = Double.parseDouble(carparking_latitude);
        double destlon = Double.parseDouble(carparking_longitude);
        LatLng dest = new LatLng(destlat, destlon);
        openGoogleDirections(origin, dest);

    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs after each getMapAsync from onResume, so the listener setup and marker loading
        // below repeat on every resume.
        Logger.i(TAG, "the Map is  onMapReady");
        mMap = googleMap; // your map object
        // Draws the car or current-location marker first; that path calls mMap.clear(), which is
        // why the point-of-interest markers are added after it rather than before.
        checkingConditions();
        // Tapping the map moves the candidate parking marker only while the
        // isMyCarLocationAvailable flag is false; once a spot is saved, taps leave the saved
        // marker in place. Only the flag is checked here, not nearmeData.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                boolean isMyCarLocationAvailable = searchpref.getBoolean("isMyCarLocationAvailable", false);
                if (!isMyCarLocationAvailable) {
                    Logger.d(TAG, "Marker onMapClick" + latLng.toString());
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // Removing the old marker first keeps a single tapped candidate on the map.
                    if (TP != null) {
                        Logger.i(TAG, "the markers removing in onMapReady..");
                        TP.remove();
                    }
                    TP = mMap.addMarker(new MarkerOptions().position(latLng).title("Car Parking").
                            icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

                    // A result of 0 is PackageManager.PERMISSION_GRANTED, so the my-location layer
                    // is enabled only when fine location has been granted.
                    if (ActivityCompat.checkSelfPermission(EmkitMyCarParkingActivity.this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        mMap.setMyLocationEnabled(true);
                    }
                }

            }
        });


        // Venue data comes only from the local cache file named after maplocationId; if that file
        // does not exist no point markers are drawn, and parking still works.
        File file = new File(getFilesDir(), maplocationId + ".json");
        if (file.exists()) {
            try {
                BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine drops line breaks, so the lines are joined into one JSON string, which
                // Gson parses the same because line breaks are only whitespace between JSON
                // tokens.
                while ((line = input.readLine()) != null) {
                    buffer.append(line);
                }
                input.close();
                Gson gson = new Gson();

                // Replaces the shared maps field, which the info-window callbacks and the change
                // button read later.
                maps = gson.fromJson(buffer.toString(), Maps.class);
                Logger.i(TAG, "the file is there1" + buffer.toString());
                Logger.i(TAG, "the file is there" + maps.getMaps().get(0).getPoi_list().size());
                for (int i = 0; i < maps.getMaps().size(); i++) {
                    // Only levels whose level_type is exactly "outdoor" get markers on this map.
                    if (maps.getMaps().get(i).getLevel_type().equals("outdoor")) {
                        Logger.i(TAG, "the file is there3" + maps.getMaps().get(i).getPoi_list().size());


                        for (int k = 0; k < maps.getMaps().get(i).getPoi_list().size(); k++) {
                            Logger.i(TAG, "the Latitude is:::" + maps.getMaps().get(i).getPoi_list().get(k).getLatitude());
                            // Coordinates arrive as strings; one that does not parse throws
                            // NumberFormatException, which the outer catch handles, leaving the
                            // remaining points undrawn.
                            double lat = Double.parseDouble(maps.getMaps().get(i).getPoi_list().get(k).getLatitude());
                            double lon = Double.parseDouble(maps.getMaps().get(i).getPoi_list().get(k).getLongitude());
                            // After the loops these point at the last outdoor point drawn;
                            // selectTappedPoi sets them to the clicked point before they are used.
                            position = k;
                            Mapposition = i;
                            LatLng poiPoint = new LatLng(lat, lon);
                            // The adapter does not depend on k, so setting it on each pass, where
                            // each call replaces the previous adapter, behaves the same as setting
                            // it once.
                            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                                @Override
                                public View getInfoWindow(Marker marker) {
                                    // Returning null keeps the default window frame and makes the
                                    // map ask getInfoContents for the body.
                                    return null;
                                }


                                @Override
                                public View getInfoContents(Marker marker) {

                                    View view = getLayoutInflater().inflate(R.layout.emkit_map_custom_info_window, null);
                                    ImageView image = (ImageView) view.findViewById(R.id.badge);
                                    TextView title = (TextView) view.findViewById(R.id.title);
                                    // Looks up the tapped point by title across all levels, indoor
                                    // ones included, and loads its icon; break only leaves the
                                    // inner loop, so a title repeated on a later level loads that
                                    // level's icon too.
                                    for (int m = 0; m < maps.getMaps().size(); m++) {
                                        for (Map_POI mapData : maps.getMaps().get(m).getPoi_list()
                                                ) {
                                            if (mapData.getPoi_title().equals(marker.getTitle())) {
                                                Logger.i(TAG, "the getPoi_title id is 1 :::" + mapData.getPoi_title());
                                                Logger.i(TAG, "the getPoi_title id is 2 :::" + mapData.getPoi_icon_url());
                                                picasso.load(mapData.getPoi_icon_url()).into(image);
                                                title.setText(marker.getTitle());
                                                break;
                                            }
                                        }
                                    }

                                    return view;
                                }

                            });


                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            // This local TP is a separate variable from the field TP, so point
                            // markers never replace the parking marker that the save button reads.
                            Marker TP = mMap.addMarker(new MarkerOptions().position(poiPoint).
                                    title(maps.getMaps().get(i).getPoi_list().get(k).getPoi_title()));

                            // The first thumbnail image, resized to 75 by 75, becomes the marker
                            // icon when the thumbnail list has entries; the poi icon URL is used
                            // only when there are no thumbnails, so a list whose first src is
                            // empty keeps the default pin.
                            if (maps.getMaps().get(i).getPoi_list().get(k).getThumbnailImages() != null &&
                                    maps.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
                                if (maps.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc() != null
                                        && maps.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc().length() > 0) {
                                    picasso.load(maps.getMaps().get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc()).resize(75, 75).into(new EmkitPicassoMarker(TP));
                                }
                            } else {
                                if (maps.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url() != null
                                        && maps.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url().length() > 0) {
                                    picasso.load(maps.getMaps().get(i).getPoi_list().get(k).getPoi_icon_url()).resize(75, 75).into(new EmkitPicassoMarker(TP));
                                }
                            }

                            // Reinstalled per point like the adapter, so the last listener set is
                            // the one used; it reads position and Mapposition only after
                            // selectTappedPoi has set them from the clicked title.
                            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    Logger.i(TAG, "setOnInfoWindowClickListener");
                                    selectTappedPoi(marker.getTitle());
                                    // The action type of the tapped point decides the result:
                                    // OPEN_POI shows its details, OPEN_LEVEL opens the indoor
                                    // level from its deep link, NO_ACTION only logs, and any other
                                    // value does nothing.
                                    if (maps.getMaps().get(Mapposition).getPoi_list().get(position).getPoi_action_type().equals("OPEN_POI")) {
                                        Logger.i(TAG, "onclick on mMap1");
                                        Intent intent = new Intent(EmkitMyCarParkingActivity.this, ToolTipDetailActivity.class);
                                        for (int m = 0; m < maps.getMaps().size(); m++) {
                                            for (Map_POI mapData : maps.getMaps().get(m).getPoi_list()
                                                    ) {
                                                if (mapData.getPoi_title().equals(marker.getTitle())) {
                                                    Logger.i(TAG, "the poi id is 1 :::" + mapData.getId());
                                                    // The matched Map_POI goes to ToolTipDetailActivity
                                                    // under "data", with the selected point's poi id
                                                    // under "id"; break only leaves the inner loop, so a
                                                    // later level with the same title overwrites "data".
                                                    intent.putExtra("data", mapData);
                                                    break;
                                                }
                                            }
                                        }

                                        intent.putExtra("id", maps.getMaps().get(Mapposition).getPoi_list().get(position).getPoi_id());
                                        startActivity(intent);
                                    } else if (maps.getMaps().get(Mapposition).getPoi_list().get(position).getPoi_action_type().equals("OPEN_LEVEL")) {
                                        Logger.i(TAG, "onclick on mMap2");
                                        for (int m = 0; m < maps.getMaps().size(); m++) {
                                            for (Map_POI mapData : maps.getMaps().get(m).getPoi_list()
                                                    ) {
                                                if (mapData.getPoi_title().equals(marker.getTitle())) {
                                                    String deeplinkurl = mapData.getDeeplink();
                                                    // Skips deep links that are null, blank or the
                                                    // literal text "null", so those points do nothing on
                                                    // click.
                                                    if (deeplinkurl != null && !deeplinkurl.trim().equals("null") && deeplinkurl.trim().length() > 0) {
                                                        Logger.i(TAG, "this method is calling");
                                                        String inputString = deeplinkurl.replace("emkit://openlevel", "");
                                                        String[] deepArr = inputString.split("\\/");
                                                        Logger.i(TAG, "the postions is::" + position);
                                                        Logger.i(TAG, "the deeplink string is::" + deeplinkurl);
                                                        Logger.i(TAG, "the deeplink Strings are " + deepArr[1] + deepArr[2]);
                                                        final SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = pref.edit();
                                                        // The point's coordinates are remembered as
                                                        // poi_latitude and poi_longitude before leaving this
                                                        // screen; reset sets them back to "0.0".
                                                        editor.putString("poi_latitude", "" + mapData.getLatitude());
                                                        editor.putString("poi_longitude", "" + mapData.getLongitude());
                                                        editor.commit();
                                                        callingTheIndoormap(deepArr[1], deepArr[2]);

                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (maps.getMaps().get(Mapposition).getPoi_list().get(position).getPoi_action_type().equals("NO_ACTION")) {
                                        Logger.i(TAG, "onclick on mMap3");
                                    }
                                }
                            });
                        }


                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pick-a-spot view: clears the map, zooms to the current GPS fix at zoom 12 and drops a blue
     * "Car Parking" marker there as the starting candidate, which a map tap can move and the
     * save-marker button stores.
     */
    public void setTheLocation() {
        gpsTraker = EmkitMapGpsTraker.getInstance(this);
        gpsTraker.getLocation();
        double lat = gpsTraker.getLatitude();
        double lon = gpsTraker.getLongitude();
        Logger.i(TAG, "the getLatitude::" + gpsTraker.getLatitude());
        Logger.i(TAG, "the getLongitude::" + gpsTraker.getLongitude());
        LatLng poiPoint = new LatLng(lat, lon);
        if (mMap != null) {
            // clear removes every marker on the map, including the point markers added in
            // onMapReady.
            mMap.clear();
            Logger.i(TAG, "the Map is not null");
            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                mMap.setMyLocationEnabled(true);
            }
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Zoom 12 is fixed, so the camera always lands at the same scale whatever the previous
            // view was.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat, lon))
                    .zoom(12).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            if (TP != null) {
                Logger.i(TAG, "the markers removing in setTheLocation..");
                TP.remove();
            }
            TP = mMap.addMarker(new MarkerOptions().position(poiPoint).title("Car Parking").
                    icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                mMap.setMyLocationEnabled(true);
            }
        } else
            Logger.i(TAG, "the Map is  null");
    }

    /**
     * Saved-car view: the same drawing as setTheLocation, but centred on the stored coordinates
     * and using the emkit_mycar image, resized to 150 by 150, as the marker icon. When only
     * nearmeData marks a spot as saved, the coordinates may still be the "0.0" defaults, which
     * puts the marker at 0,0.
     */
    public void getTheLocation() {
        Logger.i(TAG, "Entering to the getTheLocation");

        SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String carparking_latitude = searchpref.getString("carparking_latitude", "0.0");
        String carparking_longitude = searchpref.getString("carparking_longitude", "0.0");

        // Both values were written as strings of doubles, so parsing restores them; the "0.0"
        // defaults also parse.
        double lat = Double.parseDouble(carparking_latitude);
        double lon = Double.parseDouble(carparking_longitude);

        LatLng poiPoint = new LatLng(lat, lon);

        if (mMap != null) {
            mMap.clear();
            Logger.i(TAG, "the Map is not null");
            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                mMap.setMyLocationEnabled(true);
            }
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat, lon))
                    .zoom(12).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            if (TP != null) {
                Logger.i(TAG, "the markers removing in getTheLocation..");
                TP.remove();
            }
            TP = mMap.addMarker(new MarkerOptions().position(poiPoint).title("Car Parking"));
            // Picasso.with is static, so calling it through the picasso field does not depend on
            // the field having been set.
            picasso.with(this).load(R.drawable.emkit_mycar).resize(150, 150).into(new EmkitPicassoMarker(TP));

            if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                mMap.setMyLocationEnabled(true);
            }
        } else
            Logger.i(TAG, "the Map is  null");
    }

    // Open google directions intent
    private void openGoogleDirections(LatLng origin, LatLng dest) {
        // Each point becomes "lat,lng"; for origin 12.97, 77.59 the URL carries saddr=12.97,77.59.
        String str_origin = origin.latitude + "," + origin.longitude;
        String str_dest = dest.latitude + "," + dest.longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=" + str_origin + "&daddr=" + str_dest));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setClassName ties the intent to the Google Maps app's activity, so the URL opens there
        // rather than in a browser; startActivity throws ActivityNotFoundException if that
        // activity is not installed.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);

    }

    /**
     * Sets Mapposition and position to the first outdoor point whose title equals the given title,
     * searching levels in order. When nothing matches, both keep their earlier values; the parking
     * marker's "Car Parking" title falls into this case unless a point shares that title.
     */
    private void selectTappedPoi(String title) {
        for (int i = 0; i < maps.getMaps().size(); i++) {
            if (!maps.getMaps().get(i).getLevel_type().equals("outdoor"))
                continue;
            for (int k = 0; k < maps.getMaps().get(i).getPoi_list().size(); k++) {
                if (maps.getMaps().get(i).getPoi_list().get(k).getPoi_title().equals(title)) {
                    Mapposition = i;
                    position = k;
                    return;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops GPS updates while the screen is hidden; each later use fetches the tracker again
        // through getInstance.
        EmkitMapGpsTraker.getInstance(getApplicationContext()).stopUsingGPS();
    }

    /**
     * The map is re-requested on every resume, so onMapReady runs again and redraws from the saved
     * preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.emkit_parking_map);
        // Picasso is created here, before getMapAsync, because marker loading in onMapReady uses
        // it.
        picasso = Picasso.with(this);
        mapFragment.getMapAsync(this);
        // Clears stale markers from a map held from an earlier resume before onMapReady redraws.
        if (mMap != null)
            mMap.clear();


    }

    /**
     * A non-empty reply without an errorCode opens the change-venue sheet and records locationId
     * and levelId for change_button; if that venue's JSON is cached, maps is reloaded from it. An
     * empty reply, or one with an errorCode, changes nothing.
     */
    @Override
    public void onNearMeSuccess(String res) {
        Logger.i(TAG, "onNearMeSuccess" + res);
        if (res != null && res.length() > 0) {
            Gson gson = new Gson();
            Nearme_POI nearme_poi = gson.fromJson(res, Nearme_POI.class);
            if (nearme_poi.getErrorCode() == null) {
                Logger.i(TAG, "robin is checking1");
                Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bottom_up);
                change_layout.startAnimation(bottomUp);
                change_layout.setVisibility(View.VISIBLE);
                gpsTraker = EmkitMapGpsTraker.getInstance(this);
                // Refreshes the GPS fix; its value is not read in this method.
                gpsTraker.getLocation();

                Logger.i(TAG, "onNearMeSuccess locationId" + nearme_poi.getLocation_id());
                locationId = nearme_poi.getLocation_id();
                levelId = nearme_poi.getLevel_id();
                File file = new File(getFilesDir(), nearme_poi.getLocation_id() + ".json");
                if (file.exists()) {
                    Logger.i(TAG, "the file is there" + nearme_poi.getLevel_id());
                    try {
                        BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        StringBuffer buffer = new StringBuffer();
                        String line;
                        while ((line = input.readLine()) != null) {
                            buffer.append(line);
                        }
                        input.close();
                        maps = gson.fromJson(buffer.toString(), Maps.class);
                        Logger.i(TAG, "the file is there1" + maps.getMaps().size());
                        for (int i = 0; i < maps.getMaps().size(); i++) {
                            Logger.i(TAG, "the file is there2" + maps.getMaps().get(i).getLevel_id());
                            // No break, so if several levels share the id the last one's name is
                            // shown; with no match the button keeps its previous text.
                            if (maps.getMaps().get(i).getLevel_id().equals(nearme_poi.getLevel_id())) {
                                level_button.setText(maps.getMaps().get(i).getLevel_name());

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Empty: a failed lookup leaves the sheets and fields as they were.
     */
    @Override
    public void onNearMeError() {

    }

    /**
     * Opens the indoor map for a location and level from a point's deep link, but only when that
     * location's JSON is cached locally; the file is parsed into maps first. A null levelId uses
     * the overload without a level.
     */
    public void callingTheIndoormap(String locationId, String levelId) {
        File file = new File(getFilesDir(), locationId + ".json");
        if (file.exists()) {
            Logger.i(TAG, "robin checking3");
            try {
                BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = input.readLine()) != null) {
                    buffer.append(line);
                }
                input.close();
                Gson gson = new Gson();
                Logger.i(TAG, "robin checking4" + buffer.toString());
                maps = gson.fromJson(buffer.toString(), Maps.class);
                Logger.i(TAG, "the file is there1" + maps.getMaps().size());
                Logger.i(TAG, "robin checking5" + maps.getMaps().size());
                if (maps != null) {
                    Logger.i(TAG, "robin checking6" + locationId);
                    Logger.i(TAG, "robin checking7");
                    if (levelId != null)
                        Emkit_BulkMapData_Utility.openMapForLocation(locationId,
                                Emkit_BulkMapData_Utility.DisplayType.POI_ALL, this, levelId);
                    else
                        Emkit_BulkMapData_Utility.openMapForLocation(locationId,
                                Emkit_BulkMapData_Utility.DisplayType.POI_ALL, this);
                    Logger.i(TAG, "robin checking8");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the venue map named by the location id inside the cached nearmeData JSON, without a
     * level; nothing happens when nearmeData is empty or the venue file is not cached.
     */
    public void callingIndoormapFromsvedLocation() {
        Logger.i(TAG, "robin checking");


        final SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        String res = searchpref.getString("nearmeData", "");

        if (res != null && res.length() > 0) {
            Logger.i(TAG, "robin checking1" + res);
            Gson gson = new Gson();
            Nearme_POI nearme_poi = gson.fromJson(res, Nearme_POI.class);
            Logger.i(TAG, "robin checking2");
            File file = new File(getFilesDir(), nearme_poi.getLocation_id() + ".json");
            if (file.exists()) {
                Logger.i(TAG, "robin checking3");
                Logger.i(TAG, "the file is there" + nearme_poi.getLevel_id());
                try {
                    BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = input.readLine()) != null) {
                        buffer.append(line);
                    }
                    input.close();
                    Logger.i(TAG, "robin checking4" + buffer.toString());
                    maps = gson.fromJson(buffer.toString(), Maps.class);
                    Logger.i(TAG, "the file is there1" + maps.getMaps().size());

                    Logger.i(TAG, "robin checking5" + maps.getMaps().size());
                    if (maps != null) {
                        Logger.i(TAG, "robin checking6" + nearme_poi.getLocation_id());
                        // Hides the find sheet before leaving, so it is closed when the user
                        // returns.
                        find_layout.setVisibility(View.GONE);
                        Logger.i(TAG, "robin checking7");
                        Emkit_BulkMapData_Utility.openMapForLocation(nearme_poi.getLocation_id(),
                                Emkit_BulkMapData_Utility.DisplayType.POI_ALL, this);
                        Logger.i(TAG, "robin checking8");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both car-parking callbacks only log; the local save and redraw have already happened before
     * the request was sent.
     */
    @Override
    public void emkitCarParkingSuccess(String res) {
        Logger.i(TAG, "emkitCarParkingSuccess" + res);
    }

    @Override
    public void emkitCarParkingError() {
        Logger.i(TAG, "emkitCarParkingError");
    }


    /**
     * Chooses the screen state from preferences: a spot counts as saved when
     * isMyCarLocationAvailable is true or nearmeData is non-empty. If saved, location_layout is
     * shown and getTheLocation draws the car; otherwise nolocation_layout is shown and
     * setTheLocation marks the current fix. After a reset both are false and empty, so the
     * pick-a-spot view returns.
     */
    public void checkingConditions() {
        SharedPreferences searchpref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        boolean isMyCarLocationAvailable = searchpref.getBoolean("isMyCarLocationAvailable", false);

        // Reads the same "emkit_info" file as searchpref.
        final SharedPreferences searchpref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        String res = searchpref1.getString("nearmeData", "");
        // Cached near-me data alone is enough to show the saved-car view, even when the flag is
        // false.
        if (res != null && res.length() > 0)
            isMyCarLocationAvailable = true;



        if (isMyCarLocationAvailable) {
            Logger.i(TAG, "isMyCarLocationAvailable is" + isMyCarLocationAvailable);
            location_layout.setVisibility(View.VISIBLE);
            nolocation_layout.setVisibility(View.GONE);
            getTheLocation();

        } else {
            Logger.i(TAG, "isMyCarLocationAvailable is" + isMyCarLocationAvailable);
            location_layout.setVisibility(View.GONE);
            nolocation_layout.setVisibility(View.VISIBLE);
            setTheLocation();
        }
    }
}
