// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity;

import android.support.annotation.NonNull;

/**
 * A circular geofence of the kit: centre in degrees, radius in metres, and the request id under
 * which it is registered with the location service.
 */
public class ProximityKitGeofenceRegion {
    @NonNull private final String requestId;
    @NonNull private final Double latitude;
    @NonNull private final Double longitude;
    @NonNull private final Double radius;

    public ProximityKitGeofenceRegion(@NonNull final String requestId, final double latitude,
                                      final double longitude, final double radius) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @NonNull
    public String getRequestId() {
        return requestId;
    }

    @NonNull
    public Double getLatitude() {
        return latitude;
    }

    @NonNull
    public Double getLongitude() {
        return longitude;
    }

    @NonNull
    public Double getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return requestId + " (" + latitude + ", " + longitude + ", r=" + radius + ")";
    }
}
