package com.valtetix.indigoshipperapp.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();        // Setting Dialog Title
        // The title parameter is applied as the dialog title.
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Functionality of Alert Dialog
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Empty handler, so pressing OK only dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
}
