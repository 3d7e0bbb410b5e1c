/*
 * Parses an SVG string into a Picture and draws it through a single scale matrix. The registered
 * overlays are drawn on top, sorted by showLevel, and receive the same matrix to place map
 * coordinates on screen. loadMap must come before setMapZoom, which fits the picture's width to
 * the view. Touches are passed on only on release, first to every overlay and then to the
 * listener. Lifecycle calls reach every overlay in list order.
 */
package com.galdador.emkit.main.maps.svg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows an SVG map scaled to the view, with overlays drawn on top in showLevel order. A tap is
 * reported to the listener in screen coordinates.
 */
public class SVGMapView extends View {
    /**
     * Callers add overlays through getOverLays, which returns this live list.
     */
    private final List<SVGMapBaseOverlay> overlays = new ArrayList<SVGMapBaseOverlay>();
    /**
     * Maps map units to screen pixels; only setScale ever writes it.
     */
    private final Matrix matrix = new Matrix();
    private SVGMapViewListener listener;
    private Picture floorMap;
    /**
     * Overlays receive this as their x scale, with 0 passed for y.
     */
    private float zoom = 1f;

    public SVGMapView(Context context) {
        this(context, null);
    }

    public SVGMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerMapViewListener(SVGMapViewListener listener) {
        this.listener = listener;
    }

    /**
     * Parses the SVG text and shows it; the listener hears whether that worked.
     */
    public void loadMap(String svgString) {
        try {
            floorMap = SVGParser.getPicture(svgString);
        } catch (Exception e) {
            // After any parse failure no map remains, and onDraw then draws only the overlays.
            floorMap = null;
        }
        if (listener != null) {
            if (floorMap != null) {
                listener.onMapLoadComplete();
            } else {
                listener.onMapLoadError();
            }
        }
        // Redrawing even after a failure clears the previous picture from the screen.
        refresh();
    }

    /**
     * Scales the map so that its whole width fits the view (once the view has a size).
     */
    public void setMapZoom() {
        if (floorMap == null || floorMap.getWidth() <= 0) {
            return;
        }
        if (getWidth() == 0) {
            // Before layout the width is 0, so the fit is retried once from the message queue. If
            // the width is still 0 at that point, no further retry happens.
            post(new Runnable() {
                public void run() {
                    if (getWidth() > 0) {
                        setMapZoom();
                    }
                }
            });
            return;
        }
        // Example: a view 1080 px wide and a map 2160 units wide give a zoom of 0.5, so a map 3000
        // units tall is drawn 1500 px tall.
        zoom = (float) getWidth() / floorMap.getWidth();
        matrix.setScale(zoom, zoom);
        refresh();
    }

    /**
     * Map coordinate shown at the given screen point.
     */
    public float[] getMapCoordinateWithScreenCoordinate(float screenX, float screenY) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {screenX, screenY};
        // With a zoom of 0.5, the screen point (100, 40) maps back to map point (200, 80).
        inverse.mapPoints(point);
        return point;
    }

    public List<SVGMapBaseOverlay> getOverLays() {
        return overlays;
    }

    public void refresh() {
        // postInvalidate lets refresh be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (floorMap != null) {
            canvas.save();
            canvas.concat(matrix);
            canvas.drawPicture(floorMap);
            canvas.restore();
        }
        // Each frame sorts a copy, so the caller's list keeps its order. Collections.sort is
        // stable, so overlays with equal showLevel keep their insertion order.
        List<SVGMapBaseOverlay> sorted = new ArrayList<SVGMapBaseOverlay>(overlays);
        Collections.sort(sorted, new Comparator<SVGMapBaseOverlay>() {
            public int compare(SVGMapBaseOverlay a, SVGMapBaseOverlay b) {
                return a.showLevel < b.showLevel ? -1 : (a.showLevel == b.showLevel ? 0 : 1);
            }
        });
        for (SVGMapBaseOverlay overlay : sorted) {
            if (overlay.isVisible) {
                overlay.draw(canvas, matrix, zoom, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on, so a drag that ends on the view also counts as a tap.
        // Returning true keeps the rest of each gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (SVGMapBaseOverlay overlay : overlays) {
                overlay.onTap(event);
            }
            if (listener != null) {
                // The point is in screen pixels; getMapCoordinateWithScreenCoordinate converts it
                // to map units.
                listener.onMapClicked(new PointF(event.getX(), event.getY()));
            }
        }
        return true;
    }

    public void onPause() {
        for (SVGMapBaseOverlay overlay : overlays) {
            overlay.onPause();
        }
    }

    public void onResume() {
        for (SVGMapBaseOverlay overlay : overlays) {
            overlay.onResume();
        }
    }

    public void onDestroy() {
        for (SVGMapBaseOverlay overlay : overlays) {
            overlay.onDestroy();
        }
    }
}
