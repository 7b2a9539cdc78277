/*
 * Removes a route row when the adapter reports a delete tap. It then calls notifyDataSetChanged,
 * so every remaining row is rebound after the removal.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;

class ActivityRouteSelection$DeleteLegClick
  implements AdapterFlightRoute.InterfaceDeleteRow
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$DeleteLegClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDeleteRowClicked(int position, View view)
  {
    this.activity.adapterMain.deleteItem(position);
    this.activity.adapterMain.notifyDataSetChanged();
  }
}
