/*
 * Maps Attached objects to the three-column ATTACHED table and back for greenDAO's AbstractDao.
 * Every method here uses the order id, name, url: bindValues puts them at parameters 1 to 3,
 * readEntity reads them at offset + 0 to 2, and createTable declares them in that order.
 */
package com.alvavik.muniarbolglobal.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTACHED", in the form greenDAO's generator writes.
 */
public class AttachedDao extends AbstractDao<Attached, Long> {

    public static final String TABLENAME = "ATTACHED";

    /**
     * Properties of entity Attached.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position relative to offset and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }


    public AttachedDao(DaoConfig config) {
        super(config);
    }

    public AttachedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an entity inserted with a null id gets
        // one assigned, which updateKeyAfterInsert stores.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT);"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attached entity) {
        // Clearing first keeps a value bound for a previous entity from reaching this row when a
        // field is null and skipped.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Attached entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Attached readEntity(Cursor cursor, int offset) {
        // Checks isNull before each read so NULL columns stay null in the entity.
        Attached entity = new Attached( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attached entity, int offset) {
        // Refills an existing instance in place, with the same offsets as the form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Attached entity, long rowId) {
        // Copies the insert's row id into the entity, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Attached entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attached entity) {
        // Expects a non-null entity; a null id means it was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
