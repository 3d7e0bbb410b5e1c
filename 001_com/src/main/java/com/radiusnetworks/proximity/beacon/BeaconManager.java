/*
 * Extends the AltBeacon beacon manager as a process-wide singleton that also parses iBeacon
 * advertisements and ties ranging to a license-gated data service. getInstanceForApplication
 * creates the shared instance and at once builds the license manager, whose construction registers
 * a beacon data factory; licenseChanged rebuilds both. setDataNotifier turns ranging results into
 * per-beacon data requests by installing a range notifier on the parent, and clearClient drops the
 * singleton so the next lookup builds a fresh one.
 */
package com.radiusnetworks.proximity.beacon;

import android.content.Context;
import android.util.Log;

import com.radiusnetworks.proximity.licensing.LicenseManager;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconDataFactorySetter;
import org.altbeacon.beacon.BeaconDataNotifier;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.logging.LogManager;

public class BeaconManager extends org.altbeacon.beacon.BeaconManager {

    private static final String TAG = "BeaconManager_proximity";

    /**
     * Target of per-beacon data requests; null means no requests are made.
     */
    protected BeaconDataNotifier dataNotifier = null;
    Context context = null;

    private LicenseManager licenseManager = null;
    /**
     * Package-private so instances come from getInstanceForApplication. Adds a parser to the
     * parent's parser list: bytes 2-3 must equal 0215, then three identifiers of 16, 2 and 2
     * bytes, and a one-byte power value at byte 24.
     */
    BeaconManager(Context context) {
    	super(context);
        this.context = context;

        getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")); // iBeacon layout
    }

    	/**
   	 * Method to instantiate the BeaconManager singleton
   	 */
   	public static BeaconManager getInstanceForApplication(Context context) {
    	// Only the first call builds the instance and its license manager; later calls use context
    	// only when the held instance is not of this class.
    	if (sInstance == null) {
    		Log.d(TAG, "AndroidProximityLibrary version 2.7.1-1-g01741f9-SNAPSHOT starting up");
			LogManager.d(TAG, "BeaconManager instance creation");
    		sInstance = new BeaconManager(context);
    		((BeaconManager)sInstance).getLicenseManager();
    	}
        // sInstance may already hold a plain parent-class instance; the cast then fails and it is
        // replaced. The replacement builds its license manager only on the first getLicenseManager
        // call.
        try {
        	return (BeaconManager)sInstance;
        }
        catch (ClassCastException e) {
        	Log.e(TAG, "Cannot cast "+sInstance+" to "+BeaconManager.class);
        	Log.e(TAG, "BeaconManager was instantiated with the open-source library prior to use by the ProximityKitManager.  All BeaconManager changes will be lost, and a service connection may have been leaked.  Please ensure that you do not use BeaconManager.getInstanceForApplication(Context c) when using the ProximityKitManager in the same application.");
        	sInstance = new BeaconManager(context);
        	return (BeaconManager)sInstance;
        }

	}

    /**
     * Built lazily on first call and cached until licenseChanged clears it.
     */
    public LicenseManager getLicenseManager() {
		if (licenseManager == null) {
			licenseManager = constructLicenseManager();
		}

		return licenseManager;
	}

	private LicenseManager constructLicenseManager() {
        licenseManager = new LicenseManager(context);
        LogManager.d(TAG, "constructing BeaconDataFactorySetter");
        // the constructor registers the data factory as a side effect
        new BeaconDataFactorySetter(licenseManager, context);
        return licenseManager;
	}

	/**
	 * The context argument is unused; rebuilding goes through the stored context and registers a
	 * new data factory for the new license manager.
	 */
	public void licenseChanged(Context context) {
		licenseManager = null;
		getLicenseManager();
	}

    public BeaconDataNotifier getDataNotifier() {
        return dataNotifier;
    }

    /**
     * Each call replaces the parent's data-request notifier. With a non-null notifier, every
     * ranging callback sends one data request per beacon in the batch, each addressed to the
     * notifier held at that moment.
     */
    public void setDataNotifier(BeaconDataNotifier notifier) {
        Log.d(TAG, "BeaconManager.dataNotifier set to "+notifier);
        dataNotifier = notifier;
        if (dataNotifier == null) {
            Log.d(TAG, "Disabling data requests");
            super.setDataRequestNotifier(null);
        }
        else {
            Log.d(TAG, "Forwarding data requests for all ranged beacons");
            super.setDataRequestNotifier(new RangeNotifier()
            {
                @Override
                public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region)
                {
                    for (Beacon beacon : beacons) {
                        Log.d(TAG, "Requesting data for beacon "+beacon.getIdentifier(0)+" "+beacon.getIdentifier(1)+" "+beacon.getIdentifier(2)+" with dataNotifier:"+dataNotifier);
                        beacon.requestData(dataNotifier);
                    }
                }
            });
        }
    }

    public MonitorNotifier getMonitorNotifier() {
        return getMonitoringNotifier();
    }

    /**
     * The next getInstanceForApplication call then builds a new instance with a new license
     * manager.
     */
    protected static void clearClient() {
        sInstance = null;
    }

}
