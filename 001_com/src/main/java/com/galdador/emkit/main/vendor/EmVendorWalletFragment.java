/*
 * Shows a member's wallet: a card image chosen from the login profile, a pager of saved payment
 * profiles, and a QR code the member presents to pay. onCreateView reads the stored login
 * response, picks the layout and card image from roles and profile properties, and wires the
 * controls through buildView. When the network is up it also starts the balance and wallet
 * requests. Replies come back through the notifier callbacks: onWalletRes fills accountprofilelist
 * and rebuilds the pager and dots, onWalletXMLRes collects card numbers, and the pay flow chains
 * default-card, QR and balance requests whose callbacks update the views. Static fields and the
 * "emkit_info" shared preferences carry the card id, balance, cached QR reply and saved card
 * tokens between calls and between instances.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.CardView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.main.UserData_Seats;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

/**
 * Each request started below passes this fragment as its listener, so replies arrive in the
 * notifier methods implemented further down, on whichever thread the request code calls them.
 */
public class EmVendorWalletFragment extends Fragment implements AnimationListener, QrcodeNotifier,
	WalletNotifier, BalanceNotifier, WalletXMLNotifier, DefaultCardNotifier, EmkitWalletCardUpdateNotifier,
	EmkitTrueCashDataNotifier {

	String TAG = EmVendorWalletFragment.class.getSimpleName();
	/**
	 * Public and static, so the card id from the latest balance reply is visible to other classes
	 * and outlives this instance. balanceSuccessNotifier also copies it into the "QRcardId"
	 * preference that most QR requests read.
	 */
	public static String CardID = "";
	/**
	 * Latest balance from balanceSuccessNotifier, and 0.00 until one arrives. showFrontCard uses
	 * it to decide which back-card controls appear, and the pay flow shows it formatted to two
	 * decimals.
	 */
	public static Double CardCurrentBalance = 0.00;
	/**
	 * Card number of the first payment profile found by onWalletXMLRes, empty until then. The
	 * reload button and showFrontCard branch on whether it is empty.
	 */
	public static String CreditCardNo = "";
	ImageView ski_card_img_barcode;
	RelativeLayout fulllayout;
	Button paybtn;
	RelativeLayout centerlayout;
	String res;
	ViewPager pager;
	CardView barcode_card_view;
	TextView account_textView, currentbalance_textview, frontlyttextview, blnce_textview;
	EmVendorUtility utility;
	Button walletbtn_back;
	String imageName = "";
	/**
	 * Set to 1 by the refresh button so that the next balanceSuccessNotifier also requests a fresh
	 * QR code. It is reset to 0 only in onCreateView.
	 */
	int refreshCall = 0;
	/**
	 * Decides which back-card action the arrows run next: 0 runs rightArrowAction and then becomes
	 * 1, and 1 runs leftArrowAction and then becomes 0.
	 */
	int QRCODE_FLAG = 0;
	/**
	 * Both animations are loaded in buildView. animation1 (to_middle) is the first half of the
	 * card flip and animation2 (from_middle) the second half, and onAnimationEnd chains them.
	 */
	private Animation animation1 = null;
	private Animation animation2 = null;
	/**
	 * Card numbers that onWalletXMLRes appends on each reply. The change-default dialog shows them
	 * as radio buttons whose ids are their list indexes.
	 */
	ArrayList<String> cardList = new ArrayList<String>();
	/**
	 * Maps a profile's last four digits to its payment account profile id as text. It is filled by
	 * onWalletRes and read by the change-default dialog.
	 */
	HashMap<String, String> cardHashMap = new HashMap<String, String>();
	ArrayList<String> viewpagerList = new ArrayList<String>();
	/**
	 * Payment profiles from the latest successful wallet reply, null until then. The pager pages,
	 * the dots and the pay flow all index into it through a page position.
	 */
	ArrayList<PaymentAccountProfiles> accountprofilelist = null;
	/**
	 * When true, the pager shows an extra stored-value page at position 0 and every profile moves
	 * one page up, so profile k sits on page k+1. onCreateView sets it to false.
	 */
	private boolean defaultcardFlag;
	/**
	 * The login response parsed with Gson in onCreateView. It supplies the profile properties,
	 * seats, e-mail and ticket account id used for the card image and the back-card text.
	 */
	private UserData tempHolder;
	private boolean isBackOfCardShowing = true;
	View view;
	/**
	 * Static seat index for the back card. The arrows in buildView step it, and setDataOnBackCard
	 * checks it against the seat list before use.
	 */
	private static int index = 0;
	/**
	 * Static index of the current pager page. It is reset to 0 whenever the adapter is rebuilt and
	 * updated by onPageSelected, and the pay button picks its profile from it.
	 */
	private static int swipePosition = 0;
	private SharedPreferences sp;
	/**
	 * Static token and type copied from UserData3 and UserData1 of the card being paid with. A
	 * null field leaves the previous card's value in place, and the type text chooses which
	 * credential pair getWalletTrueCashData receives.
	 */
	private static String currentCardtoken = "";
	private static String currentCardtype = "";
	/**
	 * Page indicator images created by addDots. selectDot indexes this list by page number, so it
	 * must hold at least one entry per pager page.
	 */
	ArrayList<ImageView> dots = new ArrayList<ImageView>();
	LinearLayout dots_layout;
	/**
	 * Set to true whenever the pager adapter is rebuilt and to false once a QR code bitmap has
	 * been drawn.
	 */
	Boolean pagerCondition;
	/**
	 * User id of the profile on the selected page. onPageSelected sets it, and a new wallet reply
	 * clears it when it rebuilds the pager.
	 */
	String dataUserId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the screen from the stored login response. Role detection and the profile-property
	 * loop must finish before any findViewById call, because the view field is only assigned
	 * inside that loop.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "EmVendorWalletFragment in onCreateView");
		utility = new EmVendorUtility();
		defaultcardFlag = false;

		refreshCall = 0;
		// The login response kept by the store-details object. The code below parses it as the
		// JSON user record that UserData maps.
		res = EmkitInstance.getSKIDATAInstance(getContext()).getStoreDetailsExternal()
			.getLogInResExternal(getContext());
		// The wallet state in this class lives in the private "emkit_info" preferences: the QR
		// card id, the cached QR reply, the first-time marker and the saved card tokens.
		sp = this.getActivity().getSharedPreferences(
			"emkit_info", Context.MODE_PRIVATE);

		// Cleared so that a rebuilt view does not append a second copy of the pager names and dots
		// kept from the previous view.
		if (viewpagerList != null) {
			viewpagerList.clear();
			dots.clear();
		}

		swipePosition = 0;
		// Becomes 1 when any role's RoleID matches the emkit_skidata_roleId resource, compared
		// without case. Member tiers get their own layout and image only when j is 1; otherwise
		// they fall back to the starter card.
		int j = 0;
		Logger.i(TAG, "EmVendorWalletFragment in response" + res);
		if (res != null && res.length() > 0) {
			Logger.i(TAG, "EmVendorWalletFragment in response1");

			Gson gson = new Gson();
			tempHolder = gson.fromJson(res, UserData.class);
			if (tempHolder != null && tempHolder.getCurrentPoints() != null) {
				Logger.i(TAG, "EmVendorWalletFragment in response2");
				Logger.i(TAG, "the name is ::" + tempHolder.getDisplayName().toUpperCase());
			}
			try {
				// Roles is read a second time with org.json because only RoleID is needed. Any
				// parse failure, such as a missing Roles key, is swallowed and leaves j at 0,
				// which gives the starter layout.
				Object json = new JSONTokener(res).nextValue();
				JSONObject jsonObject = (JSONObject) json;
				String answerjson = jsonObject.getString("Roles");
				Object json1 = new JSONTokener(answerjson).nextValue();
				JSONArray jsonArrayRes = (JSONArray) json1;
				for (int iRes = 0; iRes < jsonArrayRes.length(); iRes++) {
					JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
					Logger.i(TAG, "the name of roolid is::" + jsonObjectanswer.getString("RoleID"));

					if (jsonObjectanswer.getString("RoleID").equalsIgnoreCase(
						this.getResources().getString(R.string.emkit_skidata_roleId))) {
						j = 1;
					}

				}
				Logger.i(TAG, "the name of j is::" + j);
			} catch (Exception e) {
			}
		}
		Logger.i(TAG, "EmVendorWalletFragment in response3");
		// Each property reassigns both imageName and view, so the last property in the list
		// decides the result. Example: with j=1 and properties [Member Tier=family, City=x], the
		// card ends as socialmembercard with the standard layout, because the City branch runs
		// last.
		List<UserData_ProfileProperties> profileProperties = tempHolder.getProfileProperties();
		for (UserData_ProfileProperties name : profileProperties) {
			Logger.i(TAG, "the name of getPropertyName is::" + name.getPropertyName());
			Logger.i(TAG, "the name of getPropertyValue is::" + name.getPropertyValue());

			// Tier values are compared without case. The black-card tier has its own layout, while
			// the other tiers reached with j=1 share emvendor_mywallet and differ only in
			// imageName.
			if (name.getPropertyName().equalsIgnoreCase("Member Tier")) {
				if (name.getPropertyValue().equalsIgnoreCase("finatic")) {
					imageName = "finaticmembercard";
					if (j == 1) {
						view = inflater.inflate(R.layout.emvendor_mywallet, container, false);
					} else {
						imageName = "startermembercard";
						view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
					}
				} else if (name.getPropertyValue().equalsIgnoreCase("business alliance")
					|| name.getPropertyValue().equalsIgnoreCase("business")) {
					imageName = "businessmembercard";
					if (j == 1) {
						view = inflater.inflate(R.layout.emvendor_mywallet, container, false);
					} else {
						imageName = "startermembercard";
						view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
					}
				} else if (name.getPropertyValue().equalsIgnoreCase("family")) {
					imageName = "familymembercard";
					if (j == 1) {
						view = inflater.inflate(R.layout.emvendor_mywallet, container, false);
					} else {
						imageName = "startermembercard";
						view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
					}
				} else if (name.getPropertyValue().equalsIgnoreCase("social")) {
					imageName = "socialmembercard";
					if (j == 1) {
						view = inflater.inflate(R.layout.emvendor_mywallet, container, false);
					} else {
						imageName = "startermembercard";
						view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
					}
				} else if (name.getPropertyValue().equalsIgnoreCase("black card")) {
					imageName = "blackmembercard";
					if (j == 1) {
						view = inflater.inflate(R.layout.emvendor_mywallet_black, container, false);
					} else {
						imageName = "startermembercard";
						view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
					}
				} else if (name.getPropertyValue().equalsIgnoreCase("starter")) {
					imageName = "startermembercard";
					view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
				} else {
					imageName = "startermembercard";
					view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
				}

			} else if (name.getPropertyName().equalsIgnoreCase("City")) {
				imageName = "socialmembercard";
				if (j == 1) {
					view = inflater.inflate(R.layout.emvendor_mywallet, container, false);
				} else {
					imageName = "startermembercard";
					view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
				}
			} else {
				imageName = "startermembercard";
				view = inflater.inflate(R.layout.emvendor_mywallet_starter, container, false);
			}
		}

		// Black-card members get a location-specific image from the Membership Location Tier
		// property, and an unmatched value uses club_front. The check reads imageName, so it only
		// runs when the last property left the name at blackmembercard.
		if (imageName.equalsIgnoreCase("blackmembercard")) {
			List<UserData_ProfileProperties> members = tempHolder.getProfileProperties();
			for (UserData_ProfileProperties name : members) {
				if (name.getPropertyName().equalsIgnoreCase("Membership Location Tier")) {
					String value = name.getPropertyValue();
					Logger.d("blackmembercard", "value::" + value);
					if (value.equalsIgnoreCase("BLACK CARD FORD")) {
						imageName = "ford";
					} else if (value.equalsIgnoreCase("BLACK CARD EMC")) {
						imageName = "emc";
					} else if (value.equalsIgnoreCase("BLACK CARD NINE")) {
						imageName = "nine";
					} else {
						imageName = "club_front";
					}

				}
			}
		}

		// Every later lookup finds views by id inside this layout, so each of the three wallet
		// layouts must contain these ids.
		ski_card_img_barcode = (ImageView) view.findViewById(R.id.ski_card_img_barcode);
		pager = (ViewPager) view.findViewById(R.id.pager);
		barcode_card_view = (CardView) view.findViewById(R.id.barcode_card_view);

		account_textView = (TextView) view.findViewById(R.id.account_textView);
		account_textView.setTypeface(EmVendorUtility.htfMediumCondenced);
		currentbalance_textview = (TextView) view.findViewById(R.id.currentbalance_textview);
		currentbalance_textview.setTypeface(EmVendorUtility.htfMediumCondenced);
		frontlyttextview = (TextView) view.findViewById(R.id.frontlyttext);
		frontlyttextview.setTypeface(EmVendorUtility.htfMediumCondenced);
		blnce_textview = (TextView) view.findViewById(R.id.blnce_textview);
		blnce_textview.setTypeface(EmVendorUtility.htfMediumCondenced);
		// Starting state: the pager of card images is visible and the QR card is hidden. Pay mode
		// swaps the two.
		barcode_card_view.setVisibility(View.GONE);
		pager.setVisibility(View.VISIBLE);
		viewpagerList.add("vendor_bills_gift");
		viewpagerList.add("vendor_bills_stm");
		viewpagerList.add("vendor_sabres_gift");
		viewpagerList.add("vendor_sabres_harborcenter");
		viewpagerList.add("vendor_sabres_sth");
		Logger.i(TAG, "the name of imageName is::" + imageName);
		dots_layout = (LinearLayout) view.findViewById(R.id.dots_layout);
		// Balance and wallet requests go out only with a network connection and when the
		// emkit_need_authorize_call resource equals "1". Their replies arrive in
		// balanceSuccessNotifier and onWalletRes.
		if (Utils.isNetworkAvailable(getActivity())) {
			if ((getResources().getString(R.string.emkit_need_authorize_call)).equals("1")) {
				EmkitInstance.getInstance(getActivity()).getBalanceCardData(getActivity(), this);
				EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
			}
		} else {
			Utils.showNoNetworkDialog(getActivity(), "");
		}
		// buildView needs view, imageName and tempHolder, which are all set above.
		buildView();
		frontlyttextview.setVisibility(View.VISIBLE);
		currentbalance_textview.setVisibility(View.GONE);
		blnce_textview.setVisibility(View.GONE);

		// Tapping the QR code leaves pay mode. It rebuilds the pager at page 0, restores the pay
		// label, and hides the QR card with the second flip animation.
		ski_card_img_barcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				frontlyttextview.setVisibility(View.VISIBLE);
				currentbalance_textview.setVisibility(View.GONE);
				blnce_textview.setVisibility(View.GONE);
				if (accountprofilelist != null && accountprofilelist.size() > 0) {

					pagerCondition = true;
					ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
					pager.setAdapter(adapter);
					// selectDot indexes the dots list. That list is filled when onWalletRes, the
					// only place here that assigns accountprofilelist, finds profiles.
					selectDot(0);
					swipePosition = 0;
				} else {
					pagerCondition = true;
					ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
					pager.setAdapter(adapter);
					swipePosition = 0;
				}

				if (defaultcardFlag) {
					account_textView.setText("");
				} else {
					// With defaultcardFlag false, page 0 holds the first profile, so its last four
					// digits are shown.
					account_textView.setText(accountprofilelist.get(0).getLast4Digits());
				}

				barcode_card_view.clearAnimation();
				barcode_card_view.setAnimation(animation2);
				barcode_card_view.startAnimation(animation2);
				barcode_card_view.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				dots_layout.setVisibility(View.VISIBLE);
				paybtn.setText(getResources().getString(R.string.emvendor_mywallet3));
			}
		});
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				selectDot(position);
				Logger.i(TAG, "the item is calling as onPageSelected");
				swipePosition = position;
				if (accountprofilelist != null && accountprofilelist.size() > 0) {
					if (defaultcardFlag) {
						if (position == 0) {
							account_textView.setText("");
						} else {
							if (accountprofilelist!=null) {
								account_textView.setText(accountprofilelist.get(position - 1).getLast4Digits());
								dataUserId = accountprofilelist.get(position - 1).getUserID();	
							}
						}

					} else {
						
						if (accountprofilelist!=null) {
							account_textView.setText(accountprofilelist.get(position).getLast4Digits());
							dataUserId = accountprofilelist.get(position).getUserID();	
						}
					}

				}

			}
		});

		return view;
	}

	/**
	 * Rebuilds the pager and its dots from accountprofilelist. addDots must run before selectDot,
	 * since selectDot reads the dots it creates; addDots appends without clearing, so each call
	 * adds one more set.
	 */
	public void buildViewPager() {
		pagerCondition = true;
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
		pager.setAdapter(adapter);
		this.addDots();
		this.selectDot(0);
	}

	/**
	 * Sets the card image, loads the two flip animations, shows the back of the card and wires the
	 * buttons. loadFonts runs before the typeface is applied to the card texts here.
	 */
	public void buildView() {
		ImageView imageView = (ImageView) view.findViewById(R.id.ski_card_img_bck);
		// The drawable is looked up by the name chosen in onCreateView, for example
		// startermembercard.
		imageView.setImageResource(EmVendorUtility.getResourceId(imageName, getActivity()));
		TextView frontlyttext = (TextView) view.findViewById(R.id.frontlyttext);
		EmVendorUtility.loadFonts();
		frontlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);
		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);
		animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.to_middle);
		animation1.setAnimationListener(this);

		animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.from_middle);
		animation2.setAnimationListener(this);

		Logger.d("", "inside buildView()::");
		RelativeLayout centerimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(View.GONE);
		RelativeLayout backimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(View.VISIBLE);
		ImageView leftarr = (ImageView) view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);
		// The back-card text is filled only when the static index is 0, as it is on first use.
		if (index == 0) {
			setDataOnBackCard(index);

		}

		// Both arrows start hidden. The left arrow decrements while index is 0 or more, so index
		// can reach -1, and the right arrow increments up to the seat count. setDataOnBackCard
		// range-checks index before it reads a seat.
		leftarr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (index >= 0) {
					index--;

				}
				setDataOnBackCard(index);
			}
		});
		ImageView rightarr = (ImageView) view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(View.GONE);
		rightarr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (index < tempHolder.getSeats().size()) {
					index++;

				}
				setDataOnBackCard(index);
			}
		});

		// Tapping the card starts the first half of the flip, and onAnimationEnd starts the second
		// half.
		centerlayout = (RelativeLayout) view.findViewById(R.id.ski_card_img_lyt);
		fulllayout = (RelativeLayout) view.findViewById(R.id.full_layout);
		// The full layout stays invisible until onWalletRes finds at least one profile.
		fulllayout.setVisibility(View.INVISIBLE);
		centerlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation1);
				centerlayout.startAnimation(animation1);

			}
		});
		paybtn = (Button) view.findViewById(R.id.paybtn);
		paybtn.setTypeface(EmVendorUtility.htfMediumCondenced);

		// The button's own label holds its state. When it reads emvendor_mywallet3, a tap enters
		// pay mode and relabels it to cancel; any other label returns the screen to the pager.
		paybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Pay", null);
				Logger.i(TAG, "pay setOnClickListener");
				if (paybtn.getText().toString()
					.equals(getResources().getString(R.string.emvendor_mywallet3))) {
					utility.callButtonLogevent(getActivity(),
						getResources().getString(R.string.emkit_log_cat_wallet), paybtn.getText().toString());
					frontlyttextview.setVisibility(View.VISIBLE);
					currentbalance_textview.setVisibility(View.GONE);
					blnce_textview.setVisibility(View.GONE);
					Logger.i(TAG, "pay setOnClickListener1");
					paybtn.setText(getResources().getString(R.string.emkit_skidata_cancel));

					// The profile is chosen from swipePosition with the same page offset as
					// onPageSelected. Page 0 with defaultcardFlag set uses the stored-value card
					// and only requests a QR code for the saved card id.
					if (defaultcardFlag) {
						if (swipePosition == 0) {
							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(),
								EmVendorWalletFragment.this, sp.getString("QRcardId", ""));
							currentbalance_textview.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
						} else {
							if (accountprofilelist.get(swipePosition - 1).getUserData3() != null) {
								currentCardtoken = accountprofilelist.get(swipePosition - 1).getUserData3();
							}
							if (accountprofilelist.get(swipePosition - 1).getUserData1() != null) {
								currentCardtype = accountprofilelist.get(swipePosition - 1).getUserData1();
							}

							// getDefaultCardData sends this profile's id, and on success
							// onDefaultCardSuccess requests the QR code. getWalletTrueCashData
							// then asks for the card balance, which onEmkitTrueCashDataRes writes
							// into account_textView.
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),
								EmVendorWalletFragment.this, accountprofilelist.get(swipePosition - 1)
									.getPaymentAccountProfileID() + "", "");
							// The card type text chooses the credential resources: a type
							// containing the first keyword tested uses that pair, and any other
							// type uses the second pair. The first argument is the current time in
							// milliseconds as text.
							if (currentCardtype.contains("bills")) {
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_bills_truecash_username),
									getResources().getString(R.string.emkit_bills_truecash_passowrd),
									currentCardtoken);
							} else if (currentCardtype.contains("sabres")) {
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_sabres_truecash_username),
									getResources().getString(R.string.emkit_sabres_truecash_passowrd),
									currentCardtoken);
							}else{
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_sabres_truecash_username),
									getResources().getString(R.string.emkit_sabres_truecash_passowrd),
									currentCardtoken);
								
							}
						}
					} else {
						// The account line first shows the last known stored balance, for example
						// $12.50. onEmkitTrueCashDataRes replaces it with the card's own balance
						// when that reply arrives.
						account_textView.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
						if (accountprofilelist.get(swipePosition).getUserData3() != null) {
							currentCardtoken = accountprofilelist.get(swipePosition).getUserData3();
						}
						if (accountprofilelist.get(swipePosition).getUserData1() != null) {
							currentCardtype = accountprofilelist.get(swipePosition).getUserData1();
						}

						EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),
							EmVendorWalletFragment.this, accountprofilelist.get(swipePosition)
								.getPaymentAccountProfileID() + "", "");
						if (currentCardtype.contains("bills")) {
							EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
								getActivity(),
								EmVendorWalletFragment.this,
								System.currentTimeMillis() + "",
								getResources().getString(R.string.emkit_bills_truecash_username),
								getResources().getString(R.string.emkit_bills_truecash_passowrd), currentCardtoken);
						} else if (currentCardtype.contains("sabres")) {
							EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
								getActivity(),
								EmVendorWalletFragment.this,
								System.currentTimeMillis() + "",
								getResources().getString(R.string.emkit_sabres_truecash_username),
								getResources().getString(R.string.emkit_sabres_truecash_passowrd), currentCardtoken);
						}else{
							EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_sabres_truecash_username),
									getResources().getString(R.string.emkit_sabres_truecash_passowrd), currentCardtoken);
								
						}
					}
					// The flip plays while the QR card replaces the pager. INVISIBLE hides the
					// dots but keeps their space in the layout.
					centerlayout.clearAnimation();
					centerlayout.setAnimation(animation1);
					centerlayout.startAnimation(animation1);
					barcode_card_view.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					dots_layout.setVisibility(View.INVISIBLE);

				} else {
					utility.callButtonLogevent(getActivity(),
						getResources().getString(R.string.emkit_log_cat_wallet), paybtn.getText().toString());
					frontlyttextview.setVisibility(View.VISIBLE);
					currentbalance_textview.setVisibility(View.GONE);
					blnce_textview.setVisibility(View.GONE);
					Logger.i(TAG, "pay setOnClickListener2");
					paybtn.setText(getResources().getString(R.string.emvendor_mywallet3));
					barcode_card_view.setVisibility(View.GONE);
					pager.setVisibility(View.VISIBLE);
					dots_layout.setVisibility(View.VISIBLE);
					pagerCondition = true;
					// Leaving pay mode rebuilds the adapter so the pages are created again from
					// position 0. selectDot runs only when profiles exist, because it indexes the
					// dots.
					if (accountprofilelist != null && accountprofilelist.size() > 0) {
						selectDot(0);
						swipePosition = 0;
						if (defaultcardFlag) {
							account_textView.setText("");
						} else {
							account_textView.setText(accountprofilelist.get(0).getLast4Digits());
						}

						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
						pager.setAdapter(adapter);
					} else {
						swipePosition = 0;
						account_textView.setText("");
						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
						pager.setAdapter(adapter);
					}

				}
			}
		});
		// Done shows the back of the card and plays the second half of the flip.
		Button donebtn = (Button) view.findViewById(R.id.donebtn);
		donebtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		donebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Done", null);
				showBackCard();
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation2);
				centerlayout.startAnimation(animation2);

			}
		});
		walletbtn_back = (Button) view.findViewById(R.id.walletbtn_back);
		walletbtn_back.setTypeface(EmVendorUtility.htfMediumCondenced);

		// Both wallet buttons replace the acctabContent container with WalletCardFragment and add
		// the change to the back stack. commitAllowingStateLoss lets the commit go ahead after the
		// activity has saved its state, and only this button logs the tap.
		walletbtn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				utility.callButtonLogevent(getActivity(),
					getResources().getString(R.string.emkit_log_cat_wallet), walletbtn_back.getText()
						.toString());
				FragmentActivity fa = (FragmentActivity) getActivity();
				FragmentManager fm = fa.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(
					R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});

		Button walletbtn = (Button) view.findViewById(R.id.walletbtn);
		walletbtn.setTypeface(EmVendorUtility.htfMediumCondenced);

		walletbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentActivity fa = (FragmentActivity) getActivity();
				FragmentManager fm = fa.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(
					R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		sp = this.getActivity().getSharedPreferences(
			"emkit_info", Context.MODE_PRIVATE);
	}

	/**
	 * Fills the back-card account line. Starter cards show the user's e-mail, and other tiers show
	 * the ticket account id in a color for that tier. The seat read only happens when index lies
	 * within the seat list, so -1 or a value one past the end skips it.
	 */
	private void setDataOnBackCard(int index) {
		TextView view = (TextView) this.view.findViewById(R.id.ski_card_bck_level);
		TextView view1 = (TextView) this.view.findViewById(R.id.ski_card_bck_sctn);
		TextView view2 = (TextView) this.view.findViewById(R.id.ski_card_bck_rw);
		TextView view3 = (TextView) this.view.findViewById(R.id.ski_card_bck_seat);

		TextView ski_card_bck_anumber = (TextView) this.view.findViewById(R.id.ski_card_account_number);
		TextView ski_card_bck_balance = (TextView) this.view.findViewById(R.id.ski_card_balance_val);
		if (imageName.equalsIgnoreCase("startermembercard")) {
			ski_card_bck_anumber.setText(tempHolder.getEmailAddress());
			ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
		} else {
			ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());
			if (imageName.equalsIgnoreCase("finaticmembercard")) {
				ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_finatic_text));
			} else if (imageName.equalsIgnoreCase("businessmembercard")) {
				ski_card_bck_anumber
					.setTextColor(getActivity().getResources().getColor(R.color.emkit_business_text));
			} else if (imageName.equalsIgnoreCase("socialmembercard")) {
				ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_social_text));
			} else if (imageName.equalsIgnoreCase("blackmembercard")) {
				ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
			} else if (imageName.equalsIgnoreCase("familymembercard")) {
				ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_family_text));
			} else {
				ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
			}
		}

		ski_card_bck_balance.setText("$" + "99.9999");
		if (tempHolder != null && tempHolder.getSeats().size() > 0 && index >= 0
			&& index < tempHolder.getSeats().size()) {
			UserData_Seats seats = tempHolder.getSeats().get(index);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Chains the flip: when to_middle ends, from_middle starts on centerlayout. Ends of
	 * animation2, including runs started on other views, match no branch and do nothing.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == animation1) {
			centerlayout.clearAnimation();
			centerlayout.setAnimation(animation2);
			centerlayout.startAnimation(animation2);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Hides the detailed back layout, shows the front layout with the card-image section, hides
	 * both arrows, and records the state in isBackOfCardShowing.
	 */
	private void showBackCard() {
		isBackOfCardShowing = true;
		GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Front", null);
		RelativeLayout backlayout = (RelativeLayout) view.findViewById(R.id.backlayout);
		backlayout.setVisibility(View.GONE);

		RelativeLayout front_layout = (RelativeLayout) view.findViewById(R.id.front_layout);
		front_layout.setVisibility(view.VISIBLE);

		RelativeLayout centerimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(View.GONE);
		RelativeLayout backimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(View.VISIBLE);
		ImageView leftarr = (ImageView) view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);
		ImageView rightarr = (ImageView) view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(View.GONE);
	}

	private void showBackCard(View v) {
		isBackOfCardShowing = true;
		GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Front", null);
		RelativeLayout backlayout = (RelativeLayout) view.findViewById(R.id.backlayout);
		backlayout.setVisibility(View.GONE);

		RelativeLayout front_layout = (RelativeLayout) view.findViewById(R.id.front_layout);
		front_layout.setVisibility(view.VISIBLE);

		RelativeLayout centerimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(View.GONE);
		RelativeLayout backimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(View.VISIBLE);
		ImageView leftarr = (ImageView) view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);
		ImageView rightarr = (ImageView) view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(View.GONE);
	}

	/**
	 * Reverses showBackCard, then wires refresh and reload, chooses the balance controls from
	 * CardCurrentBalance and CreditCardNo, and finally makes sure a QR code is requested.
	 */
	private void showFrontCard() {
		isBackOfCardShowing = false;
		GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Back", null);
		RelativeLayout backlayout = (RelativeLayout) view.findViewById(R.id.backlayout);
		backlayout.setVisibility(View.VISIBLE);
		RelativeLayout front_layout = (RelativeLayout) view.findViewById(R.id.front_layout);
		front_layout.setVisibility(view.GONE);

		RelativeLayout centerimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(View.VISIBLE);
		RelativeLayout backimglayout = (RelativeLayout) view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(View.GONE);
		ImageView leftarr = (ImageView) view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);
		ImageView rightarr = (ImageView) view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(View.GONE);
		String userid = tempHolder.getUserID();

		ImageView refreshButton = (ImageView) view.findViewById(R.id.refreshButton);
		// Refresh sets refreshCall before asking for the balance, so that balanceSuccessNotifier
		// follows the new balance with a QR request.
		refreshButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshCall = 1;
				EmkitInstance.getInstance(getActivity()).getBalanceCardData(getActivity(),
					EmVendorWalletFragment.this);
			}
		});
		Button reloadButton = (Button) view.findViewById(R.id.reloadbtn);
		reloadButton.setVisibility(View.VISIBLE);

		reloadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reload shows the emvendor_reloadalert message while no card number is known; the
				// dialog closes on OK, and the created alert can also be cancelled.
				if (CreditCardNo.length() <= 0) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

					dialog.setMessage(getActivity().getResources().getString(R.string.emvendor_reloadalert));

					dialog.setCancelable(false);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					AlertDialog alert = dialog.create();
					alert.setCancelable(true);
					alert.show();

				}

			}
		});
		// Two cases change the layout: a positive balance with a known card shows the balance and
		// gives the arrows their toggle, and a positive balance without a card shows only the
		// balance. A zero or negative balance leaves the layout as it was.
		if (CardCurrentBalance > 0 && CreditCardNo.length() > 0) {
			reloadButton.setVisibility(View.VISIBLE);
			leftarr.setVisibility(View.GONE);

			Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
			changedefaultbtn.setVisibility(View.GONE);
			changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);

			rightarr.setVisibility(View.GONE);

			leftarr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both arrows share this toggle, so successive taps alternate between
					// rightArrowAction and leftArrowAction whichever arrow is pressed.
					if (QRCODE_FLAG == 0) {
						rightArrowAction();
						QRCODE_FLAG = 1;
					} else {
						leftArrowAction();
						QRCODE_FLAG = 0;
					}

				}
			});

			rightarr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (QRCODE_FLAG == 0) {
						rightArrowAction();
						QRCODE_FLAG = 1;
					} else {
						leftArrowAction();
						QRCODE_FLAG = 0;
					}

				}
			});

			RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
			balanceLayout.setVisibility(View.VISIBLE);
			TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
			balanceText.setText("$" + CardCurrentBalance);
			balanceText.setTypeface(EmVendorUtility.htfMediumCondenced);
			TextView blntext = (TextView) view.findViewById(R.id.blntext);
			blntext.setTypeface(EmVendorUtility.htfMediumCondenced);

			TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
			backlyttext.setVisibility(View.GONE);

			RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
			defaulttextlyt.setVisibility(View.GONE);

		} else if (CardCurrentBalance > 0 && CreditCardNo.length() == 0) {
			RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
			balanceLayout.setVisibility(View.VISIBLE);
			TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
			balanceText.setText("$" + CardCurrentBalance);

			Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
			changedefaultbtn.setVisibility(View.GONE);

			TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
			backlyttext.setVisibility(View.GONE);
		}

		// onQRCodeRes writes first_time after the first QR reply, so a missing value means no
		// reply is cached yet and a QR code is requested straight away.
		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String first_time = pref.getString("first_time", null);
		if (first_time == null) {
			EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,
				pref.getString("QRcardId", ""));
		} else {
			// Otherwise the cached reply is parsed, and its expiration text, minus its last
			// character, is parsed with the same pattern as the current time. A parse failure or
			// missing data is caught, and then no request is sent.
			Gson gson = new Gson();
			String response = pref.getString("app_response", null);
			QRData qrlist = gson.fromJson(response, QRData.class);
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

			Date date1;
			try {
				date1 = sdf.parse(dateFormat.format(date));
				Date date2 = sdf.parse((qrlist.getData().getExpirationDate()).substring(0,
					(qrlist.getData().getExpirationDate()).length() - 1));
				if (date1.compareTo(date2) > 0) {
					EmkitInstance.getInstance(getActivity()).getQRData(getActivity(),
						EmVendorWalletFragment.this, pref.getString("QRcardId", ""));
				} else if (date1.compareTo(date2) < 0) {
					EmkitInstance.getInstance(getActivity()).getQRData(getActivity(),
						EmVendorWalletFragment.this, pref.getString("QRcardId", ""));
				} else {
					EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,
						pref.getString("QRcardId", ""));
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Shows the balance side of the back card: it hides change-default, shows refresh, requests a
	 * QR code for the saved card id, and shows CardCurrentBalance unformatted, so 12.5 appears as
	 * $12.5.
	 */
	public void rightArrowAction() {
		Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
		changedefaultbtn.setVisibility(View.GONE);
		changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		ImageView refreshButton = (ImageView) view.findViewById(R.id.refreshButton);
		refreshButton.setVisibility(View.VISIBLE);
		SharedPreferences sp = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this, sp.getString("QRcardId", ""));
		RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
		balanceLayout.setVisibility(View.VISIBLE);
		TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
		balanceText.setText("$" + CardCurrentBalance);
		balanceText.setTypeface(EmVendorUtility.htfMediumCondenced);
		TextView blntext = (TextView) view.findViewById(R.id.blntext);
		blntext.setTypeface(EmVendorUtility.htfMediumCondenced);

		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setVisibility(View.GONE);

		RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
		defaulttextlyt.setVisibility(View.GONE);
	}

	/**
	 * Shows the default-card side: it requests QR code data through getQRCodeData, hides refresh,
	 * and shows CreditCardNo with its label while hiding the balance block.
	 */
	public void leftArrowAction() {
		SharedPreferences sp = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		EmkitInstance.getInstance(getActivity()).getQRCodeData(getActivity(), this, sp.getString("QRcardId", ""));
		Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
		ImageView refreshButton = (ImageView) view.findViewById(R.id.refreshButton);
		refreshButton.setVisibility(View.GONE);
		changedefaultbtn.setVisibility(View.GONE);
		changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);

		changedefaultbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.setContentView(R.layout.emvendor_wallet_changelayout);
				dialog.setTitle(getActivity().getResources().getString(R.string.emvendor_changedefault));

				// Radio ids are list indexes, so checkedId maps straight back into cardList. The
				// chosen number is looked up in cardHashMap for its profile id and sent through
				// getDefaultCardData, whose success requests a new QR code; an empty cardList
				// gives an empty dialog.
				String[] array = new String[cardList.size()];
				if (cardList.size() > 0) {

					for (int i = 0; i < cardList.size(); i++) {
						array[i] = cardList.get(i);
					}

					RadioGroup hourButtonLayout = (RadioGroup) dialog.findViewById(R.id.hour_radio_group);
					for (int i = 0; i < array.length; i++) {
						RadioButton button = new RadioButton(getActivity());
						button.setId(i);
						button.setText(array[i]);
						hourButtonLayout.addView(button);

					}

					hourButtonLayout.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {

							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),
								EmVendorWalletFragment.this, cardHashMap.get(cardList.get(checkedId)), "");
							dialog.dismiss();
						}
					});

				}

				dialog.show();
			}
		});

		RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
		defaulttextlyt.setVisibility(View.VISIBLE);
		TextView defaultcard = (TextView) view.findViewById(R.id.defaultcard);
		defaultcard.setText(CreditCardNo);
		defaultcard.setTypeface(EmVendorUtility.htfMediumCondenced);
		defaultcard.setVisibility(View.VISIBLE);
		TextView defaulttext = (TextView) view.findViewById(R.id.defaulttext);
		defaulttext.setTypeface(EmVendorUtility.htfMediumCondenced);
		defaulttext.setVisibility(View.VISIBLE);
		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setVisibility(View.GONE);
		RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
		balanceLayout.setVisibility(View.GONE);
	}

	@Override
	public void balanceSuccessNotifier(String res) {
		Logger.i(TAG, "balanceSuccessNotifier res is ::" + res);
		try {
			Double currentBalance = 0.00;
			SharedPreferences sp = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			JSONArray res1 = new JSONArray(res);

			Gson gson = new Gson();
			Balance balance = gson.fromJson(res1.get(0).toString(), Balance.class);
			if (balance.getCardID() != null) {
				CardID = balance.getCardID();
				CardID = balance.getCardID();
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("QRcardId", CardID);

				// commit writes synchronously, so the key is stored before the QR request at the
				// end of this method reads it.
				edit.commit();
			}
			currentBalance = balance.getCurrentBalance();
			CardCurrentBalance = balance.getCurrentBalance();
			// The pay-flow text gets two decimals, as in $12.50, while the back-card balance below
			// uses Double's plain text, as in $12.5.
			currentbalance_textview.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
			Logger.i(TAG, "the current balence is:::" + currentBalance);
			RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
			defaulttextlyt.setVisibility(View.GONE);
			TextView defaultcard = (TextView) view.findViewById(R.id.defaultcard);
			defaultcard.setVisibility(View.GONE);
			TextView defaulttext = (TextView) view.findViewById(R.id.defaulttext);
			defaulttext.setVisibility(View.GONE);
			RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
			balanceLayout.setVisibility(View.VISIBLE);
			TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
			balanceText.setVisibility(View.VISIBLE);
			balanceText.setText("$" + CardCurrentBalance);
			balanceText.setTypeface(EmVendorUtility.htfMediumCondenced);
			TextView blntext = (TextView) view.findViewById(R.id.blntext);
			blntext.setVisibility(View.VISIBLE);
			blntext.setTypeface(EmVendorUtility.htfMediumCondenced);
			TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
			backlyttext.setVisibility(View.GONE);

			// Only a refresh-button call asks for a new QR code after the balance arrives.
			if (refreshCall == 1) {
				EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,
					sp.getString("QRcardId", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void balanceErrorNotifier() {

	}

	@Override
	public void onDefaultCardSuccess(String res) {
		Logger.i(TAG, "the process result is::" + res);
		EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletFragment.this, "");
	}

	@Override
	public void onDefaultCardError() {
		Picasso.with(getActivity()).load(R.drawable.wallet_notavailable).resize(519, 340).centerInside()
			.into(ski_card_img_barcode);
	}

	@Override
	public void onQRCodeRes(String res) {
		Logger.i(TAG, "the process result is::2" + res);
		Logger.i(TAG, "onQRCodeRes" + res);
		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("app_response", res);
		edit.putString("first_time", "yes");
		edit.commit();

		Gson gson = new Gson();
		QRData qrlist = gson.fromJson(res, QRData.class);
		if (!qrlist.isSuccess()) {
			ImageView ski_card_img_lyt = (ImageView) view.findViewById(R.id.ski_card_img_frnt);
			ski_card_img_lyt.setBackgroundDrawable(getActivity().getResources().getDrawable(
				R.drawable.wallet_notavailable));
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
				getActivity(), R.style.AboutDialog));
			alertDialog.setTitle("");

			alertDialog.setMessage(qrlist.getFriendlyMessage());
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

				}
			});
			AlertDialog alertDialog1 = alertDialog.create();
			alertDialog1.show();

		}
		if (qrlist.isSuccess()) {
			ski_card_img_barcode.setImageBitmap(EmVendorUtility.generateBarCodeImage(getActivity(), qrlist
				.getData().getLookupCode(), 100, 100, "QR"));
			pagerCondition = false;
		}

	}

	@Override
	public void onQRCodeError() {
		Logger.i(TAG, "onQRCodeRes" + res);
		Logger.i(TAG, "the process result is::3");
	}

	@Override
	public void onWalletRes(String res) {
		Gson gson = new Gson();
		WalletCardResponse response = gson.fromJson(res, WalletCardResponse.class);
		Logger.i(TAG, "onWalletRes res is" + res);

		if (response.isSuccess()) {

			if (accountprofilelist != null) {
				accountprofilelist.clear();
			}
			// A failure while starting the XML request, such as missing data, is ignored so that
			// the profile list still loads.
			try {
				EmkitInstance.getInstance(getActivity()).getWalletXMLCardData(getActivity(),
					EmVendorWalletFragment.this, response.getData().getGatewayCustomerID());
			} catch (Exception e) {
			}
			accountprofilelist = response.getData().getPaymentAccountProfiles();

			if (accountprofilelist != null && accountprofilelist.size() > 0) {

				// adding trucash tokens to the list
				SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
				Logger.i(TAG, "checking savedcardList " + (savedcardList != null));
				// The preference can hold the text null from a serialized null, which is treated
				// like a missing value.
				if (null != savedcardList && !savedcardList.equals("null")) {
					try {
						EmkitLocalCardList savedList = gson
							.fromJson(savedcardList, EmkitLocalCardList.class);
						Logger.i(TAG, "checking savedList size is " + savedList.getBalanceList().size());
						// For each profile, the first saved card whose customer payment profile id
						// equals the profile's gateway id wins, and its token is split on | into
						// UserData1, 2 and 3. Example: token a|b|c gives a, b and c. A token with
						// fewer than three parts throws, and the catch ends merging for the
						// remaining profiles.
						for (int j = 0; j < accountprofilelist.size(); j++) {
							for (int i = 0; i < savedList.getBalanceList().size(); i++) {
								EmkitLocalCard savedCard = savedList.getBalanceList().get(i);
								Logger.i(TAG, "checking savedList pprofileid "
									+ accountprofilelist.get(j).GatewayPaymentProfileID);
								Logger.i(TAG, "checking savedList gpprofileid "
									+ savedCard.getCustomerPaymentProfileId());
								if (savedCard.getCustomerPaymentProfileId().equals(
									accountprofilelist.get(j).GatewayPaymentProfileID)) {
									String[] arrOfStr = savedCard.getTruCashToken().split("\\|");
									String savedUserData1 = arrOfStr[0], savedUserData2 = arrOfStr[1], savedUserData3 = arrOfStr[2];
									Logger.i(TAG, "checking savedUserData1 " + savedUserData1);
									Logger.i(TAG, "checking savedUserData2 " + savedUserData2);
									Logger.i(TAG, "checking savedUserData3 ****");
									accountprofilelist.get(j).setUserData1(savedUserData1);
									accountprofilelist.get(j).setUserData2(savedUserData2);
									accountprofilelist.get(j).setUserData3(savedUserData3);
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				fulllayout.setVisibility(View.VISIBLE);
				Logger.i(TAG, "onWalletRes accountprofilelist is" + accountprofilelist.size());
				pagerCondition = true;
				// The dots are built before selectDot(0) and the adapter. With defaultcardFlag
				// false, page 0's last four digits fill the account line.
				addDots();
				selectDot(0);
				swipePosition = 0;
				dataUserId = "";

				ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist, true);
				pager.setAdapter(adapter);

				if (defaultcardFlag) {
					account_textView.setText("");
				} else {
					account_textView.setText(accountprofilelist.get(0).getLast4Digits());
				}
			} else {

				fulllayout.setVisibility(View.INVISIBLE);
				MemberHomeFragment.flag = "wallet";
				FragmentActivity fa = (FragmentActivity) getActivity();
				FragmentManager fm = fa.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(
					R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
			// Keyed by last four digits, so two profiles with the same digits keep only the later
			// profile's id.
			for (int i = 0; accountprofilelist != null && i < accountprofilelist.size(); i++) {
				PaymentAccountProfiles prof = accountprofilelist.get(i);
				cardHashMap.put(prof.getLast4Digits(), "" + prof.getPaymentAccountProfileID());
			}
		}
	}

	@Override
	public void onWalletError() {
		Logger.i(TAG, "onWalletError");
		MemberHomeFragment.flag = "wallet";
		fulllayout.setVisibility(View.INVISIBLE);
		FragmentActivity fa = (FragmentActivity) getActivity();
		FragmentManager fm = fa.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		WalletCardFragment fr = new WalletCardFragment();
		ft.replace(R.id.acctabContent, fr, getActivity().getResources().getString(R.string.acc_menu_wallet));
		ft.addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onWalletXMLRes(String res) {
		try {
			JSONObject soapDatainJsonObject = XML.toJSONObject(res);
			Logger.i(TAG, "onWalletXMLRes res" + soapDatainJsonObject.toString());
			Object json;
			JSONObject jsonObjResponse = null;
			json = new JSONTokener(soapDatainJsonObject.getString("getCustomerProfileResponse")).nextValue();
			jsonObjResponse = (JSONObject) json;
			JSONObject jsonObjectanswer = jsonObjResponse.getJSONObject("messages");

			if (jsonObjectanswer.getString("resultCode") != null
				&& jsonObjectanswer.getString("resultCode").toString().equalsIgnoreCase("ok")
				&& jsonObjResponse.getJSONObject("profile").has("paymentProfiles")) {

				Object checkObject = jsonObjResponse.getJSONObject("profile").get("paymentProfiles");
				if (checkObject instanceof JSONObject) {
					JSONObject jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONObject(
						"paymentProfiles");

					if (jsonObjDetails.has("payment")) {
						String creditCardNo = jsonObjDetails.getJSONObject("payment")
							.getJSONObject("creditCard").getString("cardNumber");
						CreditCardNo = creditCardNo;
						cardList.add(creditCardNo);
					}

				} else if (checkObject instanceof JSONArray) {
					JSONArray jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONArray(
						"paymentProfiles");

					for (int i = 0; i < jsonObjDetails.length(); i++) {
						JSONObject objectdata = jsonObjDetails.getJSONObject(i);
						if (objectdata.has("payment")) {
							JSONObject payment = objectdata.getJSONObject("payment");
							// Only index 0 sets CreditCardNo, so the first profile in the reply
							// becomes the default shown on the back card.
							if (i == 0) {
								String creditCardNo = payment.getJSONObject("creditCard").getString(
									"cardNumber");
								CreditCardNo = creditCardNo;
							}
							cardList.add(payment.getJSONObject("creditCard").getString("cardNumber"));
						}
					}
				}
			}

			// Runs whatever the resultCode and offers each profile to truCashCheck. A null
			// accountprofilelist throws here and is caught.
			for (int i = 0; i < accountprofilelist.size(); i++) {
				PaymentAccountProfiles prof = accountprofilelist.get(i);
				truCashCheck(prof);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWalletXMLError() {

	}

	@Override
	public void onEmkitWalletCardUpdateRes(String res) {
		Logger.i(TAG, "onEmkitWalletCardUpdateRes res is::" + res);

	}

	@Override
	public void onEmkitWalletCardUpdateError() {
		Logger.i(TAG, "onEmkitWalletCardUpdateError ");
	}

	@Override
	public void onEmkitTrueCashDataRes(String res) {
		Logger.i(TAG, "onEmkitTrueCashDataRes" + res);
		try {
			JSONObject soapDatainJsonObject = XML.toJSONObject(res);
			Logger.i(TAG, "onEmkitTrueCashDataRes" + soapDatainJsonObject.toString());
			Object json;
			JSONObject jsonObjResponse = null;
			json = new JSONTokener(soapDatainJsonObject.getString("ArrayOfString")).nextValue();
			jsonObjResponse = (JSONObject) json;
			Logger.i(TAG, "onEmkitTrueCashDataRes xmlns" + jsonObjResponse.getString("xmlns"));
			JSONArray string = jsonObjResponse.getJSONArray("string");
			String value = "";

			if (string != null && string.length() > 0) {
				value = string.getString(1);
			}
			List<String> stringList = Arrays.asList(value.split(","));
			if (stringList != null) {
				if (stringList.get(0).equals("0")) {
					account_textView.setText("$"
						+ String.format(Locale.US, "%.2f", Float.parseFloat(stringList.get(2))));
				} else {

					account_textView.setText("$" + "0.00");
				}
			}
			Logger.i(TAG, "onEmkitTrueCashDataRes string" + value);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEmkitTrueCashDataError() {
		Logger.i(TAG, "onEmkitTrueCashDataError");
		EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this, sp.getString("QRcardId", ""));
	}

	/**
	 * Inner class, so it reads defaultcardFlag and the fragment's views directly. It keeps the
	 * list passed to its constructor, and the fragment builds a new adapter after each change
	 * instead of notifying this one.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		Context context;
		int[] images;
		boolean flag;
		ArrayList<PaymentAccountProfiles> accountprofilelist;
		LayoutInflater inflater;

		public ViewPagerAdapter(Context context, ArrayList<PaymentAccountProfiles> accountprofilelist,
			boolean flag) {
			Logger.i(TAG, "onWalletRes ViewPagerAdapter is");
			this.context = context;
			this.accountprofilelist = accountprofilelist;
			this.flag = flag;
		}

		@Override
		public int getCount() {
			// Profiles plus one stored-value page when defaultcardFlag is set, otherwise the
			// profile count; a null list gives one page. Example: 3 profiles give 4 pages with the
			// flag set and 3 without.
			return accountprofilelist != null ? defaultcardFlag ? accountprofilelist.size() + 1
				: accountprofilelist.size() : 1;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast requires the root of emvendor_wallet_viewpager_item to be a LinearLayout,
			// and destroyItem relies on the same.
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			Logger.i(TAG, "the item is calling as instantiateItem");
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.emvendor_wallet_viewpager_item, container, false);
			final ImageView ski_card_img_bck = (ImageView) itemView.findViewById(R.id.ski_card_img_bck);
			if (defaultcardFlag) {
				if (position == 0) {
					Picasso.with(context)
						.load(EmVendorUtility.getResourceId(
							"vendor_member_storedvalue", getActivity())).resize(519, 340).centerInside()
						.into(ski_card_img_bck);
				} else {
					PaymentAccountProfiles profile = accountprofilelist.get(position - 1);

					if (profile.getUserData1() != null) {
						Picasso.with(context)
							.load(EmVendorUtility.getResourceId(profile.getUserData1(), getActivity()))
							.resize(519, 340).centerInside().into(ski_card_img_bck);
					} else {
						Picasso.with(context)
							.load(EmVendorUtility.getResourceId("wallet_notavailable", getActivity()))
							.resize(519, 340).centerInside().into(ski_card_img_bck);
					}

				}
			} else {
				PaymentAccountProfiles profile = accountprofilelist.get(position);

				if (profile.getUserData1() != null) {
					Picasso.with(context)
						.load(EmVendorUtility.getResourceId(profile.getUserData1(), getActivity()))
						.resize(519, 340).centerInside().into(ski_card_img_bck);
				} else {
					Picasso.with(context)
						.load(EmVendorUtility.getResourceId("wallet_notavailable", getActivity()))
						.resize(519, 340).centerInside().into(ski_card_img_bck);
				}
			}

			RelativeLayout ski_card_bck_lyt = (RelativeLayout) itemView.findViewById(R.id.ski_card_bck_lyt);
			// Tapping a card starts pay mode for that page directly. It repeats the paybtn flow
			// with this page's position instead of swipePosition, then flips the card image and
			// shows the QR card.
			ski_card_bck_lyt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.i(TAG, "setOnClickListener ski_card_bck_lyt ");
					frontlyttextview.setVisibility(View.VISIBLE);
					currentbalance_textview.setVisibility(View.GONE);
					blnce_textview.setVisibility(View.GONE);
					paybtn.setText(getResources().getString(R.string.emkit_skidata_cancel));
					if (defaultcardFlag) {
						if (position == 0) {

							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(),
								EmVendorWalletFragment.this, sp.getString("QRcardId", ""));

							currentbalance_textview.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
						} else {
							if (accountprofilelist != null) {
								SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",
									Context.MODE_PRIVATE);
								Gson gson = new Gson();
								String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
								String token = "";
								if (null != savedcardList && !savedcardList.equals("null")) {
									try {
										EmkitLocalCardList savedList = gson.fromJson(savedcardList,
											EmkitLocalCardList.class);
										Logger.i(TAG,
											"savedList size is " + savedList.getBalanceList().size());

										for (int i = 0; i < savedList.getBalanceList().size(); i++) {
											Logger.i(
												TAG,
												"the saved card getGatewayPaymentProfileID"
													+ accountprofilelist.get(position - 1)
													.getGatewayPaymentProfileID());
											Logger.i(
												TAG,
												"the saved card CustomerPaymentProfileId"
													+ savedList.getBalanceList().get(i)
													.getCustomerPaymentProfileId());
											if (savedList.getBalanceList().get(i)
												.getCustomerPaymentProfileId()
												.equals(
													accountprofilelist.get(position - 1)
														.getGatewayPaymentProfileID())) {
												token = savedList.getBalanceList().get(i).getTruCashToken();

												Logger.i(TAG, "The Token Is::****");
											}

										}
									} catch (Exception e) {
									}
								}

								// The card token and type come from UserData3 and UserData1, which
								// onWalletRes filled from the saved tokens.
								if (accountprofilelist.get(position - 1).getUserData3() != null) {
									currentCardtoken = accountprofilelist.get(position - 1).getUserData3();
								}
								if (accountprofilelist.get(position - 1).getUserData1() != null) {
									currentCardtype = accountprofilelist.get(position - 1).getUserData1();
								}
								Logger.i(TAG, "The Token Is::" + (token.length() > 0 ? "****" : ""));
								EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),
									EmVendorWalletFragment.this,
									accountprofilelist.get(position - 1).getPaymentAccountProfileID() + "",
									"");
								if (currentCardtype.contains("bills")) {
									EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
										getActivity(),
										EmVendorWalletFragment.this,
										System.currentTimeMillis() + "",
										getResources().getString(R.string.emkit_bills_truecash_username),
										getResources().getString(R.string.emkit_bills_truecash_passowrd),
										currentCardtoken);
								} else if (currentCardtype.contains("sabres")) {
									EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
										getActivity(),
										EmVendorWalletFragment.this,
										System.currentTimeMillis() + "",
										getResources().getString(R.string.emkit_sabres_truecash_username),
										getResources().getString(R.string.emkit_sabres_truecash_passowrd),
										currentCardtoken);
								}else{
									EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
											getActivity(),
											EmVendorWalletFragment.this,
											System.currentTimeMillis() + "",
											getResources().getString(R.string.emkit_sabres_truecash_username),
											getResources().getString(R.string.emkit_sabres_truecash_passowrd),
											currentCardtoken);
								}
							}

						}
					} else {
						// Shows the last known stored balance until onEmkitTrueCashDataRes
						// replaces it with this card's balance.
						account_textView.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
						if (accountprofilelist != null) {

							SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",
								Context.MODE_PRIVATE);
							Gson gson = new Gson();
							String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
							String token = "";
							if (null != savedcardList && !savedcardList.equals("null")) {
								try {
									EmkitLocalCardList savedList = gson.fromJson(savedcardList,
										EmkitLocalCardList.class);
									Logger.i(TAG,
										"savedList size is " + savedList.getBalanceList().size());

									for (int i = 0; i < savedList.getBalanceList().size(); i++) {
										Logger.i(
											TAG,
											"the saved card getGatewayPaymentProfileID"
												+ accountprofilelist.get(position)
												.getGatewayPaymentProfileID());
										Logger.i(
											TAG,
											"the saved card CustomerPaymentProfileId"
												+ savedList.getBalanceList().get(i)
												.getCustomerPaymentProfileId());
										if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId()
											.equals(
												accountprofilelist.get(position)
													.getGatewayPaymentProfileID())) {
											token = savedList.getBalanceList().get(i).getTruCashToken();

											Logger.i(TAG, "The Token Is::****");
										}

									}
								} catch (Exception e) {
								}
							}

							if (accountprofilelist.get(position).getUserData3() != null) {
								currentCardtoken = accountprofilelist.get(position).getUserData3();
							}
							if (accountprofilelist.get(position).getUserData1() != null) {
								currentCardtype = accountprofilelist.get(position).getUserData1();
							}
							Logger.i(TAG, "The Token Is::" + (token.length() > 0 ? "****" : ""));
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),
								EmVendorWalletFragment.this,
								accountprofilelist.get(position).getPaymentAccountProfileID() + "", "");
							if (currentCardtype.contains("bills")) {
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_bills_truecash_username),
									getResources().getString(R.string.emkit_bills_truecash_passowrd),
									currentCardtoken);
							} else if (currentCardtype.contains("sabres")) {
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
									getActivity(),
									EmVendorWalletFragment.this,
									System.currentTimeMillis() + "",
									getResources().getString(R.string.emkit_sabres_truecash_username),
									getResources().getString(R.string.emkit_sabres_truecash_passowrd),
									currentCardtoken);
							}else{
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(
										getActivity(),
										EmVendorWalletFragment.this,
										System.currentTimeMillis() + "",
										getResources().getString(R.string.emkit_sabres_truecash_username),
										getResources().getString(R.string.emkit_sabres_truecash_passowrd),
										currentCardtoken);
							}
						}
					}

					ski_card_img_bck.clearAnimation();
					ski_card_img_bck.setAnimation(animation2);
					ski_card_img_bck.startAnimation(animation2);
					barcode_card_view.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					dots_layout.setVisibility(View.INVISIBLE);
				}
			});
			// Add the item view to the ViewPager
			((ViewPager) container).addView(itemView);

			return itemView;
		}

		/**
		 * Removes the page view; like isViewFromObject, it expects each page root to be a
		 * LinearLayout.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}
	}

	/**
	 * Appends one 20 by 20 pixel dot with a 3 pixel left margin for each page, using the same page
	 * count as getCount. Neither dots nor dots_layout is cleared first.
	 */
	public void addDots() {

		Logger.i(TAG, "addDots" + accountprofilelist.size());
		int profileList = 0;
		if (defaultcardFlag) {
			profileList = accountprofilelist.size() + 1;
		} else {
			profileList = accountprofilelist.size();
		}
		for (int i = 0; i < profileList; i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(3, 0, 0, 0);
			dots_layout.addView(dot, params);

			dots.add(dot);
		}
	}

	/**
	 * Highlights the dot at idx and resets the rest. The profile index subtracts one when
	 * defaultcardFlag is set, so page 2 maps to profile 1. It needs accountprofilelist to be
	 * non-null and dots to hold one entry per page.
	 */
	public void selectDot(int idx) {
		Resources res = getResources();
		if (idx != 0) {
			// For any page other than 0, the profile on that page is passed to truCashCheck, so
			// idx 0 never triggers an update.
			truCashCheck(accountprofilelist.get(defaultcardFlag ? idx - 1 : idx));
		}
		int profileList = 0;
		if (defaultcardFlag) {
			profileList = accountprofilelist.size() + 1;
		} else {
			profileList = accountprofilelist.size();
		}
		for (int i = 0; i < profileList; i++) {
			// Example: 3 pages with idx 1 give white, indicator, white.
			int drawId = (i == idx) ? R.drawable.emkit_viewpager_circle_indicator
				: R.drawable.emkit_viewpager_white_circle;
			Drawable drawable = res.getDrawable(drawId);
			dots.get(i).setImageDrawable(drawable);
		}
	}

	// Sends the locally saved TruCash token parts of a profile to the wallet card update service.
	private void truCashCheck(PaymentAccountProfiles profile) {
		// Empty defaults mean nothing is sent unless a saved card matches and its token splits
		// into three non-empty parts.
		String savedUserData1 = "";
		String savedUserData2 = "";
		String savedUserData3 = "";

		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
		Logger.i(TAG, "savedcardList " + (savedcardList != null));
		if (null != savedcardList && !savedcardList.equals("null")) {
			try {
				EmkitLocalCardList savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
				Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());
				Logger.i(TAG, "savedList pprofileid " + profile.GatewayPaymentProfileID);
				Logger.i(TAG, "savedList gpprofileid " + profile.getPaymentAccountProfileID());
				// There is no break, so when several saved cards match the profile's gateway id,
				// the last one's token is used. A token with fewer than three parts throws, and
				// the exception is caught and printed.
				for (int i = 0; i < savedList.getBalanceList().size(); i++) {
					EmkitLocalCard savedCard = savedList.getBalanceList().get(i);
					if (savedCard.getCustomerPaymentProfileId().equals(profile.GatewayPaymentProfileID)) {
						String[] arrOfStr = savedCard.getTruCashToken().split("\\|");
						savedUserData1 = arrOfStr[0];
						savedUserData2 = arrOfStr[1];
						savedUserData3 = arrOfStr[2];
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The three parts go as they are into a JSON string and are sent with the profile's user
		// id and payment account profile id. Example: parts a, b and c give
		// {"UserData1":"a","UserData2": "b","UserData3": "c"}. onEmkitWalletCardUpdateRes only
		// logs the reply.
		if (savedUserData1.length() > 0 && savedUserData2.length() > 0 && savedUserData3.length() > 0) {
			String jsonString = "{\"UserData1\":\"" + savedUserData1 + "\",\"UserData2\": \""
				+ savedUserData2 + "\",\"UserData3\": \"" + savedUserData3 + "\"}";
			EmkitInstance.getInstance(getActivity()).getWalletCardUpdateData(getActivity(), EmVendorWalletFragment.this, profile.getUserID(), "" + profile.getPaymentAccountProfileID(), jsonString);
		}

	}

}
