/*
 * A mutable record for one loaded value tied to a seat: portal, user and seat IDs, initial and
 * current balances, validity and expiration dates, an active flag, created and updated timestamps,
 * who updated it, an external ID and notes. The constructor fills all fourteen fields at once, and
 * each field also has its own getter and setter. Every value except the active flag is a String,
 * and none is parsed or checked here.
 */
package com.galdador.emkit.main.vendor;

public class EmkitWalletDynamicSeatsLoaded {

    /**
     * Fields are package-private and declared in scattered places, so classes in this package can
     * read or write them without going through the setters.
     */
    String LoadedValueID;

    String PortalID;

    String UserID;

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

    /**
     * Balances are plain strings, so any arithmetic or comparison needs the caller to parse them
     * first.
     */
    public String getInitialBalance() {
        return InitialBalance;
    }

    public void setInitialBalance(String initialBalance) {
        InitialBalance = initialBalance;
    }

    String InitialBalance;

    String SeatID;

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

    /**
     * Dates stay strings: nothing here checks their format or that ValidDate comes before
     * ExpirationDate.
     */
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

    /**
     * The accessors for IsActive use the bean naming isActive and setActive, so the bean property
     * is named "active".
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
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

    String CurrentBalance;

    String ValidDate;

    String ExpirationDate;

    boolean IsActive;

    String DateCreated;

    String DateUpdated;

    String UpdatedBy;

    String ExternalID;

    String Notes;

    /**
     * Declaring this constructor removes Java's default no-arg constructor, so every instance
     * needs all fourteen values. With this many String parameters in a row, a swapped argument
     * still compiles.
     */
    public EmkitWalletDynamicSeatsLoaded(String loadedValueID,
                                String portalID,
                                String userID,
                                String seatID,
                                String initialBalance,
                                String currentBalance,
                                String validDate,
                                String expirationDate,
                                boolean isActive,
                                String dateCreated,
                                String dateUpdated,
                                String updatedBy,
                                String externalID,
                                String notes) {

        LoadedValueID = loadedValueID;
        PortalID = portalID;
        UserID = userID;
        SeatID = seatID;
        InitialBalance = initialBalance;
        CurrentBalance = currentBalance;
        ValidDate = validDate;
        ExpirationDate = expirationDate;
        IsActive = isActive;
        DateCreated = dateCreated;
        DateUpdated = dateUpdated;
        UpdatedBy = updatedBy;
        ExternalID = externalID;
        Notes = notes;
    }

}
