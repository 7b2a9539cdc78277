/*
 * Handles edits of edtWt2: every change blanks edtVolWt and edtVolume, and once the field holds
 * text it gets a DecimalInputFilter(7, 2). Unlike the row-3 and row-4 dimension watchers, it
 * unlocks no row.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Weight2TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Weight2TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWt2.getText().toString().length() != 0) {
                // Set again on each non-empty edit; it does not re-check text already typed.
                activity.edtWt2.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
