/*
 * Submits a booking request in the background and, on success, opens the booking confirmation
 * screen with the new AWB number and the entered form data. A shared NewDialog progress dialog is
 * shown in onPreExecute and dismissed at the start of onPostExecute. The request reuses the
 * fragment's url and Params, and the reply is stored in fragment.json. The reply's "d" string is
 * first checked for a status token. Its embedded JSON Table6 rows then give either an error code
 * with a message or the booking result. After the confirmation screen is launched, the fragment's
 * booking fields are cleared, so the intent is filled from the views beforehand.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Activity.ActivityBotmSheetBookingConfirm;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RetrieveData extends AsyncTask<Object, Object, JSONObject> {

    /**
     * Final reference to the owning fragment, which holds the request inputs, the form views and
     * the alert helpers used below.
     */
    final BookingFragment fragment;

    RetrieveData(BookingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The progress dialog is skipped when the activity is finishing. onPostExecute checks the same
     * condition, plus isShowing, before dismissing it.
     */
    @Override
    protected void onPreExecute() {
        if (!fragment.getActivity().isFinishing())
            NewDialog.getInstance().show(fragment.getActivity());

    }

    /**
     * Runs off the UI thread with the fragment's url and Params, which must be set before
     * execute(). The reply is kept on fragment.json as well as returned.
     */
    @Override
    protected JSONObject doInBackground(Object[] objects) {
        JSONParse jParse = new JSONParse();
        fragment.json = jParse.getJSONFromUrl(fragment.url, fragment.Params, fragment.getActivity());
        return fragment.json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {

        try {

            String strDate = "", strAWBNum = "", strFileUrl = "";
            String strRouteFlights = "";

            // The dialog is dismissed before any branch, so it closes on every outcome, including
            // a null reply and both exception paths.
            if (!fragment.getActivity().isFinishing())
            {
                if (NewDialog.getInstance().isShowing())
                NewDialog.getInstance().dismiss(fragment.getActivity());
            }
            if (json != null) {

                Context context = fragment.getActivity().getApplicationContext();
                String displayformat = fragment.mPreference.getDateFormat();

                if (json.has("ServiceStatusCode")) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityErrorHandling.class);
                    intent.putExtra("STATUSCODE", (json.getString("ServiceStatusCode")));
                    fragment.startActivity(intent);
                } else {
                    fragment.strValue = json.getString("d");

                    if (fragment.strValue.length() == 0) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.msgNoData), 1);

                    } else {
                        // arr[1] is the status token, for example SUCCESS in
                        // RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END. Each
                        // failing case below shows one alert and stops.
                        String[] arr = fragment.strValue.split(":");

                        if (arr.length < 2) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoData), 1);
                             } else if (arr[1].length() == 0) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoData), 1);
                        } else if (arr[1].contains("UNKNOWN_ERROR")) {

                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoData), 1);
                        } else if (arr[1].contains("INVALID_OR_EXPIRED_TOKEN") || arr[1].contains("INVALID_OR_EXPIRED_SESSION") || arr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || arr[1].contains("CLIENT_AUTH_FAILED") || fragment.strValue.contains("Session expired. Please login again.")) {
                            // Session failures use alertDialog mode 2, while the no-data and
                            // verbatim cases use mode 1.
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgSessionExp), 2);
                        } else if (!arr[1].contains("SUCCESS")) {
                            // Any other status that does not contain "SUCCESS" is shown to the
                            // user verbatim.
                            fragment.alertDialog(arr[1], 1);
                        } else {

                            if (arr[1].contains("INVALID_OR_EXPIRED_TOKEN") || arr[1].contains("INVALID_OR_EXPIRED_SESSION") || arr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                    || arr[1].contains("CLIENT_AUTH_FAILED") || fragment.strValue.contains("Session expired. Please login again.")) {
                                fragment.alertDialog(fragment.getResources().getString(R.string.msgSessionExp), 2);
                            } else {
                                String strRes = "", strResult = "";
                                // strRes is the status without RESPONSE_START:, and strResult is
                                // the JSON text without :RESULT_END. A reply lacking the marker
                                // leaves one element, so index 1 throws into the generic catch and
                                // the request-error message is shown.
                                String[] strNewRes = fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                                strRes = strNewRes[0].replaceFirst("RESPONSE_START:", "");
                                strResult = strNewRes[1].replace(":RESULT_END", "");
                                if (fragment.strValue.equals("") || fragment.strValue.equals(null)) {
                                    fragment.alertDialog(fragment.getResources().getString(R.string.msgReq_Error), 1);
                                    } else if (!fragment.alErr.GotError(strRes).equals("false"))
                                    fragment.alert.showAlertDialog(fragment.getActivity(), fragment.getResources().getString(R.string.app_name), fragment.alErr.GotError(strRes));
                                else {
                                    // err_code starts at 0, so an empty Table6 is treated as
                                    // success. With several rows the loop keeps the code and
                                    // message of the last one; for rows with codes 1 then 0, the
                                    // outcome is success.
                                    int err_code = 0;
                                    String strErrMsg = "";
                                    JSONTokener tokener = new JSONTokener(strResult);
                                    JSONObject finalResult = new JSONObject(tokener);
                                    JSONArray finalResultArray = finalResult.getJSONArray("Table6");
                                    for (int i = 0; i < finalResultArray.length(); i++) {
                                        JSONObject objectRow = finalResultArray.getJSONObject(i);
                                        err_code = objectRow.getInt("ErrorCode");
                                        strErrMsg = objectRow.getString("ErrorDesc");
                                    }
                                    if (err_code == 0) {
                                        // The same text is parsed again to read the booking
                                        // result, and again the last row wins. FlightRoute is read
                                        // only when the row has it; otherwise strRouteFlights
                                        // stays empty.
                                        JSONTokener tokener2 = new JSONTokener(strResult);
                                        JSONObject finalResult2 = new JSONObject(tokener2);
                                        JSONArray finalResultArray2 = finalResult2.getJSONArray("Table6");
                                        for (int i = 0; i < finalResultArray2.length(); i++) {
                                            JSONObject objectRow = finalResultArray2.getJSONObject(i);
                                            strAWBNum = objectRow.getString("AWBNumber");
                                            strFileUrl = objectRow.getString("FileUrl");
                                            strDate = objectRow.getString("DepartureTimeMsg");
                                            if(objectRow.has("FlightRoute"))
                                            strRouteFlights = objectRow.getString("FlightRoute");

                                        }

                                        if(strRouteFlights!=null) {

                                            // setFlightDetails is called through the class, so the
                                            // route is set statically and not on this fragment
                                            // instance.
                                            BookingFragment.setFlightDetails(strRouteFlights);

                                        }

                                        // The origin and destination airport codes typed by the
                                        // user are mapped to city names through the local database
                                        // for the confirmation screen.
                                        DBHelper db = new DBHelper(fragment.getActivity().getApplicationContext());
                                        String originAirportCity = db.getCityFromAirportCode(fragment.edtOrigin.getText().toString(), fragment.getActivity());
                                        String DestAirportCity = db.getCityFromAirportCode(fragment.edtDest.getText().toString(), fragment.getActivity());
                                        // All extras are read from the form views and fragment
                                        // fields before the clear calls below run, so they carry
                                        // the values as submitted.
                                        Intent intent = new Intent(fragment.getActivity().getBaseContext(), ActivityBotmSheetBookingConfirm.class);
                                        intent.putExtra("NewAWBNumber", strAWBNum);
                                        intent.putExtra("intentname", fragment.uName);
                                        intent.putExtra("intentstation", fragment.uLocation);
                                        intent.putExtra("intenttoken", fragment.strToken);
                                        intent.putExtra("intentempid", fragment.strEmpid);
                                        intent.putExtra("intentmessage", strDate);
                                        intent.putExtra("intentInOut", fragment.strInOut);
                                        intent.putExtra("intentOrigin", fragment.edtOrigin.getText().toString());
                                        intent.putExtra("intentDestn", fragment.edtDest.getText().toString());
                                        intent.putExtra("intentAgentCode", fragment.edtAgentCode.getText().toString());
                                        intent.putExtra("intentAgentName", fragment.etAgentDesc.getText().toString());
                                        intent.putExtra("intentCommCode", fragment.edtComCode.getText().toString());
                                        intent.putExtra("intentCommDesc", fragment.mCommodityDesc);
                                        intent.putExtra("intentPcs", fragment.edtPcs.getText().toString());
                                        intent.putExtra("intentWt", fragment.edtGrossWt.getText().toString());
                                        intent.putExtra("intentFltDate", fragment.edtFlightDate.getText().toString());
                                        intent.putExtra("intentFltNo", fragment.edtFlightNum.getText().toString());
                                        intent.putExtra("intentShpCode", fragment.etSprName.getText().toString());
                                        intent.putExtra("intentShpName", fragment.strIntentShipperName);
                                        intent.putExtra("intentShpCity", fragment.strIntentShipperCity);
                                        intent.putExtra("intentConsgCode", fragment.etCsgnName.getText().toString());
                                        intent.putExtra("intentConsgName", fragment.strIntentConsigniName);
                                        intent.putExtra("intentConsgCity", fragment.strIntentConsigniCity);
                                        // The Shc code is trimmed and upper-cased, so " abc " is
                                        // sent as ABC.
                                        intent.putExtra("intentShcCode", fragment.mEdtShcCode.getText().toString().trim().toUpperCase());
                                        intent.putExtra("originAirportCity", originAirportCity);
                                        intent.putExtra("DestAirportCity", DestAirportCity);
                                        intent.putExtra("FileUrl", strFileUrl);
                                        fragment.startActivity(intent);

                                        // Must follow startActivity to apply to this transition:
                                        // the entering screen uses no_anim and the leaving one
                                        // uses slide_down.
                                        fragment.getActivity().overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
                                        fragment.ClearBookingFields();
                                        fragment.ClearGlobalBookingFields();
                                        // The new AWB number is kept on the fragment after its
                                        // booking fields are cleared.
                                        fragment.strAWB = strAWBNum;
                                           } else if (err_code == -1)
                                    {
                                        // Code -1 gets its own dialog instead of the shared
                                        // alertDialog helper. Its OK button closes the dialog and
                                        // opens LoginActivity.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
                                        alertDialog.setTitle(fragment.getResources().getString(R.string.app_name));
                                        alertDialog.setMessage(strErrMsg);
                                        alertDialog.setPositiveButton(fragment.getResources().getString(R.string.strOk), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                                Intent intent = new Intent(fragment.getActivity().getBaseContext(), LoginActivity.class);
                                                fragment.startActivity(intent);
                                            }
                                        });


                                        alertDialog.show();


                                    } else if (err_code == 1) {
                                        // Code 1 and any other non-zero code both show ErrorDesc
                                        // through alertDialog mode 1.
                                        fragment.alertDialog(strErrMsg, 1);

                                    } else
                                        fragment.alertDialog(strErrMsg, 1);
                                }
                            }


                        }
                    }
                }
            } else {

                // A null reply, for example from a failed request, is reported as no data.
                fragment.alertDialog(fragment.getResources().getString(R.string.msgNoData), 1);
            }
        } catch (JSONException e) {
            // JSON failures, like any other exception, show the request-error message; the
            // progress dialog is already closed.
            fragment.alertDialog(fragment.getResources().getString(R.string.msgReq_Error), 1);
            e.printStackTrace();
        } catch (Exception e) {

            // Any other failure, such as the index error from a missing marker, is logged and
            // shown as a request error.
            e.printStackTrace();
            fragment.alertDialog(fragment.getResources().getString(R.string.msgReq_Error), 1);
        }
    }

}
