/*
 * Turns a Picasso image load into a map marker's icon: when the bitmap arrives it becomes the
 * marker's icon, and a failed or pending load leaves the current icon in place. Equality and hash
 * follow the wrapped marker, so two targets built for one marker count as equal.
 */
package com.galdador.emkit.main.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that makes the loaded image the icon of a map marker. A failed load keeps the
 * marker's icon.
 */
public class EmkitPicassoMarker implements Target {
    private final Marker marker;

    public EmkitPicassoMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public boolean equals(Object o) {
        // Anything that is not an EmkitPicassoMarker, null included, is unequal.
        return o instanceof EmkitPicassoMarker && ((EmkitPicassoMarker) o).marker.equals(marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
