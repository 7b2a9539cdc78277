/*
 * Supplies autocomplete rows for a commodity list whose entries are comma-separated, with the name
 * as the first field. The filter matches typed text against the name only. getView shows the whole
 * entry and marks in bold with a tick the row whose name matches the last selection. A tap records
 * that name in the static selectedComm and passes the full entry to the BookingFragment.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterCommodity extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Static, so the last selected name is shared across instances and kept for the life of the
     * process; empty means nothing is selected.
     */
    public static String selectedComm = "";
    final String[] originalList;

    final ArrayList<String> suggestions = new ArrayList<>();
    private final Filter filter = new CustomFilter(this);
    BookingFragment fragment;

    private static final String TAG = "AdapterCommodity";


    public AdapterCommodity(Context context, BookingFragment fragment, String[] originalList) {
        this.context = context;
        this.fragment = fragment;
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
        // An out-of-range position is caught, and an Integer 0 is returned instead of a string.
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txt_item_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < suggestions.size()) {
            AppPreference mPreference = new AppPreference(context);

            // The base font is reset on every bind before a style is applied, so a recycled view
            // does not keep the bold style of its previous row.
            holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), mPreference.getFontFilePath()));

            holder.text.setText(suggestions.get(position));
            String[] comms = suggestions.get(position).split(",");

            // Only entries with at least one comma get the bold/tick styling. Single-field entries
            // are shown plain.
            if (comms.length > 1) {
                // Names are compared ignoring case, e.g. a selection of "apple" marks "Apple,123".
                if (!selectedComm.isEmpty() && selectedComm.equalsIgnoreCase(comms[0])) {
                    holder.text.setTypeface(holder.text.getTypeface(), Typeface.BOLD);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.text.setTypeface(holder.text.getTypeface(), Typeface.NORMAL);
                    holder.icon.setVisibility(View.GONE);
                }
            } else {
                holder.text.setTypeface(holder.text.getTypeface(), Typeface.NORMAL);
                holder.icon.setVisibility(View.GONE);
            }

        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is recorded before the fragment is called, so any redraw triggered
                // from that callback already sees the new tick.
                String[] comms = suggestions.get(position).split(",");
                selectedComm = comms[0];

                fragment.CommodityClicked(suggestions.get(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView icon;
    }

    class CustomFilter extends Filter {
        private AdapterCommodity adapter;

        private CustomFilter(AdapterCommodity adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence value) {

            // NOTE: this function is *always* called from a background thread,
            // and
            // not the UI thread.

            ArrayList<String> matches = new ArrayList<>();
            if (adapter.originalList != null && value != null) {

                for (String s : adapter.originalList) {
                    // Only the first field is tested, so "App" matches "Apple,123" while "123"
                    // does not; an entry starting with a comma has an empty name and is skipped.
                    String name = s.split(",")[0];

                    if (name != null && !name.isEmpty()) {
                        if (name.contains(value)) {
                            matches.add(s);
                        }
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            adapter.suggestions.clear();
            // Null result values are skipped, so the list simply ends up empty.
            if (results.values != null) {
                adapter.suggestions.addAll((ArrayList<String>) results.values);
            }

            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }
}
