/*
 * Shows tracking details for one air waybill whose prefix and number arrive as intent extras.
 * setUI binds the views and starts GetAwbInfoWebCall, whose RetrieveDataAWB task fills the origin,
 * party and flight fields; only when that reply carries error code 0 does it chain
 * getMilestoneWebCall, whose RetrieveData task builds the milestone list, barcode and header. Both
 * tasks read the static url and Params in the background, so each caller sets them just before
 * execute. Both decode the same colon-delimited envelope from the "d" field, and failures end in
 * alertDialog, which closes the screen or returns to the splash screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.zxing.BarcodeFormat;
import com.valtetix.indigoshipperapp.Adapter.AdapterMilestone;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.ObjectMilestone;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the clicks of the email, SMS, expand icon and last-status views itself through onClick,
 * rather than through one anonymous listener per view.
 */
public class ActivityShipmentDetails extends BaseActivity implements OnClickListener {
    private static final String TAG = "ActivityShipmentDetails";
    ListView listMilestone;
    /**
     * Built fresh by each milestone reply. Index 0 feeds the AWB number text, the fallback
     * last-status line and the SMS body, so the order in which rows are added decides what those
     * show.
     */
    ArrayList<ObjectMilestone> mListMilestone;
    /**
     * Filled from the "AWBNum" intent extra in setUI before any web call is built. The request
     * bodies insert it directly between quotes.
     */
    String AWBNumber;
    TextView txtAwbNoValue, txtLastStatusValue, mTvFlightValue;
    private ProgressDialog Progress;
    /**
     * Written by both tasks' doInBackground on the worker thread. The value shown on screen is the
     * copy handed to onPostExecute, not this field.
     */
    JSONObject json;
    String strValue;
    /**
     * Shared endpoint for whichever task runs next: each web-call method overwrites it and then
     * executes a task that reads it in the background.
     */
    static String url = "";
    /**
     * JSON request body paired with url. It is built by string concatenation, so it must be set
     * immediately before the task that posts it is started.
     */
    static String Params = "";
    /**
     * Filled from the "AWBPrefix" intent extra. It is sent in both requests and prefixed to the
     * SMS text, while the barcode uses the stored preference prefix instead.
     */
    private String AWBPrefix;
    ImageView imgBarCode;
    private ImageView imgExpandCollapse;
    /**
     * Starts false, matching the down-arrow icon set in setUI. ExpandImageClickLogic flips it
     * together with the icon and the panel visibility, so the three stay in step.
     */
    private boolean isDropDownOpen;
    private LinearLayout lytAwbInfo;
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * Base of both endpoints; "GetAWBInfo" or "GetAWBMilestonesInfo" is appended to form url.
     */
    private final String C_URL = "https://cargo-service.example/SKMobilityWS.asmx/";
    /**
     * Used only through GotError, whose result counts as "no error" solely when it equals "false".
     */
    final AllErrors alErr = new AllErrors();
    String strErrorDesc = "";
    AppPreference globalVariable;
    TextView txtOrgDestValue, txtAgentCodeValue, txtShipperValue, txtConsigneeValue;
    /**
     * Hidden until a milestone reply yields at least one row and the barcode and header text have
     * been set.
     */
    LinearLayout lytTrackingDetailHeader;

    /**
     * Read once in onCreate from AppPreference. It controls whether the expand icon is shown and
     * whether clicks on it or on the last-status text do anything.
     */
    private boolean bFlagGuestUser;

    /**
     * The preference object must exist before setUI runs, because setUI reads fonts and the guest
     * flag from it and then immediately starts the first web call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_details);
        super.setTheme(R.style.BlueTheme);
        // Below API 23 the status bar is forced black; newer versions keep whatever the theme
        // supplies.
        if (Build.VERSION.SDK_INT < 23) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        globalVariable = new AppPreference(this);
        bFlagGuestUser = globalVariable.getGuestLogin();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation click finishes the screen with the same slide-out animation
        // that onBackPressed uses, so both exits look alike.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            }
        });

        CollapsingToolbarLayout ctLayout = findViewById(R.id.collapsing_toolbar);
        ctLayout.setTitle("Tracking Info");
        ctLayout.setExpandedTitleTextAppearance(R.style.ExpandedTitleStyle);
        ctLayout.setCollapsedTitleTextAppearance(R.style.CollapsedTitleStyle);
        ctLayout.setExpandedTitleColor(getResources().getColor(R.color.expanded_appbar_text_color));
        ctLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.expanded_appbar_text_color));

        // Both title typefaces come from the bold font path stored in AppPreference, which must
        // name a file inside the app's assets.
        ctLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getBoldFontFilePath()));
        ctLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getBoldFontFilePath()));
        setUI();
    }

    /**
     * Runs the default back handling first, then applies the stay/slide-out transition and
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        finish();
    }

    /**
     * Toggles the AWB info panel between VISIBLE and GONE, swapping the up and down arrow icons to
     * match. onClick calls it only for non-guest users.
     */
    private void ExpandImageClickLogic() {
        if (!isDropDownOpen) {
            isDropDownOpen = true;
            imgExpandCollapse.setImageResource(R.drawable.up_arrow);
            lytAwbInfo.setVisibility(View.VISIBLE);
        } else {
            isDropDownOpen = false;
            imgExpandCollapse.setImageResource(R.drawable.dwn_arrow);
            lytAwbInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the GetAWBInfo request and starts RetrieveDataAWB. When ManagerService.IsLogoutAccess
     * is set, the body carries the literal login "guest" and session "Guest"; otherwise it carries
     * the stored login name and session ID. The token number is included in both cases.
     */
    private void GetAwbInfoWebCall() {
        String lg = globalVariable.getLoginName();
        String sessionID = globalVariable.getSessionID();
        url = C_URL + "GetAWBInfo";
        if (ManagerService.IsLogoutAccess)
            Params = "{\"loginName\":\"guest\",\"sessionId\":\"Guest\",\"awbPrefix\":\"" + AWBPrefix + "\",\"awbNumber\":\"" + AWBNumber + "\",\"TokenNumber\":\"" + globalVariable.getTokenNumber() + "\"}";
        else
            Params = "{\"loginName\":\"" + lg + "\",\"sessionId\":\"" + sessionID + "\",\"awbPrefix\":\"" + AWBPrefix + "\",\"awbNumber\":\"" + AWBNumber + "\",\"TokenNumber\":\"" + globalVariable.getTokenNumber() + "\"}";

        // Only this first call checks connectivity. With no network, alertDialog flag 1 closes the
        // screen once OK is pressed, so no request is attempted.
        if (this.isNetworkAvailable()) {
            // Only the prefix and number are passed to the Utility log call; the session and token
            // values stay out of it.
            Utility.AmplitudeLog("Tracking - Awb Details (GetAWBInfo)", "{\"awbPrefix\":\"" + AWBPrefix + "\",\"awbNumber\":\"" + AWBNumber + "\"}", globalVariable.getLoginName());
            new RetrieveDataAWB().execute();
        } else {
            alertDialog(getResources().getString(R.string.internet_connection), 1);
        }
    }

    /**
     * Texts a summary of the first milestone entry, for example "P-N\nM-S\nD\nFlightNo : F\nPcs :
     * 2\nWt : 10". It does nothing when the list is empty. The "smsto:" URI with no recipient lets
     * the user choose one.
     */
    private void SmsBtnClickLogic() {
        if (mListMilestone.size() > 0) {

            String str = mListMilestone.get(0).getMilestone() + "-" + mListMilestone.get(0).getStation() + "\n" + mListMilestone.get(0).getFlightDate() + "\nFlightNo : " + mListMilestone.get(0).getFlightNo() + "\nPcs : " + mListMilestone.get(0).getPieces() + "\nWt : " + mListMilestone.get(0).getPiecesWeight();
            final String mMessage = AWBPrefix + "-" + AWBNumber + "\n" + str;
            Uri uri = Uri.parse("smsto:");
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra("sms_body", mMessage);
            startActivity(i);
        }
    }

    /**
     * Shows the shared message dialog at 90% of the visible window width; for example, a
     * 1080-pixel-wide frame gives a 972-pixel dialog. On OK, flag 1 dismisses and finishes this
     * screen, flag 2 opens SplashScreenActivity with NEW_TASK and CLEAR_TOP and finishes, and any
     * other flag leaves the button inert, although the dialog can still be cancelled.
     */
    final void alertDialog(String msg, final int okClickFlag) {
        final Dialog dialog = new Dialog(ActivityShipmentDetails.this, R.style.MainMenu);
        dialog.setContentView(R.layout.alert_dialog_webcall_messages);
        dialog.setCancelable(true);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.90f), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog is shown before its views are looked up and styled, so the fonts and message
        // are applied to an already visible dialog.
        dialog.show();

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView alertTitle = dialog.findViewById(R.id.alertTitle);
        TextView btnOk = dialog.findViewById(R.id.btnOk);

        AppPreference globalVariable = new AppPreference(ActivityShipmentDetails.this);
        String strFontFilePath = globalVariable.getFontFilePath();
        String strBoldFontFilePath = globalVariable.getBoldFontFilePath();
        txtTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), strBoldFontFilePath));
        alertTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), strFontFilePath));
        btnOk.setTypeface(Typeface.createFromAsset(this.getAssets(), strBoldFontFilePath));

        alertTitle.setText(msg);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickFlag == 1) {
                    dialog.dismiss();
                    finish();
                } else if (okClickFlag == 2) {
                    Intent intent = new Intent(ActivityShipmentDetails.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the GetAWBMilestonesInfo request with the stored login and session, whatever
     * IsLogoutAccess says. It is called from RetrieveDataAWB's result handler on the main thread,
     * after url and Params have been consumed by the finished info task.
     */
    final void getMilestoneWebCall() {
        String lg = globalVariable.getLoginName();
        String sessionID = globalVariable.getSessionID();

        url = C_URL + "GetAWBMilestonesInfo";
        Params = "{\"loginName\":\"" + lg + "\",\"sessionId\":\"" + sessionID + "\",\"awbPrefix\":\"" + AWBPrefix + "\",\"awbNumber\":\"" + AWBNumber + "\",\"TokenNumber\":\"" + globalVariable.getTokenNumber() + "\"}";
        Utility.AmplitudeLog("Tracking - GetAWBMilestonesInfo", "{\"awbPrefix\":\"" + AWBPrefix + "\",\"awbNumber\":\"" + AWBNumber + "\"}", globalVariable.getLoginName());

        new RetrieveData().execute();
    }

    /**
     * Fetches the GetAWBInfo reply off the main thread. On the UI thread it then validates the
     * envelope, fills the info panel and, on success, starts the milestone request.
     */
    private class RetrieveDataAWB extends AsyncTask<Object, Object, JSONObject> {
        private String strFontFilePath = globalVariable.getFontFilePath();

        @Override
        protected void onPreExecute() {
            // The progress dialog is a shared singleton; it is shown only while this activity is
            // not finishing, so a closing screen does not receive it.
            if (!isFinishing())
                NewDialog.getInstance().show(ActivityShipmentDetails.this);
        }

        @Override
        protected JSONObject doInBackground(Object... args) {
            JSONParse jParser = new JSONParse();
            // getJSONFromUrl receives the activity as context and returns the parsed reply or
            // null. The null case is handled in showResult.
            json = jParser.getJSONFromUrl(url, Params, ActivityShipmentDetails.this);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            showResult(json);
        }

        /**
         * Dismisses the progress dialog first, so every exit path below, including the
         * JSONException catch, leaves it closed before any alert appears.
         */
        private void showResult(JSONObject json) {
            try {
                if (!isFinishing()) {
                    if (NewDialog.getInstance().isShowing())
                        NewDialog.getInstance().dismiss(ActivityShipmentDetails.this);
                }

                if (json == null) {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }

                // A reply carrying ServiceStatusCode is handed to ActivityErrorHandling with that
                // code. This screen stays open underneath it.
                if (json.has("ServiceStatusCode")) {
                    Intent errorIntent = new Intent(ActivityShipmentDetails.this, ActivityErrorHandling.class);
                    errorIntent.putExtra("STATUSCODE", json.getString("ServiceStatusCode"));
                    startActivity(errorIntent);
                    return;
                }

                strValue = json.getString("d");
                String sResponseValue = "";
                String[] sResponseValue1 = null;
                // With the envelope from the comment below, split(":") yields ["RESPONSE_START",
                // "<errors>", ...], so index 1 is the error section. An empty section such as
                // "RESPONSE_START::..." gives "" and is rejected, and a reply with no colon gives
                // one piece and is rejected too.
                if (strValue.length() != 0) {
                    sResponseValue1 = strValue.split(":");
                    if (sResponseValue1.length < 2) {
                        alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                        return;
                    }
                    sResponseValue = sResponseValue1[1];
                    if (sResponseValue.length() == 0) {
                        alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                        return;
                    }
                    if (sResponseValue.contains("UNKNOWN_ERROR")) {
                        alertDialog(getResources().getString(R.string.unknown_error), 1);
                        return;
                    }
                    // Token and session failures use flag 2, which restarts the app at the splash
                    // screen. The session-expired sentence is searched in the whole reply rather
                    // than only in the error section.
                    if (sResponseValue.contains("INVALID_OR_EXPIRED_TOKEN")
                            || sResponseValue.contains("INVALID_OR_EXPIRED_SESSION")
                            || sResponseValue.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                            || sResponseValue.contains("CLIENT_AUTH_FAILED")
                            || strValue.contains("Session expired. Please login again.")) {
                        alertDialog(getResources().getString(R.string.session_expire), 2);
                        return;
                    }
                } else {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }

                // Response: RESPONSE_START:<errors>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                String[] respStr = strValue.split(":" + "RESPONSE_ENDRESULT_START" + ":");
                if (respStr.length < 2) {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }
                // For "RESPONSE_START:E1:RESPONSE_ENDRESULT_START:{...}:RESULT_END", respStr[0]
                // becomes "E1" once the start marker is removed, and respStr[1] becomes "{...}"
                // once ":RESULT_END" is removed.
                String AllErrorDesc = respStr[0].replaceFirst("RESPONSE_START:", "");
                String JsonStrData = respStr[1].replace(":RESULT_END", "");


                if (!strValue.isEmpty()) {
                    // A non-"false" GotError result shows the raw error section as the message and
                    // closes the screen.
                    String strGotError = alErr.GotError(AllErrorDesc);
                    if (!strGotError.equals("false")) {
                        alertDialog(AllErrorDesc, 1);
                        return;
                    }

                    // The cast assumes the result body is a JSON object. Tables Table, Table1 and
                    // Table2 must all be present, and Table2 needs at least one row, or
                    // getJSONArray or getJSONObject throws into the catch below.
                    JSONObject jobj = (JSONObject) new JSONTokener(JsonStrData).nextValue();
                    JSONArray jsonArrayTable = jobj.getJSONArray("Table");
                    JSONArray jsonArrayTable1 = jobj.getJSONArray("Table1");
                    JSONObject jo_error = jobj.getJSONArray("Table2").getJSONObject(0);

                    // Only error code 0 fills the fields and starts the milestone call. Any other
                    // code shows Table2's ErrorDesc and closes on OK.
                    if (jo_error.getInt("ErrorCode") == 0) {
                        String OrgDest = "";
                        String AgentCode = "";
                        String Shipper = "";
                        String Consignee = "";

                        JSONObject jo_inside = jsonArrayTable.getJSONObject(0);
                        OrgDest = jo_inside.getString("OrgDest");
                        // The Commodity value is discarded, but getString still throws when the
                        // key is absent. That exception, like any other missing key, lands in the
                        // catch below, which shows an alert and closes the screen.
                        jo_inside.getString("Commodity");
                        AgentCode = jo_inside.getString("AgentCode");
                        Shipper = jo_inside.getString("Shipper");
                        Consignee = jo_inside.getString("Consignee");

                        txtOrgDestValue.setText(OrgDest);
                        // Agent, shipper and consignee keep their layout text when the value is
                        // empty or reads "null", which is how a JSON null comes back through
                        // getString.
                        if (!AgentCode.equalsIgnoreCase("") && !AgentCode.trim().equalsIgnoreCase("null")) {
                            txtAgentCodeValue.setText(AgentCode);
                        }
                        if (!Shipper.equalsIgnoreCase("") && !Shipper.trim().equalsIgnoreCase("null")) {
                            txtShipperValue.setText(Shipper);
                        }
                        if (!Consignee.equalsIgnoreCase("") && !Consignee.trim().equalsIgnoreCase("null")) {
                            txtConsigneeValue.setText(Consignee);
                        }

                        // Joins the flight rows as "number  date  route" lines separated by
                        // newlines. Two rows give "F1  D1  A-B\nF2  D2  B-C". A single row takes
                        // only the j == 0 branch, so it keeps its trailing newline.
                        if (jsonArrayTable1.length() > 0) {
                            String strFlightDate = "";
                            for (int j = 0; j < jsonArrayTable1.length(); j++) {
                                jo_inside = jsonArrayTable1.getJSONObject(j);
                                if (j == 0) {
                                    strFlightDate = jo_inside.getString("FltNumber") + "  " + jo_inside.getString("FltDate") + "  " + jo_inside.getString("OrgDest") + "\n";
                                } else {
                                    if (j == jsonArrayTable1.length() - 1) {
                                        strFlightDate = strFlightDate + jo_inside.getString("FltNumber") + "  " + jo_inside.getString("FltDate") + "  " + jo_inside.getString("OrgDest");
                                    } else {
                                        strFlightDate = strFlightDate + jo_inside.getString("FltNumber") + "  " + jo_inside.getString("FltDate") + "  " + jo_inside.getString("OrgDest") + "\n";
                                    }
                                }
                            }
                            mTvFlightValue.setText(strFlightDate);
                        }
                        // The milestone request starts only after this reply has been fully
                        // applied to the views, so its url and Params overwrite the shared fields
                        // safely.
                        getMilestoneWebCall();
                    } else {
                        strErrorDesc = jo_error.getString("ErrorDesc");
                        if (jo_error.getInt("ErrorCode") != -1) {
                            alertDialog(strErrorDesc, 1);
                        } else {
                            alertDialog(strErrorDesc, 1);
                        }
                    }
                } else {
                    alertDialog(getResources().getString(R.string.server_not_responding), 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                alertDialog(getResources().getString(R.string.something_went_wrong), 1);
            }
        }
    }

    /**
     * Fetches the milestone reply. It uses the same envelope checks as RetrieveDataAWB, then
     * either reports a Table5 error or builds the milestone list, header and barcode.
     */
    private class RetrieveData extends AsyncTask<Object, Object, JSONObject> {
        @Override
        protected void onPreExecute() {
            if (!isFinishing())
                NewDialog.getInstance().show(ActivityShipmentDetails.this);
        }

        @Override
        protected JSONObject doInBackground(Object... args) {
            JSONParse jParser = new JSONParse();
            json = jParser.getJSONFromUrl(url, Params, ActivityShipmentDetails.this);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            showResult(json);
        }

        private void showResult(JSONObject json) {
            try {
                if (!isFinishing()) {
                    if (NewDialog.getInstance().isShowing())
                        NewDialog.getInstance().dismiss(ActivityShipmentDetails.this);
                }

                if (json == null) {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }

                if (json.has("ServiceStatusCode")) {
                    Intent errorIntent = new Intent(ActivityShipmentDetails.this, ActivityErrorHandling.class);
                    errorIntent.putExtra("STATUSCODE", json.getString("ServiceStatusCode"));
                    startActivity(errorIntent);
                    return;
                }

                strValue = json.getString("d");
                String sResponseValue = "";
                String[] sResponseValue1 = null;
                if (strValue.length() != 0) {
                    sResponseValue1 = strValue.split(":");
                    if (sResponseValue1.length < 2) {
                        alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                        return;
                    }
                    sResponseValue = sResponseValue1[1];
                    if (sResponseValue.length() == 0) {
                        alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                        return;
                    }
                    // Here UNKNOWN_ERROR shows the generic something-went-wrong text, whereas the
                    // info task shows the unknown_error string for the same marker.
                    if (sResponseValue.contains("UNKNOWN_ERROR")) {
                        alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                        return;
                    }
                    if (sResponseValue.contains("INVALID_OR_EXPIRED_TOKEN")
                            || sResponseValue.contains("INVALID_OR_EXPIRED_SESSION")
                            || sResponseValue.contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                            || sResponseValue.contains("CLIENT_AUTH_FAILED")
                            || sResponseValue.contains("Session expired. Please login again.")) {
                        alertDialog(getResources().getString(R.string.session_expire), 2);
                        return;
                    }
                } else {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }

                String[] respStr = strValue.split(":" + "RESPONSE_ENDRESULT_START" + ":");
                if (respStr.length < 2) {
                    alertDialog(getResources().getString(R.string.something_went_wrong), 1);
                    return;
                }
                String AllErrorDesc = respStr[0].replaceFirst("RESPONSE_START:", "");
                String JsonStrData = respStr[1].replace(":RESULT_END", "");


                if (!strValue.isEmpty()) {
                    // Any occurrence of "ErrorCode" anywhere in the reply selects the error path.
                    // Table5's first row then decides the outcome: "-1" restarts at the splash
                    // screen, and every other code closes this screen with ErrorDesc as the
                    // message.
                    if (strValue.contains("ErrorCode")) {
                        JSONObject jobj = (JSONObject) new JSONTokener(JsonStrData).nextValue();
                        JSONArray jsonArrayTable = jobj.getJSONArray("Table5");
                        JSONObject jo_inside = jsonArrayTable.getJSONObject(0);
                        strErrorDesc = jo_inside.getString("ErrorDesc");
                        if (jo_inside.getString("ErrorCode").equals("-1")) {
                            alertDialog(strErrorDesc, 2);
                            return;
                        } else {
                            alertDialog(strErrorDesc, 1);
                            return;
                        }
                    } else {
                        String strGotError = alErr.GotError(AllErrorDesc);
                        if (!strGotError.equals("false")) {
                            alertDialog(AllErrorDesc, 1);
                            return;
                        }

                        JSONObject jobj = (JSONObject) new JSONTokener(JsonStrData).nextValue();
                        JSONArray jsonArrayTable = jobj.getJSONArray("Table");
                        JSONArray jsonArrayTable1 = jobj.getJSONArray("Table1");
                        mListMilestone = new ArrayList<ObjectMilestone>();

                        // Both tables are read from last row to first, and the Table rows are
                        // added before the Table1 rows. With Table [A,B,C] and Table1 [D,E], the
                        // list becomes [C,B,A,E,D], so index 0 is Table's last row, or Table1's
                        // last row when Table is empty.
                        for (int i = jsonArrayTable.length() - 1; i >= 0; i--) {
                            JSONObject jo_inside = jsonArrayTable.getJSONObject(i);
                            ObjectMilestone objectMilestone = new ObjectMilestone();

                            // Each of the eight keys must be present in every row, or getString
                            // throws and the catch shows a generic alert instead of a partial
                            // list.
                            objectMilestone.setAWBNumber(jo_inside.getString("AWBNumber"));
                            objectMilestone.setFlightDate(jo_inside.getString("FlightDate"));
                            objectMilestone.setFlightNo(jo_inside.getString("FlightNo"));
                            objectMilestone.setMilestone(jo_inside.getString("Milestone"));
                            objectMilestone.setPieces(jo_inside.getString("Pieces"));
                            objectMilestone.setPiecesWeight(jo_inside.getString("PiecesWeight"));
                            objectMilestone.setStation(jo_inside.getString("Station"));
                            objectMilestone.setUpdatedOn(jo_inside.getString("UpdatedOn"));


                            mListMilestone.add(objectMilestone);
                        }

                        if (jsonArrayTable1.length() > 0) {
                            for (int i = jsonArrayTable1.length() - 1; i >= 0; i--) {
                                JSONObject jo_inside = jsonArrayTable1.getJSONObject(i);
                                ObjectMilestone objectMilestone = new ObjectMilestone();

                                objectMilestone.setAWBNumber(jo_inside.getString("AWBNumber"));
                                objectMilestone.setFlightDate(jo_inside.getString("FlightDate"));
                                objectMilestone.setFlightNo(jo_inside.getString("FlightNo"));
                                objectMilestone.setMilestone(jo_inside.getString("Milestone"));
                                objectMilestone.setPieces(jo_inside.getString("Pieces"));
                                objectMilestone.setPiecesWeight(jo_inside.getString("PiecesWeight"));
                                objectMilestone.setStation(jo_inside.getString("Station"));
                                objectMilestone.setUpdatedOn(jo_inside.getString("UpdatedOn"));

                                mListMilestone.add(objectMilestone);
                            }
                        }

                        // With no rows at all, the header stays hidden and the list keeps no
                        // adapter, and no alert is shown.
                        if (mListMilestone.size() > 0) {
                            // Any exception from the header, barcode or adapter setup is only
                            // printed, and then the screen stays as far as it got; it is not
                            // caught by the JSONException handler below.
                            try {
                                txtAwbNoValue.setText(mListMilestone.get(0).getAWBNumber());

                                // Table6's first row supplies the last-status text when that table
                                // has rows. If Table6 has no rows, the text falls back to
                                // "milestone - station" from entry 0; a missing Table6 throws into
                                // the surrounding catch.
                                JSONArray jsonArrayTable6 = jobj.getJSONArray("Table6");
                                if (jsonArrayTable6.length() > 0) {
                                    JSONObject JUserDetails = jsonArrayTable6.getJSONObject(0);
                                    txtLastStatusValue.setText(JUserDetails.getString("LastActivity"));
                                } else {
                                    String lastStatus = mListMilestone.get(0).getMilestone() + " - " + mListMilestone.get(0).getStation();
                                    txtLastStatusValue.setText(lastStatus);
                                }

                                // Encodes the stored preference prefix followed by AWBNumber as a
                                // CODE_128 bitmap of 800 by 150 pixels, then reveals the header
                                // that holds it.
                                Bitmap bm = Utility.encodeAsBitmap(globalVariable.getAwbPrefix() + AWBNumber, BarcodeFormat.CODE_128, 800, 150);
                                lytTrackingDetailHeader.setVisibility(View.VISIBLE);
                                imgBarCode.setImageBitmap(bm);

                                AdapterMilestone adapter = new AdapterMilestone(ActivityShipmentDetails.this, mListMilestone);
                                listMilestone.setAdapter(adapter);
                                // Resizes the ListView to fit all its rows, presumably so that it
                                // can sit inside the scrolling layout without scrolling on its
                                // own.
                                Utility.setListViewHeightBasedOnChildren(listMilestone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    alertDialog(getResources().getString(R.string.server_not_responding), 1);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                alertDialog(getResources().getString(R.string.something_went_wrong), 1);
            }
        }
    }


    /**
     * Connectivity is decided entirely by CheckInternet's checkInternetConnection for this
     * context.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(this);
        return checkInternet.checkInternetConnection();
    }

    /**
     * Offers a single OK button that restarts the app at SplashScreenActivity with a cleared task
     * and finishes this screen. Touches outside the dialog do not dismiss it.
     */
    private void sessionExpiredDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(ActivityShipmentDetails.this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.session_expire));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActivityShipmentDetails.this, SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        alertDialog.show();
    }


    /**
     * Binds the views and applies the asset fonts, reads the AWB extras, wires the click listeners
     * and then starts the info request. The extras must be read before GetAwbInfoWebCall, because
     * both request bodies insert them.
     */
    private void setUI() {
        listMilestone = findViewById(R.id.listMilestone);
        TextView txtAwb = findViewById(R.id.txtAwb);
        TextView txtLastStatus = findViewById(R.id.txtLastStatus);
        TextView txtOrgDest = findViewById(R.id.txtOrgDest);
        TextView txtAgentCode = findViewById(R.id.txtAgentCode);
        TextView txtShipper = findViewById(R.id.txtShipper);
        TextView txtConsignee = findViewById(R.id.txtConsignee);
        TextView txtFlight = findViewById(R.id.txtFlight);

        mTvFlightValue = findViewById(R.id.mTvFlightValue);
        txtAwbNoValue = findViewById(R.id.txtAwbNoValue);
        txtLastStatusValue = findViewById(R.id.txtLastStatusValue);
        Button btnEmail = findViewById(R.id.btnEmail);
        imgBarCode = findViewById(R.id.imgBarCode);
        Button btnSms = findViewById(R.id.btnSms);
        imgExpandCollapse = findViewById(R.id.imgExpandCollapse);
        lytAwbInfo = findViewById(R.id.lytAwbInfo);
        txtOrgDestValue = findViewById(R.id.txtOrgDestValue);
        txtAgentCodeValue = findViewById(R.id.txtAgentCodeValue);
        txtShipperValue = findViewById(R.id.txtShipperValue);
        txtConsigneeValue = findViewById(R.id.txtConsigneeValue);
        lytTrackingDetailHeader = findViewById(R.id.lytTrackingDetailHeader);

        imgExpandCollapse.setImageResource(R.drawable.dwn_arrow);

        btnEmail.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtAwbNoValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getBoldFontFilePath()));
        txtLastStatusValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));

        txtOrgDestValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtAgentCodeValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtShipperValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtConsigneeValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        mTvFlightValue.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));

        txtAwb.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getBoldFontFilePath()));
        txtLastStatus.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtOrgDest.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtAgentCode.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtShipper.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtConsignee.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));
        txtFlight.setTypeface(Typeface.createFromAsset(getAssets(), globalVariable.getFontFilePath()));

        // A long press copies the part after the first "-" in the AWB text; "123-4567" copies
        // "4567", and text without a dash copies nothing. Returning false leaves the long click
        // unconsumed.
        txtAwbNoValue.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] split = txtAwbNoValue.getText().toString().split("-");
                if (split != null && split.length > 1)
                    Utility.copyToClipboard(ActivityShipmentDetails.this, split[1]);
                return false;
            }
        });

        Intent it = getIntent();
        AWBNumber = it.getStringExtra("AWBNum");
        AWBPrefix = it.getStringExtra("AWBPrefix");

        // Guests never see the expand icon, and onClick also ignores their taps on the last-status
        // text, so the info panel stays closed for them.
        if (!bFlagGuestUser)
            imgExpandCollapse.setVisibility(View.VISIBLE);
        else
            imgExpandCollapse.setVisibility(View.GONE);

        imgExpandCollapse.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        txtLastStatusValue.setOnClickListener(this);

        // The SMS button is hidden as soon as the views are set up, so SmsBtnClickLogic runs only
        // if something makes the button visible again.
        btnSms.setVisibility(View.GONE);
        GetAwbInfoWebCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEmail:
                // Opens the email screen with the prefix and number under their own extra keys and
                // "flg" set to "2", without closing this screen.
                Intent it = new Intent(getBaseContext(), TrackingEmailActivity.class);
                it.putExtra("EmailAWBPrefix", AWBPrefix);
                it.putExtra("EmailAWBNumber", AWBNumber);
                it.putExtra("flg", "2");
                startActivity(it);
                break;
            case R.id.btnSms:
                SmsBtnClickLogic();
                break;
            case R.id.imgExpandCollapse:
            // Tapping the last-status text acts the same as tapping the arrow icon.
            case R.id.txtLastStatusValue:
                if (!bFlagGuestUser)
                    ExpandImageClickLogic();
                break;
            default:
                break;
        }

    }

    /**
     * Closes the shared progress dialog if one of the tasks left it showing, so it does not stay
     * attached to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != NewDialog.getInstance() && NewDialog.getInstance().isShowing())
            NewDialog.getInstance().dismiss(ActivityShipmentDetails.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     * On every resume from API 21 upward, shows Utility's VPN alert whenever checkVPNActivated
     * reports an active VPN; a VPN does not stop the tracking calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Utility.checkVPNActivated(ActivityShipmentDetails.this)) {
                Utility.showVPNAlert(ActivityShipmentDetails.this);
            }
        }
    }
}
