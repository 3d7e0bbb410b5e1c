// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.licensing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.radiusnetworks.device.DeviceMonitor;
import com.radiusnetworks.proximity.KitConfig;

/**
 * The server addresses and API token the licence manager holds, plus this install's device id. A
 * configuration built from a context alone has no server and no token.
 */
public class Configuration {
    @Nullable private final String apiUrl;
    @Nullable private final String apiToken;
    @Nullable private final String analyticsUrl;
    @Nullable private final String deviceId;
    @Nullable String partnerId;

    public Configuration(@NonNull final Context context) {
        this(context, (String) null, null, null, null);
    }

    public Configuration(@NonNull final Context context, @NonNull final KitConfig config) {
        this(context, config.getApiUrl(), config.getApiToken(), config.getAnalyticsURL(),
                config.getPartnerId());
    }

    public Configuration(@NonNull final Context context, @NonNull final Configuration base,
                         @Nullable final String apiUrl, @Nullable final String apiToken) {
        this(context, apiUrl, apiToken, base.analyticsUrl, base.partnerId);
    }

    public Configuration(@NonNull final Context context, @NonNull final Configuration base,
                         @Nullable final String apiUrl, @Nullable final String apiToken,
                         @Nullable final String analyticsUrl) {
        this(context, apiUrl, apiToken, analyticsUrl, base.partnerId);
    }

    private Configuration(@NonNull final Context context, @Nullable final String apiUrl,
                          @Nullable final String apiToken, @Nullable final String analyticsUrl,
                          @Nullable final String partnerId) {
        DeviceMonitor.setAppContext(context.getApplicationContext());
        this.apiUrl = apiUrl;
        this.apiToken = apiToken;
        this.analyticsUrl = analyticsUrl;
        this.partnerId = partnerId;
        this.deviceId = new DeviceMonitor().getDeviceId();
    }

    @Nullable
    public String getApiUrl() {
        return apiUrl;
    }

    /** The API token is the licence key; none is made here. */
    @Nullable
    public String getLicenseKey() {
        return apiToken;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(@Nullable final String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String toString() {
        return "Configuration[apiUrl=" + apiUrl + ", analyticsUrl=" + analyticsUrl
                + ", partnerId=" + partnerId + "]";
    }
}
