/*
 * Holds the offer fields specific to the venue, read through getters only. Dates and times are
 * kept as plain strings, so any parsing or formatting is left to the caller.
 */
package com.galdador.emvenue.model;

import com.galdador.emkit.main.umberco.holders.EmkitOffers;

/**
 * One venue offer beside the kit's TenantId and EventImage; every field stays null when absent.
 */
public class EmvenueOffers extends EmkitOffers {
    /**
     * These nine fields are package-private and have no setters, so only code in this package can
     * assign them directly. The getters just return them.
     */
    String EventId, NodeName, Description, StartDate, EndDate, StartTime, EventLocation,
            EventPhoneNumber, EventWebsite;

    public String getEventId() {
        return EventId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public String getDescription() {
        return Description;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEventLocation() {
        return EventLocation;
    }

    public String getEventPhoneNumber() {
        return EventPhoneNumber;
    }

    public String getEventWebsite() {
        return EventWebsite;
    }
}
