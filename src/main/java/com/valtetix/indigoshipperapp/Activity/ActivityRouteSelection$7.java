package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.valtetix.indigoshipperapp.R;

/**
 * Date listener for one route leg. It writes the picked date to the leg at PosCalender, clears the
 * later legs and reloads flights.
 */
class ActivityRouteSelection$7
  implements DatePickerDialog.OnDateSetListener
{
  private ActivityRouteSelection this$0;
  private Calendar val$myCalendar;
  private int val$pos;
  
  ActivityRouteSelection$7(ActivityRouteSelection activity, Calendar myCalendar, int pos)
  {
    this.this$0 = activity;
    this.val$myCalendar = myCalendar;
    this.val$pos = pos;
  }
  
  private void updateLabel()
  {
    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(this.this$0.strDateFormat, Locale.US);
      // Origin and destination must both be set first; otherwise a message shows and the leg keeps
      // its old date.
      if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getOrigin().isEmpty()) {
        Toast.makeText(this.this$0, this.this$0.getResources().getString(R.string.enterOrigin), Toast.LENGTH_SHORT).show();
        return;
      }
      if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getDestination().isEmpty()) {
        Toast.makeText(this.this$0, this.this$0.getResources().getString(R.string.enterdestn), Toast.LENGTH_SHORT).show();
        return;
      }
      this.val$myCalendar.before(Calendar.getInstance());
      ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).setFltDate(dateFormat.format(this.val$myCalendar.getTime()));
      if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getObjectSchedule() != null) {
        ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getObjectSchedule().clear();
        ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).setFltNoSelected("Flt No");
        this.this$0.adapterMain.notifyDataSetChanged();
      }
      // Legs below pos are cleared before flights are fetched again for the leg at PosCalender.
      this.this$0.adapterMain.clearBelowRouteDetails(this.val$pos);
      this.this$0.getFlightDetails(this.this$0.PosCalender);
    }
    catch (Exception exception)
    {
      // Any failure, such as PosCalender falling outside modelRoute, is only logged, and the rest
      // of the update is skipped.
      exception.printStackTrace();
    }
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
  {
    this.val$myCalendar.set(1, year);
    this.val$myCalendar.set(2, month);
    this.val$myCalendar.set(5, dayOfMonth);
    updateLabel();
  }
}
