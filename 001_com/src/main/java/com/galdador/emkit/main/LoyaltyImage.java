/*
 * Read-only, serializable description of one image: category, entity type, description, styling,
 * id, title, alt text, source and size. It has a getter for each field and no setters.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class LoyaltyImage implements Serializable {

    private String ImageCategoryID;
    private String ImageCategoryTitle;
    private String EntityType;
    private String Description;
    private String CSSClass;
    private String ImageID;
    private String Title;
    private String Alt;
    private String Src;
    /**
     * Width and height are held as text, so layout code must parse them and handle null or
     * non-numeric values.
     */
    private String Width;
    private String Height;

    public String getImageCategoryID() {
        return ImageCategoryID;
    }

    public String getImageCategoryTitle() {
        return ImageCategoryTitle;
    }

    public String getEntityType() {
        return EntityType;
    }

    public String getDescription() {
        return Description;
    }

    public String getCSSClass() {
        return CSSClass;
    }

    public String getImageID() {
        return ImageID;
    }

    public String getTitle() {
        return Title;
    }

    public String getAlt() {
        return Alt;
    }

    public String getSrc() {
        return Src;
    }

    public String getWidth() {
        return Width;
    }

    public String getHeight() {
        return Height;
    }

}
