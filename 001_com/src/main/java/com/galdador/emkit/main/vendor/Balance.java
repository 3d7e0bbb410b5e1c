/*
 * Serializable record for one card account: its card, portal, user, seat and account ids, seat
 * position, current balance, active flag and audit fields. The fields are public and only getters
 * exist, so values are set by direct field access.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

public class Balance implements Serializable{
	public String CardID;
	public String  PortalID;
	public String  UserID;
	public String  SeatID;
	public String AccountID;
	public String EncodedID;
	public String Section;
	public String  Row;
	public String Seat;
	/**
	 * A boxed Double, so unlike Active it can be null when no balance was set.
	 */
	public Double CurrentBalance;
	public boolean Active;
	public String DateCreated;
	public String DateUpdated;
	public String UpdatedBy;
    
	public String getCardID() {
		return CardID;
	}
	public String getPortalID() {
		return PortalID;
	}
	public String getUserID() {
		return UserID;
	}
	public String getSeatID() {
		return SeatID;
	}
	public String getAccountID() {
		return AccountID;
	}
	public String getEncodedID() {
		return EncodedID;
	}
	public String getSection() {
		return Section;
	}
	public String getRow() {
		return Row;
	}
	public String getSeat() {
		return Seat;
	}
	public Double getCurrentBalance() {
		return CurrentBalance;
	}
	public boolean isActive() {
		return Active;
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


}
