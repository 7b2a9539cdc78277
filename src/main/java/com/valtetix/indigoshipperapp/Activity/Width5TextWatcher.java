/*
 * Handles edits of row 5's width field: each edit blanks edtVolWt and edtVolume, and non-empty
 * text gets a DecimalInputFilter(3, 2); with no row after 5, nothing is unlocked.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class Width5TextWatcher implements TextWatcher {

    /**
     * Activity whose fields this watcher reads and changes.
     */
    private DinsActivity activity;

    Width5TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWidth5.getText().toString().length() != 0) {
                // Replaces the field's filters and limits only later edits.
                activity.edtWidth5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
