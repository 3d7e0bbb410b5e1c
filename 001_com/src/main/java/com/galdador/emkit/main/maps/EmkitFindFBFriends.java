/*
 * Holds a Graph friends response: EmkitFindMyFriendActivity lets Gson fill the data list, then
 * reads it by size and index.
 */
package com.galdador.emkit.main.maps;

import java.util.ArrayList;

public class EmkitFindFBFriends {

    /**
     * Gson leaves this null when the JSON has no data key.
     */
    public ArrayList<EmkitFBFriendData> data;

    public ArrayList<EmkitFBFriendData> getData() {
        return data;
    }

    public void setData(ArrayList<EmkitFBFriendData> data) {
        this.data = data;
    }

}
