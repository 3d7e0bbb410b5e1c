/*
 * Wraps one EmVendorCart in Data alongside outcome fields: a DataException, a message, a recipient
 * connection ID string and Success. Nothing here sets these together, so any of them may be null.
 */
package com.galdador.emvenue.tickets.holder;

public class EmVendorCartData {

    public EmVendorCart Data;
    public DataException Exception;
    public String Message;
    public String RecipientConnectionIDs;
    /**
     * Success is a string, not a boolean, so callers must compare its text rather than test it
     * directly.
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
