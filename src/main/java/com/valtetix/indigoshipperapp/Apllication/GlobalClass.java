package com.valtetix.indigoshipperapp.Apllication;

import android.app.Application;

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
    }

    public static GlobalClass getInstance() {
        return instance;
    }
}
