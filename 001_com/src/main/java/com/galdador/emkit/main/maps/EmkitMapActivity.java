/*
 * Shows indoor level maps as an image inside a WebView running the bundled level100.html page, and
 * swaps in EmkitMapOutdoorFragment for levels whose type equals the emkit_map_leveltype string. A
 * level switch stores the image path and size in fields and calls buildView, which reloads the
 * page. The page then pulls markers, image and zoom back through the "Android" bridge. A chosen
 * search result sets searchmapTagname or searchmapPoiname, and getCampusJson filters markers by
 * them while seachview_layout is visible. Near-me replies arrive in onNearMeSuccess. webView is
 * assigned only in buildView, which onCreate calls on every path.
 */
package com.galdador.emkit.main.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the near-me notifier in nearmeFunction, so getNearMePlaces reports back through
 * onNearMeSuccess or onNearMeError.
 */
public class EmkitMapActivity extends FragmentActivity implements EmkitMapNearMeNotifier {
	
	RelativeLayout mainlayout,explore_layout;
	/**
	 * Static, so it holds the title bar of the latest instance; onCreate tints it from the
	 * configured navigation-bar colour.
	 */
	public static RelativeLayout topview;
	 WebView webView;
	 RelativeLayout fragmentLayout;
	  
	 /**
	  * Each switch to the outdoor map starts a new transaction that replaces the content of
	  * frame_container and pushes the entry onto the back stack under "setting".
	  */
	 private FragmentManager fragmentManager; 
	 private FragmentTransaction fragmentTransaction;
	 
	/**
	 * Positions and zoom are kept as strings because they are copied straight into JSON and the
	 * bridge getters. Float.parseFloat runs on them later and throws on anything non-numeric. A
	 * near-me zoom that is null, or "0" in onPageFinished, is replaced with "3.5", which gives a
	 * scale of 350.
	 */
	String mapurl = "",levelname="",xpos="",ypos="",nearmeXpos="",nearmeYpos="",nearmeZoom="1";
	/**
	 * A non-empty value marks a single-POI search result. getCampusJson and the explore list then
	 * match POIs by searchmapPoiid rather than by this name, and only when searchmapTagname is
	 * empty.
	 */
	public static String searchmapPoiname = "";
	/**
	 * A non-empty value marks a tag search result and takes precedence over searchmapPoiname in
	 * getCampusJson and in the explore list.
	 */
	public String searchmapTagname = "";
	TextView level_textview,level_list_textview,nearme_textView,explore_textView,into_textView,cancel_textView;
	RelativeLayout levelids_list_layout,level_layout,nearme_layout,outdoor_layout;
	/**
	 * Its visibility doubles as the search-mode flag: getCampusJson, setLevelData, the explore
	 * list and onBackPressed all change behaviour on whether it is VISIBLE.
	 */
	static RelativeLayout seachview_layout;
	public static RelativeLayout header_layout,hide_layout;
	ListView layers_listView,search_poi_listview;
	Button cancel_button,outdoor_button;
	String from;
	LinearLayout secondview;
	EditText search_editText;
	private ScavengerHuntConfig scavengerHuntConfig;

	TextView nomatches_textView,search_textView;
	/**
	 * Set true only by a successful near-me reply. onPageFinished centres on the near-me point
	 * when this is set and mapFrom is POI_ALL, then clears it; the layer and search paths also
	 * clear it.
	 */
	boolean nearmeflag = false;
	
	ImageView cancel_imageView;
	public String levelType;
	/**
	 * Static, so they outlive this instance. mapFrom holds the display-mode string that getZoom
	 * returns and onPageFinished switches on. locationid goes with every near-me request and every
	 * location-based level lookup.
	 */
	public static String lat,lng,levelName,locationid,defaultName,mapFrom,default_map_url;
	/**
	 * 0 after onCreate and 1 after openingMapBasedOnLayers or getDeepLinkPage. setLevelData sets
	 * it to the reply's level index when that map is marked default active. onBackPressed only
	 * logs it.
	 */
	public static int defaultId=0;
	/**
	 * The scans in onCreate and in the search click keep the last outdoor-type level that has
	 * POIs, and leave this unchanged if no such level exists. A level-list click sets it to the
	 * tapped level's list.
	 */
	public static List<Map_POI> outdoorMapList =null;
	/**
	 * Each onCreate appends the intent's location id, and cleanupClass does not clear it, so the
	 * list grows across activity instances.
	 */
	public static ArrayList<String> maplocationlist = new ArrayList<String>();
	/**
	 * Last touch-down point in WebView pixels, recorded by the touch listener and returned by
	 * getXY as "x,y".
	 */
	private float x=0, y=0;
	private static final String TAG = "EmkitMapActivity";
	/**
	 * Absolute path of the current map image and its pixel size as strings; getBGImage, getBGWidth
	 * and getBGHeight hand them to the page.
	 */
	String imagefile_jscript = "";
	String width_jscript = "";
	String height_jscript = "";
	/**
	 * getCampusJson, setLevelData and the near-me handler each rebuild this from scratch. The page
	 * only receives it as getCampusJson's return value, and getCampusJson starts from a new array,
	 * so the other two versions are replaced on its next call.
	 */
	JSONArray mapJson = new JSONArray();
	/**
	 * File name of the first thumbnail of the last POI with thumbnails that getCampusJson
	 * serialised; getThumbnailImage falls back to it.
	 */
	String thumbnailIcon = "";
	public static ImageView search_image;
	public String searchmapPoiid = "";
	String levelId="";
	/**
	 * Static. When true, getCampusJson passes each POI's own action type to the page; otherwise
	 * every marker is sent as "OPEN_POI".
	 */
	public static boolean poiFlag;
	/**
	 * Font from fonts/emkitfonts/ named in the maps list config; it is applied to the rows of
	 * search results.
	 */
	private Typeface face;
	LayoutInflater inflater;
	ArrayList<Map_Item> map_items = new ArrayList<Map_Item>();
	int width,height;
	View view,level_view,near_view,explore_view;
	/**
	 * Search results for the current text. PoiListAdapter.getView reads this field directly rather
	 * than its own reference; onChangedText passes this same list to the adapter, so both refer to
	 * one object.
	 */
	ArrayList<SearchItem> items = new ArrayList<SearchItem>();
	/**
	 * Rows for the explore panel: MappoiSectionItem level headers, each followed by
	 * MapPoiEntryItem POI rows. The list is rebuilt on each explore click.
	 */
	ArrayList<MapPoiItem> mapPoiItems = new ArrayList<MapPoiItem>();
	private List<Map_POI> poilist;
	private ArrayList<String> poiIds = new ArrayList<String>();
	private ArrayList<String> poiTitles = new ArrayList<String>();
	private ArrayList<String> poiUrls = new ArrayList<String>();
	private ArrayList<String> poiDesc = new ArrayList<String>();
	private ArrayList<String> poiLevelname = new ArrayList<String>();
	
	/**
	 * IDs of POIs already listed by a title match in onChangedText, used to skip duplicates across
	 * its two title passes.
	 */
	ArrayList<String> searchpoiIds = new ArrayList<String>();
	ArrayList<String> searchpoiTitles = new ArrayList<String>();
	/**
	 * Tags already listed by onChangedText, so each distinct tag appears once even when many POIs
	 * carry it.
	 */
	ArrayList<String> searchTags = new ArrayList<String>();
	
	/**
	 * Last text typed into the search box; hidemapVisibility puts it back into the box when
	 * returning from the result map.
	 */
	public CharSequence search = "";
	boolean nearmeCondition = false;
	EmVendorUtility utility;
	
	/**
	 * Reads the level and location from the intent, measures the map image, then picks the start
	 * screen. An "outdoor" deep link or an outdoor-type levelType opens the outdoor fragment;
	 * anything else opens the indoor WebView map. Each path calls buildView and then
	 * nearmeFunction(0), so a silent near-me lookup follows. The listeners are wired afterwards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		utility = new EmVendorUtility();
		nearmeflag=false;
		// Replaces the process-wide default handler for every thread each time the activity is
		// created.
		Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(this));
		scavengerHuntConfig  = EmkitInstance.getScavengerHuntConfig(EmkitMapActivity.this);
		
	     // createFromAsset throws if the configured font file is missing from assets.
	     face =Typeface.createFromAsset(getResources().getAssets(),"fonts/emkitfonts/"+scavengerHuntConfig.getMAPS().getLISTVIEW().getFONTNAME());
	     
		setContentView(R.layout.emkit_map_layout);
		
		// The utility gets the application context here; cleanupClass nulls it in onDestroy, and
		// the map paths set it again before loading.
		Emkit_Map_Utility.UtilityContext = getApplicationContext();		
		
		topview = (RelativeLayout) findViewById(R.id.topview);
		Logger.i(TAG, "the color code is ::"+scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR());
		// An empty tint keeps the layout's own background. Otherwise the config value is read as
		// hex without "#", e.g. "1A2B3C" becomes "#1A2B3C", and Color.parseColor throws on
		// anything it cannot parse.
		if(!scavengerHuntConfig.getMAPS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
			topview.setBackgroundColor(Color.parseColor("#"+EmkitInstance.getScavengerHuntConfig().getMAPS().getNAVIGATIONBAR().getTINTCOLOR()));
		}
		
		fragmentLayout = (RelativeLayout) findViewById(R.id.fragmentLayout);
		
		seachview_layout = (RelativeLayout) findViewById(R.id.seach_layout);
		
		search_editText = (EditText) findViewById(R.id.search_editText);
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		secondview  = (LinearLayout) findViewById(R.id.secondview);
		hide_layout = (RelativeLayout) findViewById(R.id.hide_layout);
		nomatches_textView = (TextView) findViewById(R.id.nomatches_textView);
		search_poi_listview  = (ListView) findViewById(R.id.serach_poi_listview);
		search_poi_listview.setDivider(null);
		search_textView  = (TextView) findViewById(R.id.search_textView);
		cancel_textView = (TextView) findViewById(R.id.cancel_textView);
		into_textView = (TextView) findViewById(R.id.into_textView);
		cancel_imageView = (ImageView) findViewById(R.id.cancel_imageView);
		level_list_textview = (TextView) findViewById(R.id.level_list_textview);
		nearme_textView = (TextView) findViewById(R.id.nearme_textView);
		
		// The "levelname" extra is read twice and copied into Emkit_Map_Utility.levelname,
		// defaultName and levelName; level_textview later holds the name of whichever level is
		// showing.
		mapurl = getIntent().getStringExtra("imagename");		
		levelname = getIntent().getStringExtra("levelname");
		Emkit_Map_Utility.levelname = levelname;
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		levelname = getIntent().getStringExtra("levelname");
		 defaultName = levelname;
	    levelName = levelname;
		locationid = getIntent().getStringExtra("locationid");
		levelType = getIntent().getStringExtra("levelType");
		maplocationlist.add(locationid);
		Logger.i(TAG, "locationid is::"+locationid);
		mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		level_textview = (TextView) findViewById(R.id.level_textview);
		levelids_list_layout = (RelativeLayout) findViewById(R.id.levelids_list_layout);
		layers_listView = (ListView) findViewById(R.id.layers_listView);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		outdoor_button = (Button) findViewById(R.id.outdoor_button);
		outdoor_layout  = (RelativeLayout) findViewById(R.id.outdoor_layout);
		level_layout  = (RelativeLayout) findViewById(R.id.level_layout);
		nearme_layout  = (RelativeLayout) findViewById(R.id.nearme_layout);
		explore_layout  = (RelativeLayout) findViewById(R.id.explore_layout);
		search_image  = (ImageView) findViewById(R.id.search_image);
		explore_textView = (TextView) findViewById(R.id.explore_textView);
		level_view = findViewById(R.id.level_view);
		near_view = findViewById(R.id.near_view);
		explore_view = findViewById(R.id.explore_view);
		
		// The three underline views mark the active bottom tab; openLevel, nearmeFunction and the
		// explore click each show one of them and hide the other two.
		level_view.setVisibility(View.GONE);
		near_view.setVisibility(View.GONE);
		explore_view.setVisibility(View.GONE);
		
		layers_listView.setDivider(null);
		
		 if(levelname!=null)
		level_textview.setText(levelname);
		 Logger.i(TAG, "map url is ::"+mapurl);
		 default_map_url = getIntent().getStringExtra("imagename");
		 mapFrom = getIntent().getStringExtra("displayType");
		 try {
		 from = getIntent().getStringExtra("from");
		 }  catch (Exception e) {
		 }
		Logger.i(TAG, "displayType::"+mapFrom); 
		 Logger.i(TAG, "mapurl::"+mapurl);
		// Positions start at "0" so onPageFinished can parse them before any POI data arrives.
		xpos = "0";
		ypos = "0";
		defaultId =0;
	    inflater = inflater;
	    Logger.i("", "MapFragment xpos::"+xpos);
		Logger.i("", "MapFragment ypos::"+xpos);
		// Only the image bounds are decoded (inJustDecodeBounds), so no bitmap memory is used. The
		// file name comes from the map URL through Emkit_Map_Utility.getfilename.
		File sdcard = getFilesDir();
		File imgFile = new  File(sdcard, Emkit_Map_Utility.getfilename(mapurl));
		if(imgFile.exists()){
			Logger.i(TAG, "imgFile is exists"+mapurl);
		}else{
			Logger.i(TAG, "imgFile is notexists"+mapurl);
		}
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(imgFile.toString(), options);
	     // These locals shadow the width and height fields, which keep their previous values here,
	     // and trim 10 and 20 pixels. A 2000×1500 image yields width_jscript "1990" and
	     // height_jscript "1480". Later level switches store the full size in both the fields and
	     // the strings.
	     int width=options.outWidth-10;
	     int height = options.outHeight-20;
	     Logger.i("", "imagefile width::"+imgFile.toString());
		 System.out.println("imagefile width::"+width);
		 System.out.println("imagefile height::"+height);
         imagefile_jscript = imgFile.toString();
         width_jscript = ""+width;
         height_jscript = ""+height;
			actionBarDetails();
			
			
			Logger.i(TAG, "the levelType is going :::"+levelType);
			// EmkitMapDeepLinkActivity.deeplinkValue is static and must not be null here;
			// "outdoor" opens the outdoor fragment whatever levelType says.
			if(EmkitMapDeepLinkActivity.deeplinkValue.equals("outdoor")) {
				// Keeps the POI list of the last outdoor-type level with at least one POI; if no
				// level qualifies, outdoorMapList keeps its earlier static value.
				for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				if(Emkit_Map_Utility.map_items_list.get(i).getLevel_type().equals(getResources().getString(R.string.emkit_map_leveltype))) {
				if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
					
				outdoorMapList = Emkit_Map_Utility.map_items_list.get(i).getPoi_list();
				
				}
				}
				}
				Logger.i(TAG, "the levelType is going4 :::");
				Emkit_Map_Utility.from = "normal";
				fragmentLayout.setVisibility(View.VISIBLE);
				fragmentManager = getSupportFragmentManager();			
				fragmentTransaction = fragmentManager.beginTransaction();
				EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
				fragmentTransaction.replace(R.id.frame_container, fr,getResources().getString(R.string.outdoormap))
				.addToBackStack("setting").commit();		
				
				// The WebView is still prepared behind the fragment, because webView is only
				// assigned in buildView and later handlers show or hide it. nearmeFunction(0) then
				// requests near-me places without error dialogs.
				buildView();
	             nearmeFunction(0);
				
			} else {
			// A null or empty levelType opens the indoor map directly, the same as any type other
			// than the outdoor one.
			if(levelType!=null&&!levelType.equals("")) {
				Logger.i(TAG, "the levelType is going1 :::");
				// Same steps as the outdoor deep-link branch above.
				if(levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
					Logger.i(TAG, "the levelType is going2 :::");
					
					for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
						if(Emkit_Map_Utility.map_items_list.get(i).getLevel_type().equals(getResources().getString(R.string.emkit_map_leveltype))) {
						if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
							
						outdoorMapList = Emkit_Map_Utility.map_items_list.get(i).getPoi_list();
						
						}
						}
						}
					
					Logger.i(TAG, "the levelType is going4 :::");
				Emkit_Map_Utility.from = "normal";
				fragmentLayout.setVisibility(View.VISIBLE);
				 fragmentManager = getSupportFragmentManager();			
								fragmentTransaction = fragmentManager.beginTransaction();
								EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
								fragmentTransaction.replace(R.id.frame_container, fr,getResources().getString(R.string.outdoormap))
								.addToBackStack("setting").commit();		
				buildView();
	             nearmeFunction(0);
				
				
				} 
				else{
					Logger.i(TAG, "the levelType is going5 :::");
					buildView();
					nearmeFunction(0);
					
				}
			 }
			else {
				
				Logger.i(TAG, "the levelType is going6 :::");
				
				buildView();
				nearmeFunction(0);
				  
			}
			
			}
			 // Level tab: logs the tap, resets the explore label and slides the level picker up.
			 level_layout.setOnClickListener( new View.OnClickListener() {
				 
		            @Override
		            public void onClick(View v) {
		            	utility.callButtonLogevent(EmkitMapActivity.this, getResources().getString(R.string.emkit_log_cat_indoormap), level_list_textview.getText().toString());
		            	explore_textView.setText(getResources().getString(R.string.explore));
		             openLevel();
		            }
		        });
			 
			 // Explore tab: rebuilds mapPoiItems, then toggles the bottom panel. In search mode
			 // the rows are the search result grouped by level. Otherwise they are every
			 // non-OPEN_LEVEL POI on the level named in level_textview.
			 explore_layout.setOnClickListener( new View.OnClickListener() {
				 
		            @Override
		            public void onClick(View v) {
		            	utility.callButtonLogevent(EmkitMapActivity.this, getResources().getString(R.string.emkit_log_cat_indoormap), explore_textView.getText().toString());
		            	level_view.setVisibility(View.GONE);
		            	near_view.setVisibility(View.GONE);
		            	explore_view.setVisibility(View.VISIBLE);
		            	// The parallel poi* lists are emptied; this panel is fed from mapPoiItems
		            	// instead.
		            	if(poiIds!=null){
		            		poiIds.clear();
		            		poiTitles.clear();
		            		poiUrls.clear();
		            		poiDesc.clear();
		            		poiLevelname.clear();
		            	}
		            	// Search mode: each level with a match gets a header, followed by its
		            	// matching POIs.
		            	if(seachview_layout.getVisibility() == View.VISIBLE) {
		            		if(mapPoiItems!=null) {
		            			mapPoiItems.clear();
		            		}
		            	 for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {						
								// Tag result: the first pass decides whether the level gets a
								// header and the second adds the rows. A POI that carries the tag
								// twice gets two rows.
								if(!searchmapTagname.equals("")){
									Boolean flag = false;
									for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
									for(int j=0;j<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size();j++){
										if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).equals(searchmapTagname)
										&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
											flag = true;
									}
									}
									}
									if(flag) {
										mapPoiItems.add(new MappoiSectionItem(Emkit_Map_Utility.map_items_list.get(i).getLevel_name(), flag));
									}
									for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
									for(int j=0;j<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size();j++){
										if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).equals(searchmapTagname)
												&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
											mapPoiItems.add(new MapPoiEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_detail_image(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_subtext(),
													Emkit_Map_Utility.map_items_list.get(i).getLevel_name()));	
									}
									}
									}
							}
								else if(!searchmapPoiname.equals("")) {
									// POI result: the rows are the POIs whose id equals
									// searchmapPoiid, each under a header for the level that holds
									// it.
									Boolean flag = false;
									for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
										if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id().equals(searchmapPoiid)
												&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
											flag = true;
										}
									}
									if(flag) {
										mapPoiItems.add(new MappoiSectionItem(Emkit_Map_Utility.map_items_list.get(i).getLevel_name(), flag));
									}
									for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
										if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id().equals(searchmapPoiid)
												&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
											mapPoiItems.add(new MapPoiEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_detail_image(),
													Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_subtext(),
													Emkit_Map_Utility.map_items_list.get(i).getLevel_name()));	
									}
									}
									
								} 
						}
		            	Logger.i(TAG, "the size of poiIds::"+poiIds.size());
		            	 // With no matches the list is hidden, but the panel below still toggles
		            	 // open.
		            	 if(mapPoiItems!=null&&mapPoiItems.size()>0) {
							    layers_listView.setVisibility(View.VISIBLE);
                                Logger.i(TAG, "the size of poiIds::1");
								MapPoiSectionAdapter adapter = new MapPoiSectionAdapter(getApplicationContext(), mapPoiItems);
								layers_listView.setAdapter(adapter);
                                
							} else{
								Logger.i(TAG, "the size of poiIds::2");
						layers_listView.setVisibility(View.GONE);
							}
						 }
		            	else {
		            		// Normal mode: one header with the current level label is always
		            		// added, so the list is never empty and stays visible.
		            		if(mapPoiItems!=null) {
		            			mapPoiItems.clear();
		            		}
		            		mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(),true));
		            		
		            	 for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
		            		Boolean flag = false;
								for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
								if(!Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
									flag = true;
								}
								}
							for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
									// Level names are compared with the label ignoring case, so
									// the rows come from every level whose name matches it.
									if(Emkit_Map_Utility.map_items_list.get(i).getLevel_name().equalsIgnoreCase(level_textview.getText().toString())
											&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
									mapPoiItems.add(new MapPoiEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),
											Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),
											Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_detail_image(),
											Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_subtext(),
											Emkit_Map_Utility.map_items_list.get(i).getLevel_name()));	
							}
									}
							}
		            	 Logger.i(TAG, "the size of poiIds::"+poiIds.size());
		            	 if(mapPoiItems!=null&&mapPoiItems.size()>0) {
						    layers_listView.setVisibility(View.VISIBLE);
                          Logger.i(TAG, "the size of poiIds::1");
							MapPoiSectionAdapter adapter = new MapPoiSectionAdapter(getApplicationContext(), mapPoiItems);
							layers_listView.setAdapter(adapter);
                         
						} else{
							Logger.i(TAG, "the size of poiIds::2");
					layers_listView.setVisibility(View.GONE);
						}
		            	}
		            	// Toggle. An open panel slides down and the label returns to "explore". A
		            	// closed panel slides up, the label switches to the map-view string and
		            	// the outdoor button row is hidden.
		            	if(levelids_list_layout.getVisibility()==View.VISIBLE) {
		            		explore_textView.setText(getResources().getString(R.string.explore));
		            		level_view.setVisibility(View.GONE);
		            		near_view.setVisibility(View.GONE);
		            		explore_view.setVisibility(View.GONE);
		            		Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
		                            R.anim.bottom_down);
		            		levelids_list_layout.startAnimation(bottomUp);
		            		levelids_list_layout.setVisibility(View.GONE);
		            	}
		            	else {
		            		explore_textView.setText(getResources().getString(R.string.mapview));
		            		Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
		                            R.anim.bottom_up);
		            		levelids_list_layout.startAnimation(bottomUp);
		            		levelids_list_layout.setVisibility(View.VISIBLE);
		            		outdoor_layout.setVisibility(View.GONE);		
		            	}
		            }
		        });
			 
			 // Closes the bottom panel with the slide-down animation and clears all tab
			 // underlines.
			 cancel_button.setOnClickListener( new View.OnClickListener() {
				 
		            @Override
		            public void onClick(View v) {
		            	utility.callButtonLogevent(EmkitMapActivity.this, getResources().getString(R.string.emkit_log_cat_indoormap), cancel_button.getText().toString());
		            	explore_textView.setText(getResources().getString(R.string.explore));
		            	level_view.setVisibility(View.GONE);
	            		near_view.setVisibility(View.GONE);
	            		explore_view.setVisibility(View.GONE);
		            	Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
	                            R.anim.bottom_down);
	            		levelids_list_layout.startAnimation(bottomUp);
	            		levelids_list_layout.setVisibility(View.GONE);
		            }
		        });
			 // Shows the outdoor fragment over the map without updating outdoorMapList, so the
			 // fragment gets whichever list was stored last.
			 outdoor_button.setOnClickListener( new View.OnClickListener() {
				 
		            @Override
		            public void onClick(View v) {
		            	levelids_list_layout.setVisibility(View.GONE);
		            	level_view.setVisibility(View.GONE);
		            	near_view.setVisibility(View.GONE);
		            	explore_view.setVisibility(View.GONE);
		            	webView.setVisibility(View.GONE);
		            	fragmentLayout.setVisibility(View.VISIBLE);
		            	Emkit_Map_Utility.from = "normal";
					  fragmentManager = getSupportFragmentManager();			
								fragmentTransaction = fragmentManager.beginTransaction();
								EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
								fragmentTransaction.replace(R.id.frame_container, fr,getResources().getString(R.string.outdoormap))
								.addToBackStack("setting").commit();
		            }
		        });
			 
			 // Type 1 marks a user request, so a near-me error reply shows a dialog.
			 nearme_layout.setOnClickListener( new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	utility.callButtonLogevent(EmkitMapActivity.this, getResources().getString(R.string.emkit_log_cat_indoormap), nearme_textView.getText().toString());
		            	nearmeFunction(1);
		            }
		        });
			 
			  // Opens an empty search: clears the stored and typed text, shows the search layout,
			  // and forces the soft keyboard open.
			  search_image.setOnClickListener( new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	Logger.i(TAG, "search_image setOnClickListener");
		            	utility.callButtonLogevent(EmkitMapActivity.this, getResources().getString(R.string.emkit_log_cat_indoormap), "Search");
		            	levelids_list_layout.setVisibility(View.GONE);
		            	search ="";
		            	search_editText.setText("");
		            	// searchVisibility makes the result list visible, so the two lines after
		            	// it restore the empty state: no list, and the no-matches text shown.
		            	onChangedText("");
                        searchVisibility();		            			            		
		            	nomatches_textView.setVisibility(View.VISIBLE);
		            	search_poi_listview.setVisibility(View.GONE);	            	
			             InputMethodManager  inputMethodManager = (InputMethodManager) EmkitMapActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			             inputMethodManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			             
		            }
		        });
			 // Clear button inside the search box: empties the text and shows the no-matches
			 // state.
			 into_textView.setOnClickListener( new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {	
		            	Logger.i(TAG, "onClick on into_textView ");
		            	search_editText.setText("");
		            	search = "";
		            	nomatches_textView.setVisibility(View.VISIBLE);
		            	search_poi_listview.setVisibility(View.GONE);
		            }
		        });
			 
			 // Start in map mode: the header is shown, and the search layout, result list, banner
			 // and "Search all" row are hidden.
			 seachview_layout.setVisibility(View.GONE);
			 hide_layout.setVisibility(View.GONE);
			 header_layout.setVisibility(View.VISIBLE);
				nomatches_textView.setVisibility(View.GONE);
				search_poi_listview.setVisibility(View.GONE);					
				
			 search_textView.setVisibility(View.GONE);
			 // Handles a tap on a search result. Tag results and indoor POI results reload the map
			 // for the result's level in search-result mode. POI results on an outdoor-type level
			 // switch to the outdoor fragment instead.
			 search_poi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	                @Override
	                public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id) {
	                	// Every item that onChangedText adds is a SearchEntryItem, which this cast
	                	// relies on.
	                	SearchItem iItem = items.get(position);
	                	SearchEntryItem eiItem = (SearchEntryItem)iItem;
	                	Logger.i(TAG, "the poi id is :::"+eiItem.poiIds);
	                			
   				          // Tag result: the level of the first POI found with the tag opens with
   				          // all markers, and getCampusJson then keeps only the POIs that carry
   				          // that tag.
   				          if(eiItem.searchtag) {
   				        	  Logger.i(TAG, "search_poi_listview is going to if");
   				        	fragmentLayout.setVisibility(View.GONE);
   					            webView.setVisibility(View.VISIBLE);
   						         Emkit_Map_Utility.UtilityContext = getApplicationContext();
   						        mapFrom = Emkit_Map_Utility.DisplayType.POI_ALL.toString();
   						    	nearmeflag=false;
		            			// buildView only posts the page load, so the search fields
		            			// assigned after this call are already in place when the posted
		            			// load runs.
		            			openingMapBasedOnLayers(eiItem.levelId,true);
		            			searchresultVisibility();
		            			searchmapTagname = eiItem.poiTitles;
		            			searchmapPoiname = "";
		            			InputMethodManager imm = (InputMethodManager) EmkitMapActivity. this.getSystemService(Context.INPUT_METHOD_SERVICE);
		            			imm.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
   				          }
   				          else {
   				        	  Logger.i(TAG, "search_poi_listview is going to else");			         			           
   							InputMethodManager imm = (InputMethodManager) EmkitMapActivity. this.getSystemService(Context.INPUT_METHOD_SERVICE);
   						    imm.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
   				          // POI on an outdoor-type level: the name and id are stored, and the
   				          // outdoor fragment is shown with the POI list of the last outdoor level.
   				          if(eiItem.levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
   				        	  Logger.i(TAG, "search_poi_listview is going to else if");
   				        	  searchmapPoiname = eiItem.poiTitles;
 				        	  searchmapTagname = "";
 				        	 searchmapPoiid = eiItem.poiIds;
 				        	webView.setVisibility(View.GONE);
 		    	            fragmentLayout.setVisibility(View.VISIBLE);
 		    	            for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
 		    					if(Emkit_Map_Utility.map_items_list.get(i).getLevel_type().equals(getResources().getString(R.string.emkit_map_leveltype))) {
 		    					if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
 		    						outdoorMapList = Emkit_Map_Utility.map_items_list.get(i).getPoi_list();
 		    					}
 		    					}			
 		    				}
 		            			Emkit_Map_Utility.from = "normal";
 		            			  fragmentManager = getSupportFragmentManager();			
 		            						fragmentTransaction = fragmentManager.beginTransaction();
 		            						EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
 		            						fragmentTransaction.replace(R.id.frame_container, fr,getResources().getString(R.string.outdoormap))
 		            						.addToBackStack("setting").commit();
 		            					  
				        	}
   				          else{
   				        	 // Indoor POI: POI_SINGLE mode, so onPageFinished zooms to 185 per
   				        	 // cent and scrolls to xpos/ypos, and getCampusJson keeps only the POI
   				        	 // whose id equals searchmapPoiid.
   				        	 Logger.i(TAG, "search_poi_listview is going to else in else");
   				        	  fragmentLayout.setVisibility(View.GONE);
   				          webView.setVisibility(View.VISIBLE);
   		            		            			         
   		            	Emkit_Map_Utility.UtilityContext = getApplicationContext();
   		            	mapFrom = Emkit_Map_Utility.DisplayType.POI_SINGLE.toString();
   		            	 nearmeflag=false;
   		            	
		            			openingMapBasedOnLayers(eiItem.levelId,true);
      		            			searchresultVisibility();
		            			searchmapPoiname = eiItem.poiTitles;
		            			searchmapTagname="";
		            			searchmapPoiid = eiItem.poiIds;
		            			
   				          }
   					 }	             
	                }

	            });
			 
			 // An empty listener makes the search layout clickable, so taps on it do not reach the
			 // views underneath.
			 seachview_layout.setOnClickListener(new View.OnClickListener() {
		  	    	@Override
		  	    	public void onClick(View v) {
		  	    	}
		  	    });
			 
			 // Runs on every edit: switches to the search layout, rebuilds the results, then
			 // stores the text for hidemapVisibility.
			 search_editText.addTextChangedListener(new  android.text.TextWatcher() {
				 
				 
				    public void onTextChanged(CharSequence s, int start, int before, int count) {
				        Logger.i(TAG, "onTextChanged"+s);
				         searchVisibility();
				         onChangedText(s);		            		
				        search = s;
				    }
				 
				    public void beforeTextChanged(CharSequence s, int start, int count, int after) {         
				      }
				 
				   public void afterTextChanged(Editable s) {  
				    }
				});
			 
			 
			  // Banner over the result map: returns to the result list for the stored text.
			  hide_layout.setOnClickListener(new View.OnClickListener() {
		  	    	@Override
		  	    	public void onClick(View v) {
		  	    		hidemapVisibility();
		  	    	}
		  	    });
			  
			  // Leaves search in POI_ALL mode and reloads the map. mapVisibility hides the search
			  // layout before the posted page load runs, so getCampusJson sends every POI again.
			  cancel_textView.setOnClickListener(new View.OnClickListener() {
			  	    	@Override
			  	    	public void onClick(View v) {
			  	    		Logger.i(TAG, "cancel_textView setOnClickListener");
			  	    		search ="";
			  	    		mapFrom = Emkit_Map_Utility.DisplayType.POI_ALL.toString();
			  	    		buildView();
			  				mapVisibility();
			  	    	}
			  	    });
			  // These typefaces come from static fields of EmVendorUtility; the search rows use
			  // face instead.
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
 * Any type other than 1 sets nearmedisplayflag, which makes onNearMeSuccess skip its error dialog;
 * onCreate passes 0 and the near-me tab passes 1. In both cases the near-me underline is shown and
 * the panel hidden. The request is then sent with this activity as both context and notifier.
 */
public void nearmeFunction(int type) {
	
	if(type==1) {
		nearmedisplayflag  = false;
	}
	else {
		nearmedisplayflag  = true;
	}
	explore_textView.setText(getResources().getString(R.string.explore));		            	
	levelids_list_layout.setVisibility(View.GONE);
	level_view.setVisibility(View.GONE);
	near_view.setVisibility(View.VISIBLE);
	explore_view.setVisibility(View.GONE);
	EmkitInstance.getInstance(getApplicationContext()).getNearMePlaces(EmkitMapActivity.this,EmkitMapActivity.this,locationid);
}


@Override
public void onPause() {
    super.onPause();
}
	/**
	 * Highlights the level tab and slides the panel up. The list is filled with level names only
	 * when map_items_list has entries; with no levels, the panel opens with whatever adapter the
	 * list already had.
	 */
	public void openLevel() {
		level_view.setVisibility(View.VISIBLE);
		near_view.setVisibility(View.GONE);
		explore_view.setVisibility(View.GONE);
		if(Emkit_Map_Utility.map_items_list!=null&&Emkit_Map_Utility.map_items_list.size()>0) {						
			LayersAdapter adapter = new LayersAdapter(getApplicationContext(), Emkit_Map_Utility.map_items_list,true);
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
	 * Search-list mode: the search layout and result list are shown. The header, second row, map,
	 * outdoor fragment and "Search all" row are hidden.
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
	 * Map mode: the search layout, banner and result list are hidden, and the header and map are
	 * shown. secondview and fragmentLayout are left as they were.
	 */
	public void mapVisibility() {
		seachview_layout.setVisibility(View.GONE);
	
	 hide_layout.setVisibility(View.GONE);
	header_layout.setVisibility(View.VISIBLE);
	webView.setVisibility(View.VISIBLE);	
	search_poi_listview.setVisibility(View.GONE);
	
	search_textView.setVisibility(View.GONE);
	}
	/**
	 * Search-result map mode: the search layout and banner are shown over the map, and the header
	 * and result list are hidden. seachview_layout stays visible, which keeps getCampusJson
	 * filtering.
	 */
	public void searchresultVisibility() {
		seachview_layout.setVisibility(View.VISIBLE);
		
	hide_layout.setVisibility(View.VISIBLE);
	header_layout.setVisibility(View.GONE);
	webView.setVisibility(View.VISIBLE);	
	search_poi_listview.setVisibility(View.GONE);
	
	search_textView.setVisibility(View.GONE);
	}
	/**
	 * Back from the result map to the result list. Toggles the keyboard, switches to the
	 * search-list layout, restores the stored text with the cursor at its end, and rebuilds the
	 * results.
	 */
	public void hidemapVisibility() {
		Logger.i(TAG, "hidemapVisibility");
		InputMethodManager inputMethodManager = (InputMethodManager) EmkitMapActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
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
	 * Static utility references are dropped after the activity is torn down; getCampusJson returns
	 * "[]" while Emkit_Map_Utility.poilist is null.
	 */
	@Override
    protected void onDestroy() {
            super.onDestroy();
            cleanupClass();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	 }  
    private void cleanupClass(){
    	Emkit_Map_Utility.UtilityContext = null;
    	Emkit_Map_Utility.res = null;
    	Emkit_Map_Utility.defaultPoilist = null;
    	Emkit_Map_Utility.poilist = null;
    }
    
    
    
    /**
     * Every level change, search exit and deep link goes through here to reload the page.
     */
    public void buildView(){
		prepareWebViewAndLaunch(0);
  }

	
	
	/**
	 * Looks up the WebView and posts its setup, so the settings, bridge and page load run on the
	 * UI thread after the current task. Every call installs a new client, touch listener and
	 * bridge object, and reloads the page from the start.
	 */
	private void prepareWebViewAndLaunch(int level) {
		
		Logger.i(TAG, "sam displaying webview");
		
		
		webView = (WebView) findViewById(R.id.webview);
		
		
		webView.post(new Runnable() {

			@Override
			public void run() {

				webView.setWebViewClient(new MainWebViewClient());
				webView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Remember the last touch-down point for getXY()
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							x = event.getX();
							y = event.getY();
						}
						return false;
					}
				});

				// The initial scale is given in per cent; onPageFinished and the near-me handler
				// later set their own values.
				webView.setInitialScale(1);
				WebSettings settings = webView.getSettings();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 14
					// Built-in pinch zoom stays on, while the on-screen zoom buttons are hidden on
					// API 14 and up.
					settings.setDisplayZoomControls(false);
				}
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(false);

				// Expose the JavaScript bridge to the map page as "Android"
				MyJavaScriptInterface ainterface = new MyJavaScriptInterface();
				webView.addJavascriptInterface(ainterface, "Android");
				// Load the bundled map page
				webView.loadUrl("file:///android_asset/emkitmaps/level100.html");
				
				
				// The page's onHuskyMapSuccess runs on a fixed 100 ms timer after the load starts,
				// not from onPageFinished.
				Handler handler = new Handler(); 
			    handler.postDelayed(new Runnable() { 
			         public void run() { 
			        	 webView.loadUrl("javascript:onHuskyMapSuccess()");
			         } 
			    }, 100);

			}
		});
		
	}
	
	
private void actionBarDetails() {
		}
     


    /**
     * Saves the amenities list to CustomSharedPreference under "amenitiesarray" when it has
     * entries, and resets the mode to POI_ALL. In search mode back returns to the map; otherwise
     * the activity finishes. super is never called, so back never pops the outdoor fragments
     * pushed onto the back stack.
     */
    @Override
	public void onBackPressed() {
    	Logger.i(TAG, "defaultId::"+defaultId);
			mapFrom = "POI_ALL";
    	if(EmkitInstance.amenities_list!=null&&EmkitInstance.amenities_list.size()>0) {
    		CustomSharedPreference customSharedPreference = CustomSharedPreference.getInstance(getApplicationContext());
				customSharedPreference.saveArray(getApplicationContext(),
						"amenitiesarray", EmkitInstance.amenities_list);
			      
    	}
    	if(seachview_layout.getVisibility() == View.VISIBLE ) {
			mapVisibility();
		}
		else {
    	finish();
		}
}
	
/**
 * Switches the WebView to another level: resolves its image URL, stores the image path and full
 * pixel size, then reloads the page. With falg true the level is looked up within locationid; with
 * false it is looked up by id alone, as getDeepLinkPage does. Every caller in this class passes
 * true.
 */
private void openingMapBasedOnLayers(String id,boolean falg) {
 	        
		defaultId =1;
		Logger.i(TAG, "openingMapBasedOnLayers is :::"+id);
	
    if(falg) {
	   mapurl = Emkit_Map_Utility.openDeeplinkMapForLocation(locationid, id);
    }
    else {
    	mapurl = Emkit_Map_Utility.openDeepLinkForLocation(id);
    }
    xpos = "0";
	ypos = "0";
	Logger.i(TAG, "MapFragment xpos::"+xpos);
	Logger.i(TAG, "MapFragment ypos::"+xpos);
	File sdcard = getFilesDir();
	File imgFile = new  File(sdcard, Emkit_Map_Utility.getfilename(mapurl));
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imgFile.toString(), options);
     // Unlike onCreate, these set the width and height fields, which onPageFinished multiplies by
     // fractional positions: 2000 × "0.25" scrolls to x 500.
     width=options.outWidth;
	     height = options.outHeight;
	     imagefile_jscript = imgFile.toString();
         width_jscript = ""+width;
         height_jscript = ""+height;
         actionBarDetails();
		buildView();
   }
	
	public class MyJavaScriptInterface {
		
		/**
		 * Captured when the bridge object is built, which happens on each buildView call.
		 */
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	
		@JavascriptInterface
	    public void print(String value) {
	    Logger.i(TAG, "inside map "+value);
	    }
			
		/**
		 * Sets the initial scale to the current scale in per cent, so 1.85 becomes 185, then
		 * scrolls to the given page pixels.
		 */
		@JavascriptInterface
	    public void zoomTo(final int x, final int y) {
			// The page calls this on the bridge thread; the WebView is changed on the UI thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.setInitialScale((int) (webView.getScale()*100));
					webView.scrollTo(x, y);
				}
			});
	    }
		
		/**
		 * Returns the markers for the page as a JSON array string, built from
		 * Emkit_Map_Utility.poilist and filtered in search mode. Each marker carries position, id,
		 * level, type, description, label, icon file name and action type. Its thumbnailImages
		 * array has one element, an empty object when the POI has no thumbnail. With poilist null
		 * the result is "[]".
		 */
		@JavascriptInterface
		public String getCampusJson(){
			Logger.i(TAG, "getCampusJson");
		  	
			mapJson = new JSONArray();
			 JSONObject poiJson ;
		
		  	 try {
		 	    	JSONArray thumbnailArray = new JSONArray();
		 	    	if(Emkit_Map_Utility.poilist!=null) {
		 	    	Logger.i(TAG, "getCampusJson 1");
		 	    	Logger.d(TAG," getCampusJson .poilist.Size ::"+Emkit_Map_Utility.poilist.size());							
							List<Map_POI> pois = new ArrayList<Map_POI>() ;	
							if(seachview_layout.getVisibility() == View.VISIBLE) {
                               Logger.i(TAG, "getCampusJson 2");								
								List<Map_POI> searchpoilist = Emkit_Map_Utility.poilist;
								  
								// A tag match adds the POI once per equal tag. An id match adds it
								// once, whatever tags it has.
								for(int j=0;j<searchpoilist.size();j++){
									if(!searchmapTagname.equals("")) {
									for(int k=0;k<searchpoilist.get(j).getPoi_search_tags().size();k++){
										if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(searchmapTagname)
												&& !searchpoilist.get(j).getPoi_action_type().equals("OPEN_LEVEL")) {
											Logger.i(TAG, "search getCampusJson 3");
											pois.add(searchpoilist.get(j));
										}
									}
									}
									else if(!searchmapPoiname.equals("")){
										if (searchpoilist.get(j).getPoi_id().equals(searchmapPoiid)
												&& !searchpoilist.get(j).getPoi_action_type().equals("OPEN_LEVEL")) {
											Logger.i(TAG, "search getCampusJson 4");
											pois.add(searchpoilist.get(j));
										}
									}
									
								}
							}
							else{
								Logger.i(TAG, "getCampusJson 4");
						    // Outside search mode the shared list itself is iterated, not a copy.
						    pois = Emkit_Map_Utility.poilist;	
							}
							Logger.i(TAG, "getCampusJson 5"+pois.size());
							for(Map_POI	p : pois) {
								
								Logger.i(TAG, "getCampusJson 6");
								 	thumbnailArray = new JSONArray();
								 poiJson = new JSONObject();
								 
								 // xpos and ypos end up holding the last marker's position, which
								 // the POI_SINGLE and POI_LEVEL_ONLY branches of onPageFinished
								 // scroll to.
								 xpos = p.getPosition().getX();
								 ypos = p.getPosition().getY();
								 JSONObject positionJson = new JSONObject();
								positionJson.put("x", xpos);
								positionJson.put("y", ypos);
								
								poiJson.put("position", positionJson);

								poiJson.put("id", p.getPoi_id());
								poiJson.put("level_id", p.getLevel_id());
								poiJson.put("type", p.getPoi_category_id());
								poiJson.put("description", p.getPoi_subtext());
								poiJson.put("label", p.getPoi_title());
								// In search mode every marker gets the same icon: the file name of
								// "searchresultUrl" from the "emkit_info" preferences.
								if(seachview_layout.getVisibility() == View.VISIBLE){
                                    String searchresultUrl = getSharedPreferences("emkit_info", MODE_PRIVATE).getString("searchresultUrl", null);
                                  	poiJson.put("poi_icon", Emkit_Map_Utility.getfilename(searchresultUrl));	
                                  	Logger.i(TAG, "the search image is showing:::"+searchresultUrl);
								}
								else{
									Logger.i(TAG, "the search image is not showing:::");
								poiJson.put("poi_icon", Emkit_Map_Utility.getfilename(p.getPoi_icon_url()));
								}
								if(poiFlag){
									poiJson.put("poi_action_type", p.getPoi_action_type());
								}
								else{
									poiJson.put("poi_action_type", "OPEN_POI");
								}
								Logger.i(TAG, "poi_action_type"+p.getPoi_action_type());
								JSONObject thumbnailJson = new JSONObject();
								
								// Only the first thumbnail is sent, and its file name also becomes
								// thumbnailIcon.
								if (p.getThumbnailImages().size() > 0){
									thumbnailJson.put("src", Emkit_Map_Utility.getfilename(p.getThumbnailImages().get(0).getSrc()));
								    thumbnailIcon = Emkit_Map_Utility.getfilename(p.getThumbnailImages().get(0).getSrc());
								   Logger.i(TAG, "the thumbnailIcon value is :::"+thumbnailIcon);
								}

								thumbnailArray.put(thumbnailJson);

								poiJson.put("thumbnailImages", thumbnailArray);
								mapJson.put(poiJson);
							}
							
		 	    }
		 	     }catch (JSONException e) {
						e.printStackTrace();
				 }
							// A JSONException stops the loop, and the markers built before it are
							// still returned.
							return mapJson.toString();
							
			   }
		/**
		 * Returns the display mode rather than a number, e.g. "POI_ALL" or "POI_NEARME".
		 */
		@JavascriptInterface
		public String getZoom(){
		return mapFrom;
		}
		
		/**
		 * Width in density-independent pixels: 1080 px at density 3.0 gives "360.0".
		 * getDeviceHeight works the same way.
		 */
		@JavascriptInterface
		public String getDeviceWidth(){
		  return ""+(displayMetrics.widthPixels / displayMetrics.density);
		}
		
		@JavascriptInterface
		public String getDeviceHeight(){
			return ""+(displayMetrics.heightPixels / displayMetrics.density);
		}

		/**
		 * Appends "px" to the stored width, e.g. "1990px"; getBGHeight does the same for the
		 * height.
		 */
		@JavascriptInterface
		public String getBGWidth(){
			return width_jscript+"px"; 
		}
		
		/**
		 * Level switch requested by the page. Takes the same steps as openingMapBasedOnLayers with
		 * falg false, run from the bridge thread.
		 */
		@JavascriptInterface
			public void getDeepLinkPage(String id){
			 defaultId =1;
				mapurl = Emkit_Map_Utility.openDeepLinkForLocation(id);
				Logger.i(TAG, "mapurl is ::"+mapurl);
				
				xpos = "0";
				ypos = "0";
				Logger.i(TAG, "MapFragment xpos::"+xpos);
				Logger.i(TAG, "MapFragment ypos::"+xpos);
				File sdcard = getFilesDir();
				File imgFile = new  File(sdcard, Emkit_Map_Utility.getfilename(mapurl));
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inJustDecodeBounds = true;
			    BitmapFactory.decodeFile(imgFile.toString(), options);
			     width=options.outWidth;
				     height = options.outHeight;
				     imagefile_jscript = imgFile.toString();
			         width_jscript = ""+width;
			         height_jscript = ""+height;
			         actionBarDetails();
					buildView();
			}	
		 
		 @JavascriptInterface
			public String getBGHeight(){
			return height_jscript+"px";	
		 }
		 
		 /**
		  * The near-me position and zoom strings set by onNearMeSuccess; they are empty, empty and
		  * "1" until a reply arrives.
		  */
		 @JavascriptInterface
			public String getBGXPos(){
			return nearmeXpos;	
		 }
         
		    @JavascriptInterface
			public String getBGYPos(){
			return nearmeYpos;	
		 }
		    @JavascriptInterface
			public String getBGZoom(){
			return nearmeZoom;	
		 }
		
		@JavascriptInterface
		public String getBGImage(){
			Logger.i(TAG, "getBGImage");
			return "file://"+imagefile_jscript;	
		 }
		
		@JavascriptInterface
		public String getPOIImageData(String fileName){
			File sdcard = getFilesDir();
			Logger.i(TAG, "getPOIImageData is ::"+fileName);
			File imgFile = new  File(sdcard,fileName);
			Logger.i(TAG, "getPOIImageData is1 ::file://"+imgFile.toString());
			return "file://"+imgFile.toString();	
		 }
		
		/**
		 * The last POI with this id and a thumbnail, across all levels, wins. If none matches, the
		 * thumbnail from the last getCampusJson call is used.
		 */
		@JavascriptInterface
		public String getThumbnailImage(String id){
			String thumbnailUrl = null;
			for(int k=0;k<Emkit_Map_Utility.map_items_list.size();k++) {
				for(int i=0;i<Emkit_Map_Utility.map_items_list.get(k).getPoi_list().size();i++) {
			    if(Emkit_Map_Utility.map_items_list.get(k).getPoi_list().get(i).getPoi_id().equals(id)
			    		&& Emkit_Map_Utility.map_items_list.get(k).getPoi_list().get(i).getThumbnailImages().size()>0) {
			    	thumbnailUrl = Emkit_Map_Utility.map_items_list.get(k).getPoi_list().get(i).getThumbnailImages().get(0).getSrc();
			    	Logger.i(TAG, "the thumbnailIcon inside is::"+ thumbnailUrl);
			    }
				}
			}
			if(thumbnailUrl==null){
				thumbnailUrl = thumbnailIcon;
			}
			Logger.i(TAG, "getThumbnailImage id is::"+id);
			File sdcard = getFilesDir();
			// The URL's file name is joined to the files directory, and whether the file exists is
			// not checked.
			File imgThumbFile = new  File(sdcard, Emkit_Map_Utility.getfilename(thumbnailUrl));
			Logger.i(TAG, "the thumbnailIcon is::"+ thumbnailUrl);
			String imageThumbfile_jscript = imgThumbFile.toString();
			return "file://"+imageThumbfile_jscript;	
		 }
		
		/**
		 * Opens ToolTipDetailActivity for a tapped marker, with the id as "id" and the matching
		 * Map_POI as "data". break only leaves the inner loop, so when the id occurs on several
		 * levels the last of them is sent; levels 0 and 2 give level 2's POI. With no match only
		 * "id" is sent.
		 */
		@JavascriptInterface
		public void showDetail(String id){
			Logger.i(TAG, "showDetail are:::"+id);
			
			if(!poiFlag){
			EmkitMapActivity.poiFlag = false;
			}
			   Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
			    for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
					for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
					if(mapData.getPoi_id().equals(id)) {
						Logger.i(TAG, "the poi id is 1 :::"+mapData.getPoi_id());
						intent.putExtra("data", mapData);
						break;
					}
					}
			    }
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   		    intent.putExtra("id", id);
	    	    startActivity(intent);
			
		 }
		
		@JavascriptInterface
		public void showDirection(String directions){
			
		 }
		
		/**
		 * Returns a fixed position marked as in the venue; no device location is read.
		 */
		@JavascriptInterface
		public String myLocation(){
		return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
		 }
		
		/**
		 * Always returns "0".
		 */
		@JavascriptInterface
		public String getGeofenceStatus(){
			String show = "0";
			if (show == null) {
				show = "0";
			}
			return show;
		 }

		/**
		 * A tap at 120.5, 300.0 gives "120.5,300.0"; before any touch the result is "0.0,0.0".
		 */
		@JavascriptInterface
		public String getXY(){
			String xy = x+","+y;
			
		return xy;
		 }
		
		@JavascriptInterface
		public void printMe(String xy){
		 }

	}
	
	/**
	 * Applies the zoom and scroll for the current mode once the page has loaded, and keeps every
	 * link inside this WebView.
	 */
	private class MainWebViewClient extends WebViewClient {
		
        
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		
		/**
		 * Switches on mapFrom, ignoring case. POI_SINGLE and POI_LEVEL_ONLY zoom to 185 and 155
		 * per cent and scroll to the stored position. POI_ALL centres once on a pending near-me
		 * point. Any other mode, such as POI_NEARME, changes nothing.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			
			Logger.i(TAG, "onNearMeSuccess onPageFinished ");
			
			Logger.i(TAG, "mapFrom::"+mapFrom);
			
			if(mapFrom.equalsIgnoreCase("POI_SINGLE")) {
				
				if(xpos.length()>0) {
				webView.setInitialScale(185);
				Point Scroll = new Point(0, 0);
				// Positions are fractions of the image, so width 2000 and xpos "0.25" scroll to x
				// 500. width and height are the fields; they stay 0 until openingMapBasedOnLayers
				// or getDeepLinkPage stores them, and until then every target is 0.
				Scroll.x = (int) (width * Float
						.parseFloat(xpos));
				Scroll.y = (int) (height * Float.parseFloat(ypos));
				webView.scrollTo(Scroll.x, Scroll.y);
				}
				
			} else if(mapFrom.equalsIgnoreCase("POI_LEVEL_ONLY")) {
				
				if(xpos.length()>0) {
					webView.setInitialScale(155);
				Point Scroll = new Point(0, 0);
				Scroll.x = (int) (width * Float
						.parseFloat(xpos));
				Scroll.y = (int) (height * Float.parseFloat(ypos));
				webView.scrollTo(Scroll.x, Scroll.y);
				}
			} else if(mapFrom.equalsIgnoreCase("POI_ALL")) {
				
				Logger.i(TAG, "onNearMeSuccess POI_ALL ");
				// Centres only after a near-me reply. nearmeflag is cleared here, so later reloads
				// leave the view where it is.
				if(nearmeXpos!=null&&nearmeXpos.length()>0&&nearmeflag) {
					Logger.i(TAG, "onNearMeSuccess xpos is "+nearmeXpos);
				if(nearmeZoom == null||nearmeZoom.equalsIgnoreCase("0")) {
					nearmeZoom = "3.5"; 
				}
				// Zoom "2" gives scale 200; a null or "0" zoom becomes "3.5", which gives scale
				// 350.
				int scale = (int) (100 * Float.parseFloat(nearmeZoom));
					Point Scroll = new Point(0, 0);
					
			    webView.setInitialScale(scale);			    
				nearmeflag=false;
				// Subtracting half the image size centres the point: width 2000 and x "0.75" give
				// 1500 − 1000 = 500.
				Scroll.x = (int) (width * Float
							.parseFloat(nearmeXpos)) - (width / 2);
			     Scroll.y = (int) (height * Float.parseFloat(nearmeYpos)) - (height / 2);
			     // The scroll waits 100 ms after the scale change.
			     Handler handler = new Handler(); 
				         handler.postDelayed(new Runnable() { 
				              public void run() { 
				            	  webView.scrollTo(Scroll.x, Scroll.y);
				              } 
				         }, 100);
			    
			}
			}
		
		}

		
		 /**
		  * Every URL, including links tapped in the page, loads in this WebView rather than in
		  * another app.
		  */
		 @Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {   
			 view.loadUrl(url);  
				return true;
		  } 
		
	}


	
	/**
	 * Serves the bottom list in one of two modes, chosen by flag. True lists level names from
	 * map_items_list. False lists POI rows from the parallel id, title, URL, description and
	 * level-name lists. openLevel uses the level mode.
	 */
	public class LayersAdapter extends BaseAdapter {
		 
	    LayoutInflater mInflater;
	    LayersWidgetHolder widgetHolder = null;
	    Context context;
	    ArrayList<String> poiIds;
	    List<Map_Item> map_items_list;
	    ArrayList<String> poiTitles;
	    ArrayList<String> poiUrls;
	    ArrayList<String> poiDesc;
	    ArrayList<String> poiLevelname;
	    boolean flag;
	    /**
	     * POI mode: the five lists are read at the same position, so they must be index-aligned,
	     * and each needs at least getCount entries.
	     */
	    public LayersAdapter(Context context,
                ArrayList<String> poiIds,ArrayList<String>poiTitles,ArrayList<String>poiUrls,ArrayList<String>poiDesc,boolean flag,ArrayList<String>poiLevelname) {
	        this.context = context;
	        this.poiIds = poiIds;
	        this.poiTitles = poiTitles;
	        this.poiUrls = poiUrls;
	        this.poiDesc = poiDesc;
	        this.poiLevelname = poiLevelname;
	        this.flag =flag;
	    }
	    
	   
	    
	    /**
	     * Level mode: only map_items_list is set, and the POI lists stay null.
	     */
	    public LayersAdapter(Context context,
                List<Map_Item> map_items_list,boolean flag) {
			this.context = context;
			this.map_items_list = map_items_list;
			
			this.flag =flag;
		}



		/**
		 * Size of whichever list the current mode uses.
		 */
		@Override
	    public int getCount() {
		 return flag?map_items_list.size():poiIds.size();
	      
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        return flag?map_items_list.get(position):poiIds.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	 
	        // Rows are recycled through the holder kept in the view tag; the inflater is fetched
	        // again on each call.
	        mInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	        if (convertView == null) {
	 
	            convertView = mInflater.inflate(R.layout.emkit_map_layers_list_items,
	                    null);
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
	        // Shows the level label or the POI block depending on the mode. In level mode
	        // poi_layout is gone, so only the level-name click applies.
	        if(flag) {	   
	        	widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
	        	 widgetHolder.poi_layout.setVisibility(View.GONE);
	        }
	        else {
	        	widgetHolder.layers_items_textView.setVisibility(View.GONE);
	        	widgetHolder.poi_layout.setVisibility(View.VISIBLE);
	        	widgetHolder.title_textView.setTypeface(EmVendorUtility.htfbolditalic);
	        	widgetHolder.desc_textView.setTypeface(EmVendorUtility.htfbookcondenced);
	        }
	        if(flag) {	    	
	        widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevel_name()));
	        }
	        else {
	        	 if (poiTitles.get(position) != null
	                        && !poiTitles.get(position).equals("")) {
	                    widgetHolder.title_textView.setText(Html.fromHtml(poiTitles
	                            .get(position)));
	                }
	        	 if (poiDesc.get(position) != null
	                        && !poiDesc.get(position).equals("")) {
	                    widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc
	                            .get(position)));
	                }
	            if (poiLevelname.get(position) != null
	                        && !poiLevelname.get(position).equals("")) {
	                    widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname
	                            .get(position)));
	                }
	            // Picasso loads the POI image from the URL at this position into the row.
	            Picasso.with(context).load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
	        }
	       
	        // POI row click: shows the WebView and opens ToolTipDetailActivity with the POI's id.
	        // "data" comes from the last level holding that id.
	        widgetHolder.poi_layout.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	       		public void onClick(View arg0) {
	       			
	       			fragmentLayout.setVisibility(View.GONE);
		         webView.setVisibility(View.VISIBLE);
		         Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
		         for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
						for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
						if(mapData.getPoi_id().equals(poiIds.get(position))) {
							Logger.i(TAG, "the poi id is 1 :::"+mapData.getPoi_id());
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
	        // Level-name click. It is bound again on every getView, so recycled rows use their
	        // current position.
	        widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	       		public void onClick(View arg0) {
	        		// An outdoor-type level shows the fragment with that level's POIs, even if the
	        		// list is empty, and puts its name in the label.
	        		if(map_items_list.get(position).getLevel_type().equals(getResources().getString(R.string.emkit_map_leveltype))) {
						outdoorMapList = map_items_list.get(position).getPoi_list();
						explore_textView.setText(getResources().getString(R.string.explore));
						Logger.i(TAG, "outdoorMapList is :::1"+outdoorMapList.size()+"the postion is::"+position);
						levelids_list_layout.setVisibility(View.GONE);
		            	level_view.setVisibility(View.GONE);
		            	near_view.setVisibility(View.GONE);		            	
		            	explore_view.setVisibility(View.GONE);
		            	webView.setVisibility(View.GONE);
		            	fragmentLayout.setVisibility(View.VISIBLE);
		            	Emkit_Map_Utility.from = "normal";
						  fragmentManager = getSupportFragmentManager();			
									fragmentTransaction = fragmentManager.beginTransaction();
									EmkitMapOutdoorFragment fr = new EmkitMapOutdoorFragment();
									fragmentTransaction.replace(R.id.frame_container, fr,getResources().getString(R.string.outdoormap))
									.addToBackStack("setting").commit();
							level_textview.setText(map_items_list.get(position).getLevel_name());	
					}
	        		else {
					// Any other level loads in the WebView with all markers, and the panel slides
					// down.
					fragmentLayout.setVisibility(View.GONE);
		            webView.setVisibility(View.VISIBLE); 
		            Emkit_Map_Utility.UtilityContext = getApplicationContext();
           	     mapFrom = Emkit_Map_Utility.DisplayType.POI_ALL.toString();
           	     nearmeflag=false;
		            	openingMapBasedOnLayers(map_items_list.get(position).getLevel_id(),true);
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
	 
	    class LayersWidgetHolder {
	    	TextView layers_items_textView,title_textView,desc_textView,level_textView;
	        ImageView poi_imageView;
	        LinearLayout poi_layout;
	    }
	}
	/**
	 * Parses the reply as Nearme_POI, where a null error code means success. On success,
	 * setLevelData parses the same text as Maps, the level is loaded and the label set. 100 ms
	 * later the map is zoomed to the near-me zoom and the page is told to redraw. An error reply
	 * shows its message only for user requests.
	 */
	@Override
	public void onNearMeSuccess(String res) {		
		Logger.i(TAG, "onNearMeSuccess"+res);
		if (res != null && res.length() > 0) {
			
			  Gson gson = new Gson();
	    	  Nearme_POI nearme = gson.fromJson(res, Nearme_POI.class);
	    	  
	    	 if(nearme.getErrorCode() == null ){

				// level_id must be a decimal integer string, or parseInt throws. setLevelData uses
				// it as a list index, so "2" picks the third map.
				setLevelData(res,Integer.parseInt(nearme.getLevel_id()));
				openingMapBasedOnLayers(nearme.getLevel_id(),true);
				
				// The label takes the name of the first level whose id equals the reply's level
				// id; with no match it keeps the name set by setLevelData.
				for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++){
					if(Emkit_Map_Utility.map_items_list.get(i).getLevel_id().equals(nearme.getLevel_id())){
						level_textview.setText(Emkit_Map_Utility.map_items_list.get(i).getLevel_name());
						break;
					}
				}
				
			    // Runs 100 ms later, after openingMapBasedOnLayers has already posted the page
			    // reload.
			    Handler handler = new Handler(); 
			         handler.postDelayed(new Runnable() { 
			              public void run() { 
					
							fragmentLayout.setVisibility(View.GONE);
					         webView.setVisibility(View.VISIBLE);
					         Emkit_Map_Utility.UtilityContext = getApplicationContext();
			                 mapFrom = "POI_NEARME";
					        	nearmeflag=true;
								mapJson = new JSONArray();
								JSONArray thumbnailArray = new JSONArray();
								JSONObject poiJson = new JSONObject();
								nearmeCondition = true;
								// These feed getBGXPos/getBGYPos/getBGZoom and the centring in
								// onPageFinished. A reply with no android zoom level zooms to 3.5,
								// as onPageFinished does.
								nearmeXpos = nearme.getPosition().getX();
								nearmeYpos = nearme.getPosition().getY();
								nearmeZoom = nearme.getAndroid_zoom_level();
								if(nearmeZoom == null) {
									nearmeZoom = "3.5";
								}
								xpos = nearme.getPosition().getX();
								ypos = nearme.getPosition().getY();
								JSONObject positionJson = new JSONObject();
								try {
									positionJson.put("x", xpos);
									positionJson.put("y", ypos);
									
									poiJson.put("position", positionJson);

									// One marker with id "1" at the near-me position, with empty
									// type, description and label.
									poiJson.put("id", "1");
									poiJson.put("level_id", nearme.getLevel_id());
									poiJson.put("type", "");
									poiJson.put("description", "");
									poiJson.put("label", "");
									poiJson.put("thumbnailImages", thumbnailArray);
								} catch (JSONException e) {

								}
								
								mapJson.put(poiJson);

								// Zoom "3.5" gives scale 350; a non-numeric zoom makes parseFloat
								// throw.
								int scale = (int) (100 * Float.parseFloat(nearmeZoom));
								Logger.i(TAG, "onNearMeSuccess scale"+scale);
								
								webView.setInitialScale(scale);
								
								Logger.i(TAG, "");
								Logger.i(TAG, "onNearMeSuccess nearme getX"+nearme.getPosition().getX());
								
								webView.loadUrl("javascript:onHuskyMapSuccess()");
				             } 
				         }, 100);
			}			
	    	  else
	    	  {
	    		  // The dialog appears only for a user request (nearmedisplayflag false) that
	    		  // carries a message. A silent request, or an error without a message, does
	    		  // nothing.
	    		  if(!nearmedisplayflag && nearme.getErrorMessage()!=null) {
					final AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.Theme_Holo_Dialog_Alert);

					dialog.setMessage(nearme.getErrorMessage());
					dialog.setCancelable(false);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					final AlertDialog alert = dialog.create();
					alert.setCancelable(true);
					alert.show();
	    		  }
	    	  }
		}
	}
	@Override
	public void onNearMeError()
	{

	}

	/**
	 * Parses the near-me reply as Maps and uses id as an index into its maps list. Marks defaultId
	 * when that map is default active and sets the label. Fills the private poilist field, not
	 * Emkit_Map_Utility.poilist, and serialises those POIs into mapJson. An empty or missing maps
	 * list only logs.
	 */
	private void setLevelData(String res,int id){
		Logger.i(TAG, "setLevelData is calling");
		mapJson = new JSONArray();
		Gson gson = new Gson();
		Maps maps = gson.fromJson(res, Maps.class);
		 JSONArray thumbnailArray = new JSONArray();
		try {
		 if(!(maps.getMaps()==null||maps.getMaps().size()==0)){
		 // An id past the end of the list makes get throw IndexOutOfBoundsException, which the
		 // JSONException catch does not handle.
		 if(maps.getMaps().get(id).getDefault_active().equalsIgnoreCase("1")){ 
		defaultId = id;
		 }
		String levelName = maps.getMaps().get(id).getLevel_name();
		level_textview.setText(levelName);
		 JSONObject poiJson;
		// In search mode poilist becomes a new list of the POIs whose tag equals the typed text
		// exactly, case-sensitive. Otherwise poilist is replaced by the level's list.
		if(seachview_layout.getVisibility() == View.VISIBLE){
			poilist = new ArrayList<Map_POI>();
			List<Map_POI> searchpoilist = maps.getMaps().get(id).getPoi_list();

			for(int j=0;j<searchpoilist.size();j++){
			for(int k=0;k<searchpoilist.get(j).getPoi_search_tags().size();k++){
			if (searchpoilist.get(j).getPoi_search_tags().get(k).equals(search_editText.getText().toString())) {
				poilist.add(searchpoilist.get(j));
			}
			}
			}
		}
			else
			poilist = maps.getMaps().get(id).getPoi_list();
						
				for(Map_POI	p : poilist) {
					thumbnailArray = new JSONArray();
					 poiJson = new JSONObject();
					String x = p.getPosition().getX();
					String y = p.getPosition().getY();
					 
						Logger.i(TAG, "in nearme xpos is::"+x);
						Logger.i(TAG, "in nearme ypos is::"+y);
					
						
						JSONObject positionJson = new JSONObject();
						positionJson.put("x", x);
						positionJson.put("y", y);
						poiJson.put("position", positionJson);
						// These markers use getId and the raw icon and thumbnail values, where
						// getCampusJson uses getPoi_id and file names.
						poiJson.put("id", p.getId());
						poiJson.put("level_id", p.getLevel_id());
						poiJson.put("type", p.getPoi_category_id());
						poiJson.put("description", p.getPoi_subtext());
						poiJson.put("label", p.getPoi_title());
						poiJson.put("poi_icon", p.getPoi_icon());
					JSONObject thumbnailJson = new JSONObject();
					
					if (p.getThumbnailImages().size() > 0){
						thumbnailJson.put("src", p.getThumbnailImages().get(0).getSrc());
					}

					thumbnailArray.put(thumbnailJson);

					poiJson.put("thumbnailImages", thumbnailArray);
					mapJson.put(poiJson);
				}
		
		 } else { Logger.i(TAG, "the map is going to this place::");
			}
	} catch (JSONException e) {
		e.printStackTrace();
	}	
		
	}
	
	/**
	 * true suppresses the error dialog in onNearMeSuccess; nearmeFunction sets it from its type.
	 */
	boolean nearmedisplayflag = false;
	/**
	 * For non-empty text, rebuilds items from every level in four passes, each skipping OPEN_LEVEL
	 * POIs. The passes match titles containing the text followed by a space, tags equal to it,
	 * titles containing it anywhere, and tags containing it. Title hits become POI rows, unique by
	 * POI id; tag hits become tag rows, unique by tag. Empty text only shows the no-matches state
	 * and leaves the old results in items.
	 */
	public void onChangedText(CharSequence s) {
		
		if(!s.toString().equals("")&&s.length()>0) {
			
			if(searchpoiIds!=null) {
				Logger.i(TAG, "searchpoiIds not null:::");
			searchpoiIds.clear();
			searchpoiTitles.clear();
			items.clear();
			searchTags.clear();
			}
			Logger.i(TAG, "CharSequence  in if:::"+s);
			search_poi_listview.setVisibility(View.VISIBLE);
			nomatches_textView.setVisibility(View.GONE);
				
						
			for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				
				if(Emkit_Map_Utility.map_items_list.size()>0) {
				
				for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
					if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
						
						// Sorts the shared level's POI list in place by Map_POI.NameComparator, so
						// results come out in name order and every other reader of the list sees
						// it sorted.
						Collections.sort(Emkit_Map_Utility.map_items_list.get(i).getPoi_list(), Map_POI.NameComparator);	
						// Text plus a space: typing "cafe" matches "Cafe Central" here, but "Main
						// Cafe" only in the third pass, so hits followed by a space are listed
						// first.
						String append =s.toString().toLowerCase()+" ";
						if(!Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL") 
								&&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(append)) {
							
							// Both branches add the same way; the contains test only runs once the
							// list has an entry. The id is recorded even when the POI has no
							// thumbnail, and no row is then added for it in this pass or the
							// third.
							if(searchpoiIds!=null&&searchpoiIds.size()>0) {
								if(!searchpoiIds.contains(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id())) {
									searchpoiIds.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
									searchpoiTitles.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
									 String levelvalue = Emkit_Map_Utility.map_items_list.get(i).getLevel_name();
									 Logger.i(TAG, "06072016 is seraching 1 :: "+i+"  ::"+Emkit_Map_Utility.map_items_list.get(i));
									 Logger.i(TAG, "06072016 is seraching 2 :: "+i+"  ::"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list());
									 Logger.i(TAG, "06072016 is seraching 3 :: "+i+"  ::"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k));
									 Logger.i(TAG, "06072016 is seraching 4 :: "+i+"  ::"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
									 Logger.i(TAG, "06072016 is seraching 5 :: "+i+"  ::"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages());
							            if(Emkit_Map_Utility.map_items_list.get(i)!=null&&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k)!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages()!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size()>0)
							            	{
							           items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),levelvalue,false,Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(),Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
							            	    
							        }
								}
							}
							else {
								Logger.i(TAG, "it is coming to first logic1");
								searchpoiIds.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
								searchpoiTitles.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
								 String levelvalue = Emkit_Map_Utility.map_items_list.get(i).getLevel_name();
						            if(Emkit_Map_Utility.map_items_list.get(i)!=null &&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k)!=null  &&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages()!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size()>0)
						            {
						        	 	
						           items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),levelvalue,false,Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(),Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
						            }
								}
							
							
						}
					}
				}
				}
			}
			for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				
		     			if(Emkit_Map_Utility.map_items_list.size()>0) {
					
					for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
						if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {		
							for(int j=0;j<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size();j++){
								// Tags are compared case-sensitively with the lowercased text, so
								// a tag with capitals never matches here. The row takes the id and
								// level of the first POI found with the tag.
								if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).equals(s.toString().toLowerCase())
								&&	!Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL") ){
									if(searchTags!=null&&searchTags.size()>0) {
										if(!searchTags.contains(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j))) {
											Logger.i(TAG, "alex is seraching 2"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											searchTags.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
											items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j),"",true,"",Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
										
									}
									}
									else {
										Logger.i(TAG, "alex is seraching in else 2"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
										searchTags.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
										items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j),"",true,"",Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
									
										
									}						
								
								}
							}							
						}
				}
			}
			}
			for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				
      			if(Emkit_Map_Utility.map_items_list.size()>0) {
				
				for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
					if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
						// Substring match anywhere in the title, ignoring case; POIs already
						// listed in the first pass are skipped by id.
						String containsappend =s.toString().toLowerCase();
						if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title().toLowerCase().contains(containsappend)
								&& !Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) {
							
							if(searchpoiIds!=null&&searchpoiIds.size()>0) {
								if(!searchpoiIds.contains(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id())) {
									searchpoiIds.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
									searchpoiTitles.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
									 String levelvalue = Emkit_Map_Utility.map_items_list.get(i).getLevel_name();
							            if(Emkit_Map_Utility.map_items_list.get(i)!=null&&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k)!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages()!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size()>0)
							            	{
							           items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),levelvalue,false,Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(),Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
							            	    
							        }
								}
							}
							else {
								searchpoiIds.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id());
								searchpoiTitles.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title());
								 String levelvalue = Emkit_Map_Utility.map_items_list.get(i).getLevel_name();
						            if(Emkit_Map_Utility.map_items_list.get(i)!=null&&Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k)!=null  && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages()!=null && Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().size()>0)
						            {
						           items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_title(),levelvalue,false,Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getThumbnailImages().get(0).getSrc(),Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
						            }
								}
							
							
						}
					}
				}
				}
			}
			
			for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				if(Emkit_Map_Utility.map_items_list.size()>0) {
					
					for(int k=0;k<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size();k++) {
						if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().size()>0) {
							if(!Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_action_type().equals("OPEN_LEVEL")) { 
									for(int j=0;j<Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().size();j++){
	 							// The tag contains the lowercased text, so "food" matches "food
	 							// court"; tags already added in the second pass are skipped.
	 							if(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j).contains(s.toString().toLowerCase())) {
								Logger.i(TAG, "alex is seraching in searchtag last:::"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
								if(searchTags!=null&&searchTags.size()>0) {
									if(!searchTags.contains(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j))) {
										Logger.i(TAG, "coming to this one time only");
										searchTags.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
										items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j),"",true,"",Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
										Logger.i(TAG, "alex is seraching 4"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
									}
									
								}
								else {
									Logger.i(TAG, "alex is seraching in else 4"+Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
									searchTags.add(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j));
									items.add(new SearchEntryItem(Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_id(),Emkit_Map_Utility.map_items_list.get(i).getPoi_list().get(k).getPoi_search_tags().get(j),"",true,"",Emkit_Map_Utility.map_items_list.get(i).getLevel_id(),Emkit_Map_Utility.map_items_list.get(i).getLevel_type()));
									
								}
							}	
								}										
						}
				}
			}
				}
			}
			
			Logger.i(TAG, "the total search items list is :::"+items.size());
			// levelId becomes the id of the last level whose name matches the label, ignoring
			// case; the "Search all" row opens that level.
			for(int i=0;i<Emkit_Map_Utility.map_items_list.size();i++) {
				if(Emkit_Map_Utility.map_items_list.get(i).getLevel_name().equalsIgnoreCase(level_textview.getText().toString())) {
					Logger.i(TAG, "the level id is:::"+Emkit_Map_Utility.map_items_list.get(i).getLevel_id());
					levelId = Emkit_Map_Utility.map_items_list.get(i).getLevel_id();
				}
			}
			
			if(items!=null&&items.size()>0){
				Logger.i(TAG, "The search is going to listview:::"+s);
				Emkit_Map_Utility.UtilityContext = getApplicationContext();
				// The "Search all" row stays hidden, though its text and click handler are still
				// set.
				search_textView.setVisibility(View.GONE);
				
				search_textView.setText("Search all "+s.toString());
				PoiListAdapter adapter = new PoiListAdapter(getApplicationContext(), items);
				search_poi_listview.setAdapter(adapter);
				// Opens the current level with all markers, in search-result mode.
				search_textView.setOnClickListener(new View.OnClickListener() {
		  	    	@Override
		  	    	public void onClick(View v) {
		  	    	fragmentLayout.setVisibility(View.GONE);
			         webView.setVisibility(View.VISIBLE);
			         Emkit_Map_Utility.UtilityContext = getApplicationContext();
	    			  mapFrom = Emkit_Map_Utility.DisplayType.POI_ALL.toString();
	    		        nearmeflag=false;
	    				
	    				 openingMapBasedOnLayers(levelId,true);
	    			     searchresultVisibility();
		  	    	}
		  	    });
			}
			else{
				Logger.i(TAG, "The search is going not to listview:::"+s);
				nomatches_textView.setVisibility(View.VISIBLE);
				search_poi_listview.setVisibility(View.GONE);
			}
			
		}
		
		else {
			Logger.i(TAG, "The search is going not to listview1:::"+s);
			Logger.i(TAG, "CharSequence  in else1:::"+s);
			search_poi_listview.setVisibility(View.GONE);	            		
			nomatches_textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lists search results, inflating a fresh row on each call without reusing convertView. A
	 * section item shows a bold title when its flag is set; an entry item shows a title, level
	 * name and icon.
	 */
	private class PoiListAdapter extends BaseAdapter {
	    private LayoutInflater vi;
	    Context context;
	    ArrayList<SearchItem> item;
	    public PoiListAdapter(Context context,ArrayList<SearchItem> item) {
	    	 this.context=context;
	    	 this.item=item;
	        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	    	
	        View v = convertView;
	        // Reads the activity's items field, not this adapter's item list; onChangedText passes
	        // that same list in, so positions agree.
	        final SearchItem iItem = items.get(position);
	        
	        if (iItem != null) {
	            if(iItem.isSection()){
	            	SearchSectionItem si = (SearchSectionItem)iItem;
	                v = vi.inflate(R.layout.emkit_map_list_item, null);

	                v.setOnClickListener(null);
	                v.setOnLongClickListener(null);
	                v.setLongClickable(false);

	                final TextView sectionView = (TextView) v.findViewById(R.id.title_textView);
	               
	                if(si.flag){
	                v.setVisibility(View.VISIBLE);
	                }else{
	                	v.setVisibility(View.GONE);
	                }
	                sectionView.setText(si.getTitle());
	                sectionView.setTypeface(Typeface.DEFAULT_BOLD);
	                Logger.i(TAG, "si.flag"+si.flag);
	                
	            }else{
	            	v = vi.inflate(R.layout.emkit_map_search_list_item, null);
	            SearchEntryItem eiItem = (SearchEntryItem)iItem;
	            
	            final TextView title_textView = (TextView) v.findViewById(R.id.title_textView); 
	            final TextView level_textView = (TextView) v.findViewById(R.id.level_textView); 
	            
	            final ImageView search_imageView = (ImageView) v.findViewById(R.id.search_imageView); 
	            title_textView.setText(eiItem.poiTitles);
	            // Results on the level named in level_textview show no level name; all other
	            // results show their level.
	            if(eiItem.levelname.equals(level_textview.getText().toString())) {
	            	level_textView.setText("");
	            }
	            else {
	            	level_textView.setText(eiItem.levelname);
	            }
	         
	            try{
					title_textView.setTypeface(face);					
					level_textView.setTypeface(face);		         
	            }catch(Exception e){
	            	
	            }
	            // Tag rows get the gray search drawable; POI rows get their thumbnail URL when one
	            // is present.
	            if(eiItem.searchtag) {
					Picasso.with(context).load(R.drawable.emkit_map_search_gray_image).into(search_imageView);
	            }
	            else {
	            if(eiItem.poiIcon!=null&&eiItem.poiIcon.length()>0) {
				Picasso.with(context).load(eiItem.poiIcon).into(search_imageView);
	            }
				}
	            }	              
	        }
	        return v;
	    }

	}

	/**
	 * Lists the explore-panel rows, inflating a fresh view per call. A header shows the level name
	 * in bold when flagged. An entry shows title, description and image, and a tap on it opens the
	 * POI's detail page.
	 */
	private class MapPoiSectionAdapter extends BaseAdapter {
		   
		    private LayoutInflater vi;
		    Context context;
		    ArrayList<MapPoiItem> PoiItems;
		    public MapPoiSectionAdapter(Context context,ArrayList<MapPoiItem> item) {
		    	 this.context=context;
		    	 this.PoiItems=item;
		        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		    	
		        View v = convertView;
		        final MapPoiItem iItem = PoiItems.get(position);
		        
		        if (iItem != null) {
		            if(iItem.isSection()){
		            	MappoiSectionItem si = (MappoiSectionItem)iItem;
		                v = vi.inflate(R.layout.emkit_map_poi_item, null);

		                v.setOnClickListener(null);
		                v.setOnLongClickListener(null);
		                v.setLongClickable(false);

		                final TextView sectionView = (TextView) v.findViewById(R.id.title_textView);
		               
		                if(si.flag){
		                v.setVisibility(View.VISIBLE);
		                }else{
		                	v.setVisibility(View.GONE);
		                }
		                sectionView.setText(si.getTitle());
		                sectionView.setTypeface(Typeface.DEFAULT_BOLD);
		                Logger.i(TAG, "si.flag"+si.flag);
		                
		            }else{
		            	v = vi.inflate(R.layout.emkit_map_layers_list_items, null);
		            	 final MapPoiEntryItem eiItem = (MapPoiEntryItem)iItem;
		 	            final TextView layers_items_textView = (TextView) v.findViewById(R.id.layers_items_textView); 
		 	            final TextView title_textView = (TextView) v.findViewById(R.id.title_textView); 
		 	            final TextView desc_textView = (TextView) v.findViewById(R.id.desc_textView); 
		 	            final LinearLayout poi_layout = (LinearLayout) v.findViewById(R.id.poi_layout); 
		 	            final ImageView poi_imageView = (ImageView) v.findViewById(R.id.poi_imageView); 
		 	            final TextView level_textView = (TextView) v.findViewById(R.id.level_textView); 
		 	            
		 	           layers_items_textView.setVisibility(View.GONE);
		 	           poi_layout.setVisibility(View.VISIBLE);
	    	  		 	            // The level label is hidden on entries; the header above them
	    	  		 	            // shows the level.
	    	  		 	            level_textView.setVisibility(View.GONE);
		 	           if (eiItem.poiTitles != null
			                        && !eiItem.poiTitles.equals("")) {
			                    title_textView.setText(Html.fromHtml(eiItem.poiTitles
			                           ));
			                }
			        	 if (eiItem.poiDesc != null
			                        && !eiItem.poiDesc.equals("")) {
			                    desc_textView.setText(Html.fromHtml(eiItem.poiDesc
			                            ));
			                }
			           
			            if (eiItem.poiUrls != null
			                        && !eiItem.poiUrls.equals("")) {
			                  Picasso.with(context).load(eiItem.poiUrls).into(poi_imageView);
			                }
			            
			       		// Opens ToolTipDetailActivity with the entry's id; "data" is the POI with
			       		// that id from the last level holding it.
			       		poi_layout.setOnClickListener(new View.OnClickListener() {
				        	
				        	@Override
				       		public void onClick(View arg0) {
					         Intent intent = new Intent(getApplicationContext(), ToolTipDetailActivity.class);
					         Logger.i(TAG, "the poi id is :::"+eiItem.poiIds);
					         for (int k = 0; k < Emkit_Map_Utility.map_items_list.size(); k++) {
									for (Map_POI mapData : Emkit_Map_Utility.map_items_list.get(k).getPoi_list()) {
									if(mapData.getPoi_id().equals(eiItem.poiIds)) {
										Logger.i(TAG, "the poi id is 1 :::"+mapData.getPoi_id());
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
		        
		        return v;
		    }

		}

	
		 }
