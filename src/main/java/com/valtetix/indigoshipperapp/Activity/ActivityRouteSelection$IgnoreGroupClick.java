/*
 * Group click listener for an ExpandableListView. It gives the same answer for every group,
 * position and id, so no group tap reaches the list's own handling.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import android.widget.ExpandableListView;

class ActivityRouteSelection$IgnoreGroupClick
  implements ExpandableListView.OnGroupClickListener
{
  private ActivityRouteSelection activity;
  
  ActivityRouteSelection$IgnoreGroupClick(ActivityRouteSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
  {
    // Consume group clicks so groups cannot be collapsed
    return true;
  }
}
