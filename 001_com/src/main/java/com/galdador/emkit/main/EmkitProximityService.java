/*
 * Runs as a started service only. onStartCommand reads the tracking setting and binds the
 * AltBeacon manager once. onBeaconServiceConnect then ranges every beacon, and each ranging result
 * rewrites the static sightings list under a lock on that list. Lifecycle callbacks registered in
 * onCreate keep the resumed activity for the static progress-dialog helpers, and onDestroy undoes
 * the binding and the registration.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.galdador.emkit.main.scavengerhunt.ScavengerUtility;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Started by the splash and at boot. While location tracking is on it ranges beacons and keeps
 * the latest sighting of each in sightings. It also follows the activity in front, where the
 * kit's progress dialog is shown.
 */
public class EmkitProximityService extends Service implements BeaconConsumer, RangeNotifier {

	private static final String TAG = "EmkitProximityService";

	public static ArrayList<SightedBeaconObject> sightings = new ArrayList<SightedBeaconObject>();
	private static Activity currentActivity;

	private BeaconManager beaconManager;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	public static void showProgressDlg() {
		if (currentActivity != null && !currentActivity.isFinishing()) {
			ScavengerUtility.showProgressDlg(currentActivity, null);
		}
	}

	public static void hideProgressDlg() {
		ScavengerUtility.hideProgressDlg();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
				currentActivity = activity;
			}

			public void onActivityPaused(Activity activity) {
				// Clears only for the recorded activity, so a late pause of another activity
				// cannot wipe the one now resumed.
				if (currentActivity == activity) {
					currentActivity = null;
				}
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		};
		getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Tracking is on only when the stored setting is exactly "1".
		boolean tracking = EmkitInstance.getInstance(getApplicationContext()).getLocationSettings(getApplicationContext()).equals("1");
		Logger.i(TAG, "onStartCommand location tracking " + tracking);
		// The null check binds once, however often start commands arrive; START_STICKY asks the
		// system to restart the service if it is killed.
		if (tracking && beaconManager == null) {
			try {
				beaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
				beaconManager.bind(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return START_STICKY;
	}

	@Override
	public void onBeaconServiceConnect() {
		beaconManager.addRangeNotifier(this);
		try {
			// Null in all three id slots matches every beacon in range.
			beaconManager.startRangingBeaconsInRegion(new Region("emkit", null, null, null));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One entry per transmitter: a new sighting of a beacon replaces its earlier one.
	 */
	@Override
	public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
		for (Beacon beacon : beacons) {
			SightedBeaconObject sighting = new SightedBeaconObject();
			sighting.setTransmitter_id(beacon.getId1().toString());
			sighting.setReceiver_id(EmkitInstance.getInstance(getApplicationContext()).getDeviceId());
			sighting.setSignal_strength(beacon.getRssi() + "");
			sighting.setTime(System.currentTimeMillis() + "");
			// Locks on the list itself, so code that also locks on it never sees it mid-change.
			synchronized (sightings) {
				// Walks backwards so that removals do not shift the indices still to visit. Every
				// entry with the same transmitter id, ignoring case, is dropped before the new one
				// is appended, which leaves one entry per transmitter.
				for (int i = sightings.size() - 1; i >= 0; i--) {
					if (sightings.get(i).getTransmitter_id().equalsIgnoreCase(sighting.getTransmitter_id())) {
						sightings.remove(i);
					}
				}
				sightings.add(sighting);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (beaconManager != null) {
			beaconManager.unbind(this);
		}
		if (lifecycleCallbacks != null) {
			getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			lifecycleCallbacks = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means this service offers no binding.
		return null;
	}
}
