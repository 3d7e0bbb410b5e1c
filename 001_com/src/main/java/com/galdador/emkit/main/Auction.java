/*
 * A mutable record of one auction's settings and bidding state, with a getter and setter per field
 * and no logic linking the values.
 */
package com.galdador.emkit.main;

public class Auction {
	private int AuctionID;
	private String AuctionType;
	/**
	 * The starting bid, increment and current minimum are int, while the current high bid and its
	 * ID are strings, so a caller must convert before comparing them.
	 */
	private int StartingBid;
	private int MinimumBidIncrement;
	private String HighestAuctionBidID;
	private String CurrentHighBid;
	private int CurrentMinimumBid;
	/**
	 * HasEnded is a Boolean that stays null until set; unboxing it while unset throws
	 * NullPointerException.
	 */
	private Boolean HasEnded;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;

	public int getAuctionID() {
		return AuctionID;
	}

	public void setAuctionID(int auctionID) {
		AuctionID = auctionID;
	}

	public String getAuctionType() {
		return AuctionType;
	}

	public void setAuctionType(String auctionType) {
		AuctionType = auctionType;
	}

	public int getStartingBid() {
		return StartingBid;
	}

	public void setStartingBid(int startingBid) {
		StartingBid = startingBid;
	}

	public int getMinimumBidIncrement() {
		return MinimumBidIncrement;
	}

	public void setMinimumBidIncrement(int minimumBidIncrement) {
		MinimumBidIncrement = minimumBidIncrement;
	}

	public String getHighestAuctionBidID() {
		return HighestAuctionBidID;
	}

	public void setHighestAuctionBidID(String highestAuctionBidID) {
		HighestAuctionBidID = highestAuctionBidID;
	}

	public String getCurrentHighBid() {
		return CurrentHighBid;
	}

	public void setCurrentHighBid(String currentHighBid) {
		CurrentHighBid = currentHighBid;
	}

	public int getCurrentMinimumBid() {
		return CurrentMinimumBid;
	}

	public void setCurrentMinimumBid(int currentMinimumBid) {
		// Stored as given, and never derived from StartingBid or MinimumBidIncrement.
		CurrentMinimumBid = currentMinimumBid;
	}

	public Boolean getHasEnded() {
		return HasEnded;
	}

	public void setHasEnded(Boolean hasEnded) {
		HasEnded = hasEnded;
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

}
