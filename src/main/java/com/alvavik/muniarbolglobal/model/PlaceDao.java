/*
 * Translates Place objects to and from the PLACE table for greenDAO's AbstractDao, and resolves
 * each place's superiorPlaces relation. The key is localId, in LOCAL_ID. Properties ordinals, bind
 * slots (ordinal plus one) and cursor positions (offset plus ordinal) follow the column order of
 * createTable. With the session-aware constructor, each entity the base class attaches receives
 * that session, which Place.getSuperiorPlaces needs in order to call _queryPlace_SuperiorPlaces.
 * The relation query is built once and reused per thread.
 */
package com.alvavik.muniarbolglobal.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "PLACE", in the form greenDAO's generator writes.
 */
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PlaceType = new Property(3, String.class, "placeType", false, "PLACE_TYPE");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        /**
         * The column through which superiorPlaces is resolved: a place's superior places are the
         * rows whose ASSOCIATED_PLACE_ID equals its localId.
         */
        public final static Property AssociatedPlaceId = new Property(6, Long.class, "associatedPlaceId", false, "ASSOCIATED_PLACE_ID");
    }

    /**
     * Null when the one-argument constructor is used. attachEntity then gives places a null
     * session, and their superiorPlaces cannot be loaded lazily.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryPlace_SuperiorPlaces and then shared as a template by all
     * threads; guarded by this DAO's monitor.
     */
    private Query<Place> place_SuperiorPlacesQuery;

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session as well as passing it to the base class, because attachEntity needs the
     * concrete DaoSession type for Place.__setDaoSession.
     */
    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LATITUDE and LONGITUDE are NOT NULL because they hold primitive doubles, which are
        // always bound; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"SERVER_ID\" INTEGER," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"PLACE_TYPE\" TEXT," + // 3: placeType
                "\"LATITUDE\" REAL NOT NULL," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 5: longitude
                "\"ASSOCIATED_PLACE_ID\" INTEGER);"); // 6: associatedPlaceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Clearing first keeps a previous entity's values out of the slots this entity leaves
        // unbound. A null localId is then inserted as NULL, so AUTOINCREMENT assigns a fresh key.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String placeType = entity.getPlaceType();
        if (placeType != null) {
            stmt.bindString(4, placeType);
        }
        // Bound without null checks, so a Place never given coordinates stores 0.0 and 0.0.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());

        Long associatedPlaceId = entity.getAssociatedPlaceId();
        if (associatedPlaceId != null) {
            stmt.bindLong(7, associatedPlaceId);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String placeType = entity.getPlaceType();
        if (placeType != null) {
            stmt.bindString(4, placeType);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());

        Long associatedPlaceId = entity.getAssociatedPlaceId();
        if (associatedPlaceId != null) {
            stmt.bindLong(7, associatedPlaceId);
        }
    }

    /**
     * Runs the base attachment first, then hands this DAO's session to the entity so that its
     * relation getter and its delete, refresh and update methods can work.
     */
    @Override
    protected final void attachEntity(Place entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Coordinates use getDouble with no null check, matching the NOT NULL columns;
        // superiorPlaces is left null here and is loaded on first access.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // placeType
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // associatedPlaceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlaceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setAssociatedPlaceId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /**
     * Stores the new row id, which is the LOCAL_ID key, in localId; serverId keeps the value it
     * came with.
     */
    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Place entity) {
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "superiorPlaces" to-many relationship of Place. */
    public List<Place> _queryPlace_SuperiorPlaces(Long associatedPlaceId) {
        // The shared query is created once under the DAO's monitor so that two threads cannot both
        // build it. eq(null) only reserves parameter 0, which is filled in per call below.
        synchronized (this) {
            if (place_SuperiorPlacesQuery == null) {
                QueryBuilder<Place> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AssociatedPlaceId.eq(null));
                place_SuperiorPlacesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here does not disturb the same query running on another thread.
        Query<Place> query = place_SuperiorPlacesQuery.forCurrentThread();
        // Example: for a place with localId 7, this lists every row whose ASSOCIATED_PLACE_ID is
        // 7.
        query.setParameter(0, associatedPlaceId);
        return query.list();
    }

}
