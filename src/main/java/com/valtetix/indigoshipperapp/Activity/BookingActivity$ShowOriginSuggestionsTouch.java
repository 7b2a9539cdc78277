/*
 * Opens the origin suggestion list each time the origin field is touched. Returning false lets the
 * view still handle the touch itself, so focus and cursor placement still take place.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.MotionEvent;
import android.view.View;

class BookingActivity$ShowOriginSuggestionsTouch implements View.OnTouchListener {
        private BookingActivity bookingActivity;

        BookingActivity$ShowOriginSuggestionsTouch(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            bookingActivity.edtOrigin.showDropDown();
            return false;
        }
    }
