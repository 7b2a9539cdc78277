/*
 * Runs the startup sequence for the shipper app: shows the splash layout, waits three seconds,
 * then talks to the mobility web service in two chained background calls. The first call
 * (GenerateTokenData) requests a token and stores it in AppPreference. On success it starts the
 * second call (RetrieveConfigData), which sends that token, reads a parameter/value table and
 * saves each setting to AppPreference. It then opens either the home screen or the login screen
 * and closes the splash. Both calls share the static url and Params fields and the instance fields
 * json and strValue, and they run one after the other, never side by side.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.efraespada.androidstringobfuscator.AndroidStringObfuscator;
import com.valtetix.indigoshipperapp.Apllication.GlobalClass;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Splash activity that owns the token and configuration requests and decides which screen follows
 * startup.
 */
public class SplashScreenActivity extends Activity {
    /**
     * Holds the last response parsed on a background thread; onPostExecute works from its own
     * parameter instead.
     */
    JSONObject json;
    AppPreference mPreference;
    final AlertDialogManager alert = new AlertDialogManager();
    final AllErrors alErr = new AllErrors();

    /**
     * Shared by both tasks; each task overwrites them just before its request, and the second task
     * only starts after the first has finished.
     */
    static String url;
    static String Params;

    /**
     * Base endpoint; each task appends a method name, for example "GenerateToken" or
     * "GetMobileConfiguration".
     */
    private final String C_URL = "https://mobility-service.example/SKMobilityWS.asmx/";

    /**
     * Raw "d" string from the latest response; each onPostExecute overwrites it before splitting
     * it.
     */
    String strValue;

    private static final String TAG = "SplashScreenActivity";
    /**
     * Created with the activity, so it posts to the main thread; onDestroy clears it so a pending
     * splash timer cannot fire after the activity is gone.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Assigns the static url and returns the same value, so callers can use either the field or
     * the return value.
     */
    private static String setUrl(String newUrl) {
        return SplashScreenActivity.url = newUrl;
    }



    /**
     * Shows the app's custom dialog with the given message. Only flag 1 gives the button an
     * action, which dismisses the dialog and ends the whole process. With any other flag the
     * button does nothing, and the dialog can only be closed with Back, because it is cancelable.
     */
    final void alertDialog(String message, final int flag) {

        final Dialog dialog = new Dialog(this, R.style.CustomDialogAnimation);
        dialog.setContentView(R.layout.custom_dialog);

        dialog.setCancelable(true);

        // Sizes the dialog to 90% of the visible window width; for a 1080-pixel frame, 1080 * 0.9
        // gives 972 pixels, and the height wraps its content.
        Rect sizeRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(sizeRect);
        dialog.getWindow().setLayout((int) (sizeRect.width() * (float) 0.9), (int) LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView tvHeader=(TextView)dialog.findViewById(R.id.alert_header);
        TextView tvAlertMsg=(TextView)dialog.findViewById(R.id.alert_message);
        TextView button1=(TextView)dialog.findViewById(R.id.button1);
        // Font asset paths come from preferences; the bold face goes on the header and the button,
        // the regular face on the message.
        String strFont = mPreference.getFontFilePath();
        String strBoldFontFilePath=mPreference.getBoldFontFilePath();
        Typeface font = Typeface.createFromAsset(getAssets(), strBoldFontFilePath);
        Typeface font2 = Typeface.createFromAsset(getAssets(), strFont);
        tvHeader.setTypeface(font);
        tvAlertMsg.setTypeface(font2);
        button1.setTypeface(font);

        tvAlertMsg.setText(message);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag==1)
                {
                    dialog.dismiss();
                    System.exit(0);

                }
            }
        });

    }

    /**
     * First network step: requests a token for this device and, on a usable reply, stores it and
     * starts RetrieveConfigData.
     */
    class GenerateTokenData extends AsyncTask<Object, Object, JSONObject> {

        @Override
        protected void onPreExecute() {

            // Skips the progress dialog if the activity is already closing, which avoids showing a
            // window on a finishing activity.
            if(!isFinishing()) {
                NewDialog.getInstance().show(SplashScreenActivity.this);
            }

        }

        /**
         * Runs off the main thread; it returns whatever JSONParse produces, and onPostExecute
         * treats null as a failed connection.
         */
        @Override
        protected JSONObject doInBackground(Object... params) {
            // Creating JSON Parser instance
            JSONParse jParser = new JSONParse();
            // The device's ANDROID_ID is sent as DeviceID so the server can tie the token to this
            // install.
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            String url = C_URL + "GenerateToken";


            setUrl(url);
            Params = "{\"ClientUID\":\"YOUR_CLIENT_UID\",\"ClientKey\":\"YOUR_CLIENT_KEY\",\"AppID\":\"AG\",\"DeviceID\":\"" + android_id + "\"}";
            // getting JSON string from URL
            json = jParser.getJSONFromUrl(SplashScreenActivity.url, Params, SplashScreenActivity.this);

            return json;
        }
        /**
         * Runs on the main thread. It first hides the progress dialog, then sends the reply to
         * exactly one outcome: a server error dialog, an error screen, a toast, a session-expired
         * alert, or saving the token and continuing.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            String value = null;
            try {

                if(!isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(SplashScreenActivity.this);
                    }
                }
                // A null reply means the request gave nothing back; pressing OK finishes the
                // splash, which ends startup.
                if (json==null) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreenActivity.this);
                    adb.setTitle("Server Error");
                    adb.setMessage(getResources().getString(R.string.unableToConnectServer));
                    adb.setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    SplashScreenActivity.this.finish();
                                }
                            });
                    adb.show();
                }else
                {
                    // A ServiceStatusCode key marks a service-level error, which is passed to
                    // ActivityErrorHandling as STATUSCODE; the splash itself stays open.
                    if (json.has("ServiceStatusCode")) {

                        final Intent dashboard = new Intent(SplashScreenActivity.this, ActivityErrorHandling.class);
                        dashboard.putExtra("STATUSCODE",
                                json.getString("ServiceStatusCode"));
                        startActivity(dashboard);

                    } else {

                        // getString throws JSONException when "d" is absent, and that lands in the
                        // parsing-error dialog below.
                        strValue = (json.getString("d"));
                        if (strValue.length() == 0) {
                            Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown), Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the text between the first and second colons is checked for
                            // markers. For "RESULT_START:{...}" that is the start of the payload.
                            // A reply with no colon gives one element and counts as server down,
                            // as do an empty second part and UNKNOWN_ERROR. Any of the four token
                            // or session markers shows the session-expired alert.
                            String strFlag[] = strValue.split(":");
                            if(strFlag.length<2)
                            {
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            }
                            else if (strFlag[1].length() == 0) {
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            } else if (strFlag[1].contains("UNKNOWN_ERROR")) {
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            } else if (strFlag[1].contains("INVALID_OR_EXPIRED_TOKEN") || strFlag[1].contains("INVALID_OR_EXPIRED_SESSION") || strFlag[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strFlag[1].contains("CLIENT_AUTH_FAILED")) {

                                alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.your_session_is_expired));

                            } else {
                                // Both markers are removed wherever they appear; for example
                                // "RESULT_START:{\"Table\":[{\"TokenNumber\":\"T1\"}]}:RESULT_END"
                                // becomes {"Table":[{"TokenNumber":"T1"}]}.
                                String strResult = strValue.replace("RESULT_START:", "");
                                strResult = strResult.replace(":RESULT_END", "");
                                JSONTokener jsonTokener = new JSONTokener(strResult);
                                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                                JSONArray arr = jsonObject.getJSONArray("Table");
                                Context ctx = SplashScreenActivity.this.getApplicationContext();

                                // Each row overwrites the stored token, so with several rows the
                                // last row's TokenNumber wins; an empty Table stores nothing and
                                // keeps any earlier token.
                                for (int i = 0; i < arr.length(); i++) {

                                    JSONObject c = arr.getJSONObject(i);
                                    mPreference.setTokenNumber(c.getString("TokenNumber"));
                                }

                                // Configuration is fetched only after the token is saved, because
                                // RetrieveConfigData reads it back from preferences to build its
                                // request.
                                if (isNetworkAvailable()) {
                                    new RetrieveConfigData().execute();
                                } else {
                                    Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.noConnectionAvailable), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                }
            }


            } catch (JSONException e) {
                // Any JSON failure in the branches above ends here; the dialog's OK button
                // finishes the splash.
                e.printStackTrace();
                value = e.getMessage();
                AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreenActivity.this);
                adb.setTitle(getResources().getString(R.string.parsingError));
                adb.setMessage(getResources().getString(R.string.windupstats));
                adb.setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SplashScreenActivity.this.finish();

                            }
                        });
                adb.show();

            }
        }
    }


    /**
     * Second network step: sends the stored token, turns the returned Table rows into settings in
     * AppPreference and picks the next screen.
     */
    class RetrieveConfigData extends
            AsyncTask<Object, Object, JSONObject> {
        /**
         * Evaluated when the task is constructed; the cast needs the app's Application object to
         * be a GlobalClass.
         */
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();

        @Override
        protected void onPreExecute() {

            if(NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().show(SplashScreenActivity.this);
            }

        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            // Creating JSON Parser instance
            JSONParse jParser = new JSONParse();

            String url = C_URL + "GetMobileConfiguration";


            setUrl(url);
            // Reads the token saved by GenerateTokenData; if none was stored, the request carries
            // whatever getTokenNumber returns.
            Params = "{\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            // getting JSON string from URL
            json = jParser.getJSONFromUrl(SplashScreenActivity.url, Params,
                    SplashScreenActivity.this);
            return json;
        }

        /**
         * Uses the same reply checks as the token step, then parses a two-part reply that carries
         * both a failure section and a result section.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            String value = null;
            try {

                if(!isFinishing()) {
                    if (NewDialog.getInstance().isShowing()) {
                        NewDialog.getInstance().dismiss(SplashScreenActivity.this);
                    }
                }

                if(json==null){
                    AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreenActivity.this);
                    adb.setTitle("Server Error");
                    adb.setMessage(getResources().getString(R.string.unableToConnectServer));
                    adb.setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    SplashScreenActivity.this.finish();
                                }
                            });
                    adb.show();
                }else {
                    if (json.has("ServiceStatusCode")) {
                        final Intent dashboard = new Intent(SplashScreenActivity.this, ActivityErrorHandling.class);
                        dashboard.putExtra("STATUSCODE",
                                json.getString("ServiceStatusCode"));
                        startActivity(dashboard);

                    } else {

                        strValue = (json.getString("d"));
                        if (strValue.length() == 0) {
                            Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                        } else {
                            String strFlag[] = strValue.split(":");
                            if(strFlag.length<2){
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            }else
                            if (strFlag[1].length() == 0) {
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            } else if (strFlag[1].contains("UNKNOWN_ERROR")) {
                                Toast.makeText(SplashScreenActivity.this, "" + getResources().getString(R.string.SDown),Toast.LENGTH_SHORT).show();
                            } else if (strFlag[1].contains("INVALID_OR_EXPIRED_TOKEN") || strFlag[1].contains("INVALID_OR_EXPIRED_SESSION") || strFlag[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strFlag[1].contains("CLIENT_AUTH_FAILED")) {
                                alert.showAlertDialog(SplashScreenActivity.this, "", getResources().getString(R.string.your_session_is_expired));

                            } else {


                                // For "RESPONSE_START:E:RESPONSE_ENDRESULT_START:{...}:RESULT_END"
                                // the split gives "RESPONSE_START:E" and "{...}:RESULT_END". The
                                // two lines that follow strip these to "E" and "{...}".
                                String[] result = strValue.split(":RESPONSE_ENDRESULT_START:");
                                String strFailureResponse = result[0].replaceFirst(
                                        "RESPONSE_START:", "");
                                String strSuccessResponse = result[1].replace(":RESULT_END", "");
                                String errorResponse = alErr.GotError(strFailureResponse);

                                // The code takes the exact string "false" from GotError as
                                // success; any other text is shown as a validation alert (the
                                // final else below).
                                if (errorResponse.equals("false")) {
                                    JSONTokener jsonTokener = new JSONTokener(
                                            strSuccessResponse);
                                    JSONObject jsonObject = (JSONObject) jsonTokener
                                            .nextValue();
                                    JSONArray arr = jsonObject
                                            .getJSONArray("Table");

                                    // Each row's Parameter becomes a key and Value its value; if a
                                    // Parameter repeats, the later row replaces the earlier one.
                                    final HashMap<String, String> configData = new HashMap<>();

                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject c = arr.getJSONObject(i);
                                        configData.put(
                                                c.getString("Parameter"),
                                                c.getString("Value"));
                                    }

                                    // Keys read with a plain get and no containsKey check pass
                                    // null to their setter when the server leaves them out.
                                    setVersionData(mPreference, configData);
                                    mPreference.setWebLink(configData.get("CurrentInstanceUrl"));
                                    mPreference.setContactUrl(configData.get("ContactWebSite"));
                                    mPreference.setEmail(configData.get("ContactEmail"));

                                    mPreference.setDefaultUnit(configData.get("DefaultUnit"));
                                    mPreference.setDefaultUOM(configData.get("DefaultUOM"));

                                    // This setting is written only when the server sends "false"
                                    // in any letter case; otherwise the stored value stays
                                    // unchanged.
                                    if (configData.containsKey("IsDimsBulkCheckboxEnable") && configData.get("IsDimsBulkCheckboxEnable").equalsIgnoreCase("false")) {
                                        mPreference.setIsDimsBulkCheckboxEnable(false);
                                    }


                                    mPreference.setDateFormat(configData.get("DateFormat"));
                                    mPreference.setAwbPrefix(configData.get("AWBPrefix"));
                                    mPreference.setClientName(configData.get("ClientName"));
                                    mPreference.setAirlineCode(configData
                                            .get("AirlineCode"));
                                    mPreference.setDefaultOrigin(configData
                                            .get("DefultStation"));
                                    mPreference.setDefHubStation(configData.get("DefultStation"));
                                    mPreference.setRazorPayId(configData.get("RPayAPIAuthKEYID"));
                                    mPreference.setRazorSecretPayId(configData.get("RPayAPIAuthKEYSecret"));
                                    mPreference.setrPayExcessamt(configData.get("RPayExcessAmt"));

                                    // Settings with an explicit default fall back to a fixed value
                                    // when their key is missing; for example, a missing
                                    // DefaultDensityIndex stores "0".
                                    if (configData.containsKey("DefaultDensityIndex")) {
                                        mPreference.setDefaultDensityIndex(configData.get("DefaultDensityIndex"));
                                    } else {
                                        mPreference.setDefaultDensityIndex("0");
                                    }

                                    mPreference.setPrefSecureKey("my_secure_key");

                                    // A missing validateSSLpinning key enables the flag; when
                                    // present, only "true" in any case enables it, and any other
                                    // value disables it.
                                    if (configData.containsKey("validateSSLpinning")) {

                                        if (configData.get("validateSSLpinning").equalsIgnoreCase("true")) {
                                            mPreference.setSSLPinnigEnableFlag(true);
                                        } else {
                                            mPreference.setSSLPinnigEnableFlag(false);
                                        }
                                    } else {
                                        mPreference.setSSLPinnigEnableFlag(true);
                                    }

                                    // Only an exact lowercase "false" turns quotes off; a missing
                                    // key or "FALSE" leaves them on, and equals on the literal
                                    // tolerates a null value.
                                    if ("false".equals(configData.get("ISQuoteEnable"))) {
                                        mPreference.setIsQuoteEnabled(false);
                                    } else {
                                        mPreference.setIsQuoteEnabled(true);
                                    }

                                    mPreference.setCurrency(configData.get("Currency"));
                                    mPreference.setPayMode("PX");

                                    // An empty string is stored when the key is missing, so later
                                    // reads get "" and not a stale value.
                                    if (configData.containsKey("AgentAccess")) {
                                        mPreference.setAgentAccess(configData.get("AgentAccess"));
                                    } else {
                                        mPreference.setAgentAccess("");
                                    }

                                    if (configData.containsKey("SessionTimeStamp")) {
                                        mPreference.setSessiontimestamp(configData.get("SessionTimeStamp"));
                                    } else {
                                        mPreference.setSessiontimestamp("");
                                    }

                                    if (configData.containsKey("IsValidateDims")) {
                                        mPreference.setIsValidateDims(configData.get("IsValidateDims"));
                                    } else {
                                        mPreference.setIsValidateDims("false");
                                    }

                                    // The same AndroidVersionAG value feeds both the app-version
                                    // and version-code settings.
                                    if (configData.containsKey("AndroidVersionAG")) {
                                        mPreference.setAppVersion(configData.get("AndroidVersionAG"));
                                    } else {
                                        mPreference.setAppVersion("");
                                    }
                                    if (configData.containsKey("AndroidVersionAG")) {
                                        mPreference.setVersionCode(configData.get("AndroidVersionAG"));
                                    } else {
                                        mPreference.setVersionCode("");
                                    }
                                    mPreference.setPasswordLink(configData.get("ForgotPasswordUrl"));
                                    mPreference.setStrMenumode(configData.get("MenuMode"));
                                    // Each yes/no option below defaults to the string "false" when
                                    // its key is absent, so later checks always find a value.
                                    if (configData.containsKey("IsShowDD")) {
                                        mPreference.setStrIsDTD(configData.get("IsShowDD"));
                                    } else {
                                        mPreference.setStrIsDTD("false");
                                    }


                                    if (configData.containsKey("IsCommodityMandatory")) {
                                        mPreference.setIsCommodityMandatory(configData.get("IsCommodityMandatory"));
                                    } else {
                                        mPreference.setIsCommodityMandatory("false");
                                    }

                                    if (configData.containsKey("IsCommDescriptinMandetory")) {
                                        mPreference.setIsCommodityDescMandatory(configData.get("IsCommDescriptinMandetory"));
                                    } else {
                                        mPreference.setIsCommodityDescMandatory("false");
                                    }

                                    if (configData.containsKey("IsProductTypeMandatory")) {
                                        mPreference.setIsProductTypeMandatory(configData.get("IsProductTypeMandatory"));
                                    } else {
                                        mPreference.setIsProductTypeMandatory("false");
                                    }

                                    if (configData.containsKey("IsFlightMandatory")) {
                                        mPreference.setIsFlightMandatory(configData.get("IsFlightMandatory"));
                                    } else {
                                        mPreference.setIsFlightMandatory("false");
                                    }

                                    if (configData.containsKey("IsShowGuestSHP")) {
                                        mPreference.setIsGuestUser(configData.get("IsShowGuestSHP"));
                                    } else {
                                        mPreference.setIsGuestUser("false");
                                    }

                                    // BookingMaxCHWeight has no default, so a missing key keeps
                                    // whatever was stored before.
                                    if (configData.containsKey("BookingMaxCHWeight")) {
                                        mPreference.setBookingMaxCHWeight(configData.get("BookingMaxCHWeight"));
                                    }

                                    // The guest decision reads back the value just stored from
                                    // IsShowGuestSHP: "true" in any case opens ActivityHome,
                                    // anything else opens LoginActivity. In both cases finish
                                    // removes the splash from the back stack.
                                    if (mPreference.getIsGuestUser().equalsIgnoreCase("true")) {
                                        Intent in1 = new Intent(getBaseContext(), ActivityHome.class);
                                        startActivity(in1);
                                        finish();
                                    } else {
                                        Intent in1 = new Intent(getBaseContext(), LoginActivity.class);
                                        startActivity(in1);
                                        finish();
                                    }
                                } else {
                                    alert.showAlertDialog(SplashScreenActivity.this, getResources().getString(R.string.ValidationTitle),alErr.GotError(strFailureResponse));
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                // JSON failures while reading config show the parsing-error dialog; its OK
                // finishes the splash without opening another screen.
                e.printStackTrace();
                value = e.getMessage();
                AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreenActivity.this);
                adb.setTitle(getResources().getString(R.string.parsingError));
                adb.setMessage(getResources().getString(R.string.windupstats));
                adb.setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SplashScreenActivity.this.finish();

                            }
                        });
                adb.show();

            }
        }

    }

    /**
     * Returns CheckInternet's result for this context; both the splash timer and the token step
     * check it before each request.
     */
    final boolean isNetworkAvailable() {
        // check Internet status
        boolean isInternetPresent = false;
        // creating connection detector class instance
        CheckInternet cd = new CheckInternet(this);
        // get internet status
        isInternetPresent = cd.checkInternetConnection();

        if (isInternetPresent) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Copies the update-related keys from the config map into preferences. Keys that are missing
     * leave their earlier stored values untouched, and any exception is only logged so the rest of
     * the config still gets saved.
     */
    final void setVersionData(AppPreference mPreference,
                              HashMap<String, String> configData) {

        try {
            if (configData.containsKey("AndroidVersionAG")) {
                mPreference.setAndroidVersionFromConfig(configData.get("AndroidVersionAG"));
            }
            // Only "true" or "false" in any letter case changes the update-required flag; any
            // other value leaves it as it was.
            if (configData.containsKey("AndroidMandatoryFlagAG")) {
                if (configData.get("AndroidMandatoryFlagAG").equalsIgnoreCase("true")) {
                    mPreference.setUpdateRequired(true);
                } else if (configData.get("AndroidMandatoryFlagAG").equalsIgnoreCase("false")) {
                    mPreference.setUpdateRequired(false);
                }
            }
            // One value, AndroidBuildURLAG, is stored both as the build URL and as the version
            // update URL.
            if (configData.containsKey("AndroidBuildURLAG")) {
                mPreference.setAndroidBuildUrl(configData.get("AndroidBuildURLAG"));
            }
            if (configData.containsKey("AndroidBuildURLAG")) {
                mPreference.setVersionUpdateUrl(configData.get("AndroidBuildURLAG"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the layout and preferences before the timer is started, because the delayed steps
     * and alertDialog rely on mPreference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        mPreference = new AppPreference(this);


        callHandler();

        // Logs the base URL, after passing it through the library's encryptString, under a debug
        // tag.
        Timber.tag("Constant_URL::::::").d(AndroidStringObfuscator.encryptString(C_URL));
    }

    /**
     * Schedules the first network step on splashHandler so the splash layout stays up for three
     * seconds first.
     */
    private void callHandler()
    {
        int SPLASH_TIME_OUT = 3000;
        splashHandler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                try {
                    // Without a connection, flag 1 makes the dialog's button exit the process;
                    // with one, the token request begins. Exceptions here are only logged, which
                    // leaves the splash on screen.
                    if (isNetworkAvailable()) {
                        new GenerateTokenData().execute();
                    } else {
                        alertDialog(getResources().getString(R.string.noConnectionAvailable),1);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, SPLASH_TIME_OUT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback on the handler cancels the splash timer if the user leaves
        // within the three seconds, and the shared progress dialog is dismissed if it is still
        // visible.
        splashHandler.removeCallbacksAndMessages(null);
        if( NewDialog.getInstance()!=null && NewDialog.getInstance().isShowing()){
            NewDialog.getInstance().dismiss(this);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API 21 upward, each time the screen returns to the foreground it checks for an
        // active VPN and shows Utility's alert if one is found.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            /* Show popUp when VPN is activated */
            if (Utility.checkVPNActivated(this)) {
                Utility.showVPNAlert(this);
            }
        }

    }
}
