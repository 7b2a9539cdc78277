/*
 * Exercises the bottom-navigation workspace reached from Home tiles: tab switching, privilege
 * refusal, the guest login prompt and logout. Helpers log in, tap a Home tile, follow the started
 * activity and idle briefly so fragment transactions land in the container. Each tab check reads
 * the fragment in the container rather than the menu, and the selected item is checked separately.
 * Dialog checks read their text from the shown dialogs, and started intents are read from the
 * activity's shadow.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.ArrivalFragment;
import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.Fragment.FragmentContact;
import com.valtetix.indigoshipperapp.Fragment.ScheduleFragment;
import com.valtetix.indigoshipperapp.Fragment.TrackingFragment;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The tabbed workspace. */
public class ActivityShipperMainTest extends AppTestCase {

    @Test
    public void tabsOpenTheirFragments() {
        // The Track tile opens the workspace already on the tracking fragment, before any tab is
        // tapped.
        ActivityShipperMain main = fromHome("agent1", R.id.card_Track);
        assertTrue(shown(main) instanceof TrackingFragment);
        assertTrue(tab(main, R.id.navigation_schedules) instanceof ScheduleFragment);
        assertTrue(tab(main, R.id.navigation_arrival) instanceof ArrivalFragment);
        assertTrue(tab(main, R.id.navigation_contact) instanceof FragmentContact);
        assertTrue(tab(main, R.id.navigation_booking) instanceof BookingFragment);
        assertTrue(tab(main, R.id.navigation_tracking) instanceof TrackingFragment);
        // The selected menu item follows the last tab tapped, which is tracking here.
        assertEquals(R.id.navigation_tracking, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        main.findViewById(R.id.imghome).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ISFROMLOGIN", false));

        // Back does not just finish: it starts Home with FLAG_ACTIVITY_CLEAR_TASK and ISFROMLOGIN
        // set, like the Home icon.
        main.onBackPressed();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("ISFROMLOGIN", false));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void tabsWithoutTheRightAreRefused() {
        // clerk1 lacks the booking and arrival rights, so each tap must raise the no_privilege
        // dialog and leave the schedule fragment in place.
        ActivityShipperMain main = fromHome("clerk1", R.id.card_schedule);
        for (int item : new int[] {R.id.navigation_booking, R.id.navigation_arrival}) {
            main.findViewById(item).performClick();
            // The refusal dialog appears only after the main looper runs, so the test idles before
            // reading dialog texts.
            idleFor(100);
            assertTrue(dialogTexts().contains(main.getString(R.string.no_privilege)));
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(shown(main) instanceof ScheduleFragment);
        }
        // A refused tap must also leave the schedules item selected in the bottom bar, not only
        // the fragment.
        assertEquals(R.id.navigation_schedules, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void guestLoginPromptReturnsToTheAskedTabWithWelcome() {
        // With guest access switched on in the server configuration, the app logs in as guest on
        // start; the wait lets that login dialog close.
        server.service.configuration.put("IsShowGuestSHP", "true");
        ActivityHome home = (ActivityHome) startApp();
        idleUntil("the guest login", () -> !NewDialog.getInstance().isShowing());
        home.findViewById(R.id.card_Track).performClick();
        ActivityShipperMain guest = (ActivityShipperMain) follow(home);
        guest.findViewById(R.id.navigation_arrival).performClick();
        idleFor(100);
        assertTrue(dialogTexts().contains("Do you want to Login?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOK).performClick();
        LoginActivity login = (LoginActivity) follow(guest);
        // The login screen receives INTENTTO "A" for the arrival tab that was refused, and uses it
        // to come back there after a real login.
        assertEquals("A", login.getIntent().getStringExtra("INTENTTO"));

        ActivityShipperMain main = (ActivityShipperMain) login(login, "agent1", "Cargo@123", "DEL");
        idleFor(100);
        assertTrue(shown(main) instanceof ArrivalFragment);
        // After the real login the arrival fragment is shown and a Welcome line with the user name
        // is on screen.
        assertTrue(texts(main.getWindow().getDecorView()).contains("Welcome agent1"));
    }

    @Test
    public void logoutAsksThenClearsTheDraftAndLeaves() {
        ActivityShipperMain main = fromHome("agent1", R.id.card_contact);
        // The test writes a draft booking into preferences so it can see logout clear it.
        AppPreference preference = new AppPreference(main);
        preference.setDest("BOM");
        preference.setPcs("4");
        preference.setConsigneeName("Coastal Imports");
        main.findViewById(R.id.imgLogout).performClick();
        assertTrue(dialogTexts().contains(main.getString(R.string.AlertMsgLogout)));
        // The draft is already empty while the confirm dialog is still up, before OK is pressed.
        assertEquals("", preference.getDest());
        assertEquals("", preference.getPcs());
        assertEquals("", preference.getConsigneeName());
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOK).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only the login screen is started; a second started intent would be returned here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Logs in, taps the given Home tile and follows the started workspace. The short idle lets its
     * first fragment commit before the caller reads it.
     */
    private static ActivityShipperMain fromHome(String user, int tile) {
        ActivityHome home = (ActivityHome) login(user, "Cargo@123", "DEL");
        home.findViewById(tile).performClick();
        ActivityShipperMain main = (ActivityShipperMain) follow(home);
        idleFor(100);
        return main;
    }

    private static Fragment tab(ActivityShipperMain main, int item) {
        main.findViewById(item).performClick();
        idleFor(100);
        return shown(main);
    }

    /**
     * Reads whatever fragment currently sits in fragment_container, so it reflects the last
     * committed transaction.
     */
    private static Fragment shown(ActivityShipperMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
