/*
 * Text watcher for the row-3 height field. Every edit clears the volume and volumetric-weight
 * fields. Once the field holds text, it gets a decimal filter. If length and width in row 3 are
 * also filled, the five row-4 fields are unlocked. The row-3 width watcher applies the same gate,
 * so either field can be the one that completes the row.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$Height3Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Height3Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// These are cleared before any check, so even an edit that empties the field wipes the
			// results.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtHeight3.getText().toString().length();
			if (i != 0) {
				// setFilters replaces every filter the field had with a new DecimalInputFilter(3,
				// 2) on each non-empty edit; an emptied field keeps whatever filters it last had.
				this.activity.edtHeight3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
				if ((!this.activity.edtLength3.getText().toString().isEmpty())
						&& (!this.activity.edtWidth3.getText().toString().isEmpty())) {
					// Example: length 10 and width 20 are already typed and height goes from empty
					// to 5, so all three are non-empty and row 4 gets the edit_text2 background
					// and touch focus; later clearing a field runs no reverse step here.
					this.activity.edtLength4.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtWidth4.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtHeight4.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtPcs4.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtWt4.setBackgroundResource(R.drawable.edit_text2);
					this.activity.edtLength4.setFocusableInTouchMode(true);
					this.activity.edtWidth4.setFocusableInTouchMode(true);
					this.activity.edtHeight4.setFocusableInTouchMode(true);
					this.activity.edtPcs4.setFocusableInTouchMode(true);
					this.activity.edtWt4.setFocusableInTouchMode(true);
					return;
				}
			}
		} catch (Exception localException) {
			// A failure, such as a null view field, is only printed, and the steps after it are
			// skipped.
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
