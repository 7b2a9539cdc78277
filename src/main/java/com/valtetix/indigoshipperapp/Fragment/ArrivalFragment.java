/*
 * Shows AWB rows in two tabs, arrivals and pending deliveries, each filled from a web service call
 * into its own RecyclerView with a totals header. onCreateView wires views, fonts and clicks and
 * starts the arrivals load; tab and refresh taps load again. Each load writes its endpoint and
 * JSON body into the shared url and Params fields and runs an AsyncTask that posts them through
 * JSONParse, then on the UI thread cuts the delimited reply apart, fills rows and picks the data
 * or error panel. Failures end in a toast, an error panel with refresh, ActivityErrorHandling, or
 * a message dialog handled by AlertDialogClickListener.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Adapter.AdapterArrivals;
import com.valtetix.indigoshipperapp.Adapter.AdapterPendingDelivery;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.model.ArrivalDataObject;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Hosts two tabs, arrivals and pending deliveries. Both tabs share url, Params and the progress
 * dialog, so only one load should be in flight at a time. Each load keeps the row list made for it.
 */
public class ArrivalFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Always two decimals and no forced integer digit: 19.5 formats as "19.50" and 0.5 as ".50";
     * the pending task formats its weight total with it.
     */
    static DecimalFormat df2 = new DecimalFormat(
            "#.00");
    /**
     * Replaced by a new LinearLayoutManager each time a task sets a list's adapter.
     */
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    private TextView txtArrivals, txt_arrival_head;
    TextView txtdeliveryHedder;
    private TextView txtSearchAwb;
    TextView txtConfHeader;
    RecyclerView listView, listViewdelivery;
    private LinearLayoutManager HorizontalLayout;
    private String mParam1;
    private String mParam2;
    private AppPreference mPreference;
    private View rootView;
    /**
     * Points at the list of the load started last; its rows only appear once that load's task has
     * parsed a successful reply.
     */
    List<ArrivalDataObject> mListObject = new ArrayList<>();
    private List<String> mListAwb = new ArrayList<>();
    /**
     * Set to 1 by a tap on the arrivals label and to 2 by a tap on the pending label.
     */
    private int flagArrival = 1;
    /**
     * Endpoint and JSON body of the latest load, written by getArrivalData or
     * getPendingDeliveryData and read by the task in doInBackground; strErrorDesc keeps the last
     * ErrorDesc a task parsed.
     */
    String url;
    String Params, strErrorDesc = "";
    /**
     * Each tab has a container (lay_*), shown while its tab is selected, and a data panel
     * (data_*), shown once its load yields rows.
     */
    LinearLayout lay_arrivals, lay_pandingDelivery, data_Arrivals, data_pendingDelivery;
    LinearLayout lytArrivalMain;
    private RelativeLayout text_placeHolder;
    TextView  txt_serch,txt_serch_arrival,txt_serch_del;
    private Button bbtn_refresh;
    Button bbtn_refresh_arrival,bbtn_refresh_del;
    /**
     * Error panels holding each tab's status text and refresh button; visible while a load runs
     * and after a failure, hidden when rows arrive.
     */
    View lay_errorArrivals, lay_errorDeliveries;
    private JSONObject c_six;
    private ArrivalFragment.OnFragmentInteractionListener mListener;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; arguments go
     * in through newInstance instead.
     */
    public ArrivalFragment() {

    }

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ArrivalFragment.
     */
    public static ArrivalFragment newInstance(String param1, String param2) {
        ArrivalFragment fragment = new ArrivalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments stored in a Bundle survive recreation of the fragment, unlike values kept in
        // constructor fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built by the bare constructor, both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_arrival, container, false);
        listView = (RecyclerView) rootView.findViewById(R.id.listView);
        listViewdelivery = (RecyclerView) rootView.findViewById(R.id.listViewdelivery);

        // All lookups, fonts and the first load share one try: an exception is printed and the
        // view is returned with whatever had been wired before it.
        try {

            // The field must be set before getArrivalData below, which reads session, login,
            // station, agent code and token from it; alertDialog reads its font paths from it too.
            mPreference = new AppPreference(getActivity());

            txtConfHeader = (TextView) rootView.findViewById(R.id.txtConfHeader);
            txtArrivals = (TextView) rootView.findViewById(R.id.txtArrivals);
            txtSearchAwb = (TextView) rootView.findViewById(R.id.txtSearchAwb);
            lay_arrivals = (LinearLayout) rootView.findViewById(R.id.lay_arrivals);
            lay_pandingDelivery = (LinearLayout) rootView.findViewById(R.id.lay_pandingDelivery);
            TextView txtHedder = (TextView) rootView.findViewById(R.id.txtHedder);

            lytArrivalMain = (LinearLayout) rootView.findViewById(R.id.lytArrivalMain);
            text_placeHolder = (RelativeLayout) rootView.findViewById(R.id.text_placeHolder);
            txt_serch = (TextView) rootView.findViewById(R.id.txt_serch);
            bbtn_refresh = (Button) rootView.findViewById(R.id.bbtn_refresh);
            lay_errorArrivals = rootView.findViewById(R.id.lay_errorArrivals);
            // The status text and refresh button are searched inside their own error panel rather
            // than the root view.
            txt_serch_arrival = (TextView) lay_errorArrivals.findViewById(R.id.txt_serch_arrival);
            bbtn_refresh_arrival = (Button) lay_errorArrivals.findViewById(R.id.bbtn_refresh_arrival);
            lay_errorDeliveries = rootView.findViewById(R.id.lay_errorDeliveries);
            txt_serch_del = (TextView) lay_errorDeliveries.findViewById(R.id.txt_serch_del);
            bbtn_refresh_del = (Button) lay_errorDeliveries.findViewById(R.id.bbtn_refresh_del);

            data_pendingDelivery = (LinearLayout) rootView.findViewById(R.id.data_pendingDelivery);
            data_Arrivals = (LinearLayout) rootView.findViewById(R.id.data_Arrivals);
            txtdeliveryHedder = (TextView) rootView.findViewById(R.id.txtdeliveryHedder);
            txt_arrival_head = (TextView) rootView.findViewById(R.id.txt_arrival_head);


            // This fragment's onClick serves both tab labels and all three refresh buttons, told
            // apart by view id.
            txtArrivals.setOnClickListener(this);
            txtSearchAwb.setOnClickListener(this);
            bbtn_refresh.setOnClickListener(this);
            bbtn_refresh_del.setOnClickListener(this);
            bbtn_refresh_arrival.setOnClickListener(this);
            // This local instance, not the field, supplies the font paths for the calls below.
            AppPreference mPreference = new AppPreference(getActivity());

            // Headers get the bold font, while tab labels, status texts and refresh buttons get
            // the regular one; each call builds a Typeface from the asset path.
            txtConfHeader.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
            txtHedder.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));
            txt_arrival_head.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getBoldFontFilePath()));

            txtArrivals.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            txtSearchAwb.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            txt_serch_arrival.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            bbtn_refresh_arrival.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            txt_serch_del.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            bbtn_refresh_del.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), mPreference.getFontFilePath()));
            // Arrivals is the tab loaded first, matching flagArrival's starting value of 1.
            getArrivalData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onButtonPressed stops forwarding once the fragment has left its
        // activity.
        mListener = null;
    }

    /**
     * Receives interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        // Tab taps record the tab, restyle and reload it; refresh taps reload, hide the tapped
        // button and show a searching text, and the arrival and delivery buttons come back when
        // their task fails.
        switch (v.getId()) {
            case R.id.txtArrivals:
                flagArrival = 1;
                openArrivalTab();
                break;
            case R.id.txtSearchAwb:
                flagArrival = 2;
                openPandingDeliveryTab();
                break;
            // This button sits outside the two error panels but reloads arrivals as well.
            case R.id.bbtn_refresh:
                getArrivalData();
                bbtn_refresh.setVisibility(View.GONE);
                txt_serch.setText("Searching arriving for next \n 2 hours");
                break;
            case R.id.bbtn_refresh_arrival:
                getArrivalData();
                bbtn_refresh_arrival.setVisibility(View.GONE);
                txt_serch_arrival.setText("System is validating AWB Arrival.");
                break;
            // Reloads the pending tab, whose request shares url and Params with the arrivals one.
            case R.id.bbtn_refresh_del:
                getPendingDeliveryData();
                bbtn_refresh_del.setVisibility(View.GONE);
                txt_serch_del.setText("System is validating AWB For Pending Deliveries");
            default:
                break;
        }

    }

    private void openArrivalTab() {
        // The chosen label gets the rounded background and black text, the other turns transparent
        // with white text; the data panel is hidden and the error panel shows the validating text
        // without refresh until the task picks a panel.
        txtArrivals.setBackground(getResources().getDrawable(R.drawable.sub_header_rounded_bg));
        txtArrivals.setTextColor(getResources().getColor(R.color.black));
        lay_arrivals.setVisibility(View.VISIBLE);

        txtSearchAwb.setBackgroundColor(Color.TRANSPARENT);
        data_Arrivals.setVisibility(View.GONE);

        lay_errorArrivals.setVisibility(View.VISIBLE);

        txtSearchAwb.setTextColor(getResources().getColor(R.color.white));
        lay_pandingDelivery.setVisibility(View.GONE);
        txt_serch_arrival.setText("System is validating AWB Arrival");
        bbtn_refresh_arrival.setVisibility(View.GONE);
        getArrivalData();
    }

    private void openPandingDeliveryTab() {
        // Mirror of openArrivalTab for the pending tab: swaps the label styles, hides the arrivals
        // container and this tab's data panel, shows the validating text without refresh, then
        // loads.
        txtSearchAwb.setBackground(getResources().getDrawable(R.drawable.sub_header_rounded_bg));
        txtSearchAwb.setTextColor(getResources().getColor(R.color.black));
        lay_pandingDelivery.setVisibility(View.VISIBLE);
        txtArrivals.setBackgroundColor(Color.TRANSPARENT);
        data_pendingDelivery.setVisibility(View.GONE);

        lay_errorDeliveries.setVisibility(View.VISIBLE);
        txt_serch_del.setText("System is validating AWB For Pending Deliveries");
        bbtn_refresh_del.setVisibility(View.GONE);
        txtArrivals.setTextColor(getResources().getColor(R.color.white));
        lay_arrivals.setVisibility(View.GONE);
        getPendingDeliveryData();
    }


    /**
     * Shows a cancelable dialog with str as its message; val goes to AlertDialogClickListener and
     * decides what OK does, with 1 or 3 dismissing and 2 also returning to SplashScreenActivity.
     */
    final void alertDialog(String str, int val) {
        try {

            final Dialog alert = new Dialog(getActivity(), R.style.PauseDialog);

            alert.setContentView(R.layout.dialog_layout);
            alert.setCancelable(true);
            Rect displayRectangle = new Rect();
            Window window = getActivity().getWindow();

            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Width is 90% of the activity's visible frame, truncated to int: a 1080-pixel frame
            // gives 972; height wraps the content.
            alert.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
            alert.show();

            // The heading keeps whatever text the layout gives it; only the message is set from
            // str.
            TextView txtLblHeading = (TextView) alert.findViewById(R.id.txtLblHeading);
            TextView alertTtitle = (TextView) alert.findViewById(R.id.txtLblMessage);
            TextView alertOK = (TextView) alert
                    .findViewById(R.id.btnLblOkay);
            String fontPath = mPreference.getFontFilePath();
            String BoldFile = mPreference.getBoldFontFilePath();

            txtLblHeading.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BoldFile));
            alertTtitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
            alertOK.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BoldFile));

            alertTtitle.setText(str);
            // OK gets a new listener holding this fragment, the flag and this dialog, which the
            // listener dismisses.
            alertOK.setOnClickListener(new AlertDialogClickListener(this, val, alert));


        } catch (Exception e) {
            // Any exception is printed here and not rethrown to the caller.
            e.printStackTrace();
        }
    }


    private void generateDummyData() {


        mListAwb.add("312-00548155");
        mListAwb.add("312-00548166");
        mListAwb.add("312-00548177");
        mListAwb.add("312-00548188");
        mListAwb.add("312-00548199");
        mListAwb.add("312-00548210");
        mListAwb.add("312-00548221");
        mListAwb.add("312-00548232");

        ArrivalDataObject dataObject = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548166");
        mListObject.add(dataObject);

        ArrivalDataObject dataObject1 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548177");
        mListObject.add(dataObject1);

        ArrivalDataObject dataObject2 = new ArrivalDataObject();
        dataObject.setAwbNo("312-0054888");
        mListObject.add(dataObject2);

        ArrivalDataObject dataObject3 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548199");
        mListObject.add(dataObject3);


        ArrivalDataObject dataObject4 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548211");
        mListObject.add(dataObject4);

        ArrivalDataObject dataObject5 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548222");
        mListObject.add(dataObject5);

        ArrivalDataObject dataObject6 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548233");
        mListObject.add(dataObject6);


        ArrivalDataObject dataObject7 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548144");
        mListObject.add(dataObject7);


        ArrivalDataObject dataObject8 = new ArrivalDataObject();
        dataObject.setAwbNo("312-00548155");
        mListObject.add(dataObject8);
    }

    private void getArrivalData() {
        // Builds the GetArrivalAwbDetails request from stored login values and the current time,
        // resets the row list, logs the call, then either shows the no-internet dialog or starts
        // AsyncArrivalGetData.
        try {
            // Current device time in the default locale, pattern yyyy-MM-dd HH:mm:ss, sent as
            // datetime.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String getEndDate = df.format(new Date());


            String Session_Id = mPreference.getSessionID();
            String LoginName = mPreference.getLoginName();
            String Station = mPreference.getDefaultOrigin();
            String agentcode = mPreference.getDefaultAgentCode();
            String date_time = getEndDate;
            String tokennumber = mPreference.getTokenNumber();

            url = "https://shipper-service.example/SKMobilityWS.asmx/"
                    + "GetArrivalAwbDetails";


            // Body is built by concatenation with keys loginName, sessionId, station, agentcode,
            // datetime and TokenNumber; values go in as they are, and a null preference value
            // appears as the text null.
            Params = "" + "{\"loginName\":\"" + LoginName
                    + "\",\"sessionId\":\"" + Session_Id
                    + "\",\"station\":\"" + Station
                    + "\",\"agentcode\":\"" + agentcode
                    + "\",\"datetime\":\"" + date_time + "\",\"TokenNumber\":\""+tokennumber+"\"}";

            // A fresh list replaces the old one before the request. The task keeps it and appends
            // the rows of its response, and an adapter already on screen keeps its old list until
            // a new adapter is set.
            mListObject = new ArrayList<>();
            // session id and token are kept out of the analytics log
            String logParams = "{\"loginName\":\"" + LoginName
                    + "\",\"station\":\"" + Station
                    + "\",\"agentcode\":\"" + agentcode
                    + "\",\"datetime\":\"" + date_time + "\"}";
            // The analytics call comes before the connection check, so a call is logged even when
            // no request is sent.
            Utility.AmplitudeLog("Arrival (GetArrivalAwbDetails)", logParams, mPreference.getLoginName());
            // isNetworkAvailable is true when offline; then flag 1 makes OK merely dismiss, no
            // task starts, the new list stays empty and the panels keep their current state.
            if (isNetworkAvailable()) {
                alertDialog(getResources().getString(R.string.InternetConnection_ErrorMessage),1);
            } else {
                // A new task per load, because an AsyncTask instance can be executed once.
                new AsyncArrivalGetData().execute();

            }
        } catch (Exception e) {
            // Any exception before execute is printed and no request starts.
            e.printStackTrace();
        }
    }

    private void getPendingDeliveryData() {
        // Same steps as getArrivalData but for GetPendingDeliveryAwbDetails and
        // AsyncPendingDeliveryData; it overwrites the url and Params the arrivals load also reads.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String getEndDate = df.format(new Date());


            String Session_Id = mPreference.getSessionID();
            String LoginName = mPreference.getLoginName();
            String Station = mPreference.getDefaultOrigin();
            String agentcode = mPreference.getDefaultAgentCode();
            String date_time = getEndDate;
            String tokennumber = mPreference.getTokenNumber();

            url = "https://shipper-service.example/SKMobilityWS.asmx/"
                    + "GetPendingDeliveryAwbDetails";


            Params = "" + "{\"loginName\":\"" + LoginName
                    + "\",\"sessionId\":\"" + Session_Id
                    + "\",\"station\":\"" + Station
                    + "\",\"agentcode\":\"" + agentcode
                    + "\",\"datetime\":\"" + date_time + "\",\"TokenNumber\":\""+tokennumber+"\"}";

            // A fresh list for this load as well; the task keeps it, so rows of the other tab's
            // load never go into it.
            mListObject = new ArrayList<>();
            // session id and token are kept out of the analytics log
            String logParams = "{\"loginName\":\"" + LoginName
                    + "\",\"station\":\"" + Station
                    + "\",\"agentcode\":\"" + agentcode
                    + "\",\"datetime\":\"" + date_time + "\"}";
            // Logged before the connectivity check, as in the arrivals load.
            Utility.AmplitudeLog("Pending Delivery(GetPendingDeliveryAwbDetails)",logParams,mPreference.getLoginName());

            if (isNetworkAvailable()) {
                alertDialog(getResources().getString(R.string.InternetConnection_ErrorMessage),1);
            } else {
                new AsyncPendingDeliveryData().execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // true when there is no internet connection
    private boolean isNetworkAvailable() {
        // A new checker bound to the current activity is made on every call.
        CheckInternet mCheckInternet = new CheckInternet(getActivity());
        return mCheckInternet.checkInternetConnection()==false;
    }

    /**
     * Runs one arrivals request: shows the progress dialog, posts Params to url off the UI thread,
     * then on the UI thread parses the reply, fills mListRows and switches between the data and
     * error panels.
     */
    private class AsyncArrivalGetData extends AsyncTask<Object, Object, JSONObject> {
        // The list that getArrivalData made just before this task; a later load replaces
        // mListObject, not this.
        private final List<ArrivalDataObject> mListRows = mListObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Skipped when the activity is finishing; onPostExecute later dismisses the dialog
            // only if it is showing.
            if(!getActivity().isFinishing()){
                NewDialog.getInstance().show(getActivity());}

        }

        /**
         * Runs on a worker thread and reads url and Params at that moment, not when the task was
         * created; whatever JSONParse returns, null included, goes to onPostExecute.
         */
        @Override
        protected JSONObject doInBackground(Object... params) {


            JSONParse jsonParse = new JSONParse();
            JSONObject json = jsonParse.getJSONFromUrl(url, Params,getActivity());
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            try {
                // The progress dialog closes before anything else, so every outcome below appears
                // without it.
                if(!getActivity().isFinishing() && NewDialog.getInstance().isShowing()){
                    NewDialog.getInstance().dismiss(getActivity());
                }

            // No reply object: flag 3 only dismisses, and the panels keep their validating text.
            if (json == null) {

                alertDialog(getResources().getString(R.string.no_data_found), 3);
            }
            else {

            try {


                // A ServiceStatusCode key sends its value to ActivityErrorHandling as STATUSCODE,
                // and nothing on this screen changes.
                if (json.has("ServiceStatusCode")) {
                    Intent intent = new Intent(getActivity(), ActivityErrorHandling.class);
                    intent.putExtra("STATUSCODE", json.getString("ServiceStatusCode"));
                    startActivity(intent);
                } else {

                    // The whole reply is one delimited string under d; a reply without d throws
                    // JSONException, caught and printed below.
                    String Result = json.getString("d");

                    // Removes every character outside printable ASCII, as \p{Print} is ASCII-only
                    // in Java by default, so line breaks, tabs and non-ASCII letters vanish while
                    // spaces stay.
                    Result = Result.replaceAll("[^\\p{Print}]", "");


                    // Splitting on every colon makes index 1 the status: for
                    // RESPONSE_START:OK:RESPONSE_ENDRESULT_START:{"Table":[]}:RESULT_END it is OK;
                    // colons inside the JSON add pieces, but only index 1 is read.
                    String [] splitStr = Result.split(":");

                    // An empty string gets the dialog; fewer than two pieces or an empty status
                    // only get a toast, and the panels stay as they were.
                    if(Result.length()==0){
                        alertDialog(getResources().getString(R.string.no_data_found), 3);

                    }else if(splitStr.length < 2)
                    {
                        Toast toast = Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                        toast.show();

                    }
                    else if(splitStr[1].length()==0)
                    {
                        Toast toast = Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                        toast.show();

                    }else {
                        String check = splitStr[1];

                        // UNKNOWN_ERROR puts the refresh prompt in the arrivals error panel and
                        // also opens the dialog.
                        if(check.contains("UNKNOWN_ERROR")) {
                            lytArrivalMain.setVisibility(View.VISIBLE);
                            txt_serch.setVisibility(View.VISIBLE);
                            txt_serch_arrival.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                            bbtn_refresh_arrival.setVisibility(View.VISIBLE);
                            alertDialog(getResources().getString(R.string.no_data_found), 3);
                        }else {

                            // Session expiry, or any of the four auth statuses checked next, ends
                            // in flag 2, which leaves for SplashScreenActivity.
                            if (Result.contains("Session expired. Please login again.")) {
                                alertDialog(getResources().getString(R.string.session_firstPage_msg), 2);
                            } else {

                                if (check.contains("INVALID_OR_EXPIRED_TOKEN") || check.contains("INVALID_OR_EXPIRED_SESSION") || check.contains("INCOMPLETE_DETAILS_FOR_TOKEN") || check.contains("CLIENT_AUTH_FAILED") || Result.contains("Session expired. Please login again.")) {
                                    alertDialog(getResources().getString(R.string.session_firstPage_msg), 2);
                                } else {

                                    // response is RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                                    String rStr = "RESPONSE_START:";
                                    String resS = ":RESPONSE_ENDRESULT_START:";


                                    // Trace of the example above: sp_data is [RESPONSE_START:OK,
                                    // {"Table":[]}:RESULT_END], rStr becomes OK and resultData
                                    // {"Table":[]}; the markers hold no regex characters, so split
                                    // and replaceFirst match them literally, and a reply without
                                    // the marker leaves one piece, so sp_data[1] throws into the
                                    // outer catch.
                                    String[] sp_data = Result.split(resS);
                                    rStr = sp_data[0].replaceFirst(rStr, "");
                                    String paS = sp_data[1];
                                    String resultData = paS.replace(":RESULT_END", "");


                                    try {
                                        resS = "RESULT_END";
                                        if (sp_data[1].contains(resS)) {
                                            paS = sp_data[1];
                                            resultData = paS.replace(":RESULT_END", "");
                                        }

                                    } catch (Exception err1) {


                                        err1.printStackTrace();

                                    }
                                    if (Result.isEmpty() == true) {
                                        lytArrivalMain.setVisibility(View.VISIBLE);
                                        data_Arrivals.setVisibility(View.GONE);
                                        lay_errorArrivals.setVisibility(View.VISIBLE);
                                        txt_serch.setVisibility(View.VISIBLE);
                                        txt_serch_arrival.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                        bbtn_refresh_arrival.setVisibility(View.VISIBLE);
                                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.api_return_msg), Toast.LENGTH_SHORT);
                                        toast.show();
                                    } else if (Result.contains("ErrorCode")) {
                                        JSONTokener strJson = new JSONTokener(resultData);
                                        JSONObject json_data = (JSONObject) strJson.nextValue();
                                        JSONArray jArray = json_data.getJSONArray("Table");
                                        JSONObject c = jArray.getJSONObject(0);
                                        strErrorDesc = c.getString("ErrorDesc");
                                        if (c.getString("ErrorCode").equals("-1")) {
                                            Toast toast = Toast.makeText(getActivity().getApplicationContext(), strErrorDesc, Toast.LENGTH_SHORT);
                                            toast.show();
                                        } else {
                                            lytArrivalMain.setVisibility(View.VISIBLE);
                                            data_Arrivals.setVisibility(View.GONE);
                                            lay_errorArrivals.setVisibility(View.VISIBLE);
                                            txt_serch.setVisibility(View.VISIBLE);
                                            txt_serch_arrival.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                            bbtn_refresh_arrival.setVisibility(View.VISIBLE);
                                            Toast toast = Toast.makeText(getActivity().getApplicationContext(), strErrorDesc, Toast.LENGTH_SHORT);
                                            toast.show();
                                        }

                                    } else if (Result.isEmpty() == false) {
                                        // An empty status part before the result marker is treated
                                        // as a failed reply.
                                        if (rStr.isEmpty() == true) {
                                            lytArrivalMain.setVisibility(View.VISIBLE);
                                            data_Arrivals.setVisibility(View.GONE);
                                            lay_errorArrivals.setVisibility(View.VISIBLE);
                                            txt_serch.setVisibility(View.VISIBLE);
                                            txt_serch_arrival.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                            bbtn_refresh_arrival.setVisibility(View.VISIBLE);
                                            Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.api_return_msg), Toast.LENGTH_SHORT);
                                            toast.show();
                                        } else {

                                            // nextValue must yield an object holding a Table
                                            // array; anything else throws and is printed, leaving
                                            // the panels unchanged.
                                            JSONTokener strJson = new JSONTokener(resultData);
                                            JSONObject json_data = (JSONObject) strJson.nextValue();
                                            JSONArray json_array = json_data.getJSONArray("Table");
                                            // Sum of the rows' Wt: rows with 12.5, null and 7 give
                                            // 19.5, shown as Arrival Weight : 19.5 in Java's
                                            // default double text.
                                            double wt = 0.0;


                                            if (json_array.length() > 0) {
                                                for (int i = 0; i < json_array.length(); i++) {
                                                    // Each key read below must exist, since getString
                                                    // throws on a missing one and the rest of the reply
                                                    // is then dropped before any adapter is set.
                                                    JSONObject jsonObject = json_array.getJSONObject(i);
                                                    ArrivalDataObject dataObject = new ArrivalDataObject();
                                                    dataObject.setAwbNo(jsonObject.getString("AWBPrefix") + "-" + jsonObject.getString("AWBNumber"));
                                                    dataObject.setOrigin(jsonObject.getString("Origin"));
                                                    dataObject.setPcs(jsonObject.getString("Pcs"));
                                                    dataObject.setWt(jsonObject.getString("Wt"));
                                                    dataObject.setFltNo(jsonObject.getString("FlightNo"));
                                                    dataObject.setFltDate(jsonObject.getString("FlightDate"));
                                                    dataObject.setCommodity(jsonObject.getString("CommodityCode"));
                                                    dataObject.setULDNumber(jsonObject.getString("ULDNo"));
                                                    // A "null" Wt is left out of the total, as on the
                                                    // pending tab.
                                                    if (!jsonObject.getString("Wt").equalsIgnoreCase("null")) {
                                                        // A non-numeric Wt throws NumberFormatException,
                                                        // which the outer catch prints.
                                                        wt = wt + Double.parseDouble(jsonObject.getString("Wt"));
                                                    }
                                                    mListRows.add(dataObject);
                                                }

                                                // A new manager and adapter on each success, so the
                                                // list shows exactly this load's rows.
                                                RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
                                                listView.setLayoutManager(RecyclerViewLayoutManager);
                                                AdapterArrivals adapterArrivals = new AdapterArrivals(getActivity(), mListRows);
                                                listView.setAdapter(adapterArrivals);

                                                txtConfHeader.setText("Arrival Weight : " + wt);
                                                // Success shows the arrivals container and data
                                                // panel and hides the error panel.
                                                lay_arrivals.setVisibility(View.VISIBLE);

                                                data_Arrivals.setVisibility(View.VISIBLE);
                                                lay_errorArrivals.setVisibility(View.GONE);
                                                lytArrivalMain.setVisibility(View.VISIBLE);

                                            } else {

                                                // An empty Table counts as no data: error panel with
                                                // refresh prompt plus a toast.
                                                lytArrivalMain.setVisibility(View.VISIBLE);
                                                data_Arrivals.setVisibility(View.GONE);
                                                lay_errorArrivals.setVisibility(View.VISIBLE);
                                                Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                                                toast.show();
                                                txt_serch_arrival.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                                bbtn_refresh_arrival.setVisibility(View.VISIBLE);

                                            }

                                        }
                                    }

                                }

                            }
                        }

                    }
                }


                }


            catch (JSONException e) {

                // JSON errors are only printed; the progress dialog is already gone and the panels
                // keep their state.
                e.printStackTrace();

            }
            }

            } catch (Exception err) {


            // Other exceptions, such as a missing result marker or a non-numeric weight, are
            // printed here.
            err.printStackTrace();

        }


        }
    }


    /**
     * Same flow as AsyncArrivalGetData for the pending tab, with its own panels and adapter and a
     * header of piece and weight totals.
     */
    private class AsyncPendingDeliveryData extends AsyncTask<Object, Object, JSONObject> {
        /**
         * Field initialisers run when the task is constructed, inside getPendingDeliveryData,
         * right after mListObject was replaced.
         */
        private final List<ArrivalDataObject> mListRows = mListObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!getActivity().isFinishing()){
                NewDialog.getInstance().show(getActivity());}

        }

        @Override
        protected JSONObject doInBackground(Object... params) {


            JSONParse jsonParse = new JSONParse();
            // Reads the shared url and Params when it runs on the worker thread.
            JSONObject json = jsonParse.getJSONFromUrl(url, Params,getActivity());
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            try {
                if(!getActivity().isFinishing() && NewDialog.getInstance().isShowing()){
                    NewDialog.getInstance().dismiss(getActivity());
                }

                // No reply object: a flag 3 dialog that only dismisses.
                if (json == null) {
                    alertDialog(getResources().getString(R.string.no_data_found), 3);
                }
                else {

                    try {


                        if (json.has("ServiceStatusCode")) {
                            Intent intent = new Intent(getActivity(), ActivityErrorHandling.class);
                            intent.putExtra("STATUSCODE", json.getString("ServiceStatusCode"));
                            startActivity(intent);
                        } else {

                            String Result = json.getString("d");

                            // Same ASCII-only stripping as the arrivals task before splitting on
                            // colons.
                            Result = Result.replaceAll("[^\\p{Print}]","");


                            String [] splitStr = Result.split(":");

                            if(Result.length()==0){
                                alertDialog(getResources().getString(R.string.no_data_found), 3);
                            }

                            else if(splitStr.length < 2)
                            {
                                Toast toast = Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                            else if(splitStr[1].length()==0)
                            {
                                Toast toast = Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                                toast.show();

                            }else {
                                String check = splitStr[1];

                                // UNKNOWN_ERROR here shows the delivery error panel with refresh
                                // and a toast, with no dialog.
                                if(check.contains("UNKNOWN_ERROR")) {
                                    lytArrivalMain.setVisibility(View.VISIBLE);
                                    data_pendingDelivery.setVisibility(View.GONE);
                                    lay_errorDeliveries.setVisibility(View.VISIBLE);
                                    txt_serch.setVisibility(View.VISIBLE);
                                    txt_serch_del.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                    bbtn_refresh_del.setVisibility(View.VISIBLE);
                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), ""+getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                                    toast.show();
                                }else {

                                    if (Result.contains("Session expired. Please login again.")) {
                                        alertDialog(getResources().getString(R.string.session_firstPage_msg), 2);
                                    } else {

                                        if (check.contains("INVALID_OR_EXPIRED_TOKEN") || check.contains("INVALID_OR_EXPIRED_SESSION") || check.contains("INCOMPLETE_DETAILS_FOR_TOKEN") || check.contains("CLIENT_AUTH_FAILED") || Result.contains("Session expired. Please login again.")) {
                                            alertDialog(getResources().getString(R.string.session_firstPage_msg), 2);
                                        } else {

                                            // response is RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END
                                            String rStr = "RESPONSE_START:";
                                            String resS = ":RESPONSE_ENDRESULT_START:";


                                            // Same marker split as the arrivals task: rStr takes
                                            // the status and resultData the JSON between the
                                            // result markers.
                                            String[] sp_data = Result.split(resS);
                                            rStr = sp_data[0].replaceFirst(rStr, "");
                                            String paS = sp_data[1];
                                            String resultData = paS.replace(":RESULT_END", "");


                                            try {
                                                resS = "RESULT_END";
                                                if (sp_data[1].contains(resS)) {
                                                    paS = sp_data[1];
                                                    resultData = paS.replace(":RESULT_END", "");
                                                }

                                            } catch (Exception err1) {


                                                err1.printStackTrace();

                                            }
                                            if (Result.isEmpty() == true) {
                                                lytArrivalMain.setVisibility(View.VISIBLE);
                                                data_pendingDelivery.setVisibility(View.GONE);
                                                lay_errorDeliveries.setVisibility(View.VISIBLE);
                                                txt_serch.setVisibility(View.VISIBLE);
                                                txt_serch_del.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                                bbtn_refresh_del.setVisibility(View.VISIBLE);
                                                Toast toast = Toast.makeText(getActivity(), ""+getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT );
                                                toast.show();
                                            } else if (Result.contains("ErrorCode")) {
                                                JSONTokener strJson = new JSONTokener(resultData);
                                                JSONObject json_data = (JSONObject) strJson.nextValue();
                                                JSONArray jArray = json_data.getJSONArray("Table");
                                                JSONObject c = jArray.getJSONObject(0);
                                                strErrorDesc = c.getString("ErrorDesc");
                                                if (c.getString("ErrorCode").equals("-1")) {
                                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), strErrorDesc, Toast.LENGTH_SHORT);
                                                    toast.show();
                                                } else {
                                                    lytArrivalMain.setVisibility(View.VISIBLE);
                                                    data_pendingDelivery.setVisibility(View.GONE);
                                                    lay_errorDeliveries.setVisibility(View.VISIBLE);
                                                    txt_serch.setVisibility(View.VISIBLE);
                                                    txt_serch_del.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                                    bbtn_refresh_del.setVisibility(View.VISIBLE);
                                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), strErrorDesc, Toast.LENGTH_SHORT);
                                                    toast.show();
                                                }

                                            } else if (Result.isEmpty() == false) {
                                                // An empty status part counts as a failed reply, as
                                                // on the arrivals tab.
                                                if (rStr.isEmpty() == true) {
                                                    lytArrivalMain.setVisibility(View.VISIBLE);
                                                    data_pendingDelivery.setVisibility(View.GONE);
                                                    lay_errorDeliveries.setVisibility(View.VISIBLE);
                                                    txt_serch.setVisibility(View.VISIBLE);
                                                    txt_serch_del.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                                    bbtn_refresh_del.setVisibility(View.VISIBLE);
                                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.api_return_msg), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                } else {

                                                    // A reply that is not an object with a Table array
                                                    // throws and is printed, leaving the panels as they
                                                    // were.
                                                    JSONTokener strJson = new JSONTokener(resultData);
                                                    JSONObject json_data = (JSONObject) strJson.nextValue();
                                                    JSONArray json_array = json_data.getJSONArray("Table");
                                                    // Four running totals; the header below shows pcs
                                                    // and wt.
                                                    double wt = 0.0;
                                                    int pcs= 0;
                                                    double accwt = 0.0;
                                                    int accpcs = 0;


                                                    if (json_array.length() > 0) {
                                                        for (int i = 0; i < json_array.length(); i++) {
                                                            JSONObject jsonObject = json_array.getJSONObject(i);
                                                            ArrivalDataObject dataObject = new ArrivalDataObject();
                                                            dataObject.setAwbNo(jsonObject.getString("AWBPrefix") + "-" + jsonObject.getString("AWBNumber"));
                                                            dataObject.setOrigin(jsonObject.getString("Origin"));
                                                            dataObject.setPcs(jsonObject.getString("Pcs"));
                                                            dataObject.setAccPcs(jsonObject.getString("AccPcs"));
                                                            dataObject.setWt(jsonObject.getString("Wt"));
                                                            dataObject.setAccWt(jsonObject.getString("AccWt"));
                                                            dataObject.setULDNumber(jsonObject.getString("ULDNo"));
                                                            dataObject.setFltNo(jsonObject.getString("FlightNo"));
                                                            dataObject.setFltDate(jsonObject.getString("FlightDate"));
                                                            dataObject.setCommodity(jsonObject.getString("CommodityCode"));
                                                            // A JSON null comes back from getString as the text
                                                            // null, so such values are left out of the sums; a
                                                            // missing key throws instead.
                                                            if (jsonObject.getString("Wt") != null && !jsonObject.getString("Wt").equalsIgnoreCase("null")) {
                                                                wt = wt + Double.parseDouble(jsonObject.getString("Wt"));
                                                            }
                                                            if (jsonObject.getString("AccWt") != null && !jsonObject.getString("AccWt").equalsIgnoreCase("null")) {
                                                                accwt = accwt + Double.parseDouble(jsonObject.getString("AccWt"));

                                                            }
                                                            if (jsonObject.getString("Pcs") != null && !jsonObject.getString("Pcs").equalsIgnoreCase("null")) {
                                                                // Pcs must be an integer string: 3.0 throws
                                                                // NumberFormatException and the outer catch drops
                                                                // the reply.
                                                                pcs = pcs + Integer.parseInt(jsonObject.getString("Pcs"));
                                                            }
                                                            if (jsonObject.getString("Pcs") != null && !jsonObject.getString("AccPcs").equalsIgnoreCase("null")) {
                                                                accpcs = accpcs + Integer.parseInt(jsonObject.getString("AccPcs"));
                                                            }
                                                            mListRows.add(dataObject);
                                                        }

                                                        // A new manager and adapter per success, so this
                                                        // list shows only this load's rows.
                                                        RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
                                                        listViewdelivery.setLayoutManager(RecyclerViewLayoutManager);
                                                        AdapterPendingDelivery adapterArrivals = new AdapterPendingDelivery(getActivity(), mListRows);
                                                        listViewdelivery.setAdapter(adapterArrivals);

                                                        // Example: Pcs 3 and 2 with Wt 12.5 and 7 give
                                                        // Pcs/Weight : 5 / 19.50Kgs; a weight total of 0.5
                                                        // prints as .50.
                                                        String weight = ArrivalFragment.df2.format(wt);
                                                        txtdeliveryHedder.setText("Pcs/Weight : " + pcs+" / "+weight+ "Kgs");

                                                        // Success shows the pending container and data panel
                                                        // and hides its error panel.
                                                        lay_pandingDelivery.setVisibility(View.VISIBLE);
                                                        data_pendingDelivery.setVisibility(View.VISIBLE);
                                                        lay_errorDeliveries.setVisibility(View.GONE);

                                                    } else {

                                                        // An empty Table counts as no data: delivery error
                                                        // panel with refresh prompt plus a toast.
                                                        lytArrivalMain.setVisibility(View.VISIBLE);
                                                        data_pendingDelivery.setVisibility(View.GONE);
                                                        lay_errorDeliveries.setVisibility(View.VISIBLE);
                                                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT);
                                                        toast.show();
                                                        txt_serch_del.setText(getResources().getString(R.string.no_data_found)+"\n Would you like to refresh data?");
                                                        bbtn_refresh_del.setVisibility(View.VISIBLE);

                                                    }

                                                }
                                            }

                                        }

                                    }
                                }

                            }
                        }


                    }


                    catch (JSONException e) {

                        // JSON errors are only printed; the progress dialog is already closed.
                        e.printStackTrace();

                    }
                }

            } catch (Exception err) {


                // Other exceptions, such as a missing result marker or a non-numeric count, are
                // printed here.
                err.printStackTrace();

            }


        }
    }
}
