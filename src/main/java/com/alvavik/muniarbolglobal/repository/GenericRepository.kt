/*
 * Supplies shared create, update and delete operations that pass an entity to the current database
 * session; create inserts or replaces an existing row.
 */
package com.alvavik.muniarbolglobal.repository

import com.alvavik.muniarbolglobal.persistence.DB

abstract class GenericRepository<T : Any?> {
    fun create(item: T) {
        DB.getSession().insertOrReplace(item)
    }

    fun update(item: T) {
        DB.getSession().update(item)
    }

    fun delete(item: T) {
        DB.getSession().delete(item)
    }
}
