/*
 * Handles edits of row 3's width field. Each edit blanks edtVolWt and edtVolume. A non-empty width
 * gets a DecimalInputFilter(3, 2), and when row 3's length and height are filled too, row 4's five
 * fields get the edit_text2 background and become focusable by touch. It forms a trio with
 * Length3TextWatcher and Height3TextWatcher, and the last of the three dimensions to be filled
 * triggers the unlock.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class Width3TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Width3TextWatcher(DinsActivity dinsActivity) {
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
            // Done before the empty check, so clearing the width still blanks both outputs.
            activity.edtVolWt.setText("");
            activity.edtVolume.setText("");
            if (activity.edtWidth3.getText().toString().length() != 0) {
                activity.edtWidth3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                // Example: with length 12 and height 8 already filled, typing any width restyles
                // row 4; if the height is empty, nothing changes.
                if (!activity.edtLength3.getText().toString().isEmpty() && !activity.edtHeight3.getText().toString().isEmpty()) {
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
            // Exceptions are printed and swallowed, so steps that already ran stay applied.
            e.printStackTrace();
        }
    }
}
