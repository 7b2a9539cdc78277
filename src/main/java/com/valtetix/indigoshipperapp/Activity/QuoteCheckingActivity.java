/*
 * Shows a freight quote that arrives as intent extras in read-only fields, and lets the user book
 * it or close the screen. onCreate fills the fields and decides whether Book is active. A Book
 * click turns the same extras, plus stored preferences, into a JSON booking request. It leaves the
 * request and the target address in the static Params and url fields, then runs BookingAWB. That
 * task posts the request through JSONParse and reads the reply. A session error sends the user
 * back to the splash screen. Success clears the stored booking form and opens the booking
 * confirmation, and any other error code is shown as a message.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.AlertDialogManager;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.SimpleDateFormat;

public class QuoteCheckingActivity extends Activity{

    private static final String TAG = "QuoteCheckingActivity";
    /**
     * Base address of the web service. The Book click appends the method name SaveBookingRequestWY
     * to it before storing the result in url.
     */
    private final String C_URL = "https://shipper-service.example/SKMobilityWS.asmx/";
    /**
     * Set from getIntent() in onCreate. The Book click and BookingAWB.onPostExecute both read the
     * quote and booking extras from it, so it has to be assigned before either runs.
     */
    Intent newIntent;
    /**
     * Created in onCreate. Every font, session value, decimal separator and stored booking field
     * is read through it, so no method may run before onCreate.
     */
    AppPreference mPreference;
    private TextView mTvQuoteChWt,mTvQuoteFreight,mTvQuoteTax,mTvQuoteOthCharges,mTvQuoteOtherTax, mTvQuotRate;
    private String strErrorDescription="",CallFromBookingData;
    private AlertDialogManager alert = new AlertDialogManager();
    private Context _context;
    /**
     * Used in onPostExecute. Its GotError result for the reply code is taken as a message to show
     * unless it equals "false".
     */
    final AllErrors alErr = new AllErrors();
    /**
     * Static, so the values are shared by every instance of this activity. The Book click writes
     * both before starting BookingAWB, and doInBackground reads them on the worker thread instead
     * of taking task arguments.
     */
    static String Params, url;

    /**
     * Empties the stored booking form values after a booking has been saved, so the next booking
     * starts blank. It runs from onPostExecute on the success path only.
     */
    final void ClearGlobalBookingFields()	{

        getApplicationContext();
        mPreference.setDest("");
        mPreference.setCommodity("");
        mPreference.setProductType("");
        mPreference.setPcs("");
        mPreference.setGrossWt("");
        mPreference.setChWt("");
        mPreference.setFlightDate("");
        mPreference.setFlightNumber("");
        mPreference.setDimension("");
        mPreference.setDimsCheckBox("");
        mPreference.setVolumetricWt("");

        // Shipper details are wiped only when the shipper section is enabled in preferences.
        // Otherwise the stored shipper stays for the next booking, while consignee details are
        // always cleared.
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
        mPreference.setStrServiceCargoClass("");
    }

    /**
     * Stores the address in the static url that BookingAWB posts to, and returns the same value.
     * The Book click ignores the return value.
     */
    static String setUrl(String urlLoc) {
        url = urlLoc;
        return url;
    }

    /**
     * Returns the negation of CheckInternet.checkInternetConnection(). The Book click takes a true
     * result as its cue to show the no-internet toast and stop before building the request.
     */
    final boolean isNetworkAvailable() {
        CheckInternet checkinternet = new CheckInternet(this);
        boolean flag = false;
        flag = !checkinternet.checkInternetConnection();
        return flag;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature 1 is Window.FEATURE_NO_TITLE. Android only accepts it before
        // setContentView, so the order of these two calls matters.
        requestWindowFeature(1);
        setContentView(R.layout.detail_layout);

        mPreference = new AppPreference(QuoteCheckingActivity.this);
        // Lifts all StrictMode thread checks for the main thread. Work done there, including the
        // DBHelper lookups in onPostExecute, is then not flagged.
        StrictMode.ThreadPolicy policy = (new android.os.StrictMode.ThreadPolicy.Builder()).permitAll().build();
        android.os.StrictMode.setThreadPolicy(policy);

        // A transparent window background together with setFinishOnTouchOutside(false) keeps the
        // screen open when the user touches outside it. Only the close button, a successful
        // booking or a session redirect ends it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFinishOnTouchOutside(false);
        String webserviceURL = "";
        String strLoginName;
        String strSessionId;

        getApplicationContext();
        webserviceURL = mPreference.getWebServiceUrl();
        // Captured as final locals so the Book listener can use them. The login name, by contrast,
        // is read from preferences again at click time.
        final String awbPrefix = mPreference.getAwbPrefix();
        strLoginName = mPreference.getLoginName();
        strSessionId = mPreference.getSessionID();
        final String sessionId = strSessionId;
        StringBuilder sb = new StringBuilder();

        TextView tvSenderAgent = (TextView) findViewById(R.id.tvSenderAgent);
        TextView tvAWB = (TextView) findViewById(R.id.tvAWB);
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        TextView txt4 = (TextView) findViewById(R.id.txt4);
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        TextView txt7 = (TextView) findViewById(R.id.txt7);
        TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
        // Each view gets the font file named in preferences. createFromAsset builds a new Typeface
        // on every call.
        tvSenderAgent.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tvAWB.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt2.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt1.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt2.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt4.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txt7.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txtTotal.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

        final Button btnBook = (Button) findViewById(R.id.btnBookAll);
        Button btnclose = (Button) findViewById(R.id.btnclose);

        btnBook.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        btnclose.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));

        EditText etChWt = (EditText) findViewById(R.id.etQuoteCHWT);
        etChWt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText etQuoteRateKG = (EditText) findViewById(R.id.etQuote_Rate_Kg);
        etQuoteRateKG.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText etQuoteFreightAmt = (EditText) findViewById(R.id.etQuoteFreightAmt);
        etQuoteFreightAmt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText etQuoteTaxAmt = (EditText) findViewById(R.id.etQuoteTaxAmt);
        etQuoteTaxAmt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText etOtherCharges = (EditText) findViewById(R.id.etOtherCharges);
        etOtherCharges.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText etOtherTaxAmt = (EditText) findViewById(R.id.etOtherTaxAmt);
        etOtherTaxAmt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        EditText txtNetDueAmt = (EditText) findViewById(R.id.txtNetDueAmt);
        txtNetDueAmt.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        // This is the same view as txtTotal. Its currency text from preferences is replaced by the
        // intent's Currency extra later, but only if the try block gets that far.
        TextView txtNetDueAmtLabel = (TextView) findViewById(R.id.txtTotal);
        txtNetDueAmtLabel.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        txtNetDueAmtLabel.setText("Total "+mPreference.getCurrency());

        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getFontFilePath()));
        tvMessage.setText("Disclaimer: Example Air Freight does not guarantee that your shipment will be loaded on the selected flight and the amount reflected below is only a quote based from your initial booking which may change upon acceptance.");

        try	{
            // All the amount fields are disabled because the quote is only shown here, never
            // edited. Their values come straight from the extras set by the screen that opened
            // this one.
            etChWt.setEnabled(false);
            etOtherCharges.setEnabled(false);
            etQuoteRateKG.setEnabled(false);
            etQuoteFreightAmt.setEnabled(false);
            etQuoteTaxAmt.setEnabled(false);
            etOtherTaxAmt.setEnabled(false);
            txtNetDueAmt.setEnabled(false);

            newIntent = getIntent();

            etChWt.setText(newIntent.getStringExtra("ChWT"));
            etOtherCharges.setText(newIntent.getStringExtra("OC"));
            etQuoteRateKG.setText(newIntent.getStringExtra("RatePerKg"));
            etQuoteFreightAmt.setText(newIntent.getStringExtra("MKTFreight"));
            etQuoteTaxAmt.setText(newIntent.getStringExtra("MKTTax"));
            etOtherTaxAmt.setText(newIntent.getStringExtra("OCTax"));
            txtNetDueAmt.setText(newIntent.getStringExtra("Total"));
            txtNetDueAmtLabel.setText("Total "+newIntent.getStringExtra("Currency"));

            // The Book button is active when bAWBBooked is true. Otherwise it is active only when
            // the AWBNumber extra is empty. If AWBNumber is missing, length() throws and the catch
            // below runs, leaving the button as the layout defines it.
            if (newIntent.getBooleanExtra("bAWBBooked", false))
            {
                btnBook.setEnabled(true);
                btnBook.setBackgroundResource(R.drawable.button_connect_selector);
            }
            else
            {
                // An already issued AWB number means this quote was booked before
                if (newIntent.getStringExtra("AWBNumber").length() != 0)
                {
                    btnBook.setEnabled(false);
                    btnBook.setBackgroundResource(R.drawable.disablebook);
                }
                else
                {
                    btnBook.setEnabled(true);
                    btnBook.setBackgroundResource(R.drawable.button_connect_selector);
                }
            }

        }
        catch (Exception e)
        {
            // A failure while filling the fields is only printed. The screen stays up with
            // whatever was set so far, and both click listeners below are still attached.
            e.printStackTrace();
        }

        btnclose.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Closing sends no request and changes no stored booking values.
                QuoteCheckingActivity.this.finish();
            }
        });

        btnBook.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The checks run in order: flight number first, then the network test. Either one
                // failing shows a toast and sends nothing.
                if (newIntent.getStringExtra("fltNumber") == null) {
                    Toast.makeText(QuoteCheckingActivity.this,"" + getResources().getString(R.string.m_flt_nos), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(isNetworkAvailable()) {
                    Toast.makeText(QuoteCheckingActivity.this,"" + getResources().getString(R.string.m_InterNotAvail), Toast.LENGTH_SHORT).show();
                    return ;
                }
                String fltDate;
                try {
                    // The flight date is parsed with the user's date format from preferences and
                    // sent reformatted as MM/dd/yyyy. A date that does not match that format makes
                    // parse throw, which ends in the catch below.
                    fltDate = newIntent.getStringExtra("fltDate");
                    // Fewer than three '/'-separated parts throws here. The catch then ends the
                    // click with an error message to the user.
                    String [] dateParts = fltDate.split("/");

                    String strNewfltDate = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];

                    SimpleDateFormat dateFormat = new SimpleDateFormat(mPreference.getDateFormat());
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                    java.util.Date input = dateFormat.parse(fltDate);
                    String dStr = dateFormat1.format(input);

                    // A null stored UOM or unit falls back to the default value. An empty string
                    // is kept as it is and sent empty.
                    String uom = mPreference.getUOM() != null ? mPreference.getUOM() : mPreference.getDefaultUOM();
                    String unit = mPreference.getUnit() != null ? mPreference.getUnit() : mPreference.getDefaultUnit();

                    // Sets the static url before Params is built, and both are in place before the
                    // task starts.
                    setUrl(C_URL + "SaveBookingRequestWY");

                    // Commas are stripped from the description before it goes into the request. A
                    // missing extra throws here, and the catch ends the click with an error
                    // message.
                    String strCommodityDesc = newIntent.getStringExtra("CommodityDesc").replace(",","");
                    JSONObject request = new JSONObject();
                    // String.valueOf on a missing extra gives the text "null" rather than a JSON
                    // null, so such fields reach the service as "null".
                    request.put("loginName", String.valueOf(mPreference.getLoginName()));
                    request.put("sessionId", String.valueOf(sessionId));
                    request.put("awbPrefix", String.valueOf(awbPrefix));
                    request.put("origin", String.valueOf(newIntent.getStringExtra("origin")));
                    request.put("destination", String.valueOf(newIntent.getStringExtra("destination")));
                    request.put("shippingAgentCode", String.valueOf(newIntent.getStringExtra("shippingAgentCode")));
                    request.put("commodityCode", String.valueOf(newIntent.getStringExtra("commodityCode")));
                    request.put("productType", String.valueOf(newIntent.getStringExtra("productType")));
                    request.put("commodityDesc", String.valueOf(strCommodityDesc));
                    request.put("pcs", String.valueOf(newIntent.getStringExtra("pcs")));
                    // The locale decimal separator is swapped for '.', so with a ',' separator
                    // "12,5" is sent as "12.5". A missing weight extra throws, and the catch ends
                    // the click.
                    request.put("grossWt", String.valueOf(newIntent.getStringExtra("grossWt").replace(mPreference.getDecimalSeparatorChar(),'.')));
                    request.put("chargeableWt", String.valueOf(newIntent.getStringExtra("chargeableWt").replace(mPreference.getDecimalSeparatorChar(),'.')));
                    request.put("fltDate", String.valueOf(dStr));
                    request.put("fltNumber", String.valueOf(newIntent.getStringExtra("fltNumber")));
                    request.put("UOM", String.valueOf(uom));
                    // Dimensions is the only booking measurement taken from preferences instead of
                    // from the intent.
                    request.put("Dimensions", String.valueOf(mPreference.getDimension().replace(mPreference.getDecimalSeparatorChar(),'.')));
                    request.put("ShprAccountCode", String.valueOf(newIntent.getStringExtra("ShprAccountCode")));
                    request.put("ShprCity", String.valueOf(newIntent.getStringExtra("ShprCity")));
                    request.put("ShprState", String.valueOf(newIntent.getStringExtra("ShprState")));
                    request.put("ShprName", String.valueOf(newIntent.getStringExtra("ShprName")));
                    request.put("ShprAdd", String.valueOf(newIntent.getStringExtra("ShprAdd")));
                    request.put("ShprPincode", String.valueOf(newIntent.getStringExtra("ShprPincode")));
                    request.put("ShprCountryCode", String.valueOf(newIntent.getStringExtra("ShprCountryCode")));
                    request.put("ShprContactNo", String.valueOf(newIntent.getStringExtra("ShprContactNo")));
                    request.put("ConsAccountCode", String.valueOf(newIntent.getStringExtra("ConsAccountCode")));
                    request.put("ConsCity", String.valueOf(newIntent.getStringExtra("ConsCity")));
                    request.put("ConsState", String.valueOf(newIntent.getStringExtra("ConsState")));
                    request.put("ConsName", String.valueOf(newIntent.getStringExtra("ConsName")));
                    request.put("ConsAdd", String.valueOf(newIntent.getStringExtra("ConsAdd")));
                    request.put("ConsPincode", String.valueOf(newIntent.getStringExtra("ConsPincode")));
                    request.put("ConsCountryCode", String.valueOf(newIntent.getStringExtra("ConsCountryCode")));
                    request.put("ConsContactNo", String.valueOf(newIntent.getStringExtra("ConsContactNo")));
                    request.put("ScheduleID", String.valueOf(newIntent.getStringExtra("ScheduleID")));
                    // The coordinates, slac, payMode and packagingInfo are always sent empty.
                    // dvCustom and declaredValue are always sent as "0" and "0.0".
                    request.put("ShprLat", "");
                    request.put("ShprLong", "");
                    request.put("ConsLat", "");
                    request.put("ConsLong", "");
                    request.put("ShprEmailID", String.valueOf(newIntent.getStringExtra("ShprEmailID")));
                    request.put("ConsEmailID", String.valueOf(newIntent.getStringExtra("ConsEmailID")));
                    request.put("Unit", String.valueOf(unit));
                    request.put("awbNumber", String.valueOf(newIntent.getStringExtra("AWBNumber")));
                    request.put("slac", "");
                    request.put("dvCustom", "0");
                    request.put("declaredValue", "0.0");
                    request.put("payMode", "");
                    request.put("packagingInfo", "");
                    request.put("TokenNumber", String.valueOf(mPreference.getTokenNumber()));
                    request.put("volume", String.valueOf(newIntent.getStringExtra("CBM_Value").replace(mPreference.getDecimalSeparatorChar(),'.')));
                    // The special handling code is upper-cased before sending. A missing shcCode
                    // extra throws, and the catch shows the generic error.
                    request.put("shcCode", String.valueOf(newIntent.getStringExtra("shcCode").toUpperCase()));
                    request.put("multilegRoutes", String.valueOf(newIntent.getStringExtra("multilegRoutes")));
                    // The serialized request goes into the static Params, which
                    // BookingAWB.doInBackground reads when it runs.
                    Params = request.toString();

                    // A new task is created on each click, because an AsyncTask instance can only
                    // be executed once.
                    new BookingAWB(QuoteCheckingActivity.this).execute();
                }
                catch (Exception e)
                {
                    // Any failure while building the request is printed and shown as the generic
                    // short error. No request is sent in that case.
                    System.out.println("EXCEPTION : "+e.toString());
                    Toast.makeText(QuoteCheckingActivity.this, "" + getResources().getString(R.string.short_error), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    /**
     * Runs the save request. onPreExecute shows the shared NewDialog progress dialog.
     * doInBackground posts Params to url. onPostExecute dismisses the dialog and acts on the
     * reply.
     */
    class BookingAWB extends AsyncTask
    {
        /**
         * The activity that started the task. Its preferences, AllErrors, launching intent and
         * resources are all used from onPostExecute.
         */
        final QuoteCheckingActivity activity;

        /**
         * Posts the JSON in Params to url through JSONParse, passing the activity along. A null
         * result reaches onPostExecute and is shown as the generic error.
         */
        private JSONObject doInBackground()
        {
            JSONParse jsonparse = new JSONParse();
            return jsonparse.getJSONFromUrl(QuoteCheckingActivity.url, Params, activity);
        }

        protected void onPostExecute(Object obj)
        {
            JSONObject jsonobject = (JSONObject) obj;
            // The progress dialog is dismissed here only when the activity is not finishing.
            // onDestroy dismisses it in the other case.
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }
            Toast toast;
            try
            {
                Context context;
                if (jsonobject != null)
                {
                    context = activity.getApplicationContext();
                    String strDateFormat = activity.mPreference.getDateFormat();
                    String strErrorResult = "";
                    // A reply without "d" throws. The catch shows the generic error.
                    strErrorResult = jsonobject.getString("d");
                    // An empty "d" value is treated as a failed call and only shows the generic
                    // error.
                    if (strErrorResult.length() == 0)
                    {
                        toast = Toast.makeText(activity, ""+ activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    // The reply is split on ':' and its second part holds the status text. For
                    // "RESPONSE_START::..." that part is empty and the generic error is shown.
                    // Without any ':' there is only one part, which also shows the generic error.
                    String [] sException = strErrorResult.split(":");
                    if (sException.length < 2)
                    {
                        toast = Toast.makeText(activity, ""+ activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    if (sException[1].length() == 0)
                    {
                        toast = Toast.makeText(activity, "" + activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    if (sException[1].contains("UNKNOWN_ERROR"))
                    {
                        toast = Toast.makeText(activity, "" + activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    // Token and session failures are matched in the second part. The expiry
                    // sentence is matched anywhere in the whole reply.
                    if (sException[1].contains("INVALID_OR_EXPIRED_TOKEN") ||
                            sException[1].contains("INVALID_OR_EXPIRED_SESSION") ||
                            sException[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") ||
                            sException[1].contains("CLIENT_AUTH_FAILED") ||
                            strErrorResult.contains("Session expired. Please login again."))
                    {
                        AlertDialog localAlertDialog = new AlertDialog.Builder(activity).create();
                        localAlertDialog.setTitle("");
                        localAlertDialog.setMessage(activity.getResources().getString(R.string.m_SessionValidation));
                        localAlertDialog.setCanceledOnTouchOutside(false);
                        localAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getResources().getString(R.string.button_ok),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Intent newIntent = new Intent(activity, SplashScreenActivity.class);
                                        // These flags clear the task, so going back cannot return
                                        // to the booking screens after the redirect.
                                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivity(newIntent);
                                        activity.finish();
                                    }
                                }
                        );
                        localAlertDialog.show();
                        return;
                    }

                    // The reply is expected as
                    // "RESPONSE_START:<code>:RESPONSE_ENDRESULT_START:<json>:RESULT_END". For
                    // "RESPONSE_START:abc:RESPONSE_ENDRESULT_START:{...}:RESULT_END", strResponse
                    // is "abc" and strResult is "{...}". Without the middle marker, index 1 throws
                    // and the catch below shows the generic error.
                    String [] strSplitResult = strErrorResult.split(":RESPONSE_ENDRESULT_START:");
                    String strResponse = strSplitResult[0].replaceFirst("RESPONSE_START:","");
                    String strResult = strSplitResult[1].replace(":RESULT_END","");
                    String strNewAWB = "";
                    String strIntentMsg = "";

                    if (strErrorResult.equals(null))
                    {
                        toast = Toast.makeText(activity, ""+ activity.getResources().getString(R.string.errorlineequip), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    else if (!activity.alErr.GotError(strResponse).equals("false"))
                    {
                        toast = Toast.makeText(activity, ""+ activity.alErr.GotError(strResponse), Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        // The result JSON carries its outcome in the Table6 array. The loop keeps
                        // overwriting the code and description, so only the last row decides: rows
                        // with codes 1 then 0 count as success. An empty array leaves the code at
                        // 0, which also takes the success path.
                        JSONObject jsResult = (JSONObject) new JSONTokener(strResult).nextValue();
                        JSONArray jsArray = jsResult.getJSONArray("Table6");
                        int nErrorCode = 0;
                        String strDesc = "";
                        for (int i = 0; i < jsArray.length(); i++)
                        {
                            JSONObject jsErrorObj = jsArray.getJSONObject(i);
                            nErrorCode = jsErrorObj.getInt("ErrorCode");
                            strDesc = jsErrorObj.getString("ErrorDesc");
                        }
                        if (nErrorCode == 0)
                        {
                            // The same array is walked again, and the last row supplies the new
                            // AWB number and the departure message. An empty array leaves both as
                            // empty strings.
                            jsArray = jsResult.getJSONArray("Table6");
                            for (int i = 0; i < jsArray.length(); i++)
                            {
                                JSONObject jsErrorObj = jsArray.getJSONObject(i);
                                strNewAWB = jsErrorObj.getString("AWBNumber");
                                strIntentMsg = jsErrorObj.getString("DepartureTimeMsg");
                            }

                            // finish() only schedules the close, so newIntent, preferences and the
                            // DBHelper lookups below still work on this activity.
                            activity.finish();
                            activity.ClearGlobalBookingFields();
                            Intent SummaryScreenAWB = new Intent(activity.getBaseContext(), ActivityBotmSheetBookingConfirm.class);
                            // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing
                            // confirmation instance in the task instead of stacking another one on
                            // top.
                            SummaryScreenAWB.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            SummaryScreenAWB.putExtra("NewAWBNumber", strNewAWB);
                            SummaryScreenAWB.putExtra("intentmessage", strIntentMsg);
                            // The confirmation shows the booking this quote was for, under the
                            // keys the booking form's own booking gives it.
                            String[][] details = {{"intentOrigin", "origin"}, {"intentDestn", "destination"},
                                    {"intentAgentCode", "shippingAgentCode"}, {"intentAgentName", "shippingAgentName"},
                                    {"intentCommCode", "commodityCode"},
                                    {"intentCommDesc", "CommodityDesc"}, {"intentPcs", "pcs"}, {"intentWt", "grossWt"},
                                    {"intentFltDate", "fltDate"}, {"intentFltNo", "fltNumber"}, {"intentShpCode", "ShprAccountCode"},
                                    {"intentShpName", "ShprName"}, {"intentShpCity", "ShprCity"}, {"intentConsgCode", "ConsAccountCode"},
                                    {"intentConsgName", "ConsName"}, {"intentConsgCity", "ConsCity"}, {"intentShcCode", "shcCode"}};
                            // Each pair copies the extra named second into the confirmation under
                            // the key named first. A missing extra is passed on as null.
                            for (String[] detail : details) {
                                SummaryScreenAWB.putExtra(detail[0], activity.newIntent.getStringExtra(detail[1]));
                            }
                            DBHelper db = new DBHelper(activity.getApplicationContext());
                            // The origin and destination airport codes are turned into city names
                            // through DBHelper before the confirmation opens.
                            SummaryScreenAWB.putExtra("originAirportCity", db.getCityFromAirportCode(activity.newIntent.getStringExtra("origin"), activity));
                            SummaryScreenAWB.putExtra("DestAirportCity", db.getCityFromAirportCode(activity.newIntent.getStringExtra("destination"), activity));
                            // The last Table6 row supplies the file link and the flight route. For
                            // an empty array, index -1 gives null, and both values fall back to an
                            // empty string.
                            JSONObject lastRow = jsArray.optJSONObject(jsArray.length() - 1);
                            SummaryScreenAWB.putExtra("FileUrl", lastRow != null ? lastRow.optString("FileUrl") : "");
                            // The legs the booking was saved on, as the booking form's own save gives them.
                            BookingFragment.setFlightDetails(lastRow != null ? lastRow.optString("FlightRoute") : "");
                            activity.startActivity(SummaryScreenAWB);
                            return;
                        }
                        else if (nErrorCode == -1)
                        {
                            AlertDialog.Builder d = new AlertDialog.Builder((Context) activity);
                            d.setTitle(activity.getResources().getString(R.string.m_Error));
                            d.setMessage(strDesc);
                            d.setPositiveButton(activity.getResources().getString(R.string.button_ok),
                                                new android.content.DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dialog, int which)
                                                    {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
                                                        activity.startActivity(intent);
                                                    }
                                                });
                            d.show();
                            return;
                        }
                        else if (nErrorCode == 1)
                        {
                            toast = Toast.makeText(activity, ""+ strDesc, Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                        else
                        {
                            // Any other code only builds a toast with the description, which the
                            // shared toast.show() then displays.
                            toast = Toast.makeText(activity, ""+ strDesc, Toast.LENGTH_SHORT);
                        }
                    }
                }
                else
                {
                    // No reply at all from JSONParse gives the generic short error.
                    toast = Toast.makeText(activity, ""+ activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT);
                }
                // The single display point for the branches above that only built a toast without
                // returning.
                toast.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "" + activity.getResources().getString(R.string.short_error), Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPreExecute()
        {
            // The shared progress dialog is shown only while the activity is alive, so it is never
            // attached to a finishing window.
            if (!activity.isFinishing()) {
                NewDialog.getInstance().show(activity);
            }
        }

        /**
         * Private, so only code inside QuoteCheckingActivity can create the task. The Book click
         * is the only place that does.
         */
        private BookingAWB(QuoteCheckingActivity activity)
        {
            super();
            this.activity = activity;

        }

        /**
         * The AsyncTask entry point. The task arguments are ignored and the work is handed to the
         * no-argument overload, because the request already sits in the static fields.
         */
        protected Object doInBackground(Object aobj[])
        {
            return doInBackground();
        }
    }
    /**
     * If the shared progress dialog is still showing when this activity is destroyed, it is
     * dismissed here. That covers the case where onPostExecute skipped the dismissal because the
     * activity was finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NewDialog.getInstance() != null) {
            if (NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(QuoteCheckingActivity.this);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The VPN check runs on every return to the foreground, not only at creation, and Utility
     * shows its alert when a VPN is active.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Utility.checkVPNActivated(QuoteCheckingActivity.this)) {
            Utility.showVPNAlert(QuoteCheckingActivity.this);
        }
    }
}
