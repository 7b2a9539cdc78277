/*
 * Opens the destination suggestion list on any touch while isDestDropDownToLoad is set; returning
 * false leaves the event to the field's normal handling.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.view.MotionEvent;
import android.view.View;

class DestinationTouchListener implements View.OnTouchListener {

    private BookingFragment fragment;

    DestinationTouchListener(BookingFragment bookingFragment) {
        fragment = bookingFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(fragment.isDestDropDownToLoad){
        fragment.edtDest.showDropDown();}
        return false;
    }
}
