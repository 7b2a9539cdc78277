/*
 * Posts the error-log JSON prepared by ActivityErrorHandling to a remote web service on a
 * background thread through JSONParse. It reads the activity's payloadJson field when
 * doInBackground runs, so that field must be set before execute is called.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;

import com.valtetix.indigoshipperapp.Other.JSONParse;

import org.json.JSONObject;

class CallErrorLogService extends AsyncTask {
    private ActivityErrorHandling activity;

    CallErrorLogService(ActivityErrorHandling activity) {
        this.activity = activity;
    }

    private JSONObject sendErrorLog() {
        return new JSONParse().getJSONFromUrl("https://service.example/SKMobilityWS.asmx/SaveMobilityErrorData", activity.payloadJson, activity);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendErrorLog();
    }

    /**
     * The typed overload only calls the superclass; the cast in the Object version routes the
     * result here, and the parsed response is not used further.
     */
    private void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((JSONObject) result);
    }
}
