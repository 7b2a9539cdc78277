/*
 * Checks the flight list opened from the booking form against the server's schedule for today, DEL
 * to BOM. It then checks that cancelling leaves the flight field empty, and that picking a flight
 * puts its number in the form and its schedule id in the booked leg.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import standin.ScheduleModel;

/** The flights of the form's route and date; the chosen one goes back into the booking. */
public class FlightDialogPopupActivityTest extends AppTestCase {

    @Test
    public void chosenFlightIsBooked() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        List<ScheduleModel.Leg> today = server.service.schedule.flights(LocalDate.now(), "DEL", "BOM");

        Activity flights = BookingForm.openFlights(main);
        ListView list = flights.findViewById(R.id.lvFlights);
        // Each row reads number, three spaces, departure, " - ", arrival; only texts starting with
        // "CC" are compared, which leaves out the list's other texts.
        assertEquals(today.stream().map(l -> l.flight.number + "   " + l.flight.std + " - " + l.flight.sta).collect(Collectors.toList()),
                texts(list).stream().filter(t -> t.startsWith("CC")).collect(Collectors.toList()));
        flights.findViewById(R.id.btnFlightCancel).performClick();
        BookingForm.returnResult(main, flights);
        assertEquals("", BookingForm.text(main, R.id.edtFlightNum));

        // Today's schedule must hold at least one flight, or get(size - 1) throws.
        ScheduleModel.Leg last = today.get(today.size() - 1);
        BookingForm.pickFlight(main, BookingForm.openFlights(main), today.size() - 1);
        assertEquals(last.flight.number, BookingForm.text(main, R.id.edtFlightNum));
        BookingForm.book(main);
        // The newest booking's first leg must point at the chosen flight's schedule entry.
        assertEquals(last.scheduleId, server.service.bookings.get(server.service.bookings.size() - 1).legs.get(0).scheduleId);
    }
}
