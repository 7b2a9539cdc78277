/*
 * Fetches the flight segments for the current route selection and shows them in a picker dialog.
 * The worker thread posts the activity's static url and Params through JSONParse. onPostExecute
 * closes the progress dialog and runs the reply's "d" string through status and token checks. It
 * then fills the activity's arraySegent with each row's "ExpRoute" and calls
 * openShowFlighttDialog. Session and token codes lead to a session-expired alert handled by
 * SessionExpiredRestartClick.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ActivityRouteSelection$RetrieveSegmentDataFlight extends AsyncTask {
    /**
     * Owning activity: the task reads url and Params from it and writes its json, strValue,
     * objAgentField and arraySegent fields.
     */
    final ActivityRouteSelection activity;

    private ActivityRouteSelection$RetrieveSegmentDataFlight(ActivityRouteSelection activity) {
        final ActivityRouteSelection activity1 = activity;
        this.activity = activity1;
    }

    /**
     * Package-level constructor the activity calls; it forwards to the private one and ignores the
     * byte argument.
     */
    ActivityRouteSelection$RetrieveSegmentDataFlight(ActivityRouteSelection activity, byte unused) {
        this(activity);
    }

    /**
     * Worker-thread step: the reply is stored in the activity's json field and returned for
     * onPostExecute.
     */
    private JSONObject fetchData() {
        this.activity.json = new JSONParse().getJSONFromUrl(ActivityRouteSelection.url, ActivityRouteSelection.Params, this.activity);
        return this.activity.json;
    }

    @Override
    protected void onPreExecute() {
        if (!this.activity.isFinishing()) {
            NewDialog.getInstance().show(this.activity);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchData();
    }

    @Override
    protected void onPostExecute(Object object) {
        onPostExecute((JSONObject) object);
    }

    private void onPostExecute(JSONObject json) {
        // The progress dialog is closed before any branch, so every outcome, including errors,
        // runs without it.
        if (!this.activity.isFinishing() && NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().dismiss(this.activity);
        }
        try {
            String[] arrCheckToken;
            if (json == null) {
                Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
            } else if (json.has("ServiceStatusCode")) {
                this.activity.startActivity(new Intent(this.activity, ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                
            } else {
                this.activity.strValue = json.getString("d");
                if (this.activity.strValue.length() == 0) {
                    Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                    
                } else {
                    // The second colon-separated field carries the status word; for
                    // "RESPONSE_START:OK:..." it is "OK".
                    arrCheckToken = this.activity.strValue.split(":");
                    if (arrCheckToken.length < 2) {
                        Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                        
                    } else if (arrCheckToken[1].length() == 0) {
                        Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                        
                    } else if (arrCheckToken[1].contains("UNKNOWN_ERROR")) {
                        // This status ends the method without any message.
                        return;
                    } else {
                        // The nested tests reach result parsing only when no token code and no
                        // session text is present; each of those cases drops past the block to the
                        // alert below.
                        if (!arrCheckToken[1].contains("INVALID_OR_EXPIRED_TOKEN") && !arrCheckToken[1].contains("INVALID_OR_EXPIRED_SESSION") && !arrCheckToken[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")) {
                            if (!arrCheckToken[1].contains("CLIENT_AUTH_FAILED")) {
                                if (!this.activity.strValue.contains("Session expired. Please login again.")) {
                                    if (!this.activity.strValue.equals("") && !this.activity.strValue.equals(null)) {
                                        // For
                                        // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END",
                                        // ENDRESULT is "OK" and tablevalue "{...}". With no
                                        // separator, arrCheckToken[1] throws and the generic catch
                                        // shows the error toast.
                                        arrCheckToken = this.activity.strValue.split(":RESPONSE_ENDRESULT_START:");
                                        String ENDRESULT = arrCheckToken[0].replaceFirst("RESPONSE_START:", "");
                                        String tablevalue = arrCheckToken[1].replace(":RESULT_END", "");
                                        // GotError returns "false" for a clean result; otherwise
                                        // its text is shown as a toast.
                                        if (this.activity.alErr.GotError(ENDRESULT).equals("false")) {
                                             json = (JSONObject) new JSONTokener(tablevalue).nextValue();
                                            this.activity.objAgentField = new ArrayList();
                                            JSONArray jArray = json.getJSONArray("Table");
                                            this.activity.objAgentField = new ArrayList();
                                            // Cleared before filling, so the dialog lists only
                                            // this reply's routes; an empty Table clears the list
                                            // and returns without opening the dialog.
                                            this.activity.arraySegent.clear();
                                            if (jArray.length() > 0) {
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    JSONObject c = jArray.getJSONObject(i);
                                                    this.activity.arraySegent.add(c.getString("ExpRoute"));
                                                }
                                                this.activity.openShowFlighttDialog();
                                                return;
                                            }
                                            return;
                                        }
                                        Toast.makeText(this.activity, "" + this.activity.alErr.GotError(ENDRESULT), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached only by the token and session cases; touches outside do not
                        // dismiss the alert, but it is not set as non-cancelable.
                        AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
                        alertDialog.setTitle("");
                        alertDialog.setMessage(this.activity.getResources().getString(R.string.session_expire_msg));
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton("OK", new ActivityRouteSelection$RetrieveSegmentDataFlight$SessionExpiredRestartClick(this));
                        alertDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            // Both catches log the failure and show the generic error toast, so a missing "d" key
            // or a malformed Table ends in the same message.
            e.printStackTrace();
            Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
        }
    }
}
