package com.valtetix.indigoshipperapp.Other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's one loading indicator: a modal progress dialog over the screen that shows it.
 */
public class NewDialog {
    private static NewDialog instance;
    private Dialog dialog;
    private Context owner;

    public static synchronized NewDialog getInstance() {
        if (instance == null) {
            instance = new NewDialog();
        }
        return instance;
    }

    /** Shows the indicator over this screen; one shown over another screen is closed first. */
    public void show(Context context) {
        if (dialog != null && dialog.isShowing()) {
            if (owner == context) {
                return;
            }
            dismiss(owner);
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        owner = context;
        dialog.show();
    }

    public void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already gone with its screen
            }
        }
        dialog = null;
        owner = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
