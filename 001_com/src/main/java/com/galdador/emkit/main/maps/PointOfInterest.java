package com.galdador.emkit.main.maps;

import com.galdador.emkit.main.maps.cluster.Clusterable;
import com.google.android.gms.maps.model.LatLng;

/**
 * A map point that the own Clusterer can group.
 */
public class PointOfInterest implements Clusterable {
    private LatLng position;

    @Override
    public LatLng getPosition() {
        return position;
    }
}
