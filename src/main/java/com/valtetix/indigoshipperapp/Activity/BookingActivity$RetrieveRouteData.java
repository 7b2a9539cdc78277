/*
 * Fetches routes for the booking inputs in the background and shows them in the expandable flight
 * list. onPreExecute shows the shared NewDialog unless it is already up, and doInBackground posts
 * the static url and Params through JSONParse into activity.json. onPostExecute unpacks the "d"
 * reply, parses the result body with Gson into a RouteResponseObject and passes it to
 * setExpendableAdapter. Most outcomes end with enableEdittextFields so the booking inputs become
 * usable again; a null reply and the session-expired branch do not call it.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.valtetix.indigoshipperapp.R;

class BookingActivity$RetrieveRouteData extends AsyncTask<Object, Void, JSONObject> {
    private BookingActivity activity;
    private String strFontFilePath;

    BookingActivity$RetrieveRouteData(BookingActivity activity) {
        this.activity = activity;
        strFontFilePath = activity.mPreference.getFontFilePath();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Checking isShowing first lets overlapping tasks share one progress dialog instead of
        // showing it twice.
        if (!activity.isFinishing() && !NewDialog.getInstance().isShowing())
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
        if (NewDialog.getInstance().isShowing()) {
            if (NewDialog.getInstance().isShowing())
                NewDialog.getInstance().dismiss(activity);
        }
        // A null reply returns before the try, so the input fields are not re-enabled on this
        // path.
        if (jsonObject == null) {
            activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
            return;
        }
        try {
            activity.strValue = jsonObject.getString("d");
            if (activity.strValue.length() == 0) {
                activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                activity.enableEdittextFields();
            } else {
                final String[] diff = activity.strValue.split(":");
                if (diff.length < 2) {
                    activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                    activity.enableEdittextFields();
                } else {
                    if (diff[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                        activity.enableEdittextFields();
                    } else if (diff[1].contains("UNKNOWN_ERROR")) // Session expired
                    {
                        // Unlike the other booking tasks, UNKNOWN_ERROR here gets the plain FDF
                        // alert and re-enables the inputs instead of a session-expired message.
                        activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                        activity.enableEdittextFields();
                    } else if (diff[1].contains("INVALID_OR_EXPIRED_TOKEN") || diff[1].contains("INVALID_OR_EXPIRED_SESSION") || diff[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || diff[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                        // Token and session failures show the session-expired alert with mode 2
                        // and leave the inputs as they are.
                        activity.alertDialog(activity.getResources().getString(R.string.strSessionExpired), 2);
                    } else {
                        final String[] responseParts = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

                        final String strStatusCode = responseParts[0].replaceFirst("RESPONSE_START:", "");
                        // Stays null if the result marker or the end marker is missing; a null
                        // body then makes the tokenizer fail inside the try below, which ends in
                        // the FDF alert.
                        String strJSonObject = null;
                        try {
                            // the result part stays null unless it carries the end marker
                            if (responseParts[1].contains("RESULT_END")) {
                                strJSonObject = responseParts[1].replace(":RESULT_END", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty status after removing the prefix is reported as no records
                        // found.
                        if (strStatusCode.isEmpty()) {
                            activity.alertDialog(activity.getResources().getString(R.string.NoRecordFound), 1);
                            activity.enableEdittextFields();
                        } else if (activity.strValue.contains("ErrorCode")) {
                            try {
                                activity.mLsitViewShowFlight.setVisibility(View.GONE);
                                activity.alertDialog(activity.getResources().getString(R.string.RouteAvailable), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.enableEdittextFields();
                        } else {
                            // Any GotError result other than "false" shows the raw status code as
                            // the message.
                            if (!activity.alErr.GotError(strStatusCode).equals("false")) {
                                activity.alertDialog(strStatusCode, 1);
                                activity.enableEdittextFields();
                            } // error checking-else part end here
                            else {
                                try {

                                    final ArrayList<String> strArrlstFlightDtls = new ArrayList<>();

                                    final JSONTokener jsonTokener = new JSONTokener(strJSonObject);
                                    final JSONObject jsonObject1 = (JSONObject) jsonTokener.nextValue();
                                    // getJSONArray throws if the body has no Table key, so such a
                                    // body ends in the FDF alert even though the list itself is
                                    // built from the Gson result below.
                                    final JSONArray jsonArray = jsonObject1.getJSONArray("Table");
                                    // Gson parses the same body text a second time into the model
                                    // that setExpendableAdapter takes.
                                    final RouteResponseObject responseObject = new Gson().fromJson(strJSonObject, RouteResponseObject.class);

                                    // The flight list is shown only when at least one route row
                                    // came back; an empty Table shows the no-route message
                                    // instead.
                                    if (responseObject.getTable().size() > 0) {
                                        activity.setExpendableAdapter(responseObject);
                                        activity.mLsitViewShowFlight.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.alertDialog(activity.getResources().getString(R.string.strNoRouteFound), 1);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    activity.alertDialog(activity.getResources().getString(R.string.FDF), 1);
                                }
                                // Runs after both a successful parse and a failed one, so the
                                // inputs are always re-enabled on this branch.
                                activity.enableEdittextFields();

                            }
                        }


                    }
                } // data retrieve error check ends here
            }
        } catch (JSONException je) {
            // A JSONException here, such as a missing "d", is logged and re-enables the inputs,
            // but no alert is shown.
            je.printStackTrace();
            activity.enableEdittextFields();
        }

    }
}
