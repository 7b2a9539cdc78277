package com.valtetix.indigoshipperapp.Activity;

import android.view.MotionEvent;
import android.view.View;

class BookingActivity$6 implements View.OnTouchListener {
        private BookingActivity bookingActivity;

        BookingActivity$6(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Shows origin suggestions on any touch. Returning false lets the field still take
            // focus and place the caret.
            bookingActivity.edtOrigin.showDropDown();
            return false;
        }
    }
