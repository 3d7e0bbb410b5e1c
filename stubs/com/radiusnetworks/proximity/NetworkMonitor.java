// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * Tells whether the kit may reach its server now: Wi-Fi and Ethernet always count, other networks
 * only when the kit config allows cellular data.
 */
public class NetworkMonitor {
    @NonNull private final Context appContext;
    @NonNull private final KitConfig config;

    public NetworkMonitor(@NonNull final Context context, @NonNull final KitConfig config) {
        appContext = context.getApplicationContext();
        this.config = config;
    }

    public boolean isOffline() {
        final ConnectivityManager connMgr = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return true;
        }
        final int type = networkInfo.getType();
        return type != ConnectivityManager.TYPE_WIFI && type != ConnectivityManager.TYPE_ETHERNET
                && !config.isCellularDataAllowed();
    }
}
