/*
 * Applies a leg date picked through the activity's shared calendar field to the route row at
 * PosCalender. It refuses the pick until that row has an origin and a destination. After storing
 * the date, it resets the row's flight choice and reloads flights. Past days are replaced by
 * today, and rows below are left untouched.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$SharedCalendarLegDateSet
  implements DatePickerDialog.OnDateSetListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$SharedCalendarLegDateSet(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  private void updateLabel()
  {
    // Any failure is printed and ends the update at that point, for example PosCalender falling
    // outside modelRoute or a null origin.
    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(this.activity.strDateFormat, Locale.US);
      if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getOrigin().isEmpty()) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.enterOrigin), Toast.LENGTH_SHORT).show();
      } else if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getDestination().isEmpty()) {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.enterdestn), Toast.LENGTH_SHORT).show();
      } else {
        // Past dates are replaced by today
        if (this.activity.calendar.before(Calendar.getInstance())) {
          // Because before compares full instants, picking today can also take this branch. In
          // that case the stored text is the same date in strDateFormat.
          ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).setFltDate(dateFormat.format(Calendar.getInstance().getTime()));
        } else {
          ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).setFltDate(dateFormat.format(this.activity.calendar.getTime()));
        }
        // The schedule is cleared only when one exists, but getFlightDetails runs either way.
        if (ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getObjectSchedule() != null) {
          ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).getObjectSchedule().clear();
          ActivityRouteSelection.modelRoute.get(this.activity.PosCalender).setFltNoSelected("Flt No");
          this.activity.adapterMain.notifyDataSetChanged();
        }
        this.activity.getFlightDetails(this.activity.PosCalender);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
  {
    // The shared calendar is changed even when updateLabel then refuses the pick, so the field
    // keeps the picked day even when no date is stored on the row.
    this.activity.calendar.set(1, year);
    this.activity.calendar.set(2, month);
    this.activity.calendar.set(5, dayOfMonth);
    updateLabel();
  }
}
