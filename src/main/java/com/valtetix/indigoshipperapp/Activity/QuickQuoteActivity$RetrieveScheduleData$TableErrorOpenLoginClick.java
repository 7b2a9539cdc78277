/*
 * Dialog button listener that, given a RetrieveScheduleData task, dismisses the dialog and
 * launches LoginActivity from the activity the task refers to.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class QuickQuoteActivity$RetrieveScheduleData$TableErrorOpenLoginClick implements DialogInterface.OnClickListener {
    private QuickQuoteActivity$RetrieveScheduleData task;

    QuickQuoteActivity$RetrieveScheduleData$TableErrorOpenLoginClick(QuickQuoteActivity$RetrieveScheduleData quickQuoteActivity$RetrieveScheduleData) {
        this.task = quickQuoteActivity$RetrieveScheduleData;
    }

    public void onClick(DialogInterface dialog, int which) {
        // OK handler for the ErrorCode -1 alert from Table. It opens LoginActivity and leaves this
        // activity running.
        dialog.dismiss();
        // getBaseContext serves only as the intent's source; the start call goes through the
        // activity.
        Intent intent = new Intent(this.task.quickQuoteActivity.getBaseContext(), LoginActivity.class);
        // setFlags replaces the intent's flags with this value instead of adding it.
        intent.setFlags(67108864);
        this.task.quickQuoteActivity.startActivity(intent);
    }
}
