/*
 * Wraps a public list of EmkitFindFriends with a getter and setter; the field stays null until
 * set.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapFindFriendList {
    public ArrayList<EmkitFindFriends> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(ArrayList<EmkitFindFriends> friendsList) {
        this.friendsList = friendsList;
    }
    public ArrayList<EmkitFindFriends> friendsList;

}
