/*
 * Any item that can report its map position as a LatLng.
 */
package com.galdador.emkit.main.maps.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface Clusterable {
    public LatLng getPosition();
}
