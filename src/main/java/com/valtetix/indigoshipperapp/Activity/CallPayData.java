/*
 * Fetches the full record of one Razorpay payment over HTTPS and passes its JSON to
 * ActivityTopUp.saveOrderID. The request runs on a background thread with HTTP Basic
 * authentication built from the key id and secret kept in the activity's preferences, and a
 * progress dialog is shown before it and dismissed after it. An empty body means the fetch failed,
 * and the activity then shows a technical-issue alert instead of saving.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.os.AsyncTask;
import android.util.Base64;

import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

//RPay Log API
class CallPayData extends AsyncTask {

    /**
     * Forwarded to saveOrderID so the receipt dialog can show it later.
     */
    private String PayID = "";
    private ActivityTopUp activity;
    private String query = "";
    private String params = "";
    private String json = "";

    @SuppressWarnings("unchecked")
    public CallPayData(final ActivityTopUp activity, String ID) {
        super();
        this.activity = activity;
        PayID = ID;
        // Payments endpoint addressed by the id received from checkout.
        query = "https://api.razorpay.com/v1/payments/" + ID;
    }

    private String requestPayment() {

        URL url;
        HttpsURLConnection httpConnection = null;
        InputStreamReader in = null;

        try {
            String id = activity.mPreference.getRazorPayId() + ":" + activity.mPreference.getRazorPaySecretId();

            // NO_WRAP keeps the encoded key:secret on one line, as an HTTP header value requires.
            String BasicAuth = Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
            BasicAuth = "Basic " + BasicAuth;

            url = new URL(query);
            httpConnection = (HttpsURLConnection) url.openConnection();
            // Connecting and reading each time out after 60 seconds.
            httpConnection.setConnectTimeout(60000);  // millisecond
            httpConnection.setReadTimeout(60000);  // millisecond
            httpConnection.addRequestProperty("Authorization", BasicAuth);
            httpConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpConnection.setRequestMethod("GET");

            in = new InputStreamReader(httpConnection.getInputStream(), "UTF-8");
            BufferedReader br = new BufferedReader(in);
            StringBuilder total = new StringBuilder();
            String line;
            // Lines are joined with newlines, which JSON parsing ignores.
            while ((line = br.readLine()) != null) {
                total.append(line).append('\n');
            }
            in.close();
            json = total.toString();

            httpConnection.disconnect();

        } catch (Exception e) {
            // An error status makes getInputStream throw, so json stays empty and onPostExecute
            // shows the alert.
            e.printStackTrace();
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }
        } finally {
            // Closes the reader and the connection on every path, even after the close already
            // done inside the try.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return json;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!activity.isFinishing()) {
            NewDialog.getInstance().show(activity);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestPayment();
    }

    @Override
    protected void onPostExecute(Object o) {
        // Delegates to the typed overload below; the result is always the String returned by
        // requestPayment.
        onPostExecute((String) o);
    }

    private void onPostExecute(String jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            if (!activity.isFinishing()) {
                if (NewDialog.getInstance().isShowing()) {
                    NewDialog.getInstance().dismiss(activity);
                }
            }

            // An empty body (the fetch failed) must not reach saveOrderID, which would take it for
            // a new order and open the checkout again for a payment already made.
            if (jsonObject.isEmpty()) {
                activity.alertDialog(activity.getResources().getString(R.string.technicalIssue), 1);
            } else {
                activity.saveOrderID(jsonObject, PayID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
