/*
 * Reacts to edits of the destination field: every change drops the chosen flight and schedule,
 * refilters destination suggestions and refreshes the station and route dropdowns. After the edit
 * the text is upper-cased, the stored volumetric weight is cleared and chargeable weight reset,
 * and a complete three-letter code with no matching station is rejected with an alert. State is
 * shared through the fragment's fields, including isUpdate, which lets one change skip that check.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

class DestinationTextWatcher implements TextWatcher {

    private BookingFragment fragment;
    DestinationTextWatcher(BookingFragment bookingFragment) {
        fragment = bookingFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any destination change invalidates the selected flight, so its number, the schedule id
        // and the single-leg AWB search flag are reset before filtering.
        fragment.edtFlightNum.setText("");
        fragment.FlietScheduleId="";
        fragment.isAwbSearchedForSingleLeg=false;
            if (fragment.mAdapterOrigin != null) {
                fragment.mAdapterDestination.getFilter().filter(s);
                fragment.updateStationDropDown(0);
                fragment.updateRouteDropDown(0);
                if (fragment.isDestDropDownToLoad && fragment.isShowDropdown) {
                    fragment.edtDest.showDropDown();
                }
            }
        }


    @Override
    public void afterTextChanged(Editable editableText) {
        try {
                String enteredTextDest = editableText.toString();
                // The nested change caused by setText finds the text upper-case and does not set
                // it again; the cursor is then put back at the end.
                if (!enteredTextDest.equals(enteredTextDest.toUpperCase())) {
                    String upperDest = enteredTextDest.toUpperCase();
                    fragment.edtDest.setText(upperDest);
                }
                fragment.edtDest.setSelection(fragment.edtDest.getText().length());

                // Volumetric weight is cleared both in the fragment and in preferences; with the
                // empty stored value, the commodity watcher's parse fails and it falls back to
                // gross weight until a new value is set.
                fragment.strVolumetricWt = "";
                fragment.mPreference.setVolumetricWt("");
                if (!fragment.edtFlightNum.getText().equals("null")) {
                    fragment.edtFlightNum.setText("");
                }
                if (!fragment.edtGrossWt.getText().equals("") && fragment.strSendDimensions.equals("")) {
                    fragment.edtChargableWt.setText(fragment.edtGrossWt.getText().toString());
                } else {
                    fragment.edtChargableWt.setText("");
                }
                // Example: typing "XYZ" with no station in the adapter gives count 0; if the field
                // still reads "XYZ" when filtering ends, the alert is shown and the field emptied,
                // while further typing in the meantime skips the alert. When isUpdate is true this
                // change skips the check, and the flag is cleared below so only one change is
                // exempt.
                if (editableText.length() == 3 && fragment.isUpdate == false) {
                    final String code = editableText.toString();
                    fragment.mAdapterDestination.getFilter().filter(code, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (count == 0 && code.equals(fragment.edtDest.getText().toString())) {
                                fragment.alertDialog("Booking From/to " + fragment.edtDest.getText().toString() + " is not allowed.", 1);
                                fragment.edtDest.setText("");
                            }
                        }
                    });
                }
                if (fragment.isUpdate) {
                    fragment.isUpdate = false;
                }
        }
        catch (Exception e)
        {
            // Errors are printed and otherwise ignored, leaving any updates already applied in
            // place.
            e.printStackTrace();
        }

    }
}
