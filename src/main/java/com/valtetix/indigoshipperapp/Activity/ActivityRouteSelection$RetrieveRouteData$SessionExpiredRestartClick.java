/*
 * Dialog button handler that returns the user to SplashScreenActivity and finishes the route
 * screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityRouteSelection$RetrieveRouteData$SessionExpiredRestartClick
  implements DialogInterface.OnClickListener
{
  private ActivityRouteSelection$RetrieveRouteData this$1;
  
  ActivityRouteSelection$RetrieveRouteData$SessionExpiredRestartClick(ActivityRouteSelection$RetrieveRouteData retrieveRouteData)
  {
    this.this$1 = retrieveRouteData;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    Intent intent = new Intent(this.this$1.activity, SplashScreenActivity.class);
    // The launch flags are set before startActivity so that they affect this start. finish then
    // removes the current screen.
    intent.setFlags(335544320);
    this.this$1.activity.startActivity(intent);
    this.this$1.activity.finish();
  }
}
