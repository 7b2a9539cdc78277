package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class ActivityBottomSheetDims$27 implements View.OnClickListener {
    private ActivityBottomSheetDims sheet;

    ActivityBottomSheetDims$27(ActivityBottomSheetDims sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        this.sheet.edtVolWt.setText("");
        this.sheet.getActivity().finish();
    }
}
