/*
 * Coordinates session tracking and uploads. Each ranged beacon is stored by the tracker, then an
 * upload runs if enough time has passed since the uploader's last attempt, the required gap being
 * the threshold seconds times a multiplier. An upload request made while the NetworkMonitor
 * reports offline skips the uploader and raises the multiplier, widening the gap; the next online
 * request resets it to 1 and uploads. The Builder validates the API config and passes one
 * NetworkMonitor to both the API and the manager.
 */
package com.radiusnetworks.statuskit;

import android.content.Context;

import com.radiusnetworks.statuskit.api.StatusKitApi;

import java.util.Calendar;

public final class StatusKitManager {

    public static final int DEFAULT_THRESHOLD_SECONDS = 2 * 60;

    // Upload frequency determined by threshold which is a multiple of the threshold length.
    // The threshold multiple is increased when this device is offline.  The multiple
    // is reset when the device is online again.
    private final int mThresholdSeconds;
    private volatile int mThresholdMultiplier;

    private final SessionTracker mTracker;
    private final SessionUploader mUploader;
    private final NetworkMonitor mNetworkMonitor;

    StatusKitManager(SessionTracker tracker,
                     SessionUploader uploader,
                     NetworkMonitor network,
                     int uploadThresholdSeconds) {
        mTracker = tracker;
        mThresholdSeconds = uploadThresholdSeconds;
        mUploader = uploader;
        mNetworkMonitor = network;
        mThresholdMultiplier = 1;
    }

    /**
     * The beacon is stored first so its latest ranging falls within any upload this call triggers.
     */
    public void rangedBeacon(TrackableBeacon beacon, Calendar rangedAt) {
        mTracker.rangedBeacon(beacon, rangedAt);
        bufferedUpload();
    }

    /**
     * Offline calls leave the uploader's last attempt unchanged, so the time check keeps comparing
     * against the same attempt while the gap grows.
     */
    public void uploadEvents() {
        if (mNetworkMonitor.isOffline()) {
            mThresholdMultiplier++;
        } else {
            mThresholdMultiplier = 1;
            mUploader.uploadEvents(mTracker);
        }
    }

    private void bufferedUpload() {
        if (isTimeToUpload()) {
            uploadEvents();
        }
    }

    /**
     * Example: threshold 120 with last attempt at t=0; an offline ranging at t=130 raises the
     * multiplier to 2 (gap 240s), and the next ranging after t=240 raises it to 3 (gap 360s). With
     * no attempt recorded yet, every ranging calls uploadEvents.
     */
    private boolean isTimeToUpload() {
        Calendar lastUploadAttempt = mUploader.getLastUploadAttempt();
        return lastUploadAttempt == null ||
                lastUploadAttempt.before(secondsAgo(mThresholdMultiplier * mThresholdSeconds));
    }

    private Calendar secondsAgo(int seconds) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, -seconds);
        return c;
    }

    public static final class Builder {

        /**
         * Regex for values that are empty or whitespace only; matches() requires the whole string
         * to fit it.
         */
        private static final String EMPTY_STRING = "\\A\\s*\\z";

        private final Context mContext;
        private final ApiConfig mApiConfig;
        private Integer mTeamId;
        private boolean mAllowCellularData;
        private int mUploadThresholdSeconds;

        /**
         * A null url or token throws NullPointerException and a blank one
         * IllegalArgumentException; the returned config holds the given values.
         */
        public static ApiConfig asApiConfig(final String url, final String token) {
            if (url == null || token == null) {
                throw new NullPointerException("url and token cannot be null");
            } else if (isEmpty(url) || isEmpty(token)) {
                throw new IllegalArgumentException("url and token cannot be empty strings");
            }
            return new ApiConfig() {
                @Override
                public String getUrl() {
                    return url;
                }
                @Override
                public String getToken() {
                    return token;
                }
            };
        }

        private static SessionTracker createDatabaseTracker(Context c, Integer teamId) {
            return new SQLiteSessionTrackerImpl(c, teamId);
        }

        private static SessionUploader createQueuedUploader(ApiConfig config, NetworkMonitor monitor) {
            return new SessionUploaderImpl(new StatusKitApi(config, monitor));
        }

        private static boolean isEmpty(String value) {
            return value == null || value.matches(EMPTY_STRING);
        }

        /**
         * Defaults are no team, cellular data allowed and DEFAULT_THRESHOLD_SECONDS, which is 120.
         */
        public Builder(Context context, ApiConfig apiConfig) {
            mContext = context;
            mApiConfig = apiConfig;
            mTeamId = null;
            mAllowCellularData = true;
            mUploadThresholdSeconds = DEFAULT_THRESHOLD_SECONDS;
        }

        public Builder allowCellularData(boolean allow) {
            mAllowCellularData = allow;
            return this;
        }

        public Builder teamId(Integer teamId) {
            mTeamId = teamId;
            return this;
        }

        public Builder uploadThresholdSeconds(int seconds) {
            mUploadThresholdSeconds = seconds;
            return this;
        }

        public StatusKitManager build() {
            // Checked here as well because any ApiConfig implementation can be passed in, not only
            // asApiConfig's; a null or blank token or URL throws UnsupportedOperationException.
            if (isEmpty(mApiConfig.getToken()) || isEmpty(mApiConfig.getUrl())) {
                throw new UnsupportedOperationException("The API Config is missing settings.");
            }
            // The single monitor instance is shared by the API and the manager, so both apply the
            // same cellular-data setting.
            NetworkMonitor networkMonitor = new NetworkMonitor(mContext, mAllowCellularData);
            return new StatusKitManager(
                    createDatabaseTracker(mContext, mTeamId),
                    createQueuedUploader(mApiConfig, networkMonitor),
                    networkMonitor,
                    mUploadThresholdSeconds);
        }
    }
}
