/*
 * Handles edits of row 5's length field: each edit blanks edtVolWt and edtVolume, and non-empty
 * text gets a DecimalInputFilter(3, 2); as the last row, it unlocks nothing.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Length5TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Length5TextWatcher(DinsActivity dinsActivity) {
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
            // Empty text skips the filter, so deleting the length only clears the outputs.
            if (activity.edtLength5.getText().toString().length() != 0) {
                activity.edtLength5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
