/*
 * Shows contact details for airport stations. On creation it fills the base-station panel for the
 * user's default hub station, and a search box with a station dropdown lets the user load another
 * station into a second panel. setUI binds the views and reads login, session and contact values
 * from AppPreference. callContactAPI and searchCall then set the shared static url and Params
 * before starting RetrieveDataDeafule or RetrieveData. Both tasks post to the same service method,
 * unwrap the "d" string, check its status word, parse the embedded JSON and write Table row 0 into
 * text views, with alertDialog reporting failures.
 */
package com.valtetix.indigoshipperapp.Fragment;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class ContactFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ContactFragment";
    private TextView tvContactInfo, tvAddress;
    InstantAutoComplete edtSearchLocation;
    private ImageView imgHAHeaderLogo;
    private Button btnSearch;
    AdapterOriginContactActivity mAdapterOrigin;
    LinearLayout mLayoutDefStation;
    RelativeLayout mLayoutSearch;
    TextView mTvBaseStation, mTvOtherStation, mTvAddrDef, mTvFaxDef;
    /**
     * Root of the inflated layout. setUI and both tasks' onPostExecute look up views through it,
     * so they depend on onCreateView having run first.
     */
    View view;
    private boolean isFirstLaunched;
    private boolean bFlagGuestUser = false;
    /**
     * Base address of the web service. callContactAPI and searchCall append the method name
     * GetContactInfo to it to form url.
     */
    final private String C_URL = "https://cargo-ws.example/MobilityWS.asmx/";
    final AllErrors alErr = new AllErrors();
    final private AlertDialogManager alert = new AlertDialogManager();
    TextView tv_A_Address, txt_A_Fax;
    /**
     * Written on the background thread by whichever task's doInBackground ran last. onPostExecute
     * works from its own parameter, not from this field.
     */
    JSONObject json;

    /**
     * strDefaultOrigin holds the hub station read in setUI, and RetrieveDataDeafule puts it into
     * the base-station label. strValue holds the raw "d" text of the latest reply.
     */
    String strDefaultOrigin = "", strValue;
    private String strloginName = "", strsessionID = "", strWebLink = "", strEmail = "";
    /**
     * Static, so one pair is shared by all instances of this fragment. Each request sets both just
     * before execute(), and doInBackground reads them when it runs on the background thread.
     */
    static String Params, url;

    /**
     * Created in setUI. alertDialog and both tasks read fonts, the hub station and the token from
     * it, so none of them may run before setUI has set it.
     */
    AppPreference mPreference;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before setUI is called because setUI finds its views through this
        // field.
        view = inflater.inflate(R.layout.fragment_contact_station, container, false);

        setUI();
        return view;

    }

    /**
     * Reports whether value equals, case-sensitively, the entry at index 1 of some row of
     * tblAirportMaster. It reads the whole table on each call and tests with List.contains, so
     * "abc" does not match a stored "ABC" and an empty table gives false.
     */
    private boolean ValidationOriginDestination(String value) {
        boolean isValidate = false;
        ArrayList<String[]> listdata = new ArrayList<>();
        DBHelper obj = new DBHelper(getActivity().getApplicationContext());
        listdata = obj.SelectValues("tblAirportMaster", "", getActivity());
        ArrayList<String> listCity = new ArrayList<>();
        for (int i = 0; i < listdata.size(); i++) {
            String[] currentData = listdata.get(i);
            listCity.add(currentData[1]);
        }
        if (listCity.contains(value))
            isValidate = true;
        else
            isValidate = false;
        return isValidate;
    }

    /**
     * Shows a custom popup in the app's fonts with one OK button whose action depends on
     * OkBtnFlag. Flag 1 only dismisses it, flag 2 restarts the app at SplashScreenActivity and
     * finishes the host activity, and any other value leaves OK without effect. The dialog is
     * cancelable, so the back key still closes it.
     */
    final void alertDialog(String Alertmsg, final int OkBtnFlag) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogTheme);
        dialog.setContentView(R.layout.android_mpopup);
        dialog.setCancelable(true);
        // The width comes from the activity's visible display frame rather than the full screen,
        // so a frame 1080 pixels wide gives a dialog 972 pixels wide. The height wraps the
        // content.
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView alertTitle = (TextView) dialog.findViewById(R.id.simpleDialogTitle);
        TextView alertMsg = (TextView) dialog.findViewById(R.id.txtMessage);
        TextView OkButton = (TextView) dialog.findViewById(R.id.btnOkMessage);

        // The font paths come from AppPreference, so mPreference must already be set.
        // Typeface.createFromAsset throws when an asset path cannot be loaded.
        String REGULAR = mPreference.getFontFilePath();
        String BOLD = mPreference.getBoldFontFilePath();
        alertTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
        alertMsg.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
        OkButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));

        alertMsg.setText(Alertmsg);
        OkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (OkBtnFlag == 1)
                    dialog.dismiss();
                else if (OkBtnFlag == 2) {
                    Intent i = new Intent(getActivity(), SplashScreenActivity.class);
                    // CLEAR_TOP together with NEW_TASK starts the splash screen fresh, and
                    // finishing the host activity removes it from the back stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    getActivity().finish();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles a request started by searchCall. The reply goes into the other-station panel, or
     * into the base-station panel when the field still equals the default hub station. searchCall
     * sets url and Params before calling execute(), and doInBackground depends on that order.
     */
    private class RetrieveData extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            // Runs off the main thread and hands url and Params to JSONParse. A null result is
            // reported in onPostExecute as error_no_response.
            JSONParse jParse = new JSONParse();
            json = jParse.getJSONFromUrl(url, Params, getActivity());
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // The progress dialog shown in onPreExecute is dismissed before any result
                // handling, and only while the host activity is not finishing.
                if (!getActivity().isFinishing()) {
                    if (NewDialog.getInstance().isShowing())
                        NewDialog.getInstance().dismiss(getActivity());
                }
                if (json == null)
                    alertDialog(getResources().getString(R.string.error_no_response), 1);
                else {
                    // A ServiceStatusCode key means the service answered with a status instead of
                    // data. The code is passed to ActivityErrorHandling, and no view in this
                    // fragment is updated.
                    if (json.has("ServiceStatusCode")){
                        startActivity(new Intent(getActivity(), ActivityErrorHandling.class)
                                .putExtra("STATUSCODE",json.getString("ServiceStatusCode")));
                        return;
                    }
                    // getString throws JSONException when "d" is missing, which lands in the outer
                    // catch with the response_failed alert.
                    strValue = json.getString("d");
                    if (strValue.length() == 0) {
                        alertDialog(getResources().getString(R.string.error_response_failed), 1);
                        return;
                    } else {
                        // statusData[1] is the text between the first and second colon, the status
                        // word after RESPONSE_START. For "RESPONSE_START:OK:RESPONSE_END..." it is
                        // "OK". A d without any colon splits into one element and gets the failure
                        // alert.
                        String[] statusData = strValue.split(":");
                        if (statusData.length < 2) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].length() == 0) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].contains("UNKNOWN_ERROR")) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || statusData[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || statusData[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || statusData[1].contains("CLIENT_AUTH_FAILED")
                                || strValue.contains("Session expired. Please login again.")) {
                            // Token, session and client-auth failures, or the session-expired
                            // sentence anywhere in d, use flag 2. Its OK button sends the user
                            // back through the splash screen.
                            alertDialog(getResources().getString(R.string.session_expired), 2);
                            return;
                        }
                    }

                    // The payload of d has the form
                    // RESPONSE_START:msg:RESPONSE_ENDRESULT_START:json:RESULT_END. For example,
                    // "RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{...}:RESULT_END" splits into
                    // "RESPONSE_START:OK" and "{...}:RESULT_END", which gives strMessage "OK" and
                    // strJsonResult "{...}". Without the marker the array has one element, and
                    // reading [1] throws into the outer catch, which shows the failure alert.
                    String[] splitMainData = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strMessage = splitMainData[0].replaceFirst("RESPONSE_START:", "");
                    String strJsonResult = splitMainData[1].replace(":RESULT_END", "");

                    if (!strValue.isEmpty()) {
                        // The body is parsed only when AllErrors.GotError returns the text "false"
                        // for the message. Any other answer shows strMessage itself as the alert
                        // text.
                        if (alErr.GotError(strMessage).equals("false")) {
                            // Only row 0 of Table (station info) and Table1 (status) is read. An
                            // empty array throws JSONException here, outside the inner try, so the
                            // outer catch shows the failure alert.
                            JSONObject jsonObject = (JSONObject) new JSONTokener(strJsonResult).nextValue();
                            JSONArray tableInfoArray = jsonObject.getJSONArray("Table");
                            JSONArray tableErrArray = jsonObject.getJSONArray("Table1");
                            JSONObject jObjectInfo = tableInfoArray.getJSONObject(0);
                            JSONObject jObjectErr = tableErrArray.getJSONObject(0);
                            // Errors from here on, such as a missing AirportName key or a
                            // non-numeric ErrorCode, show error_something_wrong_login instead of
                            // the outer response_failed alert.
                            try {
                                // Checking Base Station or not
                                if (!edtSearchLocation.getText().toString().trim().equalsIgnoreCase(mPreference.getDefHubStation())) {
                                    // A station other than the hub opens both panels and titles
                                    // the search panel with the trimmed field text, for example
                                    // "Other Station (ABC)".
                                    mLayoutDefStation.setVisibility(View.VISIBLE);
                                    mLayoutSearch.setVisibility(View.VISIBLE);
                                    mTvOtherStation.setText("Other Station (" + edtSearchLocation.getText().toString().trim() + ")");
                                    // ErrorCode from Table1 row 0 picks the branch: 0 fills the
                                    // panel, and any other value is shown in an alert. parseInt
                                    // throws on text that is not an integer, which ends in the
                                    // inner catch.
                                    int errorCode = Integer.parseInt(jObjectErr.getString("ErrorCode"));
                                    if (errorCode == 0) {

                                        String strAirportName = jObjectInfo.getString("AirportName");
                                        String strAirportAddress = jObjectInfo.getString("Address");
                                        String strAirportPhoneNo[] = {};
                                        String strAirportEmail[] = {};

                                        String strAirportFaxNo = "";
                                        String strAdditionalInfo = "";

                                        // getString returns a JSON null as the text "null", so
                                        // such fields keep their empty defaults. Phone numbers are
                                        // split on commas and emails on semicolons.
                                        if (!"null".equals(jObjectInfo.getString("PhoneNo")))
                                            strAirportPhoneNo = jObjectInfo.getString("PhoneNo").split(",");
                                        if (!"null".equals(jObjectInfo.getString("Email")))
                                            strAirportEmail = jObjectInfo.getString("Email").split(";");
                                        if (!"null".equals(jObjectInfo.getString("FaxNo")))
                                            strAirportFaxNo = jObjectInfo.getString("FaxNo");
                                        if (!"null".equals(jObjectInfo.getString("AdditionalInfo")))
                                            strAdditionalInfo = jObjectInfo.getString("AdditionalInfo");


                                        String First_Line_Address;
                                        // The address goes on its own line under the airport name
                                        // when present. Otherwise only the name is shown.
                                        if (!"null".equals(strAirportAddress))
                                            First_Line_Address = strAirportName + "\n" + strAirportAddress;
                                        else
                                            First_Line_Address = strAirportName;

                                        // The text is lower-cased so that capitalize leaves a
                                        // capital only at the start of each word. For example,
                                        // "CITY AIRPORT" is shown as "City Airport".
                                        First_Line_Address = First_Line_Address.toLowerCase();
                                        tv_A_Address.setText(capitalize(First_Line_Address));



                                        ArrayList<String> strAppPhoneNo = new ArrayList<String>();

                                        try {

                                            // The phone view is found through the root view field.
                                            // A failure inside this block only prints the trace,
                                            // and the email and fax parts are still filled.
                                            TextView tvInPhoneValue = (TextView) view.findViewById(R.id.tv_InPhoneValue);

                                            for (String strPhoneNO : strAirportPhoneNo) {

                                                // Doubled or leading commas produce empty pieces,
                                                // and these are dropped before joining. For example,
                                                // "111,,222" is shown as "111 , 222".
                                                if (!strPhoneNO.isEmpty()) {
                                                    strAppPhoneNo.add(strPhoneNO);
                                                }

                                            }

                                            StringBuilder sbPhone = new StringBuilder();
                                            for (int i = 0; i < strAppPhoneNo.size(); i++) {
                                                // The separator follows each number except the last.
                                                // One number therefore shows alone, and an empty
                                                // list sets empty text.
                                                if (i == strAppPhoneNo.size() - 1) {
                                                    sbPhone.append(strAppPhoneNo.get(i));
                                                } else {
                                                    sbPhone.append(strAppPhoneNo.get(i) + " , ");
                                                }

                                            }

                                            tvInPhoneValue.setText(sbPhone.toString());

                                            // The underline flag is OR-ed into the existing paint
                                            // flags, so the flags already set on the view stay on.
                                            tvInPhoneValue.setPaintFlags(tvInPhoneValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            tvInPhoneValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInPhoneValue.setLinkTextColor(getResources().getColor(R.color.dark_blue));


                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                        }

                                        ArrayList<String> strAppEmailID = new ArrayList<String>();

                                        try {

                                            TextView tvInEmailValue = (TextView) view.findViewById(R.id.tv_InEmailValue);


                                            // Same filtering as the phone numbers, but the pieces
                                            // come from a split on semicolons and are joined with
                                            // ", ".
                                            for (String strEmailID : strAirportEmail) {

                                                if (!strEmailID.isEmpty()) {
                                                    strAppEmailID.add(strEmailID);
                                                }

                                            }


                                            StringBuilder sbEmail = new StringBuilder();
                                            for (int i = 0; i < strAppEmailID.size(); i++) {
                                                if (i == strAppEmailID.size() - 1) {
                                                    sbEmail.append(strAppEmailID.get(i));
                                                } else {
                                                    sbEmail.append(strAppEmailID.get(i) + ", ");
                                                }

                                            }

                                            String strEmailWeb = sbEmail.toString().toLowerCase();

                                            tvInEmailValue.setText(strEmailWeb);

                                            tvInEmailValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInEmailValue.setLinkTextColor(Color.parseColor("#0a95b7"));

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // Fax number and additional info share one view: a blank
                                        // first line, then "Fax# : " and the number (empty when it
                                        // was null), a blank line, and the extra text.
                                        String strAppFaxNo = "\nFax# : " + strAirportFaxNo + "\n\n" + strAdditionalInfo;

                                        txt_A_Fax.setVisibility(View.VISIBLE);
                                        txt_A_Fax.setText(strAppFaxNo);
                                    } else {
                                        // The non-zero ErrorCode itself, not a text for it,
                                        // becomes the message. OK opens LoginActivity without
                                        // finishing the host activity.
                                        String strErrorMessage = "";
                                        strErrorMessage = jObjectErr.getString("ErrorCode");
                                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                                        alertDialog1.setTitle(getResources().getString(R.string.app_name));
                                        alertDialog1.setMessage(strErrorMessage);
                                        alertDialog1.setPositiveButton(getResources().getString(R.string.alert_text_button_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent(getActivity().getBaseContext(), LoginActivity.class);
                                                startActivity(i);
                                            }
                                        });
                                        alertDialog1.show();
                                    }
                                } else {

                                    // Searching for the hub station refills the base panel. The
                                    // search panel stays visible if it already was, so an earlier
                                    // other-station result remains on screen; otherwise it is
                                    // gone.
                                    mLayoutDefStation.setVisibility(View.VISIBLE);
                                    if (mLayoutSearch.getVisibility() == View.VISIBLE)
                                        mLayoutSearch.setVisibility(View.VISIBLE);
                                    else
                                        mLayoutSearch.setVisibility(View.GONE);

                                    // Same ErrorCode handling as the other-station branch, but the
                                    // results go into the default-station views: mTvAddrDef,
                                    // tv_default_In_Phone, tv_default_In_Email and mTvFaxDef.
                                    int errorCode = Integer.parseInt(jObjectErr.getString("ErrorCode"));
                                    if (errorCode == 0) {
                                        String strAirportName = jObjectInfo.getString("AirportName");
                                        String strAirportAddress = jObjectInfo.getString("Address");
                                        String strAirportPhoneNo[] = {};
                                        String strAirportEmail[] = {};
                                        String strAirportFaxNo = "";
                                        String strAdditionalInfo = "";
                                        if (!"null".equals(jObjectInfo.getString("PhoneNo")))
                                            strAirportPhoneNo = jObjectInfo.getString("PhoneNo").split(",");
                                        if (!"null".equals(jObjectInfo.getString("Email")))
                                            strAirportEmail = jObjectInfo.getString("Email").split(";");
                                        if (!"null".equals(jObjectInfo.getString("FaxNo")))
                                            strAirportFaxNo = jObjectInfo.getString("FaxNo");
                                        if (!"null".equals(jObjectInfo.getString("AdditionalInfo")))
                                            strAdditionalInfo = jObjectInfo.getString("AdditionalInfo");

                                        String First_Line_Address;
                                        if (!"null".equals(strAirportAddress))
                                            First_Line_Address = strAirportName + "\n" + strAirportAddress;
                                        else
                                            First_Line_Address = strAirportName;

                                        First_Line_Address = First_Line_Address.toLowerCase();
                                        mTvAddrDef.setText(capitalize(First_Line_Address));

                                        ArrayList<String> strAppPhoneNo = new ArrayList<String>();
                                        try {
                                            TextView tvInPhoneValue = (TextView) view.findViewById(R.id.tv_default_In_Phone);
                                            for (String strPhoneNO : strAirportPhoneNo) {

                                                if (!strPhoneNO.isEmpty()) {
                                                    strAppPhoneNo.add(strPhoneNO);
                                                }
                                            }

                                            StringBuilder sbPhone = new StringBuilder();
                                            for (int i = 0; i < strAppPhoneNo.size(); i++) {
                                                if (i == strAppPhoneNo.size() - 1) {
                                                    sbPhone.append(strAppPhoneNo.get(i));
                                                } else {
                                                    sbPhone.append(strAppPhoneNo.get(i) + " , ");
                                                }

                                            }

                                            tvInPhoneValue.setText(sbPhone.toString());

                                            tvInPhoneValue.setPaintFlags(tvInPhoneValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            tvInPhoneValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInPhoneValue.setLinkTextColor(getResources().getColor(R.color.dark_blue));

                                        } catch (Exception ex) {
                                            // A failure here prints only the exception text, and
                                            // the email and fax steps below still run.
                                            System.out.println(ex.toString());

                                        }

                                        ArrayList<String> strAppEmailID = new ArrayList<String>();
                                        try {

                                            TextView tvInEmailValue = (TextView) view.findViewById(R.id.tv_default_In_Email);

                                            for (String strEmailID : strAirportEmail) {
                                                if (!strEmailID.isEmpty()) {
                                                    strAppEmailID.add(strEmailID);
                                                }
                                            }

                                            StringBuilder sbEmail = new StringBuilder();
                                            for (int i = 0; i < strAppEmailID.size(); i++) {
                                                if (i == strAppEmailID.size() - 1) {
                                                    sbEmail.append(strAppEmailID.get(i));
                                                } else {
                                                    sbEmail.append(strAppEmailID.get(i) + ", ");
                                                }

                                            }
                                            // Emails in this branch keep the case they were
                                            // received in, while the other-station branch and
                                            // RetrieveDataDeafule lower-case them.
                                            tvInEmailValue.setText(sbEmail.toString());
                                            tvInEmailValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInEmailValue.setLinkTextColor(Color.parseColor("#0a95b7"));

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        String strAppFaxNo = "\nFax# : " + strAirportFaxNo + "\n\n" + strAdditionalInfo;

                                        mTvFaxDef.setText(strAppFaxNo);
                                    } else {
                                        String strErrorMessage = "";
                                        strErrorMessage = jObjectErr.getString("ErrorCode");
                                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                                        alertDialog1.setTitle(getResources().getString(R.string.app_name));
                                        alertDialog1.setMessage(strErrorMessage);
                                        alertDialog1.setPositiveButton(getResources().getString(R.string.alert_text_button_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent(getActivity().getBaseContext(), LoginActivity.class);
                                                startActivity(i);
                                            }
                                        });
                                        alertDialog1.show();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Reached for errors in the display step, for example an ErrorCode
                                // of "x" or a missing Address key.
                                alertDialog(getResources().getString(R.string.error_something_wrong_login), 1);
                            }

                        } else {
                            // A message that GotError does not clear is shown as received, with
                            // the dismiss-only OK button.
                            alertDialog(strMessage, 1);
                        }
                    } else {
                        alertDialog(getResources().getString(R.string.error_no_response), 1);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // getResources needs an attached fragment, so the alert is shown only while
                // isAdded() holds. A JSONException here comes, for example, from a missing "d" key
                // or an empty Table array.
                if (isAdded()) alertDialog(getResources().getString(R.string.error_response_failed), 1);
            } catch (Exception e) {
                e.printStackTrace();
                // Other failures end in the same alert. One example is a reply without the
                // RESPONSE_END marker, where reading splitMainData[1] throws.
                if (isAdded()) alertDialog(getResources().getString(R.string.error_response_failed), 1);
            }

        }

        @Override
        protected void onPreExecute() {
            // Shows the shared NewDialog progress indicator before the request starts, unless the
            // host activity is finishing. onPostExecute dismisses it.
            if (!getActivity().isFinishing())
                NewDialog.getInstance().show(getActivity());
        }
    }

    /**
     * Upper-cases the first letter of each run of ASCII letters and lower-cases the rest, leaving
     * digits, spaces and newlines as they are. For example, "city airport\nterminal 2" becomes
     * "City Airport\nTerminal 2". The replacement holds only letters, so appendReplacement's
     * special handling of $ and backslash never applies.
     */
    final String capitalize(String string) {
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        while (matcher.find())
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(sb).toString();
    }

    /**
     * Builds the station dropdown. Each tblAirportMaster row becomes its index 1 and index 2
     * values joined by a comma, the form that OriginClicked later splits.
     */
    private void getDataFromDatabase() {
        ArrayList<String[]> listdata = new ArrayList<>();
        DBHelper obj = new DBHelper(getActivity().getApplicationContext());
        listdata = obj.SelectValues("tblAirportMaster", "", getActivity());
        ArrayList<String> listCity = new ArrayList<>();
        for (int i = 0; i < listdata.size(); i++) {
            String[] currentData = listdata.get(i);
            listCity.add(currentData[1] + "," + currentData[2]);
        }


        // Threshold 1 offers suggestions after the first character. The adapter also receives this
        // fragment along with the list.
        edtSearchLocation.setThreshold(1);
        mAdapterOrigin = new AdapterOriginContactActivity(getActivity(), this, listCity);
        edtSearchLocation.setAdapter(mAdapterOrigin);
        edtSearchLocation.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        // The dropdown spans the full display width. Its height is 200 pixels when
        // Utility.getDeviceSize returns 1 and 400 pixels otherwise.
        edtSearchLocation.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

        if (Utility.getDeviceSize(getActivity()) == 1) {
            edtSearchLocation.setDropDownHeight(200);
        } else {
            edtSearchLocation.setDropDownHeight(400);
        }

        // Any touch opens the dropdown. Returning false lets the field still handle the touch
        // itself, so focus and cursor placement behave as usual.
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

        // This watcher is attached after setUI has put the hub station into the field, so that
        // initial text does not filter the list or open the dropdown.
        edtSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Clears an error marker shown on the field, so the marker goes away as soon
                    // as the user edits the text.
                    edtSearchLocation.setError(null);
                    String strSearchValue = s.toString();

                    // Typing "a" replaces the text with "A". setText calls this method again, and
                    // that nested call finds the text already upper-case, skips setText, and so
                    // ends the recursion.
                    if (!strSearchValue.equals(strSearchValue.toUpperCase())) {
                        strSearchValue = strSearchValue.toUpperCase();
                        edtSearchLocation.setText(strSearchValue);
                    }

                    // Puts the cursor after the last character so further typing appends, then
                    // filters the adapter with the upper-case text and reopens the list.
                    edtSearchLocation.setSelection(edtSearchLocation.getText().length());
                    mAdapterOrigin.getFilter().filter(strSearchValue);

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

    /**
     * Handles the hub-station request from callContactAPI and fills only the base-station panel.
     * Its parsing matches RetrieveData, except that the session check does not look for the
     * session-expired sentence in d.
     */
    private class RetrieveDataDeafule extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {

            JSONParse jParse = new JSONParse();
            // Reads the shared url and Params, which callContactAPI sets just before execute().
            json = jParse.getJSONFromUrl(url, Params, getActivity());
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (!getActivity().isFinishing()) {
                    if (NewDialog.getInstance().isShowing())
                        NewDialog.getInstance().dismiss(getActivity());
                }
                if (json == null)
                    alertDialog(getResources().getString(R.string.error_no_response), 1);
                else {
                    if (json.has("ServiceStatusCode")){
                        startActivity(new Intent(getActivity(), ActivityErrorHandling.class)
                                .putExtra("STATUSCODE",json.getString("ServiceStatusCode")));
                        return;
                    }
                    strValue = json.getString("d");
                    if (strValue.length() == 0) {
                        alertDialog(getResources().getString(R.string.error_response_failed), 1);
                        return;
                    } else {
                        // Same status-word check as RetrieveData: statusData[1] is the text after
                        // the first colon, and an empty, unknown or session-related status ends
                        // with an alert.
                        String[] statusData = strValue.split(":");
                        if (statusData.length < 2) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].length() == 0) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].contains("UNKNOWN_ERROR")) {
                            alertDialog(getResources().getString(R.string.error_response_failed), 1);
                            return;
                        } else if (statusData[1].contains("INVALID_OR_EXPIRED_TOKEN")
                                || statusData[1].contains("INVALID_OR_EXPIRED_SESSION")
                                || statusData[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || statusData[1].contains("CLIENT_AUTH_FAILED")) {
                            alertDialog(getResources().getString(R.string.session_expired), 2);
                            return;
                        }
                    }

                    // Split as in RetrieveData. A reply without the marker has no element [1], and
                    // the read below throws into the outer catch.
                    String[] splitMainData = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strMessage = splitMainData[0].replaceFirst("RESPONSE_START:", "");
                    String strJsonResult = splitMainData[1].replace(":RESULT_END", "");

                    if (!strValue.isEmpty()) {
                        if (alErr.GotError(strMessage).equals("false")) {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(strJsonResult).nextValue();
                            JSONArray tableInfoArray = jsonObject.getJSONArray("Table");
                            JSONArray tableErrArray = jsonObject.getJSONArray("Table1");
                            // An empty Table or Table1 array throws here, before the inner try, so
                            // the user sees response_failed rather than the display-step alert.
                            JSONObject jObjectInfo = tableInfoArray.getJSONObject(0);
                            JSONObject jObjectErr = tableErrArray.getJSONObject(0);

                            // Both panels are opened before the station check, and only the branch
                            // that matches the hub station below hides the search panel again.
                            mLayoutDefStation.setVisibility(View.VISIBLE);
                            mLayoutSearch.setVisibility(View.VISIBLE);
                            try {
                                // Only the base station's details are shown here
                                if (!edtSearchLocation.getText().toString().trim().equalsIgnoreCase(mPreference.getDefHubStation())) {

                                } else {

                                    mLayoutDefStation.setVisibility(View.VISIBLE);

                                    // The search panel is hidden so that only the base station
                                    // shows. The label then reads, for example, "Base Station
                                    // (ABC)", taken from strDefaultOrigin.
                                    mLayoutSearch.setVisibility(View.GONE);

                                    mTvBaseStation.setText("Base Station (" + strDefaultOrigin + ")");
                                    // ErrorCode 0 fills the default views. Any other code is shown
                                    // in an alert whose OK opens LoginActivity.
                                    int errorCode = Integer.parseInt(jObjectErr.getString("ErrorCode"));
                                    if (errorCode == 0) {
                                        String strAirportName = jObjectInfo.getString("AirportName");
                                        String strAirportAddress = jObjectInfo.getString("Address");
                                        String strAirportPhoneNo[] = {};
                                        String strAirportEmail[] = {};
                                        String strAirportFaxNo = "";
                                        String strAdditionalInfo = "";
                                        if (!"null".equals(jObjectInfo.getString("PhoneNo")))
                                            strAirportPhoneNo = jObjectInfo.getString("PhoneNo").split(",");
                                        if (!"null".equals(jObjectInfo.getString("Email")))
                                            strAirportEmail = jObjectInfo.getString("Email").split(";");
                                        if (!"null".equals(jObjectInfo.getString("FaxNo")))
                                            strAirportFaxNo = jObjectInfo.getString("FaxNo");
                                        if (!"null".equals(jObjectInfo.getString("AdditionalInfo")))
                                            strAdditionalInfo = jObjectInfo.getString("AdditionalInfo");

                                        String First_Line_Address;
                                        if (!"null".equals(strAirportAddress))
                                            First_Line_Address = strAirportName + "\n" + strAirportAddress;
                                        else
                                            First_Line_Address = strAirportName;

                                        First_Line_Address = First_Line_Address.toLowerCase();
                                        mTvAddrDef.setText(capitalize(First_Line_Address));

                                        ArrayList<String> strAppPhoneNo = new ArrayList<String>();
                                        try {
                                            TextView tvInPhoneValue = (TextView) view.findViewById(R.id.tv_default_In_Phone);
                                            for (String strPhoneNO : strAirportPhoneNo) {

                                                if (!strPhoneNO.isEmpty()) {
                                                    strAppPhoneNo.add(strPhoneNO);
                                                }
                                            }

                                            StringBuilder sbPhone = new StringBuilder();
                                            for (int i = 0; i < strAppPhoneNo.size(); i++) {
                                                if (i == strAppPhoneNo.size() - 1) {
                                                    sbPhone.append(strAppPhoneNo.get(i));
                                                } else {
                                                    sbPhone.append(strAppPhoneNo.get(i) + " , ");
                                                }

                                            }

                                            tvInPhoneValue.setText(sbPhone.toString());

                                            tvInPhoneValue.setPaintFlags(tvInPhoneValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            tvInPhoneValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInPhoneValue.setLinkTextColor(getResources().getColor(R.color.dark_blue));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                        }

                                        ArrayList<String> strAppEmailID = new ArrayList<String>();
                                        try {

                                            TextView tvInEmailValue = (TextView) view.findViewById(R.id.tv_default_In_Email);

                                            for (String strEmailID : strAirportEmail) {
                                                if (!strEmailID.isEmpty()) {
                                                    strAppEmailID.add(strEmailID);
                                                }
                                            }

                                            StringBuilder sbEmail = new StringBuilder();
                                            for (int i = 0; i < strAppEmailID.size(); i++) {
                                                if (i == strAppEmailID.size() - 1) {
                                                    sbEmail.append(strAppEmailID.get(i));
                                                } else {
                                                    sbEmail.append(strAppEmailID.get(i) + ", ");
                                                }

                                            }

                                            // The joined emails are lower-cased before display, as
                                            // in the other-station panel.
                                            tvInEmailValue.setText(sbEmail.toString().toLowerCase());
                                            tvInEmailValue.setTextColor(getResources().getColor(R.color.dark_blue));
                                            tvInEmailValue.setLinkTextColor(Color.parseColor("#0a95b7"));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        String strAppFaxNo = "\nFax# : " + strAirportFaxNo + "\n\n" + strAdditionalInfo;

                                        mTvFaxDef.setText(strAppFaxNo);
                                    } else {
                                        String strErrorMessage = "";
                                        strErrorMessage = jObjectErr.getString("ErrorCode");
                                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                                        alertDialog1.setTitle(getResources().getString(R.string.app_name));
                                        alertDialog1.setMessage(strErrorMessage);
                                        alertDialog1.setPositiveButton(getResources().getString(R.string.alert_text_button_ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent(getActivity().getBaseContext(), LoginActivity.class);
                                                startActivity(i);
                                            }
                                        });
                                        alertDialog1.show();
                                    }

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Reached for errors in the display step, for example a
                                // non-numeric ErrorCode. The user sees
                                // error_something_wrong_login.
                                alertDialog(getResources().getString(R.string.error_something_wrong_login), 1);
                            }

                        } else {
                            alertDialog(strMessage, 1);
                        }
                    } else {
                        alertDialog(getResources().getString(R.string.error_no_response), 1);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The alert is shown only while the fragment is attached, because getResources
                // needs the host activity.
                if (isAdded()) alertDialog(getResources().getString(R.string.error_response_failed), 1);
            } catch (Exception e) {
                e.printStackTrace();
                if (isAdded()) alertDialog(getResources().getString(R.string.error_response_failed), 1);
            }

        }

        @Override
        protected void onPreExecute() {
            // Shows the progress indicator unless the host activity is finishing. onPostExecute
            // dismisses it after the reply.
            if (!getActivity().isFinishing())
                NewDialog.getInstance().show(getActivity());
        }
    }

    /**
     * Returns the negation of CheckInternet.checkInternetConnection(). Both callers treat true as
     * having no connection and show the net_connect alert instead of sending a request.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkNet = new CheckInternet(getActivity());
        return !checkNet.checkInternetConnection();
    }

    /**
     * Requests contact info for the stored hub station, not for the search text. Params is a
     * hand-built JSON body with the login name, session id, station code and token. url and Params
     * must be set before RetrieveDataDeafule starts, because its doInBackground reads them.
     */
    private void callContactAPI() {
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.net_connect), 1);
            return;
        } else {
            url = C_URL + "GetContactInfo";
            Params = "{\"loginName\":\"" + strloginName + "\"," +
                    "\"sessionId\":\"" + strsessionID + "\"," +
                    "\"airportCode\":\"" + mPreference.getDefHubStation() + "\"," +
                    "\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            // Session id and token are left out of the analytics log
            String logParams = "{\"loginName\":\"" + strloginName + "\"," +
                    "\"airportCode\":\"" + mPreference.getDefHubStation() + "\"}";
            Utility.AmplitudeLog("Contact (GetContactInfo)",logParams,mPreference.getLoginName());
            new RetrieveDataDeafule().execute();
        }
    }

    /**
     * Click handler for the search button and the two contact links. Views whose ids are not
     * listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearchContact:
                searchCall();
                break;

            case R.id.tv_InEmailValueLink:
                openContactInfo();
                break;
            case R.id.tv_InWeblinkValueLink:
                openContactWeb();
                break;

        }


    }

    /**
     * Opens the stored contact URL with ACTION_VIEW in whichever app handles it. If no app can
     * handle it, startActivity throws, and the exception is only printed.
     */
    private void openContactWeb() {
        try {
            Uri mailUri = Uri.parse(strWebLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, mailUri);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser for writing mail to the stored address, asking for apps that accept the
     * message/rfc822 type. A failure is only printed.
     */
    private void openContactInfo() {
        try {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Takes an entry in the comma-joined form built by getDataFromDatabase and puts the part
     * before the first comma into the field; a name without a comma goes in whole. setText fires
     * the TextWatcher, which upper-cases the text and reopens the dropdown, so dismissDropDown has
     * to come after setText.
     */
    public void OriginClicked(String name) {
        try {
            String[] splitCityAir = name.split(",");

            edtSearchLocation.setText(splitCityAir[0]);
            edtSearchLocation.dismissDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Reads user and contact values from AppPreference, binds the views and applies fonts, then
     * requests the hub-station contact info and finally wires the dropdown and the click
     * listeners. It all runs inside one try, so an exception part-way leaves the later steps,
     * including the listeners, undone.
     */
    private void setUI() {

        try{

            // mPreference must be created first, because the steps below and alertDialog read from
            // it.
            mPreference = new AppPreference(getActivity());
            registerFirebase();
            mPreference.getWebServiceUrl();
            mPreference.getAwbPrefix();
            String REGULAR = mPreference.getFontFilePath();
            String BOLD = mPreference.getBoldFontFilePath();

            strDefaultOrigin = mPreference.getDefHubStation();
            strloginName = mPreference.getLoginName();
            strsessionID = mPreference.getSessionID();
            strWebLink = mPreference.getContactUrl();
            strEmail = mPreference.getEmail();

            mTvOtherStation = view.findViewById(R.id.tvContactInfo);
            mTvBaseStation = view.findViewById(R.id.tv_BaseStationLabel);
            view.findViewById(R.id.contact);
            mLayoutDefStation = view.findViewById(R.id.layoutDefaultHubStation);
            mLayoutSearch = view.findViewById(R.id.layoutSearch);

            mLayoutDefStation.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);

            TextView tvBaseAdd = view.findViewById(R.id.tv_BaseAddressLabel);
            TextView tvBaseAddValue = view.findViewById(R.id.tv_BaseAddressValue);
            TextView tvBaseStnValue = view.findViewById(R.id.tvContactInfoStation);
            TextView tvDefPhone = view.findViewById(R.id.tv_default_In_Phone);
            TextView tvDefEmail = view.findViewById(R.id.tv_default_In_Email);
            mTvAddrDef = view.findViewById(R.id.tv_default_etAddress);
            mTvFaxDef = view.findViewById(R.id.tv_default_etFax);
            TextView tvBaseFax = view.findViewById(R.id.tv_BaseFaxLabel);
            edtSearchLocation = view.findViewById(R.id.edtSearchCity);
            // The field starts with the hub station, which the reply to the default request
            // compares against.
            edtSearchLocation.setText(strDefaultOrigin);
            edtSearchLocation.clearFocus();

            // Input passes Utility.filter and is capped at three characters by LengthFilter.
            edtSearchLocation.setFilters(new InputFilter[]{Utility.filter, new InputFilter.LengthFilter(3)});


            btnSearch = view.findViewById(R.id.btnSearchContact);
            view.findViewById(R.id.tv_BaseFaxLabel);
            tv_A_Address = view.findViewById(R.id.tvContactAddress);
            TextView tv_A_Addr_In_Ph_No = view.findViewById(R.id.tv_InPhoneValue);
            TextView tv_A_Addr_In_Email = view.findViewById(R.id.tv_InEmailValue);

            TextView tvAppVersionValue = view.findViewById(R.id.tv_AppVersionValue);
            txt_A_Fax = view.findViewById(R.id.tvContactFax);
            view.findViewById(R.id.tv_InWebsiteStart);
            TextView tvContactEmailID = view.findViewById(R.id.tv_InEmailValueLink);
            // Html.fromHtml with <u> underlines the stored email. A click on it goes to onClick,
            // which opens the mail chooser.
            tvContactEmailID.setText(Html.fromHtml("<u>" + strEmail + "</u>"));

            TextView tvcontactWeb = view.findViewById(R.id.tv_InWeblinkValueLink);

            strWebLink.split("/");

            // The web link is shown underlined the same way. A click on it goes to onClick, which
            // opens the URL.
            tvcontactWeb.setText(Html.fromHtml("<u>" + strWebLink + "</u>"));

            tv_A_Address.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
            tvcontactWeb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
            tvContactEmailID.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
            txt_A_Fax.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            tv_A_Addr_In_Email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));

            tv_A_Addr_In_Ph_No.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));


            btnSearch.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            edtSearchLocation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));

            tvBaseFax.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            mTvFaxDef.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            mTvAddrDef.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
            tvDefPhone.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));
            tvDefEmail.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), REGULAR));


            tvBaseAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            tvBaseAddValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            tvBaseStnValue.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            mTvOtherStation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));
            mTvBaseStation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BOLD));

            view.findViewById(R.id.layoutSearch);

            tv_A_Address.setVisibility(View.VISIBLE);
            tv_A_Addr_In_Ph_No.setVisibility(View.VISIBLE);
            tv_A_Addr_In_Email.setVisibility(View.VISIBLE);
            txt_A_Fax.setVisibility(View.VISIBLE);
            tv_A_Address.setText("");

            tvAppVersionValue.setText(mPreference.getAppVersion());
            // The field holds the hub station when callContactAPI runs, and the reply checks the
            // field against that same value.
            edtSearchLocation.setText(mPreference.getDefHubStation());

            // The default request starts before getDataFromDatabase attaches the TextWatcher. Its
            // reply arrives later, on the main thread, after setUI has returned.
            callContactAPI();
            edtSearchLocation.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);


            tvContactEmailID.setOnClickListener(this);

            tvcontactWeb.setOnClickListener(this);

            getDataFromDatabase();

            btnSearch.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void registerFirebase() {
    }


    /**
     * Hides the keyboard first, then checks for empty text and for a connection. Only then does it
     * build Params with the typed code and start RetrieveData. url and Params are assigned just
     * before execute(), since doInBackground reads them.
     */
    private void searchCall() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
        String strResult = edtSearchLocation.getText().toString();
        // An empty field shows a short toast and sends no request.
        if (strResult == null || edtSearchLocation.getText().length() == 0) {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.msg_enter_station_code), Toast.LENGTH_SHORT).show();
        } else {
            if (isNetworkAvailable()) {
                alertDialog(getResources().getString(R.string.net_connect), 1);
                return;
            }
            url = C_URL + "GetContactInfo";
            Params = "{\"loginName\":\"" + strloginName + "\"," +
                    "\"sessionId\":\"" + strsessionID + "\"," +
                    "\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\"," +
                    "\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            // Session id and token are left out of the analytics log
            String logParams = "{\"loginName\":\"" + strloginName + "\"," +
                    "\"airportCode\":\"" + edtSearchLocation.getText().toString() + "\"}";
            Utility.AmplitudeLog("Contact (GetContactInfo)",logParams,mPreference.getLoginName());
            new RetrieveData().execute();

        }

    }

    /**
     * Shows the session-expired message in a platform AlertDialog that ignores taps outside it. OK
     * restarts the app at SplashScreenActivity with a cleared stack and finishes the host
     * activity.
     */
    private void sessionExpiredDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.session_expired));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alert_text_button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getActivity(), SplashScreenActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        getActivity().finish();

                    }
                });
        alertDialog.show();
    }

}
