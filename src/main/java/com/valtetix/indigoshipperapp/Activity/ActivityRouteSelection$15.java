package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

class ActivityRouteSelection$15
  implements View.OnClickListener
{
  private ActivityRouteSelection this$0;
  
  ActivityRouteSelection$15(ActivityRouteSelection activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // The segment is checked before the date. Only the first missing field is reported, and no
    // search runs.
    if (this.this$0.mTvShowFlight.getText().toString().equalsIgnoreCase("")) {
      Toast.makeText(this.this$0, "Please enter Flight Segment.", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.this$0.mEdtSegDate.getText().toString().equalsIgnoreCase("")) {
      Toast.makeText(this.this$0, "Please enter Flight Date.", Toast.LENGTH_SHORT).show();
      return;
    }
    this.this$0.searchSegmentCall();
  }
}
