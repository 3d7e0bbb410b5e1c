package com.lanmefen.wemdev.holder;

/**
 * A title with a drawable resource id.
 */
public class Data_Model_Home {

    private String title;
    private int image;

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
