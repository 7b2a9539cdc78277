/*
 * Writes the time chosen in the end-time picker into the activity's end-time field, padding the
 * minutes to two digits but leaving the hours unpadded, as in "7:30".
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class ToTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private ToTimeClickListener owner;

    ToTimeSetListener(ToTimeClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Minutes are zero-padded: 14 hours and 0 minutes becomes "14:00".
        owner.activity.etTimeShipperConsigneeTo.setText(hourOfDay + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)));
    }
}
