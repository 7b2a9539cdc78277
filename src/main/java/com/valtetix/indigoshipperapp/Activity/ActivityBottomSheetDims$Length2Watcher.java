/*
 * Reacts to edits of the row 2 length box. It empties the volumetric weight and volume fields on
 * dims, then enables row 3 when row 2 width and height also contain text. It keeps nothing besides
 * its dims reference.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 2 length field. Width2Watcher and Height2Watcher watch width and height, so row 3
 * unlocks when the last of the three is filled.
 */
class ActivityBottomSheetDims$Length2Watcher implements TextWatcher {
   ActivityBottomSheetDims$Length2Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // The results describe the previous dimensions, so they are wiped on every edit, before
         // the emptiness test and even when length was just deleted.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         // Once the second row is complete, unlock the third row
         if(dims.edtLength2.getText().toString().length()!=0) {
            // The filter is only installed after length holds a character, and every further
            // non-empty edit swaps in a fresh instance.
            dims.edtLength2.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtWidth2.getText().toString().isEmpty()) || (dims.edtHeight2.getText().toString().isEmpty())) {
               return;
            } else {

                  // Row 3's length, width, height, pieces and weight boxes are restyled and become
                  // touch-focusable at once. Clearing a row 2 box later does not undo this.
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
