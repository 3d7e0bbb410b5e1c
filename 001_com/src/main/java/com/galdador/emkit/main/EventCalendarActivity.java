/*
 * Shows a month-by-month calendar of the events handed in by the opening screen, under a member
 * profile header with avatar, name, tier and points. onCreate groups the events by month name into
 * an ordered map. It then fills one of three flipper pages at a time as the user swipes or taps
 * the arrows; currentIndex tracks the month and currentView the page. The profile comes from a
 * class loaded at runtime from a private jar. Tapping the avatar starts a photo capture or pick,
 * and the cropped result is uploaded. A successful upload triggers a fresh login, then a restart
 * of the activity.
 */
package com.galdador.emkit.main;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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

/**
 * Acts as notifier for the photo upload, for the login that follows it, and for errors. The two
 * upload and login error callbacks are empty, so those failures leave the screen as it is.
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class EventCalendarActivity extends Activity implements View.OnClickListener, PhotoUploadAppNotifier, LogInAppNotifier, ErrorNotifier {
	private final String TAG = this.getClass().getSimpleName();
	// Swipe limits are compared with MotionEvent coordinates in pixels, and the fling velocity in
	// pixels per second.
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 600;
	private ViewFlipper viewFlipper;
	// Events grouped by the abbreviated month name of their start date, in the order each month
	// first appears in the incoming list.
	private MyLinkedMap<String, EventsList> eventHashMapMonth;
	private GestureDetector detector;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private Context myContext;
	private View leftView;
	private View centerView;
	private View rightView;
	// Which of the three flipper children is on screen (0 left, 1 center, 2 right). The slide
	// methods rotate it and fill the child that is about to appear.
	private int currentView = 0;
	private int maxIndex = 0;
	// Position of the shown month in eventHashMapMonth. It is static, so all instances of this
	// activity share it, but onCreate recomputes it each time.
	private static int currentIndex = 0;
	// Rebuilt on each showEventsList call and handed to a new adapter.
	private ArrayList<Item> items;
	private ImageView adView;
	private String eventType;
	private String imageName = "finatic";
	private String username = null;
	private String password = null;
	protected static final int TAKE_PICTURE = 1001;
	private android.app.AlertDialog alert;
	// Shared between the photo dialog and onActivityResult. The camera writes to this path; the
	// gallery branch sets it to the picked file, then to the cropped copy.
	private String savePath;
	private UserData tempHolder;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	// Set in onCreate before getStoredDetailsFromFramework runs; that method loads its helper
	// class from this jar.
	public static File dexInternalStoragePath;
	protected static final int CAMERA_PIC_REQUEST = 1003;
	// Set to 1 by getStoredDetailsFromFramework when the login response lists a role with the
	// checked RoleID; isSeasonTktHolder is derived from it.
	int seasonRoleFound=0;
	private boolean isSeasonTktHolder= false;
	
	@Override
	public void onClick(View v) {
		
	}
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myContext=this;
		// The events come from the "eventList" extra that the opener puts in the intent; both
		// getMonthlyData and the size log below dereference it.
		this.setContentView(R.layout.emkit_skidata_layout_event_calendar);
		Logger.i(TAG, "onCreate");
		dexInternalStoragePath = new File(myContext.getDir("lib",
				Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		
		adView=(ImageView) findViewById(R.id.adView);
		
		ImageView profileImage=(ImageView) findViewById(R.id.mbr_img1);
		profileImage.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageSelect();
			}
		});
		
		// The detector sees touches through onTouchListener, which is attached to the flipper and
		// to each page's list, so a swipe over the list still changes month.
		detector = new GestureDetector(new MyGestureDetector());
		leftView=findViewById(R.id.left);
		centerView= findViewById(R.id.center);
		rightView= findViewById(R.id.right);
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		// The left arrow moves to the earlier month and the right arrow to the later one, using
		// the same range checks as swipes.
		ImageView left_arrw= (ImageView) findViewById(R.id.left_arrw);
		left_arrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideRight();
			}
		});
		ImageView right_arrw= (ImageView) findViewById(R.id.right_arrw);
		right_arrw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideLeft();
			}
		});
		
		Intent intent = getIntent();
		EventsList eventListData = (EventsList) intent.getExtras().getSerializable("eventList");
		eventHashMapMonth = getMonthlyData(eventListData);
		
		Logger.d(TAG, "No of MonthAvailable: " + eventHashMapMonth.size());
		
		// With no months, the arrows and title are hidden and right_text is shown instead;
		// showEventsList returns early for an empty map.
		if (eventHashMapMonth.size() == 0){
			left_arrw.setVisibility(View.GONE);
			right_arrw.setVisibility(View.GONE);
			TextView month_title = (TextView) findViewById(R.id.month_title);
			month_title.setVisibility(View.GONE);
			TextView right_text = (TextView) findViewById(R.id.right_text);
			right_text.setVisibility(View.VISIBLE);
		}
	
		Calendar cal = Calendar.getInstance();
		// thisMonth uses the same MMM pattern and default locale as the keys built by
		// getMonthlyData, so it finds the current month's group whatever its year.
		String thisMonth = new SimpleDateFormat("MMM").format(cal.getTime());
		Logger.d(TAG, "Total Events Size: " + eventListData.getEventsList().size()); 

		Logger.d(TAG, "thisMonth: " + thisMonth);
		// May be null when no event falls in the current month; showEventsList then shows the
		// first month instead.
		final EventsList eventLstDt = eventHashMapMonth.get(thisMonth);
		
		// Example: keys Mar, Apr, May with the current month Apr give maxIndex 2 and currentIndex
		// 1. A missing month gives position -1, which is clamped to 0.
		maxIndex=eventHashMapMonth.size()-1;
		currentIndex= eventHashMapMonth.getPosition(thisMonth);
		currentIndex= currentIndex<0? 0: currentIndex;
		
		// Fills the page tracked as currentView 0 about 10 ms later on this thread's looper, after
		// onCreate has returned.
		new Handler().postDelayed(new Runnable() {
		  public void run() {
				showEventsList(eventLstDt, findViewById(R.id.left));
		  }
		}, 10);
		
		
		
		viewFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// The flipper is measured by the shown child only, not by the largest of the three pages.
		viewFlipper.setMeasureAllChildren(false);
		viewFlipper.setOnTouchListener(onTouchListener);
		getStoredDetailsFromFramework();
	}


	/**
	 * Touch listener that never consumes the touch event
	 */
	@SuppressLint("ClickableViewAccessibility")
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent arg1) {
			// Returns false, so the list under the finger still scrolls and takes clicks while the
			// detector only watches.
			detector.onTouchEvent(arg1);
			return false;
		}
	};

	
	private void slideRight() {
		Logger.i(TAG, "slideRight : currentIndex:" + currentIndex
				+ " currentView:" + currentView);
		//To set the Animation
		viewFlipper.setInAnimation(slideRightIn);
		// Moving back rotates the page index 0→2→1→0, the reverse of slideLeft, so the page filled
		// is the one showPrevious brings in. At the first month nothing changes.
		viewFlipper.setOutAnimation(slideRightOut);
		if (currentIndex != 0) {
			currentIndex--;
			View view;
			if (currentView == 0) {
				currentView = 2;
				view = rightView;
			} else {
				if (currentView == 2) {
					currentView = 1;
					view = centerView;
				} else {
					currentView = 0;
					view = leftView;
				}
			}
			EventsList eventLstDt = eventHashMapMonth.getValue(currentIndex);
			showEventsList(eventLstDt, view);
			viewFlipper.showPrevious();
		}
	}

	private void slideLeft() {
		Logger.i(TAG, "slideLeft : currentIndex:" + currentIndex
				+ " currentView:" + currentView);
		//to handle only 1 month
		if(maxIndex!=0){
		
		//To set the Animation
		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);
		if (currentIndex != maxIndex) {
			currentIndex++;
			View view;
			if (currentView == 0) {
				currentView = 1;
				view = centerView;
			} else {
				if (currentView == 1) {
					currentView = 2;
					view = rightView;
				} else {
					currentView = 0;
					view = leftView;
				}
			}
			EventsList eventLstDt = eventHashMapMonth.getValue(currentIndex);
			showEventsList(eventLstDt, view);
			viewFlipper.showNext();
		}
	 	}
	}
	// Cached in each page's tag, so the list is looked up and given the touch listener only once
	// per page.
	static class EventsHolder {
		ListView listView;
		
	}
	
	

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
				boolean flag = false;
		  	     try {
		  	    	 // With one month there is nothing to flip, and the fling is reported as
		  	    	 // handled.
		  	    	 if(maxIndex==0){
		  	    		 return true;
		  	    	 }
		  	         // Drags with more than 250 px of vertical drift are ignored, so list
		  	         // scrolling is not read as a month change.
		  	         if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
		  	        	 return flag;
		  	         }
		  	         // right to left swipe
		  	         if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
		  	               && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		  	        	 EventCalendarActivity.this.slideLeft();
		  	         } else {
		  	             // left to right swipe
		  	            if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
		  	                     && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		  	            	EventCalendarActivity.this.slideRight();
		  	            }
		  	     }
		  	 } catch (Exception e) {
		  	     // Any exception is printed, and the fling is reported as not handled.
		  	     e.printStackTrace();
		  	 }
		  	 Logger.i(TAG, "current index " + currentIndex);
			return flag;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Logger.i(TAG, "onDown");
			// Returning true from onDown lets GestureDetector go on to report the fling.
			return true;
		}
	}

	
	@SuppressLint("SimpleDateFormat") 
	private void showEventsList(EventsList eventLstDt, View view) {
		Object object = view.getTag();
		EventsHolder holder = null;
		items = new ArrayList<Item>();
		
		if (object == null || (!(object instanceof EventsHolder))) {
			holder = null;
		} else {
			holder = (EventsHolder) object;
		}

		if (holder == null) {
			holder = new EventsHolder();
			holder.listView = (ListView) view.findViewById(R.id.events_data_list);
			holder.listView.setOnTouchListener(onTouchListener);
			view.setTag(holder);
		}
		if (eventLstDt == null||eventLstDt.getEventsList()==null ||(eventLstDt!=null && eventLstDt.getEventsList()!=null
				&& eventLstDt.getEventsList().size()==0)) {
			// An empty or missing month falls back to the first month in the map; with no months
			// at all nothing is shown.
			if (eventHashMapMonth.isEmpty()) {
				return;
			}
			eventLstDt = eventHashMapMonth.get(eventHashMapMonth.keySet().iterator().next());
		} else {

			Logger.d(TAG, "This months events Size: "
					+ eventLstDt.getEventsList().size());
		}

		// The title comes from the first event's start date, so it shows that event's month and
		// year; an unparseable date yields empty strings.
		String month = getDate(
				eventLstDt.getEventsList().get(0)
						.getEventStartDate(), "", "MMM");
		String year = getDate(
				eventLstDt.getEventsList().get(0)
						.getEventStartDate(), "", "yyyy");
		TextView month_title = (TextView) findViewById(R.id.month_title);
		month_title.setText(month + " " + year);
        String preHeader = "";
        String sectionHeader="";
		if (eventLstDt != null&&eventLstDt.getEventsList()!=null && eventLstDt.getEventsList().size()>0) {
		   sectionHeader="";
			// A day header is inserted whenever the formatted day differs from the previous
			// event's, so headers group consecutive events only. Example: Mon 10:00, Mon 14:00,
			// Tue 09:00 give header, entry, entry, header, entry, five items.
			for (int i = 0; i < eventLstDt.getEventsList().size(); i++) {
				sectionHeader = getDate(
						eventLstDt.getEventsList().get(i)
								.getEventStartDate(), "",
						"EEEE, MMMM dd");
				
				if (!preHeader.equalsIgnoreCase(sectionHeader)) {
					items.add(new SectionItem(sectionHeader)); 
					preHeader = sectionHeader;
				}
				// Each entry is labeled "name - h:mm a" and keeps its Events object for the
				// details screen.
				items.add(new Ski_EntryItem("",eventLstDt.getEventsList().get(i).getEventName()+" - "+ getTime(eventLstDt.getEventsList().get(i).getEventStartDate()),eventLstDt.getEventsList().get(i)));
			}
			Logger.d(TAG, "Adapter:ListSize: " + items.size());
			SkiEntryAdapter adapter = new SkiEntryAdapter(this, items);
		
			holder.listView.setAdapter(adapter);
			 // Performing action on ListView for EventDetails Activity
			 holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				      Ski_EntryItem entIt =(Ski_EntryItem) view.getTag();
				      if (entIt!=null) {
				       Bundle bundle = new Bundle();
				       // Now we can pass them all to the EventDetailsActivity
				       bundle.putSerializable("event", entIt.event);
				       Intent intent = new Intent(EventCalendarActivity.this, EventDetailsActivity.class);
				       intent.putExtras(bundle);
				       startActivity(intent);
				  }else{
				   Logger.w(TAG, "Adapter:ListSize:onItemClick:View NULL ");
				  }
			    }
			 });
		}

	}

	// Does the same work as one pass of the loop in showEventsList. It appends a day header to
	// items when the day differs from preHeader, then the entry, and returns the header to pass
	// into the next call.
	private String AddToEventsList(String preHeader, EventsList eventLstDt, int i){
		
		String sectionHeader = getDate(
				eventLstDt.getEventsList().get(i)
						.getEventStartDate(), "",
				"EEEE, MMMM dd");
		Logger.d(TAG, "Header: "+sectionHeader);
		if (!preHeader.equalsIgnoreCase(sectionHeader)) {
			items.add(new SectionItem(sectionHeader));
			preHeader=sectionHeader;
		}
		items.add(new Ski_EntryItem("",eventLstDt.getEventsList().get(i).getEventName()+" - "+ getTime(eventLstDt.getEventsList().get(i).getEventStartDate()),eventLstDt.getEventsList().get(i)));
		return preHeader;
	}
	
	//Gesture Feature
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    boolean status = detector.onTouchEvent(event);
	    if (!status)
	        status = super.onTouchEvent(event);
	    return status;
	}
	
	
	// Walks the list once, appending each event under its month key and creating the group on
	// first sight. Keys hold no year, so March of two years lands in one group; an unparseable
	// date falls under the empty key. getDate reads times as UTC but formats in the device zone,
	// so 2015-03-31T23:30:00 is filed under Apr on a device two hours ahead.
	private MyLinkedMap<String, EventsList> getMonthlyData (EventsList eventListData ){
		MyLinkedMap<String, EventsList> monthData = new	MyLinkedMap<String, EventsList>();
		for(int i=0; i< eventListData.getEventsList().size(); i++){
			String month = getDate(eventListData.getEventsList().get(i)
							.getEventStartDate(), "", "MMM");
			if(monthData.get(month) != null){
				EventsList  tempList= monthData.get(month);
				tempList.getEventsList().add(eventListData.getEventsList().get(i));
			}
		else{
			List<Events > tempList = new ArrayList<Events>();
			Events evnt = new Events();
			evnt= eventListData.getEventsList().get(i);
			tempList.add(evnt);
			EventsList  evntLst= new EventsList();
			evntLst.setEventsList(tempList);
			monthData.put(month , evntLst);
		}	
	}
	return monthData;
	}
	// Adds index access in insertion order. Lookups walk the entries from the start, so each costs
	// time in proportion to the position.
	class MyLinkedMap <K,V> extends LinkedHashMap<K,V>{
		/**
		 * Out-of-range indexes, negative ones included, give null.
		 */
		public   V getValue(int i) {
			Map.Entry<K, V> entry = getEntry(i);

			//If index i does not exist, null is returned
			return (entry == null) ?  null : entry.getValue();
			}
		public Map.Entry<K,V> getEntry(int i)
		{
			Set<Map.Entry<K,V> > entries = entrySet();
			int position = 0;
			for (Map.Entry<K,V> entry : entries)
			{
				if (position++ == i)return entry;
			}
			return null;
		}
		/**
		 * Returns -1 for an absent key; the key must be non-null, since equals is called on it.
		 */
		public int getPosition(K key)
		{
			Set<K> entries = keySet();
			int position = 0;
			for (K k : entries)
			{
				if (key.equals(k))return position;
				position++;
			}
			return -1;
		}
	}
	
	//Select Image
		private void imageSelect() {
			// Shows a three-button dialog. It is kept in alert so "no photo" can cancel it and a
			// successful upload can dismiss it.
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.emkit_skidata_dialog_photo_pick,null);
		    alert =new android.app.AlertDialog.Builder(this).setView(layout).setIcon(android.R.drawable.ic_dialog_alert).show();
			layout.findViewById(R.id.takephoto).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							// The camera writes the full image to this fixed external-storage
							// file. Any older copy is deleted first, so a file found there
							// afterwards comes from this capture.
							savePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/skiprofile.png";
							File file = new File(savePath);
							if(file.exists()){
								file.delete();
							}
							Uri outputFileUri = Uri.fromFile(file);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									outputFileUri);
							startActivityForResult(intent, TAKE_PICTURE);
						}
					});
			layout.findViewById(R.id.choosephoto).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent photoIntent = new Intent(
									Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// The gallery pick returns under CAMERA_PIC_REQUEST, which
							// onActivityResult handles as the picked-image branch.
							startActivityForResult(photoIntent, CAMERA_PIC_REQUEST);
						}
					});
			layout.findViewById(R.id.nophoto).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert.cancel();
						}
					});
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Camera result: reads the EXIF rotation, decodes the file at reduced size,
			// center-crops it to 300 by 300, rotates it, and writes it back over the same file.
			// Errors in these steps are only printed, and the upload still runs with whatever file
			// is at savePath.
			if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
				Logger.d(TAG, "onActivityResult : requestCode is TAKE_PICTURE "+ savePath);
				Bitmap bitmap = null;
				File file = null;
				try {
					file = new File(savePath);
					ExifInterface exif = new ExifInterface(savePath);
					int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
					int rotationInDegrees = exifToDegrees(rotation);
					bitmap = ThumbnailUtils.extractThumbnail(
							decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
					 bitmap=MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
						MemberCentralActivity.writePng(bitmap, file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(savePath!=null){
					SkiData skiData=new SkiData(EventCalendarActivity.this);
					skiData.setPhotoUploadAppNotifier(EventCalendarActivity.this);
					skiData.uploadPhoto(savePath);
				}
			
			} else if (requestCode == CAMERA_PIC_REQUEST
					&& resultCode == RESULT_OK && null != data) {
				Logger.d(TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST \t&& null data");
				Bitmap bitmap = null;
				File file = null;
				try {
					// If the media path cannot be resolved, new File(null) throws, savePath stays
					// null and no upload starts. An exception after the path is resolved leaves
					// savePath on the picked original, which is then uploaded.
					Uri selectedImage = data.getData();
					// The picked image is read from its own file; the cropped version is written
					// to a separate file.
					savePath = convertMediaUriToPath(selectedImage);
					file = new File(savePath);
					ExifInterface exif = new ExifInterface(savePath);
					int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
					int rotationInDegrees = exifToDegrees(rotation);
					bitmap = ThumbnailUtils.extractThumbnail(
							decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
					 bitmap=MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
					 file = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/skiprofile.png");
					 MemberCentralActivity.writePng(bitmap, file);
					 savePath = file.getAbsolutePath();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(savePath!=null){
					SkiData skiData=new SkiData(EventCalendarActivity.this);
					skiData.setPhotoUploadAppNotifier(EventCalendarActivity.this);
					skiData.uploadPhoto(savePath);
				}
			}
		}
		
		private static int exifToDegrees(int exifOrientation) {
			// Only the three rotation tags map to degrees; normal, mirrored and unknown
			// orientations all give 0.
			int rotation = 0;
	        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
	        	rotation = 90;
	        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
	        	rotation = 180; 
	        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
	        	rotation = 270; 
	        }

	        return rotation;
	    }
		
		protected String convertMediaUriToPath(Uri uri) {
			// Returns null when the resolver gives no cursor; otherwise it returns the first row's
			// DATA column, which holds the file path for media items.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null, null,
					null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				String path = cursor.getString(column_index);
				cursor.close();
				return path;
			} else {
				return null;
			}
		}
		public static Bitmap decodeSampledBitmapFromFile(String path,
				int reqWidth, int reqHeight) {
			// Reads only the bounds first, then picks inSampleSize from the height and, if the
			// image is still too wide, from the width. Example: 4000 wide by 3000 tall against 300
			// by 400 gives round(3000/400)=8; then 4000/8=500 > 300, so the factor becomes
			// round(4000/300)=13. Pixels decode as RGB_565.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);

			int scaleFactor = 1;
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;

			options.inPreferredConfig = Bitmap.Config.RGB_565 ;
			if (imageHeight > reqHeight) {
				scaleFactor = Math.round(((float) imageHeight / (float) reqHeight));
			}
			final int reqHalfWidth = imageWidth / scaleFactor;
			// Determine how much to scale down the image
			if (reqHalfWidth > reqWidth) {
				scaleFactor = Math.round(((float) imageWidth / (float) reqWidth));
			}
			options.inSampleSize= scaleFactor;
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}
		@Override
		public void onPhotoUploadAppSuccess(String res) {
			// Dismisses the dialog, re-reads the stored credentials, and starts a login with them;
			// the login's success callback restarts the activity.
			alert.dismiss();
			getStoredDetailsFromFramework();
			SkiData skiData=new SkiData(this);
			skiData.setLogInAppNotifier(this);
			skiData.LoginMethod(username, password);
		}
		@Override
		public void onPhotoUploadAppError() {
			
		}
		@Override
		public void onLogInAppSuccess(String res) {
			// Finishing and relaunching with the same intent rebuilds the screen from the same
			// event list and reloads the profile.
			finish();
			startActivity(this.getIntent());
			this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		@Override
		public void onLogInAppError() {
			
		}
		public static void createFinishOnOkDialog(final Activity activity, String msgTitle,
				String msgInfo) {
			// Only shows a message, and OK just closes it. The builder's setCancelable(false) is
			// applied at create(), then setCancelable(true) overrides it, so the back key also
			// closes the dialog.
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
			dialog.setMessage(msgInfo);
			dialog.setCancelable(false);
			dialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int id) {

						}
					});
			final android.app.AlertDialog alert = dialog.create();
			alert.setTitle(msgTitle);
			alert.setCancelable(true);
			alert.show();
		}
		@Override
		public void onError(String error) {
			// The error string is matched exactly; any other value gets the generic server
			// message.
			if (error.equals("SIGNIN_ERROR")) {
				EventCalendarActivity.createFinishOnOkDialog( this, "", "Invalid username/password");
				}
			else
				EventCalendarActivity.createFinishOnOkDialog( this, "", "Our server got sacked! Try again in a few moments");
		
		}
		
		@Override
		protected void onStart() {
			super.onStart();
		}
		@Override
		protected void onStop() {
			super.onStop();
		}
		
		@SuppressLint("SimpleDateFormat")
		public static String getDate(String rawTime, String informat,
				String outDateFormat) {
			// Parses rawTime with this fixed pattern in UTC, then formats it in the device's zone
			// and locale; a parse failure returns an empty string. parse reads only the leading
			// match, so trailing text such as a zone suffix is ignored.
			String inDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
			if (informat.length() > 0) {
			}  
			Date date = null;
			try {
				SimpleDateFormat simpleFormat = new SimpleDateFormat(inDateFormat);
				simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				date = simpleFormat.parse(rawTime);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date == null) {
				return "";
			}
			final SimpleDateFormat formatter = new SimpleDateFormat(outDateFormat);
			return formatter.format(date);
		}
		@SuppressLint("SimpleDateFormat")
		public static String getTime(String rawTime) {
			// Example: 2015-03-31T14:05:00 gives 2:05 PM on a device set to UTC; elsewhere the
			// hour shifts by the device's offset.
			String inDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
			String outTimeFormat = "h:mm a";
			 Date date=null;
			 try {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inDateFormat);
					simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					date = simpleDateFormat.parse(rawTime);

				} catch (ParseException e) {
					e.printStackTrace();
				}
			if (date == null) {
				return "";
			}
			final SimpleDateFormat formatter = new SimpleDateFormat(outTimeFormat);
			return formatter.format(date);
		}
		
		private void getStoredDetailsFromFramework() {
	 	  //Load the Dex dynamically and call its methods
	 	   	    final File optimizedDexOutputPath = this.getDir("outdex", Context.MODE_PRIVATE);
	 	   	    DexClassLoader dexClassLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(),
	 	                null, this.getClassLoader());
	 	   	    
	 	   	    StoreDetailsExternal lib = null;
		        	try {
						lib = (StoreDetailsExternal) dexClassLoader.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails").newInstance();
					} catch (Exception e) {
					e.printStackTrace();
					}
		        	
		        	username= lib.getUserNameExternal(EventCalendarActivity.this);
					password=lib.getPasswordExternal(this);
					
					//seasonTkt holder check.
					String res = lib.getLogInResExternal(this);
					// Roles is read as a string and parsed again, so it works whether the response
					// holds an array or a string containing one. Any parse error is swallowed and
					// leaves seasonRoleFound unchanged.
					try {
						JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();
						String answerjson = jsonObjResponse.getString("Roles");
						JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();
						for (int iRes = 0; iRes < jsonArrayRes.length(); iRes++) {
							JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
							if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase("290")){
								seasonRoleFound=1;
							}
						}
					} catch (Exception e) {
					}
					// isSeasonTktHolder ends up true exactly when no matching role has been
					// recorded.
					if(seasonRoleFound==0){
						isSeasonTktHolder=true;
					}else{
						isSeasonTktHolder=false;
					}
	 	   	   // An empty or null response skips Gson, so tempHolder keeps its earlier value,
	 	   	   // which is null on first use.
	 	   	   if(res != null&& res.length()>0){
	 		 		Gson gson = new Gson();
	     
	 		 		tempHolder = gson.fromJson(lib.getLogInResExternal(this), UserData.class);
	 		 	}
				ImageView profileImage=(ImageView) findViewById(R.id.mbr_img1);	
				if (tempHolder != null) {
					// The timestamp query makes each load a distinct URL, so Picasso does not
					// reuse an avatar cached under an earlier URL; the image is cropped to a
					// circle.
					Picasso.with(myContext).load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis()).placeholder(R.drawable.emkit_card_lazyload) .error(R.drawable.emkit_card_lazyload).transform(new CircleTransform()).into(profileImage);
				}
				// The header texts are filled only when the response has current points; otherwise
				// the layout's defaults stay.
				if (tempHolder != null&&tempHolder.getCurrentPoints()!=null) {
					TextView mbr_lyt_pts = (TextView) findViewById(R.id.mbr_lyt_pts1);
					TextView mbr_lyt_pts_txt = (TextView) findViewById(R.id.mbr_lyt_pts_txt1);
					TextView mbr_typ = (TextView) findViewById(R.id.mbr_typ1);
					TextView mbr_name = (TextView) findViewById(R.id.mbr_name1);
					TextView ptsTxtView=(TextView) findViewById(R.id.mbr_lyt_pts1);
					( mbr_name).setTextSize((float) 22.0);
					(mbr_typ).setTextSize((float) 12.0);
					(mbr_lyt_pts).setTextSize((float) 14.0);
					(mbr_lyt_pts_txt).setTextSize((float) 14.0);
					Logger.d(TAG, "tempHolder: "+ (tempHolder == null));
					Logger.d(TAG, "Name: "+ tempHolder.getDisplayName());
					Logger.d(TAG, "Points: "+ tempHolder.getCurrentPoints().getPointsRemaining());
					Logger.d(TAG, "mbr_lyt_pts: "+ (mbr_lyt_pts == null));
					mbr_name.setText(tempHolder.getDisplayName());
					// Only the Member Tier property changes the header. Season holders see the
					// fixed label and their remaining points; others see the tier name. Each of
					// the four tier values hides the points count, and all but finatic also hide
					// its label, but the final check shows the count again for season holders.
					for (UserData_ProfileProperties name : tempHolder.getProfileProperties()) {
						if (name.getPropertyName().equalsIgnoreCase("Member Tier")) {
							if(isSeasonTktHolder){
								mbr_typ.setText((("fin club").toUpperCase()));
								mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining()+"");
							}else{
								mbr_typ.setText((name.getPropertyValue()).toUpperCase());
							}
							if(name.getPropertyValue().equalsIgnoreCase("finatic")){
								imageName="finatic";
								eventType="5";
								
								mbr_lyt_pts.setVisibility(View.GONE);
							}
							if(name.getPropertyValue().equalsIgnoreCase("business alliance")){
								imageName="business";
								eventType="6";
								mbr_lyt_pts_txt.setVisibility(View.GONE);
								mbr_lyt_pts.setVisibility(View.GONE);
							}
							if(name.getPropertyValue().equalsIgnoreCase("family")){
								imageName="family";
								eventType="7";
								mbr_lyt_pts_txt.setVisibility(View.GONE);
								mbr_lyt_pts.setVisibility(View.GONE);
							}
							if(name.getPropertyValue().equalsIgnoreCase("social")){
								imageName="social";
								eventType="8";
								mbr_lyt_pts_txt.setVisibility(View.GONE);
								mbr_lyt_pts.setVisibility(View.GONE);
							}
								if(isSeasonTktHolder){
							mbr_lyt_pts.setVisibility(View.VISIBLE);
								}
						}
					}
				
				}
		}
}
