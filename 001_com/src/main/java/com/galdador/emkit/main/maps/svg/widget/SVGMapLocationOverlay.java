/*
 * Draws a location indicator: a translucent blue circle of radius 40 pixels and an arrow bitmap
 * centred on a point, each with its own rotation. The position is given in map coordinates and
 * mapped through the view's matrix to the screen each frame. Nothing is drawn until setPosition
 * has been called.
 */
package com.galdador.emkit.main.maps.svg.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Marks a map position with an arrow bitmap inside a circle, above every other overlay. Mode 0
 * draws the arrow alone; any other mode adds the circle.
 */
public class SVGMapLocationOverlay extends SVGMapBaseOverlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap arrow;
    private PointF position;
    private float circleDegree, arrowDegree;
    private int mode;

    public SVGMapLocationOverlay(SVGMapView mapView) {
        this.showLevel = LOCATION_LEVEL;
        // An alpha of 80 out of 255 keeps the map visible through the circle.
        paint.setColor(Color.argb(80, 0, 120, 255));
    }

    public void setIndicatorArrowBitmap(Bitmap arrow) {
        this.arrow = arrow;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public void setIndicatorCircleRotateDegree(float degree) {
        this.circleDegree = degree;
    }

    public void setIndicatorArrowRotateDegree(float degree) {
        this.arrowDegree = degree;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, float mScaleX, float mScaleY) {
        if (position == null) {
            return;
        }
        float[] p = {position.x, position.y};
        // The point is mapped instead of concatenating the matrix onto the canvas, so the circle
        // and arrow keep a fixed screen size at any zoom.
        matrix.mapPoints(p);
        canvas.save();
        canvas.translate(p[0], p[1]);
        if (mode != 0) {
            canvas.rotate(circleDegree);
            canvas.drawCircle(0, 0, 40, paint);
            // The circle's rotation is undone so that the arrow rotates from the unrotated frame.
            canvas.rotate(-circleDegree);
        }
        if (arrow != null) {
            canvas.rotate(arrowDegree);
            // Offsetting by half the bitmap size centres the arrow on the point.
            canvas.drawBitmap(arrow, -arrow.getWidth() / 2f, -arrow.getHeight() / 2f, null);
        }
        // Restoring undoes the translate and any rotation left on the canvas.
        canvas.restore();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        arrow = null;
    }

    @Override
    public void onTap(MotionEvent event) {
    }
}
