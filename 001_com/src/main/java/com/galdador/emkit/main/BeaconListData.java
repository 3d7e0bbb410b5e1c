/*
 * Wraps a list of beacons; the getter returns the stored list itself, or null if none was set.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class BeaconListData {
	ArrayList<BeaconListObject> beaconList;

	public ArrayList<BeaconListObject> getBeaconList() {
		return beaconList;
	}

	public void setBeaconList(ArrayList<BeaconListObject> beaconList) {
		this.beaconList = beaconList;
	}

}
