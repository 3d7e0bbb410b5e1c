/*
 * A mutable model of one article (IDs, text fields, link, publish dates, flags and an image list),
 * each field read and written through a getter and setter pair. DetailTypeData is the only field
 * with a getter alone, so it stays null unless assigned through reflection. ArticleNotifier passes
 * a model of this type to its success callback.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class ArticleModel {

	/**
	 * The IDs and Ordinal are int here, while ArticleByCatItem stores the same-named values as
	 * long.
	 */
	private int SimpleContentID;
	private int SimpleContentCategoryID;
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
	 * The dates are plain strings; their setters store them without parsing or checking the
	 * format.
	 */
	private String PublishStartDate;
	private String PublishEndDate;
	private int Ordinal;
	/**
	 * Boolean wrappers default to null, so unboxing an unset flag, as in if
	 * (model.getIsFeatured()), throws NullPointerException.
	 */
	private Boolean IsFeatured;
	private Boolean IsShowcased;
	private Boolean IsActive;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String TargetDNNRoleIDs;
	private String FacebookObjectID;
	private String ExternalContentID;
	private String DetailTypeData;
	/**
	 * The field has the same name as its element type; inside the angle brackets Java reads Images
	 * as the type.
	 */
	private ArrayList<Images> Images;

	public String getDetailTypeData() {
		return DetailTypeData;
	}

	public ArrayList<Images> getImages() {
		return Images;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up here, and
	 * getImages hands out that same list.
	 */
	public void setImages(ArrayList<Images> images) {
		this.Images = images;
	}

	public int getSimpleContentID() {
		return SimpleContentID;
	}

	public void setSimpleContentID(int simpleContentID) {
		SimpleContentID = simpleContentID;
	}

	public int getSimpleContentCategoryID() {
		return SimpleContentCategoryID;
	}

	public void setSimpleContentCategoryID(int simpleContentCategoryID) {
		SimpleContentCategoryID = simpleContentCategoryID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getTeaser() {
		return Teaser;
	}

	public void setTeaser(String teaser) {
		Teaser = teaser;
	}

	public String getUserField1() {
		return UserField1;
	}

	public void setUserField1(String userField1) {
		UserField1 = userField1;
	}

	public String getUserField2() {
		return UserField2;
	}

	public void setUserField2(String userField2) {
		UserField2 = userField2;
	}

	public String getUserField3() {
		return UserField3;
	}

	public void setUserField3(String userField3) {
		UserField3 = userField3;
	}

	public String getHyperlinkURL() {
		return HyperlinkURL;
	}

	public void setHyperlinkURL(String hyperlinkURL) {
		HyperlinkURL = hyperlinkURL;
	}

	public String getHyperlinkText() {
		return HyperlinkText;
	}

	public void setHyperlinkText(String hyperlinkText) {
		HyperlinkText = hyperlinkText;
	}

	public String getCssClass() {
		return CssClass;
	}

	public void setCssClass(String cssClass) {
		CssClass = cssClass;
	}

	public String getPublishStartDate() {
		return PublishStartDate;
	}

	public void setPublishStartDate(String publishStartDate) {
		PublishStartDate = publishStartDate;
	}

	public String getPublishEndDate() {
		return PublishEndDate;
	}

	public void setPublishEndDate(String publishEndDate) {
		PublishEndDate = publishEndDate;
	}

	public int getOrdinal() {
		return Ordinal;
	}

	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	public Boolean getIsFeatured() {
		return IsFeatured;
	}

	public void setIsFeatured(Boolean isFeatured) {
		IsFeatured = isFeatured;
	}

	public Boolean getIsShowcased() {
		return IsShowcased;
	}

	public void setIsShowcased(Boolean isShowcased) {
		IsShowcased = isShowcased;
	}

	public Boolean getIsActive() {
		return IsActive;
	}

	public void setIsActive(Boolean isActive) {
		IsActive = isActive;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	public String getDateUpdated() {
		return DateUpdated;
	}

	public void setDateUpdated(String dateUpdated) {
		DateUpdated = dateUpdated;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	public String getTargetDNNRoleIDs() {
		return TargetDNNRoleIDs;
	}

	public void setTargetDNNRoleIDs(String targetDNNRoleIDs) {
		TargetDNNRoleIDs = targetDNNRoleIDs;
	}

	public String getFacebookObjectID() {
		return FacebookObjectID;
	}

	public void setFacebookObjectID(String facebookObjectID) {
		FacebookObjectID = facebookObjectID;
	}

	public String getExternalContentID() {
		return ExternalContentID;
	}

	public void setExternalContentID(String externalContentID) {
		ExternalContentID = externalContentID;
	}

}
