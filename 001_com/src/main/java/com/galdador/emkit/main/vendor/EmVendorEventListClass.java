/*
 * Wraps a list of event records in one mutable holder; the list is reachable both through its
 * accessors and as a public field.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class EmVendorEventListClass {

    public ArrayList<EmVendorEventList> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EmVendorEventList> eventList) {
        this.eventList = eventList;
    }

    public ArrayList<EmVendorEventList> eventList;
}
