package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Booking;

/** J14: the quote of the booking form's shipment, then its booking. */
public class QuoteCheckingActivityTest extends AppTestCase {

    @Test
    public void quoteShowsTheChargesAndBooksTheShipment() {
        Booking old = BookingForm.booked(server, 1234462, 2, 150);
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        main.findViewById(R.id.btnQuote).performClick();
        assertEquals(main.getString(R.string.Dim_SearchAlert), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("GetRateDetailsWY")));

        BookingForm.search(main, old.number);
        BookingForm.enter(main, R.id.edtPcs, "3");
        BookingForm.enter(main, R.id.edtGrossWt, "200");
        Activity quote = quote(main);
        List<String> shown = texts(quote.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("200", "42.50", "8500.00", "1530.00", "3350.00", "603.00",
                "Total INR", "13983.00")));
        quote.findViewById(R.id.btnclose).performClick();
        assertTrue(quote.isFinishing());

        quote = quote(main);
        quote.findViewById(R.id.btnBookAll).performClick();
        Activity confirm = follow(quote);
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(List.of("AWB #312-" + old.number, "DEL", "BOM", "3/200K")));
        Booking now = server.service.bookings.get(server.service.bookings.size() - 1);
        assertEquals(old.number, now.number);
        assertEquals(3, now.pieces);
    }

    private static Activity quote(FragmentActivity main) {
        main.findViewById(R.id.btnQuote).performClick();
        return follow(main);
    }
}
