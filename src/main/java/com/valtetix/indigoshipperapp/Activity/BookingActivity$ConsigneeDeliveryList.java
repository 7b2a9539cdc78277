/*
 * Fetches consignee records on a background thread and shows them as drop-down suggestions in the
 * consignee name field. doInBackground posts the static BookingActivity.url and Params through
 * JSONParse, so both must be set before execute. onPostExecute then unpacks the "d" string of the
 * reply, checks it for error markers and turns its "Table" rows into shipper_consigniModel items.
 * The task reads and writes the owning activity's fields (json, strValue, objConsignee,
 * boolean_consigneecode) instead of keeping its own state. Any parse failure is caught and
 * reported with the network alert.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class BookingActivity$ConsigneeDeliveryList extends AsyncTask<Void, Integer, JSONObject> {

    protected void onPreExecute() {

    }

    protected void onPostExecute(JSONObject result) {
        // Set before the try block, so every completion leaves boolean_consigneecode true,
        // whatever the outcome.
        bookingActivity.boolean_consigneecode = true;

        try {
            bookingActivity.getApplicationContext();
            bookingActivity.mPreference.getDefaultOrigin();
            bookingActivity.mPreference.getLoginName();

            if (result != null) {
                // The whole reply travels as one string under "d". It is kept on the activity in
                // strValue.
                bookingActivity.strValue = result.getString("d");
                String strValue = bookingActivity.strValue;

                if (strValue.length() != 0) {
                    // A first rough split on ":" only exposes the marker in the second piece. For
                    // example, "RESPONSE_START:CLIENT_AUTH_FAILED" gives parts[1] =
                    // "CLIENT_AUTH_FAILED".
                    String[] parts = strValue.split(":");

                    if (parts.length >= 2) {

                        if (parts[1].length() != 0) {
                            // When parts[1] holds UNKNOWN_ERROR, no alert appears and the current
                            // suggestion list stays as it is.
                            if (parts[1].contains("UNKNOWN_ERROR")) {
                                // unknown errors are silently ignored
                            } else {

                                if (parts[1].contains("INVALID_OR_EXPIRED_TOKEN") || parts[1].contains("INVALID_OR_EXPIRED_SESSION") || parts[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || parts[1].contains("CLIENT_AUTH_FAILED") || strValue.contains("Session expired. Please login again.")) {
                                    // Token and session failures use dialog mode 2, while
                                    // transport-style failures below use mode 1.
                                    bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.error_invalid_details), 2);
                                } else {

                                    if (!strValue.equals("") && !strValue.equals(null)) {

                                        // If the result marker is missing, parts[1] throws here
                                        // and the catch below logs it and shows the network
                                        // alert.
                                        parts = strValue.split(":RESPONSE_ENDRESULT_START:");
                                        // Trace:
                                        // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
                                        // splits into "RESPONSE_START:X" and "{...}:RESULT_END".
                                        // That yields strERR = "X" and strRESULT = "{...}".
                                        String strERR = parts[0].replaceFirst("RESPONSE_START:", "");
                                        String strRESULT = parts[1].replace(":RESULT_END", "");
                                        // GotError returns the text "false" when strERR holds no
                                        // error. Otherwise its return value becomes the message of
                                        // the consignee-detail alert in the else branch.
                                        String strNoErr = bookingActivity.alErr.GotError(strERR);

                                        if (strNoErr.equals("false")) {

                                            // If the result is not a JSON object, the cast throws
                                            // and the catch below shows the network alert.
                                            JSONObject jsonobj = (JSONObject) new JSONTokener(strRESULT).nextValue();
                                            JSONArray jsonarrConsignee = jsonobj.getJSONArray("Table");

                                            // The old list is emptied and then replaced by a new
                                            // one, which the adapter below wraps.
                                            bookingActivity.objConsignee.clear();
                                            bookingActivity.objConsignee = new ArrayList<shipper_consigniModel>();

                                            for (int i = 0; i < jsonarrConsignee.length(); i++) {

                                                // Each row must carry all ten keys, including the
                                                // key spelled "Adress1". A missing key throws in the
                                                // middle of the loop, so objConsignee keeps only the
                                                // rows read so far, and the catch shows the network
                                                // alert.
                                                JSONObject jsonobjConsignee = jsonarrConsignee.getJSONObject(i);

                                                // Ids run from 1, so the first row gets id 1.
                                                shipper_consigniModel objData = new shipper_consigniModel(i + 1,
                                                        jsonobjConsignee
                                                                .getString("AccountName"),
                                                        jsonobjConsignee
                                                                .getString("PhoneNumber"),
                                                        jsonobjConsignee
                                                                .getString("Adress1")
                                                        , jsonobjConsignee
                                                        .getString("ZipCode"), jsonobjConsignee
                                                        .getString("City"), jsonobjConsignee
                                                        .getString("State"), jsonobjConsignee
                                                        .getString("Country"), jsonobjConsignee
                                                        .getString("AccountCode"), jsonobjConsignee
                                                        .getString("Email"));

                                                bookingActivity.objConsignee.add(objData);
                                            }
                                            // ArrayAdapter shows each item through its toString()
                                            // in the spinner_item_black_text layout.
                                            ArrayAdapter<shipper_consigniModel> camp = new ArrayAdapter<shipper_consigniModel>(bookingActivity, R.layout.spinner_item_black_text, bookingActivity.objConsignee);
                                            bookingActivity.etCsgnName.setAdapter(camp);
                                            bookingActivity.etCsgnName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                                            bookingActivity.etCsgnName.showDropDown();

                                            DisplayMetrics metrics = bookingActivity.getResources().getDisplayMetrics();
                                            int width = metrics.widthPixels;
                                            // The drop-down is as wide as the screen, in pixels.
                                            bookingActivity.etCsgnName.setDropDownWidth(width);

                                            // A device size code of 1 gets a 200-pixel drop-down,
                                            // and any other code gets 400.
                                            if (Utility.getDeviceSize(bookingActivity) == 1) {
                                                bookingActivity.etCsgnName.setDropDownHeight(200);
                                            } else {
                                                bookingActivity.etCsgnName.setDropDownHeight(400);
                                            }

                                            bookingActivity.boolean_consigneecode = true;
                                            bookingActivity.clearConsignee_frombackkeyclear();
                                        } else {
                                            bookingActivity.alert.showAlertDialog(bookingActivity, bookingActivity.getResources().getString(R.string.err_consigneedetail_title), bookingActivity.alErr.GotError(strERR));

                                        }
                                    }
                                }
                            }
                        } else {
                            // parts[1] is empty, as in "ABC:", so the network alert is shown.
                            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_network_unavailable), 1);
                        }
                    } else {
                        // The reply has no ":", so it splits into a single piece.
                        bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_network_unavailable), 1);
                    }
                }else
                {
                    // An empty "d" string also counts as a network failure.
                    bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_network_unavailable), 1);
                }

            } else {
                // A null result, meaning nothing was parsed from the request, shows no alert.
                bookingActivity.boolean_consigneecode = true;
            }
        } catch (Exception e) {
            // JSON and parsing failures end up here, are logged and show the network alert.
            e.printStackTrace();
            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_network_unavailable), 1);
        }

    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONParse jsonParser = new JSONParse();
        // Runs off the UI thread. The result is stored on the activity as json and also returned
        // for onPostExecute.
        bookingActivity.json = jsonParser.getJSONFromUrl(BookingActivity.url, BookingActivity.Params, bookingActivity);
        return bookingActivity.json;
    }

    private BookingActivity bookingActivity;

    private BookingActivity$ConsigneeDeliveryList(BookingActivity activity) {
        bookingActivity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    BookingActivity$ConsigneeDeliveryList(BookingActivity activity, byte unused) {
        this(activity);
    }

}
