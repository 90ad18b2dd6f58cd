/*
 * Maps Tree objects to rows of the TREE table, one column per field, with the local key in LOCALD.
 * Each Property ordinal ties a field to its column: bindValues binds the field at position ordinal
 * plus one, and readEntity reads it from cursor index offset plus ordinal. The table definition,
 * both bindValues overloads and both readEntity methods must therefore keep the same order. Loaded
 * trees receive the session through attachEntity, which lets their relation getters load Species,
 * Attached, Place and Citizen rows by the stored ids.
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
 * DAO for table "TREE", in the form greenDAO's generator writes.
 */
public class TreeDao extends AbstractDao<Tree, Long> {

    public static final String TABLENAME = "TREE";

    /**
     * Properties of entity Tree.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * LocalId is the primary key and lives in LOCALD, and the other columns follow the field
         * order. For example, SpeciesId has ordinal 13, so it is bind position 14 and cursor index
         * offset plus 13.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCALD");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "SERVER_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Condition = new Property(3, String.class, "condition", false, "CONDITION");
        /**
         * The booleans have primitive type, so these columns are NOT NULL and are always bound as
         * 1 or 0.
         */
        public final static Property Hazard = new Property(4, boolean.class, "hazard", false, "HAZARD");
        public final static Property Interferences = new Property(5, boolean.class, "interferences", false, "INTERFERENCES");
        public final static Property Observation = new Property(6, String.class, "observation", false, "OBSERVATION");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        /**
         * Latitude and longitude are primitive doubles and so never null; a tree never given a
         * position stores 0.0.
         */
        public final static Property Latitude = new Property(8, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, double.class, "longitude", false, "LONGITUDE");
        /**
         * The date is stored as milliseconds since the epoch in an INTEGER column.
         */
        public final static Property Date = new Property(10, java.util.Date.class, "date", false, "DATE");
        public final static Property SpeciesName = new Property(11, String.class, "speciesName", false, "SPECIES_NAME");
        public final static Property ImagePath = new Property(12, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * These four id columns hold the keys that Tree's to-one getters pass to the Species,
         * Attached, Citizen and Place DAOs.
         */
        public final static Property SpeciesId = new Property(13, Long.class, "speciesId", false, "SPECIES_ID");
        public final static Property ServerImageId = new Property(14, Long.class, "serverImageId", false, "SERVER_IMAGE_ID");
        public final static Property CitizenId = new Property(15, Long.class, "citizenId", false, "CITIZEN_ID");
        public final static Property PlaceId = new Property(16, Long.class, "placeId", false, "PLACE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity gives each tree a null session and the tree keeps whatever related objects
     * it already holds.
     */
    private DaoSession daoSession;


    public TreeDao(DaoConfig config) {
        super(config);
    }

    public TreeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite assign a new key to a tree
        // inserted with a null localId, and it never hands out the keys of deleted trees again.
        // Only LOCALD, the booleans and the coordinates are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TREE\" (" + //
                "\"LOCALD\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"SERVER_ID\" INTEGER," + // 1: serverId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"CONDITION\" TEXT," + // 3: condition
                "\"HAZARD\" INTEGER NOT NULL," + // 4: hazard
                "\"INTERFERENCES\" INTEGER NOT NULL," + // 5: interferences
                "\"OBSERVATION\" TEXT," + // 6: observation
                "\"ADDRESS\" TEXT," + // 7: address
                "\"LATITUDE\" REAL NOT NULL," + // 8: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 9: longitude
                "\"DATE\" INTEGER," + // 10: date
                "\"SPECIES_NAME\" TEXT," + // 11: speciesName
                "\"IMAGE_PATH\" TEXT," + // 12: imagePath
                "\"SPECIES_ID\" INTEGER," + // 13: speciesId
                "\"SERVER_IMAGE_ID\" INTEGER," + // 14: serverImageId
                "\"CITIZEN_ID\" INTEGER," + // 15: citizenId
                "\"PLACE_ID\" INTEGER);"); // 16: placeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tree entity) {
        // Clears every earlier parameter so the nullable fields skipped below bind as NULL instead
        // of keeping values from the previous tree.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId stays unbound, so on insert SQLite chooses the key.
            stmt.bindLong(1, localId);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        // true binds 1 and false binds 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getHazard() ? 1L : 0L);
        stmt.bindLong(6, entity.getInterferences() ? 1L : 0L);

        String observation = entity.getObservation();
        if (observation != null) {
            stmt.bindString(7, observation);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        stmt.bindDouble(9, entity.getLatitude());
        stmt.bindDouble(10, entity.getLongitude());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime gives milliseconds since the epoch, so a Date 1500 ms after it is stored as
            // 1500.
            stmt.bindLong(11, date.getTime());
        }

        String speciesName = entity.getSpeciesName();
        if (speciesName != null) {
            stmt.bindString(12, speciesName);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(13, imagePath);
        }

        Long speciesId = entity.getSpeciesId();
        if (speciesId != null) {
            // Only the ids are stored; a related object set with setSpecies reaches this column
            // only through the speciesId it copied.
            stmt.bindLong(14, speciesId);
        }

        Long serverImageId = entity.getServerImageId();
        if (serverImageId != null) {
            stmt.bindLong(15, serverImageId);
        }

        Long citizenId = entity.getCitizenId();
        if (citizenId != null) {
            stmt.bindLong(16, citizenId);
        }

        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(17, placeId);
        }
    }

    /**
     * Makes the same bindings as the overload above, but for Android's SQLiteStatement, so a
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Tree entity) {
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(4, condition);
        }
        stmt.bindLong(5, entity.getHazard() ? 1L : 0L);
        stmt.bindLong(6, entity.getInterferences() ? 1L : 0L);

        String observation = entity.getObservation();
        if (observation != null) {
            stmt.bindString(7, observation);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
        stmt.bindDouble(9, entity.getLatitude());
        stmt.bindDouble(10, entity.getLongitude());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }

        String speciesName = entity.getSpeciesName();
        if (speciesName != null) {
            stmt.bindString(12, speciesName);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(13, imagePath);
        }

        Long speciesId = entity.getSpeciesId();
        if (speciesId != null) {
            stmt.bindLong(14, speciesId);
        }

        Long serverImageId = entity.getServerImageId();
        if (serverImageId != null) {
            stmt.bindLong(15, serverImageId);
        }

        Long citizenId = entity.getCitizenId();
        if (citizenId != null) {
            stmt.bindLong(16, citizenId);
        }

        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(17, placeId);
        }
    }

    @Override
    protected final void attachEntity(Tree entity) {
        // After the base class's own handling, the tree gets the session, which its relation
        // getters need to load related rows and its delete, update and refresh need to reach this
        // DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the cursor offset, and a NULL there
        // reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tree readEntity(Cursor cursor, int offset) {
        // Builds a new tree in column order through the all-fields constructor. Nullable columns
        // become null, the boolean columns read as getShort(...) != 0, and the coordinates are
        // read directly.
        Tree entity = new Tree( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // condition
            cursor.getShort(offset + 4) != 0, // hazard
            cursor.getShort(offset + 5) != 0, // interferences
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // observation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.getDouble(offset + 8), // latitude
            cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // speciesName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagePath
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // speciesId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // serverImageId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // citizenId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // placeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tree entity, int offset) {
        // Overwrites each field of an existing tree in place. The id setters leave the resolved
        // keys untouched, so a changed id makes the next relation getter load the new row.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCondition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHazard(cursor.getShort(offset + 4) != 0);
        entity.setInterferences(cursor.getShort(offset + 5) != 0);
        entity.setObservation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatitude(cursor.getDouble(offset + 8));
        entity.setLongitude(cursor.getDouble(offset + 9));
        // A stored 1500 becomes a Date 1500 ms after the epoch, undoing the getTime in bindValues.
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setSpeciesName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImagePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSpeciesId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setServerImageId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCitizenId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPlaceId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(Tree entity, long rowId) {
        // With LOCALD as INTEGER PRIMARY KEY, rowId is the new localId, so the inserted tree now
        // carries its key.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tree entity) {
        // Returns null for a null tree instead of throwing.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tree entity) {
        // True once localId is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getLocalId() != null;
    }

    /**
     * Returns true because this DAO changes existing trees in place, through updateKeyAfterInsert
     * and the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
