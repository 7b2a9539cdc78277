package com.valtetix.indigoshipperapp.Activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private DinsActivity activity;

    BackClickListener(DinsActivity dinsActivity) {
        this.activity = dinsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();//finishing activity
        // Called right after finish() so these animations replace the default exit transition.
        activity.overridePendingTransition(2130771991, 2130771996);
    }
}
