/*
 * Passes the adapter's date tap to the activity: the row position, the tapped view and the row's
 * current date text go unchanged to openCalender.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;

class ActivityRouteSelection$OpenLegCalendarClick
  implements AdapterFlightRoute.MyFltDateListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$OpenLegCalendarClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFltDateClicked(int position, View view, String fltDate)
  {
    this.activity.openCalender(position, view, fltDate);
  }
}
