/*
 * Carries one message string; a plain holder, not a Throwable, so it cannot be thrown.
 */
package com.galdador.emvenue.tickets.holder;

public class DataException{

    public String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
