/*
 * Opens the local greenDAO database and migrates older schemas in place, creating missing tables
 * and adding columns instead of dropping data.
 */
package com.alvavik.muniarbolglobal.persistence;

import android.content.Context;
import android.database.SQLException;

import com.alvavik.muniarbolglobal.model.DaoMaster;
import com.alvavik.muniarbolglobal.model.EstablishmentDao;
import com.alvavik.muniarbolglobal.model.LocalityDao;
import com.alvavik.muniarbolglobal.model.PlaceDao;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.OpenHelper {
    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // The blocks are cumulative: from version 1 both run, from version 2 only the second.
        // Passing true to createTable skips tables that already exist.
        if (oldVersion < 2) {
            try {
                PlaceDao.createTable(db, true);
                EstablishmentDao.createTable(db, true);

                db.execSQL("ALTER TABLE TREE ADD COLUMN 'PLACE_ID' INTEGER;");

                db.execSQL("ALTER TABLE ACCOUNT ADD COLUMN 'PLACE_ID' INTEGER;");
                db.execSQL("ALTER TABLE ACCOUNT ADD COLUMN 'ESTABLISHMENT_ID' INTEGER;");
            } catch (SQLException e) {
                // A failed statement, such as adding a column that already exists, is printed and
                // the upgrade continues.
                e.printStackTrace();
            }
        }

        // This block is not inside a try, so an error here propagates out of onUpgrade.
        if (oldVersion < 3) {
            LocalityDao.createTable(db, true);
            db.execSQL("ALTER TABLE ACCOUNT ADD COLUMN 'LOCALITY_ID' INTEGER;");
        }
    }
}
