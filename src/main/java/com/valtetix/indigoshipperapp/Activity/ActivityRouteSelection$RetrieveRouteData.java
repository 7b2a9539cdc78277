/*
 * Fetches the route list for ActivityRouteSelection on a background thread and turns the reply
 * into screen state. onPreExecute shows the shared progress dialog, and doInBackground posts the
 * activity's static url and Params through JSONParse. onPostExecute then runs the reply's "d"
 * string through a chain of checks: service status, token or session errors, the result code, and
 * finally a "Table" payload that Gson maps to a RouteResponseObject. The task writes its results
 * into the activity's json, strValue and strArr fields and calls back into setExpendableAdapter
 * and enableEdittextFields, so url and Params must be set before execute.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ActivityRouteSelection$RetrieveRouteData extends AsyncTask {
    private String strFontFilePath;
    /**
     * Owning activity: it holds the shared fields this task reads and writes, and every UI call
     * below goes through it on the main thread.
     */
    final ActivityRouteSelection activity;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The check keeps the dialog from being attached to an activity that is already closing.
        if (!this.activity.isFinishing()) {
            NewDialog.getInstance().show(this.activity);
        }
    }

    @Override
    protected Object doInBackground(Object... voids) {
        // Runs on the worker thread; a null return from JSONParse is passed on to onPostExecute,
        // which shows the generic error toast for it.
        return fetchData();
    }

    @Override
    protected void onPostExecute(Object object) {
        // AsyncTask is used as a raw type, so the typed handler below is reached through this
        // cast.
        onPostExecute((JSONObject) object);
    }

    /**
     * The font path is read from the activity's preferences once, at construction.
     */
    private ActivityRouteSelection$RetrieveRouteData(ActivityRouteSelection activity) {
        this.activity = activity;
        this.strFontFilePath = activity.mPreference.getFontFilePath();
    }

    /**
     * Package-level constructor the activity calls; it only forwards to the private one and
     * ignores the byte argument.
     */
    ActivityRouteSelection$RetrieveRouteData(ActivityRouteSelection activity, byte unused) {
        this(activity);
    }

    /**
     * Stores the reply on the activity as well as returning it, so the activity's json field is
     * written from the worker thread.
     */
    private JSONObject fetchData() {
        this.activity.json = new JSONParse().getJSONFromUrl(ActivityRouteSelection.url, ActivityRouteSelection.Params, this.activity);
        return this.activity.json;
    }

    private void onPostExecute(JSONObject json) {
        // Progress dialog is closed after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the 3000 ms delay ends rather than when the task finishes, because
                // the activity may have closed in between.
                if (!activity.isFinishing() && NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }
        }, 3000);
        // This exit, the status-code exit and the session-expiry exit return before the
        // enableEdittextFields call at the end.
        if (json == null) {
            Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
        	if (json.has("ServiceStatusCode")) {
                this.activity.startActivity(new Intent(this.activity, ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                return;
            }
            String[] arrCheckToken;
            // A missing "d" key throws JSONException, which the outer catch only logs before the
            // fields are re-enabled.
            this.activity.strValue = json.getString("d");
            if (this.activity.strValue.length() == 0) {
                Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                this.activity.enableEdittextFields();
                return;
            }
            // The second colon-separated field carries the status word; for
            // "RESPONSE_START:OK:..." it is "OK". A value with no colon yields one element and is
            // rejected.
            arrCheckToken = this.activity.strValue.split(":");
            if (arrCheckToken.length < 2) {
            	Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                this.activity.enableEdittextFields();
                return;
            } else if (arrCheckToken[1].length() == 0) {
            	Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                this.activity.enableEdittextFields();
                return;
            } else if (arrCheckToken[1].contains("UNKNOWN_ERROR")) {
                Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                this.activity.enableEdittextFields();
                return;
            }
            // Any of these token codes, or the session text anywhere in the value, shows a
            // session-expired alert whose OK button opens LoginActivity and finishes this
            // activity; only touches outside the alert are kept from cancelling it.
            if (arrCheckToken[1].contains("INVALID_OR_EXPIRED_TOKEN") || arrCheckToken[1].contains("INVALID_OR_EXPIRED_SESSION") || arrCheckToken[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                    || arrCheckToken[1].contains("CLIENT_AUTH_FAILED")
                    || this.activity.strValue.contains("Session expired. Please login again.")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
                alertDialog.setTitle("");
                alertDialog.setMessage(this.activity.getResources().getString(R.string.session_expire_msg));
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                });
                alertDialog.show();
                return;
            }
            // For "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" the split gives
            // ENDRESULT "OK" and tablevalue "{...}". Without the separator, responseXml1[1]
            // throws, the inner catch logs it and tablevalue stays null.
            String[] responseXml1 = this.activity.strValue.split(":RESPONSE_ENDRESULT_START:");
            String ENDRESULT = responseXml1[0].replaceFirst("RESPONSE_START:", "");
            String tablevalue = null;
            try {
                if (responseXml1[1].contains("RESULT_END")) {
                    tablevalue = responseXml1[1].replace(":RESULT_END", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ENDRESULT.isEmpty()) {
                Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.an_err_has_occured), Toast.LENGTH_SHORT).show();
                this.activity.enableEdittextFields();
                return;
            } else if (this.activity.strValue.contains("ErrorCode")) {
                try {
                    this.activity.mLsitViewShowFlight.setVisibility(View.GONE);
                    Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.strno_data), Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                // GotError returns the text "false" when ENDRESULT holds no error; any other
                // return is the message shown as the toast.
                if (!this.activity.alErr.GotError(ENDRESULT).equals("false")) {
                    Toast.makeText(this.activity, "" + this.activity.alErr.GotError(ENDRESULT), Toast.LENGTH_SHORT).show();
                    this.activity.enableEdittextFields();
                    return;
                }
                try {
                    // The activity's strArr is reset to an empty list on this path before the
                    // table is parsed.
                    this.activity.strArr = new ArrayList();
                    // fails early when the result has no "Table" array
                    ((JSONObject) new JSONTokener(tablevalue).nextValue()).getJSONArray("Table");
                    Gson gson = new Gson();
                    RouteResponseObject model = (RouteResponseObject) gson.fromJson(tablevalue, RouteResponseObject.class);
                    // A Table with no rows leaves the list's visibility unchanged and shows a
                    // plain "No route found" toast.
                    if (model.getTable().size() > 0) {
                        this.activity.setExpendableAdapter(model);
                        this.activity.mLsitViewShowFlight.setVisibility(View.VISIBLE);
                    } else {
                    	Toast.makeText(this.activity, "No route found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e22) {
                    // Parse failures, including a null tablevalue reaching the tokenizer, end here
                    // with the generic error toast.
                    e22.printStackTrace();
                    Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.an_err_has_occured), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        // Reached after every path that did not return early, including the no-data and
        // parse-error paths.
        this.activity.enableEdittextFields();
    }
}
