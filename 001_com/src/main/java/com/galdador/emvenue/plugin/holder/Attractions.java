/*
 * Plain holder for one attraction record as 26 string fields, each with a getter and setter that
 * read or assign it directly, with no validation or conversion. The fields have package access, so
 * code in the same package can also set them without the setters.
 */
package com.galdador.emvenue.plugin.holder;

public class Attractions {

	/**
	 * Every field starts null. Flags and references such as FeaturedAttraction and HoursReference
	 * are plain text, so callers must parse or compare them themselves.
	 */
	String TenantId, TenantZone, ArchNumber, NodeName, NodeId, TenantCategory,
			TenantKeywords, TenantSortName, TenantPhoneNumber,
			TenantWebsiteUrl, TenantLocation, TenantPaymentDetails,
			TenantAddress, TenantImage, TenantLogo, TenantImageRaw,
			TenantLogoRaw, EditLink, Link, TenantDescription, TenantMajorBrands,
			LightLogo, HoursReference, DarkLogo, FeaturedAttraction,BuyNowURL;

	public String getTenantId() {
		return TenantId;
	}

	/**
	 * Stores the argument as given; passing null clears the id.
	 */
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getTenantZone() {
		return TenantZone;
	}

	public void setTenantZone(String tenantZone) {
		TenantZone = tenantZone;
	}

	public String getArchNumber() {
		return ArchNumber;
	}

	public void setArchNumber(String archNumber) {
		ArchNumber = archNumber;
	}

	public String getNodeName() {
		return NodeName;
	}

	public void setNodeName(String nodeName) {
		NodeName = nodeName;
	}

	public String getNodeId() {
		return NodeId;
	}

	public void setNodeId(String nodeId) {
		NodeId = nodeId;
	}

	public String getTenantCategory() {
		return TenantCategory;
	}

	public void setTenantCategory(String tenantCategory) {
		TenantCategory = tenantCategory;
	}

	/**
	 * Keywords are held as one string; any splitting into separate terms is left to the caller.
	 */
	public String getTenantKeywords() {
		return TenantKeywords;
	}

	public void setTenantKeywords(String tenantKeywords) {
		TenantKeywords = tenantKeywords;
	}

	public String getTenantSortName() {
		return TenantSortName;
	}

	public void setTenantSortName(String tenantSortName) {
		TenantSortName = tenantSortName;
	}

	public String getTenantPhoneNumber() {
		return TenantPhoneNumber;
	}

	public void setTenantPhoneNumber(String tenantPhoneNumber) {
		TenantPhoneNumber = tenantPhoneNumber;
	}

	public String getTenantWebsiteUrl() {
		return TenantWebsiteUrl;
	}

	public void setTenantWebsiteUrl(String tenantWebsiteUrl) {
		TenantWebsiteUrl = tenantWebsiteUrl;
	}

	public String getTenantLocation() {
		return TenantLocation;
	}

	public void setTenantLocation(String tenantLocation) {
		TenantLocation = tenantLocation;
	}

	public String getTenantPaymentDetails() {
		return TenantPaymentDetails;
	}

	public void setTenantPaymentDetails(String tenantPaymentDetails) {
		TenantPaymentDetails = tenantPaymentDetails;
	}

	public String getTenantAddress() {
		return TenantAddress;
	}

	public void setTenantAddress(String tenantAddress) {
		TenantAddress = tenantAddress;
	}

	public String getTenantImage() {
		return TenantImage;
	}

	public void setTenantImage(String tenantImage) {
		TenantImage = tenantImage;
	}

	public String getTenantLogo() {
		return TenantLogo;
	}

	public void setTenantLogo(String tenantLogo) {
		TenantLogo = tenantLogo;
	}

	/**
	 * The raw and non-raw image fields are independent, so setting TenantImage does not change
	 * TenantImageRaw or the other way round.
	 */
	public String getTenantImageRaw() {
		return TenantImageRaw;
	}

	public void setTenantImageRaw(String tenantImageRaw) {
		TenantImageRaw = tenantImageRaw;
	}

	/**
	 * Like the image pair, this is separate from TenantLogo and must be set on its own.
	 */
	public String getTenantLogoRaw() {
		return TenantLogoRaw;
	}

	public void setTenantLogoRaw(String tenantLogoRaw) {
		TenantLogoRaw = tenantLogoRaw;
	}

	public String getEditLink() {
		return EditLink;
	}

	public void setEditLink(String editLink) {
		EditLink = editLink;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getTenantDescription() {
		return TenantDescription;
	}

	public void setTenantDescription(String tenantDescription) {
		TenantDescription = tenantDescription;
	}

	public String getTenantMajorBrands() {
		return TenantMajorBrands;
	}

	public void setTenantMajorBrands(String tenantMajorBrands) {
		TenantMajorBrands = tenantMajorBrands;
	}

	/**
	 * LightLogo and DarkLogo are separate values, and neither falls back to TenantLogo when it is
	 * null.
	 */
	public String getLightLogo() {
		return LightLogo;
	}

	public void setLightLogo(String lightLogo) {
		LightLogo = lightLogo;
	}

	/**
	 * Returns only the stored reference text; this class does not resolve it to any hours data.
	 */
	public String getHoursReference() {
		return HoursReference;
	}

	public void setHoursReference(String hoursReference) {
		HoursReference = hoursReference;
	}

	public String getDarkLogo() {
		return DarkLogo;
	}

	public void setDarkLogo(String darkLogo) {
		DarkLogo = darkLogo;
	}

	/**
	 * Held as a string rather than a boolean, so callers decide which text means featured.
	 */
	public String getFeaturedAttraction() {
		return FeaturedAttraction;
	}

	public void setFeaturedAttraction(String featuredAttraction) {
		FeaturedAttraction = featuredAttraction;
	}

	/**
	 * The explicit this. works the same as the bare field access in the other getters.
	 */
	public String getBuyNowURL() {
		return this.BuyNowURL;
	}

	public void setBuyNowURL(String buyNowURL) {
		this.BuyNowURL = buyNowURL;
	}

}
