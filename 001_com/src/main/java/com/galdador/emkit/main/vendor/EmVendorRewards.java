/*
 * Serializable data holder for one reward record: every field is public and also exposed through a
 * getter/setter pair that reads or assigns it directly, with no validation, defaults or derived
 * values. Dates, the buy-now cost, the required role ID and IsInRole are kept as raw strings, so
 * any parsing or comparison is left to callers. Nested data hangs off it by reference: one
 * EmVendorAuction plus lists of images, definitions and tags. No method depends on another and
 * none needs a call order; unset numbers read 0, booleans false and references null.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes previously serialized instances fail to read back.
 * Serializing an instance also writes Auction and every element of Images, Definitions and Tags,
 * so those types must be serializable whenever these fields are non-null.
 */
public class EmVendorRewards implements Serializable {

    public int PortalID;
    public int RewardID;
    public String Title;
    public int CostInPoints;
    /**
     * Kept as a String rather than a number, so it cannot be compared with or added to
     * CostInPoints without parsing first.
     */
    public String BuyNowCost;
    public boolean NotForSale;
    public String RequiredRoleID;
    public String RequiredRole;
    public String AvailableStartDate;
    public String AvailableEndDate;
    /**
     * QuantityAvailable and QuantityRemaining are stored independently; nothing here keeps
     * QuantityRemaining within QuantityAvailable or above zero.
     */
    public int QuantityAvailable;
    public int QuantityRemaining;
    /**
     * PerUserCap and CurrentUserCap are likewise plain ints with no check between them.
     */
    public int PerUserCap;
    public int CurrentUserCap;
    public String DefaultImage;
    public String Teaser;
    public String Description;
    public String CssClass;
    public boolean IsAuction;
    public String AuctionID;
    /**
     * Held alongside IsAuction and AuctionID with no link enforced: Auction may be null while
     * IsAuction is true, and AuctionID is never compared with it.
     */
    public EmVendorAuction Auction;
    public int Ordinal;
    public boolean IsFeatured;
    public boolean IsShowcased;
    public boolean Active;
    public boolean UseCheckout;
    public String DateCreated;
    public String DateUpdated;
    public ArrayList<EmVendorImages> Images;
    public ArrayList<EmVendorDefinitions> Definitions;
    public ArrayList<EmVendorTag> Tags;
    public String GridImage;
    public String PopupImage;
    public String AsideImage;
    public String FeaturedImage;
    public int RewardCategoryID;
    public String RewardCategoryName;
    public String RewardURL;
    public int LoyaltyProductID;
    /**
     * A String here, unlike the boolean IsInRole of EmVendorRewardsSignalR, so moving a value
     * between the two classes needs an explicit conversion.
     */
    public String IsInRole;

    public int getPortalID() {
        return PortalID;
    }

    public void setPortalID(int portalID) {
        PortalID = portalID;
    }

    public int getRewardID() {
        return RewardID;
    }

    public void setRewardID(int rewardID) {
        RewardID = rewardID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getCostInPoints() {
        return CostInPoints;
    }

    public void setCostInPoints(int costInPoints) {
        CostInPoints = costInPoints;
    }

    public String getBuyNowCost() {
        return BuyNowCost;
    }

    public void setBuyNowCost(String buyNowCost) {
        BuyNowCost = buyNowCost;
    }

    public boolean isNotForSale() {
        return NotForSale;
    }

    public void setNotForSale(boolean notForSale) {
        NotForSale = notForSale;
    }

    public String getRequiredRoleID() {
        return RequiredRoleID;
    }

    public void setRequiredRoleID(String requiredRoleID) {
        RequiredRoleID = requiredRoleID;
    }

    public String getRequiredRole() {
        return RequiredRole;
    }

    public void setRequiredRole(String requiredRole) {
        RequiredRole = requiredRole;
    }

    public String getAvailableStartDate() {
        return AvailableStartDate;
    }

    public void setAvailableStartDate(String availableStartDate) {
        AvailableStartDate = availableStartDate;
    }

    public String getAvailableEndDate() {
        return AvailableEndDate;
    }

    public void setAvailableEndDate(String availableEndDate) {
        AvailableEndDate = availableEndDate;
    }

    public int getQuantityAvailable() {
        return QuantityAvailable;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        QuantityAvailable = quantityAvailable;
    }

    public int getQuantityRemaining() {
        return QuantityRemaining;
    }

    public void setQuantityRemaining(int quantityRemaining) {
        QuantityRemaining = quantityRemaining;
    }

    public int getPerUserCap() {
        return PerUserCap;
    }

    public void setPerUserCap(int perUserCap) {
        PerUserCap = perUserCap;
    }

    public int getCurrentUserCap() {
        return CurrentUserCap;
    }

    public void setCurrentUserCap(int currentUserCap) {
        CurrentUserCap = currentUserCap;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public String getTeaser() {
        return Teaser;
    }

    public void setTeaser(String teaser) {
        Teaser = teaser;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCssClass() {
        return CssClass;
    }

    public void setCssClass(String cssClass) {
        CssClass = cssClass;
    }

    /**
     * Getter for IsAuction; its name drops the Is prefix while the setter keeps it (setIsAuction),
     * so code that matches accessors by name must use these exact spellings.
     */
    public boolean isAuction() {
        return IsAuction;
    }

    public void setIsAuction(boolean isAuction) {
        IsAuction = isAuction;
    }

    public String getAuctionID() {
        return AuctionID;
    }

    public void setAuctionID(String auctionID) {
        AuctionID = auctionID;
    }

    /**
     * Returns null until setAuction has been called with an instance.
     */
    public EmVendorAuction getAuction() {
        return Auction;
    }

    public void setAuction(EmVendorAuction auction) {
        Auction = auction;
    }

    public int getOrdinal() {
        return Ordinal;
    }

    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    public boolean isFeatured() {
        return IsFeatured;
    }

    public void setIsFeatured(boolean isFeatured) {
        IsFeatured = isFeatured;
    }

    public boolean isShowcased() {
        return IsShowcased;
    }

    public void setIsShowcased(boolean isShowcased) {
        IsShowcased = isShowcased;
    }

    /**
     * Read through isActive and written through setActive; no other member here consults it.
     */
    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public boolean isUseCheckout() {
        return UseCheckout;
    }

    public void setUseCheckout(boolean useCheckout) {
        UseCheckout = useCheckout;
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

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes images changes
     * this reward's list; returns null if nothing was set.
     */
    public ArrayList<EmVendorImages> getImages() {
        return Images;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setImages(ArrayList<EmVendorImages> images) {
        Images = images;
    }

    public String getGridImage() {
        return GridImage;
    }

    public void setGridImage(String gridImage) {
        GridImage = gridImage;
    }

    public String getPopupImage() {
        return PopupImage;
    }

    public void setPopupImage(String popupImage) {
        PopupImage = popupImage;
    }

    public String getAsideImage() {
        return AsideImage;
    }

    public void setAsideImage(String asideImage) {
        AsideImage = asideImage;
    }

    public String getFeaturedImage() {
        return FeaturedImage;
    }

    public void setFeaturedImage(String featuredImage) {
        FeaturedImage = featuredImage;
    }

    public int getRewardCategoryID() {
        return RewardCategoryID;
    }

    public void setRewardCategoryID(int rewardCategoryID) {
        RewardCategoryID = rewardCategoryID;
    }

    public String getRewardCategoryName() {
        return RewardCategoryName;
    }

    public void setRewardCategoryName(String rewardCategoryName) {
        RewardCategoryName = rewardCategoryName;
    }

    public String getRewardURL() {
        return RewardURL;
    }

    public void setRewardURL(String rewardURL) {
        RewardURL = rewardURL;
    }

    public int getLoyaltyProductID() {
        return LoyaltyProductID;
    }

    public void setLoyaltyProductID(int loyaltyProductID) {
        LoyaltyProductID = loyaltyProductID;
    }

    /**
     * Same sharing rule as Images: the live list, or null if never set, is returned.
     */
    public ArrayList<EmVendorDefinitions> getDefinitions() {
        return Definitions;
    }

    public void setDefinitions(ArrayList<EmVendorDefinitions> definitions) {
        Definitions = definitions;
    }

    /**
     * Returns the live tag list or null, exactly as stored by setTags.
     */
    public ArrayList<EmVendorTag> getTags() {
        return Tags;
    }

    public void setTags(ArrayList<EmVendorTag> tags) {
        Tags = tags;
    }

    public String getIsInRole() {
        return IsInRole;
    }

    public void setIsInRole(String isInRole) {
        IsInRole = isInRole;
    }
}
