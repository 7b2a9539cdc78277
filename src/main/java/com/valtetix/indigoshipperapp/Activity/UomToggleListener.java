/*
 * Click handler that flips btnUOM between L and K and stores the new value with setSaveDefaultUOM.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class UomToggleListener implements View.OnClickListener {
    private DinsActivity activity;

    UomToggleListener(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.edtVolWt.setText("");
        activity.edtVolume.setText("");
        // The test ignores case, so any label besides L, including K or blank text, becomes L.
        if (activity.btnUOM.getText().toString().equalsIgnoreCase("L")) {
            activity.btnUOM.setText("K");
            activity.mPreference.setSaveDefaultUOM("K");
        } else {
            activity.btnUOM.setText("L");
            activity.mPreference.setSaveDefaultUOM("L");
        }
    }
}
