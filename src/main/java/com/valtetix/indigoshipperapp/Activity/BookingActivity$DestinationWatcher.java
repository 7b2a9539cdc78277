/*
 * Watches the destination field. It upper-cases what is typed and resets weight and flight data
 * that depend on the route. onTextChanged runs first on each edit: it clears the flight number,
 * filters the destination suggestions, calls the two radio setters with 0 and opens the drop-down.
 * afterTextChanged then rewrites the text in upper case, moves the cursor to the end and clears
 * the volumetric weight both on the activity and in preferences.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class BookingActivity$DestinationWatcher implements TextWatcher {
        private BookingActivity bookingActivity;

        BookingActivity$DestinationWatcher(BookingActivity activity) {
            bookingActivity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try

            {

                String str = s.toString();

                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    // setText calls both callbacks again, and the nested pass sees upper-case
                    // text, so the rewrite happens only once per edit.
                    bookingActivity.edtDest.setText(str);
                }

                bookingActivity.edtDest.setSelection(bookingActivity.edtDest.getText().length());

                // Volumetric weight is cleared in the field and in preferences, so a value from
                // the previous route is not reused.
                bookingActivity.strVolumetricWt = "";
                bookingActivity.mPreference.setVolumetricWt("");
                if (!bookingActivity.edtFlightNum.getText().equals("null")) {
                    bookingActivity.edtFlightNum.setText("");
                }
                if (!bookingActivity.edtGrossWt.getText().equals("")) {
                    // With no dimensions sent, chargeable weight becomes the gross weight; with
                    // dimensions it is left empty.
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

            // The flight number is emptied on every keystroke, before any filtering.
            bookingActivity.edtFlightNum.setText("");
            if (bookingActivity.mAdapterOrigin != null) {
                bookingActivity.mAdapterDestination.getFilter().filter(s);
                // Called with 0 on every edit, together with setChargeableWtOnRadio(0).
                bookingActivity.setVolumetricWtOnRadio(0);
                bookingActivity.setChargeableWtOnRadio(0);
                bookingActivity.edtDest.showDropDown();

            }
        }
    }
