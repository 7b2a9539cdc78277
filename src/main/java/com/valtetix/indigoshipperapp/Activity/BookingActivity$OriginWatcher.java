/*
 * Watches the origin field. It upper-cases what is typed, saves the origin to preferences and
 * resets the weight and flight fields that depend on it. onTextChanged runs first on each edit: it
 * filters mAdapterOrigin, calls the radio setters with 0 and opens the drop-down, but only once
 * that adapter exists. afterTextChanged then rewrites the text in upper case and clears the
 * volumetric weight. It fills chargeable weight from gross weight when no dimensions are sent, and
 * clears it otherwise.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class BookingActivity$OriginWatcher implements TextWatcher {
        private BookingActivity bookingActivity;

        BookingActivity$OriginWatcher(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {

                String str = s.toString();

                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    // setText calls this watcher again, and the nested pass finds the text already
                    // upper case, so it only moves the cursor and resets the fields.
                    bookingActivity.edtOrigin.setText(str);
                }

                bookingActivity.edtOrigin.setSelection(bookingActivity.edtOrigin.getText().length());
                if (!bookingActivity.edtFlightNum.getText().equals("null")) {
                    bookingActivity.edtFlightNum.setText("");
                }
                bookingActivity.strVolumetricWt = "";
                // Stored after the upper-case rewrite, so for example typing "del" saves "DEL".
                bookingActivity.mPreference.setOrigin(bookingActivity.edtOrigin.getText().toString());
                bookingActivity.mPreference.setVolumetricWt("");

                if (!bookingActivity.edtGrossWt.getText().equals("")) {

                    // An empty strSendDimensions means no dimensions were entered, so gross weight
                    // is taken as the chargeable weight.
                    if (bookingActivity.strSendDimensions.equals("")) {

                        bookingActivity.edtChargableWt.setText(bookingActivity.edtGrossWt.getText().toString());
                    } else {
                        bookingActivity.edtChargableWt.setText("");
                    }
                } else {
                    bookingActivity.edtChargableWt.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Before the adapter exists, typing does no filtering and opens no suggestions.
            if (bookingActivity.mAdapterOrigin != null) {
                bookingActivity.mAdapterOrigin.getFilter().filter(s);
                bookingActivity.setVolumetricWtOnRadio(0);
                bookingActivity.setChargeableWtOnRadio(0);
                bookingActivity.edtOrigin.showDropDown();

            }
        }
    }
