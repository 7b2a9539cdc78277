/*
 * Reacts to a destination being chosen in a route row by reloading that row's flights through
 * getFlightDetails.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;

class ActivityRouteSelection$DestinationPickedReloadFlights
  implements AdapterFlightRoute.InterfaceDestinationSelected
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$DestinationPickedReloadFlights(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDestinationClicked(int position, View view)
  {
    // If the row already has a schedule, its loaded flights are cleared and it returns to the "Flt
    // No" placeholder, so no flight from the old destination stays selected. Rows without a
    // schedule go straight to the reload.
    if (ActivityRouteSelection.modelRoute.get(position).getObjectSchedule() != null) {
      ActivityRouteSelection.modelRoute.get(position).getObjectSchedule().clear();
      ActivityRouteSelection.modelRoute.get(position).setFltNoSelected("Flt No");
      this.activity.adapterMain.notifyDataSetChanged();
    }
    this.activity.getFlightDetails(position);
  }
}
