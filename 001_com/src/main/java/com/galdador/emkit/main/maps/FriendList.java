/*
 * Holds one friend entry: emp2UserId, the Facebook id, first and last name, and two
 * location-sharing flags, one for each direction between user and friend.
 */
package com.galdador.emkit.main.maps;

public class FriendList {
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

    /**
     * The two ids are stored side by side, and nothing here links or validates them against each
     * other.
     */
    String emp2UserId;
    String facebookUserId;
    String facebookUserFirstName;
    String facebookUserLastName;
    /**
     * Both flags are strings rather than booleans, and this class does not restrict their values.
     * The code that reads them decides which text counts as allowed.
     */
    String userToFriendLocationAllowed;
    String friendToUserLocationAllowed;
}
