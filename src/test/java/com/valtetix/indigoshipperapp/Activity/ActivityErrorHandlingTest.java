package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The error screen. */
public class ActivityErrorHandlingTest extends AppTestCase {

    @Test
    public void serviceErrorShowsMaintenanceSendsTheLogAndRetryRestartsTheApp() {
        ActivityHome home = (ActivityHome) login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_topUP).performClick();
        ActivityTopUp topUp = (ActivityTopUp) follow(home);
        // The 500 applies only to the top-up call. It is reset with failWith(0) before the error
        // screen starts, so the error log the screen sends afterwards can be recorded.
        server.failWith(500);
        ((EditText) topUp.findViewById(R.id.edt_amount_payment)).setText("500");
        topUp.findViewById(R.id.btn_top_up_payment).performClick();
        idleUntil("the error screen", () -> shadowOf(topUp).peekNextStartedActivity() != null);
        server.failWith(0);
        ActivityErrorHandling error = (ActivityErrorHandling) follow(topUp);

        // The status code arrives as a string extra, and the 500 case shows the maintenance
        // warning.
        assertEquals("500", error.getIntent().getStringExtra("STATUSCODE"));
        assertEquals("Application is under maintenance..!", warning(error));
        idleUntil("the error log", () -> server.service.errorLogs.size() == 1);
        JsonObject log = server.service.errorLogs.get(0);
        assertEquals("Cargo Client App", log.get("appName").getAsString());
        assertEquals("Android", log.get("appPlatform").getAsString());
        assertEquals("agent1", log.get("username").getAsString());

        // Retry exits with status 0. First it restarts at the splash screen in a new, cleared
        // task; only those two flag bits are checked.
        assertEquals(0, exitStatusOf(() -> error.findViewById(R.id.btn_retry).performClick()));
        assertTrue(error.isFinishing());
        Intent restart = shadowOf(error).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void uncaughtErrorOpensTheGenericScreenWhichSendsIt() {
        login("agent1", "Cargo@123", "DEL");
        // An exception thrown on a plain thread is uncaught, so it reaches the app's default
        // handler, which is expected to exit with status 1.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("Rate table missing for DEL-BOM");
        });
        assertEquals(1, exitStatusOf(() -> {
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Here the flags are compared whole: the application context starts the error screen with
        // exactly the new and clear task flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        ActivityErrorHandling error = (ActivityErrorHandling) start(next);
        assertEquals("oops, Something went Wrong..!", warning(error));
        idleUntil("the error log", () -> server.service.errorLogs.size() == 1);
        JsonObject log = server.service.errorLogs.get(0);
        // The message starts with the exception's class and text. The full message is also the
        // assertion message, so a failure shows what was sent.
        assertTrue(log.get("errorMessage").getAsString(), log.get("errorMessage").getAsString()
                .startsWith("java.lang.IllegalStateException: Rate table missing for DEL-BOM"));
        assertEquals("agent1", log.get("username").getAsString());
    }

    private static String warning(ActivityErrorHandling error) {
        return ((TextView) error.findViewById(R.id.txtwarning)).getText().toString();
    }
}
