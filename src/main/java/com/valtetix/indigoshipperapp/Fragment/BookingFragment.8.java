package com.valtetix.indigoshipperapp.Fragment;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ShcData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Booking screen fragment. It registers itself as the click listener and implements the listener
 * interfaces for flight route, rate, reset, SHC code and schedule callbacks.
 */
public class BookingFragment extends Fragment implements InterfaceFlightRouteListener, View.OnClickListener, InterfaceRateListner, InterfaceFlightRouteDynamicListener, InterfaceBookingResetListener, InterfaceShcCodeListener, InterfaceScheduleDataToBooking {

    private TextView txtNewAwb, txtUpdateAwb, txtSearchAwb;
    private LinearLayout lytSearchAwb;
    LinearLayout lytBookUpdateAwb, lytAwbSearch;
    private ImageView btnClear;
    RelativeLayout lytbookingmain;
    AutoCompleteTextView  etCsgnName, etSprName;
    private ImageView btnShipper, btnConsigni, btnDins;
    ImageView btnSearch;
    private ImageButton btnCapture;
    EditText etAgentDesc;
    private TextView txt_agentname, agent_balance, txtBookHeading;
    TextView txtUOM;
    Button btn, btnone;
    private Button btnQuote, btn_topup;
    private LinearLayout lay_topup;
    EditText edtFlightNum, edtFlightDate, edtChargableWt,
            edtGrossWt, edtPcs, mEditTextVolume, edtBookingAWBPrefix, edtBookingAWBNumber;
    AutoCompleteTextView edtOrigin, edtDest;
    EditText edtComDescription, mEditTextCommodityDesc;
    private View view;
    AutoCompleteTextView edtAgentCode, edtComCode, mEdtShcCode;
    ArrayList<String> arraySegent;
    AppPreference mPreference;
    ArrayList<String[]> ProductValues;
    ArrayList<ShcData> mArrayListShc;
    String mRoutesSelected = "";
    String strIntentShipperName = "", strIntentShipperTelephone = "", strIntentShipperAddress = "", strIntentShipperPincode = "", strIntentShipperCity = "",
            strIntentShipperState = "", strIntentShipperCountry = "", strIntentShipperAccountCode = "", strIntentShipperEmail = "";
    private String strIntentShipperTimeDateChange = "", strIntentConsigneeTimeDateChnage = "", strIntentShipperTime = "", strIntentShipperTimeTo = "",
            strIntentShipperDate = "", strIntentConsigneeTime = "", strIntentConsigneeTimeTo = "", strIntentConsigneeDate = "";
    String FlietScheduleId = "";
    String strAWB;
    boolean awbsearch;

    private String strFontFilePath;
    String mStringFltNO;


    RecyclerView recyclerview_awb;
    LinearLayout lay_listAwb;
    private LinearLayout lytAwbTabheader;
    private TextView txtDownload;
    TextView txtSearchAwbNo, txtSearchPcsWT, txtSearchBookingOriginVal,
            txtSearchBookingOriginCityValue, txtSearchBookingDestnVal, txtSearchBookingDestnCityValue,
            txtSearchBookingAgentCodeVal,
            txtSearchBookingShipperCodeVal, txtSearchBookingConsigneeCodeVal;


    /**
     * Binds every view, applies fonts, then refills the booking form from AppPreference. It reads
     * view, mPreference and strFontFilePath without null checks, so all three must be set before
     * this runs. The SHC matching below also walks mArrayListShc, which must already be filled.
     */
    private void setUI() {
        // Cleared on every call so a rebuilt view does not keep the route or flight number from an
        // earlier form.
        mRoutesSelected = "";
        mStringFltNO = "";
        txtNewAwb = (TextView)view.findViewById(R.id.txt_newawb);
        txtUpdateAwb = (TextView)view.findViewById(R.id.txt_updateawb);
        txtSearchAwb = (TextView)view.findViewById(R.id.txt_searchawb);
        lytbookingmain = (RelativeLayout)view.findViewById(R.id.lyt_bookingmain);
        btnClear = (ImageView)view.findViewById(R.id.clear);
        btnClear.setOnClickListener(this);
        lytSearchAwb = (LinearLayout)view.findViewById(R.id.lyt_searchawb);
        lytBookUpdateAwb = (LinearLayout)view.findViewById(R.id.lyt_bookupdateawb);
        lytAwbSearch = (LinearLayout)view.findViewById(R.id.lyt_awbsearch);
        lytAwbTabheader = (LinearLayout)view.findViewById(R.id.lyt_awbtabheader);
        lay_listAwb = (LinearLayout)view.findViewById(R.id.lay_list_awb);
        recyclerview_awb = (RecyclerView)view.findViewById(R.id.recyclerview_awb);
        recyclerview_awb.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_awb.setItemAnimator(new DefaultItemAnimator());
        // Only the New AWB label gets the bold font; the Update and Search labels use
        // strFontFilePath.
        txtNewAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtUpdateAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));

        TextInputLayout txtInputOrigin = (TextInputLayout) view.findViewById(R.id.txtinput_origin);
        txtInputOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputDestination = (TextInputLayout) view.findViewById(R.id.txtinput_Destination);
        txtInputDestination.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputCom = (TextInputLayout) view.findViewById(R.id.txtinput_Commodity_Desc);
        txtInputCom.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputIntern = (TextInputLayout) view.findViewById(R.id.textInput_internalRemarks);
        txtInputIntern.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputPcs = (TextInputLayout) view.findViewById(R.id.textInputPcs);
        txtInputPcs.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputGrossWt = (TextInputLayout) view.findViewById(R.id.textInputGrossWt);
        txtInputGrossWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputChargeWt = (TextInputLayout) view.findViewById(R.id.textInput_flightCharWt);
        txtInputChargeWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputBookAwb = (TextInputLayout) view.findViewById(R.id.textInputBookAwb);
        txtInputBookAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputCbmVolume = (TextInputLayout) view.findViewById(R.id.textinputCbm);
        txtInputCbmVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputShcCode = (TextInputLayout) view.findViewById(R.id.txt_inputShc_code);
        txtInputShcCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputShipperCode = (TextInputLayout) view.findViewById(R.id.txt_input_Shipper_Code);
        txtInputShipperCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputConsigneeCode = (TextInputLayout) view.findViewById(R.id.txt_input_Consignee_Code);
        txtInputConsigneeCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputFlightNo = (TextInputLayout) view.findViewById(R.id.txtinput_Flightno);
        txtInputFlightNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputFlightDate = (TextInputLayout) view.findViewById(R.id.txtinput_Flightdate);
        txtInputFlightDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputAgentCode = (TextInputLayout) view.findViewById(R.id.txt_input_agentcode);
        txtInputAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputComCode = (TextInputLayout) view.findViewById(R.id.txt_input_comcode);
        txtInputComCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputfiled = (TextInputLayout) view.findViewById(R.id.textInputLayout10);
        txtInputfiled.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        TextInputLayout txtInputcommodityDesc = (TextInputLayout) view.findViewById(R.id.txtinput_commodityDesc);
        txtInputcommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));

        TextView txtVatInvoice = (TextView) view.findViewById(R.id.txtVatInvoice);
        TextView txtFlightReservation = (TextView) view.findViewById(R.id.txt_flightReservation);
        TextView txtRate = (TextView) view.findViewById(R.id.txtRate);

        txtSearchAwbNo = (TextView) view.findViewById(R.id.txtSearchAwbNo);
        txtSearchPcsWT = (TextView) view.findViewById(R.id.txtSearchPcsWT);
        txtBookHeading = (TextView) view.findViewById(R.id.txtBookHeading);
        txtSearchBookingOriginVal = (TextView) view.findViewById(R.id.txtSearchBookingOriginVal);
        txtSearchBookingOriginCityValue = (TextView) view.findViewById(R.id.txtSearchBookingOriginCityValue);
        txtSearchBookingDestnVal = (TextView) view.findViewById(R.id.txtSearchBookingDestnVal);
        txtSearchBookingDestnCityValue = (TextView) view.findViewById(R.id.txtSearchBookingDestnCityValue);

        TextView txtSearchBookingAgentCode = (TextView) view.findViewById(R.id.txtSearchBookingAgentCode);
        txtSearchBookingAgentCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingAgentCodeVal);

        TextView txtSearchBookingShipperCode = (TextView) view.findViewById(R.id.txtSearchBookingShipperCode);
        txtSearchBookingShipperCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingShipperCodeVal);

        TextView txtSearchBookingConsigineeCode = (TextView) view.findViewById(R.id.txtSearchBookingConsigineeCode);
        txtSearchBookingConsigneeCodeVal = (TextView) view.findViewById(R.id.txtSearchBookingConsigneeCodeVal);

        txtDownload = (TextView)view.findViewById(R.id.txt_download);
        txtSearchAwbNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtSearchPcsWT.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtBookHeading.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtVatInvoice.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtFlightReservation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtRate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        txtSearchBookingOriginVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingOriginCityValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingDestnVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingDestnCityValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingAgentCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingShipperCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingShipperCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingConsigineeCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        txtSearchBookingConsigneeCodeVal.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));

        btnShipper = (ImageView) view.findViewById(R.id.btnShipper);
        btnConsigni = (ImageView) view.findViewById(R.id.btnConsigni);
        btnDins = (ImageView) view.findViewById(R.id.btnDelete);
        etSprName = (AutoCompleteTextView) view.findViewById(R.id.etSprName);
        // Suggestions are turned off so the keyboard does not offer its own words on top of the
        // autocomplete drop-down.
        etSprName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        etSprName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        etCsgnName = (AutoCompleteTextView) view.findViewById(R.id.etCsgnName);
        etCsgnName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        etCsgnName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        view.findViewById(R.id.spinner_uom);
        arraySegent = new ArrayList<String>();
        etAgentDesc = (EditText) view.findViewById(R.id.etAgentdesc);
        etAgentDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // The agent description is display-only: disabled and not selectable, so it only shows
        // what the code writes into it.
        etAgentDesc.setTextIsSelectable(false);
        etAgentDesc.setEnabled(false);
        etAgentDesc.setTextColor(getResources().getColor(2131099718));
        edtFlightNum = (EditText) view.findViewById(R.id.edtFlightNum);
        edtFlightNum.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txtUOM = (TextView)view.findViewById(R.id.txt_uom);
        txtUOM.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        edtOrigin = (AutoCompleteTextView) view.findViewById(R.id.edtOrigin);
        edtOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        // Origin is limited to 3 characters and also passed through Utility.filter, so longer or
        // filtered input never reaches the field.
        edtOrigin.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtDest = (AutoCompleteTextView) view.findViewById(R.id.edtDest);
        edtDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Destination has the same 3-character limit as origin. Unlike origin, it does not get
        // TYPE_TEXT_VARIATION_FILTER.
        edtDest.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtAgentCode = (AutoCompleteTextView) view.findViewById(R.id.edtAgentCode);
        edtAgentCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComCode = (AutoCompleteTextView) view.findViewById(R.id.edtComCode);
        edtComCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextCommodityDesc = (EditText) view.findViewById(R.id.edtComDesc);
        mEditTextCommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextVolume = (EditText) view.findViewById(R.id.edtVolume);
        mEditTextVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComDescription = (EditText) view.findViewById(R.id.txtComDescription);
        edtComDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEdtShcCode = (AutoCompleteTextView) view.findViewById(R.id.edtShcCode);
        mEdtShcCode.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // Product types are read once from tblProductType into ProductValues and reused by the
        // setProductTypeData calls below.
        DBHelper dbhelper = new DBHelper(getActivity().getApplicationContext());
        ProductValues = dbhelper.SelectValues("tblProductType", "", getActivity());

        // Product type data is filled only while the description is empty, so text already in the
        // field is not replaced.
        if (edtComDescription.getText().toString().equals(""))
            setProductTypeData();
        mEditTextCommodityDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        mEditTextVolume.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtComDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // Not focusable, so the commodity description cannot be typed into directly.
        edtComDescription.setFocusable(false);
        edtPcs = (EditText) view.findViewById(R.id.edtPcs);
        edtPcs.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtGrossWt = (EditText) view.findViewById(R.id.edtGrossWt);
        edtGrossWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtChargableWt = (EditText) view.findViewById(R.id.edtvChargableWt);
        edtChargableWt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtFlightNum = (EditText) view.findViewById(R.id.edtFlightNum);
        edtFlightNum.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtFlightDate = (EditText) view.findViewById(R.id.edtFlightDate);
        edtFlightDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btnQuote = (Button) view.findViewById(R.id.btnQuote);
        btnQuote.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btn = (Button) view.findViewById(R.id.btn);
        btnone = (Button) view.findViewById(R.id.btnone);
        btnCapture = (ImageButton) view.findViewById(R.id.btnCapture);
        // The capture button starts out not clickable.
        btnCapture.setClickable(false);
        btnSearch = (ImageView) view.findViewById(R.id.btnSearch);
        edtAgentCode.setEnabled(true);
        edtAgentCode.setFocusableInTouchMode(true);
        edtAgentCode.setTextColor(getResources().getColor(R.color.black));
        etAgentDesc.setTextColor(getResources().getColor(R.color.black));
        edtOrigin.setEnabled(true);
        edtOrigin.setFocusableInTouchMode(true);
        edtOrigin.setTextColor(getResources().getColor(2131099860));
        btn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        btnQuote.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        edtBookingAWBPrefix = (EditText) view.findViewById(R.id.edtBookingAWBPrefix);
        edtBookingAWBPrefix.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        // The AWB prefix is prefilled from the saved preference. Both prefix and number stay
        // editable.
        edtBookingAWBPrefix.setText(mPreference.getAwbPrefix());
        edtBookingAWBNumber = (EditText) view.findViewById(R.id.edtBookingAWBNumber);
        edtBookingAWBNumber.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        txt_agentname = (TextView) view.findViewById(R.id.txt_agentname);
        txt_agentname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        agent_balance = (TextView) view.findViewById(R.id.agent_balance);
        agent_balance.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), strFontFilePath));
        btn_topup = (Button) view.findViewById(R.id.btn_topup);
        lay_topup = (LinearLayout) view.findViewById(R.id.lay_topup);
        btn_topup.setOnClickListener(this);

        // Role check ignores case. AGTMGR sees the balance row and the top-up button, AGTEXEC sees
        // the balance row without the button, and any other role sees neither.
        if (mPreference.getRoleType().equalsIgnoreCase("AGTMGR")) {
            lay_topup.setVisibility(View.VISIBLE);
            btn_topup.setVisibility(View.VISIBLE);
        } else if (mPreference.getRoleType().equalsIgnoreCase("AGTEXEC")) {
            lay_topup.setVisibility(View.VISIBLE);
            btn_topup.setVisibility(View.GONE);
        } else {
            lay_topup.setVisibility(View.GONE);
        }

        txt_agentname.setText("Hello, " + mPreference.getAgentCodeDesc());
        // The balance is stored in preferences and only formatted here, so it shows the last saved
        // value.
        agent_balance.setText("Available Balance: " + Utility.currencyFormater(mPreference.getAgentBalance()));


        edtBookingAWBPrefix.setEnabled(true);
        edtBookingAWBNumber.setEnabled(true);


        asteric();
        // Returning false leaves the touch unconsumed, so the field keeps its normal focus and
        // cursor handling.
        edtFlightNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Schedule date and time strings and the search flag start empty and false on every build
        // of the form.
        strIntentShipperTimeDateChange = "";
        strIntentConsigneeTimeDateChnage = "";
        strIntentShipperTime = "";
        strIntentShipperTimeTo = "";
        strIntentShipperDate = "";
        strIntentConsigneeTime = "";
        strIntentConsigneeTimeTo = "";
        strIntentConsigneeDate = "";
        awbsearch = false;
        edtBookingAWBPrefix.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Everything from here restores saved values. Any exception is only printed, so the form
        // can be left partly filled.
        try {
            // Keeps the soft keyboard hidden when the form opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Runs before the saved values are written back, so the restore below decides what the
            // fields finally show.
            ClearBookingFields();
            String strUOM = "";
            // Uses the saved unit of measure, falling back to the default one when none is stored.
            if (mPreference.getUOM() != null) {
                strUOM = mPreference.getUOM();
            } else {
                strUOM = mPreference.getDefaultUOM();
            }
            txtUOM.setText(strUOM);
            strAWB = "";
            // Origin and destination are set here and set again further down once the saved route
            // is checked.
            edtOrigin.setText(mPreference.getDefaultOrigin());
            edtDest.setText(mPreference.getDest());
            // The SHC matching runs only when a non-empty SHC code string is saved.
            if (mPreference.getSHCCode() != null && !mPreference.getSHCCode().equalsIgnoreCase("")) {
                mEdtShcCode.setText(mPreference.getSHCCode());
                String mTextshcCode = mEdtShcCode.getText().toString().trim();
                if (mPreference.getCommodity() != null) {
                    edtComCode.setText(mPreference.getCommodity());
                }
                // Each tblCommodityMaster row is compared to the saved commodity on index 1, and
                // index 3 supplies the SHC codes for that commodity.
                ArrayList<String[]> listShcCodeValue = dbhelper.SelectValues("tblCommodityMaster", "", getActivity());
                String[] str_multiShc = new String[listShcCodeValue.size()];
                String mTemp = "";
                for (int i = 0; i < listShcCodeValue.size(); i++) {
                    String[] strShcValue = listShcCodeValue.get(i);
                    if (mPreference.getCommodity().equalsIgnoreCase(strShcValue[1])) {
                        if (mTemp.isEmpty()) {
                            mTemp = strShcValue[3];
                        } else {
                            mTemp = "," + strShcValue[3];
                        }
                    }
                }
                // Both lists come from splitting on commas. A string with no comma gives one
                // element, and an empty string also gives one element, the empty string. So with
                // no commodity match, list still has size 1.
                List<String> list = new ArrayList<String>(Arrays.asList(mTemp.split(",")));
                List<String> listTextcode = new ArrayList<String>(Arrays.asList(mTextshcCode.split(",")));
                // Entered codes are marked only when there are more of them than the commodity's
                // codes. Example: entered "GEN,PER" has size 2 and one collected code has size 1,
                // so the loop runs. Entered "GEN" against one code does not.
                if (listTextcode.size() > list.size()) {
                    for (int i = 0; i < listTextcode.size(); i++) {
                        boolean b = false;
                        for (int j = 0; j < list.size(); j++) {
                            // Case is ignored when comparing an entered code to the commodity's
                            // codes.
                            if (list.get(j).toString().toUpperCase().equals(listTextcode.get(i).toString().toUpperCase())) {
                                b = true;
                                break;
                            }
                        }
                        // An entered code that is among the commodity's codes is marked checked
                        // and default. Any other entered code is marked checked but not default.
                        if (b) {
                            for (int k = 0; k < mArrayListShc.size(); k++) {
                                // The entered code is upper-cased, but getName() is compared as
                                // stored, so only upper-case names in mArrayListShc can match.
                                if (listTextcode.get(i).toString().toUpperCase().equals(mArrayListShc.get(k).getName())) {
                                    mArrayListShc.get(k).setChecked(true);
                                    mArrayListShc.get(k).setDefaultShc(true);
                                }
                            }
                        } else {
                            for (int k = 0; k < mArrayListShc.size(); k++) {
                                if (listTextcode.get(i).toString().toUpperCase().equals(mArrayListShc.get(k).getName())) {
                                    mArrayListShc.get(k).setChecked(true);
                                    mArrayListShc.get(k).setDefaultShc(false);
                                }
                            }
                        }
                    }
                }
            }

            // A saved AWB number is restored only when it is exactly 8 characters long. Otherwise
            // the number field is left as it is.
            if (mPreference.getAWBNumber() != null && mPreference.getAWBNumber().length() == 8) {
                edtBookingAWBNumber.setText(mPreference.getAWBNumber());
            }

            // With no saved origin, the default origin is shown and also written back to
            // preferences. Later reads of getOrigin then return the default instead of an empty
            // value.
            if ( mPreference.getOrigin() != null && mPreference.getOrigin().length() > 0 ) {
                edtOrigin.setText(mPreference.getOrigin());
                // Closes the drop-down that setText on an AutoCompleteTextView can open.
                edtOrigin.dismissDropDown();
            } else {
                edtOrigin.setText(mPreference.getDefaultOrigin());
                mPreference.setOrigin(mPreference.getDefaultOrigin());
                edtOrigin.dismissDropDown();
            }

            // The saved destination is applied again only when the hosting activity's intent has
            // FLIGHT_ACTIVITY set to 1. A missing extra reads as 0.
            if (getActivity().getIntent().getIntExtra("FLIGHT_ACTIVITY", 0) == 1) {
                if (mPreference.getDest() != null)
                    edtDest.setText(mPreference.getDest());
            }

            if (edtComDescription.getText().toString().equals(""))
                setProductTypeData();

            // With shipper entry disabled, the shipper field and account code both take the
            // default agent code, and the other shipper details come from the default shipper
            // preferences.
            if (!mPreference.getShipperEnable()) {
                etSprName.setText(mPreference.getDefaultAgentCode());
                strIntentShipperName = mPreference.getDefaultstrShipperName();
                strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                strIntentShipperState = mPreference.getDefaultstrShipperState();
                strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                strIntentShipperAccountCode = mPreference.getDefaultAgentCode();
                strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();

            } else {
                // With shipper entry enabled, the shipper details come from the saved shipper
                // preferences. mRoutesSelected is restored only in this branch.
                if (!mPreference.getShipperAccountCode().equalsIgnoreCase("") || !mPreference.getShipperAccountCode().equalsIgnoreCase("null")) {
                    if (mPreference.getShipperAccountCode() != null && !mPreference.getShipperAccountCode().trim().equalsIgnoreCase("")) {
                        etSprName.setText(mPreference.getShipperAccountCode());
                    }else
                        etSprName.setText("");
                }
                // The details are cleared first, then overwritten just below with the saved
                // shipper values.
                strIntentShipperName = "";
                strIntentShipperTelephone = "";
                strIntentShipperAddress = "";
                strIntentShipperPincode = "";
                strIntentShipperCity = "";
                strIntentShipperState = "";
                strIntentShipperCountry = "";
                strIntentShipperAccountCode = "";
                strIntentShipperEmail = "";

                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperPhone();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();
                mRoutesSelected = mPreference.getMultiRote();
            }
            // Each field below is written only when its preference is non-null, so a missing value
            // keeps whatever the field already holds.
            if (mPreference.getConsigneeAccountCode() != null) {
                etCsgnName.setText(mPreference.getConsigneeAccountCode());
            }
            if (mPreference.getCommodity() != null) {
                edtComCode.setText(mPreference.getCommodity());
            }
            if (mPreference.getCBM_Volume() != null) {
                mEditTextVolume.setText(mPreference.getCBM_Volume());
            }
            if (mPreference.getCommodityDesc() != null) {
                mEditTextCommodityDesc.setText(mPreference.getCommodityDesc());
            }
            // With a saved product type, an empty description is filled from the product type
            // data. A non-empty one is replaced with the saved product type.
            if (mPreference.getProductType() != null) {
                if (edtComDescription.getText().toString().equals(""))
                    setProductTypeData();
                else
                    edtComDescription.setText(mPreference.getProductType());
            }
            if (mPreference.getPcs() != null) {
                edtPcs.setText(mPreference.getPcs());
            }
            if (mPreference.getGrossWt() != null) {
                edtGrossWt.setText(mPreference.getGrossWt());
            }
            if (mPreference.getChWt() != null) {
                edtChargableWt.setText(mPreference.getChWt());
            }
            if (mPreference.getFlightDate() != null) {
                edtFlightDate.setText(mPreference.getFlightDate());
            }
            if (mPreference.getFlightNumber() != null) {
                edtFlightNum.setText(mPreference.getFlightNumber());
            }
            // The flight schedule id is kept only in the field, not shown in any view.
            if (mPreference.getScheduleID() != null) {
                FlietScheduleId = mPreference.getScheduleID();
            }
            // The saved agent description is restored only when there is no default agent code,
            // either null or empty.
            if(mPreference.getSaveAgentDescription()!=null && (mPreference.getDefaultAgentCode()==null || mPreference.getDefaultAgentCode().equalsIgnoreCase(""))){
                etAgentDesc.setText(mPreference.getSaveAgentDescription());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
