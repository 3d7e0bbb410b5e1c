/*
 * Background service that turns each geofence transition intent into a local broadcast for
 * in-process receivers such as GeofenceManager's. onHandleIntent parses the transition, then
 * processErrors sends an error broadcast carrying a status message and sendBroadcast sends
 * ordinary transitions. An error therefore yields one broadcast, from processErrors only, and an
 * unknown type yields none.
 */
package com.radiusnetworks.proximity.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

public class GeofenceService extends IntentService {
    private static final String TAG = "ProximityKit.GeofenceService";

    public GeofenceService() {
        super(TAG);
    }

    /**
     * Called when a new geofence transition is detected
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        GeofenceTransition transition = GeofenceServiceManager.getGeofenceTransition(intent);
        // A null transition ends handling with no broadcast.
        if (transition != null) {
            GeofenceServiceManager.logd(TAG, "onHandleIntent. geofence: " + GeofenceMessage.notificationTitleFor(this, transition));

            processErrors(transition);
            sendBroadcast(transition);
        }
    }

    /**
     * The category and ids extra use the same keys GeofenceManager filters on and reads; ids are
     * copied into an ArrayList because the extra requires one.
     */
    private Intent generateBroadcast(GeofenceTransition transition) {
        Intent broadcastIntent = new Intent();

        broadcastIntent
                .addCategory("com.radiusnetworks.proximity.geofence.GEOFENCE_SERVICE")
                .setAction(GeofenceUtils.actionNameFor(transition))
                .putStringArrayListExtra(
                        "com.radiusnetworks.proximity.geofence.GEOFENCE_IDS",
                        new ArrayList<String>(transition.getIds())
                );

        return broadcastIntent;
    }

    private void sendBroadcast(GeofenceTransition transition) {
        if(!transition.isError() && !transition.unknownType()) {
            broadcastManager().sendBroadcast(generateBroadcast(transition));
        }
        else {
            GeofenceServiceManager.logd(TAG, "geofence transition is error or unknown type.");
        }
    }

    private LocalBroadcastManager broadcastManager() {
        return LocalBroadcastManager.getInstance(this);
    }

    /**
     * Error broadcasts reuse the normal broadcast and add the message from
     * GeofenceMessage.errorMessageFor under the status extra.
     */
    private void processErrors(GeofenceTransition transition) {
        if (transition.isError()) {
            Log.e(TAG, "geofence error: " + GeofenceMessage.errorDetailsFor(this, transition));

            Intent broadcastIntent = generateBroadcast(transition);
            broadcastIntent.putExtra(
                    "com.radiusnetworks.proximity.geofence.GEOFENCE_STATUS",
                    GeofenceMessage.errorMessageFor(this, transition)
            );

            broadcastManager().sendBroadcast(broadcastIntent);
        }
    }
}
