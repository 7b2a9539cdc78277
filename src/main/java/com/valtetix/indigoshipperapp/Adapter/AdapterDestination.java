package com.valtetix.indigoshipperapp.Adapter;

import android.content.Context;

import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;

import java.util.ArrayList;

/**
 * Dropdown adapter for destination entries ("code,name"), the twin of AdapterOrigin: the row of
 * selectedLoc is marked, and a picked entry goes to sendDestination.
 */
public class AdapterDestination extends AdapterOrigin {
    public static String selectedLoc = "";

    public AdapterDestination(Context context, ArrayList<String> originalList, InterfaceOrigin itemsListener) {
        super(context, originalList, itemsListener);
    }

    @Override
    String selected() {
        return selectedLoc;
    }

    @Override
    void pick(String entry) {
        selectedLoc = entry.split(",")[0];
        mInterfaceOrigin.sendDestination(entry);
    }
}
