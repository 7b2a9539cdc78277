/*
 * Cancel handler for the dimensions sheet: it empties the volumetric weight field, then dismisses
 * the sheet without saving.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class ActivityBottomSheetDims$CancelClick implements View.OnClickListener {
    private ActivityBottomSheetDims sheet;

    ActivityBottomSheetDims$CancelClick(ActivityBottomSheetDims sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // edtVolume is left as it is.
        this.sheet.edtVolWt.setText("");
        // Only the sheet closes; the stored dimensions are unchanged.
        this.sheet.dismiss();
    }
}
