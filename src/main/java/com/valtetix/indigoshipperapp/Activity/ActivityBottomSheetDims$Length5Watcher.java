/*
 * Watches the row-5 length field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal filter; no later row is unlocked from here.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Length5Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Length5Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Wiped on every edit, even one that leaves the field empty.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtLength5.getText().toString().length();
			if (i != 0) {
				// The filter is swapped in only while the field has text; an empty field keeps the
				// filters it had.
				this.activity.edtLength5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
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
