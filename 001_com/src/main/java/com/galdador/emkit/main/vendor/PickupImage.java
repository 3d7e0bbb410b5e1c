/*
 * Holds one image entry as eleven string properties, each with a getter and setter that neither
 * checks nor converts the value.
 */
package com.galdador.emkit.main.vendor;

public class PickupImage {
	/**
	 * Fields are package-private, so classes in this package can also reach them directly, and all
	 * start as null; Width and Height are text, so a caller must parse them, for example "300" to
	 * 300, before using them as sizes.
	 */
	String ImageCategoryID,ImageCategoryTitle,EntityType,Description,CSSClass,ImageID,Title,Alt,Src,Width,Height;

	public String getImageCategoryID() {
		return ImageCategoryID;
	}

	public void setImageCategoryID(String imageCategoryID) {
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

	public void setCSSClass(String cSSClass) {
		CSSClass = cSSClass;
	}

	public String getImageID() {
		return ImageID;
	}

	public void setImageID(String imageID) {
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

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

}
