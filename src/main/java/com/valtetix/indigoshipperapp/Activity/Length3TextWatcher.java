/*
 * Handles edits of row 3's length field. Each edit blanks edtVolWt and edtVolume. Non-empty length
 * text gets a DecimalInputFilter(3, 2), and with row 3's width and height also filled, row 4's
 * five fields get the edit_text2 background and touch focus. Height3TextWatcher and
 * Width3TextWatcher repeat this unlock, so whichever row-3 dimension is typed last opens row 4.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class Length3TextWatcher implements TextWatcher {

    private DinsActivity activity;

    Length3TextWatcher(DinsActivity dinsActivity) {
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
            // Blanked even when the length is being deleted, since the emptiness check comes
            // after.
            activity.edtVolWt.setText("");
            activity.edtVolume.setText("");
            if (activity.edtLength3.getText().toString().length() != 0) {
                activity.edtLength3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
                // Example: length 10, width 5 and an empty height leave row 4 as it was; typing
                // the height later unlocks it through Height3TextWatcher.
                if (!activity.edtWidth3.getText().toString().isEmpty() && !activity.edtHeight3.getText().toString().isEmpty()) {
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
