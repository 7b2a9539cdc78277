/*
 * Tests the quick quote reached from Home's Rate tile after a DEL login. It covers a priced route
 * and its charges, a quote carried into the booking tab, and a route with no rate. quote types
 * destination, pieces and weight, then waits until NewDialog.getInstance() no longer shows.
 * flights fills the flight spinner and returns its selected entry, which the quote request then
 * carries.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingFragment;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Quick quote, and its rate carried into a booking. */
public class QuickQuoteActivityTest extends AppTestCase {

    /** From the start, Home's Rate tile. */
    private static QuickQuoteActivity quickQuote() {
        // Here login returns the Home screen, whose Rate tile opens the quote.
        Activity home = login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_rate).performClick();
        return (QuickQuoteActivity) follow(home);
    }

    private static void quote(QuickQuoteActivity quote, String destination, String pieces, String weight) {
        ((EditText) quote.findViewById(R.id.edtQuoteDest)).setText(destination);
        ((EditText) quote.findViewById(R.id.edtQuotePcs)).setText(pieces);
        ((EditText) quote.findViewById(R.id.edtQuoteWeight)).setText(weight);
        quote.findViewById(R.id.btnGetQuote).performClick();
        idleUntil("the quote", () -> !NewDialog.getInstance().isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String flights(QuickQuoteActivity quote, String destination) {
        ((EditText) quote.findViewById(R.id.edtQuoteDest)).setText(destination);
        quote.findViewById(R.id.btnGetFlights).performClick();
        Spinner spinner = quote.findViewById(R.id.flightSpinner);
        // The spinner fills only after the flights reply; with nothing chosen yet, its selected
        // item is the first entry.
        idleUntil("the flights", () -> spinner.getCount() > 0);
        return spinner.getSelectedItem().toString();
    }

    @Test
    public void quoteShowsTheChargesOfTheRoute() {
        QuickQuoteActivity quote = quickQuote();
        // The origin starts as the login station.
        assertEquals("DEL", text(quote, R.id.edtQuoteOrigin));
        assertEquals("CC101", flights(quote, "BOM"));
        quote(quote, "BOM", "3", "120.5");
        ViewGroup rows = quote.findViewById(R.id.lay_quick_quote);
        // The route gets exactly one row of charges.
        assertEquals(1, rows.getChildCount());
        List<String> row = texts(rows.getChildAt(0));
        assertTrue(row.contains("Amount in (INR)"));
        // Freight 5121.25 is weight 120.5 × rate 42.50.
        assertEquals("5121.25", text(quote, R.id.txt_MKT_Freight));
        assertEquals("42.50", text(quote, R.id.txt_Rate_Per_Kg));
        assertEquals("1303.03", text(quote, R.id.txt_Fuel_Sercharge));
        assertEquals("8542.03", text(quote, R.id.txt_Total));
        assertEquals(View.VISIBLE, quote.findViewById(R.id.btnEmailQuote).getVisibility());
        assertEquals(View.VISIBLE, quote.findViewById(R.id.lay_bottm).getVisibility());
        // The rate request carries the origin, the flight picked from the spinner and the weight
        // exactly as typed, all as strings.
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("GetRateDetailsWY")
                && r.contains("\"Origin\":\"DEL\"") && r.contains("\"FlightNo\":\"CC101\"") && r.contains("\"GrossWt\":\"120.5\"")));
    }

    @Test
    public void rateIsCarriedIntoTheBookingTab() {
        QuickQuoteActivity quote = quickQuote();
        flights(quote, "BOM");
        quote(quote, "BOM", "3", "120.5");
        quote.findViewById(R.id.btnBookQuote).performClick();
        FragmentActivity main = (FragmentActivity) follow(quote);
        // Gives the fragment switch and the filling of its fields time to finish.
        idleFor(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookingFragment);
        assertEquals("DEL", text(main, R.id.edtOrigin));
        assertEquals("BOM", text(main, R.id.edtDest));
        assertEquals("3", text(main, R.id.edtPcs));
        assertEquals("120.5", text(main, R.id.edtGrossWt));
        // The chargeable weight equals the gross weight typed into the quote.
        assertEquals("120.5", text(main, R.id.edtvChargableWt));
        assertEquals("CC101", text(main, R.id.edtFlightNum));
        // The flight date is today, formatted dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(main, R.id.edtFlightDate));
        // The quote screen closes once the booking tab has opened.
        assertTrue(quote.isFinishing());
    }

    @Test
    public void routeWithoutRateShowsNoCharges() {
        QuickQuoteActivity quote = quickQuote();
        ((EditText) quote.findViewById(R.id.edtQuoteOrigin)).setText("BOM");
        quote(quote, "MAA", "2", "80");
        // With no rate there are no charge rows, and the email button and bottom bar stay hidden.
        assertEquals(0, ((ViewGroup) quote.findViewById(R.id.lay_quick_quote)).getChildCount());
        assertEquals(View.GONE, quote.findViewById(R.id.btnEmailQuote).getVisibility());
        assertEquals(View.GONE, quote.findViewById(R.id.lay_bottm).getVisibility());
    }
}
