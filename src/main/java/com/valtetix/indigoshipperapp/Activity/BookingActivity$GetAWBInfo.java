/*
 * Fetches an existing air waybill's booking from the server in the background and loads it into
 * BookingActivity's form. onPreExecute shows the shared progress dialog. doInBackground sends
 * BookingActivity.url and Params through JSONParse and keeps the reply in activity.json.
 * onPostExecute closes the dialog and screens the "d" string through a chain of error checks. It
 * then parses six JSON tables: Table5 errors, Table shipment fields, Table2 commodity, Table1
 * flights, Table3 shipper and consignee, and Table4 dimensions, writing values into the activity's
 * views and fields and into mPreference, and lastly enables or greys out the form by
 * bStatusBooked.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every callback reads and writes the activity's package-visible fields and views directly, so
 * those members must stay reachable from this package.
 */
class BookingActivity$GetAWBInfo extends AsyncTask<Void, Void, JSONObject> {
    /**
     * The activity whose views and fields are filled; it is dereferenced without a null check in
     * all three callbacks.
     */
    private BookingActivity activity;

    private BookingActivity$GetAWBInfo(BookingActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    BookingActivity$GetAWBInfo(BookingActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown only while the activity is not finishing, so nothing is attached to
        // a window that is going away.
        if (!activity.isFinishing())
            NewDialog.getInstance().show(activity);
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        JSONParse jp = new JSONParse();
        // Runs on the worker thread; the reply is stored on the activity and also returned so
        // onPostExecute receives it, and a null reply is handled there.
        activity.json = jp.getJSONFromUrl(BookingActivity.url, BookingActivity.Params, activity);

        return activity.json;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onPostExecute(JSONObject json) {
        // The dialog is closed only if the activity is alive and the dialog is still up.
        if(!activity.isFinishing()) {
            if(NewDialog.getInstance().isShowing())
            {
                NewDialog.getInstance().dismiss(activity);
            }
        }
        // A null reply means the request gave no JSON; alertDialog takes type 1 for server errors
        // here and type 2 for the token and unknown errors below.
        if (json == null) {

            activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);

        } else {
            try {

                // The payload sits under key "d". If the key is missing, getString throws, and the
                // catch at the bottom prints the exception and shows the generic server error.
                activity.strValue = json.getString("d");

                if (activity.strValue.length() == 0) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);
                    return;
                }

                // Only the second colon-separated segment is inspected, e.g. "A:B:C" gives
                // ["A","B","C"] and FinalErrArr[1] is "B"; colons inside the JSON payload only add
                // later elements.
                String[] FinalErrArr = activity.strValue
                        .split(":");

                // String.split drops trailing empty strings, so "X:" yields one element and lands
                // here.
                if (FinalErrArr.length < 2) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);
                    return;
                }

                // An empty second segment, as in "X::Y", is treated as a server error.
                if (FinalErrArr[1].length() == 0) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);
                    return;
                }

                if (FinalErrArr[1].contains("UNKNOWN_ERROR")) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_uknown_error), 2);
                    return;
                }

                // All token and session failures show the unknown-error message with type 2; the
                // "Session expired" text is searched in the whole string, not just the second
                // segment.
                if (FinalErrArr[1].contains("INVALID_OR_EXPIRED_TOKEN")
                        || FinalErrArr[1].contains("INVALID_OR_EXPIRED_SESSION")
                        || FinalErrArr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                        || FinalErrArr[1].contains("CLIENT_AUTH_FAILED")

                        || (activity.strValue
                        .contains("Session expired. Please login again."))) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_uknown_error), 2);

                    return;
                }

                if (activity.strValue.isEmpty()) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);

                    return;
                }

                // Any result from GotError other than the exact string "false" counts as an error.
                if (!activity.alErr.GotError(activity.strValue).equals("false")) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);
                    return;
                }

                activity.getApplicationContext();

                // If the marker is absent, separated has one element, separated[1] throws, and the
                // catch shows the generic server error.
                String[] separated = (activity.strValue).split(":RESPONSE_ENDRESULT_START:");

                // Example: "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" splits
                // into "RESPONSE_START:OK" and "{...}:RESULT_END", giving strResponse "OK" and
                // strResultantData "{...}". Neither marker holds regex metacharacters, so split
                // and replaceFirst match them literally; any part after a second marker is
                // ignored.
                String strResponse = separated[0].replaceFirst(
                        "RESPONSE_START:", "");

                String strResultantData = separated[1].replace(
                        ":RESULT_END", "");

                // A session error here opens the activity's alert helper with a session-expired
                // title and a login-again message instead of alertDialog.
                if (strResponse
                        .contains("INVALID_OR_EXPIRED_SESSION")) {
                    activity.alert.showAlertDialog(
                            activity,
                            activity.getResources().getString(R.string.app_sessionexpired),
                            activity.getResources().getString(R.string.app_login_again));

                } else if (strResponse.contains("UNKNOWN_ERROR")) {
                    activity.alertDialog(activity.getResources().getString(R.string.app_uknown_error), 2);
                } else {

                    // If the payload is not a JSON object the cast throws; all six tables are
                    // fetched before any view is touched, so a missing table aborts via the catch
                    // with the form unchanged.
                    JSONObject jobj = (JSONObject) new JSONTokener(
                            strResultantData).nextValue();

                    JSONArray mJsonRes_Table = jobj.getJSONArray("Table");
                    JSONArray mJsonRes_Table1 = jobj.getJSONArray("Table1");
                    JSONArray mJsonRes_Table2 = jobj.getJSONArray("Table2");
                    JSONArray mJsonRes_Table3 = jobj.getJSONArray("Table3");
                    JSONArray mJsonRes_Table4 = jobj.getJSONArray("Table4");
                    JSONArray mJsonRes_Table5 = jobj.getJSONArray("Table5");

                    // The first Table5 row whose ErrorCode is not "0" shows its ErrorDesc and
                    // stops, before any field is filled.
                    if (mJsonRes_Table5.length() > 0) {

                        for (int i = 0; i < mJsonRes_Table5.length(); i++) {

                            JSONObject temp = mJsonRes_Table5
                                    .getJSONObject(i);

                            if (!(temp.getString("ErrorCode").equals("0"))) {
                                activity.alertDialog(
                                        temp.getString("ErrorDesc"), 1);
                                return;
                            }

                        }
                    }

                    // Every Table row writes the same views, so with several rows the last one
                    // wins; with none, the shipment fields, awbsearch and bStatusBooked keep their
                    // earlier values.
                    for (int i = 0; i < mJsonRes_Table.length(); i++) {
                        JSONObject c = mJsonRes_Table.getJSONObject(i);

                        activity.awbsearch = true;

                        activity.edtOrigin.setText(c.getString("OriginCode"));
                        activity.edtDest.setText(c
                                .getString("DestinationCode"));
                        // setText on an autocomplete field can open its suggestion list, so the
                        // drop-downs are closed right after filling.
                        activity.edtOrigin.dismissDropDown();
                        activity.edtDest.dismissDropDown();
                        activity.edtPcs.setText(c.getString("PiecesCount"));
                        // Parsed then shown with two decimals, e.g. "12.5" becomes "12.50";
                        // String.format uses the default locale, so some locales show "12,50". A
                        // non-numeric or "null" value throws and reaches the catch.
                        double grosswt = Double.parseDouble(c.getString("GrossWeight"));
                        activity.edtGrossWt.setText(String.format("%.2f", grosswt));

                        double accewt = Double.parseDouble(c.getString("ChargedWeight"));
                        activity.edtChargableWt.setText(String.format("%.2f",accewt));

                        // Table2 is walked once per Table row; the last commodity row wins.
                        // commodityFlag is "1" only while the commodity views are being set and is
                        // reset to "" after each row.
                        for (int i1 = 0; i1 < mJsonRes_Table2.length(); i1++){

                            activity.commodityFlag = "1";

                            JSONObject temp = mJsonRes_Table2.getJSONObject(i1);
                            activity.edtComCode.clearFocus();
                            activity.mCommodityDesc = temp.getString("CommodityDesc");
                            activity.mCommodityCode = temp.getString("CommodityCode");

                            activity.edtComCode.setText(!temp.getString("CommodityCode").equals("") ? activity.mCommodityCode : "");
                            activity.mEditTextCommodityDesc.setText(!temp.getString("CommodityDesc").equals("") ? activity.mCommodityDesc : "");

                            activity.edtComCode.dismissDropDown();
                            // Records the commodity text as filled from the server, read back from
                            // the view.
                            activity.tempCommodityString = activity.edtComCode.getText().toString();
                            activity.commodityFlag = "";
                        }

                        // The list is emptied before getSHCDataFromDB and setAutoShcFromCommodity
                        // run, and the matching below works on whatever those calls leave in it.
                        // If Table2 was empty, mCommodityCode still holds its previous value.
                        activity.mArrayListShc.clear();

                        activity.getSHCDataFromDB();
                        activity.setAutoShcFromCommodity(activity.mCommodityCode);

                        // getString returns "null" for a JSON null, so that text skips SHC
                        // handling. Example: "EAP,PER" splits into two codes, each upper-cased and
                        // compared exactly with getName(); every match is checked. Spaces are not
                        // trimmed, so in "EAP, PER" the second code is " PER".
                        if (c.has("SHCCodes")) {
                            if (!c.getString("SHCCodes").equalsIgnoreCase("null")) {
                                activity.mEdtShcCode.setText(c.getString("SHCCodes"));
                                String mStrCallDocSHC = c.getString("SHCCodes");
                                if (mStrCallDocSHC.contains(",")) {
                                    String[] mStrDocCallSHC = mStrCallDocSHC.split(",");
                                    ArrayList<String> selectedShcList = new ArrayList<>(Arrays.asList(mStrDocCallSHC));
                                    if (selectedShcList.size() > 0) {

                                        for (int i12 = 0; i12 < selectedShcList.size(); i12++) {
                                            for (int j = 0; j < activity.mArrayListShc.size(); j++) {
                                                if (selectedShcList.get(i12).toString().toUpperCase().equals(activity.mArrayListShc.get(j).getName())) {
                                                    activity.mArrayListShc.get(j).setChecked(true);
                                                    if (activity.mArrayListShc.get(j).isDefaultShc()) {
                                                        activity.mArrayListShc.get(j).setDefaultShc(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A code without commas becomes a one-element list; unlike the
                                    // multi-code branch, a match here is also marked as a default
                                    // SHC.
                                    ArrayList<String> mSelectedShcList = new ArrayList<>(Arrays.asList(mStrCallDocSHC));
                                    if (mSelectedShcList.size() > 0) {

                                        for (int i12 = 0; i12 < mSelectedShcList.size(); i12++) {
                                            for (int j = 0; j < activity.mArrayListShc.size(); j++) {
                                                if (mSelectedShcList.get(i12).toString().toUpperCase().equals(activity.mArrayListShc.get(j).getName())) {
                                                    activity.mArrayListShc.get(j).setChecked(true);
                                                    activity.mArrayListShc.get(j).setDefaultShc(true);
                                                    if (activity.mArrayListShc.get(j).isDefaultShc()) {
                                                        activity.mArrayListShc.get(j).setDefaultShc(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // getDouble throws if Volume is missing or not numeric; e.g. 1.5 becomes
                        // "1.5" and 0 becomes "0.0".
                        activity.CBM_Volume = String.valueOf(c.getDouble("Volume"));
                        // A zero volume leaves the field blank rather than showing "0.0".
                        activity.mEditTextVolume.setText(!String.valueOf(activity.CBM_Volume).equals("0.0") && !String.valueOf(activity.CBM_Volume).equals("0") ? activity.CBM_Volume : "");

                        // Captures the chargeable weight as shown, after the two-decimal
                        // formatting.
                        activity.tempChargeableWtString = activity.edtChargableWt.getText().toString();

                        // A literal "null" product type hands off to setProductTypeData; any other
                        // value is shown as is.
                        if(c.getString("ProductType").equals("null")){
                            activity.setProductTypeData();
                        }else {
                            activity.edtComDescription.setText(c.getString("ProductType"));
                        }

                        activity.tempProductString = activity.edtComDescription.getText().toString();

                        // An empty product text is recorded as "Select".
                        if(activity.tempProductString.length() == 0){
                            activity.tempProductString = "Select";
                        }
                        // bStopAgentCall is false only while the agent code is being set and ends
                        // true; if the code is "" or "null" the flag is left unchanged.
                        if (!c.getString("ShippingAgentCode").equals("")
                                && !c.getString("ShippingAgentCode").equals("null")) {
                            activity.bStopAgentCall = false;
                            activity.edtAgentCode.setText(c
                                    .getString("ShippingAgentCode"));
                            activity.edtAgentCode.clearFocus();
                            activity.bStopAgentCall = true;
                        }

                        // The agent name is blanked when it is "" or the text "null".
                        activity.etAgentDesc.setText(!c.getString("ShippingAgentName").equals("") && !c.getString("ShippingAgentName").equals("null") ? c.getString("ShippingAgentName") : "");

                        activity.agentcodeeditable();

                        // Exact, case-sensitive match; the status is kept both on the activity and
                        // in mPreference, and it drives which form state is applied at the end.
                        if (c.getString("AWBStatus").equals("Booked")) {

                            activity.bStatusBooked = true;

                            activity.mPreference.setGlobal_isGlobalstatus(true);
                        } else {
                            activity.bStatusBooked = false;

                            activity.mPreference.setGlobal_isGlobalstatus(false);
                        }
                        // The UOM goes to the label, the activity field and the saved default.
                        activity.txtUOM.setText(c.getString("UOM"));
                        activity.strUOM = c.getString("UOM");
                        activity.mPreference.setSaveDefaultUOM(c.getString("UOM"));
                        activity.mPreference.setStrServiceCargoClass(c.getString("ServiceCargoClass"));
                    }



                    // Cleared before the Table1 loop; afterwards ";" is stripped, the text trimmed
                    // and one trailing comma removed from whatever the setters leave.
                    activity.mStringFltNO = "";

                    for (int i = 0; i < mJsonRes_Table1.length(); i++) {
                        JSONObject c = mJsonRes_Table1.getJSONObject(i);

                        // count grows by one per flight row and is never reset here.
                        activity.count++;

                        // With several legs each row adds "number," and a route entry
                        // "number,origin,destination,scheduleId,date@"; a single leg gives the
                        // bare number and, when present, its ScheduleID.
                        if (mJsonRes_Table1.length() > 1) {
                            activity.setmStringFltNO(c.getString("FltNumber") + ",");

                            // FltDate is expected as "yyyy-MM-ddTHH:mm:ss"; only the part before
                            // "T" is kept.
                            String mStrDate = c.getString("FltDate").split("T")[0];
                            String mStrFltDateTest = Utility.getSaveFlightRouteDate(mStrDate);

                            activity.setmStringFltRoute(c.getString("FltNumber") + "," + c.getString("FltOrigin") + "," +
                                    c.getString("FltDestination") + "," + c.getString("ScheduleID") + "," + mStrFltDateTest + "@");

                        }
                        else {
                            activity.setmStringFltNO(c.getString("FltNumber"));

                            if (c.has("ScheduleID")) {
                                activity.FlietScheduleId = c.getString("ScheduleID");
                            }
                        }

                        // The date is parsed with yyyy-MM-dd and reformatted with the user's
                        // preferred pattern; every row overwrites the field, so the last leg's
                        // date is shown. A bad date throws ParseException into the catch.
                        String datatime = c.getString("FltDate");
                        String[] str = datatime.split("T");

                        SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat fd1 = new SimpleDateFormat(activity.mPreference.getDateFormat());

                        Date date1 = fd.parse(str[0]);

                        activity.edtFlightDate.setText(fd1.format(date1));


                    }

                    // Example: "A1,B2," becomes "A1,B2"; only one trailing comma is removed.
                    String strFltNoFinal = activity.mStringFltNO.replace(";","").trim();
                    if (strFltNoFinal.endsWith(",")) {
                        strFltNoFinal = strFltNoFinal.substring(0,
                                strFltNoFinal.length() - 1);
                    }

                    activity.edtFlightNum.setText(strFltNoFinal);

                    // Each shipper and consignee value is saved to mPreference and then read back
                    // into the matching strIntent field, so both hold the saved form; the last
                    // Table3 row wins and any missing key throws into the catch.
                    for (int i = 0; i < mJsonRes_Table3.length(); i++) {

                        JSONObject c = mJsonRes_Table3.getJSONObject(i);
                        activity.mPreference.setShipperAccountCode(c.getString("ShipperAccCode"));
                        if(c.has("ShipperAccCode")) {
                            activity.etSprName.setText(c.getString("ShipperAccCode"));
                        }
                        activity.mPreference.setShipperName(c.getString("ShipperName"));
                        activity.strIntentShipperName = activity.mPreference.getShipperName();
                        activity.mPreference.setShipperAddr(c.getString("ShipperAddress"));
                        activity.strIntentShipperAddress = activity.mPreference.getShipperAddress();
                        activity.mPreference.setShipperCountry(c.getString("ShipperCountry"));
                        activity.strIntentShipperCountry = activity.mPreference.getShipperCountry();
                        activity.mPreference.setShipperPhone(c.getString("ShipperTelephone"));
                        activity.strIntentShipperTelephone = activity.mPreference.getShipperPhone();
                        activity.mPreference.setShipperCity(c.getString("ShipperCity"));
                        activity.strIntentShipperCity = activity.mPreference.getShipperCity();
                        activity.mPreference.setShipperState(c.getString("ShipperState"));
                        activity.strIntentShipperState = activity.mPreference.getShipperState();
                        activity.mPreference.setShipperPincode(c.getString("ShipperPincode"));
                        activity.strIntentShipperPincode = activity.mPreference.getShipperPincode();
                        activity.mPreference.setShipperEmail(c.getString("ShipperEmailId"));
                        activity.strIntentShipperEmail = activity.mPreference.getShipperEmail();

                        activity.mPreference.setConsigneeAccountCode(c.getString("ConsigAccCode"));
                        activity.etCsgnName.setText(c.getString("ConsigAccCode"));

                        // Focus is cleared after filling the consignee code.
                        activity.etCsgnName.clearFocus();

                        activity.mPreference.setConsigneeName(c.getString("ConsigneeName"));
                        activity.strIntentConsigniName = activity.mPreference.getConsigneeName();
                        activity.mPreference.setConsigneeAddr(c.getString("ConsigneeAddress"));
                        activity.strIntentConsigniAddress = activity.mPreference.getConsigneeAddress();
                        activity.mPreference.setConsigneeCountry(c.getString("ConsigneeCountry"));
                        activity.strIntentConsigniCountry = activity.mPreference.getConsigneeCountry();
                        activity.mPreference.setConsigneePhone(c.getString("ConsigneeTelephone"));
                        activity.strIntentConsigniTelephone = activity.mPreference.getConsigneePhone();
                        activity.mPreference.setConsigneeState(c.getString("ConsigneeState"));
                        activity.strIntentConsigniState = activity.mPreference.getConsigneeState();
                        activity.mPreference.setConsigneePincode(c.getString("ConsigneePincode"));
                        activity.strIntentConsigniPincode = activity.mPreference.getConsigneePincode();
                        activity.mPreference.setConsigneeCity(c.getString("ConsigneeCity"));
                        activity.strIntentConsigniCity = activity.mPreference.getConsigneeCity();
                        activity.mPreference.setConsigneeEmail(c.getString("ConsigEmailId"));
                        activity.strIntentConsigniEmail = activity.mPreference.getConsigneeEmail();

                    }

                    // Each Table4 row adds "L~B~H~pcs~gross~bulk/", bulk 1 when IsBulk is true and
                    // 0 otherwise; e.g. 10, 20, 30, 2, 5.5, false gives "10~20~30~2~5.5~0/". The
                    // preference receives strSendDimensions after the loop.
                    activity.strSendDimensions = "";
                    double dblSubVolWt = 0;
                    for (int i = 0; i < mJsonRes_Table4.length(); i++) {
                        JSONObject c = mJsonRes_Table4.getJSONObject(i);

                        boolean defaultVolwt = c.getBoolean("IsBulk");
                        int val;
                        if (defaultVolwt == true) {
                            val = 1;
                        } else {
                            val = 0;
                        }

                        activity.setSendDimensions(c.getString("Length") + "~"
                                + c.getString("Breadth") + "~"
                                + c.getString("Height") + "~"
                                + c.getString("PcsCount") + "~"
                                + c.getString("GrossWt") + "~"
                                + val + "/");

                        activity.setVolumetricData(c.getString("Volume") + ",");
                        // The user's decimal separator is swapped for '.' before parsing, e.g.
                        // "1,25" becomes 1.25 when the separator is ','.
                        double a = Double.parseDouble(c.getString("VolumetricWeight").replace(activity.mPreference.getDecimalSeparatorChar(),'.'));
                        dblSubVolWt += a;
                        // The measure unit of the last Table4 row is the one kept.
                        activity.mPreference.setUnit(c.getString("MeasureUnit1"));
                        activity.strMeasureUnit1 = c.getString("MeasureUnit1");
                        activity.mPreference.setSaveDefaultUnit(c.getString("MeasureUnit1"));

                    }
                    activity.mPreference.setDimension(activity.strSendDimensions);
                    // A positive sum is rounded to two decimals, e.g. 3.14159 becomes
                    // Math.round(314.159) / 100.0 = 3.14; otherwise the raw sum is stored, e.g.
                    // "0.0".
                    if (dblSubVolWt > 0) {
                        Double dd11 = Math.round(dblSubVolWt * 100.0) / 100.0;
                        activity.mPreference.setVolumetricWt(Double
                                .toString(dd11));
                    } else {
                        activity.mPreference
                                .setVolumetricWt(Double.toString(dblSubVolWt));
                    }

                    // Booked: most fields and buttons are enabled while the AWB prefix and number
                    // stay locked. Otherwise nearly every field is disabled and greyed and the
                    // buttons get the gray background.
                    if(activity.bStatusBooked) {

                        activity.mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true");
                        activity.mEditTextCommodityDesc.setEnabled(true);
                        activity.mEditTextVolume.setEnabled(true);
                        activity.edtDest.setEnabled(true);
                        activity.edtPcs.setEnabled(true);
                        activity.edtGrossWt.setEnabled(true);
                        activity.edtComCode.setEnabled(true);
                        activity.edtComDescription.setEnabled(true);
                        activity.etCsgnName.setEnabled(true);
                        activity.agentcodeeditable();
                        activity.edtFlightDate.setEnabled(true);
                        activity.edtBookingAWBPrefix.setEnabled(false);
                        activity.edtBookingAWBNumber.setEnabled(false);

                        activity.btnSearch.setEnabled(true);
                        activity.btnSearch.setBackgroundResource(R.drawable.greenbutton);
                        activity.btn.setEnabled(true);
                        activity.btnone.setEnabled(true);

                        // The agent code is made editable only when no default agent code is saved
                        // ("" or "null").
                        if(activity.mPreference.getDefaultAgentCode().equalsIgnoreCase("") || activity.mPreference.getDefaultAgentCode().equalsIgnoreCase("null")){
                            activity.edtAgentCode.setEnabled(true);
                            activity.edtAgentCode.setFocusable(true);
                            activity.edtAgentCode.setFocusableInTouchMode(true);
                            activity.edtAgentCode.clearFocus();
                        }
                        activity.edtAgentCode.setTextColor(activity.getResources().getColor(R.color.blackPrimaryText));
                        activity.agentcodeeditable();
                    }
                    else {

                        activity.mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true");
                        activity.edtBookingAWBPrefix.setEnabled(false);
                        activity.edtBookingAWBPrefix.setTextColor(Color.GRAY);
                        activity.edtBookingAWBNumber.setEnabled(false);
                        activity.edtBookingAWBNumber.setTextColor(Color.GRAY);
                        activity.edtOrigin.setEnabled(false);
                        activity.edtOrigin.setTextColor(Color.GRAY);
                        activity.mEditTextCommodityDesc.setEnabled(false);
                        activity.mEditTextCommodityDesc.setTextColor(Color.GRAY);
                        activity.mEditTextVolume.setEnabled(false);
                        activity.mEditTextVolume.setTextColor(Color.GRAY);
                        activity.edtDest.setEnabled(false);
                        activity.edtDest.setTextColor(Color.GRAY);
                        activity.edtPcs.setEnabled(false);
                        activity.edtPcs.setTextColor(Color.GRAY);
                        activity.mEdtShcCode.setEnabled(false);
                        activity.mEdtShcCode.setTextColor(Color.GRAY);
                        activity.edtGrossWt.setEnabled(false);
                        activity.edtGrossWt.setTextColor(Color.GRAY);
                        activity.edtChargableWt.setEnabled(false);
                        activity.edtChargableWt.setTextColor(Color.GRAY);
                        activity.edtComCode.setEnabled(false);
                        activity.edtComCode.setTextColor(Color.GRAY);
                        activity.edtComDescription.setEnabled(false);
                        activity.edtComCode.setTextColor(Color.GRAY);
                        activity.etSprName.setEnabled(false);
                        activity.etSprName.setTextColor(Color.GRAY);
                        activity.etCsgnName.setEnabled(false);
                        activity.etCsgnName.setTextColor(Color.GRAY);
                        activity.agentcodeeditable();
                        activity.edtFlightNum.setEnabled(false);
                        activity.edtFlightNum.setTextColor(Color.GRAY);
                        activity.edtFlightDate.setEnabled(false);
                        activity.edtFlightDate.setTextColor(Color.GRAY);

                        activity.edtBookingAWBPrefix.setTextColor(Color.GRAY);
                        activity.edtBookingAWBNumber.setTextColor(Color.GRAY);
                        activity.edtOrigin.setTextColor(Color.GRAY);
                        activity.edtDest.setTextColor(Color.GRAY);
                        activity.edtPcs.setTextColor(Color.GRAY);
                        activity.edtGrossWt.setTextColor(Color.GRAY);
                        activity.edtChargableWt.setTextColor(Color.GRAY);
                        activity.edtComCode.setTextColor(Color.GRAY);
                        activity.edtComDescription.setTextColor(Color.GRAY);
                        activity.etSprName.setTextColor(Color.GRAY);
                        activity.etCsgnName.setTextColor(Color.GRAY);
                        activity.agentcodeeditable();
                        activity.edtFlightNum.setTextColor(Color.GRAY);
                        activity.edtFlightDate.setTextColor(Color.GRAY);

                        activity.btnSearch.setEnabled(false);
                        activity.btnSearch.setBackgroundResource(R.drawable.graybutton);
                        activity.btn.setEnabled(false);
                        activity.btn.setBackgroundResource(R.drawable.graybutton);
                        activity.mBtnShowFlight.setEnabled(false);
                        activity.mBtnShowFlight.setBackgroundResource(R.drawable.graybutton);
                        activity.mBtnShcCode.setEnabled(false);
                        activity.mBtnShcCode.setBackgroundResource(R.drawable.graybutton);
                        // Only the agent fields are marked activated; their enabled state is left
                        // to agentcodeeditable.
                        activity.edtAgentCode.setActivated(true);
                        activity.etAgentDesc.setActivated(true);
                        activity.agentcodeeditable();

                    }
                }

            } catch (Exception ex) {
                // Any failure above is printed and the generic server error is shown. Fields
                // already filled keep their new values.
                ex.printStackTrace();
                activity.alertDialog(activity.getResources().getString(R.string.app_server_error), 1);

            }
        }
    }
}
