/*
 * Turns broadcasts into one delayed, collapsed sync request for every ProximityKitManager that
 * start() registered. An intent with a networkInfo extra counts only when that network goes from
 * disconnected to connected; an intent without it always counts. Further events are ignored during
 * the one-minute delay, and each manager then syncs only if its data is stale.
 */
package com.radiusnetworks.proximity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

public class SyncOnEventBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SyncOnEventBR";
    private static final long DELAY_BEFORE_SYNC_AFTER_EVENT_MILLIS = 1000 * 60;

    /**
     * Static because this state must outlast a single onReceive; it is read and written only on
     * the main thread.
     */
    private static boolean wifiConnected = false;
    private static boolean syncJobQueued = false;
    @NonNull private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    @NonNull private static final CopyOnWriteArraySet<ProximityKitManager> MANAGERS =
            new CopyOnWriteArraySet<ProximityKitManager>();

    static void addManager(@NonNull final ProximityKitManager manager) {
        MANAGERS.add(manager);
    }

    static void removeManager(@NonNull final ProximityKitManager manager) {
        MANAGERS.remove(manager);
    }

    @Override
    @MainThread
    public void onReceive(final Context context, final Intent intent) {
        final NetworkInfo wifiNetworkInfo = intent.getParcelableExtra("networkInfo");

        if (wifiNetworkInfo != null) {
            // wifiChanged holds the state from before this broadcast: a previous false with a new
            // connected state goes on, and every other pair returns.
            final boolean wifiChanged = wifiConnected;
            wifiConnected = wifiNetworkInfo.isConnected();

            // Only schedule a sync job when going from disconnected to connected
            if (!wifiConnected || wifiChanged) return;
        }

        // Collapses events: while a job is pending, new events add nothing.
        if (!syncJobQueued) {
            syncJobQueued = true;

            // Delay the sync so that events arriving in quick succession trigger a single one.
            MAIN_THREAD.postDelayed(new Runnable() {

                @Override
                @MainThread
                public void run() {
                    // Iterates over a snapshot, so managers added or removed during the loop do
                    // not disturb it.
                    for (ProximityKitManager manager : MANAGERS) {
                        manager.syncIfNeeded();
                    }

                    // Cleared only after the loop, so the next qualifying event can queue a new
                    // job.
                    syncJobQueued = false;
                }
            }, DELAY_BEFORE_SYNC_AFTER_EVENT_MILLIS);
        }
    }
}
