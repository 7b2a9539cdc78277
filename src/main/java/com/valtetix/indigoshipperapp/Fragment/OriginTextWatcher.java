/*
 * Handles the origin field like the destination one: each change refilters origin suggestions and
 * refreshes the station and route dropdowns, and after the edit the text is upper-cased, the
 * flight number and volumetric weight are cleared and chargeable weight reset. Unlike the
 * destination side it saves the origin to preferences and has no unknown-code check.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

class OriginTextWatcher implements TextWatcher {

    private BookingFragment fragment;
    OriginTextWatcher(BookingFragment bookingFragment) {
        fragment = bookingFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (fragment.mAdapterOrigin != null) {
            fragment.mAdapterOrigin.getFilter().filter(s);
            fragment.updateStationDropDown(0);
            fragment.updateRouteDropDown(0);
            // The list opens only when both isOriginDropDownToShow and isShowDropdown are set; the
            // filter runs either way.
            if (fragment.isOriginDropDownToShow && fragment.isShowDropdown) {
                fragment.edtOrigin.showDropDown();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try
        {
            String enteredTextOrigin = s.toString();
            if (!enteredTextOrigin.equals(enteredTextOrigin.toUpperCase())) {
                String upper = enteredTextOrigin.toUpperCase();
                fragment.edtOrigin.setText(upper);
            }
            fragment.edtOrigin.setSelection(fragment.edtOrigin.getText().length());

            if (!fragment.edtFlightNum.getText().equals("null")) {
                fragment.edtFlightNum.setText("");
            }
            fragment.strVolumetricWt = "";
            // The origin is saved after upper-casing, so preferences hold the code as shown, e.g.
            // typed "abc" is saved as "ABC".
            fragment.mPreference.setOrigin(fragment.edtOrigin.getText().toString());
            fragment.mPreference.setVolumetricWt("");
            if (!fragment.edtGrossWt.getText().equals("") && fragment.strSendDimensions.equals("")) {
                fragment.edtChargableWt.setText(fragment.edtGrossWt.getText().toString());
            } else {
                fragment.edtChargableWt.setText("");
            }
        } catch (Exception ex) {ex.printStackTrace(); }
    }
}
