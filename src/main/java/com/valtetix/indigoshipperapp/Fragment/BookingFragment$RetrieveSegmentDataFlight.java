/*
 * Fetches flight segment routes on a worker thread and, when the reply lists them, fills the
 * fragment's arraySegent list and opens the flight selection dialog. The request uses the static
 * BookingFragment.url and Params, and the reply is also stored in the shared json field. NewDialog
 * is shown in onPreExecute and dismissed in onPostExecute while the activity is alive.
 * onPostExecute checks the reply's "d" string much like the route lookup does, and any exception
 * there ends in the support message.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class BookingFragment$RetrieveSegmentDataFlight extends AsyncTask<Void, String, JSONObject> {
    private BookingFragment fragment;

    private BookingFragment$RetrieveSegmentDataFlight(BookingFragment bookingFragment) {
        this.fragment = bookingFragment;
    }

    BookingFragment$RetrieveSegmentDataFlight(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    protected JSONObject doInBackground(Void... voidArr) {
        this.fragment.json = new JSONParse().getJSONFromUrl(BookingFragment.url, BookingFragment.Params, this.fragment.getActivity());
        return this.fragment.json;
    }

    protected void onPreExecute() {
        if (!this.fragment.getActivity().isFinishing()) {
            NewDialog.getInstance().show(this.fragment.getActivity());
        }
    }

    protected void onPostExecute(JSONObject jSONObject) {
        // The dismissal comes before any branch below runs, so an alert or dialog opened later
        // never sits under the progress dialog.
        if (!this.fragment.getActivity().isFinishing() && NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().dismiss(this.fragment.getActivity());
        }
        try {
            if (jSONObject == null) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
            } else if (jSONObject.has("ServiceStatusCode")) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", jSONObject.getString("ServiceStatusCode")));
            } else {
                // A missing "d" key throws JSONException and shows the support message through the
                // first catch.
                this.fragment.strValue = jSONObject.getString("d");
                if (this.fragment.strValue.length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    return;
                }
                // Only the second colon-separated token is tested. UNKNOWN_ERROR here is reported
                // as an expired session with mode 2, the same as the token failures.
                String[] split = this.fragment.strValue.split(":");
                if (split.length < 2) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                } else if (split[1].length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                } else if (split[1].contains("UNKNOWN_ERROR")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.session_expired_please_login_again), 2);
                } else if (split[1].contains("INVALID_OR_EXPIRED_TOKEN") || split[1].contains("INVALID_OR_EXPIRED_SESSION") || split[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split[1].contains("CLIENT_AUTH_FAILED") || this.fragment.strValue.contains("Session expired. Please login again.")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.session_expired_please_login_again), 2);
                } else if (this.fragment.strValue.equals("") || this.fragment.strValue.equals(null)) {
                } else {
                    String[] split2 = this.fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                    if (split2.length < 2) {
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                        return;
                    }
                    String replaceFirst = split2[0].replaceFirst("RESPONSE_START:", "");
                    // split2[1] is read only when the reply has a result part; a reply without one
                    // shows the support message above.
                    String replace = split2[1].replace(":RESULT_END", "");
                    // A GotError result other than "false" shows the message part as the alert
                    // text.
                    if (this.fragment.alErr.GotError(replaceFirst).equals("false")) {
                        JSONArray jSONArray = ((JSONObject) new JSONTokener(replace).nextValue()).getJSONArray("Table");
                        JSONObject jSONObject2;
                        // objAgentField gets a fresh empty list and arraySegent is cleared, so
                        // segments from an earlier lookup never mix with this one.
                        this.fragment.objAgentField = new ArrayList();
                        this.fragment.arraySegent.clear();
                        // An empty Table leaves arraySegent empty and opens no dialog, and it
                        // shows no message either.
                        if (jSONArray.length() > 0) {
                            int i = 0;
                            while (i < jSONArray.length()) {
                                jSONObject2 = jSONArray.getJSONObject(i);
                                // A row with ErrorCode shows that row's ErrorDesc and stops. Rows
                                // read before it stay in arraySegent and the flight dialog is not
                                // opened, so with three rows where the second has ErrorCode,
                                // arraySegent holds one ExpRoute.
                                if (jSONObject2.has("ErrorCode")) {
                                    this.fragment.alertDialog(jSONObject2.getString("ErrorDesc"), 1);
                                    return;
                                }
                                this.fragment.arraySegent.add(jSONObject2.getString("ExpRoute"));
                                i++;
                            }
                            // Opens only after every row has added its ExpRoute, so the dialog
                            // sees the complete list.
                            this.fragment.openShowFlighttDialog();
                        }
                    } else {
                        this.fragment.alertDialog(replaceFirst, 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
        } catch (Exception e2) {
            e2.printStackTrace();
            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
        }
    }
}
