/*
 * Closes the given DinsActivity on click with a custom exit animation.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.view.View;
import com.valtetix.indigoshipperapp.R;

class BackClickListener implements View.OnClickListener {

    private DinsActivity activity;

    BackClickListener(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();//finishing activity
        // Called right after finish(): hold is the animation for the screen coming in, and to_down
        // is the one for this screen going out.
        activity.overridePendingTransition(R.anim.hold, R.anim.to_down);
    }
}
