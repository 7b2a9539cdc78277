/*
 * Handles OK on the fragment's message dialog, acting on a flag given at construction: 1 and 3
 * dismiss the dialog, while 2 starts SplashScreenActivity on a new, cleared task, finishes the
 * host activity, then dismisses.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;

class AlertDialogClickListener implements View.OnClickListener {
	private ArrivalFragment fragment;
	private int okClickFlag;
    private Dialog alertDialog;
	public AlertDialogClickListener(ArrivalFragment fragment, int okClickFlag, Dialog alertDialog) {
		this.fragment = fragment;
		this.okClickFlag = okClickFlag;
        this.alertDialog= alertDialog;
	}

	@Override
	public void onClick(View v) {
        // Any other flag does nothing, so the dialog stays up until it is cancelled, for example
        // by the back key.
        if(okClickFlag == 1)
        alertDialog.dismiss();
        if (okClickFlag == 2) {
            Intent i = new Intent(fragment.getActivity(), SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(i);
            fragment.getActivity().finish();
            alertDialog.dismiss();
        }
        if (okClickFlag == 3) {
           alertDialog.dismiss();
        }

    }
}
