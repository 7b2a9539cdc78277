package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.ManagerService;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The guest session and the Home tiles. */
public class ActivityHomeTest extends AppTestCase {

    @Test
    public void guestSessionGetsTheGuestMenu() {
        // With IsShowGuestSHP set, starting the app lands on Home. It signs in as "guest" through
        // GetUserDetails and stores a three-entry menu.
        server.service.configuration.put("IsShowGuestSHP", "true");
        ActivityHome home = guestHome();
        AppPreference preference = new AppPreference(home);
        assertTrue(preference.getGuestLogin());
        assertEquals("Guest", preference.getLoginName());
        assertEquals("[{\"ActivityName\":\"Tracking\"},{\"ActivityName\":\"Schedule\"},{\"ActivityName\":\"Contact\"}]",
                preference.getMenuList());
        // ManagerService.IsLogoutAccess is a static flag that the guest session is expected to
        // set.
        assertTrue(ManagerService.IsLogoutAccess);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("GetUserDetails") && r.contains("\"username\":\"guest\"")));
        assertEquals(ActivityShipperMain.class.getName(), opened(home, R.id.card_schedule).getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() {
        ActivityHome home = (ActivityHome) login("agent1", "Cargo@123", "DEL");
        // Most tiles open their screen with a LoadMenu code: Track 2, schedule 3, arrival 4,
        // booking 1 and contact 5. The web tiles pass a KEY_URL instead.
        assertEquals(2, opened(home, R.id.card_Track).getIntExtra("LoadMenu", 0));
        assertEquals(3, opened(home, R.id.card_schedule).getIntExtra("LoadMenu", 0));
        assertEquals(4, opened(home, R.id.card_arrival).getIntExtra("LoadMenu", 0));
        assertEquals(1, opened(home, R.id.card_book).getIntExtra("LoadMenu", 0));
        Intent contact = opened(home, R.id.card_contact);
        assertEquals(5, contact.getIntExtra("LoadMenu", 0));
        assertEquals(ActivityShipperMain.class.getName(), contact.getComponent().getClassName());
        assertEquals("https://cargo.carrier.example", opened(home, R.id.card_website).getStringExtra("KEY_URL"));
        assertEquals("https://www.carrier.example/charters.html?linkNav=charters_cargo.carrier.example~header",
                opened(home, R.id.card_bookCharter).getStringExtra("KEY_URL"));
        assertEquals("https://www.carrier.example/information/privacy.html?linkNav=privacy_footer",
                opened(home, R.id.txt_privacyPolicy).getStringExtra("KEY_URL"));
        assertEquals("https://www.carrier.example/information/terms-and-conditions.html?linkNav=terms-and-conditions_footer",
                opened(home, R.id.txt_terms_condition).getStringExtra("KEY_URL"));
        assertEquals(ActivityTopUp.class.getName(), opened(home, R.id.card_topUP).getComponent().getClassName());
        assertEquals(QuickQuoteActivity.class.getName(), opened(home, R.id.card_rate).getComponent().getClassName());

        // Logout first asks for confirmation; Home finishes only after the positive button.
        home.findViewById(R.id.imgLogout).performClick();
        assertTrue(dialogTexts().contains(home.getString(R.string.alert_logout)));
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menusWithoutTheRightAreRefused() {
        // clerk1 has no right to booking, arrival or top-up. Each tap shows the refusal dialog,
        // and assertNull shows that no screen was started. The schedule tile still opens.
        ActivityHome home = (ActivityHome) login("clerk1", "Cargo@123", "DEL");
        for (int tile : new int[] {R.id.card_book, R.id.card_arrival, R.id.card_topUP}) {
            home.findViewById(tile).performClick();
            assertTrue(dialogTexts().contains(home.getString(R.string.alert_not_access_menu)));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(3, opened(home, R.id.card_schedule).getIntExtra("LoadMenu", 0));
    }

    @Test
    public void guestIsAskedToLoginForArrivalBookingAndTopUp() {
        server.service.configuration.put("IsShowGuestSHP", "true");
        ActivityHome home = guestHome();
        // Guest taps on arrival and booking lead to a login screen whose INTENTTO extra tells them
        // apart.
        assertEquals("A", loginPrompt(home, R.id.card_arrival).getStringExtra("INTENTTO"));
        assertEquals("B", loginPrompt(home, R.id.card_book).getStringExtra("INTENTTO"));
        LoginActivity login = (LoginActivity) start(loginPrompt(home, R.id.card_topUP));
        // Logging in from the top-up prompt finishes the login screen, opens the top-up screen and
        // stores the user's name.
        ActivityTopUp topUp = (ActivityTopUp) login(login, "agent1", "Cargo@123", "DEL");
        assertTrue(login.isFinishing());
        assertEquals("agent1", new AppPreference(topUp).getLoginName());
    }

    @Test
    public void expiredSessionReturnsToTheSplash() throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        server.close();
        server = StandInServer.start();
        login.findViewById(R.id.imgHome).performClick();
        ActivityHome home = (ActivityHome) follow(login);
        // The alert is awaited, and the NewDialog instance must be hidden by then.
        idleUntil("the session alert", () -> dialogTexts().contains(home.getString(R.string.session_expire)));
        assertFalse(NewDialog.getInstance().isShowing());
        // Accepting the alert returns to the splash screen and finishes Home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(follow(home) instanceof SplashScreenActivity);
        assertTrue(home.isFinishing());
    }

    private ActivityHome guestHome() {
        ActivityHome home = (ActivityHome) startApp();
        // The guest login is done once the NewDialog instance is no longer showing.
        idleUntil("the guest login", () -> !NewDialog.getInstance().isShowing());
        return home;
    }

    /** Taps a control and returns the screen it asks for. */
    private static Intent opened(ActivityHome home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a tile as a guest, accepts the login prompt and returns the login screen's intent. */
    private static Intent loginPrompt(ActivityHome home, int id) {
        home.findViewById(id).performClick();
        assertTrue(dialogTexts().contains("Do you want to Login?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
