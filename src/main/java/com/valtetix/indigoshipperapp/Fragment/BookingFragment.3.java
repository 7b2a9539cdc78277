package com.valtetix.indigoshipperapp.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment for a manual booking by the user (Shipper/Agent).
 */
public class BookingFragment extends Fragment implements View.OnClickListener,
        InterfaceFlightRouteListener, InterfaceShcCodeListener,
        InterfaceRateListner, InterfaceBookingResetListener, InterfaceScheduleDataToBooking,
        InterfaceFlightRouteDynamicListener {

    private View view;
    EditText edtBookingAWBNumber, edtBookingAWBPrefix;
    private String strsessionID;
    AutoCompleteTextView edtOrigin, edtDest, edtComCode, edtAgentCode, mEdtShcCode;
    EditText  edtFlightNum, edtFlightDate, edtPcs, edtChargableWt,
            edtGrossWt, edtComDescription,mEditTextCommodityDesc,mEditTextVolume;
    /**
     * This is static, so its value is shared by every instance of the fragment. A value of 1 turns
     * on the per-station check in bookButtonCall.
     */
    public static int flagUiVisibility = 0;
    AppPreference mPreference;
    /**
     * An empty value means a single flight taken from edtFlightNum. A non-empty value is sent as
     * multilegRoutes instead.
     */
    String mRoutesSelected="";
    static String Params, url;
    String mCommodityDesc;

    AutoCompleteTextView etSprName;
    AutoCompleteTextView etCsgnName;
    /**
     * These default to "" because concatenating a null String into the request would write the
     * text "null".
     */
    String strIntentShipperName="",
           strIntentShipperTelephone="",
           strIntentShipperAddress="",
           strIntentShipperPincode="",
           strIntentShipperCity="",
           strIntentShipperState="",
           strIntentShipperCountry ="",
            strIntentShipperEmail ="";

    String strIntentConsigniName ="",
            strIntentConsigniTelephone ="",
            strIntentConsigniAddress ="",
            strIntentConsigniPincode ="",
            strIntentConsigniState="",
            strIntentConsigniCity="",
            strIntentConsigniCountry = "",
            strIntentConsigniEmail = "";
    /**
     * This is sent as ScheduleID. Null is treated as empty.
     */
    String FlietScheduleId = "";

    /**
     * These are rebuilt from strSendDimensions on each booking press and compared against the
     * pieces and gross weight fields.
     */
    private int iTotalPcs = 0;
    private Double iTotalWt = 0.0;

    /**
     * Rows are separated by "/" and fields by "," or "~". Field 3 holds the pieces and field 4
     * holds the weight.
     */
    String strSendDimensions = "";
    /**
     * This must be true before a booking that carries an AWB number is accepted.
     */
    boolean awbsearch;
    String CBM_Volume;

    /**
     * Sets the floating hints, with a red asterisk on required fields. Origin, destination, pieces
     * and gross weight are always marked. Commodity code, product type, flight and description are
     * marked only when their preference flag equals "true", ignoring case. Any other value shows
     * the plain hint. The `view` field must be set before this runs, because every layout is
     * looked up through it.
     */
    private void asteric() {
        final TextInputLayout mTIL_Origin = (TextInputLayout) view
                .findViewById(R.id.TIL_Origin);
        final TextInputLayout mTIL_Dest = (TextInputLayout) view
                .findViewById(R.id.TIL_Dest);
        final TextInputLayout mTIL_AgentCode = (TextInputLayout) view
                .findViewById(R.id.TIL_AgentCode);
        final TextInputLayout mTIL_ComCode = (TextInputLayout) view
                .findViewById(R.id.TIL_ComCode);
        final TextInputLayout mTIL_Description = (TextInputLayout) view
                .findViewById(R.id.TIL_Description);
        final TextInputLayout mTIL_NoPcs = (TextInputLayout) view
                .findViewById(R.id.TIL_NoPcs);
        final TextInputLayout mTIL_GWt = (TextInputLayout) view
                .findViewById(R.id.TIL_GWt);
        final TextInputLayout mTIL_CGWt = (TextInputLayout) view
                .findViewById(R.id.TIL_CGWt);
        final TextInputLayout mTIL_ProductType = (TextInputLayout) view
                .findViewById(R.id.TIL_ProductType);
        final TextInputLayout mTIL_flightNumber = (TextInputLayout) view
                .findViewById(R.id.TIL_Flight);

        mTIL_Origin.setHint(Html.fromHtml("Origin<font color='#FF0000'>*</font>"));
        mTIL_Dest.setHint(Html.fromHtml("Destination<font color='#ff0000'>*</font>"));

        mTIL_NoPcs.setHint(Html
                .fromHtml("PCs<font color='#ff0000'>*</font>"));
        mTIL_GWt.setHint(Html
                .fromHtml("GS Wt<font color='#ff0000'>*</font>"));
        mTIL_CGWt.setHint(Html.fromHtml("CH Wt"));

        mTIL_AgentCode.setHint(Html.fromHtml("Agent Code*"));
        // These hints mirror the checks in bookButtonCall, which read the same preference flags.
        // Change both places together so the asterisk matches what is actually enforced.
        if (!mPreference.getIsCommodityMandatory().equalsIgnoreCase("true")){
            mTIL_ComCode.setHint(Html.fromHtml("Commodity Code"));
        }else {
            mTIL_ComCode.setHint(Html
                    .fromHtml("Commodity Code<font color='#ff0000'>*</font>"));
        }

        if (!mPreference.getIsProductTypeMandatory().equalsIgnoreCase("true")){
            mTIL_ProductType.setHint(Html.fromHtml("Product Type"));
        }else {
            mTIL_ProductType.setHint(Html
                    .fromHtml("Product Type<font color='#ff0000'>*</font>"));
        }
        if (!mPreference.getIsFlightMandatory().equalsIgnoreCase("true")){
            mTIL_flightNumber.setHint(Html.fromHtml("Flight"));
        }else {
            mTIL_flightNumber.setHint(Html
                    .fromHtml("Flight<font color='#ff0000'>*</font>"));
        }
        if (!mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true")){
            mTIL_Description.setHint(Html.fromHtml("Description"));
        }else {
            mTIL_Description.setHint(Html
                    .fromHtml("Description<font color='#ff0000'>*</font>"));
        }

    }

    /**
     * Validates the booking form and sends the booking request.
     */
    private void bookButtonCall() {
        try {
            // When an AWB number is typed, it must have been searched (awbsearch true) before any
            // other check runs. Without an AWB number this gate is skipped.
            if(edtBookingAWBNumber.getText().length()!=0)
            {
                if(awbsearch){}
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(), "Please search the AWB Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(awbsearch)
                {
                    if(strSendDimensions.equals("")){
                        strSendDimensions="";
                    }
                }
            }
            // The totals are reset on every press so that repeated presses do not add onto the
            // previous sums.
            iTotalPcs = 0;
            iTotalWt = 0.0;
            // dimension rows are separated by "/", fields 3 and 4 of a row hold pieces and weight
            if (!strSendDimensions.isEmpty()) {
                // This rewrites the field itself, so after the first press the stored string holds
                // "," where it held "~". Each row needs at least five fields, or index 4 throws.
                // For example, "a,b,c,2,10.5/a,b,c,3,4.5" gives iTotalPcs 5 and iTotalWt 15.0.
                strSendDimensions = strSendDimensions.replace("~", ",");
                String[] field = strSendDimensions.split("/");
                if (field.length > 0) {
                    for (int i = 0; i < field.length; i++) {
                        String[] valuefield = field[i].split(",");
                        if (valuefield.length > 0) {
                            iTotalPcs = iTotalPcs
                                    + Integer.parseInt(valuefield[3]);
                            iTotalWt = iTotalWt + Double.parseDouble(valuefield[4]);
                        }
                    }

                }
            }

            // Origin and destination are required and must differ. The comparison is exact, so a
            // difference in case counts as different.
            if (edtOrigin.getText().toString() == null
                    || edtOrigin.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strorinvalid), Toast.LENGTH_SHORT).show();
                edtOrigin.requestFocus();
            } else if (edtDest.getText().toString() == null
                    || edtDest.getText().length() == 0) {
                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strdescinvalid), Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            }
            else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
                Toast.makeText(getActivity().getApplicationContext(), ""
                        + getResources().getString(R.string.strdestsame), Toast.LENGTH_SHORT).show();
                edtDest.requestFocus();
            } else {
                DBHelper helper = new DBHelper(getActivity().getApplicationContext());
                // Each airport master row becomes "column1,column2". Membership is a substring
                // test, so any entered text found anywhere in a joined row counts as allowed.
                ArrayList<String[]> listvalue = helper.SelectValues("tblAirportMaster", "", getActivity());
                ArrayList<String> airportmasterlist = new ArrayList<>();
                for (int i = 0; i < listvalue.size(); i++) {
                    String[] fieldData = listvalue.get(i);
                    airportmasterlist.add(fieldData[1] + "," + fieldData[2]);
                }
                boolean isorigincontains = false;
                for (String airportdata : airportmasterlist) {
                    if (airportdata.contains(edtOrigin.getText().toString())) {
                        isorigincontains = true;
                        break;
                    }
                }

                // The destination is checked only once the origin is found. The message names the
                // origin when the origin is missing, and otherwise names the destination.
                boolean value = false;
                if (isorigincontains) {
                    for (String airportdata : airportmasterlist) {
                        if (airportdata.contains(edtDest.getText().toString())) {
                            value = true;
                            break;
                        }
                    }
                }
                if (!value) {
                    if (!isorigincontains) {
                        alertDialog("Booking From/to " + edtOrigin.getText().toString() + " is not allowed.", 1);
                    } else {
                        alertDialog("Booking From/to " + edtDest.getText().toString() + " is not allowed.", 1);
                    }
                }

                if (value) {
                    // With flagUiVisibility at 1 and dynamic flight details present, every station
                    // must pass checkifStationAvailible. Otherwise the method returns here without
                    // a toast.
                    if (flagUiVisibility == 1
                            && CallbackManager.getInstance()
                            .getFltDetailsDynamic() != null
                            && CallbackManager.getInstance()
                            .getFltDetailsDynamic().size() > 0) {

                        if (!checkifStationAvailible(airportmasterlist))
                            return;

                    }


                    if (edtAgentCode.getText().toString() == null
                            || edtAgentCode.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.stragtcodeinvalid),
                                Toast.LENGTH_SHORT).show();
                        edtAgentCode.requestFocus();
                    } else if (mPreference.getIsCommodityMandatory().equalsIgnoreCase("true") && edtComCode.getText().toString()
                            .isEmpty()) {
                        Toast.makeText(
                                getActivity().getApplicationContext(),"Please enter commodity code", Toast.LENGTH_SHORT).show();
                        edtComCode.requestFocus();
                    }else if (mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true") && mEditTextCommodityDesc.getText().toString()
                            .isEmpty()) {
                        Toast.makeText(
                                getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strcommoditydescinvalid), Toast.LENGTH_SHORT).show();
                        mEditTextCommodityDesc.requestFocus();
                    }else if (edtPcs.getText().toString() == null || edtPcs.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strpcsinvalid), Toast.LENGTH_SHORT).show();
                        edtPcs.requestFocus();
                    } else {

                        // When IsValidateDims is "true", dimensions are required. Pieces must then
                        // equal iTotalPcs and gross weight must equal iTotalWt exactly. When it is
                        // not "true", the totals are compared only if dimensions exist.
                        if (mPreference.getIsValidateDims().equalsIgnoreCase("true")) {
                            if (strSendDimensions.equals("")) {
                                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strpcsweshouldContainDimensions), Toast.LENGTH_SHORT).show();
                                return;

                            } else if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingpcsanddimensiondiff), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!strSendDimensions.equals("") && Double.parseDouble(edtGrossWt.getText().toString()) != iTotalWt) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingweightanddimensiondiff), Toast.LENGTH_SHORT).show();
                                return;

                            } else if (edtChargableWt.getText().toString() == null
                                    || edtChargableWt.getText().length() == 0) {
                                // With dimensions present, an empty chargeable weight is reported
                                // as a weight mismatch rather than as a missing chargeable weight.
                                if (strSendDimensions.equals("")) {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strinvalidchg), Toast.LENGTH_SHORT)
                                            .show();
                                    edtChargableWt.requestFocus();
                                    return;
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strbookingweightanddimensiondiff), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } else {
                            if (!strSendDimensions.equals("") && Integer.parseInt(edtPcs.getText().toString()) != iTotalPcs) {
                                Toast.makeText(getActivity().getApplicationContext(), "AWB Pieces/Weight does not match the dimensions pieces/weight count.", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!strSendDimensions.equals("") && Double.parseDouble(edtGrossWt.getText().toString()) != iTotalWt) {
                                Toast.makeText(getActivity().getApplicationContext(), "AWB Pieces/Weight does not match the dimensions pieces/weight count.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                    if (edtGrossWt.getText().toString() == null
                            || edtGrossWt.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strgswtinvalid),Toast.LENGTH_SHORT).show();
                        edtGrossWt.requestFocus();
                    }
                    else if (edtChargableWt.getText().toString() == null
                            || edtChargableWt.getText().length() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strinvalidchg),
                                Toast.LENGTH_SHORT).show();
                        edtChargableWt.requestFocus();
                    }
                    else if(Double.parseDouble(edtGrossWt.getText().toString())==0 || Double.parseDouble(edtChargableWt.getText().toString())==0 || Integer.parseInt(edtPcs.getText().toString())==0){
                        Toast.makeText(getActivity().getApplicationContext(), "Pcs,GrossWt & Chargeable weight should not be zero",Toast.LENGTH_SHORT).show();
                    }
                    else {
                            if (mPreference.getIsCommodityMandatory() != null
                                    && mPreference.getIsCommodityMandatory()
                                    .equalsIgnoreCase("true")
                                    && (edtComCode.getText().toString() == null || edtComCode.getText().length() == 0)) {
                                Toast.makeText( getActivity().getApplicationContext(), "" + getResources().getString(R.string.strcommoditycodeinvalid), Toast.LENGTH_SHORT)
                                        .show();
                                edtComCode.requestFocus();
                            }  else if (mPreference.getIsCommodityDescMandatory().equalsIgnoreCase("true") && mEditTextCommodityDesc.getText().toString()
                                        .isEmpty()) {
                                    Toast.makeText(
                                            getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strcommoditydescinvalid), Toast.LENGTH_SHORT).show();
                                            mEditTextCommodityDesc.requestFocus();
                                            }else if (mPreference.getIsProductTypeMandatory() != null
                                    && mPreference.getIsProductTypeMandatory()
                                    .equalsIgnoreCase("true")
                                    && edtComDescription.getText().toString().equals("Select")) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strproductinvalid),
                                        Toast.LENGTH_SHORT).show();
                            } else if (mPreference.getIsFlightMandatory() != null
                                    && mPreference.getIsFlightMandatory()
                                    .equalsIgnoreCase("true")
                                    && (edtFlightNum.getText().toString() == null
                                    || edtFlightNum.getText().length() == 0 )) {
                                Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strflightnoinvalid),
                                        Toast.LENGTH_SHORT).show();
                                edtFlightNum.requestFocus();
                            } else if(!edtChargableWt.toString().isEmpty() && !edtGrossWt.toString().isEmpty() && Double.parseDouble(edtChargableWt.getText().toString())<Double.parseDouble(edtGrossWt.getText().toString())){
                                Toast.makeText(getActivity().getApplicationContext(), ""+ getResources().getString(R.string.strchgwtinvalid), Toast.LENGTH_SHORT).show();
                                edtChargableWt.requestFocus();
                            }else {


                                try {
                                    // The flight date needs at least two "/" separators, or
                                    // date[2] throws into the catch below. The joined value is
                                    // then replaced by the SimpleDateFormat conversion.
                                    String strFlightDate = edtFlightDate.getText().toString();
                                    String[] date = strFlightDate.split("/");
                                    String strFlightDateFormatted = date[0] + "/"
                                            + date[1] + "/" + date[2];

                                    // The date is parsed with the user's configured pattern and
                                    // re-emitted as MM/dd/yyyy. With a day/month/year pattern, day
                                    // and month swap places in the output.
                                    SimpleDateFormat sdfSource = new SimpleDateFormat(mPreference.getDateFormat());
                                    SimpleDateFormat sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
                                    Date sourceDate = sdfSource.parse(strFlightDate);
                                    strFlightDateFormatted = sdfDestination.format(sourceDate);
                                    // A stored UOM or unit of null falls back to its default
                                    // value.
                                    String strUOM=mPreference.getUOM()!=null?mPreference.getUOM():mPreference.getDefaultUOM();
                                    strUOM = strUOM.toString();
                                    String strUnit=mPreference.getUnit()!=null?mPreference.getUnit():mPreference.getDefaultUnit();
                                    strUnit = strUnit.toString();
                                    String strProductType= edtComDescription.getText().toString();
                                    // The "Select" placeholder is sent as an empty product type.
                                    if(strProductType.equals("Select")){
                                        strProductType="";
                                    }

                                    String strCommDesc= mEditTextCommodityDesc.getText().toString();
                                    mCommodityDesc = (strCommDesc.isEmpty())?"":strCommDesc;

                                    // An empty volume field is sent as "0.0".
                                    CBM_Volume = !mEditTextVolume.getText().toString().isEmpty() ? mEditTextVolume.getText().toString() : "0.0";
                                    String strFlightSelected="";
                                    // The flight number is sent only when mRoutesSelected is
                                    // empty. When routes were picked, fltNumber stays empty and
                                    // the routes go in multilegRoutes. A null routes value leaves
                                    // both empty.
                                    if(mRoutesSelected == null){
                                        mRoutesSelected = "";
                                    }else if (mRoutesSelected.equals("")){
                                        strFlightSelected = edtFlightNum.getText().toString();
                                        mRoutesSelected = "";
                                    }
                                    String strScheduleId = "";
                                    // A null schedule id is sent as an empty string rather than as
                                    // "null".
                                    if(FlietScheduleId != null){
                                        strScheduleId = FlietScheduleId;
                                    }
                                    String strdims = "";
                                    // The dimensions sent come from the preference, not from
                                    // strSendDimensions. They get the same "~" to "," rewrite.
                                    if(mPreference.getDimension() !=null) {
                                       strdims = mPreference.getDimension().replace("~", ",");
                                    }
                                    // A booking against an existing AWB needs a flight number even
                                    // when the flight preference is not mandatory.
                                    if(!edtBookingAWBNumber.getText().toString().isEmpty()){
                                        if(edtFlightNum.getText().toString().isEmpty())
                                        {
                                            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.strflightnoinvalid),
                                                    Toast.LENGTH_SHORT).show();
                                            edtFlightNum.requestFocus();
                                            return;
                                        }

                                    }

                                    url = "https://booking-service.example/MobilityWS.asmx/SaveBookingRequestWY";
                                    // Every value goes out as a JSON string, including pieces and
                                    // weights. The lat/long, slac, payMode and packagingInfo
                                    // fields are always empty, dvCustom is always "0" and
                                    // declaredValue is always "0.0". The SHC code is trimmed and
                                    // upper-cased. Params and url are static, so all instances
                                    // share them.
                                    Params = "{\""
                                            + "loginName"
                                            + "\":\""
                                            + mPreference.getLoginName() + "\",\""
                                            + "sessionId"
                                            + "\":\"" + strsessionID + "\",\""
                                            + "awbPrefix"
                                            + "\":\""+ edtBookingAWBPrefix.getText().toString()
                                            + "\",\""
                                            + "origin"
                                            + "\":\"" + edtOrigin.getText().toString() + "\",\""
                                            + "destination"
                                            + "\":\"" + edtDest.getText().toString() + "\",\""
                                            + "shippingAgentCode"
                                            + "\":\"" + edtAgentCode.getText().toString() + "\",\""
                                            + "commodityCode"
                                            + "\":\"" + edtComCode.getText().toString() + "\",\""
                                            + "productType"
                                            + "\":\"" + strProductType + "\",\""
                                            + "commodityDesc"
                                            + "\":\"" + mCommodityDesc+ "\",\""
                                            + "pcs"
                                            + "\":\"" + edtPcs.getText().toString() + "\",\""
                                            + "grossWt"
                                            + "\":\"" + edtGrossWt.getText().toString()+ "\",\""
                                            + "chargeableWt"
                                            + "\":\"" + edtChargableWt.getText().toString()+ "\",\""
                                            + "fltDate"
                                            + "\":\"" + strFlightDateFormatted + "\",\""
                                            + "fltNumber"
                                            + "\":\"" + strFlightSelected + "\",\""
                                            + "UOM"
                                            + "\":\"" + strUOM + "\",\""
                                            + "Dimensions"
                                            + "\":\"" + strdims + "\",\""
                                            + "ShprAccountCode" + "\":\"" + etSprName.getText().toString() + "\",\""
                                            + "ShprCity" + "\":\"" + strIntentShipperCity + "\",\""
                                            + "ShprState" + "\":\"" + strIntentShipperState + "\",\""
                                            + "ShprName" + "\":\"" + strIntentShipperName + "\",\""
                                            + "ShprAdd" + "\":\"" + strIntentShipperAddress + "\",\""
                                            + "ShprPincode" +"\":\"" + strIntentShipperPincode + "\",\""
                                            + "ShprCountryCode"+"\":\"" + strIntentShipperCountry + "\",\""
                                            + "ShprContactNo" +"\":\"" + strIntentShipperTelephone + "\",\""

                                            + "ConsAccountCode" + "\":\"" + etCsgnName.getText().toString() + "\",\""
                                            + "ConsCity" + "\":\"" + strIntentConsigniCity + "\",\""
                                            + "ConsState" + "\":\"" + strIntentConsigniState + "\",\""
                                            + "ConsName" + "\":\""+ strIntentConsigniName + "\",\""
                                            + "ConsAdd" +"\":\""+ strIntentConsigniAddress + "\",\""
                                            + "ConsPincode" + "\":\"" + strIntentConsigniPincode + "\",\""
                                            + "ConsCountryCode" + "\":\"" + strIntentConsigniCountry + "\",\""
                                            + "ConsContactNo" +"\":\"" + strIntentConsigniTelephone + "\",\""

                                            + "ScheduleID"
                                            + "\":\"" + strScheduleId + "\",\""
                                            + "ShprLat"+"\":\""+""+"\",\""
                                            + "ShprLong"+"\":\""+""+"\",\""
                                            + "ConsLat"+"\":\""+""+"\",\""
                                            + "ConsLong"+"\":\""+""+"\",\""
                                            + "ShprEmailID" +"\":\""+strIntentShipperEmail + "\",\""
                                            + "ConsEmailID" +"\":\""+strIntentConsigniEmail + "\",\""
                                            + "Unit"
                                            + "\":\"" + strUnit + "\",\""
                                            + "awbNumber"
                                            + "\":\""+ edtBookingAWBNumber.getText().toString()+ "\",\""
                                            + "slac"
                                            + "\":\"" + "" + "\",\""
                                            + "dvCustom"
                                            + "\":\"" + "0" + "\",\""
                                            + "declaredValue"
                                            + "\":\"" + "0.0" + "\",\""
                                            + "payMode"
                                            + "\":\"" + "" + "\",\""
                                            + "packagingInfo"
                                            + "\":\"" + "" + "\",\""
                                            + "TokenNumber"
                                            + "\":\"" + mPreference.getTokenNumber() + "\",\""
                                            + "volume"
                                            + "\":\"" + CBM_Volume + "\",\""
                                            + "shcCode"
                                            + "\":\"" + mEdtShcCode.getText().toString().trim().toUpperCase() + "\",\""
                                            + "multilegRoutes"
                                            + "\":\"" + mRoutesSelected.trim() + "\""
                                            + "}";


                                    // the session id is left out of the analytics log
                                    Utility.AmplitudeLog("Booking",
                                            Params.replace("\"sessionId\":\"" + strsessionID + "\"", "\"sessionId\":\"\""),
                                            mPreference.getLoginName());

                                    if (!isNetworkAvailable()) {
                                        new RetrieveData().execute();
                                    }else {
                                        alertDialog(getResources().getString(R.string.NETWORKINFO), 1);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
