/*
 * Handles OK on the alert RetrieveScheduleData shows for token or session codes in the reply's
 * second field. Like its sibling for the session text, it starts SplashScreenActivity with fixed
 * flags and finishes the activity.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityRouteSelection$RetrieveScheduleData$2 implements DialogInterface.OnClickListener {
    private ActivityRouteSelection$RetrieveScheduleData outer;

    ActivityRouteSelection$RetrieveScheduleData$2(ActivityRouteSelection$RetrieveScheduleData outer) {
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
