/*
 * Clears the fetched volumetric weight and volume whenever the row 3 length box changes. It
 * enables the five row 4 boxes once row 3 length, width and height all hold text. All state it
 * touches lives on dims.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

class ActivityBottomSheetDims$Length3Watcher implements TextWatcher {
   ActivityBottomSheetDims$Length3Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // The old results no longer match the dimensions, so both boxes are emptied first,
         // whatever the edit was.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         // Once the third row is complete, unlock the fourth row
         if(dims.edtLength3.getText().toString().length()!=0) {
            // The filter is added only once length is non-empty, and each such edit replaces it.
            dims.edtLength3.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});

            // Row 4 opens regardless of what row 3 pieces and weight contain; only width and
            // height are tested beside length.
            if ((dims.edtWidth3.getText().toString().isEmpty()) || (dims.edtHeight3.getText().toString().isEmpty())) {
               return;
            } else {

                  dims.edtLength4.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWidth4.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtHeight4.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtPcs4.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWt4.setBackgroundResource(R.drawable.edit_text2);

                  // Touch focus lets the user enter row 4. It stays on even if a row 3 box is
                  // later emptied.
                  dims.edtLength4.setFocusableInTouchMode(true);
                  dims.edtWidth4.setFocusableInTouchMode(true);
                  dims.edtHeight4.setFocusableInTouchMode(true);
                  dims.edtPcs4.setFocusableInTouchMode(true);
                  dims.edtWt4.setFocusableInTouchMode(true);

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
