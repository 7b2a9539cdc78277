/*
 * Drives the booking form from login through quoting and booking, and checks what the quote and
 * confirmation screens show and what the server records. The @Before step clears the legs held in
 * CallbackManager's singleton, so each test starts with no flights chosen. The test follows a
 * fixed order: fill the form, pick a flight, set the dimensions, then quote or book.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Booking;

/** The quote of the booking form's shipment, then its booking. */
public class QuoteCheckingActivityTest extends AppTestCase {

    /** The chosen legs are static: a new process starts without them. */
    @Before
    public void newProcess() {
        CallbackManager.getInstance().setFlightDetails(null);
        CallbackManager.getInstance().setFltDetailsDynamic(null);
    }

    @Test
    public void quoteShowsTheChargesAndBooksTheShipment() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "3", "200");
        main.findViewById(R.id.btnQuote).performClick();
        // Tapping Quote before a flight is chosen stops at a toast, and the request check confirms
        // that no rate call went out.
        assertEquals(main.getString(R.string.Dim_SearchAlert), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("GetRateDetailsWY")));

        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        BookingForm.dims(main, "60", "40", "30");
        Activity quote = BookingForm.quote(main);
        List<String> shown = texts(quote.getWindow().getDecorView());
        // The expected figures agree with each other: 200 × 42.50 gives 8500.00, and 8500.00 +
        // 1530.00 + 3350.00 + 603.00 gives 13983.00.
        assertTrue(shown.toString(), shown.containsAll(List.of("200", "42.50", "8500.00", "1530.00", "3350.00", "603.00",
                "Total INR", "13983.00")));
        quote.findViewById(R.id.btnclose).performClick();
        assertTrue(quote.isFinishing());

        // The quote screen closed above is finishing, so a new one is opened from the same filled
        // form in order to book.
        quote = BookingForm.quote(main);
        quote.findViewById(R.id.btnBookAll).performClick();
        Activity confirm = follow(quote);
        // The newest entry in the server's booking list is the one this tap created.
        Booking booked = server.service.bookings.get(server.service.bookings.size() - 1);
        assertEquals("CC101", booked.legs.get(0).flight.number);
        assertEquals(3, booked.pieces);
        shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("AWB #312-" + booked.number, "DEL", "BOM", "3/200K",
                "SKY001 ( Skyline Forwarders )", "CC101", "06:00", "08:10")));
    }
}
