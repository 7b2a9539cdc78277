/*
 * Lets the user build a route of one or more flight legs, pick a flight for each leg and send the
 * result back to the caller. onCreate reads origin, destination, date, pieces and weights from the
 * intent and fills the static modelRoute list, shown through AdapterFlightRoute. The list is
 * filled from a single schedule leg, from a packed FltRoute string, from routes cached in
 * CallbackManager, or as a blank leg. getFlightDetails posts a flight-list request for one leg,
 * and the response fills that leg's schedules and selected flight. The Show Flight button fetches
 * route segments and opens a search dialog. OK validates the legs, packs them into text, sends
 * them through CallbackManager and finishes; url and Params are static fields that each request
 * reads after its caller writes them.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;
import com.valtetix.indigoshipperapp.Adapter.AdapterRouteListSegment;
import com.valtetix.indigoshipperapp.Adapter.AdapterSagments;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.AgentFields;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;
import com.valtetix.indigoshipperapp.model.DataSchedule;
import com.valtetix.indigoshipperapp.model.FlightRoute;
import com.valtetix.indigoshipperapp.model.Route;
import com.valtetix.indigoshipperapp.model.RouteResponseObject;
import com.valtetix.indigoshipperapp.model.ShcData;
import com.valtetix.indigoshipperapp.model.Table;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRouteSelection  extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "ActivityRouteSelection";
    private RecyclerView mListRouteSelection;

    private String strFontFilePath;
    private String strsessionID;
    /**
     * Static, so the legs outlive this activity instance; onCreate checks whether it already holds
     * legs before deciding to rebuild or reuse it.
     */
    public static ArrayList<FlightRoute> modelRoute;
    AppPreference mPreference;

    AdapterFlightRoute adapterMain;
    private AdapterSagments adapterSegmentNew;

    ExpandableListView mLsitViewShowFlight;
    AutoCompleteTextView mTvShowFlight;
    private ArrayAdapter<String> adapterSegment;
    EditText mEdtSegDate;
    /**
     * Raw intent strings; Pcs is parsed as an int and GS_WT as a float when a flight-list response
     * auto-selects a schedule.
     */
    String CH_WT,GS_WT,Pcs,strValue,Flt_Date;
    JSONObject json,c_six;
    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which yields null when the
     * caller did not put the extra.
     */
    private String ORIGIN = "", DESTN = "";
    private AdapterRouteListSegment mAdapterRouteList;
    private ArrayList<ShcData> mArrayListShc;
    /**
     * FltRoute being null, empty or non-empty decides which of the three onCreate branches builds
     * the legs.
     */
    private String FltRoute = ""; private String FltNo = "";
    String strErrorCode,strErrorDesc;
    ArrayList<StringBuilder> strArr = new ArrayList<>();
    ArrayList<AgentFields> objAgentField;
    private ArrayList<String> listDataHeader;

    private HashMap<String, ArrayList<Route>> listDataChild;
    private ArrayList<Route> listData;
    String strDateFormat;
    /**
     * Shared by every request path: each caller writes both just before starting its task, and the
     * task reads whatever was written last.
     */
    static String url, Params;
    /**
     * Base address of the web service; each request appends a method name such as GetFlightListV2.
     */
    private String C_URL = "https://cargo-mobility.example/MobilityWS.asmx/";
    AllErrors alErr=new AllErrors();
    /**
     * The FltRoute records after splitting on '@'; getJsonOfSelectedPc reads them again for legs
     * that never received fetched schedules.
     */
    private String[] mTmpArr;
    /**
     * openShowFlighttDialog reads element 0 for the initial text, so it needs at least one entry
     * by the time that dialog opens.
     */
    ArrayList<String> arraySegent;
    /**
     * Starts as the intent's SCHEDULE_ID_FOR_SINGLE_LEG_SEARCH or -1, is matched against
     * ScheduleID when a flight list arrives, and is overwritten by getJsonOfSelectedPc before
     * being returned on OK.
     */
    private Integer FirstScheduleId = -1;
    Dialog dialogSeg;
    /**
     * Created on the first schedule request and kept for later ones; onDestroy stops it.
     */
    private RequestQueue mScheduleQueue;
    /**
     * Leg index of the most recently opened date picker.
     */
    int PosCalender;
    private boolean isAwbSearched, isAwbSearchedSingleLeg;
    /**
     * Set by searchSegmentCall from the typed route; decides whether setExpendableAdapter expands
     * every group.
     */
    private boolean isMultiRoute;

    private boolean isFromSchedule ;
    Calendar calendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener selecteddate = new ActivityRouteSelection$SharedCalendarLegDateSet(this);

    /**
     * Splits "AAA-BBB-CCC" on '-' and requires each part to occur as a substring of some entry in
     * mListOfStations. The first part with no match is named in an alert.
     * An empty list returns false with no alert; empty input splits to one empty part, which every
     * entry contains.
     */
    final boolean checkifStationAvailible(String stationInput, ArrayList<String> mListOfStations) {

        String[] mStationArray = stationInput.split("-");
        // Reset to false for each part below, so after the loop it is true only if the last part
        // checked matched, and the loop stops at the first part that fails.
        boolean isCompleteRouteValid = false;
        if (mListOfStations.size() > 0 && mStationArray.length > 0) {
            String currentStation = "";
            for (int j = 0; j < mStationArray.length; j++) {
                currentStation = mStationArray[j];
                isCompleteRouteValid = false;
                for (String tmpItem : mListOfStations) {
                    // Plain substring test: with input "AAA-CCC" and a list holding only "AAA,x",
                    // part "AAA" matches, "CCC" does not, the alert names CCC and false is
                    // returned.
                    if (tmpItem.contains(mStationArray[j])) {
                        isCompleteRouteValid = true;
                        break;
                    }
                }
                if (!isCompleteRouteValid) {
                    break;
                }
            }
            if (!isCompleteRouteValid) {
                alertDialog("Booking From/to " + currentStation + " is not allowed.", 1);
            }
        }
        return isCompleteRouteValid;
    }

    /**
     * Builds one leg per '@'-separated FltRoute record, each split on ',' into flight number,
     * origin, destination, schedule id and date at indexes 0 to 4.
     */
    private void createAdapterWithFltRoute() {
        try {
            // String.split drops trailing empty strings, so a closing '@' adds no empty record; a
            // record with fewer than five fields throws, the catch below ends the loop, and the
            // legs added so far stay.
            mTmpArr = FltRoute.split("@");
            modelRoute = new ArrayList<>();
            // Replaces any previous legs and adapter, so the static list holds only the records
            // from this FltRoute.
            adapterMain = new AdapterFlightRoute(this, modelRoute);
            mListRouteSelection.setAdapter(adapterMain);
            for (int i = 0; i < mTmpArr.length; i++) {
                String[] t = mTmpArr[i].split(",");

               // Position modelRoute.size() appends each leg at the end; pieces and weights come
               // from the intent, and the date is passed through Utility.getFltDateRouteRelist.
               adapterMain.addItem(new FlightRoute(
                                        t[1], t[2] , "",
                                        "6E", Utility.getFltDateRouteRelist(t[4]), t[0], "",
                                        Pcs, GS_WT, CH_WT, true), modelRoute.size(), false);

              adapterMain.notifyDataSetChanged();
            }

              } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between routes cached in CallbackManager and a single leg built from the intent
     * fields, starting a flight fetch when it creates that single full leg.
     */
    private void createnewFltAdapter() {
        try {
            if (CallbackManager.getInstance().getFltDetails() != null) {
                // Cached routes become legs with empty pieces and weight strings, unlike the
                // intent-built legs below.
                List<com.valtetix.indigoshipperapp.model.Route> routes = CallbackManager.getInstance().getFltDetails().getRoutes();

                if (routes != null && routes.size() > 0) {
                    modelRoute = new ArrayList<>();
                    adapterMain = new AdapterFlightRoute(this, modelRoute);
                    mListRouteSelection.setAdapter(adapterMain);
                    for (int i = 0; i < routes.size(); i++) {
                        adapterMain.addItem(new FlightRoute(routes.get(i).getFltOrigin(),
                                        routes.get(i).getFltDestination() , "",
                                        "6E", Utility.getFlightDate(routes.get(i).getFltDate()), routes.get(i).getFltNumber(), "",
                                        "", "", "", true), modelRoute.size(), false);
                    }
                }
                else
                {
                    // No cached routes and no legs yet: one ORIGIN to DESTN leg with the "Flt No"
                    // placeholder is added and its flights are fetched at once.
                    if (modelRoute == null || modelRoute.size() == 0) {
                        modelRoute = new ArrayList<>();
                        adapterMain = new AdapterFlightRoute(this, modelRoute);
                        mListRouteSelection.setAdapter(adapterMain);
                        adapterMain.addItem(new FlightRoute(ORIGIN, DESTN, "",
                                "6E", Flt_Date, "Flt No", "",
                                Pcs, GS_WT, CH_WT, true), modelRoute.size(), true);
                        getFlightDetails(0);
                    }
                    else {
                        // Existing legs are kept and a leg starting at ORIGIN with no destination
                        // is appended; no fetch is started, since getFlightDetails refuses a leg
                        // without a destination.
                        adapterMain = new AdapterFlightRoute(this, modelRoute);
                        mListRouteSelection.setAdapter(adapterMain);
                        adapterMain.addItem(new FlightRoute(ORIGIN, "", "",
                                "6E", Flt_Date, "Flt No", "",
                                Pcs, GS_WT, CH_WT, true), modelRoute.size(), true);


                        if (adapterMain != null) {
                            adapterMain.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // No cached flight details at all: start over with one ORIGIN to DESTN leg and
                // fetch its flights.
                modelRoute = new ArrayList<>();
                adapterMain = new AdapterFlightRoute(this, modelRoute);
                mListRouteSelection.setAdapter(adapterMain);
                adapterMain.addItem(new FlightRoute(ORIGIN, DESTN, "",
                        "6E", Flt_Date, "Flt No",
                        "", Pcs, GS_WT, CH_WT, true), modelRoute.size(), false);
                getFlightDetails(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void enableEdittextFields() {
        try {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in order and the first failure shows a toast and returns, keeping the screen
     * open. The first loop stops at the first leg with a problem and reports only that one. "Flt
     * No" and "No Schedule" count as no flight.
     */
    private void funOkTap() {
        try {
            // With no legs the checks are skipped, and modelRoute.get(0) below throws; the catch
            // swallows it, so nothing is sent and the screen stays open.
            if (modelRoute.size() > 0) {
                boolean isOriginNull = false, isDestinationNull = false, isFltNoNull = false;
                for (int i = 0; i < modelRoute.size(); i++) {
                    if (modelRoute.get(i).getOrigin().isEmpty()) {
                        isOriginNull = true;
                        break;
                    }
                    if (modelRoute.get(i).getDestination().isEmpty()) {
                        isDestinationNull = true;
                        break;
                    }
                    if (modelRoute.get(i).getFltNoSelected().isEmpty() || modelRoute.get(i).getFltNoSelected().equalsIgnoreCase("Flt No")
                            || modelRoute.get(i).getFltNoSelected().equalsIgnoreCase("No Schedule")) {
                        isFltNoNull = true;
                        break;
                    }
                }
                if (isOriginNull) {
                    Toast.makeText(getApplicationContext(), "Origin cannot be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isDestinationNull) {
                    Toast.makeText(getApplicationContext(), "Destination cannot be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isFltNoNull) {
                    Toast.makeText(getApplicationContext(), "Flt no cannot be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Legs must chain: each destination must equal the next origin, ignoring case, so
                // AAA-BBB then BBB-CCC passes while AAA-BBB then CCC-DDD shows the toast.
                if (modelRoute.size() > 1) {
                    for (int i = 0; i < modelRoute.size(); i++) {
                        if ((i + 1) < modelRoute.size()) {
                            if (!modelRoute.get(i).getDestination().equalsIgnoreCase(modelRoute.get(i + 1).getOrigin())) {
                                Toast.makeText(getApplicationContext(), "Please check route details.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                    }
                }
                // No leg may start at the overall destination DESTN, which rejects a route that
                // reaches DESTN and then continues from it.
                if (modelRoute.size() > 0) {
                    for (int r = 0; r < modelRoute.size(); r++) {
                        if (modelRoute.get(r).getOrigin().equalsIgnoreCase(DESTN)) {
                            Toast.makeText(getApplicationContext(), "Please enter valid origin code.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            // The first leg's date stands for the whole route in the callback.
            String FlightDate = modelRoute.get(0).getFltDate();
            String selectedFlt = "";
            // One leg gives its flight number; several give them comma-joined in leg order, for
            // example "F1,F2".
            if (modelRoute.size() == 1) {
                selectedFlt = modelRoute.get(0).getFltNoSelected();
            } else if (modelRoute.size() > 1) {
                for (int i = 0; i < modelRoute.size(); i++) {
                    if (selectedFlt.isEmpty()) {
                        selectedFlt = modelRoute.get(i).getFltNoSelected();
                    } else {
                        selectedFlt = selectedFlt + "," + modelRoute.get(i).getFltNoSelected();
                    }
                }
            }
            // Packing also updates FirstScheduleId, so this call must come before the callback
            // that passes FirstScheduleId.
            String jsonOfSelectedPc = getJsonOfSelectedPc(modelRoute);
            CallbackManager.getInstance().sendFltRouteDynamicCallBack(FlightDate, selectedFlt, jsonOfSelectedPc, modelRoute, FirstScheduleId);
            // Closes the screen only after the callback has received the route.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The segment fetch's task receives the response; this tap only starts it.
     */
    private void funShowFlightTap() {
        getSegmentDataFirst();
    }

    /**
     * Fetches the flight list for the leg at pos, which must be a valid index into modelRoute.
     */
    final void getFlightDetails(int pos) {
        String FlightDate = "";
        try {
            FlightDate = modelRoute.get(pos).getFltDate();
            // Reformats the leg date from the preference format to MM/dd/yyyy, so a day-first
            // 05/03 becomes 03/05; text that does not parse is sent as an empty date.
            SimpleDateFormat mInputFormat = new SimpleDateFormat(mPreference.getDateFormat());
            SimpleDateFormat mOutputFormat = new SimpleDateFormat("MM/dd/yyyy");
             FlightDate = mOutputFormat.format(mInputFormat.parse(FlightDate));
        } catch (Exception e) {
            e.printStackTrace();
            FlightDate = "";
        }
        // A leg without a destination gets a toast and no request.
        if (modelRoute.get(pos).getDestination().isEmpty()) {
            Toast.makeText(this, "Destination Required!", Toast.LENGTH_SHORT).show();
            return;
        }
        url = C_URL + "GetFlightListV2";
        // The JSON body is built by concatenation; flightNo is always empty, and the airline code
        // comes from the leg's PCode.
        Params="{\"loginName\":\""+mPreference.getLoginName()+"\",\"sessionId\":\""+strsessionID+"\",\"origin\":\""+modelRoute.get(pos).getOrigin()
                +"\",\"dest\":\""+modelRoute.get(pos).getDestination()+"\",\"fltDate\":\""+FlightDate+"\",\"airlineCode\":\""
                +modelRoute.get(pos).getPCode()+"\",\"currentStation\":\""+mPreference.getDefaultOrigin()+"\",\"flightNo\":\"\",\"TokenNumber\":\""+
                mPreference.getTokenNumber()+"\"}";

        if (isNetworkAvailable()) {
            // The task keeps pos so its response updates this leg and no other.
            new RetrieveScheduleData(pos).execute();
        }
        else
        {
            // alertDialog with 1 only closes the dialog when OK is tapped.
            alertDialog(getResources().getString(R.string.no_internet_connection),1);
        }
    }

    /**
     * Builds "flight,origin,destination,scheduleId,date@" for each leg whose selected flight is
     * found, e.g. legs F1 AAA-BBB id 10 and F2 BBB-CCC id 11 give
     * "F1,AAA,BBB,10,d1@F2,BBB,CCC,11,d2@".
     */
    private String getJsonOfSelectedPc(ArrayList<FlightRoute> arr) {
        String listPCS = "";
        try {
            if (arr.size() > 0) {

                for (int t = 0; t < arr.size(); t++) {
                    String currentSelectedFlt = arr.get(t).getFltNoSelected();
                    if (!currentSelectedFlt.isEmpty()) {

                        // A leg whose selected flight matches nothing adds no record, so the
                        // result can hold fewer records than there are legs.
                        if (arr.get(t).getObjectSchedule().size() > 0) {
                            for (int y = 0; y < arr.get(t).getObjectSchedule().size(); y++) {

                                if (currentSelectedFlt.equalsIgnoreCase(arr.get(t).getObjectSchedule().get(y).getFltNumber())) {
                                    // Written for every matched leg, so after the loop it holds
                                    // the id of the last matched leg, not the first.
                                    FirstScheduleId = arr.get(t).getObjectSchedule().get(y).getScheduleID();
                                    // Keeps the part before 'T', dropping a time suffix; a date
                                    // without 'T' is passed whole.
                                    String newFlightDate = Utility.getFltDateDynamic(arr.get(t).getFltDate().split("T")[0]);

                                    listPCS = listPCS + arr.get(t).getObjectSchedule().get(y).getFltNumber()
                                            + "," + arr.get(t).getObjectSchedule().get(y).getFltOrigin()
                                            + "," + arr.get(t).getObjectSchedule().get(y).getFltDestination()
                                            + "," + arr.get(t).getObjectSchedule().get(y).getScheduleID() +
                                            "," + newFlightDate + "@";
                                    break;
                                }

                            }
                        }
                        else
                            {
                            // Legs with no fetched schedules fall back to the FltRoute records,
                            // matched on flight number; their date is copied unchanged, not
                            // reformatted.
                            if (mTmpArr != null && mTmpArr.length > 0) {
                                for (int g = 0; g < mTmpArr.length; g++) {
                                    String nCurrent_Selected = mTmpArr[g];
                                    String[] routeParts = nCurrent_Selected.split(",");
                                    String fltOrigin = routeParts[1];
                                    String fltDestination = routeParts[2];
                                    boolean isAwbSearched =this.isAwbSearched;
                                    String fltDate= routeParts[4];
                                    String fltNo = routeParts[0];
                                    String schedule_id = routeParts[3];
                                    if (currentSelectedFlt.equalsIgnoreCase(fltNo)) {
                                        // A schedule id that is not an integer throws here; the
                                        // outer catch then returns only the records built so far.
                                        FirstScheduleId = Integer.parseInt(schedule_id);
                                        listPCS = listPCS + fltNo + "," +
                                                fltOrigin + "," + fltDestination + "," + schedule_id + "," + fltDate + "@";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listPCS;
    }

    /**
     * Runs the flight-list request for one leg while a progress dialog blocks the screen.
     */
    private class RetrieveScheduleData extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private Context context;
        String strResp;
        JSONObject jsonobject;
        int pos;
        /**
         * pos is the leg index whose schedules and selected flight the response will set.
         */
        RetrieveScheduleData(int pos) {
            this.context = ActivityRouteSelection.this;
            this.pos = pos;
        }

        protected void onPreExecute() {
            try {

                // Cancels instead of showing a dialog when the activity is already finishing.
                if (isFinishing())
                    cancel(true);
                else {
                    this.dialog = new ProgressDialog(this.context);
                    this.dialog.setTitle("Fetching data");
                    this.dialog.setMessage("Please wait...");
                    this.dialog.setCancelable(false);
                    this.dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(final String... args) {

			try {

                // One RequestQueue is created on first use and reused. Volley delivers the listeners on the
                // main thread, so they can update adapterMain and the views directly.
                if (mScheduleQueue == null) {
                    // Created lazily, so every schedule fetch after the first reuses the same
                    // queue.
                    mScheduleQueue = Volley.newRequestQueue(context);
                }
                RequestQueue queue = mScheduleQueue;
                // Params is parsed when this runs, so it carries whatever the last request builder
                // wrote into the static field.
                JsonObjectRequest jsonRequest47 = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(Params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // The response closes the progress dialog itself, as it may
                                    // arrive before or after onPostExecute.
                                    if (dialog !=null && dialog .isShowing()) {
                                        dialog.dismiss();
                                    }
                                    jsonobject = response;
                                    JSONObject resultobj = null;
                                    String returnresult = response.toString();

                                    resultobj = new JSONObject(returnresult);


                                    if (resultobj != null) {
                                        int schedule_id = FirstScheduleId;
                                        DataSchedule objDS;
                                        ShcData objShc;
                                        String mStationType;
                                        // index of the matching flight in the schedule list, -1
                                        // while none matches
                                        int mStationSchedule = -1;
                                        // The session id in the response replaces strsessionID for
                                        // later requests; a missing pGetFlightListData or Table
                                        // throws, skipping the rest up to the adapter refresh.
                                        strsessionID = resultobj.getJSONObject("pGetFlightListData").getJSONObject("Table").getString("SessionId");

                                        // Only ReturnCode 1 updates the leg; any other code leaves
                                        // it as it was.
                                        if (resultobj.getJSONObject("pGetFlightListData").getJSONObject("Table").getInt("ReturnCode") == 1) {
                                            JSONObject jsonObjRoute = resultobj.getJSONObject("pGetFlightListData");
                                            JSONArray jsonArrayRoute = jsonObjRoute.getJSONArray("Table1");

                                            ArrayList<DataSchedule> item2 = new ArrayList<>();

                                            ArrayList<ShcData> shcItem2 = new ArrayList<>();
                                            for (int i = 0; i < jsonArrayRoute.length(); i++) {

                                                objDS = new DataSchedule();
                                                // A fresh list per row, so each schedule gets only
                                                // its own SHC entries.
                                                shcItem2 = new ArrayList<ShcData>();
                                                JSONObject jsonobjectRoute = jsonArrayRoute.getJSONObject(i);

                                                objDS.setFltOrigin(jsonobjectRoute.getString("FltOrigin"));
                                                objDS.setFltDestination(jsonobjectRoute.getString("FltDestination"));
                                                objDS.setSchedSta(jsonobjectRoute.getString("SchedSTA"));
                                                objDS.setSchedStd(jsonobjectRoute.getString("SchedSTD"));
                                                objDS.setAcType(jsonobjectRoute.getString("AcType"));
                                                objDS.setFltNumber(jsonobjectRoute.getString("FltNumber"));

                                                objDS.setFltFrom(jsonobjectRoute.getString("FltFrom"));
                                                objDS.setFltTo(jsonobjectRoute.getString("FltTo"));
                                                objDS.setFltDate(jsonobjectRoute.getString("FltDate"));
                                                mStationType = jsonobjectRoute.getString("Status");
                                                objDS.setDepartDateTime(jsonobjectRoute.getString("DepartDateTime"));
                                                objDS.setReason(jsonobjectRoute.getString("Reason"));

                                                objDS.setScheduleID(jsonobjectRoute.getInt("ScheduleID"));

                                                if (jsonobjectRoute.has("Pieces")) {
                                                    objDS.setPieces(jsonobjectRoute.getInt("Pieces"));
                                                }
                                                if (jsonobjectRoute.has("FlightNumber")) {
                                                    objDS.setFlightNumber(jsonobjectRoute.getString("FlightNumber"));
                                                }

                                                if (jsonobjectRoute.has("CAPWEIGHT")){
                                                    objDS.setCarrierWeight(jsonobjectRoute.getString("CAPWEIGHT"));
                                                }
                                                if (jsonobjectRoute.has("AvailableWeight")){
                                                    objDS.setAvailableWeight(jsonobjectRoute.getString("AvailableWeight"));

                                                }


                                                if (jsonobjectRoute.has("AvailablePC")) {
                                                    objDS.setAvailablePC(jsonobjectRoute.getString("AvailablePC"));
                                                }

                                                if (jsonobjectRoute.has("CompatibleULDs")) {
                                                    objDS.setCompatibleULDs(jsonobjectRoute.getString("CompatibleULDs"));
                                                }

                                                // Only rows whose FltDate text equals the leg's own
                                                // date are kept, compared as text without case, so
                                                // both strings must be in the same format to match.
                                                if (objDS.getFltDate().equalsIgnoreCase(modelRoute.get(pos).getFltDate())) {
                                                    // Only kept rows enter the leg's schedule list, but
                                                    // the SHC scan below still runs for every row.
                                                    item2.add(objDS);
                                                }

                                                // SHC codes of this schedule
                                                JSONArray jsonArrayShc = resultobj.getJSONArray("Table2");

                                                // Table2 is taken from the top of the response, not
                                                // from pGetFlightListData, and all of it is scanned
                                                // for every row; if it is absent the throw stops
                                                // parsing and the leg is left unchanged.
                                                for (int j = 0; j < jsonArrayShc.length(); j++)
                                                {
                                                    if (jsonArrayShc != null && jsonArrayShc.getJSONObject(j) != null && jsonArrayShc.getJSONObject(j).getInt("ScheduleID") == objDS.getScheduleID())
                                                    {
                                                        objShc = new ShcData();
                                                        JSONObject t = jsonArrayShc.getJSONObject(j);

                                                        objShc.setminWeight(jsonArrayShc.getJSONObject(j).getString("MinimumWeight"));
                                                        objShc.setScheduleID(jsonArrayShc.getJSONObject(j).getInt("ScheduleID"));
                                                        objShc.setDestination(jsonArrayShc.getJSONObject(j).getString("Destination"));
                                                        objShc.setshcCode(jsonArrayShc.getJSONObject(j).getString("SHCCode"));

                                                        objShc.setReason(jsonArrayShc.getJSONObject(j).getString("Reason"));
                                                        objShc.setOrigin(jsonArrayShc.getJSONObject(j).getString("Origin"));
                                                        shcItem2.add(objShc);
                                                        // Set again after each add, on the same list, so the
                                                        // schedule ends up with all of its matching SHC
                                                        // rows.
                                                        objDS.setShcList(shcItem2);
                                                    }
                                                }
                                            }
                                            if (modelRoute != null && modelRoute.size() > 0) {
                                                // Replaces the leg's schedules even with an empty
                                                // list, which later makes getJsonOfSelectedPc use
                                                // the FltRoute fallback for that leg.
                                                modelRoute.get(pos).setObjectSchedule(item2);

                                                DataSchedule objDSdata;
                                                if (item2 != null && item2.size() > 0) {
                                                    for (int f = 0; f < item2.size(); f++) {
                                                        objDSdata = new DataSchedule();
                                                        objDSdata = item2.get(f);
                                                        // Auto-select needs the ScheduleID to equal the
                                                        // FirstScheduleId captured before parsing, with
                                                        // enough pieces and capacity: Pcs "5" and GS_WT
                                                        // "100" accept Pieces 8 with CAPWEIGHT "200" but
                                                        // reject Pieces 3.
                                                        if (objDSdata.getScheduleID() != null && schedule_id == objDSdata.getScheduleID()) {
                                                            // Compares against the activity-wide Pcs and GS_WT;
                                                            // if either is empty or not a number the parse
                                                            // throws, so the leg keeps its new schedules but its
                                                            // selection is not updated.
                                                            if (objDSdata.getPieces() >= Integer.parseInt(Pcs) && Float.parseFloat(objDSdata.getCarrierWeight()) >= Float.parseFloat(GS_WT)) {
                                                                // Later qualifying rows overwrite earlier ones, so
                                                                // the last match wins.
                                                                mStationSchedule = item2.indexOf(objDSdata);
                                                            }
                                                        }
                                                    }
                                                    if (mStationSchedule != -1) {
                                                        // Takes the optional FlightNumber field, not
                                                        // FltNumber.
                                                        modelRoute.get(pos).setFltNoSelected(item2.get(mStationSchedule).getFlightNumber());
                                                    } else {
                                                        // "No Schedule" is the value that funOkTap rejects
                                                        // as no flight.
                                                        modelRoute.get(pos).setFltNoSelected("No Schedule");
                                                    }
                                                } else {
                                                    modelRoute.get(pos).setFltNoSelected("No Schedule");
                                                }
                                            }

                                        }
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                                // Runs after errors too, so the list shows whatever parsing
                                // finished.
                                adapterMain.notifyDataSetChanged();
                            }

                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a request error the leg is left unchanged and no message is shown;
                        // only the progress dialog is closed.
                        if (isFinishing())
                            return;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                });

                // add returns at once; Volley calls the listeners later.
                queue.add(jsonRequest47);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same url and Params are then also posted synchronously over HttpURLConnection;
            // the text it returns, or null, is passed to onPostExecute.
            return doInBackground3(url,Params);
        }

        /**
         * Closes the progress dialog if the Volley response has not already done so.
         */
        protected void onPostExecute(String result) {
        try {
            if (this.dialog != null && dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        }
        /**
         * Posts params to urls and returns the whole body read line by line, or null on any
         * exception.
         */
        protected String doInBackground3(String urls, String params) {

            HttpURLConnection connection = null;
            DataOutputStream out = null;
            BufferedReader rd = null;
            try {

                URL url = new URL(urls);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.connect();
                OutputStream os = connection.getOutputStream();
                out = new DataOutputStream(os);
                // URLEncoder form-encodes the text, so '{' is sent as %7B and '"' as %22.
                out.writeBytes(URLEncoder.encode(params, "UTF-8"));
                out.flush();
                out.close();
                // HttpURLConnection throws here for an error status, which ends in the null
                // return.
                InputStream is = connection.getInputStream();
                rd = new BufferedReader(new InputStreamReader(is));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                return response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each close has its own try, so a failing close does not skip the others or the
                // disconnect.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (rd != null) {
                        rd.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;

        }
    }
    /**
     * Delegates to CheckInternet with this activity as context.
     */
    private boolean isNetworkAvailable() {
        CheckInternet mCheckInternet = new CheckInternet(this);
        return mCheckInternet.checkInternetConnection();
    }
    /**
     * strdate must be dd/MM/yyyy; if it does not parse, the picker opens at today.
     */
    final void openCalender(final int position, View targetView, final String strdate) {

        // Remembers which leg the picker belongs to.
        PosCalender = position;
        View view = findViewById(targetView.getId());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = simpleDateFormat.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This local calendar, not the field, feeds the picker, starting at strdate or at today.
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // The picked date goes to the leg at position, whose later legs are then cleared and
        // whose flights are fetched again.
        DatePickerDialog dateDialog = new DatePickerDialog(this, new ActivityRouteSelection$LegDateSet(this, calendar, position), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final Calendar c = Calendar.getInstance();
        dateDialog.setTitle(null);
        dateDialog.show();
    }
    /**
     * Builds and shows the segment search dialog; arraySegent and the airport table feed its popup
     * list.
     */
    final void openShowFlighttDialog() {
        // Clears the static segment choice so an earlier dialog's pick does not carry over.
        AdapterSagments.selectedsagment="";
        try {

            dialogSeg= new Dialog(ActivityRouteSelection.this,R.style.AppTheme_PopupOverlay);
            dialogSeg.setContentView(R.layout.dialog_showflight);
            Toolbar mToolbar ;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Window window = dialogSeg.getWindow();
                window.setStatusBarColor(Color.BLACK);
            }
            mTvShowFlight = (AutoCompleteTextView) dialogSeg.findViewById(R.id.autocompltextview_show_flight);
            mEdtSegDate = (EditText) dialogSeg.findViewById(R.id.edt_dialog_showflight);
            TextView Flighttitle=(TextView) dialogSeg.findViewById(R.id.flighttitle);
            TextView othtitle=(TextView) dialogSeg.findViewById(R.id.othtitle);
            mLsitViewShowFlight=(ExpandableListView)dialogSeg.findViewById( R.id.expLV_dialog_showflight );
            Button mBtnSearch=(Button)dialogSeg.findViewById(R.id.btnSearch);
            mBtnSearch.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            mEdtSegDate.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            mTvShowFlight.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            Flighttitle.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            othtitle.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            mToolbar = (Toolbar) dialogSeg.findViewById(R.id.toolbar_show_flight);
            // Makes the dialog's toolbar the activity's support action bar, replacing the activity
            // toolbar set in onCreate.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new ActivityRouteSelection$CloseSegmentDialogClick(this));
            final CollapsingToolbarLayout collapsingToolbar =(CollapsingToolbarLayout) dialogSeg.findViewById(R.id.collapsing_toolbar_show_flight);
            collapsingToolbar.setTitle("Route");
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.colappsedappbar);
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            collapsingToolbar.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            collapsingToolbar.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            TextInputLayout txtfrom = (TextInputLayout)dialogSeg.findViewById(R.id.inputLayoutFrom_showflight);
            TextInputLayout txtdate = (TextInputLayout)dialogSeg.findViewById(R.id.inputLayoutdate_showflight);
            txtfrom.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            txtdate.setTypeface(Typeface.createFromAsset(getAssets(), strFontFilePath));
            final Calendar calendar = Calendar.getInstance();
            getApplicationContext();
            final String dateFormat = mPreference.getDateFormat();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            String strFltDate = simpleDateFormat.format((new Date()));
            // A stored flight date wins over today's date formatted with the preference format.
            if(mPreference.getFlightDate()!=null) {
                mEdtSegDate.setText(mPreference.getFlightDate());
            }else {
                mEdtSegDate.setText(strFltDate);
            }

              final DatePickerDialog.OnDateSetListener mDateSetListener = new ActivityRouteSelection$SegmentDateSet(this, calendar, dateFormat);
            mEdtSegDate.setOnClickListener(new ActivityRouteSelection$OpenSegmentCalendarClick(this, mDateSetListener, calendar));

            final PopupWindow pw = new PopupWindow(this);
            final ListView listView = new ListView(this);
            // Throws when arraySegent is empty; the catch below then leaves the dialog unshown.
            mTvShowFlight.setText(""+arraySegent.get(0));
            adapterSegmentNew = new AdapterSagments(this, arraySegent);

            listView.setAdapter(adapterSegmentNew);

            DBHelper mDBHelper = new DBHelper(this);
            // Each airport row gives its columns 1 and 2 joined as "x,y"; that list goes to the
            // item-click listener together with the popup.
            ArrayList<String[]> listOfZone = mDBHelper.SelectValues("tblAirportMaster", "", this);

            final ArrayList<String> listofAirport = new ArrayList<>();
            for (int i = 0; i < listOfZone.size(); i++) {
                String[] listofvalu = listOfZone.get(i);
                listofAirport.add(listofvalu[1]+","+listofvalu[2]);
            }

            // Picking a segment, tapping the route field and tapping Search each go to their own
            // listener object, which get the popup and list where they need them.
            listView.setOnItemClickListener(new ActivityRouteSelection$PickSegmentItemClick(this, listofAirport, pw));
            mTvShowFlight.setOnClickListener(new ActivityRouteSelection$ShowSegmentsPopupClick(this, pw, listView));
            mBtnSearch.setOnClickListener(new ActivityRouteSelection$SearchSegmentClick(this));

            dialogSeg.show();
            dialogSeg.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the route segments between ORIGIN and DESTN on Flt_Date, with Flt_Date converted to
     * MM/dd/yyyy or sent empty if it does not parse.
     */
    private void getSegmentDataFirst() {
        try {
            String FlightDate = "";
            try {
                FlightDate = Flt_Date;
                SimpleDateFormat mInputFormat = new SimpleDateFormat(mPreference.getDateFormat());
                SimpleDateFormat mOutputFormat = new SimpleDateFormat("MM/dd/yyyy");
                FlightDate = mOutputFormat.format(mInputFormat.parse(FlightDate));
            } catch (Exception e) {
                e.printStackTrace();
                FlightDate = "";
            }
            url = C_URL + "GetFlightRoutesSegments";
            // This request uses the session id stored in preferences, while the flight requests
            // use strsessionID, which responses may refresh.
            Params = "{\"Origin\":\"" + ORIGIN + "\",\"Destination\":\"" + DESTN + "\",\"FlightDate\":\"" + FlightDate + "\",\"sessionId\":\"" + mPreference.getSessionID() + "\",\"TokenNumber\":\""
                    + mPreference.getTokenNumber() + "\"}";

            if (isNetworkAvailable()) {
                // Not started when offline, in which case the no-internet alert is shown instead.
                new ActivityRouteSelection$RetrieveSegmentDataFlight(this, (byte) 0).execute();
            }
            else{
                alertDialog(getResources().getString(R.string.no_internet_connection),1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches flights for the route typed in the dialog on the dialog's date, then starts the
     * task that shows the result.
     */
    final void searchSegmentCall() {

        try {

            String[] arrSegments = mTvShowFlight.getText().toString().split("-");
            // More than two parts means more than one leg: "AAA-BBB-CCC" gives three and sets
            // true, "AAA-BBB" gives two and sets false.
            if (arrSegments.length > 2) {
                isMultiRoute = true;
            } else {
                isMultiRoute = false;
            }
            String strFltDate = mEdtSegDate.getText().toString();
                // Text with fewer than three '/' parts throws and sends nothing; extra parts are
                // dropped, so "a/b/c/d" becomes "a/b/c".
                String[] strFltVal = strFltDate.split("/");
                strFltDate = strFltVal[0] + "/" + strFltVal[1]+"/"+strFltVal[2];

            SimpleDateFormat mInputFormat = new SimpleDateFormat(mPreference.getDateFormat());
            SimpleDateFormat mOutputFormat = new SimpleDateFormat("MM/dd/yyyy");
            // Parsing uses the preference format, so the '/'-rejoined text parses only when that
            // format uses '/' separators.
            strFltDate = mOutputFormat.format(mInputFormat.parse(strFltDate));

            url = C_URL + "GetFlightForRoutesSegment";
            // Route is sent exactly as typed, and the session id is strsessionID.
            Params = "{\"sessionId\":\"" + strsessionID + "\",\"Route\":\"" + mTvShowFlight.getText().toString()
                    + "\",\"RouteDate\":\"" + strFltDate + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";

                if (isNetworkAvailable()) {
                new ActivityRouteSelection$RetrieveRouteData(this, (byte) 0).execute();
            }
            else{
                    alertDialog(getResources().getString(R.string.no_internet_connection),1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the route table by RouteId for the expandable list, one group per table entry with
     * its routes as children.
     */
    final void setExpendableAdapter(RouteResponseObject result) {
        try {

            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();

            for (int i = 0; i < result.getTable().size(); i++) {
                listDataHeader.add(result.getTable().get(i).getRouteId() + "");
                listData = new ArrayList<Route>();
                for (int j = 0; j < result.getTable().get(i).getRoutes().size(); j++) {
                    listData.add(result.getTable().get(i).getRoutes().get(j));
                }
                // A repeated RouteId keeps both headers but only the last group's children, as put
                // overwrites the earlier list.
                listDataChild.put(listDataHeader.get(i), listData);
            }

            // The adapter also gets the raw result, the dialog's date text and the multi-route
            // flag.
            mAdapterRouteList = new AdapterRouteListSegment(this, listDataHeader, listDataChild, result, mEdtSegDate.getText().toString(), isMultiRoute);
            mLsitViewShowFlight.setAdapter(mAdapterRouteList);

            Utility.setListViewHeightBasedOnChildren(mLsitViewShowFlight);

            for (int i = 0; i < mAdapterRouteList.getGroupCount(); i++) {
                // Multi-leg results show every group expanded; single-leg results only get 10px
                // dividers and white child dividers.
                if (isMultiRoute) {
                    mLsitViewShowFlight.expandGroup(i);
                } else {
                    mLsitViewShowFlight.setDividerHeight(10);
                    mLsitViewShowFlight.setChildDivider(getResources().getDrawable(android.R.color.white));
                }
            }
            // Group taps are handled by IgnoreGroupClick, which receives this activity.
            mLsitViewShowFlight.setOnGroupClickListener(new ActivityRouteSelection$IgnoreGroupClick(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * forVal 1, 3 and 7 only close the dialog (7 also redraws the legs); 0 restarts the segment
     * fetch; any other value closes the activity. Every call in this class passes 1.
     */
    public void alertDialog(String msg , final int forVal) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
            dialog.setContentView(R.layout.simple_alert);
            dialog.setCancelable(true);
            Rect displayRectangle = new Rect();
            Window window = this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The dialog is 90% of the visible window width, e.g. 972 px for 1080, with height
            // wrapping its content.
            dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            TextView tvOkay = (TextView) dialog.findViewById(R.id.tvOkay);
            String font_path = mPreference.getFontFilePath();
            String font_path_bold = mPreference.getBoldFontFilePath();

            tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), font_path_bold));
            tvMessage.setTypeface(Typeface.createFromAsset(getAssets(), font_path));
            tvOkay.setTypeface(Typeface.createFromAsset(getAssets(), font_path_bold));
            tvMessage.setText(msg);
            // Codes 1, 3 and 7 go to AlertOkDismissClick with the code and dialog; the inline
            // listener covers the rest.
            tvOkay.setOnClickListener((forVal == 1 || forVal == 3 || forVal == 7) ? new ActivityRouteSelection$AlertOkDismissClick(this, forVal, dialog) : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(forVal==0){
                        getSegmentDataFirst();
                    }else{
                        finishActivity();
                    }
                    dialog.dismiss();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finishes the activity, printing any exception instead of throwing it.
     */
    public void finishActivity() {
        try {
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The base handler runs first; finish is then called again and the slide-down animation is
        // applied.
        super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.hold, R.anim.to_down);
    }

    @Override
    public void onClick(View v) {

        // One listener serves the Close, OK and Show Flight buttons, told apart by view id.
        int id = v.getId();

        if (id == R.id.closeButtonRouteList) {
            finish();
        } else if (id == R.id.okButtonRouteList) {
            funOkTap();
        } else if (id == R.id.showFlightButtonRouteList) {
            funShowFlightTap();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_selection);

        // Below Android M the status bar is set to black.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }
        try {
            mPreference = new AppPreference(this);
            Toolbar mToolbar = findViewById(R.id.route_selection_toolbar);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
            collapsingToolbar.setTitle("Route");
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.colappsedappbar);
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            collapsingToolbar.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            collapsingToolbar.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

            // A transparent window background lets the activity under this screen show through.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            strDateFormat = mPreference.getDateFormat();
            strFontFilePath = mPreference.getFontFilePath();
            strsessionID = mPreference.getSessionID();


            // Any missing extra leaves the field null, which the FltRoute branches below rely on.
            ORIGIN = getIntent().getStringExtra("ORIGIN");
            DESTN = getIntent().getStringExtra("DESTN");
            Flt_Date = getIntent().getStringExtra("Flt_Date");
            FltNo = getIntent().getStringExtra("FltNo");
            Pcs = getIntent().getStringExtra("PCS");
            GS_WT = getIntent().getStringExtra("WT");
            CH_WT = getIntent().getStringExtra("CH_WT");
            FltRoute = getIntent().getStringExtra("FltRoute");
            FltRoute = getIntent().getStringExtra("FltRoute");

            // Both flags default to false when the caller did not set them.
            isFromSchedule = getIntent().getBooleanExtra("IS_FROM_SCHEDULE", false);
            isAwbSearched = getIntent().getBooleanExtra("IS_AWB_SEARCHED", false);

            // -1 when the caller gave no schedule id, and then no schedule row matches it.
            FirstScheduleId = getIntent().getIntExtra("SCHEDULE_ID_FOR_SINGLE_LEG_SEARCH", -1);

            mListRouteSelection = findViewById(R.id.listViewFlightRoute);
           Button mBtnShowFlight = findViewById(R.id.showFlightButtonRouteList);
            Button mBtnClose = findViewById(R.id.closeButtonRouteList);
            Button mBtnOK = findViewById(R.id.okButtonRouteList);

            mBtnShowFlight.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));
            mBtnOK.setTypeface(Typeface.createFromAsset(getAssets(), mPreference.getBoldFontFilePath()));

            mListRouteSelection.setLayoutManager(new LinearLayoutManager(this));

            // Starts empty; openShowFlighttDialog needs entries in it before it opens.
            arraySegent = new ArrayList<>();
            // From a schedule: one leg with the given flight number, shown without fetching
            // flights.
            if (isFromSchedule == true) {
                modelRoute = new ArrayList<>();
                adapterMain = new AdapterFlightRoute(this, modelRoute);
                mListRouteSelection.setAdapter(adapterMain);
                adapterMain.addItem(new FlightRoute(ORIGIN, DESTN, "",
                        "6E", Flt_Date, FltNo, "",
                        Pcs, GS_WT, CH_WT, true), modelRoute.size(), true);
                adapterMain.notifyDataSetChanged();
            } else {
                if (FltRoute == null) {
                    // FltRoute missing: legs left in the static list are shown again; otherwise
                    // createnewFltAdapter builds them.
                    if (modelRoute == null || modelRoute.size() == 0) {
                        createnewFltAdapter();
                    }
                    else {
                        adapterMain = new AdapterFlightRoute(this, modelRoute);
                        mListRouteSelection.setAdapter(adapterMain);
                    }
                }
                else if (FltRoute.isEmpty())
                {
                    // Empty FltRoute with no legs yet goes to createnewFltAdapter; with existing
                    // legs, cached routes replace them when present.
                    if (modelRoute == null || modelRoute.size() == 0) {
                        createnewFltAdapter();
                    } else {
                        // When cached routes exist but are empty, existing legs are kept; with no
                        // legs left, one leg from ORIGIN with no destination and the "Flt No"
                        // placeholder is added.
                        if (CallbackManager.getInstance().getFltDetails() != null) {
                            List<com.valtetix.indigoshipperapp.model.Route> routes = CallbackManager.getInstance().getFltDetails().getRoutes();
                            if (routes!=null && routes.size() > 0)
                            {
                                modelRoute = new ArrayList<>();
                                adapterMain = new AdapterFlightRoute(this, modelRoute);
                                mListRouteSelection.setAdapter(adapterMain);
                                for (int i = 0; i < routes.size(); i++) {
                                    adapterMain.addItem(new FlightRoute(routes.get(i).getFltOrigin(),
                                                    routes.get(i).getFltDestination() , "",
                                                    "6E", Utility.getFlightDate(routes.get(i).getFltDate()), routes.get(i).getFltNumber(), "",
                                                    "", "", "", true), modelRoute.size(), false);
                                }
                            }
                            else
                                {
                                if (modelRoute.size() > 0 ) {
                                    adapterMain = new AdapterFlightRoute(this, modelRoute);
                                    mListRouteSelection.setAdapter(adapterMain);
                                }
                                else
                                    {
                                    adapterMain = new AdapterFlightRoute(this, modelRoute);
                                    mListRouteSelection.setAdapter(adapterMain);
                                    adapterMain.addItem(new FlightRoute(ORIGIN, "", "",
                                            "6E", Flt_Date, "Flt No", "",
                                            Pcs, GS_WT, CH_WT, true), modelRoute.size(), true);
                                    if (adapterMain != null) {
                                        Utility.setListViewHeightBasedOnChildren(mListRouteSelection);
                                    }
                                   }
                                                  }
                                }
                        else
                            {
                            // No cached flight details: existing legs are kept, or one ORIGIN to
                            // DESTN leg is created and its flights are fetched.
                            if (modelRoute.size() > 0) {
                                adapterMain = new AdapterFlightRoute(this, modelRoute);
                                mListRouteSelection.setAdapter(adapterMain);
                            } else {
                                adapterMain = new AdapterFlightRoute(this, modelRoute);
                                mListRouteSelection.setAdapter(adapterMain);
                                adapterMain.addItem(new FlightRoute(ORIGIN, DESTN, "",
                                        "6E", Flt_Date, "Flt No", "",
                                        Pcs, GS_WT, CH_WT, true), modelRoute.size(), false);
                                adapterMain.notifyDataSetChanged();
                                getFlightDetails(0);
                            }
                    }
                } }
                else {
                    // A non-empty FltRoute always rebuilds the legs from its packed records.
                    createAdapterWithFltRoute();
                }
            }

            // Set last, so an exception earlier in onCreate leaves the buttons without listeners.
            mBtnClose.setOnClickListener(this);
            mBtnShowFlight.setOnClickListener(this);
            mBtnOK.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (adapterMain != null) {
                // Listeners are attached to whichever adapter onCreate left in adapterMain,
                // covering adding, deleting, dates and origin or destination picks.
                adapterMain.setOnItemClickListener(new ActivityRouteSelection$AddOrDeleteLegClick(this));
                adapterMain.setOnclickListener(new ActivityRouteSelection$OpenLegCalendarClick(this));
                adapterMain.setOnDestinationSelectedListner(new ActivityRouteSelection$DestinationPickedReloadFlights(this));
                adapterMain.setOnOriginSelectedListner(new ActivityRouteSelection$OriginPickedReloadFlights(this));
                adapterMain.setOnDeleteRowListener(new ActivityRouteSelection$DeleteLegClick(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the schedule queue's dispatchers when the activity is destroyed.
        if (mScheduleQueue != null) {
            mScheduleQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Strict dd/MM/yyyy check: with lenient parsing off, a day of 32 or a month of 13 fails
     * instead of rolling over.
     */
    public boolean validateDateFormat(String date) {
        boolean validation = false;
        SimpleDateFormat sdfrmt = new SimpleDateFormat("dd/MM/yyyy");
        sdfrmt.setLenient(false);
        /* Create Date object
         * parse the string into date
         */
        try {
            Date javaDate = sdfrmt.parse(date);
            validation = true;
        }
        /* Date format is invalid */
        catch (ParseException e) {
            e.printStackTrace();
            validation = false;
        }
        return validation;
    }
}
