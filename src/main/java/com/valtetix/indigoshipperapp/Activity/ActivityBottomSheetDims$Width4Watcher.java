/*
 * Watches the row-4 width field. Each edit clears the volume and volumetric-weight fields, and a
 * non-empty value gets a decimal filter. If length and height in row 4 are filled, all five row-5
 * fields are unlocked. The same rule lives in the row-4 length and height watchers.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$Width4Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Width4Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Wiped on every edit, even one that empties the width.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWidth4.getText().toString().length();
			if (i != 0) {
				// Replaces any filters already on the field with a fresh DecimalInputFilter(3, 2).
				this.activity.edtWidth4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
				if ((!this.activity.edtLength4.getText().toString().isEmpty())
						&& (!this.activity.edtHeight4.getText().toString().isEmpty())) {
					// Example: length 20 and height 10 are present and width goes from empty to 5,
					// so row 5 gets the edit_text2 background and touch focus; clearing a field
					// later does not lock it again here.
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
			// Exceptions are only printed; the steps after the failing call do not run.
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
