package com.valtetix.indigoshipperapp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valtetix.indigoshipperapp.R;

/**
 * The message alert of BookingActivity, QuickQuoteActivity and ListTrackActivity. Mode 1 shows the
 * message only; mode 2 is a session or login problem, and OK goes back to the splash screen.
 */
final class SessionAlert {
    private SessionAlert() {
    }

    static void show(final Activity activity, String msg, final int mode) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(mode != 2);
        builder.setPositiveButton(activity.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mode == 2) {
                    Intent splash = new Intent(activity, SplashScreenActivity.class);
                    splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(splash);
                    activity.finish();
                }
            }
        });
        builder.show();
    }
}
