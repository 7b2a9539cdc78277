/*
 * Dialog button handler that RetrieveData uses when a booking reply carries ErrorCode -1: it
 * closes the dialog and starts LoginActivity from the task's booking screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sends the user back to the login screen when the booking dialog is confirmed.
 */
class BookingActivity$RetrieveData$OpenLoginClick implements DialogInterface.OnClickListener {
    private BookingActivity$RetrieveData retrieveData;

    BookingActivity$RetrieveData$OpenLoginClick(BookingActivity$RetrieveData retrieveData) {
        this.retrieveData = retrieveData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        // The booking screen is not finished, so it stays on the back stack.
        Intent loginActivity = new Intent(retrieveData.activity.getBaseContext(), LoginActivity.class);
        retrieveData.activity.startActivity(loginActivity);
    }
}
