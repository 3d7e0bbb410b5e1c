/*
 * Checks that an upgrade of the sessions database empties the sessions table. The test writes one
 * row through the helper's writable database and confirms the count is 1. It then runs onUpgrade
 * from version 1 to 2 on the same handle and expects 0 rows. Robolectric supplies the application
 * context the helper is built with.
 */
package com.radiusnetworks.statuskit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SQLiteSessionsDatabaseTest {

    @Test
    public void upgradeDropsStoredSessions() {
        SQLiteSessionsDatabase helper = new SQLiteSessionsDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("team_id", 7);
        row.put("identifiers", "id1");
        db.insert("sessions", null, row);
        assertEquals(1, count(db));

        // Calling onUpgrade directly on the open handle runs the upgrade path without reopening
        // the database at a new version.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, count(db));
    }

    private static int count(SQLiteDatabase db) {
        // COUNT(*) always yields exactly one row, so moveToFirst lands on it.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sessions", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
