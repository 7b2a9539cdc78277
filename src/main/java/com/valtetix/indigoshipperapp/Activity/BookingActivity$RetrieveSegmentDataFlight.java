/*
 * Makes a web-service call off the main thread and turns its reply into route strings for a flight
 * dialog. onPreExecute shows the shared NewDialog progress dialog. doInBackground posts the
 * activity's url and Params through JSONParse into the activity's json field. onPostExecute
 * dismisses the dialog, unpacks the reply's "d" string, and then either fills arraySegent and
 * calls openShowFlighttDialog or shows an alert. The url and Params must be set before execute,
 * because only the background thread reads them.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/******
 * Activity/BookingActivity
 * RetrieveSegmentDataFlight
 *
 */
class BookingActivity$RetrieveSegmentDataFlight extends AsyncTask<Object, Object, JSONObject> {
    /**
     * Activity whose url, Params and alErr this task reads, whose json, strValue, objAgentField
     * and arraySegent it writes, and whose alertDialog reports each failure.
     */
    private BookingActivity bookingActivity;

    /******
     * AsyncTask Booking Activity RetrieveSegmentDataFlight
     * @param bookingActivity
     */
    private BookingActivity$RetrieveSegmentDataFlight(BookingActivity bookingActivity) {
        this.bookingActivity = bookingActivity;
    }

    // Package-visible constructor used by BookingActivity
    BookingActivity$RetrieveSegmentDataFlight(BookingActivity bookingActivity, byte ignored) {
        // The byte argument only gives this overload a different signature; its value is never
        // read.
        this(bookingActivity);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown only while the activity is not finishing, and onPostExecute makes
        // the same check before dismissing it.
        if (!bookingActivity.isFinishing()) {
            NewDialog.getInstance().show(bookingActivity);
        }
    }


    @Override
    protected JSONObject doInBackground(Object[] params) {
        JSONParse jsonParser = new JSONParse();// Creating JSON Parser instance
        bookingActivity.json = jsonParser.getJSONFromUrl(bookingActivity.url, bookingActivity.Params, bookingActivity);//getting JSON from URL

        return bookingActivity.json;
    }

    @Override

    protected void onPostExecute(JSONObject json) {
        if (!bookingActivity.isFinishing()) {
            if (NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(bookingActivity);
            }
        }
        try {
            if (json != null) {
                bookingActivity.strValue = json.getString("d");

                if (bookingActivity.strValue.length() == 0) {
                    bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                } else {
                    // Splitting on every colon puts the text between the first and second colons
                    // in out1[1], which is where the status codes below are looked for.
                    String[] out1 = bookingActivity.strValue.split(":");

                    if (out1.length < 2) {
                        bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                    } else {
                        if (out1[1].length() == 0) {
                            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                        } else if (out1[1].contains("UNKNOWN_ERROR")) {
                            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_unknown_message), 2);
                        } else if (out1[1].contains("INVALID_OR_EXPIRED_TOKEN") || out1[1].contains("INVALID_OR_EXPIRED_SESSION") || out1[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || out1[1].contains("CLIENT_AUTH_FAILED") || bookingActivity.strValue.contains("Session expired. Please login again.")) {
                            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.err_unknown_message), 2);
                        } else if (bookingActivity.strValue.equals("") || bookingActivity.strValue.equals(null)) {

                        } else {
                            // Worked trace: for d =
                            // RESPONSE_START:X:RESPONSE_ENDRESULT_START:{"Table":[]}:RESULT_END,
                            // out1[0] is RESPONSE_START:X and out1[1] is {"Table":[]}:RESULT_END,
                            // so strResponse becomes X and strResult becomes {"Table":[]}. If the
                            // marker is absent, reading out1[1] throws and the general catch shows
                            // Err_webservice.
                            out1 = bookingActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                            String strResponse = out1[0];
                            strResponse = strResponse.replaceFirst("RESPONSE_START:", "");
                            String strResult = out1[1];
                            strResult = strResult.replace(":RESULT_END", "");
                            // Only the exact string "false" from GotError leads on to parsing the
                            // result; any other value shows the response text itself as the alert.
                            String strError = bookingActivity.alErr.GotError(strResponse);
                            if (strError.equals("false")) {
                                JSONObject jsonResponseObj = (JSONObject) new JSONTokener(strResult).nextValue();
                                JSONArray tblResult = jsonResponseObj.getJSONArray("Table");
                                bookingActivity.objAgentField = new ArrayList<>();
                                // The route list is cleared before refilling so that routes from
                                // an earlier call do not remain.
                                bookingActivity.arraySegent.clear();
                                if (tblResult.length() > 0) {
                                    for (int i = 0; i < tblResult.length(); i++) {
                                        JSONObject listAgent = tblResult.getJSONObject(i);
                                        // A row carrying ErrorCode stops the loop: its ErrorDesc
                                        // is shown and the flight dialog is not opened, while
                                        // routes added from earlier rows stay in arraySegent.
                                        if (listAgent.has("ErrorCode")) {
                                            String msg = listAgent.getString("ErrorDesc");
                                            bookingActivity.alertDialog(msg, 1);
                                            return;
                                        }
                                        bookingActivity.arraySegent.add(listAgent.getString("ExpRoute"));
                                    }
                                    // Reached only when Table has at least one row and no row has
                                    // ErrorCode; an empty Table shows neither a dialog nor an
                                    // alert.
                                    bookingActivity.openShowFlighttDialog();
                                }
                            } else {
                                bookingActivity.alertDialog(strResponse, 1);
                            }
                        }
                    }
                }
            } else {
                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);

        } catch (Exception e) {
            e.printStackTrace();
            bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);


        }
    }
}
