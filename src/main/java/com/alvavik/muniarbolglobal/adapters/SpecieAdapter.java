/*
 * Backs a BaseAdapter list of species and narrows it through a Filter. The full list stays in
 * items, while getCount, getItem and getView read itemsFiltered, which starts as that same list
 * and is replaced each time the filter publishes results. Filtering runs on the Filter's worker
 * thread, and publishResults swaps the list and redraws on the UI thread.
 */
package com.alvavik.muniarbolglobal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alvavik.muniarbolglobal.R;
import com.alvavik.muniarbolglobal.model.Species;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Species list of the species selector. The filter keeps the species whose name contains the
 * typed text, case and accents ignored; an empty text shows them all.
 */
public class SpecieAdapter extends BaseAdapter implements Filterable {

    private final List<Species> items;
    /**
     * Set only by the constructor and publishResults; positions passed to getItem and getView
     * index this list, not items.
     */
    private List<Species> itemsFiltered;

    public SpecieAdapter(List<Species> items) {
        this.items = items;
        this.itemsFiltered = items;
    }

    @Override
    public int getCount() {
        return itemsFiltered.size();
    }

    @Override
    public Species getItem(int position) {
        return itemsFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same species can get a different id
        // after the text changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in, and list_item_species is inflated only
        // otherwise; the name view is looked up on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_species, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        tvName.setText(getItem(position).getName());
        return convertView;
    }

    /** One filter for every query, so results arrive in the order the text was typed. */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint becomes an empty query, and since every string contains "", each
            // species with a name passes.
            String query = constraint == null ? "" : fold(constraint.toString());
            List<Species> filtered = new ArrayList<>();
            for (Species species : items) {
                // Species with a null name are left out for every query, the empty one included.
                if (species.getName() != null && fold(species.getName()).contains(query)) {
                    filtered.add(species);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            itemsFiltered = (List<Species>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** Lower case without accents, so "platano" finds "Plátano". */
    private static String fold(String text) {
        // NFD splits an accented letter into its base letter plus a combining mark, \p{M} removes
        // the marks, and Locale.ROOT keeps lowercasing the same on any device locale; "Árbol"
        // becomes "arbol".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
