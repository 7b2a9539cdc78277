/*
 * Forces the commodity description field to upper case as the user types and puts the cursor back
 * at the end of the text. setText on the field calls this watcher again, and that second pass
 * finds the text already upper case.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class BookingActivity$CommodityDescWatcher implements TextWatcher {
        private BookingActivity bookingActivity;

        BookingActivity$CommodityDescWatcher(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str1 = s.toString();

            // For example, typing "abc" makes the field "ABC". The nested call then only moves the
            // cursor, so the rewriting stops.
            if (!str1.equals(str1.toUpperCase())) {
                str1 = str1.toUpperCase();
                bookingActivity.mEditTextCommodityDesc.setText(str1);
            }
            bookingActivity.mEditTextCommodityDesc.setSelection(bookingActivity.mEditTextCommodityDesc.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
