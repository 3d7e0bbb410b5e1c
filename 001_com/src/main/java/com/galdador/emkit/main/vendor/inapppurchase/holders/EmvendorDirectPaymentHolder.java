/*
 * Wraps one EmvendorDirectPaymentData record with a result envelope of Success, FriendlyMessage
 * and ErrorCode strings, all behind plain accessors. Nothing ties the envelope to whether Data is
 * set.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

public class EmvendorDirectPaymentHolder {

	private EmvendorDirectPaymentData Data;
	/**
	 * Success is text, so callers must compare its content with equals rather than test it as a
	 * boolean.
	 */
	private String Success;
	private String FriendlyMessage;
	private String ErrorCode;

	public EmvendorDirectPaymentData getData() {
		return Data;
	}

	public void setData(EmvendorDirectPaymentData data) {
		Data = data;
	}

	public String getSuccess() {
		return Success;
	}

	public void setSuccess(String success) {
		Success = success;
	}

	public String getFriendlyMessage() {
		return FriendlyMessage;
	}

	public void setFriendlyMessage(String friendlyMessage) {
		FriendlyMessage = friendlyMessage;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	
}
