/*
 * Shows a failure screen, reports the error to a logging service, and offers a retry that restarts
 * the app from SplashScreenActivity. onCreate reads the "catchError" and "STATUSCODE" extras,
 * picks a maintenance or generic message, and then serialises a SetterErrorLogsPayload to JSON
 * with Gson. That JSON is stored in payloadJson before CallErrorLogService is started, because the
 * task reads the field from this activity in the background.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;
import com.valtetix.indigoshipperapp.logs.SetterErrorLogsPayload;

import timber.log.Timber;

// Error handling activity

public class ActivityErrorHandling extends AppCompatActivity {

    private TextView txtWarning;
    String payloadJson;
    /**
     * Both fields default to empty so the message choice and the payload still work when the
     * intent carries no extras.
     */
    private String logError = "";
    private String statusCode = "";
    private AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_handling);

        if (getIntent().getExtras() != null) {
            Timber.tag("LOG EXTRAS::::").d(getIntent().getStringExtra("catchError"));
            logError = getIntent().getStringExtra("catchError");
            // Any non-null STATUSCODE, whatever its value, makes the screen show the maintenance
            // text instead of the generic one.
            if (getIntent().getStringExtra("STATUSCODE") != null) {
                statusCode = getIntent().getStringExtra("STATUSCODE");
            } else {
                statusCode = "";
            }
        }



        appPreference = new AppPreference(this);
        txtWarning = findViewById(R.id.txtwarning);
        if (!statusCode.isEmpty()) {
            txtWarning.setText("Application is under maintenance..!");
        } else {
            txtWarning.setText("oops, Something went Wrong..!");
        }
        SetterErrorLogsPayload payload = new SetterErrorLogsPayload();
        payload.setAppName("Cargo Client App");
        payload.setAppPlatform("Android");
        payload.setAppVersion("1.5.23");
        payload.setErrorMessage(logError);
        payload.setScreenName("");
        // A null login name is sent as an empty string, so the username field in the JSON is
        // always present.
        payload.setUsername(appPreference.getLoginName()==null ? "" : appPreference.getLoginName() );

        Gson gson = new Gson();
        payloadJson = gson.toJson(payload);
        Timber.tag("SERVICE LOG::::").d(payloadJson);
        // The network call runs off the main thread, and its result is not shown to the user.
        new CallErrorLogService(this).execute();
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Clearing the task and then exiting the process makes the retry a full restart
                // from the splash screen rather than a return to the failed screen.
                startActivity(new Intent(ActivityErrorHandling.this, SplashScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finishAffinity();
                System.exit(0);

            }
        });
    }

}
