/*
 * Shows establishments in a RecyclerView and narrows them by name prefix. setData stores the
 * complete list and resets the visible list to it. The filter works from the complete list and
 * replaces only the visible list, so clearing the query brings every item back. Each row is bound
 * through data binding to its item and the shared view model.
 */
package com.alvavik.muniarbolglobal.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.alvavik.muniarbolglobal.databinding.ListItemEstablishmentBinding
import com.alvavik.muniarbolglobal.model.Establishment
import com.alvavik.muniarbolglobal.viewmodel.signin.SignInEstablishmentViewModel

class EstablishmentAdapter(val viewModel: SignInEstablishmentViewModel):
    RecyclerView.Adapter<EstablishmentAdapter.ViewHolder>(),
    RecyclerAdapterInterface<Establishment>,
    Filterable {

    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private var itemsFiltered = emptyList<Establishment>()
    /**
     * Unfiltered source list; every filter pass starts from here, not from the previous result.
     */
    private var itemsFull = emptyList<Establishment>()

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList = mutableListOf<Establishment>()
            // An empty query passes everything through, undoing any earlier narrowing.
            if (charSequence.isEmpty()) {
                filteredList.addAll(itemsFull)
            } else {
                val filterPattern = charSequence.toString().lowercase()
                filteredList.addAll(
                    itemsFull.filter {
                        // Case-insensitive prefix match: the query "sa" keeps "San Martin" and
                        // "Salto" but drops "Rosa".
                        it.name.startsWith(filterPattern, true)
                    }
                )
            }
            return FilterResults().apply { values = filteredList }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // FilterResults.values is typed as Object, hence the cast; here it holds the list
            // built in performFiltering.
            itemsFiltered = filterResults.values as List<Establishment>
            notifyDataSetChanged()
        }

    }

    class ViewHolder(private val binding: ListItemEstablishmentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Establishment, viewModel: SignInEstablishmentViewModel) {
            binding.apply {
                this.item = item
                this.viewModel = viewModel
                executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemEstablishmentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount() = itemsFiltered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsFiltered[position], viewModel)
    }

    /**
     * Replaces both lists, so any query in effect is dropped until the filter runs again.
     */
    override fun setData(items: List<Establishment>) {
        itemsFiltered = items
        itemsFull = items
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return filter
    }

}
