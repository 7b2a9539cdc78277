/*
 * Responds to edits of the row 1 height box on the shared ActivityBottomSheetDims. It empties the
 * fetched volumetric weight and volume, then enables row 2 if row 1 length and width already hold
 * text. It keeps no state of its own; every view it reads or writes belongs to dims.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 1 height field. With Length1Watcher and Width1Watcher, row 2 unlocks on whichever
 * dimension edit leaves length, width and height all non-empty.
 */
class ActivityBottomSheetDims$Height1Watcher implements TextWatcher {
   ActivityBottomSheetDims$Height1Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // A changed dimension makes the last server result stale, so both result boxes are
         // cleared first, even when the edit empties height.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         if(dims.edtHeight1.getText().toString().length()!=0) {
            // The decimal filter is set only once height has text, and each later non-empty edit
            // installs a new one.
            dims.edtHeight1.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtLength1.getText().toString().isEmpty()) || (dims.edtWidth1.getText().toString().isEmpty())) {
               return;
            } else {

                  // All five row 2 boxes, pieces and weight included, get the edit_text2
                  // background and touch focus together. Emptying a row 1 box later never locks
                  // them again.
                  dims.edtLength2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWidth2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtHeight2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtPcs2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWt2.setBackgroundResource(R.drawable.edit_text2);

                  // Touch focus is what lets the user type into row 2; until then those boxes
                  // cannot be entered by tapping.
                  dims.edtLength2.setFocusableInTouchMode(true);
                  dims.edtWidth2.setFocusableInTouchMode(true);
                  dims.edtHeight2.setFocusableInTouchMode(true);
                  dims.edtPcs2.setFocusableInTouchMode(true);
                  dims.edtWt2.setFocusableInTouchMode(true);

               return;
            }
         }else{
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
                                 int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }
}
