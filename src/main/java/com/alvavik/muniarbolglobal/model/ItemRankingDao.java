/*
 * Translates ItemRanking objects to and from rows of the ITEM_RANKING table for greenDAO's
 * AbstractDao. The key is id, in the _id column. Properties ordinals, bind slots (ordinal plus
 * one) and cursor positions (offset plus ordinal) follow one column order. createTable, both
 * bindValues overloads and both readEntity methods must share that order.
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
 * DAO for table "ITEM_RANKING", in the form greenDAO's generator writes.
 */
public class ItemRankingDao extends AbstractDao<ItemRanking, Long> {

    public static final String TABLENAME = "ITEM_RANKING";

    /**
     * Properties of entity ItemRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        /**
         * Declared with int.class, the primitive type, which matches the NOT NULL column.
         */
        public final static Property Score = new Property(2, int.class, "score", false, "SCORE");
        public final static Property UrlAvatar = new Property(3, String.class, "urlAvatar", false, "URL_AVATAR");
    }


    public ItemRankingDao(DaoConfig config) {
        super(config);
    }

    public ItemRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's row id. A NULL
        // insert gets a new id, which may reuse one freed by deleting the highest row.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"SCORE\" INTEGER NOT NULL," + // 2: score
                "\"URL_AVATAR\" TEXT);"); // 3: urlAvatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemRanking entity) {
        // Clears the bindings left by the previous entity on this reused statement. A null id or
        // string stays unbound and is written as NULL, and a null id lets SQLite choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // Bound without a check because score is a primitive int and its column is NOT NULL; a
        // score never set is stored as 0.
        stmt.bindLong(3, entity.getScore());

        String urlAvatar = entity.getUrlAvatar();
        if (urlAvatar != null) {
            stmt.bindString(4, urlAvatar);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; any change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemRanking entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getScore());

        String urlAvatar = entity.getUrlAvatar();
        if (urlAvatar != null) {
            stmt.bindString(4, urlAvatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ItemRanking readEntity(Cursor cursor, int offset) {
        // Score is read with getInt and no null check, relying on the NOT NULL column; the other
        // values become null when their column is NULL.
        ItemRanking entity = new ItemRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.getInt(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // urlAvatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.getInt(offset + 2));
        entity.setUrlAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * The row id from the insert equals the _id key, so it is copied into id; an id that was bound
     * explicitly comes back unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(ItemRanking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemRanking entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity; false means there is no id yet.
     */
    @Override
    public boolean hasKey(ItemRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
