/*
 * Handles the cancel button: it clears the edited flag so that onDestroy stores nothing, then
 * returns RESULT_OK with "ok" set to "cancel" and finishes the activity.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ShipperCancelClickListener implements View.OnClickListener {
    private ShipperActivity activity;

    ShipperCancelClickListener(ShipperActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.isValueEdited = false;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ok", "cancel");
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();

    }
}
