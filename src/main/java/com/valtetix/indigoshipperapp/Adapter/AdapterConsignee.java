package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;

import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

/**
 * The consignee twin of AdapterShipper: the same suggestions, with the row of selectedConsignee
 * marked.
 */
public class AdapterConsignee extends AdapterShipper {
    public static String selectedConsignee = "";

    public AdapterConsignee(Context context, ArrayList<shipper_consigniModel> objConsignee) {
        super(context, objConsignee);
    }

    @Override
    String selected() {
        return selectedConsignee;
    }
}
