/*
 * Opens a date picker when the date field is touched, starting on the year, month and day held in
 * the calendar it shares with the date-set listener, which receives the picked date.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

class DateTouchListener implements View.OnTouchListener {
    private ShipperActivity activity;
    private Calendar myCalendar;
    private DatePickerDialog.OnDateSetListener listener;

    DateTouchListener(ShipperActivity activity,DatePickerDialog.OnDateSetListener listener, Calendar myCalendar){
        this.activity=activity;
        this.myCalendar=myCalendar;
        this.listener=listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up action opens a dialog, so one tap shows one picker instead of one per
        // touch event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
        new DatePickerDialog(activity, listener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
