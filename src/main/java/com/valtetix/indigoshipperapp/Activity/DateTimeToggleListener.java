/*
 * Shows the activity's date and time block while its checkbox is checked and removes it from the
 * layout (GONE, taking no space) while unchecked.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class DateTimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    private ShipperActivity activity;

    DateTimeToggleListener(ShipperActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.llt_shipperconsignee_datetime.setVisibility(LinearLayout.VISIBLE);

        } else {
            activity.llt_shipperconsignee_datetime.setVisibility(LinearLayout.GONE);
        }
    }
}
