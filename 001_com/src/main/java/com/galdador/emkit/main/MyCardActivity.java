/*
 * Shows the user's card list screen. onCreate records a page-view entry through the application
 * context and wires up the views and click handlers. onResume starts a card-list fetch through a
 * task class loaded by name, with this activity passed in as the listener. onCardsListSucSuccess
 * rebuilds the shared items list and attaches a fresh adapter. Tapping a non-header row opens that
 * card, the refresh icon re-runs the fetch, and the hub icon or back key sends a close event and
 * finishes.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MyCardActivity extends Activity implements CardsListNotifier {

	private final String TAG = getClass().getSimpleName();
	Context mContext;
	/**
	 * Rows behind the list view. onCardsListSucSuccess rebuilds this list and the item-click
	 * listener indexes it by clicked position; positions line up because the adapter is built over
	 * this same list.
	 */
	ArrayList<Item> items= new ArrayList<Item>();
    private ListView lv;
    private ImageView headerlogo_imageView;
	private TextView status_textView,statusmessage_textView;
	private RelativeLayout status_layout;
	private InternalLogEventNotifier notify;
	CardsListNotifier cardsListNotifier;
	 private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
		public  static File dexInternalStoragePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG,"oncreate in MyCardActivity");
        mContext = this;
        setContentView(R.layout.emkit_mycard);
        // The Application object must implement InternalLogEventNotifier or this cast throws
        // ClassCastException; the same reference later sends the close event.
        notify =(InternalLogEventNotifier) getApplicationContext();
        
        OmnitureLog omni=new OmnitureLog();
    	omni.setEventPageView("true");
    	omni.setSiteName("nfl mobile");
    	omni.setSiteSection("superbowl");
    	omni.setSiteSubsection("my cards");
    	omni.setPageType("cards list");
    	omni.setPageName("[nfl mobile:superbowl:my cards:cards list]");
    	omni.setEventsCheckIn("");
    	// Defaults to "na" and switches to a fixed marker only when a "fish_key" value is stored
    	// in the emkit_info preferences.
    	String fanpass="na";
    	 SharedPreferences pref = mContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
   		 if(pref.getString("fish_key", null)!=null)
   			 fanpass="fanpass";
    	omni.setFanpassLogin(fanpass);
    	 // Stays empty unless an external_ref_id value is stored in the same preferences file.
    	 String synchid="";
    	 if(pref.getString("external_ref_id", "")!=null)
    		 synchid=pref.getString("external_ref_id", "");
     	omni.setSynchUserid(synchid);	
    	notify.logOmnitureState(omni);

	      headerlogo_imageView = (ImageView) findViewById(R.id.headerlogo_imageView);
        status_textView = (TextView) findViewById(R.id.status_textView);
        statusmessage_textView=(TextView) findViewById(R.id.statusmessage_textView);
        status_layout = (RelativeLayout) findViewById(R.id.statusLayout);
        lv = (ListView) findViewById(R.id.listview);
        TextView scr_ttl_txt =(TextView)findViewById(R.id.scr_ttl_txt);
        // If the font asset is missing or fails to load, the exception is swallowed and the title
        // keeps its default typeface.
        try
		{
        Typeface EndzoneSans = Typeface.createFromAsset(getAssets(), "fonts/emkitfonts/EndzoneTech-Medium.otf");
		scr_ttl_txt.setTypeface(EndzoneSans);
		}
        catch(Exception exc)
        {
        	
        }
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener () {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are ignored. For example, with two completed and three available cards,
			// position 2 is the header and a tap there does nothing.
			if(!items.get(position).isSection())
			{
				EntryItem entryitem = (EntryItem)items.get(position);
				
				try
				{
	        		// Out-of-memory errors and other exceptions from showing the card are caught
	        		// and logged, so they do not leave this listener.
	        		EmkitInitialization m = EmkitInstance.getInstance(MyCardActivity.this);

	        		m.displayCard(MyCardActivity.this,entryitem.subtitle);
					
				}
				catch(OutOfMemoryError oome)
				{
					Logger.e(TAG, "displayCard out of memory: "+oome);
				}
				catch(Exception exc)
				{
					Logger.e(TAG, "displayCard failed: "+exc);
				}
			}
			
		}

		});
        
	  
		ImageView iv =(ImageView)findViewById(R.id.hub_image);
		// The hub icon behaves like the back key: the close event is sent before the activity
		// finishes.
		iv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				 notify.sendCloseEvent();
				 MyCardActivity.this.finish();
				
			}
		});
		
		
		ImageView refresh_imageView =(ImageView)findViewById(R.id.refresh);
		refresh_imageView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				// The fetch is posted with a 1 ms delay on a Handler bound to the main looper, so
				// it runs after this click callback returns rather than inside it.
				Handler mHandler2 = new Handler();
				final Runnable mRunnable2 = new Runnable() {
					
					public void run() {
						getCardList();
					}
				};
				mHandler2.postDelayed (mRunnable2, 1);

				
			}
		});
		
    }
	@Override
	public void onCardsListSucSuccess(final CardList cardsList) {
		Logger.e(TAG, "onCardsListSucSuccess");
		Logger.e(TAG, "totalCheckins"+cardsList.getHeaderMessage().getStatusMessage());
		// The logo loads only for a non-empty URL. The same drawable is both placeholder and error
		// image, so a failed load looks like a pending one.
		if(cardsList.getHeaderMessage().getHeaderLogoUrl()!=null && cardsList.getHeaderMessage().getHeaderLogoUrl().length()>0)
    	{
    		Picasso.with( this ).load( cardsList.getHeaderMessage().getHeaderLogoUrl() ).placeholder(R.drawable.emkit_lazyload).error(R.drawable.emkit_lazyload).into(headerlogo_imageView);
    	}
		
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",Context.MODE_PRIVATE);
		String fishkey=pref.getString("fish_key",null);
		
		// The listener captures this cardsList, so each successful fetch replaces it and a tap
		// uses the latest link.
		status_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try
				{
				Intent i =new Intent(mContext, EmWebViewActivity.class);
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    Bundle bundle = new Bundle();
			    bundle.putString("web_url",  cardsList.getHeaderMessage().getUserStatusLink());
				i.putExtras(bundle);
				 // The web view starts only for a non-blank link. A null or whitespace-only link
				 // makes the tap do nothing, and any exception is caught and ignored.
				 if(cardsList.getHeaderMessage().getUserStatusLink()!=null && cardsList.getHeaderMessage().getUserStatusLink().trim().length()>0)
					 mContext.startActivity(i);
				}
				catch(Exception exc)
				{
					
				}
			}
		});
		// The status block is shown only for a non-empty status; GONE removes it from layout
		// instead of leaving blank space.
		if(cardsList.getHeaderMessage().getStatus()!=null && cardsList.getHeaderMessage().getStatus().length()>0 )
    	{
		
			status_textView.setText(cardsList.getHeaderMessage().getStatus());
    		statusmessage_textView.setText(cardsList.getHeaderMessage().getStatusMessage());
    		status_layout.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		status_layout.setVisibility(View.GONE);
    	}
		// Cleared first so a refresh or resume replaces the previous rows instead of appending to
		// them.
		items.clear();
		if(cardsList.getCompletedCards()!=null)
		{
		for(int i=0;i<cardsList.getCompletedCards().size();i++)
		{
			// Completed cards come first with no header, each flagged true; available cards below
			// are flagged false.
			items.add(new EntryItem(cardsList.getCompletedCards().get(i).getCardTitle(),cardsList.getCompletedCards().get(i).getCardId(), true));
		}
		}
		if(cardsList.getAvailableCards()!=null)
		{
			// The header is added whenever the available list is non-null, even when that list is
			// empty.
			items.add(new SectionItem("Available Cards"));
		for(int i=0;i<cardsList.getAvailableCards().size();i++)
		{
			items.add(new EntryItem(cardsList.getAvailableCards().get(i).getCardTitle(),cardsList.getAvailableCards().get(i).getCardId(), false));
		}
		}
		
		// A new adapter over the same items list is set on each result.
		EntryAdapter adapter = new EntryAdapter(this, items);
		
		lv.setAdapter(adapter);
		
	}

	@Override
	public void onCardsListError() {
		Logger.d(TAG, "onCardsListError");
		
	}
	/**
	 * Loads the task class by its fully qualified name from the emkit instance's class loader and
	 * creates it through its no-argument constructor. It passes this activity as both arguments
	 * and executes with an empty input. Any failure, such as the class being absent or not
	 * implementing CardListAsyncTaskExternal, only prints a stack trace.
	 */
	public void getCardList()
	{
		try {
			Class libProviderClazz;
		
				libProviderClazz = EmkitInstance.getInstance(mContext).getClassLoader().loadClass("com.galdador.emkit.plugin.asynctask.CardsListAsyncTask");
			CardListAsyncTaskExternal lib = (CardListAsyncTaskExternal)  libProviderClazz.newInstance();
			lib.setValues(this, this);
			lib.executeTask("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the isTablet boolean resource, whose value can differ per resource qualifier, and logs
	 * only in the tablet case.
	 */
	public static boolean checkIsTablet(Activity context) {
	       if(context.getResources().getBoolean(R.bool.isTablet))
	    {
	    	Logger.d("MyCardActivity", "yes this is tablet");
     return true;
	    }
	    return false;
	}
	
	@Override
	protected void onResume() {
		  // Runs on every resume, including the first one after onCreate, so the list is fetched
		  // each time the screen returns to the foreground.
		  getCardList();
    	super.onResume();
    }
	
	 @Override
  	public boolean onKeyDown(int keyCode, KeyEvent event)    {
  	     // The back key sends the close event and finishes before the default key handling runs.
  	     if(keyCode == KeyEvent.KEYCODE_BACK)   {
  	         notify.sendCloseEvent();
  	         finish();
  	     }
  	     return super.onKeyDown(keyCode, event);
  	}   
}
