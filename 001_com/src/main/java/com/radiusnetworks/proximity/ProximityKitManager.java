/*
 * Keeps a Proximity Kit of beacon regions and geofences in step with its cloud copy, through one
 * shared manager instance. start() turns on geofences and the beacon adapter, applies a cached
 * kit, then begins a timed sync that reposts itself on a Handler every maxWaitInterval; stop()
 * cancels the timer and drops sync state. Each sync loads the kit through ProximityKitPersister:
 * on success processKit stores the kit, merges its analytics URL into the config, reconfigures the
 * license manager and refreshes regions and geofences; on failure a retry strategy picked by
 * outOfSync() may schedule backoff retries. Started managers are also registered with
 * SyncOnEventBroadcastReceiver, which calls syncIfNeeded after network events.
 */
package com.radiusnetworks.proximity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.radiusnetworks.device.DeviceMonitor;
import com.radiusnetworks.proximity.analytics.Analytics;
import com.radiusnetworks.proximity.beacon.BeaconManager;
import com.radiusnetworks.proximity.beacon.data.proximitykit.ProximityKitPersister;
import com.radiusnetworks.proximity.geofence.GeofenceManager;
import com.radiusnetworks.proximity.geofence.GeofenceServiceManager;
import com.radiusnetworks.proximity.geofence.GooglePlayServicesException;
import com.radiusnetworks.proximity.licensing.Configuration;
import com.radiusnetworks.proximity.model.Kit;
import com.radiusnetworks.proximity.model.KitMap;
import com.radiusnetworks.proximity.proximitykit.BeaconAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ProximityKitManager {

	protected Context context;
	private KitConfig config;

	private ProximityKitSyncNotifier proximityKitSyncNotifier;
	private ProximityKitRangeNotifier proximityKitRangeNotifier;
    private ProximityKitMonitorNotifier proximityKitMonitorNotifier;
    private ProximityKitGeofenceNotifier proximityKitGeofenceNotifier;

    NetworkMonitor netMonitor;

    private static final String TAG = "ProximityKitManager";
    private static final String PROPERTIES_FILE_NAME = "ProximityKit.properties";
    private static final long ONE_HOUR_IN_MS = 1000 * 60 * 60;
    /**
     * Base used by the one-argument nextExpWaitInMs; ExponentialRetries passes 2 instead.
     */
    private static final int DEFAULT_EXP_BASE = 3;
    @NonNull
    private static final Object singletonInstanceLock = new Object();
    /**
     * Volatile so the unlocked first check in getInstanceForApplication sees a fully built
     * instance.
     */
    private volatile static ProximityKitManager instance = null;
    /**
     * Static and shared by every manager; each new manager resets it to null, so geofences must be
     * enabled again after a new instance is created.
     */
    private static GeofenceManager geofenceManagerInstance = null;
    private static DeviceMonitor deviceMonitor = null;

    private int maxRegionsBeforeRollup = -1;
    /**
     * Static and shared: it is the timer period, the staleness limit in outOfSync() and the cap on
     * backoff waits. Each constructor overwrites it with config.syncInterval.
     */
    private static long maxWaitInterval = ONE_HOUR_IN_MS;
    /**
     * Null until a sync starts; cleared on success and by clearResources, so each run of failures
     * picks a fresh strategy.
     */
    private RetryStrategy syncRetryStrategy;
	private Kit kit;
	private BeaconAdapter beaconAdapter;
    /**
     * Null means no successful sync yet, which outOfSync() treats as stale.
     */
    private Calendar lastSuccessfulSync;
    /**
     * Bound to the looper of the thread that constructs the manager; the timer and all retries run
     * there.
     */
    @NonNull private final Handler handler = new Handler();
    /**
     * A single Runnable instance, so clearResources can cancel the pending timer with
     * removeCallbacks.
     */
    @NonNull private final Runnable syncTimer = new Runnable() {
        @Override
        public void run() {
            timedSync();
        }
    };
    @NonNull
    private final Analytics analytics;
    /**
     * Makes start() idempotent, gates every sync, and getInstance refuses to replace an instance
     * while it is set.
     */
    @VisibleForTesting boolean mStarted = false;


    private interface RetryStrategy {
        void retry();
    }

    @Deprecated
	protected ProximityKitManager() {
        analytics = null;
    }

    /**
     * clearResources can run first because field initializers, including the Handler, run before
     * the constructor body.
     */
    private ProximityKitManager(@NonNull final Context context, @NonNull final KitConfig config) {
        clearResources();
        this.context = context.getApplicationContext();
        this.config = config;
        this.analytics = Analytics.getInstanceForApplication(this.context);
        DeviceMonitor.setAppContext(this.context);
        deviceMonitor = new DeviceMonitor();
        geofenceManagerInstance = null;
        maxWaitInterval = config.syncInterval;
        this.netMonitor = new NetworkMonitor(context.getApplicationContext(), this.config);
    }

    @Deprecated
    protected ProximityKitManager(final Context context) {
        // Reads the config from ProximityKit.properties; construction fails with
        // IllegalStateException if that file is absent.
        this(context, configFromProperties());
    }

    /**
     * Below SDK 9 nothing changes; otherwise the shared geofence manager is stopped and dropped,
     * so a later start() logs geofences as disabled.
     */
    public synchronized void disableGeofences() {
		if (Build.VERSION.SDK_INT < 9) {
			Log.w(TAG,"disableGeofences(): Not supported prior to SDK 9. Method invocation will be" +
                    "ignored.");
			return;
		}
		if (geofenceManagerInstance != null) {
			geofenceManagerInstance.stop();
			geofenceManagerInstance = null;
		}
	}

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
	/**
	 * Enable detection of geofences from Proximity Kit.<p/>
	 * If the manager is already started, the geofences are activated right away. This requires
	 * android.permission.ACCESS_FINE_LOCATION.  This can be done in your activity's manifest
	 * with the following line
	 * 
	 * &lt;uses-permission 
	 * 		android:name="android.permission.ACCESS_FINE_LOCATION"/&gt
	 * 
	 * 
	 * @throws GooglePlayServicesException If Google Play Services cannot be accessed
	 */
	public synchronized void enableGeofences() throws GooglePlayServicesException{
		// Only the first call creates a manager; while one exists, later calls do nothing, so a
		// changed allowUnsupportedGooglePlay only applies after disableGeofences.
		if (geofenceManagerInstance == null) {
			geofenceManagerInstance = GeofenceServiceManager.getGeofenceManager(context,
                    config.allowUnsupportedGooglePlay);
			geofenceManagerInstance.setNotifier(proximityKitGeofenceNotifier);
			if(mStarted) {
                activateGeofences();
			}
		}
	}

    @Deprecated
    /**
     * Gets the singleton `Proximity Kit Manager` instance. Subsequent calls to this method
     * with a new `context` will not change the previously set context.
     * @see {@link #getInstance(android.content.Context, com.radiusnetworks.proximity.KitConfig)}}
     * @param context the application context to keep reference to
     * @return the `Proximity Kit Manager` singleton instance object
     */
	public static ProximityKitManager getInstanceForApplication(final Context context) {
		// Double-checked locking; BeaconManager is touched only when the unlocked check found no
		// instance.
		if (instance == null) {
			synchronized (singletonInstanceLock) {
				if (instance == null) {
                    instance = new ProximityKitManager(context);
				}
			}
            BeaconManager.getInstanceForApplication(instance.context);
		}
		return instance;
	}

    /**
     * Creates the singleton `Proximity Kit Manager` instance, replacing any previously
     * configured instance. Fails if the previous instance is still running.
     *
     * @see {@link #getInstanceForApplication(android.content.Context)}}
     * @param context the application context to keep a reference to
     * @param config configuration details for the Proximity Kit Manager
     * @return the `Proximity Kit Manager` singleton instance object
     */
    @NonNull
    public static ProximityKitManager getInstance(@NonNull final Context context,
                                                  @NonNull final KitConfig config) {
        if (context == null) throw new NullPointerException("context cannot be null");
        if (config == null) throw new NullPointerException("config cannot be null");

        synchronized (singletonInstanceLock) {
            if (instance != null) {
                Log.w(TAG, "An instance of `ProximityKitManager` has already been initialized.\n" +
                        "Running multiple instances together is currently not supported and will " +
                        "result in unexpected behavior. This will replace the previously " +
                        "configured instance.");
                // A stopped instance is replaced silently apart from the warning; only a running
                // one is refused.
                if (instance.mStarted) {
                    throw new IllegalStateException("An instance of `ProximityKitManager` is " +
                            "already running. Stop all instances before configuring a new one.");
                }
            }
            // The new instance resets the shared geofence manager and sync interval; the license
            // manager is then reconfigured from this config.
            instance = new ProximityKitManager(context, config);
            final BeaconManager bm = BeaconManager.getInstanceForApplication(instance.context);
            bm.getLicenseManager().reconfigure(new Configuration(instance.context, instance.config));
        }
        return instance;
    }

    @NonNull
    private static KitConfig configFromProperties() {
        // Looked up at the classpath root through the class loader, not among Android assets.
        InputStream in = ProximityKitManager.class.getClassLoader()
                .getResourceAsStream(PROPERTIES_FILE_NAME);
        if (in == null) {
            throw new IllegalStateException("Missing ProximityKit.properties file. Please download"
                    + " a new configuration file from Radius Networks. If using Android Studio," +
                    " copy this ProximityKit.properties file to the app/src/main/resources directory" +
                    " of your project. If using Eclipse, copy the ProximityKit.properties file into the " +
                    "src folder of your project.");
        }
        final Properties props = new Properties();
        try {
            props.load(in);
        } catch (final IOException e) {
            throw new IllegalStateException("Unable to load ProximityKit.properties", e);
        } finally {
            // Close errors are ignored, since the properties are already loaded or the load error
            // is already being thrown.
            try {
                in.close();
            } catch (final IOException ignored) {
            }
        }
        return new KitConfig(props);
    }

    private static long nextExpWaitInMs(final int retryCount) {
        return nextExpWaitInMs(retryCount, DEFAULT_EXP_BASE);
    }

    /**
     * Waits base^retryCount seconds, capped at maxWaitInterval. With base 2 and retry 3 that is
     * 8,000 ms; with base 2 and retry 9 it is 512,000 ms, which a 300,000 ms interval caps to
     * 300,000.
     */
    private static long nextExpWaitInMs(final int retryCount, final int base) {
        final long nextWaitTime = ((long)Math.pow(base, retryCount)) * 1000;
        return Math.min(nextWaitTime, maxWaitInterval);
    }

    @NonNull
    public BeaconManager getBeaconManager() {
        return BeaconManager.getInstanceForApplication(context);
    }

    /**
     * Static and applied per feature: geofence debugging needs SDK 9+ and beacon debugging SDK
     * 18+, each checked on its own.
     */
    public static void debugOn() {
		if (Build.VERSION.SDK_INT < 9) {
			Log.w(TAG, "debugOn(): Geofences are not supported prior to SDK 9. No debugging " +
                    "information will be logged as they are disabled.");
		} else {
        	GeofenceServiceManager.debugOn();
		}
		if (Build.VERSION.SDK_INT < 18) {
			Log.w(TAG, "debugOn(): Beacons are not supported prior to SDK 18. No debugging " +
                    "information will be logged as they are disabled.");
		} else {
        	BeaconManager.setDebug(true);
		}
	}

    public boolean isCellularDataAllowed() {
        return config.isCellularDataAllowed();
    }

    @NonNull
    public KitConfig kitConfig() {
        return config;
    }

    /**
     * Order matters: mStarted is set before loadCachedKit so that processKit updates regions and
     * geofences, and the cached kit is applied before timedSync starts the first cloud sync. The
     * beacon adapter is created once and reused across restarts.
     */
    public synchronized void start() {
        if (mStarted) return;

        mStarted = true;

    	if (Build.VERSION.SDK_INT < 9) {
    		Log.w(TAG, "Geofences Require Android API 9+. Geofences will not be enabled.");
    	} else if (geofenceManagerInstance == null) {
            Log.i(TAG, "Geofences are disabled");
        } else {
    		// Here the kit may still be null, so this may only start the manager; processKit fills
    		// the geofences later.
    		activateGeofences();
    	}

    	if (Build.VERSION.SDK_INT < 18) {
    		Log.w(TAG, "Beacon detection requites API Level 18+. Beacons will not be detected.");
    	} else {
            if (beaconAdapter == null) {
                beaconAdapter = new BeaconAdapter(this, context);
            }
    		beaconAdapter.start();
    	}

    	loadCachedKit();
    	timedSync();

        SyncOnEventBroadcastReceiver.addManager(this);
    }

    /**
     * The kit is kept, so the next start() skips the cache. The geofence manager is stopped but
     * kept, so start() reactivates it. Backoff retries already posted still run, but performSync
     * returns early while mStarted is false.
     */
    public synchronized void stop() {
        mStarted = false;
        SyncOnEventBroadcastReceiver.removeManager(this);
        clearResources();
        if (geofenceManagerInstance != null) geofenceManagerInstance.stop();
        if (beaconAdapter != null) beaconAdapter.stop();
    }

    @Deprecated
    public synchronized void restart() {
        stop();
        getBeaconManager().licenseChanged(context);
        getBeaconManager().getLicenseManager().reconfigure(new Configuration(context, config));
        start();
    }

    /**
     * Syncs regardless of how fresh the data is; syncIfNeeded adds the staleness check.
     */
    public void sync() {
        if (!mStarted) {
            Log.w(TAG, "Call start() before attempting to manually sync.");
            return;
        }
        performSync();
    }

    /**
     * Called by SyncOnEventBroadcastReceiver after network events.
     */
    protected void syncIfNeeded() {
        if (!mStarted || !outOfSync()) return;
        sync();
    }

	@Nullable
    public ProximityKitGeofenceNotifier getProximityKitGeofenceNotifier() {
		return proximityKitGeofenceNotifier;
	}

    /**
     * The notifier is also handed to any geofence manager created later by enableGeofences.
     */
    public synchronized void setProximityKitGeofenceNotifier(@Nullable final ProximityKitGeofenceNotifier notifier) {
		proximityKitGeofenceNotifier = notifier;
		if (geofenceManagerInstance != null) {
			geofenceManagerInstance.setNotifier(proximityKitGeofenceNotifier);
		}
	}

    public synchronized void setProximityKitMonitorNotifier(@Nullable final ProximityKitMonitorNotifier notifier) {
    	proximityKitMonitorNotifier = notifier;
	}

    @Nullable
	public ProximityKitMonitorNotifier getProximityKitMonitorNotifier() {
		return proximityKitMonitorNotifier;
	}


    public synchronized void setProximityKitRangeNotifier(@Nullable final ProximityKitRangeNotifier notifier) {
		proximityKitRangeNotifier = notifier;
	}

    @Nullable
	public ProximityKitRangeNotifier getProximityKitRangeNotifier() {
		return proximityKitRangeNotifier;
	}


    public synchronized void setProximityKitSyncNotifier(@Nullable final ProximityKitSyncNotifier notifier) {
    	proximityKitSyncNotifier = notifier;
	}

    @Nullable
    public ProximityKitSyncNotifier getProximityKitSyncNotifier() {
    	return proximityKitSyncNotifier;
    }

    @Nullable
	public Kit getKit() {
		return kit;
	}

    /**
     * Stores without applying; regions and geofences change only through processKit.
     */
    public synchronized void setKit(Kit kit) {
		this.kit = kit;
	}

    public BeaconAdapter getBeaconAdapter() {
		return beaconAdapter;
	}

    /**
     * Shared by the constructor and stop(); it also clears mStarted.
     */
    private void clearResources() {
        lastSuccessfulSync = null;
        handler.removeCallbacks(syncTimer);
        mStarted = false;
        syncRetryStrategy = null;
    }

    /**
     * Returns early when stopped or when NetworkMonitor reports no allowed network; such skips are
     * not retried, so the next timer tick tries again.
     */
    void performSync() {
        if (!mStarted) {
            Log.w(TAG, "Cannot sync. The Proximity Kit manager is not running.");
            return;
        }
        if (netMonitor.isOffline()) {
            Log.i(TAG, "Cannot sync. No allowed network available.");
            return;
        }

        // Picked before the request, so the strategy reflects staleness at the start of a run of
        // failures.
        ensureRetryStrategy();
        final ProximityKitPersister persister = new ProximityKitPersister(this,
                getBeaconManager().getLicenseManager(), context);
        persister.loadKitFromCloud(new ProximityKitSyncNotifier() {

            @Override
            public void didSync() {
                lastSuccessfulSync = Calendar.getInstance();
                syncRetryStrategy = null;

                // processKit takes a non-null kit, so the kit field must already hold the loaded
                // kit when didSync runs.
                processKit(kit);
                analytics.uploadAnalyticsToServer();

                // The kit and config are applied even if the manager stopped during the request;
                // only the user callback is skipped.
                if (!mStarted) {
                    Log.w(TAG, "Cloud sync is done but the Proximity Kit manager is not running.");
                    return;
                }

                // Reads the field once, so a concurrent change to the notifier cannot slip in
                // between the null check and the call.
                final ProximityKitSyncNotifier notifier = proximityKitSyncNotifier;
                if (notifier != null) {
                    notifier.didSync();
                }
            }

            @Override
            public void didFailSync(@NonNull final Exception e) {
                Log.d(TAG,"FAILED: Loading from cloud with notifier: "+proximityKitSyncNotifier);
                final ProximityKitSyncNotifier notifier = proximityKitSyncNotifier;
                if (notifier != null) {
                    notifier.didFailSync(e);
                }

                // Read once for the same reason; with NoRetry this does nothing.
                final RetryStrategy strategy = syncRetryStrategy;
                if (strategy != null) {
                    strategy.retry();
                }
            }

        });
    }

    @Deprecated
    public void setConfiguration(final String pkApiUrl, final String pkApiToken) {
        getBeaconManager().getLicenseManager().reconfigure(pkApiUrl, pkApiToken);
    }

    @Deprecated
    public void setConfiguration(final String pkApiUrl, final String pkApiToken, final String pkAnalyticsUrl) {
        getBeaconManager().getLicenseManager().reconfigure(pkApiUrl, pkApiToken, pkAnalyticsUrl);
    }

    @Deprecated
    public void setPartnerIdentifier(String identifier) {
        getBeaconManager().getLicenseManager().setPartnerId(identifier);
    }

    @Deprecated
    public void clearPartnerIdentifier() {
        getBeaconManager().getLicenseManager().setPartnerId(null);
    }

    /**
     * Floor of five minutes: 60,000 passes as 300,000. It is static, so it affects all managers,
     * and a timer already posted keeps its old delay.
     */
    public void setSyncInterval(final long milliseconds) {
        long enforcedSyncInterval = Math.max(milliseconds, 1000 * 60 * 5);
        maxWaitInterval = enforcedSyncInterval;
    }

    @VisibleForTesting
    long getSyncInterval() {
        return maxWaitInterval;
    }

    @Deprecated
    public void setMaxRegionsBeforeRollup(final int regionCount) {
        maxRegionsBeforeRollup = regionCount;
    }

    @Deprecated
    public int getMaxRegionsBeforeRollup() {
        return maxRegionsBeforeRollup;
    }

    /**
     * Requires a non-null geofenceManagerInstance. With no kit, geofences are left as they are; a
     * kit without a map clears them with an empty list.
     */
    private void activateGeofences() {
        geofenceManagerInstance.start();
        if (kit != null) {
            final KitMap map = kit.getMap();
            if (map == null) {
                geofenceManagerInstance.resetGeofences(new ArrayList<>());
            } else {
                geofenceManagerInstance.resetGeofences(map.asGeofences());
            }
        }
    }

    /**
     * The config and license manager are updated on every call; regions and geofences are updated
     * only while started.
     */
    private void processKit(@NonNull final Kit newKit) {
        kit = newKit;

        // Apply new config settings from kit
        final Map<String, String> syncConfig = new HashMap<String, String>();
        syncConfig.put("PKAnalyticsURL", kit.getAnalyticsURL());
        this.config = KitConfig.supplementConfig(this.config, syncConfig);
        final BeaconManager bm = BeaconManager.getInstanceForApplication(context);
        bm.getLicenseManager().reconfigure(new Configuration(context, config));

        if (mStarted) {
            final BeaconAdapter adapter = beaconAdapter;
            if (adapter != null) {
                adapter.updateRegions();
            }

            final GeofenceManager geofenceManager = geofenceManagerInstance;
            final KitMap map = kit.getMap();
            if (geofenceManager == null) {
                if (map != null) {
                    Log.w(TAG, "Geofences are disabled but were received from the cloud");
                }
            } else if (map != null) {
                geofenceManagerInstance.resetGeofences(map.asGeofences());
            } else {
                geofenceManagerInstance.resetGeofences(new ArrayList<>());
            }

        }
    }

    private void loadCachedKit() {
        // Only load a cached kit when one isn't loaded. If one is loaded, our current kit will be
        // more up to date than what we have cached.
        if (kit == null) {
            // Cache entries are keyed by the configured API URL.
            final Kit cachedKit = new ProximityKitPersister.KitCache(context).load(config.getApiUrl());
            if (cachedKit != null) processKit(cachedKit);
        }
    }

    /**
     * When data is stale, failures are retried with backoff; when it is still fresh, a failure
     * waits for the next timer tick.
     */
    private void ensureRetryStrategy() {
        if (syncRetryStrategy == null) {
            // if out of sync activate retry strategy
            // if not out of sync, don't activate a retry strategy
            if (outOfSync()) {
                syncRetryStrategy = new ExponentialRetries();
            } else {
                syncRetryStrategy = new NoRetry();
            }
        }
    }

    /**
     * Example: with a one-hour interval, a last sync 90 minutes ago falls before now minus 60
     * minutes, so the data counts as stale.
     */
    private boolean outOfSync() {
        return lastSuccessfulSync == null || lastSuccessfulSync.before(timeAgo(maxWaitInterval));
    }

    private Calendar timeAgo(final long millis) {
        final long now = System.currentTimeMillis();
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now - millis);
        return c;
    }

    /**
     * Each run syncs, then posts itself again; performSync is asynchronous, so the next tick is
     * timed from the request and not from its result.
     */
    private synchronized void timedSync() {
        if (!mStarted) return;
        performSync();
        handler.postDelayed(syncTimer, maxWaitInterval);
    }

    /**
     * Test hook: resets the analytics database and forgets the instance without stopping it.
     */
    @Deprecated
    @VisibleForTesting
    static void clearSingleton() {
        if (instance != null) {
            instance.analytics.resetDatabase();
            instance = null;
        }
    }

    private class NoRetry implements RetryStrategy {

        @Override
        public void retry() { } // Do a no-op retry
    }

    /**
     * Up to ten retries at 2, 4, … 1,024 seconds, each capped by maxWaitInterval. After the tenth,
     * this strategy stays in place and does nothing until a success or clearResources clears it.
     */
    private class ExponentialRetries implements RetryStrategy {
        int retryCount = 0, maxRetries = 10;

        @Override
        public void retry() {
            if (retryCount < maxRetries) {
                retryCount++;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        performSync();
                    }
                }, nextExpWaitInMs(retryCount, 2));
            }
        }
    }
}
