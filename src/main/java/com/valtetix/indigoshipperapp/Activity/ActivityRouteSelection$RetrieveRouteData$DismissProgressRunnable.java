/*
 * Runnable that hides the shared NewDialog progress indicator for the route loading task. It skips
 * the dismissal while the activity is finishing or when the dialog is no longer showing.
 */
package com.valtetix.indigoshipperapp.Activity;

import com.valtetix.indigoshipperapp.Other.NewDialog;

class ActivityRouteSelection$RetrieveRouteData$DismissProgressRunnable
  implements Runnable
{
  private ActivityRouteSelection$RetrieveRouteData this$1;
  
  ActivityRouteSelection$RetrieveRouteData$DismissProgressRunnable(ActivityRouteSelection$RetrieveRouteData retrieveRouteData)
  {
    this.this$1 = retrieveRouteData;
  }
  
  @Override
  public void run()
  {
    if ((!this.this$1.activity.isFinishing()) && (NewDialog.getInstance().isShowing())) {
      NewDialog.getInstance().dismiss(this.this$1.activity);
    }
  }
}
