/*
 * Loads the flight schedules for one route row of ActivityRouteSelection and stores them on that
 * row. The task is built with the row index and fetches from the activity's static url and Params
 * on a worker thread. It then checks the reply's "d" string in order: service status code, empty
 * or malformed value, session and token errors, an "ErrorCode" payload, and finally the result
 * code. On success Gson reads the "Table" array into DataSchedule objects, sets them on
 * ActivityRouteSelection.modelRoute at that index, and tells the activity's adapterMain to redraw.
 * Error details are left in the activity's c_six, strErrorCode and strErrorDesc fields.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Apllication.GlobalClass;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ActivityRouteSelection$RetrieveScheduleData extends AsyncTask {
    /**
     * Index of the entry in ActivityRouteSelection.modelRoute that receives the parsed schedules;
     * it is fixed when the task is built.
     */
    private int Position;
    private boolean bFlagGuestUser;
    private boolean bFlagRoleLogin;
    private GlobalClass globalVariable;
    private String strFontFilePath;
    final ActivityRouteSelection activity;

    /**
     * Runs on the worker thread and keeps the reply in the activity's json field as well as
     * returning it.
     */
    private JSONObject fetchData() {
        this.activity.json = new JSONParse().getJSONFromUrl(ActivityRouteSelection.url, ActivityRouteSelection.Params, this.activity);
        return this.activity.json;
    }

    /**
     * Snapshots the guest and booking login flags and the font path from preferences. It casts the
     * application context to GlobalClass, which throws ClassCastException if the application is of
     * another type.
     */
    public ActivityRouteSelection$RetrieveScheduleData(ActivityRouteSelection activity, int mPosition) {
        this.activity=activity;
        this.globalVariable = (GlobalClass) activity.getApplicationContext();
        this.strFontFilePath = activity.mPreference.getFontFilePath();
        this.bFlagGuestUser = activity.mPreference.getGuestLogin();
        this.bFlagRoleLogin = activity.mPreference.getBookingLogin();
        this.Position = mPosition;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchData();
    }

    @Override
    protected void onPostExecute(Object object) {
        // Bridges AsyncTask's raw Object result to the typed handler below.
        onPostExecute((JSONObject) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!this.activity.isFinishing()) {
            NewDialog.getInstance().show(this.activity);
        }
    }

    private void onPostExecute(JSONObject json) {
        try {
            // The progress dialog is closed at once, before the reply is examined, so every branch
            // below runs without it.
            if (!this.activity.isFinishing() && NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(this.activity);
            }
            if (json == null) {
                Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
            	 String[] arrCheckToken;
                if (json.has("ServiceStatusCode")) {
                    this.activity.startActivity(new Intent(this.activity, ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                    return;
                }
                this.activity.strValue = json.getString("d");
                // Characters outside the regex class \p{Print}, such as control characters, are
                // stripped before the value is split or tested.
                this.activity.strValue = this.activity.strValue.replaceAll("[^\\p{Print}]", "");
                if (this.activity.strValue.length() == 0) {
                    Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second colon-separated field holds the status word; for
                // "RESPONSE_START:OK:..." it is "OK". A value with no colon is rejected.
                arrCheckToken = this.activity.strValue.split(":");
                if (arrCheckToken.length < 2) {
                	Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                    return;
                } else if (arrCheckToken[1].length() == 0) {
                	Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                    return;
                } else if (arrCheckToken[1].contains("UNKNOWN_ERROR")) {
                    Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
                    return;
                }else if (this.activity.strValue.contains("Session expired. Please login again.")) {
                	AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
                    alertDialog.setTitle("");
                    alertDialog.setMessage(this.activity.getResources().getString(R.string.session_expire_msg));
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK", new ActivityRouteSelection$RetrieveScheduleData$1(this));
                    alertDialog.show();
                    return;
                }
                else if (arrCheckToken[1].contains("INVALID_OR_EXPIRED_TOKEN")||arrCheckToken[1].contains("INVALID_OR_EXPIRED_SESSION") || arrCheckToken[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || arrCheckToken[1].contains("CLIENT_AUTH_FAILED") || arrCheckToken[1].contains("Session expired. Please login again.")) {
                    AlertDialog alertDialog2 = new AlertDialog.Builder(this.activity).create();
                    alertDialog2.setTitle("");
                    alertDialog2.setMessage(this.activity.getResources().getString(R.string.session_expire_msg));
                    alertDialog2.setCanceledOnTouchOutside(false);
                    alertDialog2.setCancelable(false);
                    alertDialog2.setButton("OK", new ActivityRouteSelection$RetrieveScheduleData$2(this));
                    alertDialog2.show();
                    return;
                } else {
                	// For "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" this
                	// yields ENDRESULT "OK" and strTableValue "{...}". A missing separator makes
                	// responseXml1[1] throw, the inner catch logs it, and strTableValue stays
                	// null.
                	String[] responseXml1 = this.activity.strValue.split(":RESPONSE_ENDRESULT_START:");
                    String ENDRESULT = responseXml1[0].replaceFirst("RESPONSE_START:", "");
                    String strTableValue = null;
                    try {
                        if (responseXml1[1].contains("RESULT_END")) {
                            strTableValue = responseXml1[1].replace(":RESULT_END", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ENDRESULT.isEmpty()) {
                        Toast.makeText(this.activity, "" + this.activity.getResources().getString(R.string.an_err_has_occured), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (this.activity.strValue.contains("ErrorCode")) {
                        JSONObject agentObj = (JSONObject) new JSONTokener(strTableValue).nextValue();
                        JSONObject c = agentObj.getJSONArray("Table").getJSONObject(0);
                        // Cleared first so that an error row kept from an earlier reply's Table5
                        // is not checked again; only the first Table5 row is kept.
                        this.activity.c_six = null;
                        if (this.activity.strValue.contains("Table5")) {
                            JSONArray b = agentObj.getJSONArray("Table5");
                            this.activity.c_six = b.getJSONObject(0);
                        }
                        // The first Table row is checked for an error before the first Table5 row;
                        // if neither contains "ErrorCode", the method returns with no message.
                        if (c.toString().contains("ErrorCode")) {
                            this.activity.strErrorCode = c.getString("ErrorCode");
                            this.activity.strErrorDesc = c.getString("ErrorDesc");
                            // Code "-1" clears the stored login name and shows a non-cancelable
                            // dialog with the description, whose OK opens LoginActivity; any other
                            // code is shown as a toast.
                            if (this.activity.strErrorCode.equalsIgnoreCase("-1")) {
                                this.activity.mPreference.setLoginName("");
                                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                                builder.setTitle(this.activity.getResources().getString(R.string.information));
                                builder.setMessage(this.activity.strErrorDesc);
                                builder.setCancelable(false);
                                builder.setPositiveButton(this.activity.getResources().getString(R.string.ok), new ActivityRouteSelection$RetrieveScheduleData$3(this));
                                builder.show();
                                return;
                            }
                            Toast.makeText(this.activity, "" + this.activity.strErrorDesc, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (this.activity.c_six != null && this.activity.c_six.toString().contains("ErrorCode")) {
                            this.activity.strErrorCode = this.activity.c_six.getString("ErrorCode");
                            this.activity.strErrorDesc = this.activity.c_six.getString("ErrorDesc");
                            if (this.activity.strErrorCode.equalsIgnoreCase("-1")) {
                                this.activity.mPreference.setLoginName("");
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                                builder2.setTitle(this.activity.getResources().getString(R.string.information));
                                builder2.setMessage(this.activity.strErrorDesc);
                                builder2.setCancelable(false);
                                builder2.setPositiveButton(this.activity.getResources().getString(R.string.ok), new ActivityRouteSelection$RetrieveScheduleData$4(this));
                                builder2.show();
                                return;
                            }
                            Toast.makeText(this.activity, "" + this.activity.strErrorDesc, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            return;
                        }
                   } else if (this.activity.alErr.GotError(ENDRESULT).equalsIgnoreCase("false")) {
                        // Reached when GotError returns the text "false", meaning ENDRESULT holds
                        // no error; otherwise the else branch toasts the returned message.
                        this.activity.strArr = new ArrayList();
                        JSONArray jArray = ((JSONObject) new JSONTokener(strTableValue).nextValue()).getJSONArray("Table");
                        Gson gson = new Gson();
                        Type type = new ActivityRouteSelection$RetrieveScheduleData$5(this).getType();
                        // The array is turned back into text for Gson, with the TypeToken
                        // supplying the List<DataSchedule> element type.
                        List<DataSchedule> mData = (List) gson.fromJson(jArray.toString(), type);
                        // The schedules replace the row's previous list, and notifyDataSetChanged
                        // redraws the list from modelRoute.
                        ActivityRouteSelection.modelRoute.get(this.Position).setObjectSchedule(mData);
                        this.activity.adapterMain.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this.activity, "" + this.activity.alErr.GotError(ENDRESULT), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (JSONException e) {
                // JSON errors from any step are only logged, with no toast; other exceptions fall
                // to the outer catch, which also only logs.
                e.printStackTrace();
            }
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }
}
