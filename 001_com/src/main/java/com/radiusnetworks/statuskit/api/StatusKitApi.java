package com.radiusnetworks.statuskit.api;

import android.net.TrafficStats;
import android.os.Build;
import android.util.Log;

import com.radiusnetworks.api.CommonApi;
import com.radiusnetworks.statuskit.ApiConfig;
import com.radiusnetworks.statuskit.NetworkMonitor;
import com.radiusnetworks.statuskit.db.BeaconSession;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class for making HTTP POST requests to the Status Kit Service.
 * <p/>
 * This class contains methods for sending Status Kit data to the Status Kit Service.
 *
 * @see com.radiusnetworks.statuskit.db.BeaconSession
 */
public class StatusKitApi {
    /**
     * Returned while offline. It has status -1, counts as an error and not a success, and carries
     * no exception, so isException() is false.
     */
    public static final Response NO_AVAILABLE_NETWORK = new Response() {
        @Override
        public String getErrorDetails() {
            return null;
        }

        @Override
        public int getStatusCode() {
            return NULL_STATUS_CODE;
        }

        @Override
        public String getStatusMessage() {
            return "No Available Network";
        }

        @Override
        public boolean isError() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }
    };

    /**
     * Counts as a success, so callers can treat an empty batch the same as a completed upload.
     */
    public static final Response NOTHING_TO_UPLOAD = new Response() {
        @Override
        public String getErrorDetails() {
            return null;
        }

        @Override
        public int getStatusCode() {
            return NULL_STATUS_CODE;
        }

        @Override
        public String getStatusMessage() {
            return "Nothing to upload";
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }
    };

    private static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/json";
    private static final String DEVICE_PLATFORM = "android";
    private static final String DEVICE_PLATFORM_HEADER = "RN-DevicePlatform";
    private static final String EVENT_JSON_KEY = "beacon_status_events";
    private static final String HTTP_POST = "POST";
    private static final String TAG = "StatusKitApi";
    static final int ONE_SECOND_MS = 1000;
    static final int THIRTY_SECONDS_MS = 30 * ONE_SECOND_MS;
    /**
     * Package-visible and shared by every instance; both default to 30 000 ms.
     */
    static int sNetworkConnectTimeout = THIRTY_SECONDS_MS;
    static int sNetworkReadTimeout = THIRTY_SECONDS_MS;
    private final String mEventsUrl;
    private final String mApiToken;
    private final NetworkMonitor mNetworkMonitor;

    /**
     * Construct an API for Status Kit. {@code networkMonitor} must be non-null,
     * that is we should be able to check network status.
     *
     * @param config         the configuration for the Status Kit API
     * @param networkMonitor the monitor that checks if we can access a network
     * @throws NullPointerException if {@code config} or {@code networkMonitor} are {@code null}
     */
    public StatusKitApi(ApiConfig config, NetworkMonitor networkMonitor) {
        if (config == null) {
            throw new NullPointerException("A Status Kit API configuration is required");
        } else if (networkMonitor == null) {
            throw new NullPointerException("A network monitor is required");
        }

        mEventsUrl = config.getUrl();
        mApiToken = config.getToken();
        mNetworkMonitor = networkMonitor;
    }

    /**
     * Uploads a batch of events detected by this device to the server.
     *
     * @param events the {@link com.radiusnetworks.statuskit.db.BeaconSession beacon sessions} to
     *               upload to the Status Kit network
     * @return a {@linkplain StatusKitApi#NO_AVAILABLE_NETWORK no available network} response if
     *         the device is offline, {@linkplain StatusKitApi#NOTHING_TO_UPLOAD
     *         nothing to upload} response if {@code events} is {@code null} or empty, or a
     *         response received from the Status Kit Service.
     */
    public Response uploadSessions(Iterator<BeaconSession> events) {
        // A null iterator is reported as nothing to upload even when offline. An empty iterator is
        // only found empty after the offline check, so offline it gives NO_AVAILABLE_NETWORK.
        if (events == null) {
            return NOTHING_TO_UPLOAD;
        } else if (mNetworkMonitor.isOffline()) {
            return NO_AVAILABLE_NETWORK;
        }

        final JSONObject jsonEvents;

        try {
            final JSONArray beaconSessions = new JSONArray();

            // Drains the iterator. Closing it stays with the caller. One session that fails to
            // serialize fails the whole batch with an exception response.
            while (events.hasNext()) {
                final BeaconSession event = events.next();
                beaconSessions.put(event.toJSONObject());
            }

            if (beaconSessions.length() == 0) {
                return NOTHING_TO_UPLOAD;
            }

            // Request body shape: {"beacon_status_events": [session, ...]}.
            jsonEvents = new JSONObject();
            jsonEvents.put(EVENT_JSON_KEY, beaconSessions);
        } catch (JSONException e) {
            return Response.exceptionResponse(e);
        }

        // Thread stats tags need API 14 or higher. The tag applies to sockets this thread opens
        // during the upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TrafficStats.setThreadStatsTag(0x5000E4E7);
        }

        try {
            return upload(jsonEvents);
        } finally {
            // Cleared in finally, so later traffic on this thread is not counted under the upload
            // tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.clearThreadStatsTag();
            }
        }
    }

    private Response upload(JSONObject jsonEvents) {
        HttpURLConnection connection = null;
        Response response = null;

        try {
            final URL url = new URL(mEventsUrl);
            connection = (HttpURLConnection) url.openConnection();

            CommonApi.setDebugHeaders(connection);
            CommonApi.setRequiredHeaders(connection, mApiToken);

            connection.setRequestProperty(CONTENT_TYPE_HEADER_KEY, CONTENT_TYPE_HEADER_VALUE);
            connection.setRequestProperty(DEVICE_PLATFORM_HEADER, DEVICE_PLATFORM);
            connection.setRequestMethod(HTTP_POST);
            connection.setConnectTimeout(sNetworkConnectTimeout);
            connection.setReadTimeout(sNetworkReadTimeout);
            connection.setDoOutput(true);

            // The body must be written before the response is read. connect() after
            // getOutputStream has no further effect, since the connection is already open.
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            writer.write(jsonEvents.toString());
            writer.close();
            connection.connect();
        } catch (Exception e) {
            // Logs the full payload on failure.
            Log.e(TAG, "Failed uploading event data: " + jsonEvents, e);

            response = Response.exceptionResponse(e);
        }

        // Once a connection exists, this replaces any exception response caught above.
        // httpResponse records its own exception if no response can be read. The caught exception
        // only survives when building the URL or opening the connection failed.
        if (connection != null) {
            response = Response.httpResponse(connection);
            // Runs after httpResponse has read and closed the streams.
            connection.disconnect();
        }

        return response;
    }
}
