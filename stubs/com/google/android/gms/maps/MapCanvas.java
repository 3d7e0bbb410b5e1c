// Part of the Google Play services maps stand-in: the plain view a GoogleMap draws in. It paints the
// markers and lines, pans on drags, and turns taps into the map's marker, map, info-window,
// my-location and zoom events.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only one-finger gestures are read here: drags, single taps and double taps. There is no pinch
 * zoom, rotation, tilt or fling, all of which the Google map view supports.
 */
class MapCanvas extends RelativeLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageView myLocationButton;
    private final LinearLayout zoomControls;
    private final GestureDetector gestures;
    private View infoWindow;
    private Marker infoWindowMarker;
    private boolean dragging;

    MapCanvas(Context context, final GoogleMap map) {
        super(context);
        this.map = map;
        map.canvas = this;
        setWillNotDraw(false);

        myLocationButton = new ImageView(context);
        myLocationButton.setTag("GoogleMapMyLocationButton");
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.onMyLocationButtonClickListener == null || !map.onMyLocationButtonClickListener.onMyLocationButtonClick()) {
                    Location location = map.getMyLocation();
                    if (location != null) {
                        map.animateCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), null));
                    }
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(myLocationButton, params);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1));
        zoomControls.addView(zoomButton("-", -1));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(zoomControls, params);

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.animateCamera(new CameraUpdate(null, map.getCameraPosition().zoom + 1));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                LatLng target = map.getProjection().fromScreenLocation(getWidth() / 2.0 + dx, getHeight() / 2.0 + dy);
                map.moveCamera(new CameraUpdate(target, null), false);
                return true;
            }
        });
        showInfoWindow(map.infoWindowMarker);
        refresh();
    }

    private Button zoomButton(String label, final int step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.animateCamera(new CameraUpdate(null, map.getCameraPosition().zoom + step));
            }
        });
        return button;
    }

    void refresh() {
        myLocationButton.setVisibility(map.myLocationEnabled ? VISIBLE : GONE);
        zoomControls.setVisibility(map.getUiSettings().zoomControlsEnabled ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /** Markers in drawing order: higher z-index on top, later ones on top among equals. */
    private List<Marker> drawOrder() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return sorted;
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> sorted = drawOrder();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (marker.getScreenBounds(getContext(), projection.toScreenLocation(marker.getPosition())).contains(x, y)) {
                if (map.onMarkerClickListener == null || !map.onMarkerClickListener.onMarkerClick(marker)) {
                    map.animateCamera(new CameraUpdate(marker.getPosition(), null));
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (map.infoWindowMarker != null) {
            map.infoWindowMarker.hideInfoWindow();
        }
        if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(projection.fromScreenLocation(x, y));
        }
    }

    /** Shows the marker's info window (the adapter's view, or its title and snippet), or none. */
    void showInfoWindow(final Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        infoWindowMarker = marker;
        if (marker == null) {
            return;
        }
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        View view = adapter != null ? adapter.getInfoWindow(marker) : null;
        if (view == null) {
            View contents = adapter != null ? adapter.getInfoContents(marker) : null;
            if (contents == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                TextView text = new TextView(getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            view = frame;
        }
        // The window is one tap target, as a drawn picture would be.
        FrameLayout window = new FrameLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        window.addView(view);
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.onInfoWindowClickListener != null) {
                    map.onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (infoWindow != null) {
            Point at = map.getProjection().toScreenLocation(infoWindowMarker.getPosition());
            RectF icon = infoWindowMarker.getScreenBounds(getContext(), at);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            infoWindow.layout(at.x - w / 2, (int) icon.top - h, at.x - w / 2 + w, (int) icon.top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat fill, one for satellite and one for every other map type, takes the place of the
        // tiles and labels that the library draws.
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE ? 0xff3d5a3a : 0xffebe6dc);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point previous = null;
            for (LatLng point : line.getPoints()) {
                Point screen = projection.toScreenLocation(point);
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y, screen.x, screen.y, paint);
                }
                previous = screen;
            }
        }
        for (Marker marker : drawOrder()) {
            canvas.drawBitmap(marker.getIconBitmap(getContext()), null,
                    marker.getScreenBounds(getContext(), projection.toScreenLocation(marker.getPosition())), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            map.moveCamera(new CameraUpdate(null, null));
        }
        return true;
    }
}
