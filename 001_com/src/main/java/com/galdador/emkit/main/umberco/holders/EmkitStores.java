/*
 * Holds one store's details as plain String fields, each with a getter and a setter that store and
 * return the value unchanged. Two further methods derive values from TenantCategory by splitting
 * it on commas. TenantCategory must therefore be set to a non-null string before either of them is
 * called. No field is checked or converted anywhere in the class, so whatever text the caller
 * supplies is kept as it is, including null or empty strings.
 */
package com.galdador.emkit.main.umberco.holders;

import java.util.ArrayList;
import java.util.Arrays;

public class EmkitStores {

   /**
    * All fields are package-private Strings and stay null until set. Code in the same package can
    * read or write them directly, bypassing the accessors. The field names start with a capital
    * letter while the setter parameters start with a lowercase one, which is why the setters can
    * assign without this.
    */
   String TenantMajorBrands, ArchNumber, TenantImageRaw, TenantLogoRaw, NodeName, NodeId,TenantId,
            HoursReference, LightLogo, DarkLogo, TenantZone, TenantCategory, TenantKeywords, TenantSortName, TenantPhoneNumber,
            TenantWebsiteUrl, TenantLocation, TenantPaymentDetails, TenantAddress, TenantImage, Link, TenantLogo, TenantDescription, EditLink, FeaturedAttraction, BuyNowURL;

    public String getTenantId() {
        return TenantId;
    }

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

    /**
     * Splits on each comma and keeps the surrounding spaces. For example, "Food, Drink" gives
     * ["Food", " Drink"], and "Food," gives ["Food"] because String.split drops trailing empty
     * strings. The returned list is a new ArrayList, so changing it does not touch TenantCategory.
     */
    public ArrayList<String> TenantCategoryList(){
        // Throws NullPointerException if TenantCategory was never set.
        String[] arr = TenantCategory.split(",");

        return new ArrayList<String>(Arrays.asList(arr));
    }

    /**
     * Uses the same comma split as TenantCategoryList and returns whether that split produced any
     * pieces.
     */
    public boolean isMultiCategory(){
        // Throws NullPointerException if TenantCategory was never set.
        String[] arr = TenantCategory.split(",");

        return (arr.length > 0);
    }

    /**
     * This value feeds both TenantCategoryList and isMultiCategory, so it should be set before
     * either is called.
     */
    public void setTenantCategory(String tenantCategory) {
        TenantCategory = tenantCategory;
    }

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

    public String getTenantImageRaw() {
        return TenantImageRaw;
    }

    public void setTenantImageRaw(String tenantImageRaw) {
        TenantImageRaw = tenantImageRaw;
    }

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

    public String getLightLogo() {
        return LightLogo;
    }

    public void setLightLogo(String lightLogo) {
        LightLogo = lightLogo;
    }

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

    public String getFeaturedAttraction() {
        return FeaturedAttraction;
    }

    public void setFeaturedAttraction(String featuredAttraction) {
        FeaturedAttraction = featuredAttraction;
    }

    public String getBuyNowURL() {
        return BuyNowURL;
    }

    public void setBuyNowURL(String buyNowURL) {
        BuyNowURL = buyNowURL;
    }
}
