/*
 * Shows a week of flight schedules between two airports, starting from a chosen date. Origin and
 * destination come from autocomplete fields fed by the local airport table, and the date comes
 * from a picker. showFlight validates these inputs, stores the request in static fields, disables
 * the inputs and starts GetScheduleData, which posts the request off the UI thread and unwraps the
 * marker-delimited reply. On success, SetScheduleListData turns the numbered tables into per-day
 * lists, fills a horizontal strip of seven date labels and shows the first day in a child
 * FragmentScheduleList. Changing the origin, destination or date calls clearListData, so results
 * for old inputs disappear.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestinationScheduleWeekly;
import com.valtetix.indigoshipperapp.Adapter.AdapterOriginScheduleWeekly;
import com.valtetix.indigoshipperapp.Adapter.AdapterWeeklyScheduleNew;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.ScheduleData;
import com.valtetix.indigoshipperapp.model.ScheduleList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One onClick serves as the listener for the date field, the calendar icon and the view button,
 * switching on view id.
 */
public class FragmentWeeklyScheduleList extends Fragment implements View.OnClickListener {
    private LinearLayoutManager HorizontalLayout;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    private View view, ChildView;
    private JSONObject mListObject;
    private JSONArray Table;
    private boolean isResponseReceived;
    /**
     * Index of the date label passed to the strip adapter on the first fill; later selections
     * build a new adapter with the clicked index instead.
     */
    private int selectedPos = 0;
    private AdapterWeeklyScheduleNew adapter;
    /**
     * One ScheduleList per day, in the same order as mListOfDates, so a strip position indexes
     * both lists.
     */
    private ArrayList<ScheduleList> mScheduleListObject;
    private TextView txtSelectedDate;
    private TextInputLayout mTxtInptOrg, mTxtInptDest;
    AutoCompleteTextView edtOrigin, edtDest;
    EditText edtSelectDate;
    FrameLayout containerFrag;
    private int RecyclerViewItemPosition;
    static String mSelectedDate = "";
    /**
     * Seven day labels for the strip; AddItemsToRecyclerViewArrayList only appends, so
     * clearListData must empty it before each refill.
     */
    private List<String> mListOfDates = new ArrayList<>();
    AppPreference mPreference;
    private final AllErrors alErr = new AllErrors();
    /**
     * Pattern from preferences used both to print today into the date field and to parse it back,
     * so the two always agree.
     */
    String strDateFormat;
    AdapterOriginScheduleWeekly mAdapterOrigin;
    AdapterDestinationScheduleWeekly mAdapterDestination;
    /**
     * Static, so they are shared by every instance; showFlight writes them and
     * GetScheduleData.doInBackground reads them on its worker thread.
     */
    static String Params,url;
    /**
     * First row of the response's tblResult array, kept on the fragment so the error branches in
     * onPostExecute can read its ErrorCode.
     */
    JSONObject tblResultRow;

    private ArrayList<StringBuilder> strArr = new ArrayList<StringBuilder>();

    private ImageView imgCalender;

    /**
     * Builds seven labels starting at the date in the field and binds them to a horizontal strip,
     * replacing the vertical manager set in onCreateView.
     */
    private void AddItemsToRecyclerViewArrayList() {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
            // Labels use the device's default locale, while the field is parsed with an English
            // locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM");
            // Parsing needs the field to match strDateFormat; on a parse failure the catch skips
            // the labels, but the adapter is still built below.
            cal.setTime(sdf.parse(edtSelectDate.getText().toString()));

            // Each pass adds i days and then re-parses the field, so the offset is always measured
            // from the chosen date and never accumulates; from the 10th of a month, passes 0 to 6
            // give the 10th through the 16th.
            for (int i = 0; i < 7; i++) {
                cal.add(Calendar.DATE, i);
                String output = sdf1.format(cal.getTime());
                mListOfDates.add(output);
                cal.setTime(sdf.parse(edtSelectDate.getText().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets this fragment so it can call back into it.
        adapter = new AdapterWeeklyScheduleNew(mListOfDates, selectedPos, FragmentWeeklyScheduleList.this, getActivity());
        HorizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(HorizontalLayout);
        recyclerView.setAdapter(adapter);
    }

    /**
     * pos must be a valid index into mScheduleListObject; that day's list is passed to the child
     * as a Gson JSON string and replaces whatever the container held.
     */
    private void SetDefaultFragment(int pos) {
        // The chosen day's flights, shown in the container under the strip.
        getChildFragmentManager().beginTransaction().replace(R.id.container,
                FragmentScheduleList.newInstance(new Gson().toJson(mScheduleListObject.get(pos)))).commit();
    }

    /**
     * Parses the tables string into per-day schedules; on success it fills the strip and shows day
     * 0, otherwise it shows the error text.
     */
    void SetScheduleListData(String aGotError, String aTablesString) {
        try {
            // Either way the inputs are re-enabled, because showFlight disabled them for the
            // request.
            String strErrCode = alErr.GotError(aGotError);
            // There is no error during Called Webservice
            if (strErrCode.equalsIgnoreCase("false")) {
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
                strArr = new ArrayList<StringBuilder>();

                // The tables string must be a JSON object; a cast or parse failure lands in the
                // catch and nothing is shown.
                Object json = new JSONTokener(aTablesString).nextValue();
                mListObject = (JSONObject) json;
                Table = mListObject.getJSONArray("Table");

                // An empty "Table" array leaves the strip and container untouched, so a no-result
                // reply looks the same as the cleared state.
                if (Table.length() > 0) {
                    mScheduleListObject = new ArrayList<>();
                    // Index 0 is skipped and the last index stops one short of the key count, so
                    // an object with nine keys reads Table1 through Table7; Table1 becomes day 0,
                    // matching the first date label.
                    for (int i = 0; i < mListObject.length() - 1; i++) {
                        if (i != 0) {
                            // getJSONArray throws if a TableN key is absent, which aborts the
                            // whole parse into the catch.
                            JSONArray tablesArray = mListObject.getJSONArray("Table" + i);
                            ScheduleList mDATA = new ScheduleList();
                            mDATA.setTableName("Table" + i);
                            // An empty day table still adds a ScheduleList with no flights,
                            // keeping day indices aligned with the labels.
                            if (tablesArray.length() > 0) {
                                for (int k = 0; k < tablesArray.length(); k++) {
                                    JSONObject json_tables = tablesArray.getJSONObject(k);
                                    ScheduleData mTABLEDATA = new ScheduleData();
                                    mTABLEDATA.setAirCraftType(json_tables.getString("AirCraftType"));
                                    mTABLEDATA.setArrTime(json_tables.getString("ArrTime"));
                                    mTABLEDATA.setDeptTime(json_tables.getString("DeptTime"));
                                    mTABLEDATA.setFltDate(json_tables.getString("FltDate"));
                                    mTABLEDATA.setFltDestination(json_tables.getString("FltDestination"));
                                    mTABLEDATA.setFltNumber(json_tables.getString("FltNumber"));
                                    mTABLEDATA.setFltOrigin(json_tables.getString("FltOrigin"));
                                    mTABLEDATA.setLegSequence(json_tables.getInt("LegSequence"));
                                    mTABLEDATA.setScheduleID(json_tables.getInt("ScheduleID"));
                                    mDATA.getmScheduleListObject().add(mTABLEDATA);
                                }
                            }
                            mScheduleListObject.add(mDATA);
                        }
                    }
                    // The strip and default child fragment are shown only when at least one day
                    // table was read.
                    if (mScheduleListObject.size() > 0) {
                        AddItemsToRecyclerViewArrayList();
                        SetDefaultFragment(0);
                        containerFrag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                alertDialog(aGotError, 1);
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom error dialog; okval 1 only closes it, and okval 2 restarts the app at the
     * splash screen and finishes this activity.
     */
    void alertDialog(String aErrMsg, final int okval) {
        // custom dialog
        final Dialog mDialog = new Dialog(getActivity(), R.style.PauseDialog);
        mDialog.setContentView(R.layout.alert_dialog);
        mDialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog is 90% of the visible window width, so a 1080 px frame gives 972 px, with the
        // height wrapping its content.
        mDialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();


        TextView txt_dia_title = (TextView) mDialog.findViewById(R.id.txt_dia_title);
        TextView txt_dia_description = (TextView) mDialog.findViewById(R.id.txt_dia_description);
        TextView ok = (TextView) mDialog.findViewById(R.id.btn_ok);
        String mRegular = mPreference.getFontFilePath();
        String mBold = mPreference.getBoldFontFilePath();

        txt_dia_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mBold));
        txt_dia_description.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        ok.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mBold));
        txt_dia_description.setText(aErrMsg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other okval leaves the OK button doing nothing; the dialog can still be
                // closed with back because it is cancelable.
                if (okval == 1) {
                    mDialog.dismiss();
                } else if (okval == 2) {
                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Resets the response state and hides the results, so the strip and flights never show data
     * for inputs that have since changed.
     */
    void clearListData() {
        mListObject = new JSONObject();
        Table = new JSONArray();
        isResponseReceived = false;
        strArr = new ArrayList<StringBuilder>();

        if (mScheduleListObject != null && mScheduleListObject.size() > 0) {
            mScheduleListObject.clear();
        }

        if (mListOfDates != null && mListOfDates.size() > 0) {
            mListOfDates.clear();
        }

        // Detaching the adapter empties the strip at once; the list was cleared above, and the
        // adapter is rebuilt on the next successful fetch.
        recyclerView.setAdapter(null);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        containerFrag.setVisibility(View.GONE);
    }

    private boolean isNetworkAvailable() {
        CheckInternet mCheckInternet = new CheckInternet(getActivity());
        return mCheckInternet.checkInternetConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds views and preferences, pre-fills the origin and today's date, then wires the
        // airport autocompletes.
        view = inflater.inflate(R.layout.fragement_weekly_flight_schedule, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        containerFrag = (FrameLayout) view.findViewById(R.id.container);
        RecyclerViewLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        TextInputLayout mTxtInpt = (TextInputLayout) view.findViewById(R.id.txt_inpt_date);
        mTxtInptOrg = (TextInputLayout) view.findViewById(R.id.txt_inpt_org);
        mTxtInptDest = (TextInputLayout) view.findViewById(R.id.txt_inpt_dest);
        edtOrigin = (AutoCompleteTextView) view.findViewById(R.id.edt_org_state);
        edtDest = (AutoCompleteTextView) view.findViewById(R.id.edt2);
        edtSelectDate = (EditText) view.findViewById(R.id.edt_date);
        imgCalender = (ImageView) view.findViewById(R.id.imgCalender);
        Button btnViewFlight = (Button) view.findViewById(R.id.btn_view);
        txtSelectedDate = (TextView) view.findViewById(R.id.txt_selected_date);

        mPreference = new AppPreference(getActivity());
        String org = "";

        // Guests start from the default hub station; logged-in users start from their saved
        // default origin.
        if (mPreference.getGuestLogin()) {
            org = mPreference.getDefHubStation();
        } else {
            org = mPreference.getDefaultOrigin();
        }

        String mRegular = mPreference.getFontFilePath();
        mTxtInpt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        mTxtInptOrg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        mTxtInptDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        edtOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        edtDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));
        edtSelectDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mRegular));

        // Removing the key listener stops typing in the date field, so the date can only be
        // changed through the picker opened by a click.
        edtSelectDate.setKeyListener(null);
        edtOrigin.setText(org);
        edtOrigin.clearFocus();
        edtSelectDate.setOnClickListener(this);
        btnViewFlight.setOnClickListener(this);
        imgCalender.setOnClickListener(this);

        // strDateFormat must be set before any date is parsed, because
        // AddItemsToRecyclerViewArrayList and the picker both use it.
        strDateFormat = mPreference.getDateFormat();
        String strDate1 = new SimpleDateFormat(strDateFormat).format(new Date());
        edtSelectDate.setText(strDate1);
        mSelectedDate = strDate1;

        setOriginAdapter();
        setDestinationAdapter();
        return view;
    }

    /**
     * Feeds the destination autocomplete from the local airport table, with the same settings and
     * behaviour as the origin field.
     */
    private void setDestinationAdapter() {
        DBHelper mDBHelper = new DBHelper(getActivity().getApplicationContext());
        ArrayList<String[]> getAirportList = (ArrayList<String[]>) mDBHelper.SelectValues("tblAirportMaster", "", getActivity());

        ArrayList<String> station = new ArrayList<>();
        for (int i = 0; i < getAirportList.size(); i++) {
            String item[] = getAirportList.get(i);
            // Each suggestion is the row's second and third columns joined by a comma;
            // DestinationClicked keeps only the part before the comma.
            station.add(item[1] + "," + item[2]);
        }

        // The length filter caps typed text at three characters; Android also applies input
        // filters to setText.
        edtDest.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});

        edtDest.setThreshold(1);//will start working from first character
        mAdapterDestination = new AdapterDestinationScheduleWeekly(getActivity(), FragmentWeeklyScheduleList.this, station);
        edtDest.setAdapter(mAdapterDestination);//setting the adapter data into the AutoCompleteTextView
        edtDest.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        edtDest.setDropDownWidth(displayMetrics.widthPixels);

        // The drop-down height, in pixels, depends on the value returned by Utility.getDeviceSize.
        if (Utility.getDeviceSize(getActivity()) == 1) {
            edtDest.setDropDownHeight(200);
        } else {
            edtDest.setDropDownHeight(400);
        }
        edtDest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtDest.showDropDown();
                } else {
                    edtDest.dismissDropDown();
                }
            }
        });
        edtDest.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // setText re-enters this callback with the upper-cased text; on that pass the text
                // already equals its upper case, so the recursion stops after one extra call.
                if (!text.equals(text.toUpperCase())) {
                    text = text.toUpperCase();
                    edtDest.setText(text);
                }
                edtDest.setError(null);
                // setText puts the cursor at the start, so it is moved back to the end to keep
                // typing in order.
                edtDest.setSelection(edtDest.getText().length());
                mAdapterDestination.getFilter().filter(text);
                edtDest.showDropDown();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Feeds the origin autocomplete from the local airport table.
     */
    private void setOriginAdapter() {
        DBHelper mDBHelper = new DBHelper(getActivity().getApplicationContext());
        ArrayList<String[]> getAirportList = (ArrayList<String[]>) mDBHelper.SelectValues("tblAirportMaster", "", getActivity());

        ArrayList<String> station = new ArrayList<>();
        for (int i = 0; i < getAirportList.size(); i++) {
            String item[] = getAirportList.get(i);
            station.add(item[1] + "," + item[2]);
        }

        // Same three-character cap as the destination field.
        edtOrigin.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});

        edtOrigin.setThreshold(1);//will start working from first character
        mAdapterOrigin = new AdapterOriginScheduleWeekly(getActivity(), FragmentWeeklyScheduleList.this, station);
        edtOrigin.setAdapter(mAdapterOrigin);//setting the adapter data into the AutoCompleteTextView
        edtOrigin.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        edtOrigin.setDropDownWidth(displayMetrics.widthPixels);

        if (Utility.getDeviceSize(getActivity()) == 1) {
            edtOrigin.setDropDownHeight(200);
        } else {
            edtOrigin.setDropDownHeight(400);
        }

        edtOrigin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!text.equals(text.toUpperCase())) {
                    text = text.toUpperCase();
                    edtOrigin.setText(text);
                }

                edtOrigin.setError(null);
                // The cursor is moved back to the end after the upper-case setText, as in the
                // destination watcher.
                edtOrigin.setSelection(edtOrigin.getText().length());
                // Each keystroke re-filters the suggestions and reopens the drop-down, so it stays
                // visible while typing.
                mAdapterOrigin.getFilter().filter(text);
                edtOrigin.showDropDown();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtOrigin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtOrigin.showDropDown();
                } else {
                    edtOrigin.dismissDropDown();
                }
            }
        });

    }

    /**
     * Validates the inputs in order: origin, destination, origin different from destination, date,
     * then network. Only the first failure is reported, and nothing is sent.
     */
    private void showFlight() {
        if (edtOrigin.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.str_ent_org), Toast.LENGTH_SHORT).show();
            return;
        } else if (edtDest.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.str_ent_dest), Toast.LENGTH_SHORT).show();
            return;
        } else if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.str_ent_org_dest_same), Toast.LENGTH_SHORT).show();
            return;
        } else if (edtSelectDate.getText().toString().equals("")) {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.str_ent_date), Toast.LENGTH_SHORT).show();
            edtSelectDate.requestFocus();
            return;
        } else if (!isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.str_no_internet), 1);
            return;
        }
        edtOrigin.setError(null);
        edtDest.setError(null);

        try {
            String strDate1 = edtSelectDate.getText().toString();
            // The field must contain at least two slashes; with fewer parts the indexing throws
            // and the catch ends the method before any request.
            String[] inputDateSplit = strDate1.split("/");
            String strDateAfter = inputDateSplit[0] + "/" + inputDateSplit[1] + "/" + inputDateSplit[2];

            SimpleDateFormat sdf = new SimpleDateFormat(mPreference.getDateFormat());
            // The service date is always month-first with a US locale, so with a dd/MM/yyyy
            // preference, day 5 of month 3 is sent as 03/05 of the same year.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date myDate = sdf.parse(strDate1);
            String inputDateApi = sdf1.format(myDate);

            String airlineCode = mPreference.getAirlineCode();
            String defaultOrigin = mPreference.getDefaultOrigin();
            String strLoginName = mPreference.getLoginName();
            String mSessionID = mPreference.getSessionID();

            url = "https://mobility-ws.example/MobilityWS.asmx/" + "GetWeeklyFlightSchedule";
            // Built by string concatenation, so field values go into the JSON exactly as typed.
            Params = "{\"loginName\":\"" + strLoginName + "\",\"sessionId\":\"" + mSessionID +
                    "\",\"origin\":\"" + edtOrigin.getText().toString() +
                    "\",\"dest\":\"" + edtDest.getText().toString() +
                    "\",\"fltDate\":\"" + inputDateApi + "\",\"flightNo\":\"\",\"TokenNumber\":\"" +
                    mPreference.getTokenNumber() + "\"}";

            // The inputs stay disabled until a reply path in GetScheduleData or
            // SetScheduleListData turns them back on, which blocks edits while a request runs.
            edtOrigin.setEnabled(false);
            edtDest.setEnabled(false);
            edtSelectDate.setEnabled(false);

            // Clearing happens after url and Params are fixed, so the old strip and flights
            // disappear while the new request runs.
            clearListData();
            // Session id and token are left out of the analytics event
            String logParams = "{\"loginName\":\"" + strLoginName +
                    "\",\"origin\":\"" + edtOrigin.getText().toString() +
                    "\",\"dest\":\"" + edtDest.getText().toString() +
                    "\",\"fltDate\":\"" + inputDateApi + "\",\"flightNo\":\"\"}";
            Utility.AmplitudeLog("Schedule (GetWeeklyFlightSchedule)", logParams, mPreference.getLoginName());
            // Each click starts a new task; the task reads the static url and Params set just
            // above.
            new GetScheduleData(FragmentWeeklyScheduleList.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_date:
            case R.id.imgCalender:
                openCalender();
                break;
            case R.id.btn_view:
                showFlight();
                break;
        }
    }

    /**
     * Opens a date picker starting at today; the chosen date replaces the field text and clears
     * the old results.
     */
    private void openCalender() {
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

            private void updateLabel() {
                String myFormat = strDateFormat;
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                Calendar selectedCalendar;

                // Dates in the past fall back to today
                if (myCalendar.before(Calendar.getInstance())) {
                    edtSelectDate.setText(sdf.format(Calendar.getInstance().getTime()));
                    selectedCalendar = Calendar.getInstance();
                } else {
                    edtSelectDate.setText(sdf.format(myCalendar.getTime()));
                    selectedCalendar = myCalendar;
                }

                mSelectedDate = sdf.format(selectedCalendar.getTime());
                // A new date clears the results, so the strip is only rebuilt after the next
                // search.
                clearListData();
            }

        };

        // The soft keyboard is hidden first so it does not stay over the picker dialog.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSelectDate.getWindowToken(), 0);
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * Sends the schedule request off the UI thread, then parses the reply and routes it to an
     * error dialog, login, the error screen or SetScheduleListData.
     */
    class GetScheduleData extends AsyncTask<String, Void, JSONObject> {
        FragmentWeeklyScheduleList fragment;

        GetScheduleData(FragmentWeeklyScheduleList ref) {
            fragment = ref;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONParse jsonParse = new JSONParse();
            // Uses the static url and Params written by showFlight just before execute.
            return jsonParse.getJSONFromUrl(url, Params, fragment.getActivity());
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                try {
                    // The shared progress dialog is dismissed only while the activity is still
                    // running.
                    if (!fragment.getActivity().isFinishing()) {
                        if (NewDialog.getInstance().isShowing()) {
                            NewDialog.getInstance().dismiss(fragment.getActivity());
                        }
                    }
                    // A null result is treated as a failed call: the inputs are re-enabled and a
                    // generic service error is shown.
                    if (json == null) {
                        fragment.edtOrigin.setEnabled(true);
                        fragment.edtDest.setEnabled(true);
                        fragment.edtSelectDate.setEnabled(true);
                        fragment.alertDialog(getResources().getString(R.string.str_err_web_service), 1);
                        return;
                    } else {
                        if (json.has("ServiceStatusCode")) {
                            // A ServiceStatusCode in the reply hands the code to the
                            // error-handling screen and ends processing here.
                            startActivity(new Intent(fragment.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                            return;
                        } else {
                            // Non-printable characters are removed before any marker search or
                            // split on the text.
                            String mJSONData = json.getString("d").replaceAll("[^\\p{Print}]", "");
                            if (mJSONData.length() == 0) {
                                fragment.alertDialog(getResources().getString(R.string.str_err_web_service), 1);
                                fragment.edtOrigin.setEnabled(true);
                                fragment.edtDest.setEnabled(true);
                                fragment.edtSelectDate.setEnabled(true);
                                return;
                            }

                            // For a reply shaped as
                            // RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END,
                            // splitting on every colon makes element 1 equal X, the error text
                            // checked below.
                            String[] mArrayStringData = mJSONData.split(":");
                            if (mArrayStringData.length < 2) {
                                fragment.alertDialog(getResources().getString(R.string.str_err_web_service), 1);
                                fragment.edtOrigin.setEnabled(true);
                                fragment.edtDest.setEnabled(true);
                                fragment.edtSelectDate.setEnabled(true);
                                return;
                            }

                            if (mArrayStringData[1].length() == 0) {
                                fragment.alertDialog(getResources().getString(R.string.str_err_web_service), 1);
                                fragment.edtOrigin.setEnabled(true);
                                fragment.edtDest.setEnabled(true);
                                fragment.edtSelectDate.setEnabled(true);
                                return;
                            }
                            String gotError = mArrayStringData[1];
                            if (gotError.contains("UNKNOWN_ERROR")) {
                                fragment.edtOrigin.setEnabled(true);
                                fragment.edtDest.setEnabled(true);
                                fragment.edtSelectDate.setEnabled(true);
                                // Paths that use okval 2 send the user back to the splash screen,
                                // so some of them do not re-enable the inputs.
                                fragment.alertDialog(getResources().getString(R.string.str_session_expired), 2);
                                return;
                            }

                            if (mJSONData.contains("Session expired. Please login again.")) {
                                fragment.alertDialog(getResources().getString(R.string.str_session_expired), 2);
                                return;
                            }

                            if (gotError.contains("INVALID_OR_EXPIRED_TOKEN") ||
                                    gotError.contains("INVALID_OR_EXPIRED_SESSION") ||
                                    gotError.contains("INCOMPLETE_DETAILS_FOR_TOKEN") ||
                                    gotError.contains("CLIENT_AUTH_FAILED") || gotError.contains("Session expired. Please login again.")) {
                                fragment.alertDialog(getResources().getString(R.string.str_session_expired), 2);
                                return;
                            }

                            // With the shape above, element 0 loses its RESPONSE_START: prefix to
                            // become X, and element 1 loses :RESULT_END to become the tables JSON;
                            // a missing start marker makes element 1 absent, and the indexing
                            // throws into the outer catch.
                            String[] mArrayDataForProcess = mJSONData.split(":RESPONSE_ENDRESULT_START:");
                            String mGotError = mArrayDataForProcess[0].replaceFirst("RESPONSE_START:", "");
                            String mTablesString = mArrayDataForProcess[1].replace(":RESULT_END", "");

                            try {
                                if (mArrayDataForProcess[1].contains("RESULT_END")) {
                                    mTablesString = mArrayDataForProcess[1].replace(":RESULT_END", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // An empty error part means the reply carried no status, which is
                            // shown as service unavailable.
                            if (mGotError.isEmpty()) {
                                fragment.alertDialog(getResources().getString(R.string.str_err_service_unavail), 1);
                                fragment.edtOrigin.setEnabled(true);
                                fragment.edtDest.setEnabled(true);
                                fragment.edtSelectDate.setEnabled(true);
                                return;
                            }

                            // Only replies containing ErrorCode are parsed further; any other
                            // reply falls through to the re-enabling below without showing
                            // results.
                            if (mJSONData.contains("ErrorCode")) {
                                Object mainJson = new JSONTokener(mTablesString).nextValue();
                                JSONObject mainJsonObj = (JSONObject) mainJson;
                                // Reads the first tblResult row; the mJSONData check below only
                                // stores this same row on the fragment for the later branches.
                                JSONObject errorTable = mainJsonObj.getJSONArray("tblResult").getJSONObject(0);

                                if (mJSONData.contains("tblResult")) {
                                    JSONArray tblResultArray = mainJsonObj.getJSONArray("tblResult");
                                    fragment.tblResultRow = tblResultArray.getJSONObject(0);
                                }

                                if (errorTable.toString().contains("ErrorCode")) {
                                    String errorCode = errorTable.getString("ErrorCode");
                                    String errorDesc = errorTable.getString("ErrorDesc");
                                    // Code -1 clears the saved login name and shows a dialog that
                                    // cannot be cancelled, whose OK opens the login screen.
                                    if (errorCode.equalsIgnoreCase("-1")) {
                                        mPreference.setLoginName("");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle(getResources().getString(R.string.str_invalidLogin));
                                        builder.setMessage(errorDesc);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getResources().getString(R.string.str_ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(getActivity().getBaseContext(), LoginActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                });
                                        builder.show();
                                        return;
                                    } else if (fragment.tblResultRow.getString("ErrorCode").equalsIgnoreCase("0")) {
                                        fragment.SetScheduleListData(mGotError, mTablesString);
                                        return;
                                    } else {
                                        // Any other code shows the server's ErrorDesc and hides
                                        // the results container.
                                        fragment.alertDialog(errorDesc, 1);
                                        fragment.edtOrigin.setEnabled(true);
                                        fragment.edtDest.setEnabled(true);
                                        fragment.edtSelectDate.setEnabled(true);
                                        fragment.containerFrag.setVisibility(View.GONE);
                                    }
                                } else if (fragment.tblResultRow.toString().contains("ErrorCode")) {
                                    String errorCode = fragment.tblResultRow.getString("ErrorCode");
                                    String errorDesc = fragment.tblResultRow.getString("ErrorDesc");
                                    if (errorCode.equalsIgnoreCase("-1")) {
                                        mPreference.setLoginName("");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle(getResources().getString(R.string.str_invalidLogin));
                                        builder.setMessage(errorDesc);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getResources().getString(R.string.str_ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(getActivity().getBaseContext(), LoginActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                });
                                        builder.show();
                                        return;
                                    } else if (!fragment.tblResultRow.getString("ErrorCode").equalsIgnoreCase("0")) {
                                        fragment.alertDialog(errorDesc, 1);
                                        fragment.edtOrigin.setEnabled(true);
                                        fragment.edtDest.setEnabled(true);
                                        fragment.edtSelectDate.setEnabled(true);
                                        fragment.containerFrag.setVisibility(View.GONE);
                                    } else {
                                        fragment.SetScheduleListData(mGotError, mTablesString);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the branches that do not return, and after a JSONException, so the
                // inputs are usable again.
                fragment.edtOrigin.setEnabled(true);
                fragment.edtDest.setEnabled(true);
                fragment.edtSelectDate.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog before the request unless the activity is
            // finishing; onPostExecute dismisses it.
            if (!fragment.getActivity().isFinishing())
                NewDialog.getInstance().show(fragment.getActivity());
        }
    }

    private void sessionExpiredDialog()
    {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.str_session_expired));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        alertDialog.show();
    }

    /**
     * positionClicked is an index shared by mListOfDates and mScheduleListObject; a new strip
     * adapter is built with it as the selection, scrolled into view, and that day's flights
     * replace the child fragment.
     */
    public void updateSelectedDateAndUpdateFragment(int positionClicked) {
        adapter = new AdapterWeeklyScheduleNew(mListOfDates, positionClicked, FragmentWeeklyScheduleList.this, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(positionClicked);
        SetDefaultFragment(positionClicked);
    }

    /**
     * Keeps the part of the suggestion before the first comma. The setText fires the watcher,
     * which reopens the drop-down, so the dismiss must come after it, and clearListData then drops
     * results for the old origin.
     */
    public void OriginClicked(String AirportCode) {
        String[] selectedAirport = AirportCode.split(",");
        edtOrigin.setText(selectedAirport[0]);
        edtOrigin.dismissDropDown();
        clearListData();
    }

    /**
     * Same as OriginClicked for the destination field: keeps the part before the comma, closes the
     * drop-down reopened by the watcher and clears the old results.
     */
    public void DestinationClicked(String AirportCode) {
        String[] selectedAirport = AirportCode.split(",");
        edtDest.setText(selectedAirport[0]);
        edtDest.dismissDropDown();
        clearListData();
    }
}
