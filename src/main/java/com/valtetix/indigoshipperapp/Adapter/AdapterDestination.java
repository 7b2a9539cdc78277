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

import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

/**
 * Dropdown adapter for destination entries ("code,name"), the twin of AdapterOrigin. Rows come
 * only from suggestions, so the count stays zero until the filter has run once.
 */
public class AdapterDestination extends BaseAdapter implements Filterable {
    /**
     * Static, so every instance shares it and it outlives the adapter. It holds the text before
     * the first comma of the last clicked entry.
     */
    public static String selectedLoc = "";

    final ArrayList<String> suggestions = new ArrayList<>();
    final ArrayList<String> originalList;
    private final Context context;

    private final Filter filter = new CustomFilter();
    final InterfaceOrigin mInterfaceOrigin;

    public AdapterDestination(Context context, ArrayList<String> originalList, InterfaceOrigin itemsListener) {
        this.context = context;
        this.originalList = originalList;
        this.mInterfaceOrigin = itemsListener;
    }

    public int getCount() {
        return suggestions.size();
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Out-of-range positions return Integer 0 instead of throwing.
     */
    public Object getItem(int position) {
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.valueOf(0);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.label);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < suggestions.size()) {
            AppPreference appPreference = new AppPreference(context);
            viewHolder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            viewHolder.label.setText(suggestions.get(position));
            // For "ABC,Some City" the code "ABC" is compared case-insensitively with selectedLoc.
            String[] values = suggestions.get(position).split(",");
            if (values.length > 1) {
                if (!selectedLoc.isEmpty() && selectedLoc.equalsIgnoreCase(values[0])) {
                    viewHolder.label.setTypeface(viewHolder.label.getTypeface(), Typeface.BOLD);
                    viewHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.label.setTypeface(viewHolder.label.getTypeface(), Typeface.NORMAL);
                    viewHolder.icon.setVisibility(View.GONE);
                }
            }
        }
        // As in AdapterOrigin, the row takes the click: selectedLoc is set to the code before
        // sendDestination receives the full entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (position < suggestions.size()) {
                    AdapterDestination.selectedLoc = suggestions.get(position).split(",")[0];
                    mInterfaceOrigin.sendDestination(suggestions.get(position));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView label;
        ImageView icon;
    }

    private class CustomFilter extends Filter {

        /**
         * The typed text is upper-cased but the entries are not. A null constraint gives no
         * suggestions, and an empty one matches every entry.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            suggestions.clear();
            if (originalList != null && constraint != null) {
                String upperCaseConstraint = constraint.toString().toUpperCase();
                for (int i = 0; i < originalList.size(); i++) {
                    if (originalList.get(i).contains(upperCaseConstraint)) {
                        suggestions.add(originalList.get(i));
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    }
}
