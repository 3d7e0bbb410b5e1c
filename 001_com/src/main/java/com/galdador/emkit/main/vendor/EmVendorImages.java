/*
 * Carries one image's metadata (size, category, ids, text and source) as a Serializable value, so
 * it can be passed whole wherever Java serialization is used, such as Intent extras. Fields are
 * public and also have bean accessors, and no value is validated.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape. Adding or removing a
 * field changes it, and copies serialized earlier will then fail to read back.
 */
public class EmVendorImages implements Serializable {

    /**
     * The int fields default to 0, so a width or height that was never set cannot be told from a
     * real 0.
     */
    public int Height;
    public int ImageCategoryID;
    public String ImageCategoryTitle;
    public String EntityType;
    public String Description;
    public String CSSClass;
    public int ImageID;
    public String Title;
    public String Alt;
    public String Src;
    public int Width;

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getImageCategoryID() {
        return ImageCategoryID;
    }

    public void setImageCategoryID(int imageCategoryID) {
        ImageCategoryID = imageCategoryID;
    }

    public String getImageCategoryTitle() {
        return ImageCategoryTitle;
    }

    public void setImageCategoryTitle(String imageCategoryTitle) {
        ImageCategoryTitle = imageCategoryTitle;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCSSClass() {
        return CSSClass;
    }

    /**
     * The parameter shadows the field, so this. is required for the assignment to reach the field.
     */
    public void setCSSClass(String CSSClass) {
        this.CSSClass = CSSClass;
    }

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAlt() {
        return Alt;
    }

    public void setAlt(String alt) {
        Alt = alt;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
