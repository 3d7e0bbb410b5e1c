/*
 * Holds fourteen fields, all strings except the IsActive flag, each with a plain getter and setter
 * that neither checks nor converts anything. The fields are package-private, so code in the same
 * package can read and write them without the accessors.
 */
package com.galdador.emkit.main.vendor;

public class WalletSeatLoaded {
	String LoadedValueID;
	String PortalID;
	String UserID;
	String SeatID;
	/**
	 * Balances are stored as text, so callers must parse them before any arithmetic or comparison;
	 * nothing here checks the format.
	 */
	String InitialBalance;
	String CurrentBalance;
	/**
	 * Dates are plain strings too, with no format enforced here.
	 */
	String ValidDate;
	String ExpirationDate;
	/**
	 * Defaults to false until setActive is called; the getter uses the boolean isActive naming
	 * form.
	 */
	boolean IsActive;
	String DateCreated;
	String DateUpdated;
	String UpdatedBy;
	String ExternalID;
	String Notes;

	public String getLoadedValueID() {
		return LoadedValueID;
	}

	public void setLoadedValueID(String loadedValueID) {
		LoadedValueID = loadedValueID;
	}

	public String getPortalID() {
		return PortalID;
	}

	public void setPortalID(String portalID) {
		PortalID = portalID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getInitialBalance() {
		return InitialBalance;
	}

	public void setInitialBalance(String initialBalance) {
		InitialBalance = initialBalance;
	}

	public String getSeatID() {
		return SeatID;
	}

	public void setSeatID(String seatID) {
		SeatID = seatID;
	}

	public String getCurrentBalance() {
		return CurrentBalance;
	}

	public void setCurrentBalance(String currentBalance) {
		CurrentBalance = currentBalance;
	}

	public String getValidDate() {
		return ValidDate;
	}

	public void setValidDate(String validDate) {
		ValidDate = validDate;
	}

	public String getExpirationDate() {
		return ExpirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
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

	public String getExternalID() {
		return ExternalID;
	}

	public void setExternalID(String externalID) {
		ExternalID = externalID;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

}
