/*
 * Holds one image record (category, title, alt text, source and size) with getters only. Nothing
 * in the class assigns the private fields, so they stay 0 or null unless set through reflection.
 */
package com.galdador.emkit.main;

public class ArticleByCatImages {
	private long ImageCategoryID;
	private String ImageCategoryTitle;
	private String EntityType;
	private String Description;
	private String CSSClass;
	private long ImageID;
	private String Title;
	private String Alt;
	private String Src;
	/**
	 * Width and Height are long and read 0 when never set.
	 */
	private long Width;
	private long Height;

	public long getImageCategoryID() {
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

	public long getImageID() {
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

	public long getWidth() {
		return Width;
	}

	public long getHeight() {
		return Height;
	}

}
