/*
 * Holds a list of EmkitInviteFriends in a public field. The setter stores the given list itself,
 * so later changes to it show through the getter.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMpaInviteFriendList {


    public ArrayList<EmkitInviteFriends> getInviteFriendsList() {
        return inviteFriendsList;
    }

    public void setInviteFriendsList(ArrayList<EmkitInviteFriends> inviteFriendsList) {
        this.inviteFriendsList =  inviteFriendsList;
    }

    public ArrayList<EmkitInviteFriends> inviteFriendsList;
}
