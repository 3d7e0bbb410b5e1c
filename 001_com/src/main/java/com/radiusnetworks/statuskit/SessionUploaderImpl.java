/*
 * Uploads a tracker's sessions through StatusKitApi and records when uploads were tried and when
 * one last succeeded. Each call takes the current time as a cutoff and sends the sessions last
 * detected at or before it. Only a successful response deletes sessions, using that same cutoff; a
 * failure is logged and the sessions stay for the next attempt.
 */
package com.radiusnetworks.statuskit;

import android.util.Log;

import com.radiusnetworks.statuskit.api.Response;
import com.radiusnetworks.statuskit.api.StatusKitApi;

import java.util.Calendar;

final class SessionUploaderImpl implements SessionUploader {

    private static final String TAG = "SessionUploader";
    private static final String ERROR_FORMAT = "%s (%d): %s";

    private final StatusKitApi mApi;
    private Calendar mLastUploadAttempt;
    private Calendar mLastSuccessfulUpload;

    SessionUploaderImpl(StatusKitApi api) {
        mApi = api;
        mLastSuccessfulUpload = null;
    }

    @Override
    public Calendar getLastSuccessfulUpload() {
        // Clones are returned so callers cannot change the stored times.
        return (mLastSuccessfulUpload == null) ? null : (Calendar) mLastSuccessfulUpload.clone();
    }

    @Override
    public Calendar getLastUploadAttempt() {
        return (mLastUploadAttempt == null) ? null : (Calendar) mLastUploadAttempt.clone();
    }

    @Override
    public void uploadEvents(SessionTracker tracker) {
        Calendar updatedBefore = Calendar.getInstance();
        // Recorded before the request, so a failed attempt still counts toward the manager's
        // upload spacing.
        mLastUploadAttempt = updatedBefore;
        Response upload = mApi.uploadSessions(tracker.getSessions(updatedBefore));
        if (upload.isSuccessful()) {
            mLastSuccessfulUpload = updatedBefore;
            tracker.removeSessions(updatedBefore);
        } else {
            Log.e(TAG, formatError(upload));
        }
    }

    private String formatError(Response error) {
        return String.format(ERROR_FORMAT,
                error.getStatusMessage(),
                error.getStatusCode(),
                error.getErrorDetails());
    }
}
