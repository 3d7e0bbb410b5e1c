/*
 * Draws a fixed grid of 192 by 108 cells over the map. Cells flagged in cellChecked are filled
 * with blackPaint, then interior grid lines are drawn with drawPaint across the area given by
 * Utility.width and Utility.height. setData stores the floor picture and runs calcRatio at once if
 * the map view already has a width, or otherwise on the first pre-draw after layout. Tap, pause
 * and resume do nothing, and onDestroy drops the picture reference.
 */
package com.galdador.emkit.main.maps.svg.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.galdador.emkit.main.maps.svg.util.Utility;
import com.galdador.emkit.main.maps.svg.widget.SVGMapBaseOverlay;
import com.galdador.emkit.main.maps.svg.widget.SVGMapView;

public class GridOverlay extends SVGMapBaseOverlay {
    private static final String TAG = "GridLayer";

    private SVGMapView mapMainView;
    private Picture floorMap;
    private Paint paint;
    private Paint blackPaint = new Paint();
    private Paint drawPaint = new Paint();
    private boolean hasMeasured;
    /**
     * Indexed as [column][row] and sized numColumns by numRows in the constructor.
     */
    private boolean[][] cellChecked;

    private int numColumns;
    private int numRows;

    private int cellWidth;
    private int cellHeight;


    public GridOverlay(SVGMapView mapMainView) {
        this.mapMainView = mapMainView;
        this.paint = new Paint();
        this.showLevel = GRID_LEVEL;
        numColumns = 192;
        numRows = 108;
        cellChecked = new boolean[numColumns][numRows];
    }

    public void setData(Picture floorMap) {
        this.floorMap = floorMap;
        // A zero width means the view has not been laid out yet, so the ratio work waits for the
        // first pre-draw.
        if (mapMainView.getWidth() == 0) {
            ViewTreeObserver vto = mapMainView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself and hasMeasured guards the call, so calcRatio
                    // runs at most once this way; returning true lets that frame draw.
                    mapMainView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!hasMeasured) {
                        hasMeasured = true;
                        calcRatio();
                    }
                    return true;
                }
            });

        } else {
            calcRatio();
        }
    }

    public Picture getFloorMap() {
        return this.floorMap;
    }

    private void calcRatio() {
    }

    /**
     * Picks a scale that fits the image inside the panel: the width ratio if the image then fits
     * in height, otherwise the height ratio. For a 1000x500 panel and a 1000x1000 image, xScale 1
     * gives a height of 1000 > 500, so yScale 0.5 is returned, since a width of 500 fits.
     */
    private float getInitScale(float panelWidth, float panelHeight,
                               float imageWidth, float imageHeight) {
        float xScale = panelWidth / imageWidth;
        float yScale = panelHeight / imageHeight;
        float resultScale = 0;

        if (xScale * imageHeight <= panelHeight) {
            resultScale = xScale;
        } else if (yScale * imageWidth <= panelWidth) {
            resultScale = yScale;
        }
        return resultScale;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onTap(MotionEvent event) {
    }


    @Override
    public void onDestroy() {
        floorMap = null;
    }


    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, float currentZoom, float currentRotateDegrees) {
        canvas.drawColor(Color.TRANSPARENT);
        if (numColumns != 0 && numRows != 0) {
            int mw = Utility.width;
            int mh = Utility.height;

            // Filled cells are drawn before the lines, so the lines stay visible on top of them.
            for (int i = 0; i < numColumns; i++) {
                for (int j = 0; j < numRows; j++) {
                    if (cellChecked[i][j]) {
                        canvas.drawRect(i * cellWidth, j * cellHeight, (i + 1) * cellWidth, (j + 1) * cellHeight, blackPaint);
                    }
                }
            }
            // Both loops start at 1, so only interior lines are drawn: 191 vertical and 107
            // horizontal, with no outer border.
            for (int i = 1; i < numColumns; i++) {
                canvas.drawLine(i * cellWidth, 0, i * cellWidth, mh, drawPaint);
            }
            for (int i = 1; i < numRows; i++) {
                canvas.drawLine(0, i * cellHeight, mw, i * cellHeight, drawPaint);
            }
        }
    }
}
