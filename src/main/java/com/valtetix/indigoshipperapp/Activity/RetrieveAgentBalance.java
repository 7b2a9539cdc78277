/*
 * Posts the balance request prepared by ActivityTopUp.callUpdateBalance and, on a valid reply,
 * shows the new balance, opens the payment receipt dialog and stores the balance in preferences.
 * The background step reads the activity's url and Params fields and writes the parsed reply to
 * its json field. The result step checks the reply's "d" string for a service status, session
 * errors and error markers before using the value between RESPONSE_START: and :RESPONSE_END. Every
 * failure ends in an alert on the activity, and a session error sends the user back through the
 * splash screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings({"ALL", "unchecked"})
class RetrieveAgentBalance extends AsyncTask {
    // Payment id passed through to the receipt dialog.
    private String PayID = "";
    private ActivityTopUp activity;

    public RetrieveAgentBalance(final ActivityTopUp activity, String ID) {
        super();
        this.activity = activity;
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
        // Uses the url and Params that callUpdateBalance set just before execute.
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
    private void onPostExecute(JSONObject jsonObject) {
        try {
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }
            if (jsonObject != null) {

                // A ServiceStatusCode key hands the code to the error screen and stops all further
                // handling.
                if (jsonObject.has("ServiceStatusCode")) {
                    activity.startActivity(new Intent(activity, ActivityErrorHandling.class).putExtra("STATUSCODE",
                            jsonObject.getString("ServiceStatusCode")));
                    return;
                }

                activity.strValue = jsonObject.getString("d"); //"d"
                if (activity.strValue.length() == 0) {
                    activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
                } else {
                    // Splitting on colons puts the text after the first colon in strcheck[1]; for
                    // example, a d of "RESPONSE_START:1500:RESPONSE_END" yields "1500", which is
                    // then checked against the error words below.
                    String[] strcheck = activity.strValue.split(":");
                    if (strcheck.length < 2) {
                        activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
                    } else if (strcheck[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
                    } else if (strcheck[1] != null && strcheck[1].contains("UNKNOWN_ERROR")) {
                        activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
                    } else if (strcheck[1] != null && strcheck[1].contains("INVALID_OR_EXPIRED_TOKEN") || strcheck[1] != null && strcheck[1].contains("INVALID_OR_EXPIRED_SESSION") || strcheck[1] != null && strcheck[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strcheck[1] != null && strcheck[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                        activity.alertDialog(activity.getResources().getString(R.string.sesExp), 2);
                    } else {
                        // Taking the text after RESPONSE_START: and removing :RESPONSE_END turns
                        // the example above into 1500. A reply without the marker throws here and
                        // ends in the general catch with the technical-issue alert.
                        String[] str = activity.strValue.split("RESPONSE_START:");
                        String strAgentBalanceResponse = str[1].replaceFirst("RESPONSE_START:", "");
                        String ResultBalance = strAgentBalanceResponse.replace(":RESPONSE_END", "");
                        if (!activity.strValue.isEmpty()) {
                            String ErrorisGot = activity.alErr.GotError(strAgentBalanceResponse);
                            // Any GotError result other than the string "false" counts as an
                            // error, and the raw response text is shown.
                            if (!ErrorisGot.equals("false")) {
                                activity.alertDialog(strAgentBalanceResponse, 1);
                            } else {
                                activity.agent_balance.setText(ResultBalance);
                                // The formatted balance is wrapped in a coloured font tag and
                                // rendered through Html.fromHtml, replacing the plain text set on
                                // the line before.
                                String abql2 = "Available Balance: <font color='#001B94'>" + Utility.currencyFormater(ResultBalance) + "</font>.";
                                activity.agent_balance.setText(Html.fromHtml(abql2), TextView.BufferType.SPANNABLE);
                                // The receipt reads the amount before the next line clears the
                                // field, so these two steps must stay in this order.
                                activity.PaymentConfirmationDialog(PayID, activity.edtAmount.getText().toString());
                                activity.edtAmount.setText("");
                                // Stores the raw balance so that setUI shows it the next time this
                                // screen opens.
                                activity.mPreference.setAgentBalance(ResultBalance);
                            }
                        }
                    }
                }
            } else {
                activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
        } catch (Exception e) {
            e.printStackTrace();
            activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
        }
    }
}
