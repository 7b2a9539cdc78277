/*
 * Puts a picked segment date into mEdtSegDate. The day is written into the captured calendar and
 * then formatted with the captured pattern in the US locale.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class ActivityRouteSelection$SegmentDateSet
  implements DatePickerDialog.OnDateSetListener
{
  private ActivityRouteSelection activity;
  private Calendar val$myCalendar;
  private String val$strDateFormat;
  
  ActivityRouteSelection$SegmentDateSet(ActivityRouteSelection activity, Calendar myCalendar, String strDateFormat)
  {
    this.activity = activity;
    this.val$myCalendar = myCalendar;
    this.val$strDateFormat = strDateFormat;
  }
  
  private void updateLabelSeg()
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat(this.val$strDateFormat, Locale.US);
    this.activity.mEdtSegDate.setText("");
    // Past dates are replaced by today
    if (this.val$myCalendar.before(Calendar.getInstance())) {
      this.activity.mEdtSegDate.setText(dateFormat.format(Calendar.getInstance().getTime()));
    } else {
      // before compares full instants, not just dates, and the calendar keeps its earlier time of
      // day. Picking today can therefore take the branch above, which gives the same date text.
      this.activity.mEdtSegDate.setText(dateFormat.format(this.val$myCalendar.getTime()));
    }
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
  {
    // The picker's month is zero-based, as Calendar expects. The calendar's time of day is kept,
    // which affects the comparison with now below.
    this.val$myCalendar.set(1, year);
    this.val$myCalendar.set(2, month);
    this.val$myCalendar.set(5, dayOfMonth);
    updateLabelSeg();
  }
}
