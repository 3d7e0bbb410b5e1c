package com.radiusnetworks.statuskit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and opens the tracked_sessions.db SQLite file with a single sessions table. Its columns
 * are the ones BeaconSession reads from rows: team id, identifiers as JSON text, type code,
 * battery level, hardware address, and first and last detection times in epoch milliseconds. On a
 * version change the table is dropped and created again.
 */
public class SQLiteSessionsDatabase extends SQLiteOpenHelper {
    private static final String COMMA_SEP = ",";
    public static final String DATABASE_NAME = "tracked_sessions.db";
    public static final int DATABASE_VERSION = 1;
    private static final String TYPE_INTEGER = " INTEGER";
    private static final String TYPE_TEXT = " TEXT";
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE sessions (_id INTEGER PRIMARY KEY,team_id INTEGER,identifiers TEXT,"
                    + "hash_code INTEGER,type_code INTEGER,battery_level INTEGER,"
                    + "hardware_address TEXT,first_detected_at INTEGER,last_detected_at INTEGER)";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS sessions";
    private static final String TAG = "SQLiteSessionsDatabase";

    public SQLiteSessionsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " +
                newVersion + ", which will destroy all old data");
        // Dropping before onCreate is required because CREATE TABLE fails if sessions still
        // exists; all stored sessions are lost.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
