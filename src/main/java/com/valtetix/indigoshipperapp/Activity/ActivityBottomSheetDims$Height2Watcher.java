/*
 * Handles edits to the row 2 height box. It wipes the volumetric weight and volume shown on dims,
 * and opens row 3 when row 2 length and width are also filled in. The dims reference is the only
 * state it holds.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 2 height field, paired with Length2Watcher and Width2Watcher. Row 3 opens once
 * length, width and height are all non-empty.
 */
class ActivityBottomSheetDims$Height2Watcher implements TextWatcher {
   ActivityBottomSheetDims$Height2Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // Both result boxes are emptied before any test, so even erasing height leaves no result
         // from the old dimensions on screen.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         if(dims.edtHeight2.getText().toString().length()!=0) {
            // The filter is attached only after the first character of height exists, and it is
            // replaced on every non-empty edit.
            dims.edtHeight2.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtLength2.getText().toString().isEmpty()) || (dims.edtWidth2.getText().toString().isEmpty())) {
               return;
            } else {

                  // Row 3's five boxes are restyled and made touch-focusable as one group. No
                  // branch here takes this back, so a row 2 box that is cleared afterwards leaves
                  // row 3 open.
                  dims.edtLength3.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWidth3.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtHeight3.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtPcs3.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWt3.setBackgroundResource(R.drawable.edit_text2);

                  dims.edtLength3.setFocusableInTouchMode(true);
                  dims.edtWidth3.setFocusableInTouchMode(true);
                  dims.edtHeight3.setFocusableInTouchMode(true);
                  dims.edtPcs3.setFocusableInTouchMode(true);
                  dims.edtWt3.setFocusableInTouchMode(true);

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
