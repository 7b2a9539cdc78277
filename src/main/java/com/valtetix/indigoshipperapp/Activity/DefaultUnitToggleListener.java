/*
 * Click handler that flips btnDefaultUnit between Inches and Cms and saves the new label with
 * setSaveDefaultUnit.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class DefaultUnitToggleListener implements View.OnClickListener {
    private DinsActivity activity;

    DefaultUnitToggleListener(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.edtVolWt.setText("");
        activity.edtVolume.setText("");
        // The comparison ignores case, so any label other than Inches, even empty text, switches
        // to Inches.
        if (activity.btnDefaultUnit.getText().toString().equalsIgnoreCase("Inches")) {
            activity.btnDefaultUnit.setText("Cms");
            activity.mPreference.setSaveDefaultUnit("Cms");
        } else {
            activity.btnDefaultUnit.setText("Inches");
            activity.mPreference.setSaveDefaultUnit("Inches");
        }
    }
}
