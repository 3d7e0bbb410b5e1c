/*
 * Read-only model of one event. It has string fields and getters only, plus nested objects for the
 * venue, wallet discount, ticket settings and two transport configs. With no setters, instances
 * are filled from outside the class, and any nested object may be null when it was never filled.
 */
package com.galdador.emvenue.model;

import com.galdador.emkit.main.EmkitPlace;
import com.galdador.emkit.main.transportation.EmkitTransportConfig;

import java.util.ArrayList;

/**
 * One event of the venue event list with its venue, wallet, ticket and transport settings.
 * externalEventId1 is the id other apps name the event by ("eMVDefault" marks the default event).
 */
public class EmvenueEvents {
    /**
     * The dates are plain strings and are not parsed here. The field names are part of the data
     * shape, so renaming one changes any name-based mapping that fills it.
     */
    String eventId, eventTitle, eventStartDate, eventEndDate, eventImage1, eventDescriptionHTML,
            webUrl, externalEventId1, externalEventId2, externalEventId3;
    EmvenueVenue venue;
    EmvenueWalletConfig walletConfig;
    EmvenueTMConfig ticketMasterConfig;
    /**
     * Both transport settings use the same EmkitTransportConfig type, one field for each kind of
     * transport.
     */
    EmkitTransportConfig transportRideshareConfig;
    EmkitTransportConfig transportNavigationTrafficConfig;

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventImage1() {
        return eventImage1;
    }

    public String getEventDescriptionHTML() {
        return eventDescriptionHTML;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getExternalEventId1() {
        return externalEventId1;
    }

    public String getExternalEventId2() {
        return externalEventId2;
    }

    public String getExternalEventId3() {
        return externalEventId3;
    }

    public EmvenueVenue getVenue() {
        return venue;
    }

    public EmvenueWalletConfig getWalletConfig() {
        return walletConfig;
    }

    public EmvenueTMConfig getTicketMasterConfig() {
        return ticketMasterConfig;
    }

    public EmkitTransportConfig getTransportRideshareConfig() {
        return transportRideshareConfig;
    }

    public EmkitTransportConfig getTransportNavigationTrafficConfig() {
        return transportNavigationTrafficConfig;
    }

    /**
     * Where the event takes place.
     */
    public static class EmvenueVenue {
        /**
         * The venue's name, address and kit location id are strings. The place names are a list of
         * EmkitPlace that may be null or empty.
         */
        String venueName, venueAddress, emkitLocationId;
        ArrayList<EmkitPlace> placeNames;

        public String getVenueName() {
            return venueName;
        }

        public String getVenueAddress() {
            return venueAddress;
        }

        public String getEmkitLocationId() {
            return emkitLocationId;
        }

        public ArrayList<EmkitPlace> getPlaceNames() {
            return placeNames;
        }
    }

    /**
     * The wallet discount the event grants to one card type.
     */
    public static class EmvenueWalletConfig {
        /**
         * The snake_case names differ from the outer class's style. The discount percentage is a
         * string, so any arithmetic needs parsing first.
         */
        String discount_card_type, discount_percentage, copy_text;

        public String getDiscount_card_type() {
            return discount_card_type;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }

        public String getCopy_text() {
            return copy_text;
        }
    }
}
