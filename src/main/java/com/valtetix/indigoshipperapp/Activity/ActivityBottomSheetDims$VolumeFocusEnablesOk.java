/*
 * When the volume field gains focus, this listener sets the activity's isVolumeClicked flag and
 * enables the OK button with the btn_shape background.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$VolumeFocusEnablesOk implements View.OnFocusChangeListener {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$VolumeFocusEnablesOk(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void onFocusChange(View paramView, boolean paramBoolean) {
		// Only gaining focus acts; losing it leaves the flag and the enabled button as they are.
		if (paramBoolean) {
			this.activity.isVolumeClicked = true;
			this.activity.btnDinOk.setEnabled(true);
			this.activity.btnDinOk.setBackgroundResource(R.drawable.btn_shape);
		}
	}
}
