/*
 * Handles the OK button of the session-expired alert raised by RetriveDataVolumetricWeight: it
 * restarts at SplashScreenActivity and closes the current screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class ActivityBottomSheetDims$RetriveDataVolumetricWeight$SessionExpiredOkClick implements DialogInterface.OnClickListener {
    ActivityBottomSheetDims$RetriveDataVolumetricWeight$SessionExpiredOkClick(ActivityBottomSheetDims$RetriveDataVolumetricWeight task) {
        this.task = task;
    }
    private ActivityBottomSheetDims$RetriveDataVolumetricWeight task;

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // CLEAR_TOP with NEW_TASK removes activities above an existing splash instance, and
        // finish() drops the host activity so it is not returned to.
        Intent intent = new Intent(task.dims.getActivity(), SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        task.dims.startActivity(intent);
        task.dims.getActivity().finish();

    }
}
