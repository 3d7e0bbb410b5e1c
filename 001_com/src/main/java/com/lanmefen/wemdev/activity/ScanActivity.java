/*
 * Links CameraIntentHelper to this screen. onCreate builds the helper with a callback, and the
 * lifecycle overrides forward saved state and the camera result to it. On success the callback
 * fills the shared GlobalClass state and hands off to the preview. Every error path shows a toast
 * and finishes the screen.
 */
package com.lanmefen.wemdev.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.camera.BitmapHelper;
import com.lanmefen.wemdev.camera.CameraIntentHelper;
import com.lanmefen.wemdev.camera.CameraIntentHelperCallback;
import com.lanmefen.wemdev.camera.DataModel;
import com.lanmefen.wemdev.utility.GlobalClass;

import java.io.IOException;
import java.util.Date;

/**
 * Starts a receipt scan: takes the first photo with the camera, puts it alone in
 * GlobalClass.imageList and opens PreviewActivity. A refused permission or a cancelled camera
 * closes the screen.
 */
public class ScanActivity extends Activity {

    /**
     * Upload urls received for the current scan; PreviewActivity counts them, a new scan starts
     * at 0.
     */
    public static int count = 0;
    /**
     * This is the only permission request the screen makes, so the result handler does not check
     * the request code.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;
    CameraIntentHelper mCameraIntentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) throws IOException {
                Bitmap photo = BitmapHelper.readBitmap(ScanActivity.this, photoUri);
                // A uri whose content does not decode as an image is handled as a failed photo.
                if (photo == null) {
                    onCouldNotTakePhoto();
                    return;
                }
                String imagename = photoUri.toString().substring(photoUri.toString().lastIndexOf("/") + 1);
                GlobalClass.imgname = imagename;
                GlobalClass.imageList.add(new DataModel(imagename, photoUri.toString(), photo, imagename));
                // Finishing removes this screen from the back stack, so Back from the preview does
                // not return to an empty scan screen.
                startActivity(new Intent(ScanActivity.this, PreviewActivity.class));
                finish();
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                // Called by the helper for a cancelled capture, to remove the empty MediaStore
                // entry it created.
                BitmapHelper.deleteImageWithUriIfExists(photoUri, ScanActivity.this);
            }

            @Override
            public void onSdCardNotMounted() {
                close(R.string.error_sd_card_not_mounted);
            }

            @Override
            public void onCanceled() {
                close(R.string.warning_camera_intent_canceled);
            }

            @Override
            public void onCouldNotTakePhoto() {
                close(R.string.error_could_not_take_photo);
            }

            @Override
            public void onPhotoUriNotFound() {
                close(R.string.error_could_not_take_photo);
            }

            @Override
            public void logException(Exception e) {
                // Any exception the helper catches, including an IOException from reading the
                // photo above, ends the scan with a generic message.
                close(R.string.error_sth_went_wrong);
            }
        });
        // After recreation, such as a rotation while the camera app is open, only the helper's
        // pending uri and start time are restored. Returning here keeps the list and count of the
        // scan in progress and avoids launching a second camera.
        if (savedInstanceState != null) {
            mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
            return;
        }
        count = 0;
        GlobalClass.imageList.clear();
        // Below API 23 the camera permission is granted at install, so the camera starts at once.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);
        } else {
            mCameraIntentHelper.startCameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. It is treated like a refusal
        // and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCameraIntentHelper.startCameraIntent();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCameraIntentHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper ignores request codes other than its own, so every result can be forwarded.
        mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void close(int message) {
        // The toast uses the application context because the activity finishes on the next line.
        Toast.makeText(getApplicationContext(), getString(message), Toast.LENGTH_LONG).show();
        finish();
    }
}
