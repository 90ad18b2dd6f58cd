/*
 * Static insert-or-replace, update and delete helpers over the shared session. Subclasses add
 * same-named static overloads, which the compiler picks by argument type.
 */
package com.alvavik.muniarbolglobal.repository;

import com.alvavik.muniarbolglobal.persistence.DB;

public abstract class DBRepository {

    public static void create(Object object) {
        DB.getSession().insertOrReplace(object);
    }

    public static void update(Object object) {
        DB.getSession().update(object);
    }

    public static void delete(Object object) {
        DB.getSession().delete(object);
    }
}
