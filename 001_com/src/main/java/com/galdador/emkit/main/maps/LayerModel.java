/*
 * Holds one map layer category: its id, name, ordinal, an image URL for the unselected state and
 * one for the selected state, an app name and a selected flag. The constructor sets everything
 * except selected, which starts false; the flag can then be toggled through setSelected.
 */
package com.galdador.emkit.main.maps;

/**
 * Model class for map layer selection
 */


public class LayerModel {

    String categoryId;


    String categoryName;

    /*
    * Selected Image Url
    * */
    String categorySelectedImageUrl;
    /*
    * UnSelected Image Url
    * */
    String categoryImageUrl;
    /*
    * Ordinal Number for the category Id
    * */
    String categoryOrdinalNumber;

    public String getAppname() {
        return appname;
    }

    private String appname;

    /**
     * Defaults to false and is changed only through setSelected.
     */
    private boolean selected;

    /**
     * The argument order differs from the field order: the unselected image URL comes before the
     * selected one, so swapping them swaps the two states.
     */
    public LayerModel(String appname, String categoryId, String categoryName, String categoryOrdinalNumber, String categoryImageUrl, String categorySelectedImageUrl) {
        this.appname = appname;

        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryOrdinalNumber = categoryOrdinalNumber;
        this.categoryImageUrl = categoryImageUrl;
        this.categorySelectedImageUrl = categorySelectedImageUrl;


    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategorySelectedImageUrl() {
        return categorySelectedImageUrl;
    }

    public void setCategorySelectedImageUrl(String categorySelectedImageUrl) {
        this.categorySelectedImageUrl = categorySelectedImageUrl;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getCategoryOrdinalNumber() {
        return categoryOrdinalNumber;
    }

    public void setCategoryOrdinalNumber(String categoryOrdinalNumber) {
        this.categoryOrdinalNumber = categoryOrdinalNumber;
    }

    /**
     * Returns appname, the same value as getAppname, not categoryName.
     */
    public String getName() {

        return appname;
    }


    public boolean isSelected() {

        return selected;
    }


    public void setSelected(boolean selected) {

        this.selected = selected;
    }
}
