/*
 * Ties every entity DAO to one database: the constructor registers each DAO class, whose
 * configuration newSession then shares with each DaoSession, while createAllTables and
 * dropAllTables run the per-DAO DDL. OpenHelper opens the database file and creates all tables the
 * first time the file is created.
 */
package com.alvavik.muniarbolglobal.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3), in the form greenDAO's generator writes: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; the open helper compares it with the version
     * stored in the database file to choose between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        AttachedDao.createTable(db, ifNotExists);
        CitizenDao.createTable(db, ifNotExists);
        EstablishmentDao.createTable(db, ifNotExists);
        ItemRankingDao.createTable(db, ifNotExists);
        LocalityDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        SpeciesDao.createTable(db, ifNotExists);
        TreeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        AttachedDao.dropTable(db, ifExists);
        CitizenDao.dropTable(db, ifExists);
        EstablishmentDao.dropTable(db, ifExists);
        ItemRankingDao.dropTable(db, ifExists);
        LocalityDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        SpeciesDao.dropTable(db, ifExists);
        TreeDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap; a new entity needs its DAO added
     * here and to both table methods above.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(AttachedDao.class);
        registerDaoClass(CitizenDao.class);
        registerDaoClass(EstablishmentDao.class);
        registerDaoClass(ItemRankingDao.class);
        registerDaoClass(LocalityDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(SpeciesDao.class);
        registerDaoClass(TreeDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading one key twice in the same session returns the
        // same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
}
