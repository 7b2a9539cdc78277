package com.valtetix.indigoshipperapp.Adapter;

import android.widget.Filter;

class DestinationFilter extends Filter {

    private AdapterDestinationScheduleWeekly adapter;

    DestinationFilter(AdapterDestinationScheduleWeekly adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {

        adapter.suggestions.clear();
        if (adapter.originalList!= null && constraint!=null) {

            for (int i = 0; i < adapter.originalList.size(); i++) {

                // Entries are compared case-sensitively against the upper-cased text, e.g. "del"
                // matches "DEL,Delhi" but not "del,delhi".
                if (adapter.originalList.get(i).contains(constraint.toString().toUpperCase())) {
                    adapter.suggestions.add(adapter.originalList.get(i));
                }


            }

        }

        final FilterResults results = new FilterResults();
        // The adapter reads its suggestions directly, so publishing only needs to notify.
        results.values = adapter.suggestions;
        results.count = adapter.suggestions.size();
        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {

        adapter.notifyDataSetChanged();
    }
}
