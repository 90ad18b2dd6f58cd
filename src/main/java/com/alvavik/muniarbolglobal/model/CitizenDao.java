/*
 * Maps Citizen objects to the CITIZEN table and back for greenDAO's AbstractDao. Only id, score
 * and userId are columns; the linked Account is not stored here but found through userId.
 * attachEntity gives each entity AbstractDao attaches this DAO's session, which Citizen.getUser
 * uses to load the Account from AccountDao and which the entity's delete, refresh and update need.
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
 * DAO for table "CITIZEN", in the form greenDAO's generator writes.
 */
public class CitizenDao extends AbstractDao<Citizen, Long> {

    public static final String TABLENAME = "CITIZEN";

    /**
     * Properties of entity Citizen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Score = new Property(1, Long.class, "score", false, "SCORE");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Null when built with the one-argument constructor; entities attached then get a null
     * session, so getUser returns only the Account already held and the entity's delete, refresh
     * and update throw DaoException.
     */
    private DaoSession daoSession;


    public CitizenDao(DaoConfig config) {
        super(config);
    }

    public CitizenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID holds an Account's _id; no foreign key is declared, so a row may point at an
        // Account that is not stored, and getUser then yields null.
        db.execSQL("CREATE TABLE " + constraint + "\"CITIZEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SCORE\" INTEGER," + // 1: score
                "\"USER_ID\" INTEGER);"); // 2: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITIZEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Citizen entity) {
        // Clearing first stops a previous entity's value from staying bound when a field here is
        // null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long score = entity.getScore();
        if (score != null) {
            stmt.bindLong(2, score);
        }

        // Only the key is bound; setUser on the entity keeps userId in step with the Account it is
        // given.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Citizen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long score = entity.getScore();
        if (score != null) {
            stmt.bindLong(2, score);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
    }

    @Override
    protected final void attachEntity(Citizen entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, making it attached for getUser and its active
        // delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Citizen readEntity(Cursor cursor, int offset) {
        // Builds the entity from the three columns; user stays null until the first getUser call
        // loads it.
        Citizen entity = new Citizen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // score
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Citizen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScore(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // A changed userId differs from the key the entity last resolved, so the next getUser
        // loads the Account again.
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Citizen entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Citizen entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Citizen entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
