package com.galdador.emkit.main;

/**
 * The body of a bid (or an entry) on an auction, raffle or offer, as Gson writes it.
 */
public class BidNowPostData {

	String PortalId;
	String UserId;
	String AuctionId;
	String Quantity;
	String Bid;

	public void setPortalId(String portalId) {
		PortalId = portalId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setAuctionId(String auctionId) {
		AuctionId = auctionId;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public void setBid(String bid) {
		Bid = bid;
	}
}
