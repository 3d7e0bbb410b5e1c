/*
 * Serializable read-only result of validating a registration form. For each of username, password,
 * email and display name it holds the submitted value, a validity flag and a validation message.
 * It also holds matched user IDs for username and email, plus an overall FormIsValid flag.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * With no setters and no constructor, every field stays at its default unless reflection or
 * deserialization fills it; an unfilled form therefore reads as invalid on every flag, with null
 * values and messages.
 */
public class RegistrationFormOb implements Serializable {
    private boolean FormIsValid;
    private String Username;
    private boolean UsernameIsValid;
    private String UsernameValidationMessage;

    public boolean getFormIsValid() {
        return FormIsValid;
    }

    public String getUsername() {
        return Username;
    }

    public boolean getUsernameIsValid() {
        return UsernameIsValid;
    }

    public String getUsernameValidationMessage() {
        return UsernameValidationMessage;
    }

    /**
     * The matched user IDs are plain Strings kept apart from the validity flags; this class does
     * not tie one to the other.
     */
    public String getUsernameMatchedUserID() {
        return UsernameMatchedUserID;
    }

    /**
     * Returns the password exactly as stored, with no masking, so logging or displaying this value
     * exposes it.
     */
    public String getPassword() {
        return Password;
    }

    public boolean getPasswordIsValid() {
        return PasswordIsValid;
    }

    /**
     * The message is null when none was supplied, so callers should check for null before showing
     * it.
     */
    public String getPasswordValidationMessage() {
        return PasswordValidationMessage;
    }

    private String UsernameMatchedUserID;
    private String Password;
    private boolean PasswordIsValid;
    private String PasswordValidationMessage;

    public String getEmail() {
        return Email;
    }

    public boolean getEmailIsValid() {
        return EmailIsValid;
    }

    public String getEmailValidationMessage() {
        return EmailValidationMessage;
    }

    public String getEmailMatchedUserID() {
        return EmailMatchedUserID;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public boolean getDisplayNameIsValid() {
        return DisplayNameIsValid;
    }

    public String getDisplayNameValidationMessage() {
        return DisplayNameValidationMessage;
    }

    private String Email;
    private boolean EmailIsValid;
    private String EmailValidationMessage;
    private String EmailMatchedUserID;
    private String DisplayName;
    private boolean DisplayNameIsValid;
    private String DisplayNameValidationMessage;
}
