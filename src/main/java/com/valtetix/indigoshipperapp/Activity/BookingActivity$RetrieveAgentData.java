/*
 * Looks up agents for the entered code in the background and fills the edtAgentCode dropdown with
 * the results. There is no progress dialog: doInBackground posts the static url and Params through
 * JSONParse, and onPostExecute first sets bStopAgentCall to true, then unpacks the "d" reply in
 * the same RESPONSE_START/RESULT_END format the other booking tasks use. On success it replaces
 * objAgentField and er_agentcode with a new list and adapter built from the Table rows. Empty or
 * malformed replies return without a message, UNKNOWN_ERROR clears old suggestions, and token
 * failures show the session-expired alert.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.AgentFields;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.valtetix.indigoshipperapp.R;

//Retrieving Agent data Class
class BookingActivity$RetrieveAgentData extends AsyncTask<Object, Void, JSONObject> {
    /**
     * Booking screen whose agent list, adapter and agent code field are replaced or updated by
     * this task.
     */
    private BookingActivity activity;

    BookingActivity$RetrieveAgentData(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected JSONObject doInBackground(Object... data) {
        JSONParse jsonParser = new JSONParse();
        // Reads the static url and Params when it runs and overwrites the shared activity.json.
        activity.json = jsonParser.getJSONFromUrl(BookingActivity.url, BookingActivity.Params, activity);
        return activity.json;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // stopping AgentCall
        activity.bStopAgentCall = true;
        try {
            // A null, empty or colon-less reply, or one with an empty status, is dropped with no
            // alert and leaves the current suggestions in place.
            if (json == null)
                return;
            activity.strValue = json.getString("d");
            if (activity.strValue.length() == 0)
                return;
            String[] diff = activity.strValue.split(":");
            if (diff.length < 2)
                return;
            if (diff[1].length() == 0) {
                return;
            }
            if (diff[1].contains("UNKNOWN_ERROR")) {
                // Old suggestions are cleared only when some exist; the adapter may still be null
                // if no lookup has succeeded yet, so it is refreshed only when set.
                if (activity.objAgentField.size() > 0) {
                    activity.objAgentField.clear();
                    if (activity.er_agentcode != null)
                        activity.er_agentcode.notifyDataSetChanged();
                }
                return;
            }
            if (diff[1].contains("INVALID_OR_EXPIRED_TOKEN") || diff[1].contains("INVALID_OR_EXPIRED_SESSION") || diff[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || diff[1].contains("CLIENT_AUTH_FAILED") || activity.strValue.contains("Session expired. Please login again.")) {
                activity.alertDialog(activity.getResources().getString(R.string.strSessionExpired), 2);
                return;
            }
            if (activity.strValue.equals("") || activity.strValue.equals(null)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.edtAgentCode.getWindowToken(), 0);
                activity.alertDialog(activity.getResources().getString(R.string.Invalid_agentCode), 1);
                activity.edtAgentCode.setText("");
                return;
            }

            // A reply without the result marker makes responseParts[1] throw; the catch below only
            // logs it, so the user sees nothing.
            String[] responseParts = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

            String strStatusCode = responseParts[0].replaceFirst("RESPONSE_START:","");
            String strJSonObject = responseParts[1];
            strJSonObject = strJSonObject.replace(":RESULT_END","");

            String gotError = activity.alErr.GotError(strStatusCode);
            if (gotError.equals("false")) {
                JSONTokener jsonTokener = new JSONTokener(strJSonObject);
                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                JSONArray jsonArray = jsonObject.getJSONArray("Table");
                // A fresh list is built on each successful reply, with ids starting at 1: row 0
                // gets id 1, row 1 gets id 2.
                activity.objAgentField = new ArrayList<AgentFields>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jresObj = jsonArray.getJSONObject(i);

                        int id = i + 1;

                        String stragcode = jresObj.getString("AgentCode");
                        String stragname = jresObj.getString("AgentName");
                        String strpaymode = jresObj.getString("PayMode");

                        activity.objAgentField.add(new AgentFields(id, stragcode, stragname, strpaymode));

                    }
                }
                // ArrayAdapter shows each AgentFields through its toString, and the new adapter
                // replaces any previous one.
                activity.er_agentcode = new ArrayAdapter<AgentFields>(activity, R.layout.list_item_booking_list, activity.objAgentField);
                activity.edtAgentCode.setAdapter(activity.er_agentcode);
                activity.edtAgentCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                activity.edtAgentCode.showDropDown();
                // The dropdown is as wide as the screen in pixels.
                activity.edtAgentCode.setDropDownWidth(activity.getResources().getDisplayMetrics().widthPixels);

                // Devices for which Utility.getDeviceSize returns 1 get a 200-pixel dropdown; all
                // others get 400 pixels.
                if (Utility.getDeviceSize(activity) == 1)
                    activity.edtAgentCode.setDropDownHeight(200);
                else
                    activity.edtAgentCode.setDropDownHeight(400);
            } else {  // show error message
                // Unlike the quote task, this shows the text GotError returns, under the ErrorCode
                // title, rather than the raw status.
                activity.alert.showAlertDialog(activity, activity.getResources().getString(R.string.ErrorCode), activity.alErr.GotError(strStatusCode));
            }
        } catch (Exception e) {
            // Every exception is only logged; no alert is shown for agent lookups.
            e.printStackTrace();
        }
    }

}
