/*
 * Looks up shipper accounts on a worker thread and offers them as autocomplete suggestions on the
 * shipper name field. The request uses the static BookingFragment.url and Params, and the reply is
 * kept in the fragment's json field. onPostExecute parses the reply's "d" string and rebuilds the
 * fragment's objShipper list with one shipper_consigniModel per Table row. It then runs
 * ShowShipperSuggestions to attach the adapter and open the dropdown. This task shows no progress
 * dialog, and any exception is only logged.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class BookingFragment$ShipperDeliveryList extends AsyncTask<Void, String, JSONObject> {
    final BookingFragment fragment;

    private BookingFragment$ShipperDeliveryList(BookingFragment bookingFragment) {
        this.fragment = bookingFragment;
    }

    BookingFragment$ShipperDeliveryList(BookingFragment bookingFragment, byte b) {
        this(bookingFragment);
    }

    protected JSONObject doInBackground(Void... voidArr) {
        this.fragment.json = new JSONParse().getJSONFromUrl(BookingFragment.url, BookingFragment.Params, this.fragment.getActivity());
        return this.fragment.json;
    }

    /**
     * Left empty, so no progress dialog appears for this lookup.
     */
    protected void onPreExecute() {
    }

    protected void onPostExecute(JSONObject jSONObject) {
        BookingFragment bookingFragment;
        Boolean valueOf;
        // boolean_shippercode is set to true here and again in several branches below, and no path
        // in this method sets it to anything else.
        this.fragment.boolean_shippercode = Boolean.valueOf(true);
        try {
            this.fragment.getActivity().getApplicationContext();
            String defaultOrigin = this.fragment.mPreference.getDefaultOrigin();
            String loginName = this.fragment.mPreference.getLoginName();
            if (jSONObject != null) {
                if (jSONObject.has("ServiceStatusCode")) {
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", jSONObject.getString("ServiceStatusCode")));
                } else {
                    // A missing "d" key throws, and the catch at the end only logs it, with no
                    // alert.
                    this.fragment.strValue = jSONObject.getString("d");
                    if (this.fragment.strValue.length() == 0) {
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                        return;
                    }
                    // The second colon-separated token picks between the support message, the
                    // session-expired alert with mode 2, and normal parsing.
                    String[] split = this.fragment.strValue.split(":");
                    if (split.length < 2) {
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    } else if (split[1].length() == 0) {
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    } else if (split[1].contains("UNKNOWN_ERROR")) {
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                    } else {
                        if (split[1].contains("INVALID_OR_EXPIRED_TOKEN") || split[1].contains("INVALID_OR_EXPIRED_SESSION") || split[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || split[1].contains("CLIENT_AUTH_FAILED") || this.fragment.strValue.contains("Session expired. Please login again.")) {
                            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.session_expired_please_login_again), 2);
                        } else if (this.fragment.strValue.equals("") || this.fragment.strValue.equals(null)) {
                            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.shipper_to_consignee_nodata), 1);
                            this.fragment.boolean_shippercode = Boolean.valueOf(true);
                        } else {
                            String[] split2 = this.fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                            String replaceFirst = split2[0].replaceFirst("RESPONSE_START:", "");
                            // A missing result part shows the support message.
                            if (split2.length < 2) {
                                this.fragment.alertDialog(this.fragment.getResources().getString(R.string.contact_supprt_text), 1);
                                return;
                            }
                            String replace = split2[1].replace(":RESULT_END", "");
                            if (this.fragment.alErr.GotError(replaceFirst).equals("false")) {
                                // Parses the result part and reads its Table array. A result that
                                // is not a JSON object throws ClassCastException, which the final
                                // catch logs.
                                JSONArray jSONArray = ((JSONObject) new JSONTokener(replace).nextValue()).getJSONArray("Table");
                                // The old list is cleared before a new list replaces it, and the
                                // adapter built in ShowShipperSuggestions takes the new one.
                                this.fragment.objShipper.clear();
                                this.fragment.objShipper = new ArrayList();
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                    // Each row becomes a model numbered from 1, so the first row
                                    // gets 1 and the tenth gets 10. All ten string keys must be
                                    // present. A missing key throws, the catch only logs it,
                                    // objShipper stays partly filled and no dropdown is shown.
                                    shipper_consigniModel shipper_consigniModel = new shipper_consigniModel(i + 1, jSONObject2.getString("AccountName"), jSONObject2.getString("PhoneNumber"), jSONObject2.getString("Adress1"), jSONObject2.getString("ZipCode"), jSONObject2.getString("City"), jSONObject2.getString("State"), jSONObject2.getString("Country"), jSONObject2.getString("AccountCode"), jSONObject2.getString("Email"));
                                    this.fragment.objShipper.add(shipper_consigniModel);
                                }
                                try {
                                    // onPostExecute already runs on the UI thread, so
                                    // runOnUiThread runs the suggestions at once, and the dropdown
                                    // height below is set after the dropdown is already open.
                                    this.fragment.getActivity().runOnUiThread(new BookingFragment$ShipperDeliveryList$ShowShipperSuggestions(this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Device size 1 gets a 200-pixel dropdown, and any other size gets
                                // 400.
                                if (Utility.getDeviceSize(this.fragment.getActivity()) == 1) {
                                    this.fragment.etSprName.setDropDownHeight(200);
                                } else {
                                    this.fragment.etSprName.setDropDownHeight(400);
                                }
                                bookingFragment = this.fragment;
                                valueOf = Boolean.valueOf(true);
                                bookingFragment.boolean_shippercode = valueOf;
                            } else {
                                // A GotError result other than "false" shows the message part as
                                // the alert.
                                this.fragment.alertDialog(replaceFirst, 1);
                            }
                        }
                    }
                }
            } else {
                ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.etSprName.getWindowToken(), 0);
                // On a null reply the keyboard has just been hidden from the shipper field, and no
                // alert is shown.
                bookingFragment = this.fragment;
                valueOf = Boolean.valueOf(true);
                bookingFragment.boolean_shippercode = valueOf;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
