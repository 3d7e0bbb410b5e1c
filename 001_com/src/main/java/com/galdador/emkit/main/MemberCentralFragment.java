/*
 * Builds the member-central screen from a stored login response that it reads through a class
 * loaded at runtime from a private dex jar. The response's Roles array picks between a
 * season-ticket layout and a member-card layout, and the chosen layout is kept in the view field.
 * Image click handlers start SkiData requests after registering this fragment as the matching
 * notifier, so results return through the on…Success and on…Error callbacks, which open other
 * screens or fill views. The photo path runs imageSelect, then onActivityResult (a 300x300 upright
 * PNG), then uploadPhoto, then onPhotoUploadAppSuccess (re-login), then onLogInAppSuccess
 * (activity restart). The member card flips with two chained animations that share
 * isBackOfCardShowing, while the static index keeps the shown seat.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
 * Implements one notifier interface per SkiData request type, so each request's outcome calls back
 * into this fragment. It is also the click listener for the card and its arrows and the listener
 * for both flip animations.
 */
public class MemberCentralFragment extends Fragment implements OnClickListener, EventAppNotifier, LoyaltyDiscountsAppNotifier, CurrentEventAppNotifier, PhotoUploadAppNotifier, RSVPAppNotifier, LogInAppNotifier, ErrorNotifier, AnimationListener{

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Written by skigetStoredDetailsFromFramework. Both fields are static and package-visible, so
     * every instance shares them and the last fragment to load a profile wins.
     */
    static String bordercolor = null;
    static int resId = 0;

    /**
     * Set to 1 when the inflated layout has a season-ticket button. While it stays 0, onBuildView
     * asks for the current event.
     */
    int seasonButtonShown = 0;
    /**
     * Holds the last discount result from onLoyaltyDiscountsAppSuccess, shared across instances.
     */
    public static LoyaltyList loyalty = null;
    /**
     * Holds the last event list from onEventAppSuccess; it is also passed to the calendar in the
     * intent.
     */
    public static EventsList Event_list = null;
    private Context mContext;
    /**
     * File name of the plugin jar, looked up in the app-private "lib" directory.
     */
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    /**
     * Set in onBuildView and reused by getStoredDetailsFromFramework, so onBuildView must have run
     * before that method is called.
     */
    public static File dexInternalStoragePath;
    /**
     * Position in the seat list shown on the card back. It is static, so it keeps its value across
     * fragment instances for as long as the process lives.
     */
    private static int index = 0;
    /**
     * username and password are used to log in again after a photo upload; the entered_ pair fills
     * the ticket manager URL. All four are filled only by getStoredDetailsFromFramework.
     */
    private String username = null;
    private String password = null;
    private String entered_username = null;
    private String entered_password = null;
    /**
     * Becomes 1 when any entry in the response's Roles array matches the configured role id. It
     * stays 0 on no match or on any parse error.
     */
    int memberRoleFound = 0 ;
    /**
     * Read when the first flip half ends: true shows the back, false shows the front. The arrows
     * respond only while it is false, that is, while the back is visible.
     */
    private boolean isBackOfCardShowing = true;
    /**
     * Used both as a drawable name for the card front and as a color resource name. It starts as
     * "orange" and changes with the member tier.
     */
    private String imageName = "orange";
    private boolean isSeasonTktHolder = false ;
    /**
     * Raw login response JSON from the plugin. It is parsed once for Roles and again by Gson into
     * UserData.
     */
    String res;

    /**
     * Found only in the member-card layout; initProfile, onClick and the flip callbacks
     * dereference them.
     */
    RelativeLayout rl = null;
    ImageView left_iv = null;
    ImageView right_iv =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated inside onBuildView with the activity's inflater and stored in the
        // view field, which is what gets returned.
        onBuildView();
        return view;

    }

    /**
     * Request codes that tell onActivityResult the camera capture apart from the gallery pick. The
     * event calendar uses the literal 1234 instead.
     */
    protected static final int TAKE_PICTURE = 1001;
    protected static final int CAMERA_PIC_REQUEST = 1003;

    /**
     * animation1 is loaded from to_middle and animation2 from from_middle. The face is swapped
     * between the two halves of the flip.
     */
    private Animation animation1, animation2;
    private WebView webView;

    public void onBuildView() {

        //initializing context
        mContext = getActivity();

        //initializing classes
        EmkitInstance.getInstance(getActivity());

        //checking if seasontck holder or not
        dexInternalStoragePath = new File(getActivity().getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        Logger.i(TAG, "onCreate");
        dexInternalStoragePath = new File(mContext.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);

        // Load the library
        DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, mContext.getClassLoader());
        StoreDetailsExternal lib = null;
        try {
            // Loads the plugin class by name and instantiates it through its no-argument
            // constructor. Any failure is only printed.
            Class lib_onClick = cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
            //Create instance
            lib = (StoreDetailsExternal) lib_onClick.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        res = lib.getLogInResExternal(mContext);
        try {
            // Roles is read as a string and tokenized again into an array. The loop does not stop
            // at the first hit, and the comparison ignores case. For example, Roles
            // [{"RoleID":"7"},{"RoleID":"12"}] with configured id "12" sets memberRoleFound to 1.
            JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();
            String answerjson = jsonObjResponse.getString("Roles");
            JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();
            for (int iRes =0;iRes<jsonArrayRes.length();iRes++)
            {
                JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
                if (jsonObjectanswer.getString("RoleID").equalsIgnoreCase(getResources().getString(R.string.emkit_skidata_roleId))){
                    memberRoleFound = 1;
                }
            }

        }catch(Exception e) {}
        if (memberRoleFound == 0)
        {
            // inflate season ticket layout
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            view = inflater.inflate(R.layout.emkit_skidata_seasonticket, null);
            isSeasonTktHolder = true;
            TextView seasontck_text = (TextView) view.findViewById(R.id.seasontck_text);

            // Fills the profile into the season-ticket layout. The card fields rl, left_iv and
            // right_iv stay null on this branch.
            skigetStoredDetailsFromFramework();
        }
        else if (memberRoleFound != 0)
        {
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            view = inflater.inflate(R.layout.emkit_skidata_layout_member_central, null);
            isSeasonTktHolder = false ;
            // The card views are captured before initProfile, because initProfile and the card
            // callbacks use them.
            rl = (RelativeLayout) view.findViewById(R.id.ski_card_img_lyt);
            left_iv = (ImageView) view.findViewById(R.id.ski_card_leftarr);
            right_iv = (ImageView) view.findViewById(R.id.ski_card_rtarr);

            initProfile();
        }

        // Looked up in the activity's view tree, not in this fragment's layout.
        adView = (ImageView)getActivity().findViewById(R.id.adView);
        final SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());

        //displaying events
        ImageView ski_events_img = (ImageView) view.findViewById(R.id.ski_events_img);
        // The two layouts hold different views, so each listener is attached only when its view
        // exists in the inflated layout.
        if ( ski_events_img != null ) {
            ski_events_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "onClick");
                    // The notifier is set before the request so that onEventAppSuccess or
                    // onEventAppError receives the result.
                    skiData.setEventAppNotifier(MemberCentralFragment.this);
                    skiData.getEvents();
                }
            });
        }

        //diplaying discount list
        ImageView ski_stg_img = (ImageView)view.findViewById(R.id.ski_discounts_img);
        if ( ski_stg_img != null ) {
            ski_stg_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "ski_stg_img onclick");
                    startDiscountsMapActivity();
                    Intent my3intent = new Intent(getActivity(), FullView.class);

                }
            });
        }

        //uploading profile image
        ImageView ski_avtr_img = (ImageView)view.findViewById(R.id.mbr_img1);
        if ( ski_avtr_img != null ) {
            ski_avtr_img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageSelect();
                }
            });
        }

        //starting ticket manager activity
        ImageView ski_ticketmanager_img = (ImageView) view.findViewById(R.id.ski_ticketmanager_img);
        if ( ski_ticketmanager_img != null )
        {
            ski_ticketmanager_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "ski_ticketmanager_img onclick");

                    // Starts the proximity service, then reloads stored credentials so that
                    // entered_username and entered_password are current when the URL is built.
                    mContext.startService(new Intent(mContext, EmkitProximityService.class));
                    getStoredDetailsFromFramework();

                    Intent my3intent = new Intent(mContext,TicketManagerActivity.class);
                    Bundle arg = new Bundle();

                    arg.putString("TicketManagerUrl", String.format("file:///android_res/raw/ticketmaster.html?accountid=%1$s&iPIN=%2$s", entered_username, entered_password));

                    FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    TicketManagerActivity ev = new TicketManagerActivity();
                    ev.setArguments(arg);
                    // Added into the container EmkitInitialization.vg on the back stack, so Back
                    // returns here. commitAllowingStateLoss lets the commit go through even after
                    // state was saved.
                    fragmentTransaction.add(EmkitInitialization.vg.getId(), ev).addToBackStack(null).commitAllowingStateLoss();
                }
            });
        }

        //if season tck amd displaying season ticket image and text
        Button seasontck_button = (Button)view.findViewById(R.id.seasontck_button);
        if ( seasontck_button != null ) {
            // Marks the season layout; this stops the current-event request at the end of
            // onBuildView.
            seasonButtonShown=1;
            seasontck_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "Button onclick");
                    // By click time the fragment view is attached, so the activity lookup finds
                    // the views in this layout. Text and button are hidden to make room for the
                    // web view.
                    TextView tv = (TextView)getActivity().findViewById(R.id.seasontck_text);
                    Button btn = (Button)getActivity().findViewById(R.id.seasontck_button);
                    tv.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);

                    webView = (WebView)getActivity().findViewById(R.id.seasonWebView);
                    webView.setVisibility(View.VISIBLE);
                    // Initial scale 1 together with overview mode and a wide viewport zooms the
                    // page out to fit the screen width.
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

        // The result arrives in onCurrentEventAppSuccess, which writes into the member layout's
        // next-event views.
        if ( seasonButtonShown == 0 ) {
            skiData.setCurrentEventAppNotifier(this);
            skiData.getCurrentEvents();
        }
    }

    /**
     * Land On Discount Activity
     */
    protected void startDiscountsMapActivity() {
        final SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        // The notifier is registered first. Success opens the discount screen; the no-argument
        // error shows a dialog.
        skiData.setLoyaltyDiscountsAppNotifier(this);
        skiData.getLoyaltyDiscounts("first");
    }

    /**
     *
     * creates image dialog
     */
    private void imageSelect() {
        Logger.d(TAG,"imageSelect:");
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.emkit_skidata_dialog_photo_pick, null);

        // Kept in the alert field so that the "no photo" button can cancel it and a successful
        // upload can dismiss it.
        alert = new AlertDialog.Builder(this.getActivity())
                .setView(view)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        view.findViewById(R.id.takephoto).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to this fixed external path, and any earlier file there is
                // removed first. onActivityResult then reads savePath rather than the returned
                // intent.
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, TAKE_PICTURE);

            }
        });


        view.findViewById(R.id.choosephoto).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks from the external-storage media collection, where the user's photos are.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery result comes back under CAMERA_PIC_REQUEST, and onActivityResult
                // handles it in the branch that needs a non-null data intent.
                startActivityForResult(gallery, CAMERA_PIC_REQUEST);
            }
        });




        view.findViewById(R.id.nophoto).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without taking or picking a picture.
                alert.cancel();
            }
        });
    }

    /**
     * Rotates about the origin. Passing the matrix to createBitmap makes the output take the
     * rotated bounds: a 300x400 source turned 90 degrees comes out 400x300. The final true turns
     * on filtering.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.preRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Maps EXIF orientation codes to clockwise degrees, for example ORIENTATION_ROTATE_90 to 90.
     * Flip variants, undefined and normal all give 0.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera capture counts only with RESULT_OK. The gallery branch checks only that data is
        // non-null, because a cancelled pick returns no data.
        if ((requestCode == TAKE_PICTURE) && (resultCode == Activity.RESULT_OK)) // CaptureImage
        {

            Logger.d(TAG, "onActivityResult : requestCode is TAKE_PICTURE "
                    + savePath);
            try {
                File file = new File(savePath);
                // The orientation is read from EXIF before decoding, because BitmapFactory does
                // not apply it to the decoded bitmap.
                ExifInterface exif = new ExifInterface(savePath);
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = exifToDegrees(rotation);
                // Decodes at roughly 300x400, then center-crops to 300x300.
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);

                // The upright thumbnail overwrites the captured file, so the upload sends the
                // small processed image.
                bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
                MemberCentralActivity.writePng(bitmap, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also runs when processing threw; it then uploads whatever is at savePath.
            if (savePath != null) {
                final SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                skiData.setPhotoUploadAppNotifier(this);
                skiData.uploadPhoto(savePath);
            }
        } else if (requestCode == CAMERA_PIC_REQUEST && data != null) {
            // picked from gallery
            Logger.d(TAG, "onActivityResult : requestCode is CAMERA_PIC_REQUEST \t&& null data");
            try {
                Uri selectedImage = data.getData();
                // If the media store returns no cursor, savePath becomes null and new File throws.
                // The catch then leaves savePath null, and the check below skips the upload.
                savePath = convertMediaUriToPath(selectedImage);
                File file = new File(savePath);
                ExifInterface exif = new ExifInterface(savePath);
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = exifToDegrees(rotation);
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(decodeSampledBitmapFromFile(file.getAbsolutePath(), 300, 400), 300, 300);
                bitmap = MemberCentralActivity.rotateImage(bitmap, rotationInDegrees);
                // Writes the 300x300 PNG to its own file; the picked image stays as it is.
                String profilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skiprofile.png";
                MemberCentralActivity.writePng(bitmap, new File(profilePath));
                savePath = profilePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            //uploads photo on server
            if (savePath != null) {
                final SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
                skiData.setPhotoUploadAppNotifier(this);
                skiData.uploadPhoto(savePath);
            }
        } else if ( requestCode == 1234) {
            ImageView iView = (ImageView) getActivity().findViewById(R.id.mbr_img1);
            if (tempHolder != null)
                Picasso.with(mContext).load(getResources().getString(R.string.emkit_vendor_image_base_url) + tempHolder.getAvatar() + "?timestamp=" + System.currentTimeMillis()).placeholder(R.drawable.emkit_skidata_placeholder).error(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform()).into(iView);
        }

    }

    /**
     * Resolves a content Uri to a file path through the media store DATA column. It returns null
     * when the resolver gives no cursor.
     */
    protected String convertMediaUriToPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, proj, null,
                null, null);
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
     * A bounds-only pass reads the size; the second pass decodes with inSampleSize. The height
     * ratio is tried first and is replaced by the width ratio when the width would still exceed
     * reqWidth. For 3000x4000 with 300x400 this gives 10. For 4000x3000 the height gives 8, but
     * the width of 500 exceeds 300, so it becomes round(13.3)=13, which the decoder rounds down to
     * a power of two, 8.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
                                                     int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 uses two bytes per pixel and keeps no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;
        if (height > reqHeight) {
            inSampleSize = Math.round((float)height / (float)reqHeight);
        }
        int expectedWidth = width / inSampleSize;
        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float)width / (float)reqWidth);
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

	/* for photo upload end */

    /* START FOR EVENT ON SUCCESS AND ON FAIL */
    @Override
    public void onEventAppSuccess(EventsList temp) {
        Logger.i(TAG, "onEventSuccess");
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
        fragmentManager.beginTransaction();
        Bundle arg = new Bundle();
        // The list goes to the calendar as a Serializable extra and is also kept in the static
        // Event_list.
        arg.putSerializable("eventList", temp);
        Event_list = temp ;
        // 1234 refreshes the avatar on return.
        Intent intent = new Intent(mContext, EventCalendarActivity.class);
        intent.putExtras(arg);
        startActivityForResult(intent, 1234);
    }
    @Override
    public void onEventAppError() {
        Logger.w(TAG, "onEventError");
    }
    @Override
    public void onLoyaltyDiscountsAppSuccess(LoyaltyList res) {

        // The result is kept in the static loyalty field before the discount fragment is added to
        // the shared container on the back stack.
        loyalty = res ;
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arg = new Bundle();
        arg.putSerializable("loyalty", res);
        DiscountMapListActivity ev = new DiscountMapListActivity();
        fragmentTransaction.add(EmkitInitialization.vg.getId(), ev).addToBackStack(null).commitAllowingStateLoss();
    }
    @Override
    public void onLoyaltyDiscountsAppError() {
        // Only the no-argument error shows a dialog; the String variant below does nothing.
        createFinishOnOkDialog(getActivity(), "", "No Discounts Available.");
    }
    @Override
    public void onLoyaltyDiscountsAppError(String res) {
    }
    /**
     * Taken from the first invitation of the next event in onCurrentEventAppSuccess.
     */
    private String EventID;
    private String InvitesAccepted;
    private String InvitationID;
    private String PortalID;
    private String UserID;
    private ImageView adView;

    @Override
    public void onCurrentEventAppSuccess(EventsList tempHolder) {
        // Shows only the first event. A null or empty list hides the block with INVISIBLE, which
        // keeps its space in the layout.
        if (tempHolder.getEventsList() != null && tempHolder.getEventsList().size() > 0) {
            Events eventData = tempHolder.getEventsList().get(0);

            RelativeLayout nxt_layout = (RelativeLayout) view.findViewById(R.id.nxt_event_lyt);
            nxt_layout.setVisibility(View.VISIBLE);

            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date event_date = null;
            // The start date is parsed as UTC. The android DateFormat calls below format in the
            // device's default zone, so the day, month and time shown are local.
            simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                event_date = simpleFormat.parse(eventData.getEventStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
            String day = (String) android.text.format.DateFormat.format("dd", event_date);
            String month = (String) android.text.format.DateFormat.format("MMM", event_date);
            String dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", event_date);

            TextView next_tv = (TextView) view.findViewById(R.id.nxt_evnt);
            next_tv.setTextSize(16);

            TextView month_tv = (TextView) view.findViewById(R.id.monthtv);
            month_tv.setTextSize(22);
            month_tv.setText(month);

            TextView date_tv = (TextView) view.findViewById(R.id.datetv);
            date_tv.setTextSize(50);
            date_tv.setText(day);

            TextView event_tv = (TextView) view.findViewById(R.id.eventnametv);
            event_tv.setTextSize(16);
            event_tv.setText(eventData.getEventName());

            TextView location_tv = (TextView) view.findViewById(R.id.locationtv);
            location_tv.setTextSize(18);
            location_tv.setText(eventData.getLocation());

            TextView time_tv = (TextView) view.findViewById(R.id.timetv);
            time_tv.setTextSize(18);
            time_tv.setText(dayOfTheWeek + " " + timeFormat.format(event_date));

            LinearLayout evnt_dtl_rsvp = (LinearLayout) view.findViewById(R.id.rsvp_chkbx_lyt);
            ArrayList<String> list = new ArrayList<String>();
            if (eventData.getInvitations() != null && eventData.getInvitations().size() != 0) {
                Invitation invitation = eventData.getInvitations().get(0);
                InvitationID = invitation.getInvitationID();
                PortalID = invitation.getPortalID();
                EventID = invitation.getEventID();
                UserID = invitation.getUserID();
                // invitesOffered is parsed to a count and expanded into labels; "3" gives
                // ["1","2","3"].
                int maxIndex = Integer.parseInt(invitation.getInvitesOffered());
                for (int i = 0; i < maxIndex; i++)
                    list.add("" + (i + 1));
            } else
                evnt_dtl_rsvp.setVisibility(View.INVISIBLE);
            String[] ss = list.toArray(new String[list.size()]);

            nxt_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            View rsvp_chkbx_lyt = view.findViewById(R.id.rsvp_chkbx_lyt);
            // Whatever the invitation check did above, the RSVP layout ends up GONE here.
            rsvp_chkbx_lyt.setVisibility(View.GONE);
            rsvp_chkbx_lyt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            RelativeLayout nxt_layout = (RelativeLayout) view.findViewById(R.id.nxt_event_lyt);
            nxt_layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCurrentEventAppError() {
    }

    /**
     * The file to upload. The camera click sets it; gallery processing replaces it with the
     * processed copy.
     */
    private String savePath;

    @Override
    public void onPhotoUploadAppSuccess(String res) {
        // Dismisses the dialog opened in imageSelect.
        alert.dismiss();

        //get details from framework
        getStoredDetailsFromFramework();

        //log in to framework
        final SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
        // The credentials loaded just above feed this login. Its result reaches onLogInAppSuccess
        // or onLogInAppError.
        skiData.setLogInAppNotifier(this);
        skiData.LoginMethod(username, password);
    }

    /**
     * This method is used to get details stored in EMKIT FRAMEWORK
     */
    private void getStoredDetailsFromFramework() {
        File optimizedDexOutputPath = getActivity().getDir("outdex", Context.MODE_PRIVATE);

        // Load the library
        DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, getActivity().getClassLoader());

        StoreDetailsExternal lib = null;

        try {
            Class lib_onClick = cl.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
            // Create instance
            lib = (StoreDetailsExternal) lib_onClick.newInstance();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Fills all four credential fields from the plugin, each read with the activity as
        // context.
        username = lib.getUserNameExternal(getActivity());
        password = lib.getPasswordExternal(getActivity());
        entered_username = lib.getEnteredUserNameExternal(getActivity());
        entered_password = lib.getEnteredPasswordExternal(getActivity());
    }

    @Override
    public void onPhotoUploadAppError() {
    }

	/* for photo upload end */


    //rsvp on success and on fail
    @Override
    public void onRSVPAppSuccess(String res) {

    }

    @Override
    public void onRSVPAppError() {
    }


    /*login call back*/
    @Override
    public void onLogInAppSuccess(String res) {
        // Finishing and then starting the same intent recreates the host activity with a fade. The
        // new instance builds this screen again from the stored response.
        getActivity().finish();
        startActivity(getActivity().getIntent());
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        //refresh header
        refreshHeader();
    }

    @Override
    public void onLogInAppError() {
    }


    private void displayWebContent(String content) {
    }




    /*
     * webview load
     */
    public void displayWebView(WebView webview, String content) {
        // MainWebViewClient shows a progress dialog while pages load and routes link clicks. DOM
        // storage, JavaScript and zoom controls are turned on before loading.
        webview.setWebViewClient(new MainWebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);
        webview.loadUrl(content);

    }


    /**
     * The later setCancelable(true) on the dialog overrides the builder's false, so Back can close
     * it. OK only closes the dialog and does not finish the activity.
     */
    public static void createFinishOnOkDialog(Activity activity,
                                              String msgTitle, String msgInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = dialog.create();
        alert.setTitle(msgTitle);
        alert.setCancelable(true);
        alert.show();
    }

    // Webview class
    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress dialog opens when a page starts and closes when it finishes or fails.
            EmkitProximityService.showProgressDlg();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            EmkitProximityService.hideProgressDlg();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            EmkitProximityService.hideProgressDlg();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching is case-sensitive and on the end of the URL: "a.pdf" opens an external
            // viewer, while "a.PDF" or "a.pdf?x=1" loads in this view. NEW_TASK is set because the
            // view's context may not be an activity. Returning true means the WebView does not
            // handle the URL itself.
            if (url.endsWith(".pdf")) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(browseIntent);

            }
            else
            {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Shared by imageSelect, which creates it, and the upload callback, which dismisses it.
     */
    private AlertDialog alert;
    /**
     * User data parsed by Gson from res. The avatar, card and seat code read it.
     */
    private UserData tempHolder;
    /**
     * Root of whichever layout onBuildView inflated; every lookup outside the click handlers goes
     * through it.
     */
    private View view;

    @Override
    public void onError(String error) {
        // Only the exact code "SIGNIN_ERROR" gives the credentials message; every other code gets
        // the generic server message.
        if ( error.equals("SIGNIN_ERROR")) {
            createFinishOnOkDialog(getActivity(), "","Invalid username/password");
        } else {
            createFinishOnOkDialog(getActivity(), "","Our server got sacked! Try again in a few moments");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    private void initProfile(){
        // Both halves of the flip report to this fragment's onAnimationEnd. The arrows start
        // hidden, and the card layout and both arrows route clicks to onClick.
        animation1 = AnimationUtils.loadAnimation(mContext,R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(mContext,R.anim.from_middle);
        animation2.setAnimationListener(this);
        if ( isBackOfCardShowing ) {
            left_iv.setVisibility(View.GONE);
            right_iv.setVisibility(View.GONE);
        }
        View view1 = view.findViewById(R.id.ski_card_img_lyt);
        view1.setOnClickListener(this);
        left_iv.setOnClickListener(this);
        right_iv.setOnClickListener(this);
        skigetStoredDetailsFromFramework();
    }

    private void skigetStoredDetailsFromFramework() {

        //getting member details from framework
        if (res != null && res.length() > 0) {
            Gson gson = new Gson();
            tempHolder = gson.fromJson(res, UserData.class);
        }

        ImageView iView = (ImageView) view.findViewById(R.id.mbr_img1);
        if (tempHolder != null && tempHolder.getCurrentPoints() != null) {

            TextView mbr_lyt_pts = (TextView) view.findViewById(R.id.mbr_lyt_pts1);
            TextView mbr_lyt_pts_txt = (TextView) view.findViewById(R.id.mbr_lyt_pts_txt);
            TextView mbr_typ = (TextView) view.findViewById(R.id.mbr_typ1);
            TextView mbr_name = (TextView) view.findViewById(R.id.mbr_name1);
            // Inside this block the name "view" means this local TextView, so the field has to be
            // reached as this.view.
            TextView view = (TextView) this.view.findViewById(R.id.mbr_lyt_pts1);

            mbr_name.setTextSize(22);
            mbr_typ.setTextSize(12);
            mbr_lyt_pts.setTextSize(14);
            mbr_lyt_pts_txt.setTextSize(14);
            mbr_lyt_pts_txt.setText(mContext.getString(R.string.emkit_skidata_loyalty_points_txt));
            Logger.d(TAG, "tempHolder: " + (tempHolder == null));
            Logger.d(TAG, "Name: " + tempHolder.getDisplayName());
            Logger.d(TAG, "Points: " + tempHolder.getCurrentPoints().getPointsRemaining());
            Logger.d(TAG, "mbr_lyt_pts: " + (mbr_lyt_pts == null));

            mbr_name.setText(tempHolder.getDisplayName());
            mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + "");

            // Only the "Member Tier" property (case-insensitive) matters. For a non-season member
            // with tier "Family", the label reads "FAMILY", imageName becomes skidata_family and
            // the points are hidden. An unmatched tier keeps "orange" with the points visible.
            for (UserData_ProfileProperties name:tempHolder.getProfileProperties()){
                if (name.getPropertyName().equalsIgnoreCase("Member Tier")){

                    //if season tkt holder
                    if ( isSeasonTktHolder ) {
                        mbr_typ.setText("fin club".toUpperCase());
                        mbr_lyt_pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + "");
                    } else {
                        mbr_typ.setText(name.getPropertyValue().toUpperCase());
                    }

                    if(name.getPropertyValue().equalsIgnoreCase("finatic")){
                        imageName = "skidata_finatic";
                        mbr_lyt_pts_txt.setVisibility(View.GONE);
                        mbr_lyt_pts.setVisibility(View.GONE);
                    }

                    if (name.getPropertyValue().equalsIgnoreCase("business alliance")){
                        imageName = "skidata_business";
                        mbr_lyt_pts_txt.setVisibility(View.GONE);
                        mbr_lyt_pts.setVisibility(View.GONE);
                    }

                    if (name.getPropertyValue().equalsIgnoreCase("family")){
                        imageName = "skidata_family";
                        mbr_lyt_pts_txt.setVisibility(View.GONE);
                        mbr_lyt_pts.setVisibility(View.GONE);
                    }

                    if (name.getPropertyValue().equalsIgnoreCase("social")){
                        imageName = "skidata_social";
                        mbr_lyt_pts_txt.setVisibility(View.GONE);
                        mbr_lyt_pts.setVisibility(View.GONE);
                    }

                    // Season holders always end up with the orange look and visible points,
                    // whatever the tier.
                    if ( isSeasonTktHolder ) {
                        mbr_lyt_pts.setVisibility(View.VISIBLE);
                        mbr_lyt_pts_txt.setVisibility(View.VISIBLE);
                        imageName = "orange";
                        bordercolor = "orange" ;
                        resId = getResources().getIdentifier("orange", "color", getActivity().getPackageName());
                    } else {
                        bordercolor = imageName ;
                        resId = EmkitInstance.getContext().getResources().getIdentifier(imageName, "color", EmkitInstance.getContext().getPackageName());
                    }
                    if ( memberRoleFound != 0 ) {
                        showFrontCard();
                    }
                }
            }
            if ( memberRoleFound != 0 ) {
            }
            // The back card is pre-filled only when the static index is still at its first seat.
            if ( memberRoleFound != 0 && index == 0 ) {
                setDataOnBackCard(index);
            }
        }

        if (tempHolder != null) {
            bordercolor = imageName ;
            // resId first holds the color resource id for imageName, then the resolved color
            // value. A name with no color resource gives id 0, and getColor then throws
            // Resources.NotFoundException.
            resId = this.getResources().getIdentifier(bordercolor, "color", getActivity().getPackageName());
            resId = getResources().getColor(resId) ;

            Picasso.with(mContext).load(getResources().getString(R.string.emkit_vendor_image_base_url) + tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis()).placeholder(R.drawable.emkit_skidata_placeholder).error(R.drawable.emkit_skidata_placeholder).transform(new CircleTransform()).into(iView);
        }
    }


    @Override
    public void onClick(View v) {
        Logger.d(TAG, "Ski_MemberCentral onClick");
        // Maps the view id to a plain int, so the switch needs no id constants as case labels:
        // left arrow 1, right arrow 2, card 3.
        switch(v.getId() == R.id.ski_card_leftarr ? 1 : v.getId() == R.id.ski_card_rtarr ? 2 : v.getId() == R.id.ski_card_img_lyt ? 3 : 0){
            case 1:{
                if ( !isBackOfCardShowing ) {
                    // The check allows index to reach -1. For example, 0 goes to -1, and
                    // setDataOnBackCard then leaves the seat fields as they were.
                    if(index >= 0)
                        index--;
                    setDataOnBackCard(index);
                }
                break;
            }

            case 2:{
                if ( !isBackOfCardShowing ) {
                    // index can reach the seat count: with 2 seats it goes 0, 1, 2, and at 2 the
                    // seat fields stay unchanged.
                    if(index < tempHolder.getSeats().size())
                        index++;
                    setDataOnBackCard(index);
                }
                break;
            }

            case 3:
                // v is the same view as rl, because both come from ski_card_img_lyt. It stays
                // disabled until the second half of the flip re-enables rl.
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
     * Level, account number and balance are written on every call. Section, row and seat are
     * written only for a position inside the seat list.
     */
    private void setDataOnBackCard(int position) {
        Logger.d(TAG, "setDataOnBackCard: " + position);
        TextView ski_card_bck_level = (TextView) view.findViewById(R.id.ski_card_bck_level);
        TextView ski_card_bck_sctn = (TextView) view.findViewById(R.id.ski_card_bck_sctn);
        TextView ski_card_bck_rw = (TextView) view.findViewById(R.id.ski_card_bck_rw);
        TextView ski_card_bck_seat = (TextView) view.findViewById(R.id.ski_card_bck_seat);

        ski_card_bck_level.setText("HEIGHER");

        TextView ski_card_bck_anumber = (TextView) view.findViewById(R.id.ski_card_account_number);
        TextView ski_card_bck_balance = (TextView) view.findViewById(R.id.ski_card_balance_val);

        ski_card_bck_anumber.setText(tempHolder.getTicketAccountID());
        ski_card_bck_balance.setText("$99.9999");

        if (tempHolder != null && tempHolder.getSeats().size() > 0 && position >= 0 && position < tempHolder.getSeats().size()) {
            UserData_Seats seats = tempHolder.getSeats().get(position);
            Logger.d(TAG, "Set values: " + seats.getSection() + " | " + seats.getRow() + " | " + seats.getSeatNumber());
            ski_card_bck_sctn.setText(seats.getSection());
            ski_card_bck_rw.setText(seats.getRow());
            ski_card_bck_seat.setText(seats.getSeatNumber());
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The first half swaps the face by the flag and then starts the second half; the second
        // half flips the flag and re-enables the card. Starting from true, the first tap shows the
        // back and sets false, which makes the arrows work; the next tap shows the front again.
        if (animation == animation1) {
            if ( isBackOfCardShowing ) {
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
        view.findViewById(R.id.ski_card_frnt_lyt).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ski_card_bck_lyt).setVisibility(View.GONE);
        // The front image is the drawable whose name matches imageName, such as skidata_family for
        // a family-tier member.
        int drawableResourceId = this.getResources().getIdentifier(this.imageName, "drawable", mContext.getPackageName());
        ImageView bakckimage2 = (ImageView) view.findViewById(R.id.ski_card_img);
        bakckimage2.setImageResource(drawableResourceId);
    }

    private void showBackCard() {
        // The arrows are hidden only when there is exactly one seat and it lacks row, section or
        // seat number. A single complete seat leaves them as they were, and zero or several seats
        // show them.
        if ( tempHolder.getSeats().size() == 1 ) {
            UserData_Seats myseat = tempHolder.getSeats().get(0);
            if ( myseat.getRow() == null || myseat.getSection() == null || myseat.getSeatNumber() == null ) {
                left_iv.setVisibility(View.GONE);
                right_iv.setVisibility(View.GONE);
            }
        } else {
            left_iv.setVisibility(View.VISIBLE);
            right_iv.setVisibility(View.VISIBLE);
        }
        View view1 = view.findViewById(R.id.ski_card_frnt_lyt);
        view1.setVisibility(View.GONE);
        View view2 = view.findViewById(R.id.ski_card_bck_lyt);
        view2.setVisibility(View.VISIBLE);
        ImageView bakckimage1 = (ImageView) view.findViewById(R.id.ski_card_img_bck);
        bakckimage1.setImageResource(R.drawable.emkit_skidata_member_card_back);
    }

    public void refreshHeader() {
        // Asks the activity to rebuild its options menu.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Serves the given strings by position, for example the "1".."n" invite labels built in
     * onCurrentEventAppSuccess. Every item id is 0.
     */
    private class NoListAdapter extends BaseAdapter {
        String[] array;

        public NoListAdapter(String[] maxNo) {
            array = maxNo;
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
}
