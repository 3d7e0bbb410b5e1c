package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

/**
 * Hosts the vendor wallet card pager. Each notifier callback fills one part of it: cards, QR code,
 * balances, or loaded and seat-loaded wallets.
 */
public class EmVendorWalletTabFragment extends Fragment implements
		Animation.AnimationListener, QrcodeNotifier,
		WalletNotifier,BalanceNotifier,WalletXMLNotifier,DefaultCardNotifier,EmkitWalletCardUpdateNotifier,
		EmkitTrueCashDataNotifier,EmkitWalletLoadedNotifier,EmkitWalletSeatLoadedNotifier
		 {
	
	View view;
	private boolean defaultcardFlag;
	ImageView ski_card_img_barcode;
	TextView pay_textview_type1,front_balancetext,front_balanceanstext,front_accounttext,front_accountanstext,currentbalance_textview;
	String res;
	String TAG = EmVendorWalletFragment.class.getSimpleName();
	ArrayList<PaymentAccountProfiles> accountprofilelist;
	String source;
	/**
	 * This is static, so it is shared by every instance and keeps the last first-card number
	 * parsed.
	 */
	public static String CreditCardNo  = "";
	ArrayList<String> cardList = new ArrayList<String>();
	HashMap<String, String> cardHashMap = new HashMap<String, String>();
	ViewPager pager;
    ArrayList<ImageView> dots = new ArrayList<ImageView>();
    LinearLayout dots_layout,total_amount_layout;
    RelativeLayout disscount_layout;
    String from="";
    TextView nocardsView;
    ArrayList<EmVendorWalletItem> walletItems = new ArrayList<EmVendorWalletItem>();
    Boolean pagerCondition;
    String copy_text="";
	ImageView master_imageview;
	ImageView master_back_another_imageview;
	View frontpage_view,backpage_view,backpage_another_view,disscount_view;
	TextView mywallet_front_textview,mywallet_back_textview,mywallet_back_another_textview;


	@Override
	public void onQRCodeRes(String res) {
		Logger.i(TAG, "the process result is::2" + res);
		Logger.i(TAG, "onQRCodeRes" + res);
		Gson gson = new Gson();
		QRData qrlist = gson.fromJson(res, QRData.class);

		// The failure and success branches are exclusive. On failure the front card image is
		// replaced and the server's friendly message is shown.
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

			// The QR image is rendered at 150x150 from the lookup code.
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
		Logger.i(TAG, "onQRCodeRes" + res);
		Logger.i(TAG, "the process result is::3");

	}

	@Override
	public void onWalletRes(String res) {
		Logger.i(TAG,"Tester is Checking");		
		// For in-app purchases, loaded wallet data is requested as well, and the card response
		// below is still parsed.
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
						// walletItems is appended to and never cleared here, so each successful
						// response adds one "walletcards" entry per profile after the existing
						// ones.
						walletItems.add(new EmvendorWalletEntryItem("", "walletcards", accountprofilelist.get(i), null, null, true));
						
					}
				}
				if (accountprofilelist != null) {
					for (int i = 0; i < accountprofilelist.size(); i++) {

						PaymentAccountProfiles prof = accountprofilelist.get(i);
						// Keyed by last four digits, so two profiles with the same digits leave
						// only the later profile's ID.
						cardHashMap.put(prof.getLast4Digits(),
								"" + prof.getPaymentAccountProfileID());

					}
				}

				// Only the "buytickets" source builds the pager. With any other source, the parsed
				// data is stored but nothing is shown.
				if (source.equals("buytickets")) {

					if (walletItems != null && walletItems.size() > 0) {
						Logger.i(TAG,"Tester is Checking21");
						Logger.i(TAG, "tester is checking5");
						Logger.i(TAG,"the total walletItems is " + walletItems.size());
						EmVendorWalletTabFragment.WalletViewPagerAdapter adapter = new EmVendorWalletTabFragment.WalletViewPagerAdapter(
								getActivity(), walletItems);

						// The order matters. Dots must be added before selectWalletDot, which
						// indexes into dots, and the front text reads walletItems.get(0).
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
		// On failure, loaded wallet data is requested regardless of source.
		EmkitInstance.getInstance(getActivity()).getWalletLoadedData(getActivity(), this);
		Logger.i(TAG, "onWalletError");
	}

	
	
	@Override
	 public void onWalletXMLRes(String res) {

	  JSONObject soapDatainJsonObject = null;
	  JSONObject jsonObjResponse = null;
	  try {

		   soapDatainJsonObject = XML.toJSONObject(res);

		   Logger.i(TAG, "onWalletXMLRes res" + soapDatainJsonObject.toString());

		   // getString throws if the key is missing instead of returning null. Any such failure
		   // skips the balance checks below.
		   jsonObjResponse = (JSONObject) new JSONTokener(soapDatainJsonObject.getString("getCustomerProfileResponse")).nextValue();

		   if (jsonObjResponse.getJSONObject("messages").getString("resultCode") != null && jsonObjResponse.getJSONObject("messages").getString("resultCode").toString().equalsIgnoreCase("ok")) {
		    if (jsonObjResponse.getJSONObject("profile").has("paymentProfiles")) {

		     Object checkObject = jsonObjResponse.getJSONObject("profile").get("paymentProfiles");
		     // XML.toJSONObject turns a single paymentProfiles element into an object and repeated
		     // elements into an array, so both shapes are handled. The static CreditCardNo is set
		     // to the first card either way, and every card is appended to cardList.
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
		   // This runs whatever the resultCode is. It needs accountprofilelist to be set by
		   // onWalletRes first; if it is null, the exception is caught here and no profile is
		   // checked.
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
		 try{
			 // Null, empty and "{}" replies are ignored, so the current balance text is left as it
			 // was.
			 if(res != null && !res.equals("") && !res.equals("{}") ) {
				
				    soapDatainJsonObject = XML.toJSONObject(res);

				    Logger.i(TAG, "onEmkitTrueCashDataRes" + soapDatainJsonObject.toString());

				    jsonObjResponse = (JSONObject) new JSONTokener(soapDatainJsonObject.getString("ArrayOfString")).nextValue();

				    Logger.i(TAG, "onEmkitTrueCashDataRes xmlns" + jsonObjResponse.getString("xmlns"));
				    	
				  // The balance record is element 1 of the "string" array, read as comma-separated
				  // fields. Field 0 equal to "0" means field 2 holds the amount. For example,
				  // "0,x,12.5" shows "$12.50". A shorter array or a non-numeric amount throws, and
				  // the catch leaves the text unchanged.
				  JSONArray string = jsonObjResponse.getJSONArray("string");
				  String value = "";
				  if(string !=null && string.length()> 0){
					  value = string.getString(1);
					  
				   }
					  balanceAmount = Arrays.asList(value.split(","));
				  
				  if(balanceAmount != null){
					  
					  if(balanceAmount.get(0).equals("0")){
						  currentbalance_textview.setText("$" +String.format("%.2f", Double.parseDouble(balanceAmount.get(2))));
						  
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
		public void addDots() {
			Logger.i(TAG,"addDots" + accountprofilelist.size());
	        int payment_account_profiles;
	        
	        // When defaultcardFlag is set, one extra dot is added for the default card at position
	        // 0.
	        if(defaultcardFlag){
	        	payment_account_profiles=accountprofilelist.size()+1;
	        }
	        else{
	        	payment_account_profiles=accountprofilelist.size();
	        }

	        for(int i = 0; i< payment_account_profiles; i++) {
	            ImageView dot = new ImageView(getActivity());
	            dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));
	            // Dots are 25x25 pixels with a 3-pixel left gap.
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
	    	if(walletItems != null && walletItems.size() > 0)
	    	{
	    		EmVendorWalletItem walletItem = walletItems.get(0);
	    		// Every first item is cast to the entry type. Another item type here throws
	    		// ClassCastException.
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
	    						.getSharedPreferences("emkit_info", 0)
	    						.getString("discount_card_type", "");
	    				// The discount layout is shown only when the stored discount_card_type
	    				// equals this card's UserData2. When nothing is stored, the default is an
	    				// empty string.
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
	    				// Codes outside this list other than "MC" fall through with no view
	    				// changes.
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
	    			mywallet_back_textview.setVisibility(View.GONE);
	    			backpage_view.setVisibility(View.GONE);
	    			mywallet_front_textview.setVisibility(View.VISIBLE);
	    			mywallet_front_textview.setText(getResources().getString(R.string.emvendor_wallet_discount_msg_renewal));
	    			frontpage_view.setVisibility(View.VISIBLE);
	    			// Only the first WalletLoaded element is used. A non-numeric balance makes
	    			// parseDouble throw.
	    			if(((WalletLoaded) entry.emkitWalletLoadedClass.getWalletLoaded().get(0)).getCurrentBalance()!=null)
	    			{
	    				front_balanceanstext.setText(" $" + String.format("%.2f",Double.parseDouble(((WalletLoaded) entry.emkitWalletLoadedClass.getWalletLoaded().get(0)).getCurrentBalance())));
	    			}
	    			front_balancetext.setText(getResources().getString(R.string.emvendor_mywallet_balance));
	    			if(((WalletLoaded) entry.emkitWalletLoadedClass.getWalletLoaded().get(0)).getSeatID() !=null && ! ((WalletLoaded) entry.emkitWalletLoadedClass.getWalletLoaded().get(0)).getSeatID().equals(""))
	    			{
	    				front_accounttext.setText(getResources().getString(R.string.emvendor_mywallet_ticket));
	    				front_accountanstext.setText(" "+ ((WalletLoaded) entry.emkitWalletLoadedClass.getWalletLoaded().get(0)).getSeatID());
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
	    				front_balanceanstext.setText(" $" + String.format("%.2f", Double.parseDouble(entry.walletDynamicSeatsLoadeds.getCurrentBalance())));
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
	    
	    public void addWalletDots() {
	    
		      int payment_account_profiles;
		      payment_account_profiles = walletItems.size();
	        // One dot per wallet item, with 7 pixels on each side. dots is never cleared, so a
	        // second call appends a second set, and selectWalletDot only updates the first
	        // walletItems.size() dots.
	        for(int i = 0; i< payment_account_profiles; i++) {

	            ImageView dot = new ImageView(getActivity());
	            dot.setImageDrawable(getResources().getDrawable(R.drawable.emkit_viewpager_white_circle));
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
	            params.setMargins(7, 0, 7, 0);

		        dots_layout.addView(dot, params);

	            dots.add(dot);
	        }

	       
	    }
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
	    public void selectDot(int position) {
	        Resources res = getResources();
		    
		    if(position != 0)
		    {
			    
		    	// Position 0 is the extra default-card slot counted in addDots, so pager position
		    	// N maps to profile N-1. Selecting a card position starts a balance update for
		    	// that profile.
		    	PaymentAccountProfiles atr = accountprofilelist.get(position-1);
		    	truCashCheck(atr);
		    }

	        int payment_account_profiles;
	        // This count must match the one in addDots, because every index below is read from
	        // dots.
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
	    
	    
		
		
	    private void truCashCheck(PaymentAccountProfiles profile){
		   
		    SharedPreferences pref;
		    Gson gson;
		   
		    String savedUserData1="";
		    String savedUserData2="";
		    String savedUserData3="";

		    pref = getActivity().getSharedPreferences("emkit_info", 0);
		    gson = new Gson();
		    String savedcardList = pref.getString("emkit_wallet_cards_meta",
			    null);
		    Logger.i(TAG, "savedcardList " + savedcardList );
		    // The literal string "null" is treated the same as an absent value.
		    if (!(savedcardList == null || savedcardList.equals("null"))) {
			try {

			    EmkitLocalCardList savedList = gson.fromJson(savedcardList,
				    EmkitLocalCardList.class);
			    
			    Logger.i(TAG, "savedList size is " + savedList.getBalanceList().size() );
			    Logger.i(TAG, "savedList pprofileid " + profile.GatewayPaymentProfileID );
			    Logger.i(TAG, "savedList gpprofileid " + profile.getPaymentAccountProfileID() );
			    
				   
			    for (int i = 0; i < savedList.getBalanceList().size(); i++) {
			    	
			    	EmkitLocalCard savedCard = (EmkitLocalCard) savedList.getBalanceList().get(i);
				    
				    // Saved cards are matched on GatewayPaymentProfileID, not on
				    // PaymentAccountProfileID.
				    if(savedCard.getCustomerPaymentProfileId().equals(profile.GatewayPaymentProfileID))
				    {
				    	
				    	// The token is split on a literal '|' (the pipe is escaped because split
				    	// takes a regex) and needs at least three parts. With fewer, the index
				    	// throws, the catch below swallows it, and at least one saved field stays
				    	// empty, so no update request is sent. If several saved cards match, the
				    	// last match wins.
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
		    
		   // The update request is sent only when all three token parts are non-empty. The values
		   // are placed into the JSON text unescaped, so they must not contain quotes or
		   // backslashes.
		   if( savedUserData1.length() > 0 && savedUserData2.length() > 0  && savedUserData3.length() > 0){
			
			
		    	String jsonString = "{\"UserData1\":\"" + savedUserData1
					+ "\",\"UserData2\": \"" + savedUserData2
					+ "\",\"UserData3\": \"" + savedUserData3
					+ "\"}";
		    	
		    	
			
			EmkitInstance.getInstance(getActivity()).getWalletCardUpdateData(getActivity(),this,profile.getUserID(), profile.getPaymentAccountProfileID() +"",jsonString);
		   }
				
   	    
	    }
}
