/*
 * Fetches a rate quote in the background and, when it succeeds, opens QuoteCheckingActivity with
 * the quoted charges and the whole booking form. onPreExecute shows the shared NewDialog progress
 * dialog, doInBackground posts BookingFragment.url with BookingFragment.Params through loadJson,
 * and onPostExecute dismisses the dialog before reading the reply. The reply's "d" string is
 * checked the same way as in the consignee lookup, then the first row of Table1 supplies the
 * charges while the booking details are read straight from the fragment's views and fields. A null
 * reply shows a server alert whose OK button resets parts of the form.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.QuoteCheckingActivity;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Raw AsyncTask: the framework calls the Object overloads, and the typed onPostExecute is reached
 * only through the cast.
 */
class BookingFragment$Quote_Checking extends AsyncTask {
    final BookingFragment outerFragment;

    private BookingFragment$Quote_Checking(BookingFragment bookingFragment) {
        outerFragment = bookingFragment;
    }

    BookingFragment$Quote_Checking(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    @Override
    protected void onPreExecute() {
        // No progress dialog is shown when the activity is already finishing; onPostExecute checks
        // isShowing before dismissing, so that case needs nothing more.
        if (!outerFragment.getActivity().isFinishing()) {
            NewDialog.getInstance().show(outerFragment.getActivity());
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadJson();
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((JSONObject) result);
    }

    protected void onPostExecute(JSONObject json) {
        // Dismissed before any parsing, so every branch below, including the exception path, runs
        // with the dialog closed.
        if (NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().dismiss(outerFragment.getActivity());
        }
        try {

            Context context = outerFragment.getActivity().getApplicationContext();
            String strAirport = outerFragment.mPreference.getDefaultOrigin();
            String uName = outerFragment.mPreference.getLoginName();
            // Read here so the OK handler of the null-reply dialog can format the current date
            // with it later; the handler captures this value as read now.
            String dateFormat = outerFragment.mPreference.getDateFormat();

            if (json != null) {
                // When the reply carries ServiceStatusCode, its value goes to
                // ActivityErrorHandling and the body is not read.
                if (json.has("ServiceStatusCode")) {

                    // show status here
                    outerFragment.startActivity(new Intent(outerFragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                } else {

                    outerFragment.strValue = json.getString("d");

                    // add null handling show alert for null or empty
                    if (outerFragment.strValue.length() == 0) {

                        outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                    } else {
                        // strValues[1] is the status token between the first two colons. Unlike
                        // the consignee lookup, UNKNOWN_ERROR here shows the server-not-responding
                        // message rather than the support one.
                        String strValues[] = outerFragment.strValue.split(":");
                        if (strValues.length < 2) {
                            outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                        } else if (strValues[1].length() == 0) {
                            outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                        } else if (strValues[1].contains("UNKNOWN_ERROR")) {
                            outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                        } else if (strValues[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || strValues[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || strValues[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || strValues[1].contains("CLIENT_AUTH_FAILED")
                                || outerFragment.strValue.contains("Session expired. Please login again.")) {
                            outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SESSION_EXPIRED), 2);

                        } else {
                            // Without the separator, arrRes[1] throws and the outer catch shows
                            // the server alert.
                            String[] arrRes = outerFragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                            // For
                            // "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END"
                            // the split yields "RESPONSE_START:<status>" and "<json>:RESULT_END";
                            // trimming the markers leaves "<status>" and "<json>".
                            String resValue = arrRes[0].replaceFirst("RESPONSE_START:", "");
                            String resdata = arrRes[1].replace(":RESULT_END", "");

                            String Error = outerFragment.alErr.GotError(resValue);

                            // Success only when GotError returns exactly "false"; otherwise the
                            // raw status text itself is shown in the else branch.
                            if (Error.equals("false")) {
                                // The cast expects a JSON object; a top-level array or string
                                // throws ClassCastException, which the outer catch turns into the
                                // server alert.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(resdata).nextValue();
                                // getting JSON Array node
                                JSONArray jA = jsonObject.getJSONArray("Table1");
                                // Only the first row of Table1 is used. An empty table throws, and
                                // the outer catch shows the server alert.
                                JSONObject c = jA.getJSONObject(0);

                                // mCommodityDesc and mCommodityCode are stored on the fragment as
                                // well as sent, so they keep the values last sent for a quote.
                                String commodityDes = outerFragment.mEditTextCommodityDesc.getText().toString();

                                if (!commodityDes.isEmpty() && commodityDes != null) {
                                    outerFragment.mCommodityDesc = commodityDes;
                                } else {
                                    outerFragment.mCommodityDesc = "";
                                }

                                outerFragment.mCommodityCode = outerFragment.edtComCode.getText().toString();

                                String reqFltNumber = "";
                                // With no route selection stored, the flight number typed in
                                // edtFlightNum is sent; when routes were picked, fltNumber stays
                                // blank and the routes travel in multilegRoutes instead.
                                if (outerFragment.mRoutesSelected.equals("")) {
                                    outerFragment.mRoutesSelected = "";
                                    reqFltNumber = outerFragment.edtFlightNum.getText().toString();
                                } else {
                                    reqFltNumber = "";
                                }


                                // Extra names are plain strings, so any rename here must match
                                // whatever reads them in QuoteCheckingActivity.
                                Intent intent = new Intent(outerFragment.getActivity().getBaseContext(), QuoteCheckingActivity.class);
                                // Chargeable weight goes out twice, as ChWT here and chargeableWt
                                // below, both from the same field.
                                intent.putExtra("ChWT", outerFragment.edtChargableWt.getText().toString());
                                // Rate fields come from the first Table1 row as strings; getString
                                // throws if a key is absent, ending in the server alert.
                                intent.putExtra("OC", c.getString("OtherCharges"));
                                intent.putExtra("RatePerKg", c.getString("RatePerKg"));
                                intent.putExtra("MKTFreight", c.getString("MKTFreight"));
                                intent.putExtra("MKTTax", c.getString("MKTTax"));
                                intent.putExtra("OCTax", c.getString("OCTax"));
                                intent.putExtra("Total", c.getString("Total"));
                                intent.putExtra("bAWBBooked", outerFragment.bStatusBooked);
                                intent.putExtra("Currency", c.getString("Currency"));
                                intent.putExtra("multilegRoutes", outerFragment.mRoutesSelected.trim());
                                // The SHC code is trimmed and upper-cased, so " abc " goes out as
                                // "ABC".
                                intent.putExtra("shcCode", outerFragment.mEdtShcCode.getText().toString().trim().toUpperCase());

                                // Stored preference values win; the defaults are used only when
                                // the getter returns null, so an empty stored string is still sent
                                // as is.
                                String UOM = outerFragment.mPreference.getUOM() != null ? outerFragment.mPreference.getUOM() : outerFragment.mPreference.getDefaultUOM();

                                String Unit = outerFragment.mPreference.getUnit() != null ? outerFragment.mPreference.getUnit() : outerFragment.mPreference.getDefaultUnit();
                                // The login name comes from the fragment's uName field, not from
                                // the local uName read above from preferences.
                                intent.putExtra("loginName", outerFragment.uName);
                                intent.putExtra("sessionId", outerFragment.mPreference.getSessionID());
                                intent.putExtra("awbPrefix", outerFragment.mPreference.getAwbPrefix());
                                intent.putExtra("origin", outerFragment.edtOrigin.getText().toString());
                                intent.putExtra("destination", outerFragment.edtDest.getText().toString());
                                intent.putExtra("shippingAgentCode", outerFragment.edtAgentCode.getText().toString());
                                intent.putExtra("shippingAgentName", outerFragment.etAgentDesc.getText().toString());
                                intent.putExtra("commodityCode", outerFragment.mCommodityCode);
                                intent.putExtra("productType", outerFragment.edtComDescription.getText().toString());
                                intent.putExtra("CommodityDesc", outerFragment.mCommodityDesc);
                                intent.putExtra("pcs", outerFragment.edtPcs.getText().toString());
                                intent.putExtra("grossWt", outerFragment.edtGrossWt.getText().toString());
                                intent.putExtra("chargeableWt", outerFragment.edtChargableWt.getText().toString());
                                intent.putExtra("fltDate", outerFragment.edtFlightDate.getText().toString());
                                intent.putExtra("fltNumber", reqFltNumber);
                                intent.putExtra("UOM", UOM);
                                intent.putExtra("Dimensions", outerFragment.strSendDimensions);
                                intent.putExtra("ShprAccountCode", outerFragment.etSprName.getText().toString());
                                intent.putExtra("ShprCity", outerFragment.strIntentShipperCity);
                                intent.putExtra("ShprState", outerFragment.strIntentShipperState);
                                intent.putExtra("ShprName", outerFragment.strIntentShipperName);
                                intent.putExtra("ShprAdd", outerFragment.strIntentShipperAddress);
                                intent.putExtra("ShprPincode", outerFragment.strIntentShipperPincode);
                                intent.putExtra("ShprCountryCode", outerFragment.strIntentShipperCountry);
                                intent.putExtra("ShprContactNo", outerFragment.strIntentShipperTelephone);
                                intent.putExtra("ConsAccountCode", outerFragment.etCsgnName.getText().toString());
                                intent.putExtra("ConsCity", outerFragment.strIntentConsigniCity);
                                intent.putExtra("ConsState", outerFragment.strIntentConsigniState);
                                intent.putExtra("ConsName", outerFragment.strIntentConsigniName);
                                intent.putExtra("ConsAdd", outerFragment.strIntentConsigniAddress);
                                intent.putExtra("ConsPincode", outerFragment.strIntentConsigniPincode);
                                intent.putExtra("ConsCountryCode", outerFragment.strIntentConsigniCountry);
                                intent.putExtra("ConsContactNo", outerFragment.strIntentConsigniTelephone);
                                intent.putExtra("ScheduleID", outerFragment.FlietScheduleId);
                                // The four coordinate extras are always sent as empty strings.
                                intent.putExtra("ShprLat", "");
                                intent.putExtra("ShprLong", "");
                                intent.putExtra("ConsLat", "");
                                intent.putExtra("ConsLong", "");
                                intent.putExtra("ShprEmailID", outerFragment.strIntentShipperEmail);
                                intent.putExtra("ConsEmailID", outerFragment.strIntentConsigniEmail);
                                intent.putExtra("Unit", Unit);
                                intent.putExtra("AWBNumber", outerFragment.edtBookingAWBNumber.getText().toString());

                                intent.putExtra("CBM_Value", outerFragment.CBM_Volume);

                                outerFragment.startActivity(intent);

                            } else {
                                // Here the status text itself is the alert message, not a lookup
                                // result.
                                outerFragment.alertDialog(resValue, 1);
                            }
                        }


                    }
                }
            } else {
                // Reached when loadJson produced no object at all.
                AlertDialog.Builder builder = new AlertDialog.Builder(outerFragment.getActivity());

                builder.setMessage(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING))
                        .setPositiveButton(outerFragment.getResources().getString(R.string.MSG_OK), new DialogInterface.OnClickListener() {
                            // Runs later on click, outside the surrounding try, so an exception
                            // here is not turned into the alert. It clears pieces, bytes,
                            // destination, flight number and weights, and resets the flight date
                            // to the current date in the preference format.
                            public void onClick(DialogInterface dialog, int id) {

                                outerFragment.edtPcs.setText("");
                                outerFragment.edtGrossWt.setText("");
                                outerFragment.edtDest.setText("");
                                outerFragment.edtFlightNum.setText("");
                                outerFragment.edtChargableWt.setText("");

                                SimpleDateFormat dateFormatServer = new SimpleDateFormat(dateFormat);
                                Date dt = new Date();
                                String currentdate = dateFormatServer.format(dt);
                                outerFragment.edtFlightDate.setText(currentdate);
                            }
                        });
                builder.show();

            }


        } catch (Exception e) {
            e.printStackTrace();
            // getResources needs the fragment attached; when it is not, the error is only printed.
            if (outerFragment.isAdded()) {
                outerFragment.alertDialog(outerFragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
            }
        }
    }

    private JSONObject loadJson() {
        JSONParse jsonParser = new JSONParse();
        outerFragment.json = jsonParser.getJSONFromUrl(BookingFragment.url, BookingFragment.Params, outerFragment.getActivity());
        return outerFragment.json;
    }
}
