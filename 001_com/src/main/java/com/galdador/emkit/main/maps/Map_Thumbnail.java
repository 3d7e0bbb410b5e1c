/*
 * Read-only thumbnail record: long height and width plus resolution and src strings, with getters
 * but no setters or constructor.
 */
package com.galdador.emkit.main.maps;

import java.io.Serializable;

public class Map_Thumbnail implements Serializable {


    private long height,width;
    private String resolution,src;

    public long getHeight() {
        return height;
    }

    public long getWidth() {
        return width;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSrc() {
        return src;
    }
}
