/*
 * Keeps two lists: originalList, the full lookup result, and suggestions, which getCount, getItem
 * and getView read. ULDNumberFilter rebuilds suggestions from originalList on each keystroke,
 * performFiltering on a worker thread and publishResults on the UI thread, so the shown list only
 * changes on the UI thread. convertResultToString makes the autocomplete field take the picked
 * entry's ULD number as its text.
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

import com.valtetix.indigoshipperapp.model.ObjULDList;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter for the ULD number of a dimension row. It shows the ULD numbers that the
 * GetULDtList lookup returned, filtered by the typed text (ignoring case); a picked entry puts its
 * ULD number in the field.
 */
public class AdapterULDList extends BaseAdapter implements Filterable {

    private final Context mContext;
    /**
     * Held by reference, not copied, and re-read on every filter run, so changes the caller makes
     * to this list show on the next filter.
     */
    private final List<ObjULDList> originalList;
    /**
     * Starts as every ULD, so the drop-down lists them all before anything is typed.
     */
    private final List<ObjULDList> suggestions = new ArrayList<>();
    private final Filter filter = new ULDNumberFilter();

    public AdapterULDList(Context mContext, List<ObjULDList> uldLists) {
        this.mContext = mContext;
        this.originalList = uldLists;
        suggestions.addAll(uldLists);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform one-line drop-down layout's root is a TextView, which is why the cast
            // below holds for new and recycled rows alike.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(suggestions.get(position).getULDNumber());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ULDNumberFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ObjULDList) resultValue).getULDNumber();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ObjULDList> matches = new ArrayList<>();
            // A null constraint becomes "", and contains("") is true for every number, so clearing
            // the field restores the full list. Both sides are upper-cased, so typing "ak" matches
            // "AKE1234".
            String typed = constraint == null ? "" : constraint.toString().toUpperCase();
            for (ObjULDList uld : originalList) {
                if (uld.getULDNumber().toUpperCase().contains(typed)) {
                    matches.add(uld);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions.clear();
            // The list's contents are replaced rather than the field, since suggestions is final
            // and is the same list the adapter methods read.
            suggestions.addAll((List<ObjULDList>) results.values);
            notifyDataSetChanged();
        }
    }
}
