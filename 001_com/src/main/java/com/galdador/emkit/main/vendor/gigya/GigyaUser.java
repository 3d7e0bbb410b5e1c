/*
 * Read-only account holder with a nested profile. It has no setters, so its fields stay null
 * unless filled reflectively, as a JSON mapper does. statusCode is held as text, not a number.
 */
package com.galdador.emkit.main.vendor.gigya;

/**
 * Account of the signed-in Gigya user, as accounts.getAccountInfo answers it.
 */
public class GigyaUser {
    private String UID;
    private String statusCode;
    private GigyaProfile profile;
    /**
     * getData returns null when the reply carries no data object.
     */
    private GigyaUserData data;

    public String getUID() {
        return UID;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public GigyaProfile getProfile() {
        return profile;
    }

    public GigyaUserData getData() {
        return data;
    }

    /**
     * getProfile returns null when the reply has no profile, so callers must check it before
     * reading the names or the zip.
     */
    public static class GigyaProfile {
        private String firstName;
        private String lastName;
        private String email;
        private String zip;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getZip() {
            return zip;
        }
    }
}
