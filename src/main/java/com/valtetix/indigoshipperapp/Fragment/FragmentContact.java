/*
 * Looks up and shows the contact details (address, phones, emails, fax, map coordinates) of a
 * three-letter airport station. onCreateView fills the search field with the default hub station
 * from preferences and attaches an autocomplete list built from the local airport table. It then
 * runs searchCall at once, which sends the login name, session, station code and token to
 * GetContactInfo through the RetrieveData task. RetrieveData.onPostExecute parses a delimited
 * response string, stores the results in the fragment's string fields and shows or hides views to
 * match. The click handlers later read those same fields to open the dialer, mail chooser or
 * navigation. All failures go to alertDialog, whose flag 2 restarts the app from the splash
 * screen.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Adapter.AdapterOriginContactActivity;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.InstantAutoComplete;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnClickListener so that one onClick method handles every clickable view, switching on
 * the view id.
 */
public class FragmentContact extends Fragment implements OnClickListener {

    /**
     * Used by onPostExecute to check the status text of a response: GotError returning "false"
     * means the status is not an error.
     */
    final AllErrors alErr = new AllErrors();
    AdapterOriginContactActivity mAdapterOrigin;
    /**
     * searchCall sets url and Params before each RetrieveData run, and doInBackground reads them
     * on the background thread. strValue keeps the raw "d" string of the last response.
     */
    String strValue, url, Params;
    ImageView chat_support, call_support, email_support, imgMapContact, imgContactFax, imgContactEmail;
    LinearLayout lytContactNeedHelp;
    private AppPreference mPreference;
    private Button btnSearch;
    private View view;
    TextView txtGetDirection, txtEmailaddress, txtFaxNo, txtRegisteredOfficeTitle, txtAddressContact;
    private String strDefaultOrigin;
    private String strloginName = "", strsessionID = "";
    private String strWebLink = "", strEmail = "";
    private LinearLayout lytContactAddress, lytContactFax, lytContacEmail;
    InstantAutoComplete edtSearchLocation;
    /**
     * These fields hold the contact data from the last successful response. An empty string means
     * "not available", and openCallSupport, openEmail and openGoogleMap check for that before
     * launching anything.
     */
    String PHONE_NO = "";
    String EMAIL = "";
    String FAX = "";
    String ADDRESS = "";
    String Location = "";
    String LATITUDE = "";
    String LONGITUDE = "";
    /**
     * Written by doInBackground and also passed to onPostExecute as the task result.
     */
    JSONObject json;
    /**
     * Base endpoint; searchCall appends the web method name ("GetContactInfo") to it.
     */
    private final String C_URL = "https://webservice.example/MobilityWS.asmx/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_contact, container, false);

        TextView txtTitle = view.findViewById(R.id.txtTitleAboutUs);
        TextView txtInfoAbout = view.findViewById(R.id.txtInfoAboutUs);
        final TextView txtEmailAddress = view.findViewById(R.id.txtEmailAddressContact);
        final TextView txtWebAddress = view.findViewById(R.id.txtWebAddressContact);
        TextView txtHeaderTitleContact = view.findViewById(R.id.txtHeaderTitleContact);
        TextInputLayout location_search = view.findViewById(R.id.locationTxt);
        txtRegisteredOfficeTitle = view.findViewById(R.id.txtRegisteredOfficeTitle);
        imgMapContact = view.findViewById(R.id.imgMapContact);
        txtAddressContact = view.findViewById(R.id.txtAddressContact);
        txtFaxNo = view.findViewById(R.id.txtFaxNo);
        txtGetDirection = view.findViewById(R.id.txtGetDirection);
        txtEmailaddress = view.findViewById(R.id.txtEmailaddress);
        email_support = view.findViewById(R.id.email_support);
        chat_support = view.findViewById(R.id.chat_support);
        call_support = view.findViewById(R.id.call_support);
        lytContactNeedHelp = view.findViewById(R.id.lytContactNeedHelp);
        lytContactAddress = view.findViewById(R.id.lytContactAddress);
        lytContactFax = view.findViewById(R.id.lytContactFax);
        lytContacEmail = view.findViewById(R.id.lytContacEmail);
        imgContactFax = view.findViewById(R.id.imgContactFax);
        imgContactEmail = view.findViewById(R.id.imgContactEmail);
        // Preferences supply the default station shown first, the credentials and token sent with
        // every request, and the contact email and web link shown at the top.
        mPreference = new AppPreference(getActivity());
        strDefaultOrigin = mPreference.getDefHubStation();
        strloginName = mPreference.getLoginName();
        strsessionID = mPreference.getSessionID();
        strWebLink = mPreference.getContactUrl();
        strEmail = mPreference.getEmail();
        edtSearchLocation = view.findViewById(R.id.edtSearchLocation);
        edtSearchLocation.setText(strDefaultOrigin);
        // The default station is stored in the adapter class's static ContactLoc before
        // getDataFromDatabase creates the adapter.
        AdapterOriginContactActivity.ContactLoc = strDefaultOrigin;
        edtSearchLocation.clearFocus();

        // Input passes through Utility.filter and is capped at three characters, so the field only
        // ever holds a station code.
        edtSearchLocation.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});

        // Html.fromHtml with <u> tags underlines the address so it looks like a link; the click
        // listeners below act on it.
        txtEmailAddress.setText(Html.fromHtml("<u>" + strEmail + "</u>"));
        txtWebAddress.setText(Html.fromHtml("<u>" + strWebLink + "</u>"));

        btnSearch = view.findViewById(R.id.btnSearch);

        // Order matters: setText at the top ran before getDataFromDatabase attaches the
        // TextWatcher, so the default code neither opens the drop-down nor refilters it.
        // searchCall then loads the default station's contacts as soon as the page opens.
        getDataFromDatabase();
        searchCall();

        // Font asset paths come from preferences, and every createFromAsset call below loads a
        // separate Typeface from those assets.
        String FontPath = mPreference.getFontFilePath();
        String FontBoldPath = mPreference.getBoldFontFilePath();
        txtEmailAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtWebAddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));
        txtInfoAbout.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtRegisteredOfficeTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));
        txtAddressContact.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtGetDirection.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtFaxNo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtEmailaddress.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        btnSearch.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));
        txtHeaderTitleContact.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));
        location_search.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));


        // Only these eight views are registered, so onClick only receives their ids.
        btnSearch.setOnClickListener(this);
        email_support.setOnClickListener(this);
        chat_support.setOnClickListener(this);
        call_support.setOnClickListener(this);
        txtEmailAddress.setOnClickListener(this);
        txtWebAddress.setOnClickListener(this);
        imgMapContact.setOnClickListener(this);
        txtGetDirection.setOnClickListener(this);

        return view;
    }

    /**
     * Hides the soft keyboard, then either starts a lookup for the typed code or explains why it
     * can't. isNetworkAvailable returns true when there is no connection, so its true branch shows
     * the No_internet dialog and its false branch sends the request.
     */
    private void searchCall() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
        // This if has no braces, so the first else binds to the network check and the final else
        // binds to this test. The "valid location" toast therefore appears only when the field is
        // empty.
        if (!(edtSearchLocation.getText().toString() == null || edtSearchLocation.getText().length() == 0))
            if(isNetworkAvailable()){
                alertDialog(getResources().getString(R.string.No_internet),1);
            }else {
                url = C_URL + "GetContactInfo";

                // The request body is a JSON object built by string concatenation with four keys.
                // The token is read fresh from preferences on every search.
                Params = "{\"loginName\":\"" + strloginName + "\",\"sessionId\":\"" + strsessionID + "\",\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

                // session id and token are left out of the analytics log
                String logParams = "{\"loginName\":\"" + strloginName + "\",\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\"}";

                Utility.AmplitudeLog("Contact (GetContactInfo)", logParams, mPreference.getLoginName());

                // A new task instance is needed for each search because an AsyncTask instance can
                // run only once.
                new RetrieveData(FragmentContact.this).execute();
            }
        else
            Toast.makeText(getActivity().getApplicationContext(), "" + getResources().getString(R.string.valid_location), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Each case handles the id of one view registered in onCreateView.
        switch (v.getId()) {
            case R.id.btnSearch:
                searchCall();
                break;


            case R.id.email_support:
                openEmail();
            case R.id.chat_support:
                break;
            case R.id.call_support:
                openCallSupport();
                break;
            case R.id.txtEmailAddressContact:
                openContactInfo();
                break;
            case R.id.txtWebAddressContact:
                openContactWeb();
                break;
            case R.id.imgMapContact:
                openGoogleMap();
                break;
            // The map image and the "get direction" text both open navigation to the stored
            // coordinates.
            case R.id.txtGetDirection:

                openGoogleMap();
                break;
        }
    }

    /**
     * Returns the negation of checkInternetConnection, so true here means CheckInternet reported
     * no connection.
     */
    private boolean isNetworkAvailable() {
        CheckInternet mCheckInternet = new CheckInternet(getActivity());
        return !mCheckInternet.checkInternetConnection();
    }

    /**
     * Capitalizes every run of ASCII letters and keeps everything else in place. For "new
     * DELHI-t2", "new" becomes "New", "DELHI" becomes "Delhi" and "t" becomes "T", giving "New
     * Delhi-T2". The replacements contain only letters, so appendReplacement sees no group
     * references.
     */
    private String capitalize(String text) {
        StringBuffer result = new StringBuffer();
        Matcher wordMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(text);
        while (wordMatcher.find()) {
            wordMatcher.appendReplacement(result, wordMatcher.group(1).toUpperCase() + wordMatcher.group(2).toLowerCase());
        }
        return wordMatcher.appendTail(result).toString();
    }

    /**
     * Takes an entry in the "code,name" form that getDataFromDatabase builds and keeps the text
     * before the first comma. For example, "DEL,Delhi" sets the field to "DEL". Setting the text
     * fires the TextWatcher, which refilters the list. Any exception is printed and otherwise
     * ignored.
     */
    public void OriginClicked(String selectedorigin) {
        try {

            selectedorigin = selectedorigin.split(",")[0];
            edtSearchLocation.setText(selectedorigin);

            edtSearchLocation.dismissDropDown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the autocomplete entries from every row of tblAirportMaster, taking column 1 as the
     * code and column 2 as the name. Each row must be a String[] with at least three elements, or
     * the cast or index throws and onCreateView fails.
     */
    private void getDataFromDatabase() {
        DBHelper db = new DBHelper(getActivity().getApplicationContext());
        ArrayList list = db.SelectValues("tblAirportMaster", "", getActivity());


        ArrayList myData = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String[] str = (String[]) list.get(i);

            String code = str[1];
            String name = str[2];

            myData.add(code + "," + name);
        }


        // The adapter is given this fragment along with the "code,name" list.
        mAdapterOrigin = new AdapterOriginContactActivity(getActivity(), this, myData);

        // Suggestions start after a single typed character.
        edtSearchLocation.setThreshold(1);

        edtSearchLocation.setAdapter(mAdapterOrigin);
        edtSearchLocation.setInputType(524464);
        // The drop-down spans the full screen width. Its height is 200 pixels when
        // Utility.getDeviceSize returns 1 and 400 pixels for any other value.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        edtSearchLocation.setDropDownWidth(width);

        int height;
        if (Utility.getDeviceSize(getActivity()) == 1) {
            height = 200;
        } else {
            height = 400;
        }
        edtSearchLocation.setDropDownHeight(height);
        // Every touch opens the full suggestion list. Returning false lets the field still handle
        // the touch itself for focus and cursor placement.
        edtSearchLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    edtSearchLocation.showDropDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return false;
            }
        });
        edtSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forces upper case. When the text changes, setText fires this listener again with
                // the upper-case text, which equals its own upper case, so the recursion stops
                // after one level. The cursor is then moved to the end because setText resets it,
                // and the list is refiltered and shown. For example, typing "de" is rewritten to
                // "DE" and filtered on "DE".
                try {
                    edtSearchLocation.setError(null);
                    String txt = s.toString();
                    if (!txt.equals(txt.toUpperCase())) {
                        txt = txt.toUpperCase();
                        edtSearchLocation.setText(txt);
                    }
                    edtSearchLocation.setSelection(edtSearchLocation.getText().length());
                    mAdapterOrigin.getFilter().filter(txt);
                    edtSearchLocation.showDropDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Runs one GetContactInfo request. onPreExecute shows a progress dialog on the UI thread,
     * doInBackground makes the network call, and onPostExecute parses the reply and updates the
     * fragment. It keeps a strong reference to the fragment and shares its url, Params and json
     * fields.
     */
    static class RetrieveData extends AsyncTask<Object, Void, JSONObject> {

        private final FragmentContact fragment;
        /**
         * Captured in onPreExecute so that onPostExecute can dismiss the progress dialog on the
         * same activity, even if the fragment has been detached and getActivity would return null.
         */
        private Activity hostActivity;

        private RetrieveData(FragmentContact fragment) {
            this.fragment = fragment;
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            JSONParse jParser = new JSONParse();
            // JSONParse posts Params to url and returns the parsed object, or null, which
            // onPostExecute reports as "no result found".
            fragment .json = jParser.getJSONFromUrl(fragment. url, fragment.Params, fragment.getActivity());
            return fragment.json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hostActivity = fragment.getActivity();
            // Assumes the fragment is still attached when the task starts; the progress dialog is
            // skipped if the host is finishing.
            if (!fragment.getActivity().isFinishing())
                NewDialog.getInstance().show(fragment.getActivity());
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // The progress dialog is dismissed before the attachment check, so it closes even
                // when the result is going to be dropped.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    if (NewDialog.getInstance().isShowing())
                        NewDialog.getInstance().dismiss(hostActivity);
                }
                // A detached fragment has no resources or live views to update, so the result is
                // discarded.
                if (!fragment.isAdded()) {
                    return;
                }

                if (json == null) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                } else {
                    // A ServiceStatusCode key marks a service-level failure. Its value is passed
                    // to ActivityErrorHandling as the STATUSCODE extra.
                    if (json.has("ServiceStatusCode")) {
                        Intent intent = new Intent(fragment.getActivity(), ActivityErrorHandling.class);
                        intent.putExtra("STATUSCODE", json.getString("ServiceStatusCode"));
                        fragment.startActivity(intent);
                        return;

                    }
                }

                // A missing "d" key makes getString throw JSONException, which the outer handler
                // turns into the "something went wrong" dialog.
                fragment.strValue = json.getString("d");

                if (fragment.strValue.length() == 0) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                }


                // str[1] is the status between the first and second colons. For example,
                // "RESPONSE_START:OK:RESPONSE_END..." gives str[1] = "OK". Fewer than two parts,
                // or an empty status, counts as no result.
                String[] str = fragment.strValue.split(":");
                if (str.length < 2) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                } else if (!(str[1].length() > 0)) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                }
                if (str[1].contains("UNKNOWN_ERROR")) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                } else if (str[1].contains("INVALID_OR_EXPIRED_TOKEN") || str[1].contains("INVALID_OR_EXPIRED_SESSION") || str[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || str[1].contains("CLIENT_AUTH_FAILED") || fragment.strValue.contains("Session expired. Please login again.")) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.session_expired),2);
                    return;
                }

                // response is "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END"
                String[] str1 = fragment.strValue.split(":RESPONSE_ENDRESULT_START:");

                // With "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END", str4 becomes
                // "OK" and str5 becomes "{...}". If the separator is missing, str1 has one
                // element, str1[1] throws, and the outer catch hides the details and shows an error.
                String str2 = str1[0];

                String str3 = str1[1];

                String str4 = str2.replaceFirst("RESPONSE_START:", "");

                String str5 = str3.replace(":RESULT_END", "");

                if (fragment.strValue.isEmpty()) {
                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                    return;
                } else {

                    // Any status that GotError does not map to "false" is shown to the user as the
                    // raw status text.
                    String Gotfalse = fragment.alErr.GotError(str4);
                    if (!(Gotfalse.equals("false"))) {
                        fragment.alertDialog(str4,1);
                        return;
                    }

                    // The payload must be a JSON object containing both a "Table" and a "Table1"
                    // array. A non-object payload fails the cast, and a missing array throws; the
                    // outer handlers catch both.
                    JSONObject obj = (JSONObject) new JSONTokener(str5).nextValue();
                    JSONArray arry1 = obj.getJSONArray("Table");
                    JSONArray arry2 = obj.getJSONArray("Table1");

                    // An empty Table means the station has no contact record, so both contact
                    // sections are hidden.
                    if (arry1.length() <= 0) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                        fragment.lytContactNeedHelp.setVisibility(View.GONE);
                        fragment.txtRegisteredOfficeTitle.setVisibility(View.GONE);
                        return;
                    }

                    // Only the first row of each table is used. An empty Table1 throws here,
                    // before the inner try, so the outer JSONException handler deals with it.
                    JSONObject objLive = arry1.getJSONObject(0);

                    JSONObject objError = arry2.getJSONObject(0);
                    fragment.lytContactNeedHelp.setVisibility(View.VISIBLE);
                    fragment.txtRegisteredOfficeTitle.setVisibility(View.VISIBLE);


                    try {
                        // ErrorCode must be numeric; otherwise parseInt throws and the inner catch
                        // shows "something went wrong". Only 0 fills the page.
                        if ((Integer.parseInt(objError.getString("ErrorCode")) == 0)) {

                            fragment.Location = "";
                            fragment.Location = objLive.getString("AirportName");
                            String Address = objLive.getString("Address");
                            fragment.ADDRESS = "";
                            fragment.ADDRESS = objLive.getString("Address");
                            String FAX;
                            String CustomerCareNo[] = new String[0];
                            String Email[] = new String[0];

                            // org.json getString returns the text "null" for a JSON null, so that
                            // text counts as absent. Phone numbers are split on commas and emails
                            // on semicolons.
                            if (!objLive.getString("PhoneNo").equals("null")) {
                                CustomerCareNo = objLive.getString("PhoneNo").split(",");
                            }


                            if (!objLive.getString("Email").equals("null")) {
                                Email = objLive.getString("Email").split(";");
                            }

                            // The fax icon is shown only when the fax number is neither "null" nor
                            // empty; fragment.FAX is set to "" otherwise so the text view is
                            // cleared.
                            if (!objLive.getString("FaxNo").equals("null") && !objLive.getString("FaxNo").isEmpty()) {
                                FAX = objLive.getString("FaxNo");
                                fragment.FAX = objLive.getString("FaxNo");
                                fragment.imgContactFax.setVisibility(View.VISIBLE);
                            } else {
                                FAX = "";
                                fragment.FAX = "";
                                fragment.imgContactFax.setVisibility(View.GONE);

                            }
                            String Info = "";
                            if (!objLive.getString("AdditionalInfo").equals("null")) {
                                Info = objLive.getString("AdditionalInfo");
                            }

                            // Latitude and longitude are cleared first, so when a key is absent
                            // openGoogleMap reports the coordinates as missing.
                            fragment.LATITUDE = "";
                            fragment.LONGITUDE = "";
                            if (objLive.has("Latitude")) {
                                if (!objLive.getString("Latitude").equals("null") && !objLive.getString("Latitude").isEmpty())
                                    fragment.LATITUDE = objLive.getString("Latitude").trim();
                                else
                                    fragment.LATITUDE = "";
                            }
                            if (objLive.has("Longitude")) {
                                if (!objLive.getString("Longitude").equals("null") && !objLive.getString("Longitude").isEmpty())
                                    fragment.LONGITUDE = objLive.getString("Longitude").trim();
                                else
                                    fragment.LONGITUDE = "";

                            }
                            if (!Address.equals("null")) {
                                Address = fragment.Location + "\n" + Address;
                            } else
                                Address = fragment.Location;

                            Address = Address.toLowerCase();

                            // Drops empty pieces and rejoins the rest with " , ". For example,
                            // "111,,222" splits to ["111","","222"] and becomes "111 , 222". The
                            // call button is shown only when at least one number remains.
                            ArrayList<String> myData = new ArrayList<String>();

                            try {
                                for (String c : CustomerCareNo) {
                                    if (!c.isEmpty()) {
                                        myData.add(c);

                                    }

                                }
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < myData.size(); i++) {

                                    String tmp = myData.get(i);
                                    if (i == myData.size() - 1) {
                                        stringBuilder.append(tmp);
                                    } else
                                        stringBuilder.append(tmp).append(" , ");

                                }
                                if (!stringBuilder.toString().isEmpty()) {
                                    fragment.PHONE_NO = stringBuilder.toString();
                                    fragment.call_support.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.PHONE_NO = stringBuilder.toString();
                                    fragment.call_support.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> EMAIL = new ArrayList<String>();
                            try {
                                for (String e : Email) {
                                    if (!e.isEmpty()) {
                                        EMAIL.add(e);

                                    }

                                }
                                StringBuilder stringBuilder1 = new StringBuilder();
                                for (int j = 0; j < EMAIL.size(); j++) {

                                    if (j == EMAIL.size() - 1) {
                                        stringBuilder1.append(EMAIL.get(j));
                                    } else
                                        stringBuilder1.append(EMAIL.get(j)).append(",");

                                }
                                if (!stringBuilder1.toString().isEmpty()) {
                                    fragment.EMAIL = stringBuilder1.toString();
                                    fragment.EMAIL = fragment.EMAIL.toLowerCase().replace(",", "\n");
                                    fragment.imgContactEmail.setVisibility(View.VISIBLE);
                                    fragment.email_support.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.EMAIL = "";
                                    fragment.imgContactEmail.setVisibility(View.GONE);
                                    fragment.email_support.setVisibility(View.GONE);


                                }
                                // The direction link and map image depend only on the address
                                // text, not on the coordinates; openGoogleMap checks the
                                // coordinates separately.
                                if (!fragment.ADDRESS.equalsIgnoreCase("null") && !fragment.ADDRESS.equalsIgnoreCase("")) {
                                    fragment.txtGetDirection.setVisibility(View.VISIBLE);
                                    fragment.imgMapContact.setVisibility(View.VISIBLE);
                                } else {
                                    fragment.ADDRESS = "";
                                    fragment.txtGetDirection.setVisibility(View.GONE);
                                    fragment.imgMapContact.setVisibility(View.GONE);
                                }

                                // The address decides the outcome: without one, the whole contact
                                // block is hidden and cleared, even if phone or email data exists.
                                if (!fragment.ADDRESS.isEmpty()) {
                                    fragment.lytContactNeedHelp.setVisibility(View.VISIBLE);
                                    fragment.txtRegisteredOfficeTitle.setVisibility(View.VISIBLE);
                                    fragment.txtAddressContact.setText(fragment.ADDRESS);
                                    fragment.txtFaxNo.setText(fragment.FAX);
                                    fragment.txtEmailaddress.setText(fragment.EMAIL);

                                } else {
                                    fragment.alertDialog(fragment.getResources().getString(R.string.no_result_found),1);
                                    fragment.lytContactNeedHelp.setVisibility(View.GONE);
                                    fragment.txtRegisteredOfficeTitle.setVisibility(View.GONE);
                                    fragment.txtAddressContact.setText("");
                                    fragment.txtFaxNo.setText("");
                                    fragment.txtEmailaddress.setText("");


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final String contact = "\nFax# : " + FAX + "\n\n" + Info;

                        } else {


                            // A non-zero ErrorCode is shown as-is in a standard AlertDialog, and
                            // OK opens LoginActivity.
                            String text = objError.getString("ErrorCode");
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                            builder.setTitle(fragment.getResources().getString(R.string.info));
                            builder.setMessage(text);
                            builder.setPositiveButton(fragment.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(
                                            fragment.getActivity().getBaseContext(), LoginActivity.class);
                                    fragment.startActivity(intent);

                                }
                            });
                            builder.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.alertDialog(fragment.getResources().getString(R.string.something_went_wrong),1);
                    }
                }


            } catch (JSONException e) {
                // Reached for a missing or malformed field anywhere in the parse. The contact
                // sections are hidden only if the fragment is still attached, because the views
                // and resources depend on that.
                e.printStackTrace();
                if (fragment.isAdded()) {
                    fragment.lytContactNeedHelp.setVisibility(View.GONE);
                    fragment.txtRegisteredOfficeTitle.setVisibility(View.GONE);
                    fragment.alertDialog(fragment.getResources().getString(R.string.something_went_wrong),1);
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (fragment.isAdded()) {
                    fragment.lytContactNeedHelp.setVisibility(View.GONE);
                    fragment.txtRegisteredOfficeTitle.setVisibility(View.GONE);
                    fragment.alertDialog(fragment.getResources().getString(R.string.something_went_wrong),1);
                }

            }
        }
    }

    /**
     * Opens a mail chooser addressed to the contact email from preferences; the message/rfc822
     * type limits the chooser to mail-capable apps. If no app can handle it, the exception is only
     * printed.
     */
    private void openContactInfo() {
        try {
            String email = strEmail;
            Intent emailIntent = new Intent(
                    Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            startActivity(Intent.createChooser(emailIntent,
                    "Send mail..."));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opens the preference web link with ACTION_VIEW. A link that no app can handle makes
     * startActivity throw, and the exception is only printed.
     */
    private void openContactWeb() {
        try {
            Uri uri = Uri.parse(strWebLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * EMAIL holds line-separated addresses, as built in onPostExecute. Splitting on "\n" gives the
     * recipient array, so every station address is filled in at once.
     */
    private void openEmail() {
        try {
            if (EMAIL.isEmpty() || EMAIL == null) {
                Toast.makeText(getActivity().getApplicationContext(), "Email not found", Toast.LENGTH_SHORT).show();
            } else {
                String str = EMAIL;
                String vect[] = str.split("\\n");

                final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, vect);
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void openCallSupport() {
        try {
            if (PHONE_NO.isEmpty() || PHONE_NO == null) {
                Toast.makeText(getActivity().getApplicationContext(), "Phone no not found", Toast.LENGTH_SHORT).show();
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. PHONE_NO may hold several numbers joined by " , ", and only
                // the first one goes into the tel: URI.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + PHONE_NO.split(",")[0].trim()));
                startActivity(callIntent);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Starts turn-by-turn navigation through a google.navigation URI limited to the maps app
     * package. For example, LATITUDE "28.55" and LONGITUDE "77.10" give
     * "google.navigation:q=28.55,77.10". If that app is not installed, startActivity throws and
     * the exception is only printed.
     */
    private void openGoogleMap() {
        try {

            if (LATITUDE.isEmpty() || LONGITUDE.isEmpty()) {
                Toast.makeText(getActivity().getApplicationContext(), "Location co-ordinates are missing", Toast.LENGTH_SHORT).show();
            } else {

                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + LATITUDE + "," + LONGITUDE);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }


        } catch (Exception e) {

            e.printStackTrace();


        }
    }


    /**
     * Shows the app's message dialog at 90% of the visible window width; for example, a 1080-pixel
     * visible frame gives a 972-pixel dialog. Flag 1 makes OK just close it. Flag 2 makes OK start
     * SplashScreenActivity with NEW_TASK and CLEAR_TOP and finish the host activity. With any
     * other flag OK does nothing, though the dialog can still be cancelled with back.
     */
    final void alertDialog(String msg, final int flag) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_message_new);
        dialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);

        // The dialog is shown before its views are looked up and styled; setContentView has
        // already created them, so findViewById finds them.
        dialog.show();
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMsg = dialog.findViewById(R.id.txt_msg_content);
        TextView txtOk = dialog.findViewById(R.id.txt_ok_button);

        // The dialog uses the same bold and regular fonts as the page: bold for the title and OK
        // button, regular for the message.
        String FontPath = mPreference.getFontFilePath();
        String FontBoldPath = mPreference.getBoldFontFilePath();

        txtTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));
        txtMsg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontPath));
        txtOk.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontBoldPath));

        txtMsg.setText(msg);

        txtOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1)
                    dialog.dismiss();
                else if (flag == 2) {
                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    dialog.dismiss();
                }
            }
        });
    }
}
