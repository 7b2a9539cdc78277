/*
 * Runs the home screen of a cargo shipper app: a grid of cards that each open a feature, gated by
 * a list of allowed menu names kept in AppPreference as Gson JSON. That list is rebuilt into
 * mListMenu in every onResume, and the click handler checks it before starting ActivityShipperMain
 * with a menu number, a web page, or another screen. Unless the screen was opened from login,
 * onCreate starts a guest login: the static url and Params are set, then the RetrieveData
 * AsyncTask posts them and parses the delimited reply. On success, performDBOperations runs on a
 * worker thread. It saves session and agent details to preferences, fills SQLCipher master tables,
 * and finally reloads the menu list on the UI thread.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.ObjLoginMenu;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Handles the clicks of every card and link itself through one onClick switch on the view id.
 */
public class ActivityHome extends BaseActivity implements View.OnClickListener {

    private CardView  card_Track;
    private CardView card_schedule;
    private CardView card_arrival;
    private CardView card_book;
    private CardView card_contact;
    private CardView card_website;
    private CardView card_bookCharter;
    private TextView txt_privacyPolicy;
    private TextView txt_terms_condition;
    private  CardView card_awb_payment;
    private  CardView card_topUP;
    private ImageView imgLogout;
    private TextView txt_topup_head;
    private TextView txt_charter_head;
    private TextView txt_website_head;
    private TextView txt_contact_head;
    private TextView txt_book_head;
    private TextView txt_arrive_head;
    private TextView txt_schedule_head;
    private TextView txt_treak_head;
    private TextView txt_rate_head;
    private CardView card_rate;
    /**
     * Activity names the user may open, filled by getMenuAccessList and searched
     * case-insensitively by isMenuPresent; it is empty until the first onResume.
     */
    private ArrayList<String> mListMenu;
    private AlertDialogManager alert = new AlertDialogManager();
    /**
     * Base address of the web service; guestButtonClick appends the method name to it.
     */
    private final String C_URL = "https://service.carrier.example/MobilityWS.asmx/";
    private DBHelper dbHelper;
    final AllErrors alErr = new AllErrors();
    /**
     * Set from the last row of the login "Table" array in performDBOperations and then copied to
     * preferences.
     */
    private String RoleName = "";
    /**
     * Read from the ISFROMLOGIN extra; when the extra is absent it stays false and the guest login
     * runs.
     */
    private boolean isFromLogin = false;

    AppPreference mPreference;

    /**
     * Font paths are stored in preferences before setUI, because setUI reads them back to build
     * every typeface.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setStatusBarColor(Color.parseColor("#c6e4ff"));
        mPreference = new AppPreference(this);
        mPreference.setFontFilePath("fonts/Roboto-Regular.ttf");
        mPreference.setBoldFontFilePath("fonts/Roboto-Bold.ttf");
        setUI();
        // The boolean extra is read only when extras exist; a missing key also falls back to false
        // through the default argument.
        if (getIntent().getExtras() != null) {
            isFromLogin = getIntent().getBooleanExtra("ISFROMLOGIN", false);
        }
        // An activity opened by LoginActivity already has a session, so the automatic guest login
        // is skipped.
        if (!isFromLogin){
            guestButtonClick();
        }
    }


    /**
     * The menu list is rebuilt on every resume, so a login done on another screen changes which
     * cards open when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMenuAccessList();
    }

    /**
     * Binds every card and text view, applies the regular font, registers this activity as the
     * click listener and then runs the version check.
     */
    private void setUI() {
        card_Track = findViewById(R.id.card_Track);
        card_schedule = findViewById(R.id.card_schedule);
        card_arrival = findViewById(R.id.card_arrival);
        card_book = findViewById(R.id.card_book);
        card_contact = findViewById(R.id.card_contact);
        card_website = findViewById(R.id.card_website);
        card_bookCharter = findViewById(R.id.card_bookCharter);
        txt_privacyPolicy = findViewById(R.id.txt_privacyPolicy);
        txt_terms_condition = findViewById(R.id.txt_terms_condition);
        card_awb_payment = findViewById(R.id.card_awb_payment);
        card_topUP = findViewById(R.id.card_topUP);
        imgLogout = findViewById(R.id.imgLogout);
        txt_topup_head = findViewById(R.id.txt_topup_head);
        txt_charter_head = findViewById(R.id.txt_charter_head);
        txt_website_head = findViewById(R.id.txt_website_head);
        txt_contact_head = findViewById(R.id.txt_contact_head);
        txt_book_head = findViewById(R.id.txt_book_head);
        txt_arrive_head = findViewById(R.id.txt_arrive_head);
        txt_schedule_head = findViewById(R.id.txt_schedule_head);
        txt_treak_head = findViewById(R.id.txt_treak_head);
        txt_rate_head = findViewById(R.id.txt_rate_head);
        card_rate = findViewById(R.id.card_rate);

        // Each call loads the font file again from assets at the path stored in onCreate; a wrong
        // path would throw here and stop onCreate.
        txt_treak_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_schedule_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_arrive_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_book_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_contact_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_website_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_charter_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_topup_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_rate_head.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_terms_condition.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt_privacyPolicy.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));



        // All these views share the one onClick in this class, which dispatches on the view id.
        card_Track.setOnClickListener(this);
        card_schedule.setOnClickListener(this);
        card_arrival.setOnClickListener(this);
        card_book.setOnClickListener(this);
        card_contact.setOnClickListener(this);
        card_website.setOnClickListener(this);
        card_bookCharter.setOnClickListener(this);
        txt_privacyPolicy.setOnClickListener(this);
        txt_terms_condition.setOnClickListener(this);
        txt_terms_condition.setOnClickListener(this);
        imgLogout.setOnClickListener(this);
        card_topUP.setOnClickListener(this);
        card_awb_payment.setOnClickListener(this);
        card_rate.setOnClickListener(this);

        // The version check runs last, after the listeners are set, so the update dialog appears
        // over a fully bound screen.
        checkAppVersionData(mPreference.getVersionCode());
    }

    /**
     * Runs only when preferences flag an update as required; it compares the installed versionName
     * with the stored one ignoring case, and any difference opens the blocking update dialog.
     * Errors such as a missing package are printed and ignored, so the screen stays usable.
     */
    private void checkAppVersionData(String versionCode) {
        try {
            if (mPreference.isUpdateRequired()){
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                // Example: installed "2.1" and stored "2.1" match and nothing is shown, while
                // stored "2.2" triggers the dialog.
                if (!versionName.equalsIgnoreCase(versionCode)){
                    alertDialogUpdate("",0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable two-button dialog telling the user which version is installed and
     * offering to update.
     */
    private void alertDialogUpdate(String strMsg, final int flag) {
        final Dialog dialog = new Dialog(this,R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.alert_two_btn_dialog);
        // Back and outside taps cannot close it, so the user must choose Update or Later.
        dialog.setCancelable(false);

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Width is 90 percent of the visible window frame; for a frame 1080 pixels wide the dialog
        // is 972 pixels, and its height wraps its content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ActionBar.LayoutParams.WRAP_CONTENT);

        dialog.show();

        Button btnLater = dialog.findViewById(R.id.btnNegative);
        TextView message = dialog.findViewById(R.id.tv_message);
        Button btnUpdate = dialog.findViewById(R.id.btnPositive);

        // If the package lookup fails, the message keeps the layout's default text.
        try {
            String currVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            message.setText("Currently you are using "+currVersion+". New version of app is available , please update current app with latest app.");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Opens the update address from preferences with ACTION_VIEW; the dialog stays open, so
        // returning to the app shows it again.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strUrl = mPreference.getVersionUpdateUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strUrl));
                startActivity(intent);
            }
        });


        // Declining closes the dialog and also finishes this activity, so the home screen cannot
        // be used without updating.
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });



    }

    /**
     * finishAffinity also closes the activities below this one in the task, so back from home
     * leaves the app instead of returning to login.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        finishAffinity();
    }

    /**
     * Menu cards open ActivityShipperMain only when their name is in mListMenu; otherwise the
     * not-allowed message is shown with flag 1. Website and legal links skip that check, and so
     * does the rate card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The menu numbers passed as LoadMenu are Booking 1, Tracking 2, Schedule 3, Arrival 4
            // and Contact 5.
            case R.id.card_Track:
                if (isMenuPresent("Tracking")) {
                    callMenuActivity(2);
                }else {
                    alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                }

                break;
            case R.id.card_schedule:
                if (isMenuPresent("Schedule")) {
                    callMenuActivity(3);
                }else {
                    alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                }

                break;
            case R.id.card_arrival:
                // Arrival, Booking and Top-up are closed to guests: a guest gets the login prompt
                // instead of the access check.
                if (!mPreference.getGuestLogin()) {
                    if (isMenuPresent("Arrival")) {
                        callMenuActivity(4);
                    }else {
                        alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                    }
                }else {
                    // The letter tells LoginActivity which screen was asked for: A for Arrival, B
                    // for Booking, T for Top-up; alertDialog flag 6 passes it as INTENTTO.
                    isBooking = "A";
                    alertDialog("Do you want to Login?", 6);
                }
                break;
            case R.id.card_book:
                if (!mPreference.getGuestLogin()) {
                    if (isMenuPresent("Booking")) {
                        callMenuActivity(1);
                    }else {
                        alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                    }
                }else {
                    isBooking = "B";
                    alertDialog("Do you want to Login?", 6);
                }
                break;
            case R.id.card_contact:
                if (isMenuPresent("Contact")) {
                    callMenuActivity(5);
                }else {
                    alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                }
                break;
            case R.id.card_website:
                // These four targets open inside the app through ActivityWebView rather than an
                // external browser.
                callWebViewActivity("https://cargo.carrier.example");
                break;
            case R.id.card_bookCharter:
                callWebViewActivity("https://www.carrier.example/charters.html?linkNav=charters_cargo.carrier.example~header");
                break;
            case R.id.txt_privacyPolicy:
                callWebViewActivity("https://www.carrier.example/information/privacy.html?linkNav=privacy_footer");
                break;
            case R.id.txt_terms_condition:
                callWebViewActivity("https://www.carrier.example/information/terms-and-conditions.html?linkNav=terms-and-conditions_footer");
                break;
            case R.id.imgLogout:
                callLogout(false);
                break;
            case R.id.card_topUP:
                if (!mPreference.getGuestLogin()) {
                    // Top-up needs both the Topup menu entry and a role type of AGTMGR, compared
                    // ignoring case; either missing gives the not-allowed message.
                    if (isMenuPresent("Topup") && (mPreference.getRoleType().equalsIgnoreCase("AGTMGR"))) {
                        funTopUpActivity();
                    }else {
                        alertDialog(getResources().getString(R.string.alert_not_access_menu),1);
                    }
                }else {
                    isBooking = "T";
                    alertDialog("Do you want to Login?", 6);
                }
                break;
            // The quick quote screen opens for every user, guest or not, with no menu check.
            case R.id.card_rate:
                funQuickQuottActivity();
                break;

        }
    }

    /**
     * Starts ActivityShipperMain with the menu number as the LoadMenu extra, which tells it which
     * section to show.
     */
    private void callMenuActivity(int Menucontactconstant) {
        Intent intentNext = new Intent(getBaseContext(), ActivityShipperMain.class);
        intentNext.putExtra("LoadMenu", Menucontactconstant);
        startActivity(intentNext);
    }

    /**
     * Opens the address in an external viewer through ACTION_VIEW; a null or empty address does
     * nothing.
     */
    private void callUrl(String strUrl) {
        if (strUrl != null && !strUrl.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
            startActivity(i);
        }
    }

    /**
     * Passes the address to ActivityWebView under KEY_URL.
     */
    private void callWebViewActivity(String strUrl) {
        Intent intentWebView = new Intent(ActivityHome.this, ActivityWebView.class);
        intentWebView.putExtra("KEY_URL",strUrl);
        startActivity(intentWebView);
    }

    private void funQuickQuottActivity() {
        Intent intent = new Intent(ActivityHome.this,QuickQuoteActivity.class);
        startActivity(intent);
    }

    /**
     * A call from a button asks for confirmation with flag 4, whose OK finishes the activity; a
     * call with true finishes at once.
     */
    private void callLogout(boolean isFromDialog) {
        try {
            if (!isFromDialog) {
                alertDialog(getResources().getString(R.string.alert_logout), 4);

            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void funTopUpActivity() {
        Intent intent = new Intent(ActivityHome.this,ActivityTopUp.class);
        startActivity(intent);
    }

    /**
     * The flag decides the buttons and the OK action. Flags 1 and 5 just dismiss. Flag 2 (session
     * expired) restarts at the splash screen. Flag 4 adds a cancel button, and OK finishes the
     * activity. Flag 6 adds a cancel button, and OK opens LoginActivity with isBooking.
     */
    final void alertDialog(String message, final int flag) {

        // The dialog can be dismissed with back or an outside tap, unlike the update dialog.
        final Dialog dialog = new Dialog(this,R.style.MyAlertDialogStyle);
        dialog.setContentView(R.layout.activity_alert_dialog);
        dialog.setCancelable(true);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Same sizing as the update dialog: 90 percent of the visible frame width, wrapped height.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_Success = dialog.findViewById(R.id.tv_success);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_ok = dialog.findViewById(R.id.btnPositive);

        String strFontFileName = mPreference.getFontFilePath();
        String strBoldFontFileName = mPreference.getBoldFontFilePath();
        // A font that fails to load is printed and skipped, so the dialog still shows with the
        // default typeface.
        try {
            tv_Success.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFontFileName));
            tv_message.setTypeface(Typeface.createFromAsset(getAssets(), strFontFileName));
            tv_ok.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFontFileName));
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_message.setText(message);
        TextView tv_cancel = null;
        // Flags 4 and 6 show the hidden cancel button and its divider; only flag 4 also gives the
        // cancel button the bold font.
        if (flag == 4) {

            tv_cancel = dialog.findViewById(R.id.btnNegative);

            View view = dialog.findViewById(R.id.view);
            tv_cancel.setTypeface(Typeface.createFromAsset(getAssets(),strBoldFontFileName));
            tv_cancel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            // Both buttons get weight 0.5, so OK and Cancel split the row evenly once Cancel is
            // visible.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
            para.gravity = Gravity.CENTER;
            tv_ok.setLayoutParams(para);
            tv_cancel.setLayoutParams(para);
        }else if(flag == 6) {
            tv_cancel = dialog.findViewById(R.id.btnNegative);

            View view = dialog.findViewById(R.id.view);
            tv_cancel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
            para.gravity = Gravity.CENTER;
            tv_ok.setLayoutParams(para);
            tv_cancel.setLayoutParams(para);
        }

        // tv_cancel stays null for flags without a cancel button, so no listener is attached to
        // the hidden view.
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Each flag's branch dismisses the dialog first; flags with no branch leave OK without any
        // effect.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag == 1){
                    dialog.dismiss();
                }else if (flag == 4){
                    dialog.dismiss();
                    finish();
                }
                else if (flag == 5) {
                    dialog.dismiss();
                }
                else if (flag == 2) {
                    dialog.dismiss();
                    // NEW_TASK with CLEAR_TOP restarts the app flow from the splash screen after
                    // an expired session, and finish removes this screen.
                    Intent intent = new Intent(ActivityHome.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else if (flag == 6) {
                    dialog.dismiss();


                    // isBooking must be set before flag 6 is used; onClick sets it to A, B or T
                    // just before showing this dialog.
                    Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                    intent.putExtra("INTENTTO",isBooking);

                    startActivity(intent);
                }

            }
        });

    }


    /**
     * Linear, case-insensitive search of mListMenu; an empty list returns false, so with no stored
     * menu every gated card shows the not-allowed message.
     */
    private boolean isMenuPresent(String strActivityName) {
        boolean isMenuPresent = false;

        if (mListMenu.size() > 0) {
            for (int i = 0; i < mListMenu.size(); i++) {
                if (strActivityName.equalsIgnoreCase(mListMenu.get(i))) {
                    isMenuPresent = true;
                    break;

                }

            }
        }
        return isMenuPresent;
    }

    /**
     * Rebuilds mListMenu from the Gson JSON that performDBOperations stores, for example
     * [{"activityName":"Tracking"}] becomes ["Tracking"]. It builds a new list rather than
     * clearing the old one.
     */
    private void getMenuAccessList() {
        mListMenu = new ArrayList<>();
        String strList = mPreference.getMenuList();
        Type type = new TypeToken<ArrayList<ObjLoginMenu>>() {
        }.getType();
        // Gson returns null for an empty or missing string, which leaves mListMenu empty rather
        // than throwing.
        List<ObjLoginMenu> mListString = new Gson().fromJson(strList, type);
        if (mListString != null) {

            for (int i = 0; i < mListString.size(); i++) {
                mListMenu.add(mListString.get(i).getActivityName());
            }

        }

    }


    /**
     * Letter of the guest-blocked screen chosen last, handed to LoginActivity by alertDialog flag
     * 6.
     */
    String isBooking;
    /**
     * Builds the guest request and starts RetrieveData, which reads url and Params from the static
     * fields set here.
     */
    private void guestButtonClick() {


        url = C_URL + "GetUserDetails";
        // The request body is hand-built JSON holding the guest credentials, the default origin
        // and the stored token number from preferences.
        Params = "{\"username\":\"guest\",\"password\":\"guest\",\"station\":\""+ mPreference.getDefaultOrigin() +"\",\"TokenNumber\":\"" +
                mPreference.getTokenNumber() + "\",\"appID\":\"YOUR_APP_ID\"}";

        // isNetworkAvailable returns true when there is no connection, so this branch is the
        // offline case and only shows the no-network message.
        if (isNetworkAvailable()) {
            alertDialog(getResources().getString(R.string.net_not_available), 1);

        } else {
            Utility.AmplitudeLog("Login","GUEST","Guest");
            new RetrieveData(ActivityHome.this).execute();

            // The flag on ManagerService is set as soon as the task starts, without waiting for
            // the login reply.
            ManagerService.IsLogoutAccess = true;

        }

    }

    /**
     * Inverts CheckInternet's result: true means no connection is available.
     */
    private boolean isNetworkAvailable() {
        boolean isNet;
        isNet = !new CheckInternet(this).checkInternetConnection();
        return isNet;
    }

    /**
     * Shared between the activity and RetrieveData: json holds the parsed reply written on the
     * background thread, and strValue holds its "d" text read in onPostExecute.
     */
    String strValue = "";
    JSONObject json = null;

    /**
     * Static nested task holding the activity in a field; it runs the guest login request off the
     * UI thread and parses the reply on it.
     */
    static class RetrieveData extends AsyncTask {

        private final ActivityHome activity;

        private RetrieveData(ActivityHome context) {
            this.activity = context;
        }

        /**
         * The progress dialog is shown only while the activity is alive, to avoid attaching a
         * window to a finishing activity.
         */
        @Override
        protected void onPreExecute() {
            if (!activity.isFinishing()) {
                NewDialog.getInstance().show(activity);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadJson();
        }

        /**
         * Runs on the background thread; JSONParse posts the static Params to the static url, and
         * the result, possibly null, is also stored in activity.json.
         */
        private JSONObject loadJson(){

            final JSONParse jsonParse = new JSONParse();
            activity.json = jsonParse.getJSONFromUrl(url, Params, activity);
            if (activity.json != null ) {
                Timber.tag("LOGINDATA:::;").d("Login data received");
            }
            return activity.json;
        }


        /**
         * The cast gives the argument the static type JSONObject, so the private overload below
         * runs instead of this method calling itself.
         */
        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((JSONObject)result);
        }

        /**
         * Checks the reply in order: service status code, empty text, then error markers, then the
         * result split. Every early return lets the finally block close the progress dialog.
         */
        private void onPostExecute(JSONObject jsonObject) {
            // Becomes true only once the database thread starts; from then on that thread, not the
            // finally block, dismisses the progress dialog.
            boolean dbStarted = false;
            try{
                if (jsonObject != null) {
                    // A ServiceStatusCode key means a service-level failure; its code is passed to
                    // ActivityErrorHandling and parsing stops.
                    if (jsonObject.has("ServiceStatusCode")) {
                        activity.startActivity(new Intent(activity, ActivityErrorHandling.class).putExtra("STATUSCODE", jsonObject.getString("ServiceStatusCode")));
                        return;
                    }

                    // getString throws when "d" is missing, which lands in the catch and shows the
                    // no-response message.
                    activity.strValue = jsonObject.getString("d");
                    if (activity.strValue.length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                        return;
                    }
                    // The colon split only classifies the reply by its second piece; text with no
                    // colon gives one piece and counts as no response.
                    String[] arrStrErr = activity.strValue.split(":");
                    if (arrStrErr.length < 2) {
                        activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                        return;
                    } else if (arrStrErr[1].length() == 0) {
                        activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                        return;
                    }  else if (arrStrErr[1].contains("UNKNOWN_ERROR")) {
                        activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                        return;
                    } else if (arrStrErr[1].contains("INVALID_OR_EXPIRED_TOKEN")
                            || arrStrErr[1].contains("INVALID_OR_EXPIRED_SESSION")
                            || arrStrErr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                            || arrStrErr[1].contains("CLIENT_AUTH_FAILED")
                            || activity.strValue.contains("Session expired. Please login again.")) {

                        // Token, session and authentication failures, or the session-expired
                        // sentence anywhere in the text, use flag 2, which sends the user back to
                        // the splash screen.
                        activity.alertDialog(activity.getResources().getString(R.string.session_expire), 2);
                        return;
                    } else {

                        // The reply is framed as
                        // RESPONSE_START:error:RESPONSE_ENDRESULT_START:json:RESULT_END. For
                        // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END", error
                        // becomes "X" and end_result becomes "{...}". A reply without the middle
                        // marker has one piece, so reading index 1 throws and the catch shows the
                        // no-response message.
                        String[] arrStrResponse = activity.strValue.split(":RESPONSE_ENDRESULT_START:");
                        String error = arrStrResponse[0].replaceFirst("RESPONSE_START:", "");
                        String end_result = arrStrResponse[1].replace(":RESULT_END", "");
                        if (!activity.strValue.isEmpty()) {
                            // AllErrors.GotError maps the error text to a code, and only the text
                            // "false" counts as success.
                            String ErrorCode = activity.alErr.GotError(error);
                            if (ErrorCode.equals("false")) {
                                if (end_result.equals("") || end_result.equals("null") || end_result.equals(null)) {
                                    activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                                    return;
                                }
                                // JSONTokener.nextValue returns whatever value starts the text;
                                // the cast throws if the result is not an object, and the catch
                                // handles it.
                                final JSONObject object = (JSONObject) new JSONTokener(end_result).nextValue();
                                // Database work runs on a plain thread so inserts do not block the
                                // UI; performDBOperations switches back to the UI thread itself
                                // for alerts and the menu reload.
                                new Thread(new Runnable() {
                                    public void run() {
                                        activity.performDBOperations(object);
                                        if (!activity.isFinishing()) {
                                            if (NewDialog.getInstance().isShowing()) {
                                                NewDialog.getInstance().dismiss(activity);
                                            }
                                        }
                                    }
                                }).start();
                                dbStarted = true;

                            } else {
                                activity.alertDialog(error, 1);
                            }

                        } else {
                            activity.alertDialog(activity.getResources().getString(R.string.alert_no_response), 1);
                        }
                    }

                } else {
                    // A null reply means the request failed; the progress dialog is closed before
                    // the message so the two do not overlap.
                    if (!activity.isFinishing()) {
                        if(NewDialog.getInstance().isShowing()) {
                            NewDialog.getInstance().dismiss(activity);
                        }
                    }
                    activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                }
            }
            catch (Exception e){
                // The message is shown only while the activity is alive, because a dialog cannot
                // be attached to a finishing activity.
                e.printStackTrace();
                if (!activity.isFinishing()) {
                    activity.alertDialog(activity.getResources().getString(R.string.server_not_respond), 1);
                }
            }
            finally {
                // Closes the progress dialog on every path except the one handed to the database
                // thread.
                if (!dbStarted && !activity.isFinishing() && NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }

        }

    }

    /**
     * Runs on a worker thread with the login result object. It reads the status from the "Table"
     * rows, and on Success saves preferences, syncs the master tables and rebuilds the menu list.
     * Other statuses only produce alerts. Any exception is printed and swallowed, so a malformed
     * result leaves the screen without a message.
     */
    final void performDBOperations(final JSONObject json) {
        try {

            String strStatus = "", sessionID = "",strAgentCode = "",strAgentName = "";

            // getJSONArray throws when "Table" is absent, which ends the whole method through the
            // outer catch.
            JSONArray jsonArray = json.getJSONArray("Table");

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonAccessObj = jsonArray.getJSONObject(j);
                // Each row overwrites these locals, so with several rows the last row's values are
                // the ones used.
                strAgentCode = jsonAccessObj.getString("ControllingLocator");

                if(strAgentCode.contains("null")){
                    jsonAccessObj.getString("AgentCode").isEmpty();
                }
                // a JSON null value or the text null both come back as "null"
                strAgentCode = "null".equals(strAgentCode) ? jsonAccessObj.getString("AgentCode") : jsonAccessObj.getString("ControllingLocator");
                strStatus = jsonAccessObj.getString("RetStatus");
                sessionID = jsonAccessObj.getString("SessionID");

                String activeSt = jsonAccessObj.getString("IsActive");
                RoleName = jsonAccessObj.getString("RoleName");
                // A blank name or the text null is stored as an empty agent name.
                if(jsonAccessObj.getString("AgentName").equalsIgnoreCase("") || jsonAccessObj.getString("AgentName").equalsIgnoreCase("null") ) {
                    strAgentName = "";
                }else{
                    strAgentName = jsonAccessObj.getString("AgentName");
                }

            }

            // The status comparison ignores case; any status other than Success falls to the alert
            // branch below.
            if (strStatus.equalsIgnoreCase("Success")) {
                dbHelper = new DBHelper(this);
                ArrayList<String[]> value =  new ArrayList<String[]>();
                ArrayList<String[]> tblMasterDataUpdateLog =  new ArrayList<String[]>();
                ArrayList<String[]> masterDataUpdateLog =  new ArrayList<String[]>();

                SQLiteDatabase db = null;
                try {
                    // The database is opened with the key kept in preferences; a failure is
                    // printed and db stays null for the inserts below.
                    db = dbHelper.getWritableDatabase(mPreference.getPrefSecureKey());
                } catch (Exception e) {
                    e.printStackTrace();

                }

                try {
                // Table5 and Table4 are read before any preference write, so a reply missing
                // either skips all writes through the outer catch.
                JSONArray jsonArrayMenu = json.getJSONArray("Table5");
                JSONArray jsonArrayMaster = json.getJSONArray("Table4");

                // The default origin becomes the working origin, and the saved agent description
                // is cleared for the new session.
                mPreference.setOrigin(mPreference.getDefaultOrigin());
                mPreference.setDefaultAgentCode(strAgentCode);
                mPreference.setRoleName(RoleName);
                mPreference.setStrAgentCodeDesc(strAgentName);
                mPreference.setSaveAgentDescription("");

                // An empty Table4 skips the screen flags, the shipper details and every master
                // table sync, but the menu and guest setup below still run.
                if(jsonArrayMaster.length() != 0){
                    for (int j = 0; j < jsonArrayMenu.length(); j++) {
                        JSONObject jsonAccessObj = jsonArrayMenu.getJSONObject(j);
                        // Boolean.parseBoolean gives true only for the text true in any case, so
                        // null or any other value turns the screen off; each Table5 row overwrites
                        // the five flags.
                        mPreference.setMenuLogin(Boolean.parseBoolean(jsonAccessObj.getString("MenuScreen")));
                        mPreference.setBookingLogin(Boolean.parseBoolean(jsonAccessObj.getString("BookingScreen")));
                        mPreference.setTrackingLogin(Boolean.parseBoolean(jsonAccessObj.getString("TrackingScreen")));
                        mPreference.setScheduleLogin(Boolean.parseBoolean(jsonAccessObj.getString("ScheduleScreen")));
                        mPreference.setContactLogin(Boolean.parseBoolean(jsonAccessObj.getString("ContactScreen")));
                    }

                    JSONArray jsonArrayShipper = json.getJSONArray("Table6");

                    if(jsonArrayShipper.length()>0)
                    {
                        jsonArrayShipper = new JSONArray();
                    }

                    if (jsonArrayShipper.length() == 0){
                        mPreference.setShipperEnable(true);
                        mPreference.setShipperName("");
                    }else {
                        for (int j = 0; j < jsonArrayShipper.length(); j++) {
                            mPreference.setShipperEnable(false);
                            JSONObject jsonAccessShipperObj = jsonArrayShipper.getJSONObject(j);
                            mPreference.setShipperName(jsonAccessShipperObj.getString("AccountName"));
                            mPreference.setShipperPhone(jsonAccessShipperObj.getString("PhoneNumber"));
                            mPreference.setShipperAddr(jsonAccessShipperObj.getString("Adress1"));
                            mPreference.setShipperPincode(jsonAccessShipperObj.getString("ZipCode"));
                            mPreference.setShipperCity(jsonAccessShipperObj.getString("City"));
                            mPreference.setShipperState(jsonAccessShipperObj.getString("State"));
                            mPreference.setShipperCountry(jsonAccessShipperObj.getString("Country"));
                            mPreference.setShipperAccountCode(jsonAccessShipperObj.getString("AccountCode"));
                            mPreference.setShipperEmail(jsonAccessShipperObj.getString("Email"));

                            mPreference.setDefaultstrShipperName(jsonAccessShipperObj.getString("AccountName"));;
                            mPreference.setDefaultstrShipperTelephone(jsonAccessShipperObj.getString("PhoneNumber"));
                            mPreference.setDefaultstrShipperAddress(jsonAccessShipperObj.getString("Adress1"));
                            mPreference.setDefaultstrShipperPincode(jsonAccessShipperObj.getString("ZipCode"));
                            mPreference.setDefaultstrShipperCity(jsonAccessShipperObj.getString("City"));
                            mPreference.setDefaultstrShipperState(jsonAccessShipperObj.getString("State"));
                            mPreference.setDefaultstrShipperCountry(jsonAccessShipperObj.getString("Country"));
                            mPreference.setDefaultstrShipperAccountCode(jsonAccessShipperObj.getString("AccountCode"));
                            mPreference.setDefaultstrShipperEmail(jsonAccessShipperObj.getString("Email"));
                        }
                    }

                    // The update log stores the last date seen for each master type; when it is
                    // absent, the server dates are inserted as a fresh log.
                    tblMasterDataUpdateLog = dbHelper.SelectValues("tblMasterDataUpdateLog", "", this);
                    if (tblMasterDataUpdateLog == null){
                        ContentValues dataToInsertMaster = null;
                        // The rows are first collected from Table4 as type and date pairs, then
                        // inserted one at a time.
                        for (int i = 0; i < jsonArrayMaster.length(); i++) {
                            String[] master = new String[2];
                            JSONObject jsonAccessMaster = jsonArrayMaster.getJSONObject(i);
                            master[0] = jsonAccessMaster.getString("MasterType");
                            master[1] = jsonAccessMaster.getString("LastUpdatedDate");
                            masterDataUpdateLog.add(master);
                        }

                        // One ContentValues object is reused; put replaces both keys each time, so
                        // every insert carries only the current row.
                        dataToInsertMaster = new ContentValues();
                        for (int i = 0; i < masterDataUpdateLog.size(); i++) {
                            String[] arrayMaster= masterDataUpdateLog.get(i);
                            dataToInsertMaster.put("MasterType", arrayMaster[0]);
                            dataToInsertMaster.put("LastUpdatedDate", arrayMaster[1]);
                            dbHelper.InsertFunction("tblMasterDataUpdateLog",
                                    dataToInsertMaster, db, this);
                        }
                    }
                    else{
                        // Server and stored dates are parsed with this month-first pattern; a date
                        // in another format throws and is caught below, which skips the remaining
                        // comparisons.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        try {
                            // Stored log rows are read by position: 0 airport, 1 product code, 2
                            // commodity, and 3 SHC when present. The server rows are expected in
                            // the same order, and fewer than three rows throws into the catch.
                            String[] tblMasterDataUpdateAirport = tblMasterDataUpdateLog.get(0);
                            String[] tblMasterDataUpdateProudctCode = tblMasterDataUpdateLog.get(1);
                            String[] tblMasterDataUpdateCommodity = tblMasterDataUpdateLog.get(2);

                            for (int i = 0; i < jsonArrayMaster.length(); i++) {
                                String[] master = new String[2];
                                JSONObject jsonAccessMaster = jsonArrayMaster.getJSONObject(i);
                                master[0] = jsonAccessMaster.getString("MasterType");
                                master[1] = jsonAccessMaster.getString("LastUpdatedDate");
                                masterDataUpdateLog.add(master);
                            }

                            // The SHC comparison runs only when both logs have a fourth row.
                            if (tblMasterDataUpdateLog.size()>3 && masterDataUpdateLog.size()>3)
                            {

                                String[] tblMasterDataUpdatetblShcMaster = tblMasterDataUpdateLog.get(3);
                                String[] masterDatetblShcMaster = masterDataUpdateLog.get(3);
                                // Stored rows keep their date at index 2, while server pairs keep
                                // it at index 1.
                                Date tblSHCDate = sdf.parse(tblMasterDataUpdatetblShcMaster[2]);
                                Date masterSHCDate = sdf.parse(masterDatetblShcMaster[1]);
                                if (tblSHCDate.before(masterSHCDate)){
                                    dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblShcMaster", this);
                                }
                            }

                            // The masters are compared in the order airport, commodity, product
                            // code.
                            String[] masterDataAirport = masterDataUpdateLog.get(0);
                            String[] masterDataProudctCode = masterDataUpdateLog.get(1);
                            String[] masterDataCommodity = masterDataUpdateLog.get(2);

                            Date tblAirportDate = sdf.parse(tblMasterDataUpdateAirport[2]);
                            Date masterAirportDate = sdf.parse(masterDataAirport[1]);

                            // A master whose stored date is older than the server's is dropped
                            // before the insert blocks below check that table; equal or newer
                            // dates keep it.
                            if (tblAirportDate.before(masterAirportDate)){
                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblAirportMaster", this);
                            }

                            Date tblCommodityDate = sdf.parse(tblMasterDataUpdateCommodity[2]);
                            Date masterCommodityDate = sdf.parse(masterDataCommodity[1]);

                            if (tblCommodityDate.before(masterCommodityDate)){
                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblCommodityMaster", this);
                            }

                            Date tblProudctCodeDate = sdf.parse(tblMasterDataUpdateProudctCode[2]);
                            Date masterProudctCodeDate = sdf.parse(masterDataProudctCode[1]);

                            if (tblProudctCodeDate.before(masterProudctCodeDate)){
                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblProductType", this);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    ArrayList<String[]> airportAPIData =  new ArrayList<String[]>();
                    ArrayList<String[]> tblAirportMaster = dbHelper.SelectValues("tblAirportMaster", "", this);
                    // Airports are inserted from Table1 only when SelectValues returns null for
                    // the airport table.
                    if (tblAirportMaster == null){
                        ContentValues dataToInsert = null;
                        JSONArray jsonArray1 = json.getJSONArray("Table1");
                        airportAPIData =  new ArrayList<String[]>();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            String[] airport = new String[4];
                            JSONObject jsonAccessAirport = jsonArray1.getJSONObject(i);
                            airport[0] = jsonAccessAirport.getString("AirportCode");
                            airport[1] = jsonAccessAirport.getString("AirportName");
                            airport[2] = jsonAccessAirport.getString("CountryCode");
                            // airport[3] stays null when City is absent, and that null is written
                            // to the Airportcity column.
                            if (jsonAccessAirport.has("City")) {
                                airport[3] = jsonAccessAirport.getString("City");
                            }
                            airportAPIData.add(airport);
                        }

                        // Reused like the log insert: the four keys are replaced for each airport
                        // before its insert.
                        dataToInsert = new ContentValues();
                        for (int i = 0; i < airportAPIData.size(); i++) {
                            String[] arrayAirport = airportAPIData.get(i);

                            dataToInsert.put("AirportCode", arrayAirport[0]);
                            dataToInsert.put("AirportName", arrayAirport[1]);
                            dataToInsert.put("CountryCode", arrayAirport[2]);
                            dataToInsert.put("Airportcity", arrayAirport[3]);

                            dbHelper.InsertFunction("tblAirportMaster",
                                    dataToInsert, db, this);
                        }
                    }

                    // The country table is cleared on every successful login, before the null
                    // check that decides whether to load Table9.
                    dbHelper.deleteTable("tblCountry", this, db);

                    ArrayList<String[]> tblCountry = dbHelper.SelectValues("tblCountry", "", this);
                    // Countries come from Table9 as code and name pairs.
                    if (tblCountry == null) {
                        ContentValues dataToInsertCountry = null;
                        JSONArray jsonArrayCountry = json.getJSONArray("Table9");
                        ArrayList<String[]> countryDataAPI = new ArrayList<String[]>();
                        for (int i = 0; i < jsonArrayCountry.length(); i++) {
                            String[] country = new String[2];
                            JSONObject jsonAccessCountry = jsonArrayCountry.getJSONObject(i);
                            country[0] = jsonAccessCountry.getString("CountryCode");
                            country[1] = jsonAccessCountry.getString("CountryName");
                            countryDataAPI.add(country);
                        }

                        dataToInsertCountry = new ContentValues();
                        for (int i = 0; i < countryDataAPI.size(); i++) {
                            String[] arrayCountry = countryDataAPI.get(i);
                            dataToInsertCountry.put("CountryCode", arrayCountry[0]);
                            dataToInsertCountry.put("CountryName", arrayCountry[1]);
                            dbHelper.InsertFunction("tblCountry",
                                    dataToInsertCountry, db, this);
                        }
                    }


                    ArrayList<String[]> commodityAPIData =  new ArrayList<String[]>();
                    ArrayList<String[]> tblCommodityMaster = dbHelper.SelectValues("tblCommodityMaster", "", this);
                    if (tblCommodityMaster == null){
                        ContentValues dataToInsertCommodity = null;
                        JSONArray jsonArrayCommodity = json.getJSONArray("Table2");
                        commodityAPIData =  new ArrayList<String[]>();

                        for (int i = 0; i < jsonArrayCommodity.length(); i++) {
                            String[] commodity = new String[4];
                            JSONObject jsonAccessCommodity = jsonArrayCommodity.getJSONObject(i);
                            commodity[0] = jsonAccessCommodity.getString("CommodityCode");
                            commodity[1] = jsonAccessCommodity.getString("CommodityName");

                            // Missing SHCCode or ProductType is stored as an empty string, so
                            // these columns never get null.
                            if (jsonAccessCommodity.has("SHCCode")) {
                                commodity[2] = jsonAccessCommodity.getString("SHCCode");
                            }else{
                                commodity[2] = "";
                            }

                            if (jsonAccessCommodity.has("ProductType")) {
                                commodity[3] = jsonAccessCommodity.getString("ProductType");
                            }else{
                                commodity[3] = "";
                            }

                            commodityAPIData.add(commodity);
                        }

                        dataToInsertCommodity = new ContentValues();
                        for (int i = 0; i < commodityAPIData.size(); i++) {
                            String[] arrayCommodity = commodityAPIData.get(i);

                            dataToInsertCommodity.put("CommodityCode", arrayCommodity[0]);
                            dataToInsertCommodity.put("CommodityName", arrayCommodity[1]);
                            dataToInsertCommodity.put("SHCCode", arrayCommodity[2]);
                            dataToInsertCommodity.put("ProductType", arrayCommodity[3]);

                            dbHelper.InsertFunction("tblCommodityMaster",
                                    dataToInsertCommodity, db, this);
                        }
                    }

                    // SHC codes are filled only when the reply has Table10 and the SHC table gives
                    // null; the rows themselves are read from Table13.
                    if (json.has("Table10")){

                        ArrayList<String[]> tblShcMaster = dbHelper.SelectValues("tblShcMaster", "", this);
                        if (tblShcMaster == null){
                            ContentValues dataToInsertShcMaster = null;
                            JSONArray jsonArrayShcMaster = json.getJSONArray("Table13");
                            ArrayList<String[]> shcMasterAPIData = new ArrayList<String[]>();
                            for (int i = 0; i < jsonArrayShcMaster.length(); i++) {
                                String[] shcMaster = new String[2];
                                JSONObject jsonAccessShcMaster = jsonArrayShcMaster.getJSONObject(i);
                                shcMaster[0] = jsonAccessShcMaster.getString("SHCCode");
                                shcMaster[1] = jsonAccessShcMaster.getString("SHCDesc");

                                shcMasterAPIData.add(shcMaster);
                            }

                            dataToInsertShcMaster = new ContentValues();
                            for (int i = 0; i < shcMasterAPIData.size(); i++) {
                                String[] arrayShcMaster= shcMasterAPIData.get(i);
                                dataToInsertShcMaster.put("SHCCode", arrayShcMaster[0]);
                                dataToInsertShcMaster.put("SHCDesc", arrayShcMaster[1]);

                                dbHelper.InsertFunction("tblShcMaster",
                                        dataToInsertShcMaster, db, this);
                            }
                        }
                    }

                    // Product types are read from Table3 as type and description pairs.
                    ArrayList<String[]> tblProductType = dbHelper.SelectValues("tblProductType", "", this);
                    if (tblProductType == null){

                        ContentValues dataToInsertProductCode = null;
                        JSONArray jsonArrayProductCode = json.getJSONArray("Table3");
                        ArrayList<String[]> productCodeAPIData1 = new ArrayList<String[]>();
                        for (int i = 0; i < jsonArrayProductCode.length(); i++) {
                            String productcode[] = new String[2];
                            JSONObject jsonAccessProductCode = jsonArrayProductCode.getJSONObject(i);
                            productcode[0] = jsonAccessProductCode.getString("ProductType");
                            productcode[1] = jsonAccessProductCode.getString("ProductDescription");
                            productCodeAPIData1.add(productcode);
                        }

                        dataToInsertProductCode = new ContentValues();
                        for (int i = 0; i < productCodeAPIData1.size(); i++) {
                            String[] arrayProductCode= productCodeAPIData1.get(i);

                            dataToInsertProductCode.put("ProductType", arrayProductCode[0]);
                            dataToInsertProductCode.put("ProductDescription", arrayProductCode[1]);

                            dbHelper.InsertFunction("tblProductType",
                                    dataToInsertProductCode, db, this);
                        }

                    }

                    Gson gson = new Gson();

                    // Table14's first row holds the allowed menus as one comma-separated string;
                    // without Table14 the stored menu list is left unchanged.
                    if (json.has("Table14")){
                        JSONArray jsonArrayLoginMenu = json.getJSONArray("Table14");
                        List<ObjLoginMenu> mListString = new ArrayList<>();
                        if (jsonArrayLoginMenu.length() > 0) {
                            JSONObject jsonObject = jsonArrayLoginMenu.getJSONObject(0);
                            String strMenu = jsonObject.getString("MenuList");
                            if (!strMenu.isEmpty()) {
                                // "Tracking,Booking" becomes two ObjLoginMenu entries; split keeps
                                // spaces, so " Booking" would not match in isMenuPresent.
                                String[] menuName = strMenu.split(",");
                                for (int j = 0; j < menuName.length; j++) {
                                    ObjLoginMenu objLoginMenu = new ObjLoginMenu();
                                    objLoginMenu.setActivityName(menuName[j]);
                                    mListString.add(objLoginMenu);
                                }

                            }
                            // An empty MenuList or an empty Table14 stores an empty string, which
                            // getMenuAccessList reads as no allowed menus.
                            if (mListString.size() > 0) {
                                String strList = gson.toJson(mListString);
                                mPreference.setMenuList(strList);
                            } else {
                                mPreference.setMenuList("");
                            }
                        } else {
                            mPreference.setMenuList("");
                        }
                    }

                    // An empty session id marks a guest session: the name and session become
                    // Guest, and the menu list from Table14 is replaced.
                    if (sessionID.isEmpty()){
                        mPreference.setLoginName("Guest");
                        mPreference.setSessionID("Guest");
                        mPreference.setGuestLogin(true);

                        // menus a guest may open
                        String menuWise = "Tracking,Schedule,Contact";
                        // The guest list is fixed at three entries, so a guest can open only
                        // Tracking, Schedule and Contact through the gated cards.
                        List<ObjLoginMenu> mListString = new ArrayList<>();
                        if (!menuWise.isEmpty()) {
                            String[] menuName = menuWise.split(",");
                            for (int j = 0; j < menuName.length; j++) {
                                ObjLoginMenu objLoginMenu = new ObjLoginMenu();
                                objLoginMenu.setActivityName(menuName[j]);
                                mListString.add(objLoginMenu);
                            }
                        }

                        if (mListString.size() > 0) {
                            String strList = gson.toJson(mListString);
                            mPreference.setMenuList(strList);
                        } else {
                            mPreference.setMenuList("");
                        }
                    }

                    // mListMenu is read by click handlers on the UI thread, so it is rebuilt there
                    // after the new menu list has been saved.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            getMenuAccessList();
                        }
                    });
                    mPreference.getStrMenumode();

                }
                } finally {
                // The database is closed even if a sync step threw, and a failure while closing is
                // printed and ignored.
                try {
                    if (db != null && db.isOpen()) {
                        db.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                }

            } else {
                // The status is copied into a final local so the UI-thread runnable can read it.
                final String finalRetStatus = strStatus;
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Only these three statuses produce an alert: an expired password uses
                        // flag 5 and the other two use flag 1. Any other status shows nothing.
                        if (finalRetStatus.equalsIgnoreCase("Invalid UserId / Password / Station")) {
                            alertDialog(finalRetStatus, 1);
                        }
                        else if (finalRetStatus.equalsIgnoreCase("Your password has expired.")) {
                            alertDialog(finalRetStatus, 5);
                        }
                        else if (finalRetStatus.equalsIgnoreCase("Your account is lock for the day.")) {
                            alertDialog(finalRetStatus, 1);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and shared by every instance: guestButtonClick writes them and the static
     * RetrieveData reads them, so the most recent request wins.
     */
    static String url, Params;

}
