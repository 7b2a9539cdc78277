/*
 * Subclasses supply only label(T). getView and getDropDownView both go through bindView, with the
 * platform's closed and drop-down spinner layouts, so the two views always show the same text. Ids
 * are positions, and getItem returns the list element itself.
 */
package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner adapter that shows one text per item, in list order, so the selected position indexes
 * the same list.
 */
abstract class LabelSpinnerAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> items;

    LabelSpinnerAdapter(Context mContext, List<T> items) {
        this.mContext = mContext;
        this.items = items;
    }

    /**
     * Called on every bind of both the closed and the open view, so it should be cheap; its text
     * is shown as it is.
     */
    abstract String label(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * A recycled convertView is reused as it is; both platform layouts have a TextView root, which
     * the cast relies on.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(label(items.get(position)));
        return convertView;
    }
}
