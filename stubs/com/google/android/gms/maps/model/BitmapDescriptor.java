// Stand-in for Google Play services maps' BitmapDescriptor: a marker image the map stand-in draws.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image to draw: the given bitmap, the resource drawn once, or a pin in the hue. */
    public Bitmap getBitmap(Context context) {
        // The library's BitmapDescriptor is opaque, but here the image is built on first call and
        // cached, and a default marker is a plain disc in the hue rather than a pin.
        if (bitmap == null) {
            float density = context.getResources().getDisplayMetrics().density;
            Drawable drawable = resourceId != 0 ? context.getResources().getDrawable(resourceId) : null;
            int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
            int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (drawable != null) {
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
                canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            }
        }
        return bitmap;
    }
}
