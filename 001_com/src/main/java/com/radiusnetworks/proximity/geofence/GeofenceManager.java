/*
 * Keeps the geofences registered through a GooglePlayAdapter in step with a desired list and
 * relays geofence enter and exit broadcasts to a notifier. resetGeofences replaces the desired map
 * and queues a sync on a single background executor; the sync diffs it against monitoredGeofences
 * and removes and adds only what changed. start connects the adapter and registers a local
 * broadcast receiver; stop empties the desired map, unregisters, and queues a clear that removes
 * everything and disconnects. resetGeofences has an effect only between start and stop.
 */
package com.radiusnetworks.proximity.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.radiusnetworks.proximity.ProximityKitGeofenceNotifier;
import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;
import com.radiusnetworks.proximity.analytics.AnalyticsGeofenceLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeofenceManager {
    private static final String TAG = "GeofenceManager";
    /**
     * Service class the pending intent targets; must be set with useIntentService before
     * getGeofencePendingIntent first runs, since the intent is cached.
     */
    protected Class intentService;

    /**
     * Static and single-threaded, so sync and clear tasks from every instance run one at a time in
     * submission order; a clear queued by stop cannot overlap an earlier sync.
     */
    protected static final @NonNull ExecutorService executor = Executors.newSingleThreadExecutor();

    protected @NonNull DebugLogger logger = new NullDebugLogger();

    private @NonNull final Context context;
    private @NonNull final GooglePlayAdapter playAdapter;

    /**
     * Desired geofences keyed by request id. Swapped for a new map rather than edited, so a sync
     * task that copies the reference reads one consistent set.
     */
    private @NonNull Map<String, ProximityKitGeofenceRegion> canonGeofences = Collections.emptyMap();
    /**
     * Geofences believed registered with the adapter; written by the sync and clear tasks and read
     * from other threads, hence the concurrent map.
     */
    private @NonNull final Map<String, ProximityKitGeofenceRegion> monitoredGeofences = new ConcurrentHashMap<>();

    private @Nullable ProximityKitGeofenceNotifier geofenceNotifier;
    private @Nullable PendingIntent geofencePendingIntent;
    private @Nullable AnalyticsGeofenceLogger analyticsLogger;

    private @NonNull final IntentFilter broadcastFilter = buildBroadcastFilter();
    private @NonNull final BroadcastReceiver broadcastReceiver = buildBroadcastReceiver();
    /**
     * Volatile because executor tasks read these flags without taking the lock that start and stop
     * hold.
     */
    protected volatile boolean isStarted = false;
    private volatile boolean isRegistered = false;

    /**
     * Subclasses must override buildPlayAdapter; the base version throws
     * UnsupportedOperationException, so constructing this class directly fails.
     */
    protected GeofenceManager(@NonNull Context context) throws GooglePlayServicesException {
        this.context = context;
        playAdapter = buildPlayAdapter(this.context);
    }

    protected GooglePlayAdapter buildPlayAdapter(@NonNull Context context) throws GooglePlayServicesException {
        throw new UnsupportedOperationException("This must be implemented by subclasses");
    }

    /**
     * Repeated calls while started do nothing. Registering the receiver also sets isRegistered,
     * which resetGeofences requires.
     */
    public synchronized void start() {
        if (!isStarted) {
            if (!playAdapter.isConnected()) {
                playAdapter.connect();
            }
            isStarted = true;
            logger.logd(TAG, StringResources.start_geofence_manager());
            registerBroadcastReceiver();
        }
    }

    /**
     * isStarted is cleared before the clear task is queued so that task's disconnectIfStopped sees
     * the stop and disconnects.
     */
    public synchronized void stop() {
        if (isStarted) {
            isStarted = false;
            logger.logd(TAG, StringResources.stop_geofence_manager());
            canonGeofences = Collections.emptyMap();
            logger.logd(TAG, StringResources.geofences_action_stop());
            unregisterBroadcastReceiver();
            logger.logd(TAG, StringResources.geofence_action_stop_successful());
            executor.execute(getClearGeofencesAction());
        }
    }

    /**
     * Ids are looked up in the desired map, not the monitored one: null ids give an empty list,
     * unknown ids are skipped, and after stop every lookup misses.
     */
    private @NonNull List<ProximityKitGeofenceRegion> getGeofences(@Nullable List<String> ids) {
        List<ProximityKitGeofenceRegion> foundGeofences = new ArrayList<ProximityKitGeofenceRegion>();
        if(ids != null) {
            for(String id: ids) {
                ProximityKitGeofenceRegion geofence = canonGeofences.get(id);
                if(geofence != null) {
                    foundGeofences.add(geofence);
                }
            }
        }
        return foundGeofences;
    }

    /**
     * Dropped silently unless the receiver is registered, i.e. between start and stop; start does
     * not replay an earlier list, so call this after start.
     */
    public void resetGeofences(@NonNull List<ProximityKitGeofenceRegion> geofenceList) {
        if(isRegistered) {
            canonGeofences = Collections.unmodifiableMap(createGeofenceIdMapFrom(geofenceList));
            executor.execute(getSyncGeofencesAction());
        }
    }

    public void setNotifier(@NonNull ProximityKitGeofenceNotifier notifier) {
        this.geofenceNotifier = notifier;
    }

    public @NonNull GeofenceManager useAnalyticsLogger(@NonNull AnalyticsGeofenceLogger analyticsGeofenceLogger) {
        this.analyticsLogger = analyticsGeofenceLogger;
        return this;
    }

    public @NonNull GeofenceManager useDebugLogger(@NonNull DebugLogger debugLogger) {
        this.logger = debugLogger;
        return this;
    }

    public @NonNull GeofenceManager useIntentService(@NonNull Class serviceClass) {
        this.intentService = serviceClass;
        return this;
    }

    /**
     * Duplicate request ids keep the last region in list order.
     */
    private @NonNull Map<String, ProximityKitGeofenceRegion> createGeofenceIdMapFrom(
            @NonNull List<ProximityKitGeofenceRegion> geofences) {
        Map<String, ProximityKitGeofenceRegion> idToGeofenceMap = new HashMap<>();
        for (ProximityKitGeofenceRegion geofence : geofences) {
            idToGeofenceMap.put(geofence.getRequestId(), geofence);
        }

        return idToGeofenceMap;
    }

    /**
     * Created once with request code 0 and FLAG_UPDATE_CURRENT; later useIntentService calls do
     * not change the cached intent.
     */
    protected @NonNull PendingIntent getGeofencePendingIntent() {
        if(geofencePendingIntent == null) {
            geofencePendingIntent =
                    PendingIntent.getService(
                            context,
                            0,
                            new Intent(context, intentService),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return geofencePendingIntent;
    }

    private void registerBroadcastReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, broadcastFilter);
        isRegistered = true;
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        isRegistered = false;
    }

    private @NonNull Runnable getClearGeofencesAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Disconnects whether or not removal succeeded, unless started again meanwhile. On
                // failure monitoredGeofences is kept, so it still lists what may be registered.
                if(playAdapter.isConnected() && !monitoredGeofences.isEmpty()) {
                    Map<String, ProximityKitGeofenceRegion> allCurrentGeofences =
                            new HashMap<>(monitoredGeofences);

                    //Remove all only
                    AdapterStatus status =
                            playAdapter.removeGeofences(allCurrentGeofences.values());

                    if(status.isSuccess()) {
                        logger.logd(TAG, StringResources.geofences_action_remove_success(allCurrentGeofences.values()));

                        monitoredGeofences.clear();
                    }
                    else {
                        Log.e(TAG,
                                StringResources.geofences_action_remove_fail(allCurrentGeofences.values(),
                                        status.getStatusCode())
                        );
                    }
                    disconnectIfStopped();
                }
                else {
                    disconnectIfStopped();
                }
            }
        };
    }

    /**
     * Synchronized with start and stop, so a start that ran after stop keeps the adapter connected
     * instead of having it disconnected underneath.
     */
    private synchronized void disconnectIfStopped() {
        if (!isStarted) {
            playAdapter.disconnect();
        }
    }

    protected @NonNull Runnable getSyncGeofencesAction() {
        return new Runnable() {
            @Override
            public void run() {
                // A sync that finds the manager not started, not registered, or the adapter not
                // yet connected is dropped; nothing requeues it.
                if(isStarted && isRegistered && playAdapter.isConnected()) {

                    // Create a snapshot of current geofences
                    Map<String, ProximityKitGeofenceRegion> canonical = canonGeofences;
                    Map<String, ProximityKitGeofenceRegion> removableMap =
                            new HashMap<>(monitoredGeofences);

                    //Remove new or updated regions from removable geofences map
                    List<ProximityKitGeofenceRegion> newGeofences = new ArrayList<>();
                    // Each desired region is taken out of the removable copy. Example: monitored
                    // {A, B}, desired {A, C} with A unchanged: removableMap ends as {B} and
                    // newGeofences as [C]. A region with the same id but a new latitude, longitude
                    // or radius leaves removableMap too and is re-added.
                    for(ProximityKitGeofenceRegion newRegion : canonical.values()) {
                        ProximityKitGeofenceRegion existingRegion =
                                removableMap.remove(newRegion.getRequestId());

                        if(!regionMatches(newRegion, existingRegion)) {
                            newGeofences.add(newRegion);
                        }
                    }

                    //Perform remove, and update that set
                    AdapterStatus status = playAdapter.removeGeofences(removableMap.values());

                    // On failure the removable regions stay in monitoredGeofences, so the next
                    // sync tries them again; the add below still runs.
                    if(status.isSuccess()) {
                        logger.logd(TAG, StringResources.geofences_action_remove_success(removableMap.values()));

                        for(String id: removableMap.keySet()) {
                            monitoredGeofences.remove(id);
                        }
                    }
                    else {
                        Log.e(TAG,
                                StringResources.geofences_action_remove_fail(removableMap.values(),
                                        status.getStatusCode())
                        );
                    }

                    //Perform add, update that set
                    status = playAdapter.addGeofences(newGeofences);
                    // Success records the whole desired map, unchanged regions included, so the
                    // example's monitored set becomes {A, C}; on failure the new regions are not
                    // recorded and the next sync adds them again.
                    if(status.isSuccess()) {
                        logger.logd(TAG, StringResources.geofences_action_add_success(newGeofences));

                        monitoredGeofences.putAll(canonical);
                    }
                    else {
                        Log.e(TAG,
                                StringResources.geofences_action_add_fail(newGeofences,
                                        status.getStatusCode())
                        );
                    }
                }
            }
        };
    }

    /**
     * Coordinates and radius are compared with equals on the returned objects; a missing existing
     * region never matches, so it counts as new.
     */
    private static boolean regionMatches(@NonNull ProximityKitGeofenceRegion newRegion,
                                         @Nullable ProximityKitGeofenceRegion existingRegion) {
        return
                existingRegion != null
                        && newRegion.getLatitude().equals(existingRegion.getLatitude())
                        && newRegion.getLongitude().equals(existingRegion.getLongitude())
                        && newRegion.getRadius().equals(existingRegion.getRadius());
    }

    private @NonNull BroadcastReceiver buildBroadcastReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                logger.logd(TAG, StringResources.geofence_event_received(intent));

                //Invoke user's notifier
                ProximityKitGeofenceNotifier notifier = geofenceNotifier;
                logger.logd(TAG, "Calling notifier: " + notifier);
                if (notifier != null) {
                    // get any geofences attached to this event
                    List<ProximityKitGeofenceRegion> geofences = getGeofences(
                            intent.getStringArrayListExtra("com.radiusnetworks.proximity.geofence.GEOFENCE_IDS")
                    );

                    // Only enter and exit reach the notifier; dwell and error intents pass the
                    // filter but fall to the default case.
                    switch(intent.getAction()){
                        case "com.radiusnetworks.proximity.geofence.GEOFENCE_EXIT":

                            for(ProximityKitGeofenceRegion geofence : geofences) {
                                notifier.didExitGeofence(geofence);
                                // 0: outside
                                notifier.didDetermineStateForGeofence(0, geofence);

                                // The analytics logger is reached only when a notifier is set.
                                if (analyticsLogger != null) {
                                    analyticsLogger.didExitGeofence(geofence);
                                }
                            }

                            break;
                        case "com.radiusnetworks.proximity.geofence.GEOFENCE_ENTER":

                            for(ProximityKitGeofenceRegion geofence : geofences) {
                                notifier.didEnterGeofence(geofence);
                                // 1: inside
                                notifier.didDetermineStateForGeofence(1, geofence);

                                if (analyticsLogger != null) {
                                    analyticsLogger.didEnterGeofence(geofence);
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * A local broadcast matches only if every category on the intent is in this filter;
     * GeofenceService tags its broadcasts with this category.
     */
    private @NonNull IntentFilter buildBroadcastFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addCategory("com.radiusnetworks.proximity.geofence.GEOFENCE_SERVICE");
        filter.addAction("com.radiusnetworks.proximity.geofence.GEOFENCE_DWELL");
        filter.addAction("com.radiusnetworks.proximity.geofence.GEOFENCE_ENTER");
        filter.addAction("com.radiusnetworks.proximity.geofence.GEOFENCE_ERROR");
        filter.addAction("com.radiusnetworks.proximity.geofence.GEOFENCE_EXIT");
        return filter;
    }
}
