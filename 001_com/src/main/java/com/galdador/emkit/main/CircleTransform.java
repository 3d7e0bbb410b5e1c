/*
 * transform squares the image, draws it as an anti-aliased circle on a new ARGB_8888 bitmap over
 * the optional colour, and recycles the input and the square. key gives each colour its own name,
 * so Picasso caches plain and coloured circles apart.
 */
package com.galdador.emkit.main;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a centred circle. With a colour, the corners
 * around the circle are filled with it instead of left transparent.
 */
public class CircleTransform implements Transformation {

	private final Integer backgroundColor;

	public CircleTransform() {
		this.backgroundColor = null;
	}

	public CircleTransform(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// A 300x200 image gives size 200 and offsets 50 and 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap can return the source itself, so only a different bitmap is recycled here.
		if (squared != source) {
			source.recycle();
		}
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (backgroundColor != null) {
			canvas.drawColor(backgroundColor);
		}
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		squared.recycle();
		return result;
	}

	@Override
	public String key() {
		// Opaque white gives "circle--1".
		return "circle" + (backgroundColor == null ? "" : "-" + backgroundColor);
	}
}
