/*
 * Holds one content item: its text fields, link, publish window, flags and a list of
 * ArticleByCatImages. Only Title and Description have setters, and IsActive is package-private, so
 * code in this package can set it directly. Every other field keeps 0, false or null unless set
 * through reflection.
 */
package com.galdador.emkit.main;

import java.util.List;

public class ArticleByCatItem {
	private long SimpleContentID;
	private long PortalID;
	private long SimpleContentCategoryID;
	private String Title;
	private String Description;
	private String Teaser;
	private String UserField1;
	private String UserField2;
	private String UserField3;
	private String HyperlinkURL;
	private String HyperlinkText;
	private String CssClass;
	/**
	 * The dates are kept as strings, and the class neither parses nor compares them.
	 */
	private String PublishStartDate;
	private String PublishEndDate;
	private long Ordinal;
	/**
	 * These flags are primitive booleans, so an unset flag reads false rather than null, unlike
	 * ArticleModel, which uses Boolean.
	 */
	private boolean IsFeatured;
	private boolean IsShowcased;
	boolean IsActive; 
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String TargetDNNRoleIDs;
	private String FacebookObjectID;
	private String ExternalContentID;
	/**
	 * getImages returns this stored list itself, so changes a caller makes to it show up in this
	 * item; it is null when never set.
	 */
	private List<ArticleByCatImages> Images;
	
	public void setDescription(String Description)
	{
		this.Description=Description;
	}
	public void setTitle(String Title)
	{
		this.Title=Title;
	}
	public long getSimpleContentID() {
		return SimpleContentID;
	}

	public long getPortalID() {
		return PortalID;
	}

	public long getSimpleContentCategoryID() {
		return SimpleContentCategoryID;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getTeaser() {
		return Teaser;
	}

	public String getUserField1() {
		return UserField1;
	}

	public String getUserField2() {
		return UserField2;
	}

	public String getUserField3() {
		return UserField3;
	}

	public String getHyperlinkURL() {
		return HyperlinkURL;
	}

	public String getHyperlinkText() {
		return HyperlinkText;
	}

	public String getCssClass() {
		return CssClass;
	}

	public String getPublishStartDate() {
		return PublishStartDate;
	}

	public String getPublishEndDate() {
		return PublishEndDate;
	}

	public long getOrdinal() {
		return Ordinal;
	}

	public boolean isIsFeatured() {
		return IsFeatured;
	}

	public boolean isIsShowcased() {
		return IsShowcased;
	}
	public List<ArticleByCatImages> getImages() {
		return Images;
	}

	public boolean isIsActive() {
		return IsActive;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public String getDateUpdated() {
		return DateUpdated;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public String getTargetDNNRoleIDs() {
		return TargetDNNRoleIDs;
	}

	public String getFacebookObjectID() {
		return FacebookObjectID;
	}

	public String getExternalContentID() {
		return ExternalContentID;
	}
	

}
