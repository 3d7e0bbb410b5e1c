/*
 * Shows the receipt images kept in GlobalClass.imageList and lets the user add or replace one with
 * the camera or the gallery. Each image's file name is sent to a SignalR endpoint by
 * SignalRAsyncClass. The reply arrives in onReceivedSignalResponse, which stores the first data
 * entry as that image's upload URL in dataimageList. The upload button PUTs each bitmap to its URL
 * through SampleAsyncTask and counts the tasks down with uploadsLeft. When every upload has
 * succeeded it hands the scan on, and the next SignalR reply closes the screen. retakeflag,
 * pDialog and the two index-aligned lists are the state these paths share.
 */
package com.lanmefen.wemdev.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.emkit.main.CardNotifier;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.vendor.ZiploopImage;
import com.galdador.emkit.main.vendor.ZiploopScanData;
import com.google.gson.Gson;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.camera.BitmapHelper;
import com.lanmefen.wemdev.camera.CameraIntentHelper;
import com.lanmefen.wemdev.camera.CameraIntentHelperCallback;
import com.lanmefen.wemdev.camera.CameraPermission;
import com.lanmefen.wemdev.camera.CustomAdapter;
import com.lanmefen.wemdev.camera.DataModel;
import com.lanmefen.wemdev.holder.ZiploopSignalrResponse;
import com.lanmefen.wemdev.utility.GlobalClass;
import com.lanmefen.wemdev.utility.Utility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * The two notifier interfaces are what let SignalR replies reach this activity, because
 * SignalRAsyncClass.doInBackground registers the activity in ApplicationContext before calling the
 * endpoint.
 */
public class PreviewActivity extends Activity implements SignalRNotifier, SignalrExternalNotifier {
    String TAG = PreviewActivity.class.getSimpleName();
    Button preview_cancel, preview_upload;
    Bitmap bitmap;
    ImageView imageView;
    TextView takephoto_text, scan_cancel_text, longrecepit_text, photo_lib_text, confirm_textview, retake;
    ProgressDialog pDialog;
    ImageView cemara_img, lib_img;
    ProgressBar progressbar;
    ListView lparent;
    RelativeLayout scan_cancel_layout, photo_library_layout, take_photo_layout, selection_layout, picture_layout;
    String imageString;
    private String userChoosenTask;
    /**
     * The list is static, so one instance is shared by every PreviewActivity, and onCreate
     * replaces it with a fresh empty list each time.
     */
    public static ArrayList<Object> arrylist;
    public ArrayList<Bitmap> imageList = new ArrayList<Bitmap>();
    public ArrayList<DataModel> dataModelArrayList = new ArrayList<DataModel>();
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * This is true after Retake is tapped and false after nextsection. While true, the next
     * captured or picked image and its SignalR URL replace an existing slot instead of being
     * appended.
     */
    boolean retakeflag = false;
    CustomAdapter customAdapter;
    CameraIntentHelper mCameraIntentHelper;
    /**
     * Upload URLs are held here in the order their SignalR replies arrive. The upload handler
     * pairs entry i with GlobalClass.imageList entry i, so the two lists must stay in the same
     * order and length.
     */
    public ArrayList<String> dataimageList = new ArrayList<String>();
    public ArrayList<String> imageStringList = new ArrayList<String>();
    public ArrayList<Uri> data;
    ZiploopSignalrResponse signalRresponseclass;
    public ArrayList<Uri> list;
    /**
     * Set only when every upload has succeeded. After that, the next SignalR reply finishes the
     * activity.
     */
    boolean ziploopflag=false;
    /**
     * This counts the PUT tasks not yet finished in the current upload round. It is reset on each
     * upload tap and decremented in SampleAsyncTask.onPostExecute on the main thread.
     */
    int uploadsLeft;
    /**
     * Becomes true if any task in the round returns null. The upload tap resets it, so a retry
     * starts clean.
     */
    boolean uploadFailed;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewnext);

        lparent = (ListView) findViewById(R.id.cameraparentmain);
        ziploopflag=false;
        data = new ArrayList<Uri>();
        arrylist = new ArrayList<Object>();
        Logger.i("PreviewActivity", "on create of preview");
        setupCameraIntentHelper();


        // Images captured before this screen opened are copied into the adapter's list, and each
        // one gets its own SignalR request. The name sent is the text after the last "/" of its
        // location: "a/b/r1.jpg" gives "r1.jpg", and a location with no "/" is sent whole because
        // lastIndexOf returns -1.
        for (int i = 0; i < GlobalClass.imageList.size(); i++) {
            dataModelArrayList.add(GlobalClass.imageList.get(i));

            SignalRAsyncClass  signalRAsyncClass = this.new SignalRAsyncClass(PreviewActivity.this);
            signalRAsyncClass.execute(GlobalClass.imageList.get(i).getLocation().substring(GlobalClass.imageList.get(i).getLocation().lastIndexOf("/") + 1));
        }

        // The adapter starts on the local copy. The capture paths below rebuild it on
        // GlobalClass.imageList itself.
        customAdapter = new CustomAdapter(dataModelArrayList, getApplicationContext());
        lparent.setAdapter(customAdapter);
        confirm_textview = (TextView) findViewById(R.id.confirm_textview);
        retake = (TextView) findViewById(R.id.retake);
        longrecepit_text = (TextView) findViewById(R.id.longrecepit_text);
        preview_cancel = (Button) findViewById(R.id.preview_cancel);
        preview_upload = (Button) findViewById(R.id.preview_upload);
        selection_layout = (RelativeLayout) findViewById(R.id.selection_layout);
        picture_layout = (RelativeLayout) findViewById(R.id.picture_layout);
        takephoto_text = (TextView) findViewById(R.id.takephoto_text);
        photo_lib_text = (TextView) findViewById(R.id.photo_lib_text);
        scan_cancel_text = (TextView) findViewById(R.id.scan_cancel_text);
        take_photo_layout = (RelativeLayout) findViewById(R.id.take_photo_layout);
        scan_cancel_layout = (RelativeLayout) findViewById(R.id.scan_cancel_layout);
        photo_library_layout = (RelativeLayout) findViewById(R.id.photo_library_layout);
        confirm_textview.setTypeface(Utility.AveniNextLTProRegular);
        retake.setTypeface(Utility.AveniNextLTProRegular);
        longrecepit_text.setTypeface(Utility.AveniNextLTProRegular);
        preview_cancel.setTypeface(Utility.AveniNextLTProMedium);
        preview_upload.setTypeface(Utility.AveniNextLTProMedium);
        scan_cancel_text.setTypeface(Utility.AvenirNextLTProDemi);
        takephoto_text.setTypeface(Utility.AveniNextLTProRegular);
        photo_lib_text.setTypeface(Utility.AveniNextLTProRegular);

        // Builds one scan-data entry per received URL and starts one PUT per URL. Nothing happens
        // while no SignalR reply has arrived yet.
        preview_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmkitInitialization.ziploopScanData = new ZiploopScanData();
                ArrayList<ZiploopImage> ziploopImages = new ArrayList<ZiploopImage>();
                ZiploopImage ziploopImage;
                Logger.i("", "alex is checking upload image" + preview_upload);
                if (dataimageList != null && dataimageList.size() > 0) {
                    Logger.i("", "alex is checking images not null" + dataimageList.size());
                    // The counter is set before any task starts, so each onPostExecute decrements
                    // from the full total. With 2 URLs the hand-off runs when it reaches 0 after
                    // the second task.
                    uploadsLeft = dataimageList.size();
                    uploadFailed = false;
                    for (int i = 0; i < dataimageList.size(); i++) {
                        // pDialog already exists here, because a non-empty dataimageList means a
                        // SignalRAsyncClass run created it in onPreExecute.
                        showProgressDialog();
                        Logger.i(TAG, "the dataimageList is::" + i);
                        Logger.i(TAG, "the dataimageList is1::" + dataimageList.get(i));
                        ziploopImage = new ZiploopImage();
                        // Ordinals are 1-based strings, so the first image gets "1".
                        ziploopImage.setOrdinal("" + (i + 1));
                        ziploopImage.setImageFormat("jpg");
                        String url = dataimageList.get(i);
                        // The bitmap is taken from GlobalClass.imageList at the same index as the
                        // URL, which is why the two lists must line up.
                        SampleAsyncTask sampleAsyncTask = new SampleAsyncTask(PreviewActivity.this, GlobalClass.imageList.get(i).getBitmap());
                        sampleAsyncTask.execute(url);
                        ziploopImage.setOriginalURL(url.substring(0, url.indexOf("?")));
                        ziploopImages.add(ziploopImage);
                        Logger.i("", "alex is checking dataimages list");
                    }
                    // User, portal and images are filled in after the tasks start. onPostExecute
                    // runs on the main thread only after this handler returns, so the scan data is
                    // complete before it is handed on.
                    EmkitInitialization.ziploopScanData.setUserID(EmkitInstance.getInstance(getApplicationContext()).getUserId(getApplicationContext()));
                    EmkitInitialization.ziploopScanData.setPortalID(getResources().getString(R.string.emkit_vendor_portalid));
                    EmkitInitialization.ziploopScanData.setImages(ziploopImages);
                }
            }
        });

        // Starts the camera (or asks for the permission) and switches back from the picture view
        // to the selection view.
        take_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraIntent();
                selection_layout.setVisibility(View.VISIBLE);
                picture_layout.setVisibility(View.GONE);
            }
        });

        // The gallery path shows the same views as the camera path. Its result comes back through
        // onActivityResult with PICK_IMAGE_REQUEST.
        photo_library_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryIntent();
                selection_layout.setVisibility(View.VISIBLE);
                picture_layout.setVisibility(View.GONE);
            }
        });

        scan_cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });
        // After Retake the next image replaces a slot, as described at onPhotoUriFound and
        // onSelectFromGalleryResult.
        findViewById(R.id.retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakeflag = true;
                selection_layout.setVisibility(View.GONE);
                picture_layout.setVisibility(View.VISIBLE);
            }
        });
        // Tapping nextsection clears the retake mode, so the next image is appended as a new slot.
        findViewById(R.id.nextsection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakeflag = false;
                selection_layout.setVisibility(View.GONE);
                picture_layout.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.preview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Starts the chosen source only when CameraPermission.checkPermission returns true. The choice
     * is matched by comparing the label text, so labels and comparisons must be changed together.
     */
    private void showFileChooser() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = CameraPermission.checkPermission(PreviewActivity.this);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The chooser result returns with request code PICK_IMAGE_REQUEST (1), which onActivityResult
     * routes to onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);
    }

    /**
     * Without the camera permission this call only asks for it and does not start the camera. A
     * later tap, once the permission is granted, starts it.
     */
    private void cameraIntent() {
        if (ActivityCompat.checkSelfPermission(PreviewActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            if (mCameraIntentHelper != null) {
                mCameraIntentHelper.startCameraIntent();
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so no request is made there.
     */
    protected void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(PreviewActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PreviewActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            }
        }
    }

    private void setupCameraIntentHelper() {
        Logger.i(TAG, "setupCameraIntentHelper");
        // The callbacks below run when the helper gets the camera result through onActivityResult.
        // onPhotoUriFound mirrors onSelectFromGalleryResult step for step.
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) throws IOException {
                Bitmap photo;
                Logger.i(TAG, "setupCameraIntentHelper1");
                photo = BitmapHelper.readBitmap(PreviewActivity.this, photoUri);
                WeakReference weakBitmap = new WeakReference<>(photo != null ? photo.copy(Bitmap.Config.RGB_565, true) : null);
                String imagename = "";

                // A null bitmap from readBitmap ends the callback silently, with no list change
                // and no SignalR request.
                if (photo != null) {
                    imageList.add(photo);
                    Log.d("", "The picture path" + photoUri);

                    if (photoUri != null) {
                        Logger.i(TAG, "setupCameraIntentHelper2");
                        // The name is the URI text after its last "/". If photoUri were null,
                        // imagename would stay empty and the request would still be sent.
                        imagename = photoUri.toString().substring(photoUri.toString().lastIndexOf("/") + 1);
                        Logger.d("Picture Path", "Alex is checking picture path" + imagename);
                    }
                    Logger.i(TAG, "setupCameraIntentHelper3");
                    // Each captured photo gets its own SignalR request. Its reply supplies the
                    // upload URL at the matching dataimageList position.
                    SignalRAsyncClass signalRAsyncClass = new SignalRAsyncClass(PreviewActivity.this);
                    signalRAsyncClass.execute(imagename);
                    Logger.i(TAG, "setupCameraIntentHelper4");
                    GlobalClass.imgname = imagename;
                    Logger.i(TAG, "setupCameraIntentHelper8");
                    // The buffer is getByteCount() bytes long, the raw pixel size. A 1000x1000
                    // ARGB_8888 bitmap gives 4,000,000 bytes.
                    final int bytes = photo.getByteCount();
                    ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
                    photo.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
                    byte[] array = buffer.array();
                    Logger.i(TAG, "setupCameraIntentHelper9");
                    // Retake replaces slot 1 when two or more images exist and slot 0 otherwise,
                    // so at least one image must already be present. onReceivedSignalResponse uses
                    // the same rule, which keeps the URLs aligned with the images.
                    if (retakeflag) {
                        Logger.i(TAG, "setupCameraIntentHelper10");
                        if (GlobalClass.imageList.size() > 1) {
                            DataModel dataModel = new DataModel(imagename, photoUri.toString(),photo, String.valueOf(array));
                            GlobalClass.imageList.set(1, dataModel);
                        } else {
                            DataModel dataModel = new DataModel(imagename,photoUri.toString(),photo, String.valueOf(array));
                            GlobalClass.imageList.set(0, dataModel);
                        }

                    } else {
                        Logger.i(TAG, "setupCameraIntentHelper11");
                        DataModel dataModel = new DataModel(imagename, photoUri.toString(), photo, String.valueOf(array));
                        GlobalClass.imageList.add(dataModel);
                        // When the list reaches two images the nextsection control is hidden, so
                        // no further append is offered from it.
                        if(GlobalClass.imageList.size()==2){
                            findViewById(R.id.nextsection).setVisibility(View.GONE);
                        }
                    }
                    Logger.i(TAG, "setupCameraIntentHelper12");
                    // The adapter is rebuilt on the global list so the view shows the new or
                    // replaced image.
                    customAdapter = new CustomAdapter(GlobalClass.imageList, getApplicationContext());
                    lparent.setAdapter(customAdapter);
                }
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                BitmapHelper.deleteImageWithUriIfExists(photoUri, PreviewActivity.this);
            }

            @Override
            public void onSdCardNotMounted() {
                Toast.makeText(getApplicationContext(), getString(R.string.error_sd_card_not_mounted), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCanceled() {
                Toast.makeText(getApplicationContext(), getString(R.string.warning_camera_intent_canceled), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCouldNotTakePhoto() {
                Toast.makeText(getApplicationContext(), getString(R.string.error_could_not_take_photo), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPhotoUriNotFound() {
            }

            @Override
            public void logException(Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_sth_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Forwards to the helper so it can keep its own state across recreation. mCameraIntentHelper
     * is set in onCreate before this can run.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mCameraIntentHelper.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled. Code 1 goes to the gallery handler and every other code
     * to the camera helper, which then calls the callbacks above. Exceptions are printed, not
     * shown to the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST)
                try {
                    onSelectFromGalleryResult(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else {
                try {
                    mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the picked image and follows the same name, SignalR, retake and adapter steps as the
     * camera callback.
     */
    private void onSelectFromGalleryResult(Intent data) throws IOException {
        Logger.i(TAG, "onSelectFromGalleryResult");
        String imagename = "";
        try{
        Logger.i(TAG, "onSelectFromGalleryResult1");
            // getData() gives a single URI. A null one shows the "Not a valid image path" toast
            // and changes nothing.
            Uri selectedImageUri = data.getData();

            if (selectedImageUri != null) {
                bitmap = MediaStore.Images.Media
                        .getBitmap(getContentResolver(),selectedImageUri);
                // When the path cannot be resolved, imagename stays empty, yet the SignalR request
                // and the list update still take place.
                String picturePath = getRealPathFromURI(selectedImageUri);
                if (picturePath != null) {
                    imagename = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                    Logger.i("Picture Path", "alex is checking picture path" + imagename);
                    Logger.i(TAG, "onSelectFromGalleryResult2::" + imagename);
                }else{
                    Logger.i(TAG, "onSelectFromGalleryResult3::");
                }
                Logger.i(TAG, "onSelectFromGalleryResult4::");
                SignalRAsyncClass signalRAsyncClass = new SignalRAsyncClass(this);
                signalRAsyncClass.execute(imagename);
                Logger.i(TAG, "onSelectFromGalleryResult5::");
                GlobalClass.imgname = imagename;
                final int bytes = bitmap.getByteCount();
                ByteBuffer buffer = ByteBuffer.allocate(bytes); //Create a new buffer
                bitmap.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
                byte[] array = buffer.array();

                // Same slot rule as the camera path: slot 1 if two or more images exist, else slot
                // 0.
                if (retakeflag) {
                    if (GlobalClass.imageList.size() > 1) {
                        DataModel dataModel = new DataModel(imagename, selectedImageUri.toString(), bitmap,String.valueOf(array));
                        GlobalClass.imageList.set(1, dataModel);
                    } else {
                        DataModel dataModel = new DataModel(imagename, selectedImageUri.toString(), bitmap,String.valueOf(array));
                        GlobalClass.imageList.set(0, dataModel);
                    }
                } else {

                    DataModel dataModel = new DataModel(imagename, selectedImageUri.toString(), bitmap,String.valueOf(array));
                    GlobalClass.imageList.add(dataModel);
                    if(GlobalClass.imageList.size()==2){
                        findViewById(R.id.nextsection).setVisibility(View.GONE);
                    }
                }
                customAdapter = new CustomAdapter(GlobalClass.imageList, getApplicationContext());
                lparent.setAdapter(customAdapter);
            }
            else {
                Toast.makeText(getApplicationContext(), "Not a valid image path", Toast.LENGTH_SHORT).show();
            }
        }catch(IOException e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.error_sth_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null when the resolver gives no cursor, no data column or no rows. Otherwise it
     * reads the first row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A missing column or an empty result gives null.
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Each non-null reply is parsed with Gson. Its first data element is stored as the next upload
     * URL, and ScanActivity.count is incremented.
     */
    @Override
    public void onReceivedSignalResponse(String response) {
        Logger.i("", "onReceivedSignalResponse response" + response);
        // Once the uploaded scan is handed on, the next SignalR response closes the screen.
        // finish() does not return early, so the rest of this method still runs for that response.
        if(ziploopflag){
            Logger.i("", "onReceivedSignalResponse 7::");
            finish();
        }
        // A null reply changes nothing but may still have finished the activity above.
        if (response != null) {
            ScanActivity.count++;
            Gson gson = new Gson();
            signalRresponseclass = gson.fromJson(response, ZiploopSignalrResponse.class);
            Logger.i(TAG, "onReceivedSignalResponse 1::" + signalRresponseclass.getData()[0]);
            // In retake mode the URL replaces index 1 when two or more exist, else index 0,
            // matching the image slot replaced earlier. With no URLs yet, set(0) throws.
            if (retakeflag) {
                Logger.i("", "onReceivedSignalResponse 2::");
                if (dataimageList.size() > 1) {
                    Logger.i("", "onReceivedSignalResponse 3::");
                    dataimageList.set(1, signalRresponseclass.getData()[0]);
                } else {
                    Logger.i("", "onReceivedSignalResponse 4::");
                    dataimageList.set(0, signalRresponseclass.getData()[0]);
                }
            } else {
                Logger.i(TAG, "onReceivedSignalResponse 5::" + signalRresponseclass.getData()[0]);
                dataimageList.add(signalRresponseclass.getData()[0]);
            }
            Logger.i("", "alex is checking onReceivedSignalResponse signalRresponse" + signalRresponseclass.getSuccess());
            String[] datastring = signalRresponseclass.getData();
            Logger.i("", "alex is checking onReceivedSignalResponse data" + datastring[0]);
            Logger.i("", "onReceivedSignalResponse 6::"+ziploopflag);
        }
    }

    @Override
    public void signalResponse(String response) {
        Logger.i("", "alex is checking signalResponse response" + response);
    }

    // Requests an upload URL for the given image name through the SignalR endpoint.
    public class SignalRAsyncClass extends AsyncTask<String, Void, String> {
        private Context context;
        private CardNotifier notify;
        private ProgressDialog taskDialog;

        /**
         * Each instance keeps the dialog shown in its own onPreExecute, so overlapping requests
         * each close their own.
         */
        public SignalRAsyncClass(Context context) {
            Logger.i(TAG, "setupCameraIntentHelper5");
            Logger.i(TAG, "onSelectFromGalleryResult5::");
            Logger.i("", "SignalRAsyncClass");
            this.context = context;
            this.notify = notify;
        }

        public SignalRAsyncClass() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.i(TAG, "setupCameraIntentHelper6");
            Logger.i(TAG, "onSelectFromGalleryResult6::");
            Logger.i("", "SignalRAsyncClass onPreExecute");
            // pDialog is shared and each execution replaces it. Each task keeps its own dialog
            // and dismisses that one in onPostExecute.
            pDialog = new ProgressDialog(PreviewActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            taskDialog = pDialog;
        }

        @Override
        protected String doInBackground(String... params) {
            Logger.i(TAG, "onSelectFromGalleryResult7::"+params[0]);
            Logger.i(TAG, "setupCameraIntentHelper7");
            Logger.i("", "SignalRAsyncClass doInBackground" + params[0]);
            Logger.i("", "alex is checking doInBackground" + params[0]);
            AndroidTestPlatformContext androidTestPlatformContext = new AndroidTestPlatformContext(PreviewActivity.this);
            ApplicationContext.setTestPlatformContext(androidTestPlatformContext);
            ApplicationContext.setContext(getApplicationContext());
            ApplicationContext.setNotifier(PreviewActivity.this);
            ApplicationContext.setCallbackResponse(getResources().getString(R.string.emkit_ziploop_presigned_callback));
            ApplicationContext.setSignalrExternalNotifier(PreviewActivity.this);
            MiscTests misc = new MiscTests();
            misc.setContext(PreviewActivity.this);
            misc.callSignalrEndpoint(getResources().getString(R.string.emkit_ziploop_presigned_endpoint),
                    getResources().getString(R.string.emkit_ziploop_presigned_callback), TransportType.ServerSentEvents,
                    getResources().getString(R.string.emkit_vendor_portalid),
                    Arrays.asList(params[0]));
            return null;
        }

        @Override
        protected void onPostExecute(String cardDetails) {
            // The dismissal runs once the endpoint call returns, whether or not a reply has
            // arrived yet.
            taskDialog.dismiss();
        }
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes with DEFAULT flags, which insert line
     * breaks in the output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Reuses the last dialog created by SignalRAsyncClass and only shows it if it is hidden.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * hide() keeps the dialog instance, so showProgressDialog can show it again on a retry.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    // Uploads the bitmap as JPEG to the given URL with a PUT request.
    public class SampleAsyncTask extends AsyncTask<String, Void, String> {
        private final String TAG = getClass().getSimpleName();
        private Context context;
        private Bitmap imagebitmap;

        public SampleAsyncTask() {
        }

        public SampleAsyncTask(Context context, Bitmap imagebitmap) {
            this.context = context;
            this.imagebitmap = imagebitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            Logger.i(TAG, "SampleAsyncTask url is" + url);
            HttpURLConnection con = null;
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                URL uploadUrl = new URL(url);
                con = (HttpURLConnection) uploadUrl.openConnection();
                con.setRequestProperty("Content-Type", "image/jpg");
                Set<String> set = hashMap.keySet();
                set.iterator();
                con.setDoOutput(true);
                con.setRequestMethod("PUT");

                OutputStream output = con.getOutputStream();

                imagebitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);

                output.close();
                // getResponseCode blocks until the server answers. For error statuses
                // getInputStream throws, so the catch below turns them into a null result.
                int responseCode = con.getResponseCode();
                Logger.i("response", "coming success responseCode" + responseCode);
                Logger.i(TAG, "SampleAsyncTask responseCode is" + responseCode);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                String res = response.toString();
                Logger.i("response", "coming success response is" + response.toString());
                Logger.i(TAG, "alex checking response is" + res);
                Logger.i(TAG, "SampleAsyncTask response is" + res);
                // The result is "" on success and null on failure.
                return "";

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released on both the success and the failure path.
                if (con != null) {
                    con.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null)
                uploadFailed = true;
            // The scan is handed on once the last image is uploaded, and only if every upload
            // succeeded; otherwise the user is told and can tap upload again.
            if (--uploadsLeft == 0 && uploadFailed) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), getString(R.string.error_sth_went_wrong), Toast.LENGTH_LONG).show();
            } else if (uploadsLeft == 0) {
                ziploopflag=true;
                // This activity is passed for each of the four parameters, so the calls that
                // processZipLoopScans makes back on those arguments arrive here.
                EmkitInstance.getInstance(getApplicationContext()).processZipLoopScans(PreviewActivity.this,PreviewActivity.this,PreviewActivity.this,PreviewActivity.this);
            }
        }
    }
}
