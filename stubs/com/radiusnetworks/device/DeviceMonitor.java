// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Names this app and this install to the kit's servers. The install id is made once and kept in
 * shared preferences.
 */
public class DeviceMonitor {
    private static final String PREFERENCE_FILE_KEY = "com.radiusnetworks.device.DevicePreferences";
    private static final String DEVICE_ID_KEY = "deviceId";
    @Nullable private static Context appContext;

    public static void setAppContext(@NonNull final Context context) {
        appContext = context.getApplicationContext();
    }

    /** The package name of the app, or null before setAppContext. */
    @Nullable
    public String getAppId() {
        return appContext == null ? null : appContext.getPackageName();
    }

    @Nullable
    public synchronized String getDeviceId() {
        if (appContext == null) {
            return null;
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(PREFERENCE_FILE_KEY,
                Context.MODE_PRIVATE);
        String deviceId = prefs.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, deviceId).commit();
        }
        return deviceId;
    }
}
