package com.radiusnetworks.statuskit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    private final Context appContext;
    private final boolean allowCellData;

    NetworkMonitor(Context context, boolean allowCellularData) {
        // Keeps the application context so the monitor does not hold on to an Activity.
        appContext = context.getApplicationContext();
        allowCellData = allowCellularData;
    }

    /**
     * Is this app offline?
     *
     * @return
     *      {@code false} if this app can reach a remote server,
     *      else {@code true}.
     */
    public boolean isOffline() {
        return !isOnline();
    }

    /**
     * Can this app reach a remote server?
     *
     * @return
     *      {@code false} if this app cannot reach a remote server,
     *      else {@code true}.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no default network, which counts as
        // offline.
        return (networkInfo != null && networkInfo.isConnected() && isDataAllowed(networkInfo));
    }

    private boolean isDataAllowed(NetworkInfo net) {
        switch (net.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_WIFI:
                return true;
            // Mobile and every other network type follow the cellular setting.
            case ConnectivityManager.TYPE_MOBILE:
            default:
                return allowCellData;
        }
    }
}
