package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$10
  implements View.OnClickListener
{
  private ActivityRouteSelection this$0;
  
  ActivityRouteSelection$10(ActivityRouteSelection activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the segment dialog closes; the activity stays open despite the transition call below.
    this.this$0.dialogSeg.dismiss();
    this.this$0.overridePendingTransition(R.anim.hold, R.anim.to_down);
  }
}
