/*
 * Handles edits of edtWt5: each change blanks edtVolWt and edtVolume, and once the field holds
 * text it gets a DecimalInputFilter(7, 2) with the same arguments as the other weight fields.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Weight5TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Weight5TextWatcher(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            activity.edtVolWt.setText("");
            activity.edtVolume.setText("");
            if (activity.edtWt5.getText().toString().length() != 0) {
                // The filter replaces any earlier one and limits only later edits; any exception
                // is printed and ignored.
                activity.edtWt5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
