/*
 * Reads stored trees: all of them by descending local id, a total row count, and those still
 * lacking a server id.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Tree;
import com.alvavik.muniarbolglobal.model.TreeDao;
import com.alvavik.muniarbolglobal.persistence.DB;

import java.util.List;

public class TreeRepository extends DBRepository {
    public static List<Tree> getAll() {
        return DB.getSession().getTreeDao().queryBuilder()
                .orderDesc(TreeDao.Properties.LocalId)
                .list();
    }

    public static long getCount() {
        return DB.getSession().getTreeDao().count();
    }

    /**
     * Returns rows whose ServerId is null. No ordering is set, so their order is left to SQLite.
     */
    public static List<Tree> getNonSents() {
        return DB.getSession()
                .getTreeDao()
                .queryBuilder()
                .where(TreeDao.Properties.ServerId.isNull())
                .list();
    }
}
