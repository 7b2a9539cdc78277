/*
 * Receives the day picked in a date dialog, stores it in a calendar shared with DateTouchListener,
 * and writes it to the activity's date field in the given format, never earlier than today. It
 * also marks the activity so that SaveClickListener adds the time and date extras.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private ShipperActivity activity;
    /**
     * Shared with DateTouchListener, so a reopened picker starts on the last day picked.
     */
    private Calendar myCalendar;
    private String myFormat;

    DateSetListener(ShipperActivity activity,Calendar calendar, String dateFormat){
        this.activity=activity;
        this.myCalendar=calendar;
        this.myFormat=dateFormat;
    }

    private void updateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Dates in the past are replaced by today
        if (myCalendar.before(Calendar.getInstance())) {
            // Only year, month and day are set on the calendar, so it keeps whatever time of day
            // it already held; picking today can therefore compare as before now, which still
            // yields today's date.
            activity.etDateShipperConsignee.setText(sdf.format(Calendar.getInstance()
                    .getTime()));
        } else
            activity.etDateShipperConsignee.setText(sdf.format(myCalendar.getTime()));
        // Set on every pick, even when the picked date was replaced by today.
        activity.strIntentTimeDateChange = "change";
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabel();
    }
}
