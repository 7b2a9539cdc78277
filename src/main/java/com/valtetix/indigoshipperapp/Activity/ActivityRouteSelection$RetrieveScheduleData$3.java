/*
 * Handles OK on the information dialog shown when the first "Table" row reports ErrorCode "-1",
 * after the login name has been cleared. It dismisses the dialog and opens LoginActivity with a
 * fixed flag, leaving ActivityRouteSelection unfinished.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityRouteSelection$RetrieveScheduleData$3 implements DialogInterface.OnClickListener {
    private ActivityRouteSelection$RetrieveScheduleData outer;

    ActivityRouteSelection$RetrieveScheduleData$3(ActivityRouteSelection$RetrieveScheduleData outer) {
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
