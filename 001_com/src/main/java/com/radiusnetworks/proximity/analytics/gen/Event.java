/*
 * Records one analytics event with its type, a details string and its trigger and upload times.
 * Its upload JSON is made by parsing the details text and adding the trigger time as UTC text. The
 * no-argument, id-only and full constructors together with the setters let instances be rebuilt
 * from stored columns.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    private Long id;
    private java.util.Date triggeredAt;
    private java.util.Date uploadedAt;
    private String eventType;
    private String eventDetails;

    /**
     * For new events: stamps the trigger time now and leaves id and upload time null.
     */
    public Event(String eventType, String eventDetails) {
        this.triggeredAt = new java.util.Date(); // current date/time
        this.uploadedAt = null; // not uploaded yet
        this.eventType = eventType;
        this.eventDetails = eventDetails;
    }

    public JSONObject toJSON() throws JSONException {
        // The details string must be the text of a JSON object, otherwise the JSONObject
        // constructor throws JSONException. eventType is not written to the result, so any type
        // the payload needs must already be in the details.
        JSONObject json = new JSONObject(this.getEventDetails()); // turn the details string into a json hash
        json.put("triggered_at", formatDate(this.getTriggeredAt()));
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares type and details text only, so two events of the same type and details
        // triggered at different times are equal.
        return (obj instanceof Event) ? (((Event) obj).eventType.equals(this.eventType)
                && ((Event) obj).eventDetails.equals(this.eventDetails)) : false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("eventType");
        sb.append(": ");
        sb.append((eventType == null) ? "null" : eventType.toString());
        sb.append(" ");
        sb.append("eventDetails");
        sb.append(": ");
        sb.append((eventDetails == null) ? "null" : eventDetails.toString());
        sb.append(" ");
        sb.append("triggeredAt");
        sb.append(": ");
        sb.append((triggeredAt == null) ? "null" : triggeredAt.toString());

        return sb.toString();
    }

    /**
     * Same UTC format as the other entities, e.g. the epoch gives 1970-01-01T00:00:00.000Z; an
     * error is logged and returns an empty string.
     */
    public String formatDate(java.util.Date date) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdfDate.setTimeZone(TimeZone.getTimeZone("UTC")); // to utc
        String strDate = "";
        try {
            strDate = sdfDate.format(date);
        } catch (Exception e) {
            Log.e("AnalyticsGen", "Error occured while parsing Date to String", e);
        }
        return strDate;
    }

    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the stored columns: id, trigger time, upload time, type, details.
     */
    public Event(Long id, java.util.Date triggeredAt, java.util.Date uploadedAt, String eventType, String eventDetails) {
        this.id = id;
        this.triggeredAt = triggeredAt;
        this.uploadedAt = uploadedAt;
        this.eventType = eventType;
        this.eventDetails = eventDetails;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getTriggeredAt() {
        return triggeredAt;
    }

    public void setTriggeredAt(java.util.Date triggeredAt) {
        this.triggeredAt = triggeredAt;
    }

    public java.util.Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(java.util.Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

}
