package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_Seats;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Wallet tab fragment that receives the balance, QR, default-card and wallet callbacks from
 * EmkitInstance. It keeps the shown card face and the arrow toggle state in fields.
 */
public class EmVendorWalletTabFragment extends Fragment implements
        Animation.AnimationListener, QrcodeNotifier, WalletNotifier, BalanceNotifier,
         WalletXMLNotifier,
        DefaultCardNotifier, EmkitWalletCardUpdateNotifier,
        EmkitTrueCashDataNotifier, EmkitWalletLoadedNotifier,
        EmkitWalletSeatLoadedNotifier {

    View view;

    String TAG = EmVendorWalletFragment.class.getSimpleName();

    String imageName = "";
    /**
     * Set to 1 by the refresh button. It makes each balance success chain a QR data request.
     */
    int refreshCall = 0;
    /**
     * 0 means the next arrow tap shows the QR/balance view, and 1 means it shows the default-card
     * view.
     */
    int QRCODE_FLAG = 0;
    private Animation animation1;
    private Animation animation2;
    private boolean isBackOfCardShowing = true;

    /**
     * Static, so the wallet position is shared by every instance of this fragment for the life of
     * the process.
     */
    private static int swipePosition = 0;

    private SharedPreferences sp;
    private UserData tempHolder;

    RelativeLayout centerlayout;
    TextView currentbalance_textview;
    ImageView ski_card_img_barcode;

    /**
     * These three are static. Every instance and the success callbacks share the last fetched card
     * id, balance and default credit card number.
     */
    public static String CardID = "";

    public static Double CardCurrentBalance = 0.0;

    public static String CreditCardNo = "";

    ArrayList<EmVendorWalletItem> walletItems = new ArrayList<EmVendorWalletItem>();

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

        // The starter card shows the email address instead of the ticket account id. Matching is
        // case-insensitive, and unknown names fall back to the starter text color.
        if (imageName.equalsIgnoreCase("startermembercard")) {
            ski_card_bck_anumber.setText(tempHolder.getEmailAddress());
            ski_card_bck_anumber.setTextColor(getActivity().getResources()
                    .getColor(R.color.emkit_starter_text));
        } else {

            ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());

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

        // The seat index is used only when it lies within 0..size-1.
        if (tempHolder != null) {
            if (tempHolder.getSeats().size() > 0) {
                if (i >= 0 && i < tempHolder.getSeats().size()) {
                    UserData_Seats seat = (UserData_Seats) tempHolder.getSeats().get(i);
                }
            }

        }

    }

    /**
     * Sets the back flag, shows the front_layout and ski_card_bck_lyt containers and hides both
     * arrows. The event label logged is "Card Flip to Front".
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
     * Same as showBackCard(); the View argument is not used.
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
     * Shows backlayout and ski_card_frnt_lyt and wires refresh and reload. It then picks the
     * balance layout by balance and default card, and requests QR data.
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
        
        // Dereferences tempHolder, so this method needs it set before it runs.
        tempHolder.getUserID();

        ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Marks this balance request as a manual refresh, so balanceSuccessNotifier also
            	// requests fresh QR data once the balance arrives.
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
		            // The Builder made the dialog non-cancelable. This later call on the created
		            // dialog takes effect, so back or an outside touch still dismisses it.
		            alert.setCancelable(true);
		            alert.show();
				}
				
			}
		});
        
        // Only a positive balance changes these layouts. At zero or below, the balance and
        // default-card views keep whatever state they already had.
        if (CardCurrentBalance > 0 && CreditCardNo.length()>0) {
        	
        	reloadButton.setVisibility(View.VISIBLE);

        	leftarr.setVisibility(View.GONE);

        	Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
        	changedefaultbtn.setVisibility(View.GONE);
        	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);

        	rightarr.setVisibility(View.GONE);

        	// Both arrows share the same toggle. QRCODE_FLAG 0 shows the QR/balance view and
        	// becomes 1, and 1 shows the default-card view and becomes 0. Either arrow alternates
        	// between the two.
        	leftarr.setOnClickListener(new View.OnClickListener() {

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
        	// String concatenation of the Double prints e.g. "$12.5", not "$12.50".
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
        
        
        SharedPreferences pref=getActivity().getSharedPreferences("emkit_info", 0);
        
        String firstTime=pref.getString("first_time", null);
        
        // "first_time" unset means no cached app_response is read. The QR data is fetched straight
        // away with the stored card id, or "" if none was saved yet.
        if(firstTime==null){
        	
        	 EmkitInstance.getInstance(getActivity())
             .getQRData(
                     getActivity(),
                     EmVendorWalletTabFragment.this,
                     pref.getString("QRcardId",
                             ""), 0);
        	
        }else{
            
            Gson gson=new Gson();
            
            String response=pref.getString("app_response", null);
            
            QRData qrlist=gson.fromJson(response, QRData.class);
            
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            
            Date date = new Date();
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            
            
            // If app_response was never stored, Gson returns null for qrlist. The
            // NullPointerException at the expiration lookup is then swallowed here, and no QR
            // request is made on this pass.
            try {
            	
            	 Date currentdate = sdf.parse(dateFormat.format(date));
            	 
            	 // The last character of the stored expiration is dropped so the rest fits the
            	 // yyyy-MM-dd'T'HH:mm:ss.SSS pattern. A trailing zone letter such as 'Z' would
            	 // otherwise make parse throw.
            	 Date expirationdate = sdf.parse(qrlist.getData().getExpirationDate().substring(0, qrlist.getData().getExpirationDate().length() - 1));
            	 
            	 
            	 // All three outcomes of the comparison send the same getQRData request, so expiry
            	 // does not change what is fetched.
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
     * QR/balance view: requests QR data of type 0 for the stored card id and shows the refresh
     * button and balance.
     */
    public void rightArrowAction()
    {

    	Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
    	changedefaultbtn.setVisibility(View.GONE);
    	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
    	refreshButton.setVisibility(View.VISIBLE);
    	
    	SharedPreferences sp = getActivity().getSharedPreferences(
                "emkit_info", 0);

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
     * Default-card view: requests QR code data, hides refresh and the balance, and shows
     * CreditCardNo as the default card.
     */
    public void leftArrowAction()
    {
    	
    	SharedPreferences sp = getActivity().getSharedPreferences(
                "emkit_info", 0);

    	  EmkitInstance.getInstance(getActivity())
          .getQRCodeData(
                  getActivity(),
                  EmVendorWalletTabFragment.this,sp.getString("QRcardId",""));
    	  
    	 
    	final Button changedefaultbtn=(Button)view.findViewById(R.id.changedefaultbtn);
    	
    	
    	ImageView refreshButton=(ImageView)view.findViewById(R.id.refreshButton);
    	refreshButton.setVisibility(View.GONE);
    	
    	changedefaultbtn.setVisibility(View.GONE);
    	changedefaultbtn.setTypeface(EmVendorUtility.htfMediumCondenced);
    	
    	// The listener is attached while the button stays GONE, so it only fires once something
    	// else makes the button visible.
    	changedefaultbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	final Dialog dialog = new Dialog(getActivity());
		        dialog.setContentView(R.layout.emvendor_wallet_changelayout);
		        dialog.setTitle(getActivity().getResources().getString(R.string.emvendor_changedefault));
		 
		        String[] array = new String[cardList.size()];
		        
		        // With an empty cardList the dialog is still shown, but it has no options and no
		        // listener.
		        if(cardList.size()>0){
		        	for(int i=0; i<cardList.size();i++){
			        	
			        	array[i]=cardList.get(i);
			        	
			        }
			        
			        RadioGroup hourButtonLayout = (RadioGroup)dialog.findViewById(R.id.hour_radio_group);
			 
			        for(int i=0; i<array.length; i++) {
			            RadioButton radioButton = new RadioButton(getActivity());
			            // Each radio button's id is its index in cardList, so checkedId in the
			            // listener maps straight back through cardList.get(checkedId).
			            radioButton.setId(i);
			            radioButton.setText(array[i]);
			            hourButtonLayout.addView(radioButton);
			        }
			 
			        hourButtonLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 
			            @Override
			            public void onCheckedChanged(RadioGroup group, int checkedId) {
			            	// cardHashMap translates the chosen label into the value sent as the
			            	// new default card. Duplicate labels in cardList share one map entry.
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
        // Chains the two halves of the flip. When animation1 ends, animation2 starts on the same
        // layout; the end of animation2 triggers nothing.
        if (animation == animation1) {
            centerlayout.clearAnimation();
            centerlayout.setAnimation(animation2);
            centerlayout.startAnimation(animation2);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void balanceSuccessNotifier(String res) {

        Logger.i(TAG, "balanceSuccessNotifier res is ::" + res);

        try {

            Double balance = 0.0;
            
            SharedPreferences sp = getActivity().getSharedPreferences(
                    "emkit_info", 0);
            JSONArray jsonarr=new JSONArray(res);
            Gson gson = new Gson();
            // Only the first element of the response array is read. An empty array or unparsable
            // text throws, is printed and leaves the displayed balance unchanged.
            Balance balanceobj=gson.fromJson(jsonarr.get(0).toString(), Balance.class);
            
            if(balanceobj.getCardID()!=null){
        	
	        	CardID=balanceobj.getCardID();
	        	SharedPreferences.Editor edit=sp.edit();
	        	// CardID is stored under "QRcardId", which every later getQRData and getQRCodeData
	        	// call reads. commit() writes synchronously, so the request at the end of this
	        	// method already sees the new id.
	        	edit.putString("QRcardId", CardID).commit();
	        	
	            }
            
            balance=balanceobj.getCurrentBalance();
            CardCurrentBalance=balanceobj.getCurrentBalance();
           
            // This text view is formatted to two decimals, e.g. 12.5 shows as "$12.50". The other
            // balance views concatenate the raw Double and show "$12.5".
            currentbalance_textview.setText("$"+String.format("%.2f",CardCurrentBalance));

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
            
            
            // refreshCall is only ever set to 1, never back to 0. After the first manual refresh,
            // every later balance success also refetches the QR data.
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

    @Override
    public void balanceErrorNotifier() {

    }

    @Override
    public void onDefaultCardSuccess(String res) {
    	Logger.i(TAG, "the process result is::"+res);
    	if(walletItems!=null){
    	if (walletItems.size() >0){

    	// Rule: swipePosition must index walletItems and that entry must be an
    	// EmvendorWalletEntryItem. Only emptiness is checked before the get and the unchecked
    	// cast.
    	EmVendorWalletItem  k = walletItems.get(swipePosition);	
        	EmvendorWalletEntryItem ei=(EmvendorWalletEntryItem)k;
        	
        	int type=0;
        	
        	
        	// A userData2 of exactly "MC" requests QR type 2. Anything else, including null,
        	// requests type 0.
        	if(ei.accountprofilelist.getUserData2()!=null){
        		if(ei.accountprofilelist.getUserData2().equals("MC")){
        			type=2;
        		}
        	}

    	// An empty card id is passed, so the instance decides which card the QR data is for.
    	EmkitInstance.getInstance(getActivity())
    	.getQRData(
    			getActivity(),
    			EmVendorWalletTabFragment.this,
    			"", type);
    	
    	}
    	}

    }

    @Override
    public void onDefaultCardError() {
    	// centerInside keeps the image's aspect ratio within a 519x340 box.
    	Picasso.with(getActivity()).load(R.drawable.wallet_notavailable)
		        .resize(519, 340).centerInside().into(ski_card_img_barcode);
    }

    /**
     * cardList holds the card labels in the order the change-default dialog lists them.
     * cardHashMap maps each label to the value sent to getDefaultCardData.
     */
    ArrayList<String> cardList=new ArrayList<String>();
    HashMap<String, String> cardHashMap=new HashMap<String, String>();

}
