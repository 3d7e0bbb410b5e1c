// Stands in for the ProximityKit SDK class of this name (beacons and geofences are a device; the
// SDK's server is outside).
package com.radiusnetworks.proximity.analytics.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;
import java.util.List;

/** 
 * DAO for table BEACON_SESSION.
*/
public class BeaconSessionDao extends AbstractDao<BeaconSession, Long> {

    public static final String TABLENAME = "BEACON_SESSION";

    /**
     * Properties of entity BeaconSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirstDetectedAt = new Property(1, Date.class, "firstDetectedAt", false, "FIRST_DETECTED_AT");
        public final static Property LastDetectedAt = new Property(2, Date.class, "lastDetectedAt", false, "LAST_DETECTED_AT");
        public final static Property UploadedAt = new Property(3, Date.class, "uploadedAt", false, "UPLOADED_AT");
        public final static Property BeaconMajor = new Property(4, Integer.class, "beaconMajor", false, "BEACON_MAJOR");
        public final static Property BeaconMinor = new Property(5, Integer.class, "beaconMinor", false, "BEACON_MINOR");
        public final static Property BeaconUUID = new Property(6, String.class, "beaconUUID", false, "BEACON_UUID");
        public final static Property RegionSessionId = new Property(7, Long.class, "regionSessionId", false, "REGION_SESSION_ID");
    };

    private DaoSession daoSession;


    public BeaconSessionDao(DaoConfig config) {
        super(config);
    }
    
    public BeaconSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BEACON_SESSION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FIRST_DETECTED_AT' INTEGER," + // 1: firstDetectedAt
                "'LAST_DETECTED_AT' INTEGER," + // 2: lastDetectedAt
                "'UPLOADED_AT' INTEGER," + // 3: uploadedAt
                "'BEACON_MAJOR' INTEGER," + // 4: beaconMajor
                "'BEACON_MINOR' INTEGER," + // 5: beaconMinor
                "'BEACON_UUID' TEXT," + // 6: beaconUUID
                "'REGION_SESSION_ID' INTEGER);"); // 7: regionSessionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BEACON_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BeaconSession entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date firstDetectedAt = entity.getFirstDetectedAt();
        if (firstDetectedAt != null) {
            stmt.bindLong(2, firstDetectedAt.getTime());
        }
 
        Date lastDetectedAt = entity.getLastDetectedAt();
        if (lastDetectedAt != null) {
            stmt.bindLong(3, lastDetectedAt.getTime());
        }
 
        Date uploadedAt = entity.getUploadedAt();
        if (uploadedAt != null) {
            stmt.bindLong(4, uploadedAt.getTime());
        }
 
        Integer beaconMajor = entity.getBeaconMajor();
        if (beaconMajor != null) {
            stmt.bindLong(5, beaconMajor);
        }
 
        Integer beaconMinor = entity.getBeaconMinor();
        if (beaconMinor != null) {
            stmt.bindLong(6, beaconMinor);
        }
 
        String beaconUUID = entity.getBeaconUUID();
        if (beaconUUID != null) {
            stmt.bindString(7, beaconUUID);
        }
 
        Long regionSessionId = entity.getRegionSessionId();
        if (regionSessionId != null) {
            stmt.bindLong(8, regionSessionId);
        }
    }

    @Override
    protected void attachEntity(BeaconSession entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BeaconSession readEntity(Cursor cursor, int offset) {
        BeaconSession entity = new BeaconSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // firstDetectedAt
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // lastDetectedAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // uploadedAt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // beaconMajor
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // beaconMinor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // beaconUUID
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // regionSessionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BeaconSession entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstDetectedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLastDetectedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUploadedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setBeaconMajor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBeaconMinor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBeaconUUID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegionSessionId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BeaconSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BeaconSession entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "beaconSessionList" to-many relationship of RegionSession. */
    public List<BeaconSession> _queryRegionSession_BeaconSessionList(Long regionSessionId) {
        // The id is bound as a parameter of the generated query.
        return queryBuilder().where(Properties.RegionSessionId.eq(regionSessionId)).list();
    }

}
