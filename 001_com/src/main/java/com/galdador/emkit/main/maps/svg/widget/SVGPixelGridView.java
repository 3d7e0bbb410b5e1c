/*
 * Draws a grid of numColumns by numRows cells and flips a cell between filled and empty each time
 * a touch goes down inside it. setNumColumns, setNumRows and onSizeChanged all lead to
 * calculateDimensions, which sizes the cells from Utility.width and Utility.height and allocates a
 * new cellChecked array, so each of these calls clears every filled cell. onDraw paints the filled
 * cells with blackPaint, then draws the dividing lines with drawPaint, whose colour is
 * transparent.
 */
package com.galdador.emkit.main.maps.svg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galdador.emkit.main.maps.svg.util.Utility;

/**
 * A grid view whose cells toggle between filled and empty when touched
 */

public class SVGPixelGridView extends View {
    private int numColumns;
    private int numRows;
    private int cellWidth;
    private int cellHeight;
    /**
     * Indexed as [column][row]. It stays null until both counts are at least 1, and each
     * calculateDimensions call replaces the whole array.
     */
    private boolean[][] cellChecked;
    /**
     * Keeps Paint's default black colour; the constructor sets only its style.
     */
    private Paint blackPaint = new Paint();
    private Paint drawPaint = new Paint();

    public SVGPixelGridView(Context context) {
        this(context, null);
    }

    public SVGPixelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawPaint.setColor(Color.TRANSPARENT);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        calculateDimensions();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        calculateDimensions();
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateDimensions();
    }

    private void calculateDimensions() {
        // The first of the two setters returns here while the other count is still 0, so the grid
        // exists only once both are set.
        if (numColumns < 1 || numRows < 1) {
            return;
        }

        // Integer division drops the remainder: a width of 1080 over 7 columns gives 154-pixel
        // cells and leaves 2 pixels unused at the right.
        cellWidth = Utility.width/numColumns;
        cellHeight = Utility.height/numRows;

        cellChecked = new boolean[numColumns][numRows];

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // Zero in either count means nothing was allocated, so nothing is drawn beyond the
        // transparent fill.
        if (numColumns == 0 || numRows == 0) {
            return;
        }

        final int width = Utility.width;
        final int height = Utility.height;
        // Draw the rectangles
        for (int i = 0; i < numColumns; i++) {
            for (int j = 0; j < numRows; j++) {
                if (cellChecked[i][j]) {
                    // Cell (2, 0) with 154-pixel cells covers x from 308 to 462.
                    canvas.drawRect(i * cellWidth, j * cellHeight,
                            (i + 1) * cellWidth, (j + 1) * cellHeight,
                            blackPaint);
                }
            }
        }
        // Draw the columns
        for (int i = 1; i < numColumns; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, height,
                    drawPaint);
        }

        // Draw the rows
        for (int i = 1; i < numRows; i++) {
            canvas.drawLine(0, i * cellHeight, width, i * cellHeight,
                    drawPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int column, row;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Float division, then truncation: x = 400 with 154-pixel cells gives column 2.
            column = (int) (event.getX() / cellWidth);
            row = (int) (event.getY() / cellHeight);

            // A touch outside the grid, or one made before cellChecked exists, throws an exception
            // that the empty catch discards, so no cell changes.
            try {
                cellChecked[column][row] = !cellChecked[column][row];
                invalidate();
            } catch (Exception e) {
            }
        }
        // Returning false declines the gesture, so the view gets only the ACTION_DOWN and none of
        // the later moves or the release.
        return false;
    }
}
