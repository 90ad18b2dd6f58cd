/*
 * Keeps a local copy of the ranking. create swaps the whole table for the given list, and reads
 * return rows by highest score first or by key.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.ItemRanking;
import com.alvavik.muniarbolglobal.model.ItemRankingDao;
import com.alvavik.muniarbolglobal.persistence.DB;

import java.util.List;

public class ItemRankingRepository extends DBRepository {
    public static void create(List<ItemRanking> items) {
        // The delete runs outside the insert transaction, so a failed insert leaves the table
        // empty.
        DB.getSession().getItemRankingDao().deleteAll();
        DB.getSession().getItemRankingDao().insertOrReplaceInTx(items);
    }

    public static List<ItemRanking> getAll() {
        return DB.getSession().getItemRankingDao().queryBuilder()
                .orderDesc(ItemRankingDao.Properties.Score)
                .list();
    }

    public static ItemRanking getItemRankingById(Long id) {
        return DB.getSession().getItemRankingDao().load(id);
    }

}
