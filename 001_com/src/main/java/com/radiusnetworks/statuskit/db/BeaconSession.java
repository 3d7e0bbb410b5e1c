/*
 * Holds one beacon detection session and builds it from four sources: a ContentValues row, a
 * Cursor row, a live TrackableBeacon, or an uploaded JSON object. The row factories parse the
 * identifiers column, which stores a JSON array as text, and valueOfIdentifiers produces that
 * text. Each factory except the JSON one ends with setAltBeaconIds, which copies the first three
 * identifiers into uuid, major and minor. toJSONObject then writes those fields with the
 * last-detection time for upload.
 */
package com.radiusnetworks.statuskit.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.radiusnetworks.statuskit.TrackableBeacon;
import com.radiusnetworks.statuskit.api.Timestamps;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An encapsulation of the values that make up a single Status Kit event.
 */
public final class BeaconSession implements TrackableBeacon {
    private static final String BATTERY_LEVEL_JSON = "battery_level";
    private static final String HARDWARE_ADDRESS_JSON = "mac_address";
    private static final String LAST_SEEN_JSON = "last_seen";
    private static final String MAJOR_JSON = "major";
    private static final String MINOR_JSON = "minor";
    private static final String SYSTIME_JSON = "systime";
    private static final String TYPE_CODE_JSON = "type_code";
    private static final String UUID_JSON = "uuid";

    /**
     * Returns an empty list when the text cannot be parsed as a JSON array, because the
     * constructor throws before anything is added.
     */
    public static List<Object> identifiersFromValue(String identifiers) {
        List<Object> idlist = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(identifiers);
            for (int x = 0; x < json.length(); x++) {
                idlist.add(json.get(x));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idlist;
    }

    // return a JSON String representation of the identifiers list
    public static String valueOfIdentifiers(List<Object> obj) {
        return new JSONArray(obj).toString();
    }

    /**
     * Needs at least three identifiers; for example, [u, 1, 2, 3] sets uuid u, major 1 and minor
     * 2. With fewer, the three fields stay null.
     */
    private void setAltBeaconIds() {
        if (this.mIdentifiers.size() > 2) {
            this.mUuid = this.mIdentifiers.get(0);
            this.mMajor = this.mIdentifiers.get(1);
            this.mMinor = this.mIdentifiers.get(2);
        }
    }

    private Calendar mFirstDetectedAt;
    private String mHardwareAddress;
    private Calendar mLastDetectedAt;
    /**
     * Epoch milliseconds of the last detection, sent as systime next to the formatted last_seen.
     */
    private long mRawLastSeen;
    private Integer mBatteryLevel;
    private Integer mTeamId;
    private int mTypeCode;
    private List<Object> mIdentifiers;
    private Object mUuid;
    private Object mMinor;
    private Object mMajor;

    private BeaconSession() {
    }

    public Integer getBatteryLevel() {
        return mBatteryLevel;
    }

    public Calendar getFirstDetectedAt() {
        // Returns a clone, so callers cannot change the stored time.
        return (Calendar) mFirstDetectedAt.clone();
    }

    public String getHardwareAddress() {
        return mHardwareAddress;
    }

    public int getHashCode() {
        return mIdentifiers.hashCode();
    }

    public List<Object> getIdentifiers() {
        return new ArrayList<>(mIdentifiers);
    }

    public Calendar getLastDetectedAt() {
        return (Calendar) mLastDetectedAt.clone();
    }

    public Integer getTeamId() {
        return mTeamId;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    /**
     * type_code, first_detected_at and last_detected_at are unboxed or passed as primitives, so
     * these keys must be present. team_id and battery_level may be absent and stay null.
     */
    public static BeaconSession valueOf(ContentValues values) {
        final BeaconSession bs = new BeaconSession();

        bs.mTeamId = values.getAsInteger("team_id");
        bs.mTypeCode = values.getAsInteger("type_code");
        bs.mIdentifiers = identifiersFromValue(values.getAsString("identifiers"));
        bs.mHardwareAddress = values.getAsString("hardware_address");

        bs.mFirstDetectedAt = Calendar.getInstance();
        bs.mFirstDetectedAt.setTimeInMillis(values.getAsLong("first_detected_at"));

        bs.mLastDetectedAt = Calendar.getInstance();
        bs.mLastDetectedAt.setTimeInMillis(values.getAsLong("last_detected_at"));

        bs.mRawLastSeen = values.getAsLong("last_detected_at");
        bs.mBatteryLevel = values.getAsInteger("battery_level");
        bs.setAltBeaconIds();

        return bs;
    }

    public static BeaconSession valueOf(Cursor c) {
        final BeaconSession bs = new BeaconSession();
        // Column names match the sessions table. team_id and battery_level are checked for SQL
        // NULL so they stay null instead of becoming 0.
        final int teamIdColumn = c.getColumnIndex("team_id");

        bs.mTeamId = c.isNull(teamIdColumn) ? null : c.getInt(teamIdColumn);
        bs.mTypeCode = c.getInt(c.getColumnIndex("type_code"));
        bs.mIdentifiers = identifiersFromValue(c.getString(c.getColumnIndex("identifiers")));
        bs.mHardwareAddress = c.getString(c.getColumnIndex("hardware_address"));

        bs.mFirstDetectedAt = Calendar.getInstance();
        bs.mFirstDetectedAt.setTimeInMillis(c.getLong(c.getColumnIndex("first_detected_at")));

        bs.mLastDetectedAt = Calendar.getInstance();
        bs.mLastDetectedAt.setTimeInMillis(c.getLong(c.getColumnIndex("last_detected_at")));

        bs.mRawLastSeen = c.getLong(c.getColumnIndex("last_detected_at"));
        final int levelColumn = c.getColumnIndex("battery_level");
        bs.mBatteryLevel = c.isNull(levelColumn) ? null : c.getInt(levelColumn);
        bs.setAltBeaconIds();

        return bs;
    }

    public static BeaconSession valueOf(Integer teamId, TrackableBeacon beacon) {
        final BeaconSession bs = new BeaconSession();
        final long systemTime = System.currentTimeMillis();
        // Both detection times refer to this one Calendar; the getters return clones, so callers
        // never see the shared instance.
        final Calendar today = Calendar.getInstance();

        bs.mTeamId = teamId;
        bs.mTypeCode = beacon.getTypeCode();
        // The list returned by the beacon is stored as given.
        bs.mIdentifiers = beacon.getIdentifiers();
        bs.mHardwareAddress = beacon.getHardwareAddress();
        bs.mBatteryLevel = beacon.getBatteryLevel();

        bs.mFirstDetectedAt = today;
        bs.mLastDetectedAt = today;
        bs.mRawLastSeen = systemTime;
        bs.setAltBeaconIds();

        return bs;
    }

    /**
     * Reads only what toJSONObject writes, apart from systime. There is no team id or identifiers
     * list, so mIdentifiers stays null and setAltBeaconIds is not called. The first detection is
     * set equal to the parsed last_seen.
     */
    public static BeaconSession valueOf(JSONObject json) throws JSONException, ParseException {
        final BeaconSession bs = new BeaconSession();

        bs.mTypeCode = json.getInt(TYPE_CODE_JSON);
        bs.mUuid = json.opt(UUID_JSON);
        bs.mMajor = json.opt(MAJOR_JSON);
        bs.mMinor = json.opt(MINOR_JSON);
        bs.mHardwareAddress = json.getString(HARDWARE_ADDRESS_JSON);
        // The cast needs battery_level to be absent, null or an integer value.
        bs.mBatteryLevel = (Integer) json.opt(BATTERY_LEVEL_JSON);
        bs.mLastDetectedAt = Timestamps.parse(json.getString(LAST_SEEN_JSON));
        bs.mFirstDetectedAt = bs.mLastDetectedAt;
        bs.mRawLastSeen = bs.mLastDetectedAt.getTimeInMillis();

        return bs;
    }

    public JSONObject toJSONObject() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put(TYPE_CODE_JSON, mTypeCode);
        // In org.json, putting a null value removes the key, so uuid, major, minor or
        // battery_level are left out when unset.
        json.put(UUID_JSON, mUuid);
        json.put(MAJOR_JSON, mMajor);
        json.put(MINOR_JSON, mMinor);
        json.put(HARDWARE_ADDRESS_JSON, mHardwareAddress);
        json.put(BATTERY_LEVEL_JSON, mBatteryLevel);
        json.put(LAST_SEEN_JSON, Timestamps.valueOf(mLastDetectedAt));
        json.put(SYSTIME_JSON, mRawLastSeen);

        return json;
    }
}
