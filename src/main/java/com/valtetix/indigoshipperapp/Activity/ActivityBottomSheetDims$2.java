package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class ActivityBottomSheetDims$2 implements View.OnFocusChangeListener {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$2(ActivityBottomSheetDims dims) {
		activity = dims;
	}

	/**
	 * Only gaining focus acts. Losing focus leaves btnDinOk enabled and keeps its background.
	 */
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean) {
			this.activity.isVolumeClicked = true;
			this.activity.btnDinOk.setEnabled(true);
			this.activity.btnDinOk.setBackgroundResource(2131230818);
		}
	}
}
