/*
 * Handles edits of row 4's width field, one row below Width3TextWatcher. Every edit blanks
 * edtVolWt and edtVolume. A non-empty width gets a DecimalInputFilter(3, 2), and once row 4's
 * length and height also hold text, row 5's five fields switch to edit_text2 and become focusable
 * by touch.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class Width4TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Width4TextWatcher(DinsActivity dinsActivity) {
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
            if (activity.edtWidth4.getText().toString().length() != 0) {
                // The filter array is replaced anew on every non-empty edit and only constrains
                // input after this call.
                activity.edtWidth4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                // Row 5 opens only when all three row-4 dimensions are non-empty; nothing here
                // closes it again if one is later cleared.
                if (!activity.edtLength4.getText().toString().isEmpty() && !activity.edtHeight4.getText().toString().isEmpty()) {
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
            // Any exception is printed and dropped.
            e.printStackTrace();
        }
    }
}
