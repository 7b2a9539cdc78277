/*
 * Makes a web-service call and reports the service's answer to the user as an alert. onPreExecute
 * shows the shared NewDialog progress dialog. doInBackground posts the activity's url and Params
 * through JSONParse and keeps the reply in the activity's json field. onPostExecute dismisses the
 * dialog, unpacks the reply's "d" string, and ends in exactly one alertDialog call on every path
 * that does not throw.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/******
 * Activity/BookingActivity
 * UpLoadImage
 *
 */
class BookingActivity$UpLoadImage extends AsyncTask<Object, Object, JSONObject> {
    /**
     * Activity that supplies url and Params, receives json and strValue, and shows each alert.
     */
    private BookingActivity bookingActivity;

    /******
     * AsyncTask  UpLoadImage Booking Activity
     * @param bookingActivity
     */
    private BookingActivity$UpLoadImage(BookingActivity bookingActivity) {
        this.bookingActivity = bookingActivity;
    }

    // Package-visible constructor used by BookingActivity
    BookingActivity$UpLoadImage(BookingActivity bookingActivity, byte ignored) {
        // The byte argument only selects this overload; its value is never read.
        this(bookingActivity);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown only while the activity is not finishing, and onPostExecute checks
        // the same before dismissing it.
        if (!bookingActivity.isFinishing()) {
            NewDialog.getInstance().show(bookingActivity);
        }
    }

    @Override
    protected JSONObject doInBackground(Object[] params) {
        JSONParse jsonParser = new JSONParse();// Creating JSON Parser instance
        // The reply is stored on the activity and also returned, so onPostExecute receives the
        // same object.
        bookingActivity.json = jsonParser.getJSONFromUrl(bookingActivity.url, bookingActivity.Params, bookingActivity);//getting JSON from URL


        return bookingActivity.json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            // The dismiss sits inside the try, so the dialog is closed before any parsing step can
            // throw.
            if (!bookingActivity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(bookingActivity);
                }
            }
            if (json == null) {
                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
            }
            else {
                bookingActivity.strValue = json.getString("d");

                if (bookingActivity.strValue.length() == 0) {
                    bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
                } else {
                    // The text between the first and second colons, out1[1], carries the status
                    // codes checked below.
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
                        } else {
                            // For d =
                            // RESPONSE_START:X:RESPONSE_ENDRESULT_START:{"tblResult":[...]}:RESULT_END,
                            // strResponse becomes X and strResult becomes {"tblResult":[...]}.
                            // Without the marker, reading out1[1] throws into the catch.
                            out1 = bookingActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                            String strResponse = out1[0];

                            strResponse = strResponse.replaceFirst("RESPONSE_START:", "");
                            String strResult = out1[1];
                            strResult = strResult.replace(":RESULT_END", "");

                            // Only the exact string "false" from GotError counts as success; any
                            // other value shows strResponse itself.
                            String strError = bookingActivity.alErr.GotError(strResponse);


                            // On success the service still returns a message, and the ErrorDesc of
                            // the first tblResult row is shown. Only that row is read. An empty
                            // tblResult throws, is caught below, and shows the service error alert.
                            if (strError.equals("false")) {
                                JSONObject jsobj = (JSONObject) new JSONTokener(strResult).nextValue();
                                JSONArray tblResult = jsobj.getJSONArray("tblResult");
                                JSONObject listAgent = tblResult.getJSONObject(0);
                                String msg = listAgent.getString("ErrorDesc");
                                bookingActivity.alertDialog(msg, 1);
                            } else {
                                bookingActivity.alertDialog(strResponse, 1);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, and the user sees the service error alert.
            e.printStackTrace();
            // Unlike every other path, this alert is skipped once the activity is finishing.
            if (!bookingActivity.isFinishing()) {
                bookingActivity.alertDialog(bookingActivity.getResources().getString(R.string.Err_webservice), 1);
            }


        }
    }
}
