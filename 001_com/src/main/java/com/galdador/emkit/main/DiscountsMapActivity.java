/*
 * Shows one discount location on a Google map inside a framework fragment, with its name, a
 * shortened description and an image in the views around the map. onCreateView inflates the layout
 * into one static root view. onActivityCreated then reads the coordinates and text from the
 * fragment arguments, puts a SupportMapFragment into the map container, wires the click listeners
 * and calls updateView. updateView places a single marker with a custom info window and moves the
 * camera. Tapping the marker toggles its info window, tapping the info window starts navigation,
 * and the two images open a map search or go back.
 */
package com.galdador.emkit.main;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

public class DiscountsMapActivity extends Fragment implements
		GoogleMap.OnMarkerClickListener, View.OnClickListener {

	private TextView discountName, discountDescription;
	private final String TAG = getClass().getSimpleName();
	private ImageView discountImage, directionImage, hubImage;

	private String longitude, latitude;
	private GoogleMap mMap;
	private SupportMapFragment mapFrag;
	private boolean markerFlag = false;
	private static View rootView;
	private String[] latitudeArr = new String[0], longitudeArr = new String[0];
	private String[] NameArr = new String[0];
	private String[] AddressArr = new String[0];
	private int venueType;
	private String title;
	private String description;
	private String imagePath;
	private Handler mhandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier instance is detached from its old parent, so it can still be
		// returned if the inflation below fails.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// If inflation throws, the exception is dropped and the earlier view is returned; on a
		// first call that fails, null is returned.
		try {
			rootView = inflater.inflate(R.layout.emkit_skidata_mapfragment,
					container, false);
		} catch (InflateException e) {
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		super.onCreate(savedInstanceState);
		Logger.i(TAG, "onActivityCreated");
		Logger.i(TAG, "");

		getActivity().getIntent();
		
		// Reads a static list from MemberCentralFragment; when the list or its data is null,
		// populateData leaves the four arrays empty.
		LoyaltyList listData = MemberCentralFragment.loyalty;
		
		populateData(listData);

		// getArguments must be non-null; a missing key gives a null string, and a null latitude,
		// longitude or description later throws in parseDouble or length.
		Bundle bundle = getArguments();
		latitude = bundle.getString("latitude");
		longitude = bundle.getString("longitude");
		title = bundle.getString("title");
		description = bundle.getString("description");
		imagePath = bundle.getString("imagePath");

		FragmentManager fm = ((FragmentActivity) getActivity())
				.getSupportFragmentManager();
		// The layout holds the map's container; a <fragment> tag there would go to this
		// framework fragment's own child fragment manager, which cannot hold a SupportMapFragment.
		fm.beginTransaction().replace(R.id.map, new SupportMapFragment()).commitNow();

		// mMap is used below with no null check, so getMap must return a map at this point;
		// commitNow above is what lets findFragmentById see the new fragment at once.
		mapFrag = ((SupportMapFragment) fm.findFragmentById(R.id.map));
		mMap = mapFrag.getMap();

		mMap.getUiSettings().setZoomControlsEnabled(true);

		// updateView runs now and again 500 ms later, on the thread that created this Handler, unless
		// the view is destroyed first.
		mhandler = new Handler();
		mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateView();
			}
		}, 500);
		// These views are looked up in the whole activity rather than in rootView, so they must
		// already be in the activity's view tree.
		discountName = (TextView) getActivity().findViewById(R.id.discountName);
		discountDescription = (TextView) getActivity().findViewById(
				R.id.discountDescription);
		discountImage = (ImageView) getActivity().findViewById(
				R.id.discountImage);
		directionImage = (ImageView) getActivity().findViewById(
				R.id.directionImage);
		hubImage = (ImageView) getActivity().findViewById(R.id.hubImage);
		discountName.setText(title);
		// A description longer than 50 characters shows its first 50 plus "..."; for example, 80
		// characters become 53.
		discountDescription
				.setText(description.length() > 50 ? description.substring(0,
						50) + "..." : description);
		// Picasso shows the lazy-load drawable while the image loads and again if the load fails.
		Picasso.with(getActivity())
				.load(imagePath)
				.placeholder(
						R.drawable.emkit_card_lazyload)
				.error(R.drawable.emkit_card_lazyload)
				.into(discountImage);
		directionImage.setOnClickListener(this);
		hubImage.setOnClickListener(this);

		mMap.setOnMarkerClickListener(this);
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker arg0) {
				Log.e("in info window", "in info window");
				
				// Builds a URI such as "google.navigation:q=48.2,16.3"; if no app handles that
				// scheme, startActivity throws ActivityNotFoundException.
				String uri = "google.navigation:q=" + latitude + "," + longitude;
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				           Uri.parse(uri));
				 startActivity(intent);
			}
		});

		updateView();
	}

	/**
	 * Copies each loyalty entry's latitude, longitude, title and description into four parallel
	 * arrays that share the same index.
	 */
	private void populateData(LoyaltyList listData) {
		if(listData != null && listData.getLoyaltyData()!=null){
			int loyaltySize = listData.getLoyaltyData().size();
			latitudeArr = new String[loyaltySize];
			longitudeArr = new String[loyaltySize];
			NameArr = new String[loyaltySize];
			AddressArr = new String[loyaltySize];
			for(int index=0; index<loyaltySize; index++){
				LoyaltyData loyaltyObj = listData.getLoyaltyData().get(index);
				latitudeArr[index] = loyaltyObj.getLatitude();
				longitudeArr[index] = loyaltyObj.getLongitude();
				NameArr[index] = loyaltyObj.getTitle();
				AddressArr[index] = loyaltyObj.getDescription();
			}
		}
	}

	private void updateView() {
		BitmapDescriptor bitmapDescriptor;
		bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.emkit_skidata_map_store);

		MarkerOptions markerOptions = new MarkerOptions();
		// trim removes the spaces around the argument strings; text that is not a number throws
		// NumberFormatException, so "48.2 " parses but "N48" does not.
		LatLng discountLocation = new LatLng(Double.parseDouble(latitude.trim()),
				Double.parseDouble(longitude.trim()));
		markerOptions.position(discountLocation);
		markerOptions.icon(bitmapDescriptor);
		markerOptions.draggable(true);
		// Concatenating with "" turns a null title into the text "null".
		markerOptions.title("" + title);
		markerOptions.snippet(description);

		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				View v = getActivity().getLayoutInflater().inflate(
						R.layout.emkit_skidata_custominfowindow_discountmap, null);
				
				TextView discountName = (TextView) v
						.findViewById(R.id.discountName);

				discountName.setText(title);

				TextView discountDescription = (TextView) v
						.findViewById(R.id.discountDescription);

				// Above 150 characters, only the first 50 are kept plus "..."; for example, 200
				// characters show as 53, while 120 characters are shown whole.
				discountDescription.setText(description.length() > 150 ? description.substring(0,
						50) + "..." : description);
				return v;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});

		// The marker of an earlier run is cleared first, so the map holds one. The camera jumps to
		// zoom 10 on the marker, then animates the zoom to 10 over 2000 ms.
		mMap.clear();
		mMap.addMarker(markerOptions).showInfoWindow();
		// move the camera to the marker with the zoom level
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(discountLocation, 10));

		mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the pending updateView so it cannot run after the view is gone.
		mhandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		// directionImage opens any app that handles a geo: URI, searching for the title text;
		// hubImage pops the back stack of this fragment's manager.
		if (v.equals(directionImage)) {
			String geoUriString = "geo:0,0?q=";
			Uri geoUri = Uri.parse(geoUriString + title);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					geoUri);
			startActivity(intent);
		} else if (v.equals(hubImage)) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// markerFlag starts false and updateView has already opened the info window, so the first
		// tap hides it, the second shows it, and so on.
		if (markerFlag) {
			marker.showInfoWindow();
			markerFlag = false;
		} else {
			marker.hideInfoWindow();
			markerFlag = true;
		}

		// Returning true consumes the tap, so the map's default handling, which centres on the
		// marker and opens its window, does not run.
		return true;
	}

}
