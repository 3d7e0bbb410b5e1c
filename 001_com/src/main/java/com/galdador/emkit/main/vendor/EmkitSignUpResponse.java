/*
 * Holds a sign-up reply: user details, a success flag kept as a String, a failure message and
 * current points, each null until set.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.CurrentPoints;
import com.galdador.emkit.main.UserDetails;

public class EmkitSignUpResponse {
    /**
     * The accessors write the fully qualified class names, while in the setters the bare names
     * UserDetails and CurrentPoints refer to the fields.
     */
    UserDetails UserDetails;
    String Success;
    String FailureMessage;
    CurrentPoints CurrentPoints;

    public com.galdador.emkit.main.UserDetails getUserDetails() {
        return UserDetails;
    }

    public void setUserDetails(com.galdador.emkit.main.UserDetails userDetails) {
        UserDetails = userDetails;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getFailureMessage() {
        return FailureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        FailureMessage = failureMessage;
    }

    public com.galdador.emkit.main.CurrentPoints getCurrentPoints() {
        return CurrentPoints;
    }

    public void setCurrentPoints(com.galdador.emkit.main.CurrentPoints currentPoints) {
        CurrentPoints = currentPoints;
    }
}
