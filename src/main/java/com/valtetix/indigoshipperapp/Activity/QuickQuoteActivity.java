/*
 * Quick-quote screen built around shared fields rather than return values. getFlights and getQuote
 * each run checkRoute first, write the URL and JSON body into the static url and Params fields,
 * and then start a task. emailQuote turns whatever rates are in mJsonObTabl1 into a mail draft.
 * bookQuote passes the field texts and the spinner selection to ActivityShipperMain and closes
 * this screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.DataSchedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quick quote: origin, destination and date give the day's flights (QuickQuoteActivity$RetrieveScheduleData,
 * into the flight spinner); with pieces and weight the quote (QuickQuoteActivity$Quote_Checking) shows one
 * row of charges per rate. The e-mail button and the bottom bar, which carries the rate into a
 * booking, appear once rows are shown.
 */
public class QuickQuoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base address; each request appends its service method name.
     */
    private final String C_URL = "https://cargo-service.example/MobilityWS.asmx/";

    /**
     * Static, so every instance of this activity shares them; getFlights and getQuote overwrite
     * both before starting a task.
     */
    static String url, Params;
    AppPreference mPreference;
    final AllErrors alErr = new AllErrors();
    JSONObject json;
    /** The first Table5 row of the last flight reply that carried one. */
    JSONObject c_six = new JSONObject();
    String strValue, strErrorCode, strErrorDesc;
    JSONArray mJsonObTabl1, mJsonOther;
    ViewGroup mLinearLayoutQuick, mLinearLayoutQuickQuote;
    View mBtnEmail, lay_bottm;
    Spinner flightSpinner;
    List<DataSchedule> objectSchedule = new ArrayList<>();
    ArrayList<String> strArr = new ArrayList<>();

    private AutoCompleteTextView edtQuoteOrigin, edtQuoteDest;
    private EditText edtQuoteDate, edtQuotePcs, edtQuoteWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_quote);
        mPreference = new AppPreference(this);

        edtQuoteOrigin = findViewById(R.id.edtQuoteOrigin);
        edtQuoteDest = findViewById(R.id.edtQuoteDest);
        edtQuoteDate = findViewById(R.id.edtQuoteDate);
        edtQuotePcs = findViewById(R.id.edtQuotePcs);
        edtQuoteWeight = findViewById(R.id.edtQuoteWeight);
        flightSpinner = findViewById(R.id.flightSpinner);
        mLinearLayoutQuick = findViewById(R.id.lay_quick);
        mLinearLayoutQuickQuote = findViewById(R.id.lay_quick_quote);
        mBtnEmail = findViewById(R.id.btnEmailQuote);
        lay_bottm = findViewById(R.id.lay_bottm);

        // SelectValues gives null for an empty table
        ArrayList<String> airports = new ArrayList<>();
        // Columns 1 and 2 of each row become a suggestion: a row holding "AAA" and "Alpha" there
        // gives "AAA,Alpha".
        ArrayList<String[]> rows = new DBHelper(getApplicationContext()).SelectValues("tblAirportMaster", "", this);
        // A null result is replaced by an empty list, which leaves both fields without
        // suggestions.
        for (String[] row : rows != null ? rows : new ArrayList<String[]>()) {
            airports.add(row[1] + "," + row[2]);
        }
        // Both fields share one suggestion list.
        setStationField(edtQuoteOrigin, airports);
        setStationField(edtQuoteDest, airports);
        // Origin starts at the default station; destination starts empty.
        edtQuoteOrigin.setText(mPreference.getDefaultOrigin());
        // Today's date in the preference pattern, which serviceDate and pickDate parse back.
        edtQuoteDate.setText(new SimpleDateFormat(mPreference.getDateFormat()).format(new Date()));

        mBtnEmail.setVisibility(View.GONE);
        lay_bottm.setVisibility(View.GONE);
        edtQuoteDate.setOnClickListener(this);
        findViewById(R.id.btnGetFlights).setOnClickListener(this);
        findViewById(R.id.btnGetQuote).setOnClickListener(this);
        findViewById(R.id.btnBookQuote).setOnClickListener(this);
        mBtnEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All five clickable views share this listener and are told apart by id.
        int id = v.getId();
        if (id == R.id.edtQuoteDate) {
            pickDate();
        } else if (id == R.id.btnGetFlights) {
            getFlights();
        } else if (id == R.id.btnGetQuote) {
            getQuote();
        } else if (id == R.id.btnEmailQuote) {
            emailQuote();
        } else if (id == R.id.btnBookQuote) {
            bookQuote();
        }
    }

    /**
     * mode 1: the message only; mode 2: a session or login problem, OK goes back to the splash
     * screen.
     */
    final void alertDialog(String msg, final int mode) {
        SessionAlert.show(this, msg, mode);
    }

    private void setStationField(final AutoCompleteTextView field, ArrayList<String> airports) {
        // Suggestions appear after the first typed character.
        field.setThreshold(1);
        field.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, airports));
        field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a picked "code,name" entry leaves the code
                field.setText(String.valueOf(parent.getItemAtPosition(position)).split(",")[0]);
                field.dismissDropDown();
            }
        });
    }

    private void pickDate() {
        final Calendar calendar = Calendar.getInstance();
        try {
            // The picker opens on the field's date; text that does not parse, or a bad pattern,
            // falls back to today.
            calendar.setTime(new SimpleDateFormat(mPreference.getDateFormat()).parse(edtQuoteDate.getText().toString()));
        } catch (Exception e) {
            calendar.setTime(new Date());
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month arrives zero-based, which is what Calendar.set expects, so it is passed on
                // unchanged.
                calendar.set(year, month, dayOfMonth);
                // The chosen date is written back in the preference pattern, so serviceDate can
                // read it.
                edtQuoteDate.setText(new SimpleDateFormat(mPreference.getDateFormat()).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String origin() {
        // Trimmed and upper-cased, so " aaa" and "AAA" compare equal in the same-route check.
        return edtQuoteOrigin.getText().toString().trim().toUpperCase();
    }

    private String destination() {
        return edtQuoteDest.getText().toString().trim().toUpperCase();
    }

    /** The picked date as the services' "MM/dd/yyyy", or null when it does not parse. */
    private String serviceDate() {
        try {
            SimpleDateFormat input = new SimpleDateFormat(mPreference.getDateFormat());
            // Non-lenient parsing rejects a day such as 32 instead of rolling it into the next
            // month.
            input.setLenient(false);
            // For example, a preference pattern of dd/MM/yyyy turns day 5 of month 1 into 01/05
            // with the same year.
            return new SimpleDateFormat("MM/dd/yyyy").format(input.parse(edtQuoteDate.getText().toString()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Route and date are needed for flights and quotes alike; the message tells what is missing. */
    private boolean checkRoute() {
        String message = null;
        // Checks run in order and only the first failure is shown; connectivity is tested last, so
        // field errors appear even when offline.
        if (origin().isEmpty()) {
            message = getResources().getString(R.string.enterOrigin);
        } else if (destination().isEmpty()) {
            message = getResources().getString(R.string.enterdestn);
        } else if (origin().equals(destination())) {
            message = getResources().getString(R.string.booking_same_route);
        } else if (serviceDate() == null) {
            message = getResources().getString(R.string.booking_invalid_date);
        } else if (!new CheckInternet(this).checkInternetConnection()) {
            message = getResources().getString(R.string.no_internet);
        }
        if (message != null) {
            // A short toast shows the message, and nothing is sent.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void getFlights() {
        if (!checkRoute()) {
            return;
        }
        // serviceDate is not null here, since checkRoute has just parsed the same text.
        url = C_URL + "GetFlightListV2";
        // Airline code and current station are concatenated as the preferences return them, and
        // flightNo is left empty.
        Params = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"sessionId\":\"" + mPreference.getSessionID()
                + "\",\"origin\":\"" + origin() + "\",\"dest\":\"" + destination() + "\",\"fltDate\":\"" + serviceDate()
                + "\",\"airlineCode\":\"" + mPreference.getAirlineCode() + "\",\"currentStation\":\"" + mPreference.getDefaultOrigin()
                + "\",\"flightNo\":\"\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
        new QuickQuoteActivity$RetrieveScheduleData(this, (byte) 0).execute();
    }

    private String selectedFlight() {
        Object flight = flightSpinner.getSelectedItem();
        // An empty spinner gives "", so quotes and bookings go out with no flight number.
        return flight != null ? flight.toString() : "";
    }

    private void getQuote() {
        if (!checkRoute()) {
            return;
        }
        // The locale decimal separator becomes '.', so with ',' the text "12,5" is sent as "12.5"
        // for both gross and chargeable weight.
        String weight = edtQuoteWeight.getText().toString().replace(mPreference.getDecimalSeparatorChar(), '.');
        double grossWt;
        int pieces;
        try {
            // If either number fails to parse, both become zero, so the check below rejects the
            // input; " 3 " parses as 3 after trimming.
            pieces = Integer.parseInt(edtQuotePcs.getText().toString().trim());
            grossWt = Double.parseDouble(weight);
        } catch (NumberFormatException e) {
            pieces = 0;
            grossWt = 0;
        }
        // Zero or negative pieces or weight are rejected before any request.
        if (pieces <= 0 || grossWt <= 0) {
            Toast.makeText(this, getResources().getString(R.string.booking_enter_pcs_wt), Toast.LENGTH_SHORT).show();
            return;
        }
        // The default agent code wins when it is non-null and non-empty; otherwise the plain agent
        // code is used.
        String agentCode = mPreference.getDefaultAgentCode() != null && !mPreference.getDefaultAgentCode().isEmpty()
                ? mPreference.getDefaultAgentCode() : mPreference.getAgentCode();
        url = C_URL + "GetRateDetailsWY";
        // The service date fills both ExecutionDate and FlightDate; pieces go as the parsed
        // integer and weight as the normalised text.
        Params = "{\"AgentCode\":\"" + agentCode + "\",\"Commodity\":\"\",\"Currency\":\"" + mPreference.getCurrency()
                + "\",\"ExecutionDate\":\"" + serviceDate() + "\",\"PayMode\":\"" + mPreference.getPayMode()
                + "\",\"Origin\":\"" + origin() + "\",\"Destination\":\"" + destination()
                + "\",\"Pieces\":\"" + pieces + "\",\"GrossWt\":\"" + weight + "\",\"ChargeableWt\":\"" + weight
                + "\",\"FlightNo\":\"" + selectedFlight() + "\",\"FlightDate\":\"" + serviceDate()
                + "\",\"ProductType\":\"\",\"Carrier\":\"" + mPreference.getAirlineCode() + "\",\"AWBPrefix\":\"" + mPreference.getAwbPrefix()
                + "\",\"UOM\":\"" + mPreference.getDefaultUOM() + "\",\"sessionId\":\"" + mPreference.getSessionID()
                + "\",\"ServiceCargoClass\":\"Cargo\",\"packagingInfo\":\"\",\"loginRoleID\":\"\",\"DVPrice\":\"0.0\",\"SLAC\":\"0.0\""
                + ",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\",\"appID\":\"AG\",\"multilegRoutes\":\"\",\"SHC\":\"\"}";
        new QuickQuoteActivity$Quote_Checking(this, (byte) 0).execute();
    }

    /** Hands the shown rates to the device's mail app. */
    private void emailQuote() {
        StringBuilder body = new StringBuilder();
        // The first line reads origin, " - ", destination, two spaces and the date text, plus the
        // flight when one is selected.
        body.append(origin()).append(" - ").append(destination()).append("  ").append(edtQuoteDate.getText().toString());
        if (!selectedFlight().isEmpty()) {
            body.append("  ").append(selectedFlight());
        }
        body.append("\n").append(edtQuotePcs.getText().toString()).append(" pcs / ").append(edtQuoteWeight.getText().toString()).append(" kg\n");
        try {
            // A null or empty rate array leaves only the route and pieces/weight lines.
            for (int i = 0; mJsonObTabl1 != null && i < mJsonObTabl1.length(); i++) {
                JSONObject rate = mJsonObTabl1.getJSONObject(i);
                // getString throws on a missing key; the catch then keeps the rates already
                // written and drops the rest.
                body.append("\n").append(getResources().getString(R.string.quote_amount_in)).append(" ").append(rate.getString("Currency"))
                        .append("\nMKT Freight: ").append(rate.getString("MKTFreight"))
                        .append("\nRate/Kg: ").append(rate.getString("RatePerKg"))
                        .append("\nOther charges: ").append(rate.getString("OtherCharges"))
                        .append("\nTotal: ").append(rate.getString("Total")).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ACTION_SENDTO with a bare mailto: URI targets mail apps only and leaves the recipient
        // for the user to fill in.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.strQuickQuote) + " " + origin() + " - " + destination());
        mail.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            // Any failure to start the chooser shows the no-mail-app toast instead.
            startActivity(Intent.createChooser(mail, getResources().getString(R.string.quote_send_mail)));
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.quote_no_mail_app), Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the Booking tab filled with this quote's route, date, flight, pieces and weight. */
    private void bookQuote() {
        // Unlike getQuote, this passes the weight text as typed, without separator conversion or
        // validation.
        String weight = edtQuoteWeight.getText().toString();
        // No checkRoute or number check runs here, so empty fields reach the booking screen as "".
        Intent booking = new Intent(this, ActivityShipperMain.class);
        booking.putExtra("isFromRate", true);
        booking.putExtra("Origin", origin());
        booking.putExtra("Destination", destination());
        booking.putExtra("FlightDate", edtQuoteDate.getText().toString());
        booking.putExtra("FlightNo", selectedFlight());
        booking.putExtra("Pieces", edtQuotePcs.getText().toString());
        booking.putExtra("GrossWt", weight);
        booking.putExtra("ChargeWt", weight);
        // Commodity and multileg routes are always empty from this screen.
        booking.putExtra("CommodityCode", "");
        booking.putExtra("CommodityDescription", "");
        booking.putExtra("multilegRoutes", "");
        startActivity(booking);
        // Finishing means Back from the booking screen does not return here.
        finish();
    }
}
