/*
 * Handles edits of edtWt4: each edit blanks edtVolWt and edtVolume, and non-empty text gets a
 * DecimalInputFilter(7, 2). Filling this weight has no part in unlocking row 5, which depends only
 * on the row-4 dimensions.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Weight4TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Weight4TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWt4.getText().toString().length() != 0) {
                // Deleting all text skips this step, so only the outputs are cleared.
                activity.edtWt4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
