/*
 * Checks how SyncOnEventBroadcastReceiver paces syncs for the registered managers. A manager
 * subclass counts syncIfNeeded calls, and each receive is followed by advancing the main looper
 * clock. Bursts of events within a minute give one sync, and a wifi intent leads to a sync only on
 * a new connection.
 */
package com.radiusnetworks.proximity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncOnEventBroadcastReceiverTest {

    private int syncs = 0;

    @Test
    public void eventsWithinAMinuteGiveOneSyncAndOnlyANewWifiConnectionCounts() {
        Context context = RuntimeEnvironment.getApplication();
        // Overriding syncIfNeeded turns each sync into a count that the asserts can read.
        ProximityKitManager manager = new ProximityKitManager() {
            @Override
            protected void syncIfNeeded() {
                syncs++;
            }
        };
        // Managers are registered statically, so the finally block removes this one to keep it out
        // of other tests.
        SyncOnEventBroadcastReceiver.addManager(manager);
        SyncOnEventBroadcastReceiver receiver = new SyncOnEventBroadcastReceiver();
        try {
            // Two events in a row give no sync at 59 s and exactly one at 60 s, so the second
            // event does not schedule another.
            receiver.onReceive(context, new Intent());
            receiver.onReceive(context, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals(0, syncs);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, syncs);

            // Each wifi intent is followed by two minutes. The first connection syncs (1 to 2), a
            // repeated connected state does not, and a disconnect does not. Reconnecting syncs
            // again (2 to 3).
            int[] expected = {2, 2, 2, 3};
            boolean[] connected = {true, true, false, true};
            for (int i = 0; i < connected.length; i++) {
                receiver.onReceive(context, wifi(connected[i]));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
                assertEquals(expected[i], syncs);
            }
        } finally {
            SyncOnEventBroadcastReceiver.removeManager(manager);
        }
    }

    private static Intent wifi(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // "networkInfo" is the key ConnectivityManager uses for its network info extra.
        return new Intent().putExtra("networkInfo", info);
    }
}
