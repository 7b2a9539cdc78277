/*
 * Applies a date picked for one route leg. The picked day is written into the captured calendar,
 * then updateLabel checks the leg at the activity's PosCalender index and stores the formatted
 * date on it. It then resets that leg's flight choice, has the adapter clear the rows below the
 * captured position, and reloads flights for that leg.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$LegDateSet
  implements DatePickerDialog.OnDateSetListener
{
  private ActivityRouteSelection activity;
  private Calendar val$myCalendar;
  private int val$pos;
  
  ActivityRouteSelection$LegDateSet(ActivityRouteSelection activity, Calendar myCalendar, int pos)
  {
    this.activity = activity;
    this.val$myCalendar = myCalendar;
    this.val$pos = pos;
  }
  
  private void updateLabel()
  {
    // Any exception is printed and ends the update at the point of failure, for example
    // PosCalender falling outside modelRoute or a null origin.
    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(this.activity.strDateFormat, Locale.US);
      // Origin must be filled first, then destination. If either is blank, its message is shown
      // and the leg's date stays unchanged.
      if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getOrigin().isEmpty()) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.enterOrigin), Toast.LENGTH_SHORT).show();
        return;
      }
      if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getDestination().isEmpty()) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.enterdestn), Toast.LENGTH_SHORT).show();
        return;
      }
      this.val$myCalendar.before(Calendar.getInstance());
      // The day is stored as text in the activity's strDateFormat pattern with the US locale, so
      // digits and month names do not change with the device language.
      ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).setFltDate(dateFormat.format(this.val$myCalendar.getTime()));
      if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getObjectSchedule() != null) {
        ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getObjectSchedule().clear();
        ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).setFltNoSelected("Flt No");
        this.activity.adapterMain.notifyDataSetChanged();
      }
      // The adapter resets the rows below val$pos before flights for the PosCalender leg are
      // fetched.
      this.activity.adapterMain.clearBelowRouteDetails(this.val$pos);
      this.activity.getFlightDetails(this.activity.PosCalender);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
  {
    // The picker passes a zero-based month (0 for January), which is how Calendar stores months,
    // so the value is set without adjustment.
    this.val$myCalendar.set(1, year);
    this.val$myCalendar.set(2, month);
    this.val$myCalendar.set(5, dayOfMonth);
    updateLabel();
  }
}
