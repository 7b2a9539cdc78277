/*
 * Reacts to edits of row 3's height field. Each edit blanks edtVolWt and edtVolume. A non-empty
 * height gets a DecimalInputFilter, and if row 3's length and width are also filled, row 4's five
 * fields are restyled and made focusable by touch. Length3TextWatcher and Width3TextWatcher
 * perform the same unlock, so row 3 can be filled in any order.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class Height3TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Height3TextWatcher(DinsActivity dinsActivity) {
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
            // Runs before the empty check, so even deleting the height blanks both outputs.
            activity.edtVolWt.setText("");
            activity.edtVolume.setText("");
            if (activity.edtHeight3.getText().toString().length() != 0) {
                // Replaces the field's whole filter array; it is set again on each non-empty edit
                // and only governs edits after this one.
                activity.edtHeight3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                if (!activity.edtLength3.getText().toString().isEmpty() && !activity.edtWidth3.getText().toString().isEmpty()) {
                    activity.edtLength4.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtWidth4.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtHeight4.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtPcs4.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtWt4.setBackgroundResource(R.drawable.edit_text2);

                    activity.edtLength4.setFocusableInTouchMode(true);
                    activity.edtWidth4.setFocusableInTouchMode(true);
                    activity.edtHeight4.setFocusableInTouchMode(true);
                    activity.edtPcs4.setFocusableInTouchMode(true);
                    activity.edtWt4.setFocusableInTouchMode(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
