/*
 * Collects an e-mail address and has the service send tracking details for the AWB handed in by
 * the caller. onCreate reads the prefix and number. sendEmail validates the address and the
 * connection, fills the static url and Params, and starts SendEmail. SendEmail's onPostExecute
 * splits the colon-delimited "d" reply into a status word and a JSON result. A session or login
 * status leads through alertDialog back to the splash screen, a status that AllErrors flags is
 * shown as a message, and otherwise the service's ErrorDesc is toasted, closing the screen when
 * ErrorCode is "0".
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.JSONParse;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.model.AllErrors;
import com.valtetix.indigoshipperapp.model.CheckInternet;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Asks for an e-mail address and has the service mail the tracking details of one AWB (extras
 * EmailAWBPrefix, EmailAWBNumber).
 */
public class TrackingEmailActivity extends BaseActivity implements View.OnClickListener {

    private final String C_URL = "https://cargo-service.example/MobilityWS.asmx/";
    /**
     * sendEmail sets both just before starting SendEmail, and doInBackground reads them on the
     * worker thread; being static, they are shared by every instance of this activity.
     */
    static String url, Params;
    /**
     * GotError answers the string "false" for a status that is not an error; any other answer
     * makes onPostExecute show the status as a message.
     */
    private final AllErrors alErr = new AllErrors();
    private AppPreference mPreference;
    private EditText edtTrackEmail;
    private String strAWBPrefix, strAWBNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_email);
        mPreference = new AppPreference(this);

        Intent intent = getIntent();
        // A missing prefix extra falls back to the stored default prefix, while a missing number
        // becomes "", so the label can read "AWB #<prefix>-" with nothing after the hyphen.
        strAWBPrefix = intent.getStringExtra("EmailAWBPrefix") != null ? intent.getStringExtra("EmailAWBPrefix") : mPreference.getAwbPrefix();
        strAWBNumber = intent.getStringExtra("EmailAWBNumber") != null ? intent.getStringExtra("EmailAWBNumber") : "";

        TextView txtEmailAwb = findViewById(R.id.txtEmailAwb);
        edtTrackEmail = findViewById(R.id.edtTrackEmail);
        Button btnSend = findViewById(R.id.btnSendTrackEmail);
        Button btnCancel = findViewById(R.id.btnCancelTrackEmail);

        // With prefix "312" and number "12345678" the label reads "AWB #312-12345678".
        txtEmailAwb.setText("AWB #" + strAWBPrefix + "-" + strAWBNumber);
        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides the action; any other view does
        // nothing.
        if (v.getId() == R.id.btnSendTrackEmail) {
            sendEmail();
        } else if (v.getId() == R.id.btnCancelTrackEmail) {
            finish();
        }
    }

    private void sendEmail() {
        String email = edtTrackEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.enterEmailId), Toast.LENGTH_SHORT).show();
            edtTrackEmail.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, getResources().getString(R.string.emailIsInvalid), Toast.LENGTH_SHORT).show();
            edtTrackEmail.requestFocus();
        } else if (!new CheckInternet(this).checkInternetConnection()) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtTrackEmail.getWindowToken(), 0);
            url = C_URL + "SendTrackingEmail";
            Params = "{\"awbPrefix\":\"" + strAWBPrefix + "\",\"awbNumber\":\"" + strAWBNumber + "\",\"emailID\":\"" + email
                    + "\",\"TokenNumber\":\"" + mPreference.getTokenNumber() + "\"}";
            new SendEmail().execute();
        }
    }

    /**
     * With toSplash true the dialog cannot be cancelled, so only OK closes it, and OK opens the
     * splash screen in a cleared task and finishes this screen. With false, OK only dismisses.
     * Nothing is shown while the activity is finishing, since a dialog needs a live window.
     */
    private void alertDialog(String msg, final boolean toSplash) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(!toSplash);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (toSplash) {
                    Intent splash = new Intent(TrackingEmailActivity.this, SplashScreenActivity.class);
                    splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(splash);
                    finish();
                }
            }
        });
        builder.show();
    }

    /** Posts the mail request; the reply's tblResult[0].ErrorDesc tells the outcome. */
    private class SendEmail extends AsyncTask<Object, Object, JSONObject> {
        @Override
        protected void onPreExecute() {
            // NewDialog is a shared progress dialog; it is only shown while this activity is still
            // alive.
            if (!isFinishing())
                NewDialog.getInstance().show(TrackingEmailActivity.this);
        }

        @Override
        protected JSONObject doInBackground(Object... objects) {
            // A null result is handled in onPostExecute as a generic failure.
            return new JSONParse().getJSONFromUrl(url, Params, TrackingEmailActivity.this);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The shared progress dialog is dismissed only if it is showing, so a second dismiss
            // is skipped.
            if (!isFinishing() && NewDialog.getInstance().isShowing())
                NewDialog.getInstance().dismiss(TrackingEmailActivity.this);
            try {
                if (json == null) {
                    Toast.makeText(TrackingEmailActivity.this, getResources().getString(R.string.wentWrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A ServiceStatusCode key means a service-level failure; the error screen gets the
                // code, and this screen stays open underneath.
                if (json.has("ServiceStatusCode")) {
                    startActivity(new Intent(TrackingEmailActivity.this, ActivityErrorHandling.class)
                            .putExtra("STATUSCODE", json.getString("ServiceStatusCode")));
                    return;
                }
                // "RESPONSE_START:<status>:RESPONSE_ENDRESULT_START:<json>:RESULT_END"
                String d = json.getString("d");
                // Splitting on ":" puts the status word in parts[1]: for
                // "RESPONSE_START:X:RESPONSE_ENDRESULT_START:{...}:RESULT_END", parts[1] is "X".
                // The JSON's own colons only add later parts, which this check ignores.
                String[] parts = d.split(":");
                if (parts.length < 2 || parts[1].isEmpty() || parts[1].contains("UNKNOWN_ERROR")) {
                    Toast.makeText(TrackingEmailActivity.this, getResources().getString(R.string.wentWrong), Toast.LENGTH_SHORT).show();
                } else if (parts[1].contains("INVALID_OR_EXPIRED_TOKEN") || parts[1].contains("INVALID_OR_EXPIRED_SESSION")
                        || parts[1].contains("INCOMPLETE_DETAILS_FOR_TOKEN") || parts[1].contains("CLIENT_AUTH_FAILED")
                        || d.contains("Session expired. Please login again.")) {
                    // Any of these token or session statuses forces the non-cancelable dialog that
                    // returns to the splash screen.
                    alertDialog(getResources().getString(R.string.session_expire), true);
                } else {
                    // Splitting on the whole marker keeps the JSON in one piece: result[0]
                    // "RESPONSE_START:X" becomes the status "X", and result[1] "{...}:RESULT_END"
                    // loses its suffix before parsing.
                    String[] result = d.split(":RESPONSE_ENDRESULT_START:");
                    String status = result[0].replaceFirst("RESPONSE_START:", "");
                    // A flagged status is shown as a plain message and the JSON part is never
                    // parsed.
                    if (!alErr.GotError(status).equals("false")) {
                        alertDialog(status, false);
                        return;
                    }
                    // A result that is not a JSON object makes the cast throw, and the catch below
                    // turns that into the generic toast.
                    JSONObject reply = (JSONObject) new JSONTokener(result[1].replace(":RESULT_END", "")).nextValue();
                    JSONObject outcome = reply.getJSONArray("tblResult").getJSONObject(0);
                    // ErrorDesc is toasted for success and failure alike; only the ErrorCode
                    // decides whether the screen closes.
                    Toast.makeText(TrackingEmailActivity.this, outcome.getString("ErrorDesc"), Toast.LENGTH_LONG).show();
                    // ErrorCode "0" (or none): the mail went out
                    if (outcome.optString("ErrorCode", "0").equals("0")) {
                        // On any non-zero ErrorCode the typed address stays and the screen remains
                        // open, so the user can correct it and send again.
                        edtTrackEmail.setText("");
                        finish();
                    }
                }
            } catch (Exception e) {
                // Missing keys, a bad split (result[1] absent) or a cast failure all end here with
                // the same generic toast.
                e.printStackTrace();
                Toast.makeText(TrackingEmailActivity.this, getResources().getString(R.string.wentWrong), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
