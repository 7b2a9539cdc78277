/*
 * Handles the OK button of an alert dialog, with the extra work chosen by the flag captured at
 * construction.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.view.View;

class ActivityRouteSelection$AlertOkDismissClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  private int val$okClickFlag;
  private Dialog val$alertDialog;
  
  ActivityRouteSelection$AlertOkDismissClick(ActivityRouteSelection activity, int okClickFlag, Dialog alertDialog)
  {
    this.activity = activity;
    this.val$okClickFlag = okClickFlag;
    this.val$alertDialog = alertDialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // Flags 1, 3 and 7 each dismiss the dialog, and only flag 7 also refreshes the route list. Any
    // other flag leaves the dialog open.
    if (this.val$okClickFlag == 1) {
      this.val$alertDialog.dismiss();
    }
    if (this.val$okClickFlag == 3) {
      this.val$alertDialog.dismiss();
      return;
    }
    if (this.val$okClickFlag == 7)
    {
      this.val$alertDialog.dismiss();
      this.activity.adapterMain.notifyDataSetChanged();
    }
  }
}
