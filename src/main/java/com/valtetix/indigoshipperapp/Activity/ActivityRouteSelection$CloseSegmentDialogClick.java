/*
 * Dismisses the activity's segment dialog, dialogSeg, on click while the activity itself stays
 * open; the transition override is requested on the activity.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$CloseSegmentDialogClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$CloseSegmentDialogClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.dialogSeg.dismiss();
    this.activity.overridePendingTransition(R.anim.hold, R.anim.to_down);
  }
}
