package com.radiusnetworks.proximity.statuskit;

import android.util.Log;

import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.statuskit.StatusKitManager;

import java.util.Calendar;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks Proximity Kit beacon sessions and uploads them to a Status Kit server.
 */
public final class StatusKitAdapter {

    private static final String TAG = "StatusKitAdapter";

    /** The total number of tasks that have been submitted. */
    public static final AtomicInteger sCount = new AtomicInteger(0);
    /** The total number of completed tasks. */
    public static final AtomicInteger sCompleted = new AtomicInteger(0);

    /**
     * Threads are numbered from 1. Only one is normally alive, but the executor creates a new one
     * (next number) if a task throws and kills its thread.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "StatusKitTask Thread #" + mCount.getAndIncrement());
        }
    };
    /**
     * Static and single-threaded, so all adapters share one queue and tasks run one at a time in
     * submission order. Ranging and uploads therefore never run at the same time from this class.
     */
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(sThreadFactory);

    private final StatusKitManager mStatusKitManager;

    /**
     * Constructs a new adapter.
     *
     * @param statusKitManager
     *      The Status Kit Manager.
     */
    public StatusKitAdapter(StatusKitManager statusKitManager) {
        mStatusKitManager = statusKitManager;
    }

    /**
     * Tracks a collection of beacons.  When a beacon is ranged multiple times, the most
     * recent values are retained.
     *
     * @param rangedBeacons
     *      The beacon instances to track.
     */
    public void rangeAll(final Collection<ProximityKitBeacon> rangedBeacons) {
        // Counted on the caller's thread, so sCount minus sCompleted is the number of tasks queued
        // or running.
        final int taskNum = sCount.incrementAndGet();
        // Captured at call time, not when the task runs, so a queued batch keeps the time it was
        // ranged.
        final Calendar currentTime = Calendar.getInstance();
        // The collection is read later on the worker thread, so the caller should not change it
        // after this call.
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Here we guard against a scenario where the manager was never
                // initialized.
                if (mStatusKitManager == null) {
                    Log.w(TAG, "Status Kit Manager is null: dropping rangedAll task " + taskNum);
                    sCompleted.incrementAndGet();
                    return;
                }
                // The lock is held for the whole batch, so other code locking the same manager
                // cannot interleave with it.
                synchronized (mStatusKitManager) {
                    for (ProximityKitBeacon rangedBeacon : rangedBeacons) {
                        // First we map the Proximity Kit beacon instance to a Status Kit
                        // beacon.  Then we track the beacon.  Done.
                        mStatusKitManager.rangedBeacon(TrackingBeacon.trackBeacon(rangedBeacon),
                                currentTime);
                    }
                }
                // A task that throws never reaches this, so the two counters stay apart from then
                // on.
                sCompleted.incrementAndGet();
            }
        });
    }

    /**
     * Uploads tracked sessions to the Status Kit endpoint.
     */
    public void uploadEvents() {
        final int taskNum = sCount.incrementAndGet();
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Here we guard against a scenario where the manager was never
                // initialized.
                if (mStatusKitManager == null) {
                    Log.w(TAG, "Status Kit Manager is null: dropping uploadEvents task " + taskNum);
                    sCompleted.incrementAndGet();
                    return;
                }
                mStatusKitManager.uploadEvents();
                sCompleted.incrementAndGet();
            }
        });
    }

}
