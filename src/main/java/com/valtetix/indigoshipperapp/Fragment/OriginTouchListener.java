/*
 * Opens the origin suggestion list on any touch while isOriginDropDownToShow is set; returns false
 * so the field still handles the touch itself.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.view.MotionEvent;
import android.view.View;

class OriginTouchListener implements View.OnTouchListener {

    private BookingFragment fragment;

    OriginTouchListener(BookingFragment bookingFragment) {
        fragment = bookingFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(fragment.isOriginDropDownToShow)
        {
            fragment.edtOrigin.showDropDown();
        }
        return false;
    }
}
