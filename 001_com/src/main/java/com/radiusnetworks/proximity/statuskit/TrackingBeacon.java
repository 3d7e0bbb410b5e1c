/*
 * Converts a ProximityKitBeacon into an immutable TrackableBeacon snapshot for the Status Kit
 * session tracker. trackBeacon copies the type code and Bluetooth address and puts each
 * identifier's string form into an unmodifiable list. It reads a battery level only when the type
 * code equals the AltBeacon constant; in every other case the level stays null.
 */
package com.radiusnetworks.proximity.statuskit;

import com.radiusnetworks.proximity.ProximityKitBeacon;
import com.radiusnetworks.statuskit.TrackableBeacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Identifier;

final class TrackingBeacon implements TrackableBeacon {

    private static final int ALT_BEACON_TYPE_CODE = 0xBEAC;
    private static final int ALT_BEACON_BATTERY_LEVEL_INDEX = 0;

    private final Integer mBatteryLevel;
    private final String mHardwareAddress;
    private final int mTypeCode;
    private final List<Object> mIdentifiers;

    /**
     * The SQLite tracker finds a beacon's existing session by this list's hashCode, which for a
     * List is computed from its elements' values, so beacons with equal identifier strings give
     * the same hash.
     */
    public static final TrackingBeacon trackBeacon(ProximityKitBeacon beacon) {
        List<Object> identifiers = new ArrayList<Object>();
        for (Identifier identifier : beacon.getIdentifiers()) {
            identifiers.add(identifier.toString());
        }
        return new TrackingBeacon(beacon.getBeaconTypeCode(), Collections.unmodifiableList(identifiers),
                beacon.getBluetoothAddress(), extractBatteryLevel(beacon));
    }

    private TrackingBeacon(int typeCode, List<Object> identifiers, String hardwareAddress, Integer batteryLevel) {
        mBatteryLevel = batteryLevel;
        mHardwareAddress = hardwareAddress;
        mTypeCode = typeCode;
        mIdentifiers = identifiers;
    }

    @Override
    public String getHardwareAddress() {
        return mHardwareAddress;
    }

    @Override
    public List<Object> getIdentifiers() {
        return mIdentifiers;
    }

    @Override
    public int getTypeCode() {
        return mTypeCode;
    }

    @Override
    public Integer getBatteryLevel() {
        return mBatteryLevel;
    }

    /**
     * Returns null for other type codes or when the first data field is null; the Long is narrowed
     * with intValue, so values outside int range wrap.
     */
    private static final Integer extractBatteryLevel(ProximityKitBeacon beacon) {
        Integer batteryLevel = null;
        if (beacon.getBeaconTypeCode() == ALT_BEACON_TYPE_CODE) {
            Long rawBatteryLevel = beacon.getDataFields().get(ALT_BEACON_BATTERY_LEVEL_INDEX);
            if (rawBatteryLevel != null) {
                batteryLevel = rawBatteryLevel.intValue();
            }
        }
        return batteryLevel;
    }
}
