package com.galdador.emkit.main.vendor;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;
import com.google.gson.Gson;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wallet tab that lists the user's payment cards and loaded-value entries in a ViewPager and flips
 * the selected one to a back face with balance, ticket and barcode details. It implements the
 * notifier interfaces so that EmkitInstance requests started here can report back to it.
 */
public class EmVendorWalletTabFragment  extends Fragment  implements Animation.AnimationListener,QrcodeNotifier,WalletNotifier,BalanceNotifier,WalletXMLNotifier,DefaultCardNotifier,EmkitWalletCardUpdateNotifier,EmkitTrueCashDataNotifier,EmkitWalletLoadedNotifier,EmkitWalletSeatLoadedNotifier{
	ImageView ski_card_img_barcode,master_imageview,master_back_imageview,master_back_another_imageview;
	RelativeLayout barcode_layout;
	CardView barcode_card_view;
	RelativeLayout pay_layout;
	TextView blnce_textview,account_textView;

	TextView currentbalance_textview;
	TextView confirm_textview_type1;
	RelativeLayout confirm_layout_type1;

	TextView front_balancetext,front_balanceanstext,front_accounttext,front_accountanstext;
	TextView frontlyttextview;
	private Animation animation1;
	private Animation animation2;
	ViewPager pager;
	Button paybtn;
	View view;
	ArrayList<PaymentAccountProfiles> accountprofilelist;
	EmkitWalletLoadedClass emkitWalletLoadedClass;
	/**
	 * These statics outlive the fragment. The pay handler in cart mode fills them just before it
	 * finishes the activity or starts the loaded-value request.
	 */
	public static int selectedPaymentAccountProfile;
	public static String lodedId="";
	public static String seatId="";
	public static String walletTYPE="";
	/**
	 * Index of the current page in walletItems. Every click handler reads the entry at this index,
	 * and onCreateView resets it to 0.
	 */
	private static int swipePosition=0;
	String res;
	boolean changeingApp;
	String imageName="";
	private UserData tempHolder;
	String TAG = EmVendorWalletFragment.class.getSimpleName();
	public static  int walletCompleted=0;
	ArrayList<String>viewpagerList=new ArrayList<String>();
	ArrayList<ImageView> dots=new ArrayList<ImageView>();
	LinearLayout dots_layout,total_amount_layout;
	String from="";
	RelativeLayout disscount_layout;
	TextView pay_textview_type1;
	LinearLayout load_layout_type1;
	ArrayList<EmVendorWalletItem> walletItems=new ArrayList<EmVendorWalletItem>();
	TextView subtotal_ans_textview,disscount_textview,disscount_ans_textview;
	TextView  tax_ans_textview, total_ans_textview,mywallet_back_textview,balancetext,balanceanstext,accounttext,accountanstext,mywallet_back_another_textview;
	String amountdetails;
	ArrayList<String>shppingdeatilsList=new ArrayList<String>();
	View backpage_view,backpage_another_view,disscount_view;
	private boolean defaultcardFlag;
	private SharedPreferences sp;
	String copy_text="";
	TextView nocardsView;
	TextView mywallet_front_textview;
	View frontpage_view;
	/**
	 * Static, so the last non-null card token carries over to the next card whose UserData3 is
	 * null.
	 */
	private static String currentCardtoken="";
	Boolean pagerCondition;
	String source;
	int refreshCall =0;
	/**
	 * Builds the wallet view in one of two modes. When "from" is "wallet" only the cards are
	 * shown. Any other value uses the in-app purchase layout with subtotal, tax and total rows.
	 * The handlers registered at the end flip between the card list and the back face.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "EmVendorWalletFragment in onCreateView");
		EmvendorWalletDialogActivity.currentPostion="wallet";
		// Cleared on every view build, so a selection counts only if it is made in this view. The
		// pay handler sets it to 1.
		walletCompleted=0;
		int j = 0;
		if (getArguments()!= null) { 
			// The same instance can build its view more than once. Field lists are created only
			// once, so they are emptied here to stop entries from piling up.
			if (shppingdeatilsList != null) {
				shppingdeatilsList.clear();
			}
			from = getArguments().getString("from");
			amountdetails = getArguments().getString("amountdetails");
			source = getArguments().getString("source");
			Logger.i(TAG,"the bundle value1" +"" + source);
		} 
		// An absent or empty "copy_text" preference falls back to the credit-card discount string
		// resource.
		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", 0);
		copy_text = pref.getString("copy_text","");
		Logger.i(TAG, "the copy text is:::"+copy_text);
		if (copy_text.equals("")) {
			copy_text = getResources().getString(
					R.string.emvendor_wallet_discount_msg_credit_mc);
		}
		defaultcardFlag=false;
		refreshCall =0;
		// Login response JSON. The roles are parsed only when it is non-empty.
		res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		sp=getActivity().getSharedPreferences("emkit_info", 0);
		// Cleared for the same reason as the shipping list, because the five names below are added
		// on every build.
		if(viewpagerList!=null){
			viewpagerList.clear();
			dots.clear();
		}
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
			// j becomes 1 if any entry in the "Roles" array has a RoleID equal to the configured
			// role id, ignoring case. Any JSON error is swallowed and j stays 0.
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
		// Only the exact string "wallet" selects the starter layout. Everything else gets the
		// purchase layout.
		if(from.equals("wallet")){
			view = inflater.inflate(R.layout.emvendor_mywallet_starter_type1, container, false);
		}else{
			view = inflater.inflate(R.layout.emvendor_inapppurchase_wallet_view, container, false);
		}

		// Maps the "Membership Location Tier" property to an image name. The three known tier
		// values each have their own name, and any other value gives "club_front". If the property
		// appears more than once, the last one wins.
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
		// Starting state: the card pager is visible and the barcode card is hidden until pay is
		// tapped.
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
		// For ticket purchases the tax row is labelled as a processing fee.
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

		// The front labels start empty and the back-face detail labels start hidden. They are
		// filled only when a page is selected or a card is flipped.
		front_balancetext.setText("");
		front_balanceanstext.setText("");
		front_accounttext.setText("");
		front_accountanstext.setText("");
		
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

		// Wallet mode hides the totals and every card-face text. Purchase mode shows the totals
		// and leaves the faces hidden until a page is selected.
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
					// Example: "12.00,0.96,12.96" gives subtotal 12.00, tax 0.96 and total 12.96.
					// Parts after the third are ignored. With fewer than three parts, the rows
					// filled before the missing index keep their new text, and the exception is
					// swallowed.
					String[] arr = amountdetails.split(",");
					for (String ss : arr) {
						shppingdeatilsList.add(ss);
					}
				}

				subtotal_ans_textview.setText(shppingdeatilsList.get(0));
				tax_ans_textview.setText(shppingdeatilsList.get(1));
				total_ans_textview.setText(shppingdeatilsList.get(2));
			} catch (Exception ee) {

			}
			total_amount_layout.setVisibility(View.VISIBLE);
			mywallet_back_textview.setVisibility(View.GONE);
			backpage_view.setVisibility(View.GONE);
			mywallet_back_another_textview.setVisibility(View.GONE);
			backpage_another_view.setVisibility(View.GONE);
			mywallet_front_textview.setVisibility(View.GONE);
			frontpage_view.setVisibility(View.GONE);
		}
		
		pay_textview_type1.setTypeface(EmVendorUtility.UniversLTStdCn);

		confirm_textview_type1.setVisibility(View.GONE);
		confirm_textview_type1.setTypeface(EmVendorUtility.UniversLTStdCn);

		nocardsView=(TextView)view.findViewById(R.id.walletnocard);
		nocardsView.setTypeface(EmVendorUtility.UniversLTStdCn);
		nocardsView.setVisibility(View.GONE);
		pay_textview_type1.setVisibility(View.VISIBLE);
		load_layout_type1.setVisibility(View.GONE);
		// changeingApp is set true only when the wallet request can be made. The barcode tap uses
		// it to choose between the walletItems path and the accountprofilelist path.
		if(Utils.isNetworkAvailable(getActivity())){
			changeingApp=true;
			// Emptied before the request so that the callback can rebuild the list from scratch.
			walletItems.clear();
			// No request is made while the dialog activity's dismiss flag is 1.
			if(EmvendorWalletDialogActivity.dismiss!=1){
				Logger.i(TAG, "dj caling1.1");
				EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
			}
		}else{
			Utils.showNoNetworkDialog(getActivity(), "");
		}
		// Runs whether or not the wallet request was started or the network was available.
		buildView();
		frontlyttextview.setVisibility(View.GONE);
		currentbalance_textview.setVisibility(View.GONE);
		blnce_textview.setVisibility(View.GONE);
		// In cart mode, pay records the chosen entry for the caller. Otherwise it flips the chosen
		// entry to its back face and starts the detail requests for it.
		pay_textview_type1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EmVendorUtility utility = new EmVendorUtility();
				utility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), pay_textview_type1.getText().toString());
				if(from.equals("cart")){
					walletCompleted=1;
					// The entry at swipePosition is cast to EmvendorWalletEntryItem, so every item
					// in walletItems is expected to be of that type.
					EmVendorWalletItem k=walletItems.get(swipePosition);
					EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;

					// A saved card finishes the activity at once. Its type and profile id stay in
					// the statics above.
					if(ei.category.equals("walletcards")){
						Logger.i(TAG, "the walletTYPE value is::"+ei.accountprofilelist.getUserData2());
						walletTYPE=ei.accountprofilelist.getUserData2();
						selectedPaymentAccountProfile=ei.accountprofilelist.getPaymentAccountProfileID();
						getActivity().finish();
					}else if(ei.category.equals("loaded")){
						// Loaded value clears seatId so that a seat from an earlier seat selection
						// is not kept. Only the first loaded entry's id is used.
						walletTYPE="LV";
						seatId ="";
						lodedId=ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
						// The activity is not finished here; the request reports back through this
						// fragment's loaded-value notifier.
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
					
					// clearAnimation first, so a flip still running from an earlier tap does not
					// overlap animation1.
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

							// A stored literal "null", which is what Gson writes for a null
							// object, counts as no saved list.
							SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", 0);
							Gson gson = new Gson();
							String savedcardList = pref.getString("emkit_wallet_cards_meta", null);

							System.out.println("card userdata "+savedcardList);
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

							// Replaced only when the card carries a token. Otherwise the token
							// from the previously flipped card is sent.
							if (ei.accountprofilelist.getUserData3() != null) {
								currentCardtoken = ei.accountprofilelist.getUserData3();
							}
							Logger.i(TAG, "The Token Is::"+ei.accountprofilelist.getPaymentAccountProfileID());
							// Both requests report back through the notifier interfaces. The
							// TrueCash call passes the current time in milliseconds as a decimal
							// string.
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
						// Back-face balance example: "12.5" becomes "$12.50". String.format uses
						// the default locale, so the decimal separator follows it.
						if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
							String round = String
									.format("%.2f",
											Double.parseDouble(ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()));
							balanceanstext.setText("$" + round);
						}
						balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));

						// The ticket row is filled only when the seat id is non-null and
						// non-empty. Otherwise both labels are cleared.
						if ((ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null)
								&& (!ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals(""))) {
							accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
							accountanstext.setText(" " + ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
						} else {
							accounttext.setText("");
							accountanstext.setText("");
						}

						// Loaded value asks for QR data with an empty seat id, while seat-loaded
						// passes its own seat id.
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
						EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmVendorWalletTabFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(),1);
						if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
							// The back face puts no space before "$". The front-face variants
							// below use " $", for example " $12.50".
							balanceanstext.setText("$" + String.format("%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
						}
						accountanstext.setText(ei.walletDynamicSeatsLoadeds.getSeatID());
						balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
						accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
					}
				}
			}
		});

		// Confirm flips back to the card list. A fresh adapter is built from walletItems, and the
		// previous page and dot are restored.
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
				WalletViewPagerAdapter adapter1 = new WalletViewPagerAdapter(getActivity(),walletItems);
				
				// setAdapter moves the pager back to page 0. That is why setCurrentItem has to
				// follow it to keep the user's card.
				pager.setAdapter(adapter1);

				pager.setCurrentItem(swipePosition);
				selectWalletDot(swipePosition);
				confirm_textview_type1.setVisibility(View.GONE);
				
				pager.clearAnimation();
				pager.setAnimation(animation2);

				
				// The front-face labels are set directly here for the restored entry, instead of
				// waiting for a page-change callback.
				EmVendorWalletItem k = walletItems.get(swipePosition);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) k;
				if (ei.category.equals("walletcards")) {
					front_balancetext.setText("");
					front_balanceanstext.setText("");
					front_accounttext.setText("");
					front_accountanstext.setText("");
				if (accountprofilelist != null) {
					if (!ei.accountprofilelist.getUserData2().equals("VS") && !ei.accountprofilelist.getUserData2().equals("NS") 
							&& !ei.accountprofilelist.getUserData2().equals("AX")&& !ei.accountprofilelist.getUserData2().equals("DC")
									&& !ei.accountprofilelist.getUserData2().equals("JC")) {
						// "MC" shows the copy text and the front master image. Other types outside
						// the listed five show the front text view without setting its text, so it
						// keeps whatever it last held.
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
						String round = String.format("%.2f",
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
					master_imageview.setVisibility(View.GONE);
					mywallet_back_textview.setVisibility(View.GONE);
					backpage_view.setVisibility(View.GONE);
					master_back_imageview.setVisibility(View.GONE);
					mywallet_front_textview.setVisibility(View.VISIBLE);
					mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
					frontpage_view.setVisibility(View.VISIBLE);
				}else if (ei.category.equals("seatloaded")) {
					if (ei.walletDynamicSeatsLoadeds.getCurrentBalance() != null) {
						front_balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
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


		// When the wallet request was started, this does the same flip back as confirm, without
		// hiding the confirm button. Otherwise it rebuilds the pager from accountprofilelist with
		// ViewPagerAdapter and shows the first card.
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
							String round = String.format("%.2f",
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
							front_balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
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
					if(accountprofilelist!=null && accountprofilelist.size()>0){
						pagerCondition=true;
						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist,true);
						pager.setAdapter(adapter);
						// A new adapter starts on page 0, so the dot and swipePosition are reset
						// to match.
						selectDot(0);
						swipePosition=0;
					}else{
						pagerCondition=true;
						ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), accountprofilelist,true);
						pager.setAdapter(adapter);
						swipePosition=0;
					}

					// With defaultcardFlag false, the account line shows the last four digits of
					// the first profile, so the list must have at least one entry.
					if(defaultcardFlag){
						account_textView.setText("");
					}else{
						account_textView.setText(accountprofilelist.get(0).getLast4Digits());
					}
					// clearAnimation before startAnimation, so a flip still in progress does not
					// overlap animation2.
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
		// Keeps swipePosition in sync with the visible page and redraws the card-face texts, the
		// discount row and the images for the entry on that page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				selectWalletDot(position);
				// Set before any click can read it. The pay and confirm handlers index walletItems
				// with this value.
				swipePosition=position;
				Logger.i(TAG, "the item is calling as onPageSelected");
				EmVendorWalletItem i = walletItems.get(position);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem) i;
				if (ei.category.equals("walletcards")) {
					front_balancetext.setText("");
					front_balanceanstext.setText("");
					front_accounttext.setText("");
					front_accountanstext.setText("");
					// In purchase mode the discount row shows only when the card type equals the
					// stored "discount_card_type". The totals are then recalculated through the
					// matching method. With no stored type the default "" matches only a card
					// whose type is "".
					if (!from.equals("wallet")) {
						SharedPreferences discountcardpref = getActivity().getSharedPreferences("emkit_info", 0);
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
						// For the five listed network codes, purchase mode shows the copy text on
						// the alternate back panel and wallet mode shows it on the front.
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
								// Runs after the discount check above, so for these five types the
								// discount row is always hidden again, even when the stored
								// discount type matched.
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
							// Any other non-null card type leaves the faces as the previous page
							// set them.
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
					// A loaded entry shows its first balance as " $" plus two decimals, for
					// example " $7.00", and shows the ticket row only when a seat id is present.
					Logger.i(TAG, "going to ::3");
					if (ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance() != null) {
						String round = String.format("%.2f",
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
						front_balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(ei.walletDynamicSeatsLoadeds.getCurrentBalance())));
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
}
