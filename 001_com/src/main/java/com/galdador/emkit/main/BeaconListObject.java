package com.galdador.emkit.main;

/**
 * One beacon of the venue and its grid position on the map, parsed by Gson.
 */
public class BeaconListObject {

	String beacon_id;
	String x;
	String y;

	public String getBeacon_id() {
		return beacon_id;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}
