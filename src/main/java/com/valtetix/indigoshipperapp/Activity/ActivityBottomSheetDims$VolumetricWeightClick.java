/*
 * Handles the tap that requests a volumetric weight for the dimension rows on an
 * ActivityBottomSheetDims. It reads five rows of length, width, height, piece and weight fields
 * from that sheet and checks that the piece and weight totals match the sheet's declared PCS and
 * WT values. It then serializes the complete rows into sheet.strDimensions and a JSON body in the
 * static Params field. The request runs in ActivityBottomSheetDims$RetriveDataVolumetricWeight,
 * which is started only after the network check passes. A failed check ends the click with a short
 * toast.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.R;

/**
 * Reaches all UI state and preferences through the sheet it was built with, so its behaviour
 * depends entirely on that sheet's current field contents.
 */
class ActivityBottomSheetDims$VolumetricWeightClick implements View.OnClickListener {
    /**
     * The sheet whose fields are read and written on each click; set once in the constructor.
     */
    private ActivityBottomSheetDims sheet;

    /**
     * Stores the sheet; the listener keeps no other state, so one instance can serve repeated
     * clicks.
     */
    ActivityBottomSheetDims$VolumetricWeightClick(ActivityBottomSheetDims sheet) {
        super();
        this.sheet = sheet;
    }

    /**
     * A field's number with '.' for the locale's decimal separator. Each field is converted on its
     * own, since ',' also separates the fields of a row.
     */
    private String dot(String number) {
        return number.replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.');
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so it is dismissed even when a check fails and only a
        // toast follows.
        this.sheet.hideKeyboard(v);
        try {
            Toast toast;
            // PCS and WT are the sheet's declared totals; when either is empty the click stops
            // here, before any row is read.
            if (this.sheet.PCS.length() == 0) {
                toast = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.should_be_greater_than_0), Toast.LENGTH_SHORT);
                toast.show();
            } else if (this.sheet.WT.length() == 0) {
                toast = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.wt_should_be_greater_than_0), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // i collects the piece total over the five rows and stays 0 when no piece field is
                // filled.
                int i = 0;
                try {
                    // d collects the weight total; a row with an empty weight field adds nothing.
                    double d = 0;
                    int edtPcs5ToInt;
                    int edtPcs1ToInt = 0;
                    int edtPcs2ToInt = 0;
                    int edtPcs3ToInt = 0;
                    int edtPcs4ToInt = 0;
                    // A non-integer piece count makes parseInt throw. The catch below then ends
                    // the click with a message asking for valid dims.
                    if (this.sheet.edtPcs1.getText().toString().length() > 0) {
                        edtPcs1ToInt = Integer.parseInt(this.sheet.edtPcs1.getText().toString());
                        i = edtPcs1ToInt;
                    }
                    if (this.sheet.edtPcs2.getText().toString().length() > 0) {
                        edtPcs2ToInt = Integer.parseInt(this.sheet.edtPcs2.getText().toString());
                        i += edtPcs2ToInt;
                    }
                    if (this.sheet.edtPcs3.getText().toString().length() > 0) {
                        edtPcs3ToInt = Integer.parseInt(this.sheet.edtPcs3.getText().toString());
                        // Rows left empty keep their 0 default, so each reassignment equals the
                        // running sum: pieces 3, empty, 2 give i = 3, then 3 + 0 + 2 = 5.
                        i = edtPcs1ToInt + edtPcs2ToInt + edtPcs3ToInt;
                    }
                    if (this.sheet.edtPcs4.getText().toString().length() > 0) {
                        edtPcs4ToInt = Integer.parseInt(this.sheet.edtPcs4.getText().toString());
                        i = ((edtPcs1ToInt + edtPcs2ToInt) + edtPcs3ToInt) + edtPcs4ToInt;
                    }
                    if (this.sheet.edtPcs5.getText().toString().length() > 0) {
                        edtPcs5ToInt = Integer.parseInt(this.sheet.edtPcs5.getText().toString());
                        i = (((edtPcs1ToInt + edtPcs2ToInt) + edtPcs3ToInt) + edtPcs4ToInt) + edtPcs5ToInt;
                    }
                    if (this.sheet.edtWt1.getText().toString().length() > 0) {
                        // The locale's decimal separator is swapped for '.' before parsing; with
                        // ',' as the separator, weights "2,5" and "1,25" add up to 3.75.
                        d = Double.parseDouble(this.sheet.edtWt1.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.')) + 0;
                    }
                    if (this.sheet.edtWt2.getText().toString().length() > 0) {
                        d += Double.parseDouble(this.sheet.edtWt2.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                    }
                    if (this.sheet.edtWt3.getText().toString().length() > 0) {
                        d += Double.parseDouble(this.sheet.edtWt3.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                    }
                    if (this.sheet.edtWt4.getText().toString().length() > 0) {
                        d += Double.parseDouble(this.sheet.edtWt4.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                    }
                    if (this.sheet.edtWt5.getText().toString().length() > 0) {
                        d += Double.parseDouble(this.sheet.edtWt5.getText().toString().replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.'));
                    }
                    Toast toast2;
                    // Reached only after every non-empty piece and weight field has parsed; when
                    // all 25 fields are blank both sums are 0 and this message is shown instead of
                    // a mismatch.
                    if (this.sheet.edtLength1.getText().length() == 0 && this.sheet.edtWidth1.getText().length() == 0 && this.sheet.edtHeight1.getText().length() == 0 && this.sheet.edtPcs1.getText().length() == 0 && this.sheet.edtWt1.getText().length() == 0 && this.sheet.edtLength2.getText().length() == 0 && this.sheet.edtWidth2.getText().length() == 0 && this.sheet.edtHeight2.getText().length() == 0 && this.sheet.edtPcs2.getText().length() == 0 && this.sheet.edtWt2.getText().length() == 0 && this.sheet.edtLength3.getText().length() == 0 && this.sheet.edtWidth3.getText().length() == 0 && this.sheet.edtHeight3.getText().length() == 0 && this.sheet.edtPcs3.getText().length() == 0 && this.sheet.edtWt3.getText().length() == 0 && this.sheet.edtLength4.getText().length() == 0 && this.sheet.edtWidth4.getText().length() == 0 && this.sheet.edtHeight4.getText().length() == 0 && this.sheet.edtPcs4.getText().length() == 0 && this.sheet.edtWt4.getText().length() == 0 && this.sheet.edtLength5.getText().length() == 0 && this.sheet.edtWidth5.getText().length() == 0 && this.sheet.edtHeight5.getText().length() == 0 && this.sheet.edtPcs5.getText().length() == 0 && this.sheet.edtWt5.getText().length() == 0) {
                        toast2 = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.please_enter_dimension), Toast.LENGTH_SHORT);
                        toast2.show();
                    } else if (Integer.parseInt(this.sheet.PCS) != i) {
                        toast2 = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.PCS_not_matching), Toast.LENGTH_SHORT);
                        toast2.show();
                    } else if ((float) Double.parseDouble(this.sheet.WT.replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.')) != (float) d) {
                        toast2 = Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.WT_not_matching), Toast.LENGTH_SHORT);
                        toast2.show();
                    } else if (this.sheet.isDimsValid()) {
                        // The endpoint goes into a static field of the sheet class, so it is
                        // shared by all sheet instances.
                        ActivityBottomSheetDims.url = "https://shipper-api.example/MobilityWS.asmx/GetVolumetricWeight";
                        this.sheet.getActivity().getApplicationContext();
                        // Reset so rows from an earlier click are not sent again; row 1 assigns
                        // and rows 2 to 5 append.
                        this.sheet.strDimensions = "";
                        // A row is sent only when its length, width, height and pieces are all
                        // filled; a missing weight becomes "0" rather than dropping the row.
                        if (this.sheet.edtLength1.getText().length() != 0 && this.sheet.edtWidth1.getText().length() != 0 && this.sheet.edtHeight1.getText().length() != 0 && this.sheet.edtPcs1.getText().length() != 0) {
                            String strWT1 = this.sheet.edtWt1.getText().toString();
                            if (this.sheet.edtWt1.getText().toString().isEmpty()) {
                                strWT1 = "0";
                            }
                            // Each row becomes L,W,H,pieces,weight,flag/ where the flag is 1 for a
                            // bulk row, so 10, 20, 30, 2 pieces, blank weight and not bulk give
                            // "10,20,30,2,0,0/".
                            if (this.sheet.chkIsBulk1.isChecked()) {
                                this.sheet.strDimensions = dot(this.sheet.edtLength1.getText().toString()) + "," + dot(this.sheet.edtWidth1.getText().toString()) + "," + dot(this.sheet.edtHeight1.getText().toString()) + "," + dot(this.sheet.edtPcs1.getText().toString()) + "," + dot(strWT1) + "," + "1/";
                            } else {
                                this.sheet.strDimensions = dot(this.sheet.edtLength1.getText().toString()) + "," + dot(this.sheet.edtWidth1.getText().toString()) + "," + dot(this.sheet.edtHeight1.getText().toString()) + "," + dot(this.sheet.edtPcs1.getText().toString()) + "," + dot(strWT1) + "," + "0/";
                            }
                        }
                        // Same format as row 1; if row 1 was incomplete, this row starts the
                        // string.
                        if (this.sheet.edtLength2.getText().length() != 0 && this.sheet.edtWidth2.getText().length() != 0 && this.sheet.edtHeight2.getText().length() != 0 && this.sheet.edtPcs2.getText().length() != 0) {
                            String strWT2 = this.sheet.edtWt2.getText().toString();
                            if (this.sheet.edtWt2.getText().toString().isEmpty()) {
                                strWT2 = "0";
                            }
                            if (this.sheet.chkIsBulk2.isChecked()) {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength2.getText().toString()) + "," + dot(this.sheet.edtWidth2.getText().toString()) + "," + dot(this.sheet.edtHeight2.getText().toString()) + "," + dot(this.sheet.edtPcs2.getText().toString()) + "," + dot(strWT2) + "," + "1/");
                            } else {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength2.getText().toString()) + "," + dot(this.sheet.edtWidth2.getText().toString()) + "," + dot(this.sheet.edtHeight2.getText().toString()) + "," + dot(this.sheet.edtPcs2.getText().toString()) + "," + dot(strWT2) + "," + "0/");
                            }
                        }
                        // Appended after rows 1 and 2, so the row order in the string matches the
                        // order of the rows on screen.
                        if (this.sheet.edtLength3.getText().length() != 0 && this.sheet.edtWidth3.getText().length() != 0 && this.sheet.edtHeight3.getText().length() != 0 && this.sheet.edtPcs3.getText().length() != 0) {
                            String strWT3 = this.sheet.edtWt3.getText().toString();
                            if (this.sheet.edtWt3.getText().toString().isEmpty()) {
                                strWT3 = "0";
                            }
                            if (this.sheet.chkIsBulk3.isChecked()) {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength3.getText().toString()) + "," + dot(this.sheet.edtWidth3.getText().toString()) + "," + dot(this.sheet.edtHeight3.getText().toString()) + "," + dot(this.sheet.edtPcs3.getText().toString()) + "," + dot(strWT3) + "," + "1/");
                            } else {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength3.getText().toString()) + "," + dot(this.sheet.edtWidth3.getText().toString()) + "," + dot(this.sheet.edtHeight3.getText().toString()) + "," + dot(this.sheet.edtPcs3.getText().toString()) + "," + dot(strWT3) + "," + "0/");
                            }
                        }
                        if (this.sheet.edtLength4.getText().length() != 0 && this.sheet.edtWidth4.getText().length() != 0 && this.sheet.edtHeight4.getText().length() != 0 && this.sheet.edtPcs4.getText().length() != 0) {
                            String strWT4 = this.sheet.edtWt4.getText().toString();
                            if (this.sheet.edtWt4.getText().toString().isEmpty()) {
                                strWT4 = "0";
                            }
                            if (this.sheet.chkIsBulk4.isChecked()) {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength4.getText().toString()) + "," + dot(this.sheet.edtWidth4.getText().toString()) + "," + dot(this.sheet.edtHeight4.getText().toString()) + "," + dot(this.sheet.edtPcs4.getText().toString()) + "," + dot(strWT4) + "," + "1/");
                            } else {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength4.getText().toString()) + "," + dot(this.sheet.edtWidth4.getText().toString()) + "," + dot(this.sheet.edtHeight4.getText().toString()) + "," + dot(this.sheet.edtPcs4.getText().toString()) + "," + dot(strWT4) + "," + "0/");
                            }
                        }
                        // The last row closes the string with its own trailing '/', so a two-row
                        // result ends like "...,0/...,1/".
                        if (this.sheet.edtLength5.getText().length() != 0 && this.sheet.edtWidth5.getText().length() != 0 && this.sheet.edtHeight5.getText().length() != 0 && this.sheet.edtPcs5.getText().length() != 0) {
                            String strWT5 = this.sheet.edtWt5.getText().toString();
                            if (this.sheet.edtWt5.getText().toString().isEmpty()) {
                                strWT5 = "0";
                            }
                            if (this.sheet.chkIsBulk5.isChecked()) {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength5.getText().toString()) + "," + dot(this.sheet.edtWidth5.getText().toString()) + "," + dot(this.sheet.edtHeight5.getText().toString()) + "," + dot(this.sheet.edtPcs5.getText().toString()) + "," + dot(strWT5) + "," + "1/");
                            } else {
                                this.sheet.strDimensions += (dot(this.sheet.edtLength5.getText().toString()) + "," + dot(this.sheet.edtWidth5.getText().toString()) + "," + dot(this.sheet.edtHeight5.getText().toString()) + "," + dot(this.sheet.edtPcs5.getText().toString()) + "," + dot(strWT5) + "," + "0/");
                            }
                        }
                        // Empty when no row has all four of length, width, height and pieces, for
                        // example when only piece and weight columns were filled; the volume field
                        // is cleared instead of calling the service.
                        if (this.sheet.strDimensions.length() == 0) {
                            this.sheet.edtVolume.setText("");
                            this.sheet.edtVolume.setHint("Volume(CBM)");
                        } else {
                            // The JSON body is built by plain concatenation, so each value goes in
                            // as typed. UOM and Units come from the current button labels, and the
                            // session and token come from preferences.
                            ActivityBottomSheetDims.Params = "{\"Origin\":\"" + this.sheet.Org + "\",\"Destination\":\"" + this.sheet.Dest + "\",\"Dimensions\":\"" + this.sheet.strDimensions + "\",\"UOM\":\"" + this.sheet.btnUOM.getText().toString() + "\",\"Units\":\"" + this.sheet.btnDefaultUnit.getText().toString() + "\",\"sessionId\":\"" + this.sheet.mPreference.getSessionID() + "\",\"TokenNumber\":\"" + this.sheet.mPreference.getTokenNumber() + "\"}";
                            try {
                                // With no network the request is not started, and Params keeps
                                // this click's value until a later click overwrites it.
                                if (this.sheet.CheckNetwork.isNetWorkAvailable(this.sheet.getActivity())) {
                                    if ((float) Double.parseDouble(this.sheet.WT.replace(this.sheet.mPreference.getDecimalSeparatorChar(), '.')) != (float) d) {
                                        this.sheet.SEND_WT = String.valueOf(d);
                                    }
                                    // Starts the volumetric weight request task for this sheet
                                    // once url and Params are set.
                                    new ActivityBottomSheetDims$RetriveDataVolumetricWeight(this.sheet, (byte) 0).execute();
                                } else {
                                    Toast.makeText(this.sheet.getActivity(), "" + this.sheet.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Failures in the network check or the task start are only logged,
                                // with no message to the user.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Shown when the sheet's own row checks fail, with the same text as a
                        // parse failure.
                        Toast.makeText(this.sheet.getActivity(), "Please enter valid dims", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    // Any parse failure in pieces, weights, PCS or WT ends here, so the user sees
                    // the invalid-dims message rather than a mismatch message.
                    e2.printStackTrace();
                    Toast.makeText(this.sheet.getActivity(), "Please enter valid dims", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e3) {
            // Only errors outside the inner try, such as those in the empty PCS or WT checks,
            // reach here and are logged without a message.
            e3.printStackTrace();
        }
    }
}
