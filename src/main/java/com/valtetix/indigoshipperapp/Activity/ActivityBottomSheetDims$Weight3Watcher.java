/*
 * Watches the row-3 weight field. Each edit clears the derived volume and volumetric-weight
 * fields, and a non-empty entry gets a decimal filter; weight is not part of the row-4 unlock
 * check.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Weight3Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Weight3Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// These two are reset on every edit, whatever the new content.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWt3.getText().toString().length();
			if (i != 0) {
				// The filter is set only while the field has text, so an emptied field keeps its
				// earlier filters.
				this.activity.edtWt3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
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
