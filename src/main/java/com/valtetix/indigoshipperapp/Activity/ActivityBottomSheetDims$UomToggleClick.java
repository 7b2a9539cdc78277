/*
 * Click handler that flips the unit-of-measure button between "L" and "K", saves the new value as
 * the default through the activity's preference object, and first clears the derived volume
 * fields.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class ActivityBottomSheetDims$UomToggleClick implements View.OnClickListener {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$UomToggleClick(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void onClick(View paramView) {
		this.activity.edtVolWt.setText("");
		this.activity.edtVolume.setText("");
		// Matched ignoring case; any label other than "L" becomes "L" on this click.
		if (this.activity.btnUOM.getText().toString().equalsIgnoreCase("L")) {
			this.activity.btnUOM.setText("K");
			this.activity.mPreference.setSaveDefaultUOM("K");
			return;
		}
		this.activity.btnUOM.setText("L");
		this.activity.mPreference.setSaveDefaultUOM("L");
	}
}
