package com.galdador.emkit.main.maps.svg.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Callbacks of an SVGMapView: the map loaded or failed to load, a snapshot was taken, or the map
 * was tapped at a screen point.
 */
public interface SVGMapViewListener {
    void onMapLoadComplete();

    void onMapLoadError();

    void onGetCurrentMap(Bitmap bitmap);

    void onMapClicked(PointF point);
}
