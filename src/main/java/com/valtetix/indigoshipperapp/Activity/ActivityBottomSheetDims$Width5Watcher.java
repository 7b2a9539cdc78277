/*
 * Watches the row-5 width field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal input filter; there is no further row to unlock from here.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Width5Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Width5Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Cleared unconditionally, so derived values never outlive a change to the width.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWidth5.getText().toString().length();
			if (i != 0) {
				// Installed only while the field has text; the (3, 2) filter replaces any filters
				// set before.
				this.activity.edtWidth5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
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
