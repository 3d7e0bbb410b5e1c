/*
 * Loads an image with Picasso into an ImageView through a transformation that crops it to a circle
 * whose diameter is the image's shorter side. The orientation argument does not affect the result.
 */
package com.galdador.emkit.plugin.skidata.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.galdador.emkit.main.SkiviewUtilityExternal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Shows a member's avatar cut to a circle.
 */
public class Utility implements SkiviewUtilityExternal {

	@Override
	public void skiViewShape(Context context, String imageUrl, ImageView imageView, int orientation) {
		Picasso.with(context).load(imageUrl).transform(new Transformation() {
			@Override
			public Bitmap transform(Bitmap source) {
				// The shader draws the source from its top-left corner, so for a 300x200 image the
				// 200x200 result shows the circle over x 0 to 200, not the centre.
				int size = Math.min(source.getWidth(), source.getHeight());
				Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
				// Picasso requires the source to be recycled when a transformation returns a new
				// bitmap.
				source.recycle();
				return circle;
			}

			@Override
			public String key() {
				// Part of Picasso's cache key; every call uses "circle", so cached results are
				// shared per image URL.
				return "circle";
			}
		}).into(imageView);
	}
}
