/*
 * Mutable holder of one Instagram feed row: image, link, name, status, profile picture, likes and
 * caption as strings, plus an array of tags, each set and read through plain accessors.
 */
package com.lanmefen.wemdev.holder;

/**
 * One Instagram feed row; tag holds the post's tags, each with a leading "#".
 */
public class Instagramfeed {
    String image;
    String link;
    String name;
    String status;
    String profilepic;
    /**
     * likes is text, not a number, so the caller must parse it before counting or sorting.
     */
    String likes;
    String caption;
    String[] tag;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String[] getTag() {
        return tag;
    }

    /**
     * The array is stored by reference, so later changes to the caller's array show through
     * getTag.
     */
    public void setTag(String[] tag) {
        this.tag = tag;
    }
}
