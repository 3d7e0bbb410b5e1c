/*
 * Plain holder for an invite: a user id, the current user's Facebook id and the friend's Facebook
 * id, all strings with getters and setters.
 */
package com.galdador.emkit.main.maps;

   public class EmkitInviteFriends {
    /**
     * Fields are package-private, so code in the same package can read and write them without the
     * accessors; none are validated.
     */
    String emp2UserId;
    String currentUserFacebookUserId;
    String friendFacebookUserId;

    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getCurrentUserFacebookUserId() {
        return currentUserFacebookUserId;
    }

    public void setCurrentUserFacebookUserId(String currentUserFacebookUserId) {
        this.currentUserFacebookUserId = currentUserFacebookUserId;
    }

    public String getFriendFacebookUserId() {
        return friendFacebookUserId;
    }

    public void setFriendFacebookUserId(String friendFacebookUserId) {
        this.friendFacebookUserId = friendFacebookUserId;
    }
}
