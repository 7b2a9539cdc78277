/*
 * Handles a tap in the segments popup list. It looks up the tapped segment text in the activity's
 * arraySegent and accepts it only if checkifStationAvailible approves it against the captured
 * airport list.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.valtetix.indigoshipperapp.Adapter.AdapterSagments;

import java.util.ArrayList;

class ActivityRouteSelection$PickSegmentItemClick
  implements AdapterView.OnItemClickListener
{
  private ActivityRouteSelection activity;
  private ArrayList val$airports;
  private PopupWindow val$popupWindowSegments;
  
  ActivityRouteSelection$PickSegmentItemClick(ActivityRouteSelection activity, ArrayList airports, PopupWindow popupWindowSegments)
  {
    this.activity = activity;
    this.val$airports = airports;
    this.val$popupWindowSegments = popupWindowSegments;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes arraySegent directly, so the popup's list must show that array in the
    // same order.
    String str = (String)this.activity.arraySegent.get(position);
    if (this.activity.checkifStationAvailible(str, this.val$airports))
    {
      // An accepted segment is shown in mTvShowFlight and stored in the static
      // AdapterSagments.selectedsagment, and the popup closes. A rejected segment leaves the popup
      // open with nothing changed.
      this.activity.mTvShowFlight.setText(str);
      AdapterSagments.selectedsagment = str;
      this.val$popupWindowSegments.dismiss();
    }
  }
}
