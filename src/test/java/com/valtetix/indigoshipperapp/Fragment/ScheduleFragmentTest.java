/*
 * Tests the weekly flight schedule. A route search from the agent's station fills seven day tabs,
 * and a flight row carries over into the booking form. Bad input is refused before any request.
 * Each test opens the screen with openSchedule and sets the destination through search, which
 * waits for an answer only when a request went out or the field was disabled. It then reads the
 * shown day's list from the pager.
 */
package com.valtetix.indigoshipperapp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valtetix.indigoshipperapp.Activity.ActivityShipperMain;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/** The weekly flight schedule, and a scheduled flight taken into the booking form. */
@Config(qualifiers = "w411dp-h891dp")
public class ScheduleFragmentTest extends AppTestCase {

    @Test
    public void weekOfFlightsThenBookOne() {
        ScheduleFragment schedule = openSchedule(login("agent1", "Cargo@123", "DEL"));
        String today = text(schedule, R.id.edt_select_date);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), today);
        assertEquals("DEL", text(schedule, R.id.edit_from));

        // A device with Arabic digits still sends the date in Latin digits.
        Locale locale = Locale.getDefault();
        // The Arabic default locale is restored in finally, so later tests keep the original one.
        Locale.setDefault(new Locale("ar"));
        try {
            search(schedule, "BOM");
        } finally {
            Locale.setDefault(locale);
        }
        TabLayout tabs = schedule.getView().findViewById(R.id.tabs);
        // Seven tabs, one for each day of the week.
        assertEquals(7, tabs.getTabCount());
        // The request carries the date as MM/dd/yyyy, while the field shows dd/MM/yyyy.
        assertTrue(lastRequest().contains("\"fltDate\":\""
                + LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + "\""));
        ListView day = dayList(schedule);
        List<String> row = texts(day.getChildAt(0));
        assertEquals("CC101", row.get(1));
        assertTrue(row.containsAll(List.of("DEL", "06:00", "BOM")));

        day.performItemClick(day.getChildAt(0), 0, 0);
        idleFor(1000);
        BookingFragment booking = (BookingFragment) ((ActivityShipperMain) schedule.getActivity())
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("DEL", text(booking, R.id.edtOrigin));
        assertEquals("BOM", text(booking, R.id.edtDest));
        assertEquals("CC101", text(booking, R.id.edtFlightNum));
        assertEquals(today, text(booking, R.id.edtFlightDate));
        // The schedule id passed to the booking form is the epoch day times 1000 plus one; day
        // 20000 gives 20000001.
        assertEquals(String.valueOf(LocalDate.now().toEpochDay() * 1000 + 1), booking.FlietScheduleId);
    }

    @Test
    public void checksRefuseBeforeAnyRequest() {
        ScheduleFragment schedule = openSchedule(login("agent1", "Cargo@123", "DEL"));
        // An empty destination, a destination equal to the origin and an empty origin are each
        // refused by toast, and no request is sent.
        int sent = server.requests.size();
        schedule.getView().findViewById(R.id.btn_show_flight).performClick();
        assertEquals(schedule.getString(R.string.select_destination), ShadowToast.getTextOfLatestToast());
        search(schedule, "DEL");
        assertEquals(schedule.getString(R.string.org_dest_match), ShadowToast.getTextOfLatestToast());
        ((EditText) schedule.getView().findViewById(R.id.edit_from)).setText("");
        search(schedule, "BOM");
        assertEquals(schedule.getString(R.string.select_origin), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        ((EditText) schedule.getView().findViewById(R.id.edit_to)).setText("XYZ");
        idleFor(500);
        assertTrue(dialogTexts().contains("Booking From/to XYZ is not allowed."));
        assertEquals("", text(schedule, R.id.edit_to));
    }

    @Test
    public void routeWithNoFlightsAndFlightFromAnotherStation() {
        ScheduleFragment schedule = openSchedule(login("agent1", "Cargo@123", "DEL"));
        ((EditText) schedule.getView().findViewById(R.id.edit_from)).setText("MAA");
        search(schedule, "BOM");
        idleUntil("the no-flight message", () -> !dialogTexts().isEmpty());
        assertTrue(dialogTexts().stream().anyMatch(t -> t.startsWith("No flights from MAA to BOM")));
        assertEquals(View.GONE, schedule.getView().findViewById(R.id.lyt_view_pager).getVisibility());

        ((EditText) schedule.getView().findViewById(R.id.edit_from)).setText("BOM");
        search(schedule, "DEL");
        ListView day = dayList(schedule);
        day.performItemClick(day.getChildAt(0), 0, 0);
        assertTrue(dialogTexts().contains("Please enter valid Origin Code"));
    }

    @Test
    public void guestIsAskedToLogIn() {
        Activity home = GuestHome.open(server);
        ScheduleFragment schedule = openSchedule(home);
        search(schedule, "BOM");
        ListView day = dayList(schedule);
        day.performItemClick(day.getChildAt(0), 0, 0);
        // A guest picking a flight is asked to log in first.
        assertTrue(dialogTexts().contains("Do you want to Login?"));
    }

    /**
     * Taps the schedule card, follows the started ActivityShipperMain and, after a pause, returns
     * the fragment in its container.
     */
    private static ScheduleFragment openSchedule(Activity home) {
        home.findViewById(R.id.card_schedule).performClick();
        ActivityShipperMain main = (ActivityShipperMain) follow(home);
        idleFor(500);
        return (ScheduleFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the destination and taps "Show Flights"; waits for the request when one is sent. */
    private void search(ScheduleFragment schedule, String dest) {
        ((EditText) schedule.getView().findViewById(R.id.edit_to)).setText(dest);
        // Lets the destination text settle before the request count is taken.
        idleFor(300);
        int sent = server.requests.size();
        schedule.getView().findViewById(R.id.btn_show_flight).performClick();
        idleFor(100);
        // A refused search returns after the short pause; otherwise the test waits until the field
        // is enabled again, then pauses for the pager to fill.
        if (server.requests.size() > sent || !schedule.getView().findViewById(R.id.edit_to).isEnabled()) {
            idleUntil("the schedule answer", () -> schedule.getView().findViewById(R.id.edit_to).isEnabled());
            idleFor(500);
        }
    }

    private String lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }

    /**
     * instantiateItem at the current position returns the page fragment for the shown day, whose
     * list is then read.
     */
    private static ListView dayList(ScheduleFragment schedule) {
        ViewPager pager = schedule.getView().findViewById(R.id.viewpager_screen_card);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        return ((androidx.fragment.app.Fragment) pages.instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.listView);
    }

    private static String text(androidx.fragment.app.Fragment fragment, int id) {
        return ((EditText) fragment.getView().findViewById(id)).getText().toString();
    }
}
