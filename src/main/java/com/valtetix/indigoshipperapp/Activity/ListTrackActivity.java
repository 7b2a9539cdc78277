package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.ArrayList;
import java.util.List;

/**
 * The older tracking list, opened from MainActivity's grid: the user's AWBs with their latest
 * activity (ListTrackActivity$RetrieveData); a tap opens ActivityShipmentDetails for that AWB.
 * Scrolling to the end of a full list asks for one page more: each reply holds every AWB up to
 * that page (page 0 of (iCounter + 1) * 10 rows), as the task shows each reply in place of the last.
 */
public class ListTrackActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;
    private final String C_URL = "https://shipper-service.example/MobilityWS.asmx/";

    static String url, Params;
    AppPreference globalVariable;
    final AllErrors alErr = new AllErrors();
    List<ObjectListTrackData> mListData = new ArrayList<>();
    ListView listview_track;
    /** False until the first page is shown: that one starts at the top. */
    boolean isFirstLaunched = false;
    /** The last page asked for, from 0. */
    int iCounter = 0;
    private AsyncTask retrieveTask;
    private boolean isListEndVisible = false;

    final AbsListView.OnScrollListener onLstScroll = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // a full list, scrolled to its end and at rest, asks for the next page
            if (scrollState == SCROLL_STATE_IDLE && isListEndVisible && mListData.size() >= (iCounter + 1) * PAGE_SIZE
                    && (retrieveTask == null || retrieveTask.getStatus() == AsyncTask.Status.FINISHED)) {
                iCounter++;
                loadTrackList();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isListEndVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        }
    };

    static void updateListState(ListTrackActivity activity, boolean firstLaunched) {
        activity.isFirstLaunched = firstLaunched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_track);
        globalVariable = new AppPreference(this);
        listview_track = findViewById(R.id.listview_track);
        listview_track.setEmptyView(findViewById(R.id.txtNoTrackData));
        loadTrackList();
    }

    private void loadTrackList() {
        url = C_URL + "GetBookedAWBList";
        Params = "{\"loginName\":\"" + globalVariable.getLoginName() + "\",\"sessionId\":\"" + globalVariable.getSessionID()
                + "\",\"counter\":\"0\",\"pageSize\":\"" + (iCounter + 1) * PAGE_SIZE
                + "\",\"TokenNumber\":\"" + globalVariable.getTokenNumber() + "\"}";
        retrieveTask = new ListTrackActivity$RetrieveData(this, (byte) 0).execute();
    }

    /**
     * mode 1: the message only; mode 2: a session or login problem, OK goes back to the splash
     * screen.
     */
    final void alertDialog(String msg, final int mode) {
        SessionAlert.show(this, msg, mode);
    }
}
