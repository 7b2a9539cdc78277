/*
 * Loads the shipment tracking list for ListTrackActivity off the UI thread and shows it.
 * onPreExecute shows the shared NewDialog, doInBackground sends the activity's static url and
 * Params through JSONParse, and the typed onPostExecute dismisses the dialog and sorts the reply.
 * Depending on the reply it either raises an alert, opens ActivityErrorHandling, or fills
 * activity.mListData and binds it to listview_track. Alert mode 2 is used for session or token
 * failures and for ErrorCode -1; other failures use mode 1.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtetix.indigoshipperapp.Adapter.AdapterListTrack;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.ObjectListTrackData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Raw AsyncTask, so parameters and result are plain Objects; the result is the JSONObject from
 * fetchJson, cast back in onPostExecute(Object).
 */
class ListTrackActivity$RetrieveData extends AsyncTask
{
    final ListTrackActivity activity;
    private String strFontFilePath;
    private String strloginName;
    private String strsessionID;

    private ListTrackActivity$RetrieveData(ListTrackActivity activity) {
        this.activity = activity;
        // The font path, login name and session ID are read from the activity's globalVariable
        // once, when the task is built.
        strFontFilePath = activity.globalVariable.getFontFilePath();
        strloginName = activity.globalVariable.getLoginName();
        strsessionID = activity.globalVariable.getSessionID();
    }

    /**
     * Constructor used outside this class; it passes straight to the private constructor.
     */
    ListTrackActivity$RetrieveData(ListTrackActivity activity, byte b) {
        this(activity);
    }

    private JSONObject fetchJson() {
        // Runs on the worker thread; a null return is what onPostExecute treats as a network
        // failure.
        JSONObject _Json = new JSONParse().getJSONFromUrl(ListTrackActivity.url, ListTrackActivity.Params, activity);

        return _Json;
    }

    private void onPostExecute(JSONObject Json) {
        try {
            // The dialog is dismissed only while the activity is alive and the dialog is showing,
            // so a finishing activity's window is not touched.
            if ((!activity.isFinishing()) && (NewDialog.getInstance().isShowing())) {
                NewDialog.getInstance().dismiss(activity);
            }

            if (Json == null) {
                String strErrorMessage = activity.getResources().getString(R.string.inet_error);
                activity.alertDialog(strErrorMessage, 1);
                return;
            }
            else if (Json.has("ServiceStatusCode")) {
                String errorStatusCode = Json.getString("ServiceStatusCode");
                android.content.Intent intent=new android.content.Intent(activity,ActivityErrorHandling.class);
                intent.putExtra("STATUSCODE",errorStatusCode);
                activity.startActivity(intent);
                return;
            }
            else
            {
                // The payload has the form RESPONSE_START:X:RESPONSE_ENDRESULT_START:J:RESULT_END,
                // where X is an error token and J is the result JSON.
                String s1 = Json.getString("d");

                if (s1.length() == 0) {
                    String strErrorMessage = activity.getResources().getString(R.string.inet_error);
                    activity.alertDialog(strErrorMessage, 1);
                    return;
                }

                // Splitting on every colon puts the first segment of X at index 1, e.g.
                // "RESPONSE_START:UNKNOWN_ERROR:..." gives strErr[1] = "UNKNOWN_ERROR".
                String[] strErr = s1.split(":");

                if (strErr.length<2) {
                    String strErrorMessage = activity.getResources().getString(R.string.inet_error);
                    activity.alertDialog(strErrorMessage, 1);
                    return;
                }

                if (strErr[1].length() == 0) {
                    String strErrorMessage = activity.getResources().getString(R.string.inet_error);
                    activity.alertDialog(strErrorMessage, 1);
                    return;
                }

                if (strErr[1].contains("UNKNOWN_ERROR")) {
                    String strErrorMessage = activity.getResources().getString(R.string.an_error);
                    activity.alertDialog(strErrorMessage, 1);
                    return;
                }

                // These token or session failures show the to_login_again text with mode 2.
                if (strErr[1].contains("INVALID_OR_EXPIRED_TOKEN") || strErr[1].contains("INVALID_OR_EXPIRED_SESSION") || strErr[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || strErr[1].contains("CLIENT_AUTH_FAILED")) {
                    String strErrorMessage = activity.getResources().getString(R.string.to_login_again);
                    activity.alertDialog(strErrorMessage, 2);
                    return;
                }

                // For the example form, part 0 becomes X once the RESPONSE_START: prefix is
                // removed, and part 1 becomes J once :RESULT_END is removed.
                String[] strResultPart = s1.split(":RESPONSE_ENDRESULT_START:");
                String alertError = strResultPart[0].replaceFirst("RESPONSE_START:", "");
                String alertSuccess = strResultPart[1].replace(":RESULT_END", "");

                if (!s1.isEmpty()) {
                    // If ErrorCode appears anywhere in the payload, the first Table row of J is
                    // read as an error, and code -1 is shown with mode 2.
                    if (s1.contains("ErrorCode")) {
                        JSONObject objJson = (JSONObject) new JSONTokener(alertSuccess).nextValue();
                        JSONArray table = objJson.getJSONArray("Table");
                        JSONObject prodObject = table.getJSONObject(0);

                        String ErrorDesc = prodObject.getString("ErrorDesc");
                        String ErrorCode = prodObject.getString("ErrorCode");
                        if (ErrorCode.equals("-1")) {
                            activity.alertDialog(ErrorDesc, 2);
                            return;
                        } else {
                            activity.alertDialog(ErrorDesc, 1);
                            return;
                        }
                    } else {
                        // alErr.GotError must return exactly "false" for the rows to load; any
                        // other result shows X itself as the message.
                        String errorXML = activity.alErr.GotError(alertError);
                        if (errorXML.equals("false")) {
                            JSONObject objJson = (JSONObject) new JSONTokener(alertSuccess).nextValue();
                            JSONArray table = objJson.getJSONArray("Table");

                            // A fresh list replaces any earlier rows, so each run shows only the
                            // latest reply.
                            activity.mListData = new ArrayList<>();

                            // Each Table row becomes one ObjectListTrackData; a missing key throws
                            // a JSONException, which ends in the an_error alert.
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject prodObject = table.getJSONObject(i);

                                ObjectListTrackData objData = new ObjectListTrackData();
                                objData.setAWBNoMobi(prodObject.getString("AWBNumber"));
                                objData.setOriginCode(prodObject.getString("OriginCode"));
                                objData.setDestinationCode(prodObject.getString("DestinationCode"));
                                objData.setLatestActivity(prodObject.getString("Action"));
                                objData.setMaxCreatedOn(prodObject.getString("MaxCreatedOn"));

                                activity.mListData.add(objData);
                            }

                            AdapterListTrack objAdapterListTrack = new AdapterListTrack(activity,activity.mListData);
                            activity.listview_track.setAdapter(objAdapterListTrack);

                            activity.listview_track.setOnScrollListener(activity.onLstScroll);
                            // Row count after binding, used as the selection target in the else
                            // branch.
                            int current = activity.listview_track == null ? 0 : activity.listview_track.getCount();
                            // If isFirstLaunched is false, updateListState runs and the list jumps
                            // to the top; with 20 rows and iCounter 5, the other branch selects
                            // position 20 at offset 15.
                            if (!activity.isFirstLaunched) {
                                ListTrackActivity.updateListState(activity, true);
                                activity.listview_track.setSelection(0);
                            }
                            else {
                                // keep the scroll position near the previously loaded rows
                                activity.listview_track.setSelectionFromTop(current, activity.iCounter + 10);
                            }

                            // The listener reads activity.mListData when the click happens, so
                            // position indexes whatever list is current then.
                            activity.listview_track.setOnItemClickListener(new ListView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                                    android.content.Intent intent=new android.content.Intent(activity,ActivityShipmentDetails.class);
                                    String awb = activity.mListData.get(position).getAWBNoMobi();
                                    // "123-4567" gives prefix "123" and number "4567"; with no
                                    // dash, indexOf is -1, so the prefix is "" and the number is
                                    // the whole string.
                                    intent.putExtra("AWBPrefix", awb.substring(0, Math.max(awb.indexOf('-'), 0)));
                                    intent.putExtra("AWBNum", awb.substring(awb.indexOf('-') + 1));
                                    intent.putExtra("AWBNumber",activity.mListData.get(position).getAWBNoMobi());
                                    intent.putExtra("OriginCode",activity.mListData.get(position).getOriginCode());
                                    intent.putExtra("DestinationCode",activity.mListData.get(position).getDestinationCode());
                                    activity.startActivity(intent);
                                }
                            });
                        }
                        else {
                            String strErrorMessage = alertError;
                            activity.alertDialog(strErrorMessage, 1);
                            return;
                        }
                    }
                } else {
                    String strErrorMessage = activity.getResources().getString(R.string.no_data);
                    activity.alertDialog(strErrorMessage, 1);
                    return;
                }
            }
        }
        catch (JSONException e)
        {
            // Malformed or missing JSON fields end here with the generic an_error alert.
            e.printStackTrace();
            activity.alertDialog(activity.getResources().getString(R.string.an_error), 1);
            return;
        }
        catch (Exception e)
        {
            // Other runtime failures, such as a ClassCastException when the tokenized value is not
            // an object, get the same generic alert.
            e.printStackTrace();
            activity.alertDialog(activity.getResources().getString(R.string.an_error), 1);
        }
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        // Network work happens here, off the UI thread.
        return fetchJson();
    }

    @Override
    protected void onPostExecute(Object o) {
        // Bridges the raw AsyncTask signature to the typed overload; a null result still reaches
        // the null branch.
        onPostExecute((JSONObject) o);
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is shown only when the activity is not finishing, which matches the
        // dismissal check.
        if (!activity.isFinishing()) {
            NewDialog.getInstance().show(activity);
        }
    }
}
