/*
 * Loads a page of booked AWB tracking rows in the background and feeds them to the fragment's
 * recycler view, skipping AWBs already shown. The request uses the fragment's url and Params, and
 * a NewDialog progress dialog covers the call. onPostExecute checks the status token in the "d"
 * string, then parses the embedded Table rows into ObjectListTrackData items. The first reply
 * creates the AdapterBookedAWB and the paginator; later replies append only AWBs the adapter
 * lacks. fragment.isLoadAgain records whether another page should be requested, and server error
 * rows and failures become alerts.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;
import com.valtetix.indigoshipperapp.Adapter.AdapterBookedAWB;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RetrieveDataList extends AsyncTask<Object, Object, JSONObject> {
    private BookingFragment fragment;
    private String strloginName;
    private String strsessionID;
    private String strFontFilePath;

    /**
     * fragment.mPreference must be initialised before this task is constructed, since it is read
     * here.
     */
    RetrieveDataList(BookingFragment fragment) {
        this.fragment = fragment;
        // preference values are read once the fragment is set
        strFontFilePath = fragment.mPreference.getFontFilePath();
        strloginName = fragment.mPreference.getLoginName();
        strsessionID = fragment.mPreference.getSessionID();
    }


    @Override
    protected void onPreExecute() {

        if (!fragment.getActivity().isFinishing())
            NewDialog.getInstance().show(fragment.getActivity());
    }

    @Override
    protected JSONObject doInBackground(Object[] objects) {
        // The reply is only returned here, not stored on fragment.json as the other booking tasks
        // do.
        JSONParse jParse = new JSONParse();
        return jParse.getJSONFromUrl(fragment.url, fragment.Params, fragment.getActivity());
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            // Closes the progress dialog before any outcome, so every branch below leaves it
            // dismissed.
            if (!fragment.getActivity().isFinishing())
            {
                if (NewDialog.getInstance().isShowing())
                NewDialog.getInstance().dismiss(fragment.getActivity());
            }

            if (json != null) {
                if (json.has("ServiceStatusCode")) {
                    Intent intent = new Intent(fragment.getActivity(), ActivityErrorHandling.class);
                    intent.putExtra("STATUSCODE", (json.getString("ServiceStatusCode")));
                    fragment.startActivity(intent);
                } else {

                    String jcontent = json.getString("d");
                    if (jcontent.length() == 0) {
                        fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
                     } else {
                        // arr[1] is the status token, for example SUCCESS in
                        // RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:{...}:RESULT_END. Empty,
                        // short or UNKNOWN_ERROR replies all show the no-track-data message.
                        String[] arr = jcontent.split(":");
                        if (arr.length < 2) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
                         } else if (arr[1].length() == 0) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
                         } else if (arr[1].contains("UNKNOWN_ERROR")) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
                         } else if (arr[1].contains("INVALID_OR_EXPIRED_TOKEN") || arr[1].contains("INVALID_OR_EXPIRED_SESSION") || arr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN")
                                || arr[1].contains("CLIENT_AUTH_FAILED") || jcontent.contains("Session expired. Please login again.")) {
                            fragment.alertDialog(fragment.getResources().getString(R.string.msgSessionExp), 2);
                         } else {
                            String strRes = "", strResult = "";
                            // strResult is the JSON between the markers. Without the marker, index
                            // 1 throws and the generic catch shows no-track-data.
                            String[] strNewRes = jcontent.split(":RESPONSE_ENDRESULT_START:");
                            strRes = strNewRes[0].replaceFirst("RESPONSE_START:", "");
                            strResult = strNewRes[1].replace(":RESULT_END", "");

                                if (!jcontent.isEmpty()) {
                                // Any occurrence of ErrorCode anywhere in the reply sends it down
                                // the error path, which reads only the first Table row.
                                if (!jcontent.contains("ErrorCode")) {
                                    JSONTokener tokener1 = new JSONTokener(strResult);
                                    JSONObject finalResult1 = new JSONObject(tokener1);
                                    JSONArray finalResultArray1 = finalResult1.getJSONArray("Table");
                                     // Both lists are replaced on every reply. mListDataNew holds
                                     // this page's rows, and mListData collects what will be
                                     // handed to the adapter.
                                     fragment.mListData = new ArrayList<>();
                                    fragment.mListDataNew = new ArrayList<>();
                                    for (int i = 0; i < finalResultArray1.length(); i++) {
                                        JSONObject objectRow1 = finalResultArray1.getJSONObject(i);
                                        ObjectListTrackData it = new ObjectListTrackData();
                                        it.setAWBNoMobi(objectRow1.getString("AWBNumber"));
                                        it.setOriginCode(objectRow1.getString("OriginCode"));
                                        it.setDestinationCode(objectRow1.getString("DestinationCode"));
                                        it.setLatestActivity(objectRow1.getString("Action"));
                                      it.setMaxCreatedOn(objectRow1.getString("MaxCreatedOn"));

                                             fragment.mListDataNew.add(it);

                                    }

                                     // The first successful reply builds the adapter over all rows
                                     // and sets up the paginator only if noPaginate is still null.
                                     // With fewer than 10 rows, e.g. 7, isLoadAgain is false; with
                                     // 10 or more it is true.
                                     if (!fragment.isFirstLaunched) {
                                        fragment.isFirstLaunched = true;
                                        if (fragment.mListDataNew.size() > 0) {
                                            fragment.mListData.addAll(fragment.mListDataNew);
                                        }

                                        fragment.adapterTrackPagination = new AdapterBookedAWB(fragment.mListData, fragment.getActivity(), fragment);
                                        fragment.recyclerview_awb.setAdapter(fragment.adapterTrackPagination);

                                         if(fragment.noPaginate == null)
                                             fragment.setUpPaginator();
                                        if (fragment.mListData.size() < 10) {
                                            fragment.isLoadAgain = false;
                                        } else {
                                            fragment.isLoadAgain = true;
                                           }
                                    } else {

                                         // only add AWBs that the adapter does not show yet
                                         if (fragment.mListDataNew.size() > 0 && fragment.adapterTrackPagination.getAWB().size() > 0) {
                                            // Each new row's AWB number is compared with the
                                            // adapter's AWBs, and the row is skipped on the first
                                            // match. For example, a page of 10 with 3 AWBs already
                                            // shown adds 7. Nothing is added while the adapter
                                            // holds no AWBs, because the check above requires both
                                            // lists to be non-empty.
                                            for (int i=0; i<fragment.mListDataNew.size(); i++)
                                            {
                                                boolean bAddItem = true;
                                                for (int l=0; l<fragment.adapterTrackPagination.getAWB().size(); l++)
                                                {
                                                    if (fragment.adapterTrackPagination.getAWB().get(l).getAWBNoMobi().equals(fragment.mListDataNew.get(i).getAWBNoMobi()))
                                                    {
                                                        bAddItem = false;
                                                        break;
                                                    }
                                                }
                                                if (bAddItem)
                                                  fragment.mListData.add(fragment.mListDataNew.get(i));
                                            }
                                        }
                                        // Only rows not yet shown reach addItems. A page with no
                                        // new AWBs sets isLoadAgain false.
                                        if (fragment.mListData.size() > 0) {
                                            fragment.isLoadAgain = true;
                                            fragment.adapterTrackPagination.addItems( fragment.mListData);
                                         } else {
                                            fragment.isLoadAgain = false;
                                         }
                                    }
                                } else {
                                    JSONTokener tokener1 = new JSONTokener(strResult);
                                    JSONObject finalResult1 = new JSONObject(tokener1);
                                    JSONArray finalResultArray1 = finalResult1.getJSONArray("Table");
                                    JSONObject objectRow1 = finalResultArray1.getJSONObject(0);
                                    String strErrMsg = objectRow1.getString("ErrorDesc");
                                    String strErrCode = objectRow1.getString("ErrorCode");

                                    // Server code -1 shows ErrorDesc with mode 2, as the
                                    // session-expiry cases do, and other codes use mode 1.
                                    if (strErrCode.equals("-1")) {

                                        fragment.alertDialog(strErrMsg, 2);

                                    } else
                                        fragment.alertDialog(strErrMsg, 1);
                                }
                            } else
                                fragment.alertDialog(fragment.getResources().getString(R.string.NoTrackingDetails), 1);

                        }
                    }

                }
            } else
                fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
        } catch (JSONException e) {
            // JSON failures are logged and show the no-track-data message; the progress dialog has
            // already been dismissed.
            e.printStackTrace();
            // isAdded guards the alert, because getResources throws when the fragment is no longer
            // attached.
            if (fragment.isAdded()) fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
        } catch (Exception e) {

            e.printStackTrace();
            if (fragment.isAdded()) fragment.alertDialog(fragment.getResources().getString(R.string.msgNoTrackData), 1);
        }

    }
}
