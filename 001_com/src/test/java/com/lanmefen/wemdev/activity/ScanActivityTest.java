/*
 * Checks ScanActivity's camera hand-off. startScan mounts external storage, grants the camera
 * permission and builds the activity, which must start an ACTION_IMAGE_CAPTURE request. Each test
 * then answers that request through receiveResult. On RESULT_OK the photo at the EXTRA_OUTPUT URI
 * becomes the only entry of GlobalClass.imageList and PreviewActivity opens. On cancel the
 * activity finishes and the list stays empty.
 */
package com.lanmefen.wemdev.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanmefen.wemdev.utility.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private ScanActivity scan;
    private ShadowActivity.IntentForResult camera;

    /**
     * Storage and permission are set before the build so the activity goes straight to the camera
     * request; its intent is kept so the result can be sent back.
     */
    private void startScan() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }

    @Test
    public void aTakenPhotoIsPreviewedAlone() {
        // A leftover entry, so the single entry checked below shows that the photo replaces
        // earlier images rather than joining them.
        GlobalClass.imageList.add(null);
        startScan();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers PNG bytes at the output URI so the activity can read the photo the camera
        // would have written there.
        shadowOf(scan.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // One entry, the new photo, with its content URI as location.
        assertEquals(1, GlobalClass.imageList.size());
        assertEquals(photo.toString(), GlobalClass.imageList.get(0).getLocation());
        assertEquals(PreviewActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aCancelledCameraEndsTheScan() {
        startScan();
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        // Allows no started activity, or only one without a component, so no screen of the app
        // opens after a cancel.
        assertTrue(next == null || next.getComponent() == null);
        assertEquals(0, GlobalClass.imageList.size());
    }
}
