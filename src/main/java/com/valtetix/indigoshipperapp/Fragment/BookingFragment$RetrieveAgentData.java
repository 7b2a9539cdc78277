/*
 * Fetches agent records in the background and loads them into the agent-code autocomplete field of
 * a BookingFragment. The fragment supplies the request through its url and Params fields, and the
 * raw reply is stored back on fragment.json. onPostExecute then sets fragment.bStopAgentCall and
 * reads the status token in the reply's "d" string. Depending on that token it clears the
 * suggestions, raises a session-expiry alert, or rebuilds fragment.objAgentField and er_agentcode
 * from the result's Table rows. Any exception is caught and only printed, so the user gets no
 * message.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AgentFields;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class RetrieveAgentData extends AsyncTask<Object, Object, JSONObject> {

    /**
     * Owning fragment. Every request input and result is read from or written to it, so this task
     * keeps no state of its own.
     */
    private BookingFragment fragment;

    RetrieveAgentData(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs off the UI thread with the fragment's current url and Params, which must be set before
     * execute() is called. The reply is stored on fragment.json as well as returned to
     * onPostExecute.
     */
    @Override
    protected JSONObject doInBackground(Object[] objects) {
        JSONParse jParse = new JSONParse();
        fragment.json = jParse.getJSONFromUrl(fragment.url, fragment.Params, fragment.getActivity());
        return fragment.json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // Set first, before any early return, so the fragment sees the call as finished even when
        // the reply is null, empty or an error.
        fragment.bStopAgentCall = true;
        try {
            if (json != null) {

                if (json.has("ServiceStatusCode")) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityErrorHandling.class);
                    intent.putExtra("STATUSCODE", (json.getString("ServiceStatusCode")));
                    fragment.startActivity(intent);
                } else {
                    // The payload is the "d" string. getString throws JSONException if it is
                    // absent, which ends in the catch below.
                    fragment.strValue = json.getString("d");
                    if (fragment.strValue.length() == 0) {
                        return;
                    } else {
                        // The status token is the second colon-separated part. For
                        // RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END, arr[1]
                        // is SUCCESS. Colons inside the JSON also split, but only arr[1] is
                        // examined.
                        String[] arr = fragment.strValue.split(":");
                        // Empty or too-short replies return silently, without the alert the other
                        // tasks show.
                        if (arr.length < 2) {
                            return;
                        } else if (arr[1].length() == 0) {
                            return;
                        } else if (arr[1].contains("UNKNOWN_ERROR")) {
                            // An unknown error empties the suggestion list and rebinds an adapter
                            // over it, so the dropdown stops offering earlier agents. If the list
                            // is already empty, nothing is done.
                            if (fragment.objAgentField.size() > 0) {
                                fragment.objAgentField.clear();
                                fragment.er_agentcode = new ArrayAdapter<AgentFields>(fragment.getActivity(), R.layout.list_item_booking_list, fragment.objAgentField);
                                fragment.edtAgentCode.setAdapter(fragment.er_agentcode);
                            }
                        } else if (arr[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || arr[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || arr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || arr[1].contains("CLIENT_AUTH_FAILED")
                                || fragment.strValue.contains("Session expired. Please login again.")) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgSessionExp), 2);
                        } else if (fragment.strValue.equals("") || fragment.strValue.equals(null)) {
                            InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(fragment.edtAgentCode.getWindowToken(), 0);
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoAgent), 1);
                            fragment.edtAgentCode.setText("");
                        } else {

                            String strRes = "", strResult = "";
                            // The left part, minus RESPONSE_START:, is the status passed to
                            // GotError, and the right part, minus :RESULT_END, is the JSON text.
                            // If the marker is missing, strNewRes has one element and reading
                            // index 1 throws into the catch.
                            String[] strNewRes = fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                            strRes = strNewRes[0].replaceFirst("RESPONSE_START:", "");
                            strResult = strNewRes[1].replace(":RESULT_END", "");
                            // GotError returns the string "false" when the status carries no
                            // error; any other value is the message that is shown.
                            if (!fragment.alErr.GotError(strRes).equals("false"))
                                fragment.alert.showAlertDialog(fragment.getActivity(), fragment.getResources().getString(R.string.app_name), fragment.alErr.GotError(strRes));
                            else {
                                JSONTokener tokener = new JSONTokener(strResult);
                                JSONObject finalResult = new JSONObject(tokener);
                                JSONArray finalResultArray = finalResult.getJSONArray("Table");

                                // A fresh list replaces the old one. Each AgentFields gets a
                                // 1-based position, so the third Table row becomes item 3.
                                fragment.objAgentField = new ArrayList<>();
                                if (finalResultArray.length() > 0) {
                                    for (int i = 0; i < finalResultArray.length(); i++) {
                                        JSONObject objectRow = finalResultArray.getJSONObject(i);
                                        AgentFields mAgent = new AgentFields(i + 1, objectRow.getString("AgentCode"),
                                                objectRow.getString("AgentName"),
                                                objectRow.getString("PayMode"));
                                        fragment.objAgentField.add(mAgent);
                                    }
                                }
                                fragment.er_agentcode = new ArrayAdapter<AgentFields>(fragment.getActivity(), R.layout.list_item_booking_list, fragment.objAgentField);
                                fragment.edtAgentCode.setAdapter(fragment.er_agentcode);
                                fragment.edtAgentCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                                // The dropdown spans the full screen width in pixels. Its height
                                // is 200 when getDeviceSize reports 1 and 400 otherwise.
                                DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
                                int width = dm.widthPixels;
                                fragment.edtAgentCode.setDropDownWidth(width);
                                if (Utility.getDeviceSize(fragment.getActivity()) == 1)
                                    fragment.edtAgentCode.setDropDownHeight(200);
                                else
                                    fragment.edtAgentCode.setDropDownHeight(400);

                                // The suggestions are always refreshed, but the dropdown only
                                // opens when the fragment has set isAgentCodeDropDownToShow.
                                if (fragment.isAgentCodeDropDownToShow) {
                                        fragment.edtAgentCode.showDropDown();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, JSON or index error alike, is only logged, and bStopAgentCall stays
            // true.
            e.printStackTrace();
        }


    }
}
