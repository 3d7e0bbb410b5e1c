/*
 * Holds the current Configuration and a partner identifier, and keeps that identifier in a private
 * SharedPreferences file so it outlives the object. The main constructor loads the stored
 * identifier before building a configuration from the context. The deprecated reconfigure variants
 * each build a new Configuration and copy the cached identifier into it.
 * reconfigure(Configuration) does the reverse: it takes the identifier from the given
 * configuration and stores it.
 */
package com.radiusnetworks.proximity.licensing;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

import java.util.Date;

import org.altbeacon.beacon.logging.LogManager;

/**
 * Holds the kit configuration and caches the partner identifier in the application's shared preferences.
 */
public class LicenseManager {
    private static final String TAG = "LicenseManager";

    private Configuration configuration;
    private String partnerId;
    private static final String PARTNER_ID_KEY = "PKAnalyticsPartnerId";
    private static final String PREFERENCE_FILE_KEY = "com.radiusnetworks.proximity.AnalyticsPreferences";
    Context context;
    
    public LicenseManager(Context context) {
		super();
		this.context = context;
		// Loading must come after context is set, because preferences are read through it, and
		// before reconfigure, which copies partnerId into the new configuration; in the other
		// order the configuration would get null.
		partnerId = loadPartnerId();
    	reconfigure(context);
	}

    @Deprecated
    @VisibleForTesting
    public LicenseManager(Context context, Configuration configuration, String badStandingReason, Date lastLicenseCheck) {
        super();
        this.context = context;
        this.configuration = configuration;
        // Unlike the main constructor this never reads the stored value; it overwrites it with the
        // configuration's identifier, and a null there deletes the stored key.
        cachePartnerId(configuration.partnerId);
    }

    @Deprecated
	public void reconfigure(Context context) {
    	configuration = new Configuration(context);
    	configuration.setPartnerId(partnerId);
    	this.context = context;
    }

    @Deprecated
    public void reconfigure(String apiUrl, String apiToken) {
    	// The new configuration is built from the current one, so configuration must already be
    	// set, which both constructors do.
    	configuration = new Configuration(context, configuration, apiUrl, apiToken);
    	configuration.setPartnerId(partnerId);
    }

    @Deprecated
    public void reconfigure(String apiUrl, String apiToken, String analyticsUrl) {
    	configuration = new Configuration(context, configuration, apiUrl, apiToken, analyticsUrl);
    	configuration.setPartnerId(partnerId);
    }
    
    public void reconfigure(Configuration configuration) {
    	this.configuration = configuration;
    	// The given configuration's identifier replaces the cached one, so a configuration without
    	// one also removes the stored key.
    	cachePartnerId(configuration.getPartnerId());
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getAccountId() {
    	LogManager.d(TAG, "getAccountId with configuration"+configuration);
    	return configuration.getLicenseKey();
    }

    @Deprecated
	public int getServerCheckCount() {
		return 0;
	}

	/**
	 * Allows you to set an identifier to represent the partner who is sharing an application with you.
	 */
	public void setPartnerId(String partnerId) {
		cachePartnerId(partnerId);
		configuration.setPartnerId(partnerId);
	}
	public void clearPartnerId() {
		// Passing null removes the stored key and sets the configuration's identifier to null.
		setPartnerId(null);
	}
	private void cachePartnerId(String partnerId) {
		this.partnerId = partnerId;
		if (partnerId == null) {
			getSharedPreferences().edit().remove(PARTNER_ID_KEY).commit();
		}
		else {
			getSharedPreferences().edit().putString(PARTNER_ID_KEY, partnerId).commit();
		}
	}
	private String loadPartnerId() {
		// Returns null when nothing has been stored.
		String partnerId = getSharedPreferences().getString(PARTNER_ID_KEY, null);
		return partnerId;
	}
	private SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences(PREFERENCE_FILE_KEY, context.MODE_PRIVATE);
	}


    @Deprecated
	public void validateLicense() {
	}
	
    private String getLicenseKey() {
    	return configuration.getLicenseKey();
    }

    /**
     * Returns the device identifier from the current configuration.
     */
	public String getDeviceId() {
		return configuration.getDeviceId();
	}

    @Deprecated
    public void resetLicenseCheck() {
    }

}
