package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.util.List;

/**
 * Spinner adapter for the flight of a route leg: one entry per schedule, in list order, showing
 * its flight number. The selected position indexes the leg's schedule list.
 */
public class AdapterSpinnerFltNo extends BaseAdapter {

    private final Context mContext;
    private final List<DataSchedule> scheduleList;

    public AdapterSpinnerFltNo(Context mContext, List<DataSchedule> scheduleList) {
        this.mContext = mContext;
        this.scheduleList = scheduleList;
    }

    @Override
    public int getCount() {
        return scheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return scheduleList.get(position);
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

    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(scheduleList.get(position).getFltNumber());
        return convertView;
    }
}
