// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.beacon.data.proximitykit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.radiusnetworks.api.CommonApi;
import com.radiusnetworks.proximity.ProximityKitManager;
import com.radiusnetworks.proximity.ProximityKitSyncNotifier;
import com.radiusnetworks.proximity.licensing.LicenseManager;
import com.radiusnetworks.proximity.model.Kit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the kit from the kit server named by the licence manager's configuration, and keeps the
 * last kit fetched from each address so that it can be used while offline.
 */
public class ProximityKitPersister {
    private static final String TAG = "ProximityKitPersister";
    private static final int TIMEOUT_MS = 5000;

    @NonNull private final ProximityKitManager manager;
    @NonNull private final LicenseManager licenseManager;
    @NonNull private final Context context;

    public ProximityKitPersister(@NonNull final ProximityKitManager manager,
                                 @NonNull final LicenseManager licenseManager,
                                 @NonNull final Context context) {
        this.manager = manager;
        this.licenseManager = licenseManager;
        this.context = context.getApplicationContext();
    }

    /**
     * Fetches in the background. On the main thread it then sets the kit on the manager and calls
     * didSync, or calls didFailSync with what went wrong.
     */
    public void loadKitFromCloud(@NonNull final ProximityKitSyncNotifier notifier) {
        final String apiUrl = licenseManager.getConfiguration().getApiUrl();
        final String apiToken = licenseManager.getAccountId();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    final String body = fetch(apiUrl, apiToken);
                    final Kit kit = new Kit(new JSONObject(body));
                    new KitCache(context).save(apiUrl, body);
                    return kit;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Kit) {
                    manager.setKit((Kit) result);
                    notifier.didSync();
                } else {
                    Log.w(TAG, "Kit sync from " + apiUrl + " failed: " + result);
                    notifier.didFailSync((Exception) result);
                }
            }
        }.execute();
    }

    @NonNull
    private static String fetch(@Nullable final String apiUrl, @Nullable final String apiToken)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            CommonApi.setRequiredHeaders(connection, apiToken);
            CommonApi.setDebugHeaders(connection);
            final int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Kit server answered " + status + " for " + apiUrl);
            }
            final InputStream in = connection.getInputStream();
            try {
                final Reader reader = new InputStreamReader(in, "UTF-8");
                final StringWriter body = new StringWriter();
                final char[] buf = new char[1024];
                int read;
                while ((read = reader.read(buf)) >= 0) {
                    body.write(buf, 0, read);
                }
                return body.toString();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The last kit fetched from each kit address, kept in shared preferences.
     */
    public static class KitCache {
        private static final String PREFERENCE_FILE_KEY = "com.radiusnetworks.proximity.KitCache";
        @NonNull private final SharedPreferences preferences;

        public KitCache(@NonNull final Context context) {
            preferences = context.getSharedPreferences(PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        }

        /** @return null when nothing readable is kept for the address */
        @Nullable
        public Kit load(@Nullable final String apiUrl) {
            final String body = preferences.getString(String.valueOf(apiUrl), null);
            if (body == null) {
                return null;
            }
            try {
                return new Kit(new JSONObject(body));
            } catch (JSONException e) {
                Log.w(TAG, "Dropping an unreadable cached kit", e);
                return null;
            }
        }

        void save(@Nullable final String apiUrl, @NonNull final String body) {
            preferences.edit().putString(String.valueOf(apiUrl), body).commit();
        }
    }
}
