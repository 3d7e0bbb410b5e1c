/*
 * Wraps one list of EmvenueEvents; the setter stores the given list reference and the getter hands
 * back that same reference, null if never set.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueEventList {
    ArrayList<EmvenueEvents> eventList;

    public ArrayList<EmvenueEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmvenueEvents> eventList) {
        this.eventList = eventList;
    }
}
