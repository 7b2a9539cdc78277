/*
 * Watches the row-3 width field. Each edit clears the derived volume and volumetric-weight fields,
 * and a non-empty value gets a decimal filter. When row 3's length and height are also filled, the
 * five row-4 fields are unlocked. The row-3 height watcher checks the same three fields, so the
 * row opens on whichever is completed last.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$Width3Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Width3Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			// Cleared before the width is checked, so an edit that empties the width still drops
			// the results.
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtWidth3.getText().toString().length();
			if (i != 0) {
				// A new DecimalInputFilter(3, 2) replaces the field's filters on each non-empty
				// edit.
				this.activity.edtWidth3.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
				if ((!this.activity.edtLength3.getText().toString().isEmpty())
						&& (!this.activity.edtHeight3.getText().toString().isEmpty())) {
					// Example: length 15 and height 7 are filled and width becomes 11, so row 4
					// gets the edit_text2 background and touch focus; pieces and weight in row 3
					// are not checked.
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
			// A failure is printed and the rest of the steps are skipped, so row 4 may stay
			// locked.
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
