/*
 * Builds the vendor member home screen. A bottom bar of home, account, earn and rewards icons
 * swaps fragments into acctabContent. A tab area with headlines, loyalty card, raffle and polls
 * buttons swaps fragments into realtabcontent. A back button's behaviour depends on flag.
 * onActivityCreated wires the views, builds the tabs and loads the user id from the stored login
 * response, then opens either the screen named by the DeepLinkValue argument or the accounts
 * screen. Views, managers, the current transaction and tag strings sit in static fields so the
 * static onAccountClick, onHomeClick and onRewardsClick can drive the screen; cleanupClass clears
 * them on destroy.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galdador.emkit.main.CustomProgressDialog;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.EventAppNotifier;
import com.galdador.emkit.main.EventsList;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * Home screen of the vendor kit. Hosts the account, earn and rewards sections
 * and opens the screen requested by a deep link.
 */
public class MemberHomeFragment extends Fragment implements View.OnClickListener,
		LogInAppNotifier, ErrorNotifier, CartCountNotifier, EventAppNotifier {

	/**
	 * Static so the static click helpers can pass it to Picasso; assigned in onCreateView and set
	 * to null by cleanupClass.
	 */
	public static Context mcon;
	/**
	 * Transaction shared by onActivityCreated, changeButton, the click handlers and
	 * onEventAppSuccess; most paths begin a fresh one before replacing, but onEventAppSuccess uses
	 * whatever is stored here when the events result arrives.
	 */
	private static FragmentTransaction ft;
	/**
	 * Bottom bar icons; after each navigation path at most one of account, earn and rewards is
	 * loaded with its selected drawable.
	 */
	public static  ImageView homeImage,accountImage,earnImage,rewardsImage;
	private static LinearLayout ll_lyt;
	int value;
	private Button arrow1, arrow2,arrow3,arrow4;
	private static RelativeLayout mbr_info_lyt;
	private  static RelativeLayout headlines_button_layout, loyalitycard_button_layout,
			raffle_button_layout,polls_button_layout;
	private  Button headlines_button, loyalitycard_button,
	raffle_button,polls_button;

	private HeadlinesFragment headlinesFragment;
	private LoyalityCardFragment loyalityCardFragment;
	private RaffleFragment raffleFragment;
	private PollsFragment pollsFragment;
	View v;
	public static CustomProgressDialog progress;
	/**
	 * account and reward are tag strings for the static onAccountClick and onRewardsClick, which
	 * cannot call getResources; flag is set to "normal" or "deepLink" in this class and decides
	 * whether back finishes the activity.
	 */
	static String account, reward, flag;
	public static ImageView cartImage;
	private TextView cartCountText;

	/**
	 * Loaded from R.array.emkit_deeplinks; a DeepLinkValue that matches no entry is compared with
	 * indexes 0 through 12 in turn, so the array needs at least 13 entries whenever a deep link is
	 * passed.
	 */
	private String[] deepLinkArray;
	String TAG = MemberHomeFragment.class.getSimpleName();

	/**
	 * Holds the result of the events request, set in onEventAppSuccess before the events fragment
	 * is shown.
	 */
	public static EventsList eventsList;
	
	/**
	 * fm and homefm both hold the host activity's support fragment manager; onHomeClick uses
	 * homefm, every other path uses fm.
	 */
	private static FragmentManager fm;
	private static FragmentManager homefm;
	private static FragmentActivity homeactivity;
	/**
	 * Filled by skigetMemberViewFromFramework from the stored login response; stays "" while there
	 * is none and is passed as "Userid" to the loyalty card and polls fragments.
	 */
	String userid = "";
	public static ViewGroup fragmentcontent;
	LinearLayout bt_tab_lyt;
	String res;
	private int currentapiVersion;
	private static TabHost mTabHost;
	private TabHost.OnTabChangeListener tabChangeListener;
	/**
	 * Last stored login response parsed into UserData; only its user id is read here.
	 */
	private UserData tempHolder;
	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 * On create view called when the fragment is in creation state. Initialize the views in this method
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set here, before onActivityCreated, so the Picasso calls there already have a context.
		mcon = getActivity();
		v = inflater.inflate(R.layout.emkit_vendor_activity_home, container,
				false);
		((TextView) v.findViewById(R.id.title_textview))
				.setTypeface(EmVendorUtility.UniversLTStdCn);
		// onActivityCreated finds views through the activity rather than this root, which works
		// because the root is attached to the container by then.
		return v;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 * Called once the host activity is created. Initializes the views and opens the deep linked screen.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// Kept statically so onHomeClick can pop the back stack without an instance.
		homefm=getActivity().getSupportFragmentManager();
		// Reset on every creation, so a rebuilt home starts with the normal back behaviour until a
		// deep-link branch below sets "deepLink".
		flag = "normal";
		fragmentcontent = (ViewGroup) getActivity().findViewById(R.id.realtabcontent);
		deepLinkArray = getResources().getStringArray(R.array.emkit_deeplinks);
		homeImage = (ImageView) getActivity().findViewById(R.id.homeImage);
		accountImage = (ImageView) getActivity().findViewById(R.id.accountImage);
		earnImage = (ImageView) getActivity().findViewById(R.id.earnImage);
		rewardsImage = (ImageView) getActivity().findViewById(R.id.rewardsImage);
		cartImage = (ImageView) getActivity().findViewById(R.id.cartImage);
		cartImage.setOnClickListener(this);
		cartCountText = (TextView) getActivity().findViewById(R.id.cartCountText);
		ImageView backImage = (ImageView) getActivity().findViewById(R.id.backImage);
		int tintColor = getActivity().getResources().getColor(R.color.em_vendor_background);
		// Tints the back arrow with the vendor background color, drawn over the image's pixels
		// with SRC_ATOP.
		backImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After a deep link (or when flag is "wallet") back closes the whole activity;
				// otherwise it pops one back stack entry, finishing only when the stack is empty.
				// Example: the first accounts screen is committed without addToBackStack, so the
				// count is 0 and back finishes.
				if (flag.equals("deepLink")) {
					getActivity().finish();
				} else if (flag.equals("wallet")) {
					getActivity().finish();
				} else {
					if (getActivity().getSupportFragmentManager()
							.getBackStackEntryCount() == 0) {
						getActivity().finish();
					} else {
						getActivity().getSupportFragmentManager()
								.popBackStack();
					}
				}
			}
		});

		headlines_button = (Button) getActivity().findViewById(
				R.id.headlines_button);
		loyalitycard_button = (Button) getActivity().findViewById(
				R.id.loyalitycard_button);
		raffle_button = (Button) getActivity().findViewById(
				R.id.raffle_button);
		polls_button = (Button) getActivity().findViewById(
				R.id.polls_button);

		headlines_button.setTypeface(EmVendorUtility.RobotoBd);
		loyalitycard_button.setTypeface(EmVendorUtility.RobotoBd);
		raffle_button.setTypeface(EmVendorUtility.RobotoBd);
		polls_button.setTypeface(EmVendorUtility.RobotoBd);

		arrow1 = (Button) getActivity().findViewById(R.id.arrow1);
		arrow2 = (Button) getActivity().findViewById(R.id.arrow2);
		arrow3 = (Button) getActivity().findViewById(R.id.arrow3);
		arrow4 = (Button) getActivity().findViewById(R.id.arrow4);
		headlines_button_layout = (RelativeLayout) getActivity().findViewById(
				R.id.headlines_button_layout);
		loyalitycard_button_layout = (RelativeLayout) getActivity().findViewById(
				R.id.loyalitycard_button_layout);
		raffle_button_layout = (RelativeLayout) getActivity().findViewById(
				R.id.raffle_button_layout);
		polls_button_layout = (RelativeLayout) getActivity().findViewById(
				R.id.polls_button_layout);

		mbr_info_lyt = (RelativeLayout) getActivity().findViewById(
				R.id.mbr_info_lyt1);
		ll_lyt = (LinearLayout) getActivity().findViewById(R.id.ll);

		account = getResources().getString(R.string.emkit_accounts);
		reward = getResources().getString(R.string.emkit_rewards);

		// Home starts with its selected drawable; deep-link branches that open an account, earn or
		// rewards screen reload it as unselected, the other branches leave it.
		Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon_selected).into(homeImage);
		
		RelativeLayout action_bar= (RelativeLayout)getActivity().findViewById(R.id.action_bar);
		
		// A boolean resource decides whether the custom action bar is shown.
		if(getResources().getBoolean(R.bool.emkit_vendor_actionbar_visibility))
		{
			action_bar.setVisibility(View.VISIBLE);
		}
		else
		{
			action_bar.setVisibility(View.GONE);
		}

		headlines_button.setOnClickListener(this);
		loyalitycard_button.setOnClickListener(this);
		raffle_button.setOnClickListener(this);
		polls_button.setOnClickListener(this);
		
		homeImage.setOnClickListener(this);
		accountImage.setOnClickListener(this);
		earnImage.setOnClickListener(this);
		rewardsImage.setOnClickListener(this);
		
		// Read once to choose the tab indicator heights below.
		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// setup() has to run before addTab on a TabHost found by id; fm is also assigned here,
		// before the first changeButton call that needs it.
		mTabHost = (TabHost) getActivity().findViewById(android.R.id.tabhost);
		mTabHost.setup();
		homeactivity=getActivity();
		fm = getActivity().getSupportFragmentManager();
		ImageView view=(ImageView)getActivity().findViewById(R.id.mbr_img);
		// The registered listener's onTabChanged does nothing, so fragment swaps come from
		// changeButton through the button clicks, not from tab selection.
		registerTabListener();
		mTabHost.setOnTabChangedListener(tabChangeListener);
		// Three tabs are added, each with a DummyTabContent, so the TabHost supplies only
		// indicators while the real content goes into realtabcontent; polls has a button but no
		// tab.
		TabHost.TabSpec tSpecHeadlines = mTabHost.newTabSpec(getResources().getString(
				R.string.emkit_headlines));
		tSpecHeadlines.setIndicator(
				getResources().getString(R.string.emkit_headlines),
				getResources().getDrawable(R.drawable.tabs_selector));
		tSpecHeadlines.setContent(new DummyTabContent(getActivity()
				.getBaseContext()));
		mTabHost.addTab(tSpecHeadlines);

		TabHost.TabSpec tSpecLaoyalitycard = mTabHost.newTabSpec(getResources().getString(R.string.emkit_loyalitycard));
		tSpecLaoyalitycard.setIndicator(getResources().getString(R.string.emkit_loyalitycard),getResources().getDrawable(R.drawable.tabs_selector));
		tSpecLaoyalitycard.setContent(new DummyTabContent(getActivity()
				.getBaseContext()));
		mTabHost.addTab(tSpecLaoyalitycard);

		TabHost.TabSpec tSpecRaffle = mTabHost.newTabSpec(getResources().getString(R.string.emkit_raffle));
		tSpecRaffle.setIndicator(getResources().getString(R.string.emkit_raffle),getResources().getDrawable(R.drawable.tabs_selector));
		tSpecRaffle.setContent(new DummyTabContent(getActivity()
				.getBaseContext()));
		mTabHost.addTab(tSpecRaffle);

		// Child indexes 0 to 2 exist because exactly three tabs were added above; heights are raw
		// pixels, 120 on Honeycomb and later, 100 before.
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;
			mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 120;
			mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 120;
		} else {
			mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 100;
			mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 100;
			mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 100;
		}	

		try{
			// An argument "raffle" equal to "raffle" preselects the raffle button and third arrow
			// and loads RaffleFragment; arguments without it load nothing into realtabcontent; no
			// arguments load headlines. Any exception is printed and setup continues.
			Bundle bundle = getArguments();
			if (bundle != null) {
				String value = bundle.getString("raffle", "");
				Logger.d("MEMBERHOME", "value form raffle " + value);
				if (value.equals("raffle")) {
					headlines_button.setBackgroundColor(getResources().getColor(
							R.color.emkit_header_bg));
					loyalitycard_button.setBackgroundColor(getResources().getColor(
							R.color.emkit_header_bg));
					raffle_button.setBackgroundColor(getResources().getColor(
							R.color.emkit_btn_change));
					polls_button.setBackgroundColor(getResources().getColor(
							R.color.emkit_header_bg));
					arrow1.setVisibility(View.GONE);
					arrow2.setVisibility(View.GONE);
					arrow3.setVisibility(View.VISIBLE);
					arrow4.setVisibility(View.GONE);
					changeButton(getResources().getString(R.string.emkit_raffle));
				}
			} else {
				Logger.d("MEMBERHOME", "No  value from bundle");
				changeButton(getResources().getString(R.string.emkit_headlines));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// changetabs gives each tab its selector background, then tab 0 is selected and setTabBg
		// replaces those backgrounds with plain colors by selection.
		changetabs();
		mTabHost.setCurrentTab(0);
		setTabBg();
		// Runs before the deep-link branches so index 7 passes the current user id rather than "".
		skigetMemberViewFromFramework();
		// One transaction serves whichever branch matches; each branch commits it allowing state
		// loss, except the events branch, which leaves it pending for onEventAppSuccess.
		ft = fm.beginTransaction();
		// A missing or empty DeepLinkValue goes straight to the accounts screen in the final else.
		if (getArguments() != null && getArguments().getString("DeepLinkValue") != null && getArguments().getString("DeepLinkValue").length() > 0)
		{
			String deepLinkValue = getArguments().getString("DeepLinkValue");
			// The trimmed value is checked against the entries in this order and the first match
			// wins, compared ignoring case except index 10, which uses contains.
			deepLinkValue = deepLinkValue.trim();
			Logger.i(TAG, "the deepLinkValue  " + deepLinkValue);

			// Each branch sets flag to "deepLink", replaces acctabContent with its target under a
			// string-resource tag and adds it to the back stack, so back then finishes the
			// activity.
			if (deepLinkValue.equalsIgnoreCase(deepLinkArray[0]))
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 1 ");
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[1]))
			{
				Logger.i(TAG, "the deepLinkValue is going 2 ");
				flag = "deepLink";
				EmVendorProfileFragment fr = new EmVendorProfileFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_profile));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[2]))
			{
				Logger.i(TAG, "the deepLinkValue is going 3 ");
				flag = "deepLink";
				RecentActivityFragment fr = new RecentActivityFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_activity));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[3]))
			{
				Logger.i(TAG, "the deepLinkValue is going 4 ");
				flag = "deepLink";
				EmVendorRedeemableFragment fr = new EmVendorRedeemableFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.reward_menu_rewards));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_unselected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_selected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[4])) 
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 5 ");
				EmkitBenefitsFragment fr = new EmkitBenefitsFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_benefits));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[5])) 
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 6 ");
				SpecialOfferFragment fr = new SpecialOfferFragment();
				ft.replace(R.id.acctabContent, fr,getActivity().getResources().getString(R.string.acc_menu_specialoffers));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[6]))
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 7 ");
				EarnPointsFragment fr = new EarnPointsFragment();
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.earn_menu_earnpoints));
				ft.addToBackStack(null).commitAllowingStateLoss();
				Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_account_unselected).into(accountImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_selected).into(earnImage);
				Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
			} 
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[7]))
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 8 ");
				EarnLoyalityCardFragment fr = new EarnLoyalityCardFragment();
				Bundle bundle= new Bundle();
				bundle.putString("Userid",userid);
				fr.setArguments(bundle);
				ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.earn_menu_loyaltycard));
				ft.addToBackStack(null).commitAllowingStateLoss();
			} 
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[8])) 
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 9");
				// A wallet style resource of "0" opens EmVendorWalletFragment; any other value
				// opens WalletScreensFragment with from=wallet and source=inapppurchase.
				if(getResources().getString(R.string.emkit_wallet_style).equals("0"))
				{	
					EmVendorWalletFragment fr = new EmVendorWalletFragment();
					ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_my_wallet));
					ft.addToBackStack(null).commitAllowingStateLoss();
				}
				else
				{
					// Static dismiss state on the wallet dialog activity is reset to 0 before this
					// wallet path opens.
					EmvendorWalletDialogActivity.dismiss=0;
					WalletScreensFragment fr = new WalletScreensFragment();
					Bundle bundle= new Bundle();
					bundle.putString("from","wallet");
					bundle.putString("source","inapppurchase");
					fr.setArguments(bundle);
					ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.emkit_mywallet_type));
					ft.addToBackStack(null).commitAllowingStateLoss();
				}
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[9])) 
			{ // Events
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 10");
				Logger.i(TAG, "the SkiData is going ");

				// Events load asynchronously: SkiData reports to onEventAppSuccess or
				// onEventAppError on this fragment. Offline, only the no-network dialog appears
				// and nothing is committed.
				if (Utils.isNetworkAvailable(getActivity())) 
				{
					SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
					skiData.setEventAppNotifier(this);
					skiData.getEvents();
				} 
				else
				{
					Utils.showNoNetworkDialog(getActivity(), "");
				}
			} 
			else if (deepLinkValue.contains(deepLinkArray[10])) 
			{
				// Split on "/": a value splitting into p, q, 42, food has length 4, so "42"
				// becomes EventTypeID and "food" picks the food pickup screen. Fewer than four
				// segments, or a fourth that is neither gear nor food, opens nothing and leaves
				// flag "normal".
				String[] deepArr = deepLinkValue.split("\\/");
				Logger.i(TAG, "the deepLinkValue is going 11"+deepLinkValue);
				if (deepArr != null && deepArr.length > 3) 
				{
					Logger.i(TAG, "the deepLinkValue is going 11 in 1::"+deepArr[2]);
					if (deepArr[3].equals("gear")) {
						Logger.i(TAG, "the deepLinkValue is going 11 in 2::"+deepArr[3]);
						flag="deepLink";
						// Static counter on the pickup fragment class is reset to 0 before a new
						// instance is shown; the food branch does the same for its own counter.
						EmkitMerchandisePickupLocationFragment.merchonResCall=0;
						EmkitMerchandisePickupLocationFragment fr = new EmkitMerchandisePickupLocationFragment();
						Bundle bundle= new Bundle();
						bundle.putString("EventTypeID",deepArr[2]);
						fr.setArguments(bundle);
						ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.emvendor_merchandise_item));
						ft.addToBackStack(null).commitAllowingStateLoss();
					}
					else if (deepArr[3].equals("food")) 
					{
						Logger.i(TAG, "the deepLinkValue is going 11 in 3::"+deepArr[3]);
						flag="deepLink";
						Logger.i(TAG, "the deepLinkValue is going 12");
						EmkitFoodPickupLocationFragment.foodpickuponResCall = 0;
						EmkitFoodPickupLocationFragment fr = new EmkitFoodPickupLocationFragment();
						Bundle bundle= new Bundle();
						bundle.putString("EventTypeID",deepArr[2]);
						fr.setArguments(bundle);
						ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.emvendor_food_pickupitem));
						ft.addToBackStack(null).commitAllowingStateLoss();
					}
				}
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[11])) 
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 12");
				EmkitMyOrdersFragment fr = new EmkitMyOrdersFragment();
				Bundle bundle= new Bundle();
				// Unlike the pickup links, the event type id here comes from a string resource,
				// not from the link.
				bundle.putString("EventTypeID",getResources().getString(R.string.emkit_vendor_location_eventid));
				fr.setArguments(bundle);
				ft.replace(R.id.acctabContent,fr,"myorder");
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
			else if (deepLinkValue.equalsIgnoreCase(deepLinkArray[12])) 
			{
				flag = "deepLink";
				Logger.i(TAG, "the deepLinkValue is going 12");
				EmvendorNewWalletDesignFragment fr = new EmvendorNewWalletDesignFragment();
				Bundle bundle= new Bundle();
				bundle.putString("from","wallet");
				bundle.putString("source","inapppurchase");
				fr.setArguments(bundle);
				ft.replace(R.id.acctabContent,fr,"newwallet");
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
			else 
			{
				// Any other value: with a "/" splitting into two or more segments, the second
				// segment prefixed with "/" is compared with entry 8, e.g. "a/b" gives "/b". A
				// match opens the wallet with from=cart, otherwise profile; no split opens
				// accounts.
				String[] deepArr = deepLinkValue.split("\\/");
				if (deepArr != null && deepArr.length > 1) 
				{
					flag = "deepLink";
					if (("/"+deepArr[1]).equals(deepLinkArray[8]))
					{
						if(getResources().getString(R.string.emkit_wallet_style).equals("0"))
						{
							EmVendorWalletFragment fr = new EmVendorWalletFragment();
							Bundle bundle= new Bundle();
							bundle.putString("from","cart");
							fr.setArguments(bundle);
							ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_my_wallet));
							ft.addToBackStack(null).commitAllowingStateLoss();
						}
						else
						{
							Logger.i(TAG, "the deepLinkValue is going 11"+deepLinkValue);
							WalletScreensFragment fr = new WalletScreensFragment();
							Bundle bundle= new Bundle();
							bundle.putString("from","cart");
							bundle.putString("source","inapppurchase");
							fr.setArguments(bundle);
							ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.emkit_mywallet_type));
							ft.addToBackStack(null).commitAllowingStateLoss();
						}
					}
					else 
					{
						flag = "deepLink";
						EmVendorProfileFragment fr = new EmVendorProfileFragment();
						ft.replace(R.id.acctabContent,fr,getActivity().getResources().getString(R.string.acc_menu_profile));
						ft.addToBackStack(null).commitAllowingStateLoss();
						Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
						Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
						Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
						Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
					}
					
				}
				else
				{
					flag = "normal";
					// Committed without addToBackStack, like the last else, so back at this point
					// finds an empty stack and finishes.
					Fragment accountFragment = new EmVendorAccountsFragment();
					ft.replace(R.id.acctabContent, accountFragment,getResources().getString(R.string.emkit_accounts));
					ft.commitAllowingStateLoss();
					Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
				}
			}
		}  
		else 
		{
			flag = "normal";
			Fragment accountFragment = new EmVendorAccountsFragment();
			ft.replace(R.id.acctabContent, accountFragment,getResources().getString(R.string.emkit_accounts));
			ft.commitAllowingStateLoss();
			Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
			Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
			Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
			Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
		}
		// Whichever branch ran, the member info block and tab host end hidden and ll shown; a
		// boolean resource decides whether the bottom tab bar shows.
		mbr_info_lyt.setVisibility(View.GONE);
		mTabHost.setVisibility(View.GONE);
		ll_lyt.setVisibility(View.VISIBLE);
		bt_tab_lyt = (LinearLayout) getActivity().findViewById(R.id.bt_tab_lyt);
		if(getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility))
		{
			bt_tab_lyt.setVisibility(View.VISIBLE);
		}
		else
		{
			bt_tab_lyt.setVisibility(View.GONE);
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onActivityResult(int, int,
	 * android.content.Intent)
	 * on getting back the response from activity that was launched, onActivityResult will be called
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		Logger.i(TAG, "onActivityResult");
		// Only request code 111 with RESULT_OK is handled: the SCAN_RESULT and SCAN_RESULT_FORMAT
		// extras are logged and the no-network dialog shows when offline. Any other result, or any
		// other request code, finishes the host activity.
		if (requestCode == 111)
		{
			Logger.d(TAG, "onActivityResult1");

			@SuppressWarnings("static-access")
			int condition = getActivity().RESULT_OK;
			if (resultCode == condition)
			{
				Logger.d(TAG, "onActivityResult2");
				Logger.d(EarnFragment.class.getSimpleName(), "onActivityResult in resultCode ");
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				Logger.d(EarnFragment.class.getSimpleName(),"onActivityResult in contents " + contents);
				Logger.d(EarnFragment.class.getSimpleName(),	"onActivityResult in format " + format);
				Bundle bundle = intent.getExtras();
				if (!Utils.isNetworkAvailable(getActivity()))
				{
					Utils.showNoNetworkDialog(getActivity(), "");
				}
			}
			else
			{
				Logger.d(TAG, "onActivityResult3");
				getActivity().finish();
			}
		}
		else
		{
			Logger.d(TAG, "onActivityResult4");
			getActivity().finish();
		}
	}

	/**
	 * Sets every static view, manager, transaction, context and dialog reference to null so they
	 * do not keep the destroyed activity reachable; the static helpers and the callbacks that use
	 * these fields dereference them and must not run afterwards.
	 */
	public void cleanupClass() {
		homeImage = null;
		accountImage = null;
		earnImage = null;
		rewardsImage = null;
		cartImage = null;
		mcon = null;
		homeactivity = null;
		fm = null;
		homefm = null;
		ft = null;
		mTabHost = null;
		mbr_info_lyt = null;
		ll_lyt = null;
		fragmentcontent = null;
		headlines_button_layout = null;
		loyalitycard_button_layout = null;
		raffle_button_layout = null;
		polls_button_layout = null;
		progress = null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 * On destroy will be called when the fragment goes to destroy state.
	 * Fragment will always be in the on destroyed state once the activity has been destroyed
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Static state is cleared after the superclass has handled destruction.
		cleanupClass();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 * on resume will be called when the activity returns back from the pause state
	 */
	@Override
	public void onResume() 
	{
		// Only delegates; no state is refreshed on resume.
		super.onResume();
	}

	/*
	 * Change the tab color
	 */
	private void changetabs() 
	{
		// Gives every tab indicator the tab_selector drawable; setTabBg later replaces it with a
		// plain color background.
		TabWidget tabWidget = mTabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) 
		{
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_selector);
		}
	}

	private void registerTabListener() 
	{
		// Kept in a field so onActivityCreated can attach it to the TabHost.
		tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) 
			{
			}
		};
	}
	
	/**
	 * Detaches any tab fragments held from earlier calls, then builds a new fragment for the
	 * matching tab id, replaces realtabcontent under that id's string tag and commits allowing
	 * state loss. Headlines, raffle and loyalty card also restart the login first; an id that
	 * matches none commits nothing, but setTabBg still runs.
	 */
	private void changeButton(String tabId) {
		// Begins on fm, so fm must already be assigned; onActivityCreated assigns it before
		// calling here.
		ft = fm.beginTransaction();
		if (headlinesFragment != null) {
			ft.detach(headlinesFragment);
		}
		if (loyalityCardFragment != null) {
			ft.detach(loyalityCardFragment);
		}
		if (pollsFragment != null) {
			ft.detach(pollsFragment);
		}
		if (raffleFragment != null) {
			ft.detach(raffleFragment);
		}
		if (tabId.equalsIgnoreCase(getResources().getString(
				R.string.emkit_headlines))) {
			headlinesFragment = (HeadlinesFragment) fm
					.findFragmentByTag(getResources().getString(
							R.string.emkit_headlines));

			// Starts an asynchronous login whose success calls skigetMemberViewFromFramework and
			// refreshes userid.
			skigetStoredDetailsFromFramework();

			headlinesFragment = new HeadlinesFragment();
			ft.replace(R.id.realtabcontent, headlinesFragment,getResources().getString(R.string.emkit_headlines));
			ft.commitAllowingStateLoss();

		} else if (tabId.equalsIgnoreCase(getResources().getString(
				R.string.emkit_raffle))) {
			raffleFragment = (RaffleFragment) fm.findFragmentByTag(getResources().getString(R.string.emkit_raffle));
			skigetStoredDetailsFromFramework();
			raffleFragment = new RaffleFragment();
			ft.replace(R.id.realtabcontent, raffleFragment,getResources().getString(R.string.emkit_raffle));
			ft.commitAllowingStateLoss();
		} else if (tabId.equalsIgnoreCase(getResources().getString(
				R.string.emkit_loyalitycard))) {
			loyalityCardFragment = (LoyalityCardFragment) fm
			.findFragmentByTag(getResources().getString(
					R.string.emkit_loyalitycard));
			skigetStoredDetailsFromFramework();
			loyalityCardFragment = new LoyalityCardFragment();
			Bundle bundle= new Bundle();
			// Uses userid as it is at this moment; the login just started may not have refreshed
			// it yet, so it can still be the earlier value or "".
			bundle.putString("Userid",userid);
			loyalityCardFragment.setArguments(bundle);
			ft.replace(R.id.realtabcontent, loyalityCardFragment,getResources().getString(R.string.emkit_loyalitycard));
			ft.commitAllowingStateLoss();
		
	} else if (tabId.equalsIgnoreCase(getResources().getString(
		R.string.emkit_polls))) {
			pollsFragment = (PollsFragment) fm.findFragmentByTag(getResources().getString(R.string.emkit_polls));
			pollsFragment = new PollsFragment();
			Bundle bundle= new Bundle();
			bundle.putString("Userid",userid);
			pollsFragment.setArguments(bundle);
			ft.replace(R.id.realtabcontent, pollsFragment,getResources().getString(R.string.emkit_polls));
			ft.commitAllowingStateLoss();
		
		}
	setTabBg();

}

	/**
	 * This method is used to select the tab and change its background color
	 */
	private void setTabBg() {
		// Every tab title gets the vendor red, bold typeface and 16 sp text; the selected tab's
		// background becomes emkit_button_bg_sel and the others emkit_header_bg.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			TextView tittle = (TextView) mTabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tittle.setTextColor(getResources().getColor(R.color.emkit_vendor_red));
			tittle.setTypeface(EmVendorUtility.RobotoBd);
			tittle.setTextSize(16);

			if (mTabHost.getTabWidget().getChildAt(i).isSelected()) {
				mTabHost.getTabWidget().getChildAt(i)
						.setBackgroundColor(getResources().getColor(R.color.emkit_button_bg_sel));
			} else {
				mTabHost.getTabWidget().getChildAt(i)
						.setBackgroundColor(getResources().getColor(R.color.emkit_header_bg));
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Clicks arriving after the fragment is detached are ignored. The four fragments below are
		// built on every click, and only the one for the tapped icon is used.
		if (getActivity() != null) {
			Fragment accountFragment = new EmVendorAccountsFragment();
			HeadlinesFragment HeadlinesFragment = new HeadlinesFragment();
			Fragment RewardsFragment = new RewardFragment();
			Fragment EarnFragment = new EarnFragment();
			// Home, online only: clears the back stack, then replaces the root container
			// EmkitInitialization.vg with a new MemberHomeFragment, whose onActivityCreated
			// rebuilds the screen and resets flag.
			if (v.equals(homeImage)) {
				if (Utils.isNetworkAvailable(getActivity())) 
				{
					// This local manager hides the static fm for the rest of this branch.
					FragmentManager fm = getActivity().getSupportFragmentManager();
					// Each popBackStack call queues one pop, so calling it once per entry clears
					// the stack; with 3 entries the loop issues 3 pops.
					for(int i=0; i<fm.getBackStackEntryCount(); ++i) {
						fm.popBackStack();
					}
					FragmentActivity activity = getActivity();
					ft = activity.getSupportFragmentManager().beginTransaction();
					MemberHomeFragment ev = new MemberHomeFragment();
					ft.replace(EmkitInitialization.vg.getId(), ev).commitAllowingStateLoss();
				} else {
					Utils.showNoNetworkDialog(getActivity(), "");
				}
			} else if (v.equals(accountImage)) {
				// Account, earn and rewards work alike: online only, hide the member info and
				// tabs, show ll, replace acctabContent without a back stack entry, then mark only
				// the tapped icon selected.
				if (Utils.isNetworkAvailable(getActivity())) {
					mbr_info_lyt.setVisibility(View.GONE);
					mTabHost.setVisibility(View.GONE);
					ft = MemberHomeFragment.fm.beginTransaction();
					ll_lyt.setVisibility(View.VISIBLE);
					ft.replace(R.id.acctabContent,accountFragment,getResources().getString(R.string.emkit_accounts));
					ft.commitAllowingStateLoss();
					Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
				} else {
					Utils.showNoNetworkDialog(getActivity(), "");
				}

			} else if (v.equals(earnImage)) {
				if (Utils.isNetworkAvailable(getActivity())) {
					mbr_info_lyt.setVisibility(View.GONE);
					mTabHost.setVisibility(View.GONE);
					ft = MemberHomeFragment.fm.beginTransaction();
					ll_lyt.setVisibility(View.VISIBLE);
					ft.replace(R.id.acctabContent,EarnFragment,getResources().getString(R.string.emkit_earn));
					ft.commitAllowingStateLoss();
					Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_account_unselected).into(accountImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_selected).into(earnImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);
				} else {
					Utils.showNoNetworkDialog(getActivity(), "");
				}

			} else if (v.equals(rewardsImage)) {
				if (Utils.isNetworkAvailable(getActivity())) {
					mbr_info_lyt.setVisibility(View.GONE);
					mTabHost.setVisibility(View.GONE);
					ft = MemberHomeFragment.fm.beginTransaction();
					ll_lyt.setVisibility(View.VISIBLE);
					ft.replace(R.id.acctabContent,RewardsFragment,getResources().getString(R.string.emkit_rewards));
					ft.commitAllowingStateLoss();
					Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_account_unselected).into(accountImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
					Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_selected).into(rewardsImage);
				} else {
					Utils.showNoNetworkDialog(getActivity(), "");
				}

			} else if (v.equals(headlines_button)) {
				// Tab buttons call changeButton first, then give the tapped button
				// emkit_btn_change, the others emkit_header_bg, and show only its matching arrow.
				changeButton(getResources().getString(R.string.emkit_headlines));
				headlines_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_btn_change));
				loyalitycard_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				raffle_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				polls_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				arrow1.setVisibility(View.VISIBLE);
				arrow2.setVisibility(View.GONE);
				arrow3.setVisibility(View.GONE);
				arrow4.setVisibility(View.GONE);

			} else if (v.equals(loyalitycard_button)) {
				changeButton(getResources().getString(
						R.string.emkit_loyalitycard));
				headlines_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				loyalitycard_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_btn_change));
				raffle_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				polls_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				arrow1.setVisibility(View.GONE);
				arrow2.setVisibility(View.VISIBLE);
				arrow3.setVisibility(View.GONE);
				arrow4.setVisibility(View.GONE);
			} else if (v.equals(raffle_button)) {
				changeButton(getResources()
						.getString(R.string.emkit_raffle));
				headlines_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				loyalitycard_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				raffle_button.setBackgroundColor(getResources().getColor(
						 R.color.emkit_btn_change));
				polls_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				arrow1.setVisibility(View.GONE);
				arrow2.setVisibility(View.GONE);
				arrow3.setVisibility(View.VISIBLE);
				arrow4.setVisibility(View.GONE);
			} else if (v.equals(polls_button)) {
				// Polls shows a cancelable progress dialog, stored in the static progress field,
				// before the polls fragment is loaded.
				progress = CustomProgressDialog.show(getActivity(), "", "");
				progress.setCancelable(true);
				progress.show();
				changeButton(getResources().getString(R.string.emkit_polls));
				headlines_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				loyalitycard_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				raffle_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_header_bg));
				polls_button.setBackgroundColor(getResources().getColor(
						R.color.emkit_btn_change));
				arrow1.setVisibility(View.GONE);
				arrow2.setVisibility(View.GONE);
				arrow3.setVisibility(View.GONE);
				arrow4.setVisibility(View.VISIBLE);
				
			} else if (v.equals(cartImage)) {
				EmVendorUtility utility = new EmVendorUtility();
				// The cart is opened by the vendor utility with the current activity.
				utility.openVendorCart(getActivity());
			}
		}
	}

	/* Utility methods */

	public void skigetStoredDetailsFromFramework() {
		// Reads "uname" and "pwd" from the private "emkit_info" preferences, each null when
		// absent, and starts a SkiData login that reports back to this fragment.
		Logger.i("HOMEFRAGMENT", "skigetStoredDetailsFromFramework");
		if (getActivity() != null) {
			EmkitInstance.getInstance(getActivity());
			SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
			SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
			skiData.setLogInAppNotifier(this);
			skiData.Login(pref.getString("uname", null),pref.getString("pwd", null));
		}
	}

	private void skigetMemberViewFromFramework() {
		// Hands the root view to the vendor utility first, then reads the stored login response;
		// only a non-empty response is parsed by Gson into UserData, and userid becomes its user
		// id as text, e.g. 1234 gives "1234".
		EmVendorUtility.skiDatagetDetails(v, getActivity());
		if (getActivity() != null) {
			res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
			if (res != null && res.length() > 0) {
				tempHolder = new Gson().fromJson(res, UserData.class);
				userid = "" + tempHolder.getUserID();
			}
		}
	}

	@Override
	public void onLogInAppSuccess(String res) {
		Logger.i("HOMEFRAGMENT", "onLogInAppSuccess");
		skigetMemberViewFromFramework();

	}

	/**
	 * A failed login leaves userid unchanged.
	 */
	@Override
	public void onLogInAppError() {

	}

	/**
	 * Static version of the account icon tap, without the network check; it needs an instance that
	 * has passed onActivityCreated and not yet reached onDestroy.
	 */
	public static void onAccountClick() {
		Fragment accountFragment = new EmVendorAccountsFragment();
		mbr_info_lyt.setVisibility(View.GONE);
		mTabHost.setVisibility(View.GONE);
		ft = MemberHomeFragment.fm.beginTransaction();
		ll_lyt.setVisibility(View.VISIBLE);
		ft.replace(R.id.acctabContent, accountFragment, account);
		ft.commitAllowingStateLoss();
		Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_account_selected).into(accountImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_unselected).into(rewardsImage);

	}

	/**
	 * Pops every entry through homefm, takes the manager again from homeactivity, and replaces
	 * EmkitInitialization.vg with a new home fragment.
	 */
	public static void onHomeClick() {
		for(int i=0; i<homefm.getBackStackEntryCount(); ++i) {
			homefm.popBackStack();
		}
		homefm=homeactivity.getSupportFragmentManager();
		ft = homefm.beginTransaction();
		MemberHomeFragment ev = new MemberHomeFragment();
		ft.replace(EmkitInitialization.vg.getId(), ev).commitAllowingStateLoss();

	}

	/**
	 * Static version of the rewards icon tap, with the same precondition as onAccountClick.
	 */
	public static void onRewardsClick() {
		Fragment RewardsFragment = new RewardFragment();
		mbr_info_lyt.setVisibility(View.GONE);
		mTabHost.setVisibility(View.GONE);
		ft = MemberHomeFragment.fm.beginTransaction();
		ll_lyt.setVisibility(View.VISIBLE);
		ft.replace(R.id.acctabContent,RewardsFragment,reward);
		ft.commitAllowingStateLoss();
		Picasso.with(mcon).load(R.drawable.emkit_vendor_home_icon).into(homeImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_account_unselected).into(accountImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_earn_unselected).into(earnImage);
		Picasso.with(mcon).load(R.drawable.emkit_vendor_rewards_selected).into(rewardsImage);

	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void countSuccessNotifier(final String res) {
		Logger.i("Member home", "SMM count " + res);
		
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// null, "null" or a count of 0 or less hides the badge, e.g. "0" hides and "3"
				// shows 3; a non-numeric string makes parseInt throw inside run.
				if (res == null || res.equals("null") || (Integer.parseInt(res) <= 0)) {
					cartCountText.setVisibility(View.GONE);
				} else {
					cartCountText.setVisibility(View.VISIBLE);
					cartCountText.setText(res);
				}
			}
		});
		
	}

	@Override
	public void countErrorNotifier() {
		Logger.i("Member home", "SMM count error");
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				cartCountText.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void onEventAppSuccess(EventsList tempHolder) {
		Logger.i(TAG, "onEventAppSuccess" + tempHolder.getEventsList().size());
		Logger.i(TAG, "the SkiData is going 4 ");
		eventsList = tempHolder;
		EmkitEventsFragment fr = new EmkitEventsFragment();
		ft.replace(R.id.acctabContent,fr,"eventList");
		ft.addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onEventAppError() {
		Logger.i(TAG, "the SkiData is going 5 ");
	}
}
