/*
 * Records one stay inside a geofence: entry, exit and upload times plus the fence's centre, radius
 * and region id. A session is started from a ProximityKitGeofenceRegion at entry, or rebuilt
 * column by column by GeoRegionSessionDao through the full constructor and the setters. toJSON
 * gives the upload form with UTC date strings. The two equals methods match a session against
 * another session or against a live geofence by coordinates and radius.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.util.Log;

import com.radiusnetworks.proximity.ProximityKitGeofenceRegion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table "GEO_REGION_SESSION".
 */
public class GeoRegionSession {

    private Long id;
    private java.util.Date enteredAt;
    private java.util.Date exitedAt;
    private java.util.Date uploadedAt;
    private Double latitude;
    private Double longitude;
    private Double radius;
    private String regionId;

    /**
     * Called at entry: stamps the entry time now, leaves exit and upload unset, and takes the
     * fence's request id as regionId.
     */
    public GeoRegionSession (ProximityKitGeofenceRegion geofenceRegion) {
        this.enteredAt = new java.util.Date(); // current date/time
        this.exitedAt = null; // not exited yet
        this.uploadedAt = null; // not uploaded yet
        this.latitude = geofenceRegion.getLatitude();
        this.longitude = geofenceRegion.getLongitude();
        this.radius = geofenceRegion.getRadius();
        this.regionId = geofenceRegion.getRequestId();
    }

    /**
     * Sends the region data and both times; id and uploadedAt are left out. While the session is
     * open exitedAt is null, so formatting it fails inside formatDate and is logged, and exited_at
     * comes out as an empty string.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("entered_at", formatDate(this.getEnteredAt()));
        json.put("exited_at", formatDate(this.getExitedAt()));
        json.put("latitude", this.getLatitude());
        json.put("longitude", this.getLongitude());
        json.put("radius", this.getRadius());
        json.put("region_id", this.getRegionId());

        return json;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses latitude, longitude and radius only; regionId and the times are ignored,
        // so two visits to the same fence are equal.
        return (obj instanceof GeoRegionSession) ? (sameValue(((GeoRegionSession) obj).latitude, this.latitude)
                && sameValue(((GeoRegionSession) obj).longitude, this.longitude)
                && sameValue(((GeoRegionSession) obj).radius, this.radius)) : false;
    }

    /** Compares two possibly null values by value. */
    private static boolean sameValue(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * An overload chosen only when the argument's declared type is ProximityKitGeofenceRegion; a
     * null argument fails the instanceof test. Values are compared by their decimal text, e.g. a
     * latitude of 40.5 on both sides matches. The region's values and this session's latitude,
     * longitude and radius must all be set.
     */
    public boolean equals(ProximityKitGeofenceRegion region) {
        return (region instanceof ProximityKitGeofenceRegion)
                && region.getLatitude().toString().equals(this.latitude.toString())
                && region.getLongitude().toString().equals(this.longitude.toString())
                && region.getRadius().toString().equals(this.radius.toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude");
        sb.append(": ");
        sb.append((latitude == null) ? "null" : latitude.toString());
        sb.append(" ");
        sb.append("longitude");
        sb.append(": ");
        sb.append((longitude == null) ? "null" : longitude.toString());
        sb.append(" ");
        sb.append("radius");
        sb.append(": ");
        sb.append((radius == null) ? "null" : radius.toString());
        sb.append(" ");
        sb.append("enteredAt");
        sb.append(": ");
        sb.append((enteredAt == null) ? "null" : enteredAt.toString());
        sb.append(" ");
        sb.append("exitedAt");
        sb.append(": ");
        sb.append((exitedAt == null) ? "null" : exitedAt.toString());
        return sb.toString();
    }

    /**
     * Builds a fresh UTC formatter per call, e.g. the epoch gives 1970-01-01T00:00:00.000Z; a
     * failure is logged and gives an empty string.
     */
    public String formatDate(Date date) {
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

    public GeoRegionSession() {
    }

    public GeoRegionSession(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table columns that GeoRegionSessionDao.readEntity reads.
     */
    public GeoRegionSession(Long id, java.util.Date enteredAt, java.util.Date exitedAt, java.util.Date uploadedAt, Double latitude, Double longitude, Double radius, String regionId) {
        this.id = id;
        this.enteredAt = enteredAt;
        this.exitedAt = exitedAt;
        this.uploadedAt = uploadedAt;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.regionId = regionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getEnteredAt() {
        return enteredAt;
    }

    public void setEnteredAt(java.util.Date enteredAt) {
        this.enteredAt = enteredAt;
    }

    public java.util.Date getExitedAt() {
        return exitedAt;
    }

    public void setExitedAt(java.util.Date exitedAt) {
        this.exitedAt = exitedAt;
    }

    public java.util.Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(java.util.Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

}
