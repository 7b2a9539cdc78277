/*
 * Looks up one air waybill on a web service and copies the result into a BookingFragment's booking
 * form. onPreExecute shows the shared progress dialog. doInBackground makes the request with
 * BookingFragment's static url and Params and keeps the raw JSON on the fragment. onPostExecute
 * closes the dialog and checks the reply envelope for error and session markers. It then reads six
 * tables from the embedded JSON (AWB header, flight legs, commodity, shipper and consignee,
 * dimensions, error rows) into the fragment's fields, views, preference store and static adapter
 * selections. Last, it locks or unlocks the controls by AWB status and switches layouts by
 * BookingFragment.flagUiVisibility.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Adapter.AdapterCommodity;
import com.valtetix.indigoshipperapp.Adapter.AdapterConsignee;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestination;
import com.valtetix.indigoshipperapp.Adapter.AdapterOrigin;
import com.valtetix.indigoshipperapp.Adapter.AdapterShipper;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.FlightRoute;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Only doInBackground runs off the main thread, and it does nothing but the network call. Every
 * view, preference and static-field write happens in onPreExecute or onPostExecute, which
 * AsyncTask runs on the UI thread.
 */
class GetAWBInfo extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Kept for the whole run. Each callback reaches the activity, resources, preferences and views
     * through this reference, and the response handling writes dozens of its fields directly.
     */
    private BookingFragment fragment;


    /**
     * Takes the fragment to fill; the request URL and parameters come from BookingFragment's
     * static fields, not from the constructor.
     */
    GetAWBInfo(BookingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The request target and body are the static BookingFragment.url and BookingFragment.Params,
     * so the caller must set them before execute().
     */
    @Override
    protected JSONObject doInBackground(Void... unused) {
        // The parsed reply is stored on fragment.json as well as returned. A null from JSONParse
        // passes through to onPostExecute, which shows the generic error for it.
        this.fragment.json = new JSONParse().getJSONFromUrl(BookingFragment.url, BookingFragment.Params, this.fragment.getActivity());
        return this.fragment.json;
    }

    /**
     * Checks the envelope in order and stops at the first failing test. Each failure shows one
     * alert through fragment.alertDialog: code 1 goes with the generic error text, code 2 with the
     * redirect message.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        // Set to "1" or "0" per dimension row from IsBulk and written into that row's dimension
        // record.
        String strStatus;
        // Closes the dialog opened in onPreExecute before any alert or view update, but only while
        // the activity is still alive and the dialog is actually up.
        if (!this.fragment.getActivity().isFinishing() && NewDialog.getInstance().isShowing()) {
            NewDialog.getInstance().dismiss(this.fragment.getActivity());
        }
        // No JSON came back at all, so nothing can be parsed; the generic error is shown.
        if (result == null) {
            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
            return;
        }
        // Any JSON key that is missing, any number that fails to parse and any index past an
        // array's end is caught at the bottom and shown as the generic error.
        try {
            // A reply with ServiceStatusCode is not parsed at all; the else branch hands that code
            // to ActivityErrorHandling.
            if (!result.has("ServiceStatusCode")) {
                // The service wraps its whole answer as one string under "d". It is kept on
                // fragment.strValue because alErr.GotError and the later splits read it from
                // there.
                this.fragment.strValue = result.getString("d");
                if (this.fragment.strValue.length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
                    return;
                }
                // With the layout RESPONSE_START:<status>:..., element 0 is "RESPONSE_START" and
                // element 1 is the status token, so that token is what the checks below test.
                String[] strValArr = this.fragment.strValue.split(":");
                // Fewer than two parts means there was no colon at all. This, like an empty
                // status, is reported as the generic error.
                if (strValArr.length < 2) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
                } else if (strValArr[1].length() == 0) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
                } else if (strValArr[1].contains("UNKNOWN_ERROR")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.redirect_message), 2);
                } else if (strValArr[1].contains("INVALID_OR_EXPIRED_TOKEN") || strValArr[1].contains("INVALID_OR_EXPIRED_SESSION") || strValArr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strValArr[1].contains("CLIENT_AUTH_FAILED") || this.fragment.strValue.contains("Session expired. Please login again.")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.redirect_message), 2);
                } else if (this.fragment.strValue.isEmpty()) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
                } else if (!this.fragment.alErr.GotError(this.fragment.strValue).equals("false")) {
                    this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
                } else {
                    this.fragment.getActivity().getApplicationContext();
                    // Response layout: RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                    String[] awbArr = this.fragment.strValue.split(":RESPONSE_ENDRESULT_START:");
                    // replaceFirst strips only the leading marker, leaving the status text that
                    // the next checks test.
                    String strResponse = awbArr[0].replaceFirst("RESPONSE_START:", "");
                    // Stripping the closing marker leaves just the JSON object text that holds the
                    // tables.
                    String strResult = awbArr[1].replace(":RESULT_END", "");
                    // Session expiry found here shows the sign-in dialog through fragment.alert
                    // instead of the two-code alertDialog.
                    if (strResponse.contains("INVALID_OR_EXPIRED_SESSION")) {
                        this.fragment.alert.showAlertDialog(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.signin), this.fragment.getResources().getString(R.string.session_error));
                    } else if (!strResponse.contains("UNKNOWN_ERROR")) {
                        // Success path. The connection flag and isUpdate are set, and both
                        // CallbackManager flight lists are emptied before Table1 refills them, so
                        // legs from an earlier search do not linger.
                        this.fragment.saveConnectionStatus(false);
                        this.fragment.isUpdate = true;
                        CallbackManager.getInstance().clearFltDynamicList();
                        CallbackManager.getInstance().clearFltDetailsList();
                        // Each table is taken from a fresh parse of the same text. getJSONArray
                        // throws when a key is absent, so all six tables must be present, even if
                        // empty, or the whole reply ends as the generic error.
                        JSONArray tableObj = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table");
                        JSONArray tableObj1 = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table1");
                        JSONArray tableObj2 = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table2");
                        JSONArray tableObj3 = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table3");
                        JSONArray tableObj4 = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table4");
                        JSONArray tableObj5 = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table5");
                        // Table5 is checked before any form field is written. The first row whose
                        // ErrorCode is not "0" shows its own ErrorDesc and ends the method,
                        // leaving the form untouched.
                        if (tableObj5.length() > 0) {
                            int m = 0;
                            while (true) {
                                if (m >= tableObj5.length()) {
                                    break;
                                }
                                JSONObject innerobj3 = tableObj5.getJSONObject(m);
                                if (!innerobj3.getString("ErrorCode").equals("0")) {
                                    this.fragment.alertDialog(innerobj3.getString("ErrorDesc"), 1);
                                    return;
                                }
                                m++;
                            }
                        }
                        // Header rows. Every row writes the same views, so if Table has several
                        // rows the last one wins. An empty Table leaves the form fields as they
                        // were.
                        for (int i2 = 0; i2 < tableObj.length(); i2++) {
                            JSONObject innerobj = tableObj.getJSONObject(i2);
                            this.fragment.awbsearch = true;
                            this.fragment.edtOrigin.setText(innerobj.getString("OriginCode"));
                            this.fragment.edtDest.setText(innerobj.getString("DestinationCode"));
                            // The codes are published to static adapter fields so the autocomplete
                            // adapters see them as chosen. The dropdowns are closed after the
                            // programmatic setText calls.
                            AdapterDestination.selectedLoc = this.fragment.edtDest.getText().toString();
                            AdapterOrigin.selectedOrg = this.fragment.edtOrigin.getText().toString();
                            this.fragment.edtOrigin.dismissDropDown();
                            this.fragment.edtDest.dismissDropDown();
                            this.fragment.edtPcs.setText(innerobj.getString("PiecesCount"));
                            // Weights arrive as strings and are shown with two decimals: "12.5"
                            // becomes "12.50". String.format uses the default locale, so the
                            // decimal mark follows the device settings.
                            this.fragment.edtGrossWt.setText(String.format("%.2f", new Object[]{Double.valueOf(Double.parseDouble(innerobj.getString("GrossWeight")))}));
                            this.fragment.edtChargableWt.setText(String.format("%.2f", new Object[]{Double.valueOf(Double.parseDouble(innerobj.getString("ChargedWeight")))}));
                            // Commodity rows are handled inside the header loop. commodityFlag is
                            // "1" only while the commodity views are being set and is reset to ""
                            // at the end of each row. The last row's code stays in mCommodityCode
                            // for the SHC step below.
                            for (int c = 0; c < tableObj2.length(); c++) {
                                this.fragment.commodityFlag = "1";
                                JSONObject innerobj1 = tableObj2.getJSONObject(c);
                                this.fragment.edtComCode.clearFocus();
                                this.fragment.mCommodityDesc = innerobj1.getString("CommodityDesc");
                                this.fragment.mCommodityCode = innerobj1.getString("CommodityCode");
                                // An empty code clears the field and skips the adapter selection;
                                // a non-empty one is also stored as AdapterCommodity.selectedComm.
                                if (!innerobj1.getString("CommodityCode").equals("")) {
                                    this.fragment.edtComCode.setText(this.fragment.mCommodityCode);
                                    AdapterCommodity.selectedComm = this.fragment.edtComCode.getText().toString();
                                } else {
                                    this.fragment.edtComCode.setText("");
                                }
                                if (!innerobj1.getString("CommodityDesc").equals("")) {
                                    this.fragment.mEditTextCommodityDesc.setText(this.fragment.mCommodityDesc);
                                } else {
                                    this.fragment.mEditTextCommodityDesc.setText("");
                                }
                                this.fragment.edtComCode.dismissDropDown();
                                // Snapshot of the commodity code as shown, kept on the fragment
                                // alongside the other temp* values.
                                this.fragment.tempCommodityString = this.fragment.edtComCode.getText().toString();
                                this.fragment.commodityFlag = "";
                            }
                            // The SHC list is rebuilt from the database and then seeded from the
                            // commodity first. Only after that are the server's SHC codes matched,
                            // so the check marks land on the fresh list.
                            this.fragment.mArrayListShc.clear();
                            this.fragment.getSHCDataFromDB();
                            this.fragment.setAutoShcFromCommodity(this.fragment.mCommodityCode);
                            // SHCCodes is optional, and the literal text "null" is treated as
                            // absent; in either case the SHC field and list are left as the
                            // commodity seeding set them.
                            if (innerobj.has("SHCCodes") && !innerobj.getString("SHCCodes").equalsIgnoreCase("null")) {
                                this.fragment.mEdtShcCode.setText(innerobj.getString("SHCCodes"));
                                String lastComm = innerobj.getString("SHCCodes");
                                // For a comma list each code is upper-cased and compared exactly
                                // with every item name: "abc,xyz" checks items "ABC" and "XYZ".
                                // Codes are not trimmed, so "ABC, XYZ" yields " XYZ", which
                                // matches nothing. Matches here are only checked, not newly marked
                                // default.
                                if (lastComm.contains(",")) {
                                    List<String> lastcommarr = new ArrayList<>(Arrays.asList(lastComm.split(",")));
                                    if (lastcommarr.size() > 0) {
                                        int k = 0;
                                        while (true) {
                                            if (k >= lastcommarr.size()) {
                                                break;
                                            }
                                            int x = 0;
                                            while (true) {
                                                if (x >= this.fragment.mArrayListShc.size()) {
                                                    break;
                                                }
                                                if (lastcommarr.get(k).toString().toUpperCase().equals(this.fragment.mArrayListShc.get(x).getName())) {
                                                    this.fragment.mArrayListShc.get(x).setChecked(true);
                                                    if (this.fragment.mArrayListShc.get(x).isDefaultShc()) {
                                                        this.fragment.mArrayListShc.get(x).setDefaultShc(true);
                                                    }
                                                }
                                                x++;
                                            }
                                            k++;
                                        }
                                    }
                                } else {
                                    // A single code goes through the same matching but, unlike the
                                    // comma list, each match is also marked as a default SHC.
                                    List<String> lastcommarr2 = new ArrayList<>(Arrays.asList(new String[]{lastComm}));
                                    if (lastcommarr2.size() > 0) {
                                        int k2 = 0;
                                        while (true) {
                                            if (k2 >= lastcommarr2.size()) {
                                                break;
                                            }
                                            int x2 = 0;
                                            while (true) {
                                                if (x2 >= this.fragment.mArrayListShc.size()) {
                                                    break;
                                                }
                                                if (lastcommarr2.get(k2).toString().toUpperCase().equals(this.fragment.mArrayListShc.get(x2).getName())) {
                                                    this.fragment.mArrayListShc.get(x2).setChecked(true);
                                                    this.fragment.mArrayListShc.get(x2).setDefaultShc(true);
                                                    if (this.fragment.mArrayListShc.get(x2).isDefaultShc()) {
                                                        this.fragment.mArrayListShc.get(x2).setDefaultShc(true);
                                                    }
                                                }
                                                x2++;
                                            }
                                            k2++;
                                        }
                                    }
                                }
                            }
                            // Volume is read as a double. Zero shows as an empty field, while
                            // CBM_Volume still keeps "0.0". A value such as 1.5 is shown as "1.5".
                            this.fragment.CBM_Volume = String.valueOf((double) innerobj.getDouble("Volume"));
                            if (String.valueOf((double) innerobj.getDouble("Volume")).equals("0.0") || String.valueOf((double) innerobj.getDouble("Volume")).equals("0")) {
                                this.fragment.mEditTextVolume.setText("");
                            } else {
                                this.fragment.mEditTextVolume.setText(this.fragment.CBM_Volume);
                            }
                            // Snapshot of the chargeable weight after its two-decimal formatting,
                            // stored on the fragment.
                            this.fragment.tempChargeableWtString = this.fragment.edtChargableWt.getText().toString();
                            // The literal "null" means no product type came back, so
                            // setProductTypeData fills the default instead. An empty result is
                            // then remembered as "Select".
                            if (innerobj.getString("ProductType").equals("null")) {
                                this.fragment.setProductTypeData();
                            } else {
                                this.fragment.edtComDescription.setText(innerobj.getString("ProductType"));
                            }
                            this.fragment.tempProductString = this.fragment.edtComDescription.getText().toString();
                            if (this.fragment.tempProductString.length() == 0) {
                                this.fragment.tempProductString = "Select";
                            }
                            // bStopAgentCall is false only while the agent code is written and is
                            // set back to true afterwards. When the code is empty or "null" the
                            // field and the flag are left as they were.
                            if (!innerobj.getString("ShippingAgentCode").equals("") && !innerobj.getString("ShippingAgentCode").equals("null")) {
                                this.fragment.bStopAgentCall = false;
                                this.fragment.edtAgentCode.setText(innerobj.getString("ShippingAgentCode"));
                                this.fragment.edtAgentCode.clearFocus();
                                this.fragment.bStopAgentCall = true;
                            }
                            if (!innerobj.getString("ShippingAgentName").equals("") && !innerobj.getString("ShippingAgentName").equals("null")) {
                                this.fragment.etAgentDesc.setText(innerobj.getString("ShippingAgentName"));
                            } else {
                                this.fragment.etAgentDesc.setText("");
                            }
                            this.fragment.agentcodeeditable();
                            // Only the exact text "Booked" counts. This flag, also saved in
                            // preferences, picks which lock-or-unlock branch runs after the tables
                            // are read.
                            if (innerobj.getString("AWBStatus").equals("Booked")) {
                                this.fragment.bStatusBooked = true;
                                this.fragment.mPreference.setGlobal_isGlobalstatus(true);
                            } else {
                                this.fragment.bStatusBooked = false;
                                this.fragment.mPreference.setGlobal_isGlobalstatus(false);
                            }
                            // The unit of measure from the header goes to the label, the fragment
                            // field and the saved default unit, so later screens use the same
                            // unit.
                            this.fragment.txtUOM.setText(innerobj.getString("UOM"));
                            this.fragment.strUOM = innerobj.getString("UOM");
                            this.fragment.mPreference.setSaveDefaultUOM(innerobj.getString("UOM"));
                            this.fragment.mPreference.setStrServiceCargoClass(innerobj.getString("ServiceCargoClass"));
                            // FileUrl is optional. A missing key throws inside this inner try and
                            // leaves FileUrl unchanged, instead of failing the whole reply.
                            try {
                                this.fragment.FileUrl = innerobj.getString("FileUrl");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // appendFlightNumber builds mStringFltNO, which is read back after the
                        // loop, so it is cleared first. Both leg-type flags start false and are
                        // set only by the branch that matches the leg count.
                        this.fragment.mStringFltNO = "";
                        this.fragment.isAwbSearchedForSingleLeg = false;
                        this.fragment.isAwbSearchedForMultiLeg = false;
                        // The local list collects routes for CallbackManager.
                        // fragment.flightRoutes starts empty and receives only multi-leg routes.
                        ArrayList<FlightRoute> flightRoutes = new ArrayList<>();
                        this.fragment.flightRoutes = new ArrayList<>();
                        boolean isFlightDateSet = false;
                        // Flight legs. The leg count (more than one row or not) decides the branch
                        // and applies to every row alike. fragment.count grows by one per leg and
                        // is not reset here.
                        for (int c2 = 0; c2 < tableObj1.length(); c2++) {
                            JSONObject flightRouteObj = tableObj1.getJSONObject(c2);
                            this.fragment.count++;
                            int singleLeg;
                            // Multi-leg: each number gets a trailing comma, so legs "X1" and "X2"
                            // build "X1,X2,", trimmed to "X1,X2" below. Each leg also appends
                            // "FltNumber,FltOrigin,FltDestination,ScheduleID,date@" to the details
                            // string.
                            if (tableObj1.length() > 1) {
                                this.fragment.isAwbSearchedForMultiLeg = true;
                                BookingFragment bookingFragment = this.fragment;
                                bookingFragment.appendFlightNumber(flightRouteObj.getString("FltNumber") + ",");
                                // The service date carries a time after "T"; only the part before
                                // it is passed to Utility.getFlightDateForBooking.
                                String strFltDate = Utility.getFlightDateForBooking(flightRouteObj.getString("FltDate").split("T")[0]);
                                BookingFragment bookingFragment2 = this.fragment;
                                bookingFragment2.appendFlightDetails(flightRouteObj.getString("FltNumber") + "," + flightRouteObj.getString("FltOrigin") + "," + flightRouteObj.getString("FltDestination") + "," + flightRouteObj.getString("ScheduleID") + "," + strFltDate + "@");
                                FlightRoute flightroutes = new FlightRoute(flightRouteObj.getString("FltOrigin"), flightRouteObj.getString("FltDestination"), "", "", "", flightRouteObj.getString("FltNumber"), "", "", "", "", false);
                                flightRoutes.add(flightroutes);
                                this.fragment.flightRoutes.add(flightroutes);
                                singleLeg = 0;
                            } else {
                                BookingFragment bookingFragment3 = this.fragment;
                                bookingFragment3.appendFlightNumber(flightRouteObj.getString("FltNumber"));
                                if (flightRouteObj.has("ScheduleID")) {
                                    this.fragment.FlietScheduleId = flightRouteObj.getString("ScheduleID");
                                    this.fragment.isAwbSearchedForSingleLeg = true;
                                    String strFltDate2 = Utility.getFlightDateForBooking(flightRouteObj.getString("FltDate").split("T")[0]);
                                    BookingFragment bookingFragment4 = this.fragment;
                                    bookingFragment4.appendFlightDetails(flightRouteObj.getString("FltNumber") + "," + flightRouteObj.getString("FltOrigin") + "," + flightRouteObj.getString("FltDestination") + "," + flightRouteObj.getString("ScheduleID") + "," + strFltDate2 + "@");
                                    flightRoutes.add(new FlightRoute(flightRouteObj.getString("FltOrigin"), flightRouteObj.getString("FltDestination"), "", "", "", flightRouteObj.getString("FltNumber"), "", "", "", "", false));
                                }
                                singleLeg = 1;
                            }
                            // Called once per leg with the growing list; the last call leaves
                            // CallbackManager holding every route collected.
                            CallbackManager.getInstance().setFltDetailsDynamic(flightRoutes);
                            // Only the first leg's date reaches the flight date field, reformatted
                            // from yyyy-MM-dd to the preference date format, the one every reader
                            // parses it with. A parse failure leaves the field set to an empty
                            // string.
                            if (!isFlightDateSet) {
                                String fdate = "";
                                String[] arrspl = flightRouteObj.getString("FltDate").split("T");
                                try {
                                    if (singleLeg != 0) {
                                        fdate = new SimpleDateFormat(this.fragment.mPreference.getDateFormat()).format(new SimpleDateFormat("yyyy-MM-dd").parse(arrspl[0]));
                                    } else {
                                        fdate = new SimpleDateFormat(this.fragment.mPreference.getDateFormat()).format(new SimpleDateFormat("yyyy-MM-dd").parse(arrspl[0]));
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                this.fragment.edtFlightDate.setText(fdate);
                                isFlightDateSet = true;
                            }
                        }
                        // Semicolons are dropped and one trailing comma is removed, which turns
                        // the multi-leg "X1,X2," into "X1,X2" for display.
                        String strFltNo = this.fragment.mStringFltNO.replace(";", "").trim();
                        if (strFltNo.endsWith(",")) {
                            strFltNo = strFltNo.substring(0, strFltNo.length() - 1);
                        }
                        this.fragment.edtFlightNum.setText(strFltNo);
                        // Shipper and consignee rows. Each value is saved to preferences and then
                        // read back into the matching strIntent* field, so both stores agree. With
                        // several rows the last one wins.
                        for (int i3 = 0; i3 < tableObj3.length(); i3++) {
                            JSONObject shipperObj = tableObj3.getJSONObject(i3);
                            this.fragment.mPreference.setShipperAccountCode(shipperObj.getString("ShipperAccCode"));
                            if (shipperObj.has("ShipperAccCode")) {
                                this.fragment.etSprName.setText(shipperObj.getString("ShipperAccCode"));
                                AdapterShipper.selectedShipper = this.fragment.etSprName.getText().toString();
                            }
                            this.fragment.mPreference.setShipperName(shipperObj.getString("ShipperName"));
                            this.fragment.strIntentShipperName = this.fragment.mPreference.getShipperName();
                            this.fragment.mPreference.setShipperAddr(shipperObj.getString("ShipperAddress"));
                            this.fragment.strIntentShipperAddress = this.fragment.mPreference.getShipperAddress();
                            this.fragment.mPreference.setShipperCountry(shipperObj.getString("ShipperCountry"));
                            this.fragment.strIntentShipperCountry = this.fragment.mPreference.getShipperCountry();
                            this.fragment.mPreference.setShipperPhone(shipperObj.getString("ShipperTelephone"));
                            this.fragment.strIntentShipperTelephone = this.fragment.mPreference.getShipperPhone();
                            this.fragment.mPreference.setShipperCity(shipperObj.getString("ShipperCity"));
                            this.fragment.strIntentShipperCity = this.fragment.mPreference.getShipperCity();
                            this.fragment.mPreference.setShipperState(shipperObj.getString("ShipperState"));
                            this.fragment.strIntentShipperState = this.fragment.mPreference.getShipperState();
                            this.fragment.mPreference.setShipperPincode(shipperObj.getString("ShipperPincode"));
                            this.fragment.strIntentShipperPincode = this.fragment.mPreference.getShipperPincode();
                            this.fragment.mPreference.setShipperEmail(shipperObj.getString("ShipperEmailId"));
                            this.fragment.strIntentShipperEmail = this.fragment.mPreference.getShipperEmail();
                            this.fragment.mPreference.setConsigneeAccountCode(shipperObj.getString("ConsigAccCode"));
                            // The consignee code is shown, published as AdapterConsignee's
                            // selection, and its field loses focus so no suggestion list stays
                            // open.
                            this.fragment.etCsgnName.setText(shipperObj.getString("ConsigAccCode"));
                            AdapterConsignee.selectedConsignee = this.fragment.etCsgnName.getText().toString();
                            this.fragment.etCsgnName.clearFocus();
                            this.fragment.mPreference.setConsigneeName(shipperObj.getString("ConsigneeName"));
                            this.fragment.strIntentConsigniName = this.fragment.mPreference.getConsigneeName();
                            this.fragment.mPreference.setConsigneeAddr(shipperObj.getString("ConsigneeAddress"));
                            this.fragment.strIntentConsigniAddress = this.fragment.mPreference.getConsigneeAddress();
                            this.fragment.mPreference.setConsigneeCountry(shipperObj.getString("ConsigneeCountry"));
                            this.fragment.strIntentConsigniCountry = this.fragment.mPreference.getConsigneeCountry();
                            this.fragment.mPreference.setConsigneePhone(shipperObj.getString("ConsigneeTelephone"));
                            this.fragment.strIntentConsigniTelephone = this.fragment.mPreference.getConsigneePhone();
                            this.fragment.mPreference.setConsigneeState(shipperObj.getString("ConsigneeState"));
                            this.fragment.strIntentConsigniState = this.fragment.mPreference.getConsigneeState();
                            this.fragment.mPreference.setConsigneePincode(shipperObj.getString("ConsigneePincode"));
                            this.fragment.strIntentConsigniPincode = this.fragment.mPreference.getConsigneePincode();
                            this.fragment.mPreference.setConsigneeCity(shipperObj.getString("ConsigneeCity"));
                            this.fragment.strIntentConsigniCity = this.fragment.mPreference.getConsigneeCity();
                            this.fragment.mPreference.setConsigneeEmail(shipperObj.getString("ConsigEmailId"));
                            this.fragment.strIntentConsigniEmail = this.fragment.mPreference.getConsigneeEmail();
                        }
                        // appendDimension builds strSendDimensions, so it is cleared before the
                        // rows are read and saved to preferences after them.
                        this.fragment.strSendDimensions = "";
                        double dbVolumeCalculation = 0.0d;
                        // Dimension rows. isULD and the measure unit end up reflecting only the
                        // last row. The volumetric weights are summed across all rows.
                        for (int i4 = 0; i4 < tableObj4.length(); i4++) {
                            JSONObject dimmensionobj = tableObj4.getJSONObject(i4);
                            boolean bulk = dimmensionobj.getBoolean("IsBulk");
                            if (bulk) {
                                strStatus = "1";
                            } else {
                                strStatus = "0";
                            }
                            if (dimmensionobj.getString("PieceType").equals("ULD")) {
                                this.fragment.isULD = true;
                            } else {
                                this.fragment.isULD = false;
                            }
                            // One record per row:
                            // "L~B~H~Pcs~GrossWt~bulk~PieceType~ULDType~ULDNo~SLAC~/". A non-bulk
                            // row with sizes 10, 20, 30, 2 pieces and weight 5 starts
                            // "10~20~30~2~5~0~".
                            this.fragment.appendDimension(dimmensionobj.getString("Length") + "~" + dimmensionobj.getString("Breadth") + "~" + dimmensionobj.getString("Height") + "~" + dimmensionobj.getString("PcsCount") + "~" + dimmensionobj.getString("GrossWt") + "~" + strStatus + "~" + dimmensionobj.getString("PieceType") + "~" + dimmensionobj.getString("ULDType") + "~" + dimmensionobj.getString("ULDNo") + "~" + dimmensionobj.getString("SLAC") + "~" + "/");
                            BookingFragment bookingFragment6 = this.fragment;
                            bookingFragment6.appendVolume(dimmensionobj.getString("Volume") + ",");
                            // The service value may use the locale's decimal mark. That mark is
                            // swapped for '.' before parsing, so with ',' as the separator "1,25"
                            // becomes 1.25.
                            double vwt_value = Double.parseDouble(dimmensionobj.getString("VolumetricWeight").replace(this.fragment.mPreference.getDecimalSeparatorChar(), '.'));
                            dbVolumeCalculation += vwt_value;
                            this.fragment.mPreference.setUnit(dimmensionobj.getString("MeasureUnit1"));
                            this.fragment.strMeasureUnit1 = dimmensionobj.getString("MeasureUnit1");
                            this.fragment.mPreference.setSaveDefaultUnit(dimmensionobj.getString("MeasureUnit1"));
                        }
                        this.fragment.mPreference.setDimension(this.fragment.strSendDimensions);
                        // A positive total is rounded to two decimals: 3.14159 gives
                        // Math.round(314.159) = 314, then 3.14. A zero total stays 0.0 and is
                        // saved as "0.0".
                        if (dbVolumeCalculation > 0.0d) {
                            dbVolumeCalculation = Math.round(100.0d * dbVolumeCalculation) / 100.0d;
                        }
                        this.fragment.mPreference.setVolumetricWt(Double.toString(dbVolumeCalculation));
                        // An AWB not in "Booked" status becomes read-only. The entry fields are
                        // disabled and grayed, the search and main buttons are disabled, and the
                        // main button gets the dull background.
                        if (!this.fragment.bStatusBooked) {
                            this.fragment.mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true");
                            this.fragment.edtBookingAWBPrefix.setEnabled(false);
                            this.fragment.edtBookingAWBPrefix.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtBookingAWBNumber.setEnabled(false);
                            this.fragment.edtBookingAWBNumber.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtOrigin.setEnabled(false);
                            this.fragment.edtOrigin.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.mEditTextCommodityDesc.setEnabled(false);
                            this.fragment.mEditTextCommodityDesc.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.mEditTextVolume.setEnabled(false);
                            this.fragment.mEditTextVolume.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtDest.setEnabled(false);
                            this.fragment.edtDest.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtPcs.setEnabled(false);
                            this.fragment.edtPcs.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.mEdtShcCode.setEnabled(false);
                            this.fragment.mEdtShcCode.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtGrossWt.setEnabled(false);
                            this.fragment.edtGrossWt.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtChargableWt.setEnabled(false);
                            this.fragment.edtChargableWt.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtComCode.setEnabled(false);
                            this.fragment.edtComCode.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtComDescription.setEnabled(false);
                            this.fragment.edtComDescription.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.etSprName.setEnabled(false);
                            this.fragment.etSprName.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.etCsgnName.setEnabled(false);
                            this.fragment.etCsgnName.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.agentcodeeditable();
                            this.fragment.edtFlightNum.setEnabled(false);
                            this.fragment.edtFlightNum.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtFlightDate.setEnabled(false);
                            this.fragment.edtFlightDate.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtBookingAWBPrefix.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtBookingAWBNumber.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtOrigin.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtDest.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtPcs.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtGrossWt.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtChargableWt.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtComCode.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtComDescription.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.etSprName.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.etCsgnName.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.agentcodeeditable();
                            this.fragment.edtFlightNum.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.edtFlightDate.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            this.fragment.btnSearch.setEnabled(false);
                            this.fragment.btn.setEnabled(false);
                            this.fragment.btn.setBackgroundResource(R.drawable.btn_orange_dull);
                            this.fragment.edtAgentCode.setActivated(true);
                            this.fragment.etAgentDesc.setActivated(true);
                            this.fragment.agentcodeeditable();
                            // flagUiVisibility picks the layout. 1 shows the booking/update layout
                            // and also locks the agent and origin fields. 2 shows the search
                            // summary. Any other value returns with the layouts untouched.
                            if (BookingFragment.flagUiVisibility == 1) {
                                this.fragment.lytBookUpdateAwb.setVisibility(View.VISIBLE);
                                this.fragment.lytAwbSearch.setVisibility(View.GONE);
                                this.fragment.lay_listAwb.setVisibility(View.GONE);
                                this.fragment.edtAgentCode.setEnabled(false);
                                this.fragment.edtAgentCode.setFocusableInTouchMode(false);
                                this.fragment.edtAgentCode.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                                this.fragment.etAgentDesc.setEnabled(false);
                                this.fragment.etAgentDesc.setFocusableInTouchMode(false);
                                this.fragment.etAgentDesc.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                                this.fragment.edtOrigin.setEnabled(false);
                                this.fragment.edtOrigin.setFocusableInTouchMode(false);
                                this.fragment.edtOrigin.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            } else if (BookingFragment.flagUiVisibility == 2) {
                                this.fragment.lytBookUpdateAwb.setVisibility(View.GONE);
                                this.fragment.lytAwbSearch.setVisibility(View.VISIBLE);
                                this.fragment.lay_listAwb.setVisibility(View.GONE);
                                // Summary lines are built from the fields just filled:
                                // "prefix-number", and pieces/weight followed by the unit with no
                                // space, such as "5/12.50" plus strUOM.
                                this.fragment.txtSearchAwbNo.setText(this.fragment.edtBookingAWBPrefix.getText().toString() + "-" + this.fragment.edtBookingAWBNumber.getText().toString());
                                this.fragment.txtSearchPcsWT.setText(this.fragment.edtPcs.getText().toString() + "/" + this.fragment.edtGrossWt.getText().toString() + this.fragment.strUOM);
                                this.fragment.txtSearchBookingOriginVal.setText(this.fragment.edtOrigin.getText().toString());
                                // City names for the origin and destination codes come from the
                                // local database, not from the service reply.
                                DBHelper dbHelper = new DBHelper(this.fragment.getActivity());
                                this.fragment.txtSearchBookingOriginCityValue.setText(dbHelper.getCityFromAirportCode(this.fragment.edtOrigin.getText().toString(), this.fragment.getActivity()));
                                this.fragment.txtSearchBookingDestnVal.setText(this.fragment.edtDest.getText().toString());
                                this.fragment.txtSearchBookingDestnCityValue.setText(dbHelper.getCityFromAirportCode(this.fragment.edtDest.getText().toString(), this.fragment.getActivity()));
                                this.fragment.txtSearchBookingAgentCodeVal.setText(this.fragment.edtAgentCode.getText().toString() + " ( " + this.fragment.etAgentDesc.getText().toString() + " ) ");
                                this.fragment.txtSearchBookingShipperCodeVal.setText(this.fragment.etSprName.getText().toString() + " ( " + this.fragment.strIntentShipperName + " ) ");
                                this.fragment.txtSearchBookingConsigneeCodeVal.setText(this.fragment.etCsgnName.getText().toString() + " ( " + this.fragment.strIntentConsigniName + " )");
                                return;
                            } else {
                                return;
                            }
                        } else {
                            // A booked AWB can be edited. Destination, pieces, gross weight,
                            // commodity, volume, consignee and flight date are enabled, while the
                            // AWB prefix and number stay locked. Origin, chargeable weight, SHC,
                            // product, shipper and flight number are not re-enabled here.
                            this.fragment.mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true");
                            this.fragment.mEditTextCommodityDesc.setEnabled(true);
                            this.fragment.mEditTextVolume.setEnabled(true);
                            this.fragment.edtDest.setEnabled(true);
                            this.fragment.edtPcs.setEnabled(true);
                            this.fragment.edtGrossWt.setEnabled(true);
                            this.fragment.edtComCode.setEnabled(true);
                            this.fragment.etCsgnName.setEnabled(true);
                            this.fragment.agentcodeeditable();
                            this.fragment.edtFlightDate.setEnabled(true);
                            this.fragment.edtBookingAWBPrefix.setEnabled(false);
                            this.fragment.edtBookingAWBNumber.setEnabled(false);
                            this.fragment.btnSearch.setEnabled(true);
                            this.fragment.btn.setEnabled(true);
                            this.fragment.btnone.setEnabled(true);
                            // The agent code is made editable only when preferences hold no
                            // default agent code (empty or the text "null"). The orange color is
                            // applied either way.
                            if (this.fragment.mPreference.getDefaultAgentCode().equalsIgnoreCase("") || this.fragment.mPreference.getDefaultAgentCode().equalsIgnoreCase("null")) {
                                this.fragment.edtAgentCode.setEnabled(true);
                                this.fragment.edtAgentCode.setFocusable(true);
                                this.fragment.edtAgentCode.setFocusableInTouchMode(true);
                                this.fragment.edtAgentCode.clearFocus();
                            }
                            this.fragment.edtAgentCode.setTextColor(this.fragment.getResources().getColor(R.color.color_orange_bright));
                            this.fragment.agentcodeeditable();
                            // Same layout switch as the not-booked branch. In mode 1 the agent and
                            // origin fields are locked again, overriding the unlock just above.
                            if (BookingFragment.flagUiVisibility == 1) {
                                this.fragment.lytBookUpdateAwb.setVisibility(View.VISIBLE);
                                this.fragment.lytAwbSearch.setVisibility(View.GONE);
                                this.fragment.lay_listAwb.setVisibility(View.GONE);
                                this.fragment.edtAgentCode.setEnabled(false);
                                this.fragment.edtAgentCode.setFocusableInTouchMode(false);
                                this.fragment.edtAgentCode.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                                this.fragment.etAgentDesc.setEnabled(false);
                                this.fragment.etAgentDesc.setFocusableInTouchMode(false);
                                this.fragment.etAgentDesc.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                                this.fragment.edtOrigin.setEnabled(false);
                                this.fragment.edtOrigin.setFocusableInTouchMode(false);
                                this.fragment.edtOrigin.setTextColor(this.fragment.getResources().getColor(R.color.color_gray));
                            } else if (BookingFragment.flagUiVisibility == 2) {
                                this.fragment.lytBookUpdateAwb.setVisibility(View.GONE);
                                this.fragment.lytAwbSearch.setVisibility(View.VISIBLE);
                                this.fragment.lay_listAwb.setVisibility(View.GONE);
                                this.fragment.txtSearchAwbNo.setText(this.fragment.edtBookingAWBPrefix.getText().toString() + "-" + this.fragment.edtBookingAWBNumber.getText().toString());
                                this.fragment.txtSearchPcsWT.setText(this.fragment.edtPcs.getText().toString() + "/" + this.fragment.edtGrossWt.getText().toString() + this.fragment.strUOM);
                                this.fragment.txtSearchBookingOriginVal.setText(this.fragment.edtOrigin.getText().toString());
                                DBHelper dbHelper2 = new DBHelper(this.fragment.getActivity());
                                this.fragment.txtSearchBookingOriginCityValue.setText(dbHelper2.getCityFromAirportCode(this.fragment.edtOrigin.getText().toString(), this.fragment.getActivity()));
                                this.fragment.txtSearchBookingDestnVal.setText(this.fragment.edtDest.getText().toString());
                                this.fragment.txtSearchBookingDestnCityValue.setText(dbHelper2.getCityFromAirportCode(this.fragment.edtDest.getText().toString(), this.fragment.getActivity()));
                                this.fragment.txtSearchBookingAgentCodeVal.setText(this.fragment.edtAgentCode.getText().toString() + " ( " + this.fragment.etAgentDesc.getText().toString() + " ) ");
                                this.fragment.txtSearchBookingShipperCodeVal.setText(this.fragment.etSprName.getText().toString() + " ( " + this.fragment.strIntentShipperName + " ) ");
                                this.fragment.txtSearchBookingConsigneeCodeVal.setText(this.fragment.etCsgnName.getText().toString() + " ( " + this.fragment.strIntentConsigniName + " )");
                                return;
                            } else {
                                return;
                            }
                        }
                    } else {
                        // UNKNOWN_ERROR in the stripped status leads to the redirect message, and
                        // no table is read.
                        this.fragment.alertDialog(this.fragment.getResources().getString(R.string.redirect_message), 2);
                    }
                }
            } else {
                // The service-level status code is passed as the STATUSCODE extra, and
                // ActivityErrorHandling handles it in place of this form.
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", result.getString("ServiceStatusCode")));
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            this.fragment.alertDialog(this.fragment.getResources().getString(R.string.generic_error), 1);
        }
    }

    /**
     * Runs on the UI thread before the request starts. The progress dialog is skipped when the
     * activity is already finishing.
     */
    @Override
    protected void onPreExecute() {
        if (!this.fragment.getActivity().isFinishing()) {
            NewDialog.getInstance().show(this.fragment.getActivity());
        }
    }
}
