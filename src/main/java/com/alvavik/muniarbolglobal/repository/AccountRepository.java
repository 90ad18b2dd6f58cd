/*
 * Looks up the single account flagged as signed in. greenDAO's unique() yields null when none
 * match and throws when several do.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.model.Account;
import com.alvavik.muniarbolglobal.model.AccountDao;
import com.alvavik.muniarbolglobal.persistence.DB;

public class AccountRepository extends DBRepository {
    public static Account getSigned() {
        return DB.getSession().getAccountDao().queryBuilder()
                .where(AccountDao.Properties.Signed.eq(true))
                .unique();
    }
}
