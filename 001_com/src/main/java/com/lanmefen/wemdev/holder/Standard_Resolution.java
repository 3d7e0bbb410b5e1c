package com.lanmefen.wemdev.holder;

/**
 * Standard-resolution image of an Instagram post.
 */
public class Standard_Resolution {

    String url;

    public String getUrl() {
        return url;
    }
}
