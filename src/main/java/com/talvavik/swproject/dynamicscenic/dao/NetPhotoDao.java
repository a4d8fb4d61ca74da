/*
 * Maps NetPhoto objects to rows of the NET_PHOTO SQLite table for the greenDAO base class, which
 * drives inserts, loads and updates through the overrides here. Each row has four columns: a Long
 * key in "_id", text path and netId, and a date kept as epoch milliseconds in an INTEGER column.
 * The same column order is used by the Properties ordinals, the CREATE statement, the 1-based bind
 * positions and the 0-based cursor offsets. A new column must therefore take the same place in all
 * four.
 */
package com.talvavik.swproject.dynamicscenic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NET_PHOTO": online photos kept on this device, and their
 * cloud id.
 */
public class NetPhotoDao extends AbstractDao<NetPhoto, Long> {

    public static final String TABLENAME = "NET_PHOTO";

    /**
     * Properties of entity NetPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; only Id sets it, and its column is "_id"
         * rather than an upper-case field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property NetId = new Property(2, String.class, "netId", false, "NET_ID");
        /**
         * The Java Date maps to the INTEGER column DATE and is stored as its getTime()
         * milliseconds.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
    }

    public NetPhotoDao(DaoConfig config) {
        super(config);
    }

    public NetPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists the statement does nothing on an existing table; without it, an
        // existing table makes execSQL throw.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"NET_ID\" TEXT," + // 2: netId
                "\"DATE\" INTEGER);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NetPhoto entity) {
        // The statement may be reused, and a null field is skipped rather than bound, so old
        // values are cleared first; a position left unbound is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so SQLite gives the "_id INTEGER PRIMARY KEY"
            // column the next rowid on insert.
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
            // Stored as milliseconds since the epoch; for example, a Date 1.5 s after the epoch
            // binds 1500.
            stmt.bindLong(4, date.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Cursor columns start at offset, so this entity's four columns can follow other columns
        // in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected NetPhoto readEntity(Cursor cursor, int offset) {
        NetPhoto entity = new NetPhoto();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NetPhoto entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL column stays null here; getLong would otherwise return 0 and turn it into the
        // epoch date.
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected Long updateKeyAfterInsert(NetPhoto entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NetPhoto entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
