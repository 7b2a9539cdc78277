package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.model.ObjUldData;

import java.util.List;

/**
 * Spinner adapter for the ULD type of a dimension row. Each entry shows its ULD category, in list
 * order, so the selected position indexes the same list (entry 0 is the "Select" placeholder).
 */
public class AdapterULDType extends BaseAdapter {

    private final Context mContext;
    private final List<ObjUldData> uldDataList;

    public AdapterULDType(Context mContext, List<ObjUldData> uldDataList) {
        this.mContext = mContext;
        this.uldDataList = uldDataList;
    }

    @Override
    public int getCount() {
        return uldDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return uldDataList.get(position);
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
        ((TextView) convertView).setText(uldDataList.get(position).getULDCategory());
        return convertView;
    }
}
