/*
 * Shows one card in a host activity. The card arrives either serialized in the launching intent or
 * fetched from a URL built from stored init details. init fills the card data from the intent and,
 * for a fetch, starts a CardAsyncTask. That task reports back through displayeMCardForCardId or
 * onCardError. displayeMCardForCardId picks one of three layouts (tablet dialog, phone overlay
 * dialog or full-screen content), wires the close, delete, share and my-cards controls, and logs a
 * viewed event. Static fields (the dialog, the image views and the in-process and close flags) are
 * shared by every instance, and onDestroy releases them.
 */
package com.galdador.emkit.plugin.external;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.CardOnNewIntentNotifier;
import com.galdador.emkit.main.EMCardActivity;
import com.galdador.emkit.main.EmView;
import com.galdador.emkit.main.EmViewTransparentActivityExternal;
import com.galdador.emkit.main.EmkitCardUtilCallBackNotifer;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitLogEventNotifier;
import com.galdador.emkit.main.GATrackerEmkit;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.MyCardActivity;
import com.galdador.emkit.main.OmnitureLog;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.ScreenReceiver;
import com.galdador.emkit.plugin.asynctask.CardAsyncTask;
import com.galdador.emkit.plugin.asynctask.CardOnNewIntentAsyncTask;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;
import com.galdador.emkit.plugin.utils.StoreDetails;
import com.galdador.emkit.plugin.utils.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the callbacks that the card fetch tasks and the log-event call use to report results.
 * The host activity must pass itself as the context, because most methods cast it to Activity.
 */
public class EmViewTransparentActivity implements CardNotifier,CardOnNewIntentNotifier, EmViewTransparentActivityExternal, EmkitLogEventNotifier
{

	/**
	 * Static, so it outlives a single instance. Only the tablet and overlay branches of
	 * displayeMCardForCardId create it, and onDestroy dismisses it and sets it to null.
	 */
	public static Dialog progressDlg;
	/**
	 * This class only ever sets it to true. While it is true, the dismiss listener finishes the
	 * host activity whenever the card dialog closes.
	 */
	public static boolean isCloseActivity =  true;
	/**
	 * Set to true when init starts a CardAsyncTask and cleared in displayeMCardForCardId and
	 * onCardError. While it is true, a further init does not start a second fetch.
	 */
	public static boolean isInProcess = false ;

	private	 SoftReference<ActivityManager> actMgrWeakReference;	
	private Context context;
	private Activity activity;
	private int[] pageIdArr ;	
	private EmView emView;
	/**
	 * Log tag built from the runtime class name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private WeakReference<Context> weakReferenceContext;
	private View fullView;	
	/**
	 * Set from whichever card layout was inflated last. Only the phone overlay branch assigns the
	 * three card_new_ views.
	 */
	public static ImageView im= null , card_new_delete = null, card_new_share = null , card_new_close = null;
	
	/**
	 * Records that init cleared ScreenReceiver.isScreenOn, so onDestroy restores only a value this
	 * instance changed.
	 */
	private boolean revertFlag = false;

	

	public Dialog getDialog()
	{
		return progressDlg;
	}

	public View getFullView()
	{
		return fullView;
	}

	/**
	 * onDestroy clears the weak reference created here, so this must run before onDestroy.
	 */
	public void setContext(Context context)
	{
		Logger.d(TAG, "EmViewTransparentActivity : setContext");
		this.context = context;
		weakReferenceContext = new WeakReference<Context>(context);
	}

	/**
	 * The context must be an Activity. The cast below throws ClassCastException otherwise, and
	 * nothing here catches it.
	 */
	public void init( Context context, Intent intent) 
	{
		Logger.d(TAG, "EmViewTransparentActivity : onCreate");
		
		this.activity = (Activity) context;
		// Flipping state is reset before any card data is loaded, so a new card does not inherit
		// page-flip state from an earlier one.
		ActivityManager actMgr = new ActivityManager(this.activity);
		actMgr.resetFlipingVariables();

		if(Utility.checkIsTablet(this.activity))
		{
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Suspend the screen-on flag while the card is shown; restored in onDestroy
       if(ScreenReceiver.isScreenOn)
       {
             ScreenReceiver.isScreenOn = false;
             revertFlag = true;
       }

		this.context = context;
		isCloseActivity = true;
		JSONParser.getContext(context);	
		Bundle extras = intent.getExtras();
		if (extras != null)
		{

			// Failures in the log-event call are only printed, so a logging problem never stops
			// the card from being shown.
			try 
			{
				String campaign_id = extras.getString("campaign_id");
				String instantpush_id = extras.getString("instantpush_id");
				EmkitInstance.getInstance(context).emkitLogEvent(this,context,campaign_id,instantpush_id);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// getBoolean returns false for a missing key, so an intent without fromFile takes the
			// network path.
			boolean isFromFile = extras.getBoolean("fromFile");
			
			if(isFromFile)
			{
				Serializable serializable = extras.getSerializable("cardDetails");
				// If the extra is missing, cardDetails is null. displayeMCardForCardId then throws
				// inside its own try and only prints the exception.
				CardDetails cardDetails = (CardDetails)serializable;
				displayeMCardForCardId(cardDetails);
			}
			else
			{
				String emkit_url = extras.getString("emkit_url");
				String campaignid  = extras.getString("campaignid");
				// Stored under "campaignid". displayeMCardForCardId later writes the card's own
				// campaign under the separate key "campaign_id".
				SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("campaignid", campaignid);
				edit.commit();
				StoreDetails sd = new StoreDetails();
					
				IniteMkitDetails initeMkitDetails = sd.getIniteMkitDetails(context);
				// With no stored init details, no URL can be built and nothing is fetched or
				// shown.
				if(initeMkitDetails!=null)
				{

					String emp2UserId = initeMkitDetails.getEmp2UserId();

					String baseCardurl =initeMkitDetails.getExtCardDataURL();
					// The external card URL wins when it is non-empty. No separator is inserted,
					// so base B, emkit_url U and user id 42 give B + U + "eMpUserId=42", and U
					// must supply any '?' or '&'.
					if(baseCardurl!=null && baseCardurl.length()>0)
					{
						baseCardurl = baseCardurl +emkit_url+ "eMpUserId=" + emp2UserId;	
					}
					else
					{
						String Cardurl = initeMkitDetails.getCardDataURL();
						baseCardurl = Cardurl + emkit_url+ "eMpUserId=" + emp2UserId;
					}

					// Guards against starting a second fetch while one is pending. The flag is set
					// only after execute returns.
					if (!isInProcess)
					{
						CardAsyncTask taskCard = new CardAsyncTask(context, this);
						taskCard.execute(baseCardurl);
						isInProcess = true;
					}
				}			
			}
		}
	}
	

	
	/**
	 * Used as the subsection, part of the page name and the link name in every log object built in
	 * this class.
	 */
	String eMviewMediaUrl = null;
	
	/**
	 * Relies on the context stored by an earlier init. Unlike init, this method always uses
	 * getCardDataURL and ignores isInProcess, and its task reports to onNewIntentCardSuccess or
	 * onNewIntentCardError.
	 */
	public void onNewIntent(Intent intent) 
	{
		Bundle extras = intent.getExtras();
		
		if (extras != null) 
		{
			boolean isFromFile = extras.getBoolean("fromFile");
			
			if(isFromFile)
			{
				Serializable serializable = extras.getSerializable("cardDetails");
				
				CardDetails cardDetails = (CardDetails)serializable;
				
				onNewIntentCardSuccess(cardDetails);
			}
			else
			{
				String emkit_url = extras.getString("emkit_url");			
				StoreDetails sd = new StoreDetails();
					
				IniteMkitDetails initeMkitDetails = sd.getIniteMkitDetails(context);
				if(initeMkitDetails!=null)
				{

					String emp2UserId = initeMkitDetails.getEmp2UserId();

					String baseCardurl = initeMkitDetails.getCardDataURL();

					baseCardurl = baseCardurl +emkit_url+ "eMpUserId=" + emp2UserId;	
			
					CardOnNewIntentAsyncTask taskCard = new CardOnNewIntentAsyncTask(context, this);
					taskCard.execute(baseCardurl);
				}
			}
		}
	}

	
	/**
	 * Called with a card either directly from init or by CardAsyncTask after a fetch. The whole
	 * body sits in one try, so any failure, such as a null cardDetails or a missing view, is only
	 * printed and leaves the activity as it was.
	 */
	@Override
	public void displayeMCardForCardId(CardDetails cardDetails) 
	{

		try
		{
			Logger.i(TAG, "displayeMCardForCardId");

			this.activity = (Activity) context ;
			ActivityManager actMgr = new ActivityManager(this.activity);
			actMgr.resetFlipingVariables();
			// Cleared first, so a later init can fetch again even if building the view fails
			// below.
			isInProcess = false;
			this.pageIdArr  = cardDetails.getPageId();

			SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			// cardid is stored here because the close handlers, writeTextFile and the viewed event
			// read it back from preferences rather than from cardDetails.
			editor.putString("cardid",cardDetails.getCardId());	
			editor.putString("taskId", cardDetails.getTaskId());	
			editor.commit();

			// With no page ids no view is built, but the campaign id is still stored and a
			// CardViewed event is still logged below.
			if (pageIdArr != null && pageIdArr.length >= 1) 
			{
				Logger.i(TAG, "displayeMCardForCardId 1");
				TextView mycard = null;		
				this.activity = (Activity) context ;					
				// Tablets get a dialog themed with Theme_CustomDialog. Phones get an overlay
				// dialog unless Utility.ENABLE_FULL_SCREEN is set, in which case the card replaces
				// the activity's content.
				if(Utility.checkIsTablet(this.activity))
				{
					Logger.i(TAG, "displayeMCardForCardId 2");
					progressDlg = new Dialog(context,R.style.Theme_CustomDialog);	
					progressDlg.setContentView(R.layout.emkit_dialog_emview); 	
					emView = (EmView) progressDlg.findViewById(R.id.emview);
					emView.setBackgroundColor(context.getResources().getColor(R.color.emkit_fullcard_bg));
					im = (ImageView) progressDlg.findViewById(R.id.hub_image);
					mycard = (TextView) progressDlg.findViewById(R.id.mycards);
					TextView scr_ttl_txt = (TextView) progressDlg.findViewById(R.id.scr_ttl_txt);
					// If the font asset cannot be loaded, the title keeps its default typeface.
					try
					{
						Typeface EndzoneSans = Typeface.createFromAsset(context.getAssets(),"fonts/emkitfonts/EndzoneTech-Medium.otf");
						scr_ttl_txt.setTypeface(EndzoneSans);
					}
					catch (Exception e) {}

					// Tablets hide the my-cards link, so its listener below is attached but cannot
					// be reached.
					mycard.setVisibility(View.GONE);
				}
				else
				{	
					Logger.i(TAG, "displayeMCardForCardId 3");
					if(!Utility.ENABLE_FULL_SCREEN)
					{
						Logger.i(TAG, "displayeMCardForCardId 4");
						progressDlg = new Dialog(context,R.style.Theme_CustomDialog_Normal);	
						progressDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
						progressDlg.setContentView(R.layout.emkit_dialog_overlay_emview); 
						emView = (EmView) progressDlg.findViewById(R.id.emview);
						im = (ImageView) progressDlg.findViewById(R.id.close);
						card_new_close=(ImageView) progressDlg.findViewById(R.id.card_new_close);
						card_new_share=(ImageView) progressDlg.findViewById(R.id.card_new_share);
						card_new_delete=(ImageView) progressDlg.findViewById(R.id.card_new_delete);
					}
					else
					{
						// This branch creates no dialog, and progressDlg keeps its previous value.
						// The context must be an EMCardActivity here, or the cast throws.
						Logger.i(TAG, "displayeMCardForCardId 5");
						Logger.d(TAG, "Setting full view in emtrans");
						LayoutInflater  inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						fullView = inflater.inflate(R.layout.emkit_fullview_card, null);
						((EMCardActivity)context).setContentView(fullView);					
						emView = (EmView)fullView.findViewById(R.id.emview);
						TextView scr_ttl_txt = (TextView) fullView.findViewById(R.id.scr_ttl_txt);
						try
						{
							Typeface EndzoneSans = Typeface.createFromAsset(context.getApplicationContext().getAssets(),"fonts/emkitfonts/EndzoneTech-Medium.otf");
							scr_ttl_txt.setTypeface(EndzoneSans);
						}
						catch (Exception e) {}

						im = (ImageView) fullView.findViewById(R.id.hub_image);
						ImageView view = (ImageView) fullView.findViewById(R.id.refresh_inbox);
						mycard = (TextView) fullView.findViewById(R.id.mycards);
					}


				}
				
				Logger.i(TAG, "displayeMCardForCardId 6");
				OmnitureLog omni = null;
				Utility.logOmnitureState();

				System.out.println("28032016 string values ::"+String.valueOf(cardDetails.getDetails()));

				omni = new OmnitureLog();

				omni.setEventPageView("true");
				omni.setSiteName(context.getString(R.string.nfl_site_name));
				omni.setSiteSection(context.getString(R.string.nfl_site_section));
				omni.setSiteSubsection(eMviewMediaUrl);
				omni.setPageType(context.getString(R.string.nfl_page_type));
				omni.setPageName("[league mobile:superbowl:"+eMviewMediaUrl+":event card]");
				omni.setEventsCheckIn("");

				// "fanpass" is used when a fish_key has been stored, otherwise "na".
				String fanpass = "na";                
				if(pref.getString("fish_key", null)!=null)
				{
					fanpass = "fanpass";
				}
				omni.setFanpassLogin(fanpass);
				String synchid = "";                
				if(pref.getString("external_ref_id", "")!=null)
				{
					synchid = pref.getString("external_ref_id", "");
				}
				omni.setSynchUserid(synchid);




				// startInitClass runs before the page id is set. Only the first page id is used to
				// start the card.
				emView.startInitClass(context);
				emView.setPageId(pageIdArr[0]);
				emView.setUrl("");

				System.out.println("28032016 string values 123::"+String.valueOf(cardDetails.getDetails().getMediaPropertyURL()));
				// The media URL is set only when the card details carry one, so a card without it
				// leaves the view's media URL untouched.
				if(cardDetails.getDetails().getMediaPropertyURL()!=null)
				emView.setMediaUrl(cardDetails.getDetails().getMediaPropertyURL().getValue());

				// Final so the click listeners below can capture the campaign of this card.
				final String campaign_id = cardDetails.getCampaignId();

				// im is the close control in the overlay layout and the hub image in the tablet
				// and full-screen layouts. In every case it dismisses the card, logs CardDismissed
				// with the stored cardid and finishes the activity.
				im.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{

						SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						Utility.logOmnitureEvent();
						OmnitureLog omni = new OmnitureLog();
						omni.setSiteName(context.getString(R.string.nfl_site_name));
						omni.setSiteSection(context.getString(R.string.nfl_site_section));
						omni.setSiteSubsection(eMviewMediaUrl);
						omni.setPageType(context.getString(R.string.nfl_page_type));
						omni.setPageName("[league mobile:superbowl:"+eMviewMediaUrl+":event card]");
						omni.setLinkModule(context.getString(R.string.nfl_link_module));
						omni.setLinkType("Close Card");
						omni.setLinkName(eMviewMediaUrl);
						omni.setEventsCheckIn("");

						String fanpass = "na";
						if(pref.getString("fish_key", "na")!=null)
						{
							fanpass = pref.getString("fish_key", "na");
						}

						// Dismissing also runs the dismiss listener set further down, which
						// finishes the activity when isCloseActivity is set.
						if(progressDlg != null)
						{
							progressDlg.dismiss();			
						}

						 GATrackerEmkit.set("&cd","CardDismissed",true);
						 GATrackerEmkit.set("&cd","CardDismissed");
						 GATrackerEmkit.logEvent("CardDismissed", pref.getString("cardid", null), campaign_id,null);
						 GATrackerEmkit.set("&cd",null);


						((Activity)context).finish();
					}

				});
				
				// Only the overlay layout sets this view. When present, it behaves exactly like
				// the close control above.
				if (card_new_close != null)
				card_new_close.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						Logger.i("emviewtranspernt", "card_new_close is calling");
						SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						Utility.logOmnitureEvent();
						OmnitureLog omni = new OmnitureLog();
						omni.setSiteName(context.getString(R.string.nfl_site_name));
						omni.setSiteSection(context.getString(R.string.nfl_site_section));
						omni.setSiteSubsection(eMviewMediaUrl);
						omni.setPageType(context.getString(R.string.nfl_page_type));
						omni.setPageName("[league mobile:superbowl:"+eMviewMediaUrl+":event card]");
						omni.setLinkModule(context.getString(R.string.nfl_link_module));
						omni.setLinkType("Close Card");
						omni.setLinkName(eMviewMediaUrl);
						omni.setEventsCheckIn("");

						String fanpass = "na";
						if(pref.getString("fish_key", "na")!=null)
						{
							fanpass = pref.getString("fish_key", "na");
						}

						if(progressDlg != null)
						{
							progressDlg.dismiss();			
						}

						 GATrackerEmkit.set("&cd","CardDismissed",true);
						 GATrackerEmkit.set("&cd","CardDismissed");
						 GATrackerEmkit.logEvent("CardDismissed", pref.getString("cardid", null), campaign_id,null);
						 GATrackerEmkit.set("&cd",null);


						((Activity)context).finish();
					}

				});
				
				
				

				
				// Delete passes ActivityManager.cardId to the callback registered through
				// getCallback. It does nothing if no callback was registered.
				if (card_new_delete != null)
				card_new_delete.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{		
					
					Logger.i("emviewtranspernt", "jordan card_new_delete is calling" + ActivityManager.cardId);
					if(callBackNotifer!=null){
						callBackNotifer.onCardDeleteCallBack(ActivityManager.cardId);
					}
					}
				});
				// Share captures the card view as an image and opens a share chooser.
				if (card_new_share != null)
				card_new_share.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{		
					takeScreenshot(emView);
					}
				});
				
				// mycard stays null in the overlay branch. Where present, it logs a dismissal,
				// brings MyCardActivity to the front instead of creating a new copy, and finishes
				// this activity.
				if (mycard != null)
				{
					mycard.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Utility.logOmnitureEvent();
							OmnitureLog omni = new OmnitureLog();
							omni.setSiteName(context.getString(R.string.nfl_site_name));
							omni.setSiteSection(context.getString(R.string.nfl_site_section));
							omni.setSiteSubsection(eMviewMediaUrl);
							omni.setPageType(context.getString(R.string.nfl_page_type));
							omni.setPageName("[league mobile:superbowl:"+eMviewMediaUrl+":event card]");
							omni.setLinkModule(context.getString(R.string.nfl_link_module));
							omni.setLinkType("My Cards");
							omni.setLinkName(eMviewMediaUrl);
							omni.setEventsCheckIn("");
							String fanpass = "na";
							if(pref.getString("fish_key", "na")!=null)
							{
								fanpass = pref.getString("fish_key", "na");
							}
							
							 GATrackerEmkit.set("&cd","CardDismissed",true);
							 GATrackerEmkit.set("&cd","CardDismissed");
							 GATrackerEmkit.logEvent("CardDismissed", pref.getString("cardid", null), campaign_id,null);
							 GATrackerEmkit.set("&cd",null);

							Intent i=new Intent(context,MyCardActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							context.startActivity(i);
							((Activity)context).finish();
						}
					});
				}
				// The card data is handed to the view after the controls are wired and before the
				// dialog is shown.
				emView.amCardResponse(cardDetails);


				// The back key can dismiss the dialog, but a touch outside it cannot.
				if(progressDlg != null)
				{		
					progressDlg.setCancelable(true);
					progressDlg.setCanceledOnTouchOutside(false);
					progressDlg.show();		
				}


				if(progressDlg != null)
				{
					// A listener is set only when a dialog exists. In the full-screen branch the
					// activity is finished by the handlers instead.
					progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener()
					{

						@Override
						public void onDismiss(DialogInterface dialog)
						{
							if(isCloseActivity)
							{
								((Activity)context).finish();
							}
						}
					});
				}

				Logger.d(TAG, "width : " + emView.getWidth());
				Logger.d(TAG, "height : " + emView.getHeight());
				Logger.d(TAG, "em pageId : " + emView.getPageId());
				Logger.d(TAG, "em url : " + emView.getUrl());
				int width, height;
				// Before the first layout pass both sizes are 0, so the display size is used. On a
				// 1080 by 1920 display the view is then built at 1080 by 1920.
				if (emView.getWidth() == 0 && emView.getHeight() == 0)
				{
					DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
					width = displayMetrics.widthPixels;
					height = displayMetrics.heightPixels;
				} 
				else
				{
					width = emView.getWidth();
					height = emView.getHeight();
				}

				emView.getView(this.activity, width, height);

			}
			
			// An empty string is stored when the card has no campaign id, so later reads never get
			// null from this key.
			SharedPreferences viewedPref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor campaignEditor = pref.edit();
			campaignEditor.putString("campaign_id", cardDetails.getCampaignId() !=null ? cardDetails.getCampaignId() : "");
			campaignEditor.commit();
	        
	    	 // The tracker is set up before the viewed event is logged, using the application
	    	 // context so it does not hold the activity.
	    	 GATrackerEmkit.init(context.getApplicationContext());


	 		 GATrackerEmkit.set("&cd","CardViewed",true);
	 		 GATrackerEmkit.set("&cd","CardViewed");
	 		 GATrackerEmkit.logEvent("CardViewed", viewedPref.getString("cardid", null), cardDetails.getCampaignId() !=null ? cardDetails.getCampaignId() : "",null);
	 		 GATrackerEmkit.set("&cd",null);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
	}


	/**
	 * Clearing the flag lets a later init start a new fetch after a failed one.
	 */
	@Override
	public void onCardError()
	{
		Logger.d(TAG, "onCardError");
		isInProcess = false;
	}






	/**
	 * Reuses the view from an earlier displayeMCardForCardId. If emView is null or there are no
	 * page ids, only the cardid is updated. Here flipping is reset after the screen is rebuilt,
	 * whereas init resets it before loading.
	 */
	@Override
	public void onNewIntentCardSuccess(CardDetails cardDetails) 
	{
		this.activity = (Activity) context ;
		ActivityManager actMgr = new ActivityManager(this.activity);

		this.pageIdArr  = cardDetails.getPageId();
		
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("cardid",cardDetails.getCardId());
		editor.commit();
		
		if (pageIdArr != null && pageIdArr.length >= 1 && emView != null)
		{
			emView.setPageId(pageIdArr[0]);
			emView.setUrl("");

			emView.amCardResponse(cardDetails);

			emView.buildScreen(pageIdArr[0], null, null);
			
			actMgr.resetFlipingVariables();
		}
	}

	@Override
	public void onNewIntentCardError() 
	{
		Logger.d(TAG, "onNewIntentCardError");
	}
	
	/**
	 * Reports false when no dialog has been created.
	 */
	private boolean isEMviewDialogVisible()
	{
		if(progressDlg != null)
		{	
			return progressDlg.isShowing();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Dismisses only a showing dialog, so calling it twice is harmless.
	 */
	private void hideEMviewDialog()
	{
		if(progressDlg != null)
		{	
			if(progressDlg.isShowing())
			{
				progressDlg.dismiss();
			}	

		}	
	}
	
	/**
	 * Call from the host activity's onDestroy. With no dialog, the host activity is finished
	 * directly. The static dialog is set to null so a later card starts fresh.
	 */
	public void onDestroy() 
	{
		if(revertFlag)
        {
              ScreenReceiver.isScreenOn = true;
        }
		if (progressDlg != null) 
		{
			progressDlg.dismiss();
			progressDlg = null;
		}
		else
		{
			((Activity)context).finish();
		}
		
		pageIdArr = null;
		
		if (actMgrWeakReference != null && actMgrWeakReference.get() != null)
		{
		     actMgrWeakReference.get().clearForGC();
		}
		
		if (actMgrWeakReference != null)
		{
			actMgrWeakReference.clear();
		}

		// Removing child views before dropping the reference releases the card's view tree.
		if(emView != null)
		{
			emView.removeAllViews();
			emView = null;
		}
		

		// Requires setContext to have run earlier, since only setContext creates this reference.
		weakReferenceContext.clear();
	
		// getRunningTasks lists the most recent task first, so index 0 is the task holding this
		// activity.
		android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		List<android.app.ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);
		// Kill the process when this is the only activity left in the task
		if(taskList.get(0).numActivities == 1 && taskList.get(0).topActivity.getClassName().equals(context.getClass().getName())) 
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
    
	
	}
	
	/**
	 * Finishes the context that is passed in, not the one stored by init.
	 */
	public void onCardClosed(Context context) 
	{
		Logger.d(TAG, "from emview transparent activity oncard closed");
		((Activity)context).finish();
	}
	
	@Override
	public void logEventSuccess(String res)
	{
		Logger.i(TAG, "log event success "+res);
	}
	@Override
	public void logEventError() {
		Logger.i(TAG, "log event error");
	}
	
	/**
	 * Each line gets "\n" appended, so a file holding "a\nb" with no final newline returns
	 * "a\nb\n", and an empty file returns "". Any failure is rethrown as a RuntimeException
	 * carrying only a fixed message.
	 */
	public String readTextFile(String fileName)
	{
		String returnValue="";
		try 
		{
			FileReader file = new FileReader(fileName);
			BufferedReader reader = new BufferedReader(file);
			String line = "";
			try 
			{
			while ((line = reader.readLine()) != null) 
			{
			returnValue += line + "\n";
			}
			}
			finally 
			{
				reader.close();
			}
		}
		catch (FileNotFoundException e) 
		{
			throw new RuntimeException("File not found");
		}
		catch (IOException e) 
		{
			throw new RuntimeException("IO Error occured");
		}
		return returnValue;
	}

	/**
	 * Writes s to fileName, deletes the card list file, then parses s as an object with a
	 * "card_pages" array. Every page whose cardId differs from the stored cardid is saved again,
	 * and the activity is finished. Any failure, such as s not being a JSON object, is only
	 * printed, and the activity then stays open.
	 */
	public void writeTextFile(String fileName, String s) 
	{
		try 
		{
			FileWriter output = null;
			output = new FileWriter(fileName);
			BufferedWriter writer = new BufferedWriter(output);
			writer.write(s);
			writer.close();


			String path= Utility.getcardListPath(context);
			final File file = new File(path);
			// The result of delete is not used. The cards are then saved again one by one below.
			if(file.delete())
			{

			}
			JSONTokener tokener = new JSONTokener(s);
			JSONObject cardObject = (JSONObject)tokener.nextValue();
			JSONArray arrCard = cardObject.getJSONArray("card_pages");
			String cardid = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("cardid", null);
			if(arrCard != null)
			{
				// Re-save every card except the current one
				for(int idx =0; idx<arrCard.length();idx++)
				{
					JSONObject jsonObject=(JSONObject)arrCard.get(idx);
					if(!jsonObject.getString("cardId").equals(cardid)){
						Utility.saveCard(context,jsonObject);
					}
				}

				((Activity)context).finish();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Set through getCallback, which stores the notifier and returns nothing. The delete control
	 * reads it.
	 */
	EmkitCardUtilCallBackNotifer callBackNotifer;
	public void getCallback(EmkitCardUtilCallBackNotifer notifer)
	{	
		callBackNotifer = notifer;
		
	}

		 /**
		  * Uses the view's drawing cache. If the cache yields no bitmap, nothing is written or
		  * shared. The image is JPEG-compressed at quality 100 into one fixed file at the external
		  * storage root, overwriting it on every call.
		  */
		 private void takeScreenshot(View rootView)
		 {

			rootView.setDrawingCacheEnabled(true);
		    Bitmap bitmap = rootView.getDrawingCache();

		    if (bitmap != null)
		    {

		  File imagePath = new File(Environment.getExternalStorageDirectory()
		         + "/Screenshot.png");
		  FileOutputStream fos;
		  try {
		   fos = new FileOutputStream(imagePath);
		   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		   fos.flush();
		   fos.close();
		   openScreenshot(imagePath);
		  } catch (FileNotFoundException e)
		  {
		   Log.e("GREC", e.getMessage(), e);
		   e.printStackTrace();
		  } catch (IOException e)
		  {
		   Log.e("GREC", e.getMessage(), e);

				e.printStackTrace();

		  }
		 }
		 }

		 /**
		  * Sends the file URI through a chooser with an empty title, so the user picks the app
		  * that receives the image.
		  */
		 private void openScreenshot(File imageFile)
		 {
		  Intent intent = new Intent();
		  intent.setAction(Intent.ACTION_SEND);
		  intent.setType("image/jpg");
		  Uri uri = Uri.fromFile(imageFile);
		  intent.putExtra(Intent.EXTRA_STREAM, uri);
		  context.startActivity(Intent.createChooser(intent, ""));
		 }
	
}
