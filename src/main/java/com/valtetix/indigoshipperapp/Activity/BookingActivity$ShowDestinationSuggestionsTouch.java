/*
 * Opens the destination dropdown on each touch of the field. BookingActivity registers it in
 * onCreate, and it looks up edtDest on the activity at touch time instead of holding the view
 * itself.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.MotionEvent;
import android.view.View;

class BookingActivity$ShowDestinationSuggestionsTouch implements View.OnTouchListener {
        private BookingActivity bookingActivity;

        BookingActivity$ShowDestinationSuggestionsTouch(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Shows destination suggestions. Returning false keeps the normal touch handling.
            bookingActivity.edtDest.showDropDown();
            return false;
        }
    }
