/*
 * Opens a date picker for the segment search. The picker starts on the day held in the captured
 * calendar and reports the pick to the listener given at construction.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class ActivityRouteSelection$OpenSegmentCalendarClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  private DatePickerDialog.OnDateSetListener val$selecteddateSeg;
  private Calendar val$myCalendar;
  
  ActivityRouteSelection$OpenSegmentCalendarClick(ActivityRouteSelection activity, DatePickerDialog.OnDateSetListener selecteddateSeg, Calendar myCalendar)
  {
    this.activity = activity;
    this.val$selecteddateSeg = selecteddateSeg;
    this.val$myCalendar = myCalendar;
  }
  
  @Override
  public void onClick(View view)
  {
    DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, this.val$selecteddateSeg, this.val$myCalendar.get(1), this.val$myCalendar.get(2), this.val$myCalendar.get(5));
    Calendar today = Calendar.getInstance();
    // Days before today cannot be chosen. The minimum is the current instant, which still leaves
    // today itself selectable.
    datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
    datePickerDialog.show();
  }
}
