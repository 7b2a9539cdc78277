/*
 * Handles OK on the dialog shown when the first "Table5" row reports ErrorCode "-1". It dismisses
 * the dialog and starts LoginActivity from the base context with a fixed flag, without finishing
 * ActivityRouteSelection.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityRouteSelection$RetrieveScheduleData$4 implements DialogInterface.OnClickListener {
    private ActivityRouteSelection$RetrieveScheduleData outer;

    ActivityRouteSelection$RetrieveScheduleData$4(ActivityRouteSelection$RetrieveScheduleData outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent li = new Intent(this.outer.activity.getBaseContext(), LoginActivity.class);
        li.setFlags(67108864);
        this.outer.activity.startActivity(li);
    }
}
