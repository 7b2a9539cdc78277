/*
 * Watches the account code field of ShipperActivity and, when its text becomes empty, blanks every
 * other contact field on that activity; the before-change and on-change callbacks do nothing.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class AccountCodeWatcher implements TextWatcher {
    private ShipperActivity activity;

    AccountCodeWatcher(ShipperActivity activity){
        this.activity=activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the account code clears all other fields
        if (activity.etCode.getText().length() == 0) {
            // The check reads etCode rather than the editable argument, so it depends on this
            // watcher being attached to etCode; the date and time fields are left untouched.
            activity.etName.setText("");
            activity.etTelephone.setText("");
            activity.etAddress.setText("");
            activity.etPincode.setText("");
            activity.etCity.setText("");
            activity.etState.setText("");
            activity.etCountry.setText("");
            activity.etMail.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }
}
