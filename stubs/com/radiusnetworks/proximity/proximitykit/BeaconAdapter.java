// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.proximitykit;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.proximity.ProximityKitBeaconRegion;
import com.radiusnetworks.proximity.ProximityKitManager;
import com.radiusnetworks.proximity.ProximityKitMonitorNotifier;
import com.radiusnetworks.proximity.ProximityKitRangeNotifier;
import com.radiusnetworks.proximity.analytics.Analytics;
import com.radiusnetworks.proximity.beacon.BeaconManager;
import com.radiusnetworks.proximity.model.Kit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Monitors and ranges the beacon regions of the manager's kit through the beacon manager, and
 * hands what it sees, as kit regions and kit beacons, to the manager's notifiers and to analytics.
 */
public class BeaconAdapter implements BeaconConsumer, MonitorNotifier, RangeNotifier {
    private static final String TAG = "BeaconAdapter";

    @NonNull private final ProximityKitManager manager;
    @NonNull private final Context context;
    /** The kit regions being monitored and ranged now. */
    @NonNull private List<ProximityKitBeaconRegion> regions = new ArrayList<ProximityKitBeaconRegion>();
    private boolean serviceConnected = false;

    public BeaconAdapter(@NonNull final ProximityKitManager manager, @NonNull final Context context) {
        this.manager = manager;
        this.context = context.getApplicationContext();
    }

    /** Takes the regions of the manager's current kit; they are watched once the service connects. */
    public synchronized void start() {
        final BeaconManager beaconManager = manager.getBeaconManager();
        updateRegions();
        beaconManager.addMonitorNotifier(this);
        beaconManager.addRangeNotifier(this);
        beaconManager.bind(this);
    }

    public synchronized void stop() {
        final BeaconManager beaconManager = manager.getBeaconManager();
        applyRegions(new ArrayList<ProximityKitBeaconRegion>());
        beaconManager.removeMonitorNotifier(this);
        beaconManager.removeRangeNotifier(this);
        beaconManager.unbind(this);
        serviceConnected = false;
    }

    /** Switches to the regions of the manager's current kit. */
    public synchronized void updateRegions() {
        final Kit kit = manager.getKit();
        applyRegions(kit == null ? new ArrayList<ProximityKitBeaconRegion>() : kit.getBeaconRegions());
    }

    @Override
    public synchronized void onBeaconServiceConnect() {
        serviceConnected = true;
        final List<ProximityKitBeaconRegion> wanted = regions;
        regions = new ArrayList<ProximityKitBeaconRegion>();
        applyRegions(wanted);
    }

    /** Before the beacon service connects, the regions are only kept for when it does. */
    private void applyRegions(@NonNull final List<ProximityKitBeaconRegion> newRegions) {
        if (serviceConnected) {
            final BeaconManager beaconManager = manager.getBeaconManager();
            try {
                for (ProximityKitBeaconRegion region : regions) {
                    beaconManager.stopRangingBeaconsInRegion(region);
                    beaconManager.stopMonitoringBeaconsInRegion(region);
                }
                for (ProximityKitBeaconRegion region : newRegions) {
                    beaconManager.startMonitoringBeaconsInRegion(region);
                    beaconManager.startRangingBeaconsInRegion(region);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Cannot change the regions of the beacon service", e);
            }
        }
        regions = new ArrayList<ProximityKitBeaconRegion>(newRegions);
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    @Override
    public void didEnterRegion(Region region) {
        final ProximityKitBeaconRegion kitRegion = kitRegion(region);
        final ProximityKitMonitorNotifier notifier = manager.getProximityKitMonitorNotifier();
        if (kitRegion == null) return;
        Analytics.getInstanceForApplication(context).didEnterRegion(kitRegion);
        if (notifier != null) notifier.didEnterRegion(kitRegion);
    }

    @Override
    public void didExitRegion(Region region) {
        final ProximityKitBeaconRegion kitRegion = kitRegion(region);
        final ProximityKitMonitorNotifier notifier = manager.getProximityKitMonitorNotifier();
        if (kitRegion == null) return;
        Analytics.getInstanceForApplication(context).didExitRegion(kitRegion);
        if (notifier != null) notifier.didExitRegion(kitRegion);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        final ProximityKitBeaconRegion kitRegion = kitRegion(region);
        final ProximityKitMonitorNotifier notifier = manager.getProximityKitMonitorNotifier();
        if (kitRegion != null && notifier != null) {
            notifier.didDetermineStateForRegion(state, kitRegion);
        }
    }

    /** Each beacon gets the attributes of the kit region it was ranged in. */
    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        final ProximityKitBeaconRegion kitRegion = kitRegion(region);
        if (kitRegion == null) return;
        final List<ProximityKitBeacon> kitBeacons = new ArrayList<ProximityKitBeacon>();
        for (Beacon beacon : beacons) {
            kitBeacons.add(new ProximityKitBeacon(beacon, kitRegion.getAttributes()));
        }
        Analytics.getInstanceForApplication(context).didRangeBeacons(kitBeacons, kitRegion);
        final ProximityKitRangeNotifier notifier = manager.getProximityKitRangeNotifier();
        if (notifier != null) notifier.didRangeBeaconsInRegion(kitBeacons, kitRegion);
    }

    /** The region of this adapter with the same unique id; events of other users' regions give null. */
    @Nullable
    private synchronized ProximityKitBeaconRegion kitRegion(@NonNull final Region region) {
        for (ProximityKitBeaconRegion kitRegion : regions) {
            if (kitRegion.getUniqueId().equals(region.getUniqueId())) {
                return kitRegion;
            }
        }
        return null;
    }
}
