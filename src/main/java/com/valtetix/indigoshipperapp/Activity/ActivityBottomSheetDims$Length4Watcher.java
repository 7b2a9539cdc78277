/*
 * Watches the row-4 length field. Each edit clears the derived volume fields, and a non-empty
 * value gets a decimal filter. If row 4's width and height are already filled, the five row-5
 * fields are unlocked. It shares this gate with the row-4 width and height watchers, so the row
 * opens whichever of them is filled last.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$Length4Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Length4Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Runs before the length check, so deleting the length also wipes the results.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtLength4.getText().toString().length();
			if (i != 0) {
				// A new DecimalInputFilter(3, 2) replaces the field's filters on each non-empty
				// edit.
				this.activity.edtLength4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
				if ((!this.activity.edtWidth4.getText().toString().isEmpty())
						&& (!this.activity.edtHeight4.getText().toString().isEmpty())) {
					// Example: width 6 and height 3 are present and length becomes 9, so row 5
					// gets the edit_text2 background and touch focus; nothing here locks it again.
					this.activity.edtLength5.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtWidth5.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtHeight5.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtPcs5.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtWt5.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtLength5.setFocusableInTouchMode(true);
					this.activity.edtWidth5.setFocusableInTouchMode(true);
					this.activity.edtHeight5.setFocusableInTouchMode(true);
					this.activity.edtPcs5.setFocusableInTouchMode(true);
					this.activity.edtWt5.setFocusableInTouchMode(true);
					return;
				}
			}
		} catch (Exception localException) {
			// Any exception is printed only; steps after the failing one do not run.
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
