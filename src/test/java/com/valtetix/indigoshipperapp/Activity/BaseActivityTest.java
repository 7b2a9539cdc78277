/*
 * Checks the two session timeouts in BaseActivity using a guest session on Home. Inactivity is
 * measured from the last touch against the server's SessionTimeStamp in minutes, on the looper
 * clock. Time spent in the background is timed by DISCONNECT_TIMEOUT on the wall clock, so that
 * test shortens it before pausing and stopping the activity.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The session timeout. */
public class BaseActivityTest extends AppTestCase {
    /**
     * One minute in milliseconds, matching idleFor and the activity timeout values.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void inactivityPastTheConfiguredTimeoutRestartsAtTheSplash() {
        // With a five-minute timeout: idle 4 minutes, touch, idle 4 more, and nothing happens,
        // since only 4 minutes have passed since the touch. One more minute plus a second passes
        // the 5 minutes, and Home restarts at the splash.
        server.service.configuration.put("SessionTimeStamp", "5");
        ActivityHome home = guestHome();
        idleFor(4 * MINUTE);
        long now = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(4 * MINUTE);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        idleFor(MINUTE + 1000);
        assertTrue(follow(home) instanceof SplashScreenActivity);
        assertTrue(home.isFinishing());
    }

    @Test
    public void longBackgroundShowsTheTimedOutDialog() {
        ActivityHome home = guestHome();
        // The default background limit is 30 minutes.
        assertEquals(30 * MINUTE, BaseActivity.DISCONNECT_TIMEOUT);
        // The background timer runs on the wall clock: a test can't wait 30 minutes.
        BaseActivity.DISCONNECT_TIMEOUT = 300;
        // Pausing and then stopping puts Home in the background, which is what starts the
        // background timer.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        idleUntil("the timed-out dialog", () -> dialogTexts().contains(home.getString(R.string.str_session_timedout)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * Turns on guest access, starts the app and waits for the guest login dialog to close, leaving
     * a session on Home.
     */
    private ActivityHome guestHome() {
        server.service.configuration.put("IsShowGuestSHP", "true");
        ActivityHome home = (ActivityHome) startApp();
        idleUntil("the guest login", () -> !NewDialog.getInstance().isShowing());
        return home;
    }
}
