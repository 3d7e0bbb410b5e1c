/*
 * Shows a member's wallet card. onCreateView parses the stored login reply, picks a card image
 * name and one of three layouts from the profile properties and the roles, and then calls
 * buildView to wire the images, fonts, flip animations and buttons. Tapping the card starts
 * animation1; onAnimationEnd swaps the visible face and plays animation2. onResume asks for the
 * balance; its reply can chain a wallet-card request, then an XML payment-profile request that
 * fills CreditCardNo and cardList. QR replies are cached in the "emkit_info" preferences and drawn
 * as a QR bitmap. The static fields CardID, CardCurrentBalance, CreditCardNo and index are shared
 * by every instance of the fragment.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.galdador.emkit.main.UserData_Seats;
import com.google.gson.Gson;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

/**
 * Receives its own animation callbacks and the asynchronous replies to the balance, wallet, XML
 * profile, QR and default-card requests that it starts through EmkitInstance, passing itself as
 * the notifier.
 */
public class MyWalletFragment extends Fragment implements Animation.AnimationListener,QrcodeNotifier,WalletNotifier,BalanceNotifier,WalletXMLNotifier,DefaultCardNotifier{
    String TAG = MyWalletFragment.class.getSimpleName();
    /**
     * Drawable name chosen in onCreateView and read by buildView for the back image.
     * setDataOnBackCard also compares it to pick the account text and colour. After onCreateView
     * it always holds a name, because the fallback there sets "startermembercard".
     */
    String imageName = "";
    /**
     * Starts true. showBackCard sets it to true and showFrontCard sets it to false; onAnimationEnd
     * reads it to decide which face to show at the middle of a flip.
     */
    private boolean isBackOfCardShowing = true;
    /**
     * Root of the inflated layout, assigned in onCreateView's tier loop or its fallback; every
     * findViewById in this class goes through it.
     */
    View view;
    /**
     * Login reply parsed into UserData; it supplies the profile properties, seats, email address
     * and account ID used to build the card.
     */
    private UserData tempHolder;
    /**
     * Static path that onCreateView sets to the SECONDARY_DEX_NAME file inside the app-private
     * "lib" directory.
     */
    public static File dexInternalStoragePath;
    /** Name of the secondary dex file */
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * animation1 (to_middle) is the first half of a flip and animation2 (from_middle) is the
     * second half. onAnimationEnd tells them apart by reference equality.
     */
    private Animation animation1, animation2;
    RelativeLayout centerlayout,fulllayout;
    /**
     * Static seat position shared by all instances, so its value survives when the fragment is
     * recreated. The arrow handlers in buildView move it, and setDataOnBackCard treats
     * out-of-range values as "no seat".
     */
    private static int index = 0;
    String res;
    /**
     * Set to 0 by onCreateView and to 1 by the refresh button. With 0, a balance reply requests
     * wallet card data; with 1, it requests QR data instead. Only onCreateView sets it back to 0.
     */
    int refreshCall = 0;
    /**
     * Set from the first element of a balance reply when that reply has a card ID; otherwise it
     * keeps its earlier value.
     */
    public static String CardID = "";
    public static Double CardCurrentBalance= 0.0;
    /**
     * Default card number taken from the XML payment profile. An empty string means no card, and
     * the reload button and the branches in showFrontCard test its length.
     */
    public static String CreditCardNo = "";
    /**
     * Alternates between 0 and 1. While it is 0, the next arrow tap runs rightArrowAction; while
     * it is 1, the next tap runs leftArrowAction.
     */
    int QRCODE_FLAG = 0;
    /**
     * The "emkit_info" preferences; every QR request reads its "QRcardId" value from here, with ""
     * as the default.
     */
    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Opened before anything else so that sp is ready for the QR requests made later from
		// showFrontCard and the arrow actions.
		sp = getActivity().getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
		// Becomes 1 only when some entry in "Roles" has a RoleID equal, ignoring case, to
		// emkit_skidata_roleId. It stays 0 when the reply is empty or has no such role.
		int j =0;
		// Reset on every view creation so that the first balance reply for this view goes on to
		// request wallet card data.
		refreshCall = 0;
		res = EmkitInstance.getSKIDATAInstance(getContext()).getStoreDetailsExternal().getLogInResExternal(getContext());
    	if(res!=null&&res.length()>0){
    		Gson gson = new Gson();
            tempHolder = gson.fromJson(res, UserData.class);
            // This guard protects only the log line.
            if (tempHolder != null && tempHolder.getCurrentPoints()!=null) {
		     	Logger.i(TAG, "the name is ::"+tempHolder.getDisplayName().toUpperCase());
		    }
           
            // Any parsing error is swallowed, so j keeps whatever value it had when the exception
            // was thrown, often 0.
            try{
            	// getString returns the "Roles" array as JSON text, and the second tokener turns
            	// it back into a JSONArray. For {"Roles":[{"RoleID":"a"},{"RoleID":"b"}]} the loop
            	// checks "a" and then "b".
            	String answerjson =((JSONObject) (new JSONTokener(res).nextValue())).getString("Roles");
    			JSONArray jsonArrayRes =  (JSONArray) (new JSONTokener(answerjson).nextValue());
    			for(int iRes = 0; iRes < jsonArrayRes.length(); iRes++)
    			{
    				JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
    				Logger.i(TAG, "the name of roolid is::"+jsonObjectanswer.getString("RoleID"));
    				if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId))){
    					j=1;
    				}
    			}
    			Logger.i(TAG, "the name of j is::"+j);
            }catch(Exception ec){
            	
            }
    	}
        // Each matching property reassigns both imageName and view, so the last matching "Member
        // Tier" or "City" property in the list decides. Any tier other than starter needs j == 1;
        // otherwise the starter image and layout are used. Unknown tier values, and a profile with
        // neither property, also fall back to starter.
        for (UserData_ProfileProperties name: tempHolder.getProfileProperties()){
      	     // A property can match only one branch; the branches differ in image, in layout and
      	     // in whether j is checked.
      	     String value =name.getPropertyName();
      	     Logger.i(TAG, "the name of getPropertyName is::"+value);
      	     Logger.i(TAG, "the name of getPropertyValue is::"+name.getPropertyValue());
      	     // Example: Member Tier "Family" with j == 1 gives "familymembercard" and
      	     // emkit_layout_mywallet. With j == 0 the same tier falls back to "startermembercard"
      	     // and the starter layout.
      	     if(value.equalsIgnoreCase("Member Tier")){
        		 if(name.getPropertyValue().equalsIgnoreCase("finatic")){
        			 imageName = "finaticmembercard";
        			 if(j==1)
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet, container, false);
        			 else{
        				 imageName = "startermembercard";
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        			 }
        		 } else if(name.getPropertyValue().equalsIgnoreCase("business alliance")|| name.getPropertyValue().equalsIgnoreCase("business")){
        			 imageName = "businessmembercard";
        			 if(j==1)
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet, container, false);
        			 else{
        				 imageName = "startermembercard";
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        			 }
        		 } else if(name.getPropertyValue().equalsIgnoreCase("family")){
        			 imageName = "familymembercard";
        			 if(j==1)
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet, container, false);
        			 else{
        				 imageName = "startermembercard";
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        			 }
        		 } else if(name.getPropertyValue().equalsIgnoreCase("social")){
        			 imageName = "socialmembercard";
        			 if(j==1)
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet, container, false);
        			 else{
        				 imageName = "startermembercard";
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        			 }
        		 }else if(name.getPropertyValue().equalsIgnoreCase("black card")){
        			 imageName ="blackmembercard";
        			 if(j==1)
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_black, container, false);
        			 else{
        				 imageName = "startermembercard";
        				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        			 }
        		 }else if(name.getPropertyValue().equalsIgnoreCase("starter")){
        			 imageName ="startermembercard";
        			 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        		 }else{
        			 imageName ="startermembercard";
        			 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        		 }
        	 }else if(name.getPropertyName().equalsIgnoreCase("City")){
        		 imageName = "socialmembercard";
        		 if(j==1)
        			 view = inflater.inflate(R.layout.emkit_layout_mywallet, container, false);
        		 else{
     				 imageName = "startermembercard";
     				 view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
     			 }
        	 }
        }
        // Reached when no property matched at all, for example an empty property list, so
        // buildView always has a layout to work on.
        if(view == null){
        	imageName ="startermembercard";
        	view = inflater.inflate(R.layout.emkit_layout_mywallet_starter, container, false);
        }
        
        // Refines the black card image from "Membership Location Tier". For example, "BLACK CARD
        // EMC" gives "emc", and any other value gives "club_front". Once imageName is refined it
        // no longer equals "blackmembercard", so setDataOnBackCard uses its final else colour.
        if(imageName.equalsIgnoreCase("blackmembercard")){
            for (UserData_ProfileProperties name: tempHolder.getProfileProperties()){
         	     String value =name.getPropertyName();
          	     if(value.equalsIgnoreCase("Membership Location Tier")){
	   				    String Tier = name.getPropertyValue();
	   				    Logger.d("blackmembercard","value::"+Tier);
	   				    if(Tier.equalsIgnoreCase("BLACK CARD FORD"))	
	   				    	imageName = "ford";
	   					 else if(Tier.equalsIgnoreCase("BLACK CARD EMC"))
	   					    imageName = "emc";
	   					 else if(Tier.equalsIgnoreCase("BLACK CARD NINE"))
	   				       imageName = "nine";
	   					 else
	   				       imageName = "club_front";
          	     }
            }
        }

        // getDir creates the private "lib" directory if needed; only the File path is built here,
        // and no file is written.
        dexInternalStoragePath = new File(getActivity().getDir("lib",
                Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        Logger.i(TAG, "the name of imageName is::"+imageName);
        // Must run after view has been assigned, because buildView looks up all of its widgets
        // through view.
        buildView();
    	return view;
    }
        
    public void buildView(){
    	// getResourceId turns the chosen name into a drawable ID for the back image.
    	ImageView imageView = (ImageView)view.findViewById(R.id.ski_card_img_bck);
    	imageView.setImageResource(EmVendorUtility.getResourceId(imageName, getActivity()));
		
		TextView frontlyttext = (TextView) view
				.findViewById(R.id.frontlyttext);
		// Fonts are loaded before MontserratRg is read, here and for every later button and text
		// view.
		EmVendorUtility.loadFonts();
		frontlyttext.setTypeface(EmVendorUtility.MontserratRg);
		
		TextView backlyttext = (TextView) view
				.findViewById(R.id.backlyttext);
		backlyttext.setTypeface(EmVendorUtility.MontserratRg);
		//animation

	     animation1 = AnimationUtils.loadAnimation(getActivity(),
	                R.anim.to_middle);
	        // Both halves report back to this fragment, but only the end of animation1 is acted on
	        // in onAnimationEnd.
	        animation1.setAnimationListener(this);

	        animation2 = AnimationUtils.loadAnimation(getActivity(),
	                R.anim.from_middle);
	        animation2.setAnimationListener(this);

	        Logger.d("", "inside buildView()::");
		
		// The initial state shows the back image layout and hides the front image layout, matching
		// isBackOfCardShowing == true.
		RelativeLayout centerimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(RelativeLayout.GONE);
		RelativeLayout backimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(RelativeLayout.VISIBLE);
		
		ImageView leftarr = (ImageView)view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(ImageView.GONE);
		// Because index is static, the back card is filled here only when the shared index is
		// still 0; a recreated fragment with a moved index skips this fill.
		if(index==0)
			setDataOnBackCard(index);
		
		// The arrow starts hidden. A tap decrements while index >= 0, so 0 becomes -1.
		// setDataOnBackCard(-1) still sets the account text, and its range check skips the seat.
		leftarr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(index>=0)
            		index = index-1;
            	setDataOnBackCard(index);
            }
		});
		
		ImageView rightarr = (ImageView)view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(ImageView.GONE);
		rightarr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Increments only while index is below the seat count, so with 2 seats the index
            	// goes 0, 1, 2 and then stays at 2, which setDataOnBackCard's range check treats
            	// as no seat.
            	if(index<tempHolder.getSeats().size())
            		index = index+1;
            	setDataOnBackCard(index);
            }
		});

		centerlayout = (RelativeLayout) view
				.findViewById(R.id.ski_card_img_lyt);
		fulllayout = (RelativeLayout) view
				.findViewById(R.id.full_layout);
		// Clearing first restarts the flip from the beginning if a tap arrives mid-animation; the
		// face swap itself happens in onAnimationEnd.
		centerlayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// clear animation if its already running
				centerlayout.clearAnimation();

				// start animation and set the listener
				centerlayout.setAnimation(animation1);
				centerlayout.startAnimation(animation1);
			}
		});

		Button paybtn = (Button) view.findViewById(R.id.paybtn);
		paybtn.setTypeface(EmVendorUtility.MontserratRg);
		// Pay starts the same first-half flip as tapping the card, after logging the event.
		paybtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet",
						"Pay", null);
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation1);
				centerlayout.startAnimation(animation1);
			}
		});
		Button donebtn = (Button) view.findViewById(R.id.donebtn);
		donebtn.setTypeface(EmVendorUtility.MontserratRg);
		donebtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet",
						"Done", null);
				// Done forces the back face first and then plays only animation2. onAnimationEnd
				// ignores animation2, so no second swap follows.
				showBackCard();
				centerlayout.clearAnimation();
				centerlayout.setAnimation(animation2);
				centerlayout.startAnimation(animation2);
			}
		});
		Button walletbtn_back = (Button) view.findViewById(R.id.walletbtn_back);
		walletbtn_back.setTypeface(EmVendorUtility.MontserratRg);
		// Both wallet buttons run the same transaction: WalletCardFragment replaces the
		// acctabContent container under the acc_menu_wallet tag and goes on the back stack.
		// commitAllowingStateLoss also allows the commit after the activity has saved its state.
		walletbtn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FragmentActivity fa = getActivity();
				android.support.v4.app.FragmentManager fm = fa
						.getSupportFragmentManager();
				android.support.v4.app.FragmentTransaction ft = fm
						.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(
						R.id.acctabContent,
						fr,
						getActivity().getResources().getString(
								R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});
		Button walletbtn = (Button) view.findViewById(R.id.walletbtn);
		walletbtn.setTypeface(EmVendorUtility.MontserratRg);
		walletbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FragmentActivity fa = getActivity();
				android.support.v4.app.FragmentManager fm = fa
						.getSupportFragmentManager();
				android.support.v4.app.FragmentTransaction ft = fm
						.beginTransaction();
				WalletCardFragment fr = new WalletCardFragment();
				ft.replace(
						R.id.acctabContent,
						fr,
						getActivity().getResources().getString(
								R.string.acc_menu_wallet));
				ft.addToBackStack(null).commitAllowingStateLoss();
			}
		});
		
    }    
    
    
    
    @Override
    public void onResume() {
    super.onResume();
    sp = getActivity().getSharedPreferences(
            "emkit_info", Context.MODE_PRIVATE);

   // A balance request is sent on every resume; the reply arrives in balanceSuccessNotifier or
   // balanceErrorNotifier.
   EmkitInstance.getInstance(getActivity()).getBalanceCardData(getActivity(), this);

     }
    
    private void setDataOnBackCard(int index){
    	TextView levelView = (TextView)view.findViewById(R.id.ski_card_bck_level);
    	TextView sectionView = (TextView)view.findViewById(R.id.ski_card_bck_sctn);
    	TextView rowView = (TextView)view.findViewById(R.id.ski_card_bck_rw);
    	TextView seatView = (TextView)view.findViewById(R.id.ski_card_bck_seat);
    	TextView ski_card_bck_anumber = (TextView)view.findViewById(R.id.ski_card_account_number);
    	TextView ski_card_bck_balance = (TextView)view.findViewById(R.id.ski_card_balance_val);
    	// Starter cards show the email address in the starter colour. Every other image name shows
    	// getTicketAccountID, coloured by tier, with the starter colour as the fallback.
    	if(imageName.equalsIgnoreCase("startermembercard")){
    		ski_card_bck_anumber.setText(tempHolder.getEmailAddress()) ;
    		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
    	}else{
    		ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());
        	if(imageName.equalsIgnoreCase("finaticmembercard"))
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_finatic_text));
        	else if(imageName.equalsIgnoreCase("businessmembercard"))
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_business_text));
        	else if(imageName.equalsIgnoreCase("socialmembercard"))
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_social_text));
        	else if(imageName.equalsIgnoreCase("blackmembercard"))
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
        	else if(imageName.equalsIgnoreCase("familymembercard"))
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_family_text));
        	else
        		ski_card_bck_anumber.setTextColor(getActivity().getResources().getColor(R.color.emkit_starter_text));
    	
    	}
    	// The balance field on the back card always gets this fixed text; the real balance is
    	// shown in currentbalance by the other methods.
    	ski_card_bck_balance.setText("$99.9999");
    	// A seat is read only when index is in 0..size-1, so arrow positions such as -1 or size
    	// change nothing here.
    	if(tempHolder!=null&&tempHolder.getSeats().size()>0)
    		if(index>=0&&index<tempHolder.getSeats().size()){
    			UserData_Seats seats = tempHolder.getSeats().get(index); 
    		}
    }
    
    

	/**
	 * Hides backlayout, shows front_layout and the back image, hides both arrows, and sets
	 * isBackOfCardShowing to true.
	 */
	private void showBackCard() {
		isBackOfCardShowing = true;
		GATrackerEmkit.logEvent("UX", "Mobile Wallet",
				"Card Flip to Front", null);
		RelativeLayout backlayout = (RelativeLayout) view
				.findViewById(R.id.backlayout);
		backlayout.setVisibility(RelativeLayout.GONE);

		RelativeLayout front_layout = (RelativeLayout) view
				.findViewById(R.id.front_layout);
		front_layout.setVisibility(RelativeLayout.VISIBLE);
		RelativeLayout centerimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(RelativeLayout.GONE);
		RelativeLayout backimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(RelativeLayout.VISIBLE);
		ImageView leftarr = (ImageView)view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(ImageView.GONE);
		ImageView rightarr = (ImageView)view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(ImageView.GONE);
		

	}

	/**
	 * Shows backlayout and the front image, and sets isBackOfCardShowing to false. It then wires
	 * refresh and reload, fills the balance area from the static fields, and requests QR data.
	 */
	private void showFrontCard() {

		isBackOfCardShowing = false;
		GATrackerEmkit.logEvent("UX", "Mobile Wallet",
				"Card Flip to Back", null);
		RelativeLayout backlayout = (RelativeLayout) view
				.findViewById(R.id.backlayout);
		backlayout.setVisibility(RelativeLayout.VISIBLE);

		RelativeLayout front_layout = (RelativeLayout) view
				.findViewById(R.id.front_layout);
		front_layout.setVisibility(RelativeLayout.GONE);
		RelativeLayout centerimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_frnt_lyt);
		centerimglayout.setVisibility(RelativeLayout.VISIBLE);
		RelativeLayout backimglayout = (RelativeLayout)view.findViewById(R.id.ski_card_bck_lyt);
		backimglayout.setVisibility(RelativeLayout.GONE);
		ImageView leftarr = (ImageView)view.findViewById(R.id.ski_card_leftarr);
		leftarr.setVisibility(ImageView.GONE);
		ImageView rightarr = (ImageView)view.findViewById(R.id.ski_card_rtarr);
		rightarr.setVisibility(ImageView.GONE);


		tempHolder.getUserID();
		ImageView refreshButton = (ImageView) view
				.findViewById(R.id.refreshButton);
		// Setting refreshCall to 1 before the request makes balanceSuccessNotifier request QR data
		// instead of wallet data, for this and every later balance reply until the view is
		// recreated.
		refreshButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				refreshCall = 1;

                /* calling for the balance card*/
                EmkitInstance.getInstance(getActivity()).getBalanceCardData(getActivity(), MyWalletFragment.this);

			}
		});

		Button reloadButton = (Button) view.findViewById(R.id.reloadbtn);
		reloadButton.setVisibility(Button.VISIBLE);
		
		reloadButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// The alert appears only when no default card number is known; with a card, the
				// tap does nothing.
				if(CreditCardNo.length() <= 0)
				{
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setMessage(getActivity().getResources().getString(R.string.emvendor_reloadalert));
					dialog.setCancelable(false);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{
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


		// There are three cases. With a balance and a card, the arrow toggles are wired and the
		// balance is shown. With a balance and no card, only the balance is shown. With a zero
		// balance, neither block runs.
		if(CardCurrentBalance > 0.00 && CreditCardNo.length() > 0)
		{
			reloadButton.setVisibility(Button.VISIBLE);

			leftarr.setVisibility(ImageView.GONE);
			
			Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
			changedefaultbtn.setVisibility(Button.GONE);
			changedefaultbtn.setTypeface(EmVendorUtility.MontserratRg);
			
			
			rightarr.setVisibility(ImageView.GONE);
			
			// Both arrows run the same toggle. With flag 0 they run rightArrowAction and set 1;
			// with flag 1 they run leftArrowAction and set 0. Both arrows are set to GONE just
			// above, though.
			leftarr.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(QRCODE_FLAG == 0)
	            	{
	            		rightArrowAction();
	            		QRCODE_FLAG = 1;
	            	}
	            	else
	            	{
	            		leftArrowAction();
	            		QRCODE_FLAG = 0;
	            	}
	            	
	            }
			});
			
			rightarr.setOnClickListener(new OnClickListener() 
		    {
	            @Override
	            public void onClick(View v) 
	            {
	            	if(QRCODE_FLAG == 0)
	            	{
	            	    rightArrowAction();
	            		QRCODE_FLAG = 1;
	            	}
	            	else
	            	{
	            		leftArrowAction();
	            		QRCODE_FLAG = 0;	
	            	}
	            }
			});
				
			RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
			balanceLayout.setVisibility(RelativeLayout.VISIBLE);
			
			TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
			// Concatenating a Double gives Java's default text, so a balance of 12.5 shows as
			// "$12.5", not "$12.50".
			balanceText.setText("$"+CardCurrentBalance);
			balanceText.setTypeface(EmVendorUtility.MontserratRg);
			
			TextView blntext = (TextView) view.findViewById(R.id.blntext);
			blntext.setTypeface(EmVendorUtility.MontserratRg);
			
			TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
			backlyttext.setVisibility(TextView.GONE);
			
			RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
			defaulttextlyt.setVisibility(RelativeLayout.GONE);
			
		}
		else if(CardCurrentBalance > 0.00 && CreditCardNo.length() == 0)
		{
			// This is the balance-only case: the default-card button and the back text are hidden,
			// and no arrow handlers are set.
			RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
			balanceLayout.setVisibility(RelativeLayout.VISIBLE);
			
			TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
			balanceText.setText("$"+CardCurrentBalance);
			
			Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
			changedefaultbtn.setVisibility(Button.GONE);
			
			TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
			backlyttext.setVisibility(TextView.GONE);
		}
		
		
		SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
	    String app_response = pref.getString("first_time",null);
		// first_time stays null until onQRCodeRes has stored a reply, so the first flip always
		// requests QR data directly.
		if(app_response == null){
			EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));
		} else{
			// The cached raw reply saved by onQRCodeRes is parsed again here to read its
			// expiration date.
			Gson gson = new Gson();
			String response = pref.getString("app_response", null);

			QRData qrlist = gson.fromJson(response,QRData.class);
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		        Date date = new Date();
		        Date date1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			try {
				date1 = sdf.parse(dateFormat.format(date));
				// The expiration string loses its last character so the rest fits the pattern,
				// which has no zone. The current time is formatted and parsed again so both values
				// have the same millisecond precision and local zone. All three outcomes request
				// QR data, and so does a parse failure or a cached reply without data.
				Date date2 = sdf.parse(qrlist.getData().getExpirationDate().substring(0,qrlist.getData().getExpirationDate().length()-1));

		        if (date1.compareTo(date2) > 0) {
		            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));
		        } else if (date1.compareTo(date2) < 0) {
		            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));

		        } else {
		            EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));
				}

			} catch (Exception e) {
				EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));
			}

		}
	}

	/**
	 * Shows the refresh button and the balance area, hides the default-card text, and requests
	 * fresh QR data.
	 */
	public void rightArrowAction()
	{
		Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
		changedefaultbtn.setVisibility(Button.GONE);
		changedefaultbtn.setTypeface(EmVendorUtility.MontserratRg);
		
		ImageView refreshButton = (ImageView) view.findViewById(R.id.refreshButton);
		refreshButton.setVisibility(ImageView.VISIBLE);

        /* request the QR data again */
        EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,sp.getString("QRcardId", ""));

		RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
		balanceLayout.setVisibility(RelativeLayout.VISIBLE);
		
		TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
		balanceText.setText("$"+CardCurrentBalance);
		balanceText.setTypeface(EmVendorUtility.MontserratRg);
		
		TextView blntext = (TextView) view.findViewById(R.id.blntext);
		blntext.setTypeface(EmVendorUtility.MontserratRg);
		
		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setVisibility(TextView.GONE);
		
		RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
		defaulttextlyt.setVisibility(RelativeLayout.GONE);
			
	}
	
	public void leftArrowAction()
	{
		// This side requests getQRCodeData rather than getQRData, hides the refresh button and
		// shows the default card number.
		EmkitInstance.getInstance(getActivity()).getQRCodeData(getActivity(), this,sp.getString("QRcardId", ""));

		Button changedefaultbtn = (Button) view.findViewById(R.id.changedefaultbtn);
		ImageView refreshButton = (ImageView) view.findViewById(R.id.refreshButton);
		refreshButton.setVisibility(ImageView.GONE);
		changedefaultbtn.setVisibility(Button.GONE);
		changedefaultbtn.setTypeface(EmVendorUtility.MontserratRg);
		
		// The handler is attached even though the button is set to GONE just above.
		changedefaultbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				final Dialog dialog = new Dialog(getActivity());
				dialog.setContentView(R.layout.emvendor_wallet_changelayout);
				dialog.setTitle(getActivity().getResources().getString(
						R.string.emvendor_changedefault));

				// The dialog's choices are copied from cardList, which onWalletXMLRes fills; an
				// empty list still shows the dialog, with no choices.
				final String[] array = new String[cardList
						.size()];
				if(cardList.size() > 0)
				{
					for (int i = 0; i < cardList.size(); i++) {
						array[i] = cardList.get(i);

					}

					RadioGroup hourButtonLayout = (RadioGroup) dialog
							.findViewById(R.id.hour_radio_group);

					for (int i = 0; i < array.length; i++) {
						RadioButton button = new RadioButton(getActivity());
						// Each radio button's ID is its list position (three cards get 0, 1 and
						// 2), so the checked ID can be used directly as a cardList index.
						button.setId(i);
						button.setText(array[i]);
						hourButtonLayout.addView(button);
					}

					hourButtonLayout
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										android.widget.RadioGroup radioGroup,
										int i) {

									// cardList.get(i) gives the text that was shown, and it is
									// looked up in cardHashMap. A text that is not a key yields
									// null, which is then passed on as the card ID.
									EmkitInstance.getInstance(getActivity()).getDefaultCardData(getActivity(), MyWalletFragment.this,cardHashMap.get(cardList.get(i)),"");

									dialog.dismiss();

								}
							});
				}
				dialog.show();
			}
		});
		
		RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
		defaulttextlyt.setVisibility(RelativeLayout.VISIBLE);
	
		TextView defaultcard = (TextView) view.findViewById(R.id.defaultcard);
		// Shows whatever CreditCardNo holds at the time of the call, including an empty string
		// when no XML profile has been read.
		defaultcard.setText(CreditCardNo);
		defaultcard.setTypeface(EmVendorUtility.MontserratRg);
		defaultcard.setVisibility(TextView.VISIBLE);
	
		TextView defaulttext = (TextView) view.findViewById(R.id.defaulttext);
		defaulttext.setTypeface(EmVendorUtility.MontserratRg);
		defaulttext.setVisibility(TextView.VISIBLE);
		
		TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
		backlyttext.setVisibility(TextView.GONE);
	
		RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
		balanceLayout.setVisibility(RelativeLayout.GONE);
	}
    
  @Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Only the first half triggers the face swap. For example, with isBackOfCardShowing true,
		// showFrontCard runs, the flag becomes false, and animation2 then completes the visual
		// turn.
		if (animation1 == arg0) {
			if (isBackOfCardShowing == true) {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet",
						"Card Flip to Front", null);
				showFrontCard();
			} else {
				GATrackerEmkit.logEvent("UX", "Mobile Wallet",
						"Card Flip to Back", null);
				showBackCard();
			}
			// Clearing before starting animation2 replaces the finished first half with the second
			// half on the same layout.
			centerlayout.clearAnimation();

			centerlayout.setAnimation(animation2);
			centerlayout.startAnimation(animation2);

		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

   @Override
    public void balanceSuccessNotifier(String res) {
   
   try
   {
   	Double cardbalance = 0.0;
   	// The wallet card request is sent before the reply is parsed, so it goes out even when parsing
   	// fails below.
   	if(refreshCall==0)
	 	   EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
	   
   // The reply must be a JSON array, and only its first element is read. An empty array throws,
   // and the exception is only printed.
   JSONArray balanceArray = new JSONArray(res);
   Gson gson = new Gson();
   
   Balance balance = gson.fromJson(balanceArray.get(0).toString(),Balance.class);
   // When the reply has no card ID, CardID and the stored "QRcardId" keep their earlier values.
   if(balance.getCardID() != null)
   {
  	CardID = balance.getCardID();
  	
	 
	// This local sp shadows the field, so "QRcardId" is written to the "DolphinsApp" file; QR
	// requests read "QRcardId" through the field's "emkit_info" file.
	SharedPreferences sp = getActivity().getSharedPreferences("DolphinsApp", Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = sp.edit();
	edit.putString("QRcardId",CardID);
	edit.commit();
   }
   // The static balance updated here is what showFrontCard and rightArrowAction later display and
   // test against 0.00.
   CardCurrentBalance = balance.getCurrentBalance();
   
   RelativeLayout defaulttextlyt = (RelativeLayout) view.findViewById(R.id.defaulttextlyt);
   defaulttextlyt.setVisibility(RelativeLayout.GONE);
   
   TextView defaultcard = (TextView) view.findViewById(R.id.defaultcard);
   defaultcard.setVisibility(TextView.GONE);
   
   TextView defaulttext = (TextView) view.findViewById(R.id.defaulttext);
   defaulttext.setVisibility(TextView.GONE);
   
   RelativeLayout balanceLayout = (RelativeLayout) view.findViewById(R.id.balancetextlyt);
   balanceLayout.setVisibility(RelativeLayout.VISIBLE);
   
   TextView balanceText = (TextView) view.findViewById(R.id.currentbalance);
   balanceText.setVisibility(TextView.VISIBLE);
   balanceText.setText("$"+CardCurrentBalance);
   balanceText.setTypeface(EmVendorUtility.MontserratRg);
   
   TextView blntext = (TextView) view.findViewById(R.id.blntext);
   blntext.setVisibility(TextView.VISIBLE);
   blntext.setTypeface(EmVendorUtility.MontserratRg);
   
   TextView backlyttext = (TextView) view.findViewById(R.id.backlyttext);
   backlyttext.setVisibility(TextView.GONE);

    // this.sp is needed because the local sp declared above shadows the field inside this block.
    if (refreshCall == 1) {
        /* refresh the QR data after a manual refresh */
        EmkitInstance.getInstance(getActivity()).getQRData(getActivity(), this,this.sp.getString("QRcardId", ""));
    }
      	
   }
   catch (Exception e) 
   {
		e.printStackTrace();
   }
   }//end mthod        
   
   @Override
    public void balanceErrorNotifier() {
   
   }

    /*
     * 
     * For Setting Default Card on the Click in the Change Defaul Button
     * 
     */
    
     
     @Override
    public void onDefaultCardSuccess(String res) {
    	
    	// The default-card reply is only logged; the displayed card number is not changed here.
    	System.out.println("Response from onDefaultCardSuccess::");
    	
    	
    }

     @Override
    public void onDefaultCardError()
    {
    }
    
    
    
    @Override
    public void onQRCodeRes(String res) {
    
    // The raw reply is cached and first_time is set to "yes" before it is parsed, so later flips
    // take the cached branch even after a failed reply.
    SharedPreferences pref = getActivity().getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
    SharedPreferences.Editor edit1 = pref.edit();
    edit1.putString("app_response",res);
    edit1.putString("first_time","yes");
    edit1.commit();
    Gson gson = new Gson();

    QRData qrlist = gson.fromJson(res,QRData.class);
     // On failure the front image shows the not-available drawable, and an alert shows the reply's
     // friendly message.
     if(!qrlist.isSuccess())
     {
  	   ImageView ski_card_img_lyt = (ImageView) view.findViewById(R.id.ski_card_img_frnt);
		 ski_card_img_lyt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.wallet_notavailable));
  	
  	   AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
  			   getActivity(), R.style.AboutDialog));
  		alertDialog.setTitle("");
  		
  		alertDialog.setMessage(qrlist.getFriendlyMessage());
  		
  		alertDialog.setPositiveButton("Ok",
  				new DialogInterface.OnClickListener() {
  					public void onClick(DialogInterface dialog, int which) {
  						dialog.cancel();
  					}
  				});

  		// Showing Alert Message
  		final AlertDialog alertDialog1 = alertDialog.create();
  		
  		alertDialog1.show();
     }
     
     if(qrlist.isSuccess())
     {
  	   ImageView ski_card_img = (ImageView) view.findViewById(R.id.ski_card_img);
  	   // On success the lookup code is drawn as a 300 by 300 QR bitmap.
  	   ski_card_img.setImageBitmap(EmVendorUtility.generateBarCodeImage(getActivity(), qrlist.getData().getLookupCode(), 300,300, "QR"));
     }
    }// End Mthod
  
     @Override
    public void onQRCodeError() {
      // A QR error leads to a wallet card request.
      EmkitInstance.getInstance(getActivity()).getWalletCardData(getActivity(), this);
    }// End Method
    
    /**
     * Card numbers from onWalletXMLRes in arrival order. Nothing here clears the list, so each
     * processed XML reply appends its cards after the earlier ones.
     */
    ArrayList<String> cardList = new ArrayList<String>();
    /**
     * Maps each profile's last four digits to its payment profile ID as text; a repeated key keeps
     * only the last profile's ID.
     */
    HashMap<String,String> cardHashMap = new HashMap<String,String>(); 
    
    @Override
    public void onWalletRes(String res) {
     Gson gson = new Gson();
     
     // Nothing happens when isSuccess is false.
     WalletCardResponse response = gson.fromJson(res,WalletCardResponse.class);
    		 if(response.isSuccess()){
    			 
    			 // The XML profile request uses the gateway customer ID, and any exception while
    			 // starting it is swallowed, so the map below is filled either way.
    			 try{
    				
    	    			EmkitInstance.getInstance(getActivity()).getWalletXMLCardData(getActivity(), this,response.getData().getGatewayCustomerID());
    				
    				}catch(Exception e){}

    			 ArrayList<PaymentAccountProfiles> accountprofilelist = response.getData().getPaymentAccountProfiles();
    			 
                 for(int i = 0;i<accountprofilelist.size();i++)
                 {
              	   PaymentAccountProfiles prof = accountprofilelist.get(i);
              	   // Appending "" turns the profile ID into text, so an ID of 42 is stored as
              	   // "42".
              	   cardHashMap.put(prof.getLast4Digits(), prof.getPaymentAccountProfileID()+"");
                 }
    		 }

    	 	}

    @Override
    public void onWalletError() {
     
    }// End Method
    
    @Override
    public void onWalletXMLRes(String res) {
    	try {
    		
    		// The SOAP XML is converted to JSON by org.json's XML class.
    		// getCustomerProfileResponse is read as text and parsed again into an object.
    		JSONObject soapDatainJsonObject = XML.toJSONObject(res);
    		JSONObject jsonObjResponse = (JSONObject)new JSONTokener(soapDatainJsonObject.getString("getCustomerProfileResponse")).nextValue();
    		
    		// Cards are read only when resultCode equals "ok" ignoring case and the profile has
    		// paymentProfiles. Any exception in this method is swallowed, leaving CreditCardNo and
    		// cardList as far as they had been updated.
    		if(jsonObjResponse.getJSONObject("messages").getString("resultCode")!=null&&jsonObjResponse.getJSONObject("messages").getString("resultCode").toString().equalsIgnoreCase("ok")&&jsonObjResponse.getJSONObject("profile").has("paymentProfiles")){
    			// a single payment profile comes as an object, several as an array
    			Object checkObject = jsonObjResponse.getJSONObject("profile").get("paymentProfiles");
    			if(checkObject instanceof JSONObject){
    				// With a single profile, that profile's card number becomes the default card
    				// and is added to cardList, provided the profile has a payment entry.
    				JSONObject jsonObjDetails = jsonObjResponse.getJSONObject("profile").getJSONObject("paymentProfiles");
			     if(jsonObjDetails.has("payment")){
			    	 String cardNumber = jsonObjDetails.getJSONObject("payment").getJSONObject("creditCard").getString("cardNumber");
			   		 CreditCardNo = cardNumber;
			   	   
			   		 cardList.add(cardNumber);
			  	 }
    			}else if(checkObject instanceof JSONArray){
    				JSONArray jsonArrDetails = jsonObjResponse.getJSONObject("profile").getJSONArray("paymentProfiles");
    				for(int i = 0; i < jsonArrDetails.length(); i++){
    					JSONObject objectdata = jsonArrDetails.getJSONObject(i);
    					if(objectdata.has("payment")){
    						JSONObject payment = objectdata.getJSONObject("payment");
    						// the first card becomes the default one
    						if(i == 0){
    							String cardNumber = payment.getJSONObject("creditCard").getString("cardNumber");
    							CreditCardNo = cardNumber;
    						}
    						// Every array entry with a payment entry adds its card number,
    						// including the first one already taken as the default.
    						cardList.add(payment.getJSONObject("creditCard").getString("cardNumber"));
    					}
    				}
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		
    	}
    }// End Method
    
    
     @Override
    public void onWalletXMLError() {
    
    }// End Method
    
}
