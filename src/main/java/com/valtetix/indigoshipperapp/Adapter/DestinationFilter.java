/*
 * Filter for AdapterDestinationScheduleWeekly that keeps originalList entries containing the
 * upper-cased query, then replaces the adapter's suggestions and refreshes it.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.widget.Filter;

import java.util.ArrayList;

class DestinationFilter extends Filter {

    private AdapterDestinationScheduleWeekly adapter;

    DestinationFilter(AdapterDestinationScheduleWeekly adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {

        ArrayList<String> filtered = new ArrayList<>();
        // A null query or list gives an empty result, which empties the dropdown; an empty query
        // matches every entry.
        if (adapter.originalList!= null && constraint!=null) {

            for (int i = 0; i < adapter.originalList.size(); i++) {

                // Only the query is upper-cased, so "del" becomes "DEL" and matches "NEW
                // DELHI,DEL" but not "Delhi".
                if (adapter.originalList.get(i).contains(constraint.toString().toUpperCase())) {
                    filtered.add(adapter.originalList.get(i));
                }


            }

        }

        final FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // This runs on the UI thread, so suggestions is replaced here with the filtered list.
        adapter.suggestions.clear();
        if (results != null && results.values != null) {
            adapter.suggestions.addAll((ArrayList<String>) results.values);
        }
        adapter.notifyDataSetChanged();
    }
}
