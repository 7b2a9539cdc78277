/*
 * Checks the segment search form and then starts the search. The segment text is checked first,
 * then the date, and each blank field stops with its own message before searchSegmentCall runs.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.Toast;

class ActivityRouteSelection$SearchSegmentClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$SearchSegmentClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only an exactly empty string counts as missing here, so text made of spaces passes the
    // check.
    if (this.activity.mTvShowFlight.getText().toString().equalsIgnoreCase("")) {
      Toast.makeText(this.activity, "Please enter Flight Segment.", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.mEdtSegDate.getText().toString().equalsIgnoreCase("")) {
      Toast.makeText(this.activity, "Please enter Flight Date.", Toast.LENGTH_SHORT).show();
      return;
    }
    this.activity.searchSegmentCall();
  }
}
