/*
 * Envelope for a wallet response. Success and ErrorCode report the outcome, FriendlyMessage
 * carries text for the user, and Data holds the wallet.
 */
package com.galdador.emkit.main.vendor;

public class WalletCardResponse {

    /**
     * The fields are public, so they can be read and set directly as well as through the accessors
     * below.
     */
    public WalletData Data;
    public boolean Success;
    public String FriendlyMessage;
    public int ErrorCode;

    public WalletData getData() {
        return Data;
    }
    public void setData(WalletData data) {
        this.Data = data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getFriendlyMessage() {
        return FriendlyMessage;
    }

    public void setFriendlyMessage(String friendlyMessage) {
        FriendlyMessage = friendlyMessage;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }
}
