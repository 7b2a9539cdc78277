/*
 * Handles the button on each row of the flight route list. On a row flagged as a plus button, it
 * checks origin, destination and the chosen flight number before it appends a new leg. On any
 * other row, it removes that row. It reads the static modelRoute list and changes it through
 * adapterMain.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;
import com.valtetix.indigoshipperapp.model.FlightRoute;

class ActivityRouteSelection$AddOrDeleteLegClick
  implements AdapterFlightRoute.MyClickListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$AddOrDeleteLegClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(int position, View view)
  {
    // isBtnPlus sets the button's role: true means add a leg after the checks pass, and false
    // means delete the row at position.
    if (ActivityRouteSelection.modelRoute.get(position).isBtnPlus()) {
      if ((ActivityRouteSelection.modelRoute.get(position).getOrigin() != null) && (!ActivityRouteSelection.modelRoute.get(position).getOrigin().isEmpty())) {
        if ((ActivityRouteSelection.modelRoute.get(position).getDestination() != null) && (!ActivityRouteSelection.modelRoute.get(position).getDestination().isEmpty()))
        {
          // A null value, an empty value and the placeholder "Flt No" all count as no flight
          // chosen, because "Flt No" is the text a leg carries before a flight is picked.
          if ((ActivityRouteSelection.modelRoute.get(position).getFltNoSelected() == null) || (ActivityRouteSelection.modelRoute.get(position).getFltNoSelected().isEmpty()) || (ActivityRouteSelection.modelRoute.get(position).getFltNoSelected().equalsIgnoreCase("Flt No")))
          {
            Toast.makeText(this.activity, "Flt no can't be empty", Toast.LENGTH_SHORT).show();
          }
          else
          {
            // The new leg starts at this row's destination and carries the activity's date, piece
            // and weight values. Its flight is unset ("Flt No"), and it goes at index
            // modelRoute.size(), so it is appended at the end.
            this.activity.adapterMain.addItem(new FlightRoute(ActivityRouteSelection.modelRoute.get(position).getDestination(), "", "", "6E", this.activity.Flt_Date, "Flt No", "", this.activity.Pcs, this.activity.GS_WT, this.activity.CH_WT, true), ActivityRouteSelection.modelRoute.size(), true);
            this.activity.adapterMain.notifyDataSetChanged();
          }
        }
        else {
          Toast.makeText(this.activity, "Destination is required.", Toast.LENGTH_SHORT).show();
        }
      }
      else {
        Toast.makeText(this.activity, "Origin is required.", Toast.LENGTH_SHORT).show();
      }
    }
    else {
      this.activity.adapterMain.deleteItem(position);
    }
  }
}
