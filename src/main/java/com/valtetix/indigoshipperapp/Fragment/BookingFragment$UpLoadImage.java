/*
 * Sends the request held in the fragment's static url and Params on a worker thread and reports
 * the service's answer in an alert. The reply is also stored in the fragment's shared json field.
 * The shared NewDialog progress dialog is shown before the request and dismissed first in
 * onPostExecute. onPostExecute then checks the "d" string the same way as the other booking tasks.
 * Every failure inside onPostExecute, the dismissal included, lands in the single catch at its
 * end.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.json.JSONObject;
import org.json.JSONTokener;

class BookingFragment$UpLoadImage extends AsyncTask<Void, String, JSONObject> {
    private BookingFragment fragment;

    private BookingFragment$UpLoadImage(BookingFragment bookingFragment) {
        this.fragment = bookingFragment;
    }

    BookingFragment$UpLoadImage(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    protected JSONObject doInBackground(Void... voidArr) {
        this.fragment.json = new JSONParse().getJSONFromUrl(BookingFragment.url, BookingFragment.Params, this.fragment.getActivity());
        return this.fragment.json;
    }

    protected void onPreExecute() {
        // Shows the progress dialog only when the activity is not finishing.
        if (!this.fragment.getActivity().isFinishing()) {
            NewDialog.getInstance().show(this.fragment.getActivity());
        }
    }

    protected void onPostExecute(JSONObject jSONObject) {
        try {
            if (!this.fragment.getActivity().isFinishing() && NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(this.fragment.getActivity());
            }
            if (jSONObject == null) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
            } else if (jSONObject.has("ServiceStatusCode")) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", jSONObject.getString("ServiceStatusCode")));
            } else {
                // A missing "d" key throws and reaches the catch below, which shows the support
                // message.
                this.fragment.strValue = jSONObject.getString("d");
                if (this.fragment.strValue.length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    return;
                }
                String[] split = this.fragment.strValue.split(":");
                if (split.length < 2) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                } else if (split[1].length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                } else if (split[1].contains("UNKNOWN_ERROR")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.session_expired_please_login_again), 2);
                } else if (split[1].contains("INVALID_OR_EXPIRED_TOKEN") || split[1].contains("INVALID_OR_EXPIRED_SESSION") || split[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split[1].contains("CLIENT_AUTH_FAILED") || this.fragment.strValue.contains("Session expired. Please login again.")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.session_expired_please_login_again), 2);
                } else {
                    String[] split2 = this.fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                    String replaceFirst = split2[0].replaceFirst("RESPONSE_START:", "");
                    // split2[1] is read without a guard. A reply with no result part throws and is
                    // handled by the catch below.
                    String replace = split2[1].replace(":RESULT_END", "");
                    if (this.fragment.alErr.GotError(replaceFirst).equals("false")) {
                        // On success the message shown is ErrorDesc from the first tblResult row.
                        // An empty tblResult throws, and the catch below shows the support message.
                        this.fragment.alertDialog(((JSONObject) new JSONTokener(replace).nextValue()).getJSONArray("tblResult").getJSONObject(0).getString("ErrorDesc"), 1);
                    } else {
                        // Any GotError result other than "false" shows the message part itself.
                        this.fragment.alertDialog(replaceFirst, 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The support alert is shown only while the fragment is attached and the activity is
            // alive. Otherwise the exception is only logged.
            if (this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
            }
        }
    }
}
