/*
 * Single contract letting callers push a new item list into an adapter.
 */
package com.alvavik.muniarbolglobal.adapters

interface RecyclerAdapterInterface<T> {
    fun setData(items: List<T>)
}
