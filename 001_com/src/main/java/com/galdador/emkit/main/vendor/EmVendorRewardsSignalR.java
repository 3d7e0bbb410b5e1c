/*
 * Holds one reward entry together with nested lists of EmVendorRewards, tags, images and
 * attributes, and provides a static comparator that orders these entries ascending by Ordinal.
 * Fields are public and mirrored by getter/setter pairs that only read or assign them. The static
 * ordinalComparator is the member that actually orders entries, logging as it goes, while the
 * instance compare method yields no ordering.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Implements Comparator of its own type, but the ordering by Ordinal lives in the static
 * ordinalComparator; like EmVendorRewards it declares no serialVersionUID, and serializing it also
 * writes every element of the four lists.
 */
public class EmVendorRewardsSignalR implements Serializable, Comparator<EmVendorRewardsSignalR> {

    public int LoyaltyProductID;
    public int RewardCategoryID;
    public String RewardCategoryName;
    public int PerUserCap;
    public int CurrentUserCap;
    public boolean IsActive;
    public int PortalID;
    public String Title;
    public String Description;
    public boolean IsFeatured;
    public boolean IsShowcased;
    public int QuantityRemaining;
    public int CostInPoints;
    public boolean IsAuction;
    public String AvailableStartDate;
    public String AvailableEndDate;
    public int Ordinal;
    public ArrayList<EmVendorTag> Tags;
    public ArrayList<EmVendorImages> Images;
    /**
     * Holds full EmVendorRewards objects, so serializing this entry serializes each of them with
     * their own nested auctions and lists.
     */
    public ArrayList<EmVendorRewards> Rewards;
    public ArrayList<EmVendorAttributes> Attributes;
    /**
     * A boolean here, whereas EmVendorRewards stores IsInRole as a String.
     */
    public boolean IsInRole;

    /**
     * Shared by all instances; pass it to a sort to order a list ascending by Ordinal, e.g.
     * ordinals 7, 3, 5 become 3, 5, 7, and equal ordinals compare as 0. A null element makes
     * getOrdinal throw NullPointerException.
     */
    public static Comparator<EmVendorRewardsSignalR> ordinalComparator = new Comparator<EmVendorRewardsSignalR>() {

        public int compare(EmVendorRewardsSignalR obj1, EmVendorRewardsSignalR obj2) {
            // Logs obj1's ordinal on every comparison, so sorting writes one log line per
            // comparison the sort makes, a count that grows faster than the list length.
            Logger.i("Comparator", "ordinalValue1" + obj1.getOrdinal());
            int ordinalValue1 = obj1.getOrdinal();
            int ordinalValue2 = obj2.getOrdinal();

            // Integer.compareTo is used rather than subtracting the two ints, so extreme values
            // such as Integer.MIN_VALUE against 1 still compare in the right order without
            // overflow.
            return (Integer.valueOf(ordinalValue1)).compareTo(Integer.valueOf(ordinalValue2));
        }
    };

    public int getLoyaltyProductID() {
        return LoyaltyProductID;
    }

    public void setLoyaltyProductID(int loyaltyProductID) {
        LoyaltyProductID = loyaltyProductID;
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

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public int getPortalID() {
        return PortalID;
    }

    public void setPortalID(int portalID) {
        PortalID = portalID;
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

    public int getQuantityRemaining() {
        return QuantityRemaining;
    }

    public void setQuantityRemaining(int quantityRemaining) {
        QuantityRemaining = quantityRemaining;
    }

    public int getCostInPoints() {
        return CostInPoints;
    }

    public void setCostInPoints(int costInPoints) {
        CostInPoints = costInPoints;
    }

    public boolean isAuction() {
        return IsAuction;
    }

    public void setIsAuction(boolean isAuction) {
        IsAuction = isAuction;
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

    /**
     * The key read by ordinalComparator; changing an entry's Ordinal after sorting does not
     * reorder any list already sorted.
     */
    public int getOrdinal() {
        return Ordinal;
    }

    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    public ArrayList<EmVendorTag> getTags() {
        return Tags;
    }

    public void setTags(ArrayList<EmVendorTag> tags) {
        Tags = tags;
    }

    public ArrayList<EmVendorImages> getImages() {
        return Images;
    }

    public void setImages(ArrayList<EmVendorImages> images) {
        Images = images;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<EmVendorRewards> getRewards() {
        return Rewards;
    }

    public void setRewards(ArrayList<EmVendorRewards> rewards) {
        Rewards = rewards;
    }

    public ArrayList<EmVendorAttributes> getAttributes() {
        return Attributes;
    }

    public void setAttributes(ArrayList<EmVendorAttributes> attributes) {
        Attributes = attributes;
    }

    public boolean isInRole() {
        return IsInRole;
    }

    public void setInRole(boolean inRole) {
        IsInRole = inRole;
    }

    /**
     * Returns 0 for every pair, so a stable sort given an instance of this class keeps the input
     * order unchanged.
     */
    @Override
    public int compare(EmVendorRewardsSignalR emVendorRewardsSignalR, EmVendorRewardsSignalR t1) {
        return 0;
    }
}
