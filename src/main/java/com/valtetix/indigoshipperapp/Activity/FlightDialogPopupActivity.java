/*
 * Fetches the flights for one route and date from the flight-list service and returns the flight
 * the user taps to the caller. onCreate reads the extras, styles the views and calls
 * getFlightList, which writes the static url and Params fields and then starts RetrieveFlightList.
 * That task sends the request off the UI thread. Back on the UI thread it shows a message in
 * txtNoFlights, opens ActivityErrorHandling, shows the session dialog, or hands the parsed rows to
 * showFlights. showFlights fills mFlights in the same order as the list rows, which lets
 * onItemClick map a tapped position back to its flight.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Flight picker of the booking form (BookingFragment.openFightActivity, request code 1). It lists
 * the flights of the extras "Org", "Dest" and "FlightDate" (in the preference date format) from
 * GetFlightListV2. A tapped flight goes back as "FlightNum" and "FlightScheduleId" with RESULT_OK;
 * Cancel or Back returns RESULT_CANCELED with no data.
 */
public class FlightDialogPopupActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Base address; getFlightList appends the method name GetFlightListV2 to it.
     */
    private final String C_URL = "https://shipper-service.example/MobilityWS.asmx/";

    /**
     * Static, so every instance of this activity shares them; getFlightList must set both before
     * the task's doInBackground reads them.
     */
    static String url, Params;
    JSONObject json;

    AppPreference mPreference;
    /**
     * GotError turns a reply status into a message, or into the text "false" when the status is
     * not an error.
     */
    final AllErrors alErr = new AllErrors();

    /**
     * Empty defaults, so an absent extra puts "" rather than null into the title and the request.
     */
    private String strOrigin = "", strDestination = "", strFlightDate = "";
    private TextView txtFlightRoute, txtNoFlights;
    private ListView lvFlights;
    private Button btnCancel;

    /**
     * The flights shown, in list order.
     */
    final ArrayList<DataSchedule> mFlights = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dialog_popup);
        mPreference = new AppPreference(this);

        Intent intent = getIntent();
        if (intent.getStringExtra("Org") != null) {
            strOrigin = intent.getStringExtra("Org");
        }
        if (intent.getStringExtra("Dest") != null) {
            strDestination = intent.getStringExtra("Dest");
        }
        if (intent.getStringExtra("FlightDate") != null) {
            strFlightDate = intent.getStringExtra("FlightDate");
        }

        txtFlightRoute = (TextView) findViewById(R.id.txtFlightRoute);
        txtNoFlights = (TextView) findViewById(R.id.txtNoFlights);
        lvFlights = (ListView) findViewById(R.id.lvFlights);
        btnCancel = (Button) findViewById(R.id.btnFlightCancel);

        String strFontFilePath = mPreference.getFontFilePath();
        String strBoldFontFilePath = mPreference.getBoldFontFilePath();
        // Fonts are applied only when both paths are set; if either is null, all three views keep
        // their layout typefaces.
        if (strFontFilePath != null && strBoldFontFilePath != null) {
            txtFlightRoute.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFontFilePath));
            txtNoFlights.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            btnCancel.setTypeface(Typeface.createFromAsset(getAssets(), strBoldFontFilePath));
        }

        // With Org "AAA" and Dest "BBB" the title reads "AAA - BBB", then three spaces, then the
        // date text as received.
        txtFlightRoute.setText(strOrigin + " - " + strDestination + "   " + strFlightDate);
        txtNoFlights.setVisibility(View.GONE);
        lvFlights.setOnItemClickListener(this);
        btnCancel.setOnClickListener(this);

        // The request starts as soon as the screen is created; the list stays empty until the
        // reply arrives.
        getFlightList();
    }

    /**
     * Builds the GetFlightListV2 request: the date goes as MM/dd/yyyy, converted from the
     * preference date format. A date that does not parse is sent empty.
     */
    private void getFlightList() {
        String strServiceDate = "";
        try {
            // A null or malformed preference pattern throws here and is caught the same way as an
            // unparseable date.
            SimpleDateFormat mInputFormat = new SimpleDateFormat(mPreference.getDateFormat());
            SimpleDateFormat mOutputFormat = new SimpleDateFormat("MM/dd/yyyy");
            // For example, with a preference pattern of dd-MM-yyyy, day 5 of month 1 comes out as
            // 01/05 followed by the year.
            strServiceDate = mOutputFormat.format(mInputFormat.parse(strFlightDate));
        } catch (Exception e) {
            // The failure is only logged; the request still goes out, with an empty fltDate.
            e.printStackTrace();
        }
        url = C_URL + "GetFlightListV2";
        // flightNo is always empty; airline code and current station fall back to "" when the
        // preference is null, while the other values are concatenated as returned.
        Params = "{\"loginName\":\"" + mPreference.getLoginName()
                + "\",\"sessionId\":\"" + mPreference.getSessionID()
                + "\",\"origin\":\"" + strOrigin
                + "\",\"dest\":\"" + strDestination
                + "\",\"fltDate\":\"" + strServiceDate
                + "\",\"airlineCode\":\"" + (mPreference.getAirlineCode() != null ? mPreference.getAirlineCode() : "")
                + "\",\"currentStation\":\"" + (mPreference.getDefaultOrigin() != null ? mPreference.getDefaultOrigin() : "")
                + "\",\"flightNo\":\"\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
        new RetrieveFlightList().execute();
    }

    @Override
    public void onClick(View v) {
        // Only the Cancel button registers this listener.
        if (v.getId() == R.id.btnFlightCancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The tapped flight's number and schedule id go back to the booking form.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mFlights directly, because showFlights built the rows from it in
        // the same order.
        DataSchedule flight = mFlights.get(position);
        Intent data = new Intent();
        data.putExtra("FlightNum", flight.getFltNumber());
        // A null schedule id is sent as "", so the caller always receives both extras as strings.
        data.putExtra("FlightScheduleId", flight.getScheduleID() != null ? String.valueOf(flight.getScheduleID()) : "");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * One line per flight: number, departure and arrival time.
     */
    private void showFlights(List<DataSchedule> flights) {
        // Clearing first means each reply replaces the list; a null list counts as empty and leads
        // to the no-flights message.
        mFlights.clear();
        if (flights != null) {
            mFlights.addAll(flights);
        }
        ArrayList<String> rows = new ArrayList<>();
        for (DataSchedule flight : mFlights) {
            // A flight "XX 101" leaving "10:00" and arriving "12:30" gives "XX 101   10:00 -
            // 12:30"; if either time is null, the row holds the number alone.
            String strRow = flight.getFltNumber();
            if (flight.getDeptTime() != null && flight.getArrTime() != null) {
                strRow += "   " + flight.getDeptTime() + " - " + flight.getArrTime();
            }
            rows.add(strRow);
        }
        // A new adapter is set on every call, so no rows from an earlier reply remain.
        lvFlights.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        if (mFlights.isEmpty()) {
            showMessage(getResources().getString(R.string.msgNoFlights));
        } else {
            txtNoFlights.setVisibility(View.GONE);
        }
    }

    private void showMessage(String message) {
        // This does not touch the list, so any rows already shown stay visible under the message.
        txtNoFlights.setText(message);
        txtNoFlights.setVisibility(View.VISIBLE);
    }

    /**
     * Session expiry: OK restarts the app at the splash screen.
     */
    private void sessionExpiredDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(getResources().getString(R.string.session_expired_msg));
        // Outside touches no longer dismiss it, but Back still cancels it and leaves this screen
        // open without restarting.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent call = new Intent(FlightDialogPopupActivity.this, SplashScreenActivity.class);
                // These flags start the splash screen in a fresh task with the old task cleared,
                // so Back cannot return to the expired session.
                call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(call);
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * GetFlightListV2 in the services' envelope
     * {"d":"RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:{"Table":[...]}:RESULT_END"}; each
     * Table row is a DataSchedule. A row carrying ErrorCode holds the server's message instead.
     */
    private class RetrieveFlightList extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                NewDialog.getInstance().show(FlightDialogPopupActivity.this);
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Runs off the UI thread; the reply is also kept in the json field.
            json = new JSONParse().getJSONFromUrl(url, Params, FlightDialogPopupActivity.this);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The dialog is dismissed only if it is still showing and this activity is not
            // finishing.
            if (!isFinishing() && NewDialog.getInstance().isShowing()) {
                NewDialog.getInstance().dismiss(FlightDialogPopupActivity.this);
            }
            try {
                if (result == null) {
                    showMessage(getResources().getString(R.string.err_in_connection));
                    return;
                }
                if (result.has("ServiceStatusCode")) {
                    // The error screen opens on top; this screen is not finished.
                    startActivity(new Intent(FlightDialogPopupActivity.this, ActivityErrorHandling.class).putExtra("STATUSCODE", result.getString("ServiceStatusCode")));
                    return;
                }
                // A reply without "d" throws here and ends in the generic request-error message.
                String strValue = result.getString("d");
                // From this split only arr[1], the status between the first two colons, is used;
                // for "RESPONSE_START:<status>:..." it is <status>.
                String[] arr = strValue.split(":");
                // A missing or empty status, or UNKNOWN_ERROR, counts as the server not
                // responding.
                if (arr.length < 2 || arr[1].length() == 0 || arr[1].contains("UNKNOWN_ERROR")) {
                    showMessage(getResources().getString(R.string.MSG_SERVER_NOT_RESPONDING));
                } else if (arr[1].contains("INVALID_OR_EXPIRED_TOKEN") || arr[1].contains("INVALID_OR_EXPIRED_SESSION")
                        || arr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || arr[1].contains("CLIENT_AUTH_FAILED")
                        || strValue.contains("Session expired. Please login again.")) {
                    // Token and session statuses, or the expiry text anywhere in the reply, lead
                    // to the restart dialog.
                    sessionExpiredDialog();
                } else {
                    // Splitting on the marker gives "RESPONSE_START:<status>" and
                    // "<json>:RESULT_END".
                    String[] strNewRes = strValue.split(":RESPONSE_ENDRESULT_START:");
                    String strRes = strNewRes[0].replaceFirst("RESPONSE_START:", "");
                    // With no result part, strResult is "", and parsing it below throws, which
                    // gives the request-error message.
                    String strResult = strNewRes.length > 1 ? strNewRes[1].replace(":RESULT_END", "") : "";
                    // GotError is called twice; any value other than "false" is the message to
                    // show.
                    if (!alErr.GotError(strRes).equals("false")) {
                        showMessage(alErr.GotError(strRes));
                        return;
                    }
                    // A result that is not a JSON object, or that has no Table array, throws and
                    // is caught below.
                    JSONArray table = ((JSONObject) new JSONTokener(strResult).nextValue()).getJSONArray("Table");
                    if (table.length() > 0 && table.getJSONObject(0).has("ErrorCode")) {
                        showMessage(table.getJSONObject(0).optString("ErrorDesc", getResources().getString(R.string.msgNoFlights)));
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the element type, so Gson builds
                    // DataSchedule objects.
                    List<DataSchedule> flights = new Gson().fromJson(table.toString(), new TypeToken<List<DataSchedule>>() {
                    }.getType());
                    showFlights(flights);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getResources().getString(R.string.msgReq_Error));
            }
        }
    }
}
