/*
 * Holds one process-wide greenDAO session in a static field and can wipe every local table.
 * setDaoSession must run before getSession or resetDB, otherwise they see null.
 */
package com.alvavik.muniarbolglobal.persistence;

import com.alvavik.muniarbolglobal.model.DaoSession;

public class DB {
    private static DaoSession daoSession;
    public static void setDaoSession(DaoSession session) {
        daoSession = session;
    }

    public static DaoSession getSession() {
        return daoSession;
    }

    /**
     * Each deleteAll runs on its own, so a failure partway leaves the earlier tables already
     * emptied.
     */
    public static void resetDB() {
        daoSession.getAccountDao().deleteAll();
        daoSession.getAttachedDao().deleteAll();
        daoSession.getTreeDao().deleteAll();
        daoSession.getSpeciesDao().deleteAll();
        daoSession.getItemRankingDao().deleteAll();
        daoSession.getPlaceDao().deleteAll();
        daoSession.getLocalityDao().deleteAll();
        daoSession.getEstablishmentDao().deleteAll();
        daoSession.getCitizenDao().deleteAll();
    }
}
