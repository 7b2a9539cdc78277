package com.valtetix.indigoshipperapp.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.valtetix.indigoshipperapp.R;

/**
 * Date listener that uses the activity's shared calendar to update the leg at PosCalender.
 */
class ActivityRouteSelection$8
  implements DatePickerDialog.OnDateSetListener
{
  private ActivityRouteSelection this$0;
  
  ActivityRouteSelection$8(ActivityRouteSelection activity)
  {
    this.this$0 = activity;
  }
  
  private void updateLabel()
  {
    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(this.this$0.strDateFormat, Locale.US);
      // Origin is checked before destination. A missing one shows its message and leaves the leg
      // unchanged.
      if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getOrigin().isEmpty()) {
        Toast.makeText(this.this$0, this.this$0.getResources().getString(R.string.enterOrigin), Toast.LENGTH_SHORT).show();
      } else if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getDestination().isEmpty()) {
        Toast.makeText(this.this$0, this.this$0.getResources().getString(R.string.enterdestn), Toast.LENGTH_SHORT).show();
      } else {
        // Past dates are replaced by today
        if (this.this$0.calendar.before(Calendar.getInstance())) {
          ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).setFltDate(dateFormat.format(Calendar.getInstance().getTime()));
        } else {
          ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).setFltDate(dateFormat.format(this.this$0.calendar.getTime()));
        }
        // A new date makes the listed flights stale, so they are cleared and the number reset to
        // "Flt No".
        if (ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getObjectSchedule() != null) {
          ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).getObjectSchedule().clear();
          ActivityRouteSelection.modelRoute.get(this.this$0.PosCalender).setFltNoSelected("Flt No");
          this.this$0.adapterMain.notifyDataSetChanged();
        }
        // The fetch uses the stored date, which is today whenever a past day was picked.
        this.this$0.getFlightDetails(this.this$0.PosCalender);
      }
    }
    catch (Exception exception)
    {
      // Failures are only logged, and the leg may then be left partly updated.
      exception.printStackTrace();
    }
  }
  
  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
  {
    this.this$0.calendar.set(1, year);
    this.this$0.calendar.set(2, month);
    this.this$0.calendar.set(5, dayOfMonth);
    updateLabel();
  }
}
