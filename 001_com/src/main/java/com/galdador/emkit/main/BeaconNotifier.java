/*
 * Has the same three outcomes and parameters as BeaconInternalNotifier, named as found and error
 * events instead.
 */
package com.galdador.emkit.main;

public interface BeaconNotifier {

	void onBeaconPresenceFound(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

	void onBeaconPresenceFoundRssiNotMatching(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

	void onBeaconPresenceError(String beacon, Boolean beaconFound, BeaconInitDetails beaconDetails);

}
