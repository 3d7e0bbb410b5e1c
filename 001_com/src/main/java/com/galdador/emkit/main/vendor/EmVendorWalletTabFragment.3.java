package com.galdador.emkit.main.vendor;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import java.util.ArrayList;

/**
 * Wallet tab screen. It implements the notifier interfaces so that it can pass itself as the
 * callback to the EmkitInstance QR, default card and TrueCash requests.
 */
public class EmVendorWalletTabFragment extends Fragment implements
		Animation.AnimationListener, QrcodeNotifier, WalletNotifier,
		BalanceNotifier, WalletXMLNotifier, DefaultCardNotifier,
		EmkitWalletCardUpdateNotifier, EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier {

	View view;
	/**
	 * The tag uses EmVendorWalletFragment's name, so log lines from this class appear under that
	 * name.
	 */
	String TAG = EmVendorWalletFragment.class.getSimpleName();
	Button paybtn;
	RelativeLayout centerlayout, fulllayout;
	TextView frontlyttextview, subtotal_ans_textview;
	TextView tax_ans_textview, total_ans_textview,
			disscount_ans_textview, disscount_textview, currentbalance_textview,
			account_textView, blnce_textview;
	CardView barcode_card_view;
	LinearLayout dots_layout;
	String imageName = "";
	double Totalamount;

	private Animation animation1;
	private Animation animation2;

	/**
	 * Static fields are shared by every instance of this fragment and keep their values when the
	 * fragment is recreated.
	 */
	private static int index = 0;
	private static int swipePosition = 0;
	Boolean pagerCondition;
	ArrayList<String> shppingdeatilsList = new ArrayList<String>();
	private static String currentCardtoken = "";
	/**
	 * This public static balance is shown formatted to two decimals when the QR code is requested.
	 */
	public static Double CardCurrentBalance = 0.0;
	private SharedPreferences sp;
	ViewPager pager;
	ArrayList<PaymentAccountProfiles> accountprofilelist;
	String amountdetails;

	private boolean defaultcardFlag;
	private UserData tempHolder;

	public void normalProcessAmount() {
		try {

			// Entries are appended to shppingdeatilsList. Indexes 0, 1 and 2 are read as subtotal,
			// tax and total, so "$10.00,$0.80,$10.80" sets Totalamount to 10.8.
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
		// Any failure is printed and swallowed, and labels set before the failure keep their new
		// text.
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
			// Worked example: subtotal "$50.00", discount_percentage "10" and taxvalue "8%" give a
			// discount of 50 / 100 * 10 = 5.00 and a discounted amount of 45.00. Tax is 45 / 100 *
			// 8 = 3.60, and the total shown is "$48.60".
			double itemstotalAmount = Double.parseDouble(
					subtotalamount.replace("$", ""));
			//Discount percentage
			SharedPreferences cardpref = getActivity().
												getSharedPreferences("emkit_info", 0);
			// A missing preference falls back to "1", so a 1% discount is applied when none is
			// stored.
			String discount_percentage = cardpref.getString("discount_percentage", "1");
			Logger.i(TAG, "masterCardPocess discount is" + discount_percentage);

			double disstaxamount = ((itemstotalAmount / 100)
									* Double.parseDouble(discount_percentage));
			double discountamount = itemstotalAmount - disstaxamount;
			Logger.i(TAG, "discountedProcessAmount is1" + disstaxamount);
			Logger.i(TAG, "discountedProcessAmount is2" + discountamount);
			disscount_textview.setText(getResources().getString(R.string.emvendor_mycart_mcdisscount)
							+ "(" + fmtDiscountString(discount_percentage)
							+ "%)");
			disscount_ans_textview.setText("-$"
											+ String.format("%.2f",
											Double.parseDouble(
													"" + disstaxamount)));
			//Tax
			SharedPreferences pref = getActivity().
											getSharedPreferences("emkit_info", 0);
			String taxvalue = pref.getString("taxvalue", "1");

			// The percent sign is stripped, so "8%" and "8" give the same rate. A missing value
			// falls back to "1".
			taxvalue = taxvalue.replace("%", "");

			// Tax is charged on the amount after the discount, not on the original subtotal.
			double taxamount = ((discountamount / 100) * Double.parseDouble(taxvalue));
			Logger.i(TAG, "discountedProcessAmount is3" + taxamount);

			tax_ans_textview.setText("$"
                                        + String.format("%.2f",
											Double.parseDouble(
                                            "" + taxamount)));

			double totalamount = discountamount + taxamount;
			Logger.i(TAG, "discountedProcessAmount is4" + totalamount);

			total_ans_textview.setText("$"
										+ String.format("%.2f",
                                        Double.parseDouble(
                                        "" + totalamount)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    //Drops a zero fraction from the discount percentage
	public static String fmtDiscountString(String discount) {


		// "15.0" and "15.00" become "15", "15.5" is returned as is, and null becomes "". A
		// fraction that is not an integer makes Integer.parseInt throw NumberFormatException to
		// the caller.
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
		// Dots are built for the new adapter before the first one is selected, so selectDot(0) has
		// a dot to mark.
		pagerCondition = true;
		ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(),
												accountprofilelist, true);
		pager.setAdapter(adapter);
		addDots();
		selectDot(0);
	}
    //Function for building main view
	public void buildView() {

		ImageView imageView = (ImageView) view
				.findViewById(R.id.ski_card_img_bck);
		imageView.setImageResource(EmVendorUtility.getResourceId(imageName, getActivity()));
		
		TextView frontlyttext = (TextView) view.findViewById(R.id.frontlyttext);
		EmVendorUtility.loadFonts();
		frontlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);

		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setTypeface(EmVendorUtility.htfMediumCondenced);

		// Both flip animations report back to this fragment through its AnimationListener methods.
		animation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.from_middle);
		animation2.setAnimationListener(this);

		Logger.d("", "inside buildView()::");

		final RelativeLayout centerimglayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(View.GONE);

		RelativeLayout backlayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_bck_lyt);
		backlayout.setVisibility(View.VISIBLE);

		ImageView leftarr = (ImageView) view
				.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(View.GONE);

		// index is static, so the back card is filled here only when the shared position is still
		// at the first seat.
		if (index == 0) {
			setDataOnBackCard(index);
		}

		leftarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

		// A tap on the card starts the first half of the flip, and any animation still running is
		// cleared first.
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
								currentbalance_textview.setText(""+"$"+String.format("%.2f",CardCurrentBalance));
								
							} else {
								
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
		
		paybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.i(TAG, "pay setOnClickListener");
				// The button label holds the state. The wallet label switches to the barcode view
				// and the cancel label, and any other label does nothing here.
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
					// The pager and dots are hidden while the barcode card is shown.
					centerlayout.clearAnimation();
					centerlayout.setAnimation(animation1);
					centerlayout.startAnimation(animation1);
					barcode_card_view.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					dots_layout.setVisibility(View.GONE);
				}
			}
		});

		Button donebtn = (Button) view.findViewById(R.id.donebtn);
		donebtn.setTypeface(EmVendorUtility.htfMediumCondenced);
		donebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet", "Done", null);
				// The back card is shown before the reverse flip animation starts.
				showBackCard();
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation2);
				centerlayout.startAnimation(animation2);
			}
		});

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

				// The back stack entry lets Back return to this tab. The commit is allowed after
				// the activity state is saved, and then the change can be lost if the activity is
				// restored.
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
		// sp is assigned only here, so it stays null until the fragment first resumes.
		sp = getActivity().getSharedPreferences("emkit_info", 0);
	}

}
