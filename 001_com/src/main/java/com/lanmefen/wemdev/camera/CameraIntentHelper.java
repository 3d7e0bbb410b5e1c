/*
 * The host calls startCameraIntent, forwards onActivityResult, and forwards the save and restore
 * calls. photoUri and dateCameraIntentStarted are the state shared between starting the camera and
 * handling its result. Each failure path ends in a single callback. A cancelled capture first asks
 * the callback to delete the pending entry, then reports onCanceled.
 */
package com.lanmefen.wemdev.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.Date;

/**
 * Starts the camera app with a MediaStore entry as its output and reports the result to the
 * callback. The pending uri and start time survive activity recreation through the save and
 * restore calls.
 */
public class CameraIntentHelper {

    /**
     * The request code passed to startActivityForResult; results with any other code are ignored.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final String KEY_PHOTO_URI = "camera_photo_uri";
    private static final String KEY_STARTED = "camera_started";

    private Activity activity;
    private CameraIntentHelperCallback callback;
    private Uri photoUri;
    private Date dateCameraIntentStarted;

    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startCameraIntent() {
        // The output entry is created in external MediaStore, so without mounted storage the
        // camera is not started.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callback.onSdCardNotMounted();
            return;
        }
        try {
            dateCameraIntentStarted = new Date();
            ContentValues values = new ContentValues();
            // The title is receipt_ followed by the start time in milliseconds, so captures
            // started at different times get different titles.
            values.put(MediaStore.Images.Media.TITLE, "receipt_" + dateCameraIntentStarted.getTime());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The entry exists before the camera runs and stays empty until the camera writes to
            // it, which is why a failed capture deletes it.
            photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle ACTION_IMAGE_CAPTURE.
            callback.onCouldNotTakePhoto();
        } catch (Exception e) {
            // Any other failure, such as the insert or the start throwing, goes to logException.
            callback.logException(e);
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Null fields are skipped, and restore reads only the keys that are present, so a helper
        // that never started still has both fields null after a restore.
        if (photoUri != null) {
            savedInstanceState.putString(KEY_PHOTO_URI, photoUri.toString());
        }
        if (dateCameraIntentStarted != null) {
            savedInstanceState.putLong(KEY_STARTED, dateCameraIntentStarted.getTime());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(KEY_PHOTO_URI)) {
            // The uri is saved and restored through its string form.
            photoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
        }
        if (savedInstanceState.containsKey(KEY_STARTED)) {
            dateCameraIntentStarted = new Date(savedInstanceState.getLong(KEY_STARTED));
        }
    }

    /**
     * A capture that was cancelled or failed removes its empty MediaStore entry.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (photoUri != null) {
                callback.deletePhotoWithUri(photoUri);
            }
            callback.onCanceled();
            return;
        }
        // A successful result with no pending uri, because none was set or restored, has nothing
        // to point the callback at.
        if (photoUri == null) {
            callback.onPhotoUriNotFound();
            return;
        }
        try {
            // Exceptions thrown by the callback itself, such as an IOException from reading the
            // image, are caught here and passed to logException.
            callback.onPhotoUriFound(dateCameraIntentStarted, photoUri, rotation(photoUri));
        } catch (Exception e) {
            callback.logException(e);
        }
    }

    /**
     * Reads the entry's ORIENTATION column in degrees, returning 0 when the query gives no cursor
     * or the cursor has no row.
     */
    private int rotation(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed even when reading the column throws.
            cursor.close();
        }
    }
}
