package com.galdador.emkit.main.maps;

/**
 * A Facebook friend from the Graph /friends list: id, name and picture.
 */
public class EmkitFBFriendData {
    public String id, name;
    public EmkitFBPictureData picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public EmkitFBPictureData getPicture() {
        return picture;
    }
}
