package com.galdador.emkit.main.maps.zones;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One zone of a level: its id and the beacons heard in it.
 */
public class ZoneObject implements Serializable {
    String zone_id;
    ArrayList<BeaconGroupData> beacons;
}
