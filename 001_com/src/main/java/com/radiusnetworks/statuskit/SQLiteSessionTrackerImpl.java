/*
 * Keeps beacon sessions in a SQLite "sessions" table and reads them back ordered by first
 * detection. rangedBeacon looks for a row with the same type code, identifier-list hash, team and
 * hardware address; with none it inserts a row with both timestamps set, otherwise it updates only
 * the battery level and last-detected time. The selection strings and the team argument are fixed
 * in the constructor, so every query, update lookup and delete is scoped to the same team.
 * getSessions(Calendar) and removeSessions share one selector, so an uploader can read a time
 * window and then delete exactly that window.
 */
package com.radiusnetworks.statuskit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.radiusnetworks.statuskit.db.BeaconSession;
import com.radiusnetworks.statuskit.db.CursorIterator;
import com.radiusnetworks.statuskit.db.SQLiteSessionsDatabase;

import java.util.Calendar;
import java.util.Iterator;

final class SQLiteSessionTrackerImpl implements SessionTracker<BeaconSession> {

    private static final String TEAM_SELECTION = "team_id=?";
    /**
     * With no team the argument passed is "", so rows whose team_id is NULL or equals the empty
     * string both match.
     */
    private static final String NULL_TEAM_SELECTION = "(team_id IS NULL OR team_id=?)";
    /**
     * Ends in "AND " so the team clause can be appended; its two placeholders always precede the
     * team argument in the argument arrays built for it.
     */
    private static final String BEACON_SELECTION = "type_code=? AND hash_code=? AND ";
    private static final String LAST_DETECTED_AT_SELECTION = "last_detected_at<=? AND ";
    private static final String BEACON_ID_SELECTION = "_id=?";
    private static final String HW_ADDRESS = " AND hardware_address=?";
    private static final String NULL_HW_ADDRESS = " AND (hardware_address IS NULL OR hardware_address=?)";
    private static final String[] ID_PROJECTION = { "_id" };
    private static final String NULL_COLUMN_HACK = null;
    private static final String[] SESSION_PROJECTION = {
        "team_id",
        "type_code",
        "identifiers",
        "hardware_address",
        "battery_level",
        "first_detected_at",
        "last_detected_at"
    };

    private final SQLiteSessionsDatabase mSessionsDb;
    private final Integer mTeamId;
    private final String mTeamArg;
    private final String mSessionsSelector;
    private final String mSessionsByTimeSelector;
    private final String mBeaconSelection;

    SQLiteSessionTrackerImpl(Context context, Integer teamId) {
        mTeamId = teamId;
        mSessionsDb = new SQLiteSessionsDatabase(context);
        // Example: teamId 7 gives mBeaconSelection "type_code=? AND hash_code=? AND team_id=?" and
        // mTeamArg "7"; a null teamId gives the NULL-or-empty team clause and "" as the argument.
        mSessionsSelector = (teamId == null) ? NULL_TEAM_SELECTION : TEAM_SELECTION;
        mTeamArg = (teamId == null) ? "" : teamId.toString();
        mSessionsByTimeSelector = LAST_DETECTED_AT_SELECTION + mSessionsSelector;
        mBeaconSelection = BEACON_SELECTION + mSessionsSelector;
    }

    @Override
    public Iterator<BeaconSession> getSessions() {
        Cursor result = mSessionsDb.getReadableDatabase().query(
                "sessions",
                SESSION_PROJECTION,
                mSessionsSelector,
                new String[] { mTeamArg },
                null,
                null,
                "first_detected_at ASC");
        return new BeaconSessionsIterator(result);
    }

    @Override
    public Iterator<BeaconSession> getSessions(Calendar lastDetectedBefore) {
        // Arguments follow mSessionsByTimeSelector's order, cutoff millis then team; the <=
        // comparison includes sessions last seen exactly at the cutoff.
        Cursor result = mSessionsDb.getReadableDatabase().query(
                "sessions",
                SESSION_PROJECTION,
                mSessionsByTimeSelector,
                new String[] { String.valueOf(lastDetectedBefore.getTimeInMillis()), mTeamArg },
                null,
                null,
                "first_detected_at ASC");
        return new BeaconSessionsIterator(result);
    }

    @Override
    public Integer getTeamId() {
        return mTeamId;
    }

    @Override
    public void rangedBeacon(TrackableBeacon beacon, Calendar rangedAt) {
        // Timestamps are stored as epoch milliseconds, the same unit the time-window selectors
        // compare against.
        Long existingBeaconId = existingBeaconId(beacon);
        if (existingBeaconId == null) {
            insertBeacon(beacon, rangedAt.getTimeInMillis());
        } else {
            updateBeacon(existingBeaconId, beacon, rangedAt.getTimeInMillis());
        }
    }

    @Override
    public void removeSessions(Calendar lastDetectedBefore) {
        mSessionsDb.getWritableDatabase().delete("sessions",
                mSessionsByTimeSelector,
                new String[] { String.valueOf(lastDetectedBefore.getTimeInMillis()), mTeamArg });
    }

    /**
     * The hardware address clause is appended last to match the last argument; a null address is
     * sent as "" and then matches stored addresses that are NULL or empty. Example: team 7 and
     * address "AA" give "type_code=? AND hash_code=? AND team_id=? AND hardware_address=?" with
     * arguments type code, hash, "7", "AA".
     */
    private Long existingBeaconId(TrackableBeacon beacon) {
        Long existingId = null;
        String hwAddr = beacon.getHardwareAddress();
        String selection = mBeaconSelection;
        selection += hwAddr == null ? NULL_HW_ADDRESS : HW_ADDRESS;
        hwAddr = hwAddr == null ? "" : hwAddr;
        Cursor result = mSessionsDb.getReadableDatabase().query(
                "sessions",
                ID_PROJECTION,
                selection,
                new String[] {
                        String.valueOf(beacon.getTypeCode()),
                        String.valueOf(beacon.getIdentifiers().hashCode()),
                        mTeamArg, hwAddr
                },
                null,
                null,
                null);
        // Only the first matching row's id is used, and the cursor is closed in finally even if
        // reading it throws.
        try {
            if (result.moveToFirst()) {
                existingId = result.getLong(0);
            }
        } finally {
            result.close();
        }
        return existingId;
    }

    private void insertBeacon(TrackableBeacon beacon, long detectedAtMillis) {
        ContentValues sessionValues = new ContentValues();
        sessionValues.put("team_id", mTeamId);
        sessionValues.put("type_code", beacon.getTypeCode());
        // hash_code is the column existingBeaconId compares, while identifiers holds the
        // serialized list that getSessions reads back.
        sessionValues.put("hash_code", beacon.getIdentifiers().hashCode());
        sessionValues.put("identifiers", BeaconSession.valueOfIdentifiers(beacon.getIdentifiers()));
        sessionValues.put("battery_level", beacon.getBatteryLevel());
        sessionValues.put("hardware_address", beacon.getHardwareAddress());
        sessionValues.put("first_detected_at", detectedAtMillis);
        sessionValues.put("last_detected_at", detectedAtMillis);
        mSessionsDb.getWritableDatabase().insert("sessions", NULL_COLUMN_HACK, sessionValues);
    }

    /**
     * Team, type, identifiers, address and first_detected_at are left as inserted; only battery
     * level and last detection take the new ranging's values.
     */
    private void updateBeacon(Long existingBeaconId, TrackableBeacon beacon, long detectedAtMillis) {
        ContentValues sessionValues = new ContentValues();
        sessionValues.put("battery_level", beacon.getBatteryLevel());
        sessionValues.put("last_detected_at", detectedAtMillis);
        mSessionsDb.getWritableDatabase().update("sessions",
                sessionValues,
                BEACON_ID_SELECTION,
                new String[] { String.valueOf(existingBeaconId) });
    }

    /**
     * Each cursor row is turned into a BeaconSession through BeaconSession.valueOf.
     */
    static class BeaconSessionsIterator extends CursorIterator<BeaconSession> {
        public BeaconSessionsIterator(Cursor cursor) {
            super(cursor);
        }

        @Override
        protected BeaconSession valueOf(ContentValues row) {
            return BeaconSession.valueOf(row);
        }
    }
}
