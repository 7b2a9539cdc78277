/*
 * Handles edits of edtWt3: every change blanks edtVolWt and edtVolume, and a non-empty field gets
 * a DecimalInputFilter(7, 2). It touches no other input field, so row 4 is unlocked only by the
 * dimension watchers.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Weight3TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Weight3TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWt3.getText().toString().length() != 0) {
                // Replaces the whole filter array and applies to later edits only.
                activity.edtWt3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
