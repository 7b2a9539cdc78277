/*
 * Shows a weekly flight schedule. The user picks origin and destination airports from drop-downs
 * filled from the local airport table, and picks a start date. A search posts these, with login,
 * session and token values, to a web service on a background task. The reply text is checked for
 * session and error markers, then its result JSON becomes one pager page per numbered table, each
 * tab labelled with the date from the matching row of Table. The request URL and body sit in
 * static fields that showFlight sets before GetScheduleData reads them, and changing the date or
 * an airport calls clearListData to hide the previous result.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestinationScheduleWeekly;
import com.valtetix.indigoshipperapp.Adapter.AdapterOriginScheduleWeekly;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Fragment.FragmentScheduleList;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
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
 * Acts as the click listener for the back, close, calendar, date and search views, and as the tab
 * listener that restyles the selected date tab.
 */
public class WeeklyWeeklyScheduleActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ImageView imgCalender;
    /**
     * Static, so every instance shares it; showFlight writes url and Params just before starting
     * GetScheduleData, whose doInBackground reads them.
     */
    static String url;
    static String Params;
    private static final String TAG = "WeeklyWeeklyScheduleActivity";
    /**
     * One ScheduleList per numbered table of the last result, in page order. MyPagerAdapter keeps
     * this same list object, so clearing it here also empties the pager's data.
     */
    private ArrayList<ScheduleList> mScheduleListObject;
    /**
     * Interprets the header part of a reply in SetScheduleListData; only the result "false" lets
     * the data be shown.
     */
    private final AllErrors alErr = new AllErrors();
    AutoCompleteTextView edtOrigin, edtDest;
    EditText edtSelectDate;
    AdapterOriginScheduleWeekly mAdapterOrigin;
    AdapterDestinationScheduleWeekly mAdapterDestination;
    AppPreference mPreference;
    String strDateFormat;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout mLytViewPager;
    private TextView txtSelectedDate;
    /**
     * Parsed result object of the last search; its Table array supplies, at row i, the date for
     * tab i and for the header text.
     */
    private JSONObject mListObject;
    /**
     * First tblResult row of the last reply, written by GetScheduleData only when the reply text
     * contains tblResult, and read there for its ErrorCode.
     */
    JSONObject firstResult;
    private JSONArray Table;
    private ArrayList<StringBuilder> strArr = new ArrayList<>();
    /**
     * Static, so one selected date is shared by all instances; set to today in onCreate and
     * replaced by setSelectedDate from the date picker.
     */
    private static String mSelectedDate = "";
    private TextInputLayout mTxtInptOrg, mTxtInptDest;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_weekly);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        TextInputLayout txtInptDate = findViewById(R.id.txtInptDate);
        mTxtInptOrg = findViewById(R.id.txtInptOrg);
        mTxtInptDest = findViewById(R.id.txtInptDest);
        edtOrigin = findViewById(R.id.edtOrigin);
        edtDest = findViewById(R.id.edtDest);
        edtSelectDate = findViewById(R.id.edtSelectDate);
        imgCalender = findViewById(R.id.imgCalender);
        Button btnSearch = findViewById(R.id.btnSearch);
        mLytViewPager = findViewById(R.id.lytViewPager);
        txtSelectedDate = findViewById(R.id.txtSelectedDate);
        ImageView imgBack = findViewById(R.id.imgBack);
        ImageView imgClose = findViewById(R.id.imgClose);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(""+getResources().getString(R.string.Weekly_Schedule));
        mPreference = new AppPreference(this);
        // Guest users start with the default hub station as origin, signed-in users with their
        // default origin.
        String strOrg = mPreference.getGuestLogin() ? mPreference.getDefHubStation() : mPreference.getDefaultOrigin();

        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getBoldFontFilePath()));
        txtInptDate.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        mTxtInptOrg.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        mTxtInptDest.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        edtOrigin.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        edtDest.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        edtSelectDate.setTypeface(Typeface.createFromAsset(getAssets(),
                mPreference.getFontFilePath()));
        // A null key listener stops typing into the date field, so a tap only opens the calendar
        // through onClick.
        edtSelectDate.setKeyListener(null);
        edtOrigin.setText(strOrg);
        edtOrigin.clearFocus();

        edtSelectDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgCalender.setOnClickListener(this);
        strDateFormat = mPreference.getDateFormat();
        // Formatted with the preference format in the device's default locale, while the picker
        // path formats with Locale.US.
        String currentDate = new SimpleDateFormat(strDateFormat).format(new Date());
        edtSelectDate.setText(currentDate);
        mSelectedDate = currentDate;
        // Both airport drop-downs are filled from the local database before any search, so the
        // suggestions work offline.
        setOriginAdapter();
        setDestinationAdapter();
        // Registered last; onTabSelected ignores selections until isResponseReceived is set by a
        // shown result.
        tabLayout.addOnTabSelectedListener(this);

    }

    /**
     * Builds the pager and date tabs from a successful reply. emptyMessage is the reply header and
     * str its JSON data part. Every exception is logged and swallowed, so a malformed reply leaves
     * the screen partly built. The inputs are re-enabled on both branches.
     */
    final void SetScheduleListData(String emptyMessage, String str) {
        try {
            // AllErrors decides from the header whether the reply carries schedule data. The
            // string "false" means no error, and any other value is shown to the user in a dialog.
            if (alErr.GotError(emptyMessage).equalsIgnoreCase("false")) {
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
                mLytViewPager.setVisibility(View.VISIBLE);
                strArr = new ArrayList<>();
                JSONTokener tokener =new JSONTokener(str) ;
                // A data part that is not a JSON object throws a ClassCastException here, which
                // the outer catch logs.
                mListObject = (JSONObject) tokener.nextValue();
                Table = mListObject.getJSONArray("Table");
                // With an empty Table nothing is built and isResponseReceived stays false, so tab
                // selections keep being ignored.
                if (Table.length() > 0) {

                    mScheduleListObject = new ArrayList<>();
                    // Index 0 is skipped and the loop stops two short of the key count. For an
                    // object with 9 keys, i runs from 1 to 7 and reads Table1 through Table7. A
                    // missing TableN key throws a JSONException that ends the whole build.
                    for (int i = 0; i < mListObject.length() - 1; i++) {
                        if (i != 0) {
                            String tablename = "Table" + i;
                            JSONArray TableX = mListObject.getJSONArray(tablename);
                            final ScheduleList objXtable = new ScheduleList();
                            objXtable.setTableName(tablename);
                            // An empty table still yields a ScheduleList, just with no flights.
                            if (TableX.length() > 0) {

                                for (int j = 0; j < TableX.length(); j++) {
                                    JSONObject oneObject = TableX.getJSONObject(j);
                                    ScheduleData obj = new ScheduleData();
                                    obj.setAirCraftType(oneObject.getString("AirCraftType"));
                                    obj.setArrTime(oneObject.getString("ArrTime"));
                                    obj.setDeptTime(oneObject.getString("DeptTime"));
                                    obj.setFltDate(oneObject.getString("FltDate"));
                                    obj.setFltDestination(oneObject.getString("FltDestination"));
                                    obj.setFltNumber(oneObject.getString("FltNumber"));
                                    obj.setFltOrigin(oneObject.getString("FltOrigin"));
                                    obj.setLegSequence(oneObject.getInt("LegSequence"));
                                    obj.setScheduleID(oneObject.getInt("ScheduleID"));
                                    objXtable.getmScheduleListObject().add(obj);
                                }
                            }
                            // Empty days are kept, so page positions match the numbered tables and
                            // onTabSelected can warn about a day with no flights.
                            mScheduleListObject.add(objXtable);
                        }

                    }
                    // The adapter takes the page count from the list size at this moment.
                    final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mScheduleListObject);
                    viewPager.setAdapter(adapter);
                    // Keeps the ViewPager out of the parent's saved view state, so a rebuilt
                    // activity does not restore pages from an older search.
                    viewPager.setSaveFromParentEnabled(false);
                    tabLayout.setupWithViewPager(viewPager);
                    int tabCount = tabLayout.getTabCount();

                    // Tab i is labelled from Table row i, so Table needs at least as many rows as
                    // there are pages. A shorter Table throws a JSONException, which ends the
                    // build before the header and the flag are set.
                    for (int i = 0; i < tabCount; i++) {
                        TabLayout.Tab tabNew = tabLayout.getTabAt(i);
                        tabNew.setCustomView(getTabView(i, Table.getJSONObject(i)));

                    }

                    // The first tab starts out emphasised in bold at 14 points. Later selections
                    // are sized in sp by onTabSelected.
                    TextView tab = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabFirstDate);
                    Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath());
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
                    tab.setTypeface(mediumTypeface, Typeface.BOLD);

                    // The header shows the first day's FlightDate, reformatted by
                    // Utility.getTabHeaderDate.
                    txtSelectedDate.setText(Utility.getTabHeaderDate(Table.getJSONObject(0).getString("FlightDate")));
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath());
                    txtSelectedDate.setTypeface(myTypeface);
                    // Set only after every tab has its custom view, because onTabSelected reads
                    // getCustomView() on each tab.
                    isResponseReceived = true;

                }
            } else {
                // Mode 1 gives a dialog that only closes itself.
                alertDialog(emptyMessage, 1);
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it updates the date shared by all instances; it returns its argument unchanged.
     */
    static String setSelectedDate(String streda) {
        WeeklyWeeklyScheduleActivity.mSelectedDate = streda;
        return streda;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // NewDialog is a shared progress-dialog singleton. Dismissing it here keeps it from
        // outliving the activity when a request is still running.
        if (NewDialog.getInstance() != null) {
            if (NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(this);
            }
        }
    }

    /**
     * True only between a fully built result and the next clearListData; it gates onTabSelected.
     */
    private boolean isResponseReceived;

    /**
     * Shows the custom message dialog. i selects the OK action: 1 only closes the dialog, 2
     * restarts the app at SplashScreenActivity and finishes this screen, and any other value
     * leaves OK without effect.
     */
    final void alertDialog(String msg, final int i) {
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.dialog_new_custom);
        dialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The width is 90 percent of the visible window frame, e.g. 1080 px visible gives 972 px;
        // the height wraps its content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView txtTitle = dialog.findViewById(R.id.txtCustomTitle);
        TextView txtmessage = dialog.findViewById(R.id.txtMessage);
        TextView btnOk = dialog.findViewById(R.id.txtOkBtnCustom);
        String strFontDefault = mPreference.getFontFilePath();
        String strFontMedium = mPreference.getBoldFontFilePath();
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), strFontMedium));
        txtmessage.setTypeface(Typeface.createFromAsset(getAssets(), strFontDefault));
        btnOk.setTypeface(Typeface.createFromAsset(getAssets(), strFontMedium));
        txtmessage.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read when OK is tapped, from the final copy captured by this
                // listener.
                if (i == 1) {
                    dialog.dismiss();
                } else if (i == 2) {

                    // CLEAR_TOP with NEW_TASK starts the splash screen fresh, and finish() removes
                    // this screen, so a session error sends the user back through start-up.
                    final Intent intent = new Intent(WeeklyWeeklyScheduleActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    WeeklyWeeklyScheduleActivity.this.finish();

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Hides the old result and resets the parsed data and the flag, so tab events are ignored
     * until the next successful reply. It runs before each search and after each change of date or
     * airport.
     */
    final void clearListData() {
        mLytViewPager.setVisibility(View.GONE);
        // Fresh empty objects are set rather than null, so later reads of Table fail with
        // JSONException, not a NullPointerException.
        mListObject=new JSONObject();
        Table=new JSONArray();

        isResponseReceived=false;
        strArr = new ArrayList<>();
        // Clears in place the list the pager adapter also holds.
        if (mScheduleListObject != null && mScheduleListObject.size() > 0)
            mScheduleListObject.clear();
        viewPager.removeAllViews();
        viewPager.getAdapter();
    }

    /**
     * Inflates one date tab: the first text shows the day from FlightDate, and the weekday text is
     * filled but hidden. The view is returned even when parsing fails, so every tab still gets a
     * custom view.
     */
    private View getTabView(int position, JSONObject oneObject) {
        View view = LayoutInflater.from(WeeklyWeeklyScheduleActivity.this).inflate(R.layout.layout_tab_weekly, null, false);
        TextView txtFirstDate, txtWeekName;
        try {
            txtFirstDate = view.findViewById(R.id.tabFirstDate);
            txtWeekName = view.findViewById(R.id.tabSecondDate);
            String firstDate = Utility.getTabDay((oneObject.getString("FlightDate")));
            // substring(0, 3) throws when WeekDays is shorter than three characters; the catch
            // logs it and the tab keeps only what was set before.
            String secondDate = oneObject.getString("WeekDays").substring(0, 3);

            txtFirstDate.setText(firstDate);
            txtWeekName.setText(secondDate);
            txtWeekName.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private boolean isNetworkAvailable() {
        CheckInternet mCheckInternet = new CheckInternet(this);
        return mCheckInternet.checkInternetConnection();
    }

    @Override
    public void onClick(View v) {
        // Close and back both finish, and the date field and the calendar icon both open the
        // picker, through the fall-through cases.
        switch (v.getId()) {
            case R.id.imgClose:
            case R.id.imgBack:
                finish();
                break;
            case R.id.edtSelectDate:
            case R.id.imgCalender:
                openCalender();
                break;
            case R.id.btnSearch:
                showFlight();
                break;
        }

    }

    /**
     * Opens a date picker on today's date. It hides the keyboard first, because the date field can
     * take focus when tapped.
     */
    private void openCalender() {
        final Calendar myCalendar = Calendar.getInstance();
        // Hiding the keyboard uses the date field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSelectDate.getWindowToken(), 0);

        DatePickerDialog datePickerDialog= new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }


            private void updateLabel() {
                String myFormat = strDateFormat;
                SimpleDateFormat mSdf= new SimpleDateFormat(myFormat, Locale.US);
                // a date in the past is replaced by today
                Calendar selectedCalendar;
                // myCalendar keeps the time of day from when the picker opened, so picking today
                // also counts as before now and lands here, giving the same day.
                if (myCalendar.before(Calendar.getInstance())) {
                    String date = mSdf.format(Calendar.getInstance().getTime());
                    edtSelectDate.setText(date);
                    selectedCalendar = Calendar.getInstance();
                } else {
                    edtSelectDate.setText(mSdf.format(myCalendar.getTime()));
                    selectedCalendar = myCalendar;
                }
                // The shared date is stored in the same format as the field text, so later parsing
                // in showFlight reads both alike.
                setSelectedDate(mSdf.format(selectedCalendar.getTime()));
                // A new date makes the shown result stale, so it is cleared until the next search.
                clearListData();
            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside; its OK button restarts the app
     * at the splash screen and finishes this activity.
     */
    private void sessionExpiredDialog() {
        AlertDialog builder;
        builder = new AlertDialog.Builder(this).create();
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.session_expired));
        builder.setCanceledOnTouchOutside(false);
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.oK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent(WeeklyWeeklyScheduleActivity.this, SplashScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        WeeklyWeeklyScheduleActivity.this.finish();
                    }
                });
        builder.show();

    }

    /**
     * Fills the destination drop-down from tblAirportMaster and wires its focus and typing
     * behaviour.
     */
    private void setDestinationAdapter() {
        String query = "";
        DBHelper oDb = new DBHelper(getApplicationContext());
        // An empty query string is passed; DBHelper.SelectValues builds the actual select from it.
        ArrayList<String[]> arroriginStation = oDb.SelectValues("tblAirportMaster", query, this);

        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < arroriginStation.size(); i++) {
            String[] strArr = arroriginStation.get(i);
            // Each suggestion is column 1 and column 2 joined by a comma. DestinationClicked keeps
            // only the part before the first comma.
            stringList.add(strArr[1] + "," + strArr[2]);
        }

        // The length filter caps input at three characters; Utility.filter is applied first.
        edtDest.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtDest.setThreshold(1);
        mAdapterDestination = new AdapterDestinationScheduleWeekly(this, this, stringList);
        edtDest.setAdapter(mAdapterDestination);
        edtDest.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edtDest.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

        // A device size of 1 gets a 200 px drop-down, and every other size gets 400 px.
        if (Utility.getDeviceSize(this) == 1) {
            edtDest.setDropDownHeight(200);
        } else {
            edtDest.setDropDownHeight(400);
        }
        // Focus alone opens the list, so the user can pick without typing.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // setText re-enters this watcher. On the second pass the text is already upper
                // case, so no further setText happens and the recursion stops after one level.
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtDest.setText(str);
                }
                edtDest.setError(null);
                // setText puts the cursor at the start, so it is moved back to the end for the
                // next keystroke.
                edtDest.setSelection(edtDest.getText().length());
                mAdapterDestination.getFilter().filter(str);
                edtDest.showDropDown();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same setup as setDestinationAdapter, for the origin field and the origin adapter, with the
     * text watcher added before the focus listener.
     */
    private void setOriginAdapter() {

        String query = "";
        DBHelper oDb = new DBHelper(getApplicationContext());
        ArrayList<String[]> arrOriginStation = oDb.SelectValues("tblAirportMaster", query, this);

        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < arrOriginStation.size(); i++) {
            String[] strArr = arrOriginStation.get(i);
            stringList.add(strArr[1] + "," + strArr[2]);
        }
        edtOrigin.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        edtOrigin.setThreshold(1);
        mAdapterOrigin = new AdapterOriginScheduleWeekly(this, this, stringList);
        edtOrigin.setAdapter(mAdapterOrigin);
        edtOrigin.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

        if (Utility.getDeviceSize(this) == 1) {
            edtOrigin.setDropDownHeight(200);
        } else {
            edtOrigin.setDropDownHeight(400);
        }
        edtOrigin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtOrigin.setText(str);
                }
                edtOrigin.setError(null);
                edtOrigin.setSelection(edtOrigin.getText().length());
                mAdapterOrigin.getFilter().filter(str);
                edtOrigin.showDropDown();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opening on focus lets the prefilled origin be replaced from the list without typing.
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
     * Enlarges and bolds the selected tab's date, resets every other tab to normal 16 sp, and
     * updates the header date from the matching Table row. It also warns when the selected day has
     * no flights.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (isResponseReceived) {
            int getTabPosition = tab.getPosition();
            int tabCount = tabLayout.getTabCount();

            for (int i = 0; i < tabCount; i++) {

                TabLayout.Tab setTab = tabLayout.getTabAt(i);
                if (getTabPosition == i) {
                    TextView tab1 = (TextView) setTab.getCustomView().findViewById(R.id.tabFirstDate);
                    Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath());
                    // 30 sp bold for the selected tab, against 16 sp normal for the others.
                    tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    tab1.setTypeface(mediumTypeface, Typeface.BOLD);
                    try {
                        // Fires the NoSchedulesFound dialog every time an empty day's tab is
                        // selected.
                        if (mScheduleListObject.size() > 0 &&
                                mScheduleListObject.get(tab.getPosition()).getmScheduleListObject().size() == 0) {
                            alertDialog(getResources().getString(R.string.NoSchedulesFound), 1);
                        }
                        // Uses the tab position as the Table row index, so a missing row throws
                        // here and the header keeps its old text.
                        txtSelectedDate.setText(Utility.getTabHeaderDate(Table.getJSONObject(getTabPosition).getString("FlightDate")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    TextView tab1 = (TextView) setTab.getCustomView().findViewById(R.id.tabFirstDate);
                    // Unselected tabs go back to the regular font.
                    Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath());
                    tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tab1.setTypeface(mediumTypeface, Typeface.NORMAL);
                }
            }

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Needs at least five tabs, since getTabAt returns null past the tab count and setIcon would
     * then throw.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_tabs_sel);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_tabs_sel);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_tabs_sel);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_tabs_sel);
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_tabs_sel);
    }

    /**
     * Validates the form, builds the JSON request body and starts GetScheduleData. The checks run
     * in order and stop at the first failure. The inputs are disabled just before the request, and
     * GetScheduleData re-enables them.
     */
    private void showFlight() {

        // The checks run in this order: origin, destination, equal airports, date. Only the first
        // failure is reported.
        if ((String.valueOf(edtOrigin.getText())).equals("")) {

            Toast.makeText(WeeklyWeeklyScheduleActivity.this, ""+getResources().getString(R.string.pleaseSelectOrigin), Toast.LENGTH_SHORT).show();
        } else if ((String.valueOf(edtDest.getText()).equals(""))) {

            Toast.makeText(WeeklyWeeklyScheduleActivity.this, ""+getResources().getString(R.string.enterDestination), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(edtOrigin.getText()).equals(String.valueOf(edtDest.getText()))) {

            Toast.makeText(WeeklyWeeklyScheduleActivity.this, ""+getResources().getString(R.string.originAndDestCannotBe), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(edtSelectDate.getText()).equals("")) {
            Toast.makeText(WeeklyWeeklyScheduleActivity.this, ""+getResources().getString(R.string.err_select_date), Toast.LENGTH_SHORT).show();
            edtSelectDate.requestFocus();
        } else {
            // Offline, nothing is sent and the inputs stay enabled.
            if (!isNetworkAvailable()) {


                alertDialog(getResources().getString(R.string.no_internet), 1);
            } else {
                edtOrigin.setError(null);
                edtDest.setError(null);
                try {

                    String s = edtSelectDate.getText().toString();
                    // Needs at least two slashes; with fewer parts the index throws, the catch
                    // logs it, and no request is sent.
                    String[] getSlashSplit = s.split("/");
                    String strFrommDate = getSlashSplit[0] + "/" + getSlashSplit[1] + "/" + getSlashSplit[2];
                    SimpleDateFormat sdf1;
                    sdf1 = new SimpleDateFormat(mPreference.getDateFormat());

                    SimpleDateFormat sdfUS = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    // The date typed in the preference format is parsed and re-formatted as
                    // month/day/year for the service, e.g. a day/month/year value has its first
                    // two fields swapped.
                    Date date1= sdf1.parse(s);
                    String usDate=sdfUS.format(date1);

                    // An empty flight number is sent as a field of the request.
                    String strFlightNo = "";
                    String strAirLineCode = mPreference.getAirlineCode();
                    String strOrigin = mPreference.getDefaultOrigin();
                    String strLoginName = mPreference.getLoginName();
                    String strSessionID = mPreference.getSessionID();
                    url = "https://webservice.example/MobilityWS.asmx/" + "GetWeeklyFlightSchedule";
                    JSONObject paramsObject = new JSONObject();
                    paramsObject.put("loginName", strLoginName);
                    paramsObject.put("sessionId", strSessionID);
                    paramsObject.put("origin", String.valueOf(edtOrigin.getText()));
                    paramsObject.put("dest", String.valueOf(edtDest.getText()));
                    paramsObject.put("fltDate", usDate);
                    paramsObject.put("flightNo", strFlightNo);
                    paramsObject.put("TokenNumber", mPreference.getTokenNumber());
                    // The request body is stored in the static Params that doInBackground reads.
                    Params = paramsObject.toString();
                    // Disabled so the inputs cannot change while the request runs; each handled
                    // reply path in GetScheduleData re-enables them.
                    edtOrigin.setEnabled(false);
                    edtDest.setEnabled(false);
                    edtSelectDate.setEnabled(false);
                    clearListData();
                    // session id and token are kept out of the analytics log
                    JSONObject logParams = new JSONObject(Params);
                    logParams.remove("sessionId");
                    logParams.remove("TokenNumber");
                    Utility.AmplitudeLog("Schedule (GetWeeklyFlightSchedule)", logParams.toString(), mPreference.getLoginName());
                    // The task gets the activity directly and reads url and Params from the static
                    // fields set above.
                    new WeeklyWeeklyScheduleActivity.GetScheduleData(WeeklyWeeklyScheduleActivity.this).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called from the destination adapter with a "code,name" entry. The code before the first
     * comma becomes the field text, the list is closed, and the old result is cleared.
     */
    public void DestinationClicked(String name) {
        String str = name;
        String[] splitStr = str.split(",");
        edtDest.setText(splitStr[0]);
        edtDest.dismissDropDown();
        clearListData();
    }

    /**
     * Origin counterpart of DestinationClicked, with the same split on the first comma.
     */
    public void OriginClicked(String name) {
        String strOrigin = name;
        String[] splitOrigin = strOrigin.split(",");
        edtOrigin.setText(splitOrigin[0]);
        edtOrigin.dismissDropDown();
        clearListData();
    }


    /**
     * Fetches the schedule off the main thread and routes the reply on the main thread. Routing
     * goes to the error screen, a session-expired restart, a login redirect, a message dialog or
     * SetScheduleListData. It holds a strong reference to the activity for the whole request.
     */
    private static class GetScheduleData extends AsyncTask<Object, Object, JSONObject> {
        final private WeeklyWeeklyScheduleActivity activity;

        GetScheduleData(WeeklyWeeklyScheduleActivity activity) {
            this.activity = activity;

        }

        @Override
        protected JSONObject doInBackground(Object... args) {
            JSONParse jParser = new JSONParse();
            // Getting JSON from URL
            return jParser.getJSONFromUrl(url, Params, activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress dialog is shown only while the activity is alive.
            if (!activity.isFinishing()) {
                NewDialog.getInstance().show(activity);
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (!activity.isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(activity);
                    }
                }
                // Without a reply the inputs are unlocked and no_response is shown; the old result
                // was already cleared.
                if (json == null) {

                    activity.edtOrigin.setEnabled(true);
                    activity.edtDest.setEnabled(true);
                    activity.edtSelectDate.setEnabled(true);
                    activity.alertDialog(activity.getResources().getString(R.string.no_response), 1);
                    return;
                }
                try {

                    // Any ServiceStatusCode sends the code to ActivityErrorHandling and skips the
                    // remaining parsing.
                    if (json.has("ServiceStatusCode")) {
                        String strStatusCode = json.getString("ServiceStatusCode");
                        activity.edtOrigin.setEnabled(true);
                        activity.edtDest.setEnabled(true);
                        activity.edtSelectDate.setEnabled(true);
                        activity.startActivity(new Intent(activity, ActivityErrorHandling.class).putExtra("STATUSCODE", strStatusCode));
                        return;
                    } else {

                        // The payload is the string under key "d"; a missing key throws a
                        // JSONException, logged by the inner catch.
                        String strResult = json.getString("d");

                        // Characters outside the printable set of \p{Print} are removed before
                        // splitting, so control characters cannot break the marker matching.
                        String strTmp = strResult.replaceAll("[^\\p{Print}]", "");
                        if (strTmp.length() == 0) {
                            activity.alertDialog(activity.getResources().getString(R.string.no_response), 1);
                            activity.edtOrigin.setEnabled(true);
                            activity.edtDest.setEnabled(true);
                            activity.edtSelectDate.setEnabled(true);
                            return;
                        }
                        // Colon-split segments are used only for status checks; segment 1 carries
                        // the status word.
                        String[] strSplitedStatus = strTmp.split(":");
                        if (strSplitedStatus.length < 2) {
                            activity.alertDialog(activity.getResources().getString(R.string.no_response), 1);
                            activity.edtOrigin.setEnabled(true);
                            activity.edtDest.setEnabled(true);
                            activity.edtSelectDate.setEnabled(true);
                            return;
                        } else if (strSplitedStatus[1].length() == 0) {
                            activity.alertDialog(activity.getResources().getString(R.string.no_response), 1);
                            activity.edtOrigin.setEnabled(true);
                            activity.edtDest.setEnabled(true);
                            activity.edtSelectDate.setEnabled(true);
                            return;
                        } else if (strSplitedStatus[1].contains("UNKNOWN_ERROR")) {
                            activity.edtOrigin.setEnabled(true);
                            activity.edtDest.setEnabled(true);
                            activity.edtSelectDate.setEnabled(true);

                            activity.alertDialog(activity.getResources().getString(R.string.session_expired), 2);
                        }else if(strTmp.contains("Session expired. Please login again.")){
                            activity.alertDialog(activity.getResources().getString(R.string.session_expired), 2);
                            return;
                        } else if (strSplitedStatus[1].contains("INVALID_OR_EXPIRED_TOKEN") || strSplitedStatus[1].contains("INVALID_OR_EXPIRED_SESSION") || strSplitedStatus[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strSplitedStatus[1].contains("CLIENT_AUTH_FAILED")
                                || strSplitedStatus[1].contains("Session expired. Please login again.")) {
                            // Any of these token or session markers gets mode 2, which restarts at
                            // the splash screen on OK.
                            activity.alertDialog(activity.getResources().getString(R.string.session_expired), 2);
                            return;
                        } else {
                            // For example
                            // "RESPONSE_START:false:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
                            // gives the header "false" and the data "{...}". Without the middle
                            // marker, index 1 throws and the outer catch logs it.
                            String[] strSplitedResultHeader = strTmp.split(":RESPONSE_ENDRESULT_START:");
                            String strHeaderResponse = strSplitedResultHeader[0].replaceFirst("RESPONSE_START:", "");
                            String strDataResponse = strSplitedResultHeader[1].replace(":RESULT_END", "");

                            try {
                                // Repeats the replace above only when the end marker is present,
                                // giving the same result.
                                if (strSplitedResultHeader[1].contains("RESULT_END")) {
                                    strDataResponse = strSplitedResultHeader[1].replace(":RESULT_END", "");
                                }
                            }
                            catch (Exception e){
                            e.printStackTrace(); }

                            // An empty header means the reply had no status, so no_response_from
                            // is shown.
                            if (strHeaderResponse.isEmpty()) {

                                activity.alertDialog(activity.getResources().getString(R.string.no_response_from), 1);
                                activity.edtOrigin.setEnabled(true);
                                activity.edtDest.setEnabled(true);
                                activity.edtSelectDate.setEnabled(true);
                                return;
                            }

                            // Only replies whose text contains ErrorCode are parsed further; any
                            // other reply just re-enables the inputs.
                            if (strTmp.contains("ErrorCode")) {
                                JSONTokener tokener = new JSONTokener(strDataResponse);
                                // The data part must be a JSON object holding a tblResult array
                                // with at least one row; otherwise the exception is logged.
                                JSONObject finalResult = (JSONObject) tokener.nextValue();

                                JSONArray tblResult = finalResult.getJSONArray("tblResult");
                                JSONObject firstRow = tblResult.getJSONObject(0);

                                // firstResult is kept on the activity and matches firstRow,
                                // because the tblResult lookup above already needed that key.
                                if (strTmp.contains("tblResult")) {
                                    tblResult = finalResult.getJSONArray("tblResult");
                                    activity.firstResult = tblResult.getJSONObject(0);
                                }

                                // ErrorCode -1 forces a fresh login, 0 shows the schedule, and any
                                // other code shows ErrorDesc.
                                if (firstRow.toString().contains("ErrorCode")) {
                                    String strErrorCode = firstRow.getString("ErrorCode");
                                    String strErrorMsg = firstRow.getString("ErrorDesc");
                                    // The stored login name is cleared, and the non-cancelable
                                    // dialog's OK opens LoginActivity.
                                    if (strErrorCode.equalsIgnoreCase("-1")) {
                                        activity.mPreference.setLoginName("");
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.Failure));
                                        // set dialog message
                                        alertDialogBuilder.setMessage(strErrorMsg);
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.oK),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.dismiss();
                                                        Intent mIntent = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        activity.startActivity(mIntent);
                                                    }
                                                });
                                        alertDialogBuilder.show();
                                        return;
                                    } else if (activity.firstResult.getString("ErrorCode").equalsIgnoreCase("0")) {

                                        // Success: the header and data strings go to
                                        // SetScheduleListData, which parses the pages.
                                        activity.SetScheduleListData(strHeaderResponse, strDataResponse);
                                        return;
                                    } else {
                                        activity.alertDialog(strErrorMsg, 1);
                                        activity.edtOrigin.setEnabled(true);
                                        activity.edtDest.setEnabled(true);
                                        activity.edtSelectDate.setEnabled(true);
                                        return;
                                    }
                                } else if (activity.firstResult.toString().contains("ErrorCode")) {
                                    // Reached only when firstRow lacks ErrorCode, and then
                                    // firstResult is the same row, so this branch mirrors the one
                                    // above.
                                    String strErrorCode = activity.firstResult.getString("ErrorCode");
                                    String strErrorMsg = activity.firstResult.getString("ErrorDesc");

                                    if (strErrorCode.equalsIgnoreCase("-1")) {
                                        activity.mPreference.setLoginName("");
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.Failure));
                                        // set dialog message
                                        alertDialogBuilder.setMessage(strErrorMsg);
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.oK),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        Intent mIntent = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        activity.startActivity(mIntent);
                                                    }
                                                });
                                        alertDialogBuilder.show();
                                        return;
                                    } else if (!activity.firstResult.getString("ErrorCode").equalsIgnoreCase("0")) {
                                        activity.alertDialog(strErrorMsg, 1);
                                        activity.edtOrigin.setEnabled(true);
                                        activity.edtDest.setEnabled(true);
                                        activity.edtSelectDate.setEnabled(true);
                                        return;
                                    } else {
                                        activity.SetScheduleListData(strHeaderResponse, strDataResponse);
                                    }
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared exit that unlocks the inputs for replies that fell through or hit a
                // JSONException.
                activity.edtOrigin.setEnabled(true);
                activity.edtDest.setEnabled(true);
                activity.edtSelectDate.setEnabled(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves one FragmentScheduleList per ScheduleList, passing each day's data as a Gson JSON
     * string.
     */
    private static class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Static, so it is shared by all adapters and overwritten by each new one.
         */
        private static int NUM_ITEMS;
        private final ArrayList<ScheduleList> mListObj;

        MyPagerAdapter(FragmentManager fragmentManager, ArrayList<ScheduleList> mListObject) {
            super(fragmentManager);
            // The count is fixed here from the current list size and is not updated when the list
            // changes later.
            NUM_ITEMS = mListObject.size();
            this.mListObj = mListObject;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {

            Gson gson = new Gson();
            // Returns null when the list is empty, which is only safe while getCount is also zero.
            if (mListObj.size() > 0) {
                // The day's flights go to the page as Gson JSON, as in ScheduleFragment.
                return FragmentScheduleList.newInstance(gson.toJson(mListObj.get(position)));
            }
            return null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on a data change, instead
            // of keeping old fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the custom views set in SetScheduleListData, so these titles
            // are not what the tabs show.
            return "Page " + position;
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The VPN check runs in onResume, which follows every return to this screen.
    }

    /**
     * On every resume, an active VPN triggers the alert from Utility.showVPNAlert.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Utility.checkVPNActivated(this)){
            Utility.showVPNAlert(this);
        }
    }

}
