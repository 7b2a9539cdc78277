/*
 * Asks the server for the volumetric weight and volume of the entered dimensions and writes them
 * back onto ActivityBottomSheetDims. onPreExecute shows the shared NewDialog, doInBackground posts
 * the static url and Params through JSONParse, and onPostExecute dismisses the dialog and decodes
 * the reply's "d" string. Error codes end in a toast or in ActivityErrorHandling, and
 * session-expiry markers end in an alert handled by SessionExpiredOkClick. Success fills edtVolWt
 * and edtVolume, enables btnDinOk and may raise CHWT; the dimension watchers clear both fields
 * again on any later edit.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ActivityBottomSheetDims$RetriveDataVolumetricWeight extends AsyncTask<Void, Integer, JSONObject> {
    /**
     * SessionExpiredOkClick also reads this field. Its views are touched only in the main-thread
     * callbacks.
     */
    final ActivityBottomSheetDims dims;

    private ActivityBottomSheetDims$RetriveDataVolumetricWeight(ActivityBottomSheetDims dims) {
        this.dims=dims;
    }

    ActivityBottomSheetDims$RetriveDataVolumetricWeight(ActivityBottomSheetDims dims, byte unused) {
        this(dims);
    }

    @Override
    protected void onPreExecute() {
        if (!dims.getActivity().isFinishing())
            NewDialog.getInstance().show(dims.getActivity());
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONParse jsonParser = new JSONParse();

        // url and Params are static on ActivityBottomSheetDims, so they must be set before
        // execute(). A null result is reported as a network error below.
        JSONObject json = jsonParser.getJSONFromUrl(ActivityBottomSheetDims.url, ActivityBottomSheetDims.Params, dims.getActivity());

        return json;
    }

    @Override
    protected void onPostExecute(JSONObject achResult) {

        // Dismissing first means every branch below, early returns and caught exceptions included,
        // ends with no progress dialog.
        if (dims.getActivity() != null && dims.getActivity().isFinishing() == false) {
            if (NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(dims.getActivity());
            }
        }

        try {
            if (achResult != null) {
                if (achResult.has("ServiceStatusCode")) {
                    Intent inten = new Intent(dims.getActivity(),
                            ActivityErrorHandling.class);
                    inten.putExtra("STATUSCODE",
                            achResult.getString("ServiceStatusCode"));
                    dims.startActivity(inten);

                } else {

                    String result2 = achResult.getString("d");

                    if(result2.length()==0){
                        Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string.abh_network_error)
                                + "", Toast.LENGTH_SHORT).show();
                    }else {
                        // The second colon-separated token is the status:
                        // "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END" gives
                        // NewResult[1] = "SUCCESS". No colon, an empty token or UNKNOWN_ERROR each
                        // give the network-error toast.
                        String[] NewResult = result2.split(":");
                        if(NewResult.length<2){
                            Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string.abh_network_error)
                                    + "", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(NewResult[1].length()==0){
                            Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string.abh_network_error)
                                    + "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(NewResult[1].contains("UNKNOWN_ERROR")){
                            Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string.abh_network_error)
                                    + "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Expiry shows an alert that touching outside cannot close; its OK
                        // restarts the app through SessionExpiredOkClick.
                        if (NewResult[1].contains("INVALID_OR_EXPIRED_TOKEN") || NewResult[1].contains("INVALID_OR_EXPIRED_SESSION") || NewResult[1].contains
                                ("INCOMPLETE_DETAILS_FOR_TOKEN") || NewResult[1].contains("CLIENT_AUTH_FAILED") || result2.contains("Session expired. Please login again.")) {


                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    dims.getActivity()).create();
                            alertDialog.setTitle("");
                            alertDialog.setMessage(dims.getResources().getString(R.string.adaptersession_expired));
                            alertDialog.setCanceledOnTouchOutside(false);

                            // Setting OK Button
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, dims.getResources().getString(R.string.aba_alert_ok),
                                    new ActivityBottomSheetDims$RetriveDataVolumetricWeight$SessionExpiredOkClick(this));

                            // Showing Alert Message
                            alertDialog.show();

                        } else {

                            if ((!result2.equals("")) && (!result2.equals(null))) {
                                // Removing the prefix and ":RESULT_END" turns the example above
                                // into "{...}". A reply lacking that prefix does not tokenize to
                                // an object, so the cast throws and the outer catch only logs it.
                                String Dispres = result2.replaceFirst("RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:", "");

                                Dispres = Dispres.replace(":RESULT_END", "");

                                JSONObject objects = (JSONObject) new JSONTokener(Dispres).nextValue();

                                // Only row 0 of Table is read, since the return ends
                                // onPostExecute. An empty Table gives the invalid-credentials
                                // toast.
                                JSONArray jsonarr = objects.getJSONArray("Table");
                                if (jsonarr.length() != 0) {
                                    for (int i = 0; i < 1; i++) {
                                        JSONObject jsinne = jsonarr.getJSONObject(0);


                                        dims.edtVolWt.setText(jsinne.getString("VolumetricWeight"));
                                        // strVolumetricWt and CBM_Volume keep the raw server
                                        // strings on dims, and btnDinOk is enabled only on this
                                        // path.
                                        dims.strVolumetricWt = jsinne.getString("VolumetricWeight");

                                        dims.btnDinOk.setEnabled(true);
                                        dims.btnDinOk.setBackgroundResource(R.drawable.oval_button_green);

                                        dims.CBM_Volume = jsinne.getString("Vol");
                                        dims.edtVolume.setText(dims.CBM_Volume);

                                        try {
                                            // chwt is the weight just shown and volWT the current
                                            // CHWT, both parsed after the locale separator becomes
                                            // '.'. With ',' as separator, "12,5" against "10,0"
                                            // compares 12.5 > 10.0, so CHWT takes the text "12,5"
                                            // unless Producttype is FILL. An unparsable WT, CHWT
                                            // or shown weight throws and skips this update.
                                            double chwt = Double.parseDouble(dims.edtVolWt.getText().toString().replace(dims.mPreference.getDecimalSeparatorChar(), '.'));
                                            double volWT = Double.parseDouble(dims.CHWT.replace(dims.mPreference.getDecimalSeparatorChar(), '.'));
                                            Double.parseDouble(dims.WT.replace(dims.mPreference.getDecimalSeparatorChar(), '.'));

                                            if (chwt > volWT) {
                                                if (!dims.Producttype.equals("FILL")) {
                                                    dims.CHWT = dims.edtVolWt.getText().toString();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        return;
                                    }
                                } else {
                                    Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string
                                            .abh_invalid_credentials)
                                            + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string
                                        .adapter_error_server)
                                        + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(dims.getActivity(), dims.getResources().getString(R.string.abh_network_error)
                        + "", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Failures are only logged: no toast appears, and any fields set before the failure
            // stay filled.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
