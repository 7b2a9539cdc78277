package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;

import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.util.List;

/**
 * Spinner adapter for the flight of a route leg: one entry per schedule, showing its flight number.
 * The selected position indexes the leg's schedule list.
 */
public class AdapterSpinnerFltNo extends LabelSpinnerAdapter<DataSchedule> {

    public AdapterSpinnerFltNo(Context mContext, List<DataSchedule> scheduleList) {
        super(mContext, scheduleList);
    }

    @Override
    String label(DataSchedule item) {
        return item.getFltNumber();
    }
}
