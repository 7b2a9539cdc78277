/*
 * Submits a booking in the background and reports the result. onPreExecute shows the NewDialog
 * progress dialog, doInBackground posts the static url and Params through JSONParse, and
 * onPostExecute unpacks the "d" reply and reads ErrorCode and ErrorDesc from its Table6 rows.
 * ErrorCode 0 clears the booking fields and opens ActivityBotmSheetBookingConfirm with the new AWB
 * number, user details and the bookingSummary extras. ErrorCode -1 shows a dialog whose OK button
 * opens the login screen through RetrieveData$OpenLoginClick, and any other code shows its
 * description. Unlike the other booking tasks, UNKNOWN_ERROR here calls sessionExpiredDialog.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.valtetix.indigoshipperapp.R;

class BookingActivity$RetrieveData extends AsyncTask<Object, Void, JSONObject> {
    /**
     * Package-visible so that RetrieveData$OpenLoginClick can reach the booking screen through
     * this task.
     */
    final BookingActivity activity;

    BookingActivity$RetrieveData(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (!activity.isFinishing())
            NewDialog.getInstance().show(activity);
    }

    @Override
    protected JSONObject doInBackground(final Object... params) {
        final JSONParse jsonParser = new JSONParse();
        activity.json = jsonParser.getJSONFromUrl(BookingActivity.url, BookingActivity.Params, activity);
        return activity.json;
    }

    @Override
    protected void onPostExecute(final JSONObject jsonObject) {
        try {
            // The dialog is dismissed only while the activity is alive; a finishing activity skips
            // the dismiss.
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing())
                    NewDialog.getInstance().dismiss(activity);
            }
            // A null reply, meaning no reply was obtained, gets the FDF alert and nothing else
            // runs.
            if (jsonObject == null) {
                activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                return;
            }
            activity.getApplicationContext();
            activity.mPreference.getDateFormat();
            activity.strValue = jsonObject.getString("d");
            if (activity.strValue.length() == 0) {
                activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
            } else {
                final String[] diff = activity.strValue.split(":");
                if (diff.length < 2) {
                    activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                } else {
                    if (diff[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                    } else if (diff[1].contains("UNKNOWN_ERROR")) // Session expired
                    {
                        activity.sessionExpiredDialog();
                    } else if (diff[1].contains("INVALID_OR_EXPIRED_TOKEN") || diff[1].contains("INVALID_OR_EXPIRED_SESSION") || diff[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || diff[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                        activity.alertDialog(activity.getResources().getString(R.string.strSessionExpired), 2);
                    } else {
                        // A reply without the result marker makes responseParts[1] throw, which
                        // the generic catch turns into the BookingFailed alert.
                        final String[] responseParts = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

                        final String strStatusCode = responseParts[0].replaceFirst("RESPONSE_START:", "");
                        String strJSonObject = responseParts[1];
                        strJSonObject = strJSonObject.replace(":RESULT_END", "");

                        if (activity.strValue.equals("") || activity.strValue.equals(null)) {
                            activity.alertDialog(activity.getResources().getString(R.string.BookingFailed), 1);
                        } else {
                            // Only the exact string "false" from GotError means success; anything
                            // else shows GotError's text under the ErrorCode title.
                            final String gotError = activity.alErr.GotError(strStatusCode);
                            if (gotError.equals("false")) {
                                final JSONTokener jsonTokener = new JSONTokener(strJSonObject);
                                final JSONObject jsonObject1 = (JSONObject) jsonTokener.nextValue();
                                final JSONArray jsonArray = jsonObject1.getJSONArray("Table6");
                                int ErroCode = 0;
                                String ErroDesc = "";
                                // The loop keeps only the last row's values: rows {0,""} then
                                // {1,"x"} leave ErroCode 1 and ErroDesc "x". An empty Table6
                                // leaves ErroCode 0 and ErroDesc "", which takes the success
                                // branch with an empty AWB number.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject jresObj = jsonArray.getJSONObject(i);
                                    // getInt throws JSONException when ErrorCode is missing or not
                                    // numeric, which ends in the BookingFailed alert.
                                    ErroCode = jresObj.getInt("ErrorCode");
                                    ErroDesc = jresObj.getString("ErrorDesc");
                                }
                                if (ErroCode == 0) {
                                    // Both clears run before the intent is built, and
                                    // bookingSummary is added to the intent afterwards, so it must
                                    // still hold the summary once these calls return.
                                    activity.ClearBookingFields();
                                    activity.ClearGlobalBookingFields();
                                    // Parses the same body again to read AWBNumber and
                                    // DepartureTimeMsg; as above, only the last Table6 row is
                                    // kept.
                                    final JSONTokener jsonTokener1 = new JSONTokener(strJSonObject);
                                    final JSONObject jsonObject2 = (JSONObject) jsonTokener1.nextValue();
                                    final JSONArray jsonArray1 = jsonObject2.getJSONArray("Table6");
                                    String strAWBNumber1 = "";
                                    String UtcDepartureTime = "";
                                    for (int i2 = 0; i2 < jsonArray1.length(); i2++) {
                                        final JSONObject jresObj2 = jsonArray1.getJSONObject(i2);
                                        strAWBNumber1 = jresObj2.getString("AWBNumber");
                                        UtcDepartureTime = jresObj2.getString("DepartureTimeMsg");
                                    }
                                    final Intent p2pintent = new Intent(activity.getBaseContext(), ActivityBotmSheetBookingConfirm.class);
                                    p2pintent.putExtra("NewAWBNumber", strAWBNumber1);
                                    p2pintent.putExtra("intentname", activity.uName);
                                    p2pintent.putExtra("intentstation", activity.uLocation);
                                    p2pintent.putExtra("intenttoken", activity.strToken);
                                    p2pintent.putExtra("intentempid", activity.strEmpid);
                                    p2pintent.putExtra("intentmessage", UtcDepartureTime);
                                    p2pintent.putExtra("intentInOut", activity.strInOut);
                                    p2pintent.putExtras(activity.bookingSummary);
                                    activity.startActivity(p2pintent);
                                    // strAWB is recorded only after the confirmation screen has
                                    // been started.
                                    activity.strAWB = strAWBNumber1;
                                } else if (ErroCode == -1) {
                                    // ErrorCode -1 gets its own dialog, titled ErrorCode and
                                    // showing ErrorDesc, whose OK button leads to the login
                                    // screen.
                                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
                                    alertbox.setTitle(activity.getResources().getString(R.string.ErrorCode));
                                    alertbox.setMessage(ErroDesc);
                                    alertbox.setPositiveButton(activity.getResources().getString(R.string.OK), new BookingActivity$RetrieveData$OpenLoginClick(this));
                                    alertbox.show();
                                } else if (ErroCode == 1) {
                                    activity.alertDialog(ErroDesc, 1);
                                } else {
                                    activity.alertDialog(ErroDesc, 1);
                                }
                            } else {
                                activity.alert.showAlertDialog(activity, activity.getResources().getString(R.string.ErrorCode), activity.alErr.GotError(strStatusCode));
                            }
                        }
                    }
                }
            }//data retrieve error check ends here
        } catch (JSONException jsonException) {
            // JSON errors, such as a missing "d", Table6 or ErrorCode, show an alert; other
            // exceptions also show the alert and are logged.
            activity.alertDialog(activity.getResources().getString(R.string.BookingFailed), 1);
            jsonException.printStackTrace();
        } catch (Exception ex) {
            // Exceptions other than JSON errors, such as a missing result marker or a failed cast,
            // get the same BookingFailed alert.
            activity.alertDialog(activity.getResources().getString(R.string.BookingFailed), 1);
            ex.printStackTrace();
        }
    }
}
