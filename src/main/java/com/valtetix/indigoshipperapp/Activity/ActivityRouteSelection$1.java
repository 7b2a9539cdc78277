package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class ActivityRouteSelection$1
  implements View.OnClickListener
{
  private ActivityRouteSelection this$0;
  
  ActivityRouteSelection$1(ActivityRouteSelection activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$0.finish();
    // This must follow finish() so these animations replace the default close transition.
    this.this$0.overridePendingTransition(R.anim.hold, R.anim.to_down);
  }
}
