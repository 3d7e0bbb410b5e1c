/*
 * Holds one visit to a beacon region as a persisted entity. The Region constructor records the
 * region's UUID, major and minor at entry time. Setters and the DAO fill in the exit and upload
 * times. toJSON turns the visit and its linked BeaconSession rows into an upload payload. Relation
 * loading and the delete, update and refresh helpers work only after the DAO has attached a
 * DaoSession through __setDaoSession; on a detached instance each of them throws DaoException.
 * Equality, with either another session or a Region, compares only the UUID and the major.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.util.Log;

import de.greenrobot.dao.DaoException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionSession {
    /**
     * Cached to-many result. Null means it is not loaded yet, so the next getBeaconSessionList
     * call queries the database.
     */
    private List<BeaconSession> beaconSessionList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegionSessionDao myDao;

    private Long id;
    private Date enteredAt;
    private Date exitedAt;
    private Date uploadedAt;
    private Integer regionMajor;
    private Integer regionMinor;
    private String regionUUID;

    /**
     * Builds an unsaved session for a region that was just entered; its id stays null until
     * insert. Each identifier part may be absent: a region defined by UUID only yields a null
     * major and a null minor.
     */
    public RegionSession(Region region){
    	this();

    	// Entered now; exit and upload times are filled in later
    	enteredAt = new Date();
		exitedAt = null;
		uploadedAt = null;

        regionUUID = region.getId1()==null ? null : region.getId1().toString();
        regionMajor = region.getId2()==null ? null : region.getId2().toInt();
        regionMinor = region.getId3()==null ? null : region.getId3().toInt();
    }

    /**
     * Serializes the session for upload. JSONObject.put with a null value leaves the key out, so a
     * region without a major has no region_major key. A null exitedAt becomes an empty string
     * through formatDate. The relation query below needs an attached DaoSession.
     */
    public JSONObject toJSON() throws JSONException{
    	JSONObject json = new JSONObject();
    	json.put("region_uuid", getRegionUUID());
    	json.put("region_major", getRegionMajor());
    	json.put("region_minor", getRegionMinor());
    	json.put("entered_at", formatDate(getEnteredAt()));
    	json.put("exited_at", formatDate(getExitedAt()));

    	JSONArray beaconSessionArray = new JSONArray();
    	
    	//Make sure we have the latest from the DB
		resetBeaconSessionList();
    	for (BeaconSession beaconSession : getBeaconSessionList()){
    		beaconSessionArray.put(beaconSession.toJSON());
    	}
    	json.put("beacon_sessions", beaconSessionArray);

    	return json;
    }

    @Override
    public boolean equals(Object o){
    	// Matches on UUID and major only, and two nulls count as equal. Minor, times and id are
    	// ignored, so sessions with the same UUID and major but different minors compare equal.
    	if (o instanceof RegionSession){
    		Integer otherMajor = ((RegionSession) o).regionMajor;
    		String otherUUID = ((RegionSession) o).regionUUID;
    		return  (this.regionUUID == null ? otherUUID == null : this.regionUUID.equals(otherUUID)) &&
    				(this.regionMajor == null ? otherMajor == null : this.regionMajor.equals(otherMajor));
    	}
    	return false;
    }

    /**
     * Applies the same UUID-and-major rule to a Region, reading its identifiers the same way as
     * the Region constructor. A null argument fails the instanceof test and returns false.
     */
    public boolean equals(Region region){
    	if (region instanceof Region){
    		String uuid = region.getId1()==null ? null : region.getId1().toString();
    		Integer major = region.getId2()==null ? null : region.getId2().toInt();
    		return  (uuid == null ? this.regionUUID == null : uuid.equals(this.regionUUID)) &&
    				(major == null ? this.regionMajor == null : major.equals(this.regionMajor));
    	}
    	return false;
    }

    @Override
    public String toString(){
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("regionUUID").append(": ").append(this.regionUUID == null ? "null" : this.regionUUID.toString()).append(" ");
        stringBuilder.append("regionMajor").append(": ").append(this.regionMajor == null ? "null" : this.regionMajor.toString()).append(" ");
        stringBuilder.append("regionMinor").append(": ").append(this.regionMinor == null ? "null" : this.regionMinor.toString()).append(" ");
        stringBuilder.append("enteredAt").append(": ").append(this.enteredAt == null ? "null" : this.enteredAt.toString()).append(" ");
        stringBuilder.append("exitedAt").append(": ").append(this.exitedAt == null ? "null" : this.exitedAt.toString());

        return stringBuilder.toString();
    }
    
    /**
     * Formats as ISO 8601 in UTC with milliseconds; for example, the epoch instant gives
     * 1970-01-01T00:00:00.000Z. A null date makes format throw, and that exception is logged and
     * an empty string is returned.
     */
    public String formatDate(Date date){
    	String formattedDate = "";
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            formattedDate = dateFormat.format(date);
        } catch (Exception e) {
            Log.e("AnalyticsGen", "Error occured while parsing Date to String", e);
        }
        return formattedDate;
    }

    public RegionSession() {
    }

    public RegionSession(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used when a row is read back. Its argument order matches the column order
     * used by RegionSessionDao.
     */
    public RegionSession(Long id, Date enteredAt, Date exitedAt, Date uploadedAt, Integer regionMajor, Integer regionMinor, String regionUUID) {
        this.id = id;
        this.enteredAt = enteredAt;
        this.exitedAt = exitedAt;
        this.uploadedAt = uploadedAt;
        this.regionMajor = regionMajor;
        this.regionMinor = regionMinor;
        this.regionUUID = regionUUID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getRegionSessionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getEnteredAt() {
        return enteredAt;
    }

    public void setEnteredAt(Date enteredAt) {
        this.enteredAt = enteredAt;
    }

    public Date getExitedAt() {
        return exitedAt;
    }

    public void setExitedAt(Date exitedAt) {
        this.exitedAt = exitedAt;
    }

    public Date getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(Date uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public Integer getRegionMajor() {
        return regionMajor;
    }

    public void setRegionMajor(Integer regionMajor) {
        this.regionMajor = regionMajor;
    }

    public Integer getRegionMinor() {
        return regionMinor;
    }

    public void setRegionMinor(Integer regionMinor) {
        this.regionMinor = regionMinor;
    }

    public String getRegionUUID() {
        return regionUUID;
    }

    public void setRegionUUID(String regionUUID) {
        this.regionUUID = regionUUID;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BeaconSession> getBeaconSessionList() {
        // Loads lazily, keyed on this session's id; an unsaved session has a null id here.
        if (beaconSessionList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BeaconSessionDao targetDao = daoSession.getBeaconSessionDao();
            // The query runs outside the lock. The re-check inside keeps whichever list was
            // assigned first if two threads load at once.
            List<BeaconSession> beaconSessionListNew = targetDao._queryRegionSession_BeaconSessionList(id);
            synchronized (this) {
                if(beaconSessionList == null) {
                    beaconSessionList = beaconSessionListNew;
                }
            }
        }
        return beaconSessionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBeaconSessionList() {
        beaconSessionList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all need myDao, which only __setDaoSession sets.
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
