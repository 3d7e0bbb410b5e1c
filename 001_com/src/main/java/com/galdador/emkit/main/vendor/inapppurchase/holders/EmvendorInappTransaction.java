package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * Response envelope around a page of transaction records. Success is a String, not a boolean, so
 * test it by string comparison. Data stays null if never set.
 */
public class EmvendorInappTransaction {

	private EmvendorInappTransactionData Data;
	private String Success;
	private String FriendlyMessage;
	private String ErrorCode;

	/**
	 * @return the data
	 */
	public EmvendorInappTransactionData getData() {
		return Data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(EmvendorInappTransactionData data) {
		this.Data = data;
	}

	/**
	 * @return the success
	 */
	public String getSuccess() {
		return Success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(String success) {
		Success = success;
	}

	/**
	 * @return the friendlyMessage
	 */
	public String getFriendlyMessage() {
		return FriendlyMessage;
	}

	/**
	 * @param friendlyMessage
	 *            the friendlyMessage to set
	 */
	public void setFriendlyMessage(String friendlyMessage) {
		FriendlyMessage = friendlyMessage;
	}

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * @param errorCode
	 *            the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

}
