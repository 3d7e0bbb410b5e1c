package com.lanmefen.wemdev.camera;

import android.graphics.Bitmap;

/**
 * One captured receipt image: its name, the uri it was read from, the bitmap and the text the
 * caller gives for its pixel data.
 */
public class DataModel {

    String name;
    String location;
    Bitmap bitmap;
    String imagedata;

    public DataModel(String name, String location, Bitmap bitmap, String imagedata) {
        this.name = name;
        this.location = location;
        this.bitmap = bitmap;
        this.imagedata = imagedata;
    }

    public String getLocation() {
        return location;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
