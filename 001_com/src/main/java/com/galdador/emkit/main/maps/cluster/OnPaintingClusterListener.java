package com.galdador.emkit.main.maps.cluster;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The interface for a class that can provide a {@see MarkerOptions} to describe how to render clusters
 * as Markers in a GoogleMap
 */
public interface OnPaintingClusterListener<T extends Clusterable> {
    /**
     * Creates {@see MarkerOptions} to describe how to render a {@see Cluster<T extends Clusterable>} as a
     * {@see Marker} in a GoogleMap
     * @param cluster the Cluster to create a MarkerOptions for
     * @return a filled MarkerOptions
     */
    MarkerOptions onCreateClusterMarkerOptions(Cluster<T> cluster);

    /**
     * Receives the marker built for a cluster together with that cluster, so the two can be
     * linked.
     */
    void onMarkerCreated(Marker marker, Cluster<T> cluster);
}
