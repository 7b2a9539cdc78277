/*
 * Runs a login screen that takes a user name, password and station, sends them as a JSON body to
 * the GetUserDetails web method, and on success copies the returned tables into an encrypted
 * SQLCipher database and the user profile into AppPreference before choosing the next screen.
 * Every request builder writes the shared static url and Params fields and then starts an
 * AsyncTask that reads them on a background thread. That task stores the parsed response in the
 * json field, and performDBOperations then runs on a plain thread; it reaches the UI only through
 * runOnUiThread or mHandler. The fingerprint path saves the typed credentials after one successful
 * login, and it replays them once FingerprintActivity reports back through the registered
 * callback. Forgot-password and version-update dialogs reuse the same request and dialog helpers.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Interfaces.InterfaceVersionUpdateListener;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.InterfaceUpdateFinerPrint;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.ObjLoginMenu;
import com.valtetix.indigoshipperapp.model.ObjUldData;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every button on the screen. It also implements the
 * version-update and fingerprint callbacks that setUI registers with the CallbackManager
 * singleton.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, InterfaceVersionUpdateListener, InterfaceUpdateFinerPrint {
    /**
     * Holds the JSON request body for the next web call. It is static and shared with the
     * AsyncTasks, so each builder must set both Params and url before calling execute(), and a
     * second request started before the first task reads them replaces the values.
     */
    static String Params;
    /**
     * Holds the editor for the "LoginDetails" preferences. loginButtonClick and rememberUser both
     * reassign it before writing, so no call depends on an earlier value.
     */
    static SharedPreferences.Editor editor;
    static String url;
    static SharedPreferences spref;
    CheckBox ChkRememberUser;
    DBHelper dbHelper;
    EditText edtLocation;
    EditText edtLoginName;
    EditText edtPassword;
    /**
     * Set to true when the fingerprint flow starts and to false by the login and guest buttons.
     * After a successful login, performDBOperations reads it to decide whether to save the
     * credentials for fingerprint use or to navigate to the normal destination.
     */
    private boolean isFingerLogin = false;
    /**
     * Set to true when stored fingerprint credentials already exist. onUpdateFingerSucces then
     * replays those credentials; when it is false, onUpdateFingerSucces opens MainActivity.
     */
    private boolean isValidateFinger = false;
    private Button btnGuestLogin;
    private ImageView imgHome;
    private ImageView imgbtn_login_eye;
    private ImageView mIvFingerPrint;
    /**
     * Holds activity names decoded from the stored menu list. It is filled only on the "T" route
     * of performDBOperations and read by isMenuPresent.
     */
    private ArrayList<String> mListMenu;
    private TextInputLayout mLayoutLoginLocation;
    private TextInputLayout mLayoutLoginName;
    private TextInputLayout mLayoutLoginPass;
    private ProgressDialog Progress;
    private Thread threadRunnable;
    String strValue="";
    /**
     * Holds the last parsed response, written by the background tasks. performDBOperations
     * receives it from the tasks' onPostExecute and from the Cancel button of mode-4 alerts.
     */
    JSONObject json = null;
    private AlertDialogManager alert = new AlertDialogManager();
    private final String C_URL = "https://webservice.example/SKMobilityWS.asmx/";

    final AllErrors alErr = new AllErrors();
    /**
     * Tracks the password visibility toggle: 0 means masked and 1 means shown. imageEyeClick flips
     * it on each tap.
     */
    private int eye = 0;
    String RoleName = "";
    private String strDefaultOrigin = "";
    /**
     * Mirrors eye and is reassigned alongside it in imageEyeClick.
     */
    private int i = this.eye;
    AppPreference mPreference;
    /**
     * Holds the INTENTTO extra from the starting intent. After login, performDBOperations routes
     * on it: empty goes to home, "T" goes to a top-up menu check, "R" goes to the shipper screen
     * with rate extras, and any other value goes to the shipper screen with that value forwarded.
     */
    private String isBooking = "";


    /**
     * Returns the width of the default display in raw pixels, read from the metrics of the display
     * the WindowManager reports.
     */
    public static int getWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * Resets the booking draft held in preferences before a new login. Origin goes back to the
     * default origin, the flight date becomes today in the preference's date format, and the other
     * fields become empty. Shipper fields are cleared only while shipper entry is enabled, so
     * values filled from an agent account while it is disabled remain.
     */
    private void ClearGlobalBookingFields() {
        mPreference.setOrigin(mPreference.getDefaultOrigin());
        mPreference.setDest("");
        mPreference.setDefaultAgentCode("");
        mPreference.setCommodity("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");
        mPreference.setChWt("");
        Calendar c = Calendar.getInstance();
        // The pattern comes from preferences, so the stored flight date uses the same format the
        // rest of the app parses.
        SimpleDateFormat df = new SimpleDateFormat(mPreference.getDateFormat());
        String formattedDate = df.format(new Date());
        mPreference.setFlightDate(formattedDate);
        mPreference.setFlightNumber("");
        mPreference.setDimension("");
        mPreference.setDimsCheckBox("");
        mPreference.setVolumetricWt("");
        if (mPreference.getShipperEnable()) {
            mPreference.setShipperName("");
            mPreference.setShipperPhone("");
            mPreference.setShipperAddr("");
            mPreference.setShipperPincode("");
            mPreference.setShipperCity("");
            mPreference.setShipperState("");
            mPreference.setShipperCountry("");
            mPreference.setShipperAccountCode("");
            mPreference.setShipperEmail("");
        }
        mPreference.setConsigneeName("");
        mPreference.setConsigneePhone("");
        mPreference.setConsigneeAddr("");
        mPreference.setConsigneePincode("");
        mPreference.setConsigneeCity("");
        mPreference.setConsigneeState("");
        mPreference.setConsigneeCountry("");
        mPreference.setConsigneeAccountCode("");
        mPreference.setConsigneeEmail("");
    }

    /**
     * Shows a title-less version dialog. OK opens the update URL and leaves the dialog up, while
     * Cancel dismisses it and finishes the activity through versionUpdateCancelListener.
     * Cancelable is switched off after show(), so neither Back nor a touch outside can close it.
     */
    private void ShowVersionCustomDialog() {

        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_dialog_version, null, false);
        dialog.setContentView(customView);

        Button btnOk = (Button) customView.findViewById(R.id.btnOk);
        Button btnCancel = (Button) customView.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                versionUpdateOkListener();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                versionUpdateCancelListener();
            }
        });

        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Shows a message dialog whose buttons depend on strWhichClick. Mode 4 adds a Cancel button,
     * cannot be dismissed with Back, and its Cancel runs performDBOperations on the stored json.
     * Mode 8 becomes a Yes/No prompt whose Yes calls funForgetPassword. Any other value, such as
     * the 1 used throughout, shows a single OK button.
     */
    final void alertDialog(String strMessage, int strWhichClick) {

        final Dialog mDialogAlertOk = new Dialog(LoginActivity.this, R.style.DialogSlideAnimation);
        mDialogAlertOk.setContentView(R.layout.custom_dialog_alert);
        String strRetStatus = strMessage;

        // Only mode 4 blocks Back and outside touches, so the user must choose one of its two
        // buttons.
        if (strWhichClick == 4)
            mDialogAlertOk.setCancelable(false);
        else
            mDialogAlertOk.setCancelable(true);

        final Rect displayRectangle = new Rect();
        final Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Sizes the dialog to 90% of the visible window width. A 1080 px wide frame gives
        // (int)(1080 × 0.9) = 972 px, and the height wraps its content.
        mDialogAlertOk.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);

        mDialogAlertOk.show();

        TextView mTvAlertHead = (TextView) mDialogAlertOk.findViewById(R.id.tvHead);
        TextView mTvAlertErrorMsg = (TextView) mDialogAlertOk.findViewById(R.id.tvErrorMsg);
        TextView mTvAlertOk = (TextView) mDialogAlertOk.findViewById(R.id.tvAlertOk);
        TextView mTvAlertOkCancel = null;
        View mVLine = null;

        String strFont = mPreference.getFontFilePath();
        String strBoldFont = mPreference.getBoldFontFilePath();

        // Relabels the OK button for the yes/no confirmation used by forgot password.
        if (strWhichClick == 8) {
            mTvAlertOk.setText("Yes");
        }
        // The Cancel button and its divider are hidden in the layout by default, so two-button
        // modes must fetch them and make them visible.
        if (strWhichClick == 4) {
            mTvAlertOkCancel = (TextView) mDialogAlertOk.findViewById(R.id.tvAlertCancel);
            mVLine = mDialogAlertOk.findViewById(R.id.v_content_line);
            mTvAlertOkCancel.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));
            mTvAlertOkCancel.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);

            // Both buttons share one params object with weight 0.5, so they split the row equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            layoutParams.gravity = Gravity.CENTER;
            mTvAlertOk.setLayoutParams(layoutParams);
            mTvAlertOkCancel.setLayoutParams(layoutParams);
        }
        if (strWhichClick == 8) {
            mTvAlertOkCancel = (TextView) mDialogAlertOk.findViewById(R.id.tvAlertCancel);
            mTvAlertOkCancel.setText("No");
            mVLine = mDialogAlertOk.findViewById(R.id.v_content_line);
            mTvAlertOkCancel.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));
            mTvAlertOkCancel.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
            layoutParams.gravity = Gravity.CENTER;
            mTvAlertOk.setLayoutParams(layoutParams);
            mTvAlertOkCancel.setLayoutParams(layoutParams);
        }
        mTvAlertHead.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));
        mTvAlertErrorMsg.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
        mTvAlertOk.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));

        mTvAlertErrorMsg.setText(strRetStatus);

        // On OK, mode 8 sends the password reset request first. The closing dismiss() runs in
        // every mode, so the dialog always closes on OK.
        mTvAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (strWhichClick == 8) {
                        funForgetPassword();
                    } else if (strWhichClick == 4) {
                        mDialogAlertOk.dismiss();
                        mDialogAlertOk.cancel();
                    }

                    mDialogAlertOk.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The Cancel listener is attached only when mode 4 or 8 looked the button up. In other
        // modes the button is never shown.
        if (mTvAlertOkCancel != null)
            mTvAlertOkCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (strWhichClick == 4) {
                        // Runs performDBOperations on a new thread because it does database work.
                        // Its UI updates are posted back with runOnUiThread or mHandler.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    performDBOperations(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    mDialogAlertOk.dismiss();
                }
            });
    }

    /**
     * Shows the non-cancelable update dialog with the installed versionName in its text. Update
     * opens the store URL and keeps the dialog up, while Cancel only dismisses it and, unlike
     * ShowVersionCustomDialog, leaves the activity running.
     */
    private void alertDialogUpdate(String strMessage, int strWhichClick) {

        final Dialog mDialogAlertOk = new Dialog(LoginActivity.this, R.style.DialogSlideAnimation);
        mDialogAlertOk.setContentView(R.layout.custom_dialog_alert_version);
        mDialogAlertOk.setCancelable(false);

        final Rect displayRectangle = new Rect();
        final Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        mDialogAlertOk.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);

        mDialogAlertOk.show();


        Button mBtnCancel = (Button) mDialogAlertOk.findViewById(R.id.tvAlertCancel);
        TextView mTvAlertErrorMsg = (TextView) mDialogAlertOk.findViewById(R.id.tvErrorMsg);

        Button mBtnUpdate = (Button) mDialogAlertOk.findViewById(R.id.tvAlertOk);

        try {
            // If the package lookup fails, the message keeps whatever text the layout supplies.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mTvAlertErrorMsg.setText("Currently you are using " + version + ". New version of app is available , please update current app with latest app.");
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    versionUpdateOkListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialogAlertOk.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the typed credentials without the field checks that loginButtonClick does;
     * fingerPrintClick calls it after its own validation. isFingerLogin is left as it is, so a
     * fingerprint-triggered call keeps it true and the saved credentials are written on success.
     */
    private void callLoginApi() {
        try {

            mPreference.setGuestLogin(false);
            ClearGlobalBookingFields();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
            url = C_URL + "GetUserDetails";
            // JSONObject.quote escapes the user input, so a name typed as a"b is sent as "a\"b".
            // The token number is placed between literal quotes without escaping.
            Params = "{\"username\":" + JSONObject.quote(edtLoginName.getText().toString().trim()) + ",\"password\":" + JSONObject.quote(edtPassword.getText().toString().trim()) + ",\"station\":" + JSONObject.quote(edtLocation.getText().toString().trim())
                    + ",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\"}";
            // isNetworkAvailable returns true when there is no connection, so this branch shows
            // the check-internet alert and the request is not sent.
            if (isNetworkAvailable())
                alertDialog(getResources().getString(R.string.check_internet), 1);
            else {
                Utility.AmplitudeLog("Login (GetUserDetails)", edtLoginName.getText().toString().trim(), edtLoginName.getText().toString().trim());
                new RetrieveData().execute();
                // Marks a named-user session; guestButtonClick sets the same flag to true instead.
                ManagerService.IsLogoutAccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replays the name, password and station saved by an earlier fingerprint login rather than the
     * field contents.
     */
    private void callLoginApiAfterValidateFinger() {

        String mPass = edtPassword.getText().toString().trim();

        url = C_URL + "GetUserDetails";
        Params = "{\"username\":" + JSONObject.quote(mPreference.getFingerPrintName()) + ",\"password\":" + JSONObject.quote(mPreference.getFingerPrintPass()) + ",\"station\":" + JSONObject.quote(mPreference.getFingerPrintLoc()) + ",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\"}";
        if (isNetworkAvailable())
            alertDialog(getResources().getString(R.string.check_internet), 1);
        else {
            // The fully qualified name refers to the RetrieveDataFinger class in the Activity
            // package, built with this activity, not to the nested class of the same name below.
            new com.valtetix.indigoshipperapp.Activity.RetrieveDataFinger(this).execute();
            ManagerService.IsLogoutAccess = false;
        }
    }

    /**
     * Runs only when preferences say an update is required. It compares the installed versionName
     * with the stored version code, ignoring case. A stored "1.4" against an installed "1.5" shows
     * the update dialog, and so does a null stored value, because equalsIgnoreCase(null) returns
     * false.
     */
    private void checkAppVersionData(String strVersion) {

        try {
            if (mPreference.isUpdateRequired()) {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (!version.equalsIgnoreCase(strVersion))
                    alertDialogUpdate("", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and above, shows the fingerprint icon when hardware is detected. If a fingerprint
     * user name is already saved and non-empty, it starts the fingerprint flow as soon as the
     * screen opens. Below API 23 the icon keeps its layout visibility.
     */
    private void fingerPrintButtonVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager)
                    getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {

                mIvFingerPrint.setVisibility(View.VISIBLE);
                if (mPreference.getFingerPrintName() != null && mPreference.getFingerPrintLoc() != null
                        && mPreference.getFingerPrintPass() != null) {
                    if (!mPreference.getFingerPrintName().isEmpty())
                        fingerPrintClick();
                }
            } else {
                mIvFingerPrint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Checks for enrolled fingerprints first. Without saved credentials, it validates the fields
     * and logs in normally with isFingerLogin set, so the success path saves the credentials. With
     * saved credentials, it opens FingerprintActivity and waits for onUpdateFingerSucces.
     */
    private void fingerPrintClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager)
                    getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager.isHardwareDetected()) {

                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Toast.makeText(this, getResources().getString(R.string.finger_notFound), Toast.LENGTH_SHORT).show();
                } else {

                    isFingerLogin = true;
                    if (mPreference.getFingerPrintName().equalsIgnoreCase("")) {
                        isValidateFinger = false;
                        if (!validationFingerPrint())
                            return;
                        else {
                            callLoginApi();
                        }
                    } else {
                        isValidateFinger = true;
                        startActivity(new Intent(LoginActivity.this, FingerprintActivity.class));
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.finger_mgr_not_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.finger_mgr_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the untrimmed login name as the address for the reset request. An empty name shows the
     * login-name prompt instead.
     */
    final void funForgetPassword() {
        try {
            String strLoginName = edtLoginName.getText().toString();
            if (strLoginName.isEmpty()) {
                alertDialog(getResources().getString(R.string.login_email), 1);
                return;
            } else {
                sendPasswordRequest(strLoginName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Basic-style credential from the untrimmed fields: "name:password" in UTF-8,
     * Base64-encoded with NO_WRAP so there is no line break. For example, "ab:cd" becomes
     * "YWI6Y2Q=".
     */
    private String getAuthorizationHeader() {
        String auth = "";

        String name = edtLoginName.getText().toString();
        String password = edtPassword.getText().toString();

        auth = name + ":" + password;
        String AuthString = Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return AuthString;
    }

    /**
     * Logs in with the fixed guest credentials at the default origin. The origin is inserted
     * without escaping, and this path neither clears booking fields nor sets the guest flag. The
     * guest flag is set later, in performDBOperations, only if the response has an empty
     * SessionID.
     */
    private void guestButtonClick() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
        url = C_URL + "GetUserDetails";
        Params = "{\"username\":\"guest\",\"password\":\"guest\",\"station\":\"" + mPreference.getDefaultOrigin() + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\"}";

        if (isNetworkAvailable())
            alertDialog(getResources().getString(R.string.check_internet), 1);
        else {
            Utility.AmplitudeLog("Login", edtLoginName.getText().toString().trim(), edtLoginName.getText().toString().trim());
            new RetrieveData().execute();
            ManagerService.IsLogoutAccess = true;
        }
    }

    /**
     * Hides the guest button unconditionally, so guestButtonClick is reachable only through
     * onClick if the button is shown elsewhere.
     */
    private void guestButtonVisibility() {
        btnGuestLogin.setVisibility(View.GONE);
    }

    /**
     * Consumes the Enter key on the location field and hides the keyboard. onKey fires for both
     * the key-down and key-up events, and both are swallowed.
     */
    private void hideLocationEditeTextKeyboard() {

        edtLocation.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtLocation.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Switches the password field between the two input types and moves the cursor to the end, so
     * a toggle does not put it back at the start. The app font is set again after each input type
     * change so the field keeps the app's typeface, and the eye icon is swapped to match the
     * state.
     */
    private void imageEyeClick() {
        if (this.eye == 0) {
            this.edtPassword.setInputType(144);
            this.edtPassword.setSelection(this.edtPassword.length());
            this.edtPassword.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            this.imgbtn_login_eye.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
            this.i = this.eye + 1;
            this.eye = this.i;
        } else {
            this.edtPassword.setInputType(129);
            this.edtPassword.setSelection(this.edtPassword.length());
            this.edtPassword.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
            this.imgbtn_login_eye.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
            this.i = 0;
            this.eye = this.i;
        }
    }

    /**
     * Searches mListMenu in order, ignoring case, so "topup" matches a stored "TopUp". An empty
     * list returns false.
     */
    private boolean isMenuPresent(String id) {
        boolean tempmenu = false;
        if (mListMenu.size() > 0) {
            for (int j = 0; j < mListMenu.size(); j++) {
                if (id.equalsIgnoreCase(mListMenu.get(j))) {
                    tempmenu = true;
                    break;
                }
            }
        }
        return tempmenu;

    }

    /**
     * Returns the negation of CheckInternet.checkInternetConnection(), so true means the device is
     * offline; every caller shows the check-internet alert in that case.
     */
    private boolean isNetworkAvailable() {
        CheckInternet checkInternet = new CheckInternet(this);
        return !checkInternet.checkInternetConnection();
    }


    /**
     * Validates the name, then the password, then the location. The first blank field gets an
     * alert and focus, and trim().matches("") also catches fields that hold only spaces. The
     * default origin becomes the typed station whether or not Remember is checked, and the
     * password is never saved.
     */
    private void loginButtonClick() {
        try {
            isFingerLogin = false;
            mPreference.setGuestLogin(false);
            ClearGlobalBookingFields();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);

            if (edtLoginName.getText().toString().isEmpty() || edtLoginName.getText().toString().trim().matches("")) {
                alertDialog(getResources().getString(R.string.login_email), 1);
                edtLoginName.requestFocus();
            } else if (edtPassword.getText().toString().isEmpty() || edtPassword.getText().toString().trim().matches("")) {
                alertDialog(getResources().getString(R.string.login_password), 1);
                edtPassword.requestFocus();
            } else if (edtLocation.getText().toString().isEmpty() || edtLocation.getText().toString().trim().matches("")) {
                alertDialog(getResources().getString(R.string.login_location), 1);
                edtLocation.requestFocus();
            } else {

                mPreference.getAirlineCode().equals("HA");
                // userName holds the trimmed password text, and it is sent as the "password" value
                // below.
                String userName = edtPassword.getText().toString().trim();

                // Remember writes the name and station; unticked writes empty strings. Both use
                // apply(), so the write finishes asynchronously.
                if (ChkRememberUser.isChecked()) {
                    spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                    editor = spref.edit();
                    editor.putString("LoginName", edtLoginName.getText().toString());
                    mPreference.setDefaultOrigin(edtLocation.getText().toString().trim());
                    editor.putString("LoginPassword", "");
                    editor.putString("LocationName", edtLocation.getText().toString().trim());
                    editor.putBoolean("bRemember", true);
                    editor.apply();
                } else {
                    spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                    editor = spref.edit();
                    editor.putString("LoginName", "");
                    mPreference.setDefaultOrigin(edtLocation.getText().toString().trim());
                    editor.putString("LoginPassword", "");
                    editor.putString("LocationName", "");
                    editor.putBoolean("bRemember", false);
                    editor.apply();
                }

                // Clears any error shown on the three input layouts before the request goes out.
                mLayoutLoginName.setErrorEnabled(false);
                mLayoutLoginName.setError(null);
                mLayoutLoginPass.setErrorEnabled(false);
                mLayoutLoginPass.setError(null);
                mLayoutLoginLocation.setErrorEnabled(false);
                mLayoutLoginLocation.setError(null);
                url = C_URL + "GetUserDetails";
                Params = "{\"username\":" + JSONObject.quote(edtLoginName.getText().toString().trim()) + ",\"password\":" + JSONObject.quote(userName) + ",\"station\":" + JSONObject.quote(edtLocation.getText().toString().trim())
                        + ",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\"}";
                if (isNetworkAvailable()) {
                    alertDialog(getResources().getString(R.string.check_internet), 1);
                } else {
                    Utility.AmplitudeLog("Login (GetUserDetails)", edtLoginName.getText().toString().trim(), edtLoginName.getText().toString().trim());
                    new RetrieveData().execute();
                    ManagerService.IsLogoutAccess = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ToastNotify(final String notificationMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), notificationMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on a background thread with a GetUserDetails response. A non-Success status is only
     * toasted. On Success it stores profile values, syncs master tables into the database, saves
     * menu, ULD and screen data, and navigates. Tables read: Table1 airports, Table2 commodities,
     * Table3 product types, Table4 update log, Table5 screen flags, Table6 agent account, Table9
     * countries, Table13 SHC codes, Table14 menu list, Table15 ULD sizes. Any JSON or parse
     * exception outside the inner try blocks ends the method, printing only a stack trace.
     */
    final void performDBOperations(JSONObject dataJsonObj) {
        String agentCode = "";
        String strSessionID = "";
        String RetStatus = "";
        String strAgentName = "";
        String strCRMReq = "";
        JSONArray jObjMenu;
        int index = 0;
        String RoleType = "", AgentContact = "", AgentEmail = "", AgentBalance = "";

        try {
            JSONArray jObjTable = dataJsonObj.getJSONArray("Table");
            // If "Table" has several rows, each one overwrites the locals, so the last row's
            // values are used.
            for (int i = 0; i < jObjTable.length(); i++) {

                JSONObject obj = jObjTable.getJSONObject(i);
                String strTempAgentCode = obj.getString("ControllingLocator");

                // Android's org.json getString returns the text "null" for a JSON null, so a
                // missing controlling locator falls back to AgentCode.
                if (strTempAgentCode.contains("null") ) {
                    agentCode = obj.getString("AgentCode");
                } else {
                    agentCode = obj.getString("ControllingLocator");
                }

                if (obj.getString("ControllingLocator").equals("null"))
                    agentCode = obj.getString("AgentCode");
                else
                    agentCode = obj.getString("ControllingLocator");

                RetStatus = obj.getString("RetStatus");
                strSessionID = obj.getString("SessionID");
                strCRMReq = obj.getString("IsActive");
                RoleName = obj.getString("RoleName");

                // These four fields are optional. A missing key throws at that point, so the later
                // ones keep their previous values; a missing RoleType, for example, skips all
                // four.
                try {
                    RoleType = obj.getString("RoleType");
                    AgentBalance = obj.getString("AgentBalance");
                    AgentContact = obj.getString("AgentContact");
                    AgentEmail = obj.getString("AgentEmail");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Treats an empty AgentName or a JSON-null one as an empty description.
                if ( obj.getString("AgentName").equalsIgnoreCase("") || obj.getString("AgentName").equalsIgnoreCase("null")) {
                    strAgentName = "";
                } else {
                    strAgentName = obj.getString("AgentName");
                }
            }
            if (RetStatus.equalsIgnoreCase("Success")) {
                dbHelper = new DBHelper(LoginActivity.this);

                ArrayList<String[]> airportList;
                ArrayList<String[]> airlinelist;
                ArrayList<String[]> countrylist;
                SQLiteDatabase db = null;
                try {
                    // Opens the database with the key kept in preferences. If opening fails, db
                    // stays null and the inserts below receive null.
                    db = dbHelper.getWritableDatabase(mPreference.getPrefSecureKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONArray jObjMasterData = null;
                ContentValues values;

                jObjTable = dataJsonObj.getJSONArray("Table5");
                jObjMenu = dataJsonObj.getJSONArray("Table4");

                mPreference.setOrigin(edtLocation.getText().toString());
                mPreference.setDefaultAgentCode(agentCode);
                mPreference.setRoleName(RoleName);
                mPreference.setStrAgentCodeDesc(strAgentName);
                mPreference.setAgentBalance(AgentBalance);
                mPreference.setAgentContact(AgentContact);
                mPreference.setAgentEmailId(AgentEmail);
                mPreference.setRoleType(RoleType);
                mPreference.setSaveAgentDescription("");

                // An empty update-log table (Table4) skips the whole sync and navigation. The only
                // effect is clearing the password on the UI thread before the database is closed.
                if (jObjMenu.length() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            edtPassword.setText("");
                        }
                    });
                } else {

                    // Screen flags are parsed with Boolean.parseBoolean, so only "true" in any
                    // letter case enables a screen. If Table5 has several rows, the last one wins.
                    for (int m = 0; m < jObjTable.length(); m++) {
                        JSONObject obj2 = jObjTable.getJSONObject(m);
                        mPreference.setMenuLogin(Boolean.parseBoolean(obj2.getString("MenuScreen")));
                        mPreference.setBookingLogin(Boolean.parseBoolean(obj2.getString("BookingScreen")));
                        mPreference.setTrackingLogin(Boolean.parseBoolean(obj2.getString("TrackingScreen")));
                        mPreference.setScheduleLogin(Boolean.parseBoolean(obj2.getString("ScheduleScreen")));
                        mPreference.setContactLogin(Boolean.parseBoolean(obj2.getString("ContactScreen")));
                    }

                    JSONArray AgentJsonArray = dataJsonObj.getJSONArray("Table6");
                    if (AgentJsonArray.length() > 0) {
                        AgentJsonArray = new JSONArray();
                    }
                    // An empty agent table enables manual shipper entry and clears the shipper
                    // name.
                    if (AgentJsonArray.length() == 0) {
                        mPreference.setShipperEnable(true);
                        mPreference.setShipperName("");
                    } else {

                        for (int i = 0; i < AgentJsonArray.length(); i++) {
                            mPreference.setShipperEnable(false);

                            JSONObject obj = AgentJsonArray.getJSONObject(i);

                            mPreference.setShipperName(obj.getString("AccountName"));
                            mPreference.setShipperPhone(obj.getString("PhoneNumber"));
                            mPreference.setShipperAddr(obj.getString("Adress1"));
                            mPreference.setShipperPincode(obj.getString("ZipCode"));
                            mPreference.setShipperCity(obj.getString("City"));
                            mPreference.setShipperState(obj.getString("State"));
                            mPreference.setShipperCountry(obj.getString("Country"));
                            mPreference.setShipperAccountCode(obj.getString("AccountCode"));
                            mPreference.setShipperEmail(obj.getString("Email"));

                            mPreference.setDefaultstrShipperName(obj.getString("AccountName"));
                            mPreference.setDefaultstrShipperTelephone(obj.getString("PhoneNumber"));
                            mPreference.setDefaultstrShipperAddress(obj.getString("Adress1"));
                            mPreference.setDefaultstrShipperPincode(obj.getString("ZipCode"));
                            mPreference.setDefaultstrShipperCity(obj.getString("City"));
                            mPreference.setDefaultstrShipperState(obj.getString("State"));
                            mPreference.setDefaultstrShipperCountry(obj.getString("Country"));
                            mPreference.setDefaultstrShipperAccountCode(obj.getString("AccountCode"));
                            mPreference.setDefaultstrShipperEmail(obj.getString("Email"));

                        }
                    }

                    // A null result is taken to mean no local update log yet, so the server's
                    // Table4 rows are inserted as the first log.
                    ArrayList<String[]> masterDataUpdateLog = dbHelper.SelectValues("tblMasterDataUpdateLog", "", LoginActivity.this);
                    ArrayList<String[]> masterDataUpdateLogServer = new ArrayList<String[]>();

                    if (masterDataUpdateLog == null) {

                        for (int t = 0; t < jObjMenu.length(); t++) {
                            String[] updateLogArray = new String[2];

                            JSONObject obj = jObjMenu.getJSONObject(t);
                            updateLogArray[0] = obj.getString("MasterType");
                            updateLogArray[1] = obj.getString("LastUpdatedDate");
                            masterDataUpdateLogServer.add(updateLogArray);
                        }
                        // One ContentValues object is reused. Each iteration overwrites the same
                        // two keys before its insert, so no stale column carries over. index is 0
                        // here, so the first column is the master type.
                        values = new ContentValues();
                        for (int y = 0; y < masterDataUpdateLogServer.size(); y++) {

                            String[] masterDataUpdateLogArray = masterDataUpdateLogServer.get(y);

                            values.put("MasterType", masterDataUpdateLogArray[index]);
                            values.put("LastUpdatedDate", masterDataUpdateLogArray[1]);
                            dbHelper.InsertFunction("tblMasterDataUpdateLog", values, db, LoginActivity.this);
                        }
                    } else {

                        // Local log rows are read at position 2 and server pairs at position 1, in
                        // the pattern MM/dd/yyyy HH:mm:ss. Positions 0 to 3 are taken as airport,
                        // product, commodity and SHC in both lists, so Table4 must return its rows
                        // in that order. A short list or an unparsable date jumps to the catch and
                        // skips the remaining comparisons.
                        SimpleDateFormat masterDataFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                        try {

                            String[] updateLogAirport = masterDataUpdateLog.get(0);
                            String[] updateLogProduct = masterDataUpdateLog.get(1);
                            String[] updateLogCommodity = masterDataUpdateLog.get(2);
                            for (int t = 0; t < jObjMenu.length(); t++) {
                                String[] updateLog = new String[2];

                                JSONObject obj = jObjMenu.getJSONObject(t);
                                updateLog[0] = obj.getString("MasterType");
                                updateLog[1] = obj.getString("LastUpdatedDate");
                                masterDataUpdateLogServer.add(updateLog);
                            }
                            // The SHC entry is compared only when both the local and server logs
                            // have more than three rows.
                            if (masterDataUpdateLog.size() > 3 && masterDataUpdateLogServer.size() > 3) {
                                String[] updateLogShc = masterDataUpdateLog.get(3);
                                String[] updateLogShcServer = masterDataUpdateLogServer.get(3);
                                java.util.Date LocalUpdatedDateShc = masterDataFormatter.parse(updateLogShc[2]);
                                java.util.Date ServerUpdatedDateShc = masterDataFormatter.parse(updateLogShcServer[1]);
                                // Drops the master table when the local stamp is earlier than the
                                // server's. For example, 10:00:00 locally against 11:00:00 on the
                                // server for the same day drops the SHC table.
                                if (LocalUpdatedDateShc.before(ServerUpdatedDateShc)) {
                                    dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblShcMaster", this);
                                }
                            }
                            String[] updateLogAirportServer = masterDataUpdateLogServer.get(0);
                            String[] updateLogProductServer = masterDataUpdateLogServer.get(1);
                            String[] updateLogCommodityServer = masterDataUpdateLogServer.get(2);


                            java.util.Date LocalUpdatedDateAirport = masterDataFormatter.parse(updateLogAirport[2]);
                            java.util.Date ServerUpdatedDateAirport = masterDataFormatter.parse(updateLogAirportServer[1]);
                            if (LocalUpdatedDateAirport.before(ServerUpdatedDateAirport)) {
                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblAirportMaster", this);
                            }


                            java.util.Date LocalUpdatedDateCommodity = masterDataFormatter.parse(updateLogCommodity[2]);
                            java.util.Date ServerUpdatedDateCommodity = masterDataFormatter.parse(updateLogCommodityServer[1]);
                            if (LocalUpdatedDateCommodity.before(ServerUpdatedDateCommodity)) {
                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblCommodityMaster", this);
                            }

                            java.util.Date LocalUpdatedDateProduct = masterDataFormatter.parse(updateLogProduct[2]);
                            java.util.Date ServerUpdatedDateProduct = masterDataFormatter.parse(updateLogProductServer[1]);
                            if (LocalUpdatedDateProduct.before(ServerUpdatedDateProduct)) {

                                dbHelper.dropMasterTable("DROP TABLE IF EXISTS tblProductType", this);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Airports are deleted before the select, so they are reloaded from Table1 on
                    // every login with non-empty Table4, whatever the log comparison found.
                    // Countries and commodities below follow the same pattern.
                    dbHelper.deleteTable("tblAirportMaster", LoginActivity.this, db);
                    airportList = dbHelper.SelectValues("tblAirportMaster", "", LoginActivity.this);
                    if (airportList == null) {
                        jObjMasterData = dataJsonObj.getJSONArray("Table1");
                        ArrayList<String[]> addAirports = new ArrayList<String[]>();
                        for (int j = 0; j < jObjMasterData.length(); j++) {
                            // m[3] stays null when an airport has no City key, and that null is
                            // written into the Airportcity column.
                            String[] m = new String[4];
                            JSONObject obj = jObjMasterData.getJSONObject(j);
                            m[0] = obj.getString("AirportCode");
                            m[1] = obj.getString("AirportName");
                            m[2] = obj.getString("CountryCode");
                            if (obj.has("City"))
                                m[3] = obj.getString("City");

                            addAirports.add(m);
                        }

                        values = new ContentValues();
                        for (int o = 0; o < addAirports.size(); o++) {
                            String[] m = addAirports.get(o);
                            values.put("AirportCode", m[0]);
                            values.put("AirportName", m[1]);
                            values.put("CountryCode", m[2]);
                            values.put("Airportcity", m[3]);
                            dbHelper.InsertFunction("tblAirportMaster", values, db, LoginActivity.this);
                        }
                    }

                    dbHelper.deleteTable("tblCountry", LoginActivity.this, db);
                    countrylist = dbHelper.SelectValues("tblCountry", "", LoginActivity.this);
                    if (countrylist == null) {
                        jObjMasterData = dataJsonObj.getJSONArray("Table9");
                        ArrayList<String[]> addCountry = new ArrayList<String[]>();
                        for (int j = 0; j < jObjMasterData.length(); j++) {
                            String[] m = new String[]{"", ""};
                            JSONObject obj = jObjMasterData.getJSONObject(j);
                            m[0] = obj.getString("CountryCode");
                            m[1] = obj.getString("CountryName");
                            addCountry.add(m);
                        }

                        values = new ContentValues();
                        for (int o = 0; o < addCountry.size(); o++) {
                            String[] m = addCountry.get(o);
                            values.put("CountryCode", m[0]);
                            values.put("CountryName", m[1]);
                            dbHelper.InsertFunction("tblCountry", values, db, LoginActivity.this);

                        }
                    }

                    dbHelper.deleteTable("tblCommodityMaster", LoginActivity.this, db);
                    airlinelist = dbHelper.SelectValues("tblCommodityMaster", "", LoginActivity.this);
                    if (airlinelist == null) {
                        jObjMasterData = dataJsonObj.getJSONArray("Table2");
                        ArrayList<String[]> addCommodity = new ArrayList<String[]>();
                        for (int j = 0; j < jObjMasterData.length(); j++) {
                            // SHC code and product type default to empty strings when a commodity
                            // lacks those keys.
                            String[] m = new String[]{"", "", "", ""};
                            JSONObject obj = jObjMasterData.getJSONObject(j);
                            m[0] = obj.getString("CommodityCode");
                            m[1] = obj.getString("CommodityName");
                            if (obj.has("SHCCode")) {
                                m[2] = obj.getString("SHCCode");
                            } else {
                                m[2] = "";
                            }
                            if (obj.has("ProductType")) {
                                m[3] = obj.getString("ProductType");
                            } else {
                                m[3] = "";
                            }

                            addCommodity.add(m);
                        }

                        values = new ContentValues();
                        for (int o = 0; o < addCommodity.size(); o++) {
                            String[] m = addCommodity.get(o);
                            values.put("CommodityCode", m[0]);
                            values.put("CommodityName", m[1]);
                            values.put("SHCCode", m[2]);
                            values.put("ProductType", m[3]);
                            dbHelper.InsertFunction("tblCommodityMaster", values, db, LoginActivity.this);

                        }

                    }

                    // SHC codes are loaded only when the response contains Table10, and the rows
                    // are read from Table13. tblShcMaster is not deleted here, so it is refilled
                    // only when its select returns null, for example after the drop above.
                    if (dataJsonObj.has("Table10")) {
                        airlinelist = dbHelper.SelectValues("tblShcMaster", "", LoginActivity.this);
                        if (airlinelist == null) {
                            jObjMasterData = dataJsonObj.getJSONArray("Table13");
                            ArrayList<String[]> addShc = new ArrayList<String[]>();
                            for (int j = 0; j < jObjMasterData.length(); j++) {
                                String[] m = new String[]{"", ""};
                                JSONObject obj = jObjMasterData.getJSONObject(j);
                                m[0] = obj.getString("SHCCode");
                                m[1] = obj.getString("SHCDesc");
                                addShc.add(m);
                            }

                            values = new ContentValues();
                            for (int o = 0; o < addShc.size(); o++) {
                                String[] m = addShc.get(o);
                                values.put("SHCCode", m[0]);
                                values.put("SHCDesc", m[1]);
                                dbHelper.InsertFunction("tblShcMaster", values, db, LoginActivity.this);

                            }
                        }
                    }

                    // Product types are not deleted first either, so Table3 is inserted only when
                    // the select finds nothing.
                    airlinelist = dbHelper.SelectValues("tblProductType", "", LoginActivity.this);
                    if (airlinelist == null) {
                        jObjMasterData = dataJsonObj.getJSONArray("Table3");
                        ArrayList<String[]> addProduct = new ArrayList<String[]>();
                        for (int j = 0; j < jObjMasterData.length(); j++) {
                            String[] m = new String[]{"", ""};
                            JSONObject obj = jObjMasterData.getJSONObject(j);
                            m[0] = obj.getString("ProductType");
                            m[1] = obj.getString("ProductDescription");
                            addProduct.add(m);
                        }

                        values = new ContentValues();
                        for (int o = 0; o < addProduct.size(); o++) {
                            String[] m = addProduct.get(o);
                            values.put("ProductType", m[0]);
                            values.put("ProductDescription", m[1]);
                            dbHelper.InsertFunction("tblProductType", values, db, LoginActivity.this);

                        }
                    }

                    // Serializes the ULD sizes to JSON with Gson and stores them in preferences.
                    // An empty Table15 stores "", a missing one leaves the previous value, and
                    // errors here do not stop the login.
                    try {
                        if (dataJsonObj.has("Table15")){
                            JSONArray jsonArray = dataJsonObj.getJSONArray("Table15");

                            List<ObjUldData> mListValue = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject object = jsonArray.getJSONObject(j);
                                ObjUldData mObj =new ObjUldData();
                                mObj.setULDCategory(object.getString("ULDCategory"));
                                mObj.setLength(object.getString("Length"));
                                mObj.setHeight(object.getString("Height"));
                                mObj.setWidth(object.getString("Width"));
                                mListValue.add(mObj);

                            }

                            if (mListValue.size() > 0) {
                                Gson gson = new Gson();
                                String strUldlist = gson.toJson(mListValue);
                                mPreference.setUldList(strUldlist);
                            }else {
                                mPreference.setUldList("");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    Gson gson = new Gson();
                    // Takes MenuList from the first Table14 row. "Booking,Tracking" becomes two
                    // ObjLoginMenu entries saved as JSON. The isEmpty check matters because
                    // "".split(",") would yield one empty entry.
                    if (dataJsonObj.has("Table14")){
                        JSONArray jsonArray = dataJsonObj.getJSONArray("Table14");
                        List<ObjLoginMenu> mListValue = new ArrayList<>();

                        if (jsonArray.length()>0){

                            JSONObject object = jsonArray.getJSONObject(0);
                            String strMenuList = object.getString("MenuList");

                            if (!strMenuList.isEmpty()){

                                String[] mSplicedMenu = strMenuList.split(",");
                                for (int j = 0; j < mSplicedMenu.length; j++) {

                                    ObjLoginMenu mObj =new ObjLoginMenu();
                                    mObj.setActivityName(mSplicedMenu[j]);
                                    mListValue.add(mObj);

                                }

                            }

                            if (mListValue.size() > 0) {
                                String strMenuList2 = gson.toJson(mListValue);
                                mPreference.setMenuList(strMenuList2);
                            }else {
                                mPreference.setMenuList("");
                            }
                        }else {
                            mPreference.setMenuList("");
                        }

                    }

                    Intent intent = null;
                    // An empty SessionID is handled as a guest session. The guest menu built below
                    // replaces any menu list stored above.
                    if (strSessionID.isEmpty()) {
                        mPreference.setLoginName("Guest");
                        mPreference.setSessionID("Guest");
                        mPreference.setGuestLogin(true);

                        // menus available to a guest
                        String strOnDemand = "Tracking,Schedule,Contact";
                        List<ObjLoginMenu> mListValue = new ArrayList<>();
                        if (!strOnDemand.isEmpty()) {
                            String[] mSplicedMenu = strOnDemand.split(",");
                            for (int j = 0; j < mSplicedMenu.length; j++) {

                                ObjLoginMenu mObj =new ObjLoginMenu();
                                mObj.setActivityName(mSplicedMenu[j]);
                                mListValue.add(mObj);

                            }
                        }

                        if (mListValue.size() > 0) {
                            String strMenuList = gson.toJson(mListValue);
                            mPreference.setMenuList(strMenuList);
                        }else {
                            mPreference.setMenuList("");
                        }

                    } else {
                        mPreference.setLoginName(edtLoginName.getText().toString());
                        mPreference.setOrigin(edtLocation.getText().toString());
                        mPreference.setSessionID(strSessionID);
                        mPreference.setGuestLogin(false);
                    }
                    String strSubMenuMode = mPreference.getStrMenumode();
                    // For a normal login, checks the typed station against the airport master.
                    // Each entry is "name,country" and the test is a substring match, so any text
                    // found inside a name or country code passes.
                    if (!isFingerLogin) {
                        mPreference.setDefaultOrigin(edtLocation.getText().toString());
                        ArrayList<String[]> airportData = dbHelper.SelectValues("tblAirportMaster", "", LoginActivity.this);
                        ArrayList<String> mAirportList = new ArrayList<>();
                        for (int i = 0; i < airportData.size(); i++) {
                            String[] temp = airportData.get(i);
                            mAirportList.add(temp[1] + "," + temp[2]);
                        }



                        boolean isValidStationCode = false;
                        for (String data : mAirportList) {
                            if (data.contains(edtLocation.getText().toString())) {
                                isValidStationCode = true;
                                break;
                            }
                        }

                        if (!isValidStationCode) {
                            // Posts to mHandler because this method runs off the UI thread. The
                            // location prompt appears on the main thread while this method closes
                            // the database and returns without navigating.
                            mHandler.obtainMessage(1).sendToTarget();
                            if (db != null && db.isOpen())
                                db.close();
                            return;
                        } else {

                            if (isBooking.isEmpty()) {
                                intent = new Intent(getBaseContext(), ActivityHome.class);
                                intent.putExtra("RoleName", RoleName);
                                intent.putExtra("ISFROMLOGIN", true);
                                startActivity(intent);
                                finish();
                            } else if (isBooking.equalsIgnoreCase("T")) {
                                // Rebuilds mListMenu from the stored menu JSON using a TypeToken,
                                // which isMenuPresent needs before it can look for TopUp.
                                mListMenu = new ArrayList<>();
                                String strMenuList = mPreference.getMenuList();
                                Type listType = new TypeToken<ArrayList<ObjLoginMenu>>() {
                                }.getType();
                                ArrayList<ObjLoginMenu> mListValue = new Gson().fromJson(strMenuList, listType);
                                if (mListValue != null) {
                                    for (int i = 0; i < mListValue.size(); i++) {

                                        mListMenu.add(mListValue.get(i).getActivityName());
                                    }
                                }
                                if (isMenuPresent("TopUp")) {
                                    Intent intent_TopUp = new Intent(LoginActivity.this, ActivityTopUp.class);
                                    startActivity(intent_TopUp);
                                    finish();
                                } else if (!mPreference.getGuestLogin()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LoginActivity.this, "" + getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    finish();
                                }
                            } else if (isBooking.equalsIgnoreCase("R")) {
                                // Forwards the rate-search extras from the intent that opened this
                                // screen. This branch does not finish the login activity, unlike
                                // the home and default routes.
                                intent = new Intent(getBaseContext(), ActivityShipperMain.class);

                                Intent mIntent = getIntent();
                                intent.putExtra("Origin", mIntent.getStringExtra("Origin"));
                                intent.putExtra("Destination", mIntent.getStringExtra("Destination"));
                                intent.putExtra("CommodityCode", mIntent.getStringExtra("CommodityCode"));
                                intent.putExtra("CommodityDescription", mIntent.getStringExtra("CommodityDescription"));
                                intent.putExtra("FlightDate", mIntent.getStringExtra("FlightDate"));
                                intent.putExtra("FlightNo", mIntent.getStringExtra("FlightNo"));
                                intent.putExtra("Pieces", mIntent.getStringExtra("Pieces"));
                                intent.putExtra("GrossWt", mIntent.getStringExtra("GrossWt"));
                                intent.putExtra("ChargeWt", mIntent.getStringExtra("ChargeWt"));
                                intent.putExtra("multilegRoutes", mIntent.getStringExtra("multilegRoutes"));
                                intent.putExtra("isFromRate", true);
                                intent.putExtra("INTENTTO", "R");
                                startActivity(intent);
                            } else {
                                intent = new Intent(getBaseContext(), ActivityShipperMain.class);
                                intent.putExtra("RoleName", RoleName);
                                intent.putExtra("ISFROMLOGIN", true);
                                intent.putExtra("INTENTTO", isBooking);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // For the fingerprint path, saves the trimmed credentials for later replay
                        // and opens FingerprintActivity. All three branches build the same intent;
                        // "Basic" menu mode also stores the typed station as the default origin.
                        mPreference.setFingerPrintName(edtLoginName.getText().toString().trim());
                        mPreference.setFingerPrintPass(edtPassword.getText().toString().trim());
                        mPreference.setFingerPrintLoc(edtLocation.getText().toString().trim());
                        if (strSubMenuMode != null) {
                            if (strSubMenuMode.equalsIgnoreCase("Basic")) {
                                mPreference.setDefaultOrigin(edtLocation.getText().toString());
                                intent = new Intent(getBaseContext(), FingerprintActivity.class);
                                intent.putExtra("RoleName", RoleName);
                            } else {
                                intent = new Intent(getBaseContext(), FingerprintActivity.class);
                                intent.putExtra("RoleName", RoleName);
                            }
                        } else {
                            intent = new Intent(getBaseContext(), FingerprintActivity.class);
                            intent.putExtra("RoleName", RoleName);
                        }
                        startActivity(intent);
                    }
                }

                // Closes the database whether the sync finished or stopped early, but not when an
                // exception escaped to the outer catch.
                try {
                    if (db != null) {
                        if (db.isOpen())
                            db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The status is copied into a final local so the UI-thread runnable can show it.
                // No database was opened in this branch.
                final String strRetStatus = RetStatus;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "" + strRetStatus, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each Remember checkbox tap. Checking it saves the trimmed name and station with
     * commit(), which writes synchronously. Unchecking clears the name but keeps the default
     * origin as the station, and uses apply().
     */
    private void rememberUser() {


        String LocName = mPreference.getDefaultOrigin();
        spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        if (ChkRememberUser.isChecked()) {
            spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            editor = spref.edit();
            editor.putString("LoginName", edtLoginName.getText().toString().trim());
            editor.putString("LoginPassword", "");
            editor.putString("LocationName", edtLocation.getText().toString().trim());
            editor.putBoolean("bRemember", true);

            editor.commit();
        } else {
            spref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            editor = spref.edit();
            editor.putString("LoginName", "");
            editor.putString("LoginPassword", "");
            editor.putString("LocationName", LocName);
            editor.putBoolean("bRemember", false);

            editor.apply();
        }

    }

    /**
     * Builds the reset request with the name escaped through JSONObject.quote and starts
     * AsyncSendForgotPassword if the device is online.
     */
    private void sendPasswordRequest(String mEmail) {
        url = C_URL + "SendMailForgetPassword";
        Params = "{\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"username\":" + JSONObject.quote(mEmail) + ",\"appID\":\"AG\"}";
        if (isNetworkAvailable())
            alertDialog(getResources().getString(R.string.check_internet), 1);
        else
            new AsyncSendForgotPassword().execute();
    }

    /**
     * Refills the fields from "LoginDetails" and runs from setUI and again on every onResume. With
     * Remember off it also clears the password field. With Remember on and no saved station it
     * falls back to the default origin.
     */
    private void setPreferenceData() {
        SharedPreferences settings = getSharedPreferences("LoginDetails", MODE_PRIVATE);


        Boolean unameremamberselected = settings.getBoolean("bRemember", false);
        if (unameremamberselected) {
            edtLoginName.setText(settings.getString("LoginName", "NULL"));
            if (settings.getString("LocationName", "NULL").isEmpty() || settings.getString("LocationName", "NULL") == null) {
                edtLocation.setText(strDefaultOrigin);
            } else {
                edtLocation.setText(settings.getString("LocationName", "NULL"));
            }

            ChkRememberUser.setChecked(true);
        } else {
            edtLoginName.setText("");
            edtPassword.setText("");
            edtLocation.setText(strDefaultOrigin);
            ChkRememberUser.setChecked(false);
            edtLoginName.requestFocus();
        }

    }

    private void setThemeToView() {

    }

    /**
     * Creates AppPreference first because every later step reads it. updatePReferenceData writes
     * the font paths before they are read a few lines later, and fingerPrintButtonVisibility runs
     * last, after all fields are bound, since it may start a login right away.
     */
    private void setUI() {
        try {

            mPreference = new AppPreference(this);
            // Stores the web-service base in preferences so other code can read it from there.
            mPreference.setWebServiceUrl(C_URL);
            CallbackManager.getInstance().registerInterfaceVersionUpdateListener(this);
            CallbackManager.getInstance().registerFingerListener(this);

            updatePReferenceData();
            checkAppVersionData(mPreference.getVersionCode());

            String strFont = mPreference.getFontFilePath();
            String strBoldFont = mPreference.getBoldFontFilePath();
            strDefaultOrigin = mPreference.getDefaultOrigin();
            mLayoutLoginName = findViewById(R.id.etLoginName);
            mLayoutLoginPass = findViewById(R.id.etLoginPassword);
            mLayoutLoginLocation = findViewById(R.id.etLocation);
            imgbtn_login_eye = findViewById(R.id.imgbtn_login_eye);
            mIvFingerPrint = findViewById(R.id.iv_finger_print);

            TextView txtSignInHead = findViewById(R.id.txtSignInHead);
            TextView txtForgotPassword = findViewById(R.id.txtForgotPassword);
            ChkRememberUser = (CheckBox) findViewById(R.id.ChkRememberUser);
            btnGuestLogin = findViewById(R.id.btnGuestLogin);
            Button btnSignIn = findViewById(R.id.btnlogin);
            edtLoginName = findViewById(R.id.edtLoginName);
            edtPassword = findViewById(R.id.edtPassword);
            edtLocation = findViewById(R.id.edtLocation);
            imgHome = findViewById(R.id.imgHome);
            TextView tvVersion = findViewById(R.id.tvVersion);

            //set font
            mLayoutLoginName.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            mLayoutLoginPass.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            mLayoutLoginLocation.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            txtSignInHead.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            txtForgotPassword.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            ChkRememberUser.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            btnSignIn.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));
            btnGuestLogin.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));
            edtPassword.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            edtLocation.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            edtLoginName.setTypeface(Typeface.createFromAsset(getAssets(), strFont));
            tvVersion.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFont));

            // Turns off suggestions on the login-name field.
            edtLoginName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ChkRememberUser.getWindowToken(), 0);

            setThemeToView();
            guestButtonVisibility();
            mIvFingerPrint.setOnClickListener(this);
            imgHome.setOnClickListener(this);

            tvVersion.setText("SHP" + " " + "1.5.23");

            // Sets the default origin first; setPreferenceData may then replace it with a
            // remembered station.
            edtLocation.setText(strDefaultOrigin);
            hideLocationEditeTextKeyboard();
            setPreferenceData();

            // Each of the three watchers clears its layout's error as soon as the field has text
            // again.
            edtLoginName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (edtLoginName.getText().length() > 0) {
                        mLayoutLoginName.setErrorEnabled(false);
                        mLayoutLoginName.setError(null);

                    }
                }
            });


            edtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (edtPassword.getText().length() > 0) {
                        mLayoutLoginPass.setErrorEnabled(false);
                        mLayoutLoginPass.setError(null);
                    }
                }
            });
            edtLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (edtLocation.getText().length() > 0) {
                        mLayoutLoginLocation.setErrorEnabled(false);
                        mLayoutLoginLocation.setError(null);
                    }
                }
            });

            btnSignIn.setOnClickListener(this);
            btnGuestLogin.setOnClickListener(this);
            imgbtn_login_eye.setOnClickListener(this);
            txtForgotPassword.setOnClickListener(this);
            ChkRememberUser.setOnClickListener(this);
            fingerPrintButtonVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the regular and bold Roboto asset paths and blanks the AWB, agent, commodity
     * description and volume values when present, so no earlier booking data carries into a new
     * login.
     */
    private void updatePReferenceData() {
        mPreference.setFontFilePath("fonts/Roboto-Regular.ttf");
        mPreference.setBoldFontFilePath("fonts/Roboto-Bold.ttf");

        if (mPreference.getAWBNumber() != null) {
            mPreference.setAWBNumber("");
        }
        if (mPreference.getAgentCode() != null) {
            mPreference.setAgentCode("");
        }
        if (mPreference.getStrAgentCodeDesc() != null) {
            mPreference.setStrAgentCodeDesc("");
        }
        if (mPreference.getCommodityDesc() != null) {
            mPreference.setCommodityDesc("");
        }
        if (mPreference.getCBM_Volume() != null) {
            mPreference.setCBM_Volume("");
        }
    }

    /**
     * Checks the same three fields as loginButtonClick but reports with toasts instead of dialogs,
     * focusing the first blank field.
     */
    private boolean validationFingerPrint() {
        if (edtLoginName.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "" + getResources().getString(R.string.login_email), Toast.LENGTH_SHORT).show();
            edtLoginName.requestFocus();
            return false;
        } else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "" + getResources().getString(R.string.login_password), Toast.LENGTH_SHORT).show();
            edtPassword.requestFocus();
            return false;
        } else if (edtLocation.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "" + getResources().getString(R.string.login_location), Toast.LENGTH_SHORT).show();
            edtLocation.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The super call finishes this screen, and home then opens with CLEAR_TOP and CLEAR_TASK, so
     * the task restarts at home instead of returning to earlier screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(LoginActivity.this, ActivityHome.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onClick(View POne) {
        switch (POne.getId()) {
            case R.id.btnlogin:
                loginButtonClick();
                break;
            case R.id.btnGuestLogin:
                // Guest login must not take the fingerprint save path, so the flag is reset before
                // the request.
                isFingerLogin = false;
                guestButtonClick();
                break;
            case R.id.imgbtn_login_eye:
                imageEyeClick();
                break;
            case R.id.txtForgotPassword:
                try {
                    // Asks for confirmation with mode 8 only when a name is entered; otherwise it
                    // prompts for the name.
                    if (!edtLoginName.getText().toString().isEmpty()) {
                        alertDialog("Do you want to reset password?", 8);
                    } else {
                        alertDialog(getResources().getString(R.string.login_email), 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_finger_print:
                fingerPrintClick();
                break;
            case R.id.ChkRememberUser:
                rememberUser();
                break;
            case R.id.imgHome:

                startActivity(new Intent(LoginActivity.this, ActivityHome.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Uses a black status bar below API 23 and a white one from API 23 on.
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(0xFF000000);
        } else {
            getWindow().setStatusBarColor(0xFFFFFFFF);
        }

        setContentView(R.layout.activity_login);

        // isBooking stays empty when the intent has no extras, which routes a successful login to
        // home.
        if (getIntent().getExtras() != null) {
            isBooking = getIntent().getStringExtra("INTENTTO");
        }
        setUI();

    }

    /**
     * Dismisses the shared NewDialog instance if it is still showing, so it does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NewDialog.getInstance() != null && NewDialog.getInstance().isShowing())
            NewDialog.getInstance().dismiss(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reloads the remembered fields each time the screen comes back. On API 21 and above it warns
     * when a VPN is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPreferenceData();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (Utility.checkVPNActivated(LoginActivity.this))
                Utility.showVPNAlert(LoginActivity.this);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called by FingerprintActivity through the callback. When saved credentials are being checked
     * it sends them to the server; otherwise it opens MainActivity with the current role name.
     */
    @Override
    public void onUpdateFingerSucces(String retStatus) {
        if (isValidateFinger)
            callLoginApiAfterValidateFinger();
        else {
            Intent i = new Intent(getBaseContext(), MainActivity.class);
            i.putExtra("RoleName", RoleName);
            startActivity(i);

        }
    }

    @Override
    public void versionUpdateCancelListener() {
        finish();
    }

    /**
     * Opens the stored update URL with ACTION_VIEW, which lets the system pick an app such as a
     * browser or store.
     */
    @Override
    public void versionUpdateOkListener() {
        String appPackageName = mPreference.getVersionUpdateUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appPackageName));
        startActivity(intent);
    }

    /**
     * Fetches GetUserDetails in the background. The network-error body is returned as its own
     * text, a token error returns "false", and otherwise the last row's RetStatus is returned.
     * Every result except "false" hands json to performDBOperations on a new thread. For the
     * network-error body that method finds no "Table" array, and its outer catch ends it without a
     * message.
     */
    private class RetrieveData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... Param) {

            JSONParse jParse = new JSONParse();
            json = jParse.getJSONFromUrl(url, Params, LoginActivity.this);
            if (json.toString().equalsIgnoreCase("{\"Message\":\"Network Error\"}")) {

                return json.toString();
            } else if (alErr.checkJsonTokenError(LoginActivity.this, json))
                return "false";

            String RetStatus = "";
            try {

                JSONArray jObjTable = json.getJSONArray("Table");
                for (int i = 0; i < jObjTable.length(); i++) {
                    JSONObject obj = jObjTable.getJSONObject(i);
                    RetStatus = obj.getString("RetStatus");
                }

            } catch (Exception e) {
                e.printStackTrace();
                return RetStatus;
            }
            return RetStatus;
        }

        @Override
        protected void onPostExecute(final String strRetStatus) {
            if (Progress != null && Progress.isShowing()) {
                Progress.dismiss();
            }
            // "false" comes only from the token check, and it shows a generic error toast instead
            // of parsing the response.
            if (strRetStatus.equalsIgnoreCase("false")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "" + getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        performDBOperations(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Works like RetrieveData without the token-error check, so "false" is returned only if the
     * server's RetStatus is that word, and that result returns without any message.
     */
    private class RetrieveDataFinger extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... Param) {

            json = new JSONParse().getJSONFromUrl(url, Params, LoginActivity.this);
            if (json.toString().equalsIgnoreCase("{\"Message\":\"Network Error\"}"))

                return json.toString();

            String RetStatus = "";
            try {

                JSONArray jObjTable = json.getJSONArray("Table");
                for (int i = 0; i < jObjTable.length(); i++) {
                    JSONObject obj = jObjTable.getJSONObject(i);

                    RetStatus = obj.getString("RetStatus");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return RetStatus;

        }

        @Override
        protected void onPostExecute(final String strRetStatus) {
            if (Progress != null && Progress.isShowing()) {
                Progress.dismiss();
            }
            if (strRetStatus.equalsIgnoreCase("false"))
                return;


            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        performDBOperations(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Posts the forgot-password request and returns the last RetStatus, or "" if the response has
     * no "Table" array. onPostExecute shows the no-record alert for the text "null", the status
     * itself for anything other than Success, an empty-bodied alert for "", and a confirmation
     * naming the untrimmed login name on Success.
     */
    private class AsyncSendForgotPassword extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... Param) {

            json = new JSONParse().getJSONFromUrl(url, Params, LoginActivity.this);
            String RetStatus = "";
            try {

                JSONArray jObjTable = json.getJSONArray("Table");
                for (int i = 0; i < jObjTable.length(); i++) {
                    JSONObject obj = jObjTable.getJSONObject(i);

                    RetStatus = obj.getString("RetStatus");

                }

            } catch (Exception e) {
                e.printStackTrace();
                return RetStatus;
            }
            return RetStatus;

        }

        @Override
        protected void onPostExecute(String strRetStatus) {
            if (Progress != null && Progress.isShowing()) {
                Progress.dismiss();
            }
            if (strRetStatus.equalsIgnoreCase("null")) {
                alertDialog(getResources().getString(R.string.alert_no_record), 1);
                return;
            }

            if (Progress != null) {
                if (Progress.isShowing()) {
                    Progress.cancel();
                    Progress = null;
                }
            }

            if (!strRetStatus.equalsIgnoreCase("Success")) {
                alertDialog(strRetStatus, 1);
                return;
            }

            alertDialog("Password has been sent to " + edtLoginName.getText().toString() + ".", 1);
        }
    }

    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper. This lets performDBOperations trigger dialogs from its background thread;
     * message 1 is the only code handled.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // station not found among the airport master data
                    alertDialog(getResources().getString(R.string.login_location), 1);
                    break;
            }

        }
    };
}
