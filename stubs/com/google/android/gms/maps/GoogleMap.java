// Stand-in for Google Play services maps' GoogleMap (a renderer): keeps the markers, lines, camera
// and listeners that the code hands it, draws them plainly in a MapCanvas and reports taps.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /**
     * These values match the library's, which also defines NONE, TERRAIN and HYBRID types that are
     * not defined here.
     */
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Part of the interface that android-maps-utils' MarkerManager implements; markers don't drag here. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings(this);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private float maxZoom = 21;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    Marker infoWindowMarker;
    InfoWindowAdapter infoWindowAdapter;
    OnMapClickListener onMapClickListener;
    OnMarkerClickListener onMarkerClickListener;
    OnInfoWindowClickListener onInfoWindowClickListener;
    OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    MapCanvas canvas;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            refresh();
        }

        @Override
        public void onInfoWindowChanged(Marker marker, boolean shown) {
            if (shown) {
                if (infoWindowMarker != null && infoWindowMarker != marker) {
                    infoWindowMarker.hideInfoWindow();
                }
                infoWindowMarker = marker;
            } else if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
            if (canvas != null) {
                canvas.showInfoWindow(infoWindowMarker);
            }
        }

        @Override
        public void onMarkerChanged() {
            refresh();
        }
    };

    GoogleMap(Context context) {
        this.context = context.getApplicationContext();
    }

    void refresh() {
        if (canvas != null) {
            canvas.refresh();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        refresh();
        return polyline;
    }

    public void clear() {
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        markers.clear();
        polylines.clear();
        refresh();
    }

    public void setMapType(int type) {
        mapType = type;
        refresh();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        refresh();
    }

    /** The newest fix any enabled location provider has, while the my-location layer is on. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        Location best = null;
        try {
            // Takes LocationManager's cached fixes, where the library reports the fix that its own
            // my-location layer holds.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return canvas != null
                ? new Projection(camera, canvas.getWidth(), canvas.getHeight(), canvas.getResources().getDisplayMetrics().density)
                : new Projection(camera, 0, 0, 1);
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, true);
    }

    /** The camera jumps at once; idle listeners hear of it unless a drag is still going on. */
    void moveCamera(CameraUpdate update, boolean idle) {
        CameraPosition next = update.applyTo(camera);
        camera = new CameraPosition(next.target, Math.max(2, Math.min(maxZoom, next.zoom)));
        refresh();
        if (!idle) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /**
     * Jumps at once, like moveCamera, where the library animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored: the camera jumps and onFinish is posted to the main thread, where the
     * library animates over that time and calls onCancel if the animation is stopped.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }
}
