package com.lanmefen.wemdev.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and deletes images by content uri.
 */
public class BitmapHelper {

    /**
     * Decodes the image behind the uri; null when it is not an image.
     */
    public static Bitmap readBitmap(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    public static void deleteImageWithUriIfExists(Uri uri, Context context) {
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
