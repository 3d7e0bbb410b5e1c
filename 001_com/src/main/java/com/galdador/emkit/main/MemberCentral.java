/*
 * Builds a member profile screen as a RelativeLayout and runs the screen's requests and photo
 * flow. onMemberCreate loads a StoreDetails class from a secondary dex in the app's private "lib"
 * folder and reads a stored login response. It checks that response's Roles against a configured
 * role ID, then fills either a flip-card layout or a season-ticket layout with name, tier and
 * points from Gson-parsed UserData. Taps start SkiData requests whose answers return through the
 * notifier callbacks this class implements. Picked photos come back through onActivityResult,
 * which the host activity has to pass on, then are uploaded, followed by a fresh login.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance is the click listener for the card and its arrows, and the listener for both flip
 * animations, so all card state lives in its fields.
 */
public class MemberCentral extends RelativeLayout implements View.OnClickListener, EventAppNotifier, LoyaltyDiscountsAppNotifier,
		CurrentEventAppNotifier, PhotoUploadAppNotifier, RSVPAppNotifier, LogInAppNotifier,
		ErrorNotifier, Animation.AnimationListener {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Static, so the tier colour name set here is shared by every instance; it ends as the same
	 * value as imageName.
	 */
	static String bordercolor = null;
	/**
	 * Set to 1 only when the season-ticket button is present; while it stays 0, onMemberCreate
	 * asks for current events.
	 */
	int i = 0;
	/**
	 * Login response JSON from the plugin; it is parsed once for Roles and again by Gson into
	 * UserData.
	 */
	String res;
	/**
	 * Parsed UserData; it stays null when res is null or empty, and the card, seat and avatar code
	 * needs it set.
	 */
	private UserData tempHolder;
	/**
	 * username and password are filled by getStoredDetailsFromFramework and reused for the login
	 * after a photo upload; the entered_ pair go into the ticket page URL.
	 */
	private String username = null;
	private String password = null;
	private String entered_username = null;
	private String entered_password = null;
	/**
	 * Static copy of the last discount list, stored before the discount fragment is added.
	 */
	public static LoyaltyList loyalty = null;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	/**
	 * Static and set in onMemberCreate; getStoredDetailsFromFramework builds its loader from it,
	 * so onMemberCreate must run first.
	 */
	public static File dexInternalStoragePath;
	private ImageView adView;
	private WebView webView;
	/**
	 * Cast to Activity and FragmentActivity in several handlers, so the host context must be a
	 * FragmentActivity.
	 */
	private Context mContext;

	public MemberCentral(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * Request codes that onActivityResult tells apart; 1234 is used for the event calendar.
	 */
	protected static final int TAKE_PICTURE = 1001;
	protected static final int CAMERA_PIC_REQUEST = 1003;
	/**
	 * Holds a colour resource identifier at first, then the resolved colour value (see the
	 * tempHolder block in onMemberCreate).
	 */
	static int resId = 0;
	public static String TicketManagerUrl = "";
	public static EventsList Event_list = null;

	/**
	 * Must run before any tap handler, because it sets dexInternalStoragePath, res, j, the view
	 * fields and the listeners. It returns the view returned by the last inflate.
	 */
	protected View onMemberCreate() {
		EmkitInstance.getInstance(mContext);
		dexInternalStoragePath=new File(mContext.getDir("lib",Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		Logger.i(TAG, "onCreate");
		View view;

		view = LayoutInflater.from(mContext).inflate(
				R.layout.emkit_skidata_layout_member_central, this);
		dexInternalStoragePath=new File(mContext.getDir("lib",Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		final File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);
		// The optimised dex goes to the private "outdex" folder. The parent is the app's class
		// loader, so the loaded class can be cast to StoreDetailsExternal as the app defines it.
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
	            optimizedDexOutputPath.getAbsolutePath(),
	            null,
	            mContext.getClassLoader());

		
		StoreDetailsExternal lib = null;
		try{
			
			Class<?> libClass = cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
			lib = (StoreDetailsExternal) libClass.newInstance();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		res=lib.getLogInResExternal(mContext);
		try {
			// Roles is read as text and tokenised again into a JSONArray. For example,
			// {"Roles":[{"RoleID":"7"}]} with the configured role "7" sets j to 1. Any parse error
			// is swallowed and leaves j at 0.
			JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();
			String answerjson = jsonObjResponse.getString("Roles");

			JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();
			for(int iRes=0;iRes<jsonArrayRes.length();iRes++){
				JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
				if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId))){
					j=1;
				}
			}
		}catch(Exception e){
		}
		// j of 0 means no role matched, so the season-ticket layout is inflated and attached to
		// this view next to the member-central layout. findViewById then searches both layouts.
		if(j==0){
			view = LayoutInflater.from(mContext).inflate(
					R.layout.emkit_skidata_seasonticket, this);
			isSeasonTktHolder=true;
			final TextView seasonTextView = (TextView) findViewById(R.id.seasontck_text);
			iView = (ImageView) findViewById(R.id.mbr_img1);
			mbr_lyt_pts = (TextView) findViewById(R.id.mbr_lyt_pts1);
			mbr_typ = (TextView) findViewById(R.id.mbr_typ1);
			mbr_name = (TextView) findViewById(R.id.mbr_name1);
			// Season-ticket path: fills the profile here, with isSeasonTktHolder already true, so
			// the tier shows as "FIN CLUB" in orange.
			skigetStoredDetailsFromFramework();
		}else{
			isSeasonTktHolder=false;
			rl = (RelativeLayout) findViewById(R.id.ski_card_img_lyt);
			left_iv = (ImageView) findViewById(R.id.ski_card_leftarr);
			right_iv = (ImageView) findViewById(R.id.ski_card_rtarr);
			iView = (ImageView) findViewById(R.id.mbr_img1);
			mbr_lyt_pts = (TextView) findViewById(R.id.mbr_lyt_pts1);
			mbr_typ = (TextView) findViewById(R.id.mbr_typ1);
			mbr_name = (TextView) findViewById(R.id.mbr_name1);
			mbr_lyt_text = (TextView) findViewById(R.id.mbr_lyt_pts1);

			// Card path: loads the flip animations and wires the card and arrow clicks.
			initProfile();
		}
		final SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
		final ImageView ski_events_img = (ImageView) findViewById(R.id.ski_events_img);
		if (ski_events_img != null) {
			// Starts the proximity service, registers this view as the events notifier, then
			// requests events; the answer arrives in onEventAppSuccess.
			ski_events_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "onClick");
					mContext.startService(new Intent(mContext,EmkitProximityService.class));

					skiData.setEventAppNotifier(MemberCentral.this);
					skiData.getEvents();
				}
			});
		}
		final ImageView ski_stg_img = (ImageView) findViewById(R.id.ski_discounts_img);
		if (ski_stg_img != null) {
			ski_stg_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.d(TAG, "ski_stg_img onclick");
					mContext.startService(new Intent(mContext,EmkitProximityService.class));
					// The discount list comes back through onLoyaltyDiscountsAppSuccess or one of
					// the error callbacks.
					startDiscountsMapActivity();
					Intent i = new Intent(mContext, FullView.class);
				}
			});
		}
		final ImageView ski_avtr_img = (ImageView) findViewById(R.id.mbr_img1);
		if (ski_avtr_img != null) {
			ski_avtr_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imageSelect();
				}
			});
		}

		final ImageView ski_ticketmanager_img = (ImageView) findViewById(R.id.ski_ticketmanager_img);
		if (ski_ticketmanager_img != null) {
			ski_ticketmanager_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Logger.d(TAG, "ski_ticketmanager_img onclick");
					mContext.startService(new Intent(mContext,EmkitProximityService.class));
					// Reloads the stored credentials so the URL below uses the current
					// entered_username and entered_password.
					getStoredDetailsFromFramework();
					Intent ticketManagerIntent = new Intent(mContext, TicketManagerActivity.class);
					// The static TicketManagerUrl and the intent extra carry the same string. For
					// example, entered_username "A1" and entered_password "99" give
					// "...ticketmaster.html?accountid=A1&iPIN=99".
					TicketManagerUrl = String
							.format("file:///android_res/raw/ticketmaster.html?accountid=%1$s&iPIN=%2$s",
									entered_username, entered_password);
					ticketManagerIntent.putExtra("TicketManagerUrl",
							String.format("file:///android_res/raw/ticketmaster.html?accountid=%1$s&iPIN=%2$s",
									entered_username, entered_password));
					FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					Bundle arguments = new Bundle();
					TicketManagerActivity ev = new TicketManagerActivity();
					// Adds the ticket fragment over the activity content with a back-stack entry,
					// so Back removes it. commitAllowingStateLoss avoids an exception if the
					// activity state is already saved.
					fragmentTransaction.add(android.R.id.content, ev).addToBackStack(null).commitAllowingStateLoss();
				}
			});

		}
		if (res != null && res.length()>0) {
			Gson gson = new Gson();
			tempHolder = gson.fromJson(
					res, UserData.class);
		}
		// For each profile property named "Member Tier" in any letter case, the tier picks a
		// colour and card image name and hides the points. For example, "Family" gives imageName
		// "skidata_family". Any other value keeps the previous imageName, which starts as
		// "orange". Season-ticket holders always end with "orange" and visible points.
		if (tempHolder != null && tempHolder.getCurrentPoints() != null) {
			mbr_name.setTextSize(22);
			mbr_typ.setTextSize(12);
			mbr_lyt_pts.setTextSize(14);
			Logger.d(TAG, "tempHolder: " + (tempHolder == null));
			Logger.d(TAG, "Name: " + tempHolder.getDisplayName());
			Logger.d(TAG, "Points: " + tempHolder.getCurrentPoints().getPointsRemaining());
			Logger.d(TAG, "mbr_lyt_pts: " + (mbr_lyt_pts == null));
			mbr_name.setText(tempHolder.getDisplayName());
			mbr_lyt_pts.setText("" + tempHolder.getCurrentPoints().getPointsRemaining());
			for (UserData_ProfileProperties name : tempHolder.getProfileProperties()) {
				if (name.getPropertyName().equalsIgnoreCase("Member Tier")) {
					if(isSeasonTktHolder){
						mbr_typ.setText("fin club".toUpperCase());
						mbr_lyt_pts.setText("" + tempHolder.getCurrentPoints().getPointsRemaining());
					}else{
						mbr_typ.setText(name.getPropertyValue().toUpperCase());
					}
					if (name.getPropertyValue().equalsIgnoreCase("finatic")) {
						imageName = "skidata_finatic";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("business alliance")) {
						imageName = "skidata_business";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("family")) {
						imageName = "skidata_family";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("social")) {
						imageName = "skidata_social";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(isSeasonTktHolder){
						mbr_lyt_pts.setVisibility(View.VISIBLE);
						imageName = "orange";
						bordercolor="orange";
						resId = getResources().getIdentifier("orange", "color", mContext.getPackageName());
					}
					else{
						bordercolor = imageName;
						resId = EmkitInstance.getContext().getResources().getIdentifier(imageName, "color", EmkitInstance.getContext().getPackageName());
					}
					// Only the card layout has front-card views, so the front face is shown only
					// when j is set.
					if(j!=0){
						showFrontCard();
					}
				}
			}
			if(j!=0){
				// index is static, so the first seat fills the back card only while no earlier
				// arrow tap has moved it away from 0.
				if (index == 0)
					setDataOnBackCard(index);
			}
		}
		// Replaces the colour picked above with the one named by imageName; a colour resource with
		// that name must exist for getColor to succeed. The timestamp query makes each avatar URL
		// different, so Picasso fetches it again instead of reusing a cached copy.
		if(tempHolder!=null){
			bordercolor = imageName;
			resId = getResources().getIdentifier(bordercolor, "color",mContext.getPackageName());
			resId = getResources().getColor(resId);
			Picasso.with(mContext).load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis())
			.placeholder(R.drawable.emkit_skidata_placeholder)
			.error(R.drawable.emkit_skidata_placeholder)
			.transform(new CircleTransform())
			.into(iView);
		}

		final Button seasontck_button = (Button) findViewById(R.id.seasontck_button);
		if (seasontck_button != null) {
			// Only the season-ticket layout has this button, so i becomes 1 and current events are
			// not requested.
			i=1;
			seasontck_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.d(TAG, "Button onclick");
					TextView tv = (TextView) findViewById(R.id.seasontck_text);
					Button btn = (Button) findViewById(R.id.seasontck_button);
					tv.setVisibility(View.GONE);
					btn.setVisibility(View.GONE);

					webView = (WebView)findViewById(R.id.seasonWebView);
					webView.setVisibility(View.VISIBLE);
					// Scale 1 together with overview mode and a wide viewport shows the benefits
					// page zoomed out to fit the width.
					webView.setInitialScale(1);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
					webView.setScrollbarFadingEnabled(false);
					webView.loadUrl(getResources().getString(R.string.emkit_vendor_mem_benefits_url));
				}
			});	
		}
		// Card path only; the first current event fills the next-event panel in
		// onCurrentEventAppSuccess.
		if(i==0){
			skiData.setCurrentEventAppNotifier(this);
			skiData.getCurrentEvents();
		}
		if (tempHolder != null && tempHolder.getCurrentPoints() != null) {
			Logger.d(TAG, "tempHolder: " + (tempHolder == null));
			Logger.d(TAG, "Name: " + tempHolder.getDisplayName());
			Logger.d(TAG, "Points: " + tempHolder.getCurrentPoints().getPointsRemaining());
			Logger.d(TAG, "mbr_lyt_pts: " + (mbr_lyt_pts == null));
		}
		return view;
	}

	/**
	 * Registers this view first so the answer to the "first" request reaches
	 * onLoyaltyDiscountsAppSuccess.
	 */
	protected void startDiscountsMapActivity(){

		final SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
		skiData.setLoyaltyDiscountsAppNotifier(this);
		skiData.getLoyaltyDiscounts("first");
	}
	/**
	 * Path of the image to upload; it is set before the result comes back and rewritten by the
	 * gallery branch.
	 */
	private String savePath;
	private android.app.AlertDialog.Builder alert ;
	/**
	 * Kept as a field so onPhotoUploadAppSuccess can close it, which requires imageSelect to have
	 * run.
	 */
	android.app.AlertDialog alertdialog;
	/**
	 * Shows a picker with camera, gallery and cancel choices; results go to the host activity
	 * under TAKE_PICTURE or CAMERA_PIC_REQUEST.
	 */
	private void imageSelect() {
		Logger.d(TAG, "imageSelect" + ":");
		View alertview = LayoutInflater.from(
				mContext).inflate(
						R.layout.emkit_skidata_dialog_photo_pick, null);

		alert = new android.app.AlertDialog.Builder(mContext);

		alert.setView(alertview);

		alertview.findViewById(R.id.takephoto).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to a fixed file in external storage; an older file is deleted
				// first so the result holds only the new capture.
				savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";

				File file = new File(savePath);
				if (file.exists()) {
					file.delete();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				((Activity) mContext).startActivityForResult(intent, TAKE_PICTURE);
			}
		});

		alertview.findViewById(R.id.choosephoto).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gallery =
						new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity) mContext).startActivityForResult(gallery, CAMERA_PIC_REQUEST);
			}
		});

		alertview.findViewById(R.id.nophoto).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertdialog.dismiss();
			}
		});

		alertdialog = alert.create();

		alertdialog.show();

	}

	/**
	 * Rotates about the origin with filtering; createBitmap shifts the result so it fits whole.
	 * For example, a 300x400 source turned by 90 gives 400x300.
	 */
	public static Bitmap rotateImage(final Bitmap source, final float angle) {
		Matrix matrix = new Matrix();
		matrix.preRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	/**
	 * Only the three plain rotations map to degrees; normal, flipped, transposed and unknown
	 * orientations all give 0.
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
	 * Both photo branches decode a reduced copy near 300x400, centre-crop it to 300x300, turn it
	 * by the EXIF angle and write it as PNG to skiprofile.png. They then upload savePath, even
	 * when the try block failed, as long as savePath is not null.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
			Logger.d(TAG, "onActivityResult : requestCode is TAKE_PICTURE " + savePath);
			try {
				final File file = new File(savePath);
				// EXIF is read before the file is rewritten, because a bitmap saved through
				// compress carries no EXIF orientation.
				ExifInterface exif = new ExifInterface(savePath);
				int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);

				Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
				bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);

				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(savePath != null) {
				final SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
		} else if (requestCode == CAMERA_PIC_REQUEST && data != null) {
			Logger.d(TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST \t&& null data");
			try {
				final Uri selectedImage = data.getData();
				// The gallery original is only read; output goes to skiprofile.png, so the picked
				// file stays unchanged.
				savePath = convertMediaUriToPath(selectedImage);
				File file = new File(savePath);
				ExifInterface exif = new ExifInterface(savePath);
				int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				int rotationInDegrees = exifToDegrees(rotation);
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
				bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
				savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";
				FileOutputStream out = new FileOutputStream(savePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(savePath != null) {
				final SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
				skiData.setPhotoUploadAppNotifier(this);
				skiData.uploadPhoto(savePath);
			}
		}
		else if (requestCode == 1234) {
			final ImageView iView = (ImageView) findViewById(R.id.mbr_img1);
			if(tempHolder!=null){
				Picasso.with(mContext).load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis())
				.placeholder(R.drawable.emkit_skidata_placeholder)
				.error(R.drawable.emkit_skidata_placeholder)
				.transform(new CircleTransform())
				.into(iView);
			}
		}
	}

	/**
	 * Returns null when the resolver gives no cursor; otherwise it returns the DATA column of the
	 * first row.
	 */
	protected String convertMediaUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
		String path = null;
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes in two passes: bounds only, then pixels at a reduced scale. For a 3000 wide by 4000
	 * high image with a 300x400 target, the height gives 10; the width of 300 is not over 300, so
	 * 10 stays. For 4000 by 3000, the height gives round(7.5) = 8, but the width 4000/8 = 500 is
	 * over 300, so round(13.3) = 13 is used.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		final int height = options.outHeight;
		final int width = options.outWidth;
		// RGB_565 uses two bytes per pixel instead of four and drops alpha.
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

		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Keeps the list in the static Event_list and also passes it as the "eventList" extra to the
	 * calendar activity.
	 */
	@Override
	public void onEventAppSuccess(EventsList temp) {
		Logger.i(TAG, "onEventSuccess");
		FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Bundle arguments = new Bundle();
		arguments.putSerializable("eventList", temp);
		Event_list = temp;
		// 1234 refreshes the avatar on return.
		Intent intent = new Intent(mContext, EventCalendarActivity.class);
		intent.putExtras(arguments);
		((Activity) mContext).startActivityForResult(intent, 1234);
	}

	@Override
	public void onEventAppError() {
		Logger.w(TAG, "onEventError");
	}

	/**
	 * The list is stored in the static loyalty field, then the fragment is added over the content
	 * with no back-stack entry.
	 */
	@Override
	public void onLoyaltyDiscountsAppSuccess(LoyaltyList res) {
		loyalty = res;
		FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Bundle arguments = new Bundle();
		arguments.putSerializable("loyalty", res);
		DiscountMapListActivity ev = new DiscountMapListActivity();
		fragmentTransaction.add(android.R.id.content, ev).commitAllowingStateLoss();
	}

	@Override
	public void onLoyaltyDiscountsAppError(String res) {}

	/**
	 * Only the no-argument error shows a message; the String variant does nothing.
	 */
	@Override
	public void onLoyaltyDiscountsAppError() {
		createFinishOnOkDialog((Activity) mContext, "", "No Discounts Available.");
	}

	/**
	 * Static seat position for the back card, shared by every instance and kept between screens.
	 */
	private static int index=0;
	/**
	 * 1 when the login response holds the configured role, which selects the card layout; 0
	 * selects the season-ticket layout.
	 */
	int j=0;
	/**
	 * Copied from the first invitation of the first current event.
	 */
	private String InvitationID;
	private String PortalID;
	private String EventID;
	private String UserID;
	private String InvitesAccepted;
	@Override
	public void onCurrentEventAppSuccess(EventsList tempHolder) {
		if (tempHolder.getEventsList()!=null && tempHolder.getEventsList().size()>0) {
			Events eventData = tempHolder.getEventsList().get(0);
			final RelativeLayout nxt_layout = (RelativeLayout) findViewById(R.id.nxt_event_lyt);
			nxt_layout.setVisibility(View.VISIBLE);

			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date event_date=null;
			try {
				event_date = simpleFormat.parse(eventData.getEventStartDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			final DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
			String day = (String) android.text.format.DateFormat.format("dd", event_date);
			String month = (String) android.text.format.DateFormat.format("MMM", event_date);
			String dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", event_date);
			TextView next_tv = (TextView) findViewById(R.id.nxt_evnt);
			next_tv.setTextSize(16);
			TextView month_tv = (TextView) findViewById(R.id.monthtv);
			month_tv.setTextSize(22);
			month_tv.setText(month);
			TextView date_tv = (TextView) findViewById(R.id.datetv);
			date_tv.setTextSize(50);
			date_tv.setText(day);
			TextView event_tv = (TextView) findViewById(R.id.eventnametv);
			event_tv.setTextSize(16);
			event_tv.setText(eventData.getEventName());
			TextView location_tv = (TextView) findViewById(R.id.locationtv);
			location_tv.setTextSize(18);
			location_tv.setText(eventData.getLocation());
			TextView time_tv = (TextView) findViewById(R.id.timetv);
			time_tv.setTextSize(18);
			time_tv.setText(dayOfTheWeek + " " + timeFormat.format(event_date));
			LinearLayout evnt_dtl_rsvp = (LinearLayout) findViewById(R.id.rsvp_chkbx_lyt);

			ArrayList<String> list = new ArrayList<String>();
			if(eventData.getInvitations() == null || eventData.getInvitations().size() == 0) {
				//We don't have an invitation to RSVP for this event: we'll simply hide the RSVP counter
				evnt_dtl_rsvp.setVisibility(View.INVISIBLE);
			}
			else {
				Invitation invitation = eventData.getInvitations().get(0);
				this.InvitationID = invitation.getInvitationID();
				this.PortalID = invitation.getPortalID();
				this.EventID = invitation.getEventID();
				this.UserID = invitation.getUserID();
				// invitesOffered must be numeric; for example, "3" fills the list with "1", "2"
				// and "3". Text that is not a number throws NumberFormatException.
				int maxIndex = Integer.parseInt(invitation.getInvitesOffered());
				for(int i=0; i<maxIndex; i++) {
					list.add(""+(i+1));
				}
			}

			String[] ss = list.toArray(new String[list.size()]);

			nxt_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			View rsvp_chkbx_lyt = findViewById(R.id.rsvp_chkbx_lyt);

			// The RSVP block is hidden here whether or not an invitation exists.
			rsvp_chkbx_lyt.setVisibility(View.GONE);

			rsvp_chkbx_lyt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					}
			});
		} else {
			// INVISIBLE rather than GONE keeps the panel's space in the layout.
			final RelativeLayout nxt_layout = (RelativeLayout) findViewById(R.id.nxt_event_lyt);
			nxt_layout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCurrentEventAppError() {}

	/**
	 * Closes the picker, reloads the stored credentials, and logs in again with them; the answer
	 * goes to onLogInAppSuccess.
	 */
	@Override
	public void onPhotoUploadAppSuccess(String res) {
		alertdialog.dismiss();

	    getStoredDetailsFromFramework();

		final SkiData skiData = EmkitInstance.getSKIDATAInstance(mContext);
		skiData.setLogInAppNotifier(this);
		skiData.LoginMethod(username, password);
	}
	/**
	 * Builds a new loader on each call and fills all four credential fields from the plugin; the
	 * plugin must load, as in onMemberCreate.
	 */
	private void getStoredDetailsFromFramework() {
		// Load the plugin's StoreDetails from the secondary dex
		final File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
	            optimizedDexOutputPath.getAbsolutePath(),
	            null,
	            mContext.getClassLoader());

		
		StoreDetailsExternal lib = null;
		try{
			Class<?> libClass = cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
			lib = (StoreDetailsExternal) libClass.newInstance();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		username = lib.getUserNameExternal(mContext);
		password = lib.getPasswordExternal(mContext);
		entered_username = lib.getEnteredUserNameExternal(mContext);
		entered_password = lib.getEnteredPasswordExternal(mContext);
	}

	@Override
	public void onPhotoUploadAppError() {}

	@Override
	public void onRSVPAppSuccess(String res) {
	}

	@Override
	public void onRSVPAppError() {
	}

	@Override
	public void onLogInAppSuccess(String res) {
	}

	@Override
	public void onLogInAppError() {
	}

	private void displayWebContent(String content) {
	}

	/**
	 * The client shows the progress dialog for each page load and hides it when the page finishes
	 * or fails.
	 */
	public void displayWebView(WebView webview, String content) {
		webview.setWebViewClient(new MainWebViewClient());
		WebSettings webSettings = webview.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(true);
		webview.loadUrl(content);
	}
	private class MainWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			EmkitProximityService.showProgressDlg();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			EmkitProximityService.hideProgressDlg();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			EmkitProximityService.hideProgressDlg();
		}

		/**
		 * PDF links go to an external viewer; FLAG_ACTIVITY_NEW_TASK lets the start work from a
		 * context that is not an Activity. Returning true stops the WebView's own handling, so
		 * other URLs are loaded here explicitly.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.endsWith(".pdf")){
				Intent browseIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
				browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(browseIntent);
			}else{
				view.loadUrl(url);
			}
			return true;
		}
	}
	/**
	 * Backed by the given array: getCount is its length and getItem its element, while every item
	 * ID is 0.
	 */
	private class NoListAdapter extends BaseAdapter {
		String[] array;

		public NoListAdapter(String[] maxNo) {
			this.array = maxNo;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
	}

	/**
	 * OK only closes the dialog. The later setCancelable(true) on the built dialog is the one in
	 * effect, so Back can close it as well.
	 */
	public static void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo) {
		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);

		dialog.setMessage(msgInfo);
		dialog.setCancelable(false);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		android.app.AlertDialog alert = dialog.create();
		alert.setTitle(msgTitle);
		alert.setCancelable(true);
		alert.show();
	}

	@Override
	public void onError(String error) {
        // Only the exact code "SIGNIN_ERROR" gives the credentials message; every other code gets
        // the server message.
        if (error.equals("SIGNIN_ERROR")){
        	createFinishOnOkDialog((Activity) mContext, "", "Invalid username/password");
        } else {
        	createFinishOnOkDialog((Activity) mContext, "", "Our server got sacked! Try again in a few moments");
        }
	}
	@Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

	/**
	 * Used both as a colour name (for bordercolor) and as a drawable name for the front of the
	 * card, so both resources must exist.
	 */
	private String imageName="orange";
	ImageView iView;
	TextView mbr_lyt_pts,mbr_typ,mbr_name,mbr_lyt_text;

	/**
	 * True means the next flip shows the back. It turns false once the back is shown, and the
	 * arrow handlers act only while it is false.
	 */
	private boolean isBackOfCardShowing = true;
	private boolean isSeasonTktHolder = false;
	private Animation animation1, animation2;
	private View view;

	RelativeLayout rl = null;
	ImageView left_iv = null;
	ImageView right_iv = null;

	/**
	 * Arrows start hidden; the card layout and both arrows report to this view's onClick.
	 */
	private void initProfile() {
		animation1 = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
		animation2.setAnimationListener(this);

		if(isBackOfCardShowing) {
			left_iv.setVisibility(View.GONE);
			right_iv.setVisibility(View.GONE);
		}

		view = findViewById(R.id.ski_card_img_lyt);
		view.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		right_iv.setOnClickListener(this);
	}
	/**
	 * Same profile filling as in onMemberCreate, used on the season-ticket path. There j is 0, so
	 * the front-card and back-card calls inside are skipped.
	 */
	private void skigetStoredDetailsFromFramework() {
		String loginRes = res;
		if (loginRes != null && loginRes.length()>0) {
			Gson gson = new Gson();
			tempHolder = gson.fromJson(
					loginRes, UserData.class);
		}
		if (tempHolder != null && tempHolder.getCurrentPoints() != null) {
			mbr_name.setTextSize(22);
			mbr_typ.setTextSize(12);
			mbr_lyt_pts.setTextSize(14);
			Logger.d(TAG, "tempHolder: " + (tempHolder == null));
			Logger.d(TAG, "Name: " + tempHolder.getDisplayName());
			Logger.d(TAG, "Points: " + tempHolder.getCurrentPoints().getPointsRemaining());
			Logger.d(TAG, "mbr_lyt_pts: " + (mbr_lyt_pts == null));
			mbr_name.setText(tempHolder.getDisplayName());
			mbr_lyt_pts.setText("" + tempHolder.getCurrentPoints().getPointsRemaining());
			for (UserData_ProfileProperties name : tempHolder.getProfileProperties()) {
				if (name.getPropertyName().equalsIgnoreCase("Member Tier")) {
					if(isSeasonTktHolder){
						mbr_typ.setText("fin club".toUpperCase());
						mbr_lyt_pts.setText("" + tempHolder.getCurrentPoints().getPointsRemaining());
					}else{
						mbr_typ.setText(name.getPropertyValue().toUpperCase());
					}
					if (name.getPropertyValue().equalsIgnoreCase("finatic")) {
						imageName = "skidata_finatic";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("business alliance")) {
						imageName = "skidata_business";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("family")) {
						imageName = "skidata_family";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if (name.getPropertyValue().equalsIgnoreCase("social")) {
						imageName = "skidata_social";
						mbr_lyt_pts.setVisibility(View.GONE);
					}
					if(isSeasonTktHolder){
						mbr_lyt_pts.setVisibility(View.VISIBLE);
						imageName = "orange";
						bordercolor="orange";
						resId = getResources().getIdentifier("orange", "color", mContext.getPackageName());
					}
					else{
						bordercolor = imageName;
						resId = EmkitInstance.getContext().getResources().getIdentifier(imageName, "color", EmkitInstance.getContext().getPackageName());
					}
					if(j!=0){
						showFrontCard();
					}
				}
			}
			if(j!=0){
			}
			if(j!=0){

				if (index == 0)
					setDataOnBackCard(index);
			}
		}
		if(tempHolder!=null){
			bordercolor = imageName;
			resId = getResources().getIdentifier(bordercolor, "color",mContext.getPackageName());
			resId = getResources().getColor(resId);
			Picasso.with(mContext).load(getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis())
			.placeholder(R.drawable.emkit_skidata_placeholder)
			.error(R.drawable.emkit_skidata_placeholder)
			.transform(new CircleTransform())
			.into(iView);
		}

	}

	@Override
	public void onClick(View v) {
		Logger.d(TAG, "Ski_MemberCentral onClick");
		// Cases 1 to 3 stand for the left arrow, the right arrow and the card layout.
		switch (v.getId() == R.id.ski_card_leftarr ? 1 : v.getId() == R.id.ski_card_rtarr ? 2
				: v.getId() == R.id.ski_card_img_lyt ? 3 : 0) {
			/**
			 * left arrow
			 */
			case 1:
				// The left arrow can take index down to -1; setDataOnBackCard then leaves the seat
				// fields unchanged, because the index is out of range.
				if (!isBackOfCardShowing) {
					if (index >= 0) {
						index--;
					}
					setDataOnBackCard(index);
				}
				break;

				/**
				 * right arrow
				 */
			case 2:
				if (!isBackOfCardShowing) {
					// The right arrow can reach size. For example, with 2 seats, index 1 goes to 2
					// and no seat is shown.
					if (index < tempHolder.getSeats().size()) {
						index++;
					}
					setDataOnBackCard(index);
				}
				break;

				/**
				 * Animation Card
				 */
			case 3:
				// Disables the card until the second half of the flip ends; the card is rl, which
				// onAnimationEnd enables again.
				v.setEnabled(false);

				rl.clearAnimation();
				rl.setAnimation(animation1);
				rl.startAnimation(animation1);
				break;

			default:
				break;
		}
	}
	/**
	 * The account number is read from tempHolder before the null test, so tempHolder must already
	 * be set. Seat fields change only for an index from 0 to size-1.
	 */
	private void setDataOnBackCard(final int index) {
		Logger.d(TAG, "setDataOnBackCard: " + index);
		TextView ski_card_bck_level = ((TextView) findViewById(R.id.ski_card_bck_level));
		TextView ski_card_bck_sctn = ((TextView) findViewById(R.id.ski_card_bck_sctn));
		TextView ski_card_bck_rw = ((TextView) findViewById(R.id.ski_card_bck_rw));
		TextView ski_card_bck_seat = ((TextView) findViewById(R.id.ski_card_bck_seat));
		ski_card_bck_level.setText("HEIGHER");

		TextView ski_card_bck_anumber = ((TextView) findViewById(R.id.ski_card_account_number));
		TextView ski_card_bck_balance = ((TextView) findViewById(R.id.ski_card_balance_val));
		ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());
		ski_card_bck_balance.setText("$99.9999");

		if (tempHolder != null && tempHolder.getSeats().size() > 0 && index >= 0
				&& index < tempHolder.getSeats().size()) {
			UserData_Seats seats = tempHolder.getSeats().get(index);
			Logger.d(TAG, "Set values: " + seats.getSection() + " | " + seats.getRow() + " | " + seats.getSeatNumber());
			ski_card_bck_sctn.setText(seats.getSection());
			ski_card_bck_rw.setText(seats.getRow());
			ski_card_bck_seat.setText(seats.getSeatNumber());
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// At the end of the first half, the faces are swapped while the card is edge-on and the
		// second half starts. The second half's end flips the flag and re-enables the card.
		if (animation == animation1) {
			if (isBackOfCardShowing) {
				showBackCard();
			} else {
				showFrontCard();
			}

			rl.clearAnimation();
			rl.setAnimation(animation2);
			rl.startAnimation(animation2);
		} else {
			isBackOfCardShowing = !isBackOfCardShowing;
			rl.setEnabled(true);
		}
	}

	private void showFrontCard() {
		findViewById(R.id.ski_card_frnt_lyt).setVisibility(View.VISIBLE);
		findViewById(R.id.ski_card_bck_lyt).setVisibility(View.GONE);

		// Looks up a drawable named imageName, for example "skidata_family", in this package.
		int drawableResourceId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
		((ImageView) findViewById(R.id.ski_card_img)).setImageResource(drawableResourceId);
	}

	private void showBackCard() {
		// With one seat, arrows are hidden only when row, section or seat number is missing;
		// otherwise they stay as they were. With zero or several seats, arrows are shown.
		if(tempHolder.getSeats().size() == 1) {
			UserData_Seats myseat = tempHolder.getSeats().get(0);
			if(myseat.getRow()==null || myseat.getSection() == null || myseat.getSeatNumber()==null){
				left_iv.setVisibility(View.GONE);
				right_iv.setVisibility(View.GONE);
			}  
		}  
		else{
			left_iv.setVisibility(View.VISIBLE);
			right_iv.setVisibility(View.VISIBLE);
		}  
		View view = findViewById(R.id.ski_card_frnt_lyt);
		view.setVisibility(View.GONE);

		View backCardView = findViewById(R.id.ski_card_bck_lyt);
		backCardView.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.ski_card_img_bck)).setImageResource(R.drawable.emkit_skidata_member_card_back);

	}
}
