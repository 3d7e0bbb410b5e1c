/*
 * Three beacon outcomes, found, found with RSSI not matching, or failed, each getting the beacon,
 * a found flag and its details.
 */
package com.galdador.emkit.main;

public interface BeaconInternalNotifier {
	
	void onBeaconPresenceSuccess(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

	void onBeaconPresenceSuccessRssiNotMatching(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

	void onBeaconPresenceFailure(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

}
