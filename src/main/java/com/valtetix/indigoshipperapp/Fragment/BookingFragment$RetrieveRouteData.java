/*
 * Fetches route options for the booking screen on a worker thread and turns the reply into either
 * a filled route list or an alert. doInBackground posts the static BookingFragment.url and Params
 * through JSONParse, so both must be set before execute(), and it stores the reply in the
 * fragment's shared json field. onPreExecute shows the shared NewDialog progress dialog, and
 * onPostExecute dismisses it before walking the reply's "d" string through a chain of checks. Each
 * outcome is an alert, a start of ActivityErrorHandling, a filled expandable route list, or, when
 * "d" is missing, only re-enabled input fields.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class BookingFragment$RetrieveRouteData extends AsyncTask<Void, String, JSONObject> {
    private BookingFragment fragment;
    private String strFontFilePath;

    private BookingFragment$RetrieveRouteData(BookingFragment bookingFragment) {
        this.strFontFilePath = bookingFragment.mPreference.getFontFilePath();
        this.fragment = bookingFragment;
    }

    BookingFragment$RetrieveRouteData(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    /**
     * The result is written to fragment.json as well as returned, so whichever booking task
     * finishes last leaves its reply in that field.
     */
    protected JSONObject doInBackground(Void... voidArr) {
        this.fragment.json = new JSONParse().getJSONFromUrl(BookingFragment.url, BookingFragment.Params, this.fragment.getActivity());
        return this.fragment.json;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // NewDialog is one shared instance, so it is shown only when it is not already up and the
        // activity is not finishing.
        if (!this.fragment.getActivity().isFinishing() && !NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().show(this.fragment.getActivity());
        }
    }

    protected void onPostExecute(JSONObject jSONObject) {
        if (NewDialog.getInstance().isShowing() && NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().dismiss(this.fragment.getActivity());
        }
        if (jSONObject == null) {
            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
            return;
        }
        try {
            // A ServiceStatusCode key ends parsing here, and its value goes to
            // ActivityErrorHandling under the STATUSCODE extra.
            if (jSONObject.has("ServiceStatusCode")) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", jSONObject.getString("ServiceStatusCode")));
                return;
            }
            // getString throws JSONException when "d" is absent, and the outer catch then only
            // logs it and re-enables the fields, with no alert.
            this.fragment.strValue = jSONObject.getString("d");
            if (this.fragment.strValue.length() == 0) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                this.fragment.enableEdittextFields();
                return;
            }
            // Only the second colon-separated token is tested. For
            // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END", split[1] is "OK".
            // Fewer than two tokens, an empty token or UNKNOWN_ERROR all show the support message.
            String[] split = this.fragment.strValue.split(":");
            if (split.length < 2) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                this.fragment.enableEdittextFields();
            } else if (split[1].length() == 0) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                this.fragment.enableEdittextFields();
            } else if (split[1].contains("UNKNOWN_ERROR")) {
                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                this.fragment.enableEdittextFields();
            } else if (split[1].contains("INVALID_OR_EXPIRED_TOKEN") || split[1].contains("INVALID_OR_EXPIRED_SESSION") || split[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split[1].contains("CLIENT_AUTH_FAILED") || this.fragment.strValue.contains("Session expired. Please login again.")) {
                Resources resources = this.fragment.getResources();
                this.fragment.alertDialog(resources.getString(R.string.session_expired_please_login_again), 2);
            } else {
                // Splits the reply into a message part, which loses its RESPONSE_START: prefix,
                // and a result part, which loses :RESULT_END. str3 stays null when there is no
                // result part or it lacks RESULT_END, because the index error is caught and
                // logged.
                String[] split2 = this.fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                String replaceFirst = split2[0].replaceFirst("RESPONSE_START:", "");
                String str3 = null;
                try {
                    if (split2[1].contains("RESULT_END")) {
                        str3 = split2[1].replace(":RESULT_END", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (replaceFirst.isEmpty()) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.enter_msg), 1);
                    this.fragment.enableEdittextFields();
                } else if (this.fragment.strValue.contains("ErrorCode")) {
                    try {
                        this.fragment.mLsitViewShowFlight.setVisibility(View.GONE);
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.unable_to_get_route_org_and_dest), 1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.fragment.enableEdittextFields();
                } else if (!this.fragment.alErr.GotError(replaceFirst).equals("false")) {
                    this.fragment.alertDialog(replaceFirst, 1);
                    this.fragment.enableEdittextFields();
                } else {
                    try {
                        ArrayList arrayList = new ArrayList();
                        JSONObject jSONObject2 = (JSONObject) new JSONTokener(str3).nextValue();
                        JSONArray jSONArray = jSONObject2.getJSONArray("Table");
                        Gson gson = new Gson();
                        // Gson maps the result JSON onto RouteResponseObject. Only a non-empty
                        // Table fills the expandable list and makes it visible, and a parse
                        // failure shows the support message.
                        RouteResponseObject routeResponseObject = gson.fromJson(str3, RouteResponseObject.class);
                        if (routeResponseObject.getTable().size() > 0) {
                            this.fragment.setExpendableAdapter(routeResponseObject);
                            this.fragment.mLsitViewShowFlight.setVisibility(View.VISIBLE);
                        } else {
                            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.strNoRouteFound), 1);
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    }
                    this.fragment.enableEdittextFields();
                }
            }
        } catch (JSONException e5) {
            e5.printStackTrace();
            this.fragment.enableEdittextFields();
        }
    }
}
