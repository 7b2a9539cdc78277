/*
 * Supplies a filterable drop-down of destination strings, where each row shows one suggestion and
 * is marked when its code matches the current destination. The filter copies matching entries of
 * the full list into the suggestions list, and that list alone backs the count, the items and the
 * rows. Until a filter run publishes results, the adapter shows no rows. Tapping a row sends the
 * suggestion text and the Position value from the constructor to the shared callback manager.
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

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

public class AdapterFltDestn extends BaseAdapter implements Filterable {

    private static final String TAG = AdapterOrigin.class.getSimpleName();
    private final Context context;
    /**
     * These are the rows currently shown. publishResults rewrites them after each filter run, and
     * getCount, getItem and getView read them.
     */
    final ArrayList<String> suggestions = new ArrayList<String>();
    /**
     * The full list to search is held by reference, so entries the caller adds or removes are seen
     * on the next filter run.
     */
    final ArrayList<String> originalList;
    private final Filter filter = new CustomFilter();
    /**
     * This value is passed unchanged to the callback manager on every click.
     */
    int Position;
    /**
     * It is compared case-insensitively with the text before the first comma of a suggestion to
     * decide which row is bold and checked.
     */
    private String Destination;

    public AdapterFltDestn(Context context, ArrayList<String> Originallist, int Position,
                           String Destination) {
        this.context = context;
        originalList = Originallist;
        this.Position = Position;
        LayoutInflater.from(context);
        this.Destination = Destination;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public Object getItem(int position) {
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled view is reused with its tagged holder. Text and styling are set only when the
     * position lies inside the current suggestions; otherwise the row keeps whatever it showed
     * before.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listfortexview, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (suggestions.size() != 0 && position < suggestions.size()) {
            AppPreference appPreference=new AppPreference(context);
            holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            holder.label.setText(suggestions.get(position));
            // Example: "XYZ,City" splits into "XYZ" and "City", so with Destination "xyz" the row
            // is bold and its icon shown. A suggestion without a comma has one part and is never
            // marked.
            String[] label = suggestions.get(position).split(",");
            if (label.length > 1) {
                if (!Destination.isEmpty() && Destination.equalsIgnoreCase(label[0])) {
                    holder.label.setTypeface(holder.label.getTypeface(), Typeface.BOLD);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.label.setTypeface(holder.label.getTypeface(), Typeface.NORMAL);
                    holder.checkIcon.setVisibility(View.GONE);
                }
            } else {
                // The typeface was already reset from the asset font above, so only the icon needs
                // hiding here.
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind. It reads the suggestion at this position when
        // tapped, not when bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().sendFltDestnClicked(suggestions.get(position), Position);
            }
        });
        return convertView;
    }

    /**
     * Following the Filter contract, performFiltering runs on a worker thread and publishResults
     * on the main thread, which is the only place suggestions changes.
     */
    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> filtered = new ArrayList<String>();
            if (originalList != null && constraint != null) {
                for (int i = 0; i < originalList.size(); i++) {
                    // This is a case-sensitive substring test against the upper-cased query.
                    // Example: "xy" becomes "XY", which matches "XYZ,City" but not "Xyz,City". A
                    // null list or null query gives an empty result, which clears the rows.
                    if (originalList.get(i).contains(constraint.toString().toUpperCase())) {
                        filtered.add(originalList.get(i));
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter is notified after every filter run, including one with no match.
            suggestions.clear();
            // performFiltering always stores its ArrayList in values, so this cast holds for
            // results produced by this filter.
            suggestions.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        ImageView checkIcon;
        TextView label;
    }
}
