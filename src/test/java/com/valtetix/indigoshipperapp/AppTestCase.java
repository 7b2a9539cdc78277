package com.valtetix.indigoshipperapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.LoginActivity;
import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.NewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app under Robolectric against the in-process stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ManagerService.IsLogoutAccess = false;
    }

    @After
    public void stopServer() {
        NewDialog.getInstance().dismiss(null);
        server.close();
    }

    /** Starts the launcher screen and waits until it hands on to the next one, which it returns. */
    public static Activity startApp() {
        Activity splash = launch(SplashScreenActivity.class, new Intent());
        idleFor(3000);
        return follow(splash);
    }

    /** From the start, logs in on the login screen and returns the screen the login opens. */
    public static Activity login(String user, String password, String station) {
        LoginActivity login = (LoginActivity) startApp();
        return login(login, user, password, station);
    }

    /** Logs in on this login screen and returns the screen the login opens. */
    public static Activity login(LoginActivity login, String user, String password, String station) {
        ((EditText) login.findViewById(R.id.edtLoginName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) login.findViewById(R.id.edtLocation)).setText(station);
        login.findViewById(R.id.btnlogin).performClick();
        return follow(login);
    }

    /** Runs the main looper (and waits for background tasks) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, then starts that one. */
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        idleUntil("a screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the newest dialog shown, if it is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return new ArrayList<>();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** Runs code that the app may end with System.exit; returns the exit status, or -1 when it did not exit. */
    public static int exitStatusOf(Runnable action) {
        ExitGuard guard = new ExitGuard();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(guard);
        try {
            action.run();
        } catch (SecurityException e) {
            if (guard.status < 0) {
                throw e;
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return guard.status;
    }

    /** Turns System.exit into an exception, so the test JVM goes on (the device would end the process). */
    private static final class ExitGuard extends SecurityManager {
        volatile int status = -1;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("System.exit(" + status + ")");
        }
    }
}
