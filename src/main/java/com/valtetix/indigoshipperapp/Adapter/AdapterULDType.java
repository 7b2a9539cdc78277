package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;

import com.valtetix.indigoshipperapp.model.ObjUldData;

import java.util.List;

/**
 * Spinner adapter for the ULD type of a dimension row: each entry shows its ULD category (entry 0
 * is the "Select" placeholder).
 */
public class AdapterULDType extends LabelSpinnerAdapter<ObjUldData> {

    public AdapterULDType(Context mContext, List<ObjUldData> uldDataList) {
        super(mContext, uldDataList);
    }

    @Override
    String label(ObjUldData item) {
        return item.getULDCategory();
    }
}
