// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.radiusnetworks.util.MissingKeyException;

import java.util.Map;
import java.util.Properties;

/**
 * Settings of one kit, read from the keys of ProximityKit.properties. Only PKAPIURL, the address
 * the kit is synced from, is required.
 */
public class KitConfig {
    public static final String CONFIG_API_URL = "PKAPIURL";
    public static final String CONFIG_API_TOKEN = "PKAPIToken";
    public static final String CONFIG_ANALYTICS_URL = "PKAnalyticsURL";
    public static final String CONFIG_KIT_ID = "PKKitID";
    public static final String CONFIG_PARTNER_ID = "PKPartnerID";
    public static final String CONFIG_SYNC_INTERVAL = "PKSyncIntervalMillis";
    public static final String CONFIG_ALLOW_CELLULAR_DATA = "PKAllowCellularData";
    public static final String CONFIG_ALLOW_UNSUPPORTED_GOOGLE_PLAY = "PKAllowUnsupportedGooglePlay";
    private static final long ONE_HOUR_IN_MS = 1000 * 60 * 60;

    @NonNull private final Properties properties;
    final long syncInterval;
    final boolean allowUnsupportedGooglePlay;

    public KitConfig(@NonNull final Properties properties) {
        if (isBlank(properties.getProperty(CONFIG_API_URL))) {
            throw new MissingKeyException(CONFIG_API_URL);
        }
        this.properties = new Properties();
        this.properties.putAll(properties);
        final String interval = properties.getProperty(CONFIG_SYNC_INTERVAL);
        syncInterval = isBlank(interval) ? ONE_HOUR_IN_MS : Long.parseLong(interval.trim());
        allowUnsupportedGooglePlay = Boolean.parseBoolean(
                properties.getProperty(CONFIG_ALLOW_UNSUPPORTED_GOOGLE_PLAY, "false").trim());
    }

    /**
     * A copy of the config in which each non-null value of the map replaces the key's value.
     */
    @NonNull
    public static KitConfig supplementConfig(@NonNull final KitConfig config,
                                             @NonNull final Map<String, String> values) {
        final Properties merged = new Properties();
        merged.putAll(config.properties);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                merged.setProperty(entry.getKey(), entry.getValue());
            }
        }
        return new KitConfig(merged);
    }

    @NonNull
    public String getApiUrl() {
        return properties.getProperty(CONFIG_API_URL).trim();
    }

    @Nullable
    public String getApiToken() {
        return value(CONFIG_API_TOKEN);
    }

    @Nullable
    public String getAnalyticsURL() {
        return value(CONFIG_ANALYTICS_URL);
    }

    @Nullable
    public String getKitId() {
        return value(CONFIG_KIT_ID);
    }

    @Nullable
    public String getPartnerId() {
        return value(CONFIG_PARTNER_ID);
    }

    public boolean isCellularDataAllowed() {
        return Boolean.parseBoolean(properties.getProperty(CONFIG_ALLOW_CELLULAR_DATA, "true").trim());
    }

    /** A missing or blank value is null. */
    @Nullable
    private String value(@NonNull final String key) {
        final String value = properties.getProperty(key);
        return isBlank(value) ? null : value.trim();
    }

    private static boolean isBlank(@Nullable final String value) {
        return value == null || value.trim().length() == 0;
    }
}
