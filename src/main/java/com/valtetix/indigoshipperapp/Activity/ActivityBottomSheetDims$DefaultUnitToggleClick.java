/*
 * Click handler that flips the default dimension unit between "Inches" and "Cms", shows the new
 * unit on the button and saves it through the activity's preference object.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class ActivityBottomSheetDims$DefaultUnitToggleClick implements View.OnClickListener {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$DefaultUnitToggleClick(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void onClick(View paramView) {
		// Any volume or volumetric weight shown earlier was worked out in the old unit, so it is
		// wiped before the switch.
		this.activity.edtVolWt.setText("");
		this.activity.edtVolume.setText("");
		// The match ignores case, so any other label, including unexpected text, falls through and
		// becomes "Inches".
		if (this.activity.btnDefaultUnit.getText().toString().equalsIgnoreCase("Inches")) {
			this.activity.btnDefaultUnit.setText("Cms");
			this.activity.mPreference.setSaveDefaultUnit("Cms");
			return;
		}
		this.activity.btnDefaultUnit.setText("Inches");
		this.activity.mPreference.setSaveDefaultUnit("Inches");
	}
}
