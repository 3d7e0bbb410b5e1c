package com.galdador.emkit.main.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitExceptionHandler;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity receives near-me answers (onNearMeSuccess, onNearMeError) and car-parking answers
 * (emkitCarParkingSuccess, emkitCarParkingError). It passes itself as the listener in each
 * EmkitInstance request.
 */
public class EmkitIndoorMapActivity extends FragmentActivity implements EmkitMapNearMeNotifier, EmkitCarParkingNotifier {
    private static final String TAG = "EmkitMapActivity";
    /**
     * Level id of the level on screen. It is set from the "levelId" extra, then from near-me
     * results, setLevelData and the level list, and it is sent as level_id whenever a car position
     * is saved. Being static, it outlives this instance.
     */
    public static String currentlevelId;
    public static String defaultName;
    public static String default_map_url;
    public static String levelName;
    public static String locationid;
    /**
     * Display mode string, read by onPageFinished and returned to the page by getZoom.
     * onPageFinished acts only on "POI_SINGLE", "POI_LEVEL_ONLY" and "POI_ALL", so the
     * "POI_NEARME" value set by the near-me paths takes none of its branches.
     */
    public static String mapFrom;
    /**
     * When true, getCampusJson passes each POI's own action type to the page; when false, every
     * POI is sent as "OPEN_POI". In this class only showDetail writes it, and only the value
     * false.
     */
    public static boolean poiFlag;
    /**
     * Search bar container, kept static. Its visibility acts as the search-mode switch:
     * getCampusJson and setLevelData filter POIs whenever it is VISIBLE.
     */
    static RelativeLayout seachview_layout;
    /**
     * Set to 0 at start and to 1 whenever a level is opened by id; setLevelData may set it to the
     * index of a default-active entry. In this class its value is only logged, in onBackPressed.
     */
    public static int defaultId = 0;
    /**
     * Title of the POI picked from the search results. getCampusJson filters by searchmapPoiid
     * only while this is non-empty and searchmapTagname is empty.
     */
    public static String searchmapPoiname = "";
    /**
     * POI list of an outdoor-type level, assigned just before the outdoor map fragment is shown.
     */
    public static List<Map_POI> outdoorMapList = null;
    /**
     * Id of the level whose name matches the current level label. It is refreshed on each
     * non-empty search and used by the "Search all" handler.
     */
    public static String levelId = "";

    /**
     * Map image size in pixels, minus 10 for the width and 20 for the height, set once in
     * onCreate. The marker save divides by these to store the marker as fractions.
     */
    int BGHight;
    int BGWidth;
    Button cancel_button;
    ImageView cancel_imageView;
    TextView cancel_textView;
    public String comingFrom;
    RelativeLayout explore_layout;
    TextView explore_textView;
    View explore_view;
    private Typeface face;
    TextView findmycar_textView;
    RelativeLayout fragmentLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    String from;
    RelativeLayout header_layout;
    /**
     * Together with width, the image size set by openingMapBasedOnLayers and getDeepLinkPage,
     * without the trim. onCreate measures into locals of the same names, so both fields stay 0
     * until a level is opened by id. onPageFinished multiplies them by fractional positions to get
     * scroll offsets.
     */
    int height;
    RelativeLayout hide_layout;
    LayoutInflater inflater;
    TextView into_textView;
    ListView layers_listView;
    RelativeLayout level_layout;
    TextView level_list_textview;
    TextView level_textview;
    View level_view;
    RelativeLayout levelids_list_layout;
    LinearLayout location_layout;
    RelativeLayout mainlayout;
    /**
     * The scale in effect before the most recent zoom change, as reported by onScaleChanged;
     * getMapScale hands it to the page.
     */
    private float mapScale;
    View near_view;
    /**
     * Last near-me result or saved car record parsed from JSON. It is null until onNearMeSuccess
     * or showParking runs.
     */
    Nearme_POI nearme;
    RelativeLayout nearme_layout;
    TextView nearme_textView;
    LinearLayout nolocation_layout;
    TextView nomatches_textView;
    private float oldScale;
    Button outdoor_button;
    RelativeLayout outdoor_layout;
    private List<Map_POI> poilist;
    TextView reset_textView;
    TextView savemarkerlocation_textView;
    TextView savemylocation_textView;
    private ScavengerHuntConfig scavengerHuntConfig;
    EditText search_editText;
    ImageView search_image;
    ListView search_poi_listview;
    TextView search_textView;
    LinearLayout secondview;
    EmVendorUtility utility;
    View view;
    WebView webView;
    int width;

    String mapurl = "";
    String levelname = "";
    /**
     * Fractional map position strings used for POI_SINGLE and POI_LEVEL_ONLY scrolling. They are
     * reset to "0" on every level load and overwritten by getCampusJson with the last POI it
     * serialises.
     */
    String xpos = "";
    String ypos = "";
    /**
     * Set true by the near-me runnables and false on level and search loads made by the user. The
     * POI_ALL branch of onPageFinished centres on the near-me point only while this is true, then
     * clears it.
     */
    boolean nearmeflag = false;
    /**
     * Last ACTION_DOWN coordinates inside the WebView, in view pixels; getXY returns them to the
     * page.
     */
    private float x = 0.0F;
    private float y = 0.0F;

    /**
     * Absolute path of the current map image, with its size as strings below; these are the values
     * behind getBGImage and the size getters.
     */
    String imagefile_jscript = "";
    String width_jscript = "";
    String height_jscript = "";
    /**
     * JSON array of POIs last built by setLevelData, getCampusJson or a near-me runnable. Each
     * builder replaces the array rather than appending to it.
     */
    JSONArray mapJson = new JSONArray();
    /**
     * File name of the first thumbnail of the last POI serialised by getCampusJson;
     * getThumbnailImage falls back to it when no POI matches.
     */
    String thumbnailIcon = "";
    /**
     * Search tag picked from the results. While it is non-empty, getCampusJson in search mode
     * keeps only POIs that carry this tag.
     */
    public String searchmapTagname = "";
    public String searchmapPoiid = "";
    ArrayList<Map_Item> map_items = new ArrayList<>();

    private ArrayList<String> poiIds = new ArrayList<>();
    private ArrayList<String> poiTitles = new ArrayList<>();
    private ArrayList<String> poiUrls = new ArrayList<>();
    private ArrayList<String> poiDesc = new ArrayList<>();
    private ArrayList<String> poiLevelname = new ArrayList<>();

    /**
     * Dedup lists for one search: searchpoiIds for title matches and searchTags for tag matches.
     * onChangedText clears them at the start of each non-empty query.
     */
    ArrayList<String> searchpoiIds = new ArrayList<>();
    ArrayList<String> searchpoiTitles = new ArrayList<>();
    ArrayList<String> searchTags = new ArrayList<>();

    /**
     * Last text typed in the search box. hidemapVisibility restores it when the user goes back
     * from the map to the results.
     */
    public CharSequence search = "";
    /**
     * Search result rows, rebuilt by onChangedText and read by position by PoiListAdapter and by
     * the result click handler.
     */
    ArrayList<SearchItem> items = new ArrayList<>();
    ArrayList<MapPoiItem> mapPoiItems = new ArrayList<>();
    /**
     * Near-me position as fractions of the image size, with the zoom level as a string where "1"
     * means 100 percent. The page reads these through getBGXPos, getBGYPos and getBGZoom.
     */
    String nearmeXpos = "";
    String nearmeYpos = "";
    String nearmeZoom = "1";
    boolean nearmeCondition = false;
    /**
     * True when the current near-me request was started by nearmeFunction with a type other than
     * 1. Such a request never shows an error dialog.
     */
    boolean nearmedisplayflag = false;

    /**
     * Marker position in pixels, as last reported by the page through markerPositions. The
     * save-marker action does nothing while the x value is 0 or less.
     */
    int saveMarkerXpos = 0;
    int saveMarkerYpos = 0;

    /**
     * Sets up the screen in a fixed order: font and layout, intent extras, image measurement,
     * first page load, then click handlers and the startup branch. buildView assigns webView
     * synchronously, so webView is set before showParking or a near-me callback can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utility = new EmVendorUtility();

        nearmeflag = false;
        // Installs EmkitExceptionHandler as the default uncaught-exception handler for every
        // thread in the process, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(this));
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(this);
        // The font file name comes from the scavenger hunt config, and the typeface is used by the
        // PoiListAdapter rows.
        face = Typeface.createFromAsset(getResources().getAssets(),"fonts/emkitfonts/" + scavengerHuntConfig.getMAPS().getLISTVIEW().getFONTNAME());

        setContentView(R.layout.emkit_indoor_map_activity);

        // The bulk-map utility keeps this context in a static field; cleanupClass sets it back to
        // null when the activity is destroyed.
        Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
        fragmentLayout = (RelativeLayout) findViewById(R.id.fragmentLayout);
        seachview_layout = (RelativeLayout) findViewById(R.id.seach_layout);
        search_editText = (EditText) findViewById(R.id.search_editText);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        secondview = (LinearLayout) findViewById(R.id.secondview);
        hide_layout = (RelativeLayout) findViewById(R.id.hide_layout);
        nomatches_textView = (TextView) findViewById(R.id.nomatches_textView);
        search_poi_listview = (ListView) findViewById(R.id.serach_poi_listview);
        search_poi_listview.setDivider(null);
        search_textView = (TextView) findViewById(R.id.search_textView);
        cancel_textView = (TextView) findViewById(R.id.cancel_textView);
        into_textView = (TextView) findViewById(R.id.into_textView);
        cancel_imageView = (ImageView) findViewById(R.id.cancel_imageView);
        level_list_textview = (TextView) findViewById(R.id.level_list_textview);
        nearme_textView = (TextView) findViewById(R.id.nearme_textView);

        // Intent extras: "imagename" is the map image URL, "levelname" the label shown, and
        // "levelId" and "locationid" identify the level and venue. "levelname" may be absent,
        // which the check below allows for.
        mapurl = getIntent().getStringExtra("imagename");
        levelname = getIntent().getStringExtra("levelname");
        currentlevelId = getIntent().getStringExtra("levelId");
        defaultName = levelname;
        levelName = levelname;
        locationid = getIntent().getStringExtra("locationid");

        // "comingFrom" must be present, because the startup branch calls equals on it. The value
        // "marker" selects the marker flow there and in the save-marker handler.
        comingFrom = getIntent().getStringExtra("comingFrom");
        location_layout = (LinearLayout) findViewById(R.id.location_layout);
        nolocation_layout = (LinearLayout) findViewById(R.id.nolocation_layout);
        savemylocation_textView = (TextView) findViewById(R.id.savemylocation_indoor_textView);
        savemarkerlocation_textView = (TextView) findViewById(R.id.savemarkerlocation_indoor_textView);
        findmycar_textView = (TextView) findViewById(R.id.findmycar_textView);
        reset_textView = (TextView) findViewById(R.id.reset_textView);

        savemylocation_textView.setTypeface(EmVendorUtility.htfMediumCondenced);
        savemarkerlocation_textView.setTypeface(EmVendorUtility.htfMediumCondenced);
        findmycar_textView.setTypeface(EmVendorUtility.htfMediumCondenced);
        reset_textView.setTypeface(EmVendorUtility.htfMediumCondenced);

        Logger.i(TAG, "locationid is::" + locationid);

        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        level_textview = (TextView) findViewById(R.id.level_textview);
        levelids_list_layout = (RelativeLayout) findViewById(R.id.levelids_list_layout);
        layers_listView = (ListView) findViewById(R.id.layers_listView);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        outdoor_button = (Button) findViewById(R.id.outdoor_button);
        outdoor_layout = (RelativeLayout) findViewById(R.id.outdoor_layout);
        level_layout = (RelativeLayout) findViewById(R.id.level_layout);
        nearme_layout = (RelativeLayout) findViewById(R.id.nearme_layout);
        explore_layout = (RelativeLayout) findViewById(R.id.explore_layout);
        search_image = (ImageView) findViewById(R.id.search_image);
        explore_textView = (TextView) findViewById(R.id.explore_textView);
        level_view = findViewById(R.id.level_view);
        near_view = findViewById(R.id.near_view);
        explore_view = findViewById(R.id.explore_view);

        // These three views under the tabs mark which tab is active; none is marked at start.
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);

        layers_listView.setDivider(null);

        if (levelname != null) {
            level_textview.setText(levelname);
        }

        Logger.i(TAG, "map url is ::" + mapurl);

        // "displayType" seeds mapFrom, which decides how onPageFinished zooms the first page load.
        default_map_url = getIntent().getStringExtra("imagename");
        mapFrom = getIntent().getStringExtra("displayType");

        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }

        Logger.i(TAG, "displayType::" + mapFrom);
        Logger.i(TAG, "mapurl::" + mapurl);

        xpos = "0";
        ypos = "0";
        defaultId = 0;

        inflater = inflater;

        Logger.i("", "MapFragment xpos::" + xpos);
        Logger.i("", "MapFragment ypos::" + xpos);

        // Map images are stored in the app files directory, under a name that getfilename derives
        // from the URL.
        File sdcard = getFilesDir();
        File imgFile = new File(sdcard,
                Emkit_BulkMapData_Utility.getfilename(mapurl));
        if (imgFile.exists()) {

            Logger.i(TAG, "imgFile is exists" + mapurl);

        } else {

            Logger.i(TAG, "imgFile is notexists" + mapurl);

        }

        // Only the bounds of the map image are decoded to get its size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.toString(), options);
        // Example: a 2000 by 1500 image gives BGWidth 1990 and BGHight 1480, and the page receives
        // "1990" and "1480". When the file is missing or can't be decoded, BitmapFactory reports
        // -1 for both, which gives -11 and -21.
        int width = options.outWidth - 10;
        int height = options.outHeight - 20;
        Logger.i("", "imagefile width::" + imgFile.toString());
        imagefile_jscript = imgFile.toString();
        BGWidth = width;
        BGHight = height;
        width_jscript = width + "";
        height_jscript = height + "";

        actionBarDetails();

        // Loads the map page for the image measured above.
        buildView();

        // Level button: logs the tap and slides up the list of levels.
        level_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), level_textview.getText().toString());
                openLevel();

            }
        });

        // Explore button: closes this screen.
        explore_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), explore_textView.getText().toString());

                finish();

            }
        });

        // Cancel button: hides every tab indicator and slides the level list back down.
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), cancel_button.getText().toString());

                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);

                Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bottom_down);
                levelids_list_layout.startAnimation(bottomUp);
                levelids_list_layout.setVisibility(View.GONE);

            }
        });

        // Outdoor button: swaps the WebView for the fragment container and shows a new
        // EmkitMapOutdoorFragment, replacing whatever the container held.
        outdoor_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                levelids_list_layout.setVisibility(View.GONE);
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

                fragmentLayout.setVisibility(View.VISIBLE);

                fragmentManager = getSupportFragmentManager();
                //Setting your fragment
                fragmentTransaction = fragmentManager.beginTransaction();
                EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
                // The transaction goes on the back stack under "setting". onBackPressed here does
                // not call super, so Back finishes the activity instead of popping this entry.
                fragmentTransaction.replace(R.id.frame_container, fr, getResources().getString(R.string.outdoormap)).addToBackStack("setting").commit();

            }
        });

        // Marker flow: a silent near-me lookup runs, and if a car record exists the find button
        // offers to switch locations.
        if (comingFrom.equals("marker")) {
            // Type 0 marks the lookup as silent, so an error response shows no dialog.
            nearmeFunction(0);
            // "nearmeData" holds the saved car record as JSON; "" means none, and every reader
            // here tests length > 0.
            SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String res = pref.getString("nearmeData", "");
            if (res != null && res.length() > 0) {
                findmycar_textView.setText(getResources().getString(R.string.emkit_switch_locations));
                location_layout.setVisibility(View.VISIBLE);
                nolocation_layout.setVisibility(View.GONE);
            }
        } else {
            // Other flows: an existing car record is shown at once, and the silent lookup runs
            // only when there is no record.
            findmycar_textView.setText(getResources().getString(R.string.emkit_find_mycar));
            SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String res = pref.getString("nearmeData", "");
            if (res != null && res.length() > 0) {
                location_layout.setVisibility(View.VISIBLE);
                nolocation_layout.setVisibility(View.GONE);
                // showParking reads the same "nearmeData" record again and centres the map on it.
                showParking();
            } else {
                nearmeFunction(0);
            }

        }

        // Near-me button: type 1 lets an error response show a dialog.
        nearme_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), nearme_textView.getText().toString());

                nearmeFunction(1);

            }
        });

        // Search icon: clears the query, switches to the search layout and forces the soft
        // keyboard open.
        search_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.i(TAG, "search_image setOnClickListener");
                levelids_list_layout.setVisibility(View.GONE);

                search = "";
                search_editText.setText("");
                // With empty input, onChangedText only hides the result list and shows the
                // no-matches text.
                onChangedText("");
                searchVisibility();

                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(
                        search_editText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });

        into_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.i(TAG, "onClick on into_textView ");
                // setText("") also fires the TextWatcher, which runs searchVisibility and the
                // empty-input path of onChangedText.
                search_editText.setText("");
                search = "";
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
            }
        });

        // The save-my-location button has two modes, chosen by its label. With the
        // switch-locations label, which is set when the user's near-me venue is not this one, it
        // opens the user's venue; otherwise it saves the current near-me position as the car
        // location.
        savemylocation_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (savemylocation_textView
                        .getText()
                        .equals(getResources().getString(
                                R.string.emkit_switch_locations))) {
                    utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemylocation_textView.getText().toString());

                    // Only a near-me result without an error code is followed.
                    if (nearme.getErrorCode() == null) {
                        callingNearmeLocation();
                    }
                } else {
                    utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemylocation_textView.getText().toString());
                    // Save path: the near-me result is stored with type "normal", so
                    // displayCarFlag later returns 0 for it. It is then written to preferences and
                    // passed to getEmkitCarparking, which answers through emkitCarParkingSuccess
                    // or emkitCarParkingError.
                    if (nearme != null) {
                        if (nearme.getErrorCode() == null) {
                            nearme.setType("normal");
                            Gson gson = new Gson();
                            String nearmeData = gson.toJson(nearme);
                            Logger.i(TAG, "the nearmeData is::: " + nearmeData);
                            SharedPreferences pref = getSharedPreferences(
                                    "emkit_info", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = pref.edit();

                            editor.putString("nearmeData", nearmeData);
                            editor.commit();

                            // Latitude and longitude are read from preferences, falling back to
                            // "0.0" when absent.
                            String poi_latitude = pref.getString("poi_latitude",
                                    "0.0");
                            String poi_longitude = pref.getString("poi_longitude",
                                    "0.0");

                            EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
                            // "emp2UserId" may be absent, which leaves the user id null in the
                            // request.
                            saveCarLoacation.setEmp2_user_id(pref.getString("emp2UserId",null));
                            saveCarLoacation.setLatitude("" + poi_latitude);
                            saveCarLoacation.setLongitude("" + poi_longitude);

                            // The indoor part carries the near-me zoom and position together with
                            // this screen's level and location ids; the iOS zoom is sent empty.
                            EmkitIndoorClass indoor = new EmkitIndoorClass();
                            indoor.setAndroid_zoom_level(nearme.getAndroid_zoom_level());
                            indoor.setIos_zoom_level("");
                            indoor.setLevel_id(currentlevelId);
                            indoor.setLocation_id(locationid);
                            indoor.setPosition(nearme.getPosition());

                            saveCarLoacation.setIndoor(indoor);

                            String parkingData = gson.toJson(saveCarLoacation);
                            Logger.i(TAG, "the parkingData is::: " + parkingData);
                            EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitIndoorMapActivity.this, EmkitIndoorMapActivity.this, parkingData);


                            // The saved-location actions are shown and the no-location row hidden
                            // without waiting for the request to answer.
                            location_layout.setVisibility(View.VISIBLE);
                            nolocation_layout.setVisibility(View.GONE);

                        }
                    }
                }

            }
        });

        // Save-marker button: stores the marker last placed on the page as the car location, as
        // fractions of the image size, with a fixed zoom of 3.5 and type "marker".
        savemarkerlocation_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Logger.i(TAG, "savemarkerlocation_textView onClick is:::" + currentlevelId);
                // saveMarkerXpos stays 0 until the page calls markerPositions, so a tap before any
                // marker is placed does nothing.
                if (saveMarkerXpos > 0) {
                    utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemarkerlocation_textView.getText().toString());

                    Nearme_POI savenearme = new Nearme_POI();
                    Map_Position map_position = new Map_Position();
                    savenearme.setLocation_id(locationid);
                    savenearme.setLevel_id(currentlevelId);
                    savenearme.setAndroid_zoom_level("3.5");
                    savenearme.setType("marker");
                    Logger.i(TAG, "the saveMarkerXpos is ::" + saveMarkerXpos);
                    Logger.i(TAG, "the saveMarkerYpos is ::" + saveMarkerYpos);
                    Logger.i(TAG, "the saveMarkerXpos is ::1" + BGWidth);
                    Logger.i(TAG, "the saveMarkerYpos is ::2" + BGHight);

                    new MyJavaScriptInterface();
                    // Marker position relative to the map image size
                    float xpos = saveMarkerXpos / (float) BGWidth;
                    float ypos = saveMarkerYpos / (float) BGHight;
                    map_position.setX(xpos + "");
                    map_position.setY(ypos + "");

                    savenearme.setPosition(map_position);

                    Gson gson = new Gson();
                    String nearmeData = gson.toJson(savenearme);
                    Logger.i(TAG, "the nearmeData is::: " + nearmeData);
                    SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    // The local record is written in both flows below, before deciding whether to
                    // send it.
                    editor.putString("nearmeData", nearmeData);
                    editor.commit();


                    // In the marker flow the car position is always replaced and sent. In other
                    // flows it is sent only when no car location has been flagged as available
                    // yet.
                    if (comingFrom.equals("marker")) {

                        SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = pref1.edit();
                        String poi_latitude = pref1.getString("poi_latitude", "0.0");
                        String poi_longitude = pref1.getString("poi_longitude", "0.0");

                        Logger.i(TAG, "The marker is there" + poi_latitude);

                        editor1.putString("carparking_latitude", "" + poi_latitude);
                        editor1.putString("carparking_longitude", "" + poi_longitude);
                        // The non-marker flow checks this flag, and reset clears it.
                        editor1.putBoolean("isMyCarLocationAvailable", true);
                        editor1.commit();

                        EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
                        saveCarLoacation.setEmp2_user_id(pref1.getString("emp2UserId",null));
                        saveCarLoacation.setLatitude("" + poi_latitude);
                        saveCarLoacation.setLongitude("" + poi_longitude);

                        EmkitIndoorClass indoor = new EmkitIndoorClass();
                        indoor.setAndroid_zoom_level("3.5");
                        indoor.setIos_zoom_level("");
                        indoor.setLevel_id(currentlevelId);
                        indoor.setLocation_id(locationid);
                        indoor.setPosition(map_position);

                        saveCarLoacation.setIndoor(indoor);


                        String parkingData = gson.toJson(saveCarLoacation);
                        Logger.i(TAG, "the parkingData is:::1 " + parkingData);
                        EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitIndoorMapActivity.this, EmkitIndoorMapActivity.this, parkingData);

                    } else {

                        SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = pref1.edit();
                        String poi_latitude = pref1.getString("poi_latitude", "0.0");
                        String poi_longitude = pref1.getString("poi_longitude", "0.0");
                        Logger.i(TAG, "The marker is there1" + poi_latitude);
                        boolean isMyCarLocationAvailable = pref1.getBoolean("isMyCarLocationAvailable", false);
                        if (!isMyCarLocationAvailable) {
                            Logger.i(TAG, "The marker is there2");
                            editor1.putString("carparking_latitude", "" + poi_latitude);
                            editor1.putString("carparking_longitude", "" + poi_longitude);
                            editor1.putBoolean("isMyCarLocationAvailable", true);
                            editor1.commit();

                            EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
                            saveCarLoacation.setEmp2_user_id(pref1.getString("emp2UserId",null));
                            saveCarLoacation.setLatitude("" + poi_latitude);
                            saveCarLoacation.setLongitude("" + poi_longitude);

                            EmkitIndoorClass indoor = new EmkitIndoorClass();
                            indoor.setAndroid_zoom_level("3.5");
                            indoor.setIos_zoom_level("");
                            indoor.setLevel_id(currentlevelId);
                            indoor.setLocation_id(locationid);
                            indoor.setPosition(map_position);

                            saveCarLoacation.setIndoor(indoor);

                            String parkingData = gson.toJson(saveCarLoacation);
                            Logger.i(TAG, "the parkingData is:::2 " + parkingData);

                            EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitIndoorMapActivity.this, EmkitIndoorMapActivity.this, parkingData);

                        }

                    }

                    // Runs whenever a marker was saved locally, whether or not a request was sent.
                    location_layout.setVisibility(View.VISIBLE);
                    nolocation_layout.setVisibility(View.GONE);
                }
            }
        });

        // The find-my-car button also has two modes, chosen by its label. With the
        // switch-locations label it resets the label and opens the venue of the saved record;
        // otherwise it shows the saved car on this map.
        findmycar_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (findmycar_textView
                        .getText()
                        .equals(getResources().getString(
                                R.string.emkit_switch_locations))) {
                    utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), findmycar_textView.getText().toString());

                    findmycar_textView
                            .setText(getResources().getString(
                                    R.string.emkit_find_mycar));
                    SharedPreferences pref = getSharedPreferences(
                            "emkit_info", Context.MODE_PRIVATE);
                    String res = pref.getString("nearmeData", "");
                    if (res != null && res.length() > 0) {

                        // callingIndoormapFromsvedLocation finishes this activity when it manages
                        // to open the saved venue.
                        callingIndoormapFromsvedLocation();

                    }
                } else {
                    showParking();
                }
            }

        });


        // Reset forgets the car: the coordinates go back to "0.0", the record to "" so every
        // length test sees none, and the availability flag to false.
        reset_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                utility.callButtonLogevent(EmkitIndoorMapActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), reset_textView.getText().toString());

                SharedPreferences pref = getSharedPreferences("emkit_info",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("carparking_latitude", "0.0");
                editor.putString("carparking_longitude", "0.0");
                editor.putString("nearmeData", "");

                editor.putBoolean("isMyCarLocationAvailable", false);

                editor.commit();

                location_layout.setVisibility(View.GONE);
                nolocation_layout.setVisibility(View.VISIBLE);

                // The page is told 100 ms later, through its onResetSuccess function.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        webView.loadUrl("javascript:onResetSuccess()");
                    }
                }, 100);
            }

        });

        // components of search
        seachview_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.VISIBLE);
        secondview.setVisibility(View.VISIBLE);
        nomatches_textView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);


        // Every result row here is a SearchEntryItem, because onChangedText builds no section
        // rows; the cast would throw on any other kind of row.
        search_poi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes items, the same list the current adapter was built on.
                SearchItem iItem = items.get(position);
                SearchEntryItem eiItem = (SearchEntryItem) iItem;

                Logger.i(TAG, "the poi id is :::" + eiItem.poiIds);
                // Tag row: reloads that row's level in POI_ALL mode and, through searchmapTagname,
                // limits getCampusJson to POIs that carry the tag.
                if (eiItem.searchtag) {
                    Logger.i(TAG, "search_poi_listview is going to if");
                    fragmentLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                    mapFrom = Emkit_BulkMapData_Utility.DisplayType.POI_ALL.toString();
                    nearmeflag = false;
                    // buildView posts the page load, so the search fields set after this line are
                    // in place before the page can call getCampusJson.
                    openingMapBasedOnLayers(eiItem.levelId, true);
                    searchresultVisibility();


                    // Clearing searchmapPoiname leaves the tag as the only search filter.
                    searchmapTagname = eiItem.poiTitles;
                    searchmapPoiname = "";
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_editText
                            .getWindowToken(), 0);
                } else {
                    Logger.i(TAG, "search_poi_listview is going to else");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_editText
                            .getWindowToken(), 0);
                    // A row from an outdoor-type level opens the outdoor fragment instead of the
                    // WebView. Other rows reload their level in POI_SINGLE mode, filtered to that
                    // POI id.
                    if (eiItem.levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        Logger.i(TAG, "search_poi_listview is going to else if");
                        searchmapPoiname = eiItem.poiTitles;
                        searchmapTagname = "";
                        searchmapPoiid = eiItem.poiIds;
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        // The last outdoor-type level with a non-empty POI list wins; when there
                        // is none, outdoorMapList keeps its old value.
                        for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                            if (Emkit_BulkMapData_Utility.map_items_list.get(j).getLevel_type().equals(getResources()
                                    .getString(R.string.emkit_map_leveltype))
                                    && Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list().size() > 0) {
                                outdoorMapList = Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list();

                            }
                        }
                        fragmentManager = getSupportFragmentManager();
                        //Setting your fragment
                        fragmentTransaction = fragmentManager.beginTransaction();
                        EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
                        fragmentTransaction.replace(R.id.frame_container, fr,
                                getResources().getString(R.string.outdoormap))
                                .addToBackStack("setting").commit();
                    } else {
                        Logger.i(TAG, "search_poi_listview is going to else in else");
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                        // POI_SINGLE makes onPageFinished zoom to 185 percent; searchmapPoiid, set
                        // below, limits the page to this one POI.
                        mapFrom = Emkit_BulkMapData_Utility.DisplayType.POI_SINGLE.toString();
                        nearmeflag = false;
                        openingMapBasedOnLayers(eiItem.levelId, true);
                        searchresultVisibility();
                        searchmapPoiname = eiItem.poiTitles;
                        searchmapTagname = "";
                        searchmapPoiid = eiItem.poiIds;

                    }
                }
            }

        });

        // Empty listener that makes the search bar clickable, so taps on it are consumed and don't
        // reach the views beneath it.
        seachview_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        // Every keystroke switches to the search layout, rebuilds the result list and remembers
        // the text.
        search_editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Logger.i(TAG, "onTextChanged" + s);
                searchVisibility();
                // The list is rebuilt before search is updated; onChangedText takes the new text
                // as its argument, so it doesn't depend on the field.
                onChangedText(s);
                search = s;
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The overlay shown over search results goes back from the map to the result list.
        hide_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidemapVisibility();
            }
        });

        // Cancel leaves search: it clears the query, returns to POI_ALL mode, reloads the page and
        // restores the map layout.
        cancel_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.i(TAG, "cancel_textView setOnClickListener");
                search = "";
                mapFrom = Emkit_BulkMapData_Utility.DisplayType.POI_ALL.toString();
                buildView();
                mapVisibility();
            }
        });

        nomatches_textView.setTypeface(EmVendorUtility.htfbookcondenced);
        search_textView.setTypeface(EmVendorUtility.htfMedium);
        cancel_textView.setTypeface(EmVendorUtility.htfMedium);
        level_textview.setTypeface(EmVendorUtility.htfbookcondenced);
        level_list_textview.setTypeface(EmVendorUtility.htfbookcondenced);
        level_list_textview.setTypeface(EmVendorUtility.htfbookcondenced);
        nearme_textView.setTypeface(EmVendorUtility.htfbookcondenced);
        explore_textView.setTypeface(EmVendorUtility.htfbookcondenced);
        search_editText.setTypeface(EmVendorUtility.htfbookcondenced);
    }

    /**
     * Opens the venue of the saved car record. It needs a cached "<location_id>.json" in the files
     * directory, for example "12.json" for location id "12". When that file exists and parses as
     * Maps, the utility is asked to open the location in POI_ALL mode and this activity finishes.
     * A missing file leaves the screen as it is; a read or parse exception does too, and is only
     * printed.
     */
    public void callingIndoormapFromsvedLocation() {
        Logger.i(TAG, "sam checking");

        SharedPreferences pref = getSharedPreferences("emkit_info",
                Context.MODE_PRIVATE);
        String nearmeData = pref.getString("nearmeData", "");
        if (nearmeData != null && nearmeData.length() > 0) {
            Logger.i(TAG, "sam checking1" + nearmeData);
            Gson gson = new Gson();
            Nearme_POI nearme = gson.fromJson(nearmeData,
                    Nearme_POI.class);


            Logger.i(TAG, "sam checking2");
            File file = new File(getFilesDir(), nearme.getLocation_id() + ".json");

            if (file.exists()) {
                Logger.i(TAG, "sam checking3");

                Logger.i(TAG, "the file is there" + nearme.getLevel_id());
                try {
                    BufferedReader input = new BufferedReader(
                            new InputStreamReader(new FileInputStream(file)));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = input.readLine()) != null) {
                        buffer.append(line);
                    }
                    input.close();
                    Logger.i(TAG, "sam checking4" + buffer.toString());
                    Maps maps = gson.fromJson(buffer.toString(), Maps.class);
                    Logger.i(TAG, "the file is there1" + maps.getMaps().size());
                    Logger.i(TAG, "sam checking5" + maps.getMaps().size());
                    if (maps != null) {
                        Logger.i(TAG, "sam checking6" + nearme.getLocation_id());
                        Logger.i(TAG, "sam checking7");

                        Emkit_BulkMapData_Utility.openMapForLocation(nearme.getLocation_id(),
                                Emkit_BulkMapData_Utility.DisplayType.POI_ALL, this);

                        Logger.i(TAG, "sam checking8");
                        finish();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Works like callingIndoormapFromsvedLocation, but it uses the near-me result held in nearme,
     * which must already be set, instead of the stored record. It runs when the user is at another
     * venue and taps the switch-locations label.
     */
    public void callingNearmeLocation() {
        Logger.i(TAG, "sam checking" + nearme.getLocation_id());
        Gson gson = new Gson();
        Logger.i(TAG, "sam checking2");
        File file = new File(getFilesDir(), nearme.getLocation_id() + ".json");
        if (file.exists()) {
            Logger.i(TAG, "sam checking3");
            Logger.i(TAG, "the file is there" + nearme.getLevel_id());
            try {
                BufferedReader input = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file)));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = input.readLine()) != null) {
                    buffer.append(line);
                }
                input.close();
                Logger.i(TAG, "sam checking4" + buffer.toString());
                Maps maps = gson.fromJson(buffer.toString(), Maps.class);
                Logger.i(TAG, "the file is there1" + maps.getMaps().size());
                Logger.i(TAG, "sam checking5" + maps.getMaps().size());
                if (maps != null) {

                    Logger.i(TAG, "sam checking6" + nearme.getLocation_id());
                    Logger.i(TAG, "sam checking7");
                    Emkit_BulkMapData_Utility.openMapForLocation(nearme.getLocation_id(),
                            Emkit_BulkMapData_Utility.DisplayType.POI_ALL, EmkitIndoorMapActivity.this);
                    Logger.i(TAG, "sam checking8");
                    finish();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a near-me lookup. Type 1 (the user pressed near-me) allows error dialogs, and any
     * other value makes the lookup silent. The answer arrives in onNearMeSuccess or onNearMeError.
     */
    public void nearmeFunction(int type) {

        if (type == 1) {
            nearmedisplayflag = false;
        } else {
            nearmedisplayflag = true;
        }

        levelids_list_layout.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.VISIBLE);
        explore_view.setVisibility(View.GONE);


        // The third argument is passed as null.
        EmkitInstance.getInstance(getApplicationContext()).getNearMePlaces(EmkitIndoorMapActivity.this, EmkitIndoorMapActivity.this, null);

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    /**
     * Marks the level tab and slides up a list of every level in the shared map_items_list. When
     * that list is null or empty, the previous adapter stays, but the panel still opens.
     */
    public void openLevel() {
        level_view.setVisibility(View.VISIBLE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);

        if (Emkit_BulkMapData_Utility.map_items_list != null
                && Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
            LayersAdapter adapter = new LayersAdapter(
                    getApplicationContext(), Emkit_BulkMapData_Utility.map_items_list,
                    true);
            layers_listView.setAdapter(adapter);
            outdoor_layout.setVisibility(View.GONE);
            layers_listView.setVisibility(View.VISIBLE);
        }
        Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_up);
        levelids_list_layout.startAnimation(bottomUp);
        levelids_list_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Layout while typing: the search bar and results are shown, and the header, map, tabs and
     * outdoor fragment are hidden.
     */
    public void searchVisibility() {
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);

    }

    /**
     * Returns to the map. The fragment container is left as it was.
     */
    public void mapVisibility() {
        seachview_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.VISIBLE);
        secondview.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);


    }

    /**
     * Shows the map with the search bar still visible, which keeps getCampusJson and setLevelData
     * in search-filter mode. hide_layout is shown so a tap goes back to the results.
     */
    public void searchresultVisibility() {
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.VISIBLE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);


    }

    /**
     * Goes back from the search-result map to the list: it reopens the keyboard and refills the
     * box with the saved query. setText also fires the TextWatcher, so onChangedText runs for the
     * same text twice.
     */
    public void hidemapVisibility() {
        Logger.i(TAG, "hidemapVisibility");

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(
                search_editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        search_editText.setText(search);
        onChangedText(search);
        // Puts the cursor after the restored text.
        search_editText.setSelection(search_editText.getText().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cleanupClass();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Drops the static context and POI lists held by Emkit_BulkMapData_Utility, so they don't keep
     * this activity's data after it is destroyed. map_items_list is left in place.
     */
    private void cleanupClass() {

        Emkit_BulkMapData_Utility.UtilityContext = null;
        Emkit_BulkMapData_Utility.res = null;
        Emkit_BulkMapData_Utility.defaultPoilist = null;
        Emkit_BulkMapData_Utility.poilist = null;

    }

    /**
     * Every level change ends here, re-running the whole WebView setup and page load.
     */
    public void buildView() {

        prepareWebViewAndLaunch(0);
    }

    /**
     * Configures the WebView and loads the map page. The setup is posted to the view's queue, so
     * it runs after the handler that called it has returned.
     */
    private void prepareWebViewAndLaunch(int level) {
        Logger.i(TAG, "Robin displaying webview");
        // webView is assigned right away, before the posted setup runs.
        webView = (WebView) findViewById(R.id.webview);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.setWebViewClient(new MainWebViewClient());
                // Records where each touch starts, for getXY. Returning false leaves pan and zoom
                // gestures to the WebView.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            x = event.getX();
                            y = event.getY();
                        }
                        return false;
                    }
                });
                // Requests a 1 percent initial scale; onPageFinished and the near-me code apply
                // their own scales afterwards.
                webView.setInitialScale(1);

                WebSettings webSettings = webView.getSettings();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    webSettings.setDisplayZoomControls(false);
                }

                // Pinch zoom stays enabled, while the on-screen zoom buttons are hidden above.
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                // JavaScript must be on, because the page draws the map and calls back through the
                // "Android" object.
                webSettings.setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(false);

                MyJavaScriptInterface jInterface = new MyJavaScriptInterface();
                // Every @JavascriptInterface method of MyJavaScriptInterface becomes callable from
                // the page as a method of the "Android" object.
                webView.addJavascriptInterface(jInterface, "Android");

                webView.loadUrl("file:///android_asset/emkitmaps/levelindoor100.html");

                Handler handler = new Handler();
                // onHuskyMapSuccess is called after a fixed 100 ms delay, not from onPageFinished.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onHuskyMapSuccess()");
                    }
                }, 100);

            }
        });


    }



    /**
     * Car-parking responses are only logged; the layout was already updated when the request was
     * made.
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
     * Applies the display mode once the page has loaded, and keeps all navigation inside this
     * WebView.
     */
    private class MainWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        /**
         * Chooses zoom and scroll from mapFrom when the map page finishes loading. Modes other
         * than the three below get neither.
         */
        @Override
        public void onPageFinished(WebView view, String url) {


            Logger.i(TAG, "onNearMeSuccess onPageFinished ");
            Logger.i(TAG, "mapFrom::" + mapFrom);
            // POI_SINGLE zooms to 185 percent and scrolls so the point at xpos/ypos sits at the
            // top-left corner. For example, width 2000 and xpos "0.25" scroll to x 500. Both
            // strings must parse as floats.
            if (mapFrom.equalsIgnoreCase("POI_SINGLE")) {
                if (xpos.length() > 0) {

                    webView.setInitialScale(185);
                    Point Scroll = new Point(0, 0);
                    Scroll.x = (int) (width * Float.parseFloat(xpos));
                    Scroll.y = (int) (height * Float.parseFloat(ypos));
                    webView.scrollTo(Scroll.x, Scroll.y);

                }
            } else if (mapFrom.equalsIgnoreCase("POI_LEVEL_ONLY")) {
                if (xpos.length() > 0) {

                    // POI_LEVEL_ONLY does the same at 155 percent.
                    webView.setInitialScale(155);
                    Point Scroll = new Point(0, 0);
                    Scroll.x = (int) (width * Float.parseFloat(xpos));
                    Scroll.y = (int) (height * Float.parseFloat(ypos));
                    webView.scrollTo(Scroll.x, Scroll.y);

                }
            } else if (mapFrom.equalsIgnoreCase("POI_ALL")) {
                Logger.i(TAG, "onNearMeSuccess POI_ALL ");
                // Runs only after a near-me load set nearmeflag. The flag is cleared below, so
                // later page loads don't re-centre.
                if (nearmeXpos != null && nearmeXpos.length() > 0 && nearmeflag) {
                    Logger.i(TAG, "onNearMeSuccess xpos is " + nearmeXpos);
                    // A missing or "0" zoom becomes 3.5, which gives an initial scale of 350.
                    if (nearmeZoom == null || nearmeZoom.equalsIgnoreCase("0")) {
                        nearmeZoom = "3.5";
                    }
                    int scale = (int) (Float.parseFloat(nearmeZoom) * 100);

                    final Point Scroll = new Point(0, 0);
                    webView.setInitialScale(scale);
                    nearmeflag = false;
                    // Center the near-me position on screen
                    Scroll.x = (int) (width * Float.parseFloat(nearmeXpos)) - width / 2;
                    // For y: height 1500 and nearmeYpos "0.5" give 750 - 750 = 0. For x: width
                    // 2000 and nearmeXpos "0.6" give 1200 - 1000 = 200.
                    Scroll.y = (int) (height * Float.parseFloat(nearmeYpos)) - height / 2;

                    Handler handler = new Handler();
                    // The scroll waits 100 ms instead of running right after the scale change.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            webView.scrollTo(Scroll.x, Scroll.y);
                        }
                    }, 100);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Every link is loaded in this WebView, and returning true keeps it from going to
            // another app.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale)
        {
            super.onScaleChanged(view, oldScale, newScale);
            Logger.i(TAG, "onScaleChanged old scale is" + oldScale);
            Logger.i(TAG, "onScaleChanged newScale is" + newScale);
            // Stores the scale in effect before the change, not the new one.
            mapScale = oldScale;
        }

    }

    /**
     * Methods the map page calls on the "Android" object. They run on a WebView thread rather than
     * the UI thread, so zoomTo posts its work to the view, while the getters read activity fields
     * directly.
     */
    public class MyJavaScriptInterface {
        /**
         * Captured once, when the interface object is created.
         */
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        /**
         * Lets the page write to this activity's log.
         */
        @JavascriptInterface
        public void print(String value) {
            Logger.i(TAG, "inside map " + value);
        }

        /**
         * The page reports where the user placed a marker, in image pixels; the save-marker button
         * later turns this into fractions.
         */
        @JavascriptInterface
        public void markerPositions(int x, int y) {
            saveMarkerXpos = x;
            Logger.i(TAG, "saveMarkerXpos is:::1" + saveMarkerXpos + "and y" + y);
            saveMarkerYpos = y;
        }

        /**
         * Returns 1 only when the held record has type "marker", that is, it was saved from a
         * marker. It returns 0 for a null, untyped or "normal" record.
         */
        @JavascriptInterface
        public int displayCarFlag() {
            Logger.i(TAG, "displayCarFlag calling");
            if (nearme != null) {

                if (nearme.getType() != null) {
                    if (nearme.getType().equals("marker")) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }

            } else {

                return 0;
            }

        }

        /**
         * Re-applies the current scale as the initial scale, then scrolls to pixel (x, y). Both
         * steps run on the UI thread through post.
         */
        @JavascriptInterface
        public void zoomTo(final int x, final int y) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setInitialScale((int) (webView.getScale() * 100));
                    Logger.i(TAG, "zoomTo is:::" + x + "and y" + y);
                    webView.scrollTo(x, y);
                }
            });
        }

        /**
         * Builds the POI array the page draws. The source is Emkit_BulkMapData_Utility.poilist;
         * when it is null the result is "[]". In search mode (search bar visible) only POIs that
         * match searchmapTagname, or else searchmapPoiid, are kept, and OPEN_LEVEL POIs never are.
         * Outside search mode the whole list is sent. A JSONException stops the loop and returns
         * what was built so far.
         */
        @JavascriptInterface
        public String getCampusJson() {
            Logger.i(TAG, "getCampusJson");
            mapJson = new JSONArray();
            try {
                JSONArray thumbnailArray = new JSONArray();

                if (Emkit_BulkMapData_Utility.poilist != null) {
                    Logger.i(TAG, "getCampusJson 1");
                    Logger.d(TAG,
                            " getCampusJson .poilist.Size ::"
                                    + Emkit_BulkMapData_Utility.poilist.size());
                    List<Map_POI> pois = new ArrayList<>();
                    if (seachview_layout.getVisibility() == View.VISIBLE) {
                        Logger.i(TAG, "getCampusJson 2");

                        List<Map_POI> searchpoilist = Emkit_BulkMapData_Utility.poilist;
                        for (int j = 0; j < searchpoilist.size(); j++) {
                            // A POI is added once for each of its tags equal to searchmapTagname,
                            // so a POI that lists that tag twice is added twice.
                            if (!searchmapTagname.equals("")) {
                                for (int k = 0; k < searchpoilist.get(j).getPoi_search_tags().size(); k++) {
                                    if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(searchmapTagname)) {
                                        if (!searchpoilist.get(j).getPoi_action_type().equals("OPEN_LEVEL")) {

                                            Logger.i(TAG, "search getCampusJson 3");
                                            pois.add(searchpoilist.get(j));
                                        }
                                    }
                                }
                            } else if (!searchmapPoiname.equals("")) {
                                // The POI id filter applies only when no tag was chosen.
                                if (searchpoilist.get(j).getPoi_id().equals(searchmapPoiid)) {
                                    if (!searchpoilist.get(j).getPoi_action_type().equals("OPEN_LEVEL")) {


                                        Logger.i(TAG, "search getCampusJson 4");
                                        pois.add(searchpoilist.get(j));


                                    }
                                }
                            }
                        }
                    } else {

                        Logger.i(TAG, "getCampusJson 4");
                        // Outside search, the page gets the shared list object itself.
                        pois = Emkit_BulkMapData_Utility.poilist;
                    }

                    Logger.i(TAG, "getCampusJson 5" + pois.size());
                    Iterator<Map_POI> iterator = pois.iterator();

                    while (iterator.hasNext()) {
                        Logger.i(TAG, "getCampusJson 6");
                        thumbnailArray = new JSONArray();
                        JSONObject poiJson = new JSONObject();
                        Map_POI map_POI = iterator.next();
                        // These writes leave xpos/ypos holding the last POI's position, which
                        // onPageFinished may use for a later POI_SINGLE scroll.
                        xpos = map_POI.getPosition().getX();
                        ypos = map_POI.getPosition().getY();

                        JSONObject positionJson = new JSONObject();
                        positionJson.put("x", xpos);
                        positionJson.put("y", ypos);
                        poiJson.put("position", positionJson);
                        poiJson.put("id", map_POI.getPoi_id());
                        poiJson.put("level_id", map_POI.getLevel_id());
                        poiJson.put("type", map_POI.getPoi_category_id());
                        poiJson.put("description", map_POI.getPoi_subtext());
                        poiJson.put("label", map_POI.getPoi_title());
                        // In search mode every POI gets the same icon: the file named after the
                        // "searchresultUrl" preference.
                        if (seachview_layout.getVisibility() == View.VISIBLE) {
                            SharedPreferences pref = getSharedPreferences(
                                    "emkit_info", Context.MODE_PRIVATE);
                            String searchUrl = pref.getString("searchresultUrl", null);
                            poiJson.put("poi_icon", Emkit_BulkMapData_Utility.getfilename(searchUrl));
                            Logger.i(TAG, "the search image is showing:::" + searchUrl);
                        } else {
                            Logger.i(TAG, "the search image is not showing:::");
                            poiJson.put("poi_icon", Emkit_BulkMapData_Utility.getfilename(map_POI.getPoi_icon_url()));
                        }
                        // poi_action_type is the POI's own value only when poiFlag is set;
                        // otherwise it is "OPEN_POI".
                        if (poiFlag) {
                            poiJson.put("poi_action_type", map_POI.getPoi_action_type());
                        } else {
                            poiJson.put("poi_action_type", "OPEN_POI");
                        }

                        Logger.i(TAG, "poi_action_type" + map_POI.getPoi_action_type());

                        JSONObject thumbnailJson = new JSONObject();

                        // thumbnailImages always holds exactly one object, which is empty when the
                        // POI has no thumbnail.
                        if (map_POI.getThumbnailImages().size() > 0) {
                            thumbnailJson
                                    .put("src",
                                            Emkit_BulkMapData_Utility.getfilename(map_POI
                                                    .getThumbnailImages().get(0)
                                                    .getSrc()));
                            thumbnailIcon = Emkit_BulkMapData_Utility.getfilename(map_POI
                                    .getThumbnailImages().get(0).getSrc());
                            Logger.i(TAG, "the thumbnailIcon value is :::"
                                    + thumbnailIcon);
                        }

                        thumbnailArray.put(thumbnailJson);

                        poiJson.put("thumbnailImages", thumbnailArray);

                        mapJson.put(poiJson);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mapJson.toString();
        }

        /**
         * Returns the display mode string, not a zoom number.
         */
        @JavascriptInterface
        public String getZoom() {
            return mapFrom;
        }

        /**
         * The scale recorded before the last zoom change, as a plain float.
         */
        @JavascriptInterface
        public float getMapScale() {
            return mapScale;
        }

        /**
         * Screen size in density-independent pixels, for example 1080 px at density 3.0 gives
         * "360.0".
         */
        @JavascriptInterface
        public String getDeviceWidth() {
            return (displayMetrics.widthPixels / displayMetrics.density) + "";
        }

        @JavascriptInterface
        public String getDeviceHeight() {
            return (displayMetrics.heightPixels / displayMetrics.density) + "";
        }

        /**
         * Raw screen pixels, as strings.
         */
        @JavascriptInterface
        public String getDeviceWidthPixels() {
            return displayMetrics.widthPixels + "";
        }

        @JavascriptInterface
        public String getDeviceHeightPixels() {
            return displayMetrics.heightPixels + "";
        }

        /**
         * Image width as a CSS length, for example "1990px". getRawBGWidth and getRawBGHeight
         * return the bare numbers.
         */
        @JavascriptInterface
        public String getBGWidth() {
            return width_jscript + "px";
        }


        @JavascriptInterface
        public String getRawBGWidth() {
            return width_jscript;
        }

        @JavascriptInterface
        public String getRawBGHeight() {
            return height_jscript;
        }

        /**
         * Lets the page open another level by id. It follows the same steps as
         * openingMapBasedOnLayers with levelflag false: it resolves the image with
         * openDeepLinkForLocation, measures it untrimmed, stores the size and path for the
         * getters, and reloads the page.
         */
        @JavascriptInterface
        public void getDeepLinkPage(String levelID) {


            defaultId = 1;
            mapurl = Emkit_BulkMapData_Utility.openDeepLinkForLocation(levelID);
            Logger.i(TAG, "mapurl is ::" + mapurl);
            xpos = "0";
            ypos = "0";
            Logger.i(TAG, "MapFragment xpos::" + xpos);
            Logger.i(TAG, "MapFragment ypos::" + xpos);

            File sdcard = getFilesDir();
            File imgFile = new File(sdcard,
                    Emkit_BulkMapData_Utility.getfilename(mapurl));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgFile.toString(), options);
            width = options.outWidth;
            height = options.outHeight;
            imagefile_jscript = imgFile.toString();
            width_jscript = width + "";
            height_jscript = height + "";

            actionBarDetails();

            buildView();
        }

        @JavascriptInterface
        public String getBGHeight() {
            return height_jscript + "px";
        }


        /**
         * The near-me position and zoom last set by onNearMeSuccess or showParking, or "" and "1"
         * before either has run.
         */
        @JavascriptInterface
        public String getBGXPos() {
            return nearmeXpos;
        }

        @JavascriptInterface
        public String getBGYPos() {
            return nearmeYpos;
        }

        @JavascriptInterface
        public String getBGZoom() {
            return nearmeZoom;
        }

        @JavascriptInterface
        public String getBGImage() {
            Logger.i(TAG, "getBGImage");

            return "file://" + imagefile_jscript;
        }

        /**
         * Turns a file name from the page into a file URL inside the app files directory, without
         * checking that the file exists.
         */
        @JavascriptInterface
        public String getPOIImageData(String imagename) {

            File sdcard = getFilesDir();
            Logger.i(TAG, "getPOIImageData is ::" + imagename);
            File imgFile = new File(sdcard, imagename);
            Logger.i(TAG, "getPOIImageData is1 ::file://" + imgFile.toString());

            return "file://" + imgFile.toString();
        }

        /**
         * The argument is compared with the POI ids on every level. The last POI with that id and
         * a thumbnail supplies the source, otherwise thumbnailIcon is used. The result goes
         * through getfilename and is returned as a file URL.
         */
        @JavascriptInterface
        public String getThumbnailImage(String levelId) {

            String thumbnailName = null;
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.get(j)
                        .getPoi_list().size(); i++) {
                    if (Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                            .get(i).getPoi_id().equals(levelId)
                            && Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                            .get(i).getThumbnailImages().size() > 0) {

                        thumbnailName = Emkit_BulkMapData_Utility.map_items_list
                                .get(j).getPoi_list().get(i).getThumbnailImages()
                                .get(0).getSrc();
                        Logger.i(TAG, "the thumbnailIcon inside is::"
                                + thumbnailName);
                    }
                }
            }
            if (thumbnailName == null) {
                thumbnailName = thumbnailIcon;
            }
            Logger.i(TAG, "getThumbnailImage id is::" + levelId);

            File sdcard = getFilesDir();
            File imgThumbFile = new File(sdcard,
                    Emkit_BulkMapData_Utility.getfilename(thumbnailName));
            Logger.i(TAG, "the thumbnailIcon is::" + thumbnailName);
            String imageThumbfile_jscript = imgThumbFile.toString();
            return "file://" + imageThumbfile_jscript;
        }

        /**
         * Returns "0" on every call.
         */
        @JavascriptInterface
        public String getGeofenceStatus() {
            String geofence = "0";
            if (geofence == null) {
                geofence = "0";
            }
            return geofence;
        }

        /**
         * Accepts a string from the page and does nothing with it.
         */
        @JavascriptInterface
        public void printMe(String value) {

        }

        /**
         * Opens ToolTipDetailActivity for the POI id the page passes. The "id" extra is always
         * set, and "data" is set to the matching Map_POI. break leaves only the inner loop, so
         * when several levels hold that id the last level's POI is sent; with no match, "data" is
         * absent.
         */
        @JavascriptInterface
        public void showDetail(String id) {
            Logger.i(TAG, "showDetail are:::" + id);
            if (!poiFlag) {
                poiFlag = false;
            }
            Intent intent = new Intent(getApplicationContext(),
                    ToolTipDetailActivity.class);

            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {

                Iterator<Map_POI> iterator = Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list().iterator();

                while (iterator.hasNext()) {

                    Map_POI mapData = iterator.next();

                    if (mapData.getPoi_id().equals(id)) {
                        Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());
                        intent.putExtra("data", mapData);
                        break;
                    }

                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", id);

            startActivity(intent);

        }

        /**
         * Called by the page; it performs no action.
         */
        @JavascriptInterface
        public void showDirection(String levelId) {


        }

        /**
         * Returns a fixed position JSON with inVenue true, whatever the device's actual location.
         */
        @JavascriptInterface
        public String myLocation() {
            String mypos = "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
            return mypos;
        }

        /**
         * Last touch-down point as "x,y" in float text, for example "120.5,300.0".
         */
        @JavascriptInterface
        public String getXY() {
            String xy = x + "," + y;
            return xy;
        }

    }


    private void actionBarDetails() {


    }

    /**
     * Back leaves search mode first: with the search bar visible it restores the map, otherwise
     * the activity finishes. mapFrom returns to "POI_ALL" either way. super is not called, so
     * fragment back stack entries are not popped here.
     */
    @Override
    public void onBackPressed() {
        Logger.i(TAG, "defaultId::" + defaultId);

        mapFrom = "POI_ALL";
        if (seachview_layout.getVisibility() == View.VISIBLE) {
            mapVisibility();
        } else {
            finish();
        }

    }

    /**
     * Loads one level by id. With levelflag true the image is resolved through
     * openDeeplinkMapForLocation with this screen's locationid; with false,
     * openDeepLinkForLocation takes the id alone. It resets xpos/ypos to "0", measures the image
     * into width/height and the script strings without the trim onCreate applies, and calls
     * buildView.
     */
    private void openingMapBasedOnLayers(String deeplinkId, boolean levelflag) {

        defaultId = 1;
        Logger.i(TAG, "openingMapBasedOnLayers is :::" + deeplinkId);

        if (levelflag) {
            mapurl = Emkit_BulkMapData_Utility
                    .openDeeplinkMapForLocation(locationid,
                            deeplinkId);
        }else{
            mapurl = Emkit_BulkMapData_Utility.openDeepLinkForLocation(deeplinkId);
        }
        xpos = "0";
        ypos = "0";
        Logger.i(TAG, "MapFragment xpos::" + xpos);
        Logger.i(TAG, "MapFragment ypos::" + xpos);

        File sdcard = getFilesDir();
        File imgFile = new File(sdcard,
                Emkit_BulkMapData_Utility.getfilename(mapurl));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read. A missing file leaves -1 for both sizes.
        BitmapFactory.decodeFile(imgFile.toString(), options);
        width = options.outWidth;
        height = options.outHeight;
        imagefile_jscript = imgFile.toString();
        width_jscript = width + "";
        height_jscript = height + "";

        actionBarDetails();

        buildView();

    }

    /**
     * Handles a near-me answer. For the same venue it shows the user's level and, 100 ms later,
     * switches to POI_NEARME mode centred on the user's position. For another venue it relabels
     * the save button to offer switching. For an error code it shows a dialog, but only for
     * user-started lookups that have a message.
     */
    @Override
    public void onNearMeSuccess(String res) {

        Logger.i(TAG, "onNearMeSuccess" + res);
        if (res != null && res.length() > 0) {

            Gson gson = new Gson();
            nearme = gson.fromJson(res, Nearme_POI.class);

            // A null or empty response is ignored.
            if (nearme.getErrorCode() == null) {
                Logger.i(TAG, "in nearme locationid ::" + locationid);
                Logger.i(TAG, "in nearme locationid1 ::" + nearme.getLocation_id());

                // location_id must be non-null here, since equals is called on it.
                if (nearme.getLocation_id().equals(locationid)) {

                    currentlevelId = nearme.getLevel_id();
                    // The level id is used as an index into the response's maps list, so level id
                    // "2" selects the third entry; it must parse as an int.
                    setLevelData(res, Integer.parseInt(nearme.getLevel_id()));

                    // The mapJson built by setLevelData is replaced by the runnable below.
                    openingMapBasedOnLayers(nearme.getLevel_id(), true);

                    // The label comes from the first level in the shared list whose id equals the
                    // near-me level.
                    for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {

                        if (Emkit_BulkMapData_Utility.map_items_list.get(j).getLevel_id()
                                .equals(nearme.getLevel_id())) {
                            level_textview.setText(Emkit_BulkMapData_Utility.map_items_list
                                    .get(j).getLevel_name());
                            break;
                        }
                    }

                    final Handler handler = new Handler();
                    // The page load that buildView posted is queued first. After 100 ms this
                    // runnable sets the mode, centre and zoom that onPageFinished and the getters
                    // read.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            fragmentLayout.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);

                            Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                            mapFrom = "POI_NEARME";
                            nearmeflag = true;
                            mapJson = new JSONArray();
                            JSONArray thumbnailArray = new JSONArray();
                            JSONObject poiJson = new JSONObject();
                            nearmeCondition = true;
                            // The near-me fractions are used both for centring (the nearme fields)
                            // and as the only marker in mapJson.
                            nearmeXpos = nearme.getPosition().getX();
                            nearmeYpos = nearme.getPosition().getY();
                            nearmeZoom = nearme.getAndroid_zoom_level();
                            xpos = nearme.getPosition().getX();
                            ypos = nearme.getPosition().getY();

                            JSONObject positionJson = new JSONObject();
                            try {
                                positionJson.put("x", xpos);
                                positionJson.put("y", ypos);
                                poiJson.put("position", positionJson);
                                // The single marker gets id "1" and an empty type, description and
                                // label.
                                poiJson.put("id", "1");
                                poiJson.put("level_id", nearme.getLevel_id());
                                poiJson.put("type", "");
                                poiJson.put("description", "");
                                poiJson.put("label", "");
                                poiJson.put("thumbnailImages", thumbnailArray);
                            } catch (JSONException e) {

                            }

                            mapJson.put(poiJson);
                            // The zoom string must parse as a float; for example "2.5" gives a
                            // scale of 250.
                            int scale = (int) (Float.parseFloat(nearmeZoom) * 100) ;
                            Logger.i(TAG, "onNearMeSuccess scale" + scale);

                            webView.setInitialScale(scale);

                            Logger.i(TAG, "");
                            Logger.i(TAG,
                                    "onNearMeSuccess nearme getX"
                                            + nearme.getPosition()
                                            .getX());

                            // Calls the page's onHuskyMapSuccess again, so it reads the near-me
                            // values.
                            webView.loadUrl("javascript:onHuskyMapSuccess()");
                        }
                    }, 100);
                }else {
                    // The user is at another venue; this label makes the save button open that
                    // venue instead of saving.
                    savemylocation_textView.setText(getResources().getString(R.string.emkit_switch_locations));
                }
            } else {
                // Silent lookups (nearmedisplayflag true) never show the dialog.
                if (!nearmedisplayflag) {
                    if (nearme.getErrorMessage() != null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                this, R.style.Theme_Holo_Dialog_Alert);
                        dialog.setMessage(nearme.getErrorMessage());
                        dialog.setCancelable(false);

                        dialog.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        dialog.dismiss();

                                    }
                                });

                        AlertDialog alert = dialog.create();
                        // The built dialog is made cancelable after the builder set it
                        // non-cancelable; the later call wins.
                        alert.setCancelable(true);
                        alert.show();
                    }
                }
            }
        }

    }

    @Override
    public void onNearMeError() {

    }

    /**
     * Shows the saved car on this map. The same steps run as for a same-venue near-me answer: the
     * label and level come from the record, and after 100 ms the map switches to POI_NEARME mode
     * centred at the saved position and zoom. Nothing happens when no record is stored.
     */
    public void showParking() {
        SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String res = pref.getString("nearmeData", "");
        Logger.i(TAG, "in the show parking::" + res);
        if (res != null && res.length() > 0) {

            Gson gson = new Gson();
            nearme = gson.fromJson(res, Nearme_POI.class);
            // Overwrites the stored location id with this screen's, so the record is shown here
            // whichever venue it was saved at.
            nearme.setLocation_id(locationid);
            if (nearme.getErrorCode() == null) {
                // If the stored JSON has no maps list, setLevelData changes nothing, but the level
                // is still opened by id below.
                setLevelData(res, Integer.parseInt(nearme.getLevel_id()));
                openingMapBasedOnLayers(nearme.getLevel_id(), true);
                for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                    if (Emkit_BulkMapData_Utility.map_items_list.get(j).getLevel_id()
                            .equals(nearme.getLevel_id())) {
                        level_textview.setText(Emkit_BulkMapData_Utility.map_items_list
                                .get(j).getLevel_name());
                        break;
                    }
                }

                final Handler handler = new Handler();
                // Same delayed step as in onNearMeSuccess, this time using the stored record.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                        mapFrom = "POI_NEARME";
                        nearmeflag = true;
                        mapJson = new JSONArray();
                        JSONArray thumbnailArray = new JSONArray();
                        JSONObject poiJson = new JSONObject();
                        nearmeCondition = true;
                        nearmeXpos = nearme.getPosition().getX();
                        nearmeYpos = nearme.getPosition().getY();
                        nearmeZoom = nearme.getAndroid_zoom_level();
                        xpos = nearme.getPosition().getX();
                        ypos = nearme.getPosition().getY();

                        JSONObject positionJson = new JSONObject();
                        try {
                            positionJson.put("x", xpos);
                            positionJson.put("y", ypos);
                            poiJson.put("position", positionJson);
                            poiJson.put("id", "1");
                            poiJson.put("level_id", nearme.getLevel_id());
                            poiJson.put("type", "");
                            poiJson.put("description", "");
                            poiJson.put("label", "");
                            poiJson.put("thumbnailImages", thumbnailArray);
                        } catch (JSONException e) {

                        }

                        mapJson.put(poiJson);
                        int scale = (int) (Float.parseFloat(nearmeZoom) * 100) ;
                        Logger.i(TAG, "onNearMeSuccess scale" + scale);

                        webView.setInitialScale(scale);

                        Logger.i(TAG, "");
                        Logger.i(TAG,
                                "onNearMeSuccess nearme getX"
                                        + nearme.getPosition()
                                        .getX());

                        webView.loadUrl("javascript:onHuskyMapSuccess()");
                    }
                }, 100);
            } else {
                if (!nearmedisplayflag) {
                    if (nearme.getErrorMessage() != null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                this, R.style.Theme_Holo_Dialog_Alert);
                        dialog.setMessage(nearme.getErrorMessage());
                        dialog.setCancelable(false);

                        dialog.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        dialog.dismiss();

                                    }
                                });

                        AlertDialog alert = dialog.create();
                        alert.setCancelable(true);
                        alert.show();
                    }
                }
            }
        }
    }

    /**
     * Builds mapJson from entry i of the Maps parsed from res, and i must be a valid index into
     * that list. Sets the level label and currentlevelId from that entry, and sets defaultId to i
     * when the entry is default-active. In search mode poilist becomes a new list of the entry's
     * POIs whose tag equals the search text; otherwise poilist becomes the entry's list.
     */
    private void setLevelData(String res, int i) {
        Logger.i(TAG, "setLevelData is calling");
        mapJson = new JSONArray();

        Gson gson = new Gson();
        Maps maps = gson.fromJson(res, Maps.class);

        JSONArray thumbnailArray = new JSONArray();

        try {
            // A null or empty maps list leaves every field as it was, except that mapJson is now
            // empty.
            if (maps.getMaps() != null && maps.getMaps().size() != 0) {

                if (maps.getMaps().get(i).getDefault_active().equalsIgnoreCase("1")) {
                    defaultId = i;

                }
                String levelName = maps.getMaps().get(i).getLevel_name();
                level_textview.setText(levelName);
                currentlevelId =maps.getMaps().get(i).getLevel_id();

                if (seachview_layout.getVisibility() == View.VISIBLE) {
                    poilist = new ArrayList<>();
                    List<Map_POI> searchpoilist = maps.getMaps().get(i).getPoi_list();
                    for (int j = 0; j < searchpoilist.size(); j++) {
                        for (int k = 0; k < searchpoilist.get(j).getPoi_search_tags().size(); k++) {
                            // The tag match is exact and case-sensitive, and a POI is added once
                            // per matching tag.
                            if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(search_editText.getText().toString())) {
                                poilist.add(searchpoilist.get(j));
                            }
                        }
                    }
                } else {
                    // poilist now refers to the entry's own list.
                    poilist = maps.getMaps().get(i).getPoi_list();
                }

                Iterator<Map_POI> iterator = poilist.iterator();

                while (iterator.hasNext()) {

                    thumbnailArray = new JSONArray();
                    JSONObject poiJson = new JSONObject();

                    Map_POI map_POI = iterator.next();

                    String xpos = map_POI.getPosition().getX();
                    String ypos = map_POI.getPosition().getY();

                    Logger.i(TAG, "in nearme xpos is::" + xpos);
                    Logger.i(TAG, "in nearme ypos is::" + ypos);

                    JSONObject positionJson = new JSONObject();
                    positionJson.put("x", xpos);
                    positionJson.put("y", ypos);
                    poiJson.put("position", positionJson);
                    poiJson.put("id", map_POI.getId());
                    poiJson.put("level_id", map_POI.getLevel_id());
                    poiJson.put("type", map_POI.getPoi_category_id());
                    poiJson.put("description", map_POI.getPoi_subtext());
                    poiJson.put("label", map_POI.getPoi_title());
                    poiJson.put("poi_icon", map_POI.getPoi_icon());
                    JSONObject thumbnailJson = new JSONObject();

                    if (map_POI.getThumbnailImages().size() > 0) {
                        thumbnailJson.put("src", map_POI.getThumbnailImages().get(0)
                                .getSrc());
                    }

                    thumbnailArray.put(thumbnailJson);

                    poiJson.put("thumbnailImages", thumbnailArray);

                    mapJson.put(poiJson);

                }
            } else {
                Logger.i(TAG, "the map is going to this place::");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter with two modes chosen by flag. Level mode lists the names in map_items_list and
     * opens the tapped level. POI mode shows parallel lists of ids, titles, image URLs,
     * descriptions and level names, all indexed by row position, and opens the tapped POI's
     * detail.
     */
    public class LayersAdapter extends BaseAdapter {
        boolean flag;
        Context context;
        ArrayList<String> poiIds;
        ArrayList<String> poiTitles;
        ArrayList<String> poiUrls;
        ArrayList<String> poiDesc;
        ArrayList<String> poiLevelname;
        List<Map_Item> map_items_list;
        LayoutInflater mInflater;
        LayersWidgetHolder widgetHolder = null;

        /**
         * POI-mode constructor; every list must be at least as long as poiIds. It leaves
         * map_items_list null, which getCount and getView read when flag is true, so it is meant
         * for flag false.
         */
        public LayersAdapter(Context context, ArrayList<String> poiIds, ArrayList<String> poiTitles, ArrayList<String> poiUrls, ArrayList<String> poiDesc, boolean flag, ArrayList<String> poiLevelname) {
            this.context = context;
            this.poiIds = poiIds;
            this.poiTitles = poiTitles;
            this.poiUrls = poiUrls;
            this.poiDesc = poiDesc;
            this.poiLevelname = poiLevelname;
            this.flag = flag;
        }

        /**
         * Level-mode constructor; openLevel passes the shared level list with flag true.
         */
        public LayersAdapter(Context context, List<Map_Item> map_items_list, boolean flag) {
            this.context = context;
            this.map_items_list = map_items_list;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            // The count comes from whichever list the current mode uses.
            return flag ? map_items_list.size() : poiIds.size();
        }

        @Override
        public Object getItem(int position) {
            return flag ? map_items_list.get(position) : poiIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled, and the holder kept in the tag avoids repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.emkit_map_layers_list_items, null);
                widgetHolder = new LayersWidgetHolder();
                widgetHolder.layers_items_textView = (TextView) convertView
                        .findViewById(R.id.layers_items_textView);

                widgetHolder.title_textView = (TextView) convertView
                        .findViewById(R.id.title_textView);

                widgetHolder.desc_textView = (TextView) convertView
                        .findViewById(R.id.desc_textView);

                widgetHolder.poi_layout = (LinearLayout) convertView
                        .findViewById(R.id.poi_layout);
                widgetHolder.poi_imageView = (ImageView) convertView
                        .findViewById(R.id.poi_imageView);
                widgetHolder.level_textView = (TextView) convertView
                        .findViewById(R.id.level_textView);
                convertView.setTag(widgetHolder);
            } else {

                widgetHolder = (LayersWidgetHolder) convertView.getTag();
            }

            if (flag) {
                widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
                widgetHolder.poi_layout.setVisibility(View.GONE);

            } else {
                widgetHolder.layers_items_textView.setVisibility(View.GONE);
                widgetHolder.poi_layout.setVisibility(View.VISIBLE);
                widgetHolder.title_textView.setTypeface(EmVendorUtility.htfbolditalic);
                widgetHolder.desc_textView.setTypeface(EmVendorUtility.htfbookcondenced);
            }

            if (flag) {

                widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevel_name()));

            } else {
                if (poiTitles.get(position) != null && !poiTitles.get(position).equals("")) {
                    widgetHolder.title_textView.setText(Html.fromHtml(poiTitles.get(position)));
                }
                if (poiDesc.get(position) != null && !poiDesc.get(position).equals("")) {
                    widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc.get(position)));
                }
                if (poiLevelname.get(position) != null && !poiLevelname.get(position).equals("")) {
                    widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname.get(position)));
                }
                Picasso.with(context).load(poiUrls.get(position))
                .into(widgetHolder.poi_imageView);

            }
            // Both listeners are set on every row; the view belonging to the other mode is hidden,
            // so it can't be tapped.
            widgetHolder.poi_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragmentLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(getApplicationContext(),
                            ToolTipDetailActivity.class);

                    // break ends only the inner loop, so the last level holding that POI id
                    // supplies "data".
                    for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {

                        Iterator<Map_POI> iterator = Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                .iterator();
                        while (iterator.hasNext()) {

                            Map_POI mapData = iterator.next();

                            if (mapData.getPoi_id().equals(poiIds.get(position))) {

                                Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());

                                intent.putExtra("data", mapData);
                                break;
                            }
                        }
                    }


                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", poiIds.get(position));
                    startActivity(intent);

                }
            });

            widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An outdoor-type level opens the fragment with that level's POIs. Any other
                    // level reloads the WebView on that level in POI_ALL mode and slides the list
                    // away.
                    if (map_items_list.get(position).getLevel_type()
                            .equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        outdoorMapList = map_items_list.get(position).getPoi_list();
                        Logger.i(TAG, "outdoorMapList is :::1" + outdoorMapList.size() + "the postion is::" + position);
                        levelids_list_layout.setVisibility(View.GONE);
                        level_view.setVisibility(View.GONE);
                        near_view.setVisibility(View.GONE);
                        explore_view.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        fragmentManager = getSupportFragmentManager();
                        //Setting your fragment
                        fragmentTransaction = fragmentManager.beginTransaction();
                        EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
                        fragmentTransaction.replace(R.id.frame_container, fr,
                                getResources().getString(R.string.outdoormap))
                                .addToBackStack("setting").commit();
                        level_textview.setText(map_items_list.get(position).getLevel_name());
                    } else {
                        currentlevelId = map_items_list.get(position).getLevel_id();
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                        mapFrom = Emkit_BulkMapData_Utility.DisplayType.POI_ALL.toString();
                        nearmeflag = false;
                        openingMapBasedOnLayers(map_items_list.get(position).getLevel_id(), true);
                        level_textview.setText(map_items_list.get(position).getLevel_name());


                        Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.bottom_down);
                        levelids_list_layout.startAnimation(bottomUp);
                        levelids_list_layout.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's child views, so recycled rows skip the lookups.
         */
        class LayersWidgetHolder {
            TextView layers_items_textView;
            TextView title_textView;
            TextView desc_textView;
            ImageView poi_imageView;
            LinearLayout poi_layout;
            TextView level_textView;
        }
    }

    /**
     * Builds the search result rows for text s in four passes over every POI of every level,
     * skipping OPEN_LEVEL POIs. The passes match, in order: titles containing the text followed by
     * a space, tags equal to the lower-cased text, titles containing the text anywhere, and tags
     * containing it. Title rows are unique per POI id and tag rows per tag text, so earlier passes
     * rank first: for "food", "Food Court" comes from pass one and "Seafood" only from pass three.
     * Empty text just hides the list.
     */
    public void onChangedText(CharSequence s) {
        if (!s.toString().equals("") && s.length() > 0) {
            // These lists are created with the activity and never set to null in this class, so
            // each non-empty query starts from empty lists.
            if (searchpoiIds != null) {
                Logger.i(TAG, "searchpoiIds not null:::");
                searchpoiIds.clear();
                searchpoiTitles.clear();
                items.clear();
                searchTags.clear();
            }

            Logger.i(TAG, "CharSequence  in if:::" + s);
            search_poi_listview.setVisibility(View.VISIBLE);

            nomatches_textView.setVisibility(View.GONE);

            // Titles containing the search text followed by a space
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
                    for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list
                            .get(j).getPoi_list().size(); i++) {
                        if (Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                .size() > 0) {
                            // Sorts the shared POI lists in place with Map_POI.NameComparator, so
                            // every reader of map_items_list sees them by name afterwards. It runs
                            // once per POI index, but after the first sort the order no longer
                            // changes.
                            Collections.sort(
                                    Emkit_BulkMapData_Utility.map_items_list.get(j)
                                            .getPoi_list(), Map_POI.NameComparator);


                            // For example "Food" becomes "food ", which "food court" contains and
                            // "seafood" does not.
                            String append = s.toString().toLowerCase() + " ";
                            if (Emkit_BulkMapData_Utility.map_items_list
                                    .get(j).getPoi_list().get(i)
                                    .getPoi_action_type()
                                    .equals("OPEN_LEVEL")) {
                            } else {

                                if (Emkit_BulkMapData_Utility.map_items_list.get(j)
                                        .getPoi_list().get(i).getPoi_title()
                                        .toLowerCase().contains(append)) {
                                    // A POI id is recorded even when the POI has no thumbnail, but
                                    // only POIs with a thumbnail get a row. The recorded id also
                                    // keeps pass three from adding that POI.
                                    if (searchpoiIds != null && searchpoiIds.size() > 0) {
                                        if (!searchpoiIds
                                                .contains(Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_id())) {
                                            searchpoiIds
                                                    .add(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_id());
                                            searchpoiTitles
                                                    .add(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i)
                                                            .getPoi_title());
                                            String levelvalue = Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getLevel_name();
                                            Logger.i(TAG, "06072016 is seraching 1 :: " + j + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(j));
                                            Logger.i(TAG, "06072016 is seraching 2 :: " + j + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list());
                                            Logger.i(TAG, "06072016 is seraching 3 :: " + j + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list().get(i));
                                            Logger.i(TAG, "06072016 is seraching 4 :: " + j + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list().get(i).getPoi_title());
                                            Logger.i(TAG, "06072016 is seraching 5 :: " + j + "  ::" + Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getThumbnailImages());

                                            if (Emkit_BulkMapData_Utility.map_items_list.get(j) != null &&
                                                    Emkit_BulkMapData_Utility.map_items_list.get(j)
                                                            .getPoi_list().get(i) != null &&
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getThumbnailImages() != null &&
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getThumbnailImages().size() > 0) {
                                                items.add(new SearchEntryItem(
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_title(),
                                                        levelvalue, false,
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getThumbnailImages()
                                                                .get(0).getSrc(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_type()));
                                            }
                                        }
                                    } else {
                                        Logger.i(TAG, "it is coming to first logic1");
                                        searchpoiIds
                                                .add(Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_id());
                                        searchpoiTitles
                                                .add(Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_title());
                                        String levelvalue = Emkit_BulkMapData_Utility.map_items_list
                                                .get(j).getLevel_name();

                                        if (Emkit_BulkMapData_Utility.map_items_list.get(j) != null &&
                                                Emkit_BulkMapData_Utility.map_items_list.get(j)
                                                        .getPoi_list().get(i) != null &&
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getThumbnailImages() != null &&
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getThumbnailImages().size() > 0) {
                                            items.add(new SearchEntryItem(
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_title(),
                                                    levelvalue, false,
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getThumbnailImages()
                                                            .get(0).getSrc(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_type()));
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Search tags equal to the search text
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
                    for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list
                            .get(j).getPoi_list().size(); i++) {
                        if (Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                .size() > 0) {

                            for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list
                                    .get(j).getPoi_list().get(i)
                                    .getPoi_search_tags().size(); k++) {
                                // Only tags stored in lower case can equal the lower-cased text.
                                if (Emkit_BulkMapData_Utility.map_items_list
                                        .get(j).getPoi_list().get(i)
                                        .getPoi_search_tags().get(k)
                                        .equals(s.toString().toLowerCase())) {
                                    if (Emkit_BulkMapData_Utility.map_items_list
                                            .get(j).getPoi_list().get(i)
                                            .getPoi_action_type()
                                            .equals("OPEN_LEVEL")) {
                                    } else {
                                        if (searchTags != null && searchTags.size() > 0) {
                                            if (!searchTags
                                                    .contains(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i)
                                                            .getPoi_search_tags()
                                                            .get(k))) {
                                                Logger.i(TAG,
                                                        "sam is seraching 2"
                                                                + Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j)
                                                                .getPoi_list()
                                                                .get(i)
                                                                .getPoi_search_tags()
                                                                .get(k));
                                                searchTags
                                                        .add(Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j)
                                                                .getPoi_list()
                                                                .get(i)
                                                                .getPoi_search_tags()
                                                                .get(k));
                                                // A tag row carries the tag as its title, no level
                                                // name or icon, and searchtag true. Its POI id is
                                                // that of the first POI found with the tag.
                                                items.add(new SearchEntryItem(
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_search_tags()
                                                                .get(k), "", true, "",
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_type()));

                                            }
                                        } else {
                                            Logger.i(TAG,
                                                    "sam is seraching in else 2"
                                                            + Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j)
                                                            .getPoi_list()
                                                            .get(i)
                                                            .getPoi_search_tags()
                                                            .get(k));

                                            searchTags
                                                    .add(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j)
                                                            .getPoi_list()
                                                            .get(i)
                                                            .getPoi_search_tags()
                                                            .get(k));
                                            items.add(new SearchEntryItem(
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_search_tags()
                                                            .get(k), "", true, "",
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_type()));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Titles containing the search text anywhere
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
                    for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list
                            .get(j).getPoi_list().size(); i++) {
                        if (Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                .size() > 0) {

                            // Unlike pass one, no trailing space is added, so any substring
                            // matches.
                            String containsappend = s.toString().toLowerCase();
                            if (Emkit_BulkMapData_Utility.map_items_list.get(j)
                                    .getPoi_list().get(i).getPoi_title()
                                    .toLowerCase().contains(containsappend)
                                    && !Emkit_BulkMapData_Utility.map_items_list.get(j)
                                    .getPoi_list().get(i).getPoi_action_type()
                                    .equals("OPEN_LEVEL")) {
                                if (searchpoiIds != null && searchpoiIds.size() > 0) {
                                    if (!searchpoiIds
                                            .contains(Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getPoi_id())) {
                                        searchpoiIds
                                                .add(Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_id());
                                        searchpoiTitles
                                                .add(Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_title());
                                        String levelvalue = Emkit_BulkMapData_Utility.map_items_list
                                                .get(j).getLevel_name();

                                        if (Emkit_BulkMapData_Utility.map_items_list.get(j) != null &&
                                                Emkit_BulkMapData_Utility.map_items_list.get(j)
                                                        .getPoi_list().get(i) != null &&
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getThumbnailImages() != null &&
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getThumbnailImages().size() > 0) {
                                            items.add(new SearchEntryItem(
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_title(),
                                                    levelvalue, false,
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getThumbnailImages()
                                                            .get(0).getSrc(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_type()));
                                        }
                                    }
                                } else {
                                    searchpoiIds
                                            .add(Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getPoi_id());
                                    searchpoiTitles
                                            .add(Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getPoi_title());
                                    String levelvalue = Emkit_BulkMapData_Utility.map_items_list
                                            .get(j).getLevel_name();

                                    if (Emkit_BulkMapData_Utility.map_items_list.get(j) != null &&
                                            Emkit_BulkMapData_Utility.map_items_list.get(j)
                                                    .getPoi_list().get(i) != null &&
                                            Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getThumbnailImages() != null &&
                                            Emkit_BulkMapData_Utility.map_items_list
                                                    .get(j).getPoi_list()
                                                    .get(i).getThumbnailImages().size() > 0) {
                                        items.add(new SearchEntryItem(
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_id(),
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getPoi_title(),
                                                levelvalue, false,
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getPoi_list()
                                                        .get(i).getThumbnailImages()
                                                        .get(0).getSrc(),
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getLevel_id(),
                                                Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j).getLevel_type()));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Search tags containing the search text
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
                    for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list
                            .get(j).getPoi_list().size(); i++) {
                        if (Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                .size() > 0) {

                            if (Emkit_BulkMapData_Utility.map_items_list.get(j)
                                    .getPoi_list().get(i).getPoi_action_type()
                                    .equals("OPEN_LEVEL")) {
                            } else {
                                for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list
                                        .get(j).getPoi_list().get(i)
                                        .getPoi_search_tags().size(); k++) {
                                    // Substring tag match, so for example "caf" matches the tag
                                    // "cafe", unless pass two already added that tag.
                                    if (Emkit_BulkMapData_Utility.map_items_list
                                            .get(j).getPoi_list().get(i)
                                            .getPoi_search_tags().get(k)
                                            .contains(s.toString().toLowerCase())) {
                                        Logger.i(TAG,
                                                "sam is seraching in searchtag last:::"
                                                        + Emkit_BulkMapData_Utility.map_items_list
                                                        .get(j)
                                                        .getPoi_list()
                                                        .get(i)
                                                        .getPoi_search_tags()
                                                        .get(k));
                                        if (searchTags != null && searchTags.size() > 0) {
                                            if (!searchTags
                                                    .contains(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i)
                                                            .getPoi_search_tags()
                                                            .get(k))) {
                                                Logger.i(TAG, "coming to this one time only");
                                                searchTags
                                                        .add(Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_search_tags()
                                                                .get(k));
                                                items.add(new SearchEntryItem(
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getPoi_list()
                                                                .get(i).getPoi_search_tags()
                                                                .get(k), "", true, "",
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_id(),
                                                        Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j).getLevel_type()));
                                                Logger.i(TAG,
                                                        "sam is seraching 4"
                                                                + Emkit_BulkMapData_Utility.map_items_list
                                                                .get(j)
                                                                .getPoi_list()
                                                                .get(i)
                                                                .getPoi_search_tags()
                                                                .get(k));
                                            }
                                        } else {
                                            Logger.i(TAG,
                                                    "sam is seraching in else 4"
                                                            + Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j)
                                                            .getPoi_list()
                                                            .get(i)
                                                            .getPoi_search_tags()
                                                            .get(k));
                                            searchTags
                                                    .add(Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_search_tags()
                                                            .get(k));
                                            items.add(new SearchEntryItem(
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getPoi_list()
                                                            .get(i).getPoi_search_tags()
                                                            .get(k), "", true, "",
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_id(),
                                                    Emkit_BulkMapData_Utility.map_items_list
                                                            .get(j).getLevel_type()));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            Logger.i(TAG, "the total search items list is :::" + items.size());

            // Finds the id of the level whose name equals the current label, ignoring case. The
            // last match wins, and with no match levelId keeps its old value.
            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {
                if (Emkit_BulkMapData_Utility.map_items_list
                        .get(j)
                        .getLevel_name()
                        .equalsIgnoreCase(
                                level_textview.getText().toString())) {
                    Logger.i(
                            TAG,
                            "the level id is:::"
                                    + Emkit_BulkMapData_Utility.map_items_list
                                    .get(j).getLevel_id());

                    levelId = Emkit_BulkMapData_Utility.map_items_list
                            .get(j).getLevel_id();
                }
            }

            if (items != null && items.size() > 0) {
                Logger.i(TAG, "The search is going to listview:::" + s);
                Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                // The "Search all" row gets its text and click handler here, but it stays hidden.
                search_textView.setVisibility(View.GONE);
                search_textView.setText("Search all " + s.toString());
                // A new adapter is made on each keystroke, over the shared items list.
                PoiListAdapter adapter = new PoiListAdapter(
                        getApplicationContext(), items);
                search_poi_listview.setAdapter(adapter);
                search_textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
                        mapFrom = Emkit_BulkMapData_Utility.DisplayType.POI_ALL.toString();
                        nearmeflag = false;
                        openingMapBasedOnLayers(levelId, true);
                        searchresultVisibility();
                    }
                });

            } else {
                Logger.i(TAG, "The search is going not to listview:::" + s);
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);

            }

        } else {
            Logger.i(TAG, "The search is going not to listview1:::" + s);
            Logger.i(TAG, "CharSequence  in else1:::" + s);
            search_poi_listview.setVisibility(View.GONE);
            nomatches_textView.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Renders the search rows. getView reads the activity's items list, the same list passed in,
     * and inflates a fresh view on each call without reuse. Section rows show a bold title and are
     * hidden when their flag is false; entry rows show a title, a level and an icon.
     */
    private class PoiListAdapter extends BaseAdapter {
        Context context;
        ArrayList<SearchItem> item;

        private LayoutInflater vi;

        public PoiListAdapter(Context context, ArrayList<SearchItem> item) {
            this.context = context;
            this.item = item;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            final SearchItem iItem = items.get(position);
            if (iItem != null) {
                if (iItem.isSection()) {
                    SearchSectionItem si = (SearchSectionItem) iItem;
                    view = vi.inflate(R.layout.emkit_map_list_item, null);

                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);

                    final TextView sectionView = (TextView) view
                            .findViewById(R.id.title_textView);
                    if (si.flag) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    sectionView.setText(si.getTitle());
                    sectionView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i(TAG, "si.flag" + si.flag);
                } else {

                    view = vi.inflate(R.layout.emkit_map_search_list_item,
                            null);
                    final SearchEntryItem eiItem = (SearchEntryItem) iItem;
                    TextView title_textView = (TextView) view
                            .findViewById(R.id.title_textView);
                    TextView level_textView = (TextView) view
                            .findViewById(R.id.level_textView);
                    ImageView search_imageView = (ImageView) view
                            .findViewById(R.id.search_imageView);
                    title_textView.setText(eiItem.poiTitles);
                    // The level name is blanked when it equals the level on screen, so only
                    // results on other levels show one.
                    if (eiItem.levelname.equals(level_textview.getText()
                            .toString())) {
                        level_textView.setText("");
                    } else {
                        level_textView.setText(eiItem.levelname);
                    }
                    try {


                        title_textView.setTypeface(face);
                        level_textView.setTypeface(face);
                    } catch (Exception e) {
                    }

                    // Tag rows show a fixed gray search icon; POI rows load their thumbnail URL
                    // when it is non-empty.
                    if (eiItem.searchtag) {
                        Picasso.with(context)
                                .load(R.drawable.emkit_map_search_gray_image)
                                .into(search_imageView);
                    } else {
                        if (eiItem.poiIcon != null && eiItem.poiIcon.length() > 0) {
                            Picasso.with(context).load(eiItem.poiIcon)
                                    .into(search_imageView);
                        }
                    }

                }
            }
            return view;
        }
    }

    /**
     * Works like PoiListAdapter, but for MapPoiItem rows: sections appear as bold titles and
     * entries as POI cards with a title, description and image. Tapping a card opens
     * ToolTipDetailActivity for the matching Map_POI. Views are inflated fresh on each call.
     */
    private class MapPoiSectionAdapter extends BaseAdapter {
        Context context;
        ArrayList<MapPoiItem> PoiItems;

        private LayoutInflater vi;

        public MapPoiSectionAdapter(Context context,
                                    ArrayList<MapPoiItem> item) {
            this.context = context;
            PoiItems = item;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return PoiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return PoiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            final MapPoiItem iItem = PoiItems.get(position);
            if (iItem != null) {
                if (iItem.isSection()) {
                    MappoiSectionItem si = (MappoiSectionItem) iItem;
                    view = vi.inflate(R.layout.emkit_map_poi_item, null);

                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);

                    final TextView sectionView = (TextView) view
                            .findViewById(R.id.title_textView);
                    if (si.flag) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    sectionView.setText(si.getTitle());
                    sectionView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i(TAG, "si.flag" + si.flag);
                } else {
                    view = vi.inflate(R.layout.emkit_map_layers_list_items,
                            null);
                    final MapPoiEntryItem eiItem = (MapPoiEntryItem) iItem;

                    TextView layers_items_textView = (TextView) view
                            .findViewById(R.id.layers_items_textView);
                    TextView title_textView = (TextView) view
                            .findViewById(R.id.title_textView);
                    TextView desc_textView = (TextView) view
                            .findViewById(R.id.desc_textView);
                    LinearLayout poi_layout = (LinearLayout) view
                            .findViewById(R.id.poi_layout);
                    ImageView poi_imageView = (ImageView) view
                            .findViewById(R.id.poi_imageView);
                    TextView level_textView = (TextView) view
                            .findViewById(R.id.level_textView);
                    layers_items_textView.setVisibility(View.GONE);
                    poi_layout.setVisibility(View.VISIBLE);
                    level_textView.setVisibility(View.GONE);
                    if (eiItem.poiTitles != null && !eiItem.poiTitles.equals("")) {
                        title_textView.setText(Html.fromHtml(eiItem.poiTitles));
                    }
                    if (eiItem.poiDesc != null && !eiItem.poiDesc.equals("")) {
                        desc_textView.setText(Html.fromHtml(eiItem.poiDesc));
                    }
                    if (eiItem.poiUrls != null && !eiItem.poiUrls.equals("")) {
                        Picasso.with(context).load(eiItem.poiUrls).into(poi_imageView);
                    }

                    poi_layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
                            Logger.i(TAG, "the poi id is :::" + eiItem.poiIds);
                            // break ends only the inner loop, so the last level holding the id
                            // supplies "data"; the "id" extra is set whether or not a match is
                            // found.
                            for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.size(); j++) {

                                Iterator<Map_POI> iterator = Emkit_BulkMapData_Utility.map_items_list.get(j).getPoi_list()
                                        .iterator();
                                while (iterator.hasNext()) {

                                    Map_POI mapData = iterator.next();

                                    if (mapData.getPoi_id().equals(eiItem.poiIds)) {

                                        Logger.i(TAG, "the poi id is 1 :::" + mapData.getPoi_id());

                                        intent.putExtra("data", mapData);
                                        break;
                                    }
                                }
                            }

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", eiItem.poiIds);
                            startActivity(intent);
                        }
                    });
                }
            }

            return view;
        }
    }
}
