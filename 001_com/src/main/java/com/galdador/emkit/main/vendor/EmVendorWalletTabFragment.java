/*
 * Shows the user's wallet as a ViewPager of saved payment cards plus loaded-value and per-seat
 * balances. A tapped page either flips to a back face with a QR code and balance, or, in cart
 * mode, stores its choice in public static fields and finishes the activity. onCreateView requests
 * the wallet cards, and onWalletRes appends card entries to walletItems. The loaded-value and
 * per-seat callbacks, chained through seatProgress and callNextSeats, append more entries and then
 * set a WalletViewPagerAdapter, dots and front texts. walletCompleted switches those callbacks
 * from building pages to checking a balance against Totalamount.
 */
package com.galdador.emkit.main.vendor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdador.emkit.main.UserData;
import java.util.ArrayList;
import java.util.HashMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AnimationUtils;
import com.galdador.emkit.main.GATrackerEmkit;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.galdador.emkit.main.UserData_Seats;
import com.squareup.picasso.Picasso;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.json.XML;
import android.content.Context;
import android.support.v4.view.PagerAdapter;

/**
 * The EmkitInstance requests below pass this fragment as their listener, so their results come
 * back through the notifier methods it implements. These cover wallet cards, saved-card XML,
 * balance, default card, QR code, TrueCash balance, card updates, loaded value and seat loaded
 * value. Animation.AnimationListener lets onAnimationEnd chain the two flip animations into one
 * card flip.
 */
public class EmVendorWalletTabFragment extends Fragment implements Animation.AnimationListener,
        QrcodeNotifier, WalletNotifier, BalanceNotifier, WalletXMLNotifier,
        DefaultCardNotifier, EmkitWalletCardUpdateNotifier,
        EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier {

    /**
     * The tag is taken from EmVendorWalletFragment, not from this class, so this fragment's log
     * lines appear under that other class name.
     */
    String TAG = EmVendorWalletFragment.class.getSimpleName();
    /**
     * Card ID from the first entry of a balance response. balanceSuccessNotifier also copies it
     * into the emkit_info preference QRcardId, which the QR requests read. Being static, the value
     * outlives this fragment instance.
     */
    public static String CardID = "";
    /**
     * Last balance received by balanceSuccessNotifier. showFrontCard picks its layout from this
     * value together with CreditCardNo: a balance above 0 shows the balance panel, and 0.0 leaves
     * both of its branches unused.
     */
    public static Double CardCurrentBalance = 0.0;
    /**
     * First card number found in the customer-profile XML by onWalletXMLRes. While it is empty,
     * the reload button shows an alert instead of acting, and showFrontCard does not arm the
     * arrows.
     */
    public static String CreditCardNo = "";
    /**
     * Payment account profile ID of the card picked in cart mode; it is set just before the
     * activity finishes.
     */
    public static int selectedPaymentAccountProfile;
    /**
     * Mode switch for the loaded-value and seat callbacks. At 0 they build wallet pages; at 1,
     * after a cart selection, they instead compare the returned balance with Totalamount. It is
     * reset to 0 in onCreateView and after a balance that does not cover the total.
     */
    public static int walletCompleted = 0;
    private SharedPreferences sp;
    /**
     * Login profile parsed with Gson from the externally stored login response. onCreateView,
     * performSeatCalls and onEmkitWalletLoadedtRes each reparse it, and setDataOnBackCard and the
     * right arrow read its seats.
     */
    private UserData tempHolder;
    /**
     * Member-card image name. It is compared case-insensitively in onCreateView and
     * setDataOnBackCard, and buildView resolves it to a drawable with
     * EmVendorUtility.getResourceId.
     */
    String imageName = "";

    /**
     * Set to 1 by the refresh button in showFrontCard. While it is 1, each successful balance
     * response also requests a fresh QR code for the stored card ID.
     */
    int refreshCall = 0;
    /**
     * Makes the two arrows of showFrontCard alternate between rightArrowAction (when 0) and
     * leftArrowAction (when 1). Successive taps therefore switch between the balance panel and the
     * default-card panel.
     */
    int QRCODE_FLAG = 0;

    /**
     * Comma-separated amounts taken from the fragment arguments; the code reads position 0 as the
     * subtotal, 1 as the tax and 2 as the total.
     */
    String amountdetails;

    /**
     * Cart total without the dollar sign, as a double. In cart mode a loaded or seat balance must
     * be at least this large for the selection to finish the activity. It stays 0.0 when the total
     * text is missing or does not parse.
     */
    double Totalamount;

    ViewPager pager;
    Boolean pagerCondition;
    LinearLayout dots_layout;
    ImageView ski_card_img_barcode;
    ImageView master_imageview;
    ImageView master_back_imageview;
    ImageView master_back_another_imageview;

    /**
     * Card numbers collected from the customer-profile XML, in response order. The change-default
     * dialog turns each into a radio button whose view ID is its index in this list.
     */
    ArrayList<String> cardList = new ArrayList<>();

    /**
     * Maps the text of a profile's getLast4Digits() to its PaymentAccountProfileID as a string.
     * The change-default dialog looks up the chosen radio label here to get the ID for
     * getDefaultCardData. A repeated key keeps the ID of the later profile.
     */
    HashMap<String, String> cardHashMap = new HashMap<>();
    /**
     * Holds the five drawable names added in each onCreateView after the list is cleared there, so
     * it does not grow across view recreations.
     */
    ArrayList<String> viewpagerList = new ArrayList<>();
    /**
     * Indicator images in page order. selectWalletDot and selectDot index it from 0, so it needs
     * at least as many entries as the pages they count; addDots and addWalletDots append to it.
     */
    ArrayList<ImageView> dots = new ArrayList<>();
    TextView nocardsView;
    String dataUserId = "";
    /**
     * Seat balances above 0.00 gathered across all seat responses of one round. The list is
     * cleared before a new round of seat requests, and its entries become seatloaded pages once
     * the last seat ID has been answered.
     */
    ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded = new ArrayList<>();
    /**
     * Most recent seat response, wrapped under the key walletSeatLoaded before Gson parses it.
     */
    EmkitWalletSeatLoaded emkitWalletSeatLoaded;
    /**
     * Most recent loaded-value response. callNextSeats checks it to choose how it finishes the
     * page list.
     */
    EmkitWalletLoadedClass emkitWalletLoadedClass;
    /**
     * Count of seat responses handled so far, which is also the index into seatsIds of the next
     * request. The chain ends when it equals seatsIds.size(). Example: with 3 seats, requests go
     * out for indices 0, 1 and 2, and the third answer brings the count to 3.
     */
    int seatProgress = 0;
    /**
     * Seat index shown by setDataOnBackCard. The arrows can move it down to -1 and up to the seat
     * count, and setDataOnBackCard ignores any value outside the seat list.
     */
    private static int index = 0;
    /**
     * Currently shown page of the wallet pager, used as an index into walletItems by the click
     * handlers and onDefaultCardSuccess. It is static and is reset to 0 by onCreateView.
     */
    private static int swipePosition = 0;
    /**
     * UserData3 of the last selected card, passed as the token to getWalletTrueCashData. When a
     * newly chosen card's UserData3 is null, the previous value is kept.
     */
    private static String currentCardtoken = "";
    Button paybtn;
    String res;
    /**
     * Becomes true only when the network check in onCreateView passes. While it is true, a tap on
     * the barcode image returns to the wallet-item pager instead of the account-profile pager.
     */
    boolean changeingApp;
    /**
     * The two flip halves loaded in buildView: animation1 from R.anim.to_middle and animation2
     * from R.anim.from_middle. When animation1 ends, onAnimationEnd starts animation2 on
     * centerlayout, so a tap plays both halves in order.
     */
    private Animation animation1;
    private Animation animation2;
    /**
     * Set by showBackCard and showFrontCard to record which face of the member card is up.
     */
    private boolean isBackOfCardShowing = true;
    /**
     * Cleared in onCreateView. When true, the account-profile pager and its dots gain one extra
     * first page for the stored-value card, and profiles are read at position - 1.
     */
    private boolean defaultcardFlag;
    /**
     * Loaded-value ID of the cart selection. It is cleared, together with seatId, when the chosen
     * balance does not cover the total.
     */
    public static String lodedId = "";
    /**
     * Seat ID of a seat-loaded cart selection; it is set to empty for a plain loaded-value
     * selection.
     */
    public  static String seatId = "";
    TextView accounttext;
    TextView accountanstext;
    TextView balancetext;
    TextView balanceanstext;
    TextView blnce_textview;
    View view;

    RelativeLayout fulllayout;
    RelativeLayout centerlayout;
    View backpage_view;
    View backpage_another_view;
    View frontpage_view;
    View disscount_view;
    RelativeLayout disscount_layout;
    TextView disscount_textview;
    TextView disscount_ans_textview;

    TextView front_accounttext;
    TextView front_accountanstext;
    TextView front_balancetext;
    TextView front_balanceanstext;

    /**
     * Seat IDs from the login profile in profile order, requested one at a time through
     * seatProgress. seatnumber holds a matching "Section … Row … Seat …" label for each seat.
     */
    ArrayList<String> seatsIds = new ArrayList<>();
    ArrayList<String> seatnumber = new ArrayList<>();

    /**
     * Argument that selects the mode. "wallet" uses the starter layout and hides the totals, and
     * "cart" makes a page tap record a payment choice. Any other value uses the in-app-purchase
     * layout with totals but flips the card on tap.
     */
    String from="";
    /**
     * Pages of the wallet pager in insertion order: walletcards entries from onWalletRes, then a
     * loaded entry, then seatloaded entries. Its index is the pager position, the dot index and
     * swipePosition. It is cleared only in onCreateView, and only when the network is available.
     */
    ArrayList<EmVendorWalletItem> walletItems = new ArrayList<>();
    ArrayList<String> shppingdeatilsList = new ArrayList<>();
    /**
     * Payment account profiles from the last successful wallet-card response; the field is null
     * until such a response arrives.
     */
    ArrayList<PaymentAccountProfiles> accountprofilelist;

    /**
     * Text shown on card faces. It comes from the emkit_info preference copy_text, or from a
     * string resource when that preference is empty or missing.
     */
    String copy_text = "";
    TextView currentbalance_textview;
    RelativeLayout confirm_layout_type1;
    TextView confirm_textview_type1;

    /**
     * Argument naming the caller. With "buytickets" the tax is relabelled as a processing fee and
     * the pager is built straight from the card response. With "inapppurchase" loaded-value data
     * is also requested when the card response arrives.
     */
    String source;
    TextView account_textView;

    RelativeLayout pay_layout;
    TextView pay_textview_type1;

    TextView subtotal_ans_textview;
    TextView tax_ans_textview;
    TextView total_ans_textview;
    LinearLayout total_amount_layout;
    LinearLayout load_layout_type1;
    TextView frontlyttextview;
    /**
     * Payment type of the cart choice: the card's UserData2 code, or "LV" for loaded and
     * seat-loaded balances.
     */
    public static String walletTYPE="";
    CardView barcode_card_view;
    RelativeLayout barcode_layout;
    TextView mywallet_back_textview;
    TextView mywallet_back_another_textview;
    TextView mywallet_front_textview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	/**
	 * Binds the views, resets the per-instance state, reads the arguments and the saved login, and
	 * requests the wallet cards when online. It also wires the pay, confirm, barcode and
	 * page-change listeners. The pager has no pages when this returns; the wallet callbacks fill
	 * it later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "EmVendorWalletFragment in onCreateView");
		// Marks the wallet screen as the hosting dialog activity's current position through that
		// activity's static field.
		EmvendorWalletDialogActivity.currentPostion="wallet";
		// Starts in list-building mode, so the loaded and seat callbacks add pages instead of
		// checking a cart balance.
		walletCompleted=0;
		int j = 0;
		// The arguments supply from, amountdetails and source. The amount list is cleared first so
		// that a recreated view does not keep old amounts.
		if (getArguments()!= null) { 
			if (shppingdeatilsList != null) {
				shppingdeatilsList.clear();
			}
			from = getArguments().getString("from");
			amountdetails = getArguments().getString("amountdetails");
			source = getArguments().getString("source");
			Logger.i(TAG,"the bundle value1" +"" + source);
		} 
		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		copy_text = pref.getString("copy_text","");
		Logger.i(TAG, "the copy text is:::"+copy_text);
		// An empty preference falls back to the default discount text resource for card faces.
		if (copy_text.equals("")) {
			copy_text = getResources().getString(
					R.string.emvendor_wallet_discount_msg_credit_mc);
		}
		defaultcardFlag=false;
		refreshCall =0;
		// Login response JSON held by the external store. It is parsed twice below: once with Gson
		// into UserData, and once with org.json to read its Roles.
		res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		sp=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		if(viewpagerList!=null){
			viewpagerList.clear();
			dots.clear();
		}
		// The pager starts at page 0 on each new view, matching the selectWalletDot(0) call that
		// the callbacks make after building pages.
		swipePosition=0;
		Logger.i(TAG, "EmVendorWalletFragment in response"+res);
		if (res !=null && res.length()>0) {
			Logger.i(TAG, "EmVendorWalletFragment in response1");
			Gson gson = new Gson();
			tempHolder = gson.fromJson(res, UserData.class);

			if ((tempHolder != null) && (tempHolder.getCurrentPoints()!=null)) {
				Logger.i(TAG, "EmVendorWalletFragment in response2");
				Logger.i(TAG, "the name is ::"+tempHolder.getDisplayName().toUpperCase());
			}
			// Scans the Roles array for a RoleID equal, ignoring case, to the emkit_skidata_roleId
			// resource, and sets j to 1 on a match. Any parse error, such as a missing Roles key,
			// is swallowed and leaves j at 0.
			try {
				JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();
				String answerjson = jsonObjResponse.getString("Roles");
				JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();
				for (int iRes = 0; iRes < jsonArrayRes.length(); iRes++) {
					JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
					Logger.i(TAG, "the name of roolid is::" +jsonObjectanswer.getString("RoleID"));
					if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId))){
						j=1;
					}
				}

				Logger.i(TAG, "the name of j is::" +j);
			} catch (Exception e) {
			}
		}
		// Wallet mode inflates the starter layout and every other mode inflates the
		// in-app-purchase layout. Both layouts must contain the view IDs bound below.
		if(from.equals("wallet")){
			view = inflater.inflate(R.layout.emvendor_mywallet_starter_type1, container, false);
		}else{
			view = inflater.inflate(R.layout.emvendor_inapppurchase_wallet_view, container, false);
		}

		// Maps the Membership Location Tier profile property to an image name: for example, "BLACK
		// CARD EMC" gives "emc", and any unlisted value gives "club_front". The loop reads every
		// property, so a later matching property overwrites an earlier one.
		if(imageName.equalsIgnoreCase("blackmembercard")){

			for (UserData_ProfileProperties name:	 tempHolder.getProfileProperties()) {
				if (name.getPropertyName().equalsIgnoreCase("Membership Location Tier")) {
					String value = name.getPropertyValue();
					Logger.d("blackmembercard", "value::" + value);
					if (value.equalsIgnoreCase("BLACK CARD FORD")) {
						imageName = "ford";
					} else
						if(value.equalsIgnoreCase("BLACK CARD EMC")){
							imageName = "emc";
						}
						else if(value.equalsIgnoreCase("BLACK CARD NINE")){
							imageName = "nine";
						}
						else{
							imageName = "club_front";	
						}

				}
			}
		}
		master_imageview=(ImageView)view.findViewById(R.id.master_imageview);
		master_back_imageview=(ImageView)view.findViewById(R.id.master_back_imageview);
		master_back_another_imageview=(ImageView)view.findViewById(R.id.master_back_another_imageview);
		ski_card_img_barcode=(ImageView)view.findViewById(R.id.ski_card_img_barcode);
		barcode_layout=(RelativeLayout)view.findViewById(R.id.barcode_layout);
		pager=(ViewPager)view.findViewById(R.id.pager);
		barcode_card_view=(CardView)view.findViewById(R.id.barcode_card_view);
		account_textView = (TextView) view.findViewById(R.id.account_textView);
		account_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
		currentbalance_textview = (TextView) view.findViewById(R.id.currentbalance_textview);
		currentbalance_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		frontlyttextview=(TextView) view.findViewById(R.id.frontlyttext);
		frontlyttextview.setTypeface(EmVendorUtility.UniversLTStdCn);
		blnce_textview = (TextView) view.findViewById(R.id.blnce_textview);
		blnce_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		// The barcode card starts hidden; the pay handler and the page clicks show it.
		barcode_card_view.setVisibility(View.GONE);
		disscount_layout=(RelativeLayout) view.findViewById(R.id.disscount_layout);
		disscount_view=(View) view.findViewById(R.id.disscount_view);
		pager.setVisibility(View.VISIBLE);
		viewpagerList.add("vendor_bills_gift");
		viewpagerList.add("vendor_bills_stm");
		viewpagerList.add("vendor_sabres_gift");
		viewpagerList.add("vendor_sabres_harborcenter");
		viewpagerList.add("vendor_sabres_sth");

		Logger.i(TAG, "the name of imageName is::"+imageName);
		dots_layout=(LinearLayout)view.findViewById(R.id.dots_layout);
		total_amount_layout=(LinearLayout)view.findViewById(R.id.total_amount_layout);
		TextView subtotal_textview=(TextView)view.findViewById(R.id.subtotal_textview);
		subtotal_ans_textview=(TextView)view.findViewById(R.id.subtotal_ans_textview);
		disscount_textview=(TextView)view.findViewById(R.id.disscount_textview);
		disscount_ans_textview=(TextView)view.findViewById(R.id.disscount_ans_textview);
		TextView tax_textview=(TextView)view.findViewById(R.id.tax_textview);
		// For "buytickets" the second amount is labelled as a processing fee instead of tax; the
		// amount itself is read the same way in both cases.
		if(source.equals("buytickets")){
			tax_textview.setText(tax_textview.getResources().getString(R.string.emvendor_mycart_processfee));
		}else{
			tax_textview.setText(tax_textview.getResources().getString(R.string.emvendor_mycart_tax));
		}

		tax_ans_textview=(TextView)view.findViewById(R.id.tax_ans_textview);
		TextView total_textview=(TextView)view.findViewById(R.id.total_textview);
		total_ans_textview=(TextView)view.findViewById(R.id.total_ans_textview);
		backpage_view=(View)view.findViewById(R.id.backpage_view);
		mywallet_back_textview=(TextView) view.findViewById(R.id.mywallet_back_textview);
		frontpage_view = (View) view.findViewById(R.id.frontpage_view);
		mywallet_front_textview = (TextView) view.findViewById(R.id.mywallet_front_textview);
		balancetext=(TextView)view.findViewById(R.id.balancetext);
		balanceanstext=(TextView)view.findViewById(R.id.balanceanstext);
		accounttext=(TextView)view.findViewById(R.id.accounttext);
		accountanstext=(TextView)view.findViewById(R.id.accountanstext);
		mywallet_back_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		mywallet_front_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		balancetext.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		balanceanstext.setTypeface(EmVendorUtility.UniversLTStdCn);
		accounttext.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		accountanstext.setTypeface(EmVendorUtility.UniversLTStdCn);
		subtotal_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		subtotal_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		disscount_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		disscount_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		tax_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		tax_ans_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		total_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		total_ans_textview.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		
		front_balancetext = (TextView) view.findViewById(R.id.front_balancetext);
		front_balanceanstext = (TextView) view.findViewById(R.id.front_balanceanstext);
		front_accounttext = (TextView) view.findViewById(R.id.front_accounttext);
		front_accountanstext = (TextView) view.findViewById(R.id.front_accountanstext);
		front_balancetext.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		front_balanceanstext.setTypeface(EmVendorUtility.UniversLTStdCn);
		front_accounttext.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
		front_accountanstext.setTypeface(EmVendorUtility.UniversLTStdCn);

		// Front-face texts start blank. showingFronttext, onPageSelected and the confirm and
		// barcode handlers fill them for loaded and seat pages.
		front_balancetext.setText("");
		front_balanceanstext.setText("");
		front_accounttext.setText("");
		front_accountanstext.setText("");
		
		// Back-face texts and card images stay hidden until a page is flipped.
		balancetext.setVisibility(View.GONE);
		balanceanstext.setVisibility(View.GONE);
		accounttext.setVisibility(View.GONE);
		accountanstext.setVisibility(View.GONE);
		master_imageview.setVisibility(View.GONE);
		master_back_imageview.setVisibility(View.GONE);
		master_back_another_imageview.setVisibility(View.GONE);
		pay_textview_type1=(TextView)view.findViewById(R.id.pay_textview_type1);
		pay_layout=(RelativeLayout)view.findViewById(R.id.pay_layout);
		confirm_textview_type1=(TextView)view.findViewById(R.id.confirm_textview_type1);
		load_layout_type1=(LinearLayout)view.findViewById(R.id.load_layout_type1);
		confirm_layout_type1=(RelativeLayout)view.findViewById(R.id.confirm_layout_type1);
		mywallet_back_another_textview=(TextView)view.findViewById(R.id.mywallet_back_another_textview);
		mywallet_back_another_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		backpage_another_view=(View) view.findViewById(R.id.backpage_another_view);

		// Wallet mode shows no amounts. In both modes the card-face text views and page views
		// start hidden here.
		if(from.equals("wallet")){
			total_amount_layout.setVisibility(View.GONE);
			mywallet_front_textview.setVisibility(View.GONE);
			frontpage_view.setVisibility(View.GONE);
			mywallet_back_textview.setVisibility(View.GONE);
			backpage_view.setVisibility(View.GONE);
			mywallet_back_another_textview.setVisibility(View.GONE);
			backpage_another_view.setVisibility(View.GONE);
		}else{
			try {
				// amountdetails holds subtotal, tax and total separated by commas
				if (amountdetails != null && !amountdetails.equals("")) {
					String[] arr = amountdetails.split(",");
					for (String ss : arr) {
						shppingdeatilsList.add(ss);
					}
				}

				// Expects three parts. For example, "$10.00,$0.80,$10.80" fills subtotal $10.00,
				// tax $0.80 and total $10.80, and sets Totalamount to 10.8. With fewer parts get()
				// throws, the catch swallows it, and the remaining fields keep their layout text.
				subtotal_ans_textview.setText(shppingdeatilsList.get(0));
				tax_ans_textview.setText(shppingdeatilsList.get(1));
				total_ans_textview.setText(shppingdeatilsList.get(2));
				Totalamount = Double.parseDouble(shppingdeatilsList.get(2).replace("$", ""));
			} catch (Exception ee) {

			}
			// Cart and other modes show the amounts; the card-face texts stay hidden until a page
			// is selected or flipped.
			total_amount_layout.setVisibility(View.VISIBLE);
			mywallet_back_textview.setVisibility(View.GONE);
			backpage_view.setVisibility(View.GONE);
			mywallet_back_another_textview.setVisibility(View.GONE);
			backpage_another_view.setVisibility(View.GONE);
			mywallet_front_textview.setVisibility(View.GONE);
			frontpage_view.setVisibility(View.GONE);
		}
		
		pay_textview_type1.setTypeface(EmVendorUtility.UniversLTStdCn);

		// Confirm stays hidden until a card is flipped, so at first the pay text is the only
		// action.
		confirm_textview_type1.setVisibility(View.GONE);
		confirm_textview_type1.setTypeface(EmVendorUtility.UniversLTStdCn);

		nocardsView=(TextView)view.findViewById(R.id.walletnocard);
		nocardsView.setTypeface(EmVendorUtility.UniversLTStdCn);
		nocardsView.setVisibility(View.GONE);
		pay_textview_type1.setVisibility(View.VISIBLE);
		load_layout_type1.setVisibility(View.GONE);
		// Online, it clears the page list and requests the wallet cards unless the dialog
		// activity's dismiss flag is 1. Offline, it shows the no-network dialog and leaves the
		// pager empty.
		if(Utils.isNetworkAvailable(getActivity())){
			changeingApp=true;
			walletItems.clear();
			if(EmvendorWalletDialogActivity.dismiss!=1){
				Logger.i(TAG, "dj caling1.1");
				EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
			}
		}else{
			Utils.showNoNetworkDialog(getActivity(), "");
		}
		// buildView needs view and imageName already set. It must run before any click, because it
		// loads animation1 and animation2, which the handlers use.
		buildView();
		frontlyttextview.setVisibility(View.GONE);
		currentbalance_textview.setVisibility(View.GONE);
		blnce_textview.setVisibility(View.GONE);
		// Pay acts on walletItems.get(swipePosition), so walletItems must already hold that page.
		// In cart mode the tap records a choice; otherwise it flips that page to its back face.
		pay_textview_type1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EmVendorUtility utility = new EmVendorUtility();
				utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), pay_textview_type1.getText().toString());
				if(from.equals("cart")){
					// From here on, the loaded and seat callbacks compare balances with
					// Totalamount instead of adding pages.
					walletCompleted=1;
					EmVendorWalletItem k=walletItems.get(swipePosition);
					// Every entry added to walletItems in this file is an EmvendorWalletEntryItem,
					// so this cast holds. Its category is walletcards, loaded or seatloaded.
					EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;

					// A saved card is chosen immediately: its UserData2 code and profile ID go
					// into the static fields, and the activity finishes without another request.
					if(ei.category.equals("walletcards")){
						Logger.i(TAG, "the walletTYPE value is::"+ei.accountprofilelist.getUserData2());
						walletTYPE=ei.accountprofilelist.getUserData2();
						selectedPaymentAccountProfile=ei.accountprofilelist.getPaymentAccountProfileID();
						getActivity().finish();
					}else if(ei.category.equals("loaded")){
						walletTYPE="LV";
						seatId ="";
						// Only the first loaded entry is used, so that list must not be empty.
						lodedId=ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
						EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(),EmVendorWalletTabFragment.this);

					}else if(ei.category.equals("seatloaded")){
						walletTYPE="LV";
						lodedId=ei.walletDynamicSeatsLoadeds.getLoadedValueID();
						seatId=ei.walletDynamicSeatsLoadeds.getSeatID();
						EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(),EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID());
					}

				}else{
					front_balancetext.setText("");
					front_balanceanstext.setText("");
					front_accounttext.setText("");
					front_accountanstext.setText("");
					
					// Plays the first flip half on the barcode layout, hides the pager, and shows
					// the barcode card with its back-face texts.
					barcode_layout.clearAnimation();
					barcode_layout.setAnimation(animation1);
					barcode_layout.startAnimation(animation1);
					pager.setVisibility(View.GONE);
					barcode_card_view.setVisibility(View.VISIBLE);
					balancetext.setVisibility(View.VISIBLE);
					balanceanstext.setVisibility(View.VISIBLE);
					accounttext.setVisibility(View.VISIBLE);
					accountanstext.setVisibility(View.VISIBLE);

					EmVendorWalletItem k = walletItems.get(swipePosition);
					EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;
					// Card pages show the confirm action and clear the back-face texts; the
					// TrueCash response fills in the balance afterwards.
					if (ei.category.equals("walletcards")) {
						pay_textview_type1.setVisibility(View.GONE);
						confirm_textview_type1.setVisibility(View.VISIBLE);

						load_layout_type1.setVisibility(View.VISIBLE);
						balancetext.setText("");
						accounttext.setText("");
						balanceanstext.setText("");
						accountanstext.setText("");

						if (accountprofilelist != null) {
							if (!ei.accountprofilelist.getUserData2().equals("VS") && !ei.accountprofilelist.getUserData2().equals("NS") 
									&& !ei.accountprofilelist.getUserData2().equals("AS")&& !ei.accountprofilelist.getUserData2().equals("DC")
									&& !ei.accountprofilelist.getUserData2().equals("JC")) {
								mywallet_back_textview.setVisibility(View.VISIBLE);
								backpage_view.setVisibility(View.VISIBLE);
								master_back_imageview.setVisibility(View.VISIBLE);
								
								mywallet_front_textview.setVisibility(View.GONE);
								frontpage_view.setVisibility(View.GONE);
								master_imageview.setVisibility(View.GONE);
								mywallet_back_textview.setText(copy_text);
							} else {
								mywallet_back_textview.setVisibility(View.VISIBLE);
								backpage_view.setVisibility(View.VISIBLE);
								master_back_imageview.setVisibility(View.VISIBLE);
								
								mywallet_front_textview.setVisibility(View.GONE);
								frontpage_view.setVisibility(View.GONE);
								master_imageview.setVisibility(View.GONE);
								mywallet_back_textview.setText(copy_text);
							}

							// Walks the saved card metadata in emkit_wallet_cards_meta, comparing
							// each CustomerPaymentProfileId with this card's
							// GatewayPaymentProfileID. A missing value, the literal text "null" or
							// a parse error skips the walk.
							SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
							Gson gson = new Gson();
							String savedcardList = pref.getString("emkit_wallet_cards_meta", null);

							System.out.println("card userdata " + (savedcardList != null));
							if ((savedcardList != null)&&(!savedcardList.equals("null"))) {
								try {
									EmkitLocalCardList  savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
									Logger.i(TAG, "savedList size is "+savedList.getBalanceList().size());
									for (int i = 0; i < savedList.getBalanceList().size(); i++) {
										Logger.i(TAG, "the saved card getGatewayPaymentProfileID"+ei.accountprofilelist.getGatewayPaymentProfileID());
										Logger.i(TAG, "the saved card CustomerPaymentProfileId"+savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
										if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(ei.accountprofilelist.getGatewayPaymentProfileID())) {
											savedList.getBalanceList().get(i).getTruCashToken();
										}
									}
								} catch (Exception ee) {

								}

							}

							// A null UserData3 keeps the token of the previously chosen card.
							if (ei.accountprofilelist.getUserData3() != null) {
								currentCardtoken = ei.accountprofilelist.getUserData3();
							}
							Logger.i(TAG, "The Token Is::"+ei.accountprofilelist.getPaymentAccountProfileID());
							// Makes two requests for the chosen profile. Success of the
							// default-card request leads onDefaultCardSuccess to request a QR
							// code. The TrueCash request carries a timestamp and credentials from
							// string resources, and its response fills the back-face balance.
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), EmVendorWalletTabFragment.this, ""+ei.accountprofilelist.getPaymentAccountProfileID(), "");
							EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(getActivity(),EmVendorWalletTabFragment.this, ""+System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
						}
					} else if (ei.category.equals("loaded")) {
						mywallet_back_textview.setVisibility(View.VISIBLE);
						backpage_view.setVisibility(View.VISIBLE);
						mywallet_front_textview.setVisibility(View.GONE);
						frontpage_view.setVisibility(View.GONE);
						mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
						pager.setVisibility(View.GONE);
						pay_textview_type1.setVisibility(View.GONE);
						load_layout_type1.setVisibility(View.VISIBLE);
						dots_layout.setVisibility(View.VISIBLE);
						confirm_textview_type1.setVisibility(View.VISIBLE);
						master_imageview.setVisibility(View.GONE);
						// Back-face balance example: "12.5" becomes "$12.50", with a decimal point
						// on every device locale.
						if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
							String round = String
									.format(Locale.US, "%.2f",
											Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()));
							balanceanstext.setText("$" + round);
						}
						balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));

						// The ticket line appears only when the loaded entry carries a non-empty
						// seat ID.
						if ((ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null)
								&& (!ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals(""))) {
							accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
							accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
						} else {
							accounttext.setText("");
							accountanstext.setText("");
						}

						// The QR code for a loaded balance is requested with an empty card ID and
						// type 1.
						EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, "",1);

					} else if (ei.category.equals("seatloaded")) {
						mywallet_back_textview.setVisibility(View.VISIBLE);
						backpage_view.setVisibility(View.VISIBLE);
						mywallet_front_textview.setVisibility(View.GONE);
						frontpage_view.setVisibility(View.GONE);
						pager.setVisibility(View.GONE);
						pay_textview_type1.setVisibility(View.GONE);
						load_layout_type1.setVisibility(View.VISIBLE);
						dots_layout.setVisibility(View.VISIBLE);
						confirm_textview_type1.setVisibility(View.VISIBLE);
						mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
						// The QR code for a seat balance uses the seat ID with type 1, and the
						// balance and seat fill the back face.
						EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(),1);
						if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
							balanceanstext.setText("$" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
						}
						accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
						balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
						accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
					}
				}
			}
		});

		// Confirm returns from the back face to the pager. It recreates the WalletViewPagerAdapter
		// over walletItems, restores swipePosition and its dot, and fills the front-face texts for
		// that page.
		confirm_textview_type1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EmVendorUtility utility = new EmVendorUtility();
				utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), confirm_textview_type1.getText().toString());
				barcode_card_view.setVisibility(View.GONE);
				balancetext.setVisibility(View.GONE);
				balanceanstext.setVisibility(View.GONE);
				accounttext.setVisibility(View.GONE);
				accountanstext.setVisibility(View.GONE);
				
				pager.setVisibility(View.VISIBLE);
				pay_textview_type1.setVisibility(View.VISIBLE);
				load_layout_type1.setVisibility(View.GONE);
				dots_layout.setVisibility(View.VISIBLE);
				// A new adapter rebuilds the pages from position 0, so the setCurrentItem call
				// that follows is needed to return to the page that was flipped.
				WalletViewPagerAdapter adapter1 = new WalletViewPagerAdapter(getActivity(),walletItems);
				
				pager.setAdapter(adapter1);

				pager.setCurrentItem(swipePosition);
				selectWalletDot(swipePosition);
				confirm_textview_type1.setVisibility(View.GONE);
				
				pager.clearAnimation();
				pager.setAnimation(animation2);

				
				EmVendorWalletItem k = walletItems.get(swipePosition);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;
				if (ei.category.equals("walletcards")) {
					front_balancetext.setText("");
					front_balanceanstext.setText("");
					front_accounttext.setText("");
					front_accountanstext.setText("");
				// "MC" shows master_imageview with copy_text. Other codes outside VS, NS, AX, DC
				// and JC show the front face without setting its text or image. Those five codes
				// show copy_text with master_imageview.
				if (accountprofilelist != null) {
					if (!ei.accountprofilelist.getUserData2().equals("VS") && !ei.accountprofilelist.getUserData2().equals("NS") 
							&& !ei.accountprofilelist.getUserData2().equals("AX")&& !ei.accountprofilelist.getUserData2().equals("DC")
									&& !ei.accountprofilelist.getUserData2().equals("JC")) {
						if (ei.accountprofilelist.getUserData2().equals("MC")) {
							mywallet_back_textview.setVisibility(View.GONE);
							backpage_view.setVisibility(View.GONE);
							master_back_imageview.setVisibility(View.GONE);
							
							mywallet_front_textview.setVisibility(View.VISIBLE);
							mywallet_front_textview.setText(copy_text);
							frontpage_view.setVisibility(View.VISIBLE);
							master_imageview.setVisibility(View.VISIBLE);
						} else {
							mywallet_back_textview.setVisibility(View.GONE);
							backpage_view.setVisibility(View.GONE);
							master_back_imageview.setVisibility(View.GONE);
							mywallet_front_textview.setVisibility(View.VISIBLE);
							frontpage_view.setVisibility(View.VISIBLE);
						}
					} else {
						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						master_back_imageview.setVisibility(View.GONE);
						
						mywallet_front_textview.setVisibility(View.VISIBLE);
						mywallet_front_textview.setText(copy_text);
						frontpage_view.setVisibility(View.VISIBLE);
						master_imageview.setVisibility(View.VISIBLE);
					}
				}
				} else if (ei.category.equals("loaded")) {
					if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
						String round = String.format(Locale.US, "%.2f",
								Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()));
						// The front balance has a leading space, so "12.5" becomes " $12.50".
						front_balanceanstext.setText(" $" + round);
					}
					front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));

					if ((ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null) && (!ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals("")))  {
						front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
						front_accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
					} else {
						front_accounttext.setText("");
						front_accountanstext.setText("");
					}
					master_imageview.setVisibility(View.GONE);
					mywallet_back_textview.setVisibility(View.GONE);
					backpage_view.setVisibility(View.GONE);
					master_back_imageview.setVisibility(View.GONE);
					mywallet_front_textview.setVisibility(View.VISIBLE);
					mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
					frontpage_view.setVisibility(View.VISIBLE);
				}else if (ei.category.equals("seatloaded")) {
					if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
						front_balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
					}
					front_accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
					front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
					front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
					master_imageview.setVisibility(View.GONE);
					mywallet_back_textview.setVisibility(View.GONE);
					backpage_view.setVisibility(View.GONE);
					master_back_imageview.setVisibility(View.GONE);
					mywallet_front_textview.setVisibility(View.VISIBLE);
					mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
					frontpage_view.setVisibility(View.VISIBLE);
				}
			}
		});


		// While changeingApp is true, the tap returns to the wallet-item pager exactly as confirm
		// does. Otherwise it returns to the account-profile pager at page 0 and resets the pay
		// button text.
		ski_card_img_barcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(changeingApp){
					barcode_card_view.setVisibility(View.GONE);
					balancetext.setVisibility(View.GONE);
					balanceanstext.setVisibility(View.GONE);
					accounttext.setVisibility(View.GONE);
					accountanstext.setVisibility(View.GONE);
					
					pager.setVisibility(View.VISIBLE);
					pay_textview_type1.setVisibility(View.VISIBLE);
					load_layout_type1.setVisibility(View.GONE);
					dots_layout.setVisibility(View.VISIBLE);
					WalletViewPagerAdapter adapter1 = new WalletViewPagerAdapter(getActivity(),walletItems);

					pager.setAdapter(adapter1);

					pager.setCurrentItem(swipePosition);
					selectWalletDot(swipePosition);
					pager.clearAnimation();
					pager.setAnimation(animation2);

					EmVendorWalletItem k = walletItems.get(swipePosition);
					EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;
					if (ei.category.equals("walletcards")) {
						front_balancetext.setText("");
						front_balanceanstext.setText("");
						front_accounttext.setText("");
						front_accountanstext.setText("");
					if (accountprofilelist != null) {
						if (!ei.accountprofilelist.getUserData2().equals("VS") && !ei.accountprofilelist.getUserData2().equals("NS") 
								&& !ei.accountprofilelist.getUserData2().equals("AX") && !ei.accountprofilelist.getUserData2().equals("DC")
								&& !ei.accountprofilelist.getUserData2().equals("JC")) {
							if (ei.accountprofilelist.getUserData2().equals("MC")) {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);
								
								mywallet_front_textview.setVisibility(View.VISIBLE);
								mywallet_front_textview.setText(copy_text);
								frontpage_view.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.VISIBLE);
								master_back_imageview.setVisibility(View.GONE);
							} else {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);
								
								mywallet_front_textview.setVisibility(View.VISIBLE);
								frontpage_view.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.GONE);
								master_back_imageview.setVisibility(View.GONE);
							}
						} else {
							mywallet_back_textview.setVisibility(View.GONE);
							backpage_view.setVisibility(View.GONE);
							
							mywallet_front_textview.setVisibility(View.VISIBLE);
							mywallet_front_textview.setText(copy_text);
							
							frontpage_view.setVisibility(View.VISIBLE);
							master_back_imageview.setVisibility(View.GONE);
							master_imageview.setVisibility(View.VISIBLE);
						}
					}
					} else if (ei.category.equals("loaded")) {
						if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
							String round = String.format(Locale.US, "%.2f",
									Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()));
							front_balanceanstext.setText(" $" + round);
						}
						front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));

						if ((ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null) && (!ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals("")))  {
							front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
							front_accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
						} else {
							front_accounttext.setText("");
							front_accountanstext.setText("");
						}

						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						mywallet_front_textview.setVisibility(View.VISIBLE);
						mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						frontpage_view.setVisibility(View.VISIBLE);
						master_imageview.setVisibility(View.GONE);
						master_back_imageview.setVisibility(View.GONE);
					}else if (ei.category.equals("seatloaded")) {
						if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
							front_balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
						}
						front_accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
						front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
						front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));

						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						mywallet_front_textview.setVisibility(View.VISIBLE);
						mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						frontpage_view.setVisibility(View.VISIBLE);
						master_imageview.setVisibility(View.GONE);
						master_back_imageview.setVisibility(View.GONE);
					}
				}else{
					frontlyttextview.setVisibility(View.VISIBLE);
					currentbalance_textview.setVisibility(View.GONE);
					blnce_textview.setVisibility(View.GONE);
					// Both branches set a ViewPagerAdapter over accountprofilelist and restart at
					// page 0; only a non-empty list also marks dot 0.
					if(accountprofilelist!=null && accountprofilelist.size()>0){
						pagerCondition=true;
						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist,true);
						pager.setAdapter(adapter);
						selectDot(0);
						swipePosition=0;
					}else{
						pagerCondition=true;
						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist,true);
						pager.setAdapter(adapter);
						swipePosition=0;
					}

					// Without the extra stored-value page, the first profile's last digits are
					// shown. This reads accountprofilelist.get(0), so the list must be non-empty
					// here.
					if(defaultcardFlag){
						account_textView.setText("");
					}else{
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

			}
		});
		// Each swipe updates the dot and swipePosition, then redraws the front or back-side copy
		// for the new page. The copy layout depends on both the page category and whether from is
		// "wallet".
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				selectWalletDot(position);
				swipePosition=position;
				Logger.i(TAG, "the item is calling as onPageSelected");
				EmVendorWalletItem i = walletItems.get(position);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) i;
				if (ei.category.equals("walletcards")) {
					front_balancetext.setText("");
					front_balanceanstext.setText("");
					front_accounttext.setText("");
					front_accountanstext.setText("");
					// Outside wallet mode, a card whose UserData2 equals the discount_card_type
					// preference shows the discount row and the discounted totals; any other card
					// shows the plain amounts.
					if (!from.equals("wallet")) {
						SharedPreferences discountcardpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						String discountcardformat = discountcardpref.getString("discount_card_type", "");
						if (discountcardformat.equals(ei.accountprofilelist.getUserData2())) {
							disscount_view.setVisibility(View.VISIBLE);
							disscount_layout.setVisibility(View.VISIBLE);
							discountedProcessAmount();
						} else {
							disscount_view.setVisibility(View.GONE);
							disscount_layout.setVisibility(View.GONE);
							normalProcessAmount();
						}
					}

					if (ei.accountprofilelist.getUserData2() != null) {
						// For VS, NS, AX, DC and JC, non-wallet modes show copy_text on the
						// alternate back view and hide the discount row, while wallet mode shows
						// copy_text on the front face with master_imageview. "MC" makes the same
						// split, but its non-wallet branch leaves the discount row as set above.
						// Other codes change no copy views.
						if (ei.accountprofilelist.getUserData2().equals("VS") || ei.accountprofilelist.getUserData2().equals("NS") 
								|| ei.accountprofilelist.getUserData2().equals("AX")|| ei.accountprofilelist.getUserData2().equals("DC")
								|| ei.accountprofilelist.getUserData2().equals("JC")) {
							Logger.i(TAG, "going to ::1");
							if (!from.equals("wallet")) {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);
								
								mywallet_front_textview.setVisibility(View.GONE);
								mywallet_back_another_textview.setText(copy_text);
								
								frontpage_view.setVisibility(View.GONE);
								backpage_another_view.setVisibility(View.VISIBLE);
								mywallet_back_another_textview.setVisibility(View.VISIBLE);
								master_back_another_imageview.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.GONE);
								disscount_view.setVisibility(View.GONE);
								disscount_layout.setVisibility(View.GONE);
							} else {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);
								
								mywallet_front_textview.setVisibility(View.VISIBLE);
								frontpage_view.setVisibility(View.VISIBLE);
								mywallet_front_textview.setText(copy_text);
								
								backpage_another_view.setVisibility(View.GONE);
								mywallet_back_another_textview.setVisibility(View.GONE);
								master_imageview.setVisibility(View.VISIBLE);
								master_back_another_imageview.setVisibility(View.GONE);
							}
						} else if (ei.accountprofilelist.getUserData2().equals("MC")) {
							Logger.i(TAG, "going to ::2");
							if (from.equals("wallet")) {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);

								mywallet_front_textview.setVisibility(View.VISIBLE);
								frontpage_view.setVisibility(View.VISIBLE);
								mywallet_front_textview.setText(copy_text);

								backpage_another_view.setVisibility(View.GONE);
								mywallet_back_another_textview.setVisibility(View.GONE);
								master_imageview.setVisibility(View.VISIBLE);
								master_back_another_imageview.setVisibility(View.GONE);
							} else {
								mywallet_back_textview.setVisibility(View.GONE);
								backpage_view.setVisibility(View.GONE);

								mywallet_front_textview.setVisibility(View.GONE);
								frontpage_view.setVisibility(View.GONE);
								mywallet_back_another_textview.setText(copy_text);

								backpage_another_view.setVisibility(View.VISIBLE);
								mywallet_back_another_textview.setVisibility(View.VISIBLE);
								master_back_another_imageview.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.GONE);
							}
						}

					}
				}else if (ei.category.equals("loaded")) {
					// Loaded pages fill the front balance and, when a seat ID is present, the
					// ticket line. Wallet mode then shows the renewal text on the front face;
					// other modes show it on the alternate back view.
					Logger.i(TAG, "going to ::3");
					if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
						String round = String.format(Locale.US, "%.2f",
								Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()));
						front_balanceanstext.setText(" $" + round);
					}
					front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));

					if((ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID()!=null)&&(!ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals(""))){
						front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
						front_accountanstext.setText(" "+ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
					}else{
						front_accounttext.setText("");
						front_accountanstext.setText("");
					}
					if (from.equals("wallet")) {
						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						
						mywallet_front_textview.setVisibility(View.VISIBLE);
						mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						
						frontpage_view.setVisibility(View.VISIBLE);
						master_imageview.setVisibility(View.GONE);
					} else {
						mywallet_back_another_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						backpage_another_view.setVisibility(View.VISIBLE);
						mywallet_back_another_textview.setVisibility(View.VISIBLE);
						master_back_another_imageview.setVisibility(View.GONE);
					}
				}else if (ei.category.equals("seatloaded")) {
					Logger.i(TAG, "going to ::4");
					if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
						front_balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
					}
					front_accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
					front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
					front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
					
					if (from.equals("wallet")) {
						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						
						mywallet_front_textview.setVisibility(View.VISIBLE);
						frontpage_view.setVisibility(View.VISIBLE);
						mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						
						master_imageview.setVisibility(View.GONE);
					} else {
						mywallet_back_another_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
						backpage_another_view.setVisibility(View.VISIBLE);
						mywallet_back_another_textview.setVisibility(View.VISIBLE);
						master_back_another_imageview.setVisibility(View.GONE);
					}
					}else{
					mywallet_back_another_textview.setVisibility(View.GONE);
					backpage_another_view.setVisibility(View.GONE);
					mywallet_back_textview.setVisibility(View.GONE);
					backpage_view.setVisibility(View.GONE);
				}
			}



			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		return view;
	}

	/**
	 * Fills subtotal, tax and total from amountdetails as given, without recalculating, and sets
	 * Totalamount from the third value.
	 */
	public void normalProcessAmount() {
		try {

			// Each call appends the split values again. get(0) to get(2) still read the first
			// three values, because the list is cleared only in onCreateView. A parse error, or
			// fewer than three values, is swallowed and leaves the earlier text.
			if (amountdetails != null && !amountdetails.equals("")) {
				String[] arr = amountdetails.split(",");
				for (String ss : arr) {
					shppingdeatilsList.add(ss);
				}
			}
			subtotal_ans_textview.setText(shppingdeatilsList.get(0));
			tax_ans_textview.setText(shppingdeatilsList.get(1));
			total_ans_textview.setText(shppingdeatilsList.get(2));
			String totalamount = shppingdeatilsList.get(2).replace("$", "");
			Totalamount = Double.parseDouble(totalamount);
		} catch (Exception e) {
		}

	}

	//Function to implement of discounted flow
	public void discountedProcessAmount() {
		// Applies the discount_percentage preference to the subtotal, then applies taxvalue to the
		// reduced amount. Example: subtotal "$100.00", discount "10" and tax "8%" give a discount
		// of 10.00, a reduced amount of 90.00, tax of 7.20 and a total of 97.20, shown as
		// "-$10.00", "$7.20" and "$97.20". Both preferences default to "1".
		try {
			if (amountdetails != null && !amountdetails.equals("")) {
				String[] arr = amountdetails.split(",");
				for (String ss : arr) {
					shppingdeatilsList.add(ss);
				}
			}
			Logger.i(TAG, "discountedProcessAmount is" + shppingdeatilsList.get(0));
			subtotal_ans_textview.setText(shppingdeatilsList.get(0));
			//Calculate discount
			String subtotalamount = shppingdeatilsList.get(0);
			// The subtotal must parse as a number once "$" is removed. Any other text throws, and
			// the catch prints the trace and leaves the later fields as they were.
			double itemstotalAmount = Double.parseDouble(
					subtotalamount.replace("$", ""));
			//Discount percentage
			SharedPreferences cardpref = getActivity().
												getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String discount_percentage = cardpref.getString("discount_percentage", "1");
			Logger.i(TAG, "masterCardPocess discount is" + discount_percentage);

			// The discount is subtotal / 100 × percentage; for example, 45.00 at 5 gives 2.25.
			double disstaxamount = ((itemstotalAmount / 100)
									* Double.parseDouble(discount_percentage));
			double discountamount = itemstotalAmount - disstaxamount;
			Logger.i(TAG, "discountedProcessAmount is1" + disstaxamount);
			Logger.i(TAG, "discountedProcessAmount is2" + discountamount);
			// The label shows the percentage through fmtDiscountString, so "10.0" appears as
			// "(10%)".
			disscount_textview.setText(getResources().getString(R.string.emvendor_mycart_mcdisscount)
							+ "(" + fmtDiscountString(discount_percentage)
							+ "%)");
			disscount_ans_textview.setText("-$"
											+ String.format(Locale.US, "%.2f",
											Double.parseDouble(
													"" + disstaxamount)));
			//Tax
			SharedPreferences pref = getActivity().
											getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String taxvalue = pref.getString("taxvalue", "1");

			// A "%" in the stored tax value is removed before parsing, so "8%" and "8" give the
			// same tax.
			taxvalue = taxvalue.replace("%", "");

			// Tax is charged on the discounted amount, not on the subtotal.
			double taxamount = ((discountamount / 100) * Double.parseDouble(taxvalue));
			Logger.i(TAG, "discountedProcessAmount is3" + taxamount);

			tax_ans_textview.setText("$"
                                        + String.format(Locale.US, "%.2f",
											Double.parseDouble(
                                            "" + taxamount)));

			double totalamount = discountamount + taxamount;
			Logger.i(TAG, "discountedProcessAmount is4" + totalamount);

			total_ans_textview.setText("$"
										+ String.format(Locale.US, "%.2f",
                                        Double.parseDouble(
                                        "" + totalamount)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    //Drops a zero fraction from the discount percentage
	public static String fmtDiscountString(String discount) {


		// Examples: "10.0" and "10.00" give "10", "12.5" stays "12.5", a value without a point is
		// returned unchanged, and null gives an empty string. The part after the point must be
		// digits only, because it goes through Integer.parseInt.
		if (discount != null) {
			if (discount.indexOf(".") != -1) {
				String[] discountArr = discount.split("\\.");
				int discountValue = Integer.parseInt(discountArr[1]);
				if (discountValue == 0) {
					discount = discountArr[0];
				}
			}
		} else {
			discount = "";
		}

		return discount;

	}
	//Function to load the account profiles into the pager
	public void buildViewPager() {
		// Sets the account-profile pager and its dots, then marks dot 0. addDots appends to
		// dots_layout, so each call adds another set of indicators.
		pagerCondition = true;
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(),
												accountprofilelist, true);
		pager.setAdapter(adapter);
		addDots();
		selectDot(0);
	}
    //Function for building main view
	public void buildView() {

		// Sets the card image from imageName, the fonts, both flip animations, the arrows and the
		// pay, done and wallet buttons. It needs view to be inflated and is called from
		// onCreateView.
		ImageView imageView = (ImageView) view
				.findViewById(R.id.ski_card_img_bck);
		imageView.setImageResource(EmVendorUtility.getResourceId(imageName, getActivity()));
		
		TextView frontlyttext = (TextView) view.findViewById(R.id.frontlyttext);
		// Fonts are loaded before htfMediumCondenced is applied here and on the buttons below.
		EmVendorUtility.loadFonts();
		frontlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);

		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);

		animation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.to_middle);
		// Both animations report to this fragment, and onAnimationEnd reacts only to animation1.
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.from_middle);
		animation2.setAnimationListener(this);

		Logger.d("", "inside buildView()::");

		final RelativeLayout centerimglayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_frnt_lyt);
		// The back card layout starts visible with the front one hidden, and both arrows start
		// hidden.
		centerimglayout.setVisibility(View.GONE);

		RelativeLayout backlayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_bck_lyt);
		backlayout.setVisibility(View.VISIBLE);

		ImageView leftarr = (ImageView) view
				.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);

		// index is static, so back-card data is filled here only while it is still 0.
		if (index == 0) {
			setDataOnBackCard(index);
		}

		leftarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves down one seat. From 0 it reaches -1, which setDataOnBackCard treats as out
				// of range.
				if (index >= 0) {
					index = index - 1;
				}
				setDataOnBackCard(index);
			}
		});

		ImageView rightarr = (ImageView) view
				.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(View.GONE);
		
		rightarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Moves up one seat while below the seat count, so it can reach the count itself,
				// which is again out of range for setDataOnBackCard.
				if(index < tempHolder.getSeats().size()){
					index = index + 1;
				}					
				setDataOnBackCard(index);
			}
		});
		
		//Flip Button Click Listener
		centerlayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_img_lyt);

		fulllayout = (RelativeLayout) view.findViewById(R.id.full_layout);

		// Tapping the card centre plays the to_middle half, and onAnimationEnd follows with
		// from_middle.
		centerlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						centerlayout.clearAnimation();
						centerlayout.setAnimation(animation1);
						centerlayout.startAnimation(animation1);
					}
				});

					paybtn = (Button) view.findViewById(R.id.paybtn);
					paybtn.setTypeface(EmVendorUtility.htfMediumCondenced);
					frontlyttextview.setVisibility(View.GONE);
					// While the text is emvendor_mywallet3, the tap relabels the button as cancel
					// and requests data for the current page. That is a QR code for the
					// stored-value page, or default-card and TrueCash data for a profile. It then
					// shows the barcode. With any other text, it returns to the profile pager at
					// page 0.
					paybtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EmVendorUtility utility = new EmVendorUtility();
					utility.callButtonLogevent(getActivity(),
						getResources().getString(R.string.emkit_log_cat_wallet),
								paybtn.getText().toString());
					GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Pay", null);
					Logger.i(TAG, "pay setOnClickListener");
					if (paybtn
							.getText()
							.toString()
							.equals(getResources().getString(
									R.string.emvendor_mywallet3))) {
						frontlyttextview.setVisibility(View.GONE);
						currentbalance_textview.setVisibility(View.VISIBLE);
						blnce_textview.setVisibility(View.VISIBLE);
						Logger.i(TAG, "pay setOnClickListener1");
						paybtn.setText(getResources().getString(
								R.string.emkit_skidata_cancel));
						
						if(defaultcardFlag){
							
							if(swipePosition == 0){
								
								int type = 0;
                                //Condition to check the card type is  master card or not
								if(accountprofilelist.get(swipePosition - 1).getUserData2() != null &&
										accountprofilelist.get(swipePosition - 1).getUserData3().
												equalsIgnoreCase("MC")){
                                        type = 2;
                                }
								//Creating Qr code based on type of card
								EmkitInstance.getInstance(getActivity()).getQRData(getActivity(),EmVendorWalletTabFragment.this, sp.getString("QRcardId",""),type);
								// The stored-value balance comes from CardCurrentBalance with two
								// decimals, so 7.5 shows as "$7.50".
								currentbalance_textview.setText(""+"$"+String.format(Locale.US, "%.2f",CardCurrentBalance));
								
							} else {
								
								// When the stored-value card takes the first page, profiles sit
								// one page later, so page n reads profile n - 1.
								if (accountprofilelist.get(swipePosition - 1).getUserData3() != null) {
									currentCardtoken = accountprofilelist.get(swipePosition - 1).getUserData3();
								}
								
								EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),EmVendorWalletTabFragment.this, ""+accountprofilelist.get(swipePosition - 1).getPaymentAccountProfileID(),"");
								
								EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(getActivity(), EmVendorWalletTabFragment.this, ""+System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
							}
							
						} else {
							
							if(accountprofilelist.get(swipePosition).getUserData3()!=null){
								currentCardtoken = accountprofilelist.get(swipePosition).getUserData3();
							}
							
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(),EmVendorWalletTabFragment.this, ""+accountprofilelist.get(swipePosition).getPaymentAccountProfileID(),"");
							
							EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(getActivity(), EmVendorWalletTabFragment.this, ""+System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
						}
						
						// After the requests, the card flips and the barcode card replaces the
						// pager and dots.
						centerlayout.clearAnimation();
						centerlayout.setAnimation(animation1);
						centerlayout.startAnimation(animation1);
						barcode_card_view.setVisibility(View.VISIBLE);
						pager.setVisibility(View.GONE);
						dots_layout.setVisibility(View.GONE);
					} else {
						frontlyttextview.setVisibility(View.VISIBLE);
						currentbalance_textview.setVisibility(View.GONE);
						blnce_textview.setVisibility(View.GONE);
						Logger.i(TAG, "pay setOnClickListener2");
						paybtn.setText(getResources().getString(R.string.emvendor_mywallet3));
						barcode_card_view.setVisibility(View.GONE);
						pager.setVisibility(View.VISIBLE);
						dots_layout.setVisibility(View.VISIBLE);
						
						pagerCondition = true;
						
						//Checkout the accountprofilelist count
						if(accountprofilelist != null & accountprofilelist.size() > 0) {
							selectDot(0);
							swipePosition = 0;
							if(defaultcardFlag){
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
		
		// Acts only while the button text is emvendor_mywallet3. It relabels the button as cancel,
		// flips the centre card, shows the barcode card and hides the pager and dots. With any
		// other text the tap does nothing.
		paybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "pay setOnClickListener");
				if (paybtn
						.getText()
						.toString()
						.equals(getResources().getString(
								R.string.emvendor_mywallet3))) {
					frontlyttextview.setVisibility(View.GONE);
					currentbalance_textview.setVisibility(View.VISIBLE);
					blnce_textview.setVisibility(View.VISIBLE);
					Logger.i(TAG, "pay setOnClickListener1");
					paybtn.setText(getResources().getString(
									R.string.emkit_skidata_cancel));
					centerlayout.clearAnimation();
					centerlayout.setAnimation(animation1);
					centerlayout.startAnimation(animation1);
					barcode_card_view.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					dots_layout.setVisibility(View.GONE);
				}
			}
		});

		// Done calls showBackCard and then plays the from_middle half on the centre layout.
		Button donebtn = (Button) view.findViewById(R.id.donebtn);
		donebtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		donebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Done", null);
				showBackCard();
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation2);
				centerlayout.startAnimation(animation2);
			}
		});

		// Both wallet buttons replace the acctabContent container with a new WalletCardFragment,
		// tagged with the acc_menu_wallet text and added to the back stack.
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state.
		Button walletbtn_back = (Button) view.findViewById(R.id.walletbtn_back);
		walletbtn_back.setTypeface(EmVendorUtility.htfMediumCondenced);
		walletbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentActivity fa = getActivity();
				FragmentManager fm = fa
						.getSupportFragmentManager();
				FragmentTransaction ft = fm
						.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();

				ft.replace(R.id.acctabContent, fr, getActivity()
						.getResources().getString(R.string.acc_menu_wallet));

				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});

		Button walletbtn = (Button) view.findViewById(R.id.walletbtn);
		walletbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		walletbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentActivity fa = getActivity();
				FragmentManager fm = fa
						.getSupportFragmentManager();
				FragmentTransaction ft = fm
						.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();

				ft.replace(R.id.acctabContent, fr, getActivity()
						.getResources().getString(R.string.acc_menu_wallet));

				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});
	}

	@Override
	public void onResume() {
		Logger.i(TAG, "dj caling1");
		super.onResume();
		// Re-reads the emkit_info preferences so that later QR requests use the current QRcardId.
		sp = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}

    /**
     * Fills the back card. The account line shows the email address for a starter card and the
     * ticket account ID otherwise, with its colour chosen by imageName. Seat i is read only when 0
     * ≤ i < seat count, so an arrow-driven index outside that range does not throw.
     */
    private void setDataOnBackCard(int i) {
        TextView bactkcard_level = (TextView) view
                .findViewById(R.id.ski_card_bck_level);
        TextView bactkcard_section = (TextView) view
                .findViewById(R.id.ski_card_bck_sctn);
        TextView bactkcard_row = (TextView) view
                .findViewById(R.id.ski_card_bck_rw);
        TextView bactkcard_seat = (TextView) view
                .findViewById(R.id.ski_card_bck_seat);

        TextView ski_card_bck_anumber = (TextView) view
                .findViewById(R.id.ski_card_account_number);

        TextView ski_card_bck_balance = (TextView) view
                .findViewById(R.id.ski_card_balance_val);

        // A null login profile gives an empty account line.
        if (imageName.equalsIgnoreCase("startermembercard")) {
            ski_card_bck_anumber.setText(tempHolder != null ? tempHolder.getEmailAddress() : "");
            ski_card_bck_anumber.setTextColor(getActivity().getResources()
                    .getColor(R.color.emkit_starter_text));
        } else {

            ski_card_bck_anumber.setText(tempHolder != null ? tempHolder.getTicketAccountID() : "");

            if (imageName.equalsIgnoreCase("finaticmembercard")) {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_finatic_text));
            } else if (imageName.equalsIgnoreCase("businessmembercard")) {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_business_text));
            } else if (imageName.equalsIgnoreCase("socialmembercard")) {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_social_text));
            } else if (imageName.equalsIgnoreCase("blackmembercard")) {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_starter_text));
            } else if (imageName.equalsIgnoreCase("familymembercard")) {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_family_text));
            } else {
                ski_card_bck_anumber.setTextColor(getActivity().getResources()
                        .getColor(R.color.emkit_starter_text));
            }
        }

        // Placeholder balance shown on the back of the card
        ski_card_bck_balance.setText("$" + "99.9999");

        if (tempHolder != null) {
            if (tempHolder.getSeats().size() > 0) {
                if (i >= 0 && i < tempHolder.getSeats().size()) {
                    UserData_Seats seat = tempHolder.getSeats().get(i);
                }
            }

        }

    }

    /**
     * Hides backlayout, shows front_layout and the ski_card_bck_lyt image layout, and hides both
     * arrows. It logs the flip-to-front event and sets isBackOfCardShowing to true.
     */
    private void showBackCard() {
        isBackOfCardShowing = true;
        GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Front",
                null);
        RelativeLayout backlayout=(RelativeLayout)view.findViewById(R.id.backlayout);
     	backlayout.setVisibility(View.GONE);
     	
     	RelativeLayout front_layout=(RelativeLayout)view.findViewById(R.id.front_layout);
     	front_layout.setVisibility(View.VISIBLE);

        RelativeLayout centerimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_frnt_lyt);
        centerimglayout.setVisibility(View.GONE);

        RelativeLayout backimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_bck_lyt);
        backimglayout.setVisibility(View.VISIBLE);
        
        ImageView leftarr=(ImageView)view.findViewById(R.id.ski_card_leftarr);
        leftarr.setVisibility(View.GONE);
        
        ImageView rightarr=(ImageView)view.findViewById(R.id.ski_card_rtarr);
        rightarr.setVisibility(View.GONE);

    }
    
    
    /**
     * Makes the same view changes and logs the same event as showBackCard().
     */
    private void showBackCard(View v) {
        isBackOfCardShowing = true;
        GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Front",
                null);
        RelativeLayout backlayout=(RelativeLayout)view.findViewById(R.id.backlayout);
     	backlayout.setVisibility(View.GONE);
     	
     	RelativeLayout front_layout=(RelativeLayout)view.findViewById(R.id.front_layout);
     	front_layout.setVisibility(View.VISIBLE);

        RelativeLayout centerimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_frnt_lyt);
        centerimglayout.setVisibility(View.GONE);

        RelativeLayout backimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_bck_lyt);
        backimglayout.setVisibility(View.VISIBLE);
        
        ImageView leftarr=(ImageView)view.findViewById(R.id.ski_card_leftarr);
        leftarr.setVisibility(View.GONE);
        
        ImageView rightarr=(ImageView)view.findViewById(R.id.ski_card_rtarr);
        rightarr.setVisibility(View.GONE);

    }

    /**
     * Reverses the view changes of showBackCard, wires the refresh and reload controls, and
     * chooses the balance layout from CardCurrentBalance and CreditCardNo. It ends by requesting a
     * QR code, either directly on the first run or after reading the cached QR expiry.
     */
    private void showFrontCard() {
        isBackOfCardShowing = false;
        GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Card Flip to Back",
                null);
        RelativeLayout backlayout=(RelativeLayout)view.findViewById(R.id.backlayout);
     	backlayout.setVisibility(View.VISIBLE);
     	
     	RelativeLayout front_layout=(RelativeLayout)view.findViewById(R.id.front_layout);
     	front_layout.setVisibility(View.GONE);


        RelativeLayout centerimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_frnt_lyt);
        centerimglayout.setVisibility(View.VISIBLE);

        RelativeLayout backimglayout = (RelativeLayout) view
                .findViewById(R.id.ski_card_bck_lyt);
        backimglayout.setVisibility(View.GONE);
        
        ImageView leftarr=(ImageView)view.findViewById(R.id.ski_card_leftarr);
        leftarr.setVisibility(View.GONE);
        
        ImageView rightarr=(ImageView)view.findViewById(R.id.ski_card_rtarr);
        rightarr.setVisibility(View.GONE);
        
        tempHolder.getUserID();

        ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The flag makes balanceSuccessNotifier request a new QR code once the balance
            	// arrives.
            	refreshCall=1;
            	EmkitInstance.getInstance(getActivity())
                .getBalanceCardData(getActivity(),EmVendorWalletTabFragment.this);
            }
        });
        
        
        Button reloadButton=(Button)view.findViewById(R.id.reloadbtn);
        reloadButton.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a default credit card there is nothing to reload from
				if(CreditCardNo.length()>0){
					
				}else{
					AlertDialog.Builder dialog = new AlertDialog.Builder(
		                    getActivity());
		            dialog.setMessage(getActivity().getResources().getString(R.string.emvendor_reloadalert));
		            dialog.setCancelable(false);
		            dialog.setPositiveButton(
		                    "OK",
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(
		                                DialogInterface dialog, int id) {
		                            dialog.dismiss();

		                        }
		                    });
		            AlertDialog alert = dialog.create();
		            alert.setCancelable(true);
		            alert.show();
				}
				
			}
		});
        
        // A positive balance with a known card shows the balance and arms both arrows to toggle
        // panels. A positive balance without a card shows only the balance. A zero or negative
        // balance changes nothing here.
        if (CardCurrentBalance > 0 && CreditCardNo.length()>0) {
        	
        	reloadButton.setVisibility(View.VISIBLE);

        	leftarr.setVisibility(View.GONE);

        	Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
        	changedefaultbtn.setVisibility(View.GONE);
        	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);

        	rightarr.setVisibility(View.GONE);

        	leftarr.setOnClickListener(new View.OnClickListener() {

        		@Override
        		public void onClick(View v) {
        			// The first tap shows the balance panel and refresh control through
        			// rightArrowAction; the next shows the default-card panel through
        			// leftArrowAction, and so on alternately.
        			if (QRCODE_FLAG == 0) {
        				rightArrowAction();
        				QRCODE_FLAG = 1;
        			} else {
        				leftArrowAction();
        				QRCODE_FLAG = 0;
        			}

        		}
        	});

        	rightarr.setOnClickListener(new View.OnClickListener() {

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
        	
        	RelativeLayout balanceLayout=(RelativeLayout)view.findViewById(R.id.balancetextlyt);
        	balanceLayout.setVisibility(View.VISIBLE);

        	TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
        	// The balance is concatenated as a Double, so 12.5 shows here as "$12.5", not with two
        	// decimals.
        	balanceText.setText("$" + CardCurrentBalance);
        	balanceText.setTypeface(EmVendorUtility.htfMediumCondenced);

        	TextView blntext = (TextView) view.findViewById(R.id.blntext);
        	blntext.setTypeface(EmVendorUtility.htfMediumCondenced);

        	TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
        	backlyttext.setVisibility(View.GONE);

        	RelativeLayout defaulttextlyt=(RelativeLayout)view.findViewById(R.id.defaulttextlyt);
        	
        	defaulttextlyt.setVisibility(View.GONE);

        }
        else if (CardCurrentBalance > 0 && CreditCardNo.length() == 0) {
        	
        	RelativeLayout balanceLayout=(RelativeLayout)view.findViewById(R.id.balancetextlyt);
        	balanceLayout.setVisibility(View.VISIBLE);

        	TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
        	balanceText.setText("$" + CardCurrentBalance);


        	Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
        	changedefaultbtn.setVisibility(View.GONE);

        	TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
        	backlyttext.setVisibility(View.GONE);

        }
        
        
        SharedPreferences pref=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        
        // A missing first_time preference means there is no cached QR code, so one is requested
        // directly.
        String firstTime=pref.getString("first_time", null);
        
        if(firstTime==null){
        	
        	 EmkitInstance.getInstance(getActivity())
             .getQRData(
                     getActivity(),
                     EmVendorWalletTabFragment.this,
                     pref.getString("QRcardId",
                             ""), 0);
        	
        }else{
            
            Gson gson=new Gson();
            
            // Cached QR response from the app_response preference, parsed with Gson. A missing
            // cache leaves qrlist null, and the catch below then skips the request.
            String response=pref.getString("app_response", null);
            
            QRData qrlist=gson.fromJson(response, QRData.class);
            
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            
            Date date = new Date();
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            
            
            try {
            	
            	 Date currentdate = sdf.parse(dateFormat.format(date));
            	 
            	 // The expiry text loses its last character before it is parsed with the same
            	 // pattern, so one trailing character after the milliseconds does not break the
            	 // parse.
            	 Date expirationdate = sdf.parse(qrlist.getData().getExpirationDate().substring(0, qrlist.getData().getExpirationDate().length() - 1));
            	 
            	 
            	 // Each outcome of the comparison makes the same getQRData call with type 0; only
            	 // a parse failure skips it.
            	 if (currentdate.compareTo(expirationdate) >0)
                 {
            		 
            		 EmkitInstance.getInstance(getActivity())
                     .getQRData(
                             getActivity(),
                             EmVendorWalletTabFragment.this,
                             pref.getString("QRcardId",
                                     ""), 0);
                 }
            	 else if (currentdate.compareTo(expirationdate) <0)
                 {
            		
            		 EmkitInstance.getInstance(getActivity())
                     .getQRData(
                             getActivity(),
                             EmVendorWalletTabFragment.this,
                             pref.getString("QRcardId",
                                     ""), 0);
                 }
                 else
            	 {
            		
            		 EmkitInstance.getInstance(getActivity())
                     .getQRData(
                             getActivity(),
                             EmVendorWalletTabFragment.this,
                             pref.getString("QRcardId",
                                     ""), 0);
                 }
							
				} catch (Exception e) {
					
				}
        	
        }
        

    }
    
    /**
     * Shows the balance panel and the refresh control, hides the change-default button, and
     * requests a QR code for QRcardId with type 0.
     */
    public void rightArrowAction()
    {

    	Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
    	changedefaultbtn.setVisibility(View.GONE);
    	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
    	refreshButton.setVisibility(View.VISIBLE);
    	
    	SharedPreferences sp = getActivity().getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);

    	  EmkitInstance.getInstance(getActivity())
          .getQRData(
                  getActivity(),
                  EmVendorWalletTabFragment.this,
                  sp.getString("QRcardId",
                          ""), 0);
    	
    	
    	RelativeLayout balanceLayout=(RelativeLayout)view.findViewById(R.id.balancetextlyt);
    	balanceLayout.setVisibility(View.VISIBLE);


    	TextView balanceText=(TextView)view.findViewById(R.id.currentbalance);
    	balanceText.setText("$"+CardCurrentBalance);
    	balanceText.setTypeface(EmVendorUtility.htfMediumCondenced);

    	TextView blntext=(TextView)view.findViewById(R.id.blntext);
    	blntext.setTypeface(EmVendorUtility.htfMediumCondenced);

    	TextView backlyttext=(TextView)view.findViewById(R.id.backlyttext);
    	backlyttext.setVisibility(View.GONE);

    	RelativeLayout defaulttextlyt=(RelativeLayout)view.findViewById(R.id.defaulttextlyt);
    	defaulttextlyt.setVisibility(View.GONE);

    }
    
    /**
     * Requests QR code data through getQRCodeData, hides the refresh control and the balance
     * panel, and shows CreditCardNo in the default-card panel with a change-default handler.
     */
    public void leftArrowAction()
    {
    	
    	SharedPreferences sp = getActivity().getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);

    	  EmkitInstance.getInstance(getActivity())
          .getQRCodeData(
                  getActivity(),
                  EmVendorWalletTabFragment.this,sp.getString("QRcardId",""));
    	  
    	 
    	final Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
    	
    	
    	ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
    	refreshButton.setVisibility(View.GONE);
    	
    	changedefaultbtn.setVisibility(View.GONE);
    	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	changedefaultbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	final Dialog dialog = new Dialog(getActivity());
		        dialog.setContentView(R.layout.emvendor_wallet_changelayout);
		        dialog.setTitle(getActivity().getResources().getString(R.string.emvendor_changedefault));
		 
		        // Adds one radio button per stored card number, using the list index as its view
		        // ID, so checkedId indexes cardList directly. Choosing one requests default-card
		        // data for the profile ID that cardHashMap maps that label to, then closes the
		        // dialog. An empty cardList shows the dialog with no choices.
		        String[] array = new String[cardList.size()];
		        
		        if(cardList.size()>0){
		        	for(int i=0; i<cardList.size();i++){
			        	
			        	array[i]=cardList.get(i);
			        	
			        }
			        
			        RadioGroup hourButtonLayout = (RadioGroup)dialog.findViewById(R.id.hour_radio_group);
			 
			        for(int i=0; i<array.length; i++) {
			            RadioButton radioButton = new RadioButton(getActivity());
			            radioButton.setId(i);
			            radioButton.setText(array[i]);
			            hourButtonLayout.addView(radioButton);
			        }
			 
			        hourButtonLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 
			            @Override
			            public void onCheckedChanged(RadioGroup group, int checkedId) {
			            	EmkitInstance.getInstance(getActivity())
                            .getDefaultCardData(
                                    getActivity(),
                                    EmVendorWalletTabFragment.this, cardHashMap.get(cardList.get(checkedId)),"");
                            dialog.dismiss();
			            }
			        });
                
		        }
		        
                dialog.show();
               
            }
        });
    	
    	RelativeLayout defaulttextlyt=(RelativeLayout)view.findViewById(R.id.defaulttextlyt);
    	
    	defaulttextlyt.setVisibility(View.VISIBLE);
    	
    	TextView defaultcard=(TextView)view.findViewById(R.id.defaultcard);
    	defaultcard.setText(CreditCardNo);
    	defaultcard.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	
    	defaultcard.setVisibility(View.VISIBLE);
    	
    	TextView defaulttext=(TextView)view.findViewById(R.id.defaulttext);
    	defaulttext.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	defaulttext.setVisibility(View.VISIBLE);
    	
    	TextView backlyttext=(TextView)view.findViewById(R.id.backlyttext);
    	backlyttext.setVisibility(View.GONE);
    	
    	
    	RelativeLayout balanceLayout=(RelativeLayout)view.findViewById(R.id.balancetextlyt);
    	balanceLayout.setVisibility(View.GONE);

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of animation1 starts animation2. animation2 always plays on centerlayout,
        // whichever view played animation1, and its own end does nothing.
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
     * Parses the first element of the balance JSON array, stores its card ID in QRcardId, updates
     * CardCurrentBalance, shows it on both balance views, and hides the default-card panel. Any
     * error, such as an empty array, is printed and leaves the views unchanged.
     */
    @Override
    public void balanceSuccessNotifier(String res) {

        Logger.i(TAG, "balanceSuccessNotifier res is ::" + res);

        try {

            Double balance = 0.0;
            
            SharedPreferences sp = getActivity().getSharedPreferences(
                    "emkit_info", Context.MODE_PRIVATE);
            JSONArray jsonarr=new JSONArray(res);
            Gson gson = new Gson();
            Balance balanceobj=gson.fromJson(jsonarr.get(0).toString(), Balance.class);
            
            if(balanceobj.getCardID()!=null){
        	
	        	CardID=balanceobj.getCardID();
	        	SharedPreferences.Editor edit=sp.edit();
	        	// The QR requests read this preference, so it must be written before the refresh
	        	// request at the end of this method.
	        	edit.putString("QRcardId", CardID).commit();
	        	
	            }
            
            balance=balanceobj.getCurrentBalance();
            CardCurrentBalance=balanceobj.getCurrentBalance();
           
            // Formats with two decimals and a decimal point: 12.5 becomes "$12.50" here, while the
            // currentbalance view below shows "$12.5".
            currentbalance_textview.setText("$"+String.format(Locale.US, "%.2f",CardCurrentBalance));

            Logger.i(TAG,
                    "the current balence is:::" + balance);

           
            RelativeLayout defaulttextlyt=(RelativeLayout)view.findViewById(R.id.defaulttextlyt);
            	
            defaulttextlyt.setVisibility(View.GONE);
            	
            TextView defaultcard=(TextView)view.findViewById(R.id.defaultcard);
            defaultcard.setVisibility(View.GONE);
            	
            TextView defaulttext=(TextView)view.findViewById(R.id.defaulttext);
            defaulttext.setVisibility(View.GONE);
            
            RelativeLayout balanceLayout=(RelativeLayout)view.findViewById(R.id.balancetextlyt);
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
            
            
            // Only a balance fetched through the refresh button is followed by a QR request.
            if(refreshCall==1){

          	  EmkitInstance.getInstance(getActivity())
                .getQRData(
                        getActivity(),
                        EmVendorWalletTabFragment.this,
                        sp.getString("QRcardId",
                                ""), 0);
            	
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed balance request leaves the last balance and its views in place.
     */
    @Override
    public void balanceErrorNotifier() {

    }

    /**
     * Requests a QR code for the page at swipePosition with an empty card ID, using type 2 when
     * that page's UserData2 is "MC" and 0 otherwise. Nothing happens when walletItems is empty.
     */
    @Override
    public void onDefaultCardSuccess(String res) {
    	Logger.i(TAG, "the process result is::"+res);
    	if(walletItems!=null){
    	if (walletItems.size() >0){

    	EmVendorWalletItem  k = walletItems.get(swipePosition);	
        	EmvendorWalletEntryItem ei=(EmvendorWalletEntryItem)k;
        	
        	int type=0;
        	
        	
        	if(ei.accountprofilelist.getUserData2()!=null){
        		if(ei.accountprofilelist.getUserData2().equals("MC")){
        			type=2;
        		}
        	}

    	EmkitInstance.getInstance(getActivity())
    	.getQRData(
    			getActivity(),
    			EmVendorWalletTabFragment.this,
    			"", type);
    	
    	}
    	}

    }

    /**
     * A default-card failure shows the wallet_notavailable image in the barcode view, resized to
     * fit 519 by 340 pixels.
     */
    @Override
    public void onDefaultCardError() {
    	Picasso.with(getActivity()).load(R.drawable.wallet_notavailable)
		        .resize(519, 340).centerInside().into(ski_card_img_barcode);
    }


	/**
	 * On failure, replaces the front image with wallet_notavailable and shows the response's
	 * friendly message. On success, draws the lookup code as a 150 by 150 QR bitmap in the barcode
	 * view. The response must parse, because qrlist is used without a null check.
	 */
	@Override
	public void onQRCodeRes(String res) {
		Logger.i(TAG, "the process result is::2" + res);
		Logger.i(TAG, "onQRCodeRes" + res);
		Gson gson = new Gson();
		QRData qrlist = gson.fromJson(res, QRData.class);

		if (qrlist.isSuccess() == false) {
			ImageView ski_card_img_lyt = (ImageView) view
					.findViewById(R.id.ski_card_img_frnt);
			Drawable img = getActivity().getResources().getDrawable(
					R.drawable.wallet_notavailable);
			ski_card_img_lyt.setBackgroundDrawable(img);

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(getActivity(),
							R.style.AboutDialog));
			alertDialog.setTitle("");
			alertDialog.setMessage(qrlist.getFriendlyMessage());
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			AlertDialog alertDialog1 = alertDialog.create();

			alertDialog1.show();

		}
		if (qrlist.isSuccess()) {

			ski_card_img_barcode
					.setImageBitmap(EmVendorUtility.generateBarCodeImage(getActivity(),
							qrlist.getData().getLookupCode(), 150, 150, "QR"));
			
			pagerCondition=false;

		}

	}

	/**
	 * Failure handler for qr response
	 */
	@Override
	public void onQRCodeError() {
		// Only logs; res here is the login response field, not a QR response.
		Logger.i(TAG, "onQRCodeRes" + res);
		Logger.i(TAG, "the process result is::3");

	}

	/**
	 * Appends one walletcards page per profile and maps last digits to profile IDs. For source
	 * buytickets, it then sets the pager or shows the no-cards state. For source inapppurchase it
	 * first requests loaded-value data, whose callback path builds the pager.
	 */
	@Override
	public void onWalletRes(String res) {
		Logger.i(TAG,"Tester is Checking");		
		// source must be set, because it is compared here without a null check.
		if(source.equals("inapppurchase"))
		{
			EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), this);
		}
			
			Gson gson = new Gson();
			WalletCardResponse response = gson.fromJson(res,WalletCardResponse.class);
			Logger.i(TAG,"onWalletRes res is" + res);
			if (response.isSuccess()) {
				if(accountprofilelist != null)
				{
					// The old profile list is emptied before the new one replaces it; pages
					// already in walletItems keep their own profile references.
					accountprofilelist.clear();
				}
				
				try{
	                getResources().getString(R.string.emkit_need_authorize_call).equals("1");
				}catch(Exception e){
					
				}
				
				accountprofilelist = response.getData()
						.getPaymentAccountProfiles();
				
				if(accountprofilelist != null && accountprofilelist.size() >0){
					
					for(int i=0;i<accountprofilelist.size();i++)
					{
						// Card pages are appended in response order before any loaded or seat
						// page, so they take the first pager positions.
						walletItems.add(new EmvendorWalletEntryItem("", "walletcards", accountprofilelist.get(i), null, null, true));
						
					}
				}
				if (accountprofilelist != null) {
					for (int i = 0; i < accountprofilelist.size(); i++) {

						PaymentAccountProfiles prof = accountprofilelist.get(i);
						cardHashMap.put(prof.getLast4Digits(),
								"" + prof.getPaymentAccountProfileID());

					}
				}

				// Only buytickets builds the pager here; other sources rely on the loaded-value
				// and seat callbacks to set the adapter.
				if (source.equals("buytickets")) {

					if (walletItems != null && walletItems.size() > 0) {
						Logger.i(TAG,"Tester is Checking21");
						Logger.i(TAG, "tester is checking5");
						Logger.i(TAG,"the total walletItems is " + walletItems.size());
						EmVendorWalletTabFragment.WalletViewPagerAdapter adapter = new EmVendorWalletTabFragment.WalletViewPagerAdapter(
								getActivity(), walletItems);

						pager.setAdapter(adapter);

						addWalletDots();
						selectWalletDot(0);
						showingFronttext();
						
					} else {
						Logger.i(TAG,"Tester is Checking22");
						Logger.i(TAG, "tester is checking6");

						nocardsView.setVisibility(View.VISIBLE);
						total_amount_layout.setVisibility(View.GONE);

						mywallet_back_textview.setVisibility(View.GONE);
						backpage_view.setVisibility(View.GONE);
						
						pay_textview_type1.setVisibility(View.GONE);
						frontpage_view.setVisibility(View.GONE);
						mywallet_front_textview.setVisibility(View.GONE);

					}
				}
			}
		
	}

	@Override
	public void onWalletError() {
		Logger.i(TAG,"Tester is Checking1");
		// A failed card request still goes on to the loaded-value data, so stored balances can
		// show without any cards.
		EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), this);
		Logger.i(TAG, "onWalletError");
	}

	
	
	/**
	 * Converts the customer-profile XML to JSON and, when the result code is ok, reads
	 * paymentProfiles. It keeps the first card number in CreditCardNo and every card number in
	 * cardList, then runs truCashCheck for each payment account profile. A null profile list or
	 * malformed XML is printed and stops the method.
	 */
	@Override
	 public void onWalletXMLRes(String res) {

	  JSONObject soapDatainJsonObject = null;
	  JSONObject jsonObjResponse = null;
	  try {

		   soapDatainJsonObject = XML.toJSONObject(res);

		   Logger.i(TAG, "onWalletXMLRes res" + soapDatainJsonObject.toString());

		   // The converted payload is expected under getCustomerProfileResponse, with
		   // messages.resultCode and a profile object inside.
		   jsonObjResponse = (JSONObject) new JSONTokener(soapDatainJsonObject.getString("getCustomerProfileResponse")).nextValue();

		   if (jsonObjResponse.getJSONObject("messages").getString("resultCode") != null && jsonObjResponse.getJSONObject("messages").getString("resultCode").toString().equalsIgnoreCase("ok")) {
		    if (jsonObjResponse.getJSONObject("profile").has("paymentProfiles")) {

		     Object checkObject = jsonObjResponse.getJSONObject("profile").get("paymentProfiles");
		     // A single profile converts to a JSONObject and several convert to a JSONArray, so
		     // both shapes are handled.
		     if (checkObject instanceof JSONObject) {

		      JSONObject jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONObject("paymentProfiles");

		      if (jsonObjDetails.has("payment")) {

		       String creditCardNo = jsonObjDetails.getJSONObject("payment").getJSONObject("creditCard").getString("cardNumber");
		       CreditCardNo = creditCardNo;
		       cardList.add(creditCardNo);
		       

		      }

		     }
		     else if (checkObject instanceof JSONArray) {
		         
		      JSONArray jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONArray("paymentProfiles");
		      String creditCardNo = "";
		      for (int i = 0; i < jsonObjDetails.length(); i++) {
		       JSONObject objectdata = jsonObjDetails.getJSONObject(i);

		       if (objectdata.has("payment")) {
		        JSONObject payment = objectdata.getJSONObject("payment");
		        // Only index 0 sets CreditCardNo, and only when it has a payment; every entry with
		        // a payment goes into cardList.
		        if(i==0)
		        {
		        	 creditCardNo = payment.getJSONObject("creditCard").getString("cardNumber");
		            	CreditCardNo = creditCardNo;
		        }
		        cardList.add(payment.getJSONObject("creditCard").getString("cardNumber"));
		        

		       }

		      }

		     }

		    }
		   }
		   // Runs after the XML is read, so each saved token lookup sees the cards just listed; a
		   // null accountprofilelist throws into the catch.
		   for (int i = 0; i < accountprofilelist.size(); i++) {

		  
			   PaymentAccountProfiles prof = accountprofilelist.get(i);
			 
			   truCashCheck(prof);

		  }

		  } catch (Exception e) {
		   e.printStackTrace();

		  }

		 }

	/**
	 * XML failures leave CreditCardNo and cardList unchanged.
	 */
	@Override
	public void onWalletXMLError() {

	}
	/**
	 * Card update results from truCashCheck are only logged.
	 */
	@Override
	public void onEmkitWalletCardUpdateRes(String res) {
		
		Logger.i(TAG,"onEmkitWalletCardUpdateRes res is::" + res);
	}
	/**
	 * Failure case for TrueCash Card update
	 */

	@Override
	public void onEmkitWalletCardUpdateError() {
		Logger.i(TAG,"onEmkitWalletCardUpdateError ");
		
	}
	/**
	 * Success case for TrueCash Data to get current balance
	 */
	@Override
	public void onEmkitTrueCashDataRes(String res) {
		
		Logger.i(TAG,"onEmkitTrueCashDataRes" + res);
		JSONObject soapDatainJsonObject = null;
		JSONObject jsonObjResponse = null;
		
		
		 List<String> balanceAmount = null;
		 // Converts the TrueCash XML to JSON, takes the second entry of the ArrayOfString string
		 // array and splits it on commas. When the first field is "0", the third field is the
		 // balance, so "0,a,25.5" shows "$25.50"; any other first field shows "$0.0". Empty, "{}"
		 // or malformed responses change nothing.
		 try{
			 if(res != null && !res.equals("") && !res.equals("{}") ) {
				
				    soapDatainJsonObject = XML.toJSONObject(res);

				    Logger.i(TAG, "onEmkitTrueCashDataRes" + soapDatainJsonObject.toString());

				    jsonObjResponse = (JSONObject) new JSONTokener(soapDatainJsonObject.getString("ArrayOfString")).nextValue();

				    Logger.i(TAG, "onEmkitTrueCashDataRes xmlns" + jsonObjResponse.getString("xmlns"));
				    	
				  JSONArray string = jsonObjResponse.getJSONArray("string");
				  String value = "";
				  if(string !=null && string.length()> 0){
					  value = string.getString(1);
					  
				   }
					  balanceAmount = Arrays.asList(value.split(","));
				  
				  if(balanceAmount != null){
					  
					  if(balanceAmount.get(0).equals("0")){
						  currentbalance_textview.setText("$" +String.format(Locale.US, "%.2f", Double.parseDouble(balanceAmount.get(2))));
						  
					  }else{
						  currentbalance_textview.setText("$0.0");	
					  }
				  }
				  Logger.i(TAG,"onEmkitTrueCashDataRes string" + value);
				 
				 }}
			
				
		 catch(Exception e){
			 e.printStackTrace();
		 }
	}

	/**
	 * Failure case for TrueCash Data to get current balance
	 */
	@Override
	public void onEmkitTrueCashDataError() {
		
		Logger.i(TAG,"onEmkitTrueCashDataError");
		
	}
		/**
		 * Appends one 25 by 25 pixel dot per account profile, plus one for the stored-value page
		 * when defaultcardFlag is set, each with a 3-pixel left margin. accountprofilelist must
		 * not be null.
		 */
		public void addDots() {
			Logger.i(TAG,"addDots" + accountprofilelist.size());
	        int payment_account_profiles;
	        
	        if(defaultcardFlag){
	        	payment_account_profiles=accountprofilelist.size()+1;
	        }
	        else{
	        	payment_account_profiles=accountprofilelist.size();
	        }

	        for(int i = 0; i< payment_account_profiles; i++) {
	            ImageView dot = new ImageView(getActivity());
	            dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
	            params.setMargins(3, 0, 0, 0);

		        dots_layout.addView(dot, params);

	            dots.add(dot);
	        }

	        
	    }

	    /**
	     * Fills the front texts and copy views for the first wallet item.
	     */
	    public void showingFronttext() {
	    	// Only page 0 is used, matching the selectWalletDot(0) call that precedes each call to
	    	// this method.
	    	if(walletItems != null && walletItems.size() > 0)
	    	{
	    		EmVendorWalletItem walletItem = walletItems.get(0);
	    		EmvendorWalletEntryItem entry = (EmvendorWalletEntryItem) walletItem;
	    		if(entry.category.equals("walletcards"))
	    		{
	    			front_balancetext.setText("");
	    			front_balanceanstext.setText("");
	    			front_accounttext.setText("");
	    			front_accountanstext.setText("");
	    			if(!from.equals("wallet"))
	    			{
	    				String discount_card_type = getActivity()
	    						.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
	    						.getString("discount_card_type", "");
	    				// Applies the same discount rule as onPageSelected to the first card.
	    				if(discount_card_type.equals(entry.accountprofilelist.getUserData2()))
	    				{
	    					discountedProcessAmount();
	    					disscount_view.setVisibility(View.VISIBLE);
	    					disscount_layout.setVisibility(View.VISIBLE);
	    				}
	    				else
	    				{
	    					disscount_view.setVisibility(View.GONE);
	    					disscount_layout.setVisibility(View.GONE);
	    					normalProcessAmount();
	    				}
	    			}
	    			if(accountprofilelist != null)
	    			{
	    				// As in onPageSelected, a card code outside VS, NS, AX, DC, JC and MC
	    				// changes no copy views here.
	    				if(!entry.accountprofilelist.getUserData2().equals("VS")
	    						&& !entry.accountprofilelist.getUserData2().equals("NS")
	    						&& !entry.accountprofilelist.getUserData2().equals("AX")
	    						&& !entry.accountprofilelist.getUserData2().equals("DC")
	    						&& !entry.accountprofilelist.getUserData2().equals("JC"))
	    				{
	    					if(entry.accountprofilelist.getUserData2().equals("MC"))
	    					{
	    						if(from.equals("wallet"))
	    						{
	    							mywallet_back_textview.setVisibility(View.GONE);
	    							backpage_view.setVisibility(View.GONE);
	    							mywallet_front_textview.setVisibility(View.VISIBLE);
	    							frontpage_view.setVisibility(View.VISIBLE);
	    							mywallet_front_textview.setText(copy_text);
	    							backpage_another_view.setVisibility(View.GONE);
	    							mywallet_back_another_textview.setVisibility(View.GONE);
	    							master_imageview.setVisibility(View.VISIBLE);
	    						}
	    						else
	    						{
	    							mywallet_back_textview.setVisibility(View.GONE);
	    							backpage_view.setVisibility(View.GONE);
	    							mywallet_front_textview.setVisibility(View.GONE);
	    							mywallet_back_another_textview.setText(copy_text);
	    							frontpage_view.setVisibility(View.GONE);
	    							backpage_another_view.setVisibility(View.VISIBLE);
	    							mywallet_back_another_textview.setVisibility(View.VISIBLE);
	    							master_imageview.setVisibility(View.GONE);
	    							master_back_another_imageview.setVisibility(View.VISIBLE);
	    						}
	    					}
	    				}
	    				else if(!from.equals("wallet"))
	    				{
	    					mywallet_back_textview.setVisibility(View.GONE);
	    					backpage_view.setVisibility(View.GONE);
	    					mywallet_front_textview.setVisibility(View.GONE);
	    					mywallet_back_another_textview.setText(copy_text);
	    					frontpage_view.setVisibility(View.GONE);
	    					backpage_another_view.setVisibility(View.VISIBLE);
	    					mywallet_back_another_textview.setVisibility(View.VISIBLE);
	    					master_back_another_imageview.setVisibility(View.VISIBLE);
	    					master_imageview.setVisibility(View.GONE);
	    					disscount_view.setVisibility(View.GONE);
	    					disscount_layout.setVisibility(View.GONE);
	    				}
	    				else
	    				{
	    					mywallet_back_textview.setVisibility(View.GONE);
	    					backpage_view.setVisibility(View.GONE);
	    					mywallet_front_textview.setVisibility(View.VISIBLE);
	    					frontpage_view.setVisibility(View.VISIBLE);
	    					mywallet_front_textview.setText(copy_text);
	    					backpage_another_view.setVisibility(View.GONE);
	    					mywallet_back_another_textview.setVisibility(View.GONE);
	    					master_imageview.setVisibility(View.VISIBLE);
	    					master_back_another_imageview.setVisibility(View.GONE);
	    				}
	    			}
	    		}
	    		else if(entry.category.equals("loaded"))
	    		{
	    			// A loaded first page shows the renewal text, its " $"-prefixed balance and,
	    			// if it has a seat ID, the ticket line, all on the front face in every mode.
	    			mywallet_back_textview.setVisibility(View.GONE);
	    			backpage_view.setVisibility(View.GONE);
	    			mywallet_front_textview.setVisibility(View.VISIBLE);
	    			mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
	    			frontpage_view.setVisibility(View.VISIBLE);
	    			if(entry.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()!=null)
	    			{
	    				front_balanceanstext.setText(" $" + String.format(Locale.US, "%.2f",Double.parseDouble(entry.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance())));
	    			}
	    			front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
	    			if(entry.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() !=null && ! entry.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals(""))
	    			{
	    				front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
	    				front_accountanstext.setText(" "+ entry.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
	    			}
	    			else
	    			{
	    				front_accounttext.setText("");
	    				front_accountanstext.setText("");
	    			}
	    		}
	    		else if(entry.category.equals("seatloaded"))
	    		{
	    			if(entry.walletDynamicSeatsLoadeds.getCurrentBalance()!=null)
	    			{
	    				front_balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(entry.walletDynamicSeatsLoadeds.getCurrentBalance())));
	    			}
	    			front_accountanstext.setText(entry.walletDynamicSeatsLoadeds.getSeatID());
	    			front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
	    			front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
	    			mywallet_back_textview.setVisibility(View.GONE);
	    			backpage_view.setVisibility(View.GONE);
	    			mywallet_front_textview.setVisibility(View.VISIBLE);
	    			mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
	    			frontpage_view.setVisibility(View.VISIBLE);
	    		}
	    	}
	    }
	    
	    /**
	     * Appends one dot per wallet page, 25 by 25 pixels with 7-pixel margins on both sides, to
	     * both dots and dots_layout, without clearing either.
	     */
	    public void addWalletDots() {
	    
		      int payment_account_profiles;
		      payment_account_profiles = walletItems.size();
	        for(int i = 0; i< payment_account_profiles; i++) {

	            ImageView dot = new ImageView(getActivity());
	            dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
	            params.setMargins(7, 0, 7, 0);

		        dots_layout.addView(dot, params);

	            dots.add(dot);
	        }

	       
	    }
	    /**
	     * Gives dot position the indicator drawable and every other dot the white one; with 4
	     * pages and position 2, dots 0, 1 and 3 are white. dots needs at least walletItems.size()
	     * entries.
	     */
	    public void selectWalletDot(int position) {
	        Resources res = getResources();
		    int payment_account_profiles;
		    
		    payment_account_profiles = walletItems.size();
		  
	        for(int i = 0; i< payment_account_profiles; i++) {
	            int drawableId;
		            if(i==position)
		            {
		                drawableId = R.drawable.emkit_viewpager_circle_indicator;
	                }
	                else
	                {
	                    drawableId = R.drawable.emkit_viewpager_white_circle;
	                }
	                Drawable drawable = res.getDrawable(drawableId);
	                dots.get(i).setImageDrawable(drawable);
	        }
	    }
	    /**
	     * A non-zero page first runs truCashCheck on profile position - 1, because page 0 is taken
	     * as the stored-value page. The dots are then coloured as in selectWalletDot, over the
	     * profile count, plus one when defaultcardFlag is set.
	     */
	    public void selectDot(int position) {
	        Resources res = getResources();
		    
		    if(position != 0)
		    {
			    
		    	PaymentAccountProfiles atr = accountprofilelist.get(position-1);
		    	truCashCheck(atr);
		    }

	        int payment_account_profiles;
	        if(defaultcardFlag){
	        	payment_account_profiles=accountprofilelist.size()+1;
	        }
	        else{
	        	payment_account_profiles=accountprofilelist.size();
	        }

	        for(int i = 0; i< payment_account_profiles; i++) {
	            int drawableId;
		            if(i==position)
		            {
		                drawableId = R.drawable.emkit_viewpager_circle_indicator;
	                }
	                else
	                {
	                    drawableId = R.drawable.emkit_viewpager_white_circle;
	                }
	                Drawable drawable = res.getDrawable(drawableId);
	                dots.get(i).setImageDrawable(drawable);
	        }
	    }
	    
	    
		
		
	    /**
	     * Finds the saved card whose CustomerPaymentProfileId equals the profile's
	     * GatewayPaymentProfileID and splits its TruCash token on "|". When all three parts are
	     * non-empty, it sends them as UserData1 to UserData3 in a card update for the profile.
	     * With several matches the last one wins; a token with fewer than three parts throws,
	     * ending the search with a printed trace.
	     */
	    private void truCashCheck(PaymentAccountProfiles profile){
		   
		    SharedPreferences pref;
		    Gson gson;
		   
		    String savedUserData1="";
		    String savedUserData2="";
		    String savedUserData3="";

		    pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		    gson = new Gson();
		    String savedcardList = pref.getString("emkit_wallet_cards_meta",
			    null);
		    Logger.i(TAG, "savedcardList " + savedcardList );
		    if (!(savedcardList == null || savedcardList.equals("null"))) {
			try {

			    EmkitLocalCardList savedList = gson.fromJson(savedcardList,
				    EmkitLocalCardList.class);
			    
			    Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size() );
			    Logger.i(TAG, "savedList pprofileid " + profile.GatewayPaymentProfileID );
			    Logger.i(TAG, "savedList gpprofileid " + profile.getPaymentAccountProfileID() );
			    
				   
			    for (int i = 0; i < savedList.getBalanceList().size(); i++) {
			    	
			    	EmkitLocalCard savedCard = savedList.getBalanceList().get(i);
				    
				    if(savedCard.getCustomerPaymentProfileId().equals(profile.GatewayPaymentProfileID))
				    {
				    	
				    	String[] savedData = savedCard.getTruCashToken().split("\\|");
					    savedUserData1 = savedData[0];
					    savedUserData2 = savedData[1];
					    savedUserData3 = savedData[2];
					    
				    }
			    
			    }

			} catch (Exception e) {
	
			    e.printStackTrace();
			    
	
			}

		    }
		    
		   if( savedUserData1.length() > 0 && savedUserData2.length() > 0  && savedUserData3.length() > 0){
			
			
		    	// Example: the token "a|b|c" gives {"UserData1":"a","UserData2": "b","UserData3":
		    	// "c"}. The parts are inserted without escaping, so they must not contain quotes.
		    	String jsonString = "{\"UserData1\":\"" + savedUserData1
					+ "\",\"UserData2\": \"" + savedUserData2
					+ "\",\"UserData3\": \"" + savedUserData3
					+ "\"}";
		    	
		    	
			
			EmkitInstance.getInstance(getActivity()).getWalletCardUpdateData(getActivity(),this,profile.getUserID(), profile.getPaymentAccountProfileID() +"",jsonString);
		   }
				
   	    
	    }


    /**
     * Starts the seat chain: reparses the login profile, lists each seat's ID and a "Section 12
     * Row B Seat 4"-style label, resets seatProgress and requests seat 0. With no seats it
     * finishes through callNextSeats when pages already exist, and otherwise shows the no-cards
     * state. A missing login response also shows it.
     */
    private void performSeatCalls()
    {
        Logger.i(TAG, "Alexmora is Checking9");
        String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (userResponse != null && userResponse.length() > 0)
        {
            Logger.i(TAG, "Alexmora is Checking10");
            Logger.d(TAG, "The Userdata Res: " + userResponse);
            Gson userGson = new Gson();
            tempHolder = userGson.fromJson(userResponse, UserData.class);
            List<UserData_Seats> Seats = tempHolder.getSeats();
            if (seatsIds != null)
            {
                seatsIds.clear();
                emkitWalletDynamicSeatsLoaded.clear();
                seatnumber.clear();
            }
            if (Seats.size() > 0)
            {
                Logger.i(TAG,"Alexmora is Checking11");
                for (int n = 0; n < Seats.size(); n++)
                {
                    Logger.i(TAG,"the seat Id is::"+Seats.get(n).getSeatId());
                    seatsIds.add(Seats.get(n).getSeatId());
                    seatnumber.add("Section "+Seats.get(n).getSection()+" Row "+Seats.get(n).getRow()+" Seat "+ Seats.get(n).getSeatNumber());
                }
                if (seatsIds != null)
                {
                    Logger.i(TAG,"Alexmora is Checking12");
                    seatProgress=0;
                    // Only the first seat is requested here; each answer then requests the next.
                    EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(),this, seatsIds.get(seatProgress));
                }
            }
            else
            {
                Logger.i(TAG, "Alexmora is Checking13");
                seatProgress = 0;
                if (walletItems.size() > 0)
                {
                    // With seatsIds empty, seatProgress 0 equals its size, so callNextSeats goes
                    // straight to building the pager from the existing pages.
                    callNextSeats();
                    return;
                }
                nocardsView.setVisibility(View.VISIBLE);
                total_amount_layout.setVisibility(View.GONE);
                mywallet_back_textview.setVisibility(View.GONE);
                backpage_view.setVisibility(View.GONE);
                pay_textview_type1.setVisibility(View.GONE);
            }
        }
        else
        {
            Logger.i(TAG, "Alexmora is Checking14 first");
            nocardsView.setVisibility(View.VISIBLE);
            total_amount_layout.setVisibility(View.GONE);
            pay_textview_type1.setVisibility(View.GONE);
            mywallet_back_textview.setVisibility(View.GONE);
            backpage_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmkitWalletLoadedError()
    {
        Logger.i(TAG,"Alexmora is Checking8");
        Logger.i(TAG,"onEmkitWalleLoadedError");
        // With no loaded-value data, the seat chain still runs.
        performSeatCalls();
    }

    /**
     * In list mode a non-empty response becomes one loaded page. The seat chain then starts, or
     * the pager is built at once when there are no seats or no login response; an empty or "[]"
     * response goes to performSeatCalls. In cart mode the first entry's balance decides whether
     * the activity finishes.
     */
    @Override
    public void onEmkitWalletLoadedtRes(String res)
    {
        Logger.i(TAG,"Alexmora is Checking2");
        Logger.i(TAG,"onEmkitWalleLoadedtRes"+res);
        if(walletCompleted==0)
        {
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                // The raw array is wrapped as {"walletLoaded": [...]} so that Gson can map it onto
                // EmkitWalletLoadedClass.
                String response = "{\"walletLoaded\":" + res + "}";
                emkitWalletLoadedClass = gson.fromJson(response, EmkitWalletLoadedClass.class);
                Logger.i(TAG,"Alexmora is Checking3");
                Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance());
                // The loaded page follows any card pages already in walletItems.
                walletItems.add(new EmvendorWalletEntryItem("", "loaded", null, emkitWalletLoadedClass, null, true));

                String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
                if (userResponse != null && userResponse.length() > 0)
                {
                    Logger.d(TAG, "The Userdata Res: " + userResponse);
                    Gson userGson = new Gson();
                    tempHolder = userGson.fromJson(userResponse, UserData.class);
                    List<UserData_Seats> Seats = tempHolder.getSeats();

                    if(seatsIds!=null)
                    {
                        seatsIds.clear();
                        emkitWalletDynamicSeatsLoaded.clear();
                        seatnumber.clear();
                    }
                    if(Seats.size()>0)
                    {
                        for(int i=0;i<Seats.size();i++)
                        {
                            Logger.i(TAG,"the seat Id is::"+Seats.get(i).getSeatId());
                            seatsIds.add(Seats.get(i).getSeatId());
                            seatnumber.add("Section "+Seats.get(i).getSection()+" Row "+Seats.get(i).getRow()+" Seat "+Seats.get(i).getSeatNumber());
                        }
                        if(seatsIds!=null)
                        {
                            Logger.i(TAG,"Alexmora is Checking4");
                            seatProgress=0;
                            EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(0));
                        }
                    }
                    else
                    {
                        Logger.i(TAG,"Alexmora is Checking5");
                        // With no seats, the pager is built now from the card and loaded pages.
                        WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                        pager.setAdapter(adapter);
                        addWalletDots();
                        selectWalletDot(0);
                        showingFronttext();
                    }
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking6");
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking7");
                performSeatCalls();
            }
        }
        else
        {
            // In cart mode an empty or "[]" response does nothing, so the selection stays pending.
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                String response = "{\"walletLoaded\":" + res + "}";
                emkitWalletLoadedClass = gson.fromJson(response, EmkitWalletLoadedClass.class);
                String amount=emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance();
                Double actualamount=0.00;
                // A null or empty balance counts as 0.00.
                if(amount != null && !amount.equals(""))
                    actualamount=Double.parseDouble(amount);
                // A balance that covers the total finishes the activity: with Totalamount 12.50,
                // a balance of 20.00 or exactly 12.50 does, while 10.00 shows the dialog.
                if(Totalamount <= actualamount)
                {
                    // A sufficient balance finishes the activity, with lodedId, seatId and
                    // walletTYPE as set by the tap.
                    getActivity().finish();
                }
                else
                {
                    // Returns to list mode with the chosen IDs cleared before telling the user the
                    // balance is not enough.
                    walletCompleted=0;
                    seatId="";
                    lodedId="";
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvendor_wallet_enough_pay));
                    final AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }
            }
        }
    }

    @Override
    public void onEmkitWalletSeatLoadedError()
    {
        Logger.i(TAG,"Alexmora is Checking24");
        Logger.i(TAG,"alex is checking error ");
        Logger.i(TAG,"onEmkitWalleSeatLoadedError");
        // A failed seat request counts as answered, so the chain moves on to the next seat or
        // finishes.
        seatProgress++;
        callNextSeats();
    }
    /**
     * In list mode each answer advances seatProgress and keeps that seat's entries with a balance
     * above 0.00. After the last seat the entries become seatloaded pages and the pager is built;
     * otherwise the next seat is requested, and an empty answer goes to callNextSeats. Cart mode
     * checks the first entry's balance against Totalamount.
     */
    @Override
    public void onEmkitWalletSeatLoadedtRes(String res)
    {
        Logger.i(TAG,"Alexmora is Checking14");
        Logger.i(TAG,"onEmkitWalleSeatLoadedtRes"+res);
        if(walletCompleted==0)
        {
            seatProgress++;
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Logger.i(TAG,"Alexmora is Checking15");
                Logger.i(TAG, "it is going to seatloaded3" + res);
                Gson gson = new Gson();
                String response = "{\"walletSeatLoaded\":" + res + "}";
                emkitWalletSeatLoaded = gson.fromJson(response, EmkitWalletSeatLoaded.class);
                Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance());
                Logger.i(TAG, "The totalSeatsLength is::" + seatProgress);
                // Example: with two seat IDs, the first answer makes seatProgress 1 and requests
                // seatsIds.get(1); the second makes it 2 and builds the pages.
                if (seatProgress == seatsIds.size())
                {
                    for (int i = 0; i < emkitWalletSeatLoaded.getWalletSeatLoaded().size(); i++)
                    {
                        // A null balance, or one of 0.00 or less, is dropped; the balance text
                        // must parse as a number.
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance() != null && (Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())) > 0.00)
                        {
                            emkitWalletDynamicSeatsLoaded.add(new EmkitWalletDynamicSeatsLoaded(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
                        }
                    }
                    for(int k=0;k<emkitWalletDynamicSeatsLoaded.size();k++)
                    {
                        Logger.i(TAG, "The total DynamicLoaded Money is:::" + emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
                        walletItems.add(new EmvendorWalletEntryItem("", "seatloaded", null, null, emkitWalletDynamicSeatsLoaded.get(k), true));
                    }
                    Logger.i(TAG, "server call is not happening!!!!");
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking16");
                    for (int i = 0; i < emkitWalletSeatLoaded.getWalletSeatLoaded().size(); i++)
                    {
                        if (emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance() != null && (Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())) > 0.00)
                        {
                            emkitWalletDynamicSeatsLoaded.add(new EmkitWalletDynamicSeatsLoaded(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(), emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
                                    emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
                        }
                    }
                    EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(seatProgress));
                    Logger.i(TAG, "server call is still happening!!!!");
                }
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking17");
                Logger.i(TAG,"alex is checking before");
                callNextSeats();
            }
        }
        else
        {
            if (res != null && res.length() > 0 && !res.equals("[]"))
            {
                Gson gson = new Gson();
                String response = "{\"walletSeatLoaded\":" + res + "}";
                emkitWalletSeatLoaded = gson.fromJson(response, EmkitWalletSeatLoaded.class);
                String amount=emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance();
                Double actualamount=0.00;
                if(amount != null && !amount.equals(""))
                    actualamount=Double.parseDouble(amount);
                if(Totalamount <= actualamount)
                {
                    getActivity().finish();
                }
                else
                {
                    walletCompleted=0;
                    seatId="";
                    lodedId="";
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    alertDialog.setTitle("");
                    alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setMessage(getActivity().getResources().getString(R.string.emvendor_wallet_enough_pay));
                    AlertDialog alertDialog1 = alertDialog.create();
                    alertDialog1.show();
                }
            }
        }
    }


    /**
     * Once every seat has been answered, it appends the gathered seat pages and builds the pager.
     * With no seat pages it builds the pager from the existing pages, or shows the no-cards state
     * when there are none. Until then it requests the next seat ID.
     */
    private void callNextSeats()
    {
        if (seatProgress == seatsIds.size())
        {
            Logger.i(TAG, "Alexmora is Checking18");
            Logger.i(TAG,"alex is checking");
            // With loaded-value data present, the seat pages follow the loaded page.
            if (emkitWalletLoadedClass != null && emkitWalletLoadedClass.getWalletLoaded().size() > 0)
            {
                for (int k = 0; k < emkitWalletDynamicSeatsLoaded.size(); k++)
                {
                    walletItems.add(new EmvendorWalletEntryItem("", "seatloaded", null, null, emkitWalletDynamicSeatsLoaded.get(k), true));
                }
                WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                pager.setAdapter(adapter);
                addWalletDots();
                selectWalletDot(0);
                showingFronttext();
            }
            else if (emkitWalletDynamicSeatsLoaded != null && emkitWalletDynamicSeatsLoaded.size() > 0)
            {
                Logger.i(TAG,"Alexmora is Checking18");
                Logger.i(TAG,"alex is checking1");
                // Seat entries are added to walletItems here when no loaded wallet exists.
                for (int k = 0; k < emkitWalletDynamicSeatsLoaded.size(); k++)
                {
                    Logger.i(TAG, "The total DynamicLoaded Money is:::" + emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
                    walletItems.add(new EmvendorWalletEntryItem("", "seatloaded", null, null, emkitWalletDynamicSeatsLoaded.get(k), true));
                }
                WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                pager.setAdapter(adapter);
                addWalletDots();
                selectWalletDot(0);
                showingFronttext();
            }
            else
            {
                Logger.i(TAG,"Alexmora is Checking19");
                Logger.i(TAG,"alex is checking2");
                if (accountprofilelist != null && accountprofilelist.size() > 0)
                {
                    Logger.i(TAG, "alex is checking3");
                    Logger.i(TAG, "the total walletItems is " + walletItems.size());
                    WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                    pager.setAdapter(adapter);
                    addWalletDots();
                    selectWalletDot(0);
                    showingFronttext();
                }
                else
                {
                    Logger.i(TAG,"Alexmora is Checking20");
                    Logger.i(TAG,"alex is checking4");
                    if (walletItems != null && walletItems.size() > 0)
                    {
                        Logger.i(TAG,"Alexmora is Checking21");
                        Logger.i(TAG,"alex is checking5");
                        Logger.i(TAG, "the total walletItems is " + walletItems.size());
                        WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
                        pager.setAdapter(adapter);
                        addWalletDots();
                        selectWalletDot(0);
                        showingFronttext();
                    }
                    else
                    {
                        Logger.i(TAG,"Alexmora is Checking22");
                        Logger.i(TAG,"alex is checking6");
                        nocardsView.setVisibility(View.VISIBLE);
                        total_amount_layout.setVisibility(View.GONE);
                        mywallet_back_textview.setVisibility(View.GONE);
                        backpage_view.setVisibility(View.GONE);
                        pay_textview_type1.setVisibility(View.GONE);
                        frontpage_view.setVisibility(View.GONE);
                        mywallet_front_textview.setVisibility(View.GONE);
                    }
                }
            }
        }
        else
        {
            Logger.i(TAG,"Alexmora is Checking23");
            Logger.i(TAG,"alex is checking7");
            EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), this, seatsIds.get(seatProgress));
        }
    }


    /**
     * Builds the pages of the wallet pager from walletItems. As an inner class it reads the
     * fragment's from value, animations, views and static selection fields. A page click either
     * records a cart choice or flips to that page's back face. getCount and instantiateItem read
     * walletItems, which the two-argument constructor sets; each construction in this file uses
     * that form.
     */
    public class WalletViewPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        EmkitWalletLoadedClass emkitWalletLoadedClass;
        EmkitWalletSeatLoaded emkitWalletSeatLoaded;
        ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded;
        ArrayList<EmVendorWalletItem> walletItems;

        public WalletViewPagerAdapter(Context context, EmkitWalletLoadedClass emkitWalletLoadedClass, EmkitWalletSeatLoaded emkitWalletSeatLoaded, ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded) {
            Logger.i(TAG, "onWalletRes ViewPagerAdapter is");
            this.context = context;
            this.emkitWalletLoadedClass = emkitWalletLoadedClass;
            this.emkitWalletSeatLoaded = emkitWalletSeatLoaded;
            this.emkitWalletDynamicSeatsLoaded = emkitWalletDynamicSeatsLoaded;
        }

        public WalletViewPagerAdapter(Context context, ArrayList<EmVendorWalletItem> walletItems) {
            this.context = context;
            this.walletItems = walletItems;
        }

        @Override
        public int getCount() {
            return walletItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // The item layouts' root views must be LinearLayouts, because both this check and
            // destroyItem cast to LinearLayout.
            return view == ((LinearLayout) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Logger.i(TAG, "the item is calling as instantiateItem");
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = null;
            // Wallet mode inflates the wallet item layout and other modes the in-app-purchase item
            // layout; both must contain the IDs read below.
            if (from.equals("wallet")) {
                itemView = inflater.inflate(R.layout.emvendor_wallet_viewpager_item, container,
                        false);
            } else {
                itemView = inflater.inflate(R.layout.emvendor_inapppurchase_wallet_viewpager_item, container,
                        false);
            }
            final ImageView ski_card_img_bck = (ImageView) itemView.findViewById(R.id.ski_card_img_bck);
            TextView cardnumber_textview = (TextView) itemView.findViewById(R.id.cardnumber_textview);
            TextView cardname_textview = (TextView) itemView.findViewById(R.id.cardname_textview);
            final EmVendorWalletItem item = walletItems.get(position);

            final EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) item;
            cardnumber_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
            cardname_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

            if (ei.category.equals("walletcards")) {
                if (ei.accountprofilelist != null) {

                    // Texts longer than 8 characters keep only what follows the last "X", so
                    // "XXXXXXXX1234" shows the mask string plus "1234". Shorter texts are shown
                    // whole after the mask unless they are the literal "string".
                    if (ei.accountprofilelist.getLast4Digits() != null && ei.accountprofilelist.getLast4Digits().length() > 8) {
                        cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask) + ei.accountprofilelist.getLast4Digits().substring(ei.accountprofilelist.getLast4Digits().lastIndexOf("X") + 1));
                    } else if (ei.accountprofilelist.getLast4Digits() != null && !ei.accountprofilelist.getLast4Digits().equals("string")) {
                        cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask) + ei.accountprofilelist.getLast4Digits());
                    }
                    if (position == 0 && "MC".equals(ei.accountprofilelist.getUserData2())) {
                    }
                    Logger.i(TAG, "resourse ID" + ei.accountprofilelist.getTitle());
                    // Card artwork is chosen by the card brand code
                    if (ei.accountprofilelist.getUserData2() != null) {
                        if (ei.accountprofilelist.getUserData2().equals("VS")) {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("MC")) {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_mastercard", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("NS")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_ns));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("DC")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_dc));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("AX")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_ax));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else if (ei.accountprofilelist.getUserData2().equals("JC")) {
                            cardname_textview.setText(getResources().getString(R.string.emvendor_wallet_jc));
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        } else {
                            cardname_textview.setText("");
                            int resourceID1 = EmVendorUtility.getResourceId("vendor_member_generic", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        }
                    } else if (ei.accountprofilelist.getUserData1() != null) {
                        int resourceID = EmVendorUtility.getResourceId(ei.accountprofilelist.getUserData1(), getActivity());
                        if (resourceID != 0)
                            Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
                        else {
                            int resourceID1 = EmVendorUtility.getResourceId("wallet_notavailable", getActivity());
                            if (resourceID1 != 0)
                                Picasso.with(context).load(resourceID1).resize(519, 340).centerInside().into(ski_card_img_bck);
                        }
                    } else {
                        Logger.i(TAG, "it is coming to here...");
                        int resourceID = EmVendorUtility.getResourceId("wallet_notavailable", getActivity());
                        if (resourceID != 0)
                            Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
                    }
                }
            } else if (ei.category.equals("loaded")) {
                cardnumber_textview.setText("");
                int resourceID = EmVendorUtility.getResourceId("vendor_member_lodedvalue", getActivity());
                if (resourceID != 0)
                    Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
            } else if (ei.category.equals("seatloaded")) {
                cardnumber_textview.setText("");
                int resourceID = EmVendorUtility.getResourceId("vendor_member_lodedvalue", getActivity());
                if (resourceID != 0)
                    Picasso.with(context).load(resourceID).resize(519, 340).centerInside().into(ski_card_img_bck);
            }
            Logger.i(TAG, "here is coming2");
            RelativeLayout ski_card_bck_lyt = (RelativeLayout) itemView.findViewById(R.id.ski_card_bck_lyt);
            ski_card_bck_lyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cart mode acts on this page's own item, not on swipePosition, and follows
                    // the same three paths as the pay text.
                    if (from.equals("cart")) {
                        // Picking a payment source for the cart
                        walletCompleted = 1;
                        if (from.equals("cart")) {
                            if (ei.category.equals("walletcards")) {
                                Logger.i(TAG, "the walletTYPE value is::" + ei.accountprofilelist.getUserData2());
                                walletTYPE = ei.accountprofilelist.getUserData2();
                                selectedPaymentAccountProfile = ei.accountprofilelist.getPaymentAccountProfileID();
                                getActivity().finish();
                            } else if (ei.category.equals("loaded")) {
                                walletTYPE = "LV";
                                seatId = "";
                                lodedId = ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
                                EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmVendorWalletTabFragment.this);
                            } else if (ei.category.equals("seatloaded")) {
                                walletTYPE = "LV";
                                lodedId = ei.walletDynamicSeatsLoadeds.getLoadedValueID();
                                seatId = ei.walletDynamicSeatsLoadeds.getSeatID();
                                EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID());
                            }
                        }
                    } else {
                        // Show the back side of the selected card
                        front_balancetext.setText("");
                        front_balanceanstext.setText("");
                        front_accounttext.setText("");
                        front_accountanstext.setText("");
                        barcode_layout.clearAnimation();
                        barcode_layout.setAnimation(animation1);
                        barcode_layout.startAnimation(animation1);
                        barcode_card_view.setVisibility(View.VISIBLE);
                        balancetext.setVisibility(View.VISIBLE);
                        balanceanstext.setVisibility(View.VISIBLE);
                        accounttext.setVisibility(View.VISIBLE);
                        accountanstext.setVisibility(View.VISIBLE);

                        pager.setVisibility(View.GONE);
                        dots_layout.setVisibility(View.VISIBLE);
                        pay_textview_type1.setVisibility(View.GONE);
                        load_layout_type1.setVisibility(View.VISIBLE);
                        confirm_textview_type1.setVisibility(View.VISIBLE);

                        // Wallet mode puts copy_text and master_back_imageview on the back face
                        // for the six listed codes. Other codes show the back face without setting
                        // its text and hide master_back_imageview. Other modes leave the copy
                        // views as they are.
                        if (ei.category.equals("walletcards")) {
                            if (from.equals("wallet")) {
                                if ("VS".equals(ei.accountprofilelist.getUserData2()) || "NS".equals(ei.accountprofilelist.getUserData2()) || "DC".equals(ei.accountprofilelist.getUserData2()) || "AX".equals(ei.accountprofilelist.getUserData2()) || "JC".equals(ei.accountprofilelist.getUserData2())) {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    mywallet_back_textview.setText(copy_text);
                                    frontpage_view.setVisibility(View.GONE);


                                    master_imageview.setVisibility(View.GONE);
                                    master_back_imageview.setVisibility(View.VISIBLE);
                                } else if ("MC".equals(ei.accountprofilelist.getUserData2())) {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    frontpage_view.setVisibility(View.GONE);
                                    mywallet_back_textview.setText(copy_text);
                                    master_imageview.setVisibility(View.GONE);
                                    master_back_imageview.setVisibility(View.VISIBLE);
                                } else {
                                    mywallet_back_textview.setVisibility(View.VISIBLE);
                                    backpage_view.setVisibility(View.VISIBLE);
                                    mywallet_front_textview.setVisibility(View.GONE);
                                    frontpage_view.setVisibility(View.GONE);

                                    master_back_imageview.setVisibility(View.GONE);

                                }
                            }
                            balancetext.setText("");
                            balanceanstext.setText("");
                            accounttext.setText("");
                            accountanstext.setText("");

                            // TrueCash data is requested before default-card data here, the
                            // reverse of the pay handler's order; the two responses fill different
                            // views.
                            if (accountprofilelist != null) {

                                SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                                System.out.println("card userdata " + (savedcardList != null));
                                EmkitLocalCardList savedList;
                                String token = "";
                                if (savedcardList == null || savedcardList.equals("null")) {
                                } else {

                                    try {
                                        savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                        Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());

                                        for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                            Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + ei.accountprofilelist.getGatewayPaymentProfileID());
                                            Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                            if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(ei.accountprofilelist.getGatewayPaymentProfileID())) {

                                                token = savedList.getBalanceList().get(i).getTruCashToken();
                                                Logger.i(TAG, "The Token Is found::" + (token != null));
                                            }
                                        }

                                    } catch (Exception E) {
                                    }
                                }
                                if (ei.accountprofilelist.getUserData3() != null)
                                    currentCardtoken = ei.accountprofilelist.getUserData3();
                                Logger.i(TAG, "The Token Is found::" + (token != null && !token.isEmpty()));
                                EmkitInstance.getInstance(getActivity()).getWalletTrueCashData(getActivity(), EmVendorWalletTabFragment.this, System.currentTimeMillis() + "", getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                                EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), EmVendorWalletTabFragment.this, ei.accountprofilelist.getPaymentAccountProfileID() + "", "");
                            }
                        } else if (ei.category.equals("loaded")) {
                            // Wallet mode uses the back face and other modes use the alternate
                            // back view.
                            if (from.equals("wallet")) {
                                master_back_imageview.setVisibility(View.GONE);
                                mywallet_back_textview.setVisibility(View.VISIBLE);
                                mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
                                backpage_view.setVisibility(View.VISIBLE);
                                mywallet_front_textview.setVisibility(View.GONE);
                                frontpage_view.setVisibility(View.GONE);


                                master_imageview.setVisibility(View.GONE);
                            } else {
                                mywallet_back_another_textview.setVisibility(View.VISIBLE);
                                backpage_another_view.setVisibility(View.VISIBLE);
                            }

                            // Only the first entry of getWalletLoaded() is used, so the list must
                            // not be empty. The balance must parse as a number, and "12.5" becomes
                            // " $12.50", with a decimal point on every device locale.
                            if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null)
                                balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance())));

                            balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
                            if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null && !ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals("")) {
                                accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
                                accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
                            } else {
                                accounttext.setText("");
                                accountanstext.setText("");
                            }

                            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, "", 1);
                        } else if (ei.category.equals("seatloaded")) {

                            if (from.equals("wallet")) {
                                master_back_imageview.setVisibility(View.GONE);
                                mywallet_back_textview.setVisibility(View.VISIBLE);
                                backpage_view.setVisibility(View.VISIBLE);
                                mywallet_front_textview.setVisibility(View.GONE);
                                frontpage_view.setVisibility(View.GONE);


                                master_imageview.setVisibility(View.GONE);
                            } else {
                                mywallet_back_another_textview.setVisibility(View.VISIBLE);
                                backpage_another_view.setVisibility(View.VISIBLE);
                            }
                            mywallet_back_textview.setText(getResources().getString(R.string.emvendor_mywallet_back_msg));
                            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(), 1);

                            if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null)
                                balanceanstext.setText(" $" + String.format(Locale.US, "%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
                            accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
                            balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
                            accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
                        }
                    }
                }
            });


            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        /**
         * Removes the page view that instantiateItem added; the object passed in is that same
         * view, cast to LinearLayout.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }

    /**
     * Builds the pages of the account-profile pager from payment account profiles. With
     * defaultcardFlag, page 0 is the stored-value card and profile n sits on page n + 1. A tap
     * requests the QR code or the card's default-card and TrueCash data, flips the image and shows
     * the barcode card.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        int[] images;
        LayoutInflater inflater;
        ArrayList<PaymentAccountProfiles> accountprofilelist;
        boolean flag;

        public ViewPagerAdapter(final Context context, ArrayList<PaymentAccountProfiles> accountprofilelist, final boolean flag) {
            Logger.i(TAG, "onWalletRes ViewPagerAdapter is");
            this.context = context;
            this.accountprofilelist = accountprofilelist;
            this.flag = flag;


        }

        /**
         * A null list still gives one page. Example: 3 profiles give 4 pages with defaultcardFlag
         * set and 3 without it.
         */
        @Override
        public int getCount() {
            // With the default card shown, the stored-value card takes the first page
            return (accountprofilelist != null) ? (defaultcardFlag ? accountprofilelist.size() + 1 : accountprofilelist.size()) : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Logger.i(TAG, "the item is calling as instantiateItem");
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View itemView = inflater.inflate(R.layout.emvendor_wallet_viewpager_item, container, false);

            ImageView ski_card_img_bck = (ImageView) itemView.findViewById(R.id.ski_card_img_bck);


            // Page 0 shows the stored-value artwork. Other pages use the profile's UserData1 as a
            // drawable name, falling back to wallet_notavailable when UserData1 is null.
            if (defaultcardFlag) {
                if (position == 0) {
                    Picasso.with(context).load(EmVendorUtility.getResourceId("vendor_member_storedvalue", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                } else {
                    PaymentAccountProfiles paymentAccountProfileDetails = accountprofilelist.get(position - 1);
                    if (paymentAccountProfileDetails.getUserData1() != null) {
                        Picasso.with(context).load(EmVendorUtility.getResourceId(paymentAccountProfileDetails.getUserData1(), EmVendorWalletTabFragment.this.getActivity())).into(ski_card_img_bck);
                    } else {
                        Picasso.with(context).load(EmVendorUtility.getResourceId("wallet_notavailable", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                    }
                }
            } else {
                PaymentAccountProfiles paymentAccountProfileDetails = accountprofilelist.get(position);
                if (paymentAccountProfileDetails.getUserData1() != null) {
                    Picasso.with(context).load(EmVendorUtility.getResourceId(paymentAccountProfileDetails.getUserData1(), EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                } else {
                    Picasso.with(context).load(EmVendorUtility.getResourceId("wallet_notavailable", EmVendorWalletTabFragment.this.getActivity())).resize(519, 340).centerInside().into(ski_card_img_bck);
                }
            }

            RelativeLayout ski_card_bck_lyt = (RelativeLayout) itemView.findViewById(R.id.ski_card_bck_lyt);
            ski_card_bck_lyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "setOnClickListener ski_card_bck_lyt ");
                    frontlyttextview.setVisibility(View.GONE);
                    currentbalance_textview.setVisibility(View.VISIBLE);
                    blnce_textview.setVisibility(View.VISIBLE);
                    // The pay button is relabelled with the cancel text while the barcode card is
                    // shown.
                    paybtn.setText(getResources().getString(R.string.emkit_skidata_cancel));

                    if (defaultcardFlag) {

                        if (position == 0) {
                            // The stored-value page requests a QR code for QRcardId with type 0
                            // and shows CardCurrentBalance.
                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getQRData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, sp.getString("QRcardId", ""), 0);
                            // Formats to two decimals with a decimal point, so 12.5 shows as
                            // "$12.50" on every device locale.
                            currentbalance_textview.setText("$" + String.format(Locale.US, "%.2f", CardCurrentBalance));
                        } else {
                            // A card page searches the saved card metadata by
                            // GatewayPaymentProfileID and takes currentCardtoken from UserData3
                            // when present. It then requests default-card and TrueCash data for
                            // profile position - 1.
                            if (accountprofilelist != null) {

                                SharedPreferences pref = EmVendorWalletTabFragment.this.getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                                System.out.println("card userdata present: " + (savedcardList != null));
                                EmkitLocalCardList savedList = null;
                                String token = "";
                                if (savedcardList != null && !savedcardList.equals("null")) {
                                    try {
                                        savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                        Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());
                                        for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                            Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + accountprofilelist.get(position - 1).getGatewayPaymentProfileID());
                                            Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                            if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(accountprofilelist.get(position - 1).getGatewayPaymentProfileID())) {
                                                token = savedList.getBalanceList().get(i).getTruCashToken();
                                                Logger.i(TAG, "The Token Is::[hidden]");

                                            }
                                        }

                                    } catch (Exception e) {
                                    }

                                }
                                if (accountprofilelist.get(position - 1).getUserData3() != null) {
                                    currentCardtoken = accountprofilelist.get(position - 1).getUserData3();
                                }
                                Logger.i(TAG, "The Token Is::" + (token.isEmpty() ? "" : "[hidden]"));

                                EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getDefaultCardData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + accountprofilelist.get(position - 1).getPaymentAccountProfileID(), "");


                                EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getWalletTrueCashData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                            }
                        }
                    } else {
                        // Without the stored-value page, position indexes the profile list
                        // directly.
                        if (accountprofilelist != null) {

                            SharedPreferences pref = EmVendorWalletTabFragment.this.getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            String savedcardList = pref.getString("emkit_wallet_cards_meta", null);
                            System.out.println("card userdata present: " + (savedcardList != null));
                            EmkitLocalCardList savedList = null;
                            String token = "";
                            if (savedcardList != null && !savedcardList.equals("null")) {
                                try {
                                    savedList = gson.fromJson(savedcardList, EmkitLocalCardList.class);
                                    Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size());
                                    for (int i = 0; i < savedList.getBalanceList().size(); i++) {
                                        Logger.i(TAG, "the saved card getGatewayPaymentProfileID" + accountprofilelist.get(position).getGatewayPaymentProfileID());
                                        Logger.i(TAG, "the saved card CustomerPaymentProfileId" + savedList.getBalanceList().get(i).getCustomerPaymentProfileId());
                                        if (savedList.getBalanceList().get(i).getCustomerPaymentProfileId().equals(accountprofilelist.get(position).getGatewayPaymentProfileID())) {
                                            token = savedList.getBalanceList().get(i).getTruCashToken();
                                            Logger.i(TAG, "The Token Is::[hidden]");

                                        }
                                    }

                                } catch (Exception e) {
                                }

                            }
                            if (accountprofilelist.get(position).getUserData3() != null) {
                                currentCardtoken = accountprofilelist.get(position).getUserData3();
                            }
                            Logger.i(TAG, "The Token Is::" + (token.isEmpty() ? "" : "[hidden]"));

                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getDefaultCardData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + accountprofilelist.get(position).getPaymentAccountProfileID(), "");


                            EmkitInstance.getInstance(EmVendorWalletTabFragment.this.getActivity()).getWalletTrueCashData(EmVendorWalletTabFragment.this.getActivity(), EmVendorWalletTabFragment.this, "" + System.currentTimeMillis(), getResources().getString(R.string.emkit_truecash_username), getResources().getString(R.string.emkit_truecash_passowrd), currentCardtoken);
                        }
                    }

                    // The flip animation plays on this page's image, and then the barcode card
                    // replaces the pager and dots.
                    ski_card_img_bck.clearAnimation();
                    ski_card_img_bck.setAnimation(animation2);
                    ski_card_img_bck.startAnimation(animation2);
                    barcode_card_view.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.GONE);
                    dots_layout.setVisibility(View.GONE);
                }
            });


            // Add the item view to the ViewPager
            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the item view from the ViewPager
            ((ViewPager) container).removeView((LinearLayout) object);

        }
    }
}
