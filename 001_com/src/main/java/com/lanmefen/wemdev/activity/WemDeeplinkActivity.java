/*
 * Routes an incoming deep-link URI to one screen inside a single fragment container, under a fixed
 * header and a footer tab bar. onCreate wires the footer and the scan-menu overlay, then compares
 * the URI path against the entries of a string-array resource. A match replaces R.id.frame with a
 * fragment from the venue or kit library or a local fragment, and sets the header text.
 * Multi-segment paths are matched by their first segment and pass the next segment to the fragment
 * as an argument; anything unmatched goes to customDeeplinkParsing, which routes on the URI host
 * instead. Footer taps mostly relaunch MainActivity with a "destination" extra, and
 * onActivityResult hands results to whichever fragment the frame holds.
 */
package com.lanmefen.wemdev.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.EmVenue;
import com.galdador.emvenue.main.EmvenueListType;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.fragment.DirectoryFragment;
import com.lanmefen.wemdev.fragment.EventFragment;
import com.lanmefen.wemdev.fragment.SocialFragment;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

/**
 * Implements View.OnClickListener so one onClick(View) serves the five footer tabs and the search
 * icon; the scan overlay and its two entries use their own anonymous listeners instead.
 */
public class WemDeeplinkActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * View references filled in onCreate right after setContentView; every later method assumes
	 * they are set, which holds only if the layout contains each id.
	 */
	LinearLayout home, storyboard, camera, event, myaccount;
	ImageView account_img, scearch_image, camera_capture;
	RelativeLayout scan_layout;
	TextView scan_history_textview, scan_receipt_textview;
	TextView headertext;

	/**
	 * Paths read from the menus_deeplink array. Routing compares by index, so the order of entries
	 * in the resource decides which screen each path opens. An unmatched path reads indices up to
	 * 29, so the array needs at least 30 entries.
	 */
	String[] deeplinks;
	String TAG = WemDeeplinkActivity.class.getSimpleName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which would otherwise find no views.
		setContentView(R.layout.deeplink_activity);
		// Loaded before the routing block further down, which indexes into it directly.
		deeplinks = getResources().getStringArray(R.array.menus_deeplink);
		headertext = (TextView) findViewById(R.id.headertext);
		headertext.setTypeface(Utility.AvenirNextLTProDemi);
		// Footer tabs
		home = (LinearLayout) findViewById(R.id.home);
		storyboard = (LinearLayout) findViewById(R.id.storyboard);
		camera = (LinearLayout) findViewById(R.id.camera);
		camera_capture = (ImageView) findViewById(R.id.camera_capture);
		event = (LinearLayout) findViewById(R.id.event);
		myaccount = (LinearLayout) findViewById(R.id.myaccount);
		scearch_image = (ImageView) findViewById(R.id.scearch_image);
		account_img = (ImageView) findViewById(R.id.account_img);
		// Hidden by default; only the branches that set it VISIBLE show it, so routes such as
		// directory, offers and the web view screens leave search hidden.
		scearch_image.setVisibility(View.GONE);
		scan_layout = (RelativeLayout) findViewById(R.id.scan_layout);
		// The scan overlay starts hidden and is toggled by the camera tab in onClick.
		scan_layout.setVisibility(View.GONE);
		scan_receipt_textview = (TextView) findViewById(R.id.scan_receipt_textview);
		scan_history_textview = (TextView) findViewById(R.id.scan_history_textview);
		scan_receipt_textview.setTypeface(Utility.AveniNextLTProRegular);
		scan_history_textview.setTypeface(Utility.AveniNextLTProRegular);

		// All six registrations point at this activity, so onClick(View) distinguishes them by
		// view id.
		home.setOnClickListener(this);
		storyboard.setOnClickListener(this);
		camera.setOnClickListener(this);
		event.setOnClickListener(this);
		myaccount.setOnClickListener(this);
		scearch_image.setOnClickListener(this);
		// A static flag read once here picks the selected or unselected account icon; a later
		// change to the flag is not reflected until the activity is created again.
		if (EmVendorUtility.checkTab) {
			account_img.setImageResource(R.drawable.myaccount_selected);
		} else {
			account_img.setImageResource(R.drawable.myaccount_unselect);
		}

		// for opening the scan screen...
		scan_receipt_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				scan_layout.setVisibility(View.GONE);
				// The overlay is hidden before the scan screen starts, so it is already closed
				// when the user comes back.
				Intent i = new Intent(WemDeeplinkActivity.this, ScanActivity.class);
				startActivity(i);
			}
		});

		// for showing scan history in rewards tab.........
		scan_history_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				scan_layout.setVisibility(View.GONE);

				// For Deeplinking MyRewards Screen
				Intent rewardsdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
				// Builds the URI by formatting the R.string.deeplink pattern with the rewards
				// path, so the pattern must contain a format placeholder. ACTION_VIEW lets the
				// system choose whichever activity handles that URI.
				rewardsdeeplinkIntent.setData(Uri.parse(String.format(
						getResources().getString(R.string.deeplink),
						getString(R.string.mytabrewards_deeplink))));
				// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
				// activities above it are closed rather than another copy being stacked.
				rewardsdeeplinkIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(rewardsdeeplinkIntent);
			}
		});

		// for closing the scan_layout when the user clicks anywhere on it
		scan_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the overlay background dismisses it; taps on the two text entries are
				// consumed by their own listeners and hide it themselves.
				scan_layout.setVisibility(View.GONE);
			}
		});

		// Routing runs only when the launch intent carries a URI with a path; otherwise the frame
		// keeps whatever the layout defines.
		if (getIntent() != null && getIntent().getData() != null
				&& getIntent().getData().getPath() != null) {
			// The full URI is kept in a static MainActivity field so that it is still readable
			// after the user moves on to MainActivity.
			MainActivity.searchanme = getIntent().getData().toString();
			Logger.i("entire deeplinkvalue to ::", getIntent().getData()
					.toString());
			String deeplinkvalue = getIntent().getData().getPath();
			Logger.i("it is deeplinkvalue to ::", deeplinkvalue.replace("/", ""));
			// A path made only of slashes, such as "/", is empty after removal, so it skips every
			// route below and falls to customDeeplinkParsing at the final else.
			if (deeplinkvalue.replace("/", "") != null
					&& deeplinkvalue.replace("/", "").trim().length() > 0) {
				// Exact matches: each branch sets the header, may show search, and replaces the
				// frame. Comparisons are case-sensitive except index 4, which uses
				// equalsIgnoreCase. The first matching index wins, so a duplicate entry later in
				// the array is never reached.
				if (deeplinkvalue.equals(deeplinks[0])) {// For My Rewards
					headertext
							.setText(getResources().getString(
									R.string.myrewards_headertext));
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext()).emkitMemberReward();

					FragmentManager fragmentManager = getSupportFragmentManager();
					// replace removes whatever fragment the frame holds. No back-stack entry is
					// added, so Back leaves the activity rather than returning to a previous
					// fragment.
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[1])) { // For
																	// Directory
					headertext
							.setText(getResources().getString(
									R.string.directory_headertext));
					DirectoryFragment fragment = new DirectoryFragment();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equalsIgnoreCase(deeplinks[4])) { // For
																			// Event
					headertext.setText(getResources().getString(
							R.string.emkit_event_tab));
					scearch_image.setVisibility(View.VISIBLE);
					EventFragment fragment = new EventFragment();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[5])) { // For Hours
					headertext.setText(getResources().getString(
							R.string.hours_header_text));
					scearch_image.setVisibility(View.VISIBLE);

					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayHoursView();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[6])) { // For
																	// Attraction
																	// gridview

					headertext.setText(getResources().getString(
							R.string.attraction_header_text));
					scearch_image.setVisibility(View.VISIBLE);
					// processofMenuId turns the menu name into the id the venue view needs;
					// Attractions use GRIDVIEW here, while Hotels further down use LISTVIEW.
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayEmVenueInlineView(
							EmvenueListType.GRIDVIEW, Utility
									.processofMenuId(getApplicationContext(),
											"Attractions"), null);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[8])) {
					// For Social
					headertext.setText(getResources().getString(
							R.string.social_headertext));
					scearch_image.setVisibility(View.VISIBLE);
					SocialFragment fragment = new SocialFragment();
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[9])) {
					// For Messages
					headertext.setText(getResources().getString(
							R.string.messages_headertext));
					scearch_image.setVisibility(View.VISIBLE);

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.emkitMessagesView();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[11])) { // For
																	// Hotels
																	// listview
					headertext.setText(getResources().getString(
							R.string.hotels_headertext));
					scearch_image.setVisibility(View.VISIBLE);
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayEmVenueInlineView(
							EmvenueListType.LISTVIEW, Utility
									.processofMenuId(getApplicationContext(),
											"Hotels"), null);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[12])) { // For
																	// grid
																	// details

					headertext.setText(getResources().getString(
							R.string.attraction_header_text));

					// Unlike the neighbouring branches, the grid and web view details routes do
					// not touch the search icon, so it stays hidden.
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayGridDetailsView();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[13])) { // For webview
					headertext.setText(getResources().getString(
							R.string.webview_details_headertext));
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayWebView();

					FragmentManager fragmentManager = getSupportFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[14])) {
					// The header shows the path itself with its slashes removed, so "/abc" shows
					// "abc". Indices 14 and 16 to 20 all do this, and each passes the full path to
					// gettingEmkitSkidataFragment, which picks the screen from it.
					headertext.setText(deeplinkvalue.replace("/", ""));

					scearch_image.setVisibility(View.VISIBLE);
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[15])) { // For
																	// Favorite
																	// page
					headertext.setText(getResources().getString(
							R.string.favouriteheadertext));
					// Uses the same kit factory and full path as index 14, but with a fixed header
					// resource.
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[16])) { // For
																	// Rewards
																	// Tab
					headertext.setText(deeplinkvalue.replace("/", ""));

					Logger.i(TAG, "it is goingto rewardstab");

					scearch_image.setVisibility(View.VISIBLE);

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());

					// The "from" = "history" argument is attached before the transaction commits,
					// so the fragment can read it once created. Index 21 below passes "scan" to a
					// different kit view.
					Bundle bundle = new Bundle();
					bundle.putString("from", "history");
					fragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[17])) {
					headertext.setText(deeplinkvalue.replace("/", ""));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[18])) {
					headertext.setText(deeplinkvalue.replace("/", ""));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[19])) {
					headertext.setText(deeplinkvalue.replace("/", ""));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[20])) {
					headertext.setText(deeplinkvalue.replace("/", ""));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.gettingEmkitSkidataFragment(deeplinkvalue, getApplicationContext());
					FragmentManager fragmentManager = getSupportFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[21])) { // For Scan
																	// Screen
					headertext.setText(getResources().getString(
							R.string.scan_headertext));
					scearch_image.setVisibility(View.VISIBLE);

					// The scan route uses emkitMyrewardsTabView with "from" = "scan", while the
					// history route at index 16 uses gettingEmkitSkidataFragment.
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext()).emkitMyrewardsTabView();
					Bundle bundle = new Bundle();
					bundle.putString("from", "scan");
					fragment.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[22])) {
					scearch_image.setVisibility(View.VISIBLE);
					headertext.setText(getResources().getString(
							R.string.promocode_header_text));
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext()).emkitPromoCodeView();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.equals(deeplinks[24])) { // For Offers
					headertext.setText(getResources().getString(
							R.string.offers_header));

					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayOfferDetailsView();
					FragmentManager fragmentManager = getSupportFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[26])) { // For In Store
					// Maps
					scearch_image.setVisibility(View.VISIBLE);

					// An exact match on index 26 opens the map with no arguments; longer paths
					// whose first segment matches index 26 are handled in the prefix section
					// below.
					Fragment fragment = EmkitInstance.getInstance(getApplicationContext()).emkitSVGMapView();

					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[27])) { // For Settings
					scearch_image.setVisibility(View.VISIBLE);
					headertext.setText(getResources().getString(
							R.string.settings_deeplink));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext()).emkitSettingsView();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[28])) { // For webview
					headertext.setText(getResources().getString(
							R.string.webview_details_headertext));
					// Index 28 builds the same web view screen and header as index 13.
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayWebView();

					FragmentManager fragmentManager = getSupportFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				} else if (deeplinkvalue.equals(deeplinks[29])) { // For
					// redeemables
					headertext.setText(deeplinks[14].replace("/", ""));

					Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
							.emkitRedeemableView();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deeplinkvalue.indexOf("/") != -1) {
					String[] deepArr = deeplinkvalue.split("\\/");
					Logger.i(TAG, "the total lenth is::" + deepArr.length);
					// When entry 10 or 23 matches but no id follows (length 2), only the header is
					// cleared and the frame stays as it was.
					if (deepArr != null && deepArr.length > 1) {
						if (("/" + deepArr[1]).equals(deeplinks[10])) {// for
																		// events
																		// detailsview

							headertext.setText("");
							// The second segment is the event id: a first segment matching entry
							// 10 followed by "/7" passes eventdetailsPos "7" to the event details
							// view.
							if (deepArr.length > 2) {
								Logger.i("", "the response of eventdetailsJson json is1::: "
										+ deepArr[2]);
								Fragment fragment = EmVenue.getInstance(
										getApplicationContext())
										.displayEventDetailsView();
								FragmentManager fragmentManager = getSupportFragmentManager();
								Bundle bundle = new Bundle();
								bundle.putString("eventdetailsPos", deepArr[2]);
								fragment.setArguments(bundle);
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();
							}

						} else if (("/" + deepArr[1])
								.equals(deeplinks[23])) {// for store detailsview

							headertext.setText("");

							// Same pattern for store details: the segment after the entry-23 match
							// becomes TenentId.
							if (deepArr.length > 2) {
								Logger.i("", "the response of eventdetailsJson json is1::: "
										+ deepArr[2]);

								Fragment fragment = EmkitInstance.getInstance(
										getApplicationContext())
										.emkitStoreDetailsView();
								FragmentManager fragmentManager = getSupportFragmentManager();
								Bundle bundle = new Bundle();
								bundle.putString("TenentId", deepArr[2]);
								fragment.setArguments(bundle);
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();

							}
						} else if (("/" + deepArr[1]).equals(deeplinks[26])) {// for
																				// inmap

							scearch_image.setVisibility(View.VISIBLE);
							// "tenant", "plottenant" and "tag" take their value from the next
							// segment, deepArr[3]. Any other second segment, or one of these without
							// a next segment, is itself used as the tenant id, e.g. "/seg/42" passes
							// TenentId "42"; with no second segment the frame is left as it is.
							// "plottenant" differs from "tenant" only by the extra "plot" = "true"
							// argument.
							if (deepArr.length > 3 && deepArr[2].equals("tenant")) {
								Logger.i(TAG, "it is going to1:::");
								Logger.i(TAG, "the tent Id is:::" + deepArr[3]);

								Fragment fragment = EmkitInstance.getInstance(
										getApplicationContext()).emkitSVGMapView();

								Bundle bundle = new Bundle();
								bundle.putString("TenentId", deepArr[3]);
								fragment.setArguments(bundle);
								FragmentManager fragmentManager = getSupportFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();
							} else if (deepArr.length > 3 && deepArr[2].equals("plottenant")) {
								Logger.i(TAG, "it is going to1:::");
								Logger.i(TAG, "the tent Id is:::" + deepArr[3]);

								Fragment fragment = EmkitInstance.getInstance(
										getApplicationContext()).emkitSVGMapView();

								Bundle bundle = new Bundle();
								bundle.putString("TenentId", deepArr[3]);
								bundle.putString("plot", "true");
								fragment.setArguments(bundle);
								FragmentManager fragmentManager = getSupportFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();
							} else if (deepArr.length > 3 && deepArr[2].equals("tag")) {

								Logger.i(TAG, "it is going to2:::");
								Logger.i(TAG, "the tent Id is1:::" + deepArr[3]);
								Fragment fragment = EmkitInstance.getInstance(
										getApplicationContext()).emkitSVGMapView();

								Bundle bundle = new Bundle();
								bundle.putString("SearchTag", deepArr[3]);
								fragment.setArguments(bundle);
								FragmentManager fragmentManager = getSupportFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();
							} else if (deepArr.length > 2) {
								Logger.i(TAG, "it is going to3:::");
								Logger.i(TAG, "the tent Id is1:::" + deepArr[2]);

								Fragment fragment = EmkitInstance.getInstance(
										getApplicationContext()).emkitSVGMapView();

								Bundle bundle = new Bundle();
								bundle.putString("TenentId", deepArr[2]);
								fragment.setArguments(bundle);
								FragmentManager fragmentManager = getSupportFragmentManager();
								fragmentManager.beginTransaction()
										.replace(R.id.frame, fragment).commit();
							}

						} else {

							// A first segment matching none of entries 10, 23 or 26 is routed by
							// host instead.
							customDeeplinkParsing();
						}

					}

				} else {
					customDeeplinkParsing();
				}

			} else {
				customDeeplinkParsing();
			}

		}

	}

	/**
	 * Works on the whole URI string rather than the path, so it can route on the host. It is
	 * reached only from onCreate after getData() was checked non-null. Hosts other than app,
	 * hotels, tenants and messages open the web view screen.
	 */
	private void customDeeplinkParsing() {
		String uriString = getIntent().getData().toString();

		System.out.println("Jordan deeplinkvalue inside " + uriString);

		// Without "//" the URI has no host to route on, so the frame is left as it is.
		if (uriString.indexOf("//") == -1) {
			return;
		}
		String[] deepArr1 = uriString.substring(uriString.indexOf("//"))
				.split("\\/");

		// For host "app", four elements open the events list, and five or more open a details
		// screen keyed on index 4. Any other value at index 3 leaves the frame unchanged.
		if (deepArr1[2].equals("app")) {

			if (deepArr1.length == 4) {
				if (deepArr1[3].equals("events")) {

					headertext.setText(getResources().getString(
							R.string.emkit_event_tab));
					scearch_image.setVisibility(View.VISIBLE);
					EventFragment fragment = new EventFragment();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();

				}
			}

			else if (deepArr1.length > 3) {

				if (deepArr1[3].equals("events")) {

					String tenantID = deepArr1[4];

					headertext.setText("");
					Logger.i("", "the response of eventdetailsJson json is1::: "
							+ tenantID);
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext())
							.displayEventDetailsView();
					FragmentManager fragmentManager = getSupportFragmentManager();
					Bundle bundle = new Bundle();
					// The id goes to eventdetailsPos, the same argument name the entry-10 prefix
					// route uses.
					bundle.putString("eventdetailsPos", tenantID);
					fragment.setArguments(bundle);
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				} else if (deepArr1[3].equals("offers")) {
					// for offers
					String offerId = deepArr1[4];

					headertext.setText(getResources().getString(
							R.string.offers_header));

					Logger.i("", "the response of eventdetailsJson json is1::: "
							+ offerId);
					Fragment fragment = EmVenue.getInstance(
							getApplicationContext()).displayOfferDetailsView();
					FragmentManager fragmentManager = getSupportFragmentManager();
					Bundle bundle = new Bundle();
					// The offer id is passed as offerdetailsPos; the index-24 route in onCreate
					// opens the same view without any argument.
					bundle.putString("offerdetailsPos", offerId);
					fragment.setArguments(bundle);
					fragmentManager.beginTransaction()
							.replace(R.id.frame, fragment).commit();
				}

			}
		}

		// for hotels
		else if (deepArr1[2].equals("hotels")) {

			// Further segments are ignored; this shows the same hotels list as the index-11 route.
			headertext.setText(getResources().getString(
					R.string.hotels_headertext));

			Fragment fragment = EmVenue.getInstance(
					getApplicationContext()).displayEmVenueInlineView(
					EmvenueListType.LISTVIEW, Utility
							.processofMenuId(getApplicationContext(),
									"Hotels"), null);
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame, fragment).commit();
		}

		// for Store Details(Directory)
		else if (deepArr1[2].equals("tenants")) {

			headertext.setText("");
			// Without an id segment only the header is cleared.
			if (deepArr1.length < 4) {
				return;
			}

			Logger.i("", "the response of eventdetailsJson json is1::: "
					+ deepArr1[3]);

			Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
					.emkitStoreDetailsView();
			FragmentManager fragmentManager = getSupportFragmentManager();
			Bundle bundle = new Bundle();
			bundle.putString("TenentId", deepArr1[3]);
			fragment.setArguments(bundle);
			fragmentManager.beginTransaction()
					.replace(R.id.frame, fragment).commit();

		} else if (deepArr1[2].equals("messages")) {

			// Same messages screen and header as the index-9 route.
			headertext.setText(getResources().getString(
					R.string.messages_headertext));
			scearch_image.setVisibility(View.VISIBLE);

			Fragment fragment = EmkitInstance.getInstance(getApplicationContext())
					.emkitMessagesView();

			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame, fragment).commit();

		} else {
			// anything else is shown in a webview

			headertext.setText(getResources().getString(
					R.string.webview_details_headertext));
			// The web view fragment gets no arguments from this code, so the URI is not handed to
			// it here.
			Fragment fragment = EmVenue.getInstance(
					getApplicationContext()).displayWebView();

			FragmentManager fragmentManager = getSupportFragmentManager();

			fragmentManager.beginTransaction()
					.replace(R.id.frame, fragment).commit();

		}
	}

	/**
	 * Handles click events on the Home, Storyboard, Camera, Event,
	 * My account and Search tabs.
	 */
	@Override
	public void onClick(View v) {
		// Every tab except camera starts MainActivity with a "destination" extra naming the tab,
		// then calls finishAffinity. That finishes this activity and those below it in the task
		// with the same affinity, leaving MainActivity as the screen. setFlags replaces any
		// earlier flags on the intent, and NO_ANIMATION suppresses the transition.
		switch (v.getId()) {
		case R.id.home:
			// it should send the user Home tab of fragment--MainActivity...
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("destination", "home");
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finishAffinity();
			break;

		case R.id.storyboard:

			// it should send the user to the storyboard tab of MainActivity...
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.putExtra("destination", "storyboard");
			intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent1);
			finishAffinity();
			break;

		case R.id.camera:
			// signed-in users get the scan menu toggled, others see the rewards screen

			if ((EmkitInstance.getInstance(getApplicationContext())
					.isUserSignedIntoSkidata(getApplicationContext()))) {
				if (scan_layout.getVisibility() == View.GONE) {
					scan_layout.setVisibility(View.VISIBLE);
					// The icon switches to selected when the overlay opens; the hide branch below
					// does not switch it back.
					camera_capture.setImageResource(R.drawable.camera_selected);
				} else {
					scan_layout.setVisibility(View.GONE);
				}
			} else {
				// This uses the same reward fragment factory as the index-0 route, but a different
				// header resource.
				headertext.setText(getResources().getString(
						R.string.reward_headertext));
				Fragment rewardsFragment = EmkitInstance.getInstance(getApplicationContext())
						.emkitMemberReward();
				getSupportFragmentManager()
						.beginTransaction().replace(R.id.frame, rewardsFragment)
						.commit();
			}
			break;

		case R.id.event:
			// it should send the user to the event tab of MainActivity

			Intent intent6 = new Intent(this, MainActivity.class);
			intent6.putExtra("destination", "event");
			intent6.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent6);
			finishAffinity();
			break;

		case R.id.myaccount:
			// it should send the user to the my account tab of MainActivity

			Intent intent5 = new Intent(this, MainActivity.class);
			intent5.putExtra("destination", "myaccount");
			intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent5);
			finishAffinity();
			break;

		case R.id.scearch_image:
			// it should send the user to the search tab of fragment
			MainActivity.searchpos = 1;

			Intent intent7 = new Intent(this, MainActivity.class);
			intent7.putExtra("destination", "search");
			intent7.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent7);
			finishAffinity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only defers to the default. Because the frame replacements add no back-stack entries,
		// Back finishes this activity.
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the fragment currently in R.id.frame, so results of activities
		// started through the activity reach the screen on display. With no fragment there, the
		// result is dropped after super.
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment f = fragmentManager.findFragmentById(R.id.frame);
		if (f != null)
			f.onActivityResult(requestCode, resultCode, data);

	}

}
