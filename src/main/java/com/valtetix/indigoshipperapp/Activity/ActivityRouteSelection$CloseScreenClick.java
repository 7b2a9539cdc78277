/*
 * Closes the route selection screen on click and replaces the default exit animation with hold and
 * to_down; the override is called right after finish so that it applies to this exit.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$CloseScreenClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$CloseScreenClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(R.anim.hold, R.anim.to_down);
  }
}
