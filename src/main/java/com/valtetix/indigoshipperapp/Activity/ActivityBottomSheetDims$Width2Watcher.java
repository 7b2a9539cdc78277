/*
 * Handles edits to the row 2 width box. It empties the fetched volumetric weight and volume on
 * dims, then opens row 3 when row 2 length and height are filled as well. The dims reference is
 * its only state.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 2 width field. Row 3 unlocks on whichever of Length2Watcher, Width2Watcher or
 * Height2Watcher sees all three row 2 dimensions filled.
 */
class ActivityBottomSheetDims$Width2Watcher implements TextWatcher {
   ActivityBottomSheetDims$Width2Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // Any width change invalidates the earlier server result, so both result boxes are
         // cleared before the test, even when width becomes empty.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         if(dims.edtWidth2.getText().toString().length()!=0) {
            // The filter is attached only once width has a character, and it is reinstalled on
            // every later non-empty edit.
            dims.edtWidth2.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtLength2.getText().toString().isEmpty()) || (dims.edtHeight2.getText().toString().isEmpty())) {
               return;
            } else {

                  // All five row 3 boxes, pieces and weight among them, are restyled and made
                  // touch-focusable together. Clearing a row 2 box afterwards leaves them open.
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
