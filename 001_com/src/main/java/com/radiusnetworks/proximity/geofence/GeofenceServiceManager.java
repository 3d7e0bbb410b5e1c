package com.radiusnetworks.proximity.geofence;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.radiusnetworks.proximity.analytics.Analytics;
import com.radiusnetworks.proximity.geofence.v4.LocationAdapter;
import com.radiusnetworks.proximity.geofence.v5.EventAdapter;

/**
 * Prepares an adapter for the correct version of Google Play services.
 */
public class GeofenceServiceManager {

    private static final String TAG = "GeofenceServiceManager";

    /**
     * Display form of MIN_GOOGLE_PLAY_VERSION. A version code carries the version digits followed
     * by three more, so 4242000 reads as 4.2.42.
     */
    @NonNull
    public static final String MIN_GOOGLE_PLAY_VERSION_FORMATTED = "4.2.42";
    public static final int MIN_GOOGLE_PLAY_VERSION = 4242000;

    @NonNull
    public static final String MAX_GOOGLE_PLAY_VERSION_FORMATTED = "< 10.0";
    /**
     * Exclusive upper bound used by checkGeofencingPrerequisites; 10000000 corresponds to 10.0.
     */
    public static final int MAX_GOOGLE_PLAY_VERSION = 10000000;

    public static final int REQUIRED_MIN_SDK = 9;

    private static final String DEPRECATION_MESSAGE = "DEPRECATED: Google Play services version %d will no longer be supported after the next major release.";
    private static final String MIN_SDK_ERROR_MESSAGE = "Not supported prior to SDK " + REQUIRED_MIN_SDK + ". Method invocation ignored.";
    private static final String GOOGLE_VERSION_NAME_ERROR_MESSAGE = "Google Play services version must be registered in AndroidManifest.xml.";
    private static final String SUPPORTED_GOOGLE_VERSION_ERROR_MESSAGE = "Only supported for Google Play Services Library versions " +
            MIN_GOOGLE_PLAY_VERSION_FORMATTED + " through " + MAX_GOOGLE_PLAY_VERSION_FORMATTED;
    private static final String ALLOWING_UNSUPPORTED_GOOGLE_VERSION_MESSAGE = "Google Play version is not supported. Usage may cause unexpected runtime crashes.";

    @NonNull
    private static final Object lock = new Object();

    /**
     * Singleton for debug logger. Logs debug messages only if debugging has been turned on.
     */
    @NonNull
    private static final DebugLogger sDebugLogger = new DebugLogger()
    {
        @SuppressWarnings("StringConcatenation")
        private boolean mDebug = false;

        @SuppressWarnings("RefusedBequest")
        @Override
        public void debugOn()
        {
            mDebug = true;
        }

        @Override
        public void debugOff()
        {
            mDebug = false;
        }

        @SuppressWarnings("StaticMethodOnlyUsedInOneClass")
        @Override
        public void logd(final String tag, final String message)
        {
            // Messages are dropped unless debugOn has been called.
            if (mDebug)
            {
                Log.d(tag, message);
            }
        }
    };

    /**
     * Singleton instance of manager.
     */
    @Nullable
    private static volatile GeofenceManager sInstance = null;

    /**
     * Singleton instance of Transition Adapter.
     */
    @SuppressWarnings({"StaticNonFinalField", "DeserializableClassInSecureContext"})
    @NonNull
    private static GeofenceTransitionAdapter sTransitions = new GeofenceTransitionAdapter() {
        // Placeholder until newInstance installs the adapter that matches the chosen manager;
        // until then every transition comes back as null.
        @Override
        public GeofenceTransition newGeofenceTransition(Intent intent) {
            //noinspection StringConcatenation
            logd(TAG, "Received request to process geofence intent but adapter is not set: " + intent.toString());
            return null;
        }
    };

    /**
     * Returns a singleton instance of the appropriate geofence manager based on Google Play version.
     *
     * @return Returns the singleton instance of the correct geofence manager
     */
    @SuppressWarnings("DoubleCheckedLocking")
    @NonNull
    public static GeofenceManager getGeofenceManager(@NonNull final Context context,
            final boolean shouldAllowUnsupportedGoogleVersion) throws GooglePlayServicesException
    {
        // The volatile field is read once here and again inside the lock, so two racing threads
        // never both build a manager. The allowance flag only matters on the call that builds the
        // instance; later calls return the cached one whatever flag they pass. If building throws,
        // sInstance stays null and the next call tries again.
        GeofenceManager result = sInstance;
        if (result == null)
        {
            synchronized(lock)
            {
                result = sInstance;
                if (result == null)
                {
                    // Prerequisites are checked first, so a too-low SDK or a zero version code
                    // throws before any manager or adapter is created.
                    result = newInstance(context,
                            checkGeofencingPrerequisites(context, shouldAllowUnsupportedGoogleVersion),
                            shouldAllowUnsupportedGoogleVersion);
                    sInstance = result;
                }
            }
        }
        return result;
    }

    /**
     * Returns a new instance of the appropriate geofence manager based on Google Play version.
     */
    @NonNull
    private static GeofenceManager newInstance(final @NonNull Context context,
            final int googlePlayVersionCode,
            final boolean shouldAllowUnsupportedGoogleVersion) throws GooglePlayServicesException
    {
        GeofenceManager instance;
        final int version = getGeofenceManagerVersion(googlePlayVersionCode);

        // Each branch also replaces sTransitions, so getGeofenceTransition decodes intents with
        // the same API generation as the manager in use.
        switch (version) {
        case 8:
            instance = com.radiusnetworks.proximity.geofence.v8.GeofenceManager.getInstanceForApplication(context);
            sTransitions = com.radiusnetworks.proximity.geofence.v8.EventAdapter.getInstance();
            break;
        case 5:
            Log.w(TAG, String.format(DEPRECATION_MESSAGE, googlePlayVersionCode));
            instance = com.radiusnetworks.proximity.geofence.v5.GeofenceManager.getInstanceForApplication(context);
            sTransitions = com.radiusnetworks.proximity.geofence.v5.EventAdapter.getInstance();
            break;
        case 4:
            Log.w(TAG, String.format(DEPRECATION_MESSAGE, googlePlayVersionCode));
            instance = com.radiusnetworks.proximity.geofence.v4.GeofenceManager.getInstanceForApplication(context);
            sTransitions = LocationAdapter.getInstance();
            break;
        // Reached for version codes below 4000000. With the allowance, the v8 manager is used as a
        // fallback.
        default:
            final boolean throwException = !shouldAllowUnsupportedGoogleVersion;
            if (throwException) {
                throw new GooglePlayServicesException(GOOGLE_VERSION_NAME_ERROR_MESSAGE);
            } else {
                instance = com.radiusnetworks.proximity.geofence.v8.GeofenceManager.getInstanceForApplication(context);
                sTransitions = com.radiusnetworks.proximity.geofence.v8.EventAdapter.getInstance();
                break;
            }
        }
        // Every branch gets the same intent service, analytics logger and shared debug logger.
        return instance
                .useIntentService(GeofenceService.class)
                .useAnalyticsLogger(Analytics.getInstanceForApplication(context).getAnalyticsLogger())
                .useDebugLogger(sDebugLogger);
    }

    /**
     * Transform Google Play Services Intent into data transfer object with information about geofences and
     * their state with respect to mobile device.
     *
     * @return May be null if no adapter has been set.
     */
    @NonNull
    public static GeofenceTransition getGeofenceTransition(@NonNull final Intent intent) {
        return sTransitions.newGeofenceTransition(intent);
    }

    /**
     * Checks SDK level and Google Play services version, returning the version code.
     */
    private static int checkGeofencingPrerequisites(
            final @NonNull Context context,
            final boolean shouldAllowUnsupportedGoogleVersion) throws GooglePlayServicesException {
        final int googlePlayServicesVersionCode = getGooglePlayServicesLibraryVersionCode(context);

        //noinspection StringConcatenation
        logd(TAG, "GOOGLE_PLAY_SERVICES_VERSION_CODE = " + googlePlayServicesVersionCode);

        final boolean throwException = Build.VERSION.SDK_INT < REQUIRED_MIN_SDK;
        if (throwException) {
            throw new GooglePlayServicesException(MIN_SDK_ERROR_MESSAGE);
        }

        // Zero means the meta-data entry is absent or unreadable. This throws even when
        // unsupported versions are allowed.
        if (googlePlayServicesVersionCode == 0) {
            throw new GooglePlayServicesException(GOOGLE_VERSION_NAME_ERROR_MESSAGE);
        }

        // The lower bound is inclusive and the upper bound exclusive. A code outside them passes
        // only with the allowance, and then only with a warning.
        final boolean isSupportedVersion = googlePlayServicesVersionCode >= MIN_GOOGLE_PLAY_VERSION && googlePlayServicesVersionCode < MAX_GOOGLE_PLAY_VERSION;
        if (!isSupportedVersion) {
            if (!shouldAllowUnsupportedGoogleVersion) {
                throw new GooglePlayServicesException(SUPPORTED_GOOGLE_VERSION_ERROR_MESSAGE);
            } else {
                Log.w(TAG, ALLOWING_UNSUPPORTED_GOOGLE_VERSION_MESSAGE);
            }
        }

        return googlePlayServicesVersionCode;
    }

    /**
     * Maps a Google Play services version code to the major version of the geofence manager, or 0 if unknown.
     */
    private static int getGeofenceManagerVersion(final int googlePlayServicesVersionCode) {
        // Thresholds are tested from highest down: 9256000 maps to 8, 6587000 to 5, 4242000 to 4,
        // and anything under 4000000 to 0. Codes above MAX_GOOGLE_PLAY_VERSION still map to 8.
        int version = 0;
        if (googlePlayServicesVersionCode >= 8000000) {
            version = 8;
        } else if (googlePlayServicesVersionCode >= 5000000) {
            version = 5;
        } else if (googlePlayServicesVersionCode >= 4000000) {
            version = 4;
        }
        return version;
    }

    /**
     * Reads the Google Play services version from the application meta-data, or 0 if not available.
     */
    private static int getGooglePlayServicesLibraryVersionCode(@NonNull final Context context) {
        int version = 0;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final String packageName = context.getPackageName();
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            final Bundle appBundle = appInfo.metaData;
            if (appBundle != null) {
                // Bundle.getInt returns 0 when the key is missing or not an int, which callers
                // treat as unregistered.
                version = appBundle.getInt("com.google.android.gms.version");
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // The result stays 0, so the caller reports the version as not registered.
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Turns on debug logging. This logging may be verbose, causing negative performance impacts.
     */
    public static void debugOn()
    {
        sDebugLogger.debugOn();
    }

    /**
     * Turns off debug logging.
     */
    public static void debugOff()
    {
        sDebugLogger.debugOff();
    }

    /**
     * Delegates to DebugLogger logd method.
     *
     * @param tag Tag used in logger statement.
     * @param msg The message to be issued to logger.
     */
    public static void logd(final @NonNull String tag, final @NonNull String msg)
    {
        sDebugLogger.logd(tag, msg);
    }

}
