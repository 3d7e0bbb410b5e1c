package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * Plain holder for one payment transaction row. Every field, including Amount and both dates, is
 * kept as a String exactly as set, with no parsing or checks, and is null until its setter runs.
 */
public class EmvendorInappTransRecord {
	/**
	 * Field names keep their capitalised spelling, and reflection-based binders see these exact
	 * names, so renaming one changes what it maps to.
	 */
	private String PaymentTransactionID;
	private String PortalID;
	private String UserID;
	/**
	 * PaymentAccountProfileID is a String here but an int in EmvendorInappUpdateorder, so moving a
	 * value between them needs a conversion that fails on non-numeric text.
	 */
	private String PaymentAccountProfileID;
	private String RequestObject;
	private String RemoteTransactionID;
	private String ResponseText;
	/**
	 * StatusID is also text, so compare it with equals rather than ==, and expect null when it was
	 * never set.
	 */
	private String StatusID;
	private String FailureText;
	/**
	 * Amount is text, so callers must parse it before doing arithmetic and handle null or
	 * non-numeric values themselves.
	 */
	private String Amount;
	private String Description;
	private String ExtraData;
	private String ContentType;
	private String ContentID;
	/**
	 * No date format is enforced here, and the getters return whatever string was set, unchanged.
	 */
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;

	/**
	 * @return the paymentTransactionID
	 */
	public String getPaymentTransactionID() {
		return PaymentTransactionID;
	}

	/**
	 * @param paymentTransactionID
	 *            the paymentTransactionID to set
	 */
	public void setPaymentTransactionID(String paymentTransactionID) {
		PaymentTransactionID = paymentTransactionID;
	}

	/**
	 * @return the portalID
	 */
	public String getPortalID() {
		return PortalID;
	}

	/**
	 * @param portalID
	 *            the portalID to set
	 */
	public void setPortalID(String portalID) {
		PortalID = portalID;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return UserID;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * @return the paymentAccountProfileID
	 */
	public String getPaymentAccountProfileID() {
		return PaymentAccountProfileID;
	}

	/**
	 * @param paymentAccountProfileID
	 *            the paymentAccountProfileID to set
	 */
	public void setPaymentAccountProfileID(String paymentAccountProfileID) {
		PaymentAccountProfileID = paymentAccountProfileID;
	}

	/**
	 * @return the requestObject
	 */
	public String getRequestObject() {
		return RequestObject;
	}

	/**
	 * @param requestObject
	 *            the requestObject to set
	 */
	public void setRequestObject(String requestObject) {
		RequestObject = requestObject;
	}

	/**
	 * @return the remoteTransactionID
	 */
	public String getRemoteTransactionID() {
		return RemoteTransactionID;
	}

	/**
	 * @param remoteTransactionID
	 *            the remoteTransactionID to set
	 */
	public void setRemoteTransactionID(String remoteTransactionID) {
		RemoteTransactionID = remoteTransactionID;
	}

	/**
	 * @return the responseText
	 */
	public String getResponseText() {
		return ResponseText;
	}

	/**
	 * @param responseText
	 *            the responseText to set
	 */
	public void setResponseText(String responseText) {
		ResponseText = responseText;
	}

	/**
	 * @return the StatusID
	 */
	public String getStatusID() {
		return StatusID;
	}

	/**
	 * @param statusID
	 *            the StatusID to set
	 */
	public void setStatusID(String statusID) {
		StatusID = statusID;
	}

	/**
	 * @return the failureText
	 */
	public String getFailureText() {
		return FailureText;
	}

	/**
	 * @param failureText
	 *            the failureText to set
	 */
	public void setFailureText(String failureText) {
		FailureText = failureText;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return Amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		Amount = amount;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param descr
	 *            the description to set
	 */
	public void setDescription(String descr) {
		Description = descr;
	}

	/**
	 * @return the extraData
	 */
	public String getExtraData() {
		return ExtraData;
	}

	/**
	 * @param eData
	 *            the extraData to set
	 */
	public void setExtraData(String eData) {
		ExtraData = eData;
	}

	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return ContentType;
	}

	/**
	 * @param contentType
	 *            the contentType to set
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
	 * @param contentID
	 *            the contentID to set
	 */
	public void setContentID(String contentID) {
		ContentID = contentID;
	}

	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}

	/**
	 * @param dateCreated
	 *            the dateCreated to set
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
	 * @param dateUpdated
	 *            the dateUpdated to set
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
	 * @param updatedBy
	 *            the updatedBy to set
	 */
	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

}
