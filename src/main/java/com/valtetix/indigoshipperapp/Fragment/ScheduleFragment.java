/*
 * Lets a user pick an origin and destination airport code and a start date, requests a weekly
 * flight schedule from a web service, and shows one ViewPager page per day under custom date tabs.
 * showFlight checks the inputs, writes the request body into the static url and Params fields and
 * starts GetScheduleData. That task's background step posts them through JSONParse, and its
 * onPostExecute unwraps the marker-delimited reply, sends error and session cases to dialogs or
 * other activities, and on success passes status and JSON to SetScheduleListData. That method
 * turns the numbered day arrays into ScheduleList objects, which MyPagerAdapter serializes with
 * Gson for each page fragment. Changing date, origin or destination calls clearListData so the
 * previous schedule is hidden, and the three inputs are disabled while a request runs.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Adapter.AdapterDestinationScheduleWeekly;
import com.valtetix.indigoshipperapp.Adapter.AdapterOriginScheduleWeekly;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Listens for clicks on the date field, the calendar icon and the show button, and restyles the
 * tabs when one is selected.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private static final String TAG = "ScheduleFragment";
    /**
     * Reads the status part of a successful reply; SetScheduleListData only builds the schedule
     * when GotError returns "false", compared case-insensitively.
     */
    private final AllErrors alErr = new AllErrors();
    EditText edtSelectDate;
    private ArrayList<StringBuilder> strArr = new ArrayList<>();
    AutoCompleteTextView edtOrigin, edtDest;
    /**
     * Holds the first row of the reply's tblResult array; an ErrorCode of "0" in this row is what
     * lets a reply through to SetScheduleListData.
     */
    JSONObject c_six;
    AdapterDestinationScheduleWeekly mAdapterDestination;
    AdapterOriginScheduleWeekly mAdapterOrigin;
    /**
     * Per-day header rows of the reply, read for their FlightDate and WeekDays keys; row i
     * supplies the label of tab i and the header date shown when tab i is selected.
     */
    private JSONArray Table;
    private ViewPager viewPager;
    private JSONObject mListObject;
    private View view;
    private ImageView imgCalender;
    private TextInputLayout mTxtInptOrg, mTxtInptDest;
    /**
     * Keeps the last date picked and seeds the picker's initial date. Its time of day is the
     * moment this field was initialized, which the before-now check in updateLabel depends on.
     */
    final Calendar calendar = Calendar.getInstance();
    private TabLayout tabLayout;
    private LinearLayout mLytViewPager;
    /**
     * Built by SetScheduleListData; entry i holds the flights of reply array Table(i+1). The same
     * list instance is handed to the pager adapter, so it is cleared in place rather than
     * replaced.
     */
    private ArrayList<ScheduleList> mScheduleListObject;
    /**
     * Static, so one value is shared by every instance of this fragment; written in onCreateView
     * and by the date picker, always in a date-format pattern string.
     */
    static String mSelectedDate = "";
    private TextView txtSelectedDate;
    private TextView txt_schedule_head;
    AppPreference mPreference;
    /**
     * Gates onTabSelected. It is false while tabs are rebuilt, so any selection callback during
     * setupWithViewPager does nothing, and becomes true once every tab has its custom view.
     */
    private boolean isResponseReceived;
    /**
     * Date pattern from preferences, set in onCreateView; updateLabel formats with it and
     * showFlight parses the displayed date with the preference's pattern.
     */
    String strDateFormat;

    private DatePickerDialog.OnDateSetListener selecteddate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Only year, month and day are replaced; the time of day stays as it was, so a pick of
            // today still compares as earlier than the current instant in updateLabel.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

        private void updateLabel() {
            // Reads the outer field at the moment of each pick, so onCreateView must have set it
            // before the picker can be used.
            String strDateFormat = ScheduleFragment.this.strDateFormat;
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat, Locale.US);
            // Any date before the current instant is replaced by today, so this method never
            // writes a past date to the field or to mSelectedDate.
            if (calendar.before(Calendar.getInstance())) {
                edtSelectDate.setText(sdf.format(Calendar.getInstance().getTime()));
                mSelectedDate = sdf.format(Calendar.getInstance().getTime());
            } else {
                edtSelectDate.setText(sdf.format(calendar.getTime()));
                mSelectedDate = sdf.format(calendar.getTime());
            }
            // A new date makes the shown schedule stale, so the pager is hidden and its data
            // dropped until the user asks again.
            ScheduleFragment.this.clearListData();
        }

    };

    /**
     * Request endpoint and JSON body, written by showFlight just before GetScheduleData starts and
     * read in its background step; being static, they are shared across instances.
     */
    static String url;
    static String Params;

    /**
     * Builds the weekly view from a successful reply: status is the text before the result marker
     * and response is the JSON details. The parsing takes a "Table" array of day headers, day
     * arrays "Table1" to "TableN" and one more key, tblResult on the paths from GetScheduleData.
     * Any exception, such as a missing key, is printed and the method stops where it failed.
     */
    final void SetScheduleListData(String status, String response) {
        try {
            if (alErr.GotError(status).equalsIgnoreCase("false")) {
                // Inputs are unlocked before parsing, so they stay usable even if the parse below
                // throws.
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
                mLytViewPager.setVisibility(View.VISIBLE);
                strArr = new ArrayList<>();
                // nextValue is cast straight to JSONObject; details that are an array or plain
                // value throw ClassCastException, which the catch below prints.
                mListObject = (org.json.JSONObject) new JSONTokener(response).nextValue();
                Table = mListObject.getJSONArray("Table");
                // An empty Table leaves the pager visible but sets no new adapter or tabs.
                if (Table.length() > 0) {
                    mScheduleListObject = new ArrayList<>();
                    // i runs from 1 to length-2: index 0 is skipped and the bound drops one key.
                    // Example: keys Table, Table1 to Table7 and tblResult give length 9, so i runs
                    // 1 to 7 and reads Table1 to Table7, and list entry i-1 holds day array Table
                    // i.
                    for (int i = 0; i < mListObject.length()-1; i++) {
                        if (i != 0) {
                            JSONArray jsonArray = mListObject.getJSONArray("Table" + i);
                            ScheduleList schrlist = new ScheduleList();
                            schrlist.setTableName("Table" + i);
                            // An empty day array still yields a ScheduleList, so each day keeps
                            // its tab position with no flights.
                            if (jsonArray.length() > 0) {

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    ScheduleData smodel = new ScheduleData();
                                    smodel.setAirCraftType(jsonObject.getString("AirCraftType"));
                                    smodel.setArrTime(jsonObject.getString("ArrTime"));
                                    smodel.setDeptTime(jsonObject.getString("DeptTime"));
                                    smodel.setFltDate(jsonObject.getString("FltDate"));
                                    smodel.setFltDestination(jsonObject.getString("FltDestination"));
                                    smodel.setFltNumber(jsonObject.getString("FltNumber"));
                                    smodel.setFltOrigin(jsonObject.getString("FltOrigin"));
                                    // LegSequence and ScheduleID go through getInt, which accepts
                                    // a number or a numeric string; anything else throws and
                                    // abandons the whole parse.
                                    smodel.setLegSequence(jsonObject.getInt("LegSequence"));
                                    smodel.setScheduleID(jsonObject.getInt("ScheduleID"));
                                    smodel.setViaStations(jsonObject.getString("ViaStations"));

                                    schrlist.getmScheduleListObject().add(smodel);
                                }
                            }
                            mScheduleListObject.add(schrlist);

                        }
                    }

                    // Uses this fragment's child fragment manager. The adapter keeps this same list
                    // object, so clearListData empties it for the adapter too.
                    ScheduleFragment.MyPagerAdapter adapter = new ScheduleFragment.MyPagerAdapter(getChildFragmentManager(), mScheduleListObject);
                    viewPager.setAdapter(adapter);
                    // Stops the pager's state from being saved and restored with its parent's
                    // hierarchy, so the new adapter's pages are not fed restored state.
                    viewPager.setSaveFromParentEnabled(false);

                    // Creates one tab per adapter page, so tabCount equals the number of day
                    // arrays read above.
                    tabLayout.setupWithViewPager(viewPager);


                    int tabCount = tabLayout.getTabCount();
                    for (int i = 0; i < tabCount; i++) {
                        // Tab i is labelled from Table row i, so Table needs at least as many rows
                        // as there are day arrays; a shorter Table throws here and the rest of the
                        // setup is skipped.
                        tabLayout.getTabAt(i).setCustomView(getTabView(i, Table.getJSONObject(i)));
                    }

                    //assign font
                    TextView txtTabDay = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.txt_tab_day);
                    // Tab 0 is styled by hand because isResponseReceived is still false, so
                    // onTabSelected did not style the initial selection.
                    Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath());
                    // Uses points, while onTabSelected uses 30sp for the selected tab and 16sp for
                    // others, so the first tab keeps this size until a selection changes it.
                    txtTabDay.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14f);
                    txtTabDay.setTypeface(mFont, Typeface.BOLD);

                    // The header starts at the first day's date, formatted by
                    // Utility.getTabHeaderDate.
                    txtSelectedDate.setText(Utility.getTabHeaderDate(Table.getJSONObject(0).getString("FlightDate")));
                    txtSelectedDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
                    // Set only now, since onTabSelected looks up txt_tab_day in every tab's custom
                    // view and those exist only after the loop above.
                    isResponseReceived = true;

                    ScheduleList currentItem = mScheduleListObject.get(0);

                    // The first page is the one on screen, so an empty first day is reported at
                    // once; other days are checked when their tab is selected.
                    if (currentItem.getmScheduleListObject().size() == 0) {
                        alertDialog(getResources().getString(R.string.no_data_available), 1);

                    }

                }
            } else {
                // The status text itself becomes the dialog message when GotError does not return
                // "false".
                alertDialog(status, 1);
                edtOrigin.setEnabled(true);
                edtDest.setEnabled(true);
                edtSelectDate.setEnabled(true);
            }

        } catch (Exception je) {
            // Parse failures are only printed; the inputs were already unlocked at the top of the
            // success branch.
            je.printStackTrace();
        }
    }

    /**
     * Shows the custom alert layout at 90% of the activity's visible width, e.g. 972 px for a 1080
     * px frame. isFinish picks what the close text does: 1 dismisses, 2 restarts at
     * SplashScreenActivity and finishes this activity; any other value gives the close text no
     * effect, though back still cancels the dialog.
     */
    final void alertDialog(String msg, final int isFinish) {

        final Dialog dialog = new Dialog(getActivity(), R.style.MySlideAnimation2);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        // The content view is set before show, so the lookups below find their views; styling
        // after show is applied in place.
        dialog.show();

        TextView txt_message_title = (TextView) dialog.findViewById(R.id.txt_message_title);
        TextView txt_message_detail = (TextView) dialog.findViewById(R.id.txt_message_detail);
        TextView txt_message_close = (TextView) dialog.findViewById(R.id.txt_message_close);

        String mFontPath = mPreference.getFontFilePath();
        String mFontPathBold = mPreference.getBoldFontFilePath();

        txt_message_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPathBold));
        txt_message_detail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        txt_message_close.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPathBold));

        txt_message_detail.setText(msg);

        txt_message_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    dialog.dismiss();
                } else if (isFinish == 2) {
                    Intent intent = new Intent(ScheduleFragment.this.getActivity(), SplashScreenActivity.class);
                    // Starts the splash screen in a new task; finishing the host activity
                    // afterwards means back does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ScheduleFragment.this.getActivity().finish();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Hides and empties the schedule without touching the inputs; called before each request and
     * whenever date, origin or destination changes. The list is cleared in place because the
     * current MyPagerAdapter holds the same instance.
     */
    final void clearListData() {
        mLytViewPager.setVisibility(View.GONE);
        mListObject = new JSONObject();
        Table = new JSONArray();
        isResponseReceived = false;
        strArr = new ArrayList<>();
        if (mScheduleListObject != null && mScheduleListObject.size() > 0) {
            mScheduleListObject.clear();
        }
        // Removes the page views already attached to the pager, so old day pages disappear at
        // once.
        viewPager.removeAllViews();
        viewPager.getAdapter();
    }

    /**
     * Inflates the customtab layout with the day from Utility.getTabDay(FlightDate) and the first
     * three letters of WeekDays. A WeekDays value shorter than three characters throws; the catch
     * prints it and returns the view with whatever was already filled in.
     */
    private View getTabView(int position, JSONObject jsonObject) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.customtab, null, false);
        try {
            TextView tab_day = (TextView) v.findViewById(R.id.txt_tab_day);
            TextView tab_weekday = (TextView) v.findViewById(R.id.txt_tab_weekday);
            String mTabdate, mTabWeekDays;


            mTabdate = Utility.getTabDay(jsonObject.getString("FlightDate"));
            mTabWeekDays = jsonObject.getString("WeekDays").substring(0, 3);

            tab_day.setText(mTabdate);
            tab_weekday.setText(mTabWeekDays);

            tab_day.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            tab_weekday.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Delegates to CheckInternet; showFlight calls it just before sending and shows the
     * no-connection dialog on false.
     */
    private boolean isNetworkAvailable() {
        CheckInternet ci = new CheckInternet(getActivity());

        return ci.checkInternetConnection();
    }

    /**
     * Hides the keyboard, then opens the picker at the last picked date held in the field
     * calendar. The local Calendar of the current time shadows that field only to set the minimum,
     * so past days are disabled in the picker.
     */
    private void openCalender() {

        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtSelectDate.getWindowToken(), 0);

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), selecteddate, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar calendar = Calendar.getInstance();
        mDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        mDatePickerDialog.setTitle(null);
        mDatePickerDialog.show();
    }

    /**
     * Same outcome as alertDialog with isFinish 2 but through a standard AlertDialog: touching
     * outside does not close it, and OK restarts at SplashScreenActivity and finishes this
     * activity.
     */
    private void sessionExpiredDialog() {
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(getActivity()).create();
        alert.setTitle("");
        alert.setMessage(getResources().getString(R.string.session_expired_msg));
        alert.setCanceledOnTouchOutside(false);

        alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(ScheduleFragment.this.getActivity(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ScheduleFragment.this.getActivity().finish();
            }
        });
        alert.show();
    }

    /**
     * Loads every row of tblAirportMaster and turns each into a "column1,column2" suggestion,
     * reading indexes 1 and 2 of each row. DestinationClicked later keeps only the text before the
     * first comma: a row with "ABC" and "Name" becomes "ABC,Name" and a click writes "ABC".
     */
    private void setDestinationAdapter() {
        DBHelper mDbHelper = new DBHelper(getActivity().getApplicationContext());
        ArrayList<String[]> airportDataArray = mDbHelper.SelectValues("tblAirportMaster", "", getActivity());
        ArrayList<String> airportArray = new ArrayList<>();
        for (int i = 0; i < airportDataArray.size(); i++) {
            String[] mAirportData = airportDataArray.get(i);
            String string2 = mAirportData[1] + "," + mAirportData[2];
            airportArray.add(string2);
        }
        // Text passes Utility.filter and is capped at 3 characters, the same length the code check
        // in afterTextChanged waits for.
        edtDest.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        mAdapterDestination = new AdapterDestinationScheduleWeekly(getActivity(), ScheduleFragment.this, airportArray);
        // Suggestions start filtering from the first typed character.
        edtDest.setThreshold(1);
        edtDest.setAdapter(mAdapterDestination);
        edtDest.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edtDest.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        // Dropdown height is in pixels: 200 when Utility.getDeviceSize returns 1, 400 for any
        // other value.
        if (Utility.getDeviceSize(getActivity()) == 1) {
            edtDest.setDropDownHeight(200);
        } else {
            edtDest.setDropDownHeight(400);
        }
        // Focus alone opens the suggestion list, so the user can browse codes before typing.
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
                // setText re-enters this watcher with the uppercased text; that pass finds it
                // already uppercase and skips setText, so the recursion stops after one level.
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtDest.setText(str);
                }
                edtDest.setError(null);
                // setText puts the cursor at the start, so it is moved back to the end before
                // filtering.
                edtDest.setSelection(edtDest.getText().length());
                // Filters with the uppercased text; which entries match is decided by the
                // adapter's own filter.
                mAdapterDestination.getFilter().filter(str);
                edtDest.showDropDown();
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!mPreference.getGuestLogin()) {
                    // Only for non-guest logins: a full 3-character code with no suggestion left
                    // is rejected and cleared. Filter.filter publishes its results asynchronously,
                    // so the count is taken when the filter pass for this code completes, and only
                    // if the field still holds it. Clearing re-enters the watcher with length 0,
                    // which does not trigger this again.
                    if (s.length() == 3) {
                        final String code = s.toString();
                        mAdapterDestination.getFilter().filter(code, new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                if (count == 0 && code.equals(edtDest.getText().toString())) {
                                    alertDialog("Booking From/to " + edtDest.getText().toString() + " is not allowed.", 1);
                                    edtDest.setText("");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same setup as setDestinationAdapter, applied to the origin field with the origin adapter,
     * whose chosen entry reaches OriginClicked.
     */
    private void setOriginAdapter() {
        DBHelper mDbHelper = new DBHelper(getActivity().getApplicationContext());
        ArrayList<String[]> airportDataArray = mDbHelper.SelectValues("tblAirportMaster", "", getActivity());
        ArrayList<String> airportArray = new ArrayList<>();
        for (int i = 0; i < airportDataArray.size(); i++) {
            String[] mAirportData = airportDataArray.get(i);
            String string2 = mAirportData[1] + "," + mAirportData[2];
            airportArray.add(string2);
        }
        edtOrigin.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});
        mAdapterOrigin = new AdapterOriginScheduleWeekly(getActivity(), ScheduleFragment.this, airportArray);
        edtOrigin.setThreshold(1);
        edtOrigin.setAdapter(mAdapterOrigin);
        edtOrigin.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edtOrigin.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        if (Utility.getDeviceSize(getActivity()) == 1) {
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
                // Same one-level uppercase re-entry as in the destination watcher.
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

                // Same rule as the destination field: for non-guest logins a complete
                // three-character code with no suggestion left when its filter pass finishes is
                // reported and cleared, if the field still holds it.
                if (!mPreference.getGuestLogin()) {
                    if (s.length() == 3) {
                        final String code = s.toString();
                        mAdapterOrigin.getFilter().filter(code, new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                if (count == 0 && code.equals(edtOrigin.getText().toString())) {
                                    alertDialog("Booking From/to " + edtOrigin.getText().toString() + " is not allowed.", 1);
                                    edtOrigin.setText("");
                                }
                            }
                        });
                    }
                }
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

    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_tab);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_tab);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_tab);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_tab);
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_tab);
    }

    /**
     * Checks origin, destination, distinct codes, date and connectivity in that order, stopping at
     * the first failure with a toast or dialog; only then reformats the date, builds the request
     * and starts GetScheduleData.
     */
    private void showFlight() {
        if (edtOrigin.getText().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.select_origin), Toast.LENGTH_SHORT).show();
            return;
        }

        if (edtDest.getText().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.select_destination), Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared exactly; the watchers keep both fields uppercase, so equal codes typed in
        // different case are caught here too.
        if (edtOrigin.getText().toString().equals(edtDest.getText().toString())) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.org_dest_match), Toast.LENGTH_SHORT).show();
            return;
        }

        if (edtSelectDate.getText().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.flight_date), Toast.LENGTH_SHORT).show();
            // Focus goes to the date field, but typing there is disabled; the picker opens through
            // its click handler.
            edtSelectDate.requestFocus();
            return;
        }

        if (!isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.no_internet_connection), 1);
            return;
        }

        edtOrigin.setError(null);
        edtDest.setError(null);


        try {
            // Splits the displayed date on "/" and rejoins the first three parts, so the display
            // format needs at least three slash-separated parts; otherwise indexing throws before
            // the inputs are locked and no request is sent.
            String mDate = edtSelectDate.getText().toString();
            String[] strArrDate = mDate.split("/");
            mDate = strArrDate[0] + "/" + strArrDate[1] + "/" + strArrDate[2];
            // Parsed with the preference pattern in the default locale, then reformatted as
            // MM/dd/yyyy in the US locale, the form sent as fltDate.
            SimpleDateFormat mSdf = new SimpleDateFormat(mPreference.getDateFormat());
            Date date = mSdf.parse(mDate);
            mSdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            mDate = mSdf.format(date);

            String airlineCode = mPreference.getAirlineCode();
            String defaultOrigin = mPreference.getDefaultOrigin();
            String loginName = mPreference.getLoginName();
            String sessionId = mPreference.getSessionID();

            final String methodName = "GetWeeklyFlightSchedule";
            ScheduleFragment.url = "https://mobility-service.example/MobilityWS.asmx/" + methodName;
            // Built as a plain string rather than through JSONObject; flightNo is always sent
            // empty, and the session and token come from preferences.
            ScheduleFragment.Params = "{\"loginName\":\"" + loginName + "\",\"sessionId\":\""
                    + sessionId + "\",\"origin\":\"" + edtOrigin.getText().toString()
                    + "\",\"dest\":\"" + edtDest.getText().toString()
                    + "\",\"fltDate\":\"" + mDate + "\",\"flightNo\":\"\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

            // Inputs are locked until the reply is handled, so route and date cannot change while
            // the request runs.
            edtOrigin.setEnabled(false);
            edtDest.setEnabled(false);
            edtSelectDate.setEnabled(false);
            clearListData();

            // session id and token are kept out of the analytics log
            String logParams = "{\"loginName\":\"" + loginName + "\",\"origin\":\"" + edtOrigin.getText().toString()
                    + "\",\"dest\":\"" + edtDest.getText().toString()
                    + "\",\"fltDate\":\"" + mDate + "\",\"flightNo\":\"\"}";
            Utility.AmplitudeLog("Schedule (GetWeeklyFlightSchedule)", logParams, mPreference.getLoginName());
            // The task reads the static url and Params set above, so they must be written before
            // execute.
            new GetScheduleData().execute();

        } catch (Exception e) {
            // A date that fails to parse throws before the inputs are locked, so they stay usable.
            e.printStackTrace();
        }

    }

    /**
     * Takes a suggestion in the "code,name" form built by setDestinationAdapter, keeps the code
     * before the comma, closes the list and drops the shown schedule because the route changed.
     */
    public void DestinationClicked(String selectedDestination) {
        String arrSelectedDest[] = selectedDestination.split(",");
        edtDest.setText(arrSelectedDest[0]);
        edtDest.dismissDropDown();
        clearListData();
    }

    /**
     * Origin counterpart of DestinationClicked, taking the "code,name" form built by
     * setOriginAdapter.
     */
    public void OriginClicked(String selectedOrigin) {
        String arrSelectedOrg[] = selectedOrigin.split(",");
        edtOrigin.setText(arrSelectedOrg[0]);
        edtOrigin.dismissDropDown();
        clearListData();
    }

    /**
     * The date field and the calendar icon both open the picker; only the button sends a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_flight_date:
                openCalender();
                break;

            case R.id.btn_show_flight:
                showFlight();
                break;

            case R.id.edt_select_date:
                openCalender();
                break;
            default:
                break;
        }
    }

    /**
     * Binds views, loads preferences, fills in the default origin and today's date, then installs
     * the autocomplete adapters. strDateFormat is set here, before any date pick or request reads
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_schedule, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_screen_card);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);


        TextInputLayout mTxtInptSelDate = (TextInputLayout) view.findViewById(R.id.txt_input_flight_date);
        mTxtInptOrg = (TextInputLayout) view.findViewById(R.id.txt_input_org);
        mTxtInptDest = (TextInputLayout) view.findViewById(R.id.txt_input_dest);


        edtOrigin = (AutoCompleteTextView) view.findViewById(R.id.edit_from);
        edtDest = (AutoCompleteTextView) view.findViewById(R.id.edit_to);

        edtSelectDate = (EditText) view.findViewById(R.id.edt_select_date);
        imgCalender = (ImageView) view.findViewById(R.id.imgbtn_flight_date);
        Button txt_show_flight = (Button) view.findViewById(R.id.btn_show_flight);

        mLytViewPager = (LinearLayout) view.findViewById(R.id.lyt_view_pager);

        txtSelectedDate = (TextView) view.findViewById(R.id.txt_selected_date);

        txt_schedule_head = (TextView) view.findViewById(R.id.txt_schedule_head);


        mPreference = new AppPreference(getActivity());


        String defaultOrigin = "";
        // Guest logins default to the hub station, other logins to their own default origin.
        if (mPreference.getGuestLogin()) {
            defaultOrigin = mPreference.getDefHubStation();
        } else {

            defaultOrigin = mPreference.getDefaultOrigin();
        }


        String mFontPath = mPreference.getFontFilePath();
        String mFontPathBold = mPreference.getBoldFontFilePath();

        mTxtInptSelDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        mTxtInptOrg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        mTxtInptDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        edtOrigin.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        edtDest.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        edtSelectDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPath));
        txt_schedule_head.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mFontPathBold));

        // With no key listener the date field cannot be typed into; taps reach openCalender
        // through onClick.
        edtSelectDate.setKeyListener(null);
        edtOrigin.setText(defaultOrigin);

        edtOrigin.clearFocus();
        edtSelectDate.setOnClickListener(this);
        txt_show_flight.setOnClickListener(this);

        imgCalender.setOnClickListener(this);
        txt_show_flight.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
        strDateFormat = mPreference.getDateFormat();
        // Formats in the default locale, whereas updateLabel formats in Locale.US.
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String strSelDate = sdf.format(new Date());
        edtSelectDate.setText(strSelDate);
        mSelectedDate = strSelDate;

        // The adapters and their watchers are installed after the default origin is written, so
        // that text triggers no filtering or code check.
        setOriginAdapter();
        setDestinationAdapter();

        tabLayout.addOnTabSelectedListener(this);

        return view;


    }

    /**
     * Resets the static selection fields of both adapters each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdapterOriginScheduleWeekly.selectedOrigin = "";
        AdapterDestinationScheduleWeekly.selectedDestSchedule = "";
    }

    /**
     * Enlarges and bolds the selected tab's day label, returns the others to normal size, alerts
     * if that day has no flights and updates the header date from the matching Table row. Does
     * nothing until isResponseReceived is set.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (isResponseReceived) {
            int selectedPosition = tab.getPosition();
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabnew = tabLayout.getTabAt(i);
                if (selectedPosition == i) {

                    TextView txtTabDay = (TextView) tabnew.getCustomView().findViewById(R.id.txt_tab_day);
                    txtTabDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
                    txtTabDay.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));

                    try {
                        if (mScheduleListObject.size() > 0) {
                            // Tab position equals list index, since both come from the day arrays
                            // in the same order.
                            ScheduleList currentItem = mScheduleListObject.get(selectedPosition);

                            if (currentItem.getmScheduleListObject().size() == 0) {
                                alertDialog(getResources().getString(R.string.no_data_available), 1);
                            }
                        }
                        // Table row i matches tab i, as in the labels built by getTabView.
                        JSONObject mJO = Table.getJSONObject(selectedPosition);
                        txtSelectedDate.setText(Utility.getTabHeaderDate(mJO.getString("FlightDate")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    TextView txtTabDay = (TextView) tabnew.getCustomView().findViewById(R.id.txt_tab_day);
                    Typeface mFont = Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath());
                    txtTabDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    txtTabDay.setTypeface(mFont, Typeface.NORMAL);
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
     * Each page is a FragmentScheduleList created from a Gson JSON string of one ScheduleList, so
     * a page receives a serialized copy of its day's flights.
     */
    static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private static int NUM_ITEMS;
        private final ArrayList<ScheduleList> mListObj;

        MyPagerAdapter(FragmentManager fragmentManager, ArrayList<ScheduleList> listObj) {
            super(fragmentManager);
            // NUM_ITEMS is static and read at construction, so it holds the list size when the
            // latest adapter was made and ignores later changes to the list.
            NUM_ITEMS = listObj.size();
            mListObj = listObj;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Fragment mSchedule;
            Gson gson = new Gson();
            if (mListObj.size() > 0) {
                mSchedule = FragmentScheduleList.newInstance(gson.toJson(mListObj.get(position)));
            }else{
                // With an empty list there is no page to build, so null is returned.
                mSchedule = null;
            }

            return mSchedule;
        }

        @Override
        public int getItemPosition(final Object mObject) {
            // POSITION_NONE makes the ViewPager treat every page as removed on a data change, so
            // pages are rebuilt rather than reused.
            return POSITION_NONE;
        }


        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the initial tab text in setupWithViewPager; each tab then gets a
            // custom view from getTabView.
            return "Page " + position;
        }

    }

    /**
     * Shows the shared NewDialog progress, posts Params to url off the main thread, then decodes
     * the reply on the main thread.
     */
    private class GetScheduleData extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is skipped when the host activity is finishing.
            if (!ScheduleFragment.this.getActivity().isFinishing()) {
                NewDialog.getInstance().show(ScheduleFragment.this.getActivity());
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            JSONParse sh = new JSONParse();

            // Making a request to url and getting response
            JSONObject jsonStr = sh.getJSONFromUrl(url, Params, ScheduleFragment.this.getActivity());

            // The result may be null; onPostExecute treats null as a failure to reach the server.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The framework calls this Object version; it casts and forwards to the typed overload
            // below.
            onPostExecute((JSONObject) result);
        }

        /**
         * The parsing takes the "d" string of the reply as
         * RESPONSE_START:status:RESPONSE_ENDRESULT_START:details:RESULT_END. A ServiceStatusCode
         * key instead sends its value to ActivityErrorHandling. Every outcome either shows a
         * dialog, opens another activity or unlocks the inputs at the end.
         */
        private void onPostExecute(JSONObject result) {
            try {
                if (!ScheduleFragment.this.getActivity().isFinishing()) {
                    // Dismissed only if still showing and the activity is not finishing.
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(ScheduleFragment.this.getActivity());
                    }
                }
                if (result != null) {
                    // A service-level status takes priority over the body: inputs are unlocked and
                    // the code is passed as the STATUSCODE extra.
                    if (result.has("ServiceStatusCode")) {
                        ScheduleFragment.this.edtOrigin.setEnabled(true);
                        ScheduleFragment.this.edtDest.setEnabled(true);
                        ScheduleFragment.this.edtSelectDate.setEnabled(true);
                        ScheduleFragment.this.startActivity(new Intent(ScheduleFragment.this.getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", result.getString("ServiceStatusCode")));
                        return;
                    }
                    // Removes every character outside \p{Print}, which in Java means printable
                    // ASCII, so control or non-ASCII characters are gone before any marker is
                    // matched.
                    final String str2 = result.getString("d").replaceAll("[^\\p{Print}]", "");
                    if (str2.length() == 0) {
                        alertDialog(getResources().getString(R.string.unable_connect_server), 1);
                        ScheduleFragment.this.edtOrigin.setEnabled(true);
                        ScheduleFragment.this.edtDest.setEnabled(true);
                        ScheduleFragment.this.edtSelectDate.setEnabled(true);
                        return;
                    } else {
                        // Splits on every colon; when the reply starts with RESPONSE_START:,
                        // separated[1] is the status field.
                        String[] separated = str2.split(":");
                        if (separated.length < 2) {
                            alertDialog(getResources().getString(R.string.unable_connect_server), 1);
                            ScheduleFragment.this.edtOrigin.setEnabled(true);
                            ScheduleFragment.this.edtDest.setEnabled(true);
                            ScheduleFragment.this.edtSelectDate.setEnabled(true);
                            return;
                        } else {
                            if (separated[1].length() == 0) {


                                alertDialog(getResources().getString(R.string.unable_connect_server), 1);
                                ScheduleFragment.this.edtOrigin.setEnabled(true);
                                ScheduleFragment.this.edtDest.setEnabled(true);
                                ScheduleFragment.this.edtSelectDate.setEnabled(true);
                                return;

                            }
                            // UNKNOWN_ERROR is handled like an expired session: inputs are
                            // unlocked and the close text restarts at the splash screen.
                            if (separated[1].contains("UNKNOWN_ERROR")) {

                                ScheduleFragment.this.edtOrigin.setEnabled(true);
                                ScheduleFragment.this.edtDest.setEnabled(true);
                                ScheduleFragment.this.edtSelectDate.setEnabled(true);
                                alertDialog(getResources().getString(R.string.session_expired_msg), 2);
                                return;
                            }

                            // These session and token markers also end in the restart dialog; on
                            // these paths the inputs are not unlocked, as closing the dialog
                            // finishes the activity.
                            if (str2.contains("Session expired. Please login again.")) {
                                alertDialog(getResources().getString(R.string.session_expired_msg), 2);
                                return;
                            } else {
                                if (separated[1].contains("INVALID_OR_EXPIRED_TOKEN") || separated[1].contains("INVALID_OR_EXPIRED_SESSION") || separated[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || separated[1].contains("CLIENT_AUTH_FAILED") || separated[1].contains("Session expired. Please login again.")) {
                                    alertDialog(getResources().getString(R.string.session_expired_msg), 2);
                                    return;
                                }
                            }

                            // Example:
                            // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" gives
                            // str4 "OK" after the prefix is removed and str5 "{...}" after
                            // ":RESULT_END" is dropped. Without the result marker str3 has one
                            // element, reading str3[1] throws, and the outer catch unlocks the
                            // inputs.
                            String[] str3 = str2.split(":RESPONSE_ENDRESULT_START:");
                            String str4 = str3[0];
                            str4 = str4.replaceFirst("RESPONSE_START:", "");


                            String str5 = str3[1];
                            str5 = str5.replace(":RESULT_END", "");

                            try {
                                if (str3[1].contains("RESULT_END")) {
                                    str5 = str3[1];
                                    str5 = str5.replace(":RESULT_END", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            final String strResult = str4;
                            String strDetails = str5;

                            // An empty status means no flights were found for the request.
                            if (strResult.isEmpty()) {
                                alertDialog(getResources().getString(R.string.no_flights_available), 1);
                                ScheduleFragment.this.edtOrigin.setEnabled(true);
                                ScheduleFragment.this.edtDest.setEnabled(true);
                                ScheduleFragment.this.edtSelectDate.setEnabled(true);
                                return;
                            } else if (str2.contains("ErrorCode")) {
                                JSONObject row;

                                JSONObject jsoObj = (JSONObject) new JSONTokener(strDetails).nextValue();
                                JSONArray jsoDetailsRow = jsoObj.getJSONArray("tblResult");
                                // row and c_six both end up as the first tblResult row of the same
                                // details.
                                row = jsoDetailsRow.getJSONObject(0);
                                if (str2.contains("tblResult")) {
                                    JSONArray detailsRow = jsoObj.getJSONArray("tblResult");
                                    ScheduleFragment.this.c_six = detailsRow.getJSONObject(0);
                                }
                                if (row.toString().contains("ErrorCode")) {
                                    String errorcode = row.getString("ErrorCode");
                                    String errorDesc = row.getString("ErrorDesc");
                                    // Code -1 clears the stored login name and shows a dialog that
                                    // cannot be cancelled, whose OK opens LoginActivity.
                                    if (errorcode.equalsIgnoreCase("-1")) {
                                        ScheduleFragment.this.mPreference.setLoginName("");
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ScheduleFragment.this.getActivity());
                                        builder.setTitle(ScheduleFragment.this.getResources().getString(R.string.error));
                                        builder.setMessage(errorDesc);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(ScheduleFragment.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(ScheduleFragment.this.getActivity().getBaseContext(), LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                ScheduleFragment.this.startActivity(intent);
                                            }
                                        });
                                        builder.show();
                                        return;

                                    }
                                    // ErrorCode "0" is success: status and details go to
                                    // SetScheduleListData.
                                    if (ScheduleFragment.this.c_six.getString("ErrorCode").equalsIgnoreCase("0")) {
                                        SetScheduleListData(strResult, strDetails);

                                        return;
                                    }
                                    // Any other code shows its ErrorDesc and unlocks the inputs.
                                    alertDialog(errorDesc, 1);
                                    ScheduleFragment.this.edtOrigin.setEnabled(true);
                                    ScheduleFragment.this.edtDest.setEnabled(true);
                                    ScheduleFragment.this.edtSelectDate.setEnabled(true);
                                    return;
                                } else if (ScheduleFragment.this.c_six.toString().contains("ErrorCode")) {
                                    String errorcode = ScheduleFragment.this.c_six.getString("ErrorCode");
                                    String errorDesc = ScheduleFragment.this.c_six.getString("ErrorDesc");
                                    if (errorcode.equalsIgnoreCase("-1")) {
                                        ScheduleFragment.this.mPreference.setLoginName("");
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ScheduleFragment.this.getActivity());
                                        builder.setTitle(ScheduleFragment.this.getResources().getString(R.string.error));
                                        builder.setMessage(errorDesc);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(ScheduleFragment.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(ScheduleFragment.this.getActivity().getBaseContext(), LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                ScheduleFragment.this.startActivity(intent);
                                            }
                                        });
                                        builder.show();
                                        return;
                                    } else if (ScheduleFragment.this.c_six.getString("ErrorCode").equalsIgnoreCase("0")) {
                                        SetScheduleListData(strResult, strDetails);
                                    } else {
                                        alertDialog(errorDesc, 1);
                                        ScheduleFragment.this.edtOrigin.setEnabled(true);
                                        ScheduleFragment.this.edtDest.setEnabled(true);
                                        ScheduleFragment.this.edtSelectDate.setEnabled(true);
                                        return;
                                    }
                                }

                            }

                        }
                    }
                } else {
                    alertDialog(getResources().getString(R.string.unable_connect_server), 1);
                    ScheduleFragment.this.edtOrigin.setEnabled(true);
                    ScheduleFragment.this.edtDest.setEnabled(true);
                    ScheduleFragment.this.edtSelectDate.setEnabled(true);
                    return;
                }
                // Reached when no branch returned, such as a reply without ErrorCode or a success
                // handled on the c_six path; the inputs are unlocked.
                ScheduleFragment.this.edtOrigin.setEnabled(true);
                ScheduleFragment.this.edtDest.setEnabled(true);
                ScheduleFragment.this.edtSelectDate.setEnabled(true);
            } catch (JSONException e2) {
                // JSON errors from missing keys or malformed details unlock the inputs but show
                // nothing.
                e2.printStackTrace();
                ScheduleFragment.this.edtOrigin.setEnabled(true);
                ScheduleFragment.this.edtDest.setEnabled(true);
                ScheduleFragment.this.edtSelectDate.setEnabled(true);
            } catch (Exception e3) {
                e3.printStackTrace();
                ScheduleFragment.this.edtOrigin.setEnabled(true);
                ScheduleFragment.this.edtDest.setEnabled(true);
                ScheduleFragment.this.edtSelectDate.setEnabled(true);
            }
        }
    }
}
