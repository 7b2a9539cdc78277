package com.valtetix.indigoshipperapp.Fragment;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AgentFields;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Booking form screen. The form's state is mirrored into AppPreference, and the clear, save and
 * watcher code below writes and reads it field by field.
 */
public class BookingFragment extends Fragment
        implements View.OnClickListener, InterfaceRateListner, InterfaceScheduleDataToBooking, InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener, InterfaceShcCodeListener, InterfaceBookingResetListener {
    AutoCompleteTextView mEdtShcCode;
    boolean bStopAgentCall;
    AutoCompleteTextView etSprName;
    AppPreference mPreference;
    String strMeasureUnit1;
    private String RoleName;
    String mStringFltNO;
    String strIntentShipperName = "";
    String strIntentShipperTelephone = "";
    String strIntentShipperAddress = "";
    String strIntentShipperPincode = "";
    String strIntentShipperCity = "";
    String strIntentShipperState = "";
    String strIntentShipperCountry = "";
    String strIntentShipperAccountCode = "";
    String strIntentShipperEmail = "";
    AutoCompleteTextView edtAgentCode, edtOrigin, edtDest;
    EditText edtBookingAWBPrefix;
    EditText etAgentDesc, edtFlightNum, edtFlightDate;
    AutoCompleteTextView etCsgnName;
    AutoCompleteTextView edtComCode;
    EditText edtComDescription;
    EditText edtPcs;
    EditText edtGrossWt;
    String mRoutesSelected = "";
    boolean bStatusBooked = false;
    String FlietScheduleId = "";
    String strUOM = "";
    EditText edtChargableWt;
    EditText mEditTextVolume;
    EditText edtBookingAWBNumber;
    private boolean isShipShowing;
    private boolean isConsigneeShowing;
    Boolean boolean_shippercode = true, boolean_consigneecode = true;
    ImageView btnSearch;
    ArrayAdapter er_agentcode;
    ArrayList<AgentFields> objAgentField;
    EditText mEditTextCommodityDesc;
    Button btn;
    /**
     * Resets the form and the booking values in preferences so a new booking can start. Origin and
     * agent code go back to the saved or default values rather than blank, and the flight date
     * goes back to today.
     */
    final void ClearGlobalBookingFields() {

        isShipShowing = false;
        boolean_shippercode = true;
        boolean_consigneecode = true;

        isConsigneeShowing = false;


        // The saved origin wins, and the default origin is used only when none is saved.
        if(mPreference.getOrigin()!= null)
        {
            edtOrigin.setText(mPreference.getOrigin());
        }
        else
        {
            edtOrigin.setText(mPreference.getDefaultOrigin());
        }
        edtOrigin.requestFocus();
        edtOrigin.dismissDropDown();
        mRoutesSelected = "";
        mPreference.setMultiRote("");
        mPreference.setSHCCode("");

        bStatusBooked = false;
        mPreference.setMultiRote("");

        mPreference.setDest("");
        mPreference.setAgentCode("");
        mPreference.setSaveAgentDescription("");
        mPreference.setCommodity("");
        mPreference.setCommodityDesc("");
        mPreference.setCBM_Volume("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");
        mPreference.setChWt("");
        // reset the flight date to today
        String date_c = new SimpleDateFormat(mPreference.getDateFormat() )
                        .format(new Date())
                ;
       edtFlightDate.setText(date_c);
        mPreference.setSaveDefaultUnit("");
        mPreference.setSaveDefaultUOM("");
        mPreference.setFlightDate(date_c);
        mPreference.setFlightNumber("");
        mPreference.setDimension("");

        mPreference.setMultiRote("");
        mPreference.setDimsCheckBox("");
        mPreference.setVolumetricWt("");
        // Unit and UOM return to the defaults, and strUOM and strMeasureUnit1 are kept in step
        // with them.
        mPreference.setUnit ( mPreference.getDefaultUnit() );
        mPreference.setUOM ( mPreference.getDefaultUOM() );

        strUOM  = mPreference.getDefaultUOM();
        strMeasureUnit1  = mPreference.getDefaultUnit();

        mPreference.setShipperAccountCode("");
        mPreference.setShipperName("");

        mPreference.setShipperPhone("");
        mPreference.setShipperAddr("");
        mPreference.setShipperPincode("");
        mPreference.setShipperCity("");
        mPreference.setMultiRote("");
        mPreference.setShipperState("");
        mPreference.setShipperCountry("");
        mPreference.setShipperEmail("");


        mPreference.setConsigneeName("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeAccountCode("");
        mPreference.setConsigneeEmail("");
        mPreference.setGlobal_isGlobalstatus ( false );

        // The adapter is rebuilt over the emptied list so the dropdown shows no agents from the
        // previous booking. This is skipped when the list is already empty.
        if(objAgentField.size() > 0 ){
            objAgentField.clear();
            er_agentcode = new ArrayAdapter<AgentFields>(getActivity(), android.R.layout.simple_list_item_1, objAgentField );
            edtAgentCode.setAdapter(er_agentcode);  }

        if( (mPreference.getDefaultAgentCode() != null) && (mPreference.getDefaultAgentCode()).length()>0

        ){
            // The flag is false here too, but the default code is non-empty. The watcher's length
            // check therefore leaves the description alone.
            bStopAgentCall = false;
            edtAgentCode.setText(mPreference.getDefaultAgentCode());
            edtAgentCode.setCursorVisible ( false );
            edtAgentCode.setEnabled(true);
            edtAgentCode.clearFocus();
        }
        else {
            // The flag must be false before the text is emptied. The agent code watcher then sees
            // length 0 and clears etAgentDesc and the saved description.
            bStopAgentCall = false;
            edtAgentCode.setText("");
            edtAgentCode.setEnabled(true);
            edtAgentCode.setFocusableInTouchMode(true);
            edtAgentCode.clearFocus();
            edtAgentCode.setTextColor(getResources().getColor(R.color.my_edit_text_color));
        }
        // From here on, emptying the agent code no longer wipes the saved agent description. That
        // stays so until bStopAgentCall is set false again.
        bStopAgentCall = true;
        if (!(mPreference.getStrAgentCodeDesc()).equalsIgnoreCase(null) && !(mPreference.getStrAgentCodeDesc()).equalsIgnoreCase("")) {

            etAgentDesc.setTextColor (getResources ().getColor (
                    R.color.my_edit_text_color ) );
            etAgentDesc.setText ( mPreference.getStrAgentCodeDesc () );
            etAgentDesc.setEnabled (  false);
        }
        else {
            etAgentDesc.setText ( "" );
            etAgentDesc.setEnabled(true);
            etAgentDesc.setTextColor (getResources ().getColor (
                    R.color.my_edit_text_color ) );
        }


        // When the shipper is not editable, the field is forced to the default shipper code and
        // the shipper values are loaded from the defaults.
        if (!mPreference.getShipperEnable()) {
            etSprName.setText(mPreference.getDefaultstrShipperAccountCode() );
            if (etSprName.getText().toString().contains(mPreference.getDefaultstrShipperAccountCode())) {

                mPreference.setShipperName(mPreference.getDefaultstrShipperName());
                mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
                mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
                mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
                mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
                mPreference.setShipperState(mPreference.getDefaultstrShipperState());
                mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
                mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
                mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());


                strIntentShipperName = mPreference.getDefaultstrShipperName();
                strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                strIntentShipperState = mPreference.getDefaultstrShipperState();
                strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                strIntentShipperAccountCode = mPreference.getDefaultstrShipperAccountCode();
                strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();


                // Every path that resets the shipper also clears the stored and shown AWB number.
                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");


            } else {


                mPreference.setShipperName(mPreference.getShipperName());
                mPreference.setShipperPhone(mPreference.getShipperPhone());
                mPreference.setShipperAddr(mPreference.getShipperAddress());
                mPreference.setShipperPincode(mPreference.getShipperPincode());
                mPreference.setShipperCity(mPreference.getShipperCity());
                mPreference.setShipperState(mPreference.getShipperState());
                mPreference.setShipperCountry(mPreference.getShipperCountry());
                mPreference.setShipperAccountCode(mPreference.getShipperAccountCode());
                mPreference.setShipperEmail(mPreference.getShipperEmail());


                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperAccountCode();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();


                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");
            }
        }
        else {

            // A null saved account code shows as an empty field.
            if (mPreference.getShipperAccountCode() == null) {
                etSprName.setText("");

            } else {
                etSprName.setText(mPreference.getShipperAccountCode());
            }


            {
                strIntentShipperName = "";
                strIntentShipperTelephone = "";
                strIntentShipperAddress = "";
                strIntentShipperPincode = "";
                strIntentShipperCity = "";
                strIntentShipperState = "";
                strIntentShipperCountry = "";
                strIntentShipperAccountCode = "";
                strIntentShipperEmail = "";

                // The shipper values are taken from whatever shipper is currently saved in
                // preferences.
                strIntentShipperName = mPreference.getShipperName();
                strIntentShipperTelephone = mPreference.getShipperPhone();
                strIntentShipperAddress = mPreference.getShipperAddress();
                strIntentShipperPincode = mPreference.getShipperPincode();
                strIntentShipperCity = mPreference.getShipperCity();
                strIntentShipperState = mPreference.getShipperState();
                strIntentShipperCountry = mPreference.getShipperCountry();
                strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                strIntentShipperEmail = mPreference.getShipperEmail();


                mPreference.setAWBNumber("");
                edtBookingAWBNumber.setText("");
            }
        }
    }

    /**
     * Clears only the saved shipper values in preferences. etSprName and the strIntentShipper
     * fields are not touched.
     */
    final void ClearShipper() {


        mPreference.setShipperName("");

        mPreference.setShipperAddr("");

        mPreference.setShipperPhone("");
        mPreference.setShipperPincode("");

        mPreference.setShipperCity("");
        mPreference.setShipperState("");
        mPreference.setShipperCountry("");
        mPreference.setShipperEmail("");
        mPreference.setShipperAccountCode("");


    }

    /**
     * Copies the form into preferences. Some fields are saved only when they pass a check, and the
     * rest are always written.
     */
    private void SaveSessionValues() {
        getActivity().getApplicationContext();


        // The route is saved only when one was picked, so an empty selection keeps the route
        // already in preferences.
        if (mRoutesSelected != null && mRoutesSelected.length() > 0) {
            mPreference.setMultiRote(mRoutesSelected);
        }
        // The AWB number is saved only at exactly 8 characters, the same rule the text watcher
        // uses.
        if (edtBookingAWBNumber.getText().toString() != null && edtBookingAWBNumber.getText().toString().length() == 8 ) {
            mPreference.setAWBNumber(edtBookingAWBNumber.getText().toString());
        }
        if (edtOrigin.getText().toString() != null && edtOrigin.getText().toString().length() > 0) {
            mPreference.setOrigin(edtOrigin.getText().toString());
        }
        // Editable.toString() gives a String, so this and the similar checks below always pass.
        // These fields are written even when empty and overwrite what was saved.
        if (edtDest.getText().toString() != null) {
            mPreference.setDest(edtDest.getText().toString());
        }
        if (mEdtShcCode.getText().toString() != null) {
            mPreference.setSHCCode(mEdtShcCode.getText().toString());
        }
        if (edtAgentCode.getText().toString() != null) {
            mPreference.setAgentCode(edtAgentCode.getText().toString());
        }
        // The agent description is saved only when no default agent code exists. With a default,
        // the description comes from preferences instead.
        if (etAgentDesc.getText().toString() != null && (mPreference.getDefaultAgentCode() == null || mPreference.getDefaultAgentCode().equalsIgnoreCase(""))) {
            mPreference.setSaveAgentDescription(etAgentDesc.getText().toString());
        }


        if (etSprName.getText().toString() != null) {
            mPreference.setShipperAccountCode(etSprName.getText().toString());
        }
        if (etCsgnName.getText().toString() != null) {
            mPreference.setConsigneeAccountCode(etCsgnName.getText().toString());
        }


        if (edtComCode.getText().toString() != null) {
            mPreference.setCommodity(edtComCode.getText().toString());

        }

        if (mEditTextCommodityDesc.getText().toString() != null) {
            mPreference.setCommodityDesc(mEditTextCommodityDesc.getText().toString());
        }
        if (mEditTextVolume.getText().toString() != null || !mEditTextVolume.getText().toString().isEmpty()) {
            mPreference.setCBM_Volume(mEditTextVolume.getText().toString());
        }

        if (edtComDescription.getText().toString() != null) {
            // For an empty product type, setProductTypeData() runs first. The field is read only
            // after that call.
            if(edtComDescription.getText().toString().equals(""))
            setProductTypeData();
            mPreference.setProductType(edtComDescription.getText().toString());


        }
        if (edtPcs.getText().toString() != null) {
            mPreference.setPcs(edtPcs.getText().toString());
        }
        if (edtGrossWt.getText().toString() != null) {
            mPreference.setGrossWt(edtGrossWt.getText().toString());
        }

        if (edtChargableWt.getText().toString() != null) {
            mPreference.setChWt(edtChargableWt.getText().toString());
        }

        if (edtFlightDate.getText().toString() != null) {
            mPreference.setFlightDate(edtFlightDate.getText().toString());
        }
        if (edtFlightNum.getText().toString() != null) {
            mPreference.setFlightNumber(edtFlightNum.getText().toString());
        }

        // The schedule id is written every time, even when it is empty.
        mPreference.setScheduleID(FlietScheduleId);

    }

    // Enables all booking fields again
    private void UnableAllBookingFields() {

            edtBookingAWBPrefix.setEnabled ( true );
            edtBookingAWBPrefix.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtBookingAWBNumber.setEnabled ( true );
            edtBookingAWBNumber.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtOrigin.setEnabled ( true );

            edtOrigin.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtComDescription.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtDest.setEnabled ( true );
            edtDest.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtPcs.setEnabled ( true );

            edtPcs.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtGrossWt.setEnabled ( true );

            edtGrossWt.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtChargableWt.setEnabled ( true );

            edtChargableWt.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtComCode.setEnabled ( true );
            edtComCode.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtComDescription.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            etSprName.setEnabled ( true );
            etSprName.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            etCsgnName.setEnabled ( true );
            etCsgnName.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtFlightNum.setEnabled ( true );
            edtFlightNum.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );

            edtFlightDate.setEnabled ( true );
            mEditTextVolume.setEnabled ( true );
            mEditTextVolume.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            edtFlightDate.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            mEdtShcCode.setTextColor ( getResources ()
                    .getColor ( R.color.white ) );
            btnSearch.setEnabled ( true );
            btn.setEnabled(true);


    }

    /**
     * Wires the form's watchers. Several of them write straight into preferences as the user types
     * or moves focus.
     */
    private void addTextChangeListner() {

        // AWB number: store it once it has 8 digits
        edtBookingAWBNumber.addTextChangedListener(new TextWatcher() {

            // The AWB number is stored only at exactly 8 characters. Shorter or longer input
            // leaves the previously stored number in place.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = edtBookingAWBNumber.getText().length();
                if (textlength == 8) {
                    mPreference.setAWBNumber(edtBookingAWBNumber.getText().toString());
                }
            }

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });


        // check text change listner for CBM number change Gross and volumetric
        mEditTextVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // This runs when the field gains focus and when it loses it. The check skips only
                // empty text and the literal "0", so "0.0" still goes on to the conversion.
                String volume = mEditTextVolume.getText().toString().trim();
                if(volume.length() >0  && !volume.equals("0")) {
                    double gross = 0.0, vol = 0.0;
                    gross = Double.parseDouble(edtGrossWt.getText().toString());
                    vol = Double.parseDouble(mEditTextVolume.getText().toString());
                    // The conversion uses the default unit and UOM from preferences, not the
                    // values currently chosen.
                    changeGrossInKG(gross, vol, mPreference.getDefaultUnit(), mPreference.getDefaultUOM());
                }
            }
        });


        // check text change listner for AGENT CODE delete saved description
        edtAgentCode.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This clears the description only while bStopAgentCall is false.
                // ClearGlobalBookingFields sets it false around its own setText, then sets it
                // true.
                if (s.length() == 0 && bStopAgentCall == false) {
                    etAgentDesc.setText("");
                    mPreference.setStrAgentCodeDesc(null);
                }

            }

            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        });

        edtAgentCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View arg1, int pos, long arg3) {
                String str = (String) parent.getItemAtPosition(pos);
                // The keyboard is hidden after an agent is picked from the dropdown.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        edtAgentCode.getWindowToken(), 0);
                edtAgentCode.setCursorVisible ( false );
                if (str != null && !str.isEmpty()) {
                    // A picked agent entry keeps only the text before the first "_". For example,
                    // "ABC_Some Agent" leaves "ABC" in the field.
                    String strAgentCode = str.substring(0, str.indexOf("_"));
                    edtAgentCode.setText(strAgentCode);
                }
            }
        });


        //Shipper code: restore the default shipper when the field is cleared
        etSprName.addTextChangedListener( new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the shipper is not editable, an emptied field is refilled with the default
                // code, so the user cannot leave it blank. The setText below fires this watcher
                // again, and the length check ends that second pass once the field holds the
                // default code.
                if (etSprName.getText().length() == 0) {


                    boolean_shippercode = true;
                    if (!mPreference.getShipperEnable()) {
                        etSprName.setText(mPreference.getDefaultstrShipperAccountCode() );
                        if (etSprName.getText().toString().contains(mPreference.getDefaultstrShipperAccountCode())) {

                            mPreference.setShipperName(mPreference.getDefaultstrShipperName());
                            mPreference.setShipperPhone(mPreference.getDefaultstrShipperTelephone());
                            mPreference.setShipperAddr(mPreference.getDefaultstrShipperAddress());
                            mPreference.setShipperPincode(mPreference.getDefaultstrShipperPincode());
                            mPreference.setShipperCity(mPreference.getDefaultstrShipperCity());
                            mPreference.setShipperState(mPreference.getDefaultstrShipperState());
                            mPreference.setShipperCountry(mPreference.getDefaultstrShipperCountry());
                            mPreference.setShipperAccountCode(mPreference.getDefaultstrShipperAccountCode());
                            mPreference.setShipperEmail(mPreference.getDefaultstrShipperEmail());


                            strIntentShipperName = mPreference.getDefaultstrShipperName();
                            strIntentShipperTelephone = mPreference.getDefaultstrShipperTelephone();
                            strIntentShipperAddress = mPreference.getDefaultstrShipperAddress();
                            strIntentShipperPincode = mPreference.getDefaultstrShipperPincode();
                            strIntentShipperCity = mPreference.getDefaultstrShipperCity();
                            strIntentShipperState = mPreference.getDefaultstrShipperState();
                            strIntentShipperCountry = mPreference.getDefaultstrShipperCountry();
                            strIntentShipperAccountCode = mPreference.getDefaultstrShipperAccountCode();
                            strIntentShipperEmail = mPreference.getDefaultstrShipperEmail();


                            mPreference.setAWBNumber("");
                            edtBookingAWBNumber.setText("");


                        } else {


                            mPreference.setShipperName(mPreference.getShipperName());
                            mPreference.setShipperPhone(mPreference.getShipperPhone());
                            mPreference.setShipperAddr(mPreference.getShipperAddress());
                            mPreference.setShipperPincode(mPreference.getShipperPincode());
                            mPreference.setShipperCity(mPreference.getShipperCity());
                            mPreference.setShipperState(mPreference.getShipperState());
                            mPreference.setShipperCountry(mPreference.getShipperCountry());
                            mPreference.setShipperAccountCode(mPreference.getShipperAccountCode());
                            mPreference.setShipperEmail(mPreference.getShipperEmail());


                            strIntentShipperName = mPreference.getShipperName();
                            strIntentShipperTelephone = mPreference.getShipperPhone();
                            strIntentShipperAddress = mPreference.getShipperAddress();
                            strIntentShipperPincode = mPreference.getShipperPincode();
                            strIntentShipperCity = mPreference.getShipperCity();
                            strIntentShipperState = mPreference.getShipperState();
                            strIntentShipperCountry = mPreference.getShipperCountry();
                            strIntentShipperAccountCode = mPreference.getShipperAccountCode();
                            strIntentShipperEmail = mPreference.getShipperEmail();


                            mPreference.setAWBNumber("");
                            edtBookingAWBNumber.setText("");
                        }
                    }
                }
            }


            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        } );


        //Consignee code: reset the flag when the field is cleared
        etCsgnName.addTextChangedListener( new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the consignee field resets boolean_consigneecode to true, mirroring the
                // shipper watcher.
                if (etCsgnName.getText().length() == 0) {
                    boolean_consigneecode = true;
                }

            }


            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        } );

        mEditTextCommodityDesc.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View arg0, boolean arg1) {
                // getData runs both when the field gains focus and when it loses it.
                getData(mEditTextCommodityDesc.getText().toString());
            }
        });
        edtBookingAWBPrefix.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View arg0, boolean arg1) {

                // The flag is recomputed on every focus change. It is "F" when the prefix equals
                // the default prefix and "P" for anything else, including an empty prefix.
                if(mPreference.getDefaultStrPrefix().equals ( edtBookingAWBPrefix.getText().toString() ))
                {
                    mPreference.setStrAWW("F");
                }
                else
                {
                    mPreference.setStrAWW("P");
                }

            }
        });


    }

    /**
     * Locks the agent code, origin and agent description when RoleName appears in the
     * comma-separated agent access list. Otherwise only agent code and origin are unlocked, and
     * the description stays disabled.
     */
    final void agentcodeeditable(){
        // The entries are not trimmed. In "X, Y" the second entry is " Y", which does not match a
        // role of "Y".
        String [] str= mPreference.getAgentAccess().split(",");
        boolean flag=false;
        if(str.length > 0)

        {
            for (int i = 0; i < str.length; i++) {
                // The match ignores case, and the first hit ends the search.
                if(RoleName.equalsIgnoreCase(str[i]))
                {
                    flag = true;
                    break;
                }
            }
            if(flag == true) {
                edtAgentCode.setEnabled(false);
                edtAgentCode.setFocusableInTouchMode(false);
                edtAgentCode.setTextColor(getResources().getColor(R.color.white));
                edtOrigin.setEnabled(false);
                edtOrigin.setFocusableInTouchMode(false);
                edtOrigin.setTextColor (getResources ().getColor (R.color.white ) );
                etAgentDesc.setEnabled(false);
                etAgentDesc.setFocusableInTouchMode(false);
                etAgentDesc.setTextColor (getResources ().getColor (R.color.white ) );

            }

            else
            {
                edtAgentCode.setEnabled(true);
                edtAgentCode.setFocusableInTouchMode(true);
                edtAgentCode.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
                edtOrigin.setEnabled(true);
                edtOrigin.setFocusableInTouchMode(true);
                etAgentDesc.setEnabled(false);
                etAgentDesc.setFocusableInTouchMode(false);
                etAgentDesc.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );

            }
        }
        else
        {
            edtAgentCode.setEnabled(true);
            edtAgentCode.setFocusableInTouchMode(true);
            edtAgentCode.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
            edtOrigin.setEnabled(true);
            edtOrigin.setFocusableInTouchMode(true);
            etAgentDesc.setEnabled(false);
            etAgentDesc.setFocusableInTouchMode(false);
            etAgentDesc.setTextColor (getResources ().getColor (R.color.my_edit_text_color ) );
        }

    }

    // Custom alert dialog
    final void alertDialog(String msg, final int Show) {
        TextView tvTittle, tvMsg, btnNavigation;

        final Dialog dialog1 = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog1.setContentView(R.layout.custom_alert_dialog);
        dialog1.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog takes 90% of the visible width. For example, a 1080 px wide frame gives 972
        // px.
        dialog1.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);

        dialog1.show();

        tvTittle = (TextView) dialog1.findViewById(2131362243);
        tvMsg = (TextView) dialog1.findViewById(2131361830);
        btnNavigation = (TextView) dialog1.findViewById(2131361834);

        String fontPath = mPreference.getFontFilePath();
        String boldfontPath = mPreference.getBoldFontFilePath();

        // The fonts are loaded from the asset paths stored in preferences, bold for the title and
        // the button.
        tvTittle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), boldfontPath));
        tvMsg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
        btnNavigation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), boldfontPath));

        tvMsg.setText(msg);

        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Show == 0) {
                    // This re-enables all fields and clears the AWB prefix, then puts the focus on
                    // it.
                    UnableAllBookingFields();

                        edtBookingAWBPrefix.setText("");
                        edtBookingAWBPrefix.requestFocus();
                        // The agent code is emptied and unlocked only when no default agent code
                        // is stored at all. An empty default does not count as missing here.
                        if (mPreference.getDefaultAgentCode() == null) {
                            edtAgentCode.setText("");
                            edtAgentCode.setEnabled(true);
                            edtAgentCode.setFocusableInTouchMode(true);
                        }
                    }

                dialog1.dismiss();
            }
        });

    }



}
