/*
 * Fetches the consignee list on a background thread and, on the UI thread, turns the reply into
 * the autocomplete dropdown of the fragment's consignee name field. doInBackground runs loadJson,
 * which posts BookingFragment.url with BookingFragment.Params and keeps the reply in
 * fragment.json. onPostExecute unwraps the "d" string, sorts out error and session replies, and
 * builds one model per row of "Table". Results and the rebuilt adapter are written straight into
 * the fragment's fields, so url and Params must hold this request's values before execute() is
 * called.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputType;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Adapter.AdapterConsignee;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Raw AsyncTask, so the framework calls the Object overloads; the typed onPostExecute below is
 * reached only through the cast in the Object one.
 */
class BookingFragment$ConsigneeDeliveryList extends AsyncTask {
    private BookingFragment fragment;

    private BookingFragment$ConsigneeDeliveryList(BookingFragment bookingFragment) {
        this.fragment = bookingFragment;
    }

    BookingFragment$ConsigneeDeliveryList(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadJson();
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null reply casts to null and takes the json == null branch below instead of failing
        // here.
        onPostExecute((JSONObject) result);
    }

    protected void onPostExecute(JSONObject json) {

        // Set before any parsing, so the flag ends up true whichever branch runs, including the
        // exception path.
        fragment.boolean_consigneecode = true;
        try {
            Context context = fragment.getActivity().getApplicationContext();
            String strAirport = fragment.mPreference.getDefaultOrigin();
            String uName = fragment.mPreference.getLoginName();

            if (json != null) {
                // When the reply carries ServiceStatusCode, its value is handed to
                // ActivityErrorHandling and the body is not read.
                if (json.has("ServiceStatusCode")) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                } else {
                    // getString throws JSONException when "d" is missing, which lands in the outer
                    // catch and shows the support message.
                    fragment.strValue = json.getString("d");

                    // add null handling show alert for null or empty
                    if (fragment.strValue.length() == 0) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                    } else {
                        // The status is the second colon-separated token: for
                        // "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END",
                        // strValues[0] is "RESPONSE_START" and strValues[1] is "<status>". A reply
                        // with no colon gives length 1 and the server-not-responding alert.
                        String strValues[] = fragment.strValue.split(":");
                        if (strValues.length < 2) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                        } else if (strValues[1].length() == 0) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING), 1);
                        } else if (strValues[1].contains("UNKNOWN_ERROR")) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.contact_supprt_text), 1);
                            return;
                        } else if (strValues[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || strValues[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || strValues[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || strValues[1].contains("CLIENT_AUTH_FAILED")
                                || fragment.strValue.contains("Session expired. Please login again.")) {
                            // Any of the four token codes, or the literal session text anywhere in
                            // the reply, shows the session-expired message with mode 2 instead of
                            // the mode 1 used by every other alert here.
                            fragment.alertDialog(fragment.getResources().getString(R.string.MSG_SESSION_EXPIRED), 2);

                        } else {
                            if (fragment.strValue.equals("") || fragment.strValue.equals(null)) {
                                return;
                            }
                            // For the shape above, resValue is "<status>" and resdata is "<json>".
                            // Without the separator, arrRes[1] throws and the outer catch shows the
                            // support message.
                            String[] arrRes = fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                            String resValue = arrRes[0].replaceFirst("RESPONSE_START:", "");
                            String resdata = arrRes[1].replace(":RESULT_END", "");

                            // Only the exact string "false" from GotError counts as success; any
                            // other result is looked up again in the else branch and shown as the
                            // failure message.
                            String Error = fragment.alErr.GotError(resValue);

                            if (Error.equals("false")) {

                                try {
                                    JSONObject jsonObject = (JSONObject) new JSONTokener(resdata).nextValue();
                                    // getting JSON Array node
                                    JSONArray jA = jsonObject.getJSONArray("Table");

                                    // clear() empties the old list instance, which an earlier
                                    // adapter may still hold, before a new list replaces the
                                    // field.
                                    fragment.objConsignee.clear();
                                    fragment.objConsignee = new ArrayList<>();

                                    for (int i = 0; i < jA.length(); i++) {
                                        JSONObject c = jA.getJSONObject(i);

                                        // Row numbers are 1-based, so the first row of Table gets
                                        // 1. getString throws if any of the nine keys is missing;
                                        // the inner catch then shows the support message, and rows
                                        // added before that stay in the list.
                                        shipper_consigniModel shipper_consi = new shipper_consigniModel(i + 1, c.getString("AccountName"),
                                                c.getString("PhoneNumber"), c.getString("Adress1"), c.getString("ZipCode"),
                                                c.getString("City"), c.getString("State"), c.getString("Country"),c.getString("AccountCode"),
                                                c.getString("Email"));

                                        fragment.objConsignee.add(shipper_consi);
                                    }

                                    fragment.adapterConsignee = new AdapterConsignee(fragment.getActivity(), fragment.objConsignee);
                                    // Threshold 1 lets a single typed character open suggestions.
                                    fragment.etCsgnName.setThreshold(1);
                                    fragment.etCsgnName.setAdapter(fragment.adapterConsignee);
                                    fragment.etCsgnName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
                                    fragment.etCsgnName.showDropDown();
                                    fragment.etCsgnName.setDropDownWidth(fragment.getResources().getDisplayMetrics().widthPixels);
                                    // The stored ConsigneeText is applied as the first filter and
                                    // then cleared, so a later load does not reapply it; the
                                    // filter already holds its argument, so clearing right after
                                    // is fine.
                                    fragment.adapterConsignee.getFilter().filter(fragment.ConsigneeText);
                                    fragment.ConsigneeText = "";
                                    // Height is 200 pixels when Utility.getDeviceSize returns 1
                                    // and 400 for any other value.
                                    if (Utility.getDeviceSize(fragment.getActivity()) == 1) {
                                        fragment.etCsgnName.setDropDownHeight(200);
                                    } else {
                                        fragment.etCsgnName.setDropDownHeight(400);
                                    }


                                    fragment.boolean_consigneecode = true;
                                    // Called last, after the new adapter and dropdown settings are
                                    // in place.
                                    fragment.clearConsignee_frombackkeyclear();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    fragment.alertDialog(fragment.getResources().getString(R.string.contact_supprt_text), 1);
                                }

                            } else {
                                String errorMessage = fragment.alErr.GotError(resValue);
                                fragment.alert.showAlertDialog(fragment.getActivity(), fragment.getResources().getString(R.string.MSG_GET_REQ_FAILED), errorMessage);
                            }

                        }
                    }

                }
            } else {
                 fragment.boolean_consigneecode = true;
            }
        } catch (Exception e) {
            // Catches everything left over, such as a reply without the result separator or a
            // failed getString, and shows the support message.
            e.printStackTrace();
            fragment.alertDialog(fragment.getResources().getString(R.string.contact_supprt_text), 1);
        }
    }

    /**
     * Runs on the worker thread; it writes fragment.json there, and that same object is what
     * onPostExecute receives.
     */
    private JSONObject loadJson() {
        JSONParse jsonParser = new JSONParse();
        fragment.json = jsonParser.getJSONFromUrl(BookingFragment.url, BookingFragment.Params, fragment.getActivity());
        return fragment.json;
    }
}
