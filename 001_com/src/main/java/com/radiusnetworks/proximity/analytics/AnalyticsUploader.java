/*
 * Collects the region sessions, geofence sessions and custom events that Analytics reports as due,
 * packs them into one JSON body, and posts it to the kit's analytics URL off the main thread.
 * handlePostAnalytics sets the shared mustPostAnalytics flag and posts a runnable to the Handler.
 * The runnable calls doPostAnalytics only while that flag is set, and doPostAnalytics runs an
 * AsyncTask that builds and sends the body. On success the data is marked uploaded with the same
 * timestamp and old data is pruned; on failure the post is rescheduled with a growing delay, up to
 * ten times.
 */
package com.radiusnetworks.proximity.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.radiusnetworks.device.DeviceMonitor;
import com.radiusnetworks.proximity.KitConfig;
import com.radiusnetworks.proximity.NetworkMonitor;
import com.radiusnetworks.proximity.ProximityKitManager;
import com.radiusnetworks.proximity.analytics.gen.Event;
import com.radiusnetworks.proximity.analytics.gen.GeoRegionSession;
import com.radiusnetworks.proximity.analytics.gen.RegionSession;
import com.radiusnetworks.proximity.api.AnalyticsAPI;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AnalyticsUploader {
    private static final String TAG = "AnalyticsUploader";
    /**
     * Base retry delay in milliseconds; the nth consecutive retry waits n times this, so 30 s,
     * then 60 s, up to 300 s for the tenth.
     */
    private static final long MIN_POST_WAIT_TIME = 30*1000;

    @NonNull
    private final static ExecutorService jobExecutor = Executors.newSingleThreadExecutor();

    /**
     * Volatile because the background task clears it while the posting thread reads and sets it.
     */
    private volatile boolean mustPostAnalytics = false;
    /**
     * Consecutive failed uploads; read and written only in onPostExecute, which AsyncTask runs on
     * the main thread.
     */
    private int retryCount = 0;

    @NonNull private final Context context;
    @NonNull private final Analytics analytics;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the runnable and
     * retries run on that thread.
     */
    @NonNull private final Handler analyticsPostHandler = new Handler();
    @NonNull private final Runnable analyticsPostRunnable = new Runnable() {
        @Override public void run() {
            // Skips the run when the flag has been cleared since the runnable was posted.
            if(mustPostAnalytics) {
                doPostAnalytics();
            }
        }
    };

    AnalyticsUploader(@NonNull Context context, @NonNull Analytics analytics) {
        this.context = context;
        this.analytics = analytics;
    }

    /**
     * This method builds the json upload body
     *
     * @param kitConfig KitConfig
     * @param deviceMonitor DeviceMonitor
     * @param uploadTime long: Milliseconds since epoch
     * @return JSONObject containing entire upload body
     */
    @NonNull
    private JSONObject buildBody(
            @NonNull KitConfig kitConfig,
            @NonNull DeviceMonitor deviceMonitor,
            long uploadTime
    ) throws JSONException {
        // Result shape is
        // {"proximity_kit_events":[{"region_sessions":[..],"geo_region_sessions":[..],"kit_id":..}],
        // "<event type>":[..], "app_id":.., "partner_id":..}, each part added only when it has
        // content, so with nothing due the result is {} and the caller sends nothing.
        JSONObject json = new JSONObject();

        JSONArray pkAnalytics = new JSONArray();
        JSONObject pkAnalyticsObject = new JSONObject();

        JSONArray beaconRegions = buildRegionSessionsJSON(uploadTime);
        if(beaconRegions.length() > 0) pkAnalyticsObject.put("region_sessions", beaconRegions);

        JSONArray geoRegions = buildGeoRegionSessionsJSON(uploadTime);
        if(geoRegions.length() > 0) pkAnalyticsObject.put("geo_region_sessions", geoRegions);

        // kit_id is added only after a session array was added, so an object holding just kit_id
        // is never sent.
        if(pkAnalyticsObject.length() > 0) {
            pkAnalyticsObject.put("kit_id", kitConfig.getKitId());
            pkAnalytics.put(pkAnalyticsObject);
        }

        if(pkAnalytics.length() > 0) {
            json.put("proximity_kit_events", pkAnalytics);
        }

        // custom events
        JSONObject eventsJSONObject = buildEventsJSON(uploadTime);
        // Lifts each event type's array to the top level, e.g. two events of type "tap" become
        // "tap": [e1, e2].
        for(Iterator<String> eventTypes = eventsJSONObject.keys(); eventTypes.hasNext();) {
            String type = eventTypes.next();
            if(eventsJSONObject.has(type) && eventsJSONObject.get(type) instanceof JSONArray) {
                json.put(type, eventsJSONObject.get(type));
            }
        }

        // App and partner ids are attached only when some data is present, keeping the empty-body
        // check in the caller valid.
        if(json.length() > 0) {
            json.put("app_id", deviceMonitor.getAppId());
            json.put("partner_id", kitConfig.getPartnerId());
        }


        logd(TAG, "getAnalyticsJson: " + json.toString());
        return json;
    }

    private JSONArray buildRegionSessionsJSON(long time) throws JSONException {
        JSONArray regionSessionsJSON = new JSONArray();
        List<RegionSession> rs = analytics.getRegionSessionsToBeUploaded(time);

        for(RegionSession regionSession : rs) {
            regionSessionsJSON.put(regionSession.toJSON());
        }
        return regionSessionsJSON;
    }

    private JSONArray buildGeoRegionSessionsJSON(long time) throws JSONException {
        JSONArray geoRegionSessionsJSON = new JSONArray();
        List<GeoRegionSession> grs = analytics.getGeoRegionsToBeUploaded(time);

        for(GeoRegionSession g : grs) {
            geoRegionSessionsJSON.put(g.toJSON());
        }

        return geoRegionSessionsJSON;
    }

    private JSONObject buildEventsJSON(long time) throws JSONException {
        JSONObject eventsJSON = new JSONObject();
        List<Event> events = analytics.getEventsToBeUploaded(time);

        for(Event event : events) {
            String eventType = event.getEventType();
            // isNull is also true for a missing key, so the first event of a type creates its
            // array and later ones append to it.
            if(eventsJSON.isNull(eventType)) {
                eventsJSON.put(eventType, new JSONArray());
            }
            eventsJSON.getJSONArray(eventType).put(event.toJSON());
        }

        return eventsJSON;
    }

    /**
     * Only the first call while the flag is clear posts the runnable; further calls before the
     * upload starts fold into that one upload.
     */
    void handlePostAnalytics() {
        if (!mustPostAnalytics) {
            mustPostAnalytics = true;
            analyticsPostHandler.post(analyticsPostRunnable);
        }
    }

    void doPostAnalytics() {
        final ProximityKitManager pkManager = ProximityKitManager.getInstanceForApplication(context);
        final KitConfig kitConfig = pkManager.kitConfig();
        final String analyticsURL = kitConfig.getAnalyticsURL();

        // With no URL nothing is sent, but old data is still pruned and the flag is cleared so a
        // later handlePostAnalytics can post again.
        if(analyticsURL == null) {
            logd(TAG, "Skipping analytic upload: No analytics URL set.");
            mustPostAnalytics = false;
            analytics.pruneOldData();
            return;
        }

        final AsyncTask<Void, Void, Boolean> uploadJob = new AsyncTask<Void, Void, Boolean>() {
            private long uploadTime;

            @Override protected Boolean doInBackground(Void... params) {
                boolean success = true;
                // Cleared before the body is built, so a handlePostAnalytics call during the
                // upload schedules another run for data that arrives meanwhile.
                mustPostAnalytics = false;
                // Kept in a task field so onPostExecute marks data uploaded with the same time the
                // body was read with.
                uploadTime = System.currentTimeMillis();
                JSONObject data;

                try {
                    data = buildBody(kitConfig, new DeviceMonitor(), uploadTime);
                } catch (JSONException e) {
                    Log.e(TAG, "Error occurred while building analytic data", e);
                    // Returning true sends this through the success path, marking and pruning the
                    // data so it is not retried forever.
                    return true; // can't fix a JSONException, so return true and prune
                }

                // An empty body counts as success: nothing is posted, but marking and pruning
                // still run.
                if(data.length() == 0) {
                    return success;
                }

                NetworkMonitor nm = new NetworkMonitor(context, kitConfig);
                if(nm.isOffline()) {
                    logd(TAG, "Skipping analytic upload: No available network.");
                    // Being offline counts as failure and goes through the retry schedule.
                    return false;
                }

                JSONObject result = null;
                try {
                    // Any exception leaves result null, which is treated as failure below.
                    result = AnalyticsAPI.postDataJSON(data, analyticsURL, null);
                } catch (Exception e) {
                    Log.e(TAG, "Error occured while sending data to the server.", e);
                }

                if(result != null) {
                    try {
                        // toString(3) pretty-prints with a three-space indent; if it throws, the
                        // upload counts as failed even though the server replied.
                        logd("Analytics", "postAnalytics results: " + result.toString(3));
                    } catch (JSONException e) {
                        Log.e("Analytics", "postAnalytics FAILED with JSONException. ", e);
                        success = false;
                    }
                }
                else {
                    success = false;
                }

                return success;
            }

            @Override protected void onPostExecute(Boolean success) {
                // mark updated sessions
                if(success) {
                    retryCount = 0;
                    analytics.markSessionsAndEventsUploaded(uploadTime);
                    analytics.pruneOldData();
                }
                else {
                    Log.e("Analytics", "postAnalytics FAILED.");
                    // Retries after ten consecutive failures: the first waits 30 s, the third 90
                    // s; on the eleventh failure the counter resets without rescheduling, so the
                    // next try waits for a new handlePostAnalytics call.
                    if(retryCount < 10) {
                        mustPostAnalytics = true;
                        retryCount++;
                        analyticsPostHandler.postDelayed(analyticsPostRunnable, MIN_POST_WAIT_TIME * retryCount);
                    }
                    else {
                        retryCount = 0;
                    }
                }
            }
        };

        // executeOnExecutor exists only from API 11; older versions fall back to execute() and
        // AsyncTask's default executor.
        if(Build.VERSION.SDK_INT < 11) {
            uploadJob.execute();
        }
        else {
            uploadJob.executeOnExecutor(jobExecutor);
        }
    }

    static void logd(@NonNull String tag, @NonNull String message) {
        Analytics.logd(tag, message);
    }
}
