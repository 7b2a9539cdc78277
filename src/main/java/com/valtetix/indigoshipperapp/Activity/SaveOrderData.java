/*
 * Posts the payment record prepared by ActivityTopUp.saveOrderID and chooses the next step of the
 * top-up from the reply. It serves both saves: the placeholder made before checkout, with
 * CallBalance false, and the full payment record made after it, with CallBalance true. A reply
 * whose "d" string contains Success either opens the Razorpay checkout or requests the new
 * balance. Errors in the reply show the save-failed alert, and session errors send the user back
 * through the splash screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings({"ALL", "unchecked"})
class SaveOrderData extends AsyncTask {
    // Empty for the placeholder save; the Razorpay payment id for the full record.
    private String PayID = "";
    private ActivityTopUp activity;
    // Chooses the step after a successful save: true requests the balance, false opens checkout.
    private boolean CallBalance = false;

    public SaveOrderData(final ActivityTopUp activity, boolean callBalance, String ID) {
        super();
        this.activity = activity;
        CallBalance = callBalance;
        PayID = ID;
    }

    @Override
    protected void onPreExecute() {
        if (!activity.isFinishing()) {
            NewDialog.getInstance().show(activity);
        }
    }

    private JSONObject requestInBackground() {
        JSONParse jsonParse = new JSONParse();
        // Uses the url and Params that saveOrderID set just before execute.
        activity.json = jsonParse.getJSONFromUrl(activity.url, activity.Params, activity);
        Timber.tag("RESPONSE").d(activity.json.toString());
        return activity.json;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestInBackground();
    }

    @Override
    protected void onPostExecute(Object o) {
        onPostExecute((JSONObject) o);
    }

    // ------------RPay-------------

    private void onPostExecute(JSONObject jO) {
        try {
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }

            if (jO != null) {
                if (jO.has("ServiceStatusCode")) {
                    activity.startActivity(new Intent(activity, ActivityErrorHandling.class).putExtra("STATUSCODE", jO.getString("ServiceStatusCode")));
                } else {
                    activity.strValue = jO.getString("d");
                    if (activity.strValue.length() == 0) {
                        // Reply problems here show the save-failed text, where the other tasks use
                        // the technical-issue text.
                        activity.alertDialog(activity.getResources().getString(R.string.saveFailed), 1);
                    } else {
                        String[] strcheck = activity.strValue.split(":");
                        if (strcheck.length < 2) {
                            activity.alertDialog(activity.getResources().getString(R.string.saveFailed), 1);
                        } else if (strcheck[1].length() == 0) {
                            activity.alertDialog(activity.getResources().getString(R.string.saveFailed), 1);
                        } else if (strcheck[1] != null && strcheck[1].contains("UNKNOWN_ERROR")) {
                            activity.alertDialog(activity.getResources().getString(R.string.saveFailed), 1);
                        } else if (strcheck[1] != null && strcheck[1].contains("INVALID_OR_EXPIRED_TOKEN") || strcheck[1] != null && strcheck[1].contains("INVALID_OR_EXPIRED_SESSION") || strcheck[1] != null && strcheck[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strcheck[1] != null && strcheck[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                            activity.alertDialog(activity.getResources().getString(R.string.sesExp), 2);
                        } else {
                            // Only a d containing Success moves the flow on; any other reply that
                            // passed the checks above ends it with no message.
                            if (activity.strValue.contains("Success")) {
                                if (CallBalance) {
                                    activity.callUpdateBalance(PayID);
                                } else {
                                    activity.CallPaymetGateWay();
                                }
                            }
                        }
                    }
                }
            } else {
                // A null reply still shows the technical-issue alert rather than the save-failed
                // one.
                activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.alertDialog(activity.getResources().getString(R.string.saveFailed), 1);
        } catch (Exception e) {
            // Other exceptions are only logged, so the user sees no alert.
            e.printStackTrace();
        }
    }


}
