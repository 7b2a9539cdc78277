/*
 * Collects an air cargo booking and builds requests for an AWB lookup, route segments and flights,
 * a rate quote, a booking save and an image upload, each handed to a BookingActivity$ task class.
 * onCreate fills the form from the preference draft, the intent and the local master tables, and
 * only then attaches the field watchers. The quote and book buttons share checkForm; the AWB
 * search, route search and image capture check their own inputs. Dimension and image results
 * return through onActivityResult, while SHC picks and the closing of the confirmation sheet
 * return through CallbackManager.
 */
package com.valtetix.indigoshipperapp.Activity;

import static com.valtetix.indigoshipperapp.Fragment.BookingFragment.jsonText;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Adapter.AdapterCommidityDesc;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AgentFields;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;
import com.valtetix.indigoshipperapp.model.ShcData;
import com.valtetix.indigoshipperapp.model.Table;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The older booking form, opened from MainActivity's grid. It books like the Booking tab: origin,
 * destination, agent, shipper, consignee, commodity, pieces, weights, dimensions and flight. Its
 * tasks and listeners are the BookingActivity$* classes; they read and write the fields below and
 * the static url and Params, which are set right before each task starts.
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener, InterfaceShcCodeListener, InterfaceBookingResetListener {

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a dimensions
     * result from a picked image, and only the image branch also demands RESULT_OK.
     */
    private static final int REQUEST_DIMENSIONS = 13;
    private static final int REQUEST_IMAGE = 14;

    /**
     * Being static, both are overwritten by whichever request method runs next, on any
     * BookingActivity instance, so they hold only the latest request.
     */
    static String url, Params;
    JSONObject json;
    String strValue;
    AppPreference mPreference;
    final AllErrors alErr = new AllErrors();
    final AlertDialogManager alert = new AlertDialogManager();

    AutoCompleteTextView edtOrigin, edtDest, edtComCode, edtAgentCode, etSprName, etCsgnName;
    EditText edtBookingAWBPrefix, edtBookingAWBNumber, edtGrossWt, edtChargableWt, edtFlightNum, edtFlightDate, edtPcs,
            edtComDescription, etAgentDesc, mEditTextCommodityDesc, mEditTextVolume, mEdtShcCode;
    TextView txtUOM;
    Button btnSearch, btn, btnone, mBtnShowFlight;
    ImageView mBtnShcCode;
    ExpandableListView mLsitViewShowFlight;
    private RadioGroup rgChargeableWt;
    private Dialog dialogSeg;
    private EditText mEdtSegDate;
    private Spinner mSpinnerSegment;

    /**
     * Both watchers test mAdapterOrigin before filtering. Both adapters are built in onCreate
     * before any watcher is added, so the test passes for either field.
     */
    ArrayAdapter<String> mAdapterOrigin, mAdapterDestination;
    ArrayAdapter<AgentFields> er_agentcode;
    ArrayList<ShcData> mArrayListShc;
    ArrayList<shipper_consigniModel> objShipper, objConsignee;
    ArrayList<AgentFields> objAgentField;
    ArrayList<String> arraySegent;
    /** What the confirmation sheet shows of the booking being saved (the form is cleared first). */
    final Bundle bookingSummary = new Bundle();

    /**
     * awbsearch false means a new booking, whatever bStatusBooked says. awbsearch with
     * bStatusBooked false is a searched AWB that stays locked, and both true is a searched AWB
     * that can still change. agentcodeeditable, enableEdittextFields and openDimensionActivity all
     * test this pair.
     */
    boolean awbsearch = false;
    boolean bStatusBooked = false;
    /** True while no agent search is running and the agent code is typed by the user. */
    boolean bStopAgentCall = true;
    /** True while no shipper (consignee) search is running. */
    boolean boolean_shippercode = true, boolean_consigneecode = true;
    int count = 0;

    String commodityFlag = "", mCommodityCode = "", mCommodityDesc = "";
    String tempCommodityString = "", tempProductString = "", tempChargeableWtString = "";
    /**
     * strSendDimensions holds the dimension rows joined by setSendDimensions. While it is empty,
     * the origin and destination watchers copy gross weight into chargeable weight, and
     * dimensionsMatch applies only the preference's validation rule. CBM_Volume falls back to
     * "0.0" when the volume field is empty.
     */
    String CBM_Volume = "0.0", strSendDimensions = "", strVolumetricWt = "", strDimVolume = "";
    String strMeasureUnit1 = "", strUOM = "";
    /** Multi-leg route records "FltNumber,FltOrigin,FltDestination,ScheduleID,MM/dd/yyyy@". */
    String mRoutesSelected = "";
    /**
     * Flight numbers of the picked route: one number for a single leg, or numbers separated by
     * commas for several legs, with the last comma stripped by selectRoute.
     */
    String mStringFltNO = "";
    /**
     * Schedule ID sent with the booking. selectRoute fills it only for a single-leg route and
     * leaves it empty for multi-leg ones, whose IDs travel inside mRoutesSelected.
     */
    String FlietScheduleId = "";
    String strAWB = "", uName = "", uLocation = "", strToken = "", strEmpid = "", strInOut = "";

    /**
     * Shipper and consignee details are sent field by field in the booking request and copied into
     * the summary. ClearBookingFields empties both sets, and clearConsignee_frombackkeyclear
     * empties only the consignee set.
     */
    String strIntentShipperName = "", strIntentShipperAddress = "", strIntentShipperCountry = "", strIntentShipperTelephone = "",
            strIntentShipperCity = "", strIntentShipperState = "", strIntentShipperPincode = "", strIntentShipperEmail = "";
    String strIntentConsigniName = "", strIntentConsigniAddress = "", strIntentConsigniCountry = "", strIntentConsigniTelephone = "",
            strIntentConsigniState = "", strIntentConsigniPincode = "", strIntentConsigniCity = "", strIntentConsigniEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // mPreference must exist before the lines below, which read the login name, units and
        // defaults from it.
        mPreference = new AppPreference(this);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The keyboard stays hidden when the screen opens, and the window pans rather than resizes
        // to keep the focused field visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        objShipper = new ArrayList<>();
        objConsignee = new ArrayList<>();
        objAgentField = new ArrayList<>();
        mArrayListShc = new ArrayList<>();
        arraySegent = new ArrayList<>();
        uName = mPreference.getLoginName();
        strUOM = mPreference.getDefaultUOM();
        strMeasureUnit1 = mPreference.getDefaultUnit();
        // The SHC list is filled before the views, so the SHC screen and setAutoShcFromCommodity
        // have codes to mark from the first commodity pick on.
        getSHCDataFromDB();

        edtBookingAWBPrefix = findViewById(R.id.edtBookingAWBPrefix);
        edtBookingAWBNumber = findViewById(R.id.edtBookingAWBNumber);
        btnSearch = findViewById(R.id.btnSearch);
        edtOrigin = findViewById(R.id.edtOrigin);
        edtDest = findViewById(R.id.edtDest);
        edtAgentCode = findViewById(R.id.edtAgentCode);
        etAgentDesc = findViewById(R.id.etAgentdesc);
        etSprName = findViewById(R.id.etSprName);
        etCsgnName = findViewById(R.id.etCsgnName);
        edtComCode = findViewById(R.id.edtComCode);
        mEditTextCommodityDesc = findViewById(R.id.edtComDesc);
        edtComDescription = findViewById(R.id.txtComDescription);
        mEdtShcCode = findViewById(R.id.edtShcCode);
        mBtnShcCode = findViewById(R.id.iv_search_shc_code);
        edtPcs = findViewById(R.id.edtPcs);
        edtGrossWt = findViewById(R.id.edtGrossWt);
        edtChargableWt = findViewById(R.id.edtvChargableWt);
        mEditTextVolume = findViewById(R.id.edtVolume);
        txtUOM = findViewById(R.id.txt_uom);
        rgChargeableWt = findViewById(R.id.rgChargeableWt);
        edtFlightDate = findViewById(R.id.edtFlightDate);
        edtFlightNum = findViewById(R.id.edtFlightNum);
        mBtnShowFlight = findViewById(R.id.btnShowFlight);
        Button btnQuote = findViewById(R.id.btnQuote);
        btn = findViewById(R.id.btn);
        btnone = findViewById(R.id.btnone);
        View btnDims = findViewById(R.id.btnBookingDims);
        View btnCapture = findViewById(R.id.btnCapture);

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not put, so these four can be
        // null.
        uLocation = intent.getStringExtra("intentstation");
        strToken = intent.getStringExtra("intenttoken");
        strEmpid = intent.getStringExtra("intentempid");
        strInOut = intent.getStringExtra("intentInOut");

        edtBookingAWBPrefix.setText(mPreference.getAwbPrefix());
        txtUOM.setText(strUOM);
        // Origin prefers the last origin stored by OriginWatcher, then the default origin. That
        // watcher isn't attached yet, so this setText stores nothing.
        edtOrigin.setText(mPreference.getOrigin() != null && !mPreference.getOrigin().isEmpty() ? mPreference.getOrigin() : mPreference.getDefaultOrigin());
        String today = new SimpleDateFormat(mPreference.getDateFormat()).format(new Date());
        // The flight date prefers the stored one, which showDatePicker saves on each pick, and
        // falls back to today in the app's date format.
        edtFlightDate.setText(mPreference.getFlightDate() != null && !mPreference.getFlightDate().isEmpty() ? mPreference.getFlightDate() : today);
        if (mPreference.getShipperAccountCode() != null)
            etSprName.setText(mPreference.getShipperAccountCode());

        // airport suggestions for origin and destination: "code,name"
        ArrayList<String> airports = new ArrayList<>();
        // Each airport row gives columns 1 and 2 joined by a comma. When an entry is picked,
        // stationPicked keeps only the text before the first comma.
        for (String[] row : masterRows("tblAirportMaster")) {
            airports.add(row[1] + "," + row[2]);
        }
        mAdapterOrigin = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, airports);
        // The destination adapter gets its own copy of the list, so the two adapters don't share a
        // backing list.
        mAdapterDestination = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(airports));
        // A threshold of 1 starts suggesting from the first typed character.
        edtOrigin.setThreshold(1);
        edtOrigin.setAdapter(mAdapterOrigin);
        edtDest.setThreshold(1);
        edtDest.setAdapter(mAdapterDestination);
        edtOrigin.setOnItemClickListener(stationPicked(edtOrigin));
        edtDest.setOnItemClickListener(stationPicked(edtDest));

        // commodity suggestions: "code,description,product type"; a pick calls CommodityDescClicked
        ArrayList<String> commodities = new ArrayList<>();
        for (String[] row : masterRows("tblCommodityMaster")) {
            // Column 3 is left out here. setAutoShcFromCommodity reads it later as the commodity's
            // SHC list.
            commodities.add(row[1] + "," + row[2] + "," + row[4]);
        }
        edtComCode.setThreshold(1);
        edtComCode.setAdapter(new AdapterCommidityDesc(this, commodities));

        // The default agent is written before addTextChangeListeners attaches the agent watcher,
        // so the watcher does not see this first fill. Later calls from ClearGlobalBookingFields
        // run with the watcher live. setDefaultAgentCode writes the description after the code, so
        // the watcher emptying the description for an empty code is overwritten.
        setDefaultAgentCode();
        addTextChangeListeners();
        // Runs after the default agent is set, because setDefaultAgentCode may enable the agent
        // field and the role lock here must have the last word.
        agentcodeeditable();

        // Opened from a schedule: the draft is cleared first, then route, flight number and date
        // come from the extras. Without a ScheduleID extra, FlietScheduleId stays empty as
        // ClearBookingFields left it.
        if (intent.getBooleanExtra("CallFromSchedule", false)) {
            ClearBookingFields();
            ClearGlobalBookingFields();
            edtOrigin.setText(intent.getStringExtra("Org"));
            edtDest.setText(intent.getStringExtra("Dest"));
            edtFlightNum.setText(intent.getStringExtra("FlightNum"));
            edtFlightDate.setText(intent.getStringExtra("SelectedDate"));
            if (intent.getStringExtra("ScheduleID") != null && !intent.getStringExtra("ScheduleID").isEmpty())
                FlietScheduleId = intent.getStringExtra("ScheduleID");
        }
        // the watchers come after the form is filled, so filling it opens no dropdown
        edtOrigin.addTextChangedListener(new BookingActivity$OriginWatcher(this));
        edtOrigin.setOnTouchListener(new BookingActivity$ShowOriginSuggestionsTouch(this));
        edtDest.setOnTouchListener(new BookingActivity$ShowDestinationSuggestionsTouch(this));
        edtDest.addTextChangedListener(new BookingActivity$DestinationWatcher(this));
        mEditTextCommodityDesc.addTextChangedListener(new BookingActivity$CommodityDescWatcher(this));

        // When quotes are off in preferences, the quote button is hidden, not just disabled.
        btnQuote.setVisibility(mPreference.getIsQuoteEnabled() ? View.VISIBLE : View.GONE);
        btnSearch.setOnClickListener(this);
        btn.setOnClickListener(this);
        btnone.setOnClickListener(this);
        btnQuote.setOnClickListener(this);
        mBtnShowFlight.setOnClickListener(this);
        mBtnShcCode.setOnClickListener(this);
        btnDims.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        edtFlightDate.setOnClickListener(this);
        rgChargeableWt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setChargeableWtOnRadio checks a radio only when it differs from the current one.
                // A check it makes re-enters this listener with the same choice, and the inner
                // call then skips the check.
                setChargeableWtOnRadio(checkedId == R.id.rbVolumetricWt ? 1 : 0);
            }
        });
        // A volumetric weight stored from an earlier dimensions result re-enables the volumetric
        // option with its value in the label. The chargeable weight is not recalculated here.
        setVolumetricWtOnRadio(mPreference.getVolumetricWt() != null && !mPreference.getVolumetricWt().isEmpty() ? 1 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the SHC list and the confirmation sheet answer through CallbackManager, which keeps one
        // listener of each kind: this screen takes them while it is in front
        CallbackManager.getInstance().registerInterfaceShcCodeListener(this);
        // Registering on each resume, not only in onCreate, takes the single slot back whenever
        // this screen returns to the front.
        CallbackManager.getInstance().registerDataToBookingListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSearch) {
            searchAwb();
        } else if (id == R.id.btn) {
            bookButtonCall();
        } else if (id == R.id.btnone) {
            ClearBookingFields();
            ClearGlobalBookingFields();
        } else if (id == R.id.btnQuote) {
            quoteButtonCall();
        } else if (id == R.id.btnShowFlight) {
            getSegmentDataFirst();
        } else if (id == R.id.iv_search_shc_code) {
            Intent shc = new Intent(this, ActivityShcCode.class);
            // The SHC screen gets the current list with its checked flags as JSON. Its choice
            // comes back through onshcResponseReceived, not as an activity result.
            shc.putExtra("Data", new Gson().toJson(mArrayListShc));
            startActivity(shc);
        } else if (id == R.id.btnBookingDims) {
            openDimensionActivity();
        } else if (id == R.id.btnCapture) {
            // Images attach only to an existing AWB, so both a successful search and a number in
            // the field are needed.
            if (!awbsearch || edtBookingAWBNumber.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.strAWBearchMendetary), Toast.LENGTH_SHORT).show();
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, getResources().getString(R.string.booking_choose_image)), REQUEST_IMAGE);
            }
        } else if (id == R.id.edtFlightDate) {
            showDatePicker(edtFlightDate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes, whatever the result code.
        if (data == null) {
            return;
        }
        // The dimensions screen signals success through the "ok" extra. The result code itself is
        // not checked on this branch.
        if (requestCode == REQUEST_DIMENSIONS && "ok".equals(data.getStringExtra("ok"))) {
            // An empty or missing "dim" extra falls back to the dimensions already stored in
            // preferences.
            strSendDimensions = data.getStringExtra("dim") != null && !data.getStringExtra("dim").isEmpty() ? data.getStringExtra("dim") : mPreference.getDimension();
            strUOM = data.getStringExtra("uom");
            strVolumetricWt = data.getStringExtra("volumetricWt") != null ? data.getStringExtra("volumetricWt") : "";
            CBM_Volume = data.getStringExtra("CBMVolume");
            mEditTextVolume.setText(CBM_Volume);
            txtUOM.setText(strUOM);
            mPreference.setDimension(strSendDimensions);
            // The unit and UOM are stored because bookButtonCall reads them back from preferences,
            // not from strUOM.
            mPreference.setUnit(data.getStringExtra("unit"));
            mPreference.setUOM(strUOM);
            mPreference.setVolumetricWt(strVolumetricWt);
            // The volumetric option is enabled only when the result carried a volumetric weight.
            setVolumetricWtOnRadio(strVolumetricWt.isEmpty() ? 0 : 1);
            // Example: with ',' as the decimal separator, a volumetric "12,5" reads as 12.5 and
            // beats a gross of 10, so index 1 charges the volumetric weight.
            try {
                // the larger of volumetric and gross weight is charged
                setChargeableWtOnRadio(Double.parseDouble(strVolumetricWt.replace(mPreference.getDecimalSeparatorChar(), '.'))
                        > Double.parseDouble(edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')) ? 1 : 0);
            } catch (Exception e) {
                // Reached when either weight is empty or not a number, such as when no volumetric
                // weight came back. Gross weight is then charged.
                setChargeableWtOnRadio(0);
            }
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    @Override
    public void onshcResponseReceived(String shcCode, String shcDetails) {
        mEdtShcCode.setText(shcCode);
        ArrayList<ShcData> list = new Gson().fromJson(shcDetails, new TypeToken<ArrayList<ShcData>>() {
        }.getType());
        // Gson returns null for null or "null" details. The old list and its checks are then kept,
        // while the code field still takes the new text.
        if (list != null) {
            mArrayListShc = list;
        }
    }

    @Override
    public void setBookingFragmentToBook() {
        // the confirmation sheet was closed: the form starts a new booking
        ClearBookingFields();
        // Both clears run, as they do for the clear button, so the form and the stored draft empty
        // together.
        ClearGlobalBookingFields();
    }

    /**
     * mode 1: the message only; mode 2: a session or login problem, OK goes back to the splash
     * screen.
     */
    final void alertDialog(String msg, final int mode) {
        SessionAlert.show(this, msg, mode);
    }

    final void sessionExpiredDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.strSessionExpired));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent splash = new Intent(BookingActivity.this, SplashScreenActivity.class);
                // CLEAR_TASK with NEW_TASK empties the current task before the splash screen
                // starts, so back does not return to this form.
                splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splash);
            }
        });
        alertDialog.show();
    }

    /** Empties the form for a new booking; origin and shipper return to their stored defaults. */
    final void ClearBookingFields() {
        // SHC checks are cleared on the list objects themselves, so the SHC screen next opens with
        // nothing ticked.
        for (ShcData shc : mArrayListShc) {
            shc.setChecked(false);
        }
        awbsearch = false;
        edtBookingAWBNumber.setText("");
        edtBookingAWBNumber.setEnabled(true);
        edtBookingAWBPrefix.setEnabled(true);
        mEdtShcCode.setText("");
        // When the watchers are attached, this setText runs OriginWatcher. It stores the default
        // as the current origin in preferences, empties the flight number and resets chargeable
        // weight, and both fields are cleared again below. Its onTextChanged also opens the
        // dropdown, which the next line closes.
        edtOrigin.setText(mPreference.getDefaultOrigin());
        edtOrigin.dismissDropDown();
        // The same happens for destination: DestinationWatcher opens the dropdown and resets the
        // volumetric option, and the dismissDropDown right after closes the dropdown again.
        edtDest.setText("");
        edtDest.dismissDropDown();
        edtComCode.setText("");
        edtComCode.dismissDropDown();
        mEditTextCommodityDesc.setText("");
        mEditTextVolume.setText("");
        txtUOM.setText(mPreference.getDefaultUOM());
        setProductTypeData();
        tempProductString = "";
        tempCommodityString = "";
        tempChargeableWtString = "";
        strDimVolume = "";
        CBM_Volume = "0.0";
        mStringFltNO = "";
        edtPcs.setText("");
        edtGrossWt.setText("");
        edtChargableWt.setText("");
        edtFlightNum.setText("");
        edtFlightDate.setText(new SimpleDateFormat(mPreference.getDateFormat()).format(new Date()));
        etCsgnName.setText("");
        etSprName.setText(mPreference.getShipperAccountCode() != null ? mPreference.getShipperAccountCode() : "");
        strIntentShipperName = strIntentShipperAddress = strIntentShipperCountry = strIntentShipperTelephone = "";
        strIntentShipperCity = strIntentShipperState = strIntentShipperPincode = strIntentShipperEmail = "";
        strIntentConsigniName = strIntentConsigniAddress = strIntentConsigniCountry = strIntentConsigniTelephone = "";
        strIntentConsigniState = strIntentConsigniPincode = strIntentConsigniCity = strIntentConsigniEmail = "";
        mRoutesSelected = "";
        FlietScheduleId = "";
        strSendDimensions = "";
        strVolumetricWt = "";
        // Index 0 empties strVolumetricWt and disables the volumetric option, so chargeable weight
        // can't come from the old dimensions.
        setVolumetricWtOnRadio(0);
        // Unlocking comes last. Fields disabled for a searched AWB are enabled again before
        // agentcodeeditable, called inside, reapplies the role lock.
        unlockForm();
    }

    /** Undoes the lock GetAWBInfo puts on an AWB that is no longer "Booked". */
    private void unlockForm() {
        int textColor = getResources().getColor(R.color.blackPrimaryText);
        for (EditText field : new EditText[]{edtBookingAWBPrefix, edtBookingAWBNumber, edtOrigin, edtDest, edtPcs, edtGrossWt,
                edtChargableWt, edtComCode, edtComDescription, mEditTextCommodityDesc, mEditTextVolume, mEdtShcCode,
                etSprName, etCsgnName, edtFlightNum, edtFlightDate}) {
            field.setEnabled(true);
            field.setTextColor(textColor);
        }
        for (View button : new View[]{btnSearch, btn, mBtnShowFlight, mBtnShcCode}) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.greenbutton);
        }
        // The agent fields are not in the lists above, so their activated state is cleared
        // separately.
        edtAgentCode.setActivated(false);
        etAgentDesc.setActivated(false);
        agentcodeeditable();
    }

    /** Clears the booking draft kept in preferences and resets agent, unit and route state. */
    final void ClearGlobalBookingFields() {
        boolean_shippercode = true;
        boolean_consigneecode = true;
        bStatusBooked = false;
        mRoutesSelected = "";
        String today = new SimpleDateFormat(mPreference.getDateFormat()).format(new Date());
        edtFlightDate.setText(today);
        mPreference.setMultiRote("");
        mPreference.setSHCCode("");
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
        // The saved default unit and UOM are cleared here. A few lines below, unit and UOM are set
        // back to the defaults, as are strUOM and strMeasureUnit1, which the dimensions screen
        // receives.
        mPreference.setSaveDefaultUnit("");
        mPreference.setSaveDefaultUOM("");
        mPreference.setFlightDate(today);
        mPreference.setFlightNumber("");
        mPreference.setDimension("");
        mPreference.setDimsCheckBox("");
        mPreference.setVolumetricWt("");
        mPreference.setUnit(mPreference.getDefaultUnit());
        mPreference.setUOM(mPreference.getDefaultUOM());
        strUOM = mPreference.getDefaultUOM();
        strMeasureUnit1 = mPreference.getDefaultUnit();
        // Only consignee details are removed from preferences here. This method sets no shipper
        // preference.
        clearConsignee_frombackkeyclear();
        mPreference.setGlobal_isGlobalstatus(false);
        // A non-empty agent suggestion list is emptied and a fresh adapter set, so the agent
        // dropdown offers nothing from before. An empty list is left alone.
        if (objAgentField.size() > 0) {
            objAgentField.clear();
            er_agentcode = new ArrayAdapter<>(this, R.layout.list_item_booking_list, objAgentField);
            edtAgentCode.setAdapter(er_agentcode);
        }
        // The default agent is written last, after the agent preference was cleared above. When no
        // default agent exists, setDefaultAgentCode falls back to the agent code just cleared.
        setDefaultAgentCode();
    }

    /**
     * Locks agent code, origin and agent name for the roles listed in the agent access setting;
     * for the other roles agent code and origin are editable and the agent name stays read-only.
     */
    final void agentcodeeditable() {
        boolean locked = false;
        String roleName = mPreference.getRoleName();
        if (mPreference.getAgentAccess() != null && roleName != null) {
            // Example: access "ADMIN,AGENT" and role "agent" match case-insensitively and lock the
            // fields.
            for (String role : mPreference.getAgentAccess().split(",")) {
                if (roleName.equalsIgnoreCase(role)) {
                    locked = true;
                    break;
                }
            }
        }
        // a searched AWB that is no longer "Booked" stays locked as GetAWBInfo left it
        boolean editable = !locked && (!awbsearch || bStatusBooked);
        edtAgentCode.setEnabled(editable);
        edtAgentCode.setFocusableInTouchMode(editable);
        edtOrigin.setEnabled(editable);
        edtOrigin.setFocusableInTouchMode(editable);
        // The agent name is disabled for every role.
        etAgentDesc.setEnabled(false);
        etAgentDesc.setFocusableInTouchMode(false);
    }

    /** Gives the flight and route fields back to the user after a route search. */
    final void enableEdittextFields() {
        // For a locked searched AWB nothing is re-enabled, so the flight number and date that
        // searchSegmentCall disabled stay disabled.
        if (!awbsearch || bStatusBooked) {
            edtFlightNum.setEnabled(true);
            edtFlightDate.setEnabled(true);
            edtDest.setEnabled(true);
            mBtnShowFlight.setEnabled(true);
            mBtnShowFlight.setBackgroundResource(R.drawable.greenbutton);
        }
    }

    /** Clears the consignee details, on screen and in preferences. */
    final void clearConsignee_frombackkeyclear() {
        // Only the stored strings and preferences are reset here. The consignee code field is
        // emptied by ClearBookingFields.
        strIntentConsigniName = strIntentConsigniAddress = strIntentConsigniTelephone = strIntentConsigniPincode = "";
        strIntentConsigniCity = strIntentConsigniState = strIntentConsigniCountry = strIntentConsigniEmail = "";
        mPreference.setConsigneeName("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeEmail("");
        mPreference.setConsigneeAccountCode("");
    }

    /** Rebuilds the SHC list from the SHC master table, nothing checked. */
    final void getSHCDataFromDB() {
        // The list is cleared first so a repeated call rebuilds it rather than adding duplicates.
        mArrayListShc.clear();
        for (String[] row : masterRows("tblShcMaster")) {
            ShcData shcData = new ShcData();
            shcData.setName(row[1]);
            shcData.setDescription(row[2]);
            shcData.setChecked(false);
            mArrayListShc.add(shcData);
        }
    }

    /** Marks the SHC codes the commodity master gives for this commodity code. */
    final void setAutoShcFromCommodity(String strCommodityCode) {
        try {
            for (String[] row : masterRows("tblCommodityMaster")) {
                // Each matching row overwrites the field, so the last match wins. With no match,
                // the field keeps whatever it held before.
                if (strCommodityCode != null && strCommodityCode.equalsIgnoreCase(row[1])) {
                    mEdtShcCode.setText(row[3]);
                }
            }
            // Example: "DGR,PER" gives ["DGR","PER"]. Only the whole string is trimmed, so each
            // code must equal a master name exactly, case included.
            List<String> codes = Arrays.asList(mEdtShcCode.getText().toString().trim().split(","));
            for (ShcData shc : mArrayListShc) {
                // Every item is reset first, so codes ticked by hand that are missing from the
                // commodity's list are unticked.
                shc.setChecked(false);
                if (codes.contains(shc.getName())) {
                    shc.setChecked(true);
                    shc.setDefaultShc(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setProductTypeData() {
        edtComDescription.setText("");
    }

    /** A commodity picked from the dropdown: "code,description[,product type]". */
    public void CommodityDescClicked(String strVal) {
        try {
            // Example: "C1,Desc,P1" sets code C1, description Desc and product P1. With only "C1",
            // the description is empty and the product field keeps its text.
            String[] sp = strVal.split(",");
            commodityFlag = "1";
            mCommodityCode = sp[0];
            mCommodityDesc = sp.length > 1 ? sp[1] : "";
            edtComCode.setText(mCommodityCode);
            // Setting the description runs CommodityDescWatcher, which turns it upper case.
            mEditTextCommodityDesc.setText(mCommodityDesc);
            edtComCode.dismissDropDown();
            setAutoShcFromCommodity(mCommodityCode);
            // A "null" product from the master table is skipped and leaves the product field
            // unchanged.
            if (sp.length > 2 && !sp[2].equals("null"))
                edtComDescription.setText(sp[2]);
            tempCommodityString = mCommodityCode;
            commodityFlag = "";
            edtComCode.clearFocus();
            // Focus moves on to pieces, the next value the form needs.
            edtPcs.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index 0: no volumetric weight applies (the route or dimensions changed), so it can't be
     * charged; index 1: the volumetric weight from the dimensions can be charged.
     */
    final void setVolumetricWtOnRadio(int index) {
        TextView rbVolumetric = findViewById(R.id.rbVolumetricWt);
        if (index == 0) {
            // Emptying strVolumetricWt also makes a later setChargeableWtOnRadio(1) fall back to
            // gross weight.
            strVolumetricWt = "";
            rbVolumetric.setText(getResources().getString(R.string.booking_volumetric_wt));
            rbVolumetric.setEnabled(false);
        } else {
            // Index 1 prefers the value in memory, then the stored one. Example: with memory empty
            // and "15.2" stored, the label becomes the label text plus " (15.2)". With neither,
            // the option is enabled with empty brackets.
            String volumetricWt = !strVolumetricWt.isEmpty() ? strVolumetricWt : mPreference.getVolumetricWt();
            strVolumetricWt = volumetricWt != null ? volumetricWt : "";
            rbVolumetric.setText(getResources().getString(R.string.booking_volumetric_wt) + " (" + strVolumetricWt + ")");
            rbVolumetric.setEnabled(true);
        }
    }

    /** index 0: the gross weight is charged; index 1: the volumetric weight is charged. */
    final void setChargeableWtOnRadio(int index) {
        // Example: index 1 with strVolumetricWt empty still checks the gross option, so index 1
        // needs a volumetric value to take effect.
        int radioId = index == 1 && !strVolumetricWt.isEmpty() ? R.id.rbVolumetricWt : R.id.rbGrossWt;
        if (rgChargeableWt.getCheckedRadioButtonId() != radioId) {
            rgChargeableWt.check(radioId);
        }
        if (radioId == R.id.rbVolumetricWt) {
            // Chargeable weight follows the checked option. With gross checked, the gross watcher
            // in addTextChangeListeners keeps it in step as gross changes.
            edtChargableWt.setText(strVolumetricWt);
        } else {
            edtChargableWt.setText(edtGrossWt.getText().toString());
        }
    }

    /** Adds one dimension row "L~B~H~pcs~wt~bulk/". */
    final void setSendDimensions(String dimensionRow) {
        // Rows are appended as given, with no separator added, so each row must bring its own
        // closing '/'. ClearBookingFields empties the string, and a dimensions result replaces it.
        strSendDimensions = strSendDimensions + dimensionRow;
    }

    /** Adds one row's volume "volume,". */
    final void setVolumetricData(String volume) {
        // Appended as given. ClearBookingFields and searchAwb empty it, and it reaches the
        // dimensions screen as "TotalVolume".
        strDimVolume = strDimVolume + volume;
    }

    /** Adds one leg's flight number ("number," for each leg of a multi-leg booking). */
    final void setmStringFltNO(String flightNumber) {
        // Appended as given. selectRoute, ClearBookingFields and searchAwb empty it first.
        mStringFltNO = mStringFltNO + flightNumber;
    }

    /** Adds one leg's route record "FltNumber,FltOrigin,FltDestination,ScheduleID,MM/dd/yyyy@". */
    final void setmStringFltRoute(String routeRecord) {
        // Appended as given. selectRoute, ClearBookingFields, ClearGlobalBookingFields and
        // searchAwb empty it.
        mRoutesSelected = mRoutesSelected + routeRecord;
    }

    /** The route segments found for origin, destination and date: pick one and search its flights. */
    final void openShowFlighttDialog() {
        try {
            dialogSeg = new Dialog(this);
            dialogSeg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSeg.setContentView(R.layout.dialog_booking_segment);
            mSpinnerSegment = dialogSeg.findViewById(R.id.spnSegment);
            mEdtSegDate = dialogSeg.findViewById(R.id.edtBookingDateSeg);
            mLsitViewShowFlight = dialogSeg.findViewById(R.id.listview_flightsegment_route);
            Button mbtnSearch = dialogSeg.findViewById(R.id.btn_SearchSeg);

            // The spinner lists arraySegent, and searchSegmentCall sends the selected entry as the
            // route.
            mSpinnerSegment.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arraySegent));
            // The dialog starts on the form's flight date. A changed date reaches the form only
            // when a route is picked.
            mEdtSegDate.setText(edtFlightDate.getText().toString());
            mEdtSegDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(mEdtSegDate);
                }
            });
            // The flight list is hidden when the dialog opens.
            mLsitViewShowFlight.setVisibility(View.GONE);
            mbtnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSegmentCall();
                }
            });
            dialogSeg.setCancelable(true);
            dialogSeg.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The routes found for the chosen segment, one group per route with its legs as children. A
     * tap on a route takes its flights into the form.
     */
    final void setExpendableAdapter(final RouteResponseObject routeResponse) {
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Groups and children are built in the same loop, so group i, child list i and
        // routeResponse.getTable().get(i) all describe the same route. The click handler relies on
        // that.
        for (Table route : routeResponse.getTable()) {
            Map<String, String> group = new HashMap<>();
            group.put("title", route.getRouteFltOrigin() + " - " + route.getRouteFltDestination());
            group.put("detail", Utility.getRouteTime(route.getRouteSTD()) + " - " + Utility.getRouteTime(route.getRouteSTA())
                    + "  " + getResources().getString(R.string.booking_halts) + " " + route.getHalts());
            groups.add(group);
            List<Map<String, String>> legs = new ArrayList<>();
            for (Route leg : route.getRoutes()) {
                Map<String, String> child = new HashMap<>();
                child.put("title", leg.getFltNumber() + "  " + leg.getFltOrigin() + " - " + leg.getFltDestination());
                child.put("detail", Utility.getRouteDate(leg.getDeptTime()) + " " + Utility.getRouteTime(leg.getDeptTime())
                        + " - " + Utility.getRouteTime(leg.getArrTime()));
                legs.add(child);
            }
            children.add(legs);
        }
        String[] keys = {"title", "detail"};
        int[] views = {android.R.id.text1, android.R.id.text2};
        mLsitViewShowFlight.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_2, keys, views,
                children, android.R.layout.simple_expandable_list_item_2, keys, views));
        mLsitViewShowFlight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectRoute(routeResponse.getTable().get(groupPosition));
                // Returning true stops the default expand, so a tap picks the route instead of
                // showing its legs.
                return true;
            }
        });
    }

    private void selectRoute(Table route) {
        List<Route> legs = route.getRoutes();
        // A route without legs changes nothing, not even the flight already chosen.
        if (legs == null || legs.isEmpty()) {
            return;
        }
        mStringFltNO = "";
        mRoutesSelected = "";
        FlietScheduleId = "";
        // Example: one leg F1 sets the flight number F1 and keeps its schedule ID, with no route
        // record.
        if (legs.size() == 1) {
            setmStringFltNO(legs.get(0).getFltNumber());
            FlietScheduleId = legs.get(0).getScheduleID() != null ? legs.get(0).getScheduleID() : "";
        } else {
            // Example: legs F1 (A to B) and F2 (B to C) give "F1,F2,", trimmed to "F1,F2", and
            // records "F1,A,B,id1,date@F2,B,C,id2,date@". The schedule ID field stays empty.
            for (Route leg : legs) {
                setmStringFltNO(leg.getFltNumber() + ",");
                setmStringFltRoute(leg.getFltNumber() + "," + leg.getFltOrigin() + "," + leg.getFltDestination() + ","
                        + leg.getScheduleID() + "," + Utility.getSaveFlightRouteDate(String.valueOf(leg.getFltDate()).split("T")[0]) + "@");
            }
            // Drops the comma the loop left after the last number.
            mStringFltNO = mStringFltNO.substring(0, mStringFltNO.length() - 1);
        }
        edtFlightNum.setText(mStringFltNO);
        if (mEdtSegDate != null) {
            // The form takes the date chosen in the dialog along with the flights.
            edtFlightDate.setText(mEdtSegDate.getText().toString());
        }
        if (dialogSeg != null && dialogSeg.isShowing()) {
            // The segment dialog closes once a route is taken. If it was never shown, nothing is
            // done to it.
            dialogSeg.dismiss();
        }
    }

    /** A picked "code,name" airport leaves only the code in the field. */
    private AdapterView.OnItemClickListener stationPicked(final AutoCompleteTextView field) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: "ABC,Some Airport" leaves "ABC". The setText runs that field's watcher,
                // which resets flight number, chargeable weight and the volumetric option as it
                // does for a typed change.
                field.setText(String.valueOf(parent.getItemAtPosition(position)).split(",")[0]);
                field.dismissDropDown();
            }
        };
    }

    private void setDefaultAgentCode() {
        bStopAgentCall = false;
        String defaultAgent = mPreference.getDefaultAgentCode();
        // A missing, empty or "null" default agent falls back to the stored agent code and leaves
        // the field enabled. agentcodeeditable may still lock it afterwards.
        if (defaultAgent == null || defaultAgent.isEmpty() || defaultAgent.equalsIgnoreCase("null")) {
            edtAgentCode.setText(mPreference.getAgentCode());
            edtAgentCode.setEnabled(true);
        } else {
            edtAgentCode.setText(defaultAgent);
        }
        String agentDesc = mPreference.getStrAgentCodeDesc();
        // The description takes the agent description setting, or else the saved one, using the
        // same missing, empty or "null" test.
        etAgentDesc.setText(agentDesc == null || agentDesc.isEmpty() || agentDesc.equalsIgnoreCase("null") ? mPreference.getSaveAgentDescription() : agentDesc);
        edtAgentCode.dismissDropDown();
        bStopAgentCall = true;
    }

    /**
     * The agent, shipper and consignee lookup tasks name no web method, so typing starts none of
     * them; clearing the agent code clears its description.
     */
    private void addTextChangeListeners() {
        edtAgentCode.addTextChangedListener(new SearchWatcher() {
            @Override
            void textChanged(CharSequence s) {
                // Emptying the agent code also empties its description. Other edits leave the
                // description alone.
                if (s.length() == 0) {
                    etAgentDesc.setText("");
                }
            }
        });
        edtGrossWt.addTextChangedListener(new SearchWatcher() {
            @Override
            void textChanged(CharSequence s) {
                // Example: with gross checked, typing 25 in gross weight puts 25 in chargeable
                // weight. With volumetric checked, chargeable keeps the volumetric value.
                if (rgChargeableWt.getCheckedRadioButtonId() != R.id.rbVolumetricWt) {
                    edtChargableWt.setText(s.toString());
                }
            }
        });
    }

    /** Looks up the AWB typed in prefix and number (8 digits, last digit = rest % 7). */
    private void searchAwb() {
        // The reset runs before validation, so even a rejected number leaves SHC ticks, routes,
        // flags and units at their defaults.
        for (ShcData shc : mArrayListShc) {
            shc.setChecked(false);
        }
        boolean_shippercode = true;
        boolean_consigneecode = true;
        bStatusBooked = false;
        awbsearch = false;
        mRoutesSelected = "";
        mStringFltNO = "";
        mEdtShcCode.setText("");
        mPreference.setMultiRote("");
        mPreference.setSHCCode("");
        strUOM = mPreference.getDefaultUOM();
        strMeasureUnit1 = mPreference.getDefaultUnit();
        txtUOM.setText(strUOM);
        String number = edtBookingAWBNumber.getText().toString().trim();
        // The checks run in order: prefix, number, format, then network. The first failing check
        // shows its message and stops the search.
        if (edtBookingAWBPrefix.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.booking_enter_prefix), Toast.LENGTH_SHORT).show();
            edtBookingAWBPrefix.requestFocus();
        } else if (number.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.strSearchAWbNo), Toast.LENGTH_SHORT).show();
            edtBookingAWBNumber.requestFocus();
        } else if (number.length() != 8 || !number.matches("[0-9]+")
                || Integer.parseInt(number) / 10 == 0 || Integer.parseInt(number) % 10 != (Integer.parseInt(number) / 10) % 7) {
            // Reached for a bad number. Example: 12345675 passes, since 1234567 % 7 = 5 equals the
            // last digit. 00000003 fails because its first seven digits are zero.
            Toast.makeText(this, getResources().getString(R.string.booking_invalid_awb), Toast.LENGTH_SHORT).show();
            edtBookingAWBNumber.requestFocus();
        } else if (!isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.err_network_unavailable), 1);
        } else {
            // Volume totals from an earlier AWB are dropped before the new one loads.
            strDimVolume = "";
            url = "https://shipper-api.example/SKMobilityWS.asmx/GetAWBInfoV2";
            Params = "{\"loginName\":\"" + uName + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\",\"awbPrefix\":\""
                    + edtBookingAWBPrefix.getText().toString() + "\",\"awbNumber\":\"" + number
                    + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            new BookingActivity$GetAWBInfo(this, (byte) 0).execute();
        }
    }

    /** The route segments between origin and destination on the flight date. */
    private void getSegmentDataFirst() {
        if (edtOrigin.getText().toString().isEmpty() || edtDest.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.booking_enter_route), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flight date is rewritten as month/day/year. serviceDate gives null when the text
        // does not parse in the app's date format.
        String flightDate = serviceDate(edtFlightDate.getText().toString());
        if (flightDate == null) {
            Toast.makeText(this, getResources().getString(R.string.booking_invalid_date), Toast.LENGTH_SHORT).show();
        } else if (!isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.err_network_unavailable), 1);
        } else {
            url = "https://mobility-service.example/MobilityWS.asmx/GetFlightRoutesSegments";
            Params = "{\"Origin\":\"" + edtOrigin.getText().toString() + "\",\"Destination\":\"" + edtDest.getText().toString()
                    + "\",\"FlightDate\":\"" + flightDate + "\",\"sessionId\":\"" + mPreference.getSessionID()
                    + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            new BookingActivity$RetrieveSegmentDataFlight(this, (byte) 0).execute();
        }
    }

    /** The flights of the segment chosen in the segment dialog, on the dialog's date. */
    private void searchSegmentCall() {
        // The dialog's date is searched, not the form's. A missing spinner selection gets the same
        // date message.
        String routeDate = serviceDate(mEdtSegDate.getText().toString());
        if (routeDate == null || mSpinnerSegment.getSelectedItem() == null) {
            Toast.makeText(this, getResources().getString(R.string.booking_invalid_date), Toast.LENGTH_SHORT).show();
            return;
        }
        url = "https://cargo-service.example/SKMobilityWS.asmx/GetFlightForRoutesSegment";
        // JSONObject.quote adds the quotes and escapes the segment text. The other values go in as
        // they are.
        Params = "{\"sessionId\":\"" + mPreference.getSessionID() + "\",\"Route\":"
                + JSONObject.quote(mSpinnerSegment.getSelectedItem().toString())
                + ",\"RouteDate\":\"" + routeDate + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
        // Flight number and date stay disabled until enableEdittextFields or unlockForm enables
        // them again.
        edtFlightNum.setEnabled(false);
        edtFlightDate.setEnabled(false);
        new BookingActivity$RetrieveRouteData(this).execute();
    }

    /** Checks the form and asks for the rate of this booking. */
    private void quoteButtonCall() {
        // checkForm(false) skips the commodity, product and flight mandatory checks that only a
        // booking needs.
        if (!checkForm(false)) {
            return;
        }
        // Not null here, since checkForm already rejected an unreadable flight date.
        String flightDate = serviceDate(edtFlightDate.getText().toString());
        url = "https://cargo-service.example/MobilityWS.asmx/GetRateDetailsWY";
        // Weights swap the locale decimal separator for a dot, so "12,5" is sent as "12.5".
        // multilegRoutes is empty for a single-leg route.
        Params = "{\"AgentCode\":\"" + edtAgentCode.getText().toString() + "\","
                + "\"Commodity\":\"" + edtComCode.getText().toString().trim() + "\","
                + "\"Currency\":\"" + mPreference.getCurrency() + "\","
                + "\"ExecutionDate\":\"" + flightDate + "\","
                + "\"PayMode\":\"" + mPreference.getPayMode() + "\","
                + "\"Origin\":\"" + edtOrigin.getText().toString() + "\","
                + "\"Destination\":\"" + edtDest.getText().toString() + "\","
                + "\"Pieces\":\"" + edtPcs.getText().toString() + "\","
                + "\"GrossWt\":\"" + edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.') + "\","
                + "\"ChargeableWt\":\"" + edtChargableWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.') + "\","
                + "\"FlightNo\":\"" + edtFlightNum.getText().toString() + "\","
                + "\"FlightDate\":\"" + flightDate + "\","
                + "\"ProductType\":\"" + edtComDescription.getText().toString() + "\","
                + "\"Carrier\":\"" + mPreference.getAirlineCode() + "\","
                + "\"AWBPrefix\":\"" + mPreference.getAwbPrefix() + "\","
                + "\"UOM\":\"" + mPreference.getDefaultUOM() + "\","
                + "\"sessionId\":\"" + mPreference.getSessionID() + "\","
                + "\"ServiceCargoClass\":\"Cargo\",\"packagingInfo\":\"\",\"loginRoleID\":\"\",\"DVPrice\":\"0.0\",\"SLAC\":\"0.0\","
                + "\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\","
                + "\"multilegRoutes\":\"" + mRoutesSelected + "\","
                + "\"SHC\":\"" + mEdtShcCode.getText().toString() + "\"}";
        new BookingActivity$Quote_Checking(this).execute();
    }

    /** Checks the form and saves the booking (a new AWB, or the searched one). */
    private void bookButtonCall() {
        // A typed AWB number must have been searched first. An empty number books a new AWB.
        if (!edtBookingAWBNumber.getText().toString().isEmpty() && !awbsearch) {
            Toast.makeText(this, getResources().getString(R.string.strAWBearchMendetary), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkForm(true)) {
            return;
        }
        // "Select" is the product placeholder and is sent as empty.
        String productType = edtComDescription.getText().toString().equals("Select") ? "" : edtComDescription.getText().toString();
        // Commas are removed from the description before it is sent and before the summary copies
        // it.
        mCommodityDesc = mEditTextCommodityDesc.getText().toString().replace(",", "");
        CBM_Volume = !mEditTextVolume.getText().toString().isEmpty() ? mEditTextVolume.getText().toString() : "0.0";
        // A multi-leg booking sends its flights only in multilegRoutes, with an empty flight
        // number.
        String flightNumber = mRoutesSelected.isEmpty() ? edtFlightNum.getText().toString() : "";
        String strUnit = mPreference.getUnit() != null ? mPreference.getUnit() : mPreference.getDefaultUnit();
        String strUom = mPreference.getUOM() != null ? mPreference.getUOM() : mPreference.getDefaultUOM();
        // Dimensions come from preferences, where onActivityResult stores each result, with "~"
        // turned into ",".
        String dimensions = mPreference.getDimension() != null ? mPreference.getDimension().replace("~", ",") : "";
        url = "https://booking-service.example/MobilityWS.asmx/SaveBookingRequestWY";
        Params = "{\"loginName\":\"" + uName + "\",\"sessionId\":\"" + mPreference.getSessionID()
                + "\",\"awbPrefix\":\"" + jsonText(edtBookingAWBPrefix.getText().toString())
                + "\",\"origin\":\"" + jsonText(edtOrigin.getText().toString())
                + "\",\"destination\":\"" + jsonText(edtDest.getText().toString())
                + "\",\"shippingAgentCode\":\"" + jsonText(edtAgentCode.getText().toString())
                + "\",\"commodityCode\":\"" + jsonText(edtComCode.getText().toString())
                + "\",\"productType\":\"" + jsonText(productType)
                + "\",\"commodityDesc\":\"" + jsonText(mCommodityDesc)
                + "\",\"pcs\":\"" + edtPcs.getText().toString()
                + "\",\"grossWt\":\"" + edtGrossWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')
                + "\",\"chargeableWt\":\"" + edtChargableWt.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.')
                + "\",\"fltDate\":\"" + serviceDate(edtFlightDate.getText().toString())
                + "\",\"fltNumber\":\"" + jsonText(flightNumber)
                + "\",\"UOM\":\"" + strUom
                + "\",\"Dimensions\":\"" + dimensions
                + "\",\"ShprAccountCode\":\"" + jsonText(etSprName.getText().toString())
                + "\",\"ShprCity\":\"" + jsonText(strIntentShipperCity) + "\",\"ShprState\":\"" + jsonText(strIntentShipperState)
                + "\",\"ShprName\":\"" + jsonText(strIntentShipperName) + "\",\"ShprAdd\":\"" + jsonText(strIntentShipperAddress)
                + "\",\"ShprPincode\":\"" + jsonText(strIntentShipperPincode) + "\",\"ShprCountryCode\":\"" + jsonText(strIntentShipperCountry)
                + "\",\"ShprContactNo\":\"" + jsonText(strIntentShipperTelephone)
                + "\",\"ConsAccountCode\":\"" + jsonText(etCsgnName.getText().toString())
                + "\",\"ConsCity\":\"" + jsonText(strIntentConsigniCity) + "\",\"ConsState\":\"" + jsonText(strIntentConsigniState)
                + "\",\"ConsName\":\"" + jsonText(strIntentConsigniName) + "\",\"ConsAdd\":\"" + jsonText(strIntentConsigniAddress)
                + "\",\"ConsPincode\":\"" + jsonText(strIntentConsigniPincode) + "\",\"ConsCountryCode\":\"" + jsonText(strIntentConsigniCountry)
                + "\",\"ConsContactNo\":\"" + jsonText(strIntentConsigniTelephone)
                + "\",\"ScheduleID\":\"" + FlietScheduleId
                + "\",\"ShprLat\":\"\",\"ShprLong\":\"\",\"ConsLat\":\"\",\"ConsLong\":\"\""
                + ",\"ShprEmailID\":\"" + jsonText(strIntentShipperEmail) + "\",\"ConsEmailID\":\"" + jsonText(strIntentConsigniEmail)
                + "\",\"Unit\":\"" + strUnit
                + "\",\"awbNumber\":\"" + jsonText(edtBookingAWBNumber.getText().toString())
                + "\",\"slac\":\"\",\"dvCustom\":\"0\",\"declaredValue\":\"0.0\",\"payMode\":\"\",\"packagingInfo\":\"\""
                + ",\"TokenNumber\":\"" + mPreference.getTokenNumber()
                + "\",\"volume\":\"" + CBM_Volume
                + "\",\"shcCode\":\"" + jsonText(mEdtShcCode.getText().toString().trim().toUpperCase())
                + "\",\"multilegRoutes\":\"" + jsonText(mRoutesSelected.trim()) + "\"}";
        // The summary is taken before the network check, while the form still holds this booking.
        keepBookingSummary(flightNumber);
        if (isNetworkAvailable()) {
            new BookingActivity$RetrieveData(this).execute();
        } else {
            alertDialog(getResources().getString(R.string.err_network_unavailable), 1);
        }
    }

    /** The extras ActivityBotmSheetBookingConfirm reads, taken from the form being booked. */
    private void keepBookingSummary(String flightNumber) {
        DBHelper helper = new DBHelper(getApplicationContext());
        String origin = edtOrigin.getText().toString();
        String destination = edtDest.getText().toString();
        // Cleared first so nothing from an earlier booking is left in the summary.
        bookingSummary.clear();
        bookingSummary.putString("intentOrigin", origin);
        bookingSummary.putString("intentDestn", destination);
        // City names come from the local airport table through DBHelper.
        bookingSummary.putString("originAirportCity", helper.getCityFromAirportCode(origin, this));
        bookingSummary.putString("DestAirportCity", helper.getCityFromAirportCode(destination, this));
        bookingSummary.putString("intentAgentCode", edtAgentCode.getText().toString());
        bookingSummary.putString("intentAgentName", etAgentDesc.getText().toString());
        bookingSummary.putString("intentCommCode", edtComCode.getText().toString());
        bookingSummary.putString("intentCommDesc", mCommodityDesc);
        bookingSummary.putString("intentPcs", edtPcs.getText().toString());
        bookingSummary.putString("intentWt", edtGrossWt.getText().toString());
        bookingSummary.putString("intentFltDate", edtFlightDate.getText().toString());
        bookingSummary.putString("intentFltNo", edtFlightNum.getText().toString());
        bookingSummary.putString("intentShpCode", etSprName.getText().toString());
        bookingSummary.putString("intentShpName", strIntentShipperName);
        bookingSummary.putString("intentShpCity", strIntentShipperCity);
        bookingSummary.putString("intentConsgCode", etCsgnName.getText().toString());
        bookingSummary.putString("intentConsgName", strIntentConsigniName);
        bookingSummary.putString("intentConsgCity", strIntentConsigniCity);
        bookingSummary.putString("intentShcCode", mEdtShcCode.getText().toString().trim().toUpperCase());
        bookingSummary.putString("FileUrl", "");
        // the legs as route records "FltNumber,FltOrigin,FltDestination,ScheduleID,date@"
        String date = serviceDate(edtFlightDate.getText().toString());
        // Example: a single flight F1 from A to B with schedule S1 gives "F1,A,B,S1,date@", with
        // the date in month/day/year. No flight gives an empty route.
        bookingSummary.putString("FlightRoute", !mRoutesSelected.isEmpty() ? mRoutesSelected
                : flightNumber.isEmpty() ? "" : flightNumber + "," + origin + "," + destination + "," + FlietScheduleId + "," + date + "@");
    }

    /**
     * The checks the quote and the booking share: route, agent, pieces and weights present and
     * above zero, dimension totals, a readable flight date; for a booking also the mandatory
     * commodity, product and flight of the preferences.
     */
    private boolean checkForm(boolean forBooking) {
        String message = null;
        EditText focus = null;
        String origin = edtOrigin.getText().toString();
        String destination = edtDest.getText().toString();
        // Checks run in order, and only the first failure is reported.
        if (origin.isEmpty()) {
            message = getResources().getString(R.string.enterOrigin);
            focus = edtOrigin;
        } else if (destination.isEmpty()) {
            message = getResources().getString(R.string.enterdestn);
            focus = edtDest;
        } else if (origin.equals(destination)) {
            message = getResources().getString(R.string.booking_same_route);
            focus = edtDest;
        } else if (edtAgentCode.getText().toString().isEmpty()) {
            message = getResources().getString(R.string.Invalid_agentCode);
            focus = edtAgentCode;
        } else if (edtPcs.getText().toString().isEmpty() || parse(edtPcs) <= 0) {
            message = getResources().getString(R.string.booking_enter_pieces);
            focus = edtPcs;
        } else if (edtGrossWt.getText().toString().isEmpty() || parse(edtGrossWt) <= 0) {
            message = getResources().getString(R.string.booking_enter_gross_wt);
            focus = edtGrossWt;
        } else if (edtChargableWt.getText().toString().isEmpty() || parse(edtChargableWt) <= 0) {
            message = getResources().getString(R.string.booking_enter_chargeable_wt);
            focus = edtChargableWt;
        } else if (parse(edtChargableWt) < parse(edtGrossWt)) {
            message = getResources().getString(R.string.booking_chargeable_below_gross);
            focus = edtChargableWt;
        } else if (!dimensionsMatch()) {
            // A dimensions mismatch has no single field to blame, so focus stays where it is.
            message = getResources().getString(R.string.booking_dims_mismatch);
        } else if (serviceDate(edtFlightDate.getText().toString()) == null) {
            message = getResources().getString(R.string.booking_invalid_date);
            focus = edtFlightDate;
        } else if (forBooking && "true".equalsIgnoreCase(mPreference.getIsCommodityMandatory()) && edtComCode.getText().toString().isEmpty()) {
            message = getResources().getString(R.string.booking_enter_commodity);
            focus = edtComCode;
        } else if (forBooking && "true".equalsIgnoreCase(mPreference.getIsCommodityDescMandatory()) && mEditTextCommodityDesc.getText().toString().isEmpty()) {
            message = getResources().getString(R.string.booking_enter_commodity_desc);
            focus = mEditTextCommodityDesc;
        } else if (forBooking && "true".equalsIgnoreCase(mPreference.getIsProductTypeMandatory())
                && (edtComDescription.getText().toString().isEmpty() || edtComDescription.getText().toString().equals("Select"))) {
            message = getResources().getString(R.string.booking_enter_product);
            focus = edtComDescription;
        } else if (forBooking && edtFlightNum.getText().toString().isEmpty()
                && ("true".equalsIgnoreCase(mPreference.getIsFlightMandatory()) || !edtBookingAWBNumber.getText().toString().isEmpty())) {
            // A flight is required when the preference demands one, or whenever an AWB number is
            // typed.
            message = getResources().getString(R.string.booking_enter_flight);
            focus = edtFlightNum;
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (focus != null) {
                focus.requestFocus();
            }
            return false;
        }
        return true;
    }

    /** With dimensions entered, their pieces and weights must add up to the AWB's. */
    private boolean dimensionsMatch() {
        if (strSendDimensions == null || strSendDimensions.isEmpty()) {
            // Having no dimensions passes unless the preference asks for dimension validation.
            return !"true".equalsIgnoreCase(mPreference.getIsValidateDims());
        }
        int totalPcs = 0;
        double totalWt = 0;
        // Example: "10~10~10~2~5~N/10~10~10~3~7.5~N/" gives 5 pieces and a weight of 12.5. Rows
        // with fewer than five fields are skipped.
        for (String row : strSendDimensions.replace("~", ",").split("/")) {
            String[] field = row.split(",");
            if (field.length > 4) {
                totalPcs += Integer.parseInt(field[3].trim());
                totalWt += Double.parseDouble(field[4].trim().replace(mPreference.getDecimalSeparatorChar(), '.'));
            }
        }
        // Pieces are truncated to an int before comparing, and the weights may differ by less than
        // 0.001.
        return totalPcs == (int) parse(edtPcs) && Math.abs(totalWt - parse(edtGrossWt)) < 0.001;
    }

    private double parse(EditText field) {
        try {
            // The locale separator becomes a dot. Empty or unreadable text gives 0.
            return Double.parseDouble(field.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A date in the app's format as the services' "MM/dd/yyyy", or null when it does not parse. */
    private String serviceDate(String date) {
        try {
            SimpleDateFormat input = new SimpleDateFormat(mPreference.getDateFormat());
            // Strict parsing rejects impossible dates, such as day 31 of a 30-day month, instead
            // of rolling them into the next month.
            input.setLenient(false);
            return new SimpleDateFormat("MM/dd/yyyy").format(input.parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    private void showDatePicker(final EditText field) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // The picker opens on the field's date, or on today when the text does not parse.
            calendar.setTime(new SimpleDateFormat(mPreference.getDateFormat()).parse(field.getText().toString()));
        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                // The picked day is written back in the app's date format, the same format
                // serviceDate later reads.
                field.setText(new SimpleDateFormat(mPreference.getDateFormat()).format(calendar.getTime()));
                // Only the form's flight date is saved to preferences; the segment dialog's date
                // is not.
                if (field == edtFlightDate) {
                    mPreference.setFlightDate(field.getText().toString());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The dimensions screen, for a new booking or an AWB that may still change. */
    private void openDimensionActivity() {
        if (edtPcs.getText().toString().isEmpty() || edtGrossWt.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.booking_enter_pcs_wt), Toast.LENGTH_SHORT).show();
        } else if (edtOrigin.getText().toString().isEmpty() || edtDest.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.booking_enter_route), Toast.LENGTH_SHORT).show();
        } else {
            // A searched AWB without booked status opens the dimensions screen with everything
            // disabled. A booked one opens as an update.
            boolean locked = awbsearch && !bStatusBooked;
            Intent intent = new Intent(this, ActivityDimsDynamic.class);
            intent.putExtra("bDisableAll", locked);
            intent.putExtra("PCS", edtPcs.getText().toString());
            intent.putExtra("WT", edtGrossWt.getText().toString());
            intent.putExtra("CHWT", edtChargableWt.getText().toString());
            intent.putExtra("Dim", strSendDimensions);
            intent.putExtra("Org", edtOrigin.getText().toString());
            intent.putExtra("Dest", edtDest.getText().toString());
            intent.putExtra("volumetricWt", strVolumetricWt);
            intent.putExtra("TotalVolume", strDimVolume);
            // The volume field wins over CBM_Volume when it holds text.
            intent.putExtra("CBM", mEditTextVolume.getText().toString().isEmpty() ? CBM_Volume : mEditTextVolume.getText().toString());
            intent.putExtra("MeasureUnit1", strMeasureUnit1);
            intent.putExtra("UOM", strUOM);
            intent.putExtra("PRODUCTTYPE", edtComDescription.getText().toString());
            // bDisableAll and isUpdateBooking come from the same pair of flags, so at most one of
            // them is true.
            intent.putExtra("isUpdateBooking", awbsearch && bStatusBooked);
            startActivityForResult(intent, REQUEST_DIMENSIONS);
        }
    }

    /** Sends the picked image to the e-pouch of the searched AWB. */
    private void uploadImage(Uri imageUri) {
        try {
            InputStream in = getContentResolver().openInputStream(imageUri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The whole image is read into memory before encoding.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            url = "https://shipper-service.example/MobilityWS.asmx/UploadDocumentsOnEpouch";
            // NO_WRAP keeps the Base64 text free of line breaks, which could not stand raw inside
            // the JSON string.
            Params = "{\"loginName\":\"" + uName + "\",\"sessionId\":\"" + mPreference.getSessionID()
                    + "\",\"awbPrefix\":\"" + edtBookingAWBPrefix.getText().toString()
                    + "\",\"awbNumber\":\"" + edtBookingAWBNumber.getText().toString()
                    + "\",\"sImage\":\"" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
                    + "\",\"UploadedFrom\":\"Booking\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            new BookingActivity$UpLoadImage(this, (byte) 0).execute();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure, including one from openInputStream, shows a mode-1 alert instead
            // of sending the request.
            alertDialog(getResources().getString(R.string.booking_image_unreadable), 1);
        }
    }

    private boolean isNetworkAvailable() {
        return new CheckInternet(this).checkInternetConnection();
    }

    /** The rows of a master table stored at login (SelectValues gives null for an empty table). */
    private ArrayList<String[]> masterRows(String table) {
        // A new DBHelper is made per call. Callers can loop over the result without a null check.
        ArrayList<String[]> rows = new DBHelper(getApplicationContext()).SelectValues(table, "", this);
        return rows != null ? rows : new ArrayList<String[]>();
    }

    /** A TextWatcher that reacts once per real change of the text. */
    private abstract static class SearchWatcher implements TextWatcher {
        private String textBefore = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The text before each change is recorded so onTextChanged can tell a real change from
            // a setText with the same text.
            textBefore = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: a setText with the text the field already holds leaves the text equal to
            // textBefore, so textChanged is not called.
            if (!s.toString().equals(textBefore)) {
                textChanged(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            textBefore = s.toString();
        }

        abstract void textChanged(CharSequence s);
    }
}
