// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.statuskit;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Keeps one session per sighted beacon, oldest first, until it is uploaded.
 */
public interface SessionTracker<T extends TrackableBeacon> {
    Iterator<T> getSessions();
    Iterator<T> getSessions(Calendar lastDetectedBefore);
    Integer getTeamId();
    void rangedBeacon(TrackableBeacon beacon, Calendar rangedAt);
    void removeSessions(Calendar lastDetectedBefore);
}
