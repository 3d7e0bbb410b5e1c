/*
 * Wraps one list of EmvenueHoursList entries under the field emvenueHouresList, stored and
 * returned by reference with no copying.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueHours {
    ArrayList<EmvenueHoursList> emvenueHouresList;

    public ArrayList<EmvenueHoursList> getEmvenueHouresList() {
        return emvenueHouresList;
    }

    public void setEmvenueHouresList(ArrayList<EmvenueHoursList> emvenueHouresList) {
        this.emvenueHouresList = emvenueHouresList;
    }
}
