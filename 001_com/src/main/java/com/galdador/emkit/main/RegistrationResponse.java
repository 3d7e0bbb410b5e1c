/*
 * Serializable read-only registration reply that bundles a success flag, a failure message, form
 * validation, user details and current points.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class RegistrationResponse implements Serializable {
    /**
     * There are no setters, so Success reads false and the other fields read null unless
     * deserialization or reflection fills them.
     */
    private boolean Success;
    private String FailureMessage;
    private RegistrationFormOb RegistrationForm;
    private UserDetailsOb UserDetails;

    public boolean getSuccess() {
        return Success;
    }

    public String getFailureMessage() {
        return FailureMessage;
    }

    public RegistrationFormOb getRegistrationForm() {
        return RegistrationForm;
    }

    public UserDetailsOb getUserDetails() {
        return UserDetails;
    }

    public CurrentPointsOb getCurrentPoints() {
        return CurrentPoints;
    }

    private CurrentPointsOb CurrentPoints;
}
