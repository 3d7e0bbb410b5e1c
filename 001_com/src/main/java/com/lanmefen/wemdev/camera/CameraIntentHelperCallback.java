/*
 * Callback for the outcomes of a camera capture: a found photo uri with its start date and
 * rotation in degrees, a request to delete a photo, the failure cases, and exceptions to log.
 */
package com.lanmefen.wemdev.camera;

import android.net.Uri;

import java.io.IOException;
import java.util.Date;

/**
 * Outcomes of a CameraIntentHelper capture.
 */
public interface CameraIntentHelperCallback {

    void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) throws IOException;

    void deletePhotoWithUri(Uri photoUri);

    void onSdCardNotMounted();

    void onCanceled();

    void onCouldNotTakePhoto();

    void onPhotoUriNotFound();

    void logException(Exception e);
}
