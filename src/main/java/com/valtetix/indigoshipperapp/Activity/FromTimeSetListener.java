/*
 * Writes the time chosen in the start-time picker into the activity's start-time field, as hours,
 * a colon and two-digit minutes.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private FromTimeClickListener owner;

    FromTimeSetListener(FromTimeClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Minutes are zero-padded: 9 hours and 5 minutes becomes "9:05".
        owner.activity.etTimeShipperConsignee.setText(hourOfDay + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)));
    }
}
