/*
 * Keeps the commodity code field upper-case and filtered while typing, and afterwards recomputes
 * chargeable weight when the code changes after an AWB lookup. It reads and writes the fragment's
 * fields directly: isCommodityToLoad, mAdapterCommodity, commodityFlag, awbsearch and the saved
 * temp strings.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.text.Editable;
import android.text.TextWatcher;

class CommodityTextWatcher implements TextWatcher {


    private BookingFragment fragment;
    CommodityTextWatcher(BookingFragment bookingFragment) {
        fragment = bookingFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

         if (fragment.isCommodityToLoad) {
             fragment.edtComCode.showDropDown();

         }
         String comCode= s.toString();

         // setText re-runs the field's watchers; the second pass finds the text already
         // upper-case, so the rewrite stops there. The selection is then moved to the end because
         // setText puts the cursor back at the start.
         if (!comCode.equals(comCode.toUpperCase())) {
             comCode = comCode.toUpperCase();
             fragment.edtComCode.setText(comCode);
         }
         fragment.edtComCode.setSelection(fragment.edtComCode.getText().length());

         if (fragment.mAdapterCommodity != null) {
             fragment.mAdapterCommodity.getFilter().filter(comCode);
         }

       if (fragment.isCommodityToLoad) {
            fragment.edtComCode.showDropDown();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!fragment.commodityFlag.equalsIgnoreCase("1") && fragment.awbsearch) {
            if (!fragment.edtComCode.getText().toString().equalsIgnoreCase(
                    fragment.tempCommodityString)) {
                try {
                    // Chargeable weight is the larger of the stored volumetric and the typed gross
                    // weight, parsed after swapping the locale separator for '.'. E.g. separator
                    // ',', volumetric "12,5", gross "10": 12.5 > 10, so "12,5" is shown as stored.
                    // A parse failure, such as an empty value, falls back to the gross text.
                    double d_vw = Double.parseDouble(
                            fragment.mPreference.getVolumetricWt().replace(
                                    fragment.mPreference.getDecimalSeparatorChar(),
                                    '.'));
                    double d_gw = Double
                            .parseDouble(fragment.edtGrossWt.getText().toString()
                                    .replace(fragment.mPreference.getDecimalSeparatorChar(), '.'));
                    if (d_vw > d_gw) {
                        fragment.edtChargableWt
                                .setText(fragment.mPreference.getVolumetricWt());
                    } else {
                        fragment.edtChargableWt.setText(fragment.edtGrossWt.getText().toString());

                    }
                } catch (Exception ex) {
                    fragment.edtChargableWt.setText(fragment.edtGrossWt.getText().toString());

                }
            } else {
                // Typing back the saved code restores the saved chargeable weight instead of
                // recomputing it.
                fragment.edtChargableWt.setText(fragment.tempChargeableWtString);
            }
        }


    }
}
