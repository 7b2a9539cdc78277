/*
 * Fetches schedule data off the UI thread and fills the activity's flight spinner with flight
 * numbers. onPreExecute shows the shared NewDialog, doInBackground calls JSONParse with
 * QuickQuoteActivity.url and Params, and onPostExecute parses the "d" string. A good reply goes
 * through Gson into objectSchedule and then into the spinner adapter. Error replies lead to
 * toasts, a session-expired alert, or, for error code -1, a cleared login name and an alert. The
 * task leaves its results in activity fields (json, strValue, strArr, objectSchedule, c_six,
 * strErrorCode, strErrorDesc), so those values stay on the activity after the task ends.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Apllication.GlobalClass;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class QuickQuoteActivity$RetrieveScheduleData extends AsyncTask<Object, Object, JSONObject> {
    final QuickQuoteActivity quickQuoteActivity;
    private GlobalClass globalVariable;
    private boolean bFlagGuestUser = false;
    private boolean bFlagRoleLogin = false;
    private String strFontFilePath = null;

    /**
     * Reads the application object and preferences at construction, so the task must be created on
     * an activity whose mPreference is already set.
     */
    private QuickQuoteActivity$RetrieveScheduleData(QuickQuoteActivity activity) {
        this.quickQuoteActivity = activity;
        this.globalVariable = (GlobalClass) this.quickQuoteActivity.getApplicationContext();
        this.strFontFilePath = this.quickQuoteActivity.mPreference.getFontFilePath();
        this.bFlagGuestUser = this.quickQuoteActivity.mPreference.getGuestLogin();
        this.bFlagRoleLogin = this.quickQuoteActivity.mPreference.getBookingLogin();
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    QuickQuoteActivity$RetrieveScheduleData(QuickQuoteActivity activity, byte b) {
        this(activity);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (!this.quickQuoteActivity.isFinishing()) {
            NewDialog.getInstance().show(this.quickQuoteActivity);
        }
    }

    /**
     * The reply is stored on the activity as well as returned, so the activity's json field holds
     * the last raw reply even if parsing fails later.
     */
    protected JSONObject doInBackground(Object... params) {
        this.quickQuoteActivity.json = new JSONParse().getJSONFromUrl(QuickQuoteActivity.url, QuickQuoteActivity.Params, this.quickQuoteActivity);
        return this.quickQuoteActivity.json;
    }

    protected void onPostExecute(JSONObject jsonData) {
        try {
            if (!(this.quickQuoteActivity.isFinishing() || !NewDialog.getInstance().isShowing())) {
                NewDialog.getInstance().dismiss(this.quickQuoteActivity);
            }
            // A null reply gets only a short retry toast, with no alert dialog.
            if (jsonData == null) {
                Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (jsonData.has("ServiceStatusCode")) {
                    this.quickQuoteActivity.startActivity(new Intent(this.quickQuoteActivity, ActivityErrorHandling.class).putExtra("STATUSCODE", jsonData.getString("ServiceStatusCode")));
                    return;
                }
                this.quickQuoteActivity.strValue = jsonData.getString("d");
                // In Java regex, \p{Print} covers printable ASCII only, so control characters and
                // any non-ASCII characters are stripped before splitting. For example,
                // "RESPONSE_START:OK\n" becomes "RESPONSE_START:OK".
                this.quickQuoteActivity.strValue = this.quickQuoteActivity.strValue.replaceAll("[^\\p{Print}]", "");
                if (this.quickQuoteActivity.strValue.length() == 0) {
                    Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                } else {
                    // As in the quote task, field 1 is the first token of the message and is
                    // tested for status keywords.
                    String[] JsonFLt = this.quickQuoteActivity.strValue.split(":");
                    if (JsonFLt.length < 2) {
                        Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    } else if (JsonFLt[1].length() == 0) {
                        Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    } else if (JsonFLt[1].contains("UNKNOWN_ERROR")) {
                        Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    } else if (this.quickQuoteActivity.strValue.contains("Session expired. Please login again.")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this.quickQuoteActivity).create();
                        alertDialog.setTitle("");
                        alertDialog.setMessage(this.quickQuoteActivity.getResources().getString(R.string.session_expired));
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton("OK", new QuickQuoteActivity$RetrieveScheduleData$SessionExpiredRestartClick(this));
                        alertDialog.show();
                    } else if (JsonFLt[1].contains("INVALID_OR_EXPIRED_TOKEN") || JsonFLt[1].contains("INVALID_OR_EXPIRED_SESSION") || JsonFLt[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || JsonFLt[1].contains("CLIENT_AUTH_FAILED") || JsonFLt[1].contains("Session expired. Please login again.")) {
                        AlertDialog alertDialog2 = new AlertDialog.Builder(this.quickQuoteActivity).create();
                        alertDialog2.setTitle("");
                        alertDialog2.setMessage(this.quickQuoteActivity.getResources().getString(R.string.session_expired));
                        alertDialog2.setCanceledOnTouchOutside(false);
                        alertDialog2.setCancelable(false);
                        alertDialog2.setButton("OK", new QuickQuoteActivity$RetrieveScheduleData$InvalidTokenRestartClick(this));
                        alertDialog2.show();
                    } else {
                        // Response: RESPONSE_START:<message>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                        String[] ResArry = this.quickQuoteActivity.strValue.split(":RESPONSE_ENDRESULT_START:");
                        // ResArry[0] still carries the RESPONSE_START prefix; it is stripped into
                        // before below.
                        String Message = ResArry[0];
                        String ResultArry = null;
                        // after stays null if the result part lacks RESULT_END or the separator is
                        // missing; an out-of-range ResArry[1] is caught right here.
                        try {
                            if (ResArry[1].contains("RESULT_END")) {
                                ResultArry = ResArry[1].replace(":RESULT_END", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String before = Message.replaceFirst("RESPONSE_START:", "");
                        String after = ResultArry;
                        // An empty message part shows the too_many_request toast and nothing else.
                        if (before.isEmpty()) {
                            Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.too_many_request), Toast.LENGTH_SHORT).show();
                        } else if (!this.quickQuoteActivity.strValue.contains("ErrorCode")) {
                            if (this.quickQuoteActivity.alErr.GotError(before).equalsIgnoreCase("false")) {
                                // strArr is replaced by a new empty list on each accepted reply.
                                this.quickQuoteActivity.strArr = new ArrayList();
                                JSONArray Jary = ((JSONObject) new JSONTokener(after).nextValue()).getJSONArray("Table");
                                Gson gson = new Gson();
                                // objectSchedule is replaced by a new list built from the Table
                                // array through the TypeToken subclass.
                                this.quickQuoteActivity.objectSchedule = (List) gson.fromJson(Jary.toString(), new QuickQuoteActivity$RetrieveScheduleData$ScheduleListType(this).getType());
                                // Spinner entries follow Table order, so spinner position j
                                // matches objectSchedule index j.
                                List<String> arrayList = new ArrayList();
                                for (int j = 0; j < this.quickQuoteActivity.objectSchedule.size(); j++) {
                                    arrayList.add(((DataSchedule) this.quickQuoteActivity.objectSchedule.get(j)).getFltNumber());
                                }
                                this.quickQuoteActivity.flightSpinner.setAdapter(new ArrayAdapter(this.quickQuoteActivity, android.R.layout.simple_spinner_item, arrayList));
                                return;
                            }
                            Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.alErr.GotError(before), Toast.LENGTH_SHORT).show();
                        } else {
                            // The first Table row is checked for an error. If the text mentions
                            // Table5, the first Table5 row is stored in c_six. An empty Table
                            // throws JSONException and shows the retry toast.
                            JSONObject jObj1 = (JSONObject) new JSONTokener(after).nextValue();
                            JSONObject childJson = jObj1.getJSONArray("Table").getJSONObject(0);
                            if (this.quickQuoteActivity.strValue.contains("Table5")) {
                                JSONArray jAry = jObj1.getJSONArray("Table5");
                                this.quickQuoteActivity.c_six = jAry.getJSONObject(0);
                            }
                            if (childJson.toString().contains("ErrorCode")) {
                                this.quickQuoteActivity.strErrorCode = childJson.getString("ErrorCode");
                                this.quickQuoteActivity.strErrorDesc = childJson.getString("ErrorDesc");
                                // Code "-1" clears the stored login name and shows an alert that
                                // cannot be cancelled, with the TableErrorOpenLoginClick listener.
                                // Any other code shows ErrorDesc as a toast.
                                if (this.quickQuoteActivity.strErrorCode.equalsIgnoreCase("-1")) {
                                    this.quickQuoteActivity.mPreference.setLoginName("");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this.quickQuoteActivity);
                                    builder.setTitle(this.quickQuoteActivity.getResources().getString(R.string.strLoading));
                                    builder.setMessage(this.quickQuoteActivity.strErrorDesc);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(this.quickQuoteActivity.getResources().getString(R.string.strOK), new QuickQuoteActivity$RetrieveScheduleData$TableErrorOpenLoginClick(this));
                                    builder.show();
                                } else {
                                    Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.strErrorDesc, Toast.LENGTH_SHORT).show();
                                }
                            } else if (this.quickQuoteActivity.strValue.contains("Table5") && this.quickQuoteActivity.c_six != null && this.quickQuoteActivity.c_six.toString().contains("ErrorCode")) {
                                this.quickQuoteActivity.strErrorCode = this.quickQuoteActivity.c_six.getString("ErrorCode");
                                this.quickQuoteActivity.strErrorDesc = this.quickQuoteActivity.c_six.getString("ErrorDesc");
                                if (this.quickQuoteActivity.strErrorCode.equalsIgnoreCase("-1")) {
                                    this.quickQuoteActivity.mPreference.setLoginName("");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this.quickQuoteActivity);
                                    builder.setTitle(this.quickQuoteActivity.getResources().getString(R.string.strLoading));
                                    builder.setMessage(this.quickQuoteActivity.strErrorDesc);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(this.quickQuoteActivity.getResources().getString(R.string.strOK), new QuickQuoteActivity$RetrieveScheduleData$Table5ErrorOpenLoginClick(this));
                                    builder.show();
                                } else {
                                    Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.strErrorDesc, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // "ErrorCode" appeared in the text but neither checked row carries
                                // it, so only a retry toast is shown.
                                Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } catch (JSONException e2) {
                // JSON errors are logged and a retry toast is shown, since the dialog is already
                // dismissed.
                e2.printStackTrace();
                Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            // Failures that are not JSONException, such as a failed cast, a null value or a bad
            // array index, end here with the same retry toast.
            e3.printStackTrace();
            Toast.makeText(this.quickQuoteActivity, "" + this.quickQuoteActivity.getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
