package com.galdador.emkit.main.maps;

import java.io.Serializable;

/**
 * A point on a level image, as fractions of its width (x) and height (y), kept as Strings.
 */
public class Map_Position implements Serializable {
    private String x, y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
