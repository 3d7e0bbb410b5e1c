// Stand-in for Google Play services maps' Projection: Web Mercator between the camera and the screen.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    private double x(LatLng p) {
        return (p.longitude + 180) / 360 * worldSize;
    }

    private double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    /**
     * Both conversions are package-private here, and fromScreenLocation takes two doubles, whereas
     * the library's Projection offers both publicly and fromScreenLocation takes a Point.
     */
    Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(x(p) - x(camera.target) + width / 2.0),
                (int) Math.round(y(p) - y(camera.target) + height / 2.0));
    }

    LatLng fromScreenLocation(double sx, double sy) {
        double wx = sx - width / 2.0 + x(camera.target);
        double wy = sy - height / 2.0 + y(camera.target);
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
        return new LatLng(lat, Math.max(-180, Math.min(179.999999, wx / worldSize * 360 - 180)));
    }

    public VisibleRegion getVisibleRegion() {
        if (width == 0 || height == 0 || width >= worldSize) {
            return new VisibleRegion(new LatLngBounds(new LatLng(-90, -180), new LatLng(90, 179.999999)));
        }
        // Only the bounds are set, whereas the library's VisibleRegion also holds the four corner
        // points.
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(0, height), fromScreenLocation(width, 0)));
    }
}
