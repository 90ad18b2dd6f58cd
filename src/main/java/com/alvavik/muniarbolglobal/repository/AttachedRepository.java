/*
 * Loads an attachment by primary key, giving null when no row has that key.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Attached;
import com.alvavik.muniarbolglobal.persistence.DB;

public class AttachedRepository extends DBRepository {
    public static Attached getById(Long id) {
        return DB.getSession().getAttachedDao().load(id);
    }
}
