package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

import com.valtetix.indigoshipperapp.Adapter.AdapterFlightRoute;

class ActivityRouteSelection$6
  implements AdapterFlightRoute.InterfaceDeleteRow
{
  private ActivityRouteSelection this$0;
  
  ActivityRouteSelection$6(ActivityRouteSelection activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onDeleteRowClicked(int position, View view)
  {
    this.this$0.adapterMain.deleteItem(position);
    // This redraw follows the delete so the list no longer shows the removed leg.
    this.this$0.adapterMain.notifyDataSetChanged();
  }
}
