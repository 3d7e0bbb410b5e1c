/*
 * Abstract base for layers on the SVG map view. Each layer draws with the view's canvas, matrix
 * and scale, reacts to taps and lifecycle calls, and carries a showLevel.
 */
package com.galdador.emkit.main.maps.svg.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

public abstract class SVGMapBaseOverlay {

	public boolean isVisible = true;

	protected static final int MAP_LEVEL = 0;
	protected static final int GRID_LEVEL = 1;
	protected static final int LOCATION_LEVEL = Integer.MAX_VALUE;
	public abstract void draw(Canvas canvas, Matrix matrix, float mScaleX, float mScaleY );
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onDestroy();
	public abstract void onTap(MotionEvent mStartPoint);

	public int showLevel;
}
