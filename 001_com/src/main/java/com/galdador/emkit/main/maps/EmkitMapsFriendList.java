/*
 * Wraps a public list of FindFriendList entries, named mapsList, with a getter and setter; the
 * field stays null until set.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitMapsFriendList {
    public ArrayList<FindFriendList> mapsList;

    public ArrayList<FindFriendList> getMapsList() {
        return mapsList;
    }

    public void setMapsList(ArrayList<FindFriendList> mapsList) {
        this.mapsList = mapsList;
    }


}
