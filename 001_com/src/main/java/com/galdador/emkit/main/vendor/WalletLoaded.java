/*
 * Holds one loaded-value record as plain values: seat, portal and user ids, initial and current
 * balance, validity and expiration dates, an active flag, audit fields and notes. It has no logic,
 * and each value has its own getter and setter pair. The fields are package-private, so code in
 * this package can also reach them directly. Balances and dates are kept as text and are not
 * parsed here.
 */
package com.galdador.emkit.main.vendor;

public class WalletLoaded {


    String SeatID;
    String LoadedValueID;
    String PortalID;
    String UserID;
    String InitialBalance;
    /**
     * Balances are strings, so any arithmetic on them needs the caller to parse them first.
     */
    String CurrentBalance;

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

    /**
     * The boolean pair is named isActive and setActive, while the field it backs is IsActive.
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

    /**
     * Fields backing the accessors above; the strings start as null and IsActive starts as false
     * until they are set.
     */
    String ValidDate;
    String ExpirationDate;
    boolean IsActive;
    String DateCreated;
    String DateUpdated;
    String UpdatedBy;
    String ExternalID;
    String Notes;

}
