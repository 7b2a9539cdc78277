/*
 * Handles edits of row 4's height field, one row below Height3TextWatcher. Every edit blanks
 * edtVolWt and edtVolume. A non-empty height gets a DecimalInputFilter(3, 2), and once row 4's
 * width and length are filled too, the five row-5 fields switch to the edit_text2 background and
 * become focusable by touch. Length4TextWatcher and Width4TextWatcher run the same unlock.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class Height4TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Height4TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtHeight4.getText().toString().length() != 0) {
                activity.edtHeight4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                // All three row-4 dimensions must be non-empty; nothing here locks row 5 again if
                // one is cleared later.
                if (!activity.edtWidth4.getText().toString().isEmpty() && !activity.edtLength4.getText().toString().isEmpty()) {
                    activity.edtLength5.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtWidth5.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtHeight5.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtPcs5.setBackgroundResource(R.drawable.edit_text2);
                    activity.edtWt5.setBackgroundResource(R.drawable.edit_text2);

                    activity.edtLength5.setFocusableInTouchMode(true);
                    activity.edtWidth5.setFocusableInTouchMode(true);
                    activity.edtHeight5.setFocusableInTouchMode(true);
                    activity.edtPcs5.setFocusableInTouchMode(true);
                    activity.edtWt5.setFocusableInTouchMode(true);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, leaving the steps that already ran in effect.
            e.printStackTrace();
        }
    }
}
