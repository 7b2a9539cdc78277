/*
 * Watches the row-5 weight field. Each edit clears the derived volume and volumetric-weight
 * fields, and a non-empty entry gets a decimal input filter.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Weight5Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Weight5Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Reset on each change, including deleting the whole value.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWt5.getText().toString().length();
			if (i != 0) {
				// The filter is set only after text is present and replaces every earlier filter
				// on the field; an exception here is printed and swallowed.
				this.activity.edtWt5.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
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
