/*
 * Binds the layout attribute data to a RecyclerView, passing any non-null list to its adapter;
 * null is ignored.
 */
package com.alvavik.muniarbolglobal.utils

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alvavik.muniarbolglobal.adapters.RecyclerAdapterInterface

@BindingAdapter("data")
fun RecyclerView.setData(items: List<Any>?){
    if (items != null) {
        (this.adapter as RecyclerAdapterInterface<Any>).setData(items)
    }
}
