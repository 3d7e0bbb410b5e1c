package com.galdador.emkit.main.maps.cluster;

import com.google.android.gms.maps.model.Marker;

/**
 * An interface to handle the transformation of an added Marker.
 */
public interface MarkerAnimation {
    /**
     * Applies to the marker the transformation state for the given fraction.
     */
    void animateMarker(Marker marker, float fraction);
}
