/*
 * Watches the row-4 height field. Each edit clears the derived volume fields, and a non-empty
 * value gets a decimal filter. When width and length in row 4 are also filled, the five row-5
 * fields are opened for input. The row-4 length and width watchers apply the same three-field
 * gate.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.model.DecimalInputFilter;
import com.valtetix.indigoshipperapp.R;

class ActivityBottomSheetDims$Height4Watcher implements TextWatcher {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$Height4Watcher(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	public void afterTextChanged(Editable paramEditable) {
		try {
			this.activity.edtVolWt.setText("");
			this.activity.edtVolume.setText("");
			int i = this.activity.edtHeight4.getText().toString().length();
			if (i != 0) {
				// Installs a fresh DecimalInputFilter(3, 2) in place of any earlier filters, only
				// when the field is non-empty.
				this.activity.edtHeight4.setFilters(new DecimalInputFilter[]{new DecimalInputFilter(3, 2)});
				if ((!this.activity.edtWidth4.getText().toString().isEmpty())
						&& (!this.activity.edtLength4.getText().toString().isEmpty())) {
					// Reached only when all three row-4 dimensions hold text, e.g. length 12,
					// width 8, then height typed as 4; pieces and weight in row 4 are not checked.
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
			// Exceptions are printed and swallowed, leaving row 5 locked if the failure came
			// before the unlock.
			localException.printStackTrace();
		}

	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
