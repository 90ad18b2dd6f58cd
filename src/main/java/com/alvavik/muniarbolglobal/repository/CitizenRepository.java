/*
 * Returns the only stored citizen row with no filter: null when the table is empty, an exception
 * when there are several.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Citizen;
import com.alvavik.muniarbolglobal.persistence.DB;

public class CitizenRepository extends DBRepository {
    public static Citizen getSigned() {
        return DB.getSession().getCitizenDao().queryBuilder().unique();
    }
}
