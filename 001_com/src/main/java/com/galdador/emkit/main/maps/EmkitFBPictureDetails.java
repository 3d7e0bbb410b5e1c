package com.galdador.emkit.main.maps;

/**
 * The "data" object of a Graph picture, holding the picture's URL.
 */
public class EmkitFBPictureDetails {
    public String url;

    public String getUrl() {
        return url;
    }
}
