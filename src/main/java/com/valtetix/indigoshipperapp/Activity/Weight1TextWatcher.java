/*
 * Handles edits of edtWt1: each edit blanks edtVolWt and edtVolume, and non-empty text gets a
 * DecimalInputFilter(7, 2), whose first argument is larger than the 3 used on the dimension
 * fields.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Weight1TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Weight1TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWt1.getText().toString().length() != 0) {
                // Replaces the field's filters and affects only later edits; any exception below
                // is printed and ignored.
                activity.edtWt1.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
