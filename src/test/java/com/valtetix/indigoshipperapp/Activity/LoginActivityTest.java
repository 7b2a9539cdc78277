/*
 * Covers the login screen against the test server: a good login and what it stores, a refused
 * password, an unknown station, empty fields and a missing network, the forgotten-password mail,
 * and fingerprint login with its device checks. Each test starts the app anew with startApp and
 * follows started activities with follow. clickLogin types all three fields and drains the main
 * looper, so posted work runs before the asserts. MainThreadConnections checks that the
 * forgotten-password request stays off the main thread, and fingerprintDevice prepares the
 * shadowed sensor, permission and lock screen.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Database.DBHelper;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** Login, forgotten password and fingerprint login. */
public class LoginActivityTest extends AppTestCase {

    @Test
    public void loginStoresSessionAndMasterDataThenOpensHome() {
        LoginActivity login = (LoginActivity) startApp();
        // Remember user is ticked before logging in, which is why the second startApp below finds
        // the name and station filled.
        login.findViewById(R.id.ChkRememberUser).performClick();
        ActivityHome home = (ActivityHome) login(login, "agent1", "Cargo@123", "DEL");

        assertTrue(home.getIntent().getBooleanExtra("ISFROMLOGIN", false));
        AppPreference preference = new AppPreference(home);
        assertEquals("agent1", preference.getLoginName());
        assertEquals("SKY001", preference.getDefaultAgentCode());
        assertEquals("AGTMGR", preference.getRoleType());
        assertFalse(preference.getGuestLogin());
        assertTrue(preference.getMenuList().contains("Topup"));
        // The master tables are read back from the local database in stored order, so these lists
        // also fix the order in which the login saved them.
        assertEquals(List.of("DEL", "BOM", "BLR", "MAA", "CCU", "HYD", "DXB", "SIN"), column(home, "tblAirportMaster", 1));
        assertEquals(List.of("IN", "AE", "SG"), column(home, "tblCountry", 1));
        assertEquals(List.of("GEN", "PHA", "PER", "DGR"), column(home, "tblCommodityMaster", 1));
        assertEquals(List.of("PER", "PIL", "COL", "RFL", "VAL"), column(home, "tblShcMaster", 1));
        assertEquals(List.of("GEN", "PRI", "DGR"), column(home, "tblProductType", 1));
        assertTrue(preference.getUldList().contains("PMC"));

        // A fresh start of the app, not the old activity, shows that the values were kept across
        // launches.
        LoginActivity again = (LoginActivity) startApp();
        assertEquals("agent1", text(again, R.id.edtLoginName));
        assertEquals("DEL", text(again, R.id.edtLocation));
    }

    @Test
    public void refusedPasswordShowsServerStatus() {
        LoginActivity login = (LoginActivity) startApp();
        clickLogin(login, "agent1", "wrong", "DEL");
        idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The server's own status text is shown as a toast, and no next screen is started.
        assertEquals("Invalid UserId / Password / Station", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownStationIsRefused() {
        LoginActivity login = (LoginActivity) startApp();
        clickLogin(login, "agent1", "Cargo@123", "XYZ");
        // An unknown station gets the same alert text as an empty station field.
        idleUntil("the station alert", () -> dialogTexts().contains(login.getString(R.string.login_location)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndNoNetworkSendNothing() {
        LoginActivity login = (LoginActivity) startApp();
        clickLogin(login, "", "Cargo@123", "DEL");
        assertTrue(dialogTexts().contains(login.getString(R.string.login_email)));
        clickLogin(login, "agent1", "", "DEL");
        assertTrue(dialogTexts().contains(login.getString(R.string.login_password)));
        clickLogin(login, "agent1", "Cargo@123", "");
        assertTrue(dialogTexts().contains(login.getString(R.string.login_location)));
        // Clearing the active network makes the next click stop at the connectivity alert.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickLogin(login, "agent1", "Cargo@123", "DEL");
        assertTrue(dialogTexts().contains(login.getString(R.string.check_internet)));
        // Waits a second, so that any request the clicks had started would have reached the server
        // before the check that none did.
        idleFor(1000);
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("GetUserDetails")));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordMailsTheUserOffTheMainThread() {
        LoginActivity login = (LoginActivity) startApp();
        login.findViewById(R.id.txtForgotPassword).performClick();
        // With no login name, the link only asks for one.
        assertTrue(dialogTexts().contains(login.getString(R.string.login_email)));

        ((EditText) login.findViewById(R.id.edtLoginName)).setText("agent1");
        login.findViewById(R.id.txtForgotPassword).performClick();
        assertTrue(dialogTexts().containsAll(List.of("Do you want to reset password?", "No", "Yes")));
        // Counts connections opened on the main thread while Yes is tapped and the reply awaited;
        // a count of zero means the reset request ran on another thread.
        MainThreadConnections connections = new MainThreadConnections();
        connections.run(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertOk).performClick();
            idleUntil("the result", () -> dialogTexts().contains("Password has been sent to agent1."));
        });
        assertEquals(0, connections.count);
        // The mail went to the address the server holds for agent1.
        assertEquals("agent1@skyline.example", server.service.outbox.get(0).get("to"));

        ((EditText) login.findViewById(R.id.edtLoginName)).setText("nobody");
        login.findViewById(R.id.txtForgotPassword).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertOk).performClick();
        idleUntil("no record", () -> dialogTexts().contains(login.getString(R.string.alert_no_record)));
        // An unknown name gets the no-record alert and adds nothing to the outbox, which still
        // holds only agent1's mail.
        assertEquals(1, server.service.outbox.size());
    }

    @Test
    public void fingerprintStoresTheFirstLoginAndLaterScansEnterTheApp() {
        ShadowFingerprintManager sensor = fingerprintDevice();
        LoginActivity login = (LoginActivity) startApp();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("clerk1");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("Cargo@123");
        // The first fingerprint use needs the typed name and password. The first follow reaches
        // the scan screen, and once the sensor succeeds the next one is MainActivity.
        login.findViewById(R.id.iv_finger_print).performClick();
        follow(login);
        sensor.authenticationSucceeds();
        assertTrue(follow(login) instanceof MainActivity);
        AppPreference preference = new AppPreference(login);
        // The name is saved for later fingerprint logins.
        assertEquals("clerk1", preference.getFingerPrintName());

        LoginActivity later = (LoginActivity) startApp();
        // Remember user was not ticked, so the name field is empty, yet the saved fingerprint
        // makes the app open the scan screen by itself.
        assertEquals("", text(later, R.id.edtLoginName));
        Activity scan = follow(later);
        assertTrue(scan instanceof FingerprintActivity);
        sensor.authenticationSucceeds();
        Activity main = follow(later);
        // A later scan logs in with the saved name and password, opens ActivityShipperMain rather
        // than MainActivity, and finishes the login screen.
        assertTrue(main instanceof ActivityShipperMain);
        assertEquals("clerk1", preference.getLoginName());
        assertEquals("clerk1", preference.getFingerPrintName());
        assertEquals("Cargo@123", preference.getFingerPrintPass());
        assertTrue(later.isFinishing());

        // Lets posted work settle before Back, which finishes the screen and starts ActivityHome.
        idleFor(100);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(ActivityHome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintNeedsSensorEnrolledFingerAndLockScreen() {
        // Without a detected sensor, the fingerprint icon is hidden.
        assertEquals(View.GONE, startApp().findViewById(R.id.iv_finger_print).getVisibility());

        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        LoginActivity login = (LoginActivity) startApp();
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_finger_print).getVisibility());
        login.findViewById(R.id.iv_finger_print).performClick();
        // With a sensor but no enrolled finger, the tap shows a toast and opens nothing.
        assertEquals(login.getString(R.string.finger_notFound), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("clerk1");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("Cargo@123");
        login.findViewById(R.id.iv_finger_print).performClick();
        FingerprintActivity scan = (FingerprintActivity) follow(login);
        // Sensor, finger and permission are now in place, but this test never sets the lock screen
        // secure, so the scan screen reports the setting as missing.
        assertEquals(scan.getString(R.string.strSetttingNotEnabled),
                ((TextView) scan.findViewById(R.id.txtFingerprintStatus)).getText().toString());
    }

    /** A device with a sensor, one enrolled finger and a secure lock screen. */
    private static ShadowFingerprintManager fingerprintDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets all four conditions the previous test shows are checked: permission, secure lock
        // screen, detected hardware and one enrolled finger.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    private static void clickLogin(LoginActivity login, String user, String password, String station) {
        ((EditText) login.findViewById(R.id.edtLoginName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) login.findViewById(R.id.edtLocation)).setText(station);
        login.findViewById(R.id.btnlogin).performClick();
        // Drains the main looper so that work the click posted runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static List<String> column(Context context, String table, int index) {
        List<String> values = new ArrayList<>();
        // Each row comes back as a string array, and index picks the column, which is 1 in every
        // call here.
        for (String[] row : new DBHelper(context).SelectValues(table, "", context)) {
            values.add(row[index]);
        }
        return values;
    }

    /** Counts the network connections opened on the main thread while an action runs. */
    private static final class MainThreadConnections extends SecurityManager {
        /**
         * Rises only for connects made on the main looper's thread and is read by the test once
         * run returns.
         */
        volatile int count;

        void run(Runnable action) {
            // Installs itself only for the action and restores the previous manager in finally, so
            // a failing action does not leave the counting manager in place.
            SecurityManager previous = System.getSecurityManager();
            System.setSecurityManager(this);
            try {
                action.run();
            } finally {
                System.setSecurityManager(previous);
            }
        }

        @Override
        public void checkConnect(String host, int port) {
            // A port of -1 marks a host-name lookup rather than a connection, so only real
            // connects made on the main looper's thread are counted.
            if (port >= 0 && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                count++;
            }
        }

        /**
         * Allows every other permission check, so installing this manager changes nothing but the
         * counting.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
