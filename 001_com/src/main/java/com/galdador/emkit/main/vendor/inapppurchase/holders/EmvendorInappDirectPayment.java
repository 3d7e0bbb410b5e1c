/*
 * Pairs an EmvendorDirectPaymentResponseData payload with the same Success, FriendlyMessage and
 * ErrorCode strings used by EmvendorDirectPaymentHolder. The response therefore sits two levels
 * down at getData().getDirectPaymentResponse(), and either level may be null.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

public class EmvendorInappDirectPayment {
	private EmvendorDirectPaymentResponseData Data;
	/**
	 * Success is a string, so a check must match its text and handle null.
	 */
	private String Success;
	private String FriendlyMessage;
	private String ErrorCode;
	public EmvendorDirectPaymentResponseData getData() {
		return Data;
	}
	public void setData(EmvendorDirectPaymentResponseData data) {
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
