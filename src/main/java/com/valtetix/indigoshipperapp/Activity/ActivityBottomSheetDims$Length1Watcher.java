/*
 * Handles edits to the row 1 length box of ActivityBottomSheetDims. It clears the volumetric
 * weight and volume fields, which RetriveDataVolumetricWeight fills. Once row 1 width and height
 * are non-empty too, it turns on row 2. All views it touches are fields of dims, the only state it
 * holds.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.DecimalInputFilter;

/**
 * Watches the row 1 length field. Width1Watcher and Height1Watcher do the same for width and
 * height, so whichever of the three is filled last unlocks row 2.
 */
class ActivityBottomSheetDims$Length1Watcher implements TextWatcher {
   ActivityBottomSheetDims$Length1Watcher(ActivityBottomSheetDims dims) {
      this.dims = dims;
   }
   private ActivityBottomSheetDims dims;

   @Override
   public void afterTextChanged(Editable s) {
      try {

         // Clearing comes before the empty check, so even deleting the whole length leaves the
         // results empty until they are fetched again.
         dims.edtVolWt.setText("");
         dims.edtVolume.setText("");

         // Once the first row is complete, unlock the second row
         if(dims.edtLength1.getText().toString().length()!=0) {
            // Setting the filter here rather than at creation means it applies only after the
            // first character is typed. Each non-empty edit replaces it with a new instance.
            dims.edtLength1.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(3, 2)});
            if ((dims.edtWidth1.getText().toString().isEmpty()) || (dims.edtHeight1.getText().toString().isEmpty())) {
               return;
            } else {

                  // Styling and touch focus are granted to all five row 2 boxes, pieces and weight
                  // included, and no branch here takes them back.
                  dims.edtLength2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWidth2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtHeight2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtPcs2.setBackgroundResource(R.drawable.edit_text2);
                  dims.edtWt2.setBackgroundResource(R.drawable.edit_text2);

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
