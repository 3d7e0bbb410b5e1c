/*
 * Holds the state of one auction as a serializable bean: identifiers, bid amounts, an end flag and
 * audit strings. Each value lives in a public field with a matching getter and setter, and both
 * routes read and write the same field, so there is no validation, derived value or required call
 * order. Because it implements Serializable, an instance can be passed whole, for example as an
 * Intent extra or in a Bundle, as long as every field stays serializable.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

public class EmVendorAuction implements Serializable
{
    public String getCurrentHighestBidder() {
        return CurrentHighestBidder;
    }

    public void setCurrentHighestBidder(String currentHighestBidder) {
        CurrentHighestBidder = currentHighestBidder;
    }

    public int getCurrentMinimumBid() {
        return CurrentMinimumBid;
    }

    public void setCurrentMinimumBid(int currentMinimumBid) {
        CurrentMinimumBid = currentMinimumBid;
    }

    /**
     * Returns HasEnded, which defaults to false until a setter or direct assignment changes it, so
     * a freshly built instance reports false.
     */
    public boolean isHasEnded() {
        return HasEnded;
    }

    public void setHasEnded(boolean hasEnded) {
        HasEnded = hasEnded;
    }

    public String getHighestAuctionBidID() {
        return HighestAuctionBidID;
    }

    public void setHighestAuctionBidID(String highestAuctionBidID) {
        HighestAuctionBidID = highestAuctionBidID;
    }


    public int getAuctionID() {
        return AuctionID;
    }

    public void setAuctionID(int auctionID) {
        AuctionID = auctionID;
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

    public int getMinimumBidIncrement() {
        return MinimumBidIncrement;
    }

    public void setMinimumBidIncrement(int minimumBidIncrement) {
        MinimumBidIncrement = minimumBidIncrement;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getAuctionType() {
        return AuctionType;
    }

    public void setAuctionType(String auctionType) {
        AuctionType = auctionType;
    }

    /**
     * CurrentHighBid is text, while StartingBid, CurrentMinimumBid and MinimumBidIncrement are
     * ints; nothing here converts or compares them, so any arithmetic involving the high bid must
     * parse it first.
     */
    public String getCurrentHighBid() {
        return CurrentHighBid;
    }

    public void setCurrentHighBid(String currentHighBid) {
        CurrentHighBid = currentHighBid;
    }

    public int getStartingBid() {
        return StartingBid;
    }

    public void setStartingBid(int startingBid) {
        StartingBid = startingBid;
    }


    /**
     * Int fields default to 0 and String fields to null until set, so a partly filled instance
     * reports 0 for an unset amount rather than a missing value.
     */
    public int AuctionID;
    public String AuctionType;
    public String CurrentHighBid;
    public String CurrentHighestBidder;
    public String DateCreated;
    public String DateUpdated;
    public int MinimumBidIncrement;
    public int CurrentMinimumBid;
    public boolean HasEnded;
    public String HighestAuctionBidID;
    public int StartingBid;
    public String UpdatedBy;

}
