// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.statuskit;

import java.util.Calendar;

/**
 * Posts a tracker's sessions to the Status Kit service and remembers when it last tried and last
 * succeeded.
 */
public interface SessionUploader {
    Calendar getLastSuccessfulUpload();
    Calendar getLastUploadAttempt();
    void uploadEvents(SessionTracker tracker);
}
