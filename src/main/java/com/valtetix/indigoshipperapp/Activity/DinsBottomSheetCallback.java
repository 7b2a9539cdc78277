/*
 * Bottom-sheet callback that keeps the activity's sheet open: on the dragging or settling state it
 * sets mBottomSheetBehavior back to expanded, and it ignores every other state and all slide
 * offsets.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class DinsBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Owning activity, read only for its mBottomSheetBehavior field.
     */
    private DinsActivity activity;

    DinsBottomSheetCallback(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void onStateChanged(@NonNull View view, int i) {
        // Keep the sheet expanded whenever the user drags it or it settles
        switch (i) {
            case BottomSheetBehavior.STATE_DRAGGING:
                activity.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case BottomSheetBehavior.STATE_SETTLING:
                activity.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // Expanded, collapsed and hidden need no action, and states not listed, such as
            // half-expanded, fall out of the switch untouched.
            case BottomSheetBehavior.STATE_EXPANDED:
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                break;
        }

    }

    @Override
    public void onSlide(@NonNull View view, float v) {

    }
}
