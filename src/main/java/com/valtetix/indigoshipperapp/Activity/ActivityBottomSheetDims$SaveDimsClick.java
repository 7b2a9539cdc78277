/*
 * Save button handler of the dimensions sheet. On click it hides the keyboard, then must pass two
 * gates in order: a volume weight must be present unless isVolumeClicked is set, and isDimsValid()
 * must accept the rows. Past both gates it parses the piece counts, calls setDimension(), sums the
 * row weights, writes CBM_Volume on the sheet and builds the slash-separated row string before
 * dismissing. All input is read straight from the sheet's fields. Every failure ends in a toast or
 * a printed stack trace, with the sheet left open.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.R;

/**
 * Click handler that requires a volume weight, validates the dims, stores them on the sheet,
 * rebuilds the rows as strings and closes the sheet.
 */
class ActivityBottomSheetDims$SaveDimsClick implements View.OnClickListener {
    /**
     * The sheet whose fields, flags and preference this handler reads, and whose CBM_Volume it
     * sets; it is fixed at construction.
     */
    private ActivityBottomSheetDims sheet;

    ActivityBottomSheetDims$SaveDimsClick(ActivityBottomSheetDims sheet) {
        super();
        this.sheet = sheet;
    }

    /**
     * Runs on the main thread for each click. Every step reads the sheet's current field text, so
     * a repeated tap validates again from scratch.
     */
    @Override
    public void onClick(View v) {
        // Runs before any check, so the keyboard closes even when validation fails and a toast
        // follows.
        this.sheet.hideKeyboard(v);
        // Running sum of all five row weights, despite its name.
        double edtWt5ToDouble = 0;
        // A NumberFormatException from any piece or weight parse is caught separately from other
        // exceptions; neither catch dismisses the sheet.
        try {
            Toast toast;
            // The volume weight is required only when isVolumeClicked is false.
            if (!this.sheet.isVolumeClicked && (this.sheet.edtVolWt.getText().toString().equals(null) || this.sheet.edtVolWt.getText().length() == 0)) {
                // This path parses and stores nothing, and the sheet stays open for another try.
                toast = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.please_enter_vol_wt), Toast.LENGTH_SHORT);
                toast.show();
            } else if (this.sheet.isDimsValid()) {
                // setDimension() runs after the piece counts below are parsed.
                // The parsed values are discarded. A non-integer count still throws, and the catch
                // below shows an error and keeps the sheet open.
                if (this.sheet.edtPcs1.getText().toString().length() != 0) {
                    // Example: "2" parses, while "2.5" or " 2" throws and skips everything after
                    // this point.
                    Integer.parseInt(this.sheet.edtPcs1.getText().toString());
                }
                // Each count is checked only when its field is non-empty, so empty rows never
                // throw here.
                if (this.sheet.edtPcs2.getText().toString().length() != 0) {
                    Integer.parseInt(this.sheet.edtPcs2.getText().toString());
                }
                if (this.sheet.edtPcs3.getText().toString().length() != 0) {
                    Integer.parseInt(this.sheet.edtPcs3.getText().toString());
                }
                if (this.sheet.edtPcs4.getText().toString().length() != 0) {
                    Integer.parseInt(this.sheet.edtPcs4.getText().toString());
                }
                if (this.sheet.edtPcs5.getText().toString().length() != 0) {
                    Integer.parseInt(this.sheet.edtPcs5.getText().toString());
                }
                // Weights are parsed only after this call, so a weight such as "5kg" throws after
                // setDimension() has already run. The toast still shows and the sheet stays open.
                this.sheet.setDimension();
                // Each weight has the preference's decimal separator turned into '.' before
                // parsing, so Double.parseDouble accepts it.
                if (this.sheet.edtWt1.getText().toString().length() != 0) {
                    // Example: with ',' as the separator, "12,5" becomes "12.5", and rows weighing
                    // "12,5" and "3" bring the sum to 15.5. Empty weights add nothing.
                    edtWt5ToDouble += Double.parseDouble(this.sheet.edtWt1.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                }
                if (this.sheet.edtWt2.getText().toString().length() != 0) {
                    // Same conversion for row 2. The weight is added even when that row's
                    // dimensions are empty.
                    edtWt5ToDouble += Double.parseDouble(this.sheet.edtWt2.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                }
                if (this.sheet.edtWt3.getText().toString().length() != 0) {
                    edtWt5ToDouble += Double.parseDouble(this.sheet.edtWt3.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                }
                if (this.sheet.edtWt4.getText().toString().length() != 0) {
                    edtWt5ToDouble += Double.parseDouble(this.sheet.edtWt4.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                }
                if (this.sheet.edtWt5.getText().toString().length() != 0) {
                    edtWt5ToDouble += Double.parseDouble(this.sheet.edtWt5.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                }
                // An empty volume field is stored as "0.0" rather than an empty string.
                this.sheet.CBM_Volume = (this.sheet.edtVolume.getText().toString() == null || this.sheet.edtVolume.getText().toString().isEmpty()) ? "0.0" : this.sheet.edtVolume.getText().toString();
                // Rows are appended in order 1 to 5, and skipped rows leave no gap. Example: row 1
                // with 10, 20, 30, pieces 2, weight 5.5 and bulk unchecked gives
                // "10,20,30,2,5.5,0/". A bulk row 3 then appends its fields ending in ",1/".
                String strDimension1 = "";
                // Here a row is included when pieces and weight are both filled. Its length, width
                // and height may be empty, and the weight text is used as typed. The format is
                // "L,W,H,Pcs,Wt,flag/", where the flag is 1 if bulk is checked.
                if (this.sheet.edtPcs1.getText().toString().length() != 0 && this.sheet.edtWt1.getText().toString().length() != 0) {
                    if (this.sheet.chkIsBulk1.isChecked()) {
                        // A row with only pieces 3 and weight 7, bulk checked, gives ",,,3,7,1/",
                        // keeping empty slots for the missing dimensions.
                        strDimension1 = strDimension1 + this.sheet.edtLength1.getText().toString() + "," + this.sheet.edtWidth1.getText().toString() + "," + this.sheet.edtHeight1.getText().toString() + "," + this.sheet.edtPcs1.getText().toString() + "," + this.sheet.edtWt1.getText().toString() + "," + "1/";
                    } else {
                        strDimension1 = strDimension1 + this.sheet.edtLength1.getText().toString() + "," + this.sheet.edtWidth1.getText().toString() + "," + this.sheet.edtHeight1.getText().toString() + "," + this.sheet.edtPcs1.getText().toString() + "," + this.sheet.edtWt1.getText().toString() + "," + "0/";
                    }
                }
                // Row 2 follows the same rule as row 1, whether or not row 1 was included.
                if (this.sheet.edtPcs2.getText().toString().length() != 0 && this.sheet.edtWt2.getText().toString().length() != 0) {
                    if (this.sheet.chkIsBulk2.isChecked()) {
                        strDimension1 = strDimension1 + this.sheet.edtLength2.getText().toString() + "," + this.sheet.edtWidth2.getText().toString() + "," + this.sheet.edtHeight2.getText().toString() + "," + this.sheet.edtPcs2.getText().toString() + "," + this.sheet.edtWt2.getText().toString() + "," + "1/";
                    } else {
                        strDimension1 = strDimension1 + this.sheet.edtLength2.getText().toString() + "," + this.sheet.edtWidth2.getText().toString() + "," + this.sheet.edtHeight2.getText().toString() + "," + this.sheet.edtPcs2.getText().toString() + "," + this.sheet.edtWt2.getText().toString() + "," + "0/";
                    }
                }
                // Row 3 uses the same pieces-and-weight test and format.
                if (this.sheet.edtPcs3.getText().toString().length() != 0 && this.sheet.edtWt3.getText().toString().length() != 0) {
                    if (this.sheet.chkIsBulk3.isChecked()) {
                        strDimension1 = strDimension1 + this.sheet.edtLength3.getText().toString() + "," + this.sheet.edtWidth3.getText().toString() + "," + this.sheet.edtHeight3.getText().toString() + "," + this.sheet.edtPcs3.getText().toString() + "," + this.sheet.edtWt3.getText().toString() + "," + "1/";
                    } else {
                        strDimension1 = strDimension1 + this.sheet.edtLength3.getText().toString() + "," + this.sheet.edtWidth3.getText().toString() + "," + this.sheet.edtHeight3.getText().toString() + "," + this.sheet.edtPcs3.getText().toString() + "," + this.sheet.edtWt3.getText().toString() + "," + "0/";
                    }
                }
                // Row 4 uses the same pieces-and-weight test and format.
                if (this.sheet.edtPcs4.getText().toString().length() != 0 && this.sheet.edtWt4.getText().toString().length() != 0) {
                    if (this.sheet.chkIsBulk4.isChecked()) {
                        strDimension1 = strDimension1 + this.sheet.edtLength4.getText().toString() + "," + this.sheet.edtWidth4.getText().toString() + "," + this.sheet.edtHeight4.getText().toString() + "," + this.sheet.edtPcs4.getText().toString() + "," + this.sheet.edtWt4.getText().toString() + "," + "1/";
                    } else {
                        strDimension1 = strDimension1 + this.sheet.edtLength4.getText().toString() + "," + this.sheet.edtWidth4.getText().toString() + "," + this.sheet.edtHeight4.getText().toString() + "," + this.sheet.edtPcs4.getText().toString() + "," + this.sheet.edtWt4.getText().toString() + "," + "0/";
                    }
                }
                // Row 5 uses the same pieces-and-weight test and format.
                if (this.sheet.edtPcs5.getText().toString().length() != 0 && this.sheet.edtWt5.getText().toString().length() != 0) {
                    if (this.sheet.chkIsBulk5.isChecked()) {
                        strDimension1 = strDimension1 + this.sheet.edtLength5.getText().toString() + "," + this.sheet.edtWidth5.getText().toString() + "," + this.sheet.edtHeight5.getText().toString() + "," + this.sheet.edtPcs5.getText().toString() + "," + this.sheet.edtWt5.getText().toString() + "," + "1/";
                    } else {
                        strDimension1 = strDimension1 + this.sheet.edtLength5.getText().toString() + "," + this.sheet.edtWidth5.getText().toString() + "," + this.sheet.edtHeight5.getText().toString() + "," + this.sheet.edtPcs5.getText().toString() + "," + this.sheet.edtWt5.getText().toString() + "," + "0/";
                    }
                }
                // The rows are saved, so the sheet closes.
                this.sheet.dismiss();
            } else {
                // Shown when isDimsValid() rejects the rows.
                Toast.makeText(this.sheet.getActivity(), "Please enter valid dims", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            // Reached from a bad piece count or weight, for example "abc" in a pieces field. Any
            // row string being built is dropped and the sheet stays open.
            Toast.makeText(this.sheet.getActivity(), "Please enter valid dims", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any other failure only prints its stack trace: no toast appears and the sheet does
            // not close.
            e.printStackTrace();
        }
    }
}
