/*
 * Serializable holder for three String values: an id, a maximum RSSI and an ordinal number. They
 * are set and read through plain accessors with no checks.
 */
package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;

public class BeaconGroupData implements Serializable  {
    String beacon_id;
    /**
     * Stored as text, like the ordinal number, so a caller that needs a number must parse it
     * itself.
     */
    String beacon_max_rssi;
    String ordinal_number;

    public String getBeacon_id() {
        return beacon_id;
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    public String getBeacon_max_rssi() {
        return beacon_max_rssi;
    }

    public void setBeacon_max_rssi(String beacon_max_rssi) {
        this.beacon_max_rssi = beacon_max_rssi;
    }

    public String getOrdinal_number() {
        return ordinal_number;
    }

    public void setOrdinal_number(String ordinal_number) {
        this.ordinal_number = ordinal_number;
    }
}
