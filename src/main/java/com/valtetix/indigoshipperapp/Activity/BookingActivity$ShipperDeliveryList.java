/*
 * Looks up shipper accounts through a web-service call and offers them as drop-down suggestions
 * under the etSprName field. doInBackground posts the activity's url and Params through JSONParse
 * into the activity's json field. onPostExecute unpacks the reply's "d" string the way the other
 * booking tasks do, builds one shipper_consigniModel per Table row into objShipper, and binds that
 * list to etSprName through an ArrayAdapter. No progress dialog is shown, and a null reply only
 * hides the soft keyboard.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/******
 * Activity/BookingActivity
 * ShipperDeliveryList
 *
 */
class BookingActivity$ShipperDeliveryList extends AsyncTask<Object, Object, JSONObject> {
    /**
     * Activity that holds the request inputs (url, Params), the shared reply fields (json,
     * strValue), the objShipper list and the etSprName view this task fills.
     */
    private BookingActivity bookingActivity;

    /******
     * AsyncTask Booking Activity ShipperDeliveryList
     * @param bookingActivity
     */
    private BookingActivity$ShipperDeliveryList(BookingActivity bookingActivity) {
        this.bookingActivity = bookingActivity;
    }

    // Package-visible constructor used by BookingActivity
    BookingActivity$ShipperDeliveryList(BookingActivity bookingActivity, byte ignored) {
        // The byte argument only selects this overload; its value is never read.
        this(bookingActivity);
    }

    /**
     * Left empty, so nothing is shown while the lookup runs.
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected JSONObject doInBackground(Object[] params) {
        JSONParse jsonParser = new JSONParse();
        bookingActivity.json = jsonParser.getJSONFromUrl(bookingActivity.url, bookingActivity.Params, bookingActivity);

        return bookingActivity.json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // boolean_shippercode is set to true on entry and again on several paths and is never
        // cleared here, so it is true however this method ends, even after a caught exception.
        bookingActivity.boolean_shippercode = true;
        try {
            // Counter over the Table rows that also becomes each model's id. It is incremented
            // before use, so ids start at 1.
            int uid = 0;
            bookingActivity.getApplicationContext();
            bookingActivity.mPreference.getDefaultOrigin();
            bookingActivity.mPreference.getLoginName();
            if (json != null) {

                bookingActivity.strValue = json.getString("d");
                if (bookingActivity.strValue.length() == 0) {

                    bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                } else {

                    // The text between the first and second colons, out1[1], carries the status
                    // codes checked below; a reply with fewer than two parts is treated as a
                    // service error.
                    String[] out1 = bookingActivity.strValue.split(":");

                    if (out1.length < 2) {

                        bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                    } else {
                        if (out1[1].length() == 0) {

                            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                        } else {
                            if (out1[1].contains("UNKNOWN_ERROR")) {
                                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_unknown_message), 2);
                            } else if (out1[1].contains("INVALID_OR_EXPIRED_TOKEN") || out1[1].contains("INVALID_OR_EXPIRED_SESSION") || out1[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || out1[1].contains("CLIENT_AUTH_FAILED") || bookingActivity.strValue.contains("Session expired. Please login again.")) {

                                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_unknown_message), 2);
                            } else if (bookingActivity.strValue.equals("") || bookingActivity.strValue.equals(null)) {

                                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Errno_Rates), 1);
                                bookingActivity.boolean_shippercode = true;
                            } else {
                                // The reply is split at the marker into a response part and a
                                // result part. If the marker is absent, reading out1[1] throws and
                                // the catch only prints the stack trace.
                                out1 = bookingActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                                String strResponse = out1[0];

                                strResponse = strResponse.replaceFirst("RESPONSE_START:", "");
                                String strResult = out1[1];

                                strResult = strResult.replace(":RESULT_END", "");
                                String strError = bookingActivity.alErr.GotError(strResponse);
                                if (strError.equals("false")) {
                                    JSONObject jsonResponseObj = (JSONObject) new JSONTokener(strResult).nextValue();
                                    JSONArray tblResult = jsonResponseObj.getJSONArray("Table");

                                    // clear() empties the list object that an adapter from an
                                    // earlier run still holds, before a fresh list replaces it for
                                    // this reply.
                                    bookingActivity.objShipper.clear();
                                    bookingActivity.objShipper = new ArrayList<shipper_consigniModel>();

                                    while (uid < tblResult.length()) {
                                        JSONObject listAgent = tblResult.getJSONObject(uid);
                                        uid++;
                                        // Each getString throws if the row lacks that key, which
                                        // stops the loop and leaves objShipper partly filled, with
                                        // no alert. For three rows the ids are 1, 2 and 3.
                                        bookingActivity.objShipper.add(new shipper_consigniModel(uid, listAgent.getString("AccountName"), listAgent.getString("PhoneNumber"), listAgent.getString("Adress1"), listAgent.getString("ZipCode"), listAgent.getString("City"), listAgent.getString("State"), listAgent.getString("Country"), listAgent.getString("AccountCode"), listAgent.getString("Email")));
                                    }

                                    // ArrayAdapter inflates R.layout.autotextview for each
                                    // suggestion and both shows and filters each model by its
                                    // toString.
                                    ArrayAdapter<shipper_consigniModel> adapter = new ArrayAdapter<shipper_consigniModel>(bookingActivity, R.layout.autotextview, bookingActivity.objShipper);
                                    bookingActivity.etSprName.setAdapter(adapter);
                                    bookingActivity.etSprName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                                    bookingActivity.etSprName.showDropDown();
                                    // The drop-down spans the full screen width in pixels. Its
                                    // height is 200 pixels when Utility.getDeviceSize returns 1
                                    // and 400 for any other value.
                                    bookingActivity.etSprName.setDropDownWidth(bookingActivity.getResources().getDisplayMetrics().widthPixels);
                                    int screenSize = Utility.getDeviceSize(bookingActivity);
                                    if (screenSize == 1) {
                                        bookingActivity.etSprName.setDropDownHeight(200);
                                    } else {
                                        bookingActivity.etSprName.setDropDownHeight(400);
                                    }

                                    bookingActivity.boolean_shippercode = true;
                                } else {

                                    bookingActivity.alertDialog(strResponse, 1);
                                }
                            }
                        }
                    }
                }
            } else {
                // With no reply, no alert is shown; instead the keyboard is hidden from
                // etSprName's window.
                InputMethodManager inputManager = (InputMethodManager) bookingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(bookingActivity.etSprName.getWindowToken(), 0);

                bookingActivity.boolean_shippercode = true;
            }
        } catch (Exception e) {
            // Every exception, JSON errors included, is only printed here; unlike the other
            // booking tasks, no alert reaches the user.
            e.printStackTrace();


        }
    }
}
