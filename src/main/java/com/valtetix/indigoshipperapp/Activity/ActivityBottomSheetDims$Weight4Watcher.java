/*
 * Watches the row-4 weight field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal input filter; row 5 is unlocked only by the row-4 dimension
 * watchers, never by weight.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Weight4Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Weight4Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Cleared first, so the results are dropped even if a later step throws.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWt4.getText().toString().length();
			if (i != 0) {
				// DecimalInputFilter(7, 2) replaces any filters the field had.
				this.activity.edtWt4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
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
