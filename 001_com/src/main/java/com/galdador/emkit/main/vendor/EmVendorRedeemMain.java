/*
 * Wraps a redemption result: Data holds the EmVendorRedeemData, next to a DataException, a
 * message, recipient connection IDs and a success flag, all public fields with matching getters
 * and setters.
 */
package com.galdador.emkit.main.vendor;

public class EmVendorRedeemMain {
    public EmVendorRedeemData Data;
    public DataException Exception;
    public String Message;
    public String RecipientConnectionIDs;
    /**
     * Success is a String here and in EmVendorRedeemData, so the outer and inner flags are
     * separate values that can differ.
     */
    public String Success;

    public EmVendorRedeemData getData() {
        return Data;
    }

    public void setData(EmVendorRedeemData data) {
        Data = data;
    }

    public DataException getException() {
        return Exception;
    }

    public void setException(DataException exception) {
        Exception = exception;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getRecipientConnectionIDs() {
        return RecipientConnectionIDs;
    }

    public void setRecipientConnectionIDs(String recipientConnectionIDs) {
        RecipientConnectionIDs = recipientConnectionIDs;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }
}
