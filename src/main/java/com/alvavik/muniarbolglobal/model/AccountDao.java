/*
 * Maps Account objects to rows of the ACCOUNT table and back for greenDAO's AbstractDao, which
 * calls these hooks for insert, update, load and query. Properties names each column with its
 * position, and createTable and dropTable issue the DDL. Both bindValues overloads copy fields
 * into 1-based statement parameters, and the readEntity methods read 0-based cursor columns
 * starting at an offset. All of these use one column order, id through localityId, so a field
 * added or moved must change every one of them together. The authorities list passes through the
 * shared converter on the way in and out.
 */
package com.alvavik.muniarbolglobal.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;
import com.alvavik.muniarbolglobal.model.Account.AuthoritiesConverter;

/**
 * DAO for table "ACCOUNT", in the form greenDAO's generator writes.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is the cursor column readEntity reads at offset + ordinal, and one
         * less than the parameter index bindValues uses; the true flag marks id as the primary
         * key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Login = new Property(1, String.class, "login", false, "LOGIN");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property FirstName = new Property(4, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LangKey = new Property(7, String.class, "langKey", false, "LANG_KEY");
        /**
         * Declared as String because the column holds the converted text, though the entity field
         * is a List.
         */
        public final static Property Authorities = new Property(8, String.class, "authorities", false, "AUTHORITIES");
        public final static Property Signed = new Property(9, boolean.class, "signed", false, "SIGNED");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property PlaceId = new Property(11, Long.class, "placeId", false, "PLACE_ID");
        public final static Property EstablishmentId = new Property(12, Long.class, "establishmentId", false, "ESTABLISHMENT_ID");
        public final static Property LocalityId = new Property(13, Long.class, "localityId", false, "LOCALITY_ID");
    }

    /**
     * Has no state, so one instance serves every bind and read of this DAO.
     */
    private final AuthoritiesConverter authoritiesConverter = new AuthoritiesConverter();

    public AccountDao(DaoConfig config) {
        super(config);
    }

    /**
     * Account has no relation to resolve, so unlike CitizenDao this DAO keeps no reference to the
     * session and only hands it to the base class.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ACCOUNT" (...), so
        // an existing table is left as is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so inserting with a null id lets
        // SQLite pick one, which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LOGIN\" TEXT," + // 1: login
                "\"EMAIL\" TEXT," + // 2: email
                "\"PASSWORD\" TEXT," + // 3: password
                "\"FIRST_NAME\" TEXT," + // 4: firstName
                "\"LAST_NAME\" TEXT," + // 5: lastName
                "\"IMAGE_URL\" TEXT," + // 6: imageUrl
                "\"LANG_KEY\" TEXT," + // 7: langKey
                "\"AUTHORITIES\" TEXT," + // 8: authorities
                "\"SIGNED\" INTEGER NOT NULL," + // 9: signed
                "\"PHONE\" TEXT," + // 10: phone
                "\"PLACE_ID\" INTEGER," + // 11: placeId
                "\"ESTABLISHMENT_ID\" INTEGER," + // 12: establishmentId
                "\"LOCALITY_ID\" INTEGER);"); // 13: localityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // The statement is reused across entities; clearing first means every field skipped below
        // as null is bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so column 0 (id) binds at 1 and each later column at its
            // ordinal plus one.
            stmt.bindLong(1, id);
        }

        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(2, login);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String langKey = entity.getLangKey();
        if (langKey != null) {
            stmt.bindString(8, langKey);
        }

        List<String> authorities = entity.getAuthorities();
        if (authorities != null) {
            // Stored as the joined text, e.g. ["A", "B"] as "A,B"; a null list leaves the column
            // NULL.
            stmt.bindString(9, authoritiesConverter.convertToDatabaseValue(authorities));
        }
        // Always bound, as 1 or 0, because the column is NOT NULL.
        stmt.bindLong(10, entity.getSigned() ? 1L : 0L);

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }

        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(12, placeId);
        }

        Long establishmentId = entity.getEstablishmentId();
        if (establishmentId != null) {
            stmt.bindLong(13, establishmentId);
        }

        Long localityId = entity.getLocalityId();
        if (localityId != null) {
            stmt.bindLong(14, localityId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for a raw SQLiteStatement; both must
     * keep the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(2, login);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String langKey = entity.getLangKey();
        if (langKey != null) {
            stmt.bindString(8, langKey);
        }

        List<String> authorities = entity.getAuthorities();
        if (authorities != null) {
            stmt.bindString(9, authoritiesConverter.convertToDatabaseValue(authorities));
        }
        stmt.bindLong(10, entity.getSigned() ? 1L : 0L);

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }

        Long placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindLong(12, placeId);
        }

        Long establishmentId = entity.getEstablishmentId();
        if (establishmentId != null) {
            stmt.bindLong(13, establishmentId);
        }

        Long localityId = entity.getLocalityId();
        if (localityId != null) {
            stmt.bindLong(14, localityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because reading a NULL column with
        // getLong does not give null, so a missing id would not stay null. Signed is read with
        // getShort(...) != 0 and no NULL check, since its column is NOT NULL; 1 gives true and 0
        // false.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // login
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // langKey
            cursor.isNull(offset + 8) ? null : authoritiesConverter.convertToEntityProperty(cursor.getString(offset + 8)), // authorities
            cursor.getShort(offset + 9) != 0, // signed
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // placeId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // establishmentId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // localityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Overwrites every field of an existing instance from the row, as refresh needs, using the
        // same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLangKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL column yields a null list, an empty string an empty list.
        entity.setAuthorities(cursor.isNull(offset + 8) ? null : authoritiesConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setSigned(cursor.getShort(offset + 9) != 0);
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlaceId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEstablishmentId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setLocalityId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // rowId is the id SQLite assigned or kept; e.g. an Account inserted with a null id that
        // gets row 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Expects a non-null entity; a null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite existing rows of this table.
        return true;
    }

}
