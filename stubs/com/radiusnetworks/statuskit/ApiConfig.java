// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.statuskit;

/**
 * Where Status Kit sessions are posted, and the token that authorizes the post.
 */
public interface ApiConfig {
    String getUrl();
    String getToken();
}
