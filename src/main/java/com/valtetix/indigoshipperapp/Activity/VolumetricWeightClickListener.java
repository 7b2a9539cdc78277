/*
 * Handler for the button that requests a volumetric weight. It checks the five dimension rows
 * against the expected pieces (PCS) and weight (WT) held on the activity, then encodes the
 * complete rows as a slash-separated string in the activity's strDimensions. It then starts the
 * activity's RetriveDataVolumetricWeight task with a JSON request body, and the URL and that body
 * are set as static members of DinsActivity before the task is created. A failed check shows a
 * toast and sends nothing, while parse errors are only logged. If no row has all of length, width,
 * height and pieces, the volume field is cleared instead.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;

import com.valtetix.indigoshipperapp.R;

class VolumetricWeightClickListener implements View.OnClickListener {
    private DinsActivity dinsActivity;

    VolumetricWeightClickListener(DinsActivity activity) {
        this.dinsActivity = activity;
    }

    /**
     * A field's number with '.' for the locale's decimal separator. Each field is converted on its
     * own, since ',' also separates the fields of a row.
     */
    private String dot(String number) {
        return number.replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.');
    }

    /**
     * Checks run in this order and stop at the first failure: PCS and WT present, not every field
     * blank, pieces total equal to PCS, weight total equal to WT, and then isDimsValid.
     */
    @Override
    public void onClick(View view) {
        try {
            // PCS is tested before WT, so when both are empty only the valid_pcs toast appears.
            if (dinsActivity.PCS.length() == 0) {
                Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.valid_pcs), Toast.LENGTH_SHORT).show();
                return;
            } else if (dinsActivity.WT.length() == 0) {
                Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.valid_wt), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The totals are parsed before any check on the rows, so a non-numeric entry
                // throws here and is caught below with only a stack trace, and the user sees no
                // toast.
                int totalPCS = 0;
                double totalWT = 0;
                if (dinsActivity.edtPcs1.getText().toString().length() > 0)
                    totalPCS += Integer.parseInt(dinsActivity.edtPcs1.getText().toString());
                if (dinsActivity.edtPcs2.getText().toString().length() > 0)
                    totalPCS += Integer.parseInt(dinsActivity.edtPcs2.getText().toString());
                if (dinsActivity.edtPcs3.getText().toString().length() > 0)
                    totalPCS += Integer.parseInt(dinsActivity.edtPcs3.getText().toString());
                if (dinsActivity.edtPcs4.getText().toString().length() > 0)
                    totalPCS += Integer.parseInt(dinsActivity.edtPcs4.getText().toString());
                if (dinsActivity.edtPcs5.getText().toString().length() > 0)
                    totalPCS += Integer.parseInt(dinsActivity.edtPcs5.getText().toString());
                // Weights are added through BigDecimal.valueOf so decimal inputs sum as written:
                // 0.1 and 0.2 give 0.3, where plain double addition gives 0.30000000000000004 and
                // would fail the exact comparison with WT below.
                if (dinsActivity.edtWt1.getText().toString().length() > 0)
                    totalWT = BigDecimal.valueOf(totalWT).add(BigDecimal.valueOf(Double.parseDouble(dinsActivity.edtWt1.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                if (dinsActivity.edtWt2.getText().toString().length() > 0)
                    totalWT = BigDecimal.valueOf(totalWT).add(BigDecimal.valueOf(Double.parseDouble(dinsActivity.edtWt2.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                if (dinsActivity.edtWt3.getText().toString().length() > 0)
                    totalWT = BigDecimal.valueOf(totalWT).add(BigDecimal.valueOf(Double.parseDouble(dinsActivity.edtWt3.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                if (dinsActivity.edtWt4.getText().toString().length() > 0)
                    totalWT = BigDecimal.valueOf(totalWT).add(BigDecimal.valueOf(Double.parseDouble(dinsActivity.edtWt4.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                if (dinsActivity.edtWt5.getText().toString().length() > 0)
                    totalWT = BigDecimal.valueOf(totalWT).add(BigDecimal.valueOf(Double.parseDouble(dinsActivity.edtWt5.getText().toString().replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')))).doubleValue();
                // The dims_empty toast appears only when all 25 fields are blank; one filled field
                // anywhere skips it and moves on to the totals checks.
                if (dinsActivity.edtLength1.getText().length() == 0 &&
                        dinsActivity.edtWidth1.getText().length() == 0 &&
                        dinsActivity.edtHeight1.getText().length() == 0 &&
                        dinsActivity.edtPcs1.getText().length() == 0 &&
                        dinsActivity.edtWt1.getText().length() == 0
                        &&
                        dinsActivity.edtLength2.getText().length() == 0 &&
                        dinsActivity.edtWidth2.getText().length() == 0 &&
                        dinsActivity.edtHeight2.getText().length() == 0 &&
                        dinsActivity.edtPcs2.getText().length() == 0 &&
                        dinsActivity.edtWt2.getText().length() == 0
                        &&
                        dinsActivity.edtLength3.getText().length() == 0 &&
                        dinsActivity.edtWidth3.getText().length() == 0 &&
                        dinsActivity.edtHeight3.getText().length() == 0
                        &&
                        dinsActivity.edtPcs3.getText().length() == 0 &&
                        dinsActivity.edtWt3.getText().length() == 0
                        &&
                        dinsActivity.edtLength4.getText().length() == 0 &&
                        dinsActivity.edtWidth4.getText().length() == 0 &&
                        dinsActivity.edtHeight4.getText().length() == 0 &&
                        dinsActivity.edtPcs4.getText().length() == 0 &&
                        dinsActivity.edtWt4.getText().length() == 0
                        &&
                        dinsActivity.edtLength5.getText().length() == 0 &&
                        dinsActivity.edtWidth5.getText().length() == 0 &&
                        dinsActivity.edtHeight5.getText().length() == 0 &&
                        dinsActivity.edtPcs5.getText().length() == 0 &&
                        dinsActivity.edtWt5.getText().length() == 0) {
                    Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.dims_empty), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(dinsActivity.PCS) != totalPCS) {
                    Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.thereShouldBeNumber), Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(dinsActivity.WT.replace(dinsActivity.mPreference.getDecimalSeparatorChar(), '.')) != totalWT) {
                    Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.thereShouldBeNumberWT), Toast.LENGTH_SHORT).show();
                }
                else if (!dinsActivity.isDimsValid()){
                    Toast.makeText(dinsActivity,"Please enter valid dims",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The service URL is stored on DinsActivity before the request body is built
                    // and before the task is started.
                    DinsActivity.setUrl("https://shipper-service.example/MobilityWS.asmx/GetVolumetricWeight");
                    dinsActivity.getApplicationContext();
                    // strDimensions is reset on each click so segments from an earlier click do
                    // not carry over.
                    dinsActivity.strDimensions = "";
                    // each filled row is appended as length,width,height,pieces,weight,bulkFlag/
                    if (dinsActivity.edtLength1.getText().length() != 0 && dinsActivity.edtWidth1.getText().length() != 0 && dinsActivity.edtHeight1.getText().length() != 0 && dinsActivity.edtPcs1.getText().length() != 0) {
                        String WT1 = "";
                        if (dinsActivity.edtWt1.getText().toString().isEmpty())
                            WT1 = "0";
                        else
                            WT1 = dinsActivity.edtWt1.getText().toString();
                        // Row 1 assigns instead of appending, which matches the reset above; rows
                        // 2 to 5 append, so kept rows appear in row order with no gap for skipped
                        // ones.
                        if (dinsActivity.chkIsBulk1.isChecked())
                            dinsActivity.strDimensions = dot(dinsActivity.edtLength1.getText().toString()) + "," + dot(dinsActivity.edtWidth1.getText().toString()) + "," + dot(dinsActivity.edtHeight1.getText().toString()) + "," + dot(dinsActivity.edtPcs1.getText().toString()) + "," + dot(WT1) + "," + 1 + "/";
                        else
                            dinsActivity.strDimensions = dot(dinsActivity.edtLength1.getText().toString()) + "," + dot(dinsActivity.edtWidth1.getText().toString()) + "," + dot(dinsActivity.edtHeight1.getText().toString()) + "," + dot(dinsActivity.edtPcs1.getText().toString()) + "," + dot(WT1) + "," + 0 + "/";

                    }

                    if (dinsActivity.edtLength2.getText().length() != 0 && dinsActivity.edtWidth2.getText().length() != 0 && dinsActivity.edtHeight2.getText().length() != 0 && dinsActivity.edtPcs2.getText().length() != 0) {
                        String WT2 = "";
                        if (dinsActivity.edtWt2.getText().toString().isEmpty())
                            WT2 = "0";
                        else
                            WT2 = dinsActivity.edtWt2.getText().toString();
                        if (dinsActivity.chkIsBulk2.isChecked())
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength2.getText().toString()) + "," + dot(dinsActivity.edtWidth2.getText().toString()) + "," + dot(dinsActivity.edtHeight2.getText().toString()) + "," + dot(dinsActivity.edtPcs2.getText().toString()) + "," + dot(WT2) + "," + 1 + "/";
                        else
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength2.getText().toString()) + "," + dot(dinsActivity.edtWidth2.getText().toString()) + "," + dot(dinsActivity.edtHeight2.getText().toString()) + "," + dot(dinsActivity.edtPcs2.getText().toString()) + "," + dot(WT2) + "," + 0 + "/";

                    }

                    if (dinsActivity.edtLength3.getText().length() != 0 && dinsActivity.edtWidth3.getText().length() != 0 && dinsActivity.edtHeight3.getText().length() != 0 && dinsActivity.edtPcs3.getText().length() != 0) {
                        String WT3 = "";
                        if (dinsActivity.edtWt3.getText().toString().isEmpty())
                            WT3 = "0";
                        else
                            WT3 = dinsActivity.edtWt3.getText().toString();
                        if (dinsActivity.chkIsBulk3.isChecked())
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength3.getText().toString()) + "," + dot(dinsActivity.edtWidth3.getText().toString()) + "," + dot(dinsActivity.edtHeight3.getText().toString()) + "," + dot(dinsActivity.edtPcs3.getText().toString()) + "," + dot(WT3) + "," + 1 + "/";
                        else
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength3.getText().toString()) + "," + dot(dinsActivity.edtWidth3.getText().toString()) + "," + dot(dinsActivity.edtHeight3.getText().toString()) + "," + dot(dinsActivity.edtPcs3.getText().toString()) + "," + dot(WT3) + "," + 0 + "/";

                    }

                    if (dinsActivity.edtLength4.getText().length() != 0 && dinsActivity.edtWidth4.getText().length() != 0 && dinsActivity.edtHeight4.getText().length() != 0 && dinsActivity.edtPcs4.getText().length() != 0) {
                        String WT4 = "";
                        if (dinsActivity.edtWt4.getText().toString().isEmpty())
                            WT4 = "0";
                        else
                            WT4 = dinsActivity.edtWt4.getText().toString();
                        if (dinsActivity.chkIsBulk4.isChecked())
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength4.getText().toString()) + "," + dot(dinsActivity.edtWidth4.getText().toString()) + "," + dot(dinsActivity.edtHeight4.getText().toString()) + "," + dot(dinsActivity.edtPcs4.getText().toString()) + "," + dot(WT4) + "," + 1 + "/";
                        else
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength4.getText().toString()) + "," + dot(dinsActivity.edtWidth4.getText().toString()) + "," + dot(dinsActivity.edtHeight4.getText().toString()) + "," + dot(dinsActivity.edtPcs4.getText().toString()) + "," + dot(WT4) + "," + 0 + "/";

                    }
                    // Every segment ends with '/', so a non-empty strDimensions always ends with
                    // '/'.
                    if (dinsActivity.edtLength5.getText().length() != 0 && dinsActivity.edtWidth5.getText().length() != 0 && dinsActivity.edtHeight5.getText().length() != 0 && dinsActivity.edtPcs5.getText().length() != 0) {
                        String WT5 = "";
                        if (dinsActivity.edtWt5.getText().toString().isEmpty())
                            WT5 = "0";
                        else
                            WT5 = dinsActivity.edtWt5.getText().toString();
                        if (dinsActivity.chkIsBulk5.isChecked())
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength5.getText().toString()) + "," + dot(dinsActivity.edtWidth5.getText().toString()) + "," + dot(dinsActivity.edtHeight5.getText().toString()) + "," + dot(dinsActivity.edtPcs5.getText().toString()) + "," + dot(WT5) + "," + 1 + "/";
                        else
                            dinsActivity.strDimensions = dinsActivity.strDimensions + dot(dinsActivity.edtLength5.getText().toString()) + "," + dot(dinsActivity.edtWidth5.getText().toString()) + "," + dot(dinsActivity.edtHeight5.getText().toString()) + "," + dot(dinsActivity.edtPcs5.getText().toString()) + "," + dot(WT5) + "," + 0 + "/";

                    }
                    // An empty string here means no row had all four of length, width, height and
                    // pieces, e.g. only pieces and weights were entered. The checks above still
                    // pass, but the volume field is cleared, its hint is reset and no request is
                    // made.
                    if (dinsActivity.strDimensions.length() == 0) {
                        dinsActivity.edtVolume.setText("");
                        dinsActivity.edtVolume.setHint("Volume(CBM)");
                    } else {
                        // The JSON body is built by concatenation: Origin and Destination come
                        // from the activity, Dimensions from the string above, UOM from btnUOM,
                        // Units from btnDefaultUnit, and the session id and token number from
                        // preferences. It is stored on DinsActivity as static state before the
                        // task starts.
                        DinsActivity.Params = "{\"Origin\":\"" + dinsActivity.Org + "\"," + "\"Destination\":\"" + dinsActivity.Dest + "\"," + "\"Dimensions\":\"" + dinsActivity.strDimensions + "\"," + "\"UOM\":\"" + dinsActivity.btnUOM.getText().toString() + "\"," + "\"Units\":\"" + dinsActivity.btnDefaultUnit.getText().toString() +
                                "\",\"sessionId\":\"" + dinsActivity.mPreference.getSessionID() + "\",\"TokenNumber\":\"" + dinsActivity.mPreference.getTokenNumber() + "\"}";

                        try {
                            // With no network, the network_not toast is shown and no task is
                            // created, though the URL and Params stay set.
                            if (dinsActivity.CheckNetwork.isNetWorkAvailable(dinsActivity)) {
                                if ((Double.parseDouble(dinsActivity.WT.replace(dinsActivity.mPreference.getDecimalSeparatorChar(),'.')) != totalWT))
                                    dinsActivity.SEND_WT = String.valueOf(totalWT);
                                // RetriveDataVolumetricWeight is an inner class of DinsActivity,
                                // so it is created through the activity instance; a new task
                                // object is made on each click and executed at once.
                                DinsActivity.RetriveDataVolumetricWeight retriveDataVolumetricWeight = dinsActivity.new RetriveDataVolumetricWeight();
                                retriveDataVolumetricWeight.execute();
                            } else {
                                Toast.makeText(dinsActivity, "" + dinsActivity.getResources().getString(R.string.network_not), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // This catch only logs, so a failure in the network check or in
                            // starting the task leaves no message on screen.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Parse failures from the totals, PCS or WT end here with only a stack trace.
                e.printStackTrace();
            }
        } catch (Exception e) {
            // This outermost catch logs any remaining exception, such as one from the PCS and WT
            // presence checks, without a toast.
            e.printStackTrace();
        }
    }
}
