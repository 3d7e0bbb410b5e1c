/*
 * Callback contract for beacon region entry, exit and state changes, using INSIDE and OUTSIDE as
 * the state values.
 */
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

public interface ProximityKitMonitorNotifier {
	int INSIDE = 1; 
	int OUTSIDE = 0;
	 void didEnterRegion(@NonNull final ProximityKitBeaconRegion region);
	 void didExitRegion(@NonNull final ProximityKitBeaconRegion region);
     void didDetermineStateForRegion(final int state, @NonNull final ProximityKitBeaconRegion region);
}
