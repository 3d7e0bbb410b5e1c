// Stand-in for Google Play services maps' Marker: a pin the map stand-in keeps, draws and taps.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

public final class Marker {
    /** The map that holds the marker; told when the marker changes. */
    public interface Host {
        void onMarkerRemoved(Marker marker);

        void onInfoWindowChanged(Marker marker, boolean shown);

        void onMarkerChanged();
    }

    private final Host host;
    private LatLng position;
    /**
     * Title and snippet are fixed at creation here, whereas the library's Marker also has
     * setTitle, setSnippet, setAnchor and setZIndex.
     */
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final float zIndex;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.onInfoWindowChanged(this, true);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.onInfoWindowChanged(this, false);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        host.onMarkerRemoved(this);
    }

    /** The icon drawn by the map stand-in. */
    public Bitmap getIconBitmap(Context context) {
        return icon.getBitmap(context);
    }

    /** Where the icon lies on screen when the marker's position is at the given point. */
    public RectF getScreenBounds(Context context, Point at) {
        Bitmap bitmap = getIconBitmap(context);
        float left = at.x - anchorU * bitmap.getWidth();
        float top = at.y - anchorV * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }
}
