/*
 * Cancel-button handler for the dims screen: clears the volumetric weight field, returns result
 * code 13 with extra "ok" set to "cancel", then finishes the activity with a slide animation.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.Intent;
import android.view.View;

import com.valtetix.indigoshipperapp.R;

class CancelClickListener implements View.OnClickListener {
    private DinsActivity dinsActivity;

    CancelClickListener(DinsActivity dinsActivity)
    {
        this.dinsActivity=dinsActivity;
    }
    @Override
    public void onClick(View view) {
        dinsActivity.edtVolWt.setText("");
        Intent d = new Intent();
        d.putExtra("ok", "cancel");
        dinsActivity.setResult(13, d);
        dinsActivity.finish();
        dinsActivity.overridePendingTransition(R.anim.trans_left_out, R.anim.trans_rightin);
    }
}
