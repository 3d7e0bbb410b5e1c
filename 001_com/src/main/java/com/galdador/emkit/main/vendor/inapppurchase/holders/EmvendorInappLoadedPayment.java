/*
 * Result envelope for EmvnedorInappLoadedData, with the same Success, FriendlyMessage and
 * ErrorCode strings as the other wrappers in this package.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

public class EmvendorInappLoadedPayment {
/**
 * These fields have no access modifier, so classes in this package can read or write them
 * directly, bypassing the accessors.
 */
EmvnedorInappLoadedData Data;
String Success;
String FriendlyMessage;
String ErrorCode;
public EmvnedorInappLoadedData getData() {
	return Data;
}
public void setData(EmvnedorInappLoadedData data) {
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
