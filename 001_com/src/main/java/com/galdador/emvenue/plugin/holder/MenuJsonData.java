package com.galdador.emvenue.plugin.holder;

import java.util.ArrayList;

/**
 * Request body of the inline menu lists: the app user and the places the device is at.
 */
public class MenuJsonData {
    ArrayList<UserCurrentPlaces> userCurrentPlaces;
    String appUserId;

    public void setUserCurrentPlaces(ArrayList<UserCurrentPlaces> userCurrentPlaces) {
        this.userCurrentPlaces = userCurrentPlaces;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
