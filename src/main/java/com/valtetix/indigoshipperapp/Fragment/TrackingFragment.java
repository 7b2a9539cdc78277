/*
 * Builds the tab and pages through the user's booked AWBs. onCreateView wires the typed-AWB button
 * and, unless the login is a guest, binds NoPaginate to the list and loads page 0. Each onLoadMore
 * raises iCounter and calls loadTrackList, which starts one RetrieveTrackList. Its onPostExecute
 * splits the colon-delimited "d" reply, and showPage keeps the reply's rows in mListDataNew while
 * handing addItems only the indexes of AWBs the adapter does not already hold. A failed later page
 * steps iCounter back, so the next load asks for that page again.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Activity.ActivityShipmentDetails;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Adapter.AdapterTrackPagination;
import com.valtetix.indigoshipperapp.Interfaces.IMainActivityView;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CustomLodingItem;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * The Tracking tab of ActivityShipperMain: an AWB typed in prefix and number, or one of the
 * user's shipments listed below (AdapterTrackPagination, GetBookedAWBList page by page), opens
 * ActivityShipmentDetails. Guests have no list and track by number.
 */
public class TrackingFragment extends Fragment implements IMainActivityView {

    /**
     * A reply with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    private static final String URL_AWB_LIST = "https://shipper-service.example/MobilityWS.asmx/GetBookedAWBList";

    private AppPreference mPreference;
    private final AllErrors alErr = new AllErrors();
    private EditText edtTrackPrefix, edtTrackAwbNo;
    private TextView txtNoTrackData;
    private RecyclerView recyclerviewTrack;
    private AdapterTrackPagination adapterTrackPagination;
    private NoPaginate noPaginate;
    /** The rows of the last reply; addItems takes its new ones by index. */
    private final List<ObjectListTrackData> mListDataNew = new ArrayList<>();
    /** The last page asked for, from 0; a reply holds that page's AWBs (10 a page). */
    private int iCounter = 0;
    /**
     * The running or last page request: onLoadMore starts a new one only when this is null or
     * finished, and onDestroyView cancels it.
     */
    private RetrieveTrackList retrieveTask;

    /** The no-argument constructor the FragmentManager recreates the tab with. */
    public TrackingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking, container, false);
        mPreference = new AppPreference(getActivity());
        edtTrackPrefix = view.findViewById(R.id.edtTrackPrefix);
        edtTrackAwbNo = view.findViewById(R.id.edtTrackAwbNo);
        txtNoTrackData = view.findViewById(R.id.txtNoTrackData);
        recyclerviewTrack = view.findViewById(R.id.recyclerview_track);
        Button btnTrack = view.findViewById(R.id.btnTrack);

        // The prefix field starts with the stored default prefix; the number field starts empty.
        edtTrackPrefix.setText(mPreference.getAwbPrefix());
        btnTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackTypedAwb();
            }
        });

        recyclerviewTrack.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterTrackPagination = new AdapterTrackPagination(getActivity(), new ArrayList<ObjectListTrackData>(), this);
        recyclerviewTrack.setAdapter(adapterTrackPagination);
        // For guests noPaginate stays null, so showLoading, showError and setNoMoreItems do
        // nothing and no request is made.
        if (mPreference.getGuestLogin()) {
            txtNoTrackData.setText(getResources().getString(R.string.track_guest_hint));
        } else {
            noPaginate = NoPaginate.with(recyclerviewTrack)
                    .setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The counter is raised before loading: after page 0, the first
                            // onLoadMore sends counter "1".
                            if (retrieveTask == null || retrieveTask.getStatus() == AsyncTask.Status.FINISHED) {
                                iCounter++;
                                loadTrackList();
                            }
                        }
                    })
                    .setCustomLoadingItem(new CustomLodingItem())
                    .build();
            // A recreated view on the same fragment gets a new, empty adapter, so paging restarts
            // at page 0 to match it.
            iCounter = 0;
            loadTrackList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling noPaginate turns the paging callbacks into no-ops. cancel(false) lets the
        // request finish, but AsyncTask then calls onCancelled instead of onPostExecute, so no
        // reply lands in the old view.
        if (noPaginate != null) {
            noPaginate.unbind();
            noPaginate = null;
        }
        if (retrieveTask != null) {
            retrieveTask.cancel(false);
        }
    }

    /** A row of the list: its AWB ("prefix-number") opens the shipment details. */
    public void callMileStonescreen(List<ObjectListTrackData> list, int position) {
        // "312-12345678" gives hyphen 3, prefix "312" and number "12345678". With no hyphen,
        // indexOf gives -1, so the stored prefix is used and substring(0) keeps the whole text; a
        // leading hyphen also takes the stored prefix.
        String awb = list.get(position).getAWBNoMobi();
        int hyphen = awb.indexOf('-');
        openShipmentDetails(hyphen > 0 ? awb.substring(0, hyphen) : mPreference.getAwbPrefix(), awb.substring(hyphen + 1));
    }

    private void trackTypedAwb() {
        String prefix = edtTrackPrefix.getText().toString().trim();
        String number = edtTrackAwbNo.getText().toString().trim();
        // The prefix only has to be non-empty, but the number must be exactly 8 digits: "1234567"
        // and "1234567a" are both rejected.
        if (prefix.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.booking_enter_prefix), Toast.LENGTH_SHORT).show();
            edtTrackPrefix.requestFocus();
        } else if (number.length() != 8 || !number.matches("[0-9]+")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.booking_invalid_awb), Toast.LENGTH_SHORT).show();
            edtTrackAwbNo.requestFocus();
        } else {
            openShipmentDetails(prefix, number);
        }
    }

    /**
     * ActivityShipmentDetails reads the AWB from the "AWBPrefix" and "AWBNum" extras.
     */
    private void openShipmentDetails(String prefix, String number) {
        Intent intent = new Intent(getActivity(), ActivityShipmentDetails.class);
        intent.putExtra("AWBPrefix", prefix);
        intent.putExtra("AWBNum", number);
        startActivity(intent);
    }

    private void loadTrackList() {
        // The page goes as a string, for example "counter":"2" for the third page, next to the
        // stored login name, session id and token.
        String params = "{\"loginName\":\"" + mPreference.getLoginName() + "\",\"sessionId\":\"" + mPreference.getSessionID()
                + "\",\"counter\":\"" + iCounter + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
        // The loading row is shown here and hidden at the start of onPostExecute, whatever the
        // outcome.
        showLoading(true);
        retrieveTask = new RetrieveTrackList(params);
        retrieveTask.execute();
    }

    /** Adds the rows of the last reply at these indexes to the list. */
    @Override
    public void addItems(List<Integer> items) {
        // The indexes point into mListDataNew, which showPage clears and refills for each reply,
        // so they are only valid for the reply that produced them.
        List<ObjectListTrackData> rows = new ArrayList<>();
        for (Integer index : items) {
            rows.add(mListDataNew.get(index));
        }
        adapterTrackPagination.addItems(rows);
        // The empty-list message is visible only while the adapter holds no rows.
        txtNoTrackData.setVisibility(adapterTrackPagination.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading(boolean show) {
        // noPaginate is null for guests and after onDestroyView; these three methods then do
        // nothing.
        if (noPaginate != null) {
            noPaginate.showLoading(show);
        }
    }

    @Override
    public void showError(boolean show) {
        if (noPaginate != null) {
            noPaginate.showError(show);
        }
    }

    @Override
    public void setNoMoreItems(boolean noMoreItems) {
        if (noPaginate != null) {
            noPaginate.setNoMoreItems(noMoreItems);
        }
    }

    /**
     * mode 1: the message only; mode 2: a session or login problem, OK goes back to the splash
     * screen.
     */
    private void alertDialog(String msg, final int mode) {
        // Nothing is shown once the fragment is detached (getActivity null) or its activity is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        // Mode 2 cannot be cancelled, so the user must press OK and go back to the splash screen.
        builder.setCancelable(mode != 2);
        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity is checked again at click time, since the fragment may have been
                // detached while the dialog was open.
                if (mode == 2 && getActivity() != null) {
                    Intent splash = new Intent(getActivity(), SplashScreenActivity.class);
                    splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(splash);
                    getActivity().finish();
                }
            }
        });
        builder.show();
    }

    /** One page of the user's AWBs (GetBookedAWBList). */
    private class RetrieveTrackList extends AsyncTask<Object, Object, JSONObject> {
        private final String params;

        RetrieveTrackList(String params) {
            this.params = params;
        }

        @Override
        protected JSONObject doInBackground(Object... objects) {
            return new JSONParse().getJSONFromUrl(URL_AWB_LIST, params, getActivity());
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A reply arriving after the fragment left its activity is dropped, because resources
            // and dialogs below need that activity.
            if (!isAdded()) {
                return;
            }
            showLoading(false);
            try {
                if (json == null) {
                    // No reply at all is reported with the connection-error text.
                    pageFailed(getResources().getString(R.string.inet_error));
                    return;
                }
                if (json.has("ServiceStatusCode")) {
                    startActivity(new Intent(getActivity(), ActivityErrorHandling.class).putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                    return;
                }
                String d = json.getString("d");
                // parts[1] is the status word: for
                // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END" it is "X". An empty
                // status gets the connection-error text, while UNKNOWN_ERROR gets the general
                // error text.
                String[] parts = d.split(":");
                if (parts.length < 2 || parts[1].isEmpty()) {
                    pageFailed(getResources().getString(R.string.inet_error));
                } else if (parts[1].contains("UNKNOWN_ERROR")) {
                    pageFailed(getResources().getString(R.string.an_error));
                } else if (parts[1].contains("INVALID_OR_EXPIRED_TOKEN") || parts[1].contains("INVALID_OR_EXPIRED_SESSION")
                        || parts[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || parts[1].contains("CLIENT_AUTH_FAILED")
                        || d.contains("Session expired. Please login again.")) {
                    // Any of these token or session statuses sends the user back to log in,
                    // through the non-cancelable dialog.
                    alertDialog(getResources().getString(R.string.to_login_again), 2);
                } else {
                    // Splitting on the whole marker keeps the JSON intact even though it contains
                    // colons. result[0] loses "RESPONSE_START:" to become the status, and
                    // result[1] loses ":RESULT_END" before parsing.
                    String[] result = d.split(":RESPONSE_ENDRESULT_START:");
                    String status = result[0].replaceFirst("RESPONSE_START:", "");
                    JSONObject reply = (JSONObject) new JSONTokener(result[1].replace(":RESULT_END", "")).nextValue();
                    JSONArray table = reply.getJSONArray("Table");
                    // The test looks at the whole reply text, so an ErrorCode key anywhere selects
                    // this branch, and paging stops in every case of it. Table[0] then carries
                    // ErrorCode and ErrorDesc.
                    if (d.contains("ErrorCode")) {
                        // -1: the login is no longer valid; otherwise the reason there is nothing to list
                        JSONObject error = table.getJSONObject(0);
                        setNoMoreItems(true);
                        if ("-1".equals(error.getString("ErrorCode"))) {
                            alertDialog(error.getString("ErrorDesc"), 2);
                        } else if (adapterTrackPagination.getItemCount() == 0) {
                            // The reason replaces the empty-list text only while nothing is
                            // listed; rows already shown stay as they are.
                            txtNoTrackData.setText(error.getString("ErrorDesc"));
                        }
                    } else if (!alErr.GotError(status).equals("false")) {
                        // A status flagged by AllErrors fails the page with the status itself as
                        // the message.
                        pageFailed(status);
                    } else {
                        showPage(table);
                    }
                }
            } catch (Exception e) {
                // A bad split, a cast failure or a missing key all fail the page with the general
                // error text.
                e.printStackTrace();
                pageFailed(getResources().getString(R.string.an_error));
            }
        }

        /** The first page's failure is told in a dialog; a later page's shows the retry row. */
        private void pageFailed(String message) {
            // Page 0's failure gets a dialog; a later page steps the counter back and shows the
            // error row. Example: page 3 fails, iCounter drops to 2, and the next onLoadMore
            // raises it to 3 and asks again.
            if (iCounter == 0) {
                alertDialog(message, 1);
            } else {
                iCounter--;
                showError(true);
            }
        }

        private void showPage(JSONArray table) throws org.json.JSONException {
            // mListDataNew only ever holds the current reply's rows, in reply order.
            mListDataNew.clear();
            List<Integer> fresh = new ArrayList<>();
            List<ObjectListTrackData> shown = adapterTrackPagination.getAWB();
            for (int i = 0; i < table.length(); i++) {
                JSONObject row = table.getJSONObject(i);
                ObjectListTrackData item = new ObjectListTrackData();
                item.setAWBNoMobi(row.getString("AWBNumber"));
                item.setOriginCode(row.getString("OriginCode"));
                item.setDestinationCode(row.getString("DestinationCode"));
                item.setLatestActivity(row.getString("Action"));
                item.setMaxCreatedOn(row.getString("MaxCreatedOn"));
                mListDataNew.add(item);
                boolean isShown = false;
                // A row counts as already listed when its AWB text equals one the adapter holds.
                // Two equal AWBs within one reply are both added, since shown is not updated
                // during the loop.
                for (ObjectListTrackData old : shown) {
                    if (old.getAWBNoMobi().equals(item.getAWBNoMobi())) {
                        isShown = true;
                        break;
                    }
                }
                if (!isShown) {
                    // The index, not the row, is collected; addItems looks the row up again in
                    // mListDataNew.
                    fresh.add(i);
                }
            }
            // Example: a reply of 10 rows with 3 new adds those 3 and keeps paging, while a reply
            // of 7 rows, or 10 rows that are all already listed, ends it.
            addItems(fresh);
            // a short page, or one with nothing new, is the last
            setNoMoreItems(table.length() < PAGE_SIZE || fresh.isEmpty());
        }
    }
}
