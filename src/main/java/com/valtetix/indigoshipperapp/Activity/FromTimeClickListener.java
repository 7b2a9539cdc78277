/*
 * Opens a 24-hour time picker, starting at the current hour and minute, when the start-time field
 * is clicked; FromTimeSetListener writes the chosen time back through this listener's activity
 * field.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class FromTimeClickListener implements View.OnClickListener {

    /**
     * Package-visible so that FromTimeSetListener can reach the activity's start-time field.
     */
    final ShipperActivity activity;

    FromTimeClickListener(ShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            final Calendar cal = Calendar.getInstance();
            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(
                    activity,
                    new FromTimeSetListener(this), mHour, mMinute, true);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and ignored, and the
            // field keeps its text.
            e.printStackTrace();
        }
    }
}
