/*
 * Opens a 24-hour time picker at the current hour and minute when the end-time field is clicked;
 * ToTimeSetListener writes the choice into etTimeShipperConsigneeTo through this listener's
 * activity field.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class ToTimeClickListener implements View.OnClickListener {

    /**
     * Package-visible so that ToTimeSetListener can reach the activity's end-time field.
     */
    final ShipperActivity activity;

    ToTimeClickListener(ShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            final Calendar cal = Calendar.getInstance();
            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog mTimePicker = new TimePickerDialog(
                    activity,
                    new ToTimeSetListener(this), mHour, mMinute, true);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        } catch (Exception e) {
            // Failures while building or showing the dialog are printed and ignored, leaving the
            // field unchanged.
            e.printStackTrace();
        }
    }
}
