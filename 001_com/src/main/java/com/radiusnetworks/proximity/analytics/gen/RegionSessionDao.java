/*
 * Maps RegionSession to the REGION_SESSION SQLite table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's fields into a prepared statement, and the
 * readEntity methods rebuild fields from a cursor. Four places share the column order: the
 * Properties ordinals, the CREATE TABLE statement, the bind indexes (ordinal plus one) and the
 * cursor offsets, so a column change must be made in all four. Dates are stored as epoch
 * milliseconds in INTEGER columns. Entities attached by the framework receive this DAO's
 * DaoSession, so their relation and active-entity methods work.
 */
package com.radiusnetworks.proximity.analytics.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table REGION_SESSION.
*/
public class RegionSessionDao extends AbstractDao<RegionSession, Long> {

    public static final String TABLENAME = "REGION_SESSION";

    /**
     * Properties of entity RegionSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order. Only Id is the primary key, and it maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnteredAt = new Property(1, Date.class, "enteredAt", false, "ENTERED_AT");
        public final static Property ExitedAt = new Property(2, Date.class, "exitedAt", false, "EXITED_AT");
        public final static Property UploadedAt = new Property(3, Date.class, "uploadedAt", false, "UPLOADED_AT");
        public final static Property RegionMajor = new Property(4, Integer.class, "regionMajor", false, "REGION_MAJOR");
        public final static Property RegionMinor = new Property(5, Integer.class, "regionMinor", false, "REGION_MINOR");
        public final static Property RegionUUID = new Property(6, String.class, "regionUUID", false, "REGION_UUID");
    };

    /**
     * Null when the single-argument constructor is used. In that case attached entities get no
     * session, so their relation, delete, update and refresh calls throw.
     */
    private DaoSession daoSession;


    public RegionSessionDao(DaoConfig config) {
        super(config);
    }
    
    public RegionSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign _id when an entity is inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "'REGION_SESSION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ENTERED_AT' INTEGER," + // 1: enteredAt
                "'EXITED_AT' INTEGER," + // 2: exitedAt
                "'UPLOADED_AT' INTEGER," + // 3: uploadedAt
                "'REGION_MAJOR' INTEGER," + // 4: regionMajor
                "'REGION_MINOR' INTEGER," + // 5: regionMinor
                "'REGION_UUID' TEXT);"); // 6: regionUUID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REGION_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RegionSession entity) {
        // The statement is reused across entities. Clearing it first makes each null field below
        // bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so each is one past the Properties ordinal.
            stmt.bindLong(1, id);
        }
 
        Date enteredAt = entity.getEnteredAt();
        if (enteredAt != null) {
            // Stored as milliseconds since the epoch; readEntity reverses this with new
            // Date(long).
            stmt.bindLong(2, enteredAt.getTime());
        }
 
        Date exitedAt = entity.getExitedAt();
        if (exitedAt != null) {
            stmt.bindLong(3, exitedAt.getTime());
        }
 
        Date uploadedAt = entity.getUploadedAt();
        if (uploadedAt != null) {
            stmt.bindLong(4, uploadedAt.getTime());
        }
 
        Integer regionMajor = entity.getRegionMajor();
        if (regionMajor != null) {
            stmt.bindLong(5, regionMajor);
        }
 
        Integer regionMinor = entity.getRegionMinor();
        if (regionMinor != null) {
            stmt.bindLong(6, regionMinor);
        }
 
        String regionUUID = entity.getRegionUUID();
        if (regionUUID != null) {
            stmt.bindString(7, regionUUID);
        }
    }

    @Override
    protected void attachEntity(RegionSession entity) {
        // After the framework's own attach step, this hands the entity the DAO's session so
        // getBeaconSessionList and delete, update and refresh can use it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which may hold other
        // columns before them. The key is the first of the seven columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RegionSession readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL becomes a Java null instead of the 0
        // that getLong or getInt would return.
        RegionSession entity = new RegionSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // enteredAt
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // exitedAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // uploadedAt
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // regionMajor
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // regionMinor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // regionUUID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegionSession entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnteredAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setExitedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUploadedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setRegionMajor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRegionMinor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRegionUUID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RegionSession entity, long rowId) {
        // Copies SQLite's new row id into the entity. For example, an entity inserted with a null
        // id as the first row of a new table gets id 1, and later update or delete calls then
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RegionSession entity) {
        // A null entity gives a null key rather than throwing.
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
    
}
