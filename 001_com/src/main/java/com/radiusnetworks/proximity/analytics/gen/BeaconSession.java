/*
 * Records one detected beacon, keyed by its three identifiers, with when it was first and last
 * seen, when it was uploaded and which region session it belongs to. An instance is either built
 * from a live Beacon at detection time or rebuilt column by column through the full constructor.
 * It gains database operations once a DaoSession is attached through __setDaoSession. Equality and
 * hashing use only the identifiers, so two sessions for the same beacon at different times compare
 * equal. toJSON turns the identifiers and detection times into the upload form, and formatDate
 * renders the dates as UTC text.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.util.Log;

import de.greenrobot.dao.DaoException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconSession {

    /**
     * Database key; stays null for a session built from a Beacon until a DAO assigns one.
     */
    private Long id;
    private java.util.Date firstDetectedAt;
    private java.util.Date lastDetectedAt;
    private java.util.Date uploadedAt;
    private Integer beaconMajor;
    private Integer beaconMinor;
    private String beaconUUID;
    /**
     * Foreign key to the owning region session; getRegionSession loads the related object by this
     * value.
     */
    private Long regionSessionId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BeaconSessionDao myDao;

    /**
     * Cached related object, valid only while regionSession__resolvedKey equals regionSessionId.
     */
    private RegionSession regionSession;
    private Long regionSession__resolvedKey;


    /**
     * Used at detection time: stamps the current time as first detection and copies the beacon's
     * first three identifiers. Any identifier the beacon lacks is stored as null.
     */
    public BeaconSession(Beacon beacon, Long regionSessionId) {
        this.firstDetectedAt = new java.util.Date(); // current date/time
        this.lastDetectedAt = null;  // when instantiated, no session update has ocurred, so it is null
        this.uploadedAt = null; // not uploaded yet
        this.beaconUUID = (beacon.getId1() == null) ? null : beacon.getId1().toString();
        this.beaconMajor = (beacon.getId2() == null) ? null : beacon.getId2().toInt();
        this.beaconMinor = (beacon.getId3() == null) ? null : beacon.getId3().toInt();
        this.regionSessionId = regionSessionId;
    }

    /**
     * Builds the upload payload from the identifiers and both detection times; id, uploadedAt and
     * regionSessionId are left out. A null last detection time goes through formatDate, where
     * formatting fails and is logged, giving an empty string value.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("beacon_uuid", this.getBeaconUUID());
        json.put("beacon_major", this.getBeaconMajor());
        json.put("beacon_minor", this.getBeaconMinor());
        json.put("first_detected_at", formatDate(this.getFirstDetectedAt()));
        json.put("last_detected_at", formatDate(this.getLastDetectedAt()));

        return json;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on the identifier fields only, with null equal to null; timestamps and id are
        // ignored, and an argument that is not a BeaconSession gives false.
        return (obj instanceof BeaconSession) ? (sameValue(((BeaconSession) obj).beaconUUID, this.beaconUUID)
            && sameValue(((BeaconSession) obj).beaconMajor, this.beaconMajor)
            && sameValue(((BeaconSession) obj).beaconMinor, this.beaconMinor)) : false;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals uses, so equal sessions hash alike; e.g. null
        // UUID, major 1, minor 2 gives 0, then 31*0+1 = 1, then 31*1+2 = 33.
        int result = (beaconUUID == null) ? 0 : beaconUUID.hashCode();
        result = 31 * result + ((beaconMajor == null) ? 0 : beaconMajor.hashCode());
        result = 31 * result + ((beaconMinor == null) ? 0 : beaconMinor.hashCode());
        return result;
    }

    /** Compares two possibly null values by value. */
    private static boolean sameValue(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * An overload rather than an override, so it is chosen only when the argument's declared type
     * is Region; a null region fails the instanceof test and gives false. Each region identifier
     * is converted the same way the Beacon constructor converts beacon identifiers, so a region
     * with only a UUID set matches only a session whose major and minor are null.
     */
    public boolean equals(Region region) {
        return (region instanceof Region)
                && sameValue((region.getId1() == null) ? null : region.getId1().toString(), this.beaconUUID)
                && sameValue((region.getId2() == null) ? null : Integer.valueOf(region.getId2().toInt()), this.beaconMajor)
                && sameValue((region.getId3() == null) ? null : Integer.valueOf(region.getId3().toInt()), this.beaconMinor);
    }

    @Override
    public String toString() {
        // Lists the identifiers and detection times; uploadedAt and the keys are not shown.
        StringBuilder sb = new StringBuilder();
        sb.append("beaconUUID");
        sb.append(": ");
        sb.append((beaconUUID == null) ? "null" : beaconUUID.toString());
        sb.append(" ");
        sb.append("beaconMajor");
        sb.append(": ");
        sb.append((beaconMajor == null) ? "null" : beaconMajor.toString());
        sb.append(" ");
        sb.append("beaconMinor");
        sb.append(": ");
        sb.append((beaconMinor == null) ? "null" : beaconMinor.toString());
        sb.append(" ");
        sb.append("firstDetectedAt");
        sb.append(": ");
        sb.append((firstDetectedAt == null) ? "null" : firstDetectedAt.toString());
        sb.append(" ");
        sb.append("lastDetectedAt");
        sb.append(": ");
        sb.append((lastDetectedAt == null) ? "null" : lastDetectedAt.toString());

        return sb.toString();
    }

    /**
     * Renders ISO-8601 style UTC text with milliseconds, e.g. the epoch instant gives
     * 1970-01-01T00:00:00.000Z. A fresh formatter is built per call because SimpleDateFormat is
     * not thread-safe; any formatting error is logged and yields the empty string.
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

    public BeaconSession() {
    }

    public BeaconSession(Long id) {
        this.id = id;
    }

    /**
     * Used when reading a row back, with arguments in column order.
     */
    public BeaconSession(Long id, java.util.Date firstDetectedAt, java.util.Date lastDetectedAt, java.util.Date uploadedAt, Integer beaconMajor, Integer beaconMinor, String beaconUUID, Long regionSessionId) {
        this.id = id;
        this.firstDetectedAt = firstDetectedAt;
        this.lastDetectedAt = lastDetectedAt;
        this.uploadedAt = uploadedAt;
        this.beaconMajor = beaconMajor;
        this.beaconMinor = beaconMinor;
        this.beaconUUID = beaconUUID;
        this.regionSessionId = regionSessionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this session's BeaconSessionDao so delete, update and refresh work; passing null
        // detaches the entity and makes them throw.
        myDao = daoSession != null ? daoSession.getBeaconSessionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getFirstDetectedAt() {
        return firstDetectedAt;
    }

    public void setFirstDetectedAt(java.util.Date firstDetectedAt) {
        this.firstDetectedAt = firstDetectedAt;
    }

    public java.util.Date getLastDetectedAt() {
        return lastDetectedAt;
    }

    public void setLastDetectedAt(java.util.Date lastDetectedAt) {
        this.lastDetectedAt = lastDetectedAt;
    }

    public java.util.Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(java.util.Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public Integer getBeaconMajor() {
        return beaconMajor;
    }

    public void setBeaconMajor(Integer beaconMajor) {
        this.beaconMajor = beaconMajor;
    }

    public Integer getBeaconMinor() {
        return beaconMinor;
    }

    public void setBeaconMinor(Integer beaconMinor) {
        this.beaconMinor = beaconMinor;
    }

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public Long getRegionSessionId() {
        return regionSessionId;
    }

    public void setRegionSessionId(Long regionSessionId) {
        this.regionSessionId = regionSessionId;
    }

    /** To-one relationship, resolved on first access. */
    public RegionSession getRegionSession() {
        Long __key = this.regionSessionId;
        // Reloads only when nothing has been resolved yet or regionSessionId has changed since,
        // e.g. after setRegionSessionId, so repeated calls with an unchanged key make no DAO call.
        if (regionSession__resolvedKey == null || !regionSession__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionSessionDao targetDao = daoSession.getRegionSessionDao();
            RegionSession regionSessionNew = targetDao.load(__key);
            // The load runs outside the lock; only the cached object and its key are written
            // together, so a reader never sees one updated without the other.
            synchronized (this) {
                regionSession = regionSessionNew;
                regionSession__resolvedKey = __key;
            }
        }
        return regionSession;
    }

    public void setRegionSession(RegionSession regionSession) {
        synchronized (this) {
            this.regionSession = regionSession;
            // Keeps the foreign key and the cache key in step with the new object, so the next
            // getRegionSession returns it without loading.
            regionSessionId = regionSession == null ? null : regionSession.getId();
            regionSession__resolvedKey = regionSessionId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached DaoSession; a session built by a constructor and never attached throws
        // here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
