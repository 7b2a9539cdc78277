/*
 * Requests a freight quote in the background and, when the reply is usable, opens
 * QuoteCheckingActivity with the returned charges and the values entered on the booking screen.
 * onPreExecute shows the shared NewDialog progress dialog. doInBackground posts the static
 * BookingActivity.url and BookingActivity.Params through JSONParse and stores the reply in
 * activity.json. onPostExecute closes the dialog, splits the "d" string into a status code and a
 * JSON body, and reads the first row of Table1. An empty, malformed or session-related reply, or a
 * status that GotError flags, ends in an alert instead of navigation; the task reads and writes
 * many BookingActivity fields directly.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.valtetix.indigoshipperapp.R;

/**
 * Async call for quote checking.
 */
class BookingActivity$Quote_Checking extends AsyncTask<Object, Void, JSONObject> {
    /**
     * Booking screen whose inputs, preferences and alert helpers the task uses; strValue, json,
     * mCommodityDesc, mCommodityCode and mRoutesSelected on it are overwritten as the reply is
     * handled.
     */
    final BookingActivity activity;

    BookingActivity$Quote_Checking(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is only shown while the activity is not finishing; onPostExecute
        // dismisses only when it is showing, so a skipped show needs no matching dismiss.
        if (!activity.isFinishing())
            NewDialog.getInstance().show(activity);
    }

    @Override
    protected JSONObject doInBackground(final Object... params) {
        final JSONParse jsonParser = new JSONParse();
        // Runs off the main thread and reads the static url and Params at run time, not when the
        // task was built, so they must still hold this request's values until then; activity.json
        // is shared with the other booking tasks, which overwrite it the same way.
        activity.json = jsonParser.getJSONFromUrl(BookingActivity.url, BookingActivity.Params, activity);
        return activity.json;
    }

    @Override
    protected void onPostExecute(final JSONObject jsonObject) {
        // The dialog is closed before any parsing, so every later branch, including the catch,
        // leaves no spinner on screen.
        if (NewDialog.getInstance().isShowing())
            NewDialog.getInstance().dismiss(activity);

        try {
            activity.getApplicationContext();
            activity.mPreference.getDefaultOrigin();
            activity.mPreference.getLoginName();
            activity.mPreference.getDateFormat();
            if (jsonObject != null) {
                // A response without "d" throws JSONException here, and the catch at the bottom
                // logs it and shows an error message.
                activity.strValue = jsonObject.getString("d");
                if (activity.strValue.length() == 0) {
                    activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                } else {
                    // The "d" text is expected as
                    // RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END, so
                    // splitting on ":" puts the status in diff[1]; for
                    // "RESPONSE_START:0:RESPONSE_ENDRESULT_START:{...}:RESULT_END", diff[1] is
                    // "0".
                    final String[] diff = activity.strValue.split(":");
                    // A reply with no colon at all gives a single element and is treated as a
                    // failed fetch.
                    if (diff.length < 2) {
                        activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                    } else {
                        // An empty status, as in "RESPONSE_START::...", also counts as a failed
                        // fetch.
                        if (diff[1].length() == 0) {
                            activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                        } else if (diff[1].contains("UNKNOWN_ERROR")) {
                            // UNKNOWN_ERROR is handled like the token failures below: the
                            // session-expired message with mode 2.
                            activity.alertDialog(activity.getResources().getString(R.string.strSessionExpired), 2);
                        } else if (diff[1].contains("INVALID_OR_EXPIRED_TOKEN") || diff[1].contains("INVALID_OR_EXPIRED_SESSION") || diff[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || diff[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                            activity.alertDialog(activity.getResources().getString(R.string.strSessionExpired), 2);
                        } else {
                            // If the result marker is missing, responseParts[1] throws
                            // ArrayIndexOutOfBoundsException, which is logged and shown below.
                            final String[] responseParts = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

                            // For the example above, responseParts[0] is "RESPONSE_START:0", which
                            // becomes the status "0".
                            final String strStatusCode = responseParts[0].replaceFirst("RESPONSE_START:", "");
                            String strJSonObject = responseParts[1];
                            // replace removes every occurrence of the end marker, not only the
                            // trailing one, leaving just the JSON body.
                            strJSonObject = strJSonObject.replace(":RESULT_END", "");

                            // Only the exact string "false" from GotError lets the quote continue;
                            // any other result sends the raw status code to the alert at the else
                            // branch.
                            final String gotError = activity.alErr.GotError(strStatusCode);
                            if (gotError.equals("false")) {
                                final JSONTokener jsonTokener = new JSONTokener(strJSonObject);
                                // The cast throws if the body is a JSON array or a bare value;
                                // that is caught, logged and shown as an error.
                                final JSONObject jsonObject1 = (JSONObject) jsonTokener.nextValue();

                                // Only the first row of Table1 is used; an empty Table1 throws
                                // JSONException, which the outer catch turns into the error alert.
                                final JSONArray jsonArray = jsonObject1.getJSONArray("Table1");
                                final JSONObject jresObj = jsonArray.getJSONObject(0);

                                final String commodityDesc = activity.mEditTextCommodityDesc.getText().toString();
                                if (!commodityDesc.isEmpty() && commodityDesc != null)
                                    activity.mCommodityDesc = commodityDesc;
                                else
                                    activity.mCommodityDesc = "";

                                // The commodity code is taken as typed, with no trimming or empty
                                // check, unlike the description above.
                                activity.mCommodityCode = activity.edtComCode.getText().toString();

                                String multilegflightnum = "";
                                // With no multi-leg route selected, the typed flight number is
                                // sent as fltNumber; with a route selected, fltNumber stays "" and
                                // the route goes in multilegRoutes instead.
                                if (activity.mRoutesSelected.equals("")) {
                                    activity.mRoutesSelected = "";
                                    multilegflightnum = activity.edtFlightNum.getText().toString();
                                }

                                // Each getString throws if its key is missing, so all seven charge
                                // values must be present before any intent is built; a partial row
                                // never reaches the quote screen.
                                final String mStrOtherCharges = jresObj.getString("OtherCharges");
                                final String mStrRatePerKg = jresObj.getString("RatePerKg");
                                final String mStrMktFreight = jresObj.getString("MKTFreight");
                                final String mStrMKTTax = jresObj.getString("MKTTax");
                                final String mStrOCTax = jresObj.getString("OCTax");
                                final String mStrTotal = jresObj.getString("Total");
                                final String mStrCurrency = jresObj.getString("Currency");

                                // The chargeable weight is sent twice, as ChWT and chargeableWt,
                                // both taken from the same field.
                                final Intent intent = new Intent(activity.getBaseContext(), QuoteCheckingActivity.class);
                                intent.putExtra("ChWT", activity.edtChargableWt.getText().toString());
                                intent.putExtra("OC", mStrOtherCharges);
                                intent.putExtra("RatePerKg", mStrRatePerKg);
                                intent.putExtra("MKTFreight", mStrMktFreight);
                                intent.putExtra("MKTTax", mStrMKTTax);
                                intent.putExtra("OCTax", mStrOCTax);
                                intent.putExtra("Total", mStrTotal);
                                intent.putExtra("bAWBBooked", activity.bStatusBooked);

                                intent.putExtra("Currency", mStrCurrency);
                                intent.putExtra("multilegRoutes", activity.mRoutesSelected.trim());
                                // Special handling codes are trimmed and upper-cased, so " abc "
                                // is sent as "ABC".
                                intent.putExtra("shcCode", activity.mEdtShcCode.getText().toString().trim().toUpperCase());

                                // The saved UOM wins whenever it is non-null; an empty saved value
                                // is still passed through instead of the default.
                                final String defaultUOM;
                                if (activity.mPreference.getUOM() != null)
                                    defaultUOM = activity.mPreference.getUOM();
                                else
                                    defaultUOM = activity.mPreference.getDefaultUOM();

                                // Same rule as UOM: the default unit is used only when the saved
                                // unit is null.
                                final String defaultUnit;
                                if (activity.mPreference.getUnit() != null)
                                    defaultUnit = activity.mPreference.getUnit();
                                else
                                    defaultUnit = activity.mPreference.getDefaultUnit();

                                intent.putExtra("loginName", activity.uName);
                                intent.putExtra("sessionId", activity.mPreference.getSessionID());
                                intent.putExtra("awbPrefix", activity.mPreference.getAwbPrefix());
                                intent.putExtra("origin", activity.edtOrigin.getText().toString());
                                intent.putExtra("destination", activity.edtDest.getText().toString());
                                intent.putExtra("shippingAgentCode", activity.edtAgentCode.getText().toString());
                                intent.putExtra("shippingAgentName", activity.etAgentDesc.getText().toString());
                                intent.putExtra("commodityCode", activity.mCommodityCode);
                                intent.putExtra("productType", activity.edtComDescription.getText().toString());
                                intent.putExtra("CommodityDesc", activity.mCommodityDesc);
                                intent.putExtra("pcs", activity.edtPcs.getText().toString());
                                intent.putExtra("grossWt", activity.edtGrossWt.getText().toString());
                                intent.putExtra("chargeableWt", activity.edtChargableWt.getText().toString());
                                intent.putExtra("fltDate", activity.edtFlightDate.getText().toString());
                                intent.putExtra("fltNumber", multilegflightnum);
                                intent.putExtra("UOM", defaultUOM);
                                intent.putExtra("Dimensions", activity.strSendDimensions);

                                intent.putExtra("ShprAccountCode", activity.etSprName.getText().toString());
                                intent.putExtra("ShprCity", activity.strIntentShipperCity);
                                intent.putExtra("ShprState", activity.strIntentShipperState);
                                intent.putExtra("ShprName", activity.strIntentShipperName);
                                intent.putExtra("ShprAdd", activity.strIntentShipperAddress);
                                intent.putExtra("ShprPincode", activity.strIntentShipperPincode);
                                intent.putExtra("ShprCountryCode", activity.strIntentShipperCountry);
                                intent.putExtra("ShprContactNo", activity.strIntentShipperTelephone);
                                intent.putExtra("ConsAccountCode", activity.etCsgnName.getText().toString());
                                intent.putExtra("ConsCity", activity.strIntentConsigniCity);
                                intent.putExtra("ConsState", activity.strIntentConsigniState);
                                intent.putExtra("ConsName", activity.strIntentConsigniName);
                                intent.putExtra("ConsAdd", activity.strIntentConsigniAddress);
                                intent.putExtra("ConsPincode", activity.strIntentConsigniPincode);
                                intent.putExtra("ConsCountryCode", activity.strIntentConsigniCountry);
                                intent.putExtra("ConsContactNo", activity.strIntentConsigniTelephone);
                                intent.putExtra("ScheduleID", activity.FlietScheduleId);
                                // Shipper and consignee coordinates are always sent as empty
                                // strings.
                                intent.putExtra("ShprLat", "");
                                intent.putExtra("ShprLong", "");
                                intent.putExtra("ConsLat", "");
                                intent.putExtra("ConsLong", "");
                                intent.putExtra("ShprEmailID", activity.strIntentShipperEmail);
                                intent.putExtra("ConsEmailID", activity.strIntentConsigniEmail);
                                intent.putExtra("Unit", defaultUnit);
                                intent.putExtra("AWBNumber", activity.edtBookingAWBNumber.getText().toString());
                                intent.putExtra("CBM_Value", activity.CBM_Volume);
                                // The booking screen is not finished, so it stays beneath the
                                // quote screen and keeps its entered values.
                                activity.startActivity(intent);
                            } else {
                                // The status code text itself, not a resource string, is shown as
                                // the alert message.
                                activity.alertDialog(strStatusCode, 1);
                            }

                        }
                    }
                }
            } else {
                // A null response, meaning no reply was obtained, gets an alert whose button
                // clears pieces, weights, destination and flight and resets the flight date.
                final AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
                alertbox.setMessage(activity.getResources().getString(R.string.FDF));
                // The click handler receives this task and the date format read at the time the
                // alert is built.
                alertbox.setPositiveButton(activity.getResources().getString(R.string.OK), new BookingActivity$Quote_Checking$ClearShipmentFieldsClick(this, activity.mPreference.getDateFormat()));
                alertbox.show();
            }
        } catch (Exception e) {
            // Any parsing or field error ends here, is logged and shown as an error; the progress
            // dialog is already closed and no quote screen opens.
            e.printStackTrace();
            // Every failure in the block above ends here with the same message, so callers cannot
            // tell a parse error from an empty table.
            activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
        }
    }
}
