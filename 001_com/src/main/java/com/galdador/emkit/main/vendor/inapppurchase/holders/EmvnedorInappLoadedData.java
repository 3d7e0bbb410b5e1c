package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * Holder for one loaded-value transaction. Every field, including Amount, RemainingBalance and
 * IsValid, is a String stored as given and is null until set.
 */
public class EmvnedorInappLoadedData {
	
	/**
	 * Fields have package access, so other classes in this package can assign them directly
	 * without going through the setters.
	 */
	String LoadedValueTransactionID;
	/**
	 * PortalID, UserID, ContentType, ContentID and the date fields match those in
	 * EmvendorInappTransRecord by name and type, and all are Strings.
	 */
	String PortalID;
	String LoadedValueID;
	String UserID;
	String SeatID;
	String TransactionTypeID;
	String RequestObject;
	String Amount;
	/**
	 * Nothing here ties Amount to RemainingBalance, and setting one never recomputes the other.
	 */
	String RemainingBalance;
	String Description;
	String ExtraData;
	String ContentType;
	String ContentID;
	/**
	 * IsValid is text, not a boolean. A null here means it was never set, which differs from any
	 * false value the text may hold.
	 */
	String IsValid;
	String FailureText;
	String DateCreated;
	String DateUpdated;
	String UpdatedBy;
	
	/**
	 * @return the loadedValueTransactionID
	 */
	public String getLoadedValueTransactionID() {
		return LoadedValueTransactionID;
	}
	/**
	 * @param loadedValueTransactionID the LoadedValueTransactionID to set
	 */
	public void setLoadedValueTransactionID(String loadedValueTransactionID) {
		LoadedValueTransactionID = loadedValueTransactionID;
	}
	/**
	 * @return the portalID
	 */
	public String getPortalID() {
		return PortalID;
	}
	/**
	 * @param portalID the portalID to set
	 */
	public void setPortalID(String portalID) {
		PortalID = portalID;
	}
	/**
	 * @return the LoadedValueID
	 */
	public String getLoadedValueID() {
		return LoadedValueID;
	}
	/**
	 * @param accountID the LoadedValueID to set
	 */
	public void setLoadedValueID(String accountID) {
		this.LoadedValueID = accountID;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return UserID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}
	/**
	 * @return the seatID
	 */
	public String getSeatID() {
		return SeatID;
	}
	/**
	 * @param seatID the seatID to set
	 */
	public void setSeatID(String seatID) {
		SeatID = seatID;
	}
	/**
	 * @return the transactionTypeID
	 */
	public String getTransactionTypeID() {
		return TransactionTypeID;
	}
	/**
	 * @param transactionTypeID the transactionTypeID to set
	 */
	public void setTransactionTypeID(String transactionTypeID) {
		TransactionTypeID = transactionTypeID;
	}
	/**
	 * @return the requestObject
	 */
	public String getRequestObject() {
		return RequestObject;
	}
	/**
	 * @param requestObject the requestObject to set
	 */
	public void setRequestObject(String requestObject) {
		RequestObject = requestObject;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return Amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		Amount = amount;
	}
	/**
	 * @return the remainingBalance
	 */
	public String getRemainingBalance() {
		return RemainingBalance;
	}
	/**
	 * @param remainingBalance the remainingBalance to set
	 */
	public void setRemainingBalance(String remainingBalance) {
		RemainingBalance = remainingBalance;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		Description = description;
	}
	/**
	 * @return the extraData
	 */
	public String getExtraData() {
		return ExtraData;
	}
	/**
	 * @param extraData the extraData to set
	 */
	public void setExtraData(String extraData) {
		ExtraData = extraData;
	}
	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return ContentType;
	}
	/**
	 * @param contentType the contentType to set
	 */
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	/**
	 * @return the contentID
	 */
	public String getContentID() {
		return ContentID;
	}
	/**
	 * @param contentID the contentID to set
	 */
	public void setContentID(String contentID) {
		ContentID = contentID;
	}
	/**
	 * @return the isValid
	 */
	public String getIsValid() {
		return IsValid;
	}
	/**
	 * @param isValid the isValid to set
	 */
	public void setIsValid(String isValid) {
		IsValid = isValid;
	}
	/**
	 * @return the failureText
	 */
	public String getFailureText() {
		return FailureText;
	}
	/**
	 * @param failureText the failureText to set
	 */
	public void setFailureText(String failureText) {
		FailureText = failureText;
	}
	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}
	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}
	/**
	 * @return the dateUpdated
	 */
	public String getDateUpdated() {
		return DateUpdated;
	}
	/**
	 * @param dateUpdated the dateUpdated to set
	 */
	public void setDateUpdated(String dateUpdated) {
		DateUpdated = dateUpdated;
	}
	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return UpdatedBy;
	}
	/**
	 * @param updatedBy the updatedBy to set
	 */
	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

}
