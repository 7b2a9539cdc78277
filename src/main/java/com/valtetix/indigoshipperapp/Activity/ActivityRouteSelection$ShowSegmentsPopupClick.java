/*
 * Opens the segment list as a dropdown under the tapped view, hiding the keyboard first. It does
 * nothing when arraySegent is empty or the popup is already showing.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;

class ActivityRouteSelection$ShowSegmentsPopupClick
  implements View.OnClickListener
{
  private ActivityRouteSelection activity;
  private PopupWindow val$popupWindowSegments;
  private ListView val$listViewSegments;
  
  ActivityRouteSelection$ShowSegmentsPopupClick(ActivityRouteSelection activity, PopupWindow popupWindowSegments, ListView listViewSegments)
  {
    this.activity = activity;
    this.val$popupWindowSegments = popupWindowSegments;
    this.val$listViewSegments = listViewSegments;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.arraySegent.size() > 0)
    {
      // The keyboard is hidden for the tapped view's window even when the popup is already open.
      InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      // Because of the isShowing check, a tap while the popup is open only hides the keyboard and
      // does not show the same popup a second time.
      if ((!this.val$popupWindowSegments.isShowing()) && (!this.activity.arraySegent.isEmpty()))
      {
        inputMethodManager.hideSoftInputFromWindow(this.activity.mTvShowFlight.getWindowToken(), 0);
        // The popup gets a plain white background and is made focusable, so it receives key input
        // while it is open.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        this.val$popupWindowSegments.setBackgroundDrawable(colorDrawable);
        this.val$popupWindowSegments.setFocusable(true);
        // The width is copied from mTvShowFlight at click time, after layout, so the list lines up
        // with that field.
        this.val$popupWindowSegments.setWidth(this.activity.mTvShowFlight.getWidth());
        this.val$popupWindowSegments.setHeight(-2);
        this.val$popupWindowSegments.setContentView(this.val$listViewSegments);
        this.val$popupWindowSegments.showAsDropDown(view);
        // Hiding the cursor keeps the field from looking editable while the list is open; nothing
        // in this handler shows the cursor again.
        this.activity.mTvShowFlight.setCursorVisible(false);
      }
    }
  }
}
