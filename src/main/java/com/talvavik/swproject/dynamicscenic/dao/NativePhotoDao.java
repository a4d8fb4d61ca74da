/*
 * Maps NativePhoto entities to the NATIVE_PHOTO table for greenDAO. The table DDL, the binding of
 * an entity's fields to an insert or update statement, and the reading of a cursor row back into
 * an entity all use the same column order: id, path, netId, date. Nullable fields are written as
 * SQL NULL by leaving their slot unbound, and are read back as null.
 */
package com.talvavik.swproject.dynamicscenic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NATIVE_PHOTO": which local photos (by MediaStore id) were uploaded, and their
 * cloud id.
 */
public class NativePhotoDao extends AbstractDao<NativePhoto, Long> {

    public static final String TABLENAME = "NATIVE_PHOTO";

    /**
     * Properties of entity NativePhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property NetId = new Property(2, String.class, "netId", false, "NET_ID");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
    }

    public NativePhotoDao(DaoConfig config) {
        super(config);
    }

    public NativePhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, an alias of SQLite's rowid. Inserting with a null id
        // therefore lets SQLite assign one, and updateKeyAfterInsert copies it back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"NATIVE_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"NET_ID\" TEXT," + // 2: netId
                "\"DATE\" INTEGER);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATIVE_PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NativePhoto entity) {
        // Clearing first means a slot left unbound is NULL instead of a value left from an earlier
        // bind of the same statement. Bind indexes are 1-based, so property ordinal n binds at n +
        // 1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(3, netId);
        }
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds. For example, a Date of 1500 ms is stored as
            // 1500, and readEntity rebuilds it as new Date(1500).
            stmt.bindLong(4, date.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 when the row
        // holds only this table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected NativePhoto readEntity(Cursor cursor, int offset) {
        NativePhoto entity = new NativePhoto();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NativePhoto entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected Long updateKeyAfterInsert(NativePhoto entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NativePhoto entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
