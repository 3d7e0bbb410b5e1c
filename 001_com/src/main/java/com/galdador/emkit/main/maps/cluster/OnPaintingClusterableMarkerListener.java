package com.galdador.emkit.main.maps.cluster;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The interface for a class that can provide a {@see MarkerOptions} to describe how to render each {@param item}
 * as Markers in a GoogleMap
 */
public interface OnPaintingClusterableMarkerListener<T> {
    /**
     * Creates {@see MarkerOptions} to describe how to render a {@param item} as a
     * {@see Marker} in a GoogleMap
     * @param item the item to create a MarkerOptions for
     * @return a filled MarkerOptions
     */
    MarkerOptions onCreateMarkerOptions(T item);

    /**
     * Receives the marker built for an item together with that item, so the two can be linked.
     */
    void onMarkerCreated(Marker marker, T item);
}
