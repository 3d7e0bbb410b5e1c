/*
 * A plain holder for one usage event. It has six string fields set one by one and no getters.
 * Being package-private, the fields can be read from this package. Latitude and longitude are held
 * as strings.
 */
package com.galdador.emvenue.main;

/**
 * One usage event sent to the venue server's log service.
 */
public class EmvenueLogEvent {

    String appUserId;
    String eventCategory;
    String eventType;
    String eventValue;
    String latitude;
    String longitude;

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
