/*
 * Maps GeoRegionSession objects to rows of the GEO_REGION_SESSION table for the greenDAO base
 * class. Each column has one ordinal used in three places: the Properties index, the cursor offset
 * in readEntity, and one less than the bind index in bindValues. These three must change together.
 * Dates are stored as milliseconds since the epoch in INTEGER columns, doubles as REAL and the
 * region id as TEXT; a null field becomes SQL NULL and reads back as null. After an insert the
 * generated row id is written back into the entity.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GEO_REGION_SESSION".
*/
public class GeoRegionSessionDao extends AbstractDao<GeoRegionSession, Long> {

    public static final String TABLENAME = "GEO_REGION_SESSION";

    /**
     * Properties of entity GeoRegionSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position and the boolean marks the primary key; "_id" follows
         * the Android cursor convention for key columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnteredAt = new Property(1, java.util.Date.class, "enteredAt", false, "ENTERED_AT");
        public final static Property ExitedAt = new Property(2, java.util.Date.class, "exitedAt", false, "EXITED_AT");
        public final static Property UploadedAt = new Property(3, java.util.Date.class, "uploadedAt", false, "UPLOADED_AT");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Radius = new Property(6, Double.class, "radius", false, "RADIUS");
        public final static Property RegionId = new Property(7, String.class, "regionId", false, "REGION_ID");
    }


    public GeoRegionSessionDao(DaoConfig config) {
        super(config);
    }
    
    public GeoRegionSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so the
        // call can run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ENTERED_AT' INTEGER," + // 1: enteredAt
                "'EXITED_AT' INTEGER," + // 2: exitedAt
                "'UPLOADED_AT' INTEGER," + // 3: uploadedAt
                "'LATITUDE' REAL," + // 4: latitude
                "'LONGITUDE' REAL," + // 5: longitude
                "'RADIUS' REAL," + // 6: radius
                "'REGION_ID' TEXT);"); // 7: regionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement does not fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GeoRegionSession entity) {
        // Statements are reused, so bindings are cleared first; a null field is then skipped and
        // stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, so column ordinal 0 binds at 1. A null id is left
            // unbound so the AUTOINCREMENT key is generated on insert.
            stmt.bindLong(1, id);
        }
 
        java.util.Date enteredAt = entity.getEnteredAt();
        if (enteredAt != null) {
            // Stored as epoch milliseconds, e.g. new Date(1500) binds 1500 and readEntity rebuilds
            // new Date(1500).
            stmt.bindLong(2, enteredAt.getTime());
        }
 
        java.util.Date exitedAt = entity.getExitedAt();
        if (exitedAt != null) {
            stmt.bindLong(3, exitedAt.getTime());
        }
 
        java.util.Date uploadedAt = entity.getUploadedAt();
        if (uploadedAt != null) {
            stmt.bindLong(4, uploadedAt.getTime());
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        Double radius = entity.getRadius();
        if (radius != null) {
            stmt.bindDouble(7, radius);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(8, regionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which begins at offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeoRegionSession readEntity(Cursor cursor, int offset) {
        // Each read checks isNull first because the primitive getters cannot report NULL; columns
        // are read in ordinal order.
        GeoRegionSession entity = new GeoRegionSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // enteredAt
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // exitedAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // uploadedAt
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // radius
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // regionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeoRegionSession entity, int offset) {
        // Fills an existing object, overwriting every field, including the ones that read as NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnteredAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setExitedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUploadedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setRadius(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setRegionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GeoRegionSession entity, long rowId) {
        // Gives a newly inserted entity its generated key; e.g. an insert with rowId 7 sets id to
        // 7 and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GeoRegionSession entity) {
        // A null entity has no key rather than causing an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows existing rows to be updated through this DAO.
        return true;
    }
    
}
