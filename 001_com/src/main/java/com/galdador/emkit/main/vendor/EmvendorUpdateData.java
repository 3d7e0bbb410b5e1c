/*
 * Serializable response envelope: a Data payload plus success, message and error code fields.
 * Success is held as text, not a boolean, so callers must compare it as a string. The fields are
 * private and reachable only through the accessors.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

public class EmvendorUpdateData implements Serializable {

    private EmvendorUpdateObject Data;
    private String Success;
    private String FriendlyMessage;
    private String ErrorCode;

    public EmvendorUpdateObject getData() {
        return Data;
    }

    public void setData(EmvendorUpdateObject data) {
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
