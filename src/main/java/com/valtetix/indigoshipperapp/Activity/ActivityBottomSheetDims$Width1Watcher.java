/*
 * On each edit of the row 1 width box of ActivityBottomSheetDims, empties the volumetric weight
 * and volume results. When row 1 length and height also hold text, it makes row 2 styled and
 * touch-focusable. It stores nothing besides the dims reference it shares with the other watchers.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 1 width field. Together with Length1Watcher and Height1Watcher, row 2 unlocks on
 * the edit that completes the last of row 1's three dimensions.
 */
class ActivityBottomSheetDims$Width1Watcher implements TextWatcher {
   ActivityBottomSheetDims$Width1Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // The results belong to the old dimensions, so they are wiped before any check, including
         // when width was just erased.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         if(dims.edtWidth1.getText().toString().length()!=0) {
            // The filter goes on only after width holds text, and each non-empty edit swaps in a
            // fresh one.
            dims.edtWidth1.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtLength1.getText().toString().isEmpty()) || (dims.edtHeight1.getText().toString().isEmpty())) {
               return;
            } else {
                  dims.edtLength2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWidth2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtHeight2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtPcs2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWt2.setBackgroundResource(R.drawable.edit_text2);

                  // Touch focus is what lets the user enter row 2. Once granted here it stays on,
                  // even if a row 1 box is later emptied.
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
