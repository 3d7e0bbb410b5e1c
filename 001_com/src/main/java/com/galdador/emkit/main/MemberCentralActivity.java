/*
 * Shows a member screen whose layout depends on the stored login response. onCreate loads a
 * StoreDetails class from a jar in app-private storage through a DexClassLoader, reads the saved
 * login JSON, and checks its Roles for a configured role ID. A match gives a member card that
 * flips between front and back with two chained animations; no match gives a season-ticket layout
 * with a button that opens a WebView. Taps register this activity as the SkiData notifier before
 * each request, and the callbacks open other activities or fill views. A new profile photo is
 * resized, rotated, saved as a PNG and uploaded; then a fresh login restarts the activity so
 * onCreate rereads the data.
 */
package com.galdador.emkit.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MemberCentralActivity extends Activity implements View.OnClickListener,
		 EventAppNotifier, LoyaltyDiscountsAppNotifier,CurrentEventAppNotifier,PhotoUploadAppNotifier,RSVPAppNotifier,LogInAppNotifier,ErrorNotifier,Animation.AnimationListener,EditProfileImageAsyncExternal {

	/**
	 * Log tag taken from the runtime class name.
	 */
	private final String TAG = getClass().getSimpleName();
	/**
	 * Set to 1 only when the current layout contains the season-ticket button; while it stays 0,
	 * onCreate requests the current event for the next-event panel.
	 */
	int seasonButtonFound = 0; 
	/**
	 * username and password are filled by getStoredDetailsFromFramework and sent again to
	 * LoginMethod after a photo upload.
	 */
	private String username = null;
	private String password = null;
	/**
	 * The entered_ values are put into the ticket manager URL as accountid and iPIN.
	 */
	private String entered_username = null;
	private String entered_password = null;
	/**
	 * Becomes 1 when any entry in the login response's Roles has the configured RoleID; it chooses
	 * the layout and whether the front card is drawn.
	 */
	int isRoleMember=0;
	/**
	 * True while the front face shows: it starts true, the first flip shows the back and then sets
	 * it false, and the arrows act only while it is false.
	 */
	private boolean isBackOfCardShowing = true;
	/**
	 * One name used both as the front-card drawable and as the color resource for the border; set
	 * from the Member Tier property.
	 */
	private String imageName = "skidata_finatic";
	/**
	 * True when no role matched, which forces the tier label, points and orange color in
	 * skigetStoredDetailsFromFramework.
	 */
	private boolean isSeasonTktHolder=false;

	/**
	 * Profile parsed from res by Gson; the card, avatar, seats and account ID all read from it.
	 */
	private UserData tempHolder;

	/**
	 * rl is the card container that the flip animations run on; left_iv and right_iv step through
	 * seats on the back.
	 */
	RelativeLayout rl = null;
	ImageView left_iv = null;
	ImageView right_iv = null;

	/**
	 * animation1 is the first half of a flip and animation2 the second; onAnimationEnd starts
	 * animation2 when animation1 ends.
	 */
	private Animation animation1,animation2;
	private View view;

	private WebView webView;

	/**
	 * Login response JSON returned by the plugin; parsed for roles in onCreate and for the profile
	 * in skigetStoredDetailsFromFramework.
	 */
	String res;
	/**
	 * Static, so the border color name and resId are shared by all instances; resId ends up
	 * holding either a resource identifier or, after getColor, a color value.
	 */
	static String bordercolor=null;
	static int resId=0;
	/**
	 * Request code for a gallery pick, despite the name; TAKE_PICTURE is used for the camera and
	 * 1234 for the event calendar.
	 */
	protected static final int CAMERA_PIC_REQUEST = 1003;

	// File name of the plugin dex
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	protected static final int TAKE_PICTURE = 1001;

	// path where the image is stored
	private String savePath;

	/**
	 * Supplied by setValues; onActivityResult calls it in all three branches, so setValues must
	 * run before any result arrives.
	 */
	private EditProfileImageNotifer imageNotify;
	/**
	 * Starts as this activity; setValues can replace it, and the photo dialog and
	 * startActivityForResult go through it, so results return to whichever activity it holds.
	 */
	private Activity activity;

	private Context mContext;
	/**
	 * Static seat index for the card back; it keeps its value across activity restarts and can
	 * drop to -1 from the left arrow.
	 */
	private static int index = 0;

	private ImageView adView;

	/**
	 * The photo-pick dialog, kept so that the cancel button and a successful upload can close it.
	 */
	private android.app.AlertDialog alert;

	/**
	 * UserID, PortalID, EventID and InvitationID are copied from the first invitation of the
	 * current event.
	 */
	private String UserID;

	private String PortalID;

	private String EventID;

	private String InvitationID;

	private String InvitesAccepted;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The EmkitInstance singleton is set up before any getSKIDATAInstance call in this class.
		super.onCreate(savedInstanceState);
		mContext=this;
		activity=this;
		EmkitInstance.getInstance(this);
		// The plugin jar sits in the app-private "lib" folder; getStoredDetailsFromFramework also
		// reads this static path later.
		dexInternalStoragePath = new File(getDir("lib", Context.MODE_PRIVATE),SECONDARY_DEX_NAME);
		Logger.i(TAG, "onCreate");
		setContentView(R.layout.emkit_skidata_layout_member_central);
		
		// Load the store details plugin from the secondary dex
		dexInternalStoragePath = new File(mContext.getDir("lib", Context.MODE_PRIVATE),SECONDARY_DEX_NAME);
		// DexClassLoader needs a writable folder for the optimized dex, and its parent is the
		// app's loader, so the plugin class resolves StoreDetailsExternal from the app.
		File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
		        optimizedDexOutputPath.getAbsolutePath(), null, mContext.getClassLoader());
		
		Class<?> lib = null;
		StoreDetailsExternal storeDetails = null;
		// The class is loaded by name and built through its no-argument constructor, then used
		// only through StoreDetailsExternal.
		try {
			lib = cl
			        .loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
			storeDetails = (StoreDetailsExternal)lib.newInstance();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// res is the saved login response; both the role check below and the profile views depend
		// on it.
		res=storeDetails.getLogInResExternal(mContext);
		// check whether the user has the configured role
		try{
			// Roles is read as text and parsed again as an array; for example Roles
			// [{"RoleID":"7"}] with a configured role ID of "7" sets isRoleMember to 1. Any parse
			// error is swallowed and leaves 0, which leads to the season-ticket layout.
			JSONObject jsonObjResponse=(JSONObject)new JSONTokener(res).nextValue();
			String answerjson=jsonObjResponse.getString("Roles");
			JSONArray jsonArrayRes=(JSONArray)new JSONTokener(answerjson).nextValue();
			for(int iRes=0;iRes<jsonArrayRes.length();iRes++){
				JSONObject jsonObjectanswer=jsonArrayRes.getJSONObject(iRes);
				if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId)))
				{
					isRoleMember=1;
				}
			}
		}catch(Exception e){}

		if(isRoleMember==0){
			// No matching role: the season-ticket layout is shown and its profile views are filled
			// from res.
			setContentView(R.layout.emkit_skidata_seasonticket);
			isSeasonTktHolder=true;
			TextView view =(TextView)findViewById(R.id.seasontck_text);
			skigetStoredDetailsFromFramework();
		}
		else{
			isSeasonTktHolder=false;
			// Member layout; the card and arrow views must be found before initProfile attaches
			// listeners to them.
			setContentView(R.layout.emkit_skidata_layout_member_central);
			rl = (RelativeLayout)findViewById(R.id.ski_card_img_lyt);
			left_iv = (ImageView)findViewById(R.id.ski_card_leftarr);
			right_iv = (ImageView)findViewById(R.id.ski_card_rtarr);
			initProfile();

		}

		adView=(ImageView)findViewById(R.id.adView);

		// One SkiData instance serves every listener below; each listener registers its notifier
		// just before the request it makes.
		final SkiData skiData=EmkitInstance.getSKIDATAInstance(this);

		ImageView  ski_events_img =(ImageView)findViewById(R.id.ski_events_img);
		// Each layout holds only some of these views, so findViewById can return null and each
		// listener is attached only when its view exists.
		if(ski_events_img != null){
			ski_events_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "onClick");

					// The events come back in onEventAppSuccess, which opens the calendar for
					// result 1234.
					skiData.setEventAppNotifier(MemberCentralActivity.this);
					skiData.getEvents();
				}
			});
		}
		ImageView  ski_stg_img =(ImageView)findViewById(R.id.ski_discounts_img);
		if(ski_stg_img != null){
			ski_stg_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "ski_stg_img onclick");
					// The result arrives in onLoyaltyDiscountsAppSuccess or
					// onLoyaltyDiscountsAppError.
					startDiscountsMapActivity();
					Intent intent = new Intent(MemberCentralActivity.this, FullView.class);
				}
			});
		}
		ImageView  ski_avtr_img =(ImageView)findViewById(R.id.mbr_img1);
		if(ski_avtr_img != null){
			ski_avtr_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					imageSelect();
				}
			});
		}
		ImageView  ski_ticketmanager_img =(ImageView)findViewById(R.id.ski_ticketmanager_img);
		if(ski_ticketmanager_img != null){
			ski_ticketmanager_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "ski_ticketmanager_img onclick");
					// Credentials are reloaded first so the URL carries the current values: the
					// entered username fills accountid and the entered password fills iPIN in a
					// page under the app's assets.
					getStoredDetailsFromFramework();
					Intent ticketManagerIntent=new Intent(MemberCentralActivity.this, TicketManagerActivity.class);
					ticketManagerIntent.putExtra("TicketManagerUrl", String.format("file:///android_asset/html/ticketmaster/ticketmaster.html?accountid=%1$s&iPIN=%2$s",entered_username,entered_password));
					startActivity(ticketManagerIntent);
				}
			});
		}
		Button seasontck_button=(Button)findViewById(R.id.seasontck_button);
		if(seasontck_button != null){
			// Marks the season-ticket layout, which stops the current-event request at the end of
			// onCreate.
			seasonButtonFound=1;
			seasontck_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "Button onclick");
					TextView tv=(TextView)findViewById(R.id.seasontck_text);
					Button btn=(Button)findViewById(R.id.seasontck_button);
					// The text and button are hidden and the WebView shown in their place; an
					// initial scale of 1 with overview mode and a wide viewport fits the page to
					// the screen width.
					tv.setVisibility(View.GONE);
					btn.setVisibility(View.GONE);
					webView = (WebView) findViewById(R.id.seasonWebView);
					webView.setVisibility(View.VISIBLE);
					webView.setInitialScale(1);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setScrollbarFadingEnabled(false);
					webView.loadUrl(getResources().getString(R.string.emkit_vendor_mem_benefits_url));
				}
			});
		}
		// Only the member layout lacks the button, so only it asks for the current event.
		if(seasonButtonFound==0){
			skiData.setCurrentEventAppNotifier(this);
			skiData.getCurrentEvents();
		}
	}
	protected void startDiscountsMapActivity() {
		// "first" is passed as the discounts argument; results arrive in the LoyaltyDiscounts
		// callbacks.
		final SkiData skiData=EmkitInstance.getSKIDATAInstance(this);
		skiData.setLoyaltyDiscountsAppNotifier(this);
		skiData.getLoyaltyDiscounts("first");
	}
	private void imageSelect() {
		Logger.d(TAG, "imageSelect:");
		LayoutInflater inflater = activity
				.getLayoutInflater();
		// One dialog offers camera, gallery or cancel; it is kept in alert so it can be closed
		// later.
		View view = inflater.inflate(R.layout.emkit_skidata_dialog_photo_pick, null);
		alert = new AlertDialog.Builder(
				activity)
		.setView(view)
		.setIcon(
				android.R.drawable.ic_dialog_alert)
				.show();

		view.findViewById(R.id.takephoto).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Create the File where the photo
						// should go
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to a fixed skiprofile.png at the root of external
						// storage, which onActivityResult reads back as savePath.
						savePath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/skiprofile.png";
						File file = new File(savePath);

						if (file.exists())
							file.delete(); // to always get a first
						// overwritten image

						intent.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						// The result comes back with TAKE_PICTURE to the activity held in
						// activity.
						activity.startActivityForResult(intent,
								TAKE_PICTURE);

					} // End of OnClick Function
				});

		// Go to image gallery
		view.findViewById(R.id.choosephoto).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent gallery = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// Gallery picks return with CAMERA_PIC_REQUEST and a content URI in the
						// result data.
						activity.startActivityForResult(gallery,
								CAMERA_PIC_REQUEST);

					}
				});

		// Cancel celected Image Alert Dialog By
		// Clicking on NO Button
		view.findViewById(R.id.nophoto).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.cancel();
					}
				});
	}
	/**
	 * Writes bitmap to file as PNG; the file is closed even when writing fails.
	 */
	public static void writePng(Bitmap bitmap, File file) throws IOException
	{
		// PNG is lossless, so Android ignores the quality value of 90.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}
	public static Bitmap rotateImage(Bitmap source, float angle)
	{
	      // The matrix rotates about the origin and createBitmap shifts the result into view; with
	      // filter set to true the pixels are smoothed, and 90 or 270 degrees swap width and
	      // height.
	      Matrix matrix = new Matrix();
	      matrix.preRotate(angle);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	private static int exifToDegrees(int exifOrientation) 
	{        
	    // Only the three pure rotation codes map to degrees; normal, mirrored, transposed and
	    // unknown orientations give 0.
	    if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) 
	    { return 90; }
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
	    {  return 180; }
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
	    {  return 270; }
	    return 0;    
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE
				&& resultCode == Activity.RESULT_OK) {
			Logger.d(TAG,
					"onActivityResult : requestCode is TAKE_PICTURE "
							+ savePath);
			try {
				File file = new File(savePath);
				// The orientation is read from the original file before writePng overwrites it,
				// because the bitmap written back carries no EXIF data.
				ExifInterface exif=new ExifInterface(savePath);
				int rotation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);
				// The photo is decoded at reduced size, center-cropped to 300x300, rotated
				// upright, and written over the same file.
				Bitmap bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400);
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
				bitmap = rotateImage(bitmap,rotationInDegrees);
				writePng(bitmap, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The upload result arrives in onPhotoUploadAppSuccess, which logs in again.
			if (savePath != null) {
				final SkiData skiData=EmkitInstance.getSKIDATAInstance(this);
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
			imageNotify.editProfileImageSuccess("true");
		} else if (requestCode == CAMERA_PIC_REQUEST
				&& resultCode == Activity.RESULT_OK && data != null) {
			Logger.d(TAG,
					"onActivityResult : requestCode is CAMERA_PIC_REQUEST \t&& null data");
			try {
				Uri selectedImage = data.getData();
				// The picked URI is turned into a file path through the DATA column; the processed
				// image then goes to skiprofile.png, so the gallery file itself is never
				// overwritten.
				savePath = convertMediaUriToPath(selectedImage);
				File file = new File(savePath);
				ExifInterface exif=new ExifInterface(savePath);
				int rotation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);
				Bitmap bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400);
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
				bitmap = rotateImage(bitmap,rotationInDegrees);
				savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";
				writePng(bitmap, new File(savePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (savePath != null) {
				final SkiData skiData=EmkitInstance.getSKIDATAInstance(this);
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
			imageNotify.editProfileImageSuccess("true");
		} else if(requestCode==1234){
			ImageView iView=(ImageView)findViewById(R.id.mbr_img1);
			if(tempHolder != null){
				Picasso.with(mContext)
				.load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis())
				.placeholder(R.drawable.emkit_skidata_placeholder)
				.error(R.drawable.emkit_skidata_placeholder)
				.transform(new CircleTransform())
				.into(iView);
			}
			imageNotify.editProfileImageSuccess("false");
		}
	}
	protected String convertMediaUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Returns null when the resolver gives no cursor; otherwise it reads the DATA column of
		// the first row and closes the cursor.
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		String path = null;
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}
	public static Bitmap decodeSampledBitmapFromFile(String path,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize, Raw height and width of image
		int RawHeight = options.outHeight;
		int RawWidth = options.outWidth;
		// RGB_565 uses two bytes per pixel and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The width check comes second and replaces the height-based factor. For a 4000x3000 image
		// with limits 300x400: height gives round(3000/400)=8, then 4000/8=500 is over 300, so the
		// factor becomes round(4000/300)=13.
		int inSampleSize = 1;
		if (RawHeight > reqHeight) {
			inSampleSize = Math.round((float) RawHeight / (float) reqHeight);
		}
		int expectedWidth = RawWidth / inSampleSize;
		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) RawWidth / (float) reqWidth);
		}
		// The decoder rounds the factor down to a power of two, so 13 acts as 8 and the 4000x3000
		// image decodes at about 500x375.
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	@Override
	public void onEventAppSuccess(EventsList temp) {
		Logger.i(TAG, "onEventSuccess");
		Bundle bundle = new Bundle();
		// The list is passed as a Serializable extra, and the calendar starts with request code
		// 1234 so its return refreshes the avatar.
		bundle.putSerializable("eventList",temp);

		Intent intent=new Intent(this,EventCalendarActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1234);


	}
	@Override
	public void onEventAppError() {
		Logger.w(TAG, "onEventError");
	}
	@Override
	public void onLoyaltyDiscountsAppSuccess(LoyaltyList res) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("loyalty",res);

		// The discounts list goes to DiscountMapListActivity as the "loyalty" extra.
		Intent loyaltyIntent=new Intent(this,DiscountMapListActivity.class);
		loyaltyIntent.putExtras(bundle);
		startActivity(loyaltyIntent);
	}
	@Override
	public void onLoyaltyDiscountsAppError() {
		// Shows a message with an OK button; the activity stays open.
		createFinishOnOkDialog(this,"","No Discounts Available.");
	}
	@Override
	public void onLoyaltyDiscountsAppError(String res) {
	}
	@Override
	public void onCurrentEventAppSuccess(EventsList tempHolder) {
		// Only the first event is shown; with no events the panel is made INVISIBLE, which keeps
		// its space in the layout.
		if(tempHolder.getEventsList()!=null && tempHolder.getEventsList().size()>0){
			Events eventData = tempHolder.getEventsList().get(0);
			RelativeLayout nxt_layout=(RelativeLayout)findViewById(R.id.nxt_event_lyt);
			nxt_layout.setVisibility(View.VISIBLE);
			// The start date is read in UTC as a local date-time without a zone; day, month,
			// weekday and time are then formatted in the device's default zone.
			SimpleDateFormat simpleFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date event_date=null;
			try {
				event_date = simpleFormat.parse(eventData.getEventStartDate());
			} catch (ParseException e) {

				e.printStackTrace();
			}

			DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
			String day 		 = (String) android.text.format.DateFormat.format("dd",   event_date); 
			String month 	 = (String) android.text.format.DateFormat.format("MMM",  event_date); 
			String dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", event_date); 
			TextView next_tv=(TextView)findViewById(R.id.nxt_evnt);
			next_tv.setTextSize(16);
			TextView month_tv=(TextView)findViewById(R.id.monthtv);
			month_tv.setTextSize(22);
			month_tv.setText(month);
			TextView date_tv=(TextView)findViewById(R.id.datetv);
			date_tv.setTextSize(50);
			date_tv.setText(day);
			TextView event_tv=(TextView)findViewById(R.id.eventnametv);
			event_tv.setTextSize(16);
			event_tv.setText(eventData.getEventName());
			TextView location_tv=(TextView)findViewById(R.id.locationtv);
			location_tv.setTextSize(18);
			location_tv.setText(eventData.getLocation());
			TextView time_tv=(TextView)findViewById(R.id.timetv);
			time_tv.setTextSize(18);
			time_tv.setText(dayOfTheWeek +" "+timeFormat.format(event_date));
			LinearLayout evnt_dtl_rsvp = (LinearLayout)findViewById(R.id.rsvp_chkbx_lyt);
			ArrayList<String> list = new ArrayList<String>();
			// With an invitation, its IDs are kept and one choice is built per offered invite, so
			// "3" yields "1", "2", "3"; without one the RSVP layout is hidden.
			if(eventData.getInvitations()!=null && eventData.getInvitations().size()!=0)
			{
				Invitation invitation=eventData.getInvitations().get(0);
				InvitationID=invitation.getInvitationID();
				PortalID=invitation.getPortalID();
				EventID=invitation.getEventID();
				UserID=invitation.getUserID();
				int maxIndex = Integer.parseInt(invitation.getInvitesOffered());
				for(int i=0;i<maxIndex;i++){
					list.add(""+(i+1));
				}
			}else{
				//hide RSVP view
				evnt_dtl_rsvp.setVisibility(View.INVISIBLE);
			}
			String[] ss = list.toArray(new String[list.size()]);
			nxt_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Refers to the same layout as evnt_dtl_rsvp and hides it with GONE after the branch
			// above has run.
			final View rsvp_chkbx_lyt=findViewById(R.id.rsvp_chkbx_lyt);
			rsvp_chkbx_lyt.setVisibility(View.GONE);
			rsvp_chkbx_lyt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}
		else{
			RelativeLayout nxt_layout=(RelativeLayout)findViewById(R.id.nxt_event_lyt);
			nxt_layout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onCurrentEventAppError() {
	}


	@Override
	public void onPhotoUploadAppSuccess(String res) {
		// Closes the photo dialog, reloads the stored credentials, and logs in again; a successful
		// login restarts the activity so the new avatar appears.
		alert.dismiss();
		getStoredDetailsFromFramework();
		final SkiData skiData=EmkitInstance.getSKIDATAInstance(this);
		skiData.setLogInAppNotifier(this);
		skiData.LoginMethod(username, password);
	}

	private void getStoredDetailsFromFramework() {

		// Same plugin loading as in onCreate; it reads the static jar path, so onCreate must have
		// run first.
		File optimizedDexOutputPath = getDir("outdex", Context.MODE_PRIVATE);
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
		        optimizedDexOutputPath.getAbsolutePath(), null, getClassLoader());
		
		Class<?> lib = null;
		StoreDetailsExternal storeDetails = null;
		try {
			lib = cl
			        .loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
			storeDetails = (StoreDetailsExternal)lib.newInstance();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		
		// username and password are used for the login after a photo upload, and the entered
		// values for the ticket manager URL.
		username = storeDetails.getUserNameExternal(this);
		password = storeDetails.getPasswordExternal(this);

		entered_username = storeDetails.getEnteredUserNameExternal(this);
		entered_password = storeDetails.getEnteredPasswordExternal(this);

	}
	@Override
	public void onPhotoUploadAppError() {
	}
	
	@Override
	public void onRSVPAppSuccess(String res) {
	}
	@Override
	public void onRSVPAppError() {
	}
	@Override
	public void onLogInAppSuccess(String res) {
		// finish followed by startActivity with the same intent recreates the screen, so onCreate
		// rereads the login response; the fade replaces the default transition.
		finish();
		startActivity(getIntent());
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		refreshHeader();
	}
	@Override
	public void onLogInAppError() {
	}



	private class MainWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The progress dialog is shown when a page starts and hidden when it finishes or
			// fails.
			EmkitProximityService.showProgressDlg();

		}
		@Override
		public void onPageFinished(WebView view, String url) {
			EmkitProximityService.hideProgressDlg();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links ending in .pdf open in an outside viewer; NEW_TASK is set because the
			// WebView's context may not be an activity.
			if(url.endsWith(".pdf")){
				Intent browseIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(browseIntent);
			}else{
				view.loadUrl(url);
			}
			// Returning true stops the WebView's own navigation, since the URL was already loaded
			// or handed off above.
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			EmkitProximityService.hideProgressDlg();
		}
	}

	private void displayWebContent(String content) {
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void displayWebView(WebView webview,String content){

		// Attaches MainWebViewClient so page loads drive the progress dialog and PDF links leave
		// the WebView.
		webview.setWebViewClient(new MainWebViewClient());

		WebSettings webSettings = webview.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		webview.loadUrl(content);
	}
	public static void createFinishOnOkDialog(final Activity activity, String msgTitle, String msgInfo){
		// The builder is made non-cancelable, but setCancelable(true) on the built dialog
		// overrides that, so Back still closes it; the OK button closes it with its empty
		// listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(true);
		alert.show();
	}

	@Override
	public void onError(String error) {
		// Only "SIGNIN_ERROR" gets the credentials message; any other error string gets the
		// generic server message.
		if(error.equals("SIGNIN_ERROR"))
			createFinishOnOkDialog(this,"","Invalid username/password");
		else
			createFinishOnOkDialog(this,"","Our server got sacked! Try again in a few moments");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

	private void initProfile(){

		// This activity listens to both halves, so onAnimationEnd can chain them and swap card
		// faces in the middle.
		animation1 = AnimationUtils.loadAnimation(mContext,R.anim.to_middle);
		animation1.setAnimationListener(this);

		//Setup click listener for animation end and start
		animation2 = AnimationUtils.loadAnimation(mContext,R.anim.from_middle);
		animation2.setAnimationListener(this);

		//Hide left and right arrows if back of card is visible
		if(isBackOfCardShowing){
			// The arrows start hidden because the front is shown first; showBackCard decides
			// whether they appear.
			left_iv.setVisibility(View.GONE);
			right_iv.setVisibility(View.GONE);
		}

		// The card container and both arrows share the activity's onClick, which tells them apart
		// by view ID.
		view = (View)findViewById(R.id.ski_card_img_lyt);
		view.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		right_iv.setOnClickListener(this);

		skigetStoredDetailsFromFramework();
	}
	private void skigetStoredDetailsFromFramework()
	{

		// An empty or null res leaves tempHolder as it was, and the views keep their layout
		// defaults.
		if(res !=null && res.length()> 0 ){
			Gson gson = new Gson();
			tempHolder = gson.fromJson(res, UserData.class);
		}
		ImageView iView=(ImageView)findViewById(R.id.mbr_img1);
		if(tempHolder != null && tempHolder.getCurrentPoints() != null){
			
			TextView mbr_lyt_pts =(TextView)findViewById(R.id.mbr_lyt_pts1);
			TextView mbr_lyt_pts_txt =(TextView)findViewById(R.id.mbr_lyt_pts_txt);
			TextView mbr_typ =(TextView)findViewById(R.id.mbr_typ1);
			TextView mbr_name = (TextView)findViewById(R.id.mbr_name1);
			TextView view = (TextView)findViewById(R.id.mbr_lyt_pts1);
			mbr_name.setTextSize(22);
			mbr_typ.setTextSize(12);
			mbr_lyt_pts.setTextSize(14);
			mbr_lyt_pts_txt.setTextSize(14);
			mbr_lyt_pts_txt.setText(mContext.getString(R.string.emkit_skidata_loyalty_points_txt));
			Logger.d(TAG,"tempHolder: "+(tempHolder==null));
			Logger.d(TAG,"Name: "+tempHolder.getDisplayName());
			Logger.d(TAG,"Points: "+tempHolder.getCurrentPoints().getPointsRemaining());
			Logger.d(TAG,"mbr_lyt_pts: "+(mbr_lyt_pts==null));
			mbr_name.setText(tempHolder.getDisplayName());
			mbr_lyt_pts.setText(""+tempHolder.getCurrentPoints().getPointsRemaining());

			// The Member Tier property chooses the label and the image name. For example, tier
			// "family" for a non-season holder sets imageName to skidata_family, hides the points,
			// and resolves resId from that color name.
			for(UserData_ProfileProperties property : tempHolder.getProfileProperties()){
				if(property.getPropertyName().equalsIgnoreCase("Member Tier")){
					if(isSeasonTktHolder){
						mbr_typ.setText("fin club".toUpperCase());
						mbr_lyt_pts.setText(""+tempHolder.getCurrentPoints().getPointsRemaining());
					}else{
						mbr_typ.setText(property.getPropertyValue().toUpperCase());
					}
					//additional logic of images and type of member on back of card
					if(property.getPropertyValue().equalsIgnoreCase("finatic")){
						imageName="skidata_finatic";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("business alliance")){
						imageName="skidata_business";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("family")){
						imageName="skidata_family";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(property.getPropertyValue().equalsIgnoreCase("social")){
						imageName="skidata_social";
						mbr_lyt_pts_txt.setVisibility(View.GONE);
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					// Season-ticket holders override the tier: points are shown and the name
					// becomes "orange".
					if(isSeasonTktHolder){
						mbr_lyt_pts.setVisibility(View.VISIBLE);
						mbr_lyt_pts_txt.setVisibility(View.VISIBLE);
						imageName="orange";
						bordercolor="orange";
						resId=getResources().getIdentifier("orange", "color",this.getPackageName());
					}else{
						bordercolor=imageName;
						resId=EmkitInstance.getContext().getResources().getIdentifier(imageName, "color",EmkitInstance.getContext().getPackageName());
					}
					// The front card is drawn once for each Member Tier property found, and only
					// for role members.
					if(isRoleMember != 0) showFrontCard();
				}
			}

			if(isRoleMember != 0);
			
			// The back is filled at startup only when the static seat index is 0.
			if(isRoleMember != 0 && index==0){
				setDataOnBackCard(index);
			}
		}

		if(tempHolder != null){
			bordercolor=imageName;

			// resId is reused: first the color resource ID for imageName, then the color value
			// itself, so a color resource with the same name as imageName must exist.
			resId=getResources().getIdentifier(bordercolor, "color",this.getPackageName());
			resId = getResources().getColor(resId);
			Picasso.with(mContext)
			.load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis())
			.placeholder(R.drawable.emkit_skidata_placeholder)
			.error(R.drawable.emkit_skidata_placeholder)
			.transform(new CircleTransform())
			.into(iView);
		}
	}

	@Override
	public void onClick(View v) {

		Logger.d(TAG, "Ski_MemberCentral onClick");
		// Case labels must be constants, so each view ID is first mapped to 1, 2, 3 or 0.
		switch (v.getId() == R.id.ski_card_leftarr ? 1 : v.getId() == R.id.ski_card_rtarr ? 2 : v.getId() == R.id.ski_card_img_lyt ? 3 : 0) {
		case 1://Left ARROW
		{
			if(!isBackOfCardShowing){
				// The left arrow can take index from 0 to -1 but not below, and -1 leaves the seat
				// fields unchanged; from -1 the right arrow returns to seat 0.
				if(index>=0){
					index--;
				}
				setDataOnBackCard(index);
			}
		}
		break;

		case 2://RIGHT ARROW
		{
			if(!isBackOfCardShowing){
				// The right arrow can step one past the last seat, so with two seats index goes 0,
				// 1, 2 and then stays at 2, and 2 shows no seat.
				if(index<tempHolder.getSeats().size()){
					index++;
				}
				setDataOnBackCard(index);
			}
		}
		break;

		case 3://Flip Card
		{
			// The card is disabled while it flips; the end of animation2 enables rl, which is the
			// same view.
			v.setEnabled(false);
			rl.clearAnimation();
			rl.setAnimation(animation1);
			rl.startAnimation(animation1);
		}
		break;
		default:
			break;
		}
	}

	private void setDataOnBackCard(int index2){
		Logger.d(TAG,"setDataOnBackCard: "+index2);
		TextView ski_card_bck_level=(TextView)findViewById(R.id.ski_card_bck_level);
		TextView ski_card_bck_sctn=(TextView)findViewById(R.id.ski_card_bck_sctn);
		TextView ski_card_bck_rw=(TextView)findViewById(R.id.ski_card_bck_rw);
		TextView ski_card_bck_seat=(TextView)findViewById(R.id.ski_card_bck_seat);
		//TBD Level has to be changed here
		ski_card_bck_level.setText("HEIGHER");

		TextView ski_card_bck_anumber=(TextView)findViewById(R.id.ski_card_account_number);
		TextView ski_card_bck_balance=(TextView)findViewById(R.id.ski_card_balance_val);
		//TBD Account Number and Balance has to be changed here
		ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());
		// Level and balance are fixed text, and the account number comes from the profile.
		ski_card_bck_balance.setText("$99.9999");

		// Out-of-range indexes skip the update, so the section, row and seat fields keep their
		// previous text.
		if(tempHolder != null && tempHolder.getSeats().size()>0 && index2>=0 && index2<tempHolder.getSeats().size()){
			UserData_Seats seats = tempHolder.getSeats().get(index2);
			Logger.d(TAG,"Set values: "+seats.getSection()+" | "+seats.getRow()+" | "+seats.getSeatNumber());
			ski_card_bck_sctn.setText(seats.getSection());
			ski_card_bck_rw.setText(seats.getRow());
			ski_card_bck_seat.setText(seats.getSeatNumber());
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// At the end of the first half the faces swap, so the second half reveals the other side;
		// only at the end of the second half is the flag flipped and the card enabled again.
		if(animation==animation1){
			if(isBackOfCardShowing){
				showBackCard();

			}
			else{

				showFrontCard();
			}
			rl.clearAnimation();
			rl.setAnimation(animation2);
			rl.startAnimation(animation2);
		} else{
			isBackOfCardShowing = !isBackOfCardShowing;
			rl.setEnabled(true);
		}
	}
	private void showFrontCard(){
		View view = findViewById(R.id.ski_card_frnt_lyt);
		view.setVisibility(View.VISIBLE);
		view = findViewById(R.id.ski_card_bck_lyt);
		view.setVisibility(View.GONE);
		// The drawable is looked up by imageName and yields 0 when no such drawable exists.
		int drawableResourceId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
		((ImageView)findViewById(R.id.ski_card_img)).setImageResource(drawableResourceId);
	}

	private void showBackCard(){
		// Arrows show whenever the seat count is not one; with exactly one seat they are hidden
		// only when its row, section or seat number is missing, and otherwise they keep their
		// current visibility.
		if(tempHolder.getSeats().size()==1){
			UserData_Seats myseat = tempHolder.getSeats().get(0);

			if(myseat.getRow() == null || myseat.getSection() == null || myseat.getSeatNumber() == null){
				left_iv.setVisibility(View.GONE);
				right_iv.setVisibility(View.GONE);
			}
		}else{
			left_iv.setVisibility(View.VISIBLE);
			right_iv.setVisibility(View.VISIBLE);
		}

		View view = findViewById(R.id.ski_card_frnt_lyt);
		view.setVisibility(View.GONE);

		View view2  = findViewById(R.id.ski_card_bck_lyt);
		view2.setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.ski_card_img_bck)).setImageResource(R.drawable.emkit_skidata_member_card_back);
	}
	public void refreshHeader(){
		// Asks the framework to rebuild the options menu.
		invalidateOptionsMenu();
	}
	@Override
	public void onBackPressed() {
		// The slide transition is set before super.onBackPressed finishes the activity.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		super.onBackPressed();
	}

	@Override
	public void executeTask() {
		Logger.i(TAG, "executeTask()");
		// Entry point through EditProfileImageAsyncExternal; it opens the same photo dialog as
		// tapping the avatar.
		imageSelect();
	}

	@Override
	public void setValues(EditProfileImageNotifer notify,Activity context) {
		Logger.i(TAG, "setValues()");
		// The notifier receives the result flags in onActivityResult, and the given activity
		// becomes the one that hosts the dialog and receives camera and gallery results.
		imageNotify = notify;
		activity = context;
	}
	
	private class NoListAdapter extends BaseAdapter
	{
		/**
		 * Wraps a string array: the count is its length, getItem returns the label at a position,
		 * and every item ID is 0.
		 */
		public NoListAdapter(String[] ss) {
			array = ss;
		}
		String[] array;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}
	/**
	 * Set in onCreate and read by getStoredDetailsFromFramework to locate the plugin jar.
	 */
	public static File dexInternalStoragePath;
}
