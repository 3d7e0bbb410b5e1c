/*
 * Shows the user's payment options as swipeable cards in a ViewPager. In "wallet" mode tapping a
 * card flips to a QR code for it; in other modes the card chosen is written into static fields of
 * EmVendorWalletTabFragment before the activity closes. onCreateView reads the arguments, loads
 * the local wallet config into jsonWalletData and requests the card profiles. onWalletRes, the
 * loaded-value callback and a chain of per-seat callbacks then append entries to walletItems, and
 * the step that ends the chain builds the adapter, the dots and the first card's text. The static
 * walletCompleted flag switches the loaded-value callbacks between building the list and checking
 * a balance against the order total.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_Seats;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each EmkitInstance request made here passes this fragment as its listener, so results come back
 * through the interface methods below rather than as return values.
 */
public class EmvendorNewWalletDesignFragment extends Fragment implements WalletNotifier, EmkitWalletLoadedNotifier, EmkitWalletSeatLoadedNotifier, DefaultCardNotifier, QrcodeNotifier{

	String TAG = EmvendorNewWalletDesignFragment.class.getSimpleName();
	View v;
	ImageView master_imageview,master_back_another_imageview;
	/**
	 * The most recently parsed loaded-value response; callNextSeats tests whether it holds entries
	 * to choose how the pager is built.
	 */
	EmkitWalletLoadedClass emkitWalletLoadedClass;
	/**
	 * Overwritten by each seat response, so it only ever holds the latest seat's parsed data.
	 */
	EmkitWalletSeatLoaded emkitWalletSeatLoaded;
	/**
	 * Wallet entries from the local config file; processJsonWalletResPonse replaces the empty list
	 * only when the parsed config has at least one entry, so loops over it can rely on a non-null
	 * list.
	 */
	ArrayList<EmvendorWallet> jsonWalletData=new ArrayList<EmvendorWallet>();
	ArrayList<EmvendorWalletInfo> jsonWalletInfo=new ArrayList<EmvendorWalletInfo>();
	/**
	 * Whole parsed config; only its wallet data list is read after parsing.
	 */
	EmvendorWalletResponse jsonWalletResponse;
	ViewPager walletpager;
	LinearLayout dots_layout,pay_layout,total_amount_layout;
	TextView mywallet_front_textview,mywallet_back_another_textview,total_ans_textview,subtotal_ans_textview,tax_ans_textview,disscount_ans_textview;
	RelativeLayout barcode_layout,disscount_layout;
	CardView barcode_card_view;
	View frontpage_view,backpage_another_view,disscount_view;
	TextView pay_textview_type,walletnocard,confirm_textview_type,balancetext,balanceanstext,accounttext,accountanstext,disscount_textview;
	private Animation animation1,animation2;
	ImageView ski_card_img_barcode;
	ScrollView scrollview; 
	
	
	/**
	 * Backing list for the pager, filled in callback order: card profiles first, then the
	 * loaded-value entry, then seat entries. Pager positions, swipePosition and dot indices all
	 * index this list directly.
	 */
	ArrayList<EmVendorWalletItem> walletItems=new ArrayList<EmVendorWalletItem>();
	/**
	 * Seat balances collected across the seat request chain; only seats whose current balance
	 * parses above zero are kept.
	 */
	ArrayList<EmkitWalletDynamicSeatsLoaded> emkitWalletDynamicSeatsLoaded=new ArrayList<EmkitWalletDynamicSeatsLoaded>();
	/**
	 * Number of seat responses received so far, counting errors; once it equals seatsIds.size()
	 * the chain ends, otherwise it is the index of the next seat to request.
	 */
	int seatProgress=0;
	/**
	 * Seat IDs in the order they appear in the stored login data; the chain requests them one at a
	 * time by index.
	 */
	ArrayList<String> seatsIds=new ArrayList<String>();
	/**
	 * Display strings such as "Section 101 Row 5 Seat 12", built in the same order as seatsIds.
	 */
	ArrayList<String>seatnumber = new ArrayList<String>();
	
	/**
	 * from picks the layout and tap behaviour ("wallet", "cart" or other), source picks tax
	 * handling ("buytickets", "inapppurchase"), and amountdetails is a comma-separated subtotal,
	 * tax and total.
	 */
	String from,source,copy_text,amountdetails;
	/**
	 * Card profiles from the last successful card response; callNextSeats checks whether it is
	 * non-empty.
	 */
	ArrayList<PaymentAccountProfiles> accountprofilelist;
	/**
	 * Order total parsed by normalProcessAmount; a loaded or seat balance must reach it before the
	 * activity closes.
	 */
	double Totalamount;
	
	/**
	 * One indicator per walletItems entry, index for index; cleared in onCreateView and refilled
	 * by addWalletDots.
	 */
	ArrayList<ImageView>dots=new ArrayList<ImageView>();
	/**
	 * Split values of amountdetails; index 0 is read as the subtotal, 1 as the tax or fee, and 2
	 * as the total.
	 */
	ArrayList<String>shppingdeatilsList=new ArrayList<String>();
	/**
	 * Parsed stored login data whose seat list drives the seat request chain.
	 */
	private UserData tempHolder;
	
	/**
	 * Static, so it is shared by every instance of this fragment; onCreateView resets it to 0.
	 * It is updated by onPageSelected and read by the pay button and onDefaultCardSuccess.
	 */
	private static int swipePosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Starts in list-building mode so the loaded and seat callbacks add cards instead of
		// checking a balance.
		EmVendorWalletTabFragment.walletCompleted = 0;
		swipePosition = 0;
		// from and source are later dereferenced without null checks, so the fragment needs
		// arguments carrying both keys.
		if(getArguments()!=null)
		{
			// The list is only appended to elsewhere, so it is emptied here before the new amount
			// string is split into it.
			if(shppingdeatilsList!=null)
				shppingdeatilsList.clear();
			from = getArguments().getString("from");
			amountdetails = getArguments().getString("amountdetails");
			source = getArguments().getString("source");
			Logger.i(TAG, "the bundle value1"+source);


		}
		// Wallet mode and checkout mode use different layouts; both must contain every view ID
		// looked up below.
		if(from.equals("wallet"))
		{
			v = inflater.inflate(R.layout.emvendor_newwallet_design_fragment, container, false);
		}else{
			v = inflater.inflate(R.layout.emvendor_new_wallet_inapp_fargment, container, false);
		}
		// An empty copy_text later hides the description text and images on credit-card pages.
		copy_text = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("copy_text", "");
		Logger.i(TAG,"the copy text is:::"+copy_text);

		final TextView title_textview = (TextView)v.findViewById(R.id.title_textview);
		walletpager = (ViewPager)v.findViewById(R.id.walletpager);
		dots_layout = (LinearLayout)v.findViewById(R.id.dots_layout);
		frontpage_view = (View)v.findViewById(R.id.frontpage_view);
		disscount_view = (View)v.findViewById(R.id.disscount_view);
		mywallet_front_textview = (TextView)v.findViewById(R.id.mywallet_front_textview);
		master_imageview = (ImageView)v.findViewById(R.id.master_imageview);
		master_back_another_imageview = (ImageView)v.findViewById(R.id.master_back_another_imageview);
		pay_textview_type = (TextView)v.findViewById(R.id.pay_textview_type);
		confirm_textview_type = (TextView)v.findViewById(R.id.confirm_textview_type);
		balancetext = (TextView)v.findViewById(R.id.balancetext);
		balanceanstext = (TextView)v.findViewById(R.id.balanceanstext);
		accounttext = (TextView)v.findViewById(R.id.accounttext);
		accountanstext = (TextView)v.findViewById(R.id.accountanstext);
		barcode_card_view = (CardView)v.findViewById(R.id.barcode_card_view);
		barcode_layout = (RelativeLayout)v.findViewById(R.id.barcode_layout);
		ski_card_img_barcode = (ImageView) v.findViewById(R.id.ski_card_img_barcode);
		total_amount_layout = (LinearLayout) v.findViewById(R.id.total_amount_layout);
		TextView subtotal_textview = (TextView) v.findViewById(R.id.subtotal_textview);
		subtotal_ans_textview = (TextView) v.findViewById(R.id.subtotal_ans_textview);
		disscount_textview = (TextView) v.findViewById(R.id.disscount_textview);
		disscount_ans_textview = (TextView) v.findViewById(R.id.disscount_ans_textview);
		TextView tax_textview = (TextView) v.findViewById(R.id.tax_textview);
		tax_ans_textview = (TextView) v.findViewById(R.id.tax_ans_textview);
		TextView total_textview = (TextView) v.findViewById(R.id.total_textview);
		total_ans_textview = (TextView) v.findViewById(R.id.total_ans_textview);
		mywallet_back_another_textview = (TextView)v.findViewById(R.id.mywallet_back_another_textview);
		disscount_layout = (RelativeLayout) v.findViewById(R.id.disscount_layout);
		walletnocard = (TextView) v.findViewById(R.id.walletnocard);
		scrollview = (ScrollView) v.findViewById(R.id.scrollview);
		pay_layout = (LinearLayout) v.findViewById(R.id.pay_layout);

		walletnocard.setTypeface(EmVendorUtility.UniversLTStdCn);
		title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		mywallet_front_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
		confirm_textview_type.setTypeface(EmVendorUtility.UniversLTStdCn);
		pay_textview_type.setTypeface(EmVendorUtility.UniversLTStdCn);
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
		mywallet_back_another_textview.setTypeface(EmVendorUtility.UniversLTStdCn);


		// Ticket purchases show the second amount as a processing fee, and other purchases show it
		// as tax; discountedProcessAmount makes the same distinction.
		if(source.equals("buytickets"))
		{
			Logger.i(TAG, "it is going to buy tickets");
			tax_textview.setText(getResources().getString(R.string.emvendor_mycart_processfee));
		}else{
			Logger.i(TAG, "it is going to buy tickets not");
			tax_textview.setText(getResources().getString(R.string.emvendor_mycart_tax));
		}

		// Wallet mode hides the order summary and shows the card description area; checkout mode
		// does the reverse.
		if(from.equals("wallet"))
		{
			total_amount_layout.setVisibility(View.GONE);
			frontpage_view.setVisibility(View.VISIBLE);
			mywallet_front_textview.setVisibility(View.VISIBLE);
		}else{
			//amount details
			try{
				// For example "$10.00,$0.80,$10.80" gives three entries shown as subtotal, tax and
				// total. With fewer than three values, get throws and the empty catch leaves the
				// labels set so far.
				if(amountdetails!=null&&!amountdetails.equals(""))
				{
					String[] arr = amountdetails.split(","); 
					for (String ss : arr){
						shppingdeatilsList.add(ss);
					}
				}
				subtotal_ans_textview.setText(shppingdeatilsList.get(0));
				tax_ans_textview.setText(shppingdeatilsList.get(1));
				total_ans_textview.setText(shppingdeatilsList.get(2));

			}catch(Exception e)
			{

			}
			total_amount_layout.setVisibility(View.VISIBLE);
			frontpage_view.setVisibility(View.GONE);
			mywallet_front_textview.setVisibility(View.GONE);
			master_imageview.setVisibility(View.GONE);
		}
		// Dots are added again each time an adapter is built, so stale indicators are dropped
		// here.
		if(dots!=null)
			dots.clear();
		// The config must be loaded before the card response arrives, because onWalletRes matches
		// each profile's card type against jsonWalletData.
		pagerVisibility();
		processJsonWalletResPonse();
		EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
		walletCardShowingtext();
		//Animation to show barcode and to pagerviewing..
		animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.to_middle);
		animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.from_middle);

		// The pay button acts on the page at swipePosition, the same way a tap on that page's card
		// image does.
		pay_textview_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EmVendorUtility emVendorUtility = new EmVendorUtility();
				emVendorUtility.callButtonLogevent(getActivity(), getResources().getString(R.string.emkit_log_cat_wallet), pay_textview_type.getText().toString());
				// Checkout mode records the choice in static fields of EmVendorWalletTabFragment
				// for the calling screen to read once the activity finishes.
				if(from.equals("cart"))
				{
					// Stops here when no cards are loaded yet or swipePosition is past the end of
					// the list.
					if(walletItems==null||walletItems.size()<=swipePosition)
						return;
					// Setting walletCompleted to 1 makes the loaded and seat callbacks below check
					// the balance against Totalamount instead of adding cards.
					EmVendorWalletTabFragment.walletCompleted = 1;
					EmVendorWalletItem i = walletItems.get(swipePosition);
					EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)i;

					if(from.equals("cart"))
					{
						// A credit card finishes at once. Loaded-value and seat entries first
						// fetch a fresh balance, and their callback finishes only when the balance
						// covers the total.
						if(ei.category.equals("walletcards"))
						{
							EmVendorWalletTabFragment.walletTYPE = ei.accountprofilelist.getUserData2();
							EmVendorWalletTabFragment.selectedPaymentAccountProfile = ei.accountprofilelist.getPaymentAccountProfileID();
							getActivity().finish();
						}else 	if(ei.category.equals("loaded"))
						{
							EmVendorWalletTabFragment.walletTYPE = "LV";
							EmVendorWalletTabFragment.seatId = "";
							// Uses the first loaded-value record from the response stored with
							// this entry.
							EmVendorWalletTabFragment.lodedId = ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
							EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this);
						}else 	if(ei.category.equals("seatloaded"))
						{
							EmVendorWalletTabFragment.walletTYPE = "LV";
							EmVendorWalletTabFragment.lodedId = ei.walletDynamicSeatsLoadeds.getLoadedValueID();
							EmVendorWalletTabFragment.seatId = ei.walletDynamicSeatsLoadeds.getSeatID();
							EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this,ei.walletDynamicSeatsLoadeds.getSeatID());
						}
					}
				}else{
					// Wallet mode flips to the barcode face and requests the code for the current
					// card; the image arrives later in onQRCodeRes.
					barcodecardVisibility();
					barcode_layout.clearAnimation();
					barcode_layout.setAnimation(animation1);
					barcode_layout.startAnimation(animation1);
					if((walletItems!=null&&walletItems.size()>0))
					{
						EmVendorWalletItem i = walletItems.get(swipePosition);
						EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)i;
						if(ei.category.equals("walletcards"))
						{
							// A credit card needs the default-card call first;
							// onDefaultCardSuccess then asks for the QR data with a type chosen
							// from the card type.
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), EmvendorNewWalletDesignFragment.this, ei.accountprofilelist.getPaymentAccountProfileID()+"", "");
						}else if(ei.category.equals("loaded"))
						{
							// Loaded value requests QR data with no seat ID and type 1, while a
							// seat entry passes its seat ID with the same type.
							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmvendorNewWalletDesignFragment.this, "", 1);
						}else if(ei.category.equals("seatloaded"))
						{
							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmvendorNewWalletDesignFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(), 1);
						}
					}
				}
			}
		});
		confirm_textview_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning from the barcode face restores the pay button and the pager, and both
				// the confirm button and a tap on the barcode do this.
				pagerVisibility();
				walletpager.clearAnimation();
				walletpager.setAnimation(animation2);
			}
		});
		barcode_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerVisibility();
				walletpager.clearAnimation();
				walletpager.setAnimation(animation2);
			}
		});

		walletpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// swipePosition must be updated before any tap, because the pay button and
				// onDefaultCardSuccess read it to find the current item.
				selectWalletDot(position);
				swipePosition = position;
				EmVendorWalletItem i = walletItems.get(position);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)i;
				if(ei.category.equals("walletcards"))
				{
					// In checkout mode a card whose type equals the stored "discount_card_type"
					// shows the discount row and discounted totals; other cards show the plain
					// totals.
					if(!from.equals("wallet"))
					{
						String discount_card_type=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("discount_card_type", "");
						if(discount_card_type.equals(ei.accountprofilelist.getUserData2()))
						{
							disscount_view.setVisibility(View.VISIBLE);
							disscount_layout.setVisibility(View.VISIBLE);
							discountedProcessAmount();
						}else{
							disscount_view.setVisibility(View.GONE);
							disscount_layout.setVisibility(View.GONE);
							normalProcessAmount();
						}
					}

					// Credit cards show no balance or ticket lines, so those labels are cleared.
					walletCardShowingtext();
					if(ei.accountprofilelist!=null&&(jsonWalletData!=null&&jsonWalletData.size()>0))
					{
						// Every CreditCards config entry whose card type matches this profile sets
						// the description area, so the last match decides what is shown.
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("CreditCards"))
							{
								for(int j=0;j<jsonWalletData.get(k).getWalletInfo().size();j++)
								{
									if(jsonWalletData.get(k).getWalletInfo().get(j).getCardType().equals(ei.accountprofilelist.getUserData2()))
									{
										if(!jsonWalletData.get(k).getWalletInfo().get(j).getCardDescription().equals(""))
										{
											// Credit cards show the stored copy_text rather than
											// the config description; the config description only
											// decides whether anything is shown.
											mywallet_front_textview.setText(copy_text);
											mywallet_back_another_textview.setText(copy_text);
											if(from.equals("wallet"))
											{
												total_amount_layout.setVisibility(View.GONE);
												frontpage_view.setVisibility(View.VISIBLE);
												mywallet_front_textview.setVisibility(View.VISIBLE);
												master_imageview.setVisibility(View.VISIBLE);
											}else{
												total_amount_layout.setVisibility(View.VISIBLE);
												frontpage_view.setVisibility(View.GONE);
												mywallet_front_textview.setVisibility(View.GONE);
												master_imageview.setVisibility(View.GONE);
												master_back_another_imageview.setVisibility(View.VISIBLE);
											}
											// An empty copy_text overrides the visibility set just
											// above and hides the text and card images.
											if(copy_text==null||(copy_text!=null&&copy_text.equals("")))
											{
												mywallet_front_textview.setText("");
												frontpage_view.setVisibility(View.GONE);
												master_imageview.setVisibility(View.GONE);

												mywallet_back_another_textview.setText("");
												master_back_another_imageview.setVisibility(View.GONE);
											}
										}else{
											mywallet_front_textview.setText("");
											frontpage_view.setVisibility(View.GONE);
											master_imageview.setVisibility(View.GONE);
											mywallet_back_another_textview.setText("");
											master_back_another_imageview.setVisibility(View.GONE);
										}
									}
								}
							}
						}
					}
				}else 	if(ei.category.equals("loaded"))
				{
					// Loaded-value cards never get the discount, so checkout totals are reset to
					// the plain amounts.
					if(!from.equals("wallet"))
					{
						disscount_view.setVisibility(View.GONE);
						disscount_layout.setVisibility(View.GONE);
						normalProcessAmount();
					}
					// Shows the balance and, if the record has a seat ID, the ticket line.
					lodedvalueCardShowingText(ei.emkitWalletLoadedClass);
					if(jsonWalletData!=null&&jsonWalletData.size()>0)
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							// Loaded-value and seat pages both use the first item of each
							// LoadedValue config entry for their description.
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
							{
								if(!jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription().equals(""))
								{
									mywallet_front_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());

									frontpage_view.setVisibility(View.VISIBLE);
									master_imageview.setVisibility(View.GONE);

									mywallet_back_another_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
									master_back_another_imageview.setVisibility(View.GONE);
									master_back_another_imageview.setVisibility(View.GONE);
								}else{
									mywallet_front_textview.setText("");
									frontpage_view.setVisibility(View.GONE);
									master_imageview.setVisibility(View.GONE);
									mywallet_back_another_textview.setText("");
									master_back_another_imageview.setVisibility(View.GONE);
								}
							}
						}
					}
				}else 	if(ei.category.equals("seatloaded"))
				{
					// Seat cards are treated like loaded value: no discount in checkout mode.
					if(!from.equals("wallet"))
					{
						disscount_view.setVisibility(View.GONE);
						disscount_layout.setVisibility(View.GONE);
						normalProcessAmount();
					}
					// Calls the seat overload, which always shows the ticket label with the seat
					// ID.
					lodedvalueCardShowingText(ei.walletDynamicSeatsLoadeds);
					if(jsonWalletData!=null&&jsonWalletData.size()>0)
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
							{
								if(!jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription().equals(""))
								{
									mywallet_front_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
									frontpage_view.setVisibility(View.VISIBLE);
									master_imageview.setVisibility(View.GONE);

									mywallet_back_another_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
									master_back_another_imageview.setVisibility(View.GONE);
									master_back_another_imageview.setVisibility(View.GONE);
								}else{
									mywallet_front_textview.setText("");
									frontpage_view.setVisibility(View.GONE);
									master_imageview.setVisibility(View.GONE);

									mywallet_back_another_textview.setText("");
									master_back_another_imageview.setVisibility(View.GONE);
								}
							}
						}
					}

				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return v;
	}
	/**
	 * Splits amountdetails into shppingdeatilsList and shows the three values. It strips "$" from
	 * the third one, so "$10.80" sets Totalamount to 10.8. Any parse or index failure is
	 * swallowed, leaving Totalamount at its previous value.
	 */
	public void normalProcessAmount()
	{
		Logger.i(TAG, "going to normalProcessAmount ");
		try{
			// Values are appended on each call and the list is cleared only in onCreateView, so
			// indices 0 to 2 keep the first split.
			if(amountdetails!=null&&!amountdetails.equals(""))
			{
				String[] arr = amountdetails.split(","); 
				for (String ss : arr){
					shppingdeatilsList.add(ss);
				}
			}
			subtotal_ans_textview.setText(shppingdeatilsList.get(0));
			tax_ans_textview.setText(shppingdeatilsList.get(1));
			total_ans_textview.setText(shppingdeatilsList.get(2));
			String totalamount = shppingdeatilsList.get(2).replace("$", "");
			Totalamount = Double.parseDouble(totalamount);
			Logger.i(TAG, "the total amount is"+Totalamount);
		}catch(Exception e)
		{
		}
	}
	/**
	 * Shows a percentage discount on the subtotal. Ticket purchases keep the fee from
	 * amountdetails and add it to the discounted subtotal, while other purchases work out tax
	 * again as a percentage of the discounted subtotal. Failures are printed and leave the labels
	 * as set so far.
	 */
	public void discountedProcessAmount()
	{
		Logger.i(TAG, "going to discountedProcessAmount ");
		if(source.equals("buytickets"))
		{
			try{
				if(amountdetails!=null&&!amountdetails.equals(""))
				{
					String[] arr = amountdetails.split(","); 
					for (String ss : arr){
						shppingdeatilsList.add(ss);
					}
				}
				Logger.i(TAG, "discountedProcessAmount is"+shppingdeatilsList.get(0));
				subtotal_ans_textview.setText(shppingdeatilsList.get(0));

				String subtotalamount = shppingdeatilsList.get(0);

				double itemstotalAmount = (Double.parseDouble(subtotalamount.replace("$", "")));
				SharedPreferences cardpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				// When no discount is stored the default is "1", that is one percent.
				String discount_percentage = cardpref.getString("discount_percentage", "1");
				Logger.i(TAG, "masterCardPocess discount is"+discount_percentage);
				// For example, a subtotal of $20.00 at 10 percent gives a discount of 2.00 and a
				// discounted subtotal of 18.00.
				double disstaxamount = (itemstotalAmount/100)*Double.parseDouble(discount_percentage);
				double discountamount = itemstotalAmount-disstaxamount;

				Logger.i(TAG, "discountedProcessAmount is1"+disstaxamount);
				Logger.i(TAG, "discountedProcessAmount is2"+discountamount);

				// The label shows the percentage without a zero fraction, so "10.0" appears as
				// "(10%)".
				disscount_textview.setText(getResources().getString(R.string.emvendor_mycart_mcdisscount)+"("+fmtDiscountString(discount_percentage)+"%)");
				disscount_ans_textview.setText("-$"+String.format(Locale.US, "%.2f", Double.parseDouble(""+disstaxamount)));

				tax_ans_textview.setText(shppingdeatilsList.get(1));

				String taxamount = shppingdeatilsList.get(1).replace("$", "");
				// Continuing the example, a fee of "$1.50" gives 18.00 + 1.50, shown as "$19.50".
				double totalamount = discountamount+(Double.parseDouble(taxamount));
				Logger.i(TAG, "discountedProcessAmount is4"+totalamount);
				total_ans_textview.setText("$"+String.format(Locale.US, "%.2f", Double.parseDouble(""+totalamount)));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// This branch does not use the second amount from amountdetails; tax comes from the
			// stored "taxvalue" percentage.
			try{
				if(amountdetails!=null&&!amountdetails.equals(""))
				{
					String[] arr = amountdetails.split(","); 
					for (String ss : arr){
						shppingdeatilsList.add(ss);
					}
				}
				Logger.i(TAG, "discountedProcessAmount is"+shppingdeatilsList.get(0));
				subtotal_ans_textview.setText(shppingdeatilsList.get(0));

				String subtotalamount = shppingdeatilsList.get(0);

				double itemstotalAmount = (Double.parseDouble(subtotalamount.replace("$", "")));
				SharedPreferences cardpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String discount_percentage = cardpref.getString("discount_percentage", "1");
				Logger.i(TAG, "masterCardPocess discount is"+discount_percentage);
				double disstaxamount = (itemstotalAmount/100)*Double.parseDouble(discount_percentage);
				double discountamount = itemstotalAmount-disstaxamount;

				Logger.i(TAG, "discountedProcessAmount is1"+disstaxamount);
				Logger.i(TAG, "discountedProcessAmount is2"+discountamount);

				disscount_textview.setText(getResources().getString(R.string.emvendor_mycart_mcdisscount)+"("+fmtDiscountString(discount_percentage)+"%)");
				disscount_ans_textview.setText("-$"+String.format(Locale.US, "%.2f", Double.parseDouble(""+disstaxamount)));

				SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String taxvalue = pref.getString("taxvalue", "1");
				// A stored value such as "8%" has its percent sign removed before parsing; when no
				// value is stored the default is "1".
				taxvalue = taxvalue.replace("%", "");
				// Continuing the example, 8 percent of the discounted 18.00 is 1.44, and the total
				// shown is "$19.44".
				double taxamount = (discountamount/100)*Double.parseDouble(taxvalue);
				Logger.i(TAG, "discountedProcessAmount is3"+taxamount);

				tax_ans_textview.setText("$"+String.format(Locale.US, "%.2f", Double.parseDouble(""+taxamount)));
				double totalamount = discountamount+taxamount;

				Logger.i(TAG, "discountedProcessAmount is4"+totalamount);
				total_ans_textview.setText("$"+String.format(Locale.US, "%.2f", Double.parseDouble(""+totalamount)));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes a fraction that parses as zero, so "10.0" and "10.00" become "10". "10.5" and values
	 * without a dot stay as they are, and null becomes "". A fraction that is not an integer, or a
	 * trailing dot as in "10.", makes this throw, which the callers' catch blocks absorb.
	 */
	public static String fmtDiscountString(String discount) {
		if(discount !=null){
			if(discount.indexOf(".")!= -1){
				String[] discountArr = discount.split("\\.");
				int discountValue  = Integer.parseInt(discountArr[1]);
				if(discountValue ==0){
					discount = discountArr[0];
				}
			}
		}else{
			discount = "";
		}
		return discount;
	}



	/**
	 * Shows the pager face and hides the barcode face; barcodecardVisibility below does the exact
	 * opposite.
	 */
	public void pagerVisibility()
	{
		pay_textview_type.setVisibility(View.VISIBLE);
		confirm_textview_type.setVisibility(View.GONE);
		walletpager.setVisibility(View.VISIBLE);
		barcode_card_view.setVisibility(View.GONE);
	}

	public void barcodecardVisibility()
	{
		pay_textview_type.setVisibility(View.GONE);
		confirm_textview_type.setVisibility(View.VISIBLE);
		walletpager.setVisibility(View.GONE);
		barcode_card_view.setVisibility(View.VISIBLE);	
	}
	/**
	 * Clears the balance and account lines, which only loaded-value and seat cards fill in.
	 */
	private void walletCardShowingtext()
	{
		balancetext.setText("");
		accounttext.setText("");
		balanceanstext.setText("");
		accountanstext.setText("");
	}
	/**
	 * Reads only the first loaded record. The balance is formatted to two decimals, so "12.5"
	 * shows as "$12.50", and a null balance leaves the previous text. The ticket line appears only
	 * for a non-empty seat ID.
	 */
	private void lodedvalueCardShowingText(EmkitWalletLoadedClass emkitWalletLoadedClass)
	{
		if(emkitWalletLoadedClass!=null)
		{
			if(emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance()!=null)
				balanceanstext.setText("$"+String.format(Locale.US, "%.2f", Double.parseDouble(emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance())));

			balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
			if(emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID() != null&&!emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID().equals(""))
			{
				accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
				accountanstext.setText(emkitWalletLoadedClass.getWalletLoaded().get(0).getSeatID());
			}else{
				accounttext.setText("");
				accountanstext.setText("");

			}

		}
	}


	/**
	 * Unlike the loaded-value overload, this one always sets the ticket label and seat ID, since
	 * every seat entry has a seat.
	 */
	private void lodedvalueCardShowingText(EmkitWalletDynamicSeatsLoaded walletDynamicSeatsLoadeds)
	{
		if(walletDynamicSeatsLoadeds!=null)
		{
			if(walletDynamicSeatsLoadeds.getCurrentBalance()!=null)
				balanceanstext.setText("$"+String.format(Locale.US, "%.2f", Double.parseDouble(walletDynamicSeatsLoadeds.getCurrentBalance())));
			accountanstext.setText(walletDynamicSeatsLoadeds.getSeatID());
			balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
			accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
		}
	}

	//Processing walletconfig json file from device 
	private void processJsonWalletResPonse()
	{

		String jsonString = EmkitInitialization.loadWalletConfigFromRaw(getActivity());
		Logger.i(TAG, "processJsonWalletResPonse" + jsonString);
		Gson gson = new Gson();
		jsonWalletResponse = gson.fromJson(jsonString, EmvendorWalletResponse.class);
		if(jsonWalletResponse!=null&&jsonWalletResponse.getWalletData()!=null&&jsonWalletResponse.getWalletData().size()>0)
			jsonWalletData = jsonWalletResponse.getWalletData();
	}


	//Adding viewpager dot layout...
	public void addWalletDots() {
		int profileList = walletItems.size();
		for(int i = 0; i < profileList; i++)
		{
			ImageView dot = new ImageView(getActivity());
			dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
			params.setMargins(7, 0, 7, 0);
			dots_layout.addView( dot, params );
			dots.add(dot);
		}
	}

	/**
	 * Fills the dot at idx and outlines the rest; it needs at least as many dots as walletItems
	 * entries, or dots.get throws.
	 */
	public void selectWalletDot(int idx)
	{
		Resources res = getResources();
		int profileList = walletItems.size();
		for(int i = 0; i < profileList; i++)
		{
			int drawableID = (i==idx) ? (R.drawable.emkit_viewpager_circle_indicator) : (R.drawable.emkit_viewpager_white_circle);
			Drawable drawable1 = res.getDrawable(drawableID);
			dots.get(i).setImageDrawable(drawable1);
		}
	}

	/**
	 * Applies to item 0 the same per-category setup that onPageSelected applies after a swipe;
	 * each place that sets a new adapter calls it. Unlike onPageSelected, its loaded and seat
	 * branches leave the discount views as they are.
	 */
	public void showingFronttext() {
		if((walletItems!=null&&walletItems.size()>0))
		{
			EmVendorWalletItem i = walletItems.get(0);
			EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)i;
			if(ei.category.equals("walletcards"))
			{
				// Decides between discounted and plain checkout totals for the first card, by the
				// same discount_card_type check as onPageSelected.
				if(!from.equals("wallet"))
				{
					String discount_card_type=getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("discount_card_type", "");
					if(discount_card_type.equals(ei.accountprofilelist.getUserData2()))
					{
						disscount_view.setVisibility(View.VISIBLE);
						disscount_layout.setVisibility(View.VISIBLE);
						discountedProcessAmount();
					}else{
						disscount_view.setVisibility(View.GONE);
						disscount_layout.setVisibility(View.GONE);
						normalProcessAmount();
					}
				}
				walletCardShowingtext();
				if(ei.accountprofilelist!=null&&(jsonWalletData!=null&&jsonWalletData.size()>0))
				{
					for(int k=0;k<jsonWalletData.size();k++)
					{
						if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("CreditCards"))
						{
							for(int j=0;j<jsonWalletData.get(k).getWalletInfo().size();j++)
							{
								if(jsonWalletData.get(k).getWalletInfo().get(j).getCardType().equals(ei.accountprofilelist.getUserData2()))
								{
									if(!jsonWalletData.get(k).getWalletInfo().get(j).getCardDescription().equals(""))
									{
										mywallet_front_textview.setText(copy_text);
										mywallet_back_another_textview.setText(copy_text);

										if(from.equals("wallet"))
										{
											total_amount_layout.setVisibility(View.GONE);
											frontpage_view.setVisibility(View.VISIBLE);
											mywallet_front_textview.setVisibility(View.VISIBLE);
											master_imageview.setVisibility(View.VISIBLE);
										}else{
											total_amount_layout.setVisibility(View.VISIBLE);
											frontpage_view.setVisibility(View.GONE);
											mywallet_front_textview.setVisibility(View.GONE);
											master_imageview.setVisibility(View.GONE);
											master_back_another_imageview.setVisibility(View.VISIBLE);
										}
										// As in onPageSelected, an empty copy_text hides the
										// description and card images even when the config has a
										// description.
										if(copy_text==null||(copy_text!=null&&copy_text.equals("")))
										{
											mywallet_front_textview.setText("");
											frontpage_view.setVisibility(View.GONE);
											master_imageview.setVisibility(View.GONE);

											mywallet_back_another_textview.setText("");
											master_back_another_imageview.setVisibility(View.GONE);
										}
									}else{
										mywallet_front_textview.setText("");
										frontpage_view.setVisibility(View.GONE);
										master_imageview.setVisibility(View.GONE);

										mywallet_back_another_textview.setText("");
										master_back_another_imageview.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				}
			}else 	if(ei.category.equals("loaded"))
			{
				// Loaded-value and seat entries always show the plain totals in checkout mode.
				if(!from.equals("wallet"))
				{
					normalProcessAmount();
				}
				lodedvalueCardShowingText(ei.emkitWalletLoadedClass);
				if(jsonWalletData!=null&&jsonWalletData.size()>0)
				{
					for(int k=0;k<jsonWalletData.size();k++)
					{
						if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
						{
							if(!jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription().equals(""))
							{
								mywallet_front_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());

								frontpage_view.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.GONE);
								mywallet_back_another_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
								master_back_another_imageview.setVisibility(View.GONE);
								master_back_another_imageview.setVisibility(View.GONE);
							}else{
								mywallet_front_textview.setText("");
								frontpage_view.setVisibility(View.GONE);
								master_imageview.setVisibility(View.GONE);
								mywallet_back_another_textview.setText("");
								master_back_another_imageview.setVisibility(View.GONE);
							}
						}
					}
				}
			}else 	if(ei.category.equals("seatloaded"))
			{
				if(!from.equals("wallet"))
				{
					normalProcessAmount();
				}
				lodedvalueCardShowingText(ei.walletDynamicSeatsLoadeds);
				if(jsonWalletData!=null&&jsonWalletData.size()>0)
				{
					for(int k=0;k<jsonWalletData.size();k++)
					{
						if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
						{
							if(!jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription().equals(""))
							{
								mywallet_front_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
								frontpage_view.setVisibility(View.VISIBLE);
								master_imageview.setVisibility(View.GONE);

								mywallet_back_another_textview.setText(jsonWalletData.get(k).getWalletInfo().get(0).getCardDescription());
								master_back_another_imageview.setVisibility(View.GONE);
								master_back_another_imageview.setVisibility(View.GONE);

							}else{
								mywallet_front_textview.setText("");
								frontpage_view.setVisibility(View.GONE);
								master_imageview.setVisibility(View.GONE);
								mywallet_back_another_textview.setText("");
								master_back_another_imageview.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}

	/*******************Interface methods***********************/
	@Override
	public void onWalletRes(String res) {
		// In-app purchases start the loaded-value request at the same time as the card parsing;
		// the loaded-value callback then continues the list-building chain.
		if(source.equals("inapppurchase"))
			EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this);
		Gson gson = new Gson();
		WalletCardResponse response = gson.fromJson(res, WalletCardResponse.class);
		Logger.i(TAG, "onWalletRes res is"+res);
		// A failed card response adds nothing and builds no pager here.
		if(response.isSuccess())
		{
			if(accountprofilelist!=null)
				accountprofilelist.clear();
			try {
				getResources().getString(R.string.emkit_need_authorize_call).equals("1");
			} catch (Exception e) {
			}
			// Replaces the previous profile list with the one from this response.
			accountprofilelist = response.getData().getPaymentAccountProfiles();
			if(accountprofilelist!=null&&accountprofilelist.size()>0)
			{
				// A profile becomes a card only when a CreditCards config entry has the same card
				// type and is marked visible. For example, a profile of type "MC" yields one entry
				// for each visible "MC" config entry, and none if the config has no such entry.
				for(int i=0;i<accountprofilelist.size();i++)
				{
					if((jsonWalletData!=null&&jsonWalletData.size()>0))
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("CreditCards"))
							{
								for(int j=0;j<jsonWalletData.get(k).getWalletInfo().size();j++)
								{
									if(jsonWalletData.get(k).getWalletInfo().get(j).getCardType().equals(accountprofilelist.get(i).getUserData2())&&jsonWalletData.get(k).getWalletInfo().get(j).isVisible())
									{
										walletItems.add(new EmvendorWalletEntryItem("","walletcards",accountprofilelist.get(i),null,null,true));
									}
								}
							}
						}
					}
				}
			}
			// Only ticket purchases build the pager here, using credit cards alone; other sources
			// build it at the end of the loaded-value and seat chain.
			if(source.equals("buytickets"))
			{
				if((walletItems!=null&&walletItems.size()>0))
				{
					Logger.i(TAG, "the total walletItems is "+walletItems.size());
					WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
					walletpager.setAdapter(adapter);
					addWalletDots();
					selectWalletDot(0);
					showingFronttext();
				}else{
					// With no matching cards, the no-card message replaces the scroll content and
					// pay buttons.
					walletnocard.setVisibility(View.VISIBLE);
					scrollview.setVisibility(View.GONE);
					pay_layout.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void onWalletError() {
		EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this);
	}
	@Override
	public void onEmkitWalletLoadedtRes(String res) {
		Logger.i(TAG, "Jordan is Checking2");
		Logger.i(TAG, "onEmkitWalleLoadedtRes" + res);
		if(getActivity() != null)
		{
			if(EmVendorWalletTabFragment.walletCompleted == 0)
			{
				// An empty body or "[]" means no loaded value, so the seat chain starts directly
				// through performSeatCalls.
				if(res!=null&&res.length()>0&&!res.equals("[]"))
				{
					Gson gson = new Gson();
					// The response is a bare JSON array, so it is wrapped as {"walletLoaded":
					// [...]} for Gson to map into the wrapper class.
					res =  "{\"walletLoaded\":" + res + "}";
					emkitWalletLoadedClass = gson.fromJson(res, EmkitWalletLoadedClass.class);
					boolean needAuthorizeConfig = true;
					Logger.i(TAG, "Jordan is Checking3");
					Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance());
					// The visible flag of the first item in the last LoadedValue config entry
					// decides whether the loaded card is added; with no such entry it stays true.
					if((jsonWalletData!=null&&jsonWalletData.size()>0))
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
							{
								needAuthorizeConfig=jsonWalletData.get(k).getWalletInfo().get(0).isVisible();
							}
						}
					}
					if(needAuthorizeConfig)
					walletItems.add(new EmvendorWalletEntryItem("","loaded",null,emkitWalletLoadedClass,null,true));
					// The seat chain begins from the stored login data; without it, or without
					// seats, the pager is built from the cards collected so far.
					String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
					if(userResponse !=null && userResponse.length() > 0){
						Logger.d(TAG,"The Userdata Res: "+ userResponse);
						Gson userGson = new Gson();
						tempHolder = userGson.fromJson(userResponse,UserData.class);
						List<UserData_Seats> Seats = tempHolder.getSeats();
						if(seatsIds!=null)
						{
							seatsIds.clear();
							emkitWalletDynamicSeatsLoaded.clear();
							seatnumber.clear();
						}
						// Only the first seat is requested here; each seat callback requests the
						// next one until seatProgress reaches seatsIds.size().
						if(Seats.size()>0)
						{
							for(int i=0;i<Seats.size();i++)
							{
								Logger.i(TAG, "the seat Id is::"+Seats.get(i).getSeatId());
								seatsIds.add(Seats.get(i).getSeatId());
								seatnumber.add("Section "+Seats.get(i).getSection()+" Row "+Seats.get(i).getRow()+" Seat "+Seats.get(i).getSeatNumber());
							}
							if(seatsIds!=null)
							{
								Logger.i(TAG, "Jordan is Checking4");
								seatProgress=0;
								EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this, seatsIds.get(0));
							}
						}else{
							Logger.i(TAG, "Jordan is Checking5");
							WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
							walletpager.setAdapter(adapter);
							addWalletDots();
							selectWalletDot(0);
							showingFronttext();
						}
					}else{
						Logger.i(TAG, "Jordan is Checking6");
						WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
						walletpager.setAdapter(adapter);
						addWalletDots();
						selectWalletDot(0);
						showingFronttext();
					}
				}else{
					Logger.i(TAG, "Jordan is Checking7");
					performSeatCalls();
				}
			}else{
				// Balance-check mode: the balance is re-read after a tap on a loaded-value card in
				// checkout mode.
				if(res!=null&&res.length()>0&&!res.equals("[]"))
				{
					Gson gson = new Gson();
					res =  "{\"walletLoaded\":" + res + "}";
					emkitWalletLoadedClass = gson.fromJson(res, EmkitWalletLoadedClass.class);
					String amount = emkitWalletLoadedClass.getWalletLoaded().get(0).getCurrentBalance();
					Double actualamount = 0.0;
					// A null or empty balance counts as 0.0.
					if(amount!=null&&!amount.equals(""))
						actualamount = Double.parseDouble(amount);
					Logger.i(TAG, "the amount are::"+actualamount);
					Logger.i(TAG, "the amount are1::"+Totalamount);
					// The activity closes when the balance covers the total, including a balance
					// exactly equal to it.
					// If Totalamount was never parsed it stays 0.0, and any balance passes.
					if(Totalamount<=actualamount)
					{
						Logger.i(TAG, "the amount are2::");
						getActivity().finish();
					}else{
						Logger.i(TAG, "the amount are3::");
						// Resetting walletCompleted to 0 returns later loaded and seat responses
						// to list-building mode, and the selection fields are cleared.
						EmVendorWalletTabFragment.walletCompleted = 0;
						EmVendorWalletTabFragment.seatId = "";
						EmVendorWalletTabFragment.lodedId = "";
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
						alertDialog.setTitle("");
						alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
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
	}
	@Override
	public void onEmkitWalletLoadedError() {
		Logger.i(TAG, "Jordan is Checking8");
		performSeatCalls();

	}


	@Override
	public void onEmkitWalletSeatLoadedtRes(String res) {
		Logger.i(TAG, "Jordan is Checking14");
		Logger.i(TAG, "onEmkitWalleSeatLoadedtRes" + res);
		if(getActivity() != null)
		{
			if(EmVendorWalletTabFragment.walletCompleted == 0)
			{
				// The count goes up before the comparison below, so it includes this response
				// whether or not it has data.
				seatProgress++;
				if(res!=null&&res.length()>0&&!res.equals("[]"))
				{
					// Seat cards use the same LoadedValue visibility flag as the loaded-value
					// card, with the last matching config entry deciding.
					boolean needAuthorizeConfig=true;
					if((jsonWalletData!=null&&jsonWalletData.size()>0))
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
							{
								needAuthorizeConfig=jsonWalletData.get(k).getWalletInfo().get(0).isVisible();
							}
						}
					}
					Logger.i(TAG, "Jordan is Checking15");
					Logger.i(TAG, "it is going to seatloaded3"+res);
					Gson gson = new Gson();
					// Wrapped as {"walletSeatLoaded": [...]} because the response body is a bare
					// array.
					res =  "{\"walletSeatLoaded\":" + res + "}";
					emkitWalletSeatLoaded = gson.fromJson(res, EmkitWalletSeatLoaded.class);
					Logger.i("The onEmkitWalletLoadedtRes total lenth is ::", "" + emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance());
					int totalSeatsLength = seatProgress;
					Logger.i(TAG, "The totalSeatsLength is::"+totalSeatsLength);
					if(totalSeatsLength==seatsIds.size())
					{
						for(int i=0;i<emkitWalletSeatLoaded.getWalletSeatLoaded().size();i++)
						{
							// Seats with no balance or a balance of zero or less are skipped; a
							// balance that does not parse as a number throws here.
							if(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance()!=null&&Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())>0)
							{
								emkitWalletDynamicSeatsLoaded.add(
										new EmkitWalletDynamicSeatsLoaded(
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
							}
						}
						for(int k=0;k<emkitWalletDynamicSeatsLoaded.size();k++)
						{
							Logger.i(TAG, "The total DynamicLoaded Money is:::"+emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
							// When the LoadedValue config entry is not visible, the seat balances
							// are still collected but never become pager items.
							if(needAuthorizeConfig)
								walletItems.add(new EmvendorWalletEntryItem("","seatloaded",null,null,emkitWalletDynamicSeatsLoaded.get(k),true));
						}
						Logger.i(TAG, "server call is not happening!!!!");
						// This branch builds the pager even when no seat passed the balance
						// filter.
						WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
						walletpager.setAdapter(adapter);
						addWalletDots();
						selectWalletDot(0);
						showingFronttext();
					}else{
						Logger.i(TAG, "Jordan is Checking16");
						// This branch collects balances from a middle response; the items are
						// added only when the final response arrives.
						for(int i=0;i<emkitWalletSeatLoaded.getWalletSeatLoaded().size();i++)
						{
							if(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance()!=null&&Double.parseDouble(emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance())>0)
							{
								emkitWalletDynamicSeatsLoaded.add(
										new EmkitWalletDynamicSeatsLoaded(
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getLoadedValueID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getPortalID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUserID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getSeatID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getInitialBalance(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getCurrentBalance(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getValidDate(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExpirationDate(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).isActive(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateCreated(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getDateUpdated(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getUpdatedBy(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getExternalID(),
												emkitWalletSeatLoaded.getWalletSeatLoaded().get(i).getNotes()));
							}
						}
						// seatProgress was already incremented, so it now indexes the next seat
						// ID.
						EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this, seatsIds.get(seatProgress));
						Logger.i(TAG, "server call is still happening!!!!");
					}
				}else{
					Logger.i(TAG, "Jordan is Checking17");
					// An empty response counts as a finished seat; callNextSeats either ends the
					// chain or requests the next seat.
					callNextSeats();
				}
			}else{
				// Balance-check mode for a seat: uses the first record's balance and applies the
				// same rule as the loaded-value check, closing only when the balance is at least
				// Totalamount.
				if(res!=null&&res.length()>0&&!res.equals("[]"))
				{
					Gson gson = new Gson();
					res =  "{\"walletSeatLoaded\":" + res + "}";
					emkitWalletSeatLoaded = gson.fromJson(res, EmkitWalletSeatLoaded.class);
					String amount = emkitWalletSeatLoaded.getWalletSeatLoaded().get(0).getCurrentBalance();
					Double actualamount = 0.0;
					if(amount!=null&&!amount.equals(""))
						actualamount = Double.parseDouble(amount);
					if(Totalamount<=actualamount)
					{
						getActivity().finish();
					}else{
						EmVendorWalletTabFragment.walletCompleted = 0;
						EmVendorWalletTabFragment.seatId = "";
						EmVendorWalletTabFragment.lodedId = "";

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
						alertDialog.setTitle("");
						alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emkit_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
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
	}

	@Override
	public void onEmkitWalletSeatLoadedError() {
		Logger.i(TAG, "Jordan is Checking24");
		if(getActivity() != null)
		{
			seatProgress++;

			callNextSeats();
		}
	}


	@Override
	public void onDefaultCardSuccess(String res) {
		Logger.i(TAG, "the process result is::"+res);
		if(getActivity() != null)
		{
			if((walletItems!=null&&walletItems.size()>0))
			{
				// Assumes the item at swipePosition is a credit card with a profile, which holds
				// when this follows the walletcards path of a tap.
				EmVendorWalletItem k = walletItems.get(swipePosition);
				EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)k;
				int type = 0;
				if(ei.accountprofilelist.getUserData2()!=null&&ei.accountprofilelist.getUserData2().equals("MC"))
				{
					type = 2;
				}
				EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmvendorNewWalletDesignFragment.this, "",type);
			}
		}
	}

	@Override
	public void onDefaultCardError() {
		if(getActivity() != null)
		{
			Picasso.with(getActivity())
			.load(R.drawable.wallet_notavailable)
			.resize(519, 340)
			.centerInside()
			.into(ski_card_img_barcode);
		}
	}


	@Override
	public void onQRCodeRes(String res) {
		if(getActivity() != null)
		{
			Gson gson = new Gson();
			QRData qrlist = gson.fromJson(res, QRData.class);
			if(!qrlist.isSuccess())
			{
				Picasso.with(getActivity())
				.load(R.drawable.wallet_notavailable)
				.resize(519, 340)
				.centerInside()
				.into(ski_card_img_barcode);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
				alertDialog.setTitle("");
				alertDialog.setMessage(qrlist.getFriendlyMessage());
				alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				AlertDialog alertDialog1 = alertDialog.create();
				alertDialog1.show();

			}
			if(qrlist.isSuccess())
			{
				ski_card_img_barcode.setImageBitmap(EmVendorUtility.generateBarCodeImage(getActivity(), qrlist.getData().getLookupCode(), 150, 150,"QR"));
			}
		}
	}


	@Override
	public void onQRCodeError() {
	}


	/**
	 * Starts the seat chain from the stored login data. Without a login response or seats, it
	 * builds the pager from the cards already collected, or shows the no-card message if none.
	 */
	private void performSeatCalls(){
		Logger.i(TAG, "Jordan is Checking9");

		String userResponse = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		if(userResponse !=null && userResponse.length() > 0){
			Logger.i(TAG, "Jordan is Checking10");
			Logger.d(TAG,"The Userdata Res: "+ userResponse);
			Gson userGson = new Gson();
			tempHolder = userGson.fromJson(userResponse,UserData.class);
			List<UserData_Seats> Seats = tempHolder.getSeats();
			// The seat lists are rebuilt from the login data each time, so an earlier pass cannot
			// leave stale seats.
			if(seatsIds!=null)
			{
				seatsIds.clear();
				emkitWalletDynamicSeatsLoaded.clear();
				seatnumber.clear();
			}
			if(Seats.size()>0)
			{
				Logger.i(TAG, "Jordan is Checking11");
				for(int i=0;i<Seats.size();i++)
				{
					Logger.i(TAG, "the seat Id is::"+Seats.get(i).getSeatId());
					seatsIds.add(Seats.get(i).getSeatId());
					seatnumber.add("Section "+Seats.get(i).getSection()+" Row "+Seats.get(i).getRow()+" Seat "+Seats.get(i).getSeatNumber());
				}
				if(seatsIds!=null)
				{
					Logger.i(TAG, "Jordan is Checking12");
					// The counter restarts with each new chain, so the final callback compares
					// against this login's seat count.
					seatProgress=0;
					EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this, seatsIds.get(0));
				}
			}else{
				Logger.i(TAG, "Jordan is Checking13");
				showCollectedCards();
			}
		}else{
			Logger.i(TAG, "Jordan is Checking14 first");
			showCollectedCards();
		}
	}

	/**
	 * Builds the pager from the cards collected so far, or shows the no-card message if none.
	 */
	private void showCollectedCards(){
		if(walletItems!=null&&walletItems.size()>0)
		{
			WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
			walletpager.setAdapter(adapter);
			addWalletDots();
			selectWalletDot(0);
			showingFronttext();
		}else{
			walletnocard.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.GONE);
			pay_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the seat chain once seatProgress equals seatsIds.size(); otherwise it requests the seat
	 * at index seatProgress. For example, with two seats and seatProgress at 1, it requests
	 * seatsIds.get(1).
	 */
	private void callNextSeats(){
		int totalSeatsLength = seatProgress;
		if(totalSeatsLength==seatsIds.size())
		{
			// The same LoadedValue visibility rule used in the seat callback decides whether
			// collected seats are added.
			boolean needAuthorizeConfig=true;
			if((jsonWalletData!=null&&jsonWalletData.size()>0))
			{
				for(int k=0;k<jsonWalletData.size();k++)
				{
					if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
					{
						needAuthorizeConfig=jsonWalletData.get(k).getWalletInfo().get(0).isVisible();
					}
				}
			}

			Logger.i(TAG, "Jordan is Checking18");
			// If a loaded-value response was parsed and no seat entries were collected, the pager
			// is built from walletItems as it stands. Collected seat entries are added in the next
			// branch.
			if((emkitWalletLoadedClass!=null&&emkitWalletLoadedClass.getWalletLoaded().size()>0)&&(emkitWalletDynamicSeatsLoaded==null||emkitWalletDynamicSeatsLoaded.size()==0))
			{
				WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
				walletpager.setAdapter(adapter);
				addWalletDots();
				selectWalletDot(0);
				showingFronttext();
			}else if(emkitWalletDynamicSeatsLoaded!=null&&emkitWalletDynamicSeatsLoaded.size()>0)
			{
				Logger.i(TAG, "Jordan is Checking18");
				for(int k=0;k<emkitWalletDynamicSeatsLoaded.size();k++)
				{
					Logger.i(TAG, "The total DynamicLoaded Money is:::"+emkitWalletDynamicSeatsLoaded.get(k).getCurrentBalance());
					if(needAuthorizeConfig)
					walletItems.add(new EmvendorWalletEntryItem("","seatloaded",null,null,emkitWalletDynamicSeatsLoaded.get(k),true));
				}
				WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
				walletpager.setAdapter(adapter);
				addWalletDots();
				selectWalletDot(0);
				showingFronttext();
			}else{
				Logger.i(TAG, "Jordan is Checking19");
				// With neither loaded value nor seat balances, a pager is still built when
				// credit-card profiles were received, even if none of them became items.
				if(accountprofilelist!=null&&accountprofilelist.size()>0)
				{
					WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
					walletpager.setAdapter(adapter);
					addWalletDots();
					selectWalletDot(0);
					showingFronttext();
				}else{
					Logger.i(TAG, "Jordan is Checking20");
					// Falls back to any items collected; with none, the no-card message replaces
					// the content.
					if(walletItems!=null&&walletItems.size()>0)
					{
						Logger.i(TAG, "Jordan is Checking21");
						WalletViewPagerAdapter adapter = new WalletViewPagerAdapter(getActivity(), walletItems);
						walletpager.setAdapter(adapter);
						addWalletDots();
						selectWalletDot(0);
						showingFronttext();
					}else{
						Logger.i(TAG, "Jordan is Checking22");
						walletnocard.setVisibility(View.VISIBLE);
						scrollview.setVisibility(View.GONE);
						pay_layout.setVisibility(View.GONE);
					}
				}
			}
		}else{
			Logger.i(TAG, "Jordan is Checking23");
			Logger.i(TAG, "jordan is checking7");
			// seatProgress was already incremented by the caller, so it points at the next seat.
			EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this, seatsIds.get(seatProgress));
		}
	}


	/**
	 * Builds one card page per wallet item. It keeps a reference to the list it is given, so
	 * getCount reflects its current size.
	 */
	private class WalletViewPagerAdapter extends PagerAdapter{
		Context context;
		ArrayList<EmVendorWalletItem> walletItems;
		LayoutInflater inflater;
		public WalletViewPagerAdapter(Context context, ArrayList<EmVendorWalletItem> walletItems) {
			this.context = context;
			this.walletItems=walletItems;
		}
		@Override
		public int getCount() {
			Logger.i(TAG, "the get count is::"+walletItems.size());
			return walletItems.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each item layout's root must be a LinearLayout, because this cast and the one in
			// destroyItem depend on it.
			return view == ((LinearLayout)object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pagerView=null;
			// Wallet mode and checkout mode use different item layouts; both need the card name,
			// number and image IDs.
			if(from.equals("wallet"))
				pagerView = inflater.inflate(R.layout.emvendor_newwallet_design_viewpager_item, container, false);
			else
				pagerView = inflater.inflate(R.layout.emvendor_new_wallet_design_inapp_viewpager_item, container, false);

			TextView cardname_textview = (TextView)pagerView.findViewById(R.id.cardname_textview);
			TextView cardnumber_textview = (TextView)pagerView.findViewById(R.id.cardnumber_textview);

			ImageView wallet_card_imageview = (ImageView)pagerView.findViewById(R.id.wallet_card_imageview);
			cardnumber_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
			cardname_textview.setTypeface(EmVendorUtility.UniversLTStdCn);


			final EmVendorWalletItem i = walletItems.get(position);
			final EmvendorWalletEntryItem ei = (EmvendorWalletEntryItem)i;

			if(ei.category.equals("walletcards"))
			{
				if(ei.accountprofilelist!=null)
				{
					// Values longer than 8 characters keep only what follows the last 'X'; for
					// example "XXXXXXXXXXXX1234" shows as the mask plus "1234". Shorter values are
					// shown as given unless they are the literal "string", and null leaves the
					// number empty.
					if(ei.accountprofilelist.getLast4Digits()!=null&&ei.accountprofilelist.getLast4Digits().length()>8)
					{
						cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask)+ei.accountprofilelist.getLast4Digits().substring(ei.accountprofilelist.getLast4Digits().lastIndexOf("X")+1));
					}else{
						if(ei.accountprofilelist.getLast4Digits()!=null&&!ei.accountprofilelist.getLast4Digits().equals("string"))
						{
							cardnumber_textview.setText(getString(R.string.emvendor_wallet_card_mask)+ei.accountprofilelist.getLast4Digits());
						}
					}

					if(jsonWalletData!=null&&jsonWalletData.size()>0)
					{
						for(int k=0;k<jsonWalletData.size();k++)
						{
							if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("CreditCards"))
							{
								for(int j=0;j<jsonWalletData.get(k).getWalletInfo().size();j++)
								{
									// The last CreditCards config entry with this card type sets
									// the card name and image.
									if(jsonWalletData.get(k).getWalletInfo().get(j).getCardType().equals(ei.accountprofilelist.getUserData2()))
									{

										cardname_textview.setText(jsonWalletData.get(k).getWalletInfo().get(j).getCardName());
										// getResourceId returns 0 when no resource is found, and
										// the image is then left unset.
										int resourceID1 = EmVendorUtility.getResourceId(jsonWalletData.get(k).getWalletInfo().get(j).getCardImage(), getActivity());
										if(resourceID1!=0){
											Picasso.with(context)
											.load(resourceID1)
											.resize(519, 340).centerInside()
											.into(wallet_card_imageview);
										}
									}
								}
							}
						}
					}
				}
			}else 	if(ei.category.equals("loaded"))
			{
				// Loaded-value and seat cards show no number and take their image from the first
				// item of each LoadedValue config entry.
				cardnumber_textview.setText("");
				if(jsonWalletData!=null&&jsonWalletData.size()>0)
				{
					for(int k=0;k<jsonWalletData.size();k++)
					{
						if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
						{
							int resourceID = EmVendorUtility.getResourceId(jsonWalletData.get(k).getWalletInfo().get(0).getCardImage(), getActivity());
							if(resourceID!=0){
								Picasso.with(context)
								.load(resourceID)
								.resize(519, 340).centerInside()
								.into(wallet_card_imageview);
							}
						}
					}
				}
			}else 	if(ei.category.equals("seatloaded"))
			{
				cardnumber_textview.setText("");	
				if(jsonWalletData!=null&&jsonWalletData.size()>0)
				{
					for(int k=0;k<jsonWalletData.size();k++)
					{
						if(jsonWalletData.get(k).getWalletInfo()!=null&&jsonWalletData.get(k).getWalletInfo().size()>0&&jsonWalletData.get(k).getWalletType().equals("LoadedValue"))
						{
							int resourceID = EmVendorUtility.getResourceId(jsonWalletData.get(k).getWalletInfo().get(0).getCardImage(), getActivity());
							if(resourceID!=0){
								Picasso.with(context)
								.load(resourceID)
								.resize(519, 340).centerInside()
								.into(wallet_card_imageview);
							}
						}
					}
				}
			}

			// A tap on the card image does the same as the pay button, but for the item bound to
			// this page rather than the one at swipePosition.
			wallet_card_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(from.equals("cart"))
					{
						// Switches the loaded and seat callbacks to balance-check mode before the
						// balance request is sent.
						EmVendorWalletTabFragment.walletCompleted = 1;
						if(from.equals("cart"))
						{
							if(ei.category.equals("walletcards"))
							{
								Logger.i(TAG, "the walletTYPE value is::"+ei.accountprofilelist.getUserData2());
								EmVendorWalletTabFragment.walletTYPE = ei.accountprofilelist.getUserData2();
								EmVendorWalletTabFragment.selectedPaymentAccountProfile = ei.accountprofilelist.getPaymentAccountProfileID();
								getActivity().finish();
							}else if(ei.category.equals("loaded"))
							{
								EmVendorWalletTabFragment.walletTYPE = "LV";
								EmVendorWalletTabFragment.seatId = "";
								EmVendorWalletTabFragment.lodedId = ei.emkitWalletLoadedClass.getWalletLoaded().get(0).getLoadedValueID();
								EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this);
							}else if(ei.category.equals("seatloaded"))
							{
								EmVendorWalletTabFragment.walletTYPE = "LV";
								EmVendorWalletTabFragment.lodedId = ei.walletDynamicSeatsLoadeds.getLoadedValueID();
								EmVendorWalletTabFragment.seatId = ei.walletDynamicSeatsLoadeds.getSeatID();
								EmkitInstance.getInstance(getActivity()).getWalletSeatLoadedData(getActivity(), EmvendorNewWalletDesignFragment.this,ei.walletDynamicSeatsLoadeds.getSeatID());
							}
						}
					}else{
						barcodecardVisibility();
						barcode_layout.clearAnimation();
						barcode_layout.setAnimation(animation1);
						barcode_layout.startAnimation(animation1);
						// Wallet mode requests the code for this page's card, by the same category
						// rules as the pay button.
						if(ei.category.equals("walletcards"))
						{
							EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), EmvendorNewWalletDesignFragment.this, ei.accountprofilelist.getPaymentAccountProfileID()+"", "");
						}else if(ei.category.equals("loaded"))
						{
							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmvendorNewWalletDesignFragment.this, "", 1);
						}else if(ei.category.equals("seatloaded"))
						{
							EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), EmvendorNewWalletDesignFragment.this, ei.walletDynamicSeatsLoadeds.getSeatID(), 1);
						}
					}
				}
			});
			((ViewPager) container).addView(pagerView);
			return pagerView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}
	}
}
