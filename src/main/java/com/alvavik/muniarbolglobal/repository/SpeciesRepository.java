/*
 * Caches species locally: create upserts the list in one transaction, getById loads any row by
 * key, and getAll lists them by name.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Species;
import com.alvavik.muniarbolglobal.model.SpeciesDao;
import com.alvavik.muniarbolglobal.persistence.DB;
import com.alvavik.muniarbolglobal.utils.Constant;

import java.util.List;

public class SpeciesRepository extends DBRepository {
    public static void create(List<Species> speciesList) {
        DB.getSession().getSpeciesDao().insertOrReplaceInTx(speciesList);
    }

    public static Species getById(Long id) {
        return DB.getSession().getSpeciesDao().load(id);
    }

    public static List<Species> getAll() {
        return DB.getSession().getSpeciesDao().queryBuilder()
                .where(SpeciesDao.Properties.Id.notEq(Constant.OTHER_SPECIES))
                .orderAsc(SpeciesDao.Properties.Name)
                .list();
    }
}
