package com.valtetix.indigoshipperapp.Apllication;

import android.app.Application;

/** The app's Application class, named in the manifest; screens cast getApplicationContext() to it. */
public class GlobalClass extends Application {
}
