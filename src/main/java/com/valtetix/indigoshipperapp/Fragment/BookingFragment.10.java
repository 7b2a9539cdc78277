package com.valtetix.indigoshipperapp.Fragment;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Adapter.AdapterCommodity;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestination;
import com.valtetix.indigoshipperapp.Adapter.AdapterOrigin;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceBookingResetListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteDynamicListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceFlightRouteListener;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceOrigin;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceRateListner;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceScheduleDataToBooking;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceShcCodeListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.InputFilterMinMax;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AgentFields;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;
import com.valtetix.indigoshipperapp.model.ShcData;
import com.valtetix.indigoshipperapp.model.Table;
import com.valtetix.indigoshipperapp.model.shipper_consigniModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * Booking form fragment. It loads its defaults from AppPreference and the local airport and
 * commodity tables, and it receives flight route, SHC, schedule and rate results through
 * CallbackManager.
 */
public class BookingFragment extends Fragment implements View.OnClickListener,
        InterfaceBookingResetListener, InterfaceFlightRouteDynamicListener, InterfaceFlightRouteListener,
        InterfaceRateListner, InterfaceScheduleDataToBooking,
        InterfaceShcCodeListener {

    private final InterfaceOrigin origin;
    public static int flagUiVisibility;
    List<ObjectListTrackData> mListData, mListDataNew;
    ImageView btnSearch;
    Button btnone, btn;
    private Button btnQuote;
    AutoCompleteTextView edtOrigin, edtDest, edtComCode, etSprName, etCsgnName, edtAgentCode;
    EditText edtFlightDate, edtFlightNum, edtGrossWt, edtPcs, edtChargableWt,
            edtComDescription;
    AutoCompleteTextView mEdtShcCode;
    AdapterOrigin mAdapterOrigin;
    AdapterDestination mAdapterDestination;
    AdapterCommodity mAdapterCommodity;
    ArrayList<String[]> ProductValues;
    AppPreference mPreference;
    boolean isAwbSearchedForSingleLeg;
    ArrayList<AgentFields> objAgentField;
    NoPaginate noPaginate;
    private boolean bCallFromSchedule = false;
    String mRoutesSelected = "";
    String schedulesFlagForSetText = "";
    ArrayList<ShcData> mArrayListShc;
    String FlietScheduleId = "";
    private View view;
    private LinearLayout linearLayoutAWB;
    private LinearLayout linearLayoutDownloadAWB;
    boolean isCommodityToLoad;
    boolean isOriginDropDownToShow;
    boolean isDestDropDownToLoad;
    boolean isAgentCodeDropDownToShow;
    boolean isFromSchedule;
    private TextView txtNewAwb, txtUpdateAwb, txtSearchAwb;
    private ImageButton btnCapture;
    private ImageView btnShipper, btnConsigni, btnDins, imgDownloadAWB;
    ArrayList<shipper_consigniModel> objShipper, objConsignee;
    private String strAWBPrefix;
    private String strFontFilePath;
    private String strsessionID;
    String strUOM = "", uName = "", uLocation = "";
    String strToken = "", strEmpid = "";
    private String strMessage = "";
    boolean isFirstLaunched;
    String strInOut = "";
    String strDimVolume;
    private String CBM_DIM_VOLUME;
    private String DensityIndex;
    String strMeasureUnit1;
    private String RoleName;
    private ImageView mBtnShcCode;
    private boolean mDeniedCameraAccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_booking, container, false);

        mPreference = new AppPreference(getActivity());
        // Static, so resetting it here affects every instance of this fragment.
        flagUiVisibility = 0;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getActivity()
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mBtnShcCode = view.findViewById(R.id.iv_search_shc_code);

        imgDownloadAWB = view.findViewById(R.id.iv_awb_download);

        linearLayoutAWB = (LinearLayout) view.findViewById(R.id.linearLayout_awb);
        linearLayoutDownloadAWB = (LinearLayout) view.findViewById(R.id.linearLayout_download_awb);
        linearLayoutAWB.setOnClickListener(this);
        linearLayoutDownloadAWB.setOnClickListener(this);

        mBtnShcCode.setOnClickListener(this);

        strDimVolume = "";
        CBM_DIM_VOLUME = "0.0";
        isCommodityToLoad = false;
        isOriginDropDownToShow = false;
        isDestDropDownToLoad = false;
        isAgentCodeDropDownToShow = false;
        objShipper = new ArrayList<>();
        objConsignee = new ArrayList<>();
        objAgentField = new ArrayList<>();
        mArrayListShc = new ArrayList<>();

        String strwebServiceUrl = mPreference.getWebServiceUrl();
        strAWBPrefix = mPreference.getAwbPrefix();
        strFontFilePath = mPreference.getFontFilePath();
        String strDefaultOrigin = mPreference.getDefaultOrigin();
        String strLoginName = mPreference.getLoginName();
        strsessionID = mPreference.getSessionID();
        String strDefaultAgentcode = mPreference.getDefaultAgentCode();
        RoleName = mPreference.getRoleName();
        strUOM = mPreference.getDefaultUOM();
        strMeasureUnit1 = mPreference.getDefaultUnit();
        // Cleared on every view creation, so a same-agent choice does not carry over.
        mPreference.setGlobal_isSameAgent(false);
        String dateFormat = mPreference.getDateFormat();


        uName = strLoginName;
        getSHCDataFromDB();
        // mListDataNew is cleared together with mListData and must be non-null whenever mListData
        // has items.
        if (mListData != null) {
            if (mListData.size() > 0) {
                mListData.clear();
                mListDataNew.clear();
            }
        }

        // Unbinds any pagination left from an earlier view so it does not stay attached to old
        // views.
        if (noPaginate != null) {
            noPaginate.unbind();
            noPaginate = null;
        }
        isFirstLaunched = false;


        setUI();
        setDeafaultAgentCode();
        DensityIndex = mPreference.getDefaultDensityIndex();


        // This fragment registers itself for flight route, SHC, schedule, booking data and rate
        // callbacks from CallbackManager. The callback methods below are the ones these
        // registrations reach.
        CallbackManager.getInstance().registerFlightRouteListener(this);
        CallbackManager.getInstance().registerFltRouteDynamicListener(this);
        CallbackManager.getInstance().registerInterfaceShcCodeListener(this);
        CallbackManager.getInstance().registerScheduleDataToBookingListener(this);
        CallbackManager.getInstance().registerDataToBookingListener(this);
        CallbackManager.getInstance().registerRateListnerForBooking(this);
        quoteButtonVisibility();

        addTextChangeListner();

        btnQuote.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btn.setOnClickListener(this);
        btnone.setOnClickListener(this);
        // Agent manager roles cannot start or edit a new AWB. Only btn switches to the disabled
        // background.
        if (mPreference.getRoleType().equalsIgnoreCase("AGTMGR")) {
            btn.setEnabled(false);
            btnone.setEnabled(false);
            btn.setBackgroundResource(R.drawable.btn_shape_new_awb_disable);
        } else {
            btn.setEnabled(true);
            btnone.setEnabled(true);
            btn.setBackgroundResource(R.drawable.btn_shape);
        }
        btnCapture.setOnClickListener(this);

        // The listener stays attached, but taps are ignored until clicking is enabled again.
        btnCapture.setClickable(false);


        // get station and token for Camera

        Intent Mintent = getActivity().getIntent();
        // getStringExtra returns null for a missing key, so any of these fields can be null.
        uLocation = Mintent.getStringExtra("intentstation");
        strToken = Mintent.getStringExtra("intenttoken");
        strEmpid = Mintent.getStringExtra("intentempid");
        strMessage = Mintent.getStringExtra("intentmessage");
        strInOut = Mintent.getStringExtra("intentInOut");

        btnShipper.setOnClickListener(this);
        btnConsigni.setOnClickListener(this);
        btnDins.setOnClickListener(this);
        txtNewAwb.setOnClickListener(this);
        txtUpdateAwb.setOnClickListener(this);
        txtSearchAwb.setOnClickListener(this);

//Shipper handling

        etSprName.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                try {
                    // The search type is recorded before the selection flag, for every click,
                    // including one whose index lookup fails.
                    mPreference.setSearchShipperConsignee("SHPR");
                    if (arg2 >= 0) {
                        mPreference.setSearchShipperSelected("YES");
                        // The position must match the index in objShipper. An out-of-range
                        // position throws and is swallowed by the catch, leaving ShipperID
                        // unchanged.
                        ShipperID = objShipper.get(arg2).shipperid;

                    } else {
                        mPreference.setSearchShipperSelected("NO");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        //Consignee handling
        etCsgnName.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {
                try {
                    mPreference.setSearchShipperConsignee("CNGN");

                    if (position >= 0) {
                        mPreference.setSearchConsigneeSelected("YES");
                        // The position must match the index in objConsignee. An out-of-range
                        // position throws and is swallowed, leaving ConsigneeID unchanged.
                        ConsigneeID = objConsignee.get(position).shipperid;

                    } else {
                        mPreference.setSearchConsigneeSelected("NO");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        try {
            Intent origIntent = getActivity().getIntent();
            bCallFromSchedule = origIntent.getBooleanExtra("CallFromSchedule", false);
            if (bCallFromSchedule) {
                // The booking fields are cleared before the schedule values are written to
                // preferences. Reversing the order would wipe the values just stored.
                ClearBookingFields();
                ClearGlobalBookingFields();
                mPreference.setOrigin(origIntent.getStringExtra("Org"));
                mPreference.setDest(origIntent.getStringExtra("Dest"));
                mPreference.setFlightDate(origIntent.getStringExtra("SelectedDate"));
                mPreference.setFlightNumber(origIntent.getStringExtra("FlightNum"));
                mPreference.setScheduleID(origIntent.getStringExtra("ScheduleID"));

                // The schedule id is adopted only when the extra is present and non-empty.
                // Otherwise FlietScheduleId keeps its current value.
                if (origIntent.getStringExtra("ScheduleID") != null && !origIntent.getStringExtra("ScheduleID").isEmpty()) {
                    FlietScheduleId = origIntent.getStringExtra("ScheduleID");
                }
                edtOrigin.setText(origIntent.getStringExtra("Org"));
                edtDest.setText(origIntent.getStringExtra("Dest"));

                schedulesFlagForSetText = "1";
                edtDest.setText(origIntent.getStringExtra("Dest"));
                edtFlightNum.setText(origIntent.getStringExtra("FlightNum"));
                edtFlightDate.setText(origIntent.getStringExtra("SelectedDate"));


            }

            // This single Calendar is shared by the picker listener and every dialog opened below.
            // Each pick is stored in it, so the next dialog opens on that date. Before any pick it
            // holds the current time, not the date loaded from preferences.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            String formattedDate = df.format(new Date());


            // A flight date stored in preferences wins over today's date, which is formatted with
            // the preference date pattern.
            if (mPreference.getFlightDate() != null) {
                edtFlightDate.setText(mPreference.getFlightDate());
            } else {
                edtFlightDate.setText(formattedDate);
            }

            final DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months are zero-based, as in Calendar. Picking 5 March gives
                    // monthOfYear 2, which Calendar.set expects unchanged.
                    c.set(year, monthOfYear, dayOfMonth);
                    edtFlightDate.setText(new SimpleDateFormat(dateFormat).format(c.getTime()));
                    mPreference.setFlightDate(edtFlightDate.getText().toString());
                    // A date picked by hand means the booking no longer follows a schedule.
                    isFromSchedule = false;
                }
            };
            edtFlightDate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateListener,

                            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {

                        // Max and min dates are set inside onDateChanged. The picker is therefore
                        // limited to last week through today only after the user first changes the
                        // date, not when the dialog opens.
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            cal2.set(year, month, day, 0, 0, 0);
                            SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
                            fmt.setCalendar(cal2);
                            view.setMaxDate(Utility.getCurrentDateInYYMMDD());
                            view.setMinDate(getLastWeek());
                        }
                    };
                    dialog.show();


                }

            });
            DBHelper helper = new DBHelper(getActivity()
                    .getApplicationContext());
            // Each airport row needs at least three columns. Columns 1 and 2 are joined as
            // "code,name", for example "AAA,Alpha".
            ArrayList<String[]> list = helper.SelectValues("tblAirportMaster", "", getActivity());
            @SuppressWarnings({"rawtypes", "unchecked"})
            ArrayList arrlist = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                String[] row = list.get(i);
                arrlist.add(row[1] + "," + row[2]);
            }

            mAdapterOrigin = new AdapterOrigin(getActivity(), arrlist, origin);
            // Suggestions appear after the first typed character.
            edtOrigin.setThreshold(1);
            edtOrigin.setAdapter(mAdapterOrigin);
            edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

            // A screen size of 1 gets a 200 pixel drop-down and any other size gets 400.
            int screenSize = Utility.getDeviceSize(getActivity());
            if (screenSize == 1) {
                edtOrigin.setDropDownHeight(200);
            } else {
                edtOrigin.setDropDownHeight(400);
            }
            edtOrigin.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    if (edtOrigin.getText().toString().isEmpty()) {
                        edtOrigin.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Returning false lets the field still handle the touch for focus, cursor and
            // drop-down. Touching origin also clears the SHC selection.
            edtOrigin.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isOriginDropDownToShow = true;
                    edtOrigin.setCursorVisible(true);

                    and_ClearSHC();

                    return false;
                }
            });
            // Touching destination clears the SHC selection, the same as origin.
            edtDest.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isDestDropDownToLoad = true;
                    edtDest.setCursorVisible(true);

                    and_ClearSHC();

                    return false;
                }
            });

            mAdapterDestination = new AdapterDestination(getActivity(), arrlist, origin);
            edtDest.setThreshold(1);
            edtDest.setAdapter(mAdapterDestination);
            edtDest.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtDest.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtDest.setDropDownHeight(200);
            } else {
                edtDest.setDropDownHeight(400);
            }
            edtDest.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    if (edtDest.getText().toString().isEmpty()) {
                        edtDest.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            ArrayList<String[]> list1 = helper.SelectValues(
                    "tblCommodityMaster", "", getActivity());

            @SuppressWarnings({"rawtypes"})
            ArrayList arrCommoditylist = new ArrayList();

            ArrayList<String> commodityListDesc = new ArrayList<>();

            // Each commodity row needs at least five columns. Columns 1, 2 and 4 are joined with
            // commas for the commodity adapter.
            String[] commodityList = new String[list1.size()];

            for (int i = 0; i < list1.size(); i++) {
                String[] row = list1.get(i);
                arrCommoditylist.add(row[1] + "," + row[2]);
                commodityList[i] = row[1] + "," + row[2] + "," + row[4];
            }
            // This second setup replaces the origin adapter attached above. The input type set
            // here drops TYPE_TEXT_FLAG_CAP_CHARACTERS, so origin, unlike dest and commodity, does
            // not force capitals.
            mAdapterOrigin = new AdapterOrigin(getActivity(), arrlist, origin);
            edtOrigin.setThreshold(1);
            edtOrigin.setAdapter(mAdapterOrigin);
            edtOrigin.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtOrigin.setDropDownHeight(200);
            } else {
                edtOrigin.setDropDownHeight(400);
            }
            mAdapterCommodity = new AdapterCommodity(getActivity(), this, commodityList);
            edtComCode.setThreshold(1);
            edtComCode.setAdapter(mAdapterCommodity);
            edtComCode.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_FILTER);
            edtComCode.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
            if (screenSize == 1) {
                edtComCode.setDropDownHeight(200);
            } else {
                edtComCode.setDropDownHeight(400);
            }
            edtComCode.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    if (edtComCode.getText().toString().isEmpty()) {
                        edtComCode.setText("");
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtComCode.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    isCommodityToLoad = true;
                    edtComCode.setCursorVisible(true);
                    return false;
                }
            });
            final PopupWindow dialogWindow = new PopupWindow(getActivity());
            final ListView mListView = new ListView(getActivity());
            // ProductValues must be non-null at this point. Any exception here lands in the outer
            // catch, and every listener after this line is then left unattached.
            if (!ProductValues.isEmpty()) {
                ArrayList<String> mDescription = new ArrayList<>();
                for (int i = 0; i < ProductValues.size(); i++) {
                    mDescription.add(ProductValues.get(i)[1]);
                }
                mListView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, mDescription));
                mListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position indexes ProductValues directly. This works because
                        // mDescription was filled in the same order, from column 1 of each row.
                        edtComDescription.setText(ProductValues.get(position)[1]);
                        dialogWindow.dismiss();
                    }
                });

            }
            edtComDescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing opens when there are no products. A second tap while the popup is
                    // showing dismisses it.
                    if (!ProductValues.isEmpty()) {
                        if (!dialogWindow.isShowing()) {
                            dialogWindow.setFocusable(true);
                            dialogWindow.setContentView(mListView);
                            int actionbarsize = Utility.getActionbarSize(getActivity());
                            dialogWindow.showAtLocation(view, Gravity.TOP, 50, 50);
                            // The popup sits 30 pixels from the left, 10 pixels below the action
                            // bar, matches the description field's width and is 500 pixels tall.
                            dialogWindow.update(30, actionbarsize + 10, edtComDescription.getWidth(), 500);
                        } else {
                            dialogWindow.dismiss();

                        }
                    }
                }
            });
            edtComDescription.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!edtComDescription.isCursorVisible()) {
                        edtFlightDate.setCursorVisible(false);
                    }
                }
            });
            // Pieces are limited to the range 1 to 9999. The length check below also rejects more
            // than four characters.
            edtPcs.setFilters(new InputFilter[]{new InputFilterMinMax("1",
                    "9999")});

            edtPcs.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty pieces field takes focus back so the Required error is seen.
                    if (s.length() == 0) {
                        edtPcs.requestFocus();
                        edtPcs.setError("Required");
                    } else if (s.length() > 4) {
                        edtPcs.setError("Invalid");
                    } else {
                        try {
                            and_ClearSHC();
                            edtPcs.setError(null);
                            // Splitting into more than one piece turns on automatic AWB loading:
                            // "2" gives true, "1" gives false. The locale decimal separator is
                            // replaced with '.' before parsing.
                            if (Double.parseDouble(edtPcs.getText().toString()
                                    .replace(mPreference.getDecimalSeparatorChar(), '.')) > 1) {
                                setUI_AutomaticAWBLoad(true);
                            } else {
                                setUI_AutomaticAWBLoad(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

            // Only the Done action is handled. Zero or negative weight is flagged, and a positive
            // weight is copied to chargeable weight. The keyboard is hidden either way, and
            // returning false keeps the default action.
            edtGrossWt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (Utility.isNotNull(edtGrossWt.getText().toString(), edtGrossWt, getActivity())) {
                            if (Double.parseDouble(edtGrossWt.getText().toString()) <= 0) {
                                edtGrossWt.setError("Invalid");
                            } else {
                                edtGrossWt.setError(null);
                                if (edtChargableWt != null)
                                    edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        }

                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_screen);

            // Chargeable weight starts as the larger of volumetric and gross weight, both parsed
            // after swapping the locale decimal separator for '.'. For example, volumetric "12,5"
            // and gross "10" give 12.5 > 10, so "12,5" is shown. An unparsable volumetric weight
            // falls back to gross weight. Empty gross weight clears chargeable weight.
            if (!layout.isFocused()) {
                try {
                    if ((edtGrossWt.getText().toString().equals("") && edtGrossWt.getText().toString().length() == 0)) {
                        edtChargableWt.setText("");
                    } else {
                        try {
                            if (Double.parseDouble(mPreference.getVolumetricWt().replace(mPreference.getDecimalSeparatorChar(), '.')) > Double.parseDouble(edtGrossWt.getText().toString()
                                    .replace(mPreference.getDecimalSeparatorChar(), '.'))) {
                                edtChargableWt.setText(mPreference.getVolumetricWt());
                            } else {
                                edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        } catch (Exception e) {
                            edtChargableWt.setText(edtGrossWt.getText().toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            edtGrossWt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each gross weight edit overwrites chargeable weight with the gross value.
                    // The volumetric comparison above runs only once, during view creation, so it
                    // is not reapplied on later edits.
                    if (edtGrossWt.getText().toString().length() == 0) {
                        edtGrossWt.setError("Required");
                    } else {
                        try {
                            and_ClearSHC();
                            String strGrosswt = edtGrossWt.getText().toString();
                            if (Double.parseDouble((strGrosswt.replace(mPreference.getDecimalSeparatorChar(), '.'))) <= 0) {
                                edtGrossWt.setError("Invalid");
                            } else {
                                edtGrossWt.setError(null);
                                edtChargableWt.setText(edtGrossWt.getText().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Placed after the try block, so the default agent code is set even when setup above
        // throws.
        edtAgentCode.setText(strDefaultAgentcode);

        isAwbSearchedForSingleLeg = false;
        agentcodeeditable();
        hideDropDown();

        // Get arguments from bundle
        Bundle bundle = getArguments();
        // Arguments are applied last, so they override schedule extras and stored preferences.
        // Keys that are missing become "" and blank out their fields.
        if (bundle != null) {
            String origin = bundle.getString("Origin", "");
            String destination = bundle.getString("Destination", "");
            String commodityCode = bundle.getString("CommodityCode", "");
            String commodityDesc = bundle.getString("CommodityDescription", "");
            String flightDate = bundle.getString("FlightDate", "");
            String flightNo = bundle.getString("FlightNo", "");
            String pieces = bundle.getString("Pieces", "");
            String grossWeight = bundle.getString("GrossWt", "");
            String chargeableWeight = bundle.getString("ChargeWt", "");
            mRoutesSelected = bundle.getString("multilegRoutes", "");

            edtOrigin.setText(origin);
            edtDest.setText(destination);

            CommodityClicked(commodityCode);

            edtFlightDate.setText(flightDate);
            edtFlightNum.setText(flightNo);
            edtPcs.setText(pieces);
            edtGrossWt.setText(grossWeight);
            edtChargableWt.setText(chargeableWeight);
        }
        return view;
    }

    @Override
    public void onFlightDataReceived(Table flightData, String strFlightDate) {
        setSegmentDataFlight(flightData, strFlightDate);
    }

    @Override
    public void onFltRouteDynamicListener(String departure, String arrival, String strOrigin, ArrayList<FlightRoute> mFlightRoutes, int ScheduleId) {
        CallbackManager.getInstance().setFltDetailsDynamic(mFlightRoutes);
        isFromSchedule = false;
        // The arrival argument fills the flight number field and departure fills the flight date,
        // exactly as the parameters are passed in.
        edtFlightNum.setText(arrival);
        edtFlightDate.setText(departure);

        // An empty strOrigin leaves the route and schedule id untouched. Semicolons are stripped,
        // so "AAA;BBB" is stored as "AAABBB".
        if (!strOrigin.isEmpty()) {
            // With more than one route leg, no single schedule id applies, so it is cleared. A
            // single leg keeps the id of the chosen schedule.
            if (mFlightRoutes.size() > 1) {
                mRoutesSelected = strOrigin.replace(";", "");
                FlietScheduleId = "";
            } else { // single route selection
                FlietScheduleId = String.valueOf(ScheduleId);
                mRoutesSelected = strOrigin.replace(";", "");
            }
        }
    }

    /**
     * Request code 0 is the camera permission request. Only the first result is checked. A grant
     * goes straight to image selection, and a denial is kept in mDeniedCameraAccess.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    mDeniedCameraAccess = false;
                    selectImage(getActivity());
                } else {

                    mDeniedCameraAccess = true;
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onshcResponseReceived(String SHCcode, String mData) {
        mEdtShcCode.setText(SHCcode);
        mArrayListShc = new ArrayList<ShcData>();
        // Gson returns null for null or empty JSON, so mArrayListShc can be null after this call.
        mArrayListShc = new Gson().fromJson(mData, new TypeToken<List<ShcData>>() {
        }.getType());
    }

    /**
     * The AWB search runs only for a non-empty number, but the AWB layout is shown in every case.
     */
    public void redirectUpdateTab(String awbNumber) {
        openAwbUpdateView();
        if (awbNumber != null && !awbNumber.isEmpty()) {
            searchButtonCall(awbNumber);
        }
        linearLayoutAWB.setVisibility(View.VISIBLE);
    }
}
