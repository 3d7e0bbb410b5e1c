/*
 * Serializable seat record for a user in a portal: section, row and seat number, contact handles,
 * point totals, stored value, an array of card ids, and the active card's id, account id and
 * encoded id. It has getters only, so every value comes from whatever fills its private fields.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserData_Seats implements Serializable {

	private String SeatId;
	private String UserId;
	private String PortalId;
	private String DisplayName;
	private String Email;
	private String FacebookUsername;
	private String TwitterUsername;
	private String Section;
	private String Row;
	private String SeatNumber;
	private String ActiveCardAccountID;
	private String IsActive;
	/**
	 * Point totals and IsActive are strings, so arithmetic or flag checks need parsing first, and
	 * the caller must handle a null or non-numeric value.
	 */
	private String TotalPoints;
	private String SeasonPoints;
	private String WeeklyPoints;
	private String PointsSpent;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String TotalStoredValue;
	private int[] CardIds;
	private String ActiveCardID;
    private String ActiveCardEncodedID;
    /**
     * RemainingPoints is stored apart from TotalPoints and PointsSpent; nothing here derives one
     * from the others.
     */
    private String RemainingPoints;

    public String getRemainingPoints() {
        return RemainingPoints;
    }

	public String getUserId() {
		return UserId;
	}

	public String getSeatId() {
		return SeatId;
	}

	public String getPortalId() {
		return PortalId;
	}
	
	public String getDisplayName() {
		return DisplayName;
	}

	public String getEmail() {
		return Email;
	}

	public String getFacebookUsername() {
		return FacebookUsername;
	}

	public String getTwitterUsername() {
		return TwitterUsername;
	}

	public String getSection() {
		return Section;
	}

	public String getRow() {
		return Row;
	}

	public String getSeatNumber() {
		return SeatNumber;
	}

	public String getTotalPoints() {
		return TotalPoints;
	}

	public String getSeasonPoints() {
		return SeasonPoints;
	}

	public String getWeeklyPoints() {
		return WeeklyPoints;
	}

	public String getPointsSpent() {
		return PointsSpent;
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

	public String getIsActive() {
		return IsActive;
	}

	public String getTotalStoredValue() {
		return TotalStoredValue;
	}

	/**
	 * This hands back the stored array itself, not a copy, so any change a caller makes to it
	 * shows through this object.
	 */
	public int[] getCardIds() {
		return CardIds;
	}

	public String getActiveCardID() {
		return ActiveCardID;
	}

	public String getActiveCardAccountID() {
		return ActiveCardAccountID;
	}

	public String getActiveCardEncodedID() {
		return ActiveCardEncodedID;
	}
}
