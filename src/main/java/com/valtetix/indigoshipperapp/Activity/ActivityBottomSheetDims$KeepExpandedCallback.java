/*
 * Bottom-sheet callback that keeps the activity's sheet open by answering the drag and settle
 * states with a request for the expanded state.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ActivityBottomSheetDims$KeepExpandedCallback extends BottomSheetBehavior.BottomSheetCallback {
	
	private ActivityBottomSheetDims activity;
	
	ActivityBottomSheetDims$KeepExpandedCallback(ActivityBottomSheetDims dims) {
		super();
		activity = dims;
	}

	public void onSlide(@NonNull View paramView, float paramFloat) {
	}

	public void onStateChanged(@NonNull View paramView, int paramInt) {
		// Dragging or settling snaps the sheet back to expanded
		switch (paramInt) {
			// States 1 (dragging) and 2 (settling) are acted on; state 3 (expanded), which
			// setState(3) itself produces, lands here and does nothing, so the callback does not
			// loop.
			default:
				return;
			case 2:
				this.activity.mBottomSheetBehavior.setState(3);
				return;
			case 1:
				this.activity.mBottomSheetBehavior.setState(3);
		}
	}
}
