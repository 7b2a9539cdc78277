package com.valtetix.indigoshipperapp.model;

import android.content.Context;

/**
 * Connectivity check for the dimension screens: true when a network is up.
 */
public class CheckNetworkAvailability {

    public boolean isNetWorkAvailable(Context context) {
        return new CheckInternet(context).checkInternetConnection();
    }
}
