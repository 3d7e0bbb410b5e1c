/*
 * Holds one friend's location record as five strings: facebookUserID, friendLat, friendLan, the
 * last known location time and a profile picture value.
 */
package com.galdador.emkit.main.maps;

public class FindFriendList {
    public String getFacebookUserID() {
        return facebookUserID;
    }

    public void setFacebookUserID(String facebookUserID) {
        this.facebookUserID = facebookUserID;
    }

    public String getFriendLat() {
        return friendLat;
    }

    public void setFriendLat(String friendLat) {
        this.friendLat = friendLat;
    }

    public String getFriendLan() {
        return friendLan;
    }

    public void setFriendLan(String friendLan) {
        this.friendLan = friendLan;
    }

    public String getFriendLastKnownLocationTime() {
        return friendLastKnownLocationTime;
    }

    public void setFriendLastKnownLocationTime(String friendLastKnownLocationTime) {
        this.friendLastKnownLocationTime = friendLastKnownLocationTime;
    }

    public String getFriendProfilePicture() {
        return friendProfilePicture;
    }

    public void setFriendProfilePicture(String friendProfilePicture) {
        this.friendProfilePicture = friendProfilePicture;
    }

    String facebookUserID;
    /**
     * The coordinates are plain strings. Empty or non-numeric values pass through unchanged,
     * because nothing here parses them.
     */
    String friendLat;
    String friendLan;
    /**
     * The time is text too, and this class enforces no format on it.
     */
    String friendLastKnownLocationTime;
    String friendProfilePicture;
}
