/*
 * Gives every screen that extends it an inactivity timeout. From onResume until onStop, each user
 * interaction restarts a delayed runnable on disconnectHandler, which finishes the screen and
 * opens SplashScreenActivity. Separately, onPause starts a Timer whose task posts to mHandler,
 * which shows a session-timeout dialog whose OK returns to the splash screen; onResume cancels
 * that timer. Both delays use the static DISCONNECT_TIMEOUT, which onResume refreshes from the
 * stored session value in minutes.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {

    /**
     * This value is shared by every subclass instance. It defaults to 30 minutes (1,800,000 ms)
     * and is overwritten in onResume whenever a positive session value is stored.
     */
    public static long DISCONNECT_TIMEOUT = 30 * 60 * 1000;
    /**
     * The callback consumes and ignores any message sent here. Only runnables posted with
     * postDelayed, that is disconnectCallback, actually run.
     */
    private Handler disconnectHandler = new Handler(new Handler.Callback() {


        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            // Session timeout: restart from the splash screen
            finish();
            startActivity(new Intent(BaseActivity.this, SplashScreenActivity.class));
        }
    };
    private Timer timer;
    AppPreference preference;

    /**
     * The TimerTask from onPause runs on the Timer's own thread, so it sends a message here. This
     * Handler was created on the main thread, so the dialog is shown there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            alertDialog(getResources().getString(R.string.str_session_timedout), 2);
        }
    };

    private void alertDialog(String msg, final int okClickFlag) {
        final Dialog dialog = new Dialog(BaseActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.popup_dialog_layout);
        dialog.setCancelable(true);
        Rect sizeRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(sizeRect);
        dialog.getWindow().setLayout((int) (sizeRect.width() * .9f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is shown only if the activity is not finishing, but its views are still set
        // up in either case.
        if (!isFinishing()) {
            dialog.show();
        }
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);

        String font = preference.getFontFilePath();
        String fontBold = preference.getBoldFontFilePath();
        txtTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), fontBold));
        txtMsg.setTypeface(Typeface.createFromAsset(this.getAssets(), font));
        btnOk.setTypeface(Typeface.createFromAsset(this.getAssets(), fontBold));

        txtMsg.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickFlag == 1) {
                    dialog.dismiss();
                } else if (okClickFlag == 2) {
                    Intent startMain = new Intent(BaseActivity.this, SplashScreenActivity.class);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    finish();
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new Timer is created on every pause, and onResume cancels it. The dialog therefore
        // appears only if the screen stays paused for the full DISCONNECT_TIMEOUT.
        timer = new Timer();
        Log.i("Main", "Invoking logout timer");
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                try {
                    mHandler.obtainMessage(1).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(task, DISCONNECT_TIMEOUT);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // preference is created here and alertDialog reads it, so the timeout dialog relies on
        // onResume having run at least once.
        preference = new AppPreference(this);
        int timeout = 0;
        if (preference.getSessiontimestamp() != null && !preference.getSessiontimestamp().isEmpty()) {
            String time = preference.getSessiontimestamp();
            // For example, the stored value "15" gives timeout 15, and then DISCONNECT_TIMEOUT =
            // 15 * 60 * 1000 = 900,000 ms. An empty or missing value keeps the previous timeout.
            timeout = Integer.parseInt(time);
        }
        // session timeout is stored in minutes
        if (timeout > 0) {
            DISCONNECT_TIMEOUT = timeout * 60 * 1000;
        }
        // The inactivity countdown restarts with the refreshed timeout before any pending pause
        // timer is cancelled.
        resetDisconnectTimer();
        if (timer != null) {
            timer.cancel();
            Log.i("Main", "cancel timer");
            timer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopDisconnectTimer();
    }


    /**
     * Every touch, key or trackball event delivered to the activity pushes the splash-screen
     * restart back by a full DISCONNECT_TIMEOUT.
     */
    @Override
    public void onUserInteraction() {
        resetDisconnectTimer();
    }


    public void resetDisconnectTimer() {
        // Removing first keeps at most one disconnectCallback pending, so repeated calls only move
        // its deadline.
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

}
