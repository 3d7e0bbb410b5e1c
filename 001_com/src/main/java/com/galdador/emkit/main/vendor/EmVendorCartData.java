/*
 * Wraps one EmVendorCart together with outcome details: an exception object, a message, recipient
 * connection IDs and a Success value, all reached through plain getters and setters.
 */
package com.galdador.emkit.main.vendor;

public class EmVendorCartData {

    public EmVendorCart Data;
    public DataException Exception;
    public String Message;
    public String RecipientConnectionIDs;
    /**
     * Success is a String, not a boolean, so callers must compare its text; it is null until set.
     */
    public String Success;

    public EmVendorCart getData() {
        return Data;
    }

    public void setData(EmVendorCart data) {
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
