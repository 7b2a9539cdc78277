/*
 * Shows contact details (address, phone numbers, emails, fax and extra text) for the user's
 * default hub station and for another airport code the user types, fetched from the GetContactInfo
 * web service. On start, setUI reads login and display values from AppPreference, puts the default
 * hub into the search field, starts RetrieveDataDeafule for that station and fills the
 * autocomplete list from the local tblAirportMaster table. Pressing search runs searchCall, which
 * sets the shared static url and Params and starts RetrieveData. Both tasks check and split the
 * same response text in onPostExecute on the UI thread and write into either the default-station
 * views or the other-station views. Failures are reported through alertDialog, whose flag decides
 * whether OK only closes the dialog or returns to the splash screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Adapter.AdapterOriginContactActivity;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.InstantAutoComplete;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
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
 * Activity that is also the click listener for its search button, close and back images, email
 * text and web link text; onClick routes each view id to the matching action.
 */
public class ContactActivity extends Activity implements View.OnClickListener {
    private boolean isFirstLaunched;
    /**
     * Base address of the web service; each request appends a method name, as in C_URL +
     * "GetContactInfo", so the value has to end with a slash.
     */
    private final String C_URL = "https://cargo-service.example/MobilityWS.asmx/";//set Live Webservice URL
    private Button btnSearch;
    RelativeLayout mLayoutSearch;
    /**
     * Last decoded reply, written on the worker thread in doInBackground of either task and then
     * handed to onPostExecute as the task result.
     */
    JSONObject json;
    /**
     * Static and shared by both tasks: the caller sets them right before execute(), but
     * doInBackground reads them only when it actually runs, so the values they hold at that moment
     * are what is sent.
     */
    static String url, Params;
    private TextView tvContactInfo, tvAddress;
    private ImageView imgHAHeaderLogo;
    private final AlertDialogManager alert = new AlertDialogManager();
    private static final String TAG = "ContactActivity";
    InstantAutoComplete edtSearchLocation;
    AdapterOriginContactActivity mAdapterOrigin;
    AppPreference mPreference;
    /**
     * Raw text of the reply's "d" member, stored on the activity so every later check in
     * onPostExecute reads the same string.
     */
    String strValue;
    TextView txt_A_Fax, tv_A_Address;
    /**
     * Used in onPostExecute: its GotError result is compared with the string "false", and only
     * that value lets the contact data be shown; any other result shows the response message
     * instead.
     */
    final AllErrors alErr = new AllErrors();
    private boolean bFlagGuestUser=false;
    /**
     * Filled in setUI from AppPreference; strloginName and strsessionID go into each request body,
     * strWebLink and strEmail back the two tappable links, and strDefaultOrigin is shown in the
     * base-station heading.
     */
    String strDefaultOrigin="", strloginName="", strsessionID="", strWebLink="", strEmail="";

    /**
     * Views of the two result panels, looked up once in setUI and written later by the tasks: the
     * default-station panel with mTvAddrDef and mTvFaxDef, and the other-station heading.
     */
    TextView mTvOtherStation, mTvBaseStation, mTvFaxDef, mTvAddrDef;
    LinearLayout mLayoutDefStation;

    /*
        methods is to search origin location in airport tblAirportMaster
        Params 1: OriginValue (typed code will be compared with database)
*/
    private boolean ValidationOriginDestination(String strSearchValue) {
        // Loads every tblAirportMaster row, collects column 1 of each and tests for an exact,
        // case-sensitive match, so "abc" does not match a stored "ABC". An empty table gives false
        // for any input.
        DBHelper dbHelper=new DBHelper(getApplicationContext());
        ArrayList<String[]> airportSearch=dbHelper.SelectValues("tblAirportMaster","",this);
        ArrayList<String> strings = new ArrayList<String>();
        for (int i=0;i<airportSearch.size();i++)
        {
            String[] strSave=airportSearch.get(i);
            strings.add(strSave[1]);
        }
        return strings.contains(strSearchValue);
    }

    // *************** Display Alert Dialog
    final void alertDialog(String strMessage, final int iFlag) {
        // Builds a themed dialog that back can cancel; iFlag selects what OK does: 1 only closes
        // it, 2 restarts at SplashScreenActivity, and any other value leaves OK with no effect.
        final Dialog dialog = new Dialog(ContactActivity.this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_message_alert);
        dialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Sizes the dialog to 90 percent of the visible window width, cast down to whole pixels,
        // so a 1080-pixel frame gives 972; the height wraps the content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_message_alert_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message_alert);
        TextView txtOk = (TextView) dialog.findViewById(R.id.dialog_alert_ok);

        // Font paths come from preferences, so mPreference must already be set by setUI before any
        // dialog is shown; each call loads the typefaces from assets again.
        String fontPath = mPreference.getFontFilePath();
        String fontBoldPath = mPreference.getBoldFontFilePath();

        // Applying font
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), fontBoldPath));
        txtMessage.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
        txtOk.setTypeface(Typeface.createFromAsset(getAssets(), fontBoldPath));

        txtMessage.setText(strMessage);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iFlag == 1) {
                    dialog.dismiss();
                } else if (iFlag == 2) {
                    // Clearing the task top and finishing this activity sends the user back
                    // through the splash screen; this is the route for expired or invalid
                    // sessions, which pass flag 2.
                    Intent intentSplash = new Intent(ContactActivity.this, SplashScreenActivity.class);
                    intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentSplash);
                    finish();
                    dialog.dismiss();
                }

            }
        });
    }


    // **************** Async class to get Remote JSON data
    @SuppressLint("StaticFieldLeak")
    class RetrieveData extends AsyncTask {
        /**
         * Task for a user search started from searchCall with this same activity, so activity and
         * ContactActivity.this are one object; the field lets onPostExecute reach the activity's
         * views and fields.
         */
        final ContactActivity activity;

        RetrieveData(ContactActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // The shared progress dialog is skipped when the activity is already finishing, and
            // onPostExecute applies the same check before dismissing it.
            if (!activity.isFinishing()) {
                NewDialog.getInstance().show(activity);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            JSONParse jsonParser = new JSONParse();

            // Runs on a worker thread, reading the static url and Params at this moment and
            // storing the parsed reply in activity.json; a null result is handled in
            // onPostExecute.
            activity.json = jsonParser.getJSONFromUrl(url, Params,activity);
            return activity.json;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread in this order: dismiss the progress dialog, handle a null
            // reply, divert a ServiceStatusCode reply, check the "d" text for connection and
            // session errors, then parse the contact tables.
            JSONObject json1 = (JSONObject) result;
            try {
                if (!activity.isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(activity);
                    }
                }

                if (json1 == null) {
                    // A null reply shows error_ws with flag 1 and leaves the panels as they were.
                    activity.alertDialog(activity.getResources().getString(R.string.error_ws), 1);
                } else {
                    // A reply carrying ServiceStatusCode is not contact data; its code goes as the
                    // STATUSCODE extra to ActivityErrorHandling and nothing else on this screen
                    // changes.
                    if (json1.has("ServiceStatusCode")) {
                        Intent intent = new Intent(ContactActivity.this, ActivityErrorHandling.class);
                        String statusCode = json1.getString("ServiceStatusCode");
                        intent.putExtra("STATUSCODE", statusCode);
                        startActivity(intent);
                        return;
                    }

                    // Getting JSON from URL
                    activity.strValue = json1.getString("d");

                    if (activity.strValue.length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }

                    // The second colon-separated piece holds the status. For
                    // "RESPONSE_START:msg:RESPONSE_ENDRESULT_START:{...}:RESULT_END" the split
                    // gives "RESPONSE_START", "msg", and so on, so validateSession[1] is "msg";
                    // text with no colon gives one piece and is rejected.
                    String[] validateSession = activity.strValue.split(":");
                    if (validateSession.length < 2) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    if (validateSession[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    if (validateSession[1].contains("UNKNOWN_ERROR")) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    // Any of these markers in the status piece, or the full expiry sentence
                    // anywhere in the text, counts as a lost session: flag 2 sends the user to the
                    // splash screen instead of just closing the dialog.
                    if (validateSession[1].contains("INVALID_OR_EXPIRED_TOKEN")
                            || validateSession[1].contains("INVALID_OR_EXPIRED_SESSION")
                            || validateSession[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                            || validateSession[1].contains("CLIENT_AUTH_FAILED") || strValue.contains("Session expired. Please login again.")) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_token), 2);
                        return;
                    }


                    // Cuts the reply at the marker between message and result. With the example
                    // above, get_Responce[0] is "RESPONSE_START:msg" and get_Responce[1] is
                    // "{...}:RESULT_END", giving response_msg "msg" and strResult "{...}". Without
                    // the marker, get_Responce[1] throws ArrayIndexOutOfBoundsException, which the
                    // outer catch reports with contact_faild.
                    String[] get_Responce = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

                    String response_msg = get_Responce[0].replaceFirst("RESPONSE_START:", "");
                    String strResult = get_Responce[1].replace(":RESULT_END", "");

                    if (!activity.strValue.isEmpty()) {
                        // GotError gets only the message part; the exact string "false" lets
                        // parsing go on, and any other result shows the message text itself with
                        // flag 1.
                        String strError = activity.alErr.GotError(response_msg);
                        if (strError.equals("false")) {


                            // Getting Array of first Json object
                            // Now once we have the first JSON element in our data, we can easily extract the data we need from it.
                            // For that reason, we have to first get the "Table array from the data
                            JSONTokener strTokener = new JSONTokener(strResult);
                            // This parsing sits outside the inner try. A body that is not a JSON
                            // object, or that lacks "Table" or "Table1", goes to the outer catch,
                            // which also shows the contact_faild dialog.
                            JSONObject jsonObject = (JSONObject) strTokener.nextValue();

                            JSONArray jsonArrayFlightList = jsonObject.getJSONArray("Table");
                            JSONArray JArray_Table1 = jsonObject.getJSONArray("Table1");

                            // Only the first row of each table is read and extra rows are ignored;
                            // an empty array makes getJSONObject(0) throw, which the outer catch
                            // reports with contact_faild.
                            JSONObject jObjContact = jsonArrayFlightList.getJSONObject(0);
                            JSONObject jObjTable1 = JArray_Table1.getJSONObject(0);

                            try {

                                // The code is read from the field when the reply arrives, not when
                                // the request was sent, so text typed in the meantime decides
                                // which panel is filled.
                                String OriginCode = activity.edtSearchLocation.getText().toString().trim();

                                // A code other than the default hub, compared ignoring case, fills
                                // the other-station panel and shows both panels; the default hub
                                // code goes to the else branch and refreshes the default-station
                                // panel instead.
                                if (!OriginCode.equalsIgnoreCase(mPreference.getDefHubStation())) {
                                    mLayoutDefStation.setVisibility(View.VISIBLE);
                                    mLayoutSearch.setVisibility(View.VISIBLE);

                                    // The heading uses the trimmed field text, for example "Other
                                    // Station (ABC)".
                                    mTvOtherStation.setText("Other Station (" + activity.edtSearchLocation.getText().toString().trim() + ")");

                                    // ErrorCode must be numeric text; a value such as "x" throws
                                    // NumberFormatException, which the inner catch turns into the
                                    // contact_faild dialog. Only 0 shows the contact data.
                                    int ErrorCode = Integer.parseInt(jObjTable1.getString("ErrorCode"));
                                    if (ErrorCode == 0) { // Condition for 0 ErrorCode
                                        String strAirportName = jObjContact.getString("AirportName");
                                        String strAddress = jObjContact.getString("Address");
                                        String[] result_PhoneNo = new String[0];
                                        String[] result_Email = new String[0];
                                        String strFax = "", strAdditionalInfo = "";

                                        // getString returns a JSON null as the text "null", so
                                        // each field is compared with that text and a null field
                                        // keeps its empty default. Phones are split on commas,
                                        // emails on semicolons.
                                        if (!"null".equals(jObjContact.getString("PhoneNo"))) {
                                            result_PhoneNo = jObjContact.getString("PhoneNo").split(",");
                                        }
                                        if (!"null".equals(jObjContact.getString("Email"))) {
                                            result_Email = jObjContact.getString("Email").split(";");
                                        }
                                        if (!"null".equals(jObjContact.getString("FaxNo"))) {
                                            strFax = jObjContact.getString("FaxNo");
                                        }
                                        if (!"null".equals(jObjContact.getString("AdditionalInfo"))) {
                                            strAdditionalInfo = jObjContact.getString("AdditionalInfo");
                                        }

                                        // **********Show Address***********
                                        String strActualAddress;

                                        // The address goes on its own line under the airport name
                                        // unless it is null; the whole text is lowercased, then
                                        // capitalize() turns each run of letters into title case.
                                        if (!"null".equals(strAddress)) {
                                            strActualAddress = strAirportName + "\n" + strAddress;
                                        } else {
                                            strActualAddress = strAirportName;
                                        }

                                        strActualAddress = strActualAddress.toLowerCase();

                                        tv_A_Address.setText(capitalize(strActualAddress));

                                        //************ Display PhoneNo ***********
                                        ArrayList<String> phoneNoArray = new ArrayList<>();
                                        try {
                                            TextView txtPhoneNo = (TextView) findViewById(R.id.txt_cont_phoneno);
                                            String add = "";
                                            // add all id's in ArrayList
                                            for (String s : result_PhoneNo) {
                                                // Empty pieces are dropped before joining. For
                                                // "11,,22" the split gives "11", "", "22", and the
                                                // loop below produces "11 , 22"; no numbers at all
                                                // gives empty text.
                                                if (!s.isEmpty()) phoneNoArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < phoneNoArray.size(); l++) {
                                                add += (l == phoneNoArray.size() - 1 ? phoneNoArray.get(l) : phoneNoArray.get(l) + " , ");
                                            }
                                            txtPhoneNo.setText(add);

                                            //***********Make phone number clickable with underline
                                            txtPhoneNo.setPaintFlags(txtPhoneNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            // Underline and blue colour give the number a link
                                            // look; no click handler is attached to it here.
                                            txtPhoneNo.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtPhoneNo.setLinkTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        //***************** Display Email ID***********
                                        ArrayList<String> emailArray = new ArrayList<>();

                                        try {
                                            TextView txtEmailID = (TextView) findViewById(R.id.txt_cont_email);
                                            String add1 = "";
                                            // add all id's in ArrayList
                                            for (String s : result_Email) {
                                                // Same drop-and-join as the phones but with ", "
                                                // between entries, so "first;second" becomes "first,
                                                // second"; this panel then lowercases the whole
                                                // text.
                                                if (!s.isEmpty()) emailArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < emailArray.size(); l++) {
                                                if (l == emailArray.size() - 1) {
                                                    add1 += emailArray.get(l);
                                                } else {
                                                    add1 += emailArray.get(l);
                                                    add1 += ", ";
                                                }
                                            }

                                            txtEmailID.setText(add1.toLowerCase());
                                            txtEmailID.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtEmailID.setLinkTextColor(Color.parseColor("#0a95b7"));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        //***************** Display Fax********************
                                        strFax = "\nFax# : " + strFax + "\n\n" + strAdditionalInfo;
                                        txt_A_Fax.setVisibility(View.VISIBLE);
                                        txt_A_Fax.setText(strFax);

                                    } // Condition for 0 ErrorCode
                                    // Condition for error code other than 0
                                    else {
                                        String ErrorDescription = jObjTable1.getString("ErrorCode");
                                        // A non-zero ErrorCode shows a plain AlertDialog whose OK
                                        // starts LoginActivity; this activity is not finished, so
                                        // it stays underneath in the task.
                                        AlertDialog.Builder ErrorMsgbuilder = new AlertDialog.Builder(activity);
                                        ErrorMsgbuilder.setTitle(activity.getResources().getString(R.string.error));
                                        ErrorMsgbuilder.setMessage(ErrorDescription);
                                        ErrorMsgbuilder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                Intent intentSplash = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                activity.startActivity(intentSplash);
                                            }
                                        });
                                        ErrorMsgbuilder.show();
                                    }
                                    // Condition for error code other than 0
                                } else {

                                    // Default hub code: the default panel is shown, and the search
                                    // panel keeps whatever visibility it already had.
                                    mLayoutDefStation.setVisibility(View.VISIBLE);
                                    if (mLayoutSearch.getVisibility() == View.VISIBLE) {
                                        mLayoutSearch.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayoutSearch.setVisibility(View.GONE);
                                    }


                                    int ErrorCode = Integer.parseInt(jObjTable1.getString("ErrorCode"));
                                    if (ErrorCode == 0) { // Condition for 0 ErrorCode
                                        String strAirportName = jObjContact.getString("AirportName");
                                        String strAddress = jObjContact.getString("Address");
                                        String[] result_PhoneNo = new String[0];
                                        String[] result_Email = new String[0];
                                        String strFax = "", strAdditionalInfo = "";

                                        if (!"null".equals(jObjContact.getString("PhoneNo"))) {
                                            result_PhoneNo = jObjContact.getString("PhoneNo").split(",");
                                        }
                                        if (!"null".equals(jObjContact.getString("Email"))) {
                                            result_Email = jObjContact.getString("Email").split(";");
                                        }
                                        if (!"null".equals(jObjContact.getString("FaxNo"))) {
                                            strFax = jObjContact.getString("FaxNo");
                                        }
                                        if (!"null".equals(jObjContact.getString("AdditionalInfo"))) {
                                            strAdditionalInfo = jObjContact.getString("AdditionalInfo");
                                        }

                                        // **********Show Address***********
                                        String strActualAddress;

                                        if (!"null".equals(strAddress)) {
                                            strActualAddress = strAirportName + "\n" + strAddress;
                                        } else {
                                            strActualAddress = strAirportName;
                                        }

                                        strActualAddress = strActualAddress.toLowerCase();

                                        // Same field handling as the branch above, but written to
                                        // the default-station views mTvAddrDef, txt_phoneno,
                                        // txt_email and mTvFaxDef.
                                        mTvAddrDef.setText(capitalize(strActualAddress));

                                        //************ Display PhoneNo ***********
                                        ArrayList<String> phoneNoArray = new ArrayList<>();
                                        try {
                                            TextView txtPhoneNo = (TextView) findViewById(R.id.txt_phoneno);
                                            String add = "";
                                            // add all id's in ArrayList
                                            for (String s : result_PhoneNo) {
                                                if (!s.isEmpty()) phoneNoArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < phoneNoArray.size(); l++) {
                                                add += (l == phoneNoArray.size() - 1 ? phoneNoArray.get(l) : phoneNoArray.get(l) + " , ");
                                            }
                                            txtPhoneNo.setText(add);

                                            //***********Make phone number clickable with underline
                                            txtPhoneNo.setPaintFlags(txtPhoneNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            txtPhoneNo.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtPhoneNo.setLinkTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                        } catch (Exception ex) {
                                            System.out.println(ex.toString());
                                        }

                                        //***************** Display Email ID***********
                                        ArrayList<String> emailArray = new ArrayList<>();

                                        try {
                                            TextView txtEmailID = (TextView) findViewById(R.id.txt_email);
                                            String add1 = "";
                                            // add all id's in ArrayList
                                            for (String s : result_Email) {
                                                if (!s.isEmpty()) emailArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < emailArray.size(); l++) {
                                                if (l == emailArray.size() - 1) {
                                                    add1 += emailArray.get(l);
                                                } else {
                                                    add1 += emailArray.get(l);
                                                    add1 += ", ";
                                                }
                                            }

                                            // In this panel the emails are shown with their case
                                            // as received, while the other-station panel
                                            // lowercases them.
                                            txtEmailID.setText(add1);
                                            txtEmailID.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtEmailID.setLinkTextColor(Color.parseColor("#0a95b7"));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        //***************** Display Fax********************
                                        strFax = "\nFax# : " + strFax + "\n\n" + strAdditionalInfo;
                                        mTvFaxDef.setText(strFax);
                                    } else {
                                        String ErrorDescription = jObjContact.getString("ErrorCode");
                                        AlertDialog.Builder ErrorMsgbuilder = new AlertDialog.Builder(activity);
                                        ErrorMsgbuilder.setTitle(activity.getResources().getString(R.string.error));
                                        ErrorMsgbuilder.setMessage(ErrorDescription);
                                        ErrorMsgbuilder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                Intent intentSplash = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                activity.startActivity(intentSplash);
                                            }
                                        });
                                        ErrorMsgbuilder.show();
                                    }
                                }

                            } catch (Exception e) {
                                // Catches failures while filling a panel, such as a missing
                                // contact field or a non-numeric ErrorCode, and reports them with
                                // contact_faild; views already written before the failure keep
                                // their new text.
                                e.printStackTrace();
                                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
                            }
                        } else {
                            // When GotError reports an error, the service's own message text is
                            // shown as is.
                            activity.alertDialog(response_msg, 1);
                        }
                    } else {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws), 1);
                    }
                }
            } catch (JSONException e) {
                // The outer catches cover reading "d", splitting the reply and parsing the tables;
                // both report contact_faild with flag 1, so the screen stays open.
                e.printStackTrace();
                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
            }
        }
    }

    // **************** Async class to get contact info of the default station
    @SuppressLint("StaticFieldLeak")
    class RetrieveDataDeafule extends AsyncTask {
        /**
         * Task for the default hub station, started from setUI through callContactAPI; it shares
         * url, Params and json with RetrieveData and repeats its reply checks, but writes only to
         * the default-station panel and its heading.
         */
        final ContactActivity activity;

        RetrieveDataDeafule(ContactActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            if (!activity.isFinishing()) {
                NewDialog.getInstance().show(activity);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            JSONParse jsonParser = new JSONParse();

            activity.json = jsonParser.getJSONFromUrl(url, Params,activity);
            return activity.json;
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject json1 = (JSONObject) result;
            try {
                if (!activity.isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(activity);
                    }
                }

                if (json1 == null) {
                    activity.alertDialog(activity.getResources().getString(R.string.error_ws), 1);
                } else {

                    if (json1.has("ServiceStatusCode")) {

                        Intent intent = new Intent(ContactActivity.this, ActivityErrorHandling.class);
                        String statusCode = json1.getString("ServiceStatusCode");
                        intent.putExtra("STATUSCODE", statusCode);
                        startActivity(intent);
                        return;
                    }

                    // Getting JSON from URL
                    activity.strValue = json1.getString("d");

                    if (activity.strValue.length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }

                    String[] validateSession = activity.strValue.split(":");
                    if (validateSession.length < 2) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    if (validateSession[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    if (validateSession[1].contains("UNKNOWN_ERROR")) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_connection), 1);
                        return;
                    }
                    // Unlike RetrieveData, this check looks only at the status piece and not for
                    // the full session-expired sentence; a match sends the user to the splash
                    // screen with flag 2.
                    if (validateSession[1].contains("INVALID_OR_EXPIRED_TOKEN")
                            || validateSession[1].contains("INVALID_OR_EXPIRED_SESSION")
                            || validateSession[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                            || validateSession[1].contains("CLIENT_AUTH_FAILED")) {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws_token), 2);
                        return;
                    }

                    String[] get_Responce = activity.strValue.split(":RESPONSE_ENDRESULT_START:");

                    String response_msg = get_Responce[0].replaceFirst("RESPONSE_START:", "");
                    String strResult = get_Responce[1].replace(":RESULT_END", "");

                    if (!activity.strValue.isEmpty()) {
                        String strError = activity.alErr.GotError(response_msg);
                        if (strError.equals("false")) {

                            // Getting Array of first Json object
                            // Now once we have the first JSON element in our data, we can easily extract the data we need from it.
                            // For that reason, we have to first get the "Table array from the data
                            JSONTokener strTokener = new JSONTokener(strResult);
                            JSONObject jsonObject = (JSONObject) strTokener.nextValue();

                            JSONArray jsonArrayFlightList = jsonObject.getJSONArray("Table");
                            JSONArray JArray_Table1 = jsonObject.getJSONArray("Table1");

                            JSONObject jObjContact = jsonArrayFlightList.getJSONObject(0);
                            JSONObject jObjTable1 = JArray_Table1.getJSONObject(0);

                            // Both panels are made visible before the branch below; if the field
                            // no longer holds the default hub code when the reply arrives, no
                            // panel text is written and both panels stay visible.
                            mLayoutDefStation.setVisibility(View.VISIBLE);
                            mLayoutSearch.setVisibility(View.VISIBLE);

                            try {

                                String OriginCode = activity.edtSearchLocation.getText().toString().trim();
                                // Normally true, because setUI puts the default hub code into the
                                // field just before starting this task; the search panel is then
                                // hidden so only the base-station panel shows.
                                if (OriginCode.equalsIgnoreCase(mPreference.getDefHubStation())) {
                                    mLayoutDefStation.setVisibility(View.VISIBLE);
                                    mLayoutSearch.setVisibility(View.GONE);

                                    // The heading uses strDefaultOrigin, read from the same
                                    // preference as the compared code, for example "Base Station
                                    // (ABC)".
                                    mTvBaseStation.setText("Base Station (" + strDefaultOrigin + ")");

                                    int ErrorCode = Integer.parseInt(jObjTable1.getString("ErrorCode"));
                                    if (ErrorCode == 0) { // Condition for 0 ErrorCode
                                        String strAirportName = jObjContact.getString("AirportName");
                                        String strAddress = jObjContact.getString("Address");
                                        String[] result_PhoneNo = new String[0];
                                        String[] result_Email = new String[0];
                                        String strFax = "", strAdditionalInfo = "";

                                        if (!"null".equals(jObjContact.getString("PhoneNo"))) {
                                            result_PhoneNo = jObjContact.getString("PhoneNo").split(",");
                                        }
                                        if (!"null".equals(jObjContact.getString("Email"))) {
                                            result_Email = jObjContact.getString("Email").split(";");
                                        }
                                        if (!"null".equals(jObjContact.getString("FaxNo"))) {
                                            strFax = jObjContact.getString("FaxNo");
                                        }
                                        if (!"null".equals(jObjContact.getString("AdditionalInfo"))) {
                                            strAdditionalInfo = jObjContact.getString("AdditionalInfo");
                                        }

                                        // **********Show Address***********
                                        String strActualAddress;

                                        if (!"null".equals(strAddress)) {
                                            strActualAddress = strAirportName + "\n" + strAddress;
                                        } else {
                                            strActualAddress = strAirportName;
                                        }

                                        strActualAddress = strActualAddress.toLowerCase();

                                        mTvAddrDef.setText(capitalize(strActualAddress));

                                        //************ Display PhoneNo ***********
                                        ArrayList<String> phoneNoArray = new ArrayList<>();
                                        try {
                                            TextView txtPhoneNo = (TextView) findViewById(R.id.txt_phoneno);
                                            String add = "";
                                            // add all id's in ArrayList
                                            for (String s : result_PhoneNo) {
                                                if (!s.isEmpty()) phoneNoArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < phoneNoArray.size(); l++) {
                                                add += (l == phoneNoArray.size() - 1 ? phoneNoArray.get(l) : phoneNoArray.get(l) + " , ");
                                            }
                                            txtPhoneNo.setText(add);

                                            //***********Make phone number clickable with underline
                                            txtPhoneNo.setPaintFlags(txtPhoneNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            txtPhoneNo.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtPhoneNo.setLinkTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        //***************** Display Email ID***********
                                        ArrayList<String> emailArray = new ArrayList<>();

                                        try {
                                            TextView txtEmailID = (TextView) findViewById(R.id.txt_email);
                                            String add1 = "";
                                            // add all id's in ArrayList
                                            for (String s : result_Email) {
                                                if (!s.isEmpty()) emailArray.add(s);
                                            }

                                            // add all id's with ',' separated in 'add' String
                                            for (int l = 0; l < emailArray.size(); l++) {
                                                if (l == emailArray.size() - 1) {
                                                    add1 += emailArray.get(l);
                                                } else {
                                                    add1 += emailArray.get(l);
                                                    add1 += ", ";
                                                }
                                            }

                                            // This path lowercases the joined emails before
                                            // showing them.
                                            txtEmailID.setText(add1.toLowerCase());
                                            txtEmailID.setTextColor(activity.getResources().getColor(R.color.BtnBlue));
                                            txtEmailID.setLinkTextColor(Color.parseColor("#0a95b7"));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        //***************** Display Fax********************
                                        strFax = "\nFax# : " + strFax + "\n\n" + strAdditionalInfo;
                                        mTvFaxDef.setText(strFax);
                                    } else {
                                        String ErrorDescription = jObjTable1.getString("ErrorCode");
                                        AlertDialog.Builder ErrorMsgbuilder = new AlertDialog.Builder(activity);
                                        ErrorMsgbuilder.setTitle(activity.getResources().getString(R.string.error));
                                        ErrorMsgbuilder.setMessage(ErrorDescription);
                                        ErrorMsgbuilder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                Intent intentSplash = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                activity.startActivity(intentSplash);
                                            }
                                        });
                                        ErrorMsgbuilder.show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while filling the panel shows contact_faild; the
                                // panels keep the visibility set just before the try.
                                e.printStackTrace();
                                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
                            }
                        } else {
                            activity.alertDialog(response_msg, 1);
                        }
                    } else {
                        activity.alertDialog(activity.getResources().getString(R.string.error_ws), 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.alertDialog(activity.getResources().getString(R.string.contact_faild), 1);
            }
        }
    }

    // *******Capitalize every String with whitespace
    final String capitalize(String str) {
        // Each maximal run of ASCII letters becomes one capital followed by lower case, while
        // digits, spaces and newlines are copied unchanged by appendReplacement and appendTail.
        // For "north terminal\nblock 7b" the result is "North Terminal\nBlock 7B". Each
        // replacement holds only letters, so it has no $ or backslash for appendReplacement to
        // treat specially.
        StringBuffer s = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(s).toString();
    }

    private void getDataFromDatabase() {
        // Builds the autocomplete list as "code,name" strings from columns 1 and 2 of each
        // tblAirportMaster row, for example "ABC,Some Airport"; OriginClicked later keeps only the
        // part before the first comma.
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        ArrayList<String[]> airportSearch = dbHelper.SelectValues("tblAirportMaster", "", this);
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < airportSearch.size(); i++) {
            String[] strSave = airportSearch.get(i);
            strings.add(strSave[1] + "," + strSave[2]);
        }

        // A threshold of 1 starts suggestions after a single character, and the drop-down spans
        // the full screen width.
        edtSearchLocation.setThreshold(1);
        mAdapterOrigin = new AdapterOriginContactActivity(this, this, strings);
        edtSearchLocation.setAdapter(mAdapterOrigin);
        edtSearchLocation.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        edtSearchLocation.setDropDownWidth(displayMetrics.widthPixels);
        // Drop-down height in pixels depends on Utility.getDeviceSize: 200 when it returns 1, and
        // 400 otherwise.
        edtSearchLocation.setDropDownHeight(Utility.getDeviceSize(this) == 1 ? 200 : 400);
        edtSearchLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the list on any touch; returning false lets the field still handle the
                // touch itself, so focus and cursor placement work as usual.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    edtSearchLocation.setError(null);
                    String strText = charSequence.toString();
                    // Forces upper case. setText here runs onTextChanged again, but that pass sees
                    // text already equal to its upper-case form and does not call setText, so
                    // typing "abc" causes one extra pass with "ABC".
                    if (!strText.equals(strText.toUpperCase())) {
                        strText = strText.toUpperCase();
                        edtSearchLocation.setText(strText); // Update above line text
                    }
                    //*************Show dropdown on textchange
                    edtSearchLocation.setSelection(edtSearchLocation.getText().length());
                    mAdapterOrigin.getFilter().filter(strText);

                    edtSearchLocation.showDropDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /*
*  Below method sets the selected airport code when User select or click on Origin Item
*/
    public void OriginClicked(String selectedData) {
        try {
            // Keeps the code part of a "code,name" entry, so "ABC,Some Airport" puts "ABC" in the
            // field; an entry without a comma is used whole. The list is dismissed after setText
            // because the text watcher reopens it on every change.
            String[] str = selectedData.split(",");

            edtSearchLocation.setText(str[0]);

            edtSearchLocation.dismissDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // btnCloseContact and img_ca_back both just finish this activity, unlike the back key,
        // which also starts MainActivity.
        switch (view.getId()) {
            case R.id.btn_contact_search:
                searchCall();
                break;
            case R.id.btnCloseContact:
                finish();
                break;
            case R.id.img_ca_back:
                finish();
                break;
            case R.id.txt_fsv2_list_email:
                openContactInfo();
                break;
            case R.id.txt_cont_weblink:
                openContactWeb();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is shared through NewDialog.getInstance(), so it is dismissed here
        // in case a task was still running when the activity went away.
        if(NewDialog.getInstance() != null) {
            if (NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first; MainActivity is then started with
        // the stored role name and CLEAR_TOP, so if it is already in the task the activities above
        // it are cleared.
        super.onBackPressed();
        String menuMode=mPreference.getStrMenumode();

            Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("RoleName",mPreference.getRoleName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    private void registerFirebase(){
    }

    private void openContactInfo(){
        // Sends an ACTION_SEND intent with the message/rfc822 type and the preference email as the
        // only recipient, shown through a chooser titled "Send mail..."; a failure only prints a
        // stack trace.
        String[] TO = {strEmail};
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (Exception ex){ex.printStackTrace();}
    }

    private void openContactWeb(){
        try {
            // Opens strWebLink with ACTION_VIEW; if no app can handle the link, the exception is
            // caught and printed and nothing else happens.
            Uri webpage = Uri.parse(strWebLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception ex){ex.printStackTrace();}
    }

    /*
    methods is to check Internet Connection, returns true when there is no connection
*/
    private boolean isNetworkAvailable() {
        // Returns the opposite of CheckInternet.checkInternetConnection(), so callers show
        // error_network when this is true and send the request when it is false.
        boolean isTrue = false;
        CheckInternet ci = new CheckInternet(this);
        isTrue = ci.checkInternetConnection();
        if (!isTrue) return true;
        return false;
    }

    private void searchCall(){
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard, then checks in order: an empty field shows a toast, no connection
        // shows error_network, and otherwise the request is sent.
        inputManager.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
        if (edtSearchLocation.getText().toString() == null || edtSearchLocation.getText().length() == 0) {
            Toast.makeText(ContactActivity.this, "" + getResources().getString(R.string.error_origin_selection), Toast.LENGTH_SHORT).show();
        } else {
            if (isNetworkAvailable()) {
                alertDialog(getResources().getString(R.string.error_network), 1);
            } else {
                // The request body is built by joining strings: login name, session id, the field
                // text as airportCode and the token. url and Params are static and are read later
                // by RetrieveData.doInBackground.
                url = C_URL + "GetContactInfo";
                Params = "{\"loginName\":\"" + strloginName + "\",\"sessionId\":\"" + strsessionID + "\",\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
                // session id and token are left out of the analytics log
                Utility.AmplitudeLog("Contact (GetContactInfo)", "{\"loginName\":\"" + strloginName + "\",\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\"}", mPreference.getLoginName());
                // A new task object is made for each search, because an AsyncTask instance can be
                // executed only once.
                new RetrieveData(this).execute();
            }
        }
    }

    private void sessionExpiredDialog(){
        // Standalone session-expired dialog that touching outside does not close; its OK restarts
        // at SplashScreenActivity with the task top cleared, the same route as alertDialog with
        // flag 2.
        AlertDialog alertDialog = new AlertDialog.Builder(ContactActivity.this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.error_ws_token));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intentSplash = new Intent(ContactActivity.this, SplashScreenActivity.class);
                intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentSplash);
                finish();
            }
        });
        alertDialog.show();
    }

    private void callContactAPI(){
        // Same request as searchCall, but with the default hub code from preferences, and handled
        // by RetrieveDataDeafule so the reply fills the default-station panel.
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.error_network), 1);
        } else {
            url = C_URL + "GetContactInfo";
            Params = "{\"loginName\":\"" + strloginName + "\",\"sessionId\":\"" + strsessionID + "\",\"airportCode\":\"" + mPreference.getDefHubStation() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            // session id and token are left out of the analytics log
            Utility.AmplitudeLog("Contact (GetContactInfo)", "{\"loginName\":\"" + strloginName + "\",\"airportCode\":\"" + mPreference.getDefHubStation() + "\"}", mPreference.getLoginName());
            new RetrieveDataDeafule(this).execute();
        }
    }

    private void setUI(){
        try {
            // mPreference is created first because nearly every later step, including alertDialog
            // and both tasks, reads from it. All setup sits in one try, so an exception partway,
            // such as a missing font asset, skips every later step, including the first request
            // and the click listeners.
            mPreference = new AppPreference(this);

            registerFirebase();

            // ***********  Send WebService URL ***********
            String strWebServiceURL = mPreference.getWebServiceUrl();
            // ************ Local Variable for save All Preference value ***********
            String strAwbPrefix = mPreference.getAwbPrefix(); // Get AWBprefix Value from preference
            String strFontFilePath = mPreference.getFontFilePath();
            strDefaultOrigin = mPreference.getDefHubStation();

            strloginName = mPreference.getLoginName();
            strsessionID = mPreference.getSessionID();

            strWebLink = mPreference.getContactUrl();
            strEmail = mPreference.getEmail();

            TextView txtTitle = (TextView) findViewById(R.id.title_name);
            txtTitle.setText("" + getResources().getString(R.string.contact_info));

            // TextView
            mTvOtherStation = (TextView) findViewById(R.id.textOtherStation);
            mTvBaseStation = (TextView) findViewById(R.id.textBaseStation);

            findViewById(R.id.rl_base_station);
            mLayoutDefStation = (LinearLayout) findViewById(R.id.layout_my_default_station);
            mLayoutSearch = (RelativeLayout) findViewById(R.id.layout_search_contactinfo);

            // Start state: the default-station panel is visible and the search-result panel stays
            // hidden until a search reply shows it.
            mLayoutDefStation.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);

            //Line
            TextView tvLine = (TextView) findViewById(R.id.tv_line);
            TextView tvLine1 = (TextView) findViewById(R.id.tv_line1);
            TextView tvLine2 = (TextView) findViewById(R.id.tv_line2);
            TextView txtPhoneNoDef = (TextView) findViewById(R.id.txt_phoneno);
            TextView txtEmailDef = (TextView) findViewById(R.id.txt_email);

            //Address and info
            mTvAddrDef = (TextView) findViewById(R.id.txt_contact_address_def);
            mTvFaxDef = (TextView) findViewById(R.id.txt_A_Fax_def);
            TextView txtSpnCompany = (TextView) findViewById(R.id.txt_A_Address_def);

            edtSearchLocation = (InstantAutoComplete) findViewById(R.id.edt_origin_search);
            edtSearchLocation.setText(strDefaultOrigin);
            edtSearchLocation.clearFocus();
            // Field input passes through Utility.filter and is cut to at most three characters.
            edtSearchLocation.setFilters(new InputFilter[]{Utility.filter,new InputFilter.LengthFilter(3)});
            btnSearch = (Button) findViewById(R.id.btn_contact_search);

            findViewById(R.id.txt_A_Address_def);
            tv_A_Address = (TextView) findViewById(R.id.txt_A_Address);
            TextView txt_cont_phoneno = (TextView) findViewById(R.id.txt_cont_phoneno);
            TextView txt_cont_email = (TextView) findViewById(R.id.txt_cont_email);
            TextView txt_version = (TextView) findViewById(R.id.txt_version);
            txt_A_Fax = (TextView) findViewById(R.id.txt_A_Fax);
            findViewById(R.id.txt_A_Website);

            TextView txt_fsv2_list_email = (TextView) findViewById(R.id.txt_fsv2_list_email);
            // Email and web link come straight from preferences and are underlined with HTML u
            // tags; taps on them reach openContactInfo and openContactWeb through onClick.
            txt_fsv2_list_email.setText(Html.fromHtml("<u>" + strEmail + "</u>"));

            TextView txtWebInfo = (TextView) findViewById(R.id.txt_cont_weblink);
            String[] strSplw = strWebLink.split("/");
            txtWebInfo.setText(Html.fromHtml("<u>" + strWebLink + "</u>"));

            tv_A_Address.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txtWebInfo.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txt_fsv2_list_email.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txt_A_Fax.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            txt_cont_email.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txt_cont_phoneno.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            btnSearch.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            edtSearchLocation.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txtSpnCompany.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            mTvFaxDef.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            mTvAddrDef.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txtPhoneNoDef.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txtEmailDef.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            tvLine2.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            tvLine1.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            tvLine.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            mTvOtherStation.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            mTvBaseStation.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

            findViewById(R.id.layout_search_contactinfo);
            tv_A_Address.setVisibility(View.VISIBLE);
            txt_cont_phoneno.setVisibility(View.VISIBLE);
            txt_cont_email.setVisibility(View.VISIBLE);
            txt_A_Fax.setVisibility(View.VISIBLE);

            // *************SetText
            tv_A_Address.setText("");


            txt_version.setText(mPreference.getAppVersion());


            // The field is set to the default hub again just before callContactAPI, so when
            // RetrieveDataDeafule compares the field with the same preference the codes match and
            // the base-station panel is filled.
            edtSearchLocation.setText(mPreference.getDefHubStation());   // Set text for default station

            // Runs before getDataFromDatabase adds the text watcher, so the setText calls above
            // neither filter the adapter nor open the drop-down.
            callContactAPI(); // default web service call for default station

            edtSearchLocation.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);

            ((ImageView) findViewById(R.id.btnCloseContact)).setOnClickListener(this);
            ((ImageView) findViewById(R.id.img_ca_back)).setOnClickListener(this);

            txt_fsv2_list_email.setOnClickListener(this);
            txtWebInfo.setOnClickListener(this);

            getDataFromDatabase(); // method to show data from database when user type first 2 - 3 digit its shows hint like prediction

            // The search button listener is set last; a failure earlier in this try leaves the
            // button without a handler.
            btnSearch.setOnClickListener(this);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before setUI, since setUI finds every view by id in this
        // layout.
        setContentView(R.layout.activity_contact);

        setUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The VPN check runs on every resume, which also follows each restart, so the alert can
        // appear each time the screen returns.
        if (Utility.checkVPNActivated(this)) Utility.showVPNAlert(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
