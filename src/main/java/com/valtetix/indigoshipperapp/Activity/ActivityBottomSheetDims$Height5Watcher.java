/*
 * Watches the row-5 height field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal input filter; this row unlocks nothing further.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Height5Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Height5Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Cleared on every change, including deletions, so no result stays on screen beside
			// altered dimensions.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtHeight5.getText().toString().length();
			if (i != 0) {
				// Same DecimalInputFilter(3, 2) as the other dimension fields, replacing any
				// filters set before.
				this.activity.edtHeight5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
