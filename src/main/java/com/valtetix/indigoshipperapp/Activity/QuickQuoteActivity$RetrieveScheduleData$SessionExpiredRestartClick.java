/*
 * Dialog button listener that keeps its RetrieveScheduleData task only to reach that task's
 * quickQuoteActivity at click time. That activity is the intent's source and is also the one
 * started from and finished.
 */
package com.valtetix.indigoshipperapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class QuickQuoteActivity$RetrieveScheduleData$SessionExpiredRestartClick implements DialogInterface.OnClickListener {
    private QuickQuoteActivity$RetrieveScheduleData task;

    QuickQuoteActivity$RetrieveScheduleData$SessionExpiredRestartClick(QuickQuoteActivity$RetrieveScheduleData quickQuoteActivity$RetrieveScheduleData) {
        this.task = quickQuoteActivity$RetrieveScheduleData;
    }

    public void onClick(DialogInterface dialog, int which) {
        // OK handler for the session-expired alert. It restarts at SplashScreenActivity with these
        // flags and finishes this activity.
        Intent Intent = new Intent(this.task.quickQuoteActivity, SplashScreenActivity.class);
        // setFlags overwrites whatever flags the new intent had.
        Intent.setFlags(335544320);
        this.task.quickQuoteActivity.startActivity(Intent);
        this.task.quickQuoteActivity.finish();
    }
}
