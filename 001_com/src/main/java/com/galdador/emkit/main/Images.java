package com.galdador.emkit.main;

/**
 * Plain holder for one image record. Every value is a String, including Width and Height, so
 * callers must parse sizes and handle null, which is what unset fields hold.
 */
public class Images {

	private String ImageCategoryID;
	private String ImageCategoryTitle;
	private String EntityType;
	private String Description;
	private String CSSClass;
	private String ImageID;
	private String Title;
	private String Alt;
	private String Src;
	private String Width;
	private String Height;

	/**
	 * returns the image category ID
	 * @return String
	 */
	public String getImageCategoryID() {
		return ImageCategoryID;
	}
	/**
	 * macro for Image Category ID
	 * @param imageCategoryID
	 */
	public void setImageCategoryID(String imageCategoryID) {
		// The setters store values as given, with no null, empty or format checks.
		ImageCategoryID = imageCategoryID;
	}
	/**
	 * returns the image category title
	 * @return String
	 */
	public String getImageCategoryTitle() {
		return ImageCategoryTitle;
	}
	/**
	 * macro to set the Image category title
	 * @param imageCategoryTitle
	 */
	public void setImageCategoryTitle(String imageCategoryTitle) {
		ImageCategoryTitle = imageCategoryTitle;
	}
	/**
	 * returns the Entity type
	 * @return String
	 */
	public String getEntityType() {
		return EntityType;
	}
	/**
	 * macro to set the Entity Type
	 * @param entityType
	 */
	public void setEntityType(String entityType) {
		EntityType = entityType;
	}
	/**
	 * returns the description
	 * @return String
	 */
	public String getDescription() {
		return Description;
	}
	/**
	 * macro to pass in the description
	 * @param description
	 */
	public void setDescription(String description) {
		Description = description;
	}
	/**
	 * returns the CSS class
	 * @return String
	 */
	public String getCSSClass() {
		return CSSClass;
	}
	/**
	 * sets the CSS class
	 * @param cSSClass
	 */
	public void setCSSClass(String cSSClass) {
		CSSClass = cSSClass;
	}
	/**
	 * returns the image ID
	 * @return String
	 */
	public String getImageID() {
		return ImageID;
	}
	/**
	 * macro for setting the image ID
	 * @param imageID
	 */
	public void setImageID(String imageID) {
		ImageID = imageID;
	}
	/**
	 * image title for a particular image
	 * @return String
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * macro for setting the Image Title
	 * @param title
	 */
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * returns alternate image title for a particular image
	 * @return String
	 */
	public String getAlt() {
		return Alt;
	}
	/**
	 * macro for setting the alternate image
	 * @param alt
	 */
	public void setAlt(String alt) {
		Alt = alt;
	}
	/**
	 * returns the source for the image
	 * @return String
	 */
	public String getSrc() {
		return Src;
	}
	/**
	 * macro for setting the source of image
	 * @param src
	 */
	public void setSrc(String src) {
		Src = src;
	}
	/**
	 * returns the width of a particular image
	 * @return String
	 */
	public String getWidth() {
		return Width;
	}
	/**
	 * macro for the width of a particular image
	 * @param width
	 */
	public void setWidth(String width) {
		// The width is kept as text. A value like "320" must be parsed before use, and parsing
		// fails on null or non-numeric text.
		Width = width;
	}
	/**
	 * return the height of an image
	 * @return String
	 */
	public String getHeight() {
		return Height;
	}
	/**
	 * macro for the height of a particular image
	 * @param height
	 */
	public void setHeight(String height) {
		Height = height;
	}
}
