/*
 * Shows one venue level as an SVG map inside a WebView and keeps a near-me marker, search results
 * and a saved parking spot on it. onCreate reads the intent extras and the background image size,
 * loads the bundled svg_main.html page, wires the bottom bar and search controls, and posts a
 * first near-me poll; doingRefresh then repeats that poll every 3 seconds on a Timer. The page
 * pulls data through the bridge object registered as "Android" (POI JSON, SVG text, sizes, near-me
 * position), and the activity pushes data back through javascript: URLs such as plotPosition and
 * plotWalkingPath. State is shared through this class's statics, through Emkit_BulkMapData_Utility
 * statics that onDestroy clears, and through the "emkit_info" preferences, where "nearmeData"
 * holds the saved parking position as JSON.
 */
package com.galdador.emkit.main.maps.svg.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.BeaconListData;
import com.galdador.emkit.main.BeaconListNotifier;
import com.galdador.emkit.main.BeaconListObject;
import com.galdador.emkit.main.EmkitExceptionHandler;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SightedBeaconData;
import com.galdador.emkit.main.SightedBeaconObject;
import com.galdador.emkit.main.maps.EmkitCarParkingNotifier;
import com.galdador.emkit.main.maps.EmkitIndoorClass;
import com.galdador.emkit.main.maps.EmkitMapNearMeNotifier;
import com.galdador.emkit.main.maps.EmkitMapOutdoorFragment;
import com.galdador.emkit.main.maps.EmkitSaveCarLoacation;
import com.galdador.emkit.main.maps.Emkit_BulkMapData_Utility;
import com.galdador.emkit.main.maps.Emkit_BulkMapData_Utility.DisplayType;
import com.galdador.emkit.main.maps.MapPoiEntryItem;
import com.galdador.emkit.main.maps.MapPoiItem;
import com.galdador.emkit.main.maps.Map_Item;
import com.galdador.emkit.main.maps.Map_POI;
import com.galdador.emkit.main.maps.Map_Position;
import com.galdador.emkit.main.maps.Map_Thumbnail;
import com.galdador.emkit.main.maps.MappoiSectionItem;
import com.galdador.emkit.main.maps.Nearme_POI;
import com.galdador.emkit.main.maps.SearchEntryItem;
import com.galdador.emkit.main.maps.SearchItem;
import com.galdador.emkit.main.maps.SearchSectionItem;
import com.galdador.emkit.main.maps.ToolTipDetailActivity;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the notifier handed to EmkitInstance for near-me, car-parking and beacon-list requests;
 * of these callbacks only onNearMeSuccess and beaconListSuccess change state, while the others log
 * or do nothing.
 */
public class EmkitSVGActivity extends FragmentActivity implements EmkitMapNearMeNotifier, EmkitCarParkingNotifier, BeaconListNotifier {

	private static final String TAG = "EmkitMapActivity";

	/**
	 * Grid cell size and column count for the zone-id arithmetic in the direction button of
	 * displayCustomDialog: GRID_SIZE divides the coordinates once the offsets are removed, and
	 * MAPCOL multiplies the row.
	 */
	private static int GRID_SIZE = 10;
	private static int MAPROW = 122;
	private static int MAPCOL = 229;

	/**
	 * onCreate sets this to 0, and getDeepLinkPage and openingMapBasedOnLayers set it to 1 when
	 * they load a level. setLevelData sets it to the level index when that level's default_active
	 * is "1". Within this class only onBackPressed reads it, and only for logging.
	 */
	public static int defaultId = 0;
	public static String defaultName, levelName;
	public static String default_map_url;
	/**
	 * Display mode text that onPageFinished compares, ignoring case, with "POI_SINGLE",
	 * "POI_LEVEL_ONLY" and "POI_ALL", and that getZoom hands to the page. Because it is static,
	 * the value outlives this instance.
	 */
	public static String mapFrom;

	/**
	 * Together with searchmapTagname and searchmapPoiid, this picks which POIs getCampusJson sends
	 * while the search layout is visible. A non-empty tag name wins. Otherwise a non-empty POI
	 * name makes the selection by searchmapPoiid.
	 */
	public static String searchmapPoiname = "";
	/**
	 * Filled just before the outdoor fragment opens from a search result. It takes the POI list of
	 * the last map item whose level type equals emkit_map_leveltype and whose list is not empty;
	 * if there is no such item it keeps its earlier value, which starts as null.
	 */
	public static List<Map_POI> outdoorMapList = null;

	/**
	 * Background image url. onCreate takes it from the "imagename" extra and getDeepLinkPage
	 * replaces it; the file-name part of the url names the cached image in the files directory.
	 */
	String mapurl = "";
	String levelname = "";
	/**
	 * Position fractions stored as strings. onCreate and getDeepLinkPage reset them to "0", and
	 * getCampusJson and showParking overwrite them with a POI position, so onPageFinished scrolls
	 * to whichever position was stored last. For example, width 990 and xpos "0.5" scroll to x
	 * 495.
	 */
	String xpos = "";
	String ypos = "";
	/**
	 * File name of the last thumbnail seen by getCampusJson. getThumbnailImage falls back to it
	 * when no POI with the requested id has a thumbnail. It starts as "".
	 */
	String thumbnailIcon = "";

	/**
	 * Static level and location ids. They are copied into every car-parking payload and into the
	 * Nearme_POI saved by the marker button; setLevelData also updates currentlevelId.
	 */
	public static String currentlevelId;
	public static String locationid;

	/**
	 * nearme variables
	 */
	boolean nearmeflag = false;

	/**
	 * Pinch Zoom variables
	 */
	private float oldScale;

	/**
	 * imagefile name
	 */
	String imagefile_jscript = "";
	/**
	 * Background size as decimal strings for the page. getBGWidth and getBGHeight append "px",
	 * while getRawBGWidth and getRawBGHeight return the bare numbers.
	 */
	String width_jscript = "";
	String height_jscript = "";
	/**
	 * POI array built for the page. getCampusJson, setLevelData and showParking each replace it
	 * with a new array before filling it, so no call appends to an earlier result.
	 */
	JSONArray mapJson = new JSONArray();

	/**
	 * The bridge object registered under "Android". prepareWebViewAndLaunch creates a new one on
	 * every call, and the direction button calls its showDirection method directly.
	 */
	private MyJavaScriptInterface ainterface;
	RelativeLayout mainlayout;
	TextView level_textview;
	TextView explore_textView;

	RelativeLayout outdoor_layout;
	RelativeLayout level_layout;
	RelativeLayout nearme_layout;
	RelativeLayout explore_layout;

	/**
	 * search based variables
	 */
	EditText search_editText;
	ListView search_poi_listview;
	TextView search_textView;
	TextView cancel_textView;
	TextView into_textView;
	TextView nomatches_textView;
	RelativeLayout fragmentLayout;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	ImageView cancel_imageView;
	static RelativeLayout seachview_layout;
	RelativeLayout hide_layout;
	RelativeLayout header_layout;
	LinearLayout secondview;

	private List<Map_POI> poilist;
	ListView layers_listView;
	/**
	 * Parallel lists that feed the POI mode of LayersAdapter, where index i of each list describes
	 * the same POI. The explore tap clears all five together so their lengths stay equal.
	 */
	private ArrayList<String> poiIds = new ArrayList<String>();
	private ArrayList<String> poiTitles = new ArrayList<String>();
	private ArrayList<String> poiUrls = new ArrayList<String>();
	private ArrayList<String> poiDesc = new ArrayList<String>();
	private ArrayList<String> poiLevelname = new ArrayList<String>();
	/**
	 * Deduplication lists for onChangedText: a POI id already in searchpoiIds, or a tag already in
	 * searchTags, produces no second result row. Each non-empty query clears them before the
	 * passes start.
	 */
	ArrayList<String> searchpoiIds = new ArrayList<String>();
	ArrayList<String> searchpoiTitles = new ArrayList<String>();

	ArrayList<String> searchTags = new ArrayList<String>();

	TextView level_list_textview;
	RelativeLayout levelids_list_layout;

	Button outdoor_button;
	Button cancel_button;

	/**
	 * Repeating near-me poll. It is cancelled on pause, on back, on the level and explore taps,
	 * before every reschedule in doingRefresh, and on destroy.
	 */
	public Timer timer;
	/**
	 * Holds the delayed first poll from onCreate; onDestroy drops it if it has not run yet.
	 */
	Handler refreshHandler;

	EmVendorUtility utility;

	/**
	 * Config read in onCreate; only its font name for the maps list view is used here, to load
	 * face.
	 */
	private ScavengerHuntConfig scavengerHuntConfig;
	/**
	 * Typeface loaded from assets under fonts/emkitfonts/. PoiListAdapter applies it to result
	 * titles and level names inside a try block, so a failure there leaves the default font.
	 */
	private Typeface face;

	/**
	 * When true, getCampusJson sends each POI's own action type to the page; when false, every POI
	 * is sent with the action type "OPEN_POI".
	 */
	public static boolean poiFlag;

	/**
	 * Full SVG text read by displayingSvgMap, with the line breaks dropped, and handed to the page
	 * by getStringFromJava. It stays null until a read succeeds, and it keeps the old text when a
	 * later read fails.
	 */
	private String mTextToPass;

	/**
	 * Last text seen by the search watcher. hidemapVisibility writes it back into the search box
	 * so the result list is rebuilt from it.
	 */
	public CharSequence search = "";
	private Maps stores;
	View near_view, level_view, explore_view;
	WebView webView;
	/**
	 * Background size used by the scroll math in MainWebViewClient. onCreate sets it trimmed, and
	 * getDeepLinkPage untrimmed.
	 */
	int width;
	int height;

	/**
	 * The "comingFrom" extra. The value "marker" changes the start-up path in onCreate and makes
	 * the marker button send the parking location every time.
	 */
	public String comingFrom;

	LinearLayout location_layout, nolocation_layout;
	TextView savemylocation_textView, savemarkerlocation_textView, findmycar_textView, reset_textView;

	TextView nearme_textView;

	/**
	 * Trimmed background size from onCreate. The marker button divides the marker's pixel position
	 * by these values to get the fractions it saves; getDeepLinkPage does not change them.
	 */
	int BGHight;
	int BGWidth;

	String from;
	public String searchmapTagname = "";
	public String searchmapPoiid = "";

	ArrayList<Map_Item> map_items = new ArrayList<Map_Item>();

	ArrayList<SearchItem> items = new ArrayList<SearchItem>();
	ArrayList<MapPoiItem> mapPoiItems = new ArrayList<MapPoiItem>();

	/**
	 * Near-me position fractions and zoom, stored as strings. getBGXPos, getBGYPos and getBGZoom
	 * return them to the page, and onPageFinished centres on them in POI_ALL mode while nearmeflag
	 * is set.
	 */
	String nearmeXpos = "";
	String nearmeYpos = "";
	/**
	 * Zoom factor as text. onPageFinished turns "0" or null into "3.5", and the value times 100
	 * becomes the initial scale, so "3.5" gives 350.
	 */
	String nearmeZoom = "1";
	boolean nearmeCondition = false;
	/**
	 * When true, the error alerts in onNearMeSuccess and showParking are not shown. This class
	 * only reads it, and it starts as false.
	 */
	boolean nearmedisplayflag = false;

	/**
	 * Last near-me or saved position, set by onNearMeSuccess and by showParking. The two save
	 * buttons and displayCarFlag read it.
	 */
	Nearme_POI nearme;
	/**
	 * Marker position in page pixels, reported by markerPositions. The marker button does nothing
	 * while saveMarkerXpos is 0 or less.
	 */
	int saveMarkerXpos = 0;
	int saveMarkerYpos = 0;

	/**
	 * Index into stores.getMaps() used for the level label. prepareWebViewAndLaunch stores its
	 * argument here and lowers it by one when it is above 0. So level id 3 shows the label of
	 * entry 2, and both 0 and 1 show entry 0.
	 */
	private int currentLevel = 0;

	/**
	 * Affine mapping from beacon coordinates to page coordinates, used by nearmeLocalFunction:
	 * page x = beacon x * REFACTOR_PATH_W + START_OFFSET_X, and likewise for y. Beacon (100, 200)
	 * gives x 57.465277 + 137 = 194.465277 and y 114.841848 + 378 = 492.841848. The direction
	 * button subtracts the offsets again to get its zone numbers.
	 */
	int START_OFFSET_X = 137;
	int START_OFFSET_Y = 378;
	double REFACTOR_PATH_W = 0.57465277;
	double REFACTOR_PATH_H = 0.57420924;

	/**
	 * Last plotted near-me position in page coordinates. While either value is 0, the popup hides
	 * its direction button.
	 */
	double newNearmeX = 0;
	double newNearmeY = 0;

	/**
	 * Builds the screen in a fixed order. The SVG text and the font are loaded first, then
	 * setContentView runs; it must come before every findViewById below. After that come the
	 * intent extras, the image bounds, the WebView and the listeners, and finally the first
	 * near-me poll is posted to run 3 seconds later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used only to log a button event for each bar or parking tap.
		utility = new EmVendorUtility();

		// Uses the maps cached in EmkitInitialization and, if there are none, asks EmkitInstance
		// to load them. That request does not assign stores here, so the checks below and the
		// handlers of this instance still see null.
		stores = EmkitInitialization.maps;
		if (stores == null) {
			EmkitInstance.getInstance(EmkitSVGActivity.this).onResumeStoresCall(this);
		}

		// Reads the first level's SVG into mTextToPass, but only when that level also has a
		// non-empty map_image.
		if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
			if (stores.getMaps().get(0).getMap_image() != null && !stores.getMaps().get(0).getMap_image().equals("")) {
				displayingSvgMap(stores.getMaps().get(0).getMap_svg_image());
			}
		}

		nearmeflag = false;
		// Replaces the process-wide default handler, so an uncaught exception on any thread that
		// has no handler of its own goes to EmkitExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(this));
		scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig(EmkitSVGActivity.this);
		face = Typeface.createFromAsset(getResources().getAssets(), "fonts/emkitfonts/" + scavengerHuntConfig.getMAPS().getLISTVIEW().getFONTNAME());
		setContentView(R.layout.emkit_svg_map_activity);
		// Points the utility at the application context before any of its methods run from this
		// screen; cleanupClass sets it back to null.
		Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();

		/**
		 * search based data
		 */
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

		// The level name and ids come from intent extras, and a missing extra gives null.
		// levelName and defaultName are static copies of the same level name.
		mapurl = getIntent().getStringExtra("imagename");
		levelname = getIntent().getStringExtra("levelname");
		currentlevelId = getIntent().getStringExtra("levelId");

		defaultName = levelname;
		levelName = levelname;
		locationid = getIntent().getStringExtra("locationid");

		comingFrom = getIntent().getStringExtra("comingFrom");
		location_layout = (LinearLayout) findViewById(R.id.location_layout);
		nolocation_layout = (LinearLayout) findViewById(R.id.nolocation_layout);
		savemylocation_textView = (TextView) findViewById(R.id.savemylocation_indoor_textView);
		savemarkerlocation_textView = (TextView) findViewById(R.id.savemarkerlocation_indoor_textView);
		findmycar_textView = (TextView) findViewById(R.id.findmycar_textView);
		reset_textView = (TextView) findViewById(R.id.reset_textView);

		savemylocation_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		savemarkerlocation_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		findmycar_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
		reset_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);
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

		level_view = (View) findViewById(R.id.level_view);
		near_view = (View) findViewById(R.id.near_view);
		explore_view = (View) findViewById(R.id.explore_view);
		// The three tab indicators start hidden. openLevel, nearmeLocalFunction and the close
		// button of the list panel switch them.
		level_view.setVisibility(View.GONE);
		near_view.setVisibility(View.GONE);
		explore_view.setVisibility(View.GONE);

		layers_listView.setDivider(null);
		// level name may be null
		if (levelname != null) {
			level_textview.setText(levelname);
		}

		Logger.i(TAG, "map url is ::" + mapurl);

		default_map_url = getIntent().getStringExtra("imagename");

		// The "displayType" extra picks the scroll behaviour in onPageFinished until a search, the
		// cancel button or back replaces it.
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

		this.inflater = inflater;
		Logger.i("", "MapFragment xpos::" + xpos);
		Logger.i("", "MapFragment ypos::" + xpos);

		// Determining Background File Image JSON Sizing
		File sdcard = getFilesDir();
		// The image measured here is the cached background in the app files directory, named by
		// the file-name part of mapurl.
		File imgFile = new File(sdcard, Emkit_BulkMapData_Utility.getfilename(mapurl));

		if (imgFile.exists()) {
			Logger.i(TAG, "imgFile is exists" + mapurl);
		} else {
			Logger.i(TAG, "imgFile is notexists" + mapurl);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the size is read and no bitmap is kept. A missing or
		// unreadable file leaves outWidth and outHeight at -1, so width becomes -11 and height
		// -21.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFile.toString(), options);
		// The size is trimmed by 10 px wide and 20 px high. For example, 1000x800 becomes 990x780,
		// and that value goes to width/height, BGWidth/BGHight and the page.
		width = options.outWidth - 10;
		height = options.outHeight - 20;

		Logger.i("", "imagefile width::" + imgFile.toString());
		// The same path reaches the page as a file URL through getBGImage.
		imagefile_jscript = imgFile.toString();

		BGWidth = width;
		BGHight = height;
		width_jscript = "" + width;
		height_jscript = "" + height;

		// buildView loads the page at level 0. The listeners below only need the views found
		// above.
		actionBarDetails();
		buildView();
		// schedule time refresh
		refreshHandler = new Handler();
		refreshHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				doingRefresh();
			}
		}, 3000);
		// Stops the near-me poll while the level list is open. Polling starts again only through
		// the near-me button, or through the first poll from onCreate if it is still pending.
		level_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				utility.callButtonLogevent(EmkitSVGActivity.this, "SVG Map", level_textview.getText().toString());
				openLevel();

			}
		});
		// Fills the list panel with a section header named after the current level label. Under it
		// go the POIs of every map whose level name matches that label, ignoring case, and whose
		// action type is not "OPEN_LEVEL". If stores is null, the list keeps its previous adapter
		// but the panel still slides up.
		explore_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				utility.callButtonLogevent(EmkitSVGActivity.this, "SVG Map", explore_textView.getText().toString());
				// The five parallel lists are cleared together so that LayersAdapter never sees
				// lists of different lengths.
				if (poiIds != null) {
					poiIds.clear();
					poiTitles.clear();
					poiUrls.clear();
					poiDesc.clear();
					poiLevelname.clear();
				}

				if (mapPoiItems != null) {
					mapPoiItems.clear();
				}

				if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
					mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), true));
					for (int i = 0; i < stores.getMaps().size(); i++) {
						Boolean flag = false;

						for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {
							if (!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
								flag = true;
							}
						}

						for (int k = 0; k < stores.getMaps().get(i).getPoi_list().size(); k++) {
							// The level-name check sits inside the POI loop, so a map with a
							// non-matching level is still walked POI by POI but adds nothing.
							if (stores.getMaps().get(i).getLevel_name().equalsIgnoreCase(level_textview.getText().toString())) {
								if (!stores.getMaps().get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
									mapPoiItems.add(new MapPoiEntryItem(stores.getMaps().get(i).getPoi_list().get(k).getPoi_id(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_title(), stores.getMaps().get(i).getPoi_list().get(k).getPoi_detail_image(), stores.getMaps().get(i).getPoi_list().get(k)
											.getPoi_subtext(), stores.getMaps().get(i).getLevel_name()));
								}
							}
						}
					}

					if (mapPoiItems != null && mapPoiItems.size() > 0) {
						layers_listView.setVisibility(View.VISIBLE);
						Logger.i(TAG, "the size of poiIds::1");
						MapPoiSectionAdapter adapter = new MapPoiSectionAdapter(getApplicationContext(), mapPoiItems);
						layers_listView.setAdapter(adapter);
					} else {
						Logger.i(TAG, "the size of poiIds::2");
						layers_listView.setVisibility(View.GONE);
					}
				}
				// The slide-up animation starts before the panel becomes visible, so the panel
				// animates in rather than appearing at once.
				Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
				levelids_list_layout.startAnimation(bottomUp);
				levelids_list_layout.setVisibility(View.VISIBLE);
			}
		});

		// Hides the list panel with the slide-down animation and clears the three tab indicators.
		cancel_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * Logevent
				 */
				utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), cancel_button.getText().toString());
				level_view.setVisibility(View.GONE);
				near_view.setVisibility(View.GONE);
				explore_view.setVisibility(View.GONE);
				Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
				levelids_list_layout.startAnimation(bottomUp);
				levelids_list_layout.setVisibility(View.GONE);

			}
		});

		// Swaps the WebView for the outdoor map fragment in frame_container and puts the
		// transaction on the back stack under the name "setting".
		outdoor_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				levelids_list_layout.setVisibility(View.GONE);
				level_view.setVisibility(View.GONE);
				near_view.setVisibility(View.GONE);
				explore_view.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				fragmentLayout.setVisibility(View.VISIBLE);
				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
				fragmentTransaction.replace(R.id.frame_container, fr, getResources().getString(R.string.outdoormap)).addToBackStack("setting").commit();
			}
		});

		// Chooses the start-up car state. When coming from a marker, a saved "nearmeData" turns
		// the find button into the switch-locations button. Otherwise a saved position is drawn at
		// once by showParking, and without one nearmeFunction is called.
		if (comingFrom != null && comingFrom.equals("marker")) {
			nearmeFunction(0);
			SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String res = pref1.getString("nearmeData", "");
			if (res != null && res.length() > 0) {
				findmycar_textView.setText(getResources().getString(R.string.emkit_switch_locations));
				location_layout.setVisibility(View.VISIBLE);
				nolocation_layout.setVisibility(View.GONE);
			}
		} else {
			findmycar_textView.setText(getResources().getString(R.string.emkit_find_mycar));
			SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String res = pref1.getString("nearmeData", "");
			if (res != null && res.length() > 0) {
				location_layout.setVisibility(View.VISIBLE);
				nolocation_layout.setVisibility(View.GONE);
				showParking();
			} else {
				nearmeFunction(0);
			}

		}
		// Restarts the poll at once: doingRefresh runs nearmeLocalFunction immediately and then
		// every 3 seconds.
		nearme_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utility.callButtonLogevent(EmkitSVGActivity.this, "SVG Map", nearme_textView.getText().toString());

				doingRefresh();
			}
		});

		// Opens an empty search. setText("") already fires the watcher, which shows the search
		// layout and runs onChangedText. The direct calls repeat that, and then the "no matches"
		// text is shown and the keyboard is forced up.
		search_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "search_image setOnClickListener");
				levelids_list_layout.setVisibility(View.GONE);
				search = "";
				search_editText.setText("");
				onChangedText("");
				searchVisibility();
				nomatches_textView.setVisibility(View.VISIBLE);
				search_poi_listview.setVisibility(View.GONE);
				InputMethodManager inputMethodManager = (InputMethodManager) EmkitSVGActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			}
		});

		// Clears the query. The watcher then runs the empty search, and the "no matches" text
		// stays visible.
		into_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "onClick on into_textView ");
				search_editText.setText("");
				search = "";
				nomatches_textView.setVisibility(View.VISIBLE);
				search_poi_listview.setVisibility(View.GONE);
			}
		});

		// The button has two roles, chosen by its label. As switch-locations, it opens the saved
		// venue through callingNearmeLocation. Otherwise it saves the current near-me position as
		// type "normal" under "nearmeData", then sends it with the stored latitude and longitude
		// (default "0.0") and the current level and location ids through getEmkitCarparking.
		savemylocation_textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (savemylocation_textView.getText().equals(getResources().getString(R.string.emkit_switch_locations))) {
					/**
					 * Logevent
					 */
					utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemylocation_textView.getText().toString());
					if (nearme.getErrorCode() == null) {
						callingNearmeLocation();
					}

				} else {
					/**
					 * Logevent
					 */
					utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemylocation_textView.getText().toString());

					if (nearme != null) {
						// Nothing is saved while the last near-me reply carried an error code, so
						// an error reply cannot overwrite a good saved position.
						if (nearme.getErrorCode() == null) {
							nearme.setType("normal");
							Gson gson = new Gson();
							String nearmeData = gson.toJson(nearme);
							Logger.i(TAG, "the nearmeData is::: " + nearmeData);
							SharedPreferences pref = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
							Editor editor = pref.edit();
							editor.putString("nearmeData", nearmeData);
							// commit stores the value before returning, so showParking and the
							// find button read the new position at once.
							editor.commit();
							String poi_latitude = pref.getString("poi_latitude", "0.0");
							String poi_longitude = pref.getString("poi_longitude", "0.0");

							EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
							saveCarLoacation.setEmp2_user_id(pref.getString("emp2UserId", null));
							saveCarLoacation.setLatitude("" + poi_latitude);
							saveCarLoacation.setLongitude("" + poi_longitude);

							// The indoor part of the payload gives the level and the fractional
							// position; the iOS zoom level is sent empty.
							EmkitIndoorClass indoor = new EmkitIndoorClass();
							indoor.setAndroid_zoom_level(nearme.getAndroid_zoom_level());
							indoor.setIos_zoom_level("");
							indoor.setLevel_id(currentlevelId);
							indoor.setLocation_id(locationid);
							indoor.setPosition(nearme.getPosition());
							saveCarLoacation.setIndoor(indoor);
							String parkingData = gson.toJson(saveCarLoacation);
							Logger.i(TAG, "the parkingData is::: " + parkingData);

							// This activity receives the reply through emkitCarParkingSuccess or
							// emkitCarParkingError.
							EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitSVGActivity.this, EmkitSVGActivity.this, parkingData);

							location_layout.setVisibility(View.VISIBLE);
							nolocation_layout.setVisibility(View.GONE);
						}
					}
				}
			}

		});

		// Saves the dropped marker as the parking spot. The pixel position becomes a fraction of
		// the trimmed background, and the Nearme_POI is stored with zoom "3.5" and type "marker".
		savemarkerlocation_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "savemarkerlocation_textView onClick is:::" + currentlevelId);
				if (saveMarkerXpos > 0) {
					/**
					 * Logevent
					 */
					utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), savemarkerlocation_textView.getText().toString());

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
					// For example, marker x 495 with BGWidth 990 gives "0.5", and marker y 390
					// with BGHight 780 gives "0.5".
					map_position.setX("" + ((float) saveMarkerXpos / BGWidth));
					map_position.setY("" + ((float) saveMarkerYpos / BGHight));
					savenearme.setPosition(map_position);

					Gson gson = new Gson();
					String nearmeData = gson.toJson(savenearme);
					Logger.i(TAG, "the nearmeData is::: " + nearmeData);
					SharedPreferences pref = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
					Editor editor = pref.edit();
					editor.putString("nearmeData", nearmeData);
					editor.commit();

					// When coming from a marker, the parking coordinates and the
					// isMyCarLocationAvailable flag are written and sent every time. Otherwise
					// they are written and sent only while the flag is still false.
					if ("marker".equals(comingFrom)) {
						SharedPreferences searchpref = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						Editor editor1 = searchpref.edit();
						String poi_latitude = searchpref.getString("poi_latitude", "0.0");
						String poi_longitude = searchpref.getString("poi_longitude", "0.0");
						Logger.i(TAG, "The marker is there" + poi_latitude);
						editor1.putString("carparking_latitude", "" + poi_latitude);
						editor1.putString("carparking_longitude", "" + poi_longitude);
						editor1.putBoolean("isMyCarLocationAvailable", true);
						editor1.commit();

						EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
						saveCarLoacation.setEmp2_user_id(searchpref.getString("emp2UserId", null));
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
						EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitSVGActivity.this, EmkitSVGActivity.this, parkingData);
					} else {
						SharedPreferences searchpref1 = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						Editor editor1 = searchpref1.edit();
						String poi_latitude = searchpref1.getString("poi_latitude", "0.0");
						String poi_longitude = searchpref1.getString("poi_longitude", "0.0");
						Logger.i(TAG, "The marker is there1" + poi_latitude);
						boolean isMyCarLocationAvailable = searchpref1.getBoolean("isMyCarLocationAvailable", false);
						if (!isMyCarLocationAvailable) {
							Logger.i(TAG, "The marker is there2");
							editor1.putString("carparking_latitude", "" + poi_latitude);
							editor1.putString("carparking_longitude", "" + poi_longitude);
							editor1.putBoolean("isMyCarLocationAvailable", true);
							editor1.commit();

							EmkitSaveCarLoacation saveCarLoacation = new EmkitSaveCarLoacation();
							saveCarLoacation.setEmp2_user_id(searchpref1.getString("emp2UserId", null));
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
							EmkitInstance.getInstance(getApplicationContext()).getEmkitCarparking(EmkitSVGActivity.this, EmkitSVGActivity.this, parkingData);
						}

					}

					// The saved-location controls appear even when nothing was sent, because the
					// position itself was already stored in "nearmeData" above.
					location_layout.setVisibility(View.VISIBLE);
					nolocation_layout.setVisibility(View.GONE);
				}
			}
		});

		// As switch-locations, the label goes back to find-my-car and the saved venue opens
		// through callingIndoormapFromsvedLocation, which finishes this activity on success.
		// Otherwise showParking draws the saved position on this map.
		findmycar_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findmycar_textView.getText().equals(getResources().getString(R.string.emkit_switch_locations))) {
					/**
					 * Logevent
					 */
					utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), findmycar_textView.getText().toString());

					findmycar_textView.setText(getResources().getString(R.string.emkit_find_mycar));
					SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
					String res = pref1.getString("nearmeData", "");
					if (res != null && res.length() > 0) {
						callingIndoormapFromsvedLocation();
					}

				} else {
					showParking();
				}
			}
		});

		// Clears the saved spot: the coordinates go back to "0.0", "nearmeData" is emptied and the
		// availability flag is set to false, so showParking and the start-up check find nothing.
		reset_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * Logevent
				 */
				utility.callButtonLogevent(EmkitSVGActivity.this, getResources().getString(R.string.emkit_log_cat_pinmycar), reset_textView.getText().toString());

				SharedPreferences pref = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				Editor editor = pref.edit();
				editor.putString("carparking_latitude", "0.0");
				editor.putString("carparking_longitude", "0.0");
				editor.putString("nearmeData", "");
				editor.putBoolean("isMyCarLocationAvailable", false);
				editor.commit();
				location_layout.setVisibility(View.GONE);
				nolocation_layout.setVisibility(View.VISIBLE);
				// The page hears about the reset 100 ms later, through its onResetSuccess
				// function.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl("javascript:onResetSuccess()");
					}
				}, 100);				
			}
		});

		// The screen starts in map mode, with the search layout, the overlay, the result list and
		// the "search all" row hidden.
		seachview_layout.setVisibility(View.GONE);
		hide_layout.setVisibility(View.GONE);
		header_layout.setVisibility(View.VISIBLE);
		secondview.setVisibility(View.VISIBLE);
		nomatches_textView.setVisibility(View.GONE);
		search_poi_listview.setVisibility(View.GONE);
		search_textView.setVisibility(View.GONE);

		// Every row that onChangedText builds is a SearchEntryItem, so the cast holds. A tag row
		// shows all POIs with that tag. A title row opens the outdoor fragment when its level is
		// outdoor, and otherwise shows the single POI.
		search_poi_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchItem iItem = items.get(position);
				SearchEntryItem eiItem = (SearchEntryItem) iItem;
				Logger.i(TAG, "the poi id is :::" + eiItem.poiIds);
				// For a tag row, the map reloads in POI_ALL mode and getCampusJson later filters
				// by the tag name set below.
				if (eiItem.searchtag) {
					Logger.i(TAG, "search_poi_listview is going to if");
					fragmentLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
					mapFrom = DisplayType.POI_ALL.toString();
					nearmeflag = false;
					// The page load is posted to the WebView, so the search fields set right after
					// this call are already in place when the page asks getCampusJson for data.
					openingMapBasedOnLayers(eiItem.levelId, true);
					searchresultVisibility();
					searchmapTagname = eiItem.poiTitles;
					searchmapPoiname = "";
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
				} else {
					Logger.i(TAG, "search_poi_listview is going to else");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);

					// The level type of the row decides between the outdoor fragment and the
					// indoor WebView.
					if (eiItem.levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
						Logger.i(TAG, "search_poi_listview is going to else if");
						searchmapPoiname = eiItem.poiTitles;
						searchmapTagname = "";
						searchmapPoiid = eiItem.poiIds;
						webView.setVisibility(View.GONE);
						fragmentLayout.setVisibility(View.VISIBLE);

						// Scans every level. The last outdoor level that has POIs supplies
						// outdoorMapList for the fragment.
						for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
							if (Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type().equals(getResources().getString(R.string.emkit_map_leveltype))) {
								if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size() > 0) {
									outdoorMapList = Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list();
								}
							}
						}
						fragmentManager = getSupportFragmentManager();
						fragmentTransaction = fragmentManager.beginTransaction();
						EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
						fragmentTransaction.replace(R.id.frame_container, fr, getResources().getString(R.string.outdoormap)).addToBackStack("setting").commit();
					} else {
						Logger.i(TAG, "search_poi_listview is going to else in else");
						fragmentLayout.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
						mapFrom = DisplayType.POI_SINGLE.toString();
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

		// A click listener, even an empty one, makes the layout clickable, so taps on it are
		// consumed instead of reaching the map underneath.
		seachview_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Each edit switches to the search layout and rebuilds the results; the search field keeps
		// the text for hidemapVisibility.
		search_editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.i(TAG, "onTextChanged" + s);
				searchVisibility();
				onChangedText(s);
				search = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Tapping the overlay above the result map goes back to the result list with the last
		// query.
		hide_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidemapVisibility();
			}
		});

		// Leaves search: the mode goes back to POI_ALL and the page reloads at level 0. The search
		// field is emptied, but the text box keeps its text.
		cancel_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "cancel_textView setOnClickListener");
				search = "";
				mapFrom = DisplayType.POI_ALL.toString();
				buildView();
				mapVisibility();
			}
		});

		nomatches_textView.setTypeface(EmVendorUtility.htfbookcondenced);
		search_textView.setTypeface(EmVendorUtility.htfMedium);
		cancel_textView.setTypeface(EmVendorUtility.htfMedium);
		level_textview.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		level_list_textview.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		nearme_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		explore_textView.setTypeface(EmVendorUtility.AveniNextLTProMedium);
		search_editText.setTypeface(EmVendorUtility.htfbookcondenced);
	}

	/**
	 * Reopens the venue of the saved position. It needs "<location_id>.json" in the files
	 * directory; when that file exists and parses, openMapForLocation opens the location in
	 * POI_ALL mode and this activity finishes. A missing file does nothing, and any read or parse
	 * exception is printed and leaves the screen as it was.
	 */
	public void callingIndoormapFromsvedLocation() {
		Logger.i(TAG, "jordan checking");
		SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String res = pref1.getString("nearmeData", "");
		if (res != null && res.length() > 0) {
			Logger.i(TAG, "jordan checking1" + res);
			Gson gson = new Gson();
			Nearme_POI nearme = gson.fromJson(res, Nearme_POI.class);
			Logger.i(TAG, "jordan checking2");
			File file = new File(getFilesDir(), nearme.getLocation_id() + ".json");

			if (file.exists()) {
				Logger.i(TAG, "jordan checking3");
				Logger.i(TAG, "the file is there" + nearme.getLevel_id());
				try {
					BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
					StringBuffer buffer = new StringBuffer();
					String line = "";
					// readLine drops the line breaks, so the buffer holds the JSON on one line,
					// which Gson still parses.
					while ((line = input.readLine()) != null) {
						buffer.append(line);
					}
					input.close();
					Logger.i(TAG, "jordan checking4" + buffer.toString());
					Maps maps = gson.fromJson(buffer.toString(), Maps.class);

					Logger.i(TAG, "the file is there1" + maps.getMaps().size());
					Logger.i(TAG, "jordan checking5" + maps.getMaps().size());
					if (maps != null) {
						Logger.i(TAG, "jordan checking6" + nearme.getLocation_id());
						Logger.i(TAG, "jordan checking7");
						Emkit_BulkMapData_Utility.openMapForLocation(nearme.getLocation_id(), DisplayType.POI_ALL, this);
						Logger.i(TAG, "jordan checking8");
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Works like callingIndoormapFromsvedLocation, but uses the nearme field instead of reading
	 * the preferences, so nearme must be set before the call.
	 */
	public void callingNearmeLocation() {
		Logger.i(TAG, "jordan checking" + nearme.getLocation_id());
		Gson gson = new Gson();
		Logger.i(TAG, "jordan checking2");
		File file = new File(getFilesDir(), nearme.getLocation_id() + ".json");

		if (file.exists()) {
			Logger.i(TAG, "jordan checking3");
			Logger.i(TAG, "the file is there" + nearme.getLevel_id());
			try {
				BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = input.readLine()) != null) {
					buffer.append(line);
				}
				input.close();
				Logger.i(TAG, "jordan checking4" + buffer.toString());
				Maps maps = gson.fromJson(buffer.toString(), Maps.class);

				Logger.i(TAG, "the file is there1" + maps.getMaps().size());
				Logger.i(TAG, "jordan checking5" + maps.getMaps().size());
				if (maps != null) {
					Logger.i(TAG, "jordan checking6" + nearme.getLocation_id());
					Logger.i(TAG, "jordan checking7");
					Emkit_BulkMapData_Utility.openMapForLocation(nearme.getLocation_id(), DisplayType.POI_ALL, this);
					Logger.i(TAG, "jordan checking8");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void nearmeFunction(int limit) {
	}

	/**
	 * Runs on the Timer thread, so all the work is posted to the UI thread. Each tick closes the
	 * list panel, marks the near-me tab and plots the first sighted beacon. If the beacon list is
	 * not cached yet, it is requested instead, and beaconListSuccess caches it for the next tick 3
	 * seconds later.
	 */
	public void nearmeLocalFunction(int limit) {
		Logger.i(TAG, "nearmeLocalFunction");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				levelids_list_layout.setVisibility(View.GONE);
				level_view.setVisibility(View.GONE);
				near_view.setVisibility(View.VISIBLE);
				explore_view.setVisibility(View.GONE);
				if (EmkitInitialization.beaconListData != null) {
					// Only the first sighting is used, and its transmitter id is matched against
					// the cached beacon ids, ignoring case.
					String json = EmkitInstance.getInstance(getApplicationContext()).getNearMeSightedBeacons(getApplicationContext(), null);
					if(json != null && json.length()>0){
						Gson gson = new Gson();
						SightedBeaconData sightedBeaconData = gson.fromJson(json, SightedBeaconData.class);
						if(sightedBeaconData!=null && sightedBeaconData.getSightings()!=null && sightedBeaconData.getSightings().size()>0){
							if(EmkitInitialization.beaconListData.getBeaconList()!=null && EmkitInitialization.beaconListData.getBeaconList().size()>0){
								for (int i = 0; i < EmkitInitialization.beaconListData.getBeaconList().size(); i++) {
									BeaconListObject object = EmkitInitialization.beaconListData.getBeaconList().get(i);
									// The loop does not stop at a match, so each matching beacon
									// plots its position and the last one stays in newNearmeX and
									// newNearmeY. A beacon's x and y must be integer text for
									// parseInt.
									if(object!=null && object.getBeacon_id().equalsIgnoreCase(sightedBeaconData.getSightings().get(0).getTransmitter_id())){
										newNearmeX = Integer.parseInt(object.getX()) * REFACTOR_PATH_W + START_OFFSET_X;
										newNearmeY = Integer.parseInt(object.getY()) * REFACTOR_PATH_H + START_OFFSET_Y;									
										webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
									}
								}
							}
						}
						
					}
					

				} else {
					// Requests the beacon list with this activity as notifier; no position is
					// plotted on this tick.
					EmkitInstance.getInstance(getApplicationContext()).getBeaconList(getApplicationContext(), EmkitSVGActivity.this);
				}
				
			}
		});
	}

	/**
	 * Stops polling while the screen is in the background; onResume does not restart it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * Open Level Functionality
	 */
	public void openLevel() {
		// Shows the level list: LayersAdapter in level mode over every map item, with the outdoor
		// row hidden. A tap on a level row reloads the page through the adapter's handler.
		level_view.setVisibility(View.VISIBLE);
		near_view.setVisibility(View.GONE);
		explore_view.setVisibility(View.GONE);
		if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
			// When stores is null, the list keeps whatever adapter it had and the panel still
			// opens.
			LayersAdapter adapter = new LayersAdapter(getApplicationContext(), stores.getMaps(), true);
			layers_listView.setAdapter(adapter);
			outdoor_layout.setVisibility(View.GONE);
			layers_listView.setVisibility(View.VISIBLE);
		}
		Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
		levelids_list_layout.startAnimation(bottomUp);
		levelids_list_layout.setVisibility(View.VISIBLE);

	}

	/**
	 * Search based Implementation
	 */
	ImageView search_image;

	/**
	 * Search-entry mode: the map, header and bottom bar are hidden, and the result list is shown.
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
	 * Map mode: the search layout and result list are hidden, and the header, bottom bar and
	 * WebView are shown. fragmentLayout is left as it is.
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
	 * Result mode: the search bar stays visible together with the overlay and the map, while the
	 * header is hidden.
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
	 * Goes back to the result list from a result map. setText fires the watcher, which already
	 * reruns the search; the direct onChangedText call runs it once more, and then the cursor
	 * moves to the end.
	 */
	public void hidemapVisibility() {
		Logger.i(TAG, "hidemapVisibility");
		InputMethodManager inputMethodManager = (InputMethodManager) EmkitSVGActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		seachview_layout.setVisibility(View.VISIBLE);
		hide_layout.setVisibility(View.GONE);
		header_layout.setVisibility(View.GONE);
		secondview.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		search_poi_listview.setVisibility(View.VISIBLE);
		search_textView.setVisibility(View.GONE);
		search_editText.setText(search);
		onChangedText(search);
		search_editText.setSelection(search_editText.getText().length());

	}

	/**
	 * Removing refreshHandler's callbacks drops the first poll if it is still pending, and
	 * cancelling the timer stops further ticks from touching the views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		refreshHandler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		cleanupClass();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Clears the utility statics this screen set or used; code that reads them afterwards sees
	 * null.
	 */
	private void cleanupClass() {
		Emkit_BulkMapData_Utility.UtilityContext = null;
		Emkit_BulkMapData_Utility.res = null;
		Emkit_BulkMapData_Utility.defaultPoilist = null;
		Emkit_BulkMapData_Utility.poilist = null;
	}

	/**
	 * To build final View
	 */

	LayoutInflater inflater;

	/**
	 * Always reloads at level 0, which prepareWebViewAndLaunch maps to the first level label.
	 */
	public void buildView() {
		prepareWebViewAndLaunch(0);
	}

	/**
	 * WEBVIEW INITIALIZATION
	 */
	private void prepareWebViewAndLaunch(int level) {
		// The setup is posted to the WebView's queue and runs later on the UI thread. Each call
		// replaces both clients and registers a fresh bridge. runOnUiThread runs its block at
		// once, because the posted code is already on the UI thread.
		currentLevel = level; 
		Logger.i(TAG, "Morgan displaying webview");
		webView = (WebView) findViewById(R.id.svg_webview);
		webView.post(new Runnable() {
			@Override
			public void run() {
				// The chrome client is a plain WebChromeClient; the view client handles scrolling
				// after load.
				webView.setWebChromeClient(new WebChromeClient());
				webView.setWebViewClient(new MainWebViewClient());
				WebSettings settings = webView.getSettings();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					settings.setDisplayZoomControls(false);
				}
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);
				settings.setJavaScriptEnabled(true);
				// With DOM storage off, the page has no localStorage or sessionStorage between
				// loads.
				webView.getSettings().setDomStorageEnabled(false);
				ainterface = new MyJavaScriptInterface();
				// The page reaches the bridge as the JavaScript global "Android".
				webView.addJavascriptInterface(ainterface, "Android");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Level ids count from 1 while the maps list counts from 0, so id 2
						// becomes index 1; 0 stays 0.
						if(currentLevel>0){
							currentLevel=currentLevel-1;
						}
						// loadUrl returns before the page finishes loading. onPageFinished later
						// sets the scale and scroll again according to mapFrom.
						webView.loadUrl("file:///android_asset/emkitmaps/svg_main.html");
						// Without loaded maps, the label keeps the level name that onCreate set.
						if (stores != null && stores.getMaps() != null && stores.getMaps().size() > currentLevel) {
							level_textview.setText(stores.getMaps().get(currentLevel).getLevel_name());
						}
						webView.scrollTo(860, 1500);
						// nearmeXpos and nearmeYpos start as "" rather than null, so this call
						// goes out with whatever they hold.
						if(nearmeXpos!=null && nearmeYpos!=null){
							webView.loadUrl("javascript:plotPosition("+nearmeXpos+", "+nearmeYpos+")");
						}
					}
				});
			}
		});
	}

	/**
	 * Webview Client
	 * 
	 */
	private class MainWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		/**
		 * Sets zoom and scroll after each load according to mapFrom. POI_SINGLE uses scale 185 and
		 * POI_LEVEL_ONLY uses 155, and both scroll to the point itself. POI_ALL uses the near-me
		 * zoom and centres the point, but only while nearmeflag is set. Other values, such as
		 * "POI_NEARME", change nothing here.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.i(TAG, "onNearMeSuccess onPageFinished ");
			Logger.i(TAG, "mapFrom::" + mapFrom);
			
			if (mapFrom != null) {
				if (mapFrom.equalsIgnoreCase("POI_SINGLE")) {
					if (xpos.length() > 0) {
						/*We need to position the zoom level.*/
						webView.setInitialScale(185);
						Point Scroll = new Point(0, 0);
						// Scrolls with the point at the top left: width 990 and xpos "0.5" give x
						// 495. parseFloat throws on text that is not a number.
						Scroll.x = (int) (width * Float.parseFloat(xpos));
						Scroll.y = (int) (height * Float.parseFloat(ypos));
						webView.scrollTo(Scroll.x, Scroll.y);
					}
				} else if (mapFrom.equalsIgnoreCase("POI_LEVEL_ONLY")) {
					if (xpos.length() > 0) {						
						webView.setInitialScale(155);
						Point Scroll = new Point(0, 0);
						Scroll.x = (int) (width * Float.parseFloat(xpos));
						Scroll.y = (int) (height * Float.parseFloat(ypos));
						webView.scrollTo(Scroll.x, Scroll.y);
					}
				} else if (mapFrom.equalsIgnoreCase("POI_ALL")) {
					Logger.i(TAG, "onNearMeSuccess POI_ALL ");
					// nearmeflag is cleared below, so only the first load after it is set
					// recentres on the near-me point.
					if (nearmeXpos != null && nearmeXpos.length() > 0 && nearmeflag) {
						Logger.i(TAG, "onNearMeSuccess xpos is " + nearmeXpos);
						if (nearmeZoom == null || nearmeZoom.equalsIgnoreCase("0")) {
							nearmeZoom = "3.5";
						}
						int scale = (int) (Float.parseFloat(nearmeZoom) * 100);
						final Point Scroll = new Point(0, 0);

						// The scale is a percentage, so zoom 3.5 becomes 350.
						webView.setInitialScale(scale);
						nearmeflag = false;
						// Subtracting half the size centres the point: width 990 and fraction 0.8
						// give 792 - 495 = 297. The scroll is posted 100 ms later rather than done
						// at once.
						Scroll.x = (int) (width * Float.parseFloat(nearmeXpos)) - width / 2;
						Scroll.y = (int) (height * Float.parseFloat(nearmeYpos)) - height / 2;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								webView.scrollTo(Scroll.x, Scroll.y);
							}
						}, 100);
					}
				}
			}
		}

		/**
		 * Every navigation stays in this WebView; returning true tells WebView that the host
		 * handled it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * The parameter oldScale shadows the field of the same name. Only mapScale changes, and it
		 * keeps the scale from before the change, which getMapScale returns.
		 */
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);

			Logger.i(TAG, "onScaleChanged old scale is" + oldScale);
			Logger.i(TAG, "onScaleChanged newScale is" + newScale);
			mapScale = oldScale;
		}
	}

	private float mapScale;

	/**
	 * Emkit Carparking notifier
	 */

	@Override
	public void emkitCarParkingSuccess(String res) {
		// The reply to getEmkitCarparking is only logged; the saved preferences stay as they are
		// on either outcome.
		Logger.i(TAG, "emkitCarParkingSuccess" + res);
	}

	@Override
	public void emkitCarParkingError() {
		Logger.i(TAG, "emkitCarParkingError");
	}

	/**
	 * Caches the list in the static EmkitInitialization.beaconListData for nearmeLocalFunction. An
	 * empty reply leaves the cache unset, so the next tick asks again.
	 */
	@Override
	public void beaconListSuccess(String res) {
		if(res!=null && res.length()>0){
			Gson gson = new Gson();
			EmkitInitialization.beaconListData = gson.fromJson(res, BeaconListData.class);
		}
		
	}

	@Override
	public void beaconListError() {
		
	}

	/**
	 * Never assigned in this class, so getXY returns "0.0,0.0".
	 */
	private float x = 0f;
	private float y = 0f;

	/**
	 * An Interface between Android java call to JS functions.
	 */
	public class MyJavaScriptInterface {
		/**
		 * Screen metrics are read once, when the bridge is created. Bridge methods run on a
		 * WebView background thread, not the UI thread, which is why the methods that touch views
		 * post their work.
		 */
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		
		/**
		 * The page calls this with a shape id and its map coordinates; displayCustomDialog builds
		 * the popup on the UI thread.
		 */
		@JavascriptInterface
		public void showToast(final String msg, double x, double y) {
			displayCustomDialog(msg, x, y);	
		}

		@JavascriptInterface
		public String getStringFromJava() {
			// Returns the SVG text from displayingSvgMap, or null if no read has succeeded.
			return mTextToPass;
		}

		@JavascriptInterface
		public void print(String value) {
			Logger.i(TAG, "inside map " + value);
		}

		/**
		 * The page reports the dropped marker in page pixels; the marker button turns them into
		 * fractions of BGWidth and BGHight.
		 */
		@JavascriptInterface
		public void markerPositions(int x, int y) {
			saveMarkerXpos = x;
			Logger.i(TAG, "saveMarkerXpos is:::1" + saveMarkerXpos + "and y" + y);
			saveMarkerYpos = y;
		}

		/**
		 * Returns 1 when the current position was saved as a marker, and 0 otherwise, including
		 * when nearme is null.
		 */
		@JavascriptInterface
		public int displayCarFlag() {
			int value = 0;
			Logger.i(TAG, "displayCarFlag calling");
			if (nearme != null && nearme.getType() != null) {
				if (nearme.getType().equals("marker")) {
					value = 1;
				}
			}
			return value;
		}

		/**
		 * getScale returns a factor, so 2.0 becomes initial scale 200; the current scale is
		 * reapplied before scrolling to the point the page gave.
		 */
		@JavascriptInterface
		public void zoomTo(final int x, final int y) {
			// The page calls this on the bridge thread; the WebView is changed on the UI thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					float scale = webView.getScale();
					webView.setInitialScale((int) (scale * 100));
					Logger.i(TAG, "zoomTo is:::" + x + "and y" + y);
					webView.scrollTo(x, y);
				}
			});
		}

		/**
		 * Builds the POI array that the page draws. In search mode only the tag or POI chosen in
		 * the result list is sent; otherwise every POI of Emkit_BulkMapData_Utility.poilist is
		 * sent. With poilist null the result is "[]", and a JSONException stops the loop and
		 * returns the entries built so far.
		 */
		@JavascriptInterface
		public String getCampusJson() {
			Logger.i(TAG, "getCampusJson");
			// A fresh array on each call, so repeated calls from the page never duplicate entries.
			mapJson = new JSONArray();
			try {
				JSONArray thumbnailArray = new JSONArray();
				JSONObject thumbnailJson;

				if (Emkit_BulkMapData_Utility.poilist != null) {
					Logger.i(TAG, "getCampusJson 1");
					Logger.d(TAG, " getCampusJson .poilist.Size ::" + Emkit_BulkMapData_Utility.poilist.size());

					List<Map_POI> pois = new ArrayList<Map_POI>();
					// In search mode a tag name, if set, takes priority over a POI name. A POI
					// picked by name is sent once, whatever tags it has.
					if (seachview_layout.getVisibility() == View.VISIBLE) {
						Logger.i(TAG, "getCampusJson 2");
						List<Map_POI> searchpoilist = Emkit_BulkMapData_Utility.poilist;
						for (int j = 0; j < searchpoilist.size(); j++) {
							if (!searchmapTagname.equals("")) {
								// A POI is added once for each of its tags that equals the tag
								// name, so a tag listed twice adds the POI twice.
								for (int k = 0; k < searchpoilist.get(j).getPoi_search_tags().size(); k++) {
									if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(searchmapTagname)) {
										if (!searchpoilist.get(j).getPoi_action_type().equals("OPEN_LEVEL")) {
											Logger.i(TAG, "search getCampusJson 3");
											pois.add(searchpoilist.get(j));
										}
									}
								}
							} else if (!searchmapPoiname.equals("")) {
								// The POI is matched by searchmapPoiid; searchmapPoiname only
								// decides that this branch runs.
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
						pois = Emkit_BulkMapData_Utility.poilist;
					}
					Logger.i(TAG, "getCampusJson 5" + pois.size());
					Iterator<Map_POI> iterator = pois.iterator();
					while (iterator.hasNext()) {
						Logger.i(TAG, "getCampusJson 6");
						thumbnailArray = new JSONArray();
						JSONObject poiJson = new JSONObject();
						Map_POI map_POI = iterator.next();
						// These lines write the activity fields, so after the loop xpos and ypos
						// hold the last POI's position for onPageFinished.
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

						// In search mode every POI gets the same icon: the file name of the
						// "searchresultUrl" preference.
						if (seachview_layout.getVisibility() == View.VISIBLE) {
							SharedPreferences pref = EmkitSVGActivity.this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
							String searchUrl = pref.getString("searchresultUrl", null);
							poiJson.put("poi_icon", Emkit_BulkMapData_Utility.getfilename(searchUrl));
							Logger.i(TAG, "the search image is showing:::" + searchUrl);
						} else {
							Logger.i(TAG, "the search image is not showing:::");
							poiJson.put("poi_icon", Emkit_BulkMapData_Utility.getfilename(map_POI.getPoi_icon_url()));
						}

						// Reads the static flag on every POI, so a change between calls affects
						// the next array the page requests.
						if (poiFlag) {
							poiJson.put("poi_action_type", map_POI.getPoi_action_type());
						} else {
							poiJson.put("poi_action_type", "OPEN_POI");
						}
						Logger.i(TAG, "poi_action_type" + map_POI.getPoi_action_type());

						thumbnailJson = new JSONObject();
						// Each entry carries one thumbnail object, and that object is empty when
						// the POI has no thumbnails.
						if (map_POI.getThumbnailImages().size() > 0) {
							thumbnailJson.put("src", Emkit_BulkMapData_Utility.getfilename(map_POI.getThumbnailImages().get(0).getSrc()));
							thumbnailIcon = Emkit_BulkMapData_Utility.getfilename(map_POI.getThumbnailImages().get(0).getSrc());
							Logger.i(TAG, "the thumbnailIcon value is :::" + thumbnailIcon);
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
		 * Returns the display mode text, not a zoom value.
		 */
		@JavascriptInterface
		public String getZoom() {
			return mapFrom;
		}

		@JavascriptInterface
		public float getMapScale() {
			return mapScale;
		}

		/**
		 * Returns sizes in density-independent units: 1080 pixels at density 3.0 give "360.0".
		 */
		@JavascriptInterface
		public String getDeviceWidth() {
			return "" + (displayMetrics.widthPixels / displayMetrics.density);
		}

		@JavascriptInterface
		public String getDeviceHeight() {
			return "" + (displayMetrics.heightPixels / displayMetrics.density);
		}

		@JavascriptInterface
		public String getDeviceWidthPixels() {
			return "" + (displayMetrics.widthPixels);

		}

		@JavascriptInterface
		public String getDeviceHeightPixels() {
			return "" + (displayMetrics.heightPixels);
		}

		/**
		 * For example, "990px" for the trimmed width 990.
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
		 * BGWidth and BGHight are not updated here, so marker saves still divide by the size from
		 * onCreate. buildView then reloads the page at level 0.
		 */
		@JavascriptInterface
		public void getDeepLinkPage(String id) {
			// Loads the level a deep link points to. Unlike onCreate, the size is not trimmed
			// before it goes into the width/height fields.
			defaultId = 1;
			// The deep-link id is turned into the level's image url by the utility; the file-name
			// part of that url names the cached image.
			mapurl = Emkit_BulkMapData_Utility.openDeepLinkForLocation(id);
			Logger.i(TAG, "mapurl is ::" + mapurl);
			xpos = "0";
			ypos = "0";
			Logger.i(TAG, "MapFragment xpos::" + xpos);
			Logger.i(TAG, "MapFragment ypos::" + xpos);
			File sdcard = getFilesDir();
			File imgFile = new File(sdcard, Emkit_BulkMapData_Utility.getfilename(mapurl));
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
		 * Return the near-me fractions and zoom as stored; the fractions are "" until a near-me
		 * position has been set.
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
		 * Joins the page's file name to the files directory and returns the result as a file URL,
		 * without checking that the file exists.
		 */
		@JavascriptInterface
		public String getPOIImageData(String fileName) {
			File sdcard = getFilesDir();
			Logger.i(TAG, "getPOIImageData is ::" + fileName);
			File imgFile = new File(sdcard, fileName);
			Logger.i(TAG, "getPOIImageData is1 ::file://" + imgFile.toString());
			return "file://" + imgFile.toString();
		}

		/**
		 * Looks up a thumbnail src for the POI with this id across every level, and turns its file
		 * name into a file URL in the files directory.
		 */
		@JavascriptInterface
		public String getThumbnailImage(String id) {
			String icon = null;
			for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.size(); k++) {
				for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().size(); i++) {
					// Without a break, the last level holding the id and a thumbnail wins.
					if (Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().get(i).getPoi_id().equals(id)
							&& Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().get(i).getThumbnailImages().size() > 0) {
						icon = Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().get(i).getThumbnailImages().get(0).getSrc();
						Logger.i(TAG, "the thumbnailIcon inside is::" + icon);
					}
				}
			}
			// Without a match, the last thumbnail name from getCampusJson is used instead.
			if (icon == null) {
				icon = thumbnailIcon;
			}
			Logger.i(TAG, "getThumbnailImage id is::" + id);
			File sdcard = getFilesDir();
			File imgThumbFile = new File(sdcard, Emkit_BulkMapData_Utility.getfilename(icon));
			Logger.i(TAG, "the thumbnailIcon is::" + icon);
			String imageThumbfile_jscript = imgThumbFile.toString();
			String filePath = "file://" + imageThumbfile_jscript;
			return filePath;
		}

		/**
		 * Opens ToolTipDetailActivity for the POI id sent by the page. The break leaves only the
		 * inner loop, so a POI with the same id on a later level replaces the "data" extra; with
		 * no match, only "id" is sent.
		 */
		@JavascriptInterface
		public void showDetail(String id) {
			Logger.i(TAG, "showDetail are:::" + id);
			if (!poiFlag) {
				poiFlag = false;
			}
			Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
			for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.size(); k++) {
				Iterator<Map_POI> iterator = Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().iterator();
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
		 * Arrays.toString writes each array as "[a, b]", so a two-point path reaches the page as
		 * plotWalkingPath([194.465277, 300.0], [492.841848, 420.0]).
		 */
		@JavascriptInterface
		public void showDirection(double[] xval, double[] yval){
			webView.loadUrl("javascript:plotWalkingPath(" + java.util.Arrays.toString(xval) + ", " + java.util.Arrays.toString(yval) + ")");			
		}
		
		/**
		 * Returns the same fixed JSON on every call: a position as fractions, with inVenue set to
		 * true.
		 */
		@JavascriptInterface
		public String myLocation(){
			String data = "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";	
			return data;
		}
		
		/**
		 * Returns "0" on every call.
		 */
		@JavascriptInterface
		public String getGeofenceStatus(){
			String geofence = "0";
			if(geofence==null){
				geofence="0";
			}
			return geofence;			
		}
				
		/**
		 * Joins the x and y fields with a comma.
		 */
		@JavascriptInterface
		public String getXY(){
			String xy = x+","+y;
			return xy;			
		}
		
		@JavascriptInterface
		public void printMe(String text){
		}
		
	}
	
	/**
	 * Bridge calls arrive off the UI thread, so the popup is built inside runOnUiThread, and an
	 * open popup is dismissed first. The shape id has every "o" removed and is matched against
	 * custom_metadata_1 of every POI on every level. The first match fills and shows the popup;
	 * with no match, the dialog is built but not shown.
	 */
	private void displayCustomDialog(final String msg, final double destx, final double desty){		
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				dialog = new Dialog(EmkitSVGActivity.this);
				// requestFeature must come before setContentView, because the window rejects
				// feature requests once content is set.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(getLayoutInflater().inflate(R.layout.emkit_svg_custom_popup, null));

				final TextView popup_text = (TextView) dialog.findViewById(R.id.emkit_svg_popup_text);
				popup_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
				
				final ImageView emkit_svg_poi_img= (ImageView) dialog.findViewById(R.id.emkit_svg_poi_img);

				// For example, "o42" becomes "42"; any other "o" in the id is removed as well.
				final String tenantId = msg.replace("o", "");

				boolean flag = false;
				if (stores.getMaps() != null && stores.getMaps().size() > 0) {
					for (int i = 0; i < stores.getMaps().size(); i++) {
						List<Map_POI> poilist = stores.getMaps().get(i).getPoi_list();
						if (poilist != null && poilist.size() > 0) {
							for (int j = 0; j < poilist.size(); j++) {
								if (poilist.get(j).getCustom_metadata_1().equals(tenantId)) {
									String title = "<u>" + poilist.get(j).getPoi_title() + "</u>";
									popup_text.setText(Html.fromHtml(title));
									// Picasso loads the thumbnail straight from its src, not from
									// the cached file.
									if (poilist.get(j).getThumbnailImages() != null && poilist.get(j).getThumbnailImages().size() > 0) {
										Picasso.with(EmkitSVGActivity.this).load(poilist.get(j).getThumbnailImages().get(0).getSrc()).into(emkit_svg_poi_img);
									}
									flag = true;

									Button dialogButton = (Button) dialog.findViewById(R.id.emkit_svg_popup_info);
									Button direction_button = (Button) dialog.findViewById(R.id.emkit_svg_popup_direc);
									// Without a near-me fix, the direction button is removed and
									// the info button takes the row with weight 2.
									if(newNearmeX==0 || newNearmeY==0){
										LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
										p.weight = 2f;
										dialogButton.setLayoutParams(p);
										direction_button.setVisibility(View.GONE);
									}
									dialogButton.setTypeface(EmVendorUtility.AveniNextLTProRegular);
									direction_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
									dialogButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The info button opens the app deep link for the
											// store details of this tenant id, formatted into
											// emkit_deeplink_app.
											Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
											deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), "Stores Details/" + tenantId)));
											startActivity(deeplinkIntent);
											dialog.dismiss();
										}
									});
									
									direction_button.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println(newNearmeX + "Morgan nearme position " + newNearmeY);
											// Zone numbers come from coordinates with the offsets
											// removed, but they are only printed. Rows and columns
											// keep their fractions: near-me (194.465277,
											// 492.841848) gives startX 57.465277, row 6.7465277,
											// col 12.4841848 and zone 229 * 6.7465277 +
											// 12.4841848, about 1557.44.
											double startX = newNearmeX - START_OFFSET_X;
											double startY = newNearmeY - START_OFFSET_Y;
											double row = startX/GRID_SIZE +1;
											double col = startY/GRID_SIZE +1;
											
											System.out.println(row + "Morgan nearme position " + col);
											double zoneid = MAPCOL*row + col;
											
											System.out.println(startX + "Morgan nearme position " + startY);
											System.out.println(destx+"Morgan dest position "+desty);
											double newDestX = destx - START_OFFSET_X;
											double newDestY = desty - START_OFFSET_Y;
											double destrow = newDestX/GRID_SIZE +1;
											double destcol = newDestY/GRID_SIZE +1;
											System.out.println(destrow + "Morgan dest position "+destcol);
											double destzoneid = MAPCOL*destrow + destcol;
											System.out.println(newDestX+"Morgan dest position "+newDestY);
											// Both points go to the page in map units, with their
											// offsets kept.
											newDestX = destx;
											newDestY = desty;
											System.out.println("Morgan zoneid " + zoneid);
											System.out.println("Morgan destzoneid " +destzoneid);
											
											// The walking path has two points, with near-me first
											// and the destination second, passed to the page
											// through the bridge's showDirection.
											double[] xval = new double[2];
											xval[0] = newNearmeX;
											xval[1] = newDestX;
											
											double[] yval = new double[2];
											yval[0] = newNearmeY;
											yval[1] = newDestY;
											
											ainterface.showDirection(xval, yval);
											dialog.dismiss();
										}
									});
									
									// The break ends the search at the first tenant match; the
									// flag check below then leaves the level loop too.
									dialog.show();
									break;
								}
							}
						}
						if (flag) {
							break;
						}
					}

				}
			}		
		});	
	}
	
	private String getZonePosition(int zoneid){
		String position = "";
		
		
		return position;
	}
	
	/**
	 * Holds the open popup so that displayCustomDialog can dismiss it before building the next
	 * one.
	 */
	Dialog dialog;

	private void actionBarDetails() {
	}

	/**
	 * Stops polling and resets the mode to POI_ALL. super.onBackPressed is not called, so a
	 * fragment on the back stack is not popped here. In search mode the map comes back; otherwise
	 * the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Logger.i(TAG, "defaultId::" + defaultId);
		mapFrom = "POI_ALL";
		if (seachview_layout.getVisibility() == View.VISIBLE) {
			mapVisibility();
		} else {
			finish();
		}
	}

	/**
	 * The level id must be integer text, or parseInt throws. For example, "3" loads the page with
	 * the label of maps entry 2.
	 */
	private void openingMapBasedOnLayers(String id, boolean falg) {
		defaultId = 1;	
		prepareWebViewAndLaunch(Integer.parseInt(id));
	}

	/**
	 * get on Nearme Notifier
	 * 
	 */

	@Override
	public void onNearMeSuccess(String res) {
		// A reply with an error code shows its message in an alert unless nearmedisplayflag is
		// set. A good reply stores the position fractions and reloads the page at that level.
		Logger.i(TAG, "onNearMeSuccess" + res);
		if (res != null && res.length() > 0) {
			Gson gson = new Gson();
			nearme = gson.fromJson(res, Nearme_POI.class);
			if (nearme.getErrorCode() != null) {
				if (!nearmedisplayflag) {
					if (nearme.getErrorMessage() != null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(EmkitSVGActivity.this, R.style.Theme_Holo_Dialog_Alert);
						dialog.setMessage(nearme.getErrorMessage());
						dialog.setCancelable(false);
						dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						// setCancelable(true) on the built dialog overrides the builder's false,
						// so back still closes the alert.
						AlertDialog alert = dialog.create();
						alert.setCancelable(true);
						alert.show();
					}
				}
			} else {
				// These fractions are read back by the page through getBGXPos and getBGYPos, and
				// by the plotPosition call after the reload.
				nearmeXpos = nearme.getPosition().getX();
				nearmeYpos = nearme.getPosition().getY();
				openingMapBasedOnLayers(nearme.getLevel_id(), true);
			}
		}
	}

	/**
	 * To show Parking
	 */

	public void showParking() {
		// Draws the saved parking spot. The JSON in "nearmeData" is read as a Nearme_POI, its
		// location id is replaced by the current one, and the page reloads at its level. After 100
		// ms the near-me state, the initial scale and a one-entry mapJson are set, and the page's
		// onHuskyMapSuccess is called.
		SharedPreferences pref1 = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String res = pref1.getString("nearmeData", "");
		Logger.i(TAG, "in the show parking::" + res);
		if (res != null && res.length() > 0) {
			Gson gson = new Gson();
			nearme = gson.fromJson(res, Nearme_POI.class);
			nearme.setLocation_id(locationid);
			if (nearme.getErrorCode() == null) {
				// The same saved JSON is also parsed as Maps for setLevelData, with the level id
				// used as the index.
				setLevelData(res, Integer.parseInt(nearme.getLevel_id()));
				openingMapBasedOnLayers(nearme.getLevel_id(), true);
				// The label comes from the first utility map item with the same level id; the loop
				// stops there.
				for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
					if (Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id().equals(nearme.getLevel_id())) {
						level_textview.setText(Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name());
						break;
					}
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {

						fragmentLayout.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);

						Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
						// This mode matches no branch in onPageFinished, so the scale set below is
						// the one that applies.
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
							// The single entry has id "1" and empty texts; it carries only the
							// saved position and level.
							poiJson.put("id", "1");
							poiJson.put("level_id", nearme.getLevel_id());
							poiJson.put("type", "");
							poiJson.put("description", "");
							poiJson.put("label", "");

							poiJson.put("thumbnailImages", thumbnailArray);
						} catch (JSONException e) {
						}
						mapJson.put(poiJson);
						// For example, zoom "3.5" gives initial scale 350; a null zoom level makes
						// parseFloat throw.
						int scale = (int) (Float.parseFloat(nearmeZoom)*100);
						Logger.i(TAG, "onNearMeSuccess scale" + scale);
						webView.setInitialScale(scale);
						Logger.i(TAG, "");
						Logger.i(TAG, "onNearMeSuccess nearme getX" + nearme.getPosition().getX());
						webView.loadUrl("javascript:onHuskyMapSuccess()");
					}
				}, 100);
			} else {
				if (!nearmedisplayflag) {
					if (nearme.getErrorMessage() != null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(EmkitSVGActivity.this, R.style.Theme_Holo_Dialog_Alert);
						dialog.setMessage(nearme.getErrorMessage());
						dialog.setCancelable(false);
						dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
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

	@Override
	public void onNearMeError() {

	}

	/**
	 * Rebuilds mapJson from one level of a Maps JSON, using level directly as the list index,
	 * unlike prepareWebViewAndLaunch, which subtracts one. It also sets the level label and
	 * currentlevelId. In search mode it keeps the POIs with a tag equal to the search text, once
	 * for each equal tag.
	 */
	private void setLevelData(String res, int level) {
		Logger.i(TAG, "setLevelData is calling");
		mapJson = new JSONArray();
		Gson gson = new Gson();
		Maps maps = gson.fromJson(res, Maps.class);
		JSONArray thumbnailArray = new JSONArray();
		try {

			if (maps.getMaps() != null && maps.getMaps().size() != 0) {
				// Only a level marked "1" updates defaultId; any other value leaves it as it was.
				if (maps.getMaps().get(level).getDefault_active().equalsIgnoreCase("1")) {
					defaultId = level;
				}
				String levelName = maps.getMaps().get(level).getLevel_name();
				level_textview.setText(levelName);
				currentlevelId = maps.getMaps().get(level).getLevel_id();
				List<Map_POI> searchpoilist;
				// In search mode poilist becomes a new list of the matches.
				if (seachview_layout.getVisibility() == View.VISIBLE) {
					poilist = new ArrayList<Map_POI>();
					searchpoilist = maps.getMaps().get(level).getPoi_list();
					for (int j = 0; j < searchpoilist.size(); j++) {
						int k = 0;

						while (k < searchpoilist.get(j).getPoi_search_tags().size()) {
							if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(search_editText.getText().toString())) {
								poilist.add(searchpoilist.get(j));
							}
							k++;
						}

					}
				} else {
					poilist = maps.getMaps().get(level).getPoi_list();
				}
				Iterator<Map_POI> iterator = poilist.iterator();

				while (iterator.hasNext()) {
					thumbnailArray = new JSONArray();
					JSONObject poiJson = new JSONObject();
					Map_POI map_POI = iterator.next();
					// The local xpos and ypos shadow the fields, so this loop leaves the
					// activity's scroll position alone.
					String xpos = map_POI.getPosition().getX();
					String ypos = map_POI.getPosition().getY();
					Logger.i(TAG, "in nearme xpos is::" + xpos);
					Logger.i(TAG, "in nearme ypos is::" + ypos);
					JSONObject positionJson = new JSONObject();
					positionJson.put("x", xpos);
					positionJson.put("y", ypos);
					poiJson.put("position", positionJson);
					// Unlike getCampusJson, this sends getId rather than getPoi_id, and the raw
					// icon and thumbnail values rather than file names.
					poiJson.put("id", map_POI.getId());
					poiJson.put("level_id", map_POI.getLevel_id());
					poiJson.put("type", map_POI.getPoi_category_id());
					poiJson.put("description", map_POI.getPoi_subtext());
					poiJson.put("label", map_POI.getPoi_title());
					poiJson.put("poi_icon", map_POI.getPoi_icon());

					JSONObject thumbnailJson = new JSONObject();
					if (map_POI.getThumbnailImages().size() > 0) {
						thumbnailJson.put("src", map_POI.getThumbnailImages().get(0).getSrc());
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
	 * searching poi
	 * 
	 * @param s
	 */
	public void onChangedText(CharSequence s) {

		// Rebuilds the result rows in four passes over every level, in this order: titles
		// containing the query followed by a space, tags equal to the lowercase query, any title
		// containing the query, and then tags containing it. For "food", the title "food court" is
		// found in the first pass. Title rows need a thumbnail and are unique by POI id; tag rows
		// are unique by tag text.
		if (!s.toString().equals("") && s.length() > 0) {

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
			for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
				if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
					for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size(); k++) {
						if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size() > 0) {
							// Sorts the level's shared POI list in place with
							// Map_POI.NameComparator before entry k is read, so rows come out in
							// name order within each level.
							Collections.sort(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list(), Map_POI.NameComparator);
							String append = s.toString().toLowerCase() + " ";
							if (!Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
								if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(append)) {
									// The id is recorded even when the POI has no thumbnail and
									// gets no row, so the later passes skip that POI as well.
									if (searchpoiIds != null && searchpoiIds.size() > 0) {
										if (!searchpoiIds.contains(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id())) {
											searchpoiIds.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
											searchpoiTitles.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
											String levelvalue = Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name();
											Logger.i(TAG, "06072016 is seraching 1 :: " + i + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(i));
											Logger.i(TAG, "06072016 is seraching 2 :: " + i + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list());
											Logger.i(TAG, "06072016 is seraching 3 :: " + i + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k));
											Logger.i(TAG, "06072016 is seraching 4 :: " + i + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
											Logger.i(TAG, "06072016 is seraching 5 :: " + i + "  ::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages());

											if (Emkit_BulkMapData_Utility.map_items_list.get(i) != null) {
												if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k) != null) {
													if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages() != null && Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
														items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false,
																Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list
																		.get(i).getLevel_type()));
													}
												}
											}
										}
									} else {
										Logger.i(TAG, "it is coming to first logic1");
										searchpoiIds.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
										searchpoiTitles.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
										String levelvalue = Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name();
										if (Emkit_BulkMapData_Utility.map_items_list.get(i) != null) {
											if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k) != null) {
												if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages() != null && Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
													items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false,
															Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i)
																	.getLevel_type()));

												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
				if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
					for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size(); k++) {
						if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size() > 0) {
							for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size(); j++) {
								// Tags are compared as stored against the lowercase query.
								if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).equals(s.toString().toLowerCase())) {
									if (!Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
										if (searchTags != null && searchTags.size() > 0) {
											if (!searchTags.contains(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j))) {
												Logger.i(TAG, "jordan is seraching 2" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
												searchTags.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
												items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags()
														.get(j), "", true, "", Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
											}
										} else {
											Logger.i(TAG, "jordan is seraching in else 2" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											searchTags.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags()
													.get(j), "", true, "", Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
										}
									}

								}
							}
						}
					}
				}
			}

			for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
				if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
					for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size(); k++) {
						if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size() > 0) {
							// This pass matches the query anywhere in the title, so "ood" finds
							// "food court" if the first pass did not already add it.
							String containsappend = s.toString().toLowerCase();
							if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(containsappend)) {
								if (!Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
									if (searchpoiIds != null && searchpoiIds.size() > 0) {
										if (!searchpoiIds.contains(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id())) {
											searchpoiIds.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
											searchpoiTitles.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
											String levelvalue = Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name();

											if (Emkit_BulkMapData_Utility.map_items_list.get(i) != null) {
												if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k) != null) {
													if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages() != null && Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
														items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false,
																Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
													}
												}
											}
										}
									} else {
										searchpoiIds.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
										searchpoiTitles.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
										String levelvalue = Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name();

										if (Emkit_BulkMapData_Utility.map_items_list.get(i) != null) {
											if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k) != null) {
												if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages() != null && Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size() > 0) {
													items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(), levelvalue, false,
															Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
				if (Emkit_BulkMapData_Utility.map_items_list.size() > 0) {
					for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size(); k++) {
						if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().size() > 0) {
							if (!Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
								for (int j = 0; j < Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size(); j++) {
									// Tags are matched by substring, so "foo" matches the tag
									// "food"; a tag added in the exact pass is not repeated.
									if (Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).contains(s.toString().toLowerCase())) {
										Logger.i(TAG, "jordan is seraching in searchtag last:::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
										if (searchTags != null && searchTags.size() > 0) {
											if (!searchTags.contains(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j))) {
												Logger.i(TAG, "coming to this one time only");
												searchTags.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
												items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags()
														.get(j), "", true, "", Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
												Logger.i(TAG, "jordan is seraching 4" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											}
										} else {
											Logger.i(TAG, "jordan is seraching in else 4" + Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											searchTags.add(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											items.add(new SearchEntryItem(Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags()
													.get(j), "", true, "", Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id(), Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_type()));
										}

									}
								}
							}

						}
					}
				}
			}
			
			Logger.i(TAG, "the total search items list is :::"+items.size());
			// The last level whose name matches the label, ignoring case, sets levelId for the
			// "search all" row.
			for (int i = 0; i < Emkit_BulkMapData_Utility.map_items_list.size(); i++) {
				if (Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_name().equalsIgnoreCase(level_textview.getText().toString())) {
					Logger.i(TAG, "the level id is:::" + Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id());
					levelId = Emkit_BulkMapData_Utility.map_items_list.get(i).getLevel_id();
				}

			}
			// With results, the list gets a new PoiListAdapter; the "search all" row is filled and
			// wired but stays hidden.
			if (items != null && items.size() > 0) {
				Logger.i(TAG, "The search is going to listview:::" + s);
				Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
				search_textView.setVisibility(View.GONE);
				search_textView.setText("Search all " + s.toString());
				PoiListAdapter adapter = new PoiListAdapter(getApplicationContext(), items);
				search_poi_listview.setAdapter(adapter);
				search_textView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fragmentLayout.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
						Emkit_BulkMapData_Utility.UtilityContext = getApplicationContext();
						mapFrom = DisplayType.POI_ALL.toString();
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
	 * Static id of the current level, found by onChangedText and used by the "search all" handler.
	 */
	public static String levelId = "";

	/**
	 * Level Layers Adapter
	 * 
	 */
	public class LayersAdapter extends BaseAdapter {
		/**
		 * The adapter has two modes, set by flag: true lists map items by level name, and false
		 * lists POIs from the five parallel lists. Only the level mode is created in this class,
		 * by openLevel.
		 */
		Context context;
		LayoutInflater mInflater;
		LayersWidgetHolder widgetHolder = null;
		ArrayList<String> poiIds;
		ArrayList<String> poiTitles;
		ArrayList<String> poiUrls;
		ArrayList<String> poiDesc;
		ArrayList<String> poiLevelname;
		List<Map_Item> map_items_list;

		boolean flag;

		public LayersAdapter(Context context, ArrayList<String> poiIds, ArrayList<String> poiTitles, ArrayList<String> poiUrls, ArrayList<String> poiDesc, boolean flag, ArrayList<String> poiLevelname) {
			super();
			this.context = context;
			this.poiIds = poiIds;
			this.poiTitles = poiTitles;
			this.poiUrls = poiUrls;
			this.poiDesc = poiDesc;
			this.poiLevelname = poiLevelname;
			this.flag = flag;
		}
		
		public LayersAdapter(Context context, List<Map_Item> map_items_list, boolean flag) {
			super();
			this.context = context;
			this.map_items_list = map_items_list;
			this.flag = flag;
		}

		@Override
		public int getCount() {
			// flag decides which list the count and the items come from; the other list is null in
			// that mode.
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

		/**
		 * Recycled rows keep their holder in the view tag. The row position goes into the level
		 * text's tag as a string, so its click handler can find the map item.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.emkit_map_layers_list_items, null);
				widgetHolder = new LayersWidgetHolder();

				widgetHolder.layers_items_textView = (TextView) convertView.findViewById(R.id.layers_items_textView);
				widgetHolder.title_textView = (TextView) convertView.findViewById(R.id.title_textView);
				widgetHolder.desc_textView = (TextView) convertView.findViewById(R.id.desc_textView);
				widgetHolder.poi_layout = (LinearLayout) convertView.findViewById(R.id.poi_layout);
				widgetHolder.poi_imageView = (ImageView) convertView.findViewById(R.id.poi_imageView);
				widgetHolder.level_textView = (TextView) convertView.findViewById(R.id.level_textView);
				convertView.setTag(widgetHolder);
			} else {
				widgetHolder = (LayersWidgetHolder) convertView.getTag();
			}
			widgetHolder.layers_items_textView.setTag(position + "");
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
				// Level names pass through Html.fromHtml, so markup in a name is rendered rather
				// than shown.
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

				// In POI mode, Picasso loads each row image from its url.
				Picasso.with(context).load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
			}

			widgetHolder.poi_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					fragmentLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);

					Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
					for (int k = 0; k < Emkit_BulkMapData_Utility.map_items_list.size(); k++) {
						Iterator<Map_POI> iterator = Emkit_BulkMapData_Utility.map_items_list.get(k).getPoi_list().iterator();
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

			widgetHolder.layers_items_textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The level id must be integer text: "2" sets currentLevel to 2. The SVG is
					// read before the reload, so the page gets the new text from
					// getStringFromJava.
					String levelid = map_items_list.get(Integer.parseInt((String) v.getTag())).getLevel_id();
					currentLevel = Integer.parseInt(levelid);
					displayingSvgMap(map_items_list.get(Integer.parseInt((String) v.getTag())).getMap_svg_image());
					prepareWebViewAndLaunch(currentLevel);
					level_textview.setText(map_items_list.get(Integer.parseInt((String) v.getTag())).getLevel_name());
					Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
					levelids_list_layout.startAnimation(bottomUp);
					levelids_list_layout.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

		class LayersWidgetHolder {
			TextView layers_items_textView, title_textView, desc_textView, level_textView;
			LinearLayout poi_layout;
			ImageView poi_imageView;
		}

	}

	/**
	 * Builds the search result rows. getView reads the activity's items list, which is the list
	 * passed in, and inflates a fresh row for every position without reusing convertView. Tag rows
	 * show the gray search icon; title rows load the POI thumbnail and show the level name only
	 * when it differs from the current level label.
	 */
	private class PoiListAdapter extends BaseAdapter {
		Context context;
		ArrayList<SearchItem> item;
		private LayoutInflater vi;

		public PoiListAdapter(Context context, ArrayList<SearchItem> item) {
			this.context = context;
			this.item = item;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			SearchItem iItem = items.get(position);
			if (iItem != null) {
				if (iItem.isSection()) {
					SearchSectionItem si = (SearchSectionItem) iItem;
					view = vi.inflate(R.layout.emkit_map_list_item, null);
					view.setOnClickListener(null);
					view.setOnLongClickListener(null);
					view.setLongClickable(false);
					final TextView sectionView = (TextView) view.findViewById(R.id.title_textView);
					if (si.flag) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.GONE);
					}

					sectionView.setText(si.getTitle());
					sectionView.setTypeface(Typeface.DEFAULT_BOLD);
					Logger.i(TAG, "si.flag" + si.flag);
				} else {
					view = vi.inflate(R.layout.emkit_map_search_list_item, null);
					SearchEntryItem eiItem = (SearchEntryItem) iItem;

					final TextView title_textView = (TextView) view.findViewById(R.id.title_textView);
					final TextView level_textView = (TextView) view.findViewById(R.id.level_textView);
					final ImageView search_imageView = (ImageView) view.findViewById(R.id.search_imageView);

					title_textView.setText(eiItem.poiTitles);
					// An empty level text marks results on the level already shown.
					if (eiItem.levelname.equals(level_textview.getText().toString())) {
						level_textView.setText("");
					} else {
						level_textView.setText(eiItem.levelname);
					}

					try {
						title_textView.setTypeface(face);
						level_textView.setTypeface(face);
					} catch (Exception e) {

					}
					// Tag rows were built with an empty icon, so they get the bundled gray image
					// instead.
					if (eiItem.searchtag) {
						Picasso.with(context).load(R.drawable.emkit_map_search_gray_image).into(search_imageView);
					} else {
						if (eiItem.poiIcon != null && eiItem.poiIcon.length() > 0) {
							Picasso.with(context).load(eiItem.poiIcon).into(search_imageView);
						}
					}
				}
			}
			return view;
		}
	}

	/**
	 * Map POi Adapter Feature variables
	 */
	private class MapPoiSectionAdapter extends BaseAdapter {
		/**
		 * Rows of the explore panel: section headers and POI entries from mapPoiItems, inflated
		 * fresh for each position. A tapped POI opens the store-details deep link built from its
		 * custom_metadata_1.
		 */
		Context context;
		ArrayList<MapPoiItem> PoiItems;
		private LayoutInflater vi;

		public MapPoiSectionAdapter(Context context, ArrayList<MapPoiItem> item) {
			this.context = context;
			this.PoiItems = item;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			MapPoiItem iItem = PoiItems.get(position);
			if (iItem != null) {
				if (iItem.isSection()) {
					MappoiSectionItem si = (MappoiSectionItem) iItem;
					view = vi.inflate(R.layout.emkit_map_poi_item, null);
					view.setOnClickListener(null);
					view.setOnLongClickListener(null);
					view.setLongClickable(false);
					final TextView sectionView = (TextView) view.findViewById(R.id.title_textView);
					// A section whose flag is false is kept in the list but drawn as GONE.
					if (si.flag) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.GONE);
					}

					sectionView.setText(si.getTitle());
					sectionView.setTypeface(Typeface.DEFAULT_BOLD);
					Logger.i(TAG, "si.flag" + si.flag);
				} else {
					view = vi.inflate(R.layout.emkit_map_layers_list_items, null);
					final MapPoiEntryItem eiItem = (MapPoiEntryItem) iItem;
					final TextView layers_items_textView = (TextView) view.findViewById(R.id.layers_items_textView);
					final TextView title_textView = (TextView) view.findViewById(R.id.title_textView);
					final TextView desc_textView = (TextView) view.findViewById(R.id.desc_textView);
					final LinearLayout poi_layout = (LinearLayout) view.findViewById(R.id.poi_layout);
					final ImageView poi_imageView = (ImageView) view.findViewById(R.id.poi_imageView);
					final TextView level_textView = (TextView) view.findViewById(R.id.level_textView);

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

					// Finds the POI by id in the current stores. The break leaves only the inner
					// loop, so a later level with the same id sets the data again, and without a
					// match the view intent starts with no data.
					poi_layout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);

							if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
								for (int k = 0; k < stores.getMaps().size(); k++) {
									Iterator<?> iterator = stores.getMaps().get(k).getPoi_list().iterator();
									while (iterator.hasNext()) {
										Map_POI mapData = (Map_POI) iterator.next();
										if (mapData.getPoi_id().equals(eiItem.poiIds)) {
											Logger.i(TAG, "the poi id is 1 :::" + mapData.getCustom_metadata_1());

											deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), "Stores Details/" + mapData.getCustom_metadata_1())));
											break;
										}
									}
								}
								startActivity(deeplinkIntent);
							}

						}
					});
				}
			}
			return view;
		}
	}

	/**
	 * Cancels any running timer first, so at most one poll runs. The new Timer fires at once and
	 * then every 3000 ms on its own thread.
	 */
	public void doingRefresh() {
		Logger.i(TAG, "it is coming here");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		// A TimerTask runs off the UI thread, which is why nearmeLocalFunction posts its work with
		// runOnUiThread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Logger.i(TAG, "it is coming here1");
				Logger.i(TAG, "doingRefresh is calling");

				nearmeLocalFunction(0);

			}
		}, 0, 3000);

	}
	
	/**
	 * Reads the cached SVG named by the url's last path segment into mTextToPass. For
	 * "maps/level2", the greedy ".*" backtracks to the last slash, group 1 is "level2", and
	 * "level2.svg" is read from the files directory. A url with no slash does not match, so
	 * nothing is read; a missing file is printed and the old text is kept.
	 */
	public void displayingSvgMap(final String svgUrl) {
		if(svgUrl!=null && !svgUrl.equals("")){
			// the last path segment of the url names the cached svg file
			Pattern p = Pattern.compile(".*//*\\s*(.*)");
			Matcher m = p.matcher(svgUrl);
			if (m.find()) {
				Logger.i(TAG,"the last id is::"+m.group(1));
				try {
					File file = new File(getFilesDir(), m.group(1)+ ".svg");	
					BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
					StringBuffer buffer = new StringBuffer();
					String line = "";
					while ((line = input.readLine()) != null) {
						buffer.append(line);
					}
					// The text is assigned only after the whole file has been read, so a failure
					// part way leaves the previous SVG in place.
					mTextToPass = buffer.toString();
					Logger.i(TAG,"the value of mTextToPass is::"+mTextToPass);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
}
