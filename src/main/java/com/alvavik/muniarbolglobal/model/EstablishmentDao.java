/*
 * Translates Establishment objects to and from rows of the ESTABLISHMENT table for greenDAO's
 * AbstractDao, which calls these hooks for inserts, updates, loads and refreshes. The key is
 * localId, in column LOCAL_ID. Each Properties ordinal is the column's index, its bind slot is
 * that ordinal plus one, and its cursor position is offset plus the ordinal. createTable,
 * Properties, both bindValues overloads and both readEntity methods must therefore list the
 * columns in one order.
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
 * DAO for table "ESTABLISHMENT", in the form greenDAO's generator writes.
 */
public class EstablishmentDao extends AbstractDao<Establishment, Long> {

    public static final String TABLENAME = "ESTABLISHMENT";

    /**
     * Properties of entity Establishment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark LOCAL_ID as the primary key; readKey and getKey work on
         * this column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "_id");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        /**
         * Example of the index rule: ordinal 4 is bound at slot 5 and read at offset plus 4.
         */
        public final static Property LocalityId = new Property(4, Long.class, "localityId", false, "LOCALITY_ID");
    }


    public EstablishmentDao(DaoConfig config) {
        super(config);
    }

    public EstablishmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ESTABLISHMENT"
        // (...), which does nothing instead of failing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ESTABLISHMENT\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"_id\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"ADDRESS\" TEXT," + // 3: address
                "\"LOCALITY_ID\" INTEGER);"); // 4: localityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ESTABLISHMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Establishment entity) {
        // The compiled statement is reused across entities, so the old values are cleared first. A
        // null field is then left unbound, which SQLite treats as NULL. A null localId therefore
        // lets AUTOINCREMENT pick a new key on insert.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        Long localityId = entity.getLocalityId();
        if (localityId != null) {
            stmt.bindLong(5, localityId);
        }
    }

    /**
     * Same binding as the overload above, but on Android's SQLiteStatement directly; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Establishment entity) {
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        Long localityId = entity.getLocalityId();
        if (localityId != null) {
            stmt.bindLong(5, localityId);
        }
    }

    /**
     * The key is the first column of this entity's part of the row, so it sits at offset itself.
     * offset is 0 unless the entity's columns start later in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Establishment readEntity(Cursor cursor, int offset) {
        Establishment entity = new Establishment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // localityId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, with the same column order and
     * null checks as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, Establishment entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalityId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /**
     * LOCAL_ID is an INTEGER PRIMARY KEY, so the SQLite row id returned by the insert is the key
     * value. It goes into localId, and the server id is left untouched.
     */
    @Override
    protected final Long updateKeyAfterInsert(Establishment entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Establishment entity) {
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this has no null guard, so entity must not be null; false means there is no
     * local key yet.
     */
    @Override
    public boolean hasKey(Establishment entity) {
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
