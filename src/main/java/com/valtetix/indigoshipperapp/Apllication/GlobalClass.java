package com.valtetix.indigoshipperapp.Apllication;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.valtetix.indigoshipperapp.Activity.ActivityErrorHandling;

/**
 * The app's Application class, named in the manifest; screens cast getApplicationContext() to it.
 * Other.Utility's static date helpers read the configured date format through it.
 */
public class GlobalClass extends Application {
    private static GlobalClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An error that nothing catches opens the error screen, which uploads its stack trace, in
        // a new task; this process then ends, as the screen's Retry ends it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            startActivity(new Intent(this, ActivityErrorHandling.class)
                    .putExtra("catchError", Log.getStackTraceString(error))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            System.exit(1);
        });
    }

    public static GlobalClass getInstance() {
        return instance;
    }
}
