/*
 * Beacon sighting handling: set context, start visit manager, check presence by status and
 * strength, report content events, clear proximity data.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface GimbalSightingsExternal {


    public void checkIfBeaconPresent(String status, int strength, BeaconInitDetails beaconInitDetails);

    public void contentEvent();

    public void setContext(Context context);

    public void startVisitManager();

    public void clearProximityData();
}
