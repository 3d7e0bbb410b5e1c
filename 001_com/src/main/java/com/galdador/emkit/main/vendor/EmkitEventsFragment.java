/*
 * Shows a signed-in member's profile header and a month-by-month event calendar, and lets the
 * member replace their profile photo. When the activity is created, the stored login response is
 * read through a class loaded from a secondary dex jar and parsed for roles and member tier. The
 * shared event list is then grouped into month buckets, and three flipper pages are reused in
 * rotation as the user swipes or taps the arrows, each refilled by showEventsList with the month
 * at currentIndex. A photo from the camera or gallery is shrunk, rotated per its EXIF orientation,
 * saved as PNG and uploaded; a successful upload triggers a fresh login with the stored
 * credentials, which then restarts the host activity. onActivityCreated must run before any slide,
 * fling or touch, since it sets the flipper, pages, animations, detector and month map those paths
 * read.
 */
package com.galdador.emkit.main.vendor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.EventDetailsActivity;
import com.galdador.emkit.main.Events;
import com.galdador.emkit.main.EventsList;
import com.galdador.emkit.main.Item;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.MemberCentralActivity;
import com.galdador.emkit.main.PhotoUploadAppNotifier;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SectionItem;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.SkiEntryAdapter;
import com.galdador.emkit.main.Ski_EntryItem;
import com.galdador.emkit.main.StoreDetailsExternal;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.UserData_ProfileProperties;
import com.google.gson.Gson;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmkitEventsFragment extends Fragment implements View.OnClickListener, PhotoUploadAppNotifier, LogInAppNotifier, ErrorNotifier{
	/**
	 * Request code for the camera capture; onActivityResult matches it and reads the photo from
	 * savePath, which is set before the camera is launched.
	 */
	protected static final int TAKE_PICTURE = 1001;
	/**
	 * Request code used for the gallery pick (ACTION_PICK); its result carries a content URI in
	 * the returned Intent.
	 */
	protected static final int CAMERA_PIC_REQUEST = 1003;
	/**
	 * Root view inflated in onCreateView; onActivityCreated looks up the title, bottom bar and
	 * no-events label in it.
	 */
	View v;
	String TAG = EmkitEventsFragment.class.getSimpleName();
	private ViewFlipper viewFlipper;
	private Context myContext;
	private View leftView;
	private View centerView;
	private View rightView;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private ImageView adView;
	/**
	 * Path of the image file to process and upload; set when the camera is launched and replaced
	 * twice while handling a gallery pick.
	 */
	private String savePath;
	/**
	 * The photo-pick dialog; its cancel button closes it, and it is dismissed after a successful
	 * upload.
	 */
	private AlertDialog alert;
	/**
	 * Static holder of the last tapped event; the intent that opens EventDetailsActivity carries
	 * no extras, so the event is handed over only through this field.
	 */
	public static Events listItem;
	/**
	 * Rebuilt on each showEventsList call from section headers and entries.
	 */
	private ArrayList<Item> items;
	/**
	 * Fling thresholds in pixels and pixels per second: a fling counts as horizontal only if
	 * vertical drift is at most 250, horizontal travel exceeds 50 and horizontal speed exceeds
	 * 600.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 600;
	private GestureDetector detector;
	/**
	 * Position of the displayed month in eventHashMapMonth's insertion order; static, so it is
	 * shared by all instances and reset in onActivityCreated.
	 */
	private static int currentIndex = 0;
	/**
	 * Month buckets keyed by "MMM yyyy"; left null when there are no events.
	 */
	private MyLinkedMap<String, EventsList> eventHashMapMonth;
	/**
	 * Which of the three flipper pages is shown, 0 left, 1 center, 2 right; each slide steps it
	 * cyclically so the page about to appear is refilled before the flip.
	 */
	private int currentView = 0;
	/**
	 * Login response parsed into UserData; stays null when the stored response is null or empty.
	 */
	private UserData tempHolder;
	/**
	 * Last valid month index; 0 means a single month, which disables forward slides and flings.
	 */
	private int maxIndex = 0;
	/**
	 * Set from the member tier below, as is eventType; an unmatched tier leaves both unchanged.
	 */
	private String imageName = "finatic";
	private String eventType;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	/**
	 * Location of the secondary dex jar in the app's private "lib" directory; reassigned each time
	 * onActivityCreated runs.
	 */
	public static File dexInternalStoragePath;
	/**
	 * Credentials read from the plugin; reused to log in again after a photo upload.
	 */
	private String username = null;
	private String password = null;
	/**
	 * Becomes 1 once any role in the login response matches the configured role id.
	 */
	int roleFound = 0;
	private boolean isSeasonTktHolder = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		  // Inflate the layout for this fragment
		v = inflater.inflate(R.layout.emkit_skidata_layout_event_calendar, container, false);
	      // The root is also kept in v because onActivityCreated runs later and looks up views in
	      // it.
	      return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myContext = getActivity();
		
		// Hands the root view and activity to EmVendorUtility before the header below is filled.
		getStoredDetailsFromFramework();
		
		Logger.i(TAG, "onCreate");
		
		dexInternalStoragePath = new File(myContext.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		
		// This and the other getActivity().findViewById lookups search the whole activity
		// hierarchy, so they also find views inside this fragment's attached layout.
		adView = (ImageView) getActivity().findViewById(R.id.adView);

		ImageView profileImage=(ImageView)getActivity().findViewById(R.id.mbr_img1);
		// Tapping the profile image opens the photo source dialog.
		profileImage.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						imageSelect();

					}
				});
		
		((TextView) v.findViewById(R.id.title_textview)).setTypeface(EmVendorUtility.UniversLTStdCn);
		
		// A boolean resource decides whether the member info bar is shown.
		if (getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)) {
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.mbr_info_lyt1);
			rl.setVisibility(View.GONE);
		}
		
		// The detector must exist before onTouchListener or onInterceptTouchEvent receive any
		// event, as both call it.
		detector = new GestureDetector(new MyGestureDetector());
		
		// The three pages of the flipper, refilled in rotation by the slide methods.
		leftView = getActivity().findViewById(R.id.left);
		centerView = getActivity().findViewById(R.id.center);
		rightView = getActivity().findViewById(R.id.right);
		
		slideLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
		
		ImageView left_arrw = (ImageView)getActivity().findViewById(R.id.left_arrw);
		
		// The left arrow moves to the earlier month through slideRight.
		left_arrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideRight();
			}
		});
		
		ImageView right_arrw = (ImageView)getActivity().findViewById(R.id.right_arrw);
		// The right arrow moves to the later month through slideLeft.
		right_arrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideLeft();
			}
		});
		
		int color1 = getResources().getColor(R.color.emkit_top_bar_bg_color);
		
		left_arrw.setColorFilter(color1);
		right_arrw.setColorFilter(color1);
		
		// Event list held statically by MemberHomeFragment; read once here.
		EventsList eventListData = MemberHomeFragment.eventsList;
		final EventsList eventLstDt;
		
		// Stored login details come from the plugin class in the secondary dex
		File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);
		
		// Loads classes from the jar at dexInternalStoragePath, writing optimized output into
		// "outdex", with the app's loader as parent so StoreDetailsExternal resolves to the app's
		// own interface for the cast.
		DexClassLoader dexClassLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, getActivity().getClassLoader());
		
		StoreDetailsExternal lib = null;
		
		try{
			// Reflective creation requires the named class to have an accessible no-argument
			// constructor.
			lib = (StoreDetailsExternal) dexClassLoader.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails").newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		username = lib.getUserNameExternal(getActivity());
		password = lib.getPasswordExternal(getActivity());
		// res is the raw login response, a JSON object.
		String res = lib.getLogInResExternal(getActivity());
		
		try{
			// getString returns the Roles value as text, which is tokenized again as an array.
			JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();
			String answerjson = jsonObjResponse.getString("Roles");

			JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();
			// Each RoleID is compared case-insensitively with the emkit_skidata_roleId resource.
			// Any parse failure is swallowed, leaving roleFound at 0, so the member is then
			// treated as a season ticket holder.
			for (int iRes = 0; iRes < jsonArrayRes.length(); iRes++) {
				JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);

				if (jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId))) {
					roleFound = 1;
				}
			}

		}catch(Exception e){}

		// Members without the configured role are treated as season ticket holders
		if(roleFound == 0)
		{
			isSeasonTktHolder = true;
		}
		else
		{
			isSeasonTktHolder = false;
		}

		// Gson maps the same response, fetched again from the plugin, onto UserData.
		if(res != null && res.length() > 0)
		{
			Gson gson = new Gson();

			tempHolder = gson.fromJson(lib.getLogInResExternal(getActivity()), UserData.class);
		}
		
		ImageView mbrImage = (ImageView) getActivity().findViewById(R.id.mbr_img1);
		// The header is filled only when the login data includes current points.
		if(tempHolder != null && tempHolder.getCurrentPoints()!=null)
		{
			TextView mbr_lyt_pts = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);
			TextView mbr_lyt_pts_txt = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts_txt1);
			TextView mbr_typ = (TextView) getActivity().findViewById(R.id.mbr_typ1);
			TextView mbr_name = (TextView) getActivity().findViewById(R.id.mbr_name1);
			TextView mbrPtsView = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);
			
			// setTextSize with a bare number uses scaled pixels.
			mbr_name.setTextSize(22);
			mbr_typ.setTextSize(12);
			mbr_lyt_pts.setTextSize(14);
			mbr_lyt_pts_txt.setTextSize(14);
			
			Logger.d(TAG, "ji" + " tempHolder: " + (tempHolder==null));
			Logger.d(TAG, "ji" + " Name: " + tempHolder.getDisplayName());
			Logger.d(TAG, "ji" + " Points: " + tempHolder.getCurrentPoints().getPointsRemaining());
			Logger.d(TAG, "ji" + " mbr_lyt_pts: " + (mbr_lyt_pts == null));
			
			mbr_name.setText(tempHolder.getDisplayName());
			
			// Only the "Member Tier" property matters. For tier "family" and a member with the
			// role, the type shows "FAMILY", imageName becomes "family", eventType "7" and both
			// points views are hidden; for a season ticket holder the type shows "FIN CLUB" and
			// the points count is set.
			for (UserData_ProfileProperties property : tempHolder.getProfileProperties()) {
				if(property.getPropertyName().equalsIgnoreCase("Member Tier"))
				{
					if(isSeasonTktHolder)
					{
						mbr_typ.setText("fin club".toUpperCase());
						mbr_lyt_pts.setText("" + tempHolder.getCurrentPoints().getPointsRemaining());
					}
					else
					{
						mbr_typ.setText(property.getPropertyValue().toUpperCase());
					}
					
					// Tier names are compared case-insensitively in separate checks.
					if(property.getPropertyValue().equalsIgnoreCase("finatic"))
					{
						imageName= "finatic";
						eventType = "5";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("business alliance"))
					{
						imageName = "business";
						eventType = "6";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("family"))
					{    	
						imageName = "family";
						eventType = "7";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("social"))
					{
						imageName = "social";
						eventType = "8";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}

					// Season ticket holders get the points count shown again even after a tier
					// branch hid it, while the points label stays hidden for business alliance,
					// family and social.
					if(isSeasonTktHolder)
					{
						mbr_lyt_pts.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		// With no events the arrows and month title are hidden and the right_text message shown;
		// eventHashMapMonth stays null and no flipper is set up.
		if(eventListData == null || eventListData.getEventsList().size()==0)
		{
			left_arrw.setVisibility(View.GONE);
			right_arrw.setVisibility(View.GONE);
			TextView ttv = (TextView)v.findViewById(R.id.month_title);
			ttv.setVisibility(View.GONE);
			TextView tv = (TextView)v.findViewById(R.id.right_text);
			tv.setVisibility(View.VISIBLE);
			tv.setTextColor(getResources().getColor(R.color.emkit_white));
			tv.setTypeface(EmVendorUtility.UniversLTStdCn);
		}
		else
		{
			eventHashMapMonth = getMonthlyData(eventListData);
			Logger.d(TAG, "No of MonthAvailable: "+eventHashMapMonth.size());
			
			Calendar cal = Calendar.getInstance();
			// Uses the device's default locale and time zone and the same "MMM yyyy" pattern as
			// getMonthlyData, so the current month's key can be matched.
			SimpleDateFormat month_date = new SimpleDateFormat("MMM yyyy");
			String thisMonth = month_date.format(cal.getTime());
			
			Logger.d(TAG, "Total Events Size: "+eventListData.getEventsList().size());
			Logger.d(TAG, "thisMonth: "+thisMonth);
			
			
			// Null when the current month has no events; showEventsList then falls back to the
			// first bucket.
			eventLstDt = eventHashMapMonth.get(thisMonth);
			
			maxIndex = eventHashMapMonth.size()-1;
			// getPosition returns -1 for a missing month, clamped to 0 so the index agrees with
			// that fallback.
			currentIndex = eventHashMapMonth.getPosition(thisMonth);
			
			if(currentIndex < 0)
				currentIndex = 0;
			
			// Runs about 10 ms later on this thread's looper and fills the left page, matching
			// currentView 0.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showEventsList(eventLstDt, getActivity().findViewById(R.id.left));
				}
			}, 10);
			
			viewFlipper = (ViewFlipper)getActivity().findViewById(R.id.flipper);
			// With false, the flipper sizes itself from visible children only, so its height
			// follows the current page.
			viewFlipper.setMeasureAllChildren(false);
			// Touches on the flipper reach the fling detector.
			viewFlipper.setOnTouchListener(onTouchListener);
		}
		
	}
	
	private void getStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(v, getActivity());
		
	}

	@Override
	public void onClick(View v){
	}
	
	/**
	 * Moves one month back. currentView steps 0→2→1→0, the cyclic order showPrevious uses over
	 * three children, so when the pages are the flipper's children in left, center, right order,
	 * the refilled page is the one flipped in. Example: index 2 on page 0 becomes index 1 on the
	 * right page.
	 */
	private void slideRight()
	{
		Logger.i(TAG, "slideRight : currentIndex:"+currentIndex + " currentView:"+currentView);
		

		viewFlipper.setInAnimation(slideRightIn);
		viewFlipper.setOutAnimation(slideRightOut);
		
		// At the first month the animations are set but nothing flips.
		if(currentIndex != 0)
		{
			currentIndex--;
			EventsList eventLstDt;
			View view = null;
			if(currentView == 0)
			{
				currentView = 2;
				view = rightView;
			}
			else if (currentView == 2)
			{
				currentView = 1;
				view = centerView;
			}
			else
			{
				currentView = 0;
				view = leftView;
			}
			eventLstDt = eventHashMapMonth.getValue(currentIndex);
			
			showEventsList(eventLstDt, view);
			viewFlipper.showPrevious();
		}
	}
	
	/**
	 * Moves one month forward, stepping currentView 0→1→2→0 to match showNext; nothing happens
	 * with one month or at maxIndex.
	 */
	private void slideLeft()
	{
		Logger.i(TAG, "slideLeft : currentIndex:"+currentIndex + " currentView:"+currentView);
		if(maxIndex != 0)
		{
		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);
		
		if(currentIndex != maxIndex)
		{
			currentIndex++;
			
			EventsList eventLstDt;
			View view = null;
			
			if(currentView == 0)
			{
				currentView = 1;
				view = centerView;
			}
			else if (currentView == 1)
			{
				currentView = 2;
				view = rightView;
			}
			else
			{
				currentView = 0;
				view = leftView;
			}
			eventLstDt = eventHashMapMonth.getValue(currentIndex);
			showEventsList(eventLstDt, view);
			
			viewFlipper.showNext();
			}
		}
	}
	
	/**
	 * Cached on each page with setTag, so the list lookup and touch listener are set once per
	 * page.
	 */
	static class EventsHolder{
		ListView listView;
	}
	
	/**
	 * Fills the page's list with one month's events and sets the month title from that month.
	 */
	private void showEventsList(EventsList eventLstDt, View view)
	{
		Object object = view.getTag();
		EventsHolder holder = null;
		
		items = new ArrayList<Item>();
		
		if(object != null && object instanceof EventsHolder)
		{
			 holder = (EventsHolder) object;
		}
		
		if(holder == null)
		{
			holder = new EventsHolder();
			holder.listView = (ListView)view.findViewById(R.id.events_data_list);
			
			holder.listView.setOnTouchListener(onTouchListener);
			view.setTag(holder);
		}
		
		// Fall back to the first month when the requested one has no events
		if(eventLstDt == null || eventLstDt.getEventsList() == null || eventLstDt.getEventsList().size() ==0 )
		{
			// Fallback to the first bucket in insertion order; the map has at least one bucket
			// whenever this runs, since it is built only from a non-empty list.
			eventLstDt = eventHashMapMonth.get(eventHashMapMonth.keySet().iterator().next());
		}
		else
		{
			Logger.d(TAG, "This months events Size: "+eventLstDt.getEventsList().size());
		}
		
		// Title comes from the first event's start date, which gives the same month and year as
		// the bucket key because both use getDate.
		String month = getDate(eventLstDt.getEventsList().get(0).getEventStartDate(), "", "MMM");
		String year = getDate(eventLstDt.getEventsList().get(0).getEventStartDate(), "", "yyyy");
	
		TextView month_title = (TextView)getActivity().findViewById(R.id.month_title);
		
		month_title.setTypeface(EmVendorUtility.UniversLTStdCn);
		
		month_title.setText(month+" "+year);
		
		if(eventLstDt != null && eventLstDt.getEventsList()!= null && eventLstDt.getEventsList().size() > 0)
		{
		String preHeader = "";
         // A header is added whenever the "MMM dd" label differs from the previous one, e.g.
         // events on the 3rd, 3rd and 5th give header, entry, entry, header, entry. Only adjacent
         // runs merge, so unsorted events can repeat a header.
         for (int i = 0; i < eventLstDt.getEventsList().size(); i++) {
				
        	 	String sectionHeader = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "", "MMM dd");

				if(!preHeader.equalsIgnoreCase(sectionHeader))
				{
					items.add(new SectionItem(sectionHeader));
					preHeader = sectionHeader;
				}
				
				items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(i).getEventName()+" - "+
						                           getTime(eventLstDt.getEventsList().get(i).getEventStartDate()),eventLstDt.getEventsList().get(i)));
			}
		
		Logger.d(TAG, "Adapter:ListSize: "+items.size());
		Logger.d(TAG, "Adapter:ListSize:1 "+eventLstDt.getEventsList().size());
  		
 		// The list is given SkiDataEventAdapter, one row per event with no headers, so a row
 		// position equals the event's index in the bucket.
 		SkiEntryAdapter adapter1 = new SkiEntryAdapter(getActivity(), items);

		SkiDataEventAdapter eventadapter = new SkiDataEventAdapter(getActivity(), eventLstDt);
		final EventsList eventLstDtList = eventLstDt;

 		holder.listView.setAdapter(eventadapter);

		// pos indexes the bucket directly, relying on that one-to-one row mapping.
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

				if(eventLstDtList.getEventsList().size() > 0)
				{
					listItem = eventLstDtList.getEventsList().get(pos);
					Intent i = new Intent(getActivity(), EventDetailsActivity.class);
					startActivity(i);
				}
			}
		});
		}
	}
	

	/**
	 * Adds one event to items like the loop in showEventsList but with an "EEEE, MMMM dd" header,
	 * returning the updated header for the next call.
	 */
	private String AddToEventsList(String preHeader, EventsList eventLstDt, int i) {
		String sectionHeader = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "", "EEEE, MMMM dd");

		Logger.d(TAG, "Header: "+sectionHeader);
		
		if(!preHeader.equalsIgnoreCase(sectionHeader))
		{
			items.add(new SectionItem(sectionHeader));
			preHeader = sectionHeader;
		}
		
		items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(i).getEventName()+" - "+
				                           getTime(eventLstDt.getEventsList().get(i).getEventStartDate()),eventLstDt.getEventsList().get(i)));
		return preHeader;
	}

	/**
	 * Turns horizontal flings into month slides.
	 */
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
            	    boolean handled = false;
                    try {
                    	
                    	// With a single month the fling is reported as consumed before any check.
                    	if(maxIndex == 0)
                    		return true;
                    	     
                            // Too much vertical drift rejects the fling.
                            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                                    return handled;

                          // right to left swipe
                          else if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                          {
                        	 	slideLeft();
                          }
                          // left to right swipe
                          else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX)> SWIPE_THRESHOLD_VELOCITY)
                          {
		                 		slideRight();
                          }
                    } catch (Exception e) {
                           e.printStackTrace();
                    }
                    
                    Logger.i(TAG, "current index "+currentIndex);
                    // Returns false even after a slide; onTouchListener ignores the result anyway.
                    return handled;
            }
            @Override
            public boolean onDown(MotionEvent e) 
            {
                    Logger.i(TAG, "onDown");
                    // Returning true makes the detector report the down event as handled.
                    return true;
            }
    }
	
    /**
     * Feeds the detector first and passes the event to the activity's onTouchEvent when the
     * detector does not handle it.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		boolean status = detector.onTouchEvent(event);
		if(!status)
		{
			status = super.getActivity().onTouchEvent(event);
		}
		return status;
	}
	
	
	/**
	 * Shared by the flipper and every page's list view.
	 */
	@SuppressLint("ClickableViewAccessibility") View.OnTouchListener onTouchListener = new View.OnTouchListener() 
	{
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
                // The gesture detector sees each touch. Returning false leaves the touch to the
                // list and flipper's own handling.
                detector.onTouchEvent(event);
                return false;
        }
	};
	
	/**
	 * Groups events by the "MMM yyyy" month and year of their start date, so events from the same
	 * month in different years get separate buckets. Buckets keep the order in which each month first
	 * appears, and slide positions follow that order rather than the calendar.
	 */
	private MyLinkedMap<String, EventsList> getMonthlyData(EventsList eventListData)
	{
		final MyLinkedMap<String, EventsList> monthData = new MyLinkedMap<String, EventsList>();
		for (int i = 0; i < eventListData.getEventsList().size(); i++) {
			
			// Events whose start date cannot be parsed all get the "" key and share one bucket.
			String month = getDate(eventListData.getEventsList().get(i).getEventStartDate(), "", "MMM yyyy");
			// An existing bucket is appended to; otherwise a new one-event bucket is created.
			if(monthData.get(month) != null)
			{
				EventsList tempList = monthData.get(month);
				tempList.getEventsList().add(eventListData.getEventsList().get(i));
			}
			else
			{
				List<Events> tempList = new ArrayList<Events>();
				// The bucket stores the input's own Events object, not a copy.
				Events events = new Events();
				events = eventListData.getEventsList().get(i);
				tempList.add(events);
				EventsList evntLst = new EventsList();
				evntLst.setEventsList(tempList);;
				
				monthData.put(month, evntLst);
			}
		}
		return monthData;
	}
	
	// LinkedHashMap with positional access in insertion order
	class MyLinkedMap<K, V> extends LinkedHashMap<K, V>
	{
		public MyLinkedMap() {
		}
		/**
		 * Linear walk over entries; an index out of range gives null.
		 */
		public V getValue(int i) 
	    {
	        Map.Entry<K, V> entry = getEntry(i);
	        return entry == null ? null : entry.getValue();
	    }

	    public Map.Entry<K, V> getEntry(int i) 
	    {
	        Set<Map.Entry<K,V>> entries = entrySet();
	        int j = 0;
	        for (Map.Entry<K, V> entry : entries) 
	        {
	            if (j++ == i)
	                return entry;
	        }
	        return null;
	    }

	    /**
	     * Returns the zero-based insertion position of key, or -1 when absent; key must not be
	     * null.
	     */
	    public int getPosition(K key)
	    {
	    	int i = -1;
	    	Set<K> k = this.keySet();
	    	int j = 0;
	    	for (K entryKey : k) {
				if(key.equals(entryKey))
					return j;
				j++;
			}
	    	return i;
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera wrote the full-size photo to savePath, which is rewritten in place.
		if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
			Logger.d(TAG, "onActivityResult : requestCode is TAKE_PICTURE " + savePath);
			try {
				File file = new File(savePath);
				// Orientation is read before the rewrite because the PNG output carries no EXIF,
				// so the rotation is applied to the pixels instead.
				int rotation = new ExifInterface(savePath).getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);

				// Decodes with sampling aimed near 300x400, then scales and center-crops to a
				// 300x300 square.
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
				bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);

				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The upload is attempted whenever savePath is set, including after a processing
			// exception.
			if(savePath != null)
			{
				SkiData skiData =
				EmkitInstance.getSKIDATAInstance(getActivity());
				// This fragment receives the upload result callbacks.
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
			
		} else if (requestCode == CAMERA_PIC_REQUEST && data != null) {
			Logger.d(TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST \t&& null data");
			try {
				Uri selectedImage = data.getData();
				// Picking from the gallery resolves the URI to a file path. The processed square
				// is written to a separate file in the cache directory.
				savePath = convertMediaUriToPath(selectedImage);
				File file = new File(savePath);
				int rotation = new ExifInterface(savePath).getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
				bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
				// The processed square goes to the cache directory and savePath points there,
				// leaving the gallery original untouched.
				file = new File(getActivity().getCacheDir(), "skiprofile.png");
				savePath = file.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(savePath != null)
			{
				SkiData skiData =
				EmkitInstance.getSKIDATAInstance(getActivity());
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
			
		}
	}
	
	/**
	 * Maps the EXIF orientation to clockwise degrees; any other value, including mirrored ones,
	 * gives 0.
	 */
	private static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}
	
	/**
	 * Queries the MediaStore DATA column for the URI and returns its first row's file path, or
	 * null when the query gives no cursor.
	 */
	protected String convertMediaUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(uri, proj, null,
				null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		}
		return null;
	}
	
	/**
	 * Bounds-only pass first, then one sampled decode. Example: 4000x3000 with 300x400 requested
	 * gives round(3000/400)=8, width 4000/8=500 > 300, so round(4000/300)=13; the decoder may
	 * round this down to a power of two.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// RGB_565 uses two bytes per pixel and no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;

		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		int expectedWidth = width / inSampleSize;

		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path,options);
	}
	
	/**
	 * Opens the photo source dialog with camera, gallery and cancel choices.
	 */
	private void imageSelect() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.emkit_skidata_dialog_photo_pick, null);
		alert = new AlertDialog.Builder(getActivity())
			    .setView(view)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .show();
		view.findViewById(R.id.takephoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes to this file and the result Intent may carry
				// no data, so the path is kept in savePath; any older file there is deleted first.
				savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";
				File file = new File(savePath);

				if (file.exists()) file.delete();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, TAKE_PICTURE);
			}
		});
		view.findViewById(R.id.choosephoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery, CAMERA_PIC_REQUEST);
			}
		});
		view.findViewById(R.id.nophoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog without starting anything.
				alert.cancel();
			}
		});
	}

	/**
	 * After the upload, the dialog is dismissed, stored details are refreshed and a login runs
	 * with the saved credentials; its success restarts the activity.
	 */
	@Override
	public void onPhotoUploadAppSuccess(String res) {
		alert.dismiss();
		getStoredDetailsFromFramework();
		SkiData skiData =
				EmkitInstance.getSKIDATAInstance(getActivity());
		skiData.setLogInAppNotifier(this);
		skiData.LoginMethod(username, password);
	}



	@Override
	public void onPhotoUploadAppError() {
		
	}

	@Override
	public void onLogInAppSuccess(String res) {
		// Skips the restart when the fragment is no longer attached.
		if (getActivity() == null) {
			return;
		}
		// Finishes and relaunches the activity with its own intent, fading between them.
		getActivity().finish();
		startActivity(getActivity().getIntent());
		getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@Override
	public void onLogInAppError() {
		
	}
	
	/**
	 * Shows a message dialog whose OK button only closes it. The dialog's own setCancelable(true)
	 * overrides the builder's false, so back also dismisses it.
	 */
	public static void createFinishOnOkDialog(final Activity activity, final String msgTitle, final String msgInfo)
	{
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog , int id)
			{
			}
		});
		
		AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(true);
		alert.show();
	}

	@Override
	public void onError(String error) {

		// The exact, case-sensitive "SIGNIN_ERROR" shows the credentials message; any other error
		// shows the server message.
		if(error.equals("SIGNIN_ERROR"))
		{
			createFinishOnOkDialog(getActivity(),
					"",
					"Invalid username/password");
		}
		else
		{
			createFinishOnOkDialog(getActivity(),
					"",
					"Our server got sacked! Try again in a few moments");
		}
	}
	
	/**
	 * 
	 * @param rawTime
	 * @return the UTC input time formatted with outDateFormat
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String rawTime,String informat,String outDateFormat)
	{
		// The input pattern is fixed and parsed as UTC; informat has no effect. Text after the
		// seconds, such as a fraction or zone suffix, is ignored by parse.
		String inDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
		if(informat.length()>0)
		{
		}
	    String outDate="";
		SimpleDateFormat simpleFormat;
		Date date = null;
		try {

			simpleFormat = new SimpleDateFormat(inDateFormat);
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = simpleFormat.parse(rawTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Output uses the device's default time zone. In a zone behind UTC, an event at 02:00 UTC
		// on the first of a month is shown under the previous month. If parsing failed, nothing
		// is shown.
		if (date == null) {
			return "";
		}
		// Output uses the device's default locale as well as its time zone.
		simpleFormat = new SimpleDateFormat(outDateFormat);

		outDate = simpleFormat.format(date);
		return outDate;
	}
	
	/**
	 * 
	 * @param rawTime
	 * @return the UTC input time formatted as weekday and time of day
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(String rawTime)
	{
		// Output is the weekday and 12-hour time, e.g. "Saturday 7:30 PM", in the device's default
		// zone; an unparseable input gives "".
		String inDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
		String outDateFormat="EEEE h:mm a";

	    String outDate="";
		SimpleDateFormat simpleFormat;
		Date date = null;
		try {

			simpleFormat = new SimpleDateFormat(inDateFormat);
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = simpleFormat.parse(rawTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		simpleFormat = new SimpleDateFormat(outDateFormat);

		outDate = simpleFormat.format(date);
		return outDate;
	}

	/**
	 * One row per event in the bucket, with the position as row id.
	 */
	public class SkiDataEventAdapter extends BaseAdapter {
		Context context;
		EventsList eventLstDt;

		public SkiDataEventAdapter(Context context, EventsList eventLstDt) {
			this.context = context;
			this.eventLstDt = eventLstDt;
		}

		@Override
		public int getCount() {
			return eventLstDt.getEventsList().size();
		}

		@Override
		public Object getItem(int position) {
			return eventLstDt.getEventsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given; inflating with a null parent ignores the row
			// layout's root layout parameters.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.emkit_events_list_items, null);
			}

			TextView date_textView = (TextView) convertView.findViewById(R.id.date_textView);
			TextView title_textView = (TextView) convertView.findViewById(R.id.title_textView);
			TextView time_textView = (TextView) convertView.findViewById(R.id.time_textView);

			date_textView.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
			title_textView.setTypeface(EmVendorUtility.UniversLTStdCn);
			time_textView.setTypeface(EmVendorUtility.UniversLTStdCn);

			// Date column "MMM dd" and time column from getTime, both from the event's start date.
			date_textView.setText(getDate(eventLstDt.getEventsList().get(position).getEventStartDate(), "", "MMM dd"));
			title_textView.setText(eventLstDt.getEventsList().get(position).getEventName());
			time_textView.setText(getTime(eventLstDt.getEventsList().get(position).getEventStartDate()));

			return convertView;
		}
	}
}
