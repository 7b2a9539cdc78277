/*
 * Books a shipment through the grid menu's booking form, then finds it in the tracking list and
 * opens its details. The last booking recorded by the test server supplies the AWB that the first
 * row must show.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

import java.util.List;

import standin.Booking;

/** Tracking on the older tracking list of the grid menu, for a booking made in the test. */
public class ListTrackActivityTest extends AppTestCase {

    @Test
    public void newBookingIsListedAndTracked() {
        MainActivity main = LegacyMenu.open("agent1");
        // Grid position 0 opens Booking and position 1 opens Tracking.
        LegacyMenu.tapGrid(main, 0);
        BookingActivity booking = (BookingActivity) follow(main);
        LegacyMenu.fill(booking, "BOM", "GEN", "2", "150");
        LegacyMenu.pickRoute(booking, 0);
        // Booking opens the confirmation, and its OK is tapped to close it.
        LegacyMenu.book(booking).findViewById(R.id.btnOK).performClick();
        Booking saved = server.service.bookings.get(server.service.bookings.size() - 1);

        LegacyMenu.tapGrid(main, 1);
        ListTrackActivity list = (ListTrackActivity) follow(main);
        ListView rows = list.findViewById(R.id.listview_track);
        // The adapter is set only when the list reply comes back.
        idleUntil("the tracking list", () -> rows.getAdapter() != null);
        View first = rows.getAdapter().getView(0, null, rows);
        List<String> shown = texts(first);
        // The row's first text is the AWB and its last is the status code, BKD for a new booking.
        assertEquals(saved.awb(), shown.get(0));
        assertEquals("BKD", shown.get(shown.size() - 1));

        rows.performItemClick(first, 0, 0);
        ActivityShipmentDetails details = (ActivityShipmentDetails) follow(list);
        TextView lastStatus = details.findViewById(R.id.txtLastStatusValue);
        // The last-status text fills in only after the milestones load.
        idleUntil("the milestones", () -> lastStatus.length() > 0);
        assertTrue(lastStatus.getText().toString().startsWith("Booked - DEL ("));
        List<String> timeline = texts(details.findViewById(R.id.listMilestone));
        assertEquals("Booked - DEL", timeline.get(0));
        // The timeline must hold the booking step, its confirmation text and the flight number.
        assertTrue(timeline.contains("Booking confirmed"));
        assertTrue(timeline.contains("CC101"));
    }
}
