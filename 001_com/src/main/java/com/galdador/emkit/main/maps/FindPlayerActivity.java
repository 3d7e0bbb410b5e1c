/*
 * Shows the course's satellite map with clustered player markers and hole markers, plus a
 * searchable player list that replaces the map while the user is searching. onCreate loads
 * favorite ids, starts a fetch of the "Players" entity list that repeats every 30 seconds, and
 * requests the map. onEmkitPlayerListSuccess stores the parsed players in posts and refills the
 * list; once onMapReady has created clusterManager, it also rebuilds the clusters through
 * buildingMap. Choosing a row calls actionForPlayers, which clears the map, redraws holes and hole
 * lines, and pins the chosen player alone. Favorite ids live in favList, saved in the "emkit_info"
 * preferences, and in gigyafavList, filled from the user profile or a fixed default set; the
 * follow button limits clusters to those ids. The lists playerstitles, playersids and playerImages
 * are shared with the recycler adapter and must stay index-aligned, and the venue data comes from
 * static fields of EmkitMapActivity.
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
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives the player list through the MapPlayerListNotifier callbacks, the map through onMapReady
 * and refocus-button taps through onClick. The activity is passed twice to
 * getMapEntityListDetails.
 */
public class FindPlayerActivity extends FragmentActivity implements MapPlayerListNotifier,
		OnMapReadyCallback, View.OnClickListener {
	EditText inputSearch;

	ArrayList<HashMap<String, String>> productList;
	/**
	 * Players parsed from the latest successful response. It is null until one arrives and is
	 * replaced as a whole on each later success; it is never edited in place.
	 */
	List<PlayerFinderHolder> posts;

	ArrayAdapter<String> adapter;
	RecyclerView recyclerView;
	PlyersListAdapter plyersListAdapter;
	/**
	 * A new instance is created on each refresh and on each search keystroke. Its constructor
	 * stores references to the three parallel lists below rather than copies, so clearing those
	 * lists changes what it shows.
	 */
	PlayersRecyclerAdapter playersRecyclerAdapter;

	private EmkitInitialization eMkit;

	Button emkit_btn_outdoor_refocus;
	TextView cancel_textView;

	ImageView locationButton;
	ImageView cancel_imageView;
	ImageView follow_imageView;
	RelativeLayout top_layout;
	View mapView;

	private GoogleMap mMap;
	/**
	 * Created in onMapReady, and buildingMap and actionForPlayers dereference it. For that reason
	 * onEmkitPlayerListSuccess checks it for null before calling buildingMap.
	 */
	ClusterManager<MyItem> clusterManager;

	/**
	 * Maps the single player pin from actionForPlayers to a Map_POI that carries only its
	 * deeplink, which that method's marker click listener opens.
	 */
	private Map<Marker, Map_POI> markerMap_poiHashMap = new HashMap<Marker, Map_POI>();
	/**
	 * Index-aligned with playerstitles and playerImages: entry i of each belongs to the same
	 * player, because both fill loops append to all three together. The recycler adapter reads
	 * these same list objects.
	 */
	ArrayList<String> playersids = new ArrayList<String>();
	ArrayList<String> playerstitles = new ArrayList<String>();
	ArrayList<String> palyersids = new ArrayList<String>();
	ArrayList<String> playerImages = new ArrayList<String>();
	ArrayList<GigyaUserFavorite> favorites = new ArrayList<GigyaUserFavorite>();
	/**
	 * Classifies map markers as "poi" (hole icons) or "player" (the pin from actionForPlayers).
	 * That pin's click listener hands markers missing from this map, such as cluster markers, to
	 * clusterManager.
	 */
	private Map<Marker, String> markerspoiMap = new HashMap<Marker, String>();
	private Map<Marker, Map_POI> markerMap_poiHashMapnormal = new HashMap<Marker, Map_POI>();
	private Map<Marker, String> markerspoiMapnormal = new HashMap<Marker, String>();
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * the refresh runnable also runs on the main thread and may touch views.
	 */
	private final Handler handler = new Handler();
	private Runnable mRunnable;
	/**
	 * Player ids the user starred on this screen. processOfFavData writes them to preferences and
	 * favprocess reads them back.
	 */
	ArrayList<Integer> favList = new ArrayList<Integer>();
	/**
	 * Player ids from the profile's favorites, or the default ids when there is no profile or it
	 * has no favorites. Rows with these ids cannot be toggled in the list.
	 */
	ArrayList<Integer> gigyafavList = new ArrayList<Integer>();

	/**
	 * With 0, buildingMap shows every located player; with 1, it shows only players whose id is in
	 * favList or gigyafavList.
	 */
	int followpos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchplayerfragment);
		cancel_textView = (TextView) findViewById(R.id.cancel_textView);
		cancel_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		TextView follow_textview = (TextView) findViewById(R.id.follow_textview);
		TextView playername_textview = (TextView) findViewById(R.id.playername_textview);
		follow_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		playername_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		cancel_imageView = (ImageView) findViewById(R.id.cancel_imageView);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		follow_imageView = (ImageView) findViewById(R.id.follow_imageView);
		// Runs before any adapter is created, so the first bound rows already see the filled
		// favorite lists.
		favprocess();

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);

		// Toggling the visibility of this fragment view is what switches the screen between map
		// mode and list mode.
		mapView = mapFragment.getView();

		// mMap and clusterManager are assigned only in onMapReady, which this request delivers.
		mapFragment.getMapAsync(this);

		// Moves the map's built-in my-location button, found by its view tag, to the bottom right.
		// Its size comes from the dp values in the locationiconwidth and locationiconheight
		// strings, and its margins are 10 dp on the right and 120 dp at the bottom. At a display
		// density of 2.0, the 120 dp margin becomes 240 px.
		if (mapView != null
				&& mapView.findViewWithTag("GoogleMapMyLocationButton") != null) {
			locationButton = (ImageView) mapView.findViewWithTag("GoogleMapMyLocationButton");
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton
					.getLayoutParams();
			// These string resources must hold plain numbers, because Float.parseFloat throws
			// NumberFormatException otherwise.
			String pixelHeightIcon = getResources().getString(
					R.string.locationiconheight);
			String pixelWidthIcon = getResources().getString(
					R.string.locationiconwidth);
			int locationheightpixelIcon = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					Float.parseFloat(pixelHeightIcon), getResources()
							.getDisplayMetrics());
			int locationwidthpixelIcon = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					Float.parseFloat(pixelWidthIcon), getResources()
							.getDisplayMetrics());
			layoutParams.width = locationwidthpixelIcon;
			layoutParams.height = locationheightpixelIcon;
			// Passing 0 removes any top alignment so that the bottom rule below takes effect.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			int pixelMarginValRight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics());
			int pixelMarginValBottom = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
							.getDisplayMetrics());
			layoutParams.setMargins(0, 0, pixelMarginValRight,
					pixelMarginValBottom);
		}
		if (mMap != null) {
			mMap.clear();
		}
		// Requires the static EmkitMapActivity.topview to have been set before this screen opens.
		EmkitMapActivity.topview.setVisibility(View.GONE);

		inputSearch = (EditText) findViewById(R.id.search_editText);

		emkit_btn_outdoor_refocus = (Button) findViewById(R.id.emkit_btn_outdoor_refocus);
		// The result comes back through onEmkitPlayerListSuccess with the tag "Players", for the
		// static EmkitMapActivity.locationid.
		getEmkit(this).getMapEntityListDetails(this, this, "Players",
				EmkitMapActivity.locationid);
		// Reloads the player list every 30 seconds
		mRunnable = new Runnable() {
			@Override
			public void run() {
				getEmkit(FindPlayerActivity.this).getMapEntityListDetails(
						FindPlayerActivity.this, FindPlayerActivity.this,
						"Players", EmkitMapActivity.locationid);
				// Re-posting itself is what makes the refresh repeat. Only onDestroy removes it,
				// so it keeps running while the activity is stopped.
				handler.postDelayed(this, 30000);
			}
		};
		// The first pass runs as soon as the main looper is free. On startup the list is therefore
		// requested here, by the direct call above and again by onStart.
		handler.post(mRunnable);
		findViewById(R.id.cancel_imageView).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Logs the tap under the outdoor-search category, using the cancel label's
						// text, before the screen closes.
						EmVendorUtility emeasureUtility = new EmVendorUtility();
						emeasureUtility
								.callButtonLogevent(
										FindPlayerActivity.this,
										getResources()
												.getString(
														R.string.emkit_log_cat_outdoorsearchmap),
										cancel_textView.getText().toString());
						Emkit_Map_Utility.from = "normal";
						hideSoftKeyboard(FindPlayerActivity.this, inputSearch);

						FindPlayerActivity.this.finish();
					}

				});
		findViewById(R.id.searchlayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Switches to list mode: the map, the follow button and the refocus button
						// are hidden, and the list and top bar are shown. The touch and click
						// listeners on the search field apply the same switch.
						mapView.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
						top_layout.setVisibility(View.VISIBLE);
						follow_imageView.setVisibility(View.GONE);
						emkit_btn_outdoor_refocus.setVisibility(View.GONE);
					}

				});
		follow_imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turning follow mode on needs at least one id in favList or gigyafavList; when
				// both are empty, the tap changes nothing. Turning it off is always allowed. Each
				// change rebuilds the clusters through buildingMap.
				if (followpos == 0) {
					if (favList != null && favList.size() > 0) {
						followpos = 1;
						follow_imageView
								.setImageResource(R.drawable.emkit_map_favorite_on);
						buildingMap();
					} else {
						if (gigyafavList != null && gigyafavList.size() > 0) {
							followpos = 1;
							follow_imageView
									.setImageResource(R.drawable.emkit_map_favorite_on);
							buildingMap();

						}

					}
				} else {
					followpos = 0;
					follow_imageView
							.setImageResource(R.drawable.emkit_map_favorite_off);
					buildingMap();

				}
			}

		});

		inputSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mapView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				top_layout.setVisibility(View.VISIBLE);
				follow_imageView.setVisibility(View.GONE);
				emkit_btn_outdoor_refocus.setVisibility(View.GONE);
				// Returning false leaves the touch to the EditText, so it still gets its normal
				// touch handling, such as focus and cursor placement.
				return false;
			}
		});
		inputSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mapView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				top_layout.setVisibility(View.VISIBLE);
				follow_imageView.setVisibility(View.GONE);
				emkit_btn_outdoor_refocus.setVisibility(View.GONE);
			}

		});
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

				// Non-empty text keeps posts whose title contains the text, ignoring case: typing
				// "ar" keeps "Carl" and "ARNE". The three shared lists are refilled and a new
				// adapter is set. When nothing matches, the screen returns to map mode while the
				// text stays in the field.
				if (cs.length() > 0) {
					mapView.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
					top_layout.setVisibility(View.VISIBLE);
					emkit_btn_outdoor_refocus.setVisibility(View.GONE);
					if (playerstitles != null) {
						playerstitles.clear();
						playersids.clear();
						playerImages.clear();
					}

					// If no response has been parsed yet, the lists are emptied, but no adapter is
					// set and the screen stays in list mode.
					if (posts != null && posts.size() > 0) {
						for (int i = 0; i < posts.size(); i++) {

							if (posts.get(i).getEntityTitle().toLowerCase()
									.contains(cs.toString().toLowerCase())) {
								playerstitles.add(posts.get(i).getEntityTitle());
								playersids.add(posts.get(i)
										.getExternalEntityId());
								playerImages.add(posts.get(i)
										.getEntityImageThumbnailUrl());

							}
						}
						if (playerstitles != null && playerstitles.size() > 0) {
							playersRecyclerAdapter = new PlayersRecyclerAdapter(
									FindPlayerActivity.this, playerstitles,
									playersids, playerImages);
							recyclerView.setAdapter(playersRecyclerAdapter);
						} else {
							mapView.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
							top_layout.setVisibility(View.GONE);
							follow_imageView.setVisibility(View.VISIBLE);
							emkit_btn_outdoor_refocus
									.setVisibility(View.VISIBLE);

						}
					}
				} else {
					mapView.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
					top_layout.setVisibility(View.GONE);
					follow_imageView.setVisibility(View.VISIBLE);
					emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		emkit_btn_outdoor_refocus.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks EmVendorGigya to fetch the user. favprocess, which turns the user info into
		// gigyafavList, is called only from onCreate, so this instance does not reread it here.
		EmVendorGigya.getInstance(getApplicationContext())
				.proceedToFetchGigyaUser();
	}

	/**
	 * Hides the soft keyboard attached to the view's window token; flags 0 adds no extra hide
	 * conditions.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view
				.getApplicationWindowToken(), 0);
	}

	/**
	 * Handles only the "Players" entity list. A null response, or one containing "errorCode", is
	 * ignored, and the previous posts and lists stay as they were. On success, posts is replaced
	 * by the Gson-parsed list, the player list is rebuilt unless search text is entered, and the
	 * map clusters are rebuilt once the map is ready.
	 */
	@Override
	public void onEmkitPlayerListSuccess(String response, String s) {
		String res = response;

		if (s.equals("Players")) {
			Gson gson = new Gson();
			ArrayList<String> items = new ArrayList<String>();

			Type listType = new TypeToken<List<PlayerFinderHolder>>() {
			}.getType();

			if (res != null && !res.contains("errorCode")) {
				// While search text is present, the shared lists hold the filtered rows, so a
				// refresh replaces only posts and the next keystroke filters the new posts. For
				// example, with "ar" typed, the 30-second refreshes leave the visible matches
				// untouched.
				boolean searching = inputSearch.getText().length() > 0;
				if (playerstitles != null && !searching) {
					playerstitles.clear();
					palyersids.clear();
					playersids.clear();
					playerImages.clear();
				}
				// A body of JSON null makes Gson return null here, and the next check treats that
				// like an empty list.
				posts = gson.fromJson(res, listType);

				if (posts != null && posts.size() > 0) {

					for (int i = 0; i < posts.size(); i++) {
						items.add(posts.get(i).getEntityTitle());
						if (!searching) {
							playerstitles.add(posts.get(i).getEntityTitle());
							playersids.add(posts.get(i).getExternalEntityId());
							playerImages.add(posts.get(i)
									.getEntityImageThumbnailUrl());
						}

					}
					if (!searching) {
						playersRecyclerAdapter = new PlayersRecyclerAdapter(this,
								playerstitles, playersids, playerImages);
						recyclerView.setAdapter(playersRecyclerAdapter);
					}

					// If the map is not ready yet, onMapReady builds the clusters from posts
					// itself, so either order of arrival ends with player markers shown.
					if (clusterManager != null) {
						buildingMap();
					}

				}
				Log.d("PLAYERFINDER", "" + (posts != null ? posts.size() : 0));

			}
		}
	}

	/**
	 * A failed fetch leaves posts and the lists unchanged; the 30-second runnable simply requests
	 * again.
	 */
	@Override
	public void onEmkitPlayerListFailure() {

	}

	/**
	 * Draws one yellow line, 10 pixels wide, per hole group. Outdoor POIs whose custom_metadata_1
	 * contains '-' are grouped by the text before the first '-', and each group's points are
	 * joined in list order. For example, "H1-Tee" and "H1-Green" share the key "H1" and give a
	 * line from tee to green; items without '-' are left out. Requires mMap, and because
	 * mMap.clear removes these lines, both methods that clear the map call this again.
	 */
	public void showPolyLine() {

		Multimap<String, Map_POI> myMultimap = ArrayListMultimap.create();

		if (EmkitMapActivity.outdoorMapList != null) {
			for (int z = 0; z < EmkitMapActivity.outdoorMapList.size(); z++) {
				String customdata = EmkitMapActivity.outdoorMapList.get(z)
						.getCustom_metadata_1();
				EmkitMapActivity.outdoorMapList.get(z).getLatitude();
				EmkitMapActivity.outdoorMapList.get(z).getLongitude();
				if (customdata.contains("-")) {
					int lastindex = customdata.indexOf('-');

					String customsubstring = customdata.substring(0, lastindex);
					myMultimap.put(customsubstring,
							EmkitMapActivity.outdoorMapList.get(z));
				}
			}
		}
		Set<String> myMultimapkeys = myMultimap.keySet();

		for (String key : myMultimapkeys) {
			final PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.color(Color.YELLOW);
			polylineOptions.width(10);

			final Collection<Map_POI> map_pois = myMultimap.get(key);
			List<Map_POI> userList = new ArrayList<Map_POI>(map_pois);

			for (int i = 0; i < userList.size(); i++) {
				LatLng point = new LatLng(Double.parseDouble(userList.get(i)
						.getLatitude()), Double.parseDouble(userList.get(i)
						.getLongitude()));
				polylineOptions.add(point);
			}
			mMap.addPolyline(polylineOptions);

		}

	}

	@Override
	public void onDestroy() {
		// Stops the periodic refresh; otherwise the runnable would keep posting itself after the
		// activity is destroyed.
		handler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	/**
	 * Sets up the map in a fixed order: satellite view, the my-location layer and a custom handler
	 * for its button, then the cluster manager and its renderer. After that come hole lines,
	 * player clusters if posts already arrived, and hole markers, and finally a camera move to the
	 * venue.
	 */
	@Override
	public void onMapReady(final GoogleMap googleMap) {

		this.mMap = googleMap;

		mMap.setMapType(mMap.MAP_TYPE_SATELLITE);
		// The Maps API throws a SecurityException here unless location permission has been
		// granted.
		mMap.setMyLocationEnabled(true);

		googleMap
				.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
					@Override
					public boolean onMyLocationButtonClick() {
						// Zooms to the current fix at level 20 and returns true to replace the
						// default behaviour. With no fix yet, it returns false so the map's
						// default handling runs.
						boolean gpsStatus = false;
						Location myLocation = googleMap.getMyLocation();
						if (myLocation != null) {
							LatLng myLatLng = new LatLng(
									myLocation.getLatitude(), myLocation
											.getLongitude());
							googleMap.animateCamera(CameraUpdateFactory
									.newLatLngZoom(myLatLng, 20.0f));
							gpsStatus = true;
						}

						return gpsStatus;
					}
				});
		// Camera-idle events and marker clicks go to the cluster manager, so it re-clusters after
		// zooming and handles cluster taps. It must exist before buildingMap runs.
		clusterManager = new ClusterManager<MyItem>(this, mMap);
		clusterManager.setRenderer(new MyClusterRenderer(this, mMap,
				clusterManager));
		mMap.setOnCameraIdleListener(clusterManager);
		mMap.setOnMarkerClickListener(clusterManager);
		showPolyLine();
		if (posts != null && posts.size() > 0) {
			buildingMap();
		}
		// Unlike showPolyLine, this loop requires EmkitMapActivity.outdoorMapList to be non-null,
		// and every latitude and longitude must parse as a double.
		for (int z = 0; z < EmkitMapActivity.outdoorMapList.size(); z++) {
			double latitude = Double
					.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
							.getLatitude());
			double longitude = Double
					.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
							.getLongitude());
			final LatLng mDummyLatLng = new LatLng(latitude, longitude);
			final String title = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_title();
			final String description = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_subtext();
			Log.d("description", description);
			final String category_id = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_category_name();
			Log.d("category_id", category_id);
			final String customdata = EmkitMapActivity.outdoorMapList.get(z)
					.getCustom_metadata_1();

			// Only POIs in the "Golf Course Holes" category get markers. Each one installs a new
			// CustomInfoWindowAdapter, and the last one installed applies to the whole map.
			if (category_id.equals("Golf Course Holes")) {
				// Copied to a final local so that the asynchronous callback below can map its
				// marker back to this POI.
				final int markerIndex = z;

				CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(
						FindPlayerActivity.this);
				googleMap.setInfoWindowAdapter(adapter);

				// Glide loads each icon asynchronously and the marker is added in onResourceReady,
				// so hole markers appear after this method returns and in the order their loads
				// finish. Icons whose custom data contains "Green" are scaled to 150 by 150 pixels
				// and the rest to 30 by 30. The anchor 0.2, 0.9 puts the map point near the icon's
				// lower left.
				Glide.with(FindPlayerActivity.this)
						.load(EmkitMapActivity.outdoorMapList.get(z)
								.getPoi_icon_url()).asBitmap().fitCenter()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap,
									GlideAnimation<? super Bitmap> anim) {
								Marker marker;
								if (customdata.contains("Green")) {
									Bitmap bitmapw = Bitmap
											.createScaledBitmap(bitmap, 150,
													150, false);

									marker = googleMap
											.addMarker(new MarkerOptions()
													.position(mDummyLatLng)
													.title(title)
													.snippet(description)
													.icon(BitmapDescriptorFactory
															.fromBitmap(bitmapw))
													.anchor(0.2f, 0.9f));
									marker.setTag(0);
									markerMap_poiHashMapnormal.put(marker,
											EmkitMapActivity.outdoorMapList
													.get(markerIndex));
									// The "poi" entry makes the pin click listener in
									// actionForPlayers return false for this marker, so the map's
									// default info window handling applies.
									markerspoiMap.put(marker, "poi");
								} else {
									Bitmap bitmapw = Bitmap
											.createScaledBitmap(bitmap, 30, 30,
													false);

									marker = googleMap
											.addMarker(new MarkerOptions()
													.position(mDummyLatLng)
													.title(title)
													.snippet(description)
													.icon(BitmapDescriptorFactory
															.fromBitmap(bitmapw))
													.anchor(0.2f, 0.9f));
									marker.setTag(0);
									markerMap_poiHashMapnormal.put(marker,
											EmkitMapActivity.outdoorMapList
													.get(markerIndex));
									markerspoiMap.put(marker, "poi");
								}

							}
						});
			}
		}

		mMap.setMapType(mMap.MAP_TYPE_SATELLITE);
		mMap.setMyLocationEnabled(true);
		Log.d("LAT", EmkitMapActivity.lat);
		Log.d("lng", EmkitMapActivity.lng);
		// EmkitMapActivity.lat and lng are strings that must parse as doubles; the camera ends at
		// the venue at zoom 15.
		double latitude = Double.parseDouble(EmkitMapActivity.lat);
		double longitude = Double.parseDouble(EmkitMapActivity.lng);

		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				latitude, longitude), 15.0f));
	}

	/**
	 * Renders the custom player marker layout into a bitmap. Picasso starts loading the url into
	 * the circular image view, and the view is then measured, laid out and drawn straight away.
	 * The bitmap therefore shows whatever the image view holds at that moment: the placeholder, or
	 * the photo if Picasso could set it at once. A null or empty url skips the load.
	 */
	private Bitmap getMarkerBitmapFromView(String url) {

		final View customMarkerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_custom_marker, null);

		CircularImageView markerImageView = (CircularImageView) customMarkerView
				.findViewById(R.id.profile_image);
		if (url != null && !url.equalsIgnoreCase("")) {
			Picasso.with(this).load(url)
					.placeholder(R.drawable.emkit_default_player_placeholder)
					.into(markerImageView);
		}
		// UNSPECIFIED lets the layout report its natural size, which becomes the bitmap's width
		// and height.
		customMarkerView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(),
				customMarkerView.getMeasuredHeight());
		customMarkerView.buildDrawingCache();
		Bitmap returnedBitmap = Bitmap.createBitmap(
				customMarkerView.getMeasuredWidth(),
				customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
		Drawable drawable = customMarkerView.getBackground();

		if (drawable != null)
			drawable.draw(canvas);
		customMarkerView.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Refocus button: clears everything drawn on the map, then redraws hole markers and hole
	 * lines. It then requests a fresh player list, whose response rebuilds the clusters, and
	 * returns the camera to the venue.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.emkit_btn_outdoor_refocus) {
			// Clearing removes every marker and line, including the player pin and the cluster
			// markers, which is why holes and lines are drawn again below.
			mMap.clear();
			for (int z = 0; z < EmkitMapActivity.outdoorMapList.size(); z++) {

				double latitude = Double
						.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
								.getLatitude());
				double longitude = Double
						.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
								.getLongitude());
				final LatLng mDummyLatLng = new LatLng(latitude, longitude);
				final String title = EmkitMapActivity.outdoorMapList.get(z)
						.getPoi_title();
				final String description = EmkitMapActivity.outdoorMapList
						.get(z).getPoi_subtext();
				Log.d("description", description);
				final String category_id = EmkitMapActivity.outdoorMapList
						.get(z).getPoi_category_name();
				Log.d("category_id", category_id);
				final String customdata = EmkitMapActivity.outdoorMapList.get(z)
						.getCustom_metadata_1();

				if (category_id.equals("Golf Course Holes")) {
					CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(
							FindPlayerActivity.this);
					mMap.setInfoWindowAdapter(adapter);
					final int markerIndex = z;
					// Same hole-marker loading as in onMapReady: each icon loads asynchronously
					// and is scaled to 150 by 150 for "Green" custom data or 30 by 30 otherwise,
					// and each marker is recorded as "poi".
					Glide.with(FindPlayerActivity.this)
							.load(EmkitMapActivity.outdoorMapList.get(z)
									.getPoi_icon_url()).asBitmap().fitCenter()
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(Bitmap bitmap,
										GlideAnimation<? super Bitmap> anim) {
									if (customdata.contains("Green")) {
										Bitmap bitmapw = Bitmap
												.createScaledBitmap(bitmap,
														150, 150, false);

										final Marker marker = mMap
												.addMarker(new MarkerOptions()
														.position(mDummyLatLng)
														.title(title)
														.snippet(description)
														.icon(BitmapDescriptorFactory
																.fromBitmap(bitmapw))
														.anchor(0.2f, 0.9f));

										markerMap_poiHashMapnormal.put(marker,
												EmkitMapActivity.outdoorMapList
														.get(markerIndex));
										markerspoiMap.put(marker, "poi");
									} else {
										Bitmap bitmapw = Bitmap
												.createScaledBitmap(bitmap, 30,
														30, false);
										final Marker marker = mMap
												.addMarker(new MarkerOptions()
														.position(mDummyLatLng)
														.title(title)
														.snippet(description)
														.icon(BitmapDescriptorFactory
																.fromBitmap(bitmapw))
														.anchor(0.2f, 0.9f));
										markerMap_poiHashMapnormal.put(marker,
												EmkitMapActivity.outdoorMapList
														.get(markerIndex));
										markerspoiMap.put(marker, "poi");
									}

								}
							});
				}
			}
			showPolyLine();
			// The clusters come back when onEmkitPlayerListSuccess calls buildingMap for this
			// response.
			getEmkit(FindPlayerActivity.this).getMapEntityListDetails(
					FindPlayerActivity.this, FindPlayerActivity.this,
					"Players", EmkitMapActivity.locationid);

			mMap.setMapType(mMap.MAP_TYPE_SATELLITE);

			mMap.setMyLocationEnabled(true);
			// The camera jumps to zoom 14 and then animates to zoom 15 at the same point.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Double.parseDouble(EmkitMapActivity.lat),
					Double.parseDouble(EmkitMapActivity.lng)), 14.0f));

			Log.d("LAT", EmkitMapActivity.lat);
			Log.d("lng", EmkitMapActivity.lng);
			double latitude = Double.parseDouble(EmkitMapActivity.lat);
			double longitude = Double.parseDouble(EmkitMapActivity.lng);
			LatLng mDummyLatLng = new LatLng(latitude, longitude);
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDummyLatLng,
					15.0f));
		}
	}

	/**
	 * Looks up the shared instance through EmkitInstance on every call and keeps the latest one in
	 * eMkit.
	 */
	private EmkitInitialization getEmkit(Context ctx) {
		eMkit = EmkitInstance.getInstance(ctx);
		return eMkit;
	}

	/**
	 * Shows an alert themed with AboutDialog, with an empty title, the given message and an OK
	 * button that only dismisses it.
	 */
	private void displayErrorMessage(String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.AboutDialog));
		alertDialog.setTitle("");
		alertDialog.setPositiveButton(
				getResources().getString(R.string.emkit_ok_txt),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.setMessage(message);
		AlertDialog alertDialog1 = alertDialog.create();
		alertDialog1.show();
	}

	/**
	 * Draws each single player as a custom bitmap marker and leaves cluster bubbles to the default
	 * renderer.
	 */
	class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {

		public MyClusterRenderer(Context context, GoogleMap map,
				ClusterManager<MyItem> clusterManager) {
			super(context, map, clusterManager);

		}

		@Override
		protected void onBeforeClusterRendered(Cluster<MyItem> cluster,
				MarkerOptions markerOptions) {
			super.onBeforeClusterRendered(cluster, markerOptions);

		}

		@Override
		protected void onBeforeClusterItemRendered(MyItem item,
				MarkerOptions markerOptions) {
			super.onBeforeClusterItemRendered(item, markerOptions);

			// The icon is built from item.getSnippet() through getMarkerBitmapFromView. Z-index 5
			// keeps these markers above hole markers, which use the default 0, and above the
			// player pin at 3. The title matters too: the marker click listener in buildingMap
			// parses it as the URI to open.
			BitmapDescriptor descriptor = BitmapDescriptorFactory
					.fromBitmap(getMarkerBitmapFromView(item.getSnippet()));
			markerOptions.icon(descriptor).zIndex(5.0f)
					.title(item.getTitle());
		}

		@Override
		protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
			super.onClusterItemRendered(clusterItem, marker);

			// The tag holds the item's deeplink, and the info window is hidden so a freshly
			// rendered marker shows none.
			marker.setTag(clusterItem.getDeeplink());
			marker.hideInfoWindow();
		}

	}

	/**
	 * Rebuilds the cluster items from posts and renders them, in one of three cases. While
	 * EmkitMapActivity.seachview_layout is visible, only posts whose title equals
	 * EmkitMapActivity.searchmapPoiname are used. Otherwise, with followpos 0, every post with a
	 * non-empty latitude is used, and with followpos 1, only favorites. Requires clusterManager
	 * and mMap from onMapReady.
	 */
	public void buildingMap() {

		clusterManager.clearItems();
		List<MyItem> list = new ArrayList<MyItem>();

		if (EmkitMapActivity.seachview_layout.getVisibility() == View.VISIBLE) {
			if (posts != null && posts.size() > 0) {

				for (int i = 0; i < posts.size(); i++) {
					// The comparison is exact and case-sensitive, so "Carl" does not match "carl".
					if (EmkitMapActivity.searchmapPoiname.equals(posts.get(i)
							.getEntityTitle())) {
						double offsetLat = 0.5, offsetLong = 0.0;

						double lat = Double.parseDouble(posts.get(i)
								.getEntityLatitude())
								+ offsetLat;
						double lng = Double.parseDouble(posts.get(i)
								.getEntityLongitude())
								+ offsetLong;
						LatLng lastLatLng = new LatLng(lat, lng);

						MyItem offsetItem = new MyItem(Double
								.parseDouble(posts.get(i).getEntityLatitude()),
								Double.parseDouble(posts.get(i)
										.getEntityLongitude()),
								posts.get(i).getDeeplinkUrl(), posts.get(i)
										.getEntityImageThumbnailUrl(), posts
										.get(i).getEntityImageThumbnailUrl(),
								posts.get(i).getDeeplinkUrl());
						list.add(offsetItem);
						// Each matching post sets this listener again and the last one stays; its
						// only effect is that tapping an info window hides it.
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

		else {
			if (posts != null && posts.size() > 0) {

				if (followpos == 0) {
					for (int i = 0; i < posts.size(); i++) {
						// Only the latitude is checked for emptiness; the longitude must still
						// parse as a double.
						if (posts.get(i).getEntityLatitude() != null
								&& !posts.get(i).getEntityLatitude().equals("")) {

							double lat = Double.parseDouble(posts.get(i)
									.getEntityLatitude());
							double lng = Double.parseDouble(posts.get(i)
									.getEntityLongitude());
							LatLng lastLatLng = new LatLng(lat, lng);

							MyItem offsetItem = new MyItem(Double
									.parseDouble(posts.get(i)
											.getEntityLatitude()), Double
									.parseDouble(posts.get(i)
											.getEntityLongitude()), posts.get(i)
									.getDeeplinkUrl(), posts.get(i)
									.getEntityImageThumbnailUrl(), posts.get(i)
									.getEntityImageThumbnailUrl());
							list.add(offsetItem);
							mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

								@Override
								public void onInfoWindowClick(Marker marker) {
									marker.hideInfoWindow();

								}
							});
						}
					}
				}

				else {

					for (int i = 0; i < posts.size(); i++) {

						// The union of favList and gigyafavList, rebuilt for each post. For
						// example, favList [101] and gigyafavList [202] keep posts with ids "101"
						// and "202" and skip "303". Ids must be numeric strings, because
						// Integer.parseInt throws otherwise.
						ArrayList<Integer> totallist = new ArrayList<Integer>();

						if (favList != null) {

							for (int j = 0; j < favList.size(); j++) {
								Logger.i("", "sam is checking it is going::"
										+ String.valueOf(favList.get(j)));
								totallist.add(favList.get(j));
							}

						}
						if (gigyafavList != null) {
							for (int j = 0; j < gigyafavList.size(); j++) {
								Logger.i("", "sam is checking it is going1::"
										+ String.valueOf(gigyafavList.get(j)));
								totallist.add(gigyafavList.get(j));
							}

						}

						if (totallist.contains(Integer.parseInt(posts.get(i)
								.getExternalEntityId()))) {
							if (posts.get(i).getEntityLatitude() != null
									&& !posts.get(i).getEntityLatitude().equals(
											"")) {
								double lat = Double.parseDouble(posts.get(i)
										.getEntityLatitude());
								double lng = Double.parseDouble(posts.get(i)
										.getEntityLongitude());
								LatLng lastLatLng = new LatLng(lat, lng);

								MyItem offsetItem = new MyItem(Double
										.parseDouble(posts.get(i)
												.getEntityLatitude()),
										Double.parseDouble(posts.get(i)
												.getEntityLongitude()), posts
												.get(i).getDeeplinkUrl(), posts
												.get(i)
												.getEntityImageThumbnailUrl(),
										posts.get(i)
												.getEntityImageThumbnailUrl());
								list.add(offsetItem);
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
			}
		}

		// Items are added first, and cluster() at the end makes the manager re-render the new item
		// set.
		clusterManager.addItems(list);
		clusterManager
				.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
					@Override
					public boolean onClusterClick(Cluster<MyItem> cluster) {

						// Tapping a cluster animates for 300 ms to its centre, one whole zoom
						// level closer: from 15.4, floor(16.4) gives 16. Returning true stops the
						// default marker handling.
						mMap.animateCamera(
								CameraUpdateFactory
										.newLatLngZoom(cluster.getPosition(),
												(float) Math.floor(mMap
														.getCameraPosition().zoom + 1)),
								300, null);
						return true;
					}
				});

		// Tapping a player marker opens its title as a URI with ACTION_VIEW in a new task; if no
		// app can handle it, the error is only logged. Returning true suppresses the info window
		// and the camera move.
		clusterManager.getMarkerCollection().setOnMarkerClickListener(
				new GoogleMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker arg0) {
						try {

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setData(Uri.parse(arg0.getTitle()));
							Log.e("Title", arg0.getTitle());

							startActivity(i);

						} catch (ActivityNotFoundException e) {
							Log.e("Title", "Activity Not found");
						}

						arg0.hideInfoWindow();

						return true;
					}

				});
		clusterManager
				.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
					// Only logs; returning false leaves the click to the default handling.
					@Override
					public boolean onClusterItemClick(MyItem item) {
						Logger.i("Cluster","it is going to the clustermanager");

						return false;
					}
				});

		clusterManager.cluster();

	}

	/**
	 * Refills the two favorite-id lists from their sources. gigyafavList takes the playerId of
	 * each favorite in the user profile. When there is no user info or the profile lists no
	 * favorites, five fixed ids are used instead, while a user whose data is null gets none.
	 * favList comes from the JSON that processOfFavData stored under "favdata"; player ids must be
	 * numeric strings.
	 */
	private void favprocess() {
		// Clearing first stops repeated calls from appending the same ids twice.
		if (favorites != null) {
			favorites.clear();
			favList.clear();
			gigyafavList.clear();
		}

		SharedPreferences favpref = getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		String favdata = favpref.getString("favdata", null);

		GigyaUser gigyaUser = EmVendorGigya.getInstance(this)
				.getGigyaUserInfo();

		Logger.i("","the favprocess1:: "+gigyaUser);

		Logger.i("","the favprocess::");
		Logger.i("","the favprocess res::");

		Gson gson = new Gson();

		if (gigyaUser != null) {
			Logger.i("","the favprocess2::");
			GigyaUserData userData = gigyaUser.getData();
			if(userData != null){
				Logger.i("","the favprocess3::");
				if(userData.getFavorites() != null && userData.getFavorites().size()>0){
					// favorites now refers to the list held by the profile data, and
					// PlyersListAdapter reads it to mark rows.
					favorites = userData.getFavorites();
					Logger.i("","the favprocess4::"+favorites.size());
					if (favorites != null && favorites.size() > 0) {
						for (int k = 0; k < favorites.size(); k++) {
							Logger.i("","the favprocess5::"+favorites.get(k).getPlayerId());
							gigyafavList.add(Integer.parseInt(favorites.get(k).getPlayerId()));
						}
						
							
						} else {
							// Default followed player ids
							gigyafavList.add(26289);
							gigyafavList.add(26476);
							gigyafavList.add(26758);
							gigyafavList.add(25720);
							gigyafavList.add(35545);
					}

				}else{
					// Profile present but without favorites: the same five default ids are used.
					gigyafavList.add(26289);
					gigyafavList.add(26476);
					gigyafavList.add(26758);
					gigyafavList.add(25720);
					gigyafavList.add(35545);
				}
			}
		}else{
			Logger.i("","the favprocess5 after::"+gigyafavList.size());
			// No user info at all: the same five default ids are used.
			gigyafavList.add(26289);
			gigyafavList.add(26476);
			gigyafavList.add(26758);
			gigyafavList.add(25720);
			gigyafavList.add(35545);
			Logger.i("","the favprocess6 before::"+gigyafavList.size());
		}

		Logger.i("","the favprocess6::"+favdata);
		// Example: stored entries with favids "101" and "202" give favList [101, 202].
		if (favdata != null) {
			EmkitMapFavourites listData = gson.fromJson(favdata, EmkitMapFavourites.class);
			Logger.i("","the favprocess7::"+listData.getFavouritesLists().size());
			if (listData.getFavouritesLists() != null && listData.getFavouritesLists().size() > 0) {
				Logger.i("","the favprocess8::"+listData.getFavouritesLists().size());
				for (int i = 0; i < listData.getFavouritesLists().size(); i++) {
					favList.add(Integer.parseInt(listData.getFavouritesLists().get(i).getFavid()));
				}
			}
		}

	}

	/**
	 * Saves favList to the "emkit_info" preferences under "favdata" as Gson JSON of an
	 * EmkitMapFavourites, with each id stored as a string; favprocess reads the same key back. For
	 * example, favList [101, 202] is stored as two entries with favid "101" and "202". commit
	 * writes synchronously and its result is not checked. Only favList is saved; gigyafavList is
	 * rebuilt from the profile.
	 */
	public void processOfFavData() {

		Logger.i("","the text vlaue is processOfFavData::");
		EmkitMapFavourites favdata = new EmkitMapFavourites();

		ArrayList<EmkitMapFavouritesList> list = new ArrayList<EmkitMapFavouritesList>();
		for (int i = 0; i < favList.size(); i++) {
			EmkitMapFavouritesList data = new EmkitMapFavouritesList();
			data.setFavid("" + String.valueOf(favList.get(i)));
			list.add(data);
		}

		favdata.setFavouritesLists(list);

		Gson gson = new Gson();
		String bodyJson = gson.toJson(favdata);

		SharedPreferences favpref = getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor perfeditor = favpref.edit();
		perfeditor.putString("favdata", bodyJson);
		perfeditor.commit();

	}

	/**
	 * A ListView adapter over player titles and ids. A row's star is on when any entry in
	 * favorites has the row's id as its playerId.
	 */
	public class PlyersListAdapter extends BaseAdapter {

		private Context context;
		ArrayList<String> playerstitles;
		ArrayList<String> palyersids;
		FavHolder widgetHolder;

		public PlyersListAdapter(Context context,
				ArrayList<String> playerstitles, ArrayList<String> palyersids) {
			this.context = context;
			this.playerstitles = playerstitles;
			this.palyersids = palyersids;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				widgetHolder = new FavHolder();
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(
						R.layout.searchplayerlist_item, null);
				widgetHolder.map_fav_icon = (ImageView) convertView
						.findViewById(R.id.map_fav_icon);
				widgetHolder.product_name = (TextView) convertView
						.findViewById(R.id.player_name);
				convertView.setTag(widgetHolder);
			} else {
				widgetHolder = (FavHolder) convertView.getTag();
			}
			if (favorites == null || favorites.size() <= 0) {
				Logger.i("","going to selecting unsel1");
				widgetHolder.map_fav_icon.setImageDrawable(context
						.getResources().getDrawable(
								R.drawable.emkit_map_fav_off));
				widgetHolder.map_fav_icon.setTag("unsel");

			} else {
				// Each pass sets the icon, but the loop breaks on the first match, so the row ends
				// "sel" if any favorite matches and "unsel" otherwise.
				for (int k = 0; k < favorites.size(); k++) {
					if (favorites.get(k).getPlayerId()
							.equals(palyersids.get(position))) {

						Logger.i("","going to selecting sel");
						widgetHolder.map_fav_icon.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.emkit_map_fav_on));
						widgetHolder.map_fav_icon.setTag("sel");
						break;
					} else {
						Logger.i("","going to selecting unsel");
						widgetHolder.map_fav_icon.setImageDrawable(context
								.getResources().getDrawable(
										R.drawable.emkit_map_fav_off));
						widgetHolder.map_fav_icon.setTag("unsel");
					}
				}
			}
			widgetHolder.map_fav_icon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The tap flips only the icon and its "sel" or "unsel" tag; favList
							// and the saved preferences are not changed here.
							if (widgetHolder.map_fav_icon.getTag().toString()
									.equalsIgnoreCase("unsel")) {
								widgetHolder.map_fav_icon
										.setImageResource(R.drawable.emkit_map_fav_on);
								widgetHolder.map_fav_icon.setTag("sel");
							} else {
								widgetHolder.map_fav_icon
										.setImageResource(R.drawable.emkit_map_fav_off);
								widgetHolder.map_fav_icon.setTag("unsel");
							}
						}
					});

			widgetHolder.product_name.setText(playerstitles.get(position));

			return convertView;
		}

	}

	/**
	 * Holds a row's title and star views in the row's tag, so recycled rows skip findViewById.
	 */
	public class FavHolder {

		private TextView product_name;
		private ImageView map_fav_icon;

	}

	/**
	 * A Glide transformation that crops the largest centred square from the image and draws it as
	 * a circle.
	 */
	public class CircleTransform extends BitmapTransformation {

		public CircleTransform(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
				int outWidth, int outHeight) {
			return circleCrop(pool, toTransform);
		}

		private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
			if (source == null)
				return null;

			// Example: a 200 by 100 source gives size 100, x = 50 and y = 0, and produces a 100 by
			// 100 result with a circle of radius 50 centred at 50, 50.
			int size = Math.min(source.getWidth(), source.getHeight());
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

			// Reuses a pooled bitmap of this size when Glide has one, otherwise allocates a new
			// one.
			Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(size, size,
						Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide uses this id in its cache key, so all instances count as the same
			// transformation.
			return getClass().getName();
		}
	}

	/**
	 * An ArrayAdapter of players with a title-prefix filter. origPlanetList keeps the list given
	 * to the constructor, so an empty query or resetData brings it back.
	 */
	public class PlanetAdapter extends ArrayAdapter<PlayerFinderHolder>
			implements Filterable {

		private List<PlayerFinderHolder> planetList;

		private List<PlayerFinderHolder> origPlanetList;

		private Filter planetFilter;

		private Context context;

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
			return planetList.get(position).hashCode();
		}

		public PlanetAdapter(List<PlayerFinderHolder> planetList, Context ctx) {
			super(ctx, R.layout.list_item_flavor, planetList);
			this.planetList = planetList;
			this.context = ctx;
			this.origPlanetList = planetList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new holder is made on every call but replaced by the cached one when the row is
			// recycled.
			PlanetHolder holder = new PlanetHolder();

			View v = convertView;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.list_item_flavor, null);

				TextView tv = (TextView) v
						.findViewById(R.id.list_item_version_name);
				holder.planetNameView = tv;
				v.setTag(holder);
			} else {
				holder = (PlanetHolder) v.getTag();
			}

			PlayerFinderHolder p = planetList.get(position);

			holder.planetNameView.setText(p.getEntityTitle());

			return v;

		}

		public void resetData() {
			planetList = origPlanetList;
		}

		/**
		 * Custom Filter implementation for our planet adapter.
		 * 
		 */
		private class PlanetFilter extends Filter {

			/**
			 * Runs on the filter's worker thread. An empty query returns the original list;
			 * otherwise it keeps players whose title starts with the query, ignoring case, taken
			 * from the current planetList. Because the previous query already narrowed that list,
			 * typing "Ca" after "C" searches only the "C" matches.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();

				// We implement here the filter logic
				if (constraint == null || constraint.length() == 0) {
					// No filter implemented we return all the list
					results.values = origPlanetList;
					results.count = origPlanetList.size();
				} else {
					// We perform filtering operation
					List<PlayerFinderHolder> nPlanetList = new ArrayList<PlayerFinderHolder>();

					for (PlayerFinderHolder p : planetList) {
						if (p.getEntityTitle().toUpperCase()
								.startsWith(constraint.toString().toUpperCase()))
							nPlanetList.add(p);
					}

					results.values = nPlanetList;
					results.count = nPlanetList.size();

				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// With no matches, the old list stays and the view is told its data is invalid;
				// otherwise the matches become the displayed list.
				if (results.count == 0) {
					notifyDataSetInvalidated();
				} else {
					planetList = (List<PlayerFinderHolder>) results.values;
					notifyDataSetChanged();
				}

			}

		}

		@Override
		public Filter getFilter() {

			// Created on first use and reused for every later filter call.
			if (planetFilter == null)
				planetFilter = new PlanetFilter();

			return planetFilter;
		}

		private class PlanetHolder {
			public TextView distView;
			public TextView planetNameView;
		}

	}

	/**
	 * Requests the player list each time the activity becomes visible, including on return from
	 * another screen, before passing on to super.onStart.
	 */
	@Override
	protected void onStart() {
		getEmkit(FindPlayerActivity.this).getMapEntityListDetails(
				FindPlayerActivity.this, FindPlayerActivity.this, "Players",
				EmkitMapActivity.locationid);
		super.onStart();
	}

	/**
	 * A RecyclerView adapter over the activity's parallel title, id and image lists. It reads
	 * favList and gigyafavList directly to mark rows and lets the user toggle favorites kept in
	 * favList.
	 */
	public class PlayersRecyclerAdapter extends
			RecyclerView.Adapter<PlayersRecyclerAdapter.MyViewHolder> {
		private Context context;
		ArrayList<String> playerstitles;
		ArrayList<String> playersids;
		ArrayList<String> playerImages;

		public PlayersRecyclerAdapter(Context context,
				ArrayList<String> playerstitles, ArrayList<String> playersids,
				ArrayList<String> playerImages) {
			this.context = context;
			this.playerstitles = playerstitles;
			this.playersids = playersids;
			this.playerImages = playerImages;
		}

		/**
		 * Holds the row views. favname's text, "true" or "false", records the row's favorite state
		 * for the star click handler.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder {

			private TextView product_name;
			private ImageView player_icon;
			private ImageView map_fav_icon;
			private RelativeLayout player_layout;
			private TextView favname;

			public MyViewHolder(View view) {
				super(view);

				product_name = (TextView) view.findViewById(R.id.player_name);
				favname = (TextView) view.findViewById(R.id.favname);
				map_fav_icon = (ImageView) view.findViewById(R.id.map_fav_icon);
				player_icon = (ImageView) view.findViewById(R.id.player_icon);
				player_layout = (RelativeLayout) view
						.findViewById(R.id.player_layout);
				favname.setTypeface(EmVendorUtility.UniversLTStdCn);
			}
		}

		@Override
		public PlayersRecyclerAdapter.MyViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.searchplayerlist_item, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder widgetHolder,
				final int position) {

			// A row with no id is shown as not a favorite. Otherwise favList is checked first and
			// gives a white row with the star on. An id found only in gigyafavList shows the star
			// on the divider colour, and any other id shows the star off.
			if (playersids.get(position) == null
					|| playersids.get(position).equals("")) {

				widgetHolder.player_layout.setBackgroundColor(getResources()
						.getColor(R.color.emkit_white));
				widgetHolder.map_fav_icon
						.setImageResource(R.drawable.emkit_map_fav_off);
				widgetHolder.favname.setText("false");
			}

			else {
				if (favList.contains(Integer.parseInt(playersids.get(position)))) {
					widgetHolder.map_fav_icon
							.setImageResource(R.drawable.emkit_map_fav_on);
					widgetHolder.favname.setText("true");

					widgetHolder.player_layout.setBackgroundColor(getResources()
							.getColor(R.color.emkit_white));
				} else if (gigyafavList.contains(Integer
						.parseInt(playersids.get(position)))) {
					widgetHolder.map_fav_icon
							.setImageResource(R.drawable.emkit_map_fav_on);
					widgetHolder.favname.setText("true");

					widgetHolder.player_layout.setBackgroundColor(getResources()
							.getColor(R.color.emkit_divider_hub));
				} else {
					widgetHolder.map_fav_icon
							.setImageResource(R.drawable.emkit_map_fav_off);
					widgetHolder.favname.setText("false");
					widgetHolder.player_layout.setBackgroundColor(getResources()
							.getColor(R.color.emkit_white));
				}
			}

			widgetHolder.product_name
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							actionForPlayers(position);

						}
					});

			widgetHolder.map_fav_icon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Ids in gigyafavList cannot be toggled here, so the tap is ignored.
							// Otherwise "true" turns the star off, removes the first matching id
							// from favList and saves; "false" turns it on, adds the parsed id and
							// saves. A row with an empty id makes Integer.parseInt throw, and the
							// catch swallows it, so the tap does nothing.
							try {
								if (!gigyafavList.contains(Integer
										.parseInt(playersids.get(position)))) {
									String text_val = widgetHolder.favname
											.getText().toString();
									Logger.i("","the text vlaue is::"+text_val+position);

									if (text_val.equals("true")) {
										Logger.i("","the text vlaue is1::");

										widgetHolder.map_fav_icon
												.setImageResource(R.drawable.emkit_map_fav_off);
										widgetHolder.favname.setText("false");
										if (favList
												.contains(Integer
														.parseInt(playersids
																.get(position)))) {
											Logger.i("","the text vlaue is2::");

											favList.remove(favList.indexOf(Integer
													.parseInt(playersids
															.get(position))));
											Logger.i("","the text vlaue is3::");

											// The map is not rebuilt here; follow-mode clusters
											// pick up the change on the next buildingMap, which
											// the periodic refresh triggers.
											processOfFavData();
										}

									} else {

										Logger.i("","the text vlaue is4::");
										widgetHolder.map_fav_icon
												.setImageResource(R.drawable.emkit_map_fav_on);
										widgetHolder.favname.setText("true");
										if (!favList
												.contains(playersids
														.get(position))) {
											Logger.i("","the text vlaue is5::");
											favList.add(Integer
													.parseInt(playersids
															.get(position)));
											processOfFavData();
										}
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

			widgetHolder.product_name.setText(playerstitles.get(position));

		}

		@Override
		public int getItemCount() {
			// The count follows playerstitles, so the id and image lists must have at least as
			// many entries.
			return playerstitles.size();
		}

	}

	/**
	 * Shows one chosen player on the map. It finds the first post whose title equals the row's
	 * title and stores it in the static Emkit_Map_Utility.playerFinderHolder. It then switches to
	 * map mode, clears the map and the cluster items, redraws hole lines and markers, and pins the
	 * player at zoom 15 when coordinates exist. The next successful list response calls
	 * buildingMap, which adds every player back.
	 */
	private void actionForPlayers(final int position) {
		clusterManager.clearItems();
		hideSoftKeyboard(FindPlayerActivity.this, inputSearch);
		String Name = playerstitles.get(position);

		// If no title matches, the holder from an earlier selection stays in place and is used
		// below.
		for (int k = 0; k < posts.size(); k++) {

			if (Name.equals(posts.get(k).getEntityTitle())) {
				Logger.i("",
						"the filter name is::"+ Name);
				Emkit_Map_Utility.playerFinderHolder = posts.get(k);
				break;
			}
		}
		recyclerView.setVisibility(View.GONE);
		top_layout.setVisibility(View.GONE);
		follow_imageView.setVisibility(View.VISIBLE);
		clusterManager.clearItems();
		// Clearing also removes the hole markers and lines, so they are drawn again below.
		mMap.clear();
		mapView.setVisibility(View.VISIBLE);
		emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);

		showPolyLine();
		for (int z = 0; z < EmkitMapActivity.outdoorMapList.size(); z++) {

			double latitude = Double
					.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
							.getLatitude());
			double longitude = Double
					.parseDouble(EmkitMapActivity.outdoorMapList.get(z)
							.getLongitude());
			final LatLng mDummyLatLng = new LatLng(latitude, longitude);
			final String title = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_title();
			final String description = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_subtext();
			Log.d("description", description);
			final String category_id = EmkitMapActivity.outdoorMapList.get(z)
					.getPoi_category_name();
			Log.d("category_id", category_id);
			final String customdata = EmkitMapActivity.outdoorMapList.get(z)
					.getCustom_metadata_1();

			if (category_id.equals("Golf Course Holes")) {
				CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(
						FindPlayerActivity.this);
				mMap.setInfoWindowAdapter(adapter);
				final int markerIndex = z;
				// Same asynchronous hole-marker loading as in onMapReady, with each marker
				// recorded as "poi".
				Glide.with(FindPlayerActivity.this)
						.load(EmkitMapActivity.outdoorMapList.get(z)
								.getPoi_icon_url()).asBitmap().fitCenter()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap,
									GlideAnimation<? super Bitmap> anim) {
								if (customdata.contains("Green")) {
									Bitmap bitmapw = Bitmap
											.createScaledBitmap(bitmap, 150,
													150, false);

									final Marker marker = mMap
											.addMarker(new MarkerOptions()
													.position(mDummyLatLng)
													.title(title)
													.snippet(description)
													.icon(BitmapDescriptorFactory
															.fromBitmap(bitmapw))
													.anchor(0.2f, 0.9f));

									markerMap_poiHashMapnormal.put(marker,
											EmkitMapActivity.outdoorMapList
													.get(markerIndex));
									markerspoiMap.put(marker, "poi");
								} else {
									Bitmap bitmapw = Bitmap
											.createScaledBitmap(bitmap, 30, 30,
													false);
									final Marker marker = mMap
											.addMarker(new MarkerOptions()
													.position(mDummyLatLng)
													.title(title)
													.snippet(description)
													.icon(BitmapDescriptorFactory
															.fromBitmap(bitmapw))
													.anchor(0.2f, 0.9f));
									markerMap_poiHashMapnormal.put(marker,
											EmkitMapActivity.outdoorMapList
													.get(markerIndex));
									markerspoiMap.put(marker, "poi");
								}

							}
						});
			}
		}

		mMap.setMapType(mMap.MAP_TYPE_SATELLITE);

		mMap.setMyLocationEnabled(true);

		Log.d("LAT", EmkitMapActivity.lat);
		Log.d("lng", EmkitMapActivity.lng);
		double latitude = Double.parseDouble(EmkitMapActivity.lat);
		double longitude = Double.parseDouble(EmkitMapActivity.lng);
		LatLng mDummyLatLng = new LatLng(latitude, longitude);

		LatLng posit;

		// A missing or empty coordinate stays 0.0, and the pin is placed only when both values are
		// non-zero, so a coordinate of exactly 0.0 also counts as having no location.
		double lat_value = 0.0, long_value = 0.0;

		if (Emkit_Map_Utility.playerFinderHolder.getEntityLatitude() != null
				&& !Emkit_Map_Utility.playerFinderHolder.getEntityLatitude()
						.equals("")) {

			lat_value = Double
					.parseDouble(Emkit_Map_Utility.playerFinderHolder
							.getEntityLatitude());
		}

		if (Emkit_Map_Utility.playerFinderHolder.getEntityLongitude() != null
				&& !Emkit_Map_Utility.playerFinderHolder.getEntityLongitude()
						.equals("")) {

			long_value = Double
					.parseDouble(Emkit_Map_Utility.playerFinderHolder
							.getEntityLongitude());
		}

		if (lat_value != 0.0 && long_value != 0.0) {

			posit = new LatLng(lat_value, long_value);

			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(posit, 15.0f));
			Emkit_Map_Utility.playerFinderHolder.getEntityTitle();

			// The pin's photo comes from getMarkerBitmapFromView. Its z-index of 3 places it below
			// the cluster item markers at 5.
			Bitmap finalBitmap = getMarkerBitmapFromView(Emkit_Map_Utility.playerFinderHolder.getEntityImageThumbnailUrl());

			final Marker m_marker = mMap.addMarker(new MarkerOptions().position(posit)
					.icon(BitmapDescriptorFactory.fromBitmap(finalBitmap))
					.zIndex(3.0f));
			markerspoiMap.put(m_marker, "player");
			Map_POI map_poi = new Map_POI();
			map_poi.setDeeplink(Emkit_Map_Utility.playerFinderHolder.getDeeplinkUrl());
			markerMap_poiHashMap.put(m_marker, map_poi);

			// Replaces the marker listener that onMapReady pointed at clusterManager. Markers not
			// in markerspoiMap go back to clusterManager, and "poi" markers return false so the
			// default info window shows. The "player" pin opens its stored deeplink in a new task
			// and consumes the tap. Refocus does not reset this listener.
			mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker arg0) {

					boolean setMyLoaction;
					String typeValue = markerspoiMap.get(arg0);
					if (typeValue == null) {
						return clusterManager.onMarkerClick(arg0);
					}
					if (typeValue.equals("poi")) {
						setMyLoaction = false;
					} else {
						m_marker.hideInfoWindow();
						try {

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setData(Uri.parse(markerMap_poiHashMap.get(arg0)
									.getDeeplink()));

							startActivity(i);

						} catch (ActivityNotFoundException e) {
						}

						setMyLoaction = true;
					}
					return setMyLoaction;

				}
			});
		} else {
			// Shown when the chosen player has no usable coordinates; the map then keeps only
			// holes and lines.
			Toast.makeText(this, "This player has no Location",
					Toast.LENGTH_SHORT).show();
		}
	}
}
