/*
 * Carries one friend record: a user id, a Facebook id with first and last names, and two location
 * flags, all as strings with matching getters and setters.
 */
package com.galdador.emkit.main.maps;

public class EmkitFindFriends {
    /**
     * Fields are package-private, so code in the same package can read and write them without the
     * accessors.
     */
    String emp2UserId;
    String facebookUserId;
    String facebookUserFirstName;
    String facebookUserLastName;
    /**
     * Both location flags are kept as raw strings; no setter checks or converts their values, so
     * any string is accepted, including null.
     */
    String userToFriendLocationAllowed;
    String friendToUserLocationAllowed;

    /**
     * Getters and setters return and assign the field as is, with no copying or defaults.
     */
    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public String getFacebookUserFirstName() {
        return facebookUserFirstName;
    }

    public void setFacebookUserFirstName(String facebookUserFirstName) {
        this.facebookUserFirstName = facebookUserFirstName;
    }

    public String getFacebookUserLastName() {
        return facebookUserLastName;
    }

    public void setFacebookUserLastName(String facebookUserLastName) {
        this.facebookUserLastName = facebookUserLastName;
    }

    public String getUserToFriendLocationAllowed() {
        return userToFriendLocationAllowed;
    }

    public void setUserToFriendLocationAllowed(String userToFriendLocationAllowed) {
        this.userToFriendLocationAllowed = userToFriendLocationAllowed;
    }

    public String getFriendToUserLocationAllowed() {
        return friendToUserLocationAllowed;
    }

    public void setFriendToUserLocationAllowed(String friendToUserLocationAllowed) {
        this.friendToUserLocationAllowed = friendToUserLocationAllowed;
    }
}
