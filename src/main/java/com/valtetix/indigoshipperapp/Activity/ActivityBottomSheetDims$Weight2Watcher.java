/*
 * Watches the row-2 weight field. Every edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal input filter; nothing else is enabled or unlocked.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Weight2Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Weight2Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Runs before the emptiness check, so deleting the weight also wipes the results.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWt2.getText().toString().length();
			if (i != 0) {
				// The (7, 2) filter is reinstalled on every non-empty edit, replacing the field's
				// filters each time.
				this.activity.edtWt2.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(7, 2)});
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
