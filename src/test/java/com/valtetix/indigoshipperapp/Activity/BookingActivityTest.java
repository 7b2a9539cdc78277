/*
 * Books through the older BookingActivity, opened from the first grid item of the legacy menu. It
 * checks fields filled in from the login and the saved booking on the server, and the confirmation
 * sheet. It also checks the order of the form's validation toasts, the quote hand-off and what
 * happens when a quote gets no reply. LegacyMenu helpers enter the fields, pick a route and wait
 * for replies.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Booking;

/** A booking through the older booking form of the grid menu. */
public class BookingActivityTest extends AppTestCase {

    /**
     * The first grid tile of the legacy menu starts BookingActivity, which the helper follows.
     */
    private static BookingActivity bookingForm(String user) {
        MainActivity main = LegacyMenu.open(user);
        LegacyMenu.tapGrid(main, 0);
        return (BookingActivity) follow(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bookingIsSavedAndConfirmed() {
        BookingActivity booking = bookingForm("agent1");
        // Origin and agent code come filled from the login station and agent, before anything is
        // entered.
        assertEquals("DEL", text(booking, R.id.edtOrigin));
        assertEquals("SKY001", text(booking, R.id.edtAgentCode));
        LegacyMenu.fill(booking, "BOM", "GEN", "2", "150");
        // Chargeable weight follows the 150 gross weight entered.
        assertEquals("150", text(booking, R.id.edtvChargableWt));
        LegacyMenu.pickRoute(booking, 0);
        // Picking the first route writes its flight number, CC101, into the flight field.
        assertEquals("CC101", text(booking, R.id.edtFlightNum));

        ActivityBotmSheetBookingConfirm confirm = LegacyMenu.book(booking);
        Booking saved = server.service.bookings.get(server.service.bookings.size() - 1);
        assertEquals("agent1", saved.loginName);
        assertEquals("DEL-BOM", saved.origin + "-" + saved.destination);
        assertEquals(2, saved.pieces);
        assertEquals("GEN", saved.commodityCode);
        assertEquals("CC101", saved.legs.get(0).flight.number);
        // The confirmation sheet shows the AWB number the server gave the saved booking.
        assertEquals("AWB #" + saved.awb(), text(confirm, R.id.txtAWbNumberAZ));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("SKY001 ( Skyline Forwarders )"));
        // Once booked, the form's destination is cleared.
        assertEquals("", text(booking, R.id.edtDest));
    }

    @Test
    public void formIsCheckedBeforeBooking() {
        BookingActivity booking = bookingForm("agent1");
        LegacyMenu.enter(booking, R.id.edtPcs, "2");
        LegacyMenu.enter(booking, R.id.edtGrossWt, "150");
        booking.findViewById(R.id.btn).performClick();
        assertEquals(booking.getString(R.string.enterdestn), ShadowToast.getTextOfLatestToast());
        LegacyMenu.enter(booking, R.id.edtDest, "DEL");
        booking.findViewById(R.id.btn).performClick();
        assertEquals(booking.getString(R.string.booking_same_route), ShadowToast.getTextOfLatestToast());
        LegacyMenu.enter(booking, R.id.edtDest, "BOM");
        LegacyMenu.enter(booking, R.id.edtPcs, "0");
        booking.findViewById(R.id.btn).performClick();
        assertEquals(booking.getString(R.string.booking_enter_pieces), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("SaveBookingRequestWY")));
    }

    @Test
    public void quoteOpensTheRateAndNoReplyClearsTheShipment() {
        BookingActivity booking = bookingForm("agent1");
        LegacyMenu.fill(booking, "BOM", "GEN", "2", "150");
        LegacyMenu.enter(booking, R.id.edtFlightNum, "CC101");
        // With the shipment and a flight number filled, Quote opens QuoteCheckingActivity carrying
        // the rate per kilo from the server.
        booking.findViewById(R.id.btnQuote).performClick();
        Activity quote = follow(booking);
        assertTrue(quote instanceof QuoteCheckingActivity);
        assertEquals("42.50", quote.getIntent().getStringExtra("RatePerKg"));

        // After the server is closed the quote gets no reply, and an FDF alert appears instead.
        server.close();
        booking.findViewById(R.id.btnQuote).performClick();
        LegacyMenu.waitForReply();
        assertEquals(booking.getString(R.string.FDF), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Accepting the alert clears pieces, weight, destination and flight, but keeps the
        // commodity code.
        assertEquals("", text(booking, R.id.edtPcs));
        assertEquals("", text(booking, R.id.edtGrossWt));
        assertEquals("", text(booking, R.id.edtDest));
        assertEquals("", text(booking, R.id.edtFlightNum));
        assertEquals("GEN", text(booking, R.id.edtComCode));
    }
}
