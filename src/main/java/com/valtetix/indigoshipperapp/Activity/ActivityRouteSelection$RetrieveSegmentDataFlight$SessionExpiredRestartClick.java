/*
 * Handles OK on the session-expired alert raised by RetrieveSegmentDataFlight. It starts
 * SplashScreenActivity with fixed intent flags and then finishes ActivityRouteSelection, so the
 * flow restarts from the splash screen rather than the route screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityRouteSelection$RetrieveSegmentDataFlight$SessionExpiredRestartClick implements DialogInterface.OnClickListener {
    private ActivityRouteSelection$RetrieveSegmentDataFlight outer;

    ActivityRouteSelection$RetrieveSegmentDataFlight$SessionExpiredRestartClick(ActivityRouteSelection$RetrieveSegmentDataFlight outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(this.outer.activity, SplashScreenActivity.class);
        i.setFlags(335544320);
        this.outer.activity.startActivity(i);
        this.outer.activity.finish();
    }
}
