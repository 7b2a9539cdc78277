/*
 * Reports whether the device has a usable network, using the Context given at construction to
 * reach the ConnectivityManager.
 */
package com.valtetix.indigoshipperapp.model;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckInternet {
    private final Context context;

    public CheckInternet(Context context) {
        this.context = context;
    }

    public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and is both available and connected.
        // Each getActiveNetworkInfo call queries the system again.
        return !(conMgr.getActiveNetworkInfo() == null
                || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected());
    }
}
