/*
 * Supplies a filterable drop-down of origin strings, marking the row whose code matches the
 * current origin. Filtering copies matching entries of the full list into the suggestions list,
 * which backs the count, the items and the rows; no rows show before the first filter run. Tapping
 * a row sends the suggestion text and the constructor's Position value to the callback manager
 * through sendFltOrgClicked. Binding and filtering catch and print any exception, and
 * publishResults accepts a result whose values are null.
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

public class AdapterFltOrigin extends BaseAdapter implements Filterable {

    private static final String TAG = AdapterOrigin.class.getSimpleName();
    private final Context context;
    /**
     * These are the rows currently shown. They are replaced wholesale in publishResults and read
     * by getCount, getItem and getView.
     */
    final ArrayList<String> suggestions = new ArrayList<String>();
    /**
     * The full list is kept by reference and scanned on each filter run.
     */
    final ArrayList<String> originalList;
    private final Filter filter = new CustomFilter();
    /**
     * This value is passed unchanged with each click so the receiver can tell which field the
     * choice belongs to.
     */
    int Position;
    /**
     * The constructor overwrites the empty default. getView calls isEmpty on it, so a non-null
     * value is expected.
     */
    private String origin = "";

    public AdapterFltOrigin(Context context, ArrayList<String> Originallist, int Position, String Origin) {
        this.context = context;
        originalList = Originallist;
        this.Position = Position;
        LayoutInflater.from(context);
        this.origin = Origin;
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

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Any exception during binding is printed, and the view is returned as far as it was
        // built.
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listfortexview, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.label);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For a position outside the suggestions list, the row keeps its earlier content and
            // only the click listener is replaced.
            if (suggestions.size() != 0 && position < suggestions.size()) {
                AppPreference appPreference = new AppPreference(context);
                holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
                holder.label.setText(suggestions.get(position));
                // Example: "XYZ,City" gives the code "XYZ". With origin "xyz" the row is bold and
                // checked, and any other code gives normal weight with the icon gone.
                String[] label = suggestions.get(position).split(",");
                if (label.length > 1) {
                    if (!origin.isEmpty() && origin.equalsIgnoreCase(label[0])) {
                        holder.label.setTypeface(holder.label.getTypeface(), Typeface.BOLD);
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.label.setTypeface(holder.label.getTypeface(), Typeface.NORMAL);
                        holder.checkIcon.setVisibility(View.GONE);
                    }
                } else {
                    // A suggestion without a comma cannot match, so it gets normal weight and no
                    // icon.
                    holder.label.setTypeface(holder.label.getTypeface(), Typeface.NORMAL);
                    holder.checkIcon.setVisibility(View.GONE);
                }

            }
            // The suggestion is looked up when tapped, so it reflects the list at that moment.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackManager.getInstance().sendFltOrgClicked(suggestions.get(position), Position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final ArrayList<String> filtered = new ArrayList<String>();
            // The result object is created before the try block, so a failed run still returns it
            // with values left null, which publishResults checks.
            FilterResults filterResults = new FilterResults();
            try {
                if (originalList != null && constraint != null) {
                    for (int i = 0; i < originalList.size(); i++) {
                        // The query is upper-cased while entries are compared as stored, so for
                        // example "ab" finds "XAB,City" but not "Xab,City".
                        if (originalList.get(i).contains(constraint.toString().toUpperCase())) {
                            filtered.add(originalList.get(i));
                        }
                    }
                }

                filterResults.values = filtered;
                filterResults.count = filtered.size();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first means a null or failed result leaves the list empty instead of stale.
            suggestions.clear();
            if (results != null && results.values != null) {
                suggestions.addAll((ArrayList<String>) results.values);
            }
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        ImageView checkIcon;
        TextView label;
    }
}
