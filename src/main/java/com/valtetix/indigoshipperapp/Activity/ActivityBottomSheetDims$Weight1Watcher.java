/*
 * Watches the row-1 weight field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty entry gets a decimal input filter; weight entries do not unlock the next row.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Weight1Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Weight1Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Cleared on every change, so stale results never sit beside a new weight.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWt1.getText().toString().length();
			if (i != 0) {
				// Weight fields use DecimalInputFilter(7, 2), a larger first argument than the (3,
				// 2) on dimension fields; it replaces any earlier filters.
				this.activity.edtWt1.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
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
