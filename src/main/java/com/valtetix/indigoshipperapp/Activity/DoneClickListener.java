/*
 * Done-button handler for the dims screen. It validates the entries, totals pieces and weight
 * across the five rows, builds a slash-separated dimensions string, and returns everything to the
 * caller with result code 13 before finishing with a slide animation. It reads the activity's edit
 * fields, checkboxes and unit buttons directly, calls the activity's isDimsValid and setDimension,
 * writes CBM_Volume back onto the activity, and saves unit, UOM and volumetric weight to
 * preferences. A failed check shows a toast and returns with no result, leaving the activity open.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.R;

class DoneClickListener implements View.OnClickListener {
    private DinsActivity dinsActivity;

    DoneClickListener(DinsActivity dinsActivity)
    {
        this.dinsActivity=dinsActivity;
    }
    /**
     * The checks run in a fixed order: volumetric weight, then isDimsValid, then parsing, and the
     * first one that fails decides what the user sees.
     */
    @Override
    public void onClick(View view) {
        try {
            // These start empty and zero, so with every row blank and the checks passed, the
            // result holds "", 0 and 0.0.
            String dim = "";
            int totPcs = 0;
            Double totWt = 0.0;

            // When isVolumeClicked is false, a blank volumetric weight field blocks Done with the
            // eneter_volWt toast; when it is true, a blank field is allowed and is returned and
            // saved as an empty string.
            if (!dinsActivity.isVolumeClicked)
            {
                if (dinsActivity.edtVolWt.getText().toString().equals(null) || dinsActivity.edtVolWt.getText().length()==0)
                {
                    Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.eneter_volWt), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // isDimsValid runs before any number is parsed, so a bad layout is reported even when
            // every field would parse.
            if (!dinsActivity.isDimsValid()) {
                Toast.makeText(dinsActivity,"Please enter valid dims",Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Blank fields count as zero. A non-numeric entry throws, the catch shows a message,
                // and the activity stays open with no result set.
                if (dinsActivity.edtPcs1.getText().toString().length() != 0)
                    totPcs += Integer.parseInt(dinsActivity.edtPcs1.getText().toString());
                if (dinsActivity.edtPcs2.getText().toString().length() != 0)
                    totPcs += Integer.parseInt(dinsActivity.edtPcs2.getText().toString());
                if (dinsActivity.edtPcs3.getText().toString().length() != 0)
                    totPcs += Integer.parseInt(dinsActivity.edtPcs3.getText().toString());
                if (dinsActivity.edtPcs4.getText().toString().length() != 0)
                    totPcs += Integer.parseInt(dinsActivity.edtPcs4.getText().toString());
                if (dinsActivity.edtPcs5.getText().toString().length() != 0)
                    totPcs += Integer.parseInt(dinsActivity.edtPcs5.getText().toString());
                // setDimension runs only after all five pieces fields have parsed; a non-numeric
                // pieces entry reaches the catch first, and setDimension is not called for that
                // click.
                dinsActivity.setDimension();

                // With ',' as the separator, "2,5" becomes 2.5, so rows 1 and 2 holding "2,5" and
                // "1" give totWt 3.5.
                if (dinsActivity.edtWt1.getText().toString().length() != 0)
                    totWt += Double.parseDouble(dinsActivity.edtWt1.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.'));
                if (dinsActivity.edtWt2.getText().toString().length() != 0)
                    totWt += Double.parseDouble(dinsActivity.edtWt2.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.'));
                if (dinsActivity.edtWt3.getText().toString().length() != 0)
                    totWt += Double.parseDouble(dinsActivity.edtWt3.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.'));
                if (dinsActivity.edtWt4.getText().toString().length() != 0)
                    totWt += Double.parseDouble(dinsActivity.edtWt4.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.'));
                if (dinsActivity.edtWt5.getText().toString().length() != 0)
                    totWt += Double.parseDouble(dinsActivity.edtWt5.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.'));



                // The volume text is stored as typed and is not parsed; an empty field becomes
                // "0.0".
                if (dinsActivity.edtVolume.getText().toString() != null && !dinsActivity.edtVolume.getText().toString().isEmpty())
                    dinsActivity.CBM_Volume = dinsActivity.edtVolume.getText().toString();
                else
                    dinsActivity.CBM_Volume = "0.0";

                // dim is rebuilt from empty on each click, and each kept row adds
                // length,width,height,pieces,weight,bulkFlag followed by '/'.
                dim="";
                // Unlike the volumetric request, a row is kept whenever pieces and weight are
                // filled, even if length, width or height is blank, e.g. ",,,2,5,0/". The weight
                // gets the same separator swap used for totWt.
                if (dinsActivity.edtPcs1.getText().toString().length() != 0 && dinsActivity.edtWt1.getText().toString().length() != 0) {
                    // The last field is 1 when the row's bulk box is checked and 0 otherwise, e.g.
                    // 10,20,30,2,5.5,1/ for a checked row.
                    if (dinsActivity.chkIsBulk1.isChecked())
                        dim = dim+"" + dinsActivity.edtLength1.getText().toString() + "," + dinsActivity.edtWidth1.getText().toString() + "," + dinsActivity.edtHeight1.getText().toString() + "," + dinsActivity.edtPcs1.getText().toString()+ "," + dinsActivity.edtWt1.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 1 + "/";
                    else
                        dim = dim+"" + dinsActivity.edtLength1.getText().toString() + "," + dinsActivity.edtWidth1.getText().toString() + "," + dinsActivity.edtHeight1.getText().toString() + "," + dinsActivity.edtPcs1.getText().toString()+ "," + dinsActivity.edtWt1.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 0 + "/";
                }

                // Rows are appended in order 1 to 5, and skipped rows leave no empty segment, so
                // filling rows 1 and 3 gives two segments.
                if (dinsActivity.edtPcs2.getText().toString().length() != 0 && dinsActivity.edtWt2.getText().toString().length() != 0) {
                    if (dinsActivity.chkIsBulk2.isChecked())
                        dim = dim+dinsActivity.edtLength2.getText().toString() + "," + dinsActivity.edtWidth2.getText().toString() + "," + dinsActivity.edtHeight2.getText().toString() + "," + dinsActivity.edtPcs2.getText().toString()+ "," + dinsActivity.edtWt2.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 1 + "/";
                    else
                        dim = dim+dinsActivity.edtLength2.getText().toString() + "," + dinsActivity.edtWidth2.getText().toString() + "," + dinsActivity.edtHeight2.getText().toString() + "," + dinsActivity.edtPcs2.getText().toString()+ "," + dinsActivity.edtWt2.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 0 + "/";

                }

                if (dinsActivity.edtPcs3.getText().toString().length() != 0 && dinsActivity.edtWt3.getText().toString().length() != 0) {
                    if (dinsActivity.chkIsBulk3.isChecked())
                        dim = dim+dinsActivity.edtLength3.getText().toString() + "," + dinsActivity.edtWidth3.getText().toString() + "," + dinsActivity.edtHeight3.getText().toString() + "," + dinsActivity.edtPcs3.getText().toString()+ "," + dinsActivity.edtWt3.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 1 + "/";
                    else
                        dim = dim+dinsActivity.edtLength3.getText().toString() + "," + dinsActivity.edtWidth3.getText().toString() + "," + dinsActivity.edtHeight3.getText().toString() + "," + dinsActivity.edtPcs3.getText().toString()+ "," + dinsActivity.edtWt3.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 0 + "/";

                }

                if (dinsActivity.edtPcs4.getText().toString().length() != 0 && dinsActivity.edtWt4.getText().toString().length() != 0) {
                    if (dinsActivity.chkIsBulk4.isChecked())
                        dim = dim+dinsActivity.edtLength4.getText().toString() + "," + dinsActivity.edtWidth4.getText().toString() + "," + dinsActivity.edtHeight4.getText().toString() + "," + dinsActivity.edtPcs4.getText().toString()+ "," + dinsActivity.edtWt4.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 1 + "/";
                    else
                        dim = dim+dinsActivity.edtLength4.getText().toString() + "," + dinsActivity.edtWidth4.getText().toString() + "," + dinsActivity.edtHeight4.getText().toString() + "," + dinsActivity.edtPcs4.getText().toString()+ "," + dinsActivity.edtWt4.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 0 + "/";

                }

                if (dinsActivity.edtPcs5.getText().toString().length() != 0 && dinsActivity.edtWt5.getText().toString().length() != 0) {
                    if (dinsActivity.chkIsBulk5.isChecked())
                        dim = dim+dinsActivity.edtLength5.getText().toString() + "," + dinsActivity.edtWidth5.getText().toString() + "," + dinsActivity.edtHeight5.getText().toString() + "," + dinsActivity.edtPcs5.getText().toString()+ "," + dinsActivity.edtWt5.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 1 + "/";
                    else
                        dim = dim+dinsActivity.edtLength5.getText().toString() + "," + dinsActivity.edtWidth5.getText().toString() + "," + dinsActivity.edtHeight5.getText().toString() + "," + dinsActivity.edtPcs5.getText().toString() + "," + dinsActivity.edtWt5.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')+","+ 0 + "/";

                }

                // Cancel sends the same result code with "ok" set to "cancel", so the caller must
                // read this extra to tell the two apart.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ok", "ok");
                returnIntent.putExtra("dim", dim);
                returnIntent.putExtra("unit", dinsActivity.btnDefaultUnit.getText().toString());
                // Unit, UOM and volumetric weight are saved to preferences only on this successful
                // path, at the same time they go into the result.
                dinsActivity.mPreference.setUnit(dinsActivity.btnDefaultUnit.getText().toString());
                returnIntent.putExtra("uom", dinsActivity.btnUOM.getText().toString());
                dinsActivity.mPreference.setUOM(dinsActivity.btnUOM.getText().toString());
                returnIntent.putExtra("volumetricWt",dinsActivity.edtVolWt.getText().toString());
                dinsActivity.mPreference.setVolumetricWt(dinsActivity.edtVolWt.getText().toString());
                // totPcs and totWt count each filled pieces or weight field on its own, while dim
                // keeps only rows that have both. For example, row 2 with 3 pieces and no weight
                // adds 3 to dinTotalPcs but has no segment in dim.
                returnIntent.putExtra("dinTotalPcs", totPcs);
                returnIntent.putExtra("dinTotalWt", totWt);
                returnIntent.putExtra("CBMVolume",dinsActivity.CBM_Volume);
                // setResult comes before finish so the caller receives this intent, and the
                // transition override follows finish so the exit uses the slide animations.
                dinsActivity.setResult(13, returnIntent);
                dinsActivity.finish();
                dinsActivity.overridePendingTransition(R.anim.trans_left_out, R.anim.trans_rightin);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(dinsActivity,"Please enter valid dims",Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // This catch only logs, so an exception from the checks before the inner try, such as
            // one from isDimsValid, ends the click with no toast and no result.
            e.printStackTrace();
        }
    }
}
