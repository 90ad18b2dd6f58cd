/*
 * Lists localities in a RecyclerView with name-prefix filtering, built like the establishment
 * list. setData fills a full list and a visible list, and the filter derives the visible list from
 * the full one. Rows bind each locality together with the selector view model through data
 * binding, and any tap handling goes through that view model.
 */
package com.alvavik.muniarbolglobal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.alvavik.muniarbolglobal.databinding.ListItemLocalityBinding
import com.alvavik.muniarbolglobal.model.Locality
import com.alvavik.muniarbolglobal.viewmodel.signin.SelectorLocalityViewModel

class LocalitiesAdapter(val viewModel: SelectorLocalityViewModel) :
    RecyclerView.Adapter<LocalitiesAdapter.ViewHolder>(),
    RecyclerAdapterInterface<Locality>,
    Filterable {

    /**
     * Backs getItemCount and onBindViewHolder; it changes on every published filter result.
     */
    private var itemsFiltered = emptyList<Locality>()
    /**
     * Stays untouched by filtering so that any query can be evaluated against all localities.
     */
    private var itemsFull = emptyList<Locality>()

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList = mutableListOf<Locality>()
            // A blank query restores the complete list.
            if (charSequence.isEmpty()) {
                filteredList.addAll(itemsFull)
            } else {
                val filterPattern = charSequence.toString().lowercase()
                filteredList.addAll(
                    itemsFull.filter {
                        // Keeps names that begin with the query, ignoring case: "la" keeps "La
                        // Plata" and "Lanus" but drops "Villa".
                        it.name.startsWith(filterPattern, true)
                    }
                )
            }
            return FilterResults().apply { values = filteredList }

        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The cast is unchecked because FilterResults stores values as Object.
            itemsFiltered = filterResults.values as List<Locality>
            notifyDataSetChanged()
        }

    }

    class ViewHolder(private val binding: ListItemLocalityBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Locality, viewModel: SelectorLocalityViewModel) {
            binding.apply {
                this.item = item
                this.viewModel = viewModel
                executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemLocalityBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = itemsFiltered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsFiltered[position], viewModel)
    }

    /**
     * Resets the visible list to the new data, discarding any active filter result.
     */
    override fun setData(items: List<Locality>) {
        itemsFiltered = items
        itemsFull = items
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return filter
    }


}
