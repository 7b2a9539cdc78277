/*
 * Feeds an autocomplete field with shipper entries. The filter upper-cases the typed text and
 * keeps each shipper_consigniModel whose toString contains it; each kept string becomes one row. A
 * row is marked chosen, in bold with a check icon, when its text before the first comma equals the
 * static selectedShipper, ignoring case. publishResults swaps the suggestions reference on the UI
 * thread. getCount, getItem and getView read whatever list that reference holds, so nothing shows
 * before the first filter pass.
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

import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

public class AdapterShipper extends BaseAdapter implements Filterable {

    /**
     * Not final: publishResults replaces the whole list object rather than copying into it.
     */
    ArrayList<String> suggestions = new ArrayList<String>();
    /**
     * Static and shared by every instance. An empty value marks no row.
     */
    public static  String selectedShipper = "";
    /**
     * The caller's list, held by reference and only read by the filter.
     */
    ArrayList<shipper_consigniModel> objShipper;
    private InterfaceOrigin mInterfaceOrigin;

    private Filter filter = new CustomFilter();
    private Context context;

    public AdapterShipper(Context context, ArrayList<shipper_consigniModel> objShipper){
        super();
        // mInterfaceOrigin is not assigned here, and no click listener is attached to rows.
        this.context = context;
        this.objShipper = objShipper;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }//get the size of array

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        try {
            return suggestions.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.autocompletelayout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.shipperText = convertView.findViewById(R.id.city_name);
            viewHolder.selectedIcon = convertView.findViewById(R.id.mImageViewSelected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < suggestions.size()) {
            AppPreference appPreference = new AppPreference(context);
            // The regular face is set first, and the bold or normal style below is derived from
            // it.
            viewHolder.shipperText.setTypeface(Typeface.createFromAsset(context.getAssets(), appPreference.getFontFilePath()));
            if (suggestions.size() > position) {
                viewHolder.shipperText.setText((suggestions.get(position)));

                // For example "S01,ACME" gives values[0] "S01", which is compared with
                // selectedShipper ignoring case. Text without a comma is shown unmarked.
                String[] values = suggestions.get(position).split(",");
                if(values.length>1) {
                    // Each branch sets both the style and the icon, because recycled rows would
                    // otherwise keep the previous row's marking.
                    if (!selected().isEmpty() && selected().equalsIgnoreCase(values[0])) {
                        viewHolder.shipperText.setTypeface(viewHolder.shipperText.getTypeface(), Typeface.BOLD);
                        viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.shipperText.setTypeface(viewHolder.shipperText.getTypeface(), Typeface.NORMAL);
                        viewHolder.selectedIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.shipperText.setTypeface(viewHolder.shipperText.getTypeface(), Typeface.NORMAL);
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
        }
        return convertView;

    }

    /** The account code picked last: its row shows in bold. */
    String selected() {
        return selectedShipper;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list is built here and handed to suggestions in publishResults. A null list or
            // null query leaves it empty.
            ArrayList<String> filtered = new ArrayList<String>();
            if (objShipper != null && constraint != null) {
                for (int i = 0; i < objShipper.size(); i++) {
                    // Only the query is upper-cased. "abc" becomes "ABC" and matches an entry
                    // whose toString holds "ABC", but not one holding "abc".
                    String temp = constraint.toString().toUpperCase();
                    if (objShipper.get(i).toString().contains(temp)) {
                        filtered.add(objShipper.get(i).toString());
                    }

                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            try {
                // If results or their values are null, the previous suggestions stay in place.
                if (results != null && results.values != null) {
                    // The list built in performFiltering becomes the adapter's list directly.
                    suggestions = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {

                    notifyDataSetChanged();

                } else {
                    // When there are zero matches, the list is invalidated instead of refreshed.
                    notifyDataSetInvalidated();
                }
            } catch (Exception re) {
                re.printStackTrace();
            }
        }
    }

    static class ViewHolder {
        TextView shipperText;
        ImageView selectedIcon;

    }
}
