/*
 * Supplies autocomplete rows for commodity descriptions. The filter picks the entries of the full
 * list that contain the typed text, and the adapter shows only those matches. Tapping a row hands
 * its text to the hosting BookingActivity. Count and items come from suggestions, so nothing shows
 * until a filter pass publishes results.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.BookingActivity;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterCommidityDesc extends BaseAdapter implements Filterable {

    final Context context;
    final ArrayList<String> originalList;
    final ArrayList<String> suggestions = new ArrayList<>();
    private final Filter filter = new CustomFilter(this);

    public AdapterCommidityDesc(Context context, ArrayList<String> originalList) {
        this.context = context;
        this.originalList = originalList;

        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the row's holder from the view tag when the list recycles a view.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txt_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < suggestions.size()) {
            holder.text.setText(suggestions.get(position));

        }

        // The context must be a BookingActivity, as it is cast on every tap.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((BookingActivity) context).CommodityDescClicked(suggestions.get(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView text;
    }

    class CustomFilter extends Filter {
        private AdapterCommidityDesc adapter;

        CustomFilter(AdapterCommidityDesc adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence value) {

            // NOTE: this function is *always* called from a background thread,
            // and
            // not the UI thread.

            ArrayList<String> filtered = new ArrayList<>();
            // Matching is a case-sensitive substring test, so "Box" matches "Shoe Box" but not
            // "box"; a null constraint yields no matches.
            if (adapter.originalList != null && value != null) {
                for (int i = 0; i < adapter.originalList.size(); i++) {
                    if (adapter.originalList.get(i).contains(value))
                        filtered.add(adapter.originalList.get(i));
                }
            }
            FilterResults filterResults = new FilterResults();
            // The results carry a new list; the adapter's suggestions are replaced on the UI
            // thread in publishResults.
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Suggestions are replaced on the UI thread; an empty result invalidates the list
            // instead of refreshing it.
            adapter.suggestions.clear();
            adapter.suggestions.addAll((ArrayList<String>) results.values);
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }


}
