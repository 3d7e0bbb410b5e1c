/*
 * Holds one content entry and the images attached to it: string properties, three boolean flags
 * and a list of PickupImage items. Every getter and setter stores or returns its value unchanged,
 * with no checks or conversion.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class PickupLocationImageList {
	/**
	 * Every property here is a String, including IDs, dates and Ordinal, so no format is enforced
	 * and all start as null; if entries are ever ordered by Ordinal as text, "10" sorts before
	 * "9".
	 */
	String SimpleContentID,PortalID,SimpleContentCategoryID,Title,Description,Teaser,UserField1,UserField2,UserField3,HyperlinkURL,HyperlinkText,
    CssClass,PublishStartDate,PublishEndDate,Ordinal,DateCreated,DateUpdated,UpdatedBy,TargetDNNRoleIDs,FacebookObjectID, ExternalContentID;
	/**
	 * Primitive flags default to false when never set, so an unset flag reads the same as an
	 * explicit false.
	 */
	boolean IsFeatured,IsShowcased,IsActive;
	/**
	 * Stays null until setImages is called, so code that iterates it must check for null first.
	 */
	ArrayList<PickupImage> Images;
	public String getSimpleContentID() {
		return SimpleContentID;
	}
	public void setSimpleContentID(String simpleContentID) {
		SimpleContentID = simpleContentID;
	}
	public String getPortalID() {
		return PortalID;
	}
	public void setPortalID(String portalID) {
		PortalID = portalID;
	}
	public String getSimpleContentCategoryID() {
		return SimpleContentCategoryID;
	}
	public void setSimpleContentCategoryID(String simpleContentCategoryID) {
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
	/**
	 * Returned as text; Integer.parseInt converts it but throws NumberFormatException for null or
	 * non-numeric values.
	 */
	public String getOrdinal() {
		return Ordinal;
	}
	public void setOrdinal(String ordinal) {
		Ordinal = ordinal;
	}
	/**
	 * The flag accessors drop the Is prefix the fields carry, so isFeatured reads IsFeatured and
	 * setFeatured writes it.
	 */
	public boolean isFeatured() {
		return IsFeatured;
	}
	public void setFeatured(boolean isFeatured) {
		IsFeatured = isFeatured;
	}
	public boolean isShowcased() {
		return IsShowcased;
	}
	public void setShowcased(boolean isShowcased) {
		IsShowcased = isShowcased;
	}
	public boolean isActive() {
		return IsActive;
	}
	public void setActive(boolean isActive) {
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
	/**
	 * Returns the held list itself, so a caller that adds or removes items changes this object's
	 * images.
	 */
	public ArrayList<PickupImage> getImages() {
		return Images;
	}
	/**
	 * Stores the given list by reference; later changes the caller makes to that list show up
	 * here.
	 */
	public void setImages(ArrayList<PickupImage> images) {
		Images = images;
	}
	
	
}
