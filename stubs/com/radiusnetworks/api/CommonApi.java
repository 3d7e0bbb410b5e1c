// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.radiusnetworks.device.DeviceMonitor;

import java.net.HttpURLConnection;

/**
 * Headers every request to the kit's servers carries.
 */
public class CommonApi {
    private static final String SDK_VERSION = "2.7.1";

    /** Asks for JSON and, when there is a token, sends it as the request's authorization. */
    public static void setRequiredHeaders(@NonNull final HttpURLConnection connection,
                                          @Nullable final String apiToken) {
        connection.setRequestProperty("Accept", "application/json");
        if (apiToken != null) {
            connection.setRequestProperty("Authorization", "Token token=\"" + apiToken + "\"");
        }
    }

    /** Names the SDK, the OS and the device model, for the server's logs. */
    public static void setDebugHeaders(@NonNull final HttpURLConnection connection) {
        connection.setRequestProperty("RN-SDK-Version", SDK_VERSION);
        connection.setRequestProperty("RN-OS-Version", String.valueOf(Build.VERSION.SDK_INT));
        connection.setRequestProperty("RN-Device-Model", String.valueOf(Build.MODEL));
    }

    /** Names the app and the install the analytics come from. */
    public static void setAnalyticHeaders(@NonNull final HttpURLConnection connection) {
        final DeviceMonitor device = new DeviceMonitor();
        final String appId = device.getAppId();
        if (appId != null) {
            connection.setRequestProperty("RN-App-Id", appId);
        }
        final String deviceId = device.getDeviceId();
        if (deviceId != null) {
            connection.setRequestProperty("RN-Device-Id", deviceId);
        }
    }
}
