package com.lanmefen.wemdev.holder;

import java.util.ArrayList;

/**
 * One Instagram post of the social feed; images stays null when the JSON lacks it.
 */
public class Data {

    ArrayList<Images> images;

    public ArrayList<Images> getImages() {
        return images;
    }
}
