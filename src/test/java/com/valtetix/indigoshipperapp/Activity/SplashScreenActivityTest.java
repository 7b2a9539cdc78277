/*
 * Starts the app at its splash screen against differently prepared servers and checks where the
 * handshake leads. It expects the login screen with the token and configuration stored, the home
 * screen when guest mode is configured, and an error dialog when no server answers. It also
 * expects the maintenance screen on an HTTP error, and a session alert when the client is refused.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start-up handshake. */
public class SplashScreenActivityTest extends AppTestCase {

    @Test
    public void tokenAndConfigurationThenLogin() {
        LoginActivity login = (LoginActivity) startApp();
        AppPreference preference = new AppPreference(login);
        assertNotNull(preference.getTokenNumber());
        // These preference values come from the server's configuration answer; the 312 prefix
        // reappears in the AWB numbers of other tests.
        assertEquals("dd/MM/yyyy", preference.getDateFormat());
        assertEquals("312", preference.getAwbPrefix());
        assertNotNull(login.findViewById(R.id.edtLoginName));
        assertNotNull(login.findViewById(R.id.btnlogin));
    }

    @Test
    public void guestConfigurationOpensHome() {
        server.service.configuration.put("IsShowGuestSHP", "true");
        assertTrue(startApp() instanceof ActivityHome);
    }

    @Test
    public void noServerShowsServerError() {
        // Closing the server before launch makes the connection fail, which leads to the Server
        // Error dialog rather than an error screen.
        server.close();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        // Three seconds of looper time pass before polling, as in startApp.
        idleFor(3000);
        idleUntil("the server error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Error", shadowOf(dialog).getTitle().toString());
        assertEquals(splash.getString(R.string.unableToConnectServer), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void httpErrorOpensMaintenanceScreen() {
        // A 503 answer leads to the maintenance screen, which receives the status code as a string
        // extra.
        server.failWith(503);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        idleFor(3000);
        ActivityErrorHandling error = (ActivityErrorHandling) follow(splash);
        assertEquals("503", error.getIntent().getStringExtra("STATUSCODE"));
        assertEquals("Application is under maintenance..!", ((TextView) error.findViewById(R.id.txtwarning)).getText().toString());
    }

    @Test
    public void refusedClientShowsSessionExpired() {
        // With no known clients the handshake is refused: the alert is shown and no further screen
        // is started.
        server.service.clients.clear();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        idleFor(3000);
        idleUntil("the session alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(splash.getString(R.string.your_session_is_expired),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
