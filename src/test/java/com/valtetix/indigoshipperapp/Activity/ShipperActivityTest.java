/*
 * Fills the shipper and consignee screens started from the booking form, hands each result back,
 * then books and checks both the confirmation screen and the parties the server stored. Along the
 * way it checks that the date field opens a dialog, that the country list fills the country code,
 * and that Cancel leaves the form's consignee empty. Each party screen's result reaches the form
 * through BookingForm.returnResult, which must follow each Save or Cancel.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Booking;

/** Shipper and consignee details, with the country list, back into the booking form. */
public class ShipperActivityTest extends AppTestCase {

    @Test
    public void partiesAreSavedIntoTheBookingAndCancelKeepsTheForm() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");

        Activity shipper = open(main, R.id.btnShipper);
        BookingForm.enter(shipper, R.id.etCode, "SHP01");
        BookingForm.enter(shipper, R.id.etName, "Acme Pharma");
        BookingForm.enter(shipper, R.id.etCity, "Delhi");
        BookingForm.enter(shipper, R.id.etMail, "dispatch@acme.example");
        View date = shipper.findViewById(R.id.etDateShipperConsignee);
        // The dialog count is taken first, so the check below depends only on the one dialog the
        // touch opens and not on earlier ones.
        int shown = ShadowDialog.getShownDialogs().size();
        // The field is driven with raw touch events, a down and then an up 50 ms later, rather
        // than with performClick.
        date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        date.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        shipper.findViewById(R.id.etCountry).performClick();
        Activity countries = start(shadowOf(shipper).getNextStartedActivity());
        ListView list = countries.findViewById(R.id.List_Countries);
        // Row 1 of the country adapter is built directly, without scrolling, and its first text is
        // the code and the name joined by a dash.
        assertEquals("AE - United Arab Emirates", texts(list.getAdapter().getView(1, null, list)).get(0));
        // Clicking that row with position and id 1 closes the list and puts just the code, AE,
        // into the shipper's country field.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(countries.isFinishing());
        assertEquals("AE", BookingForm.text(shipper, R.id.etCountry));
        shipper.findViewById(R.id.btnSave).performClick();
        BookingForm.returnResult(main, shipper);
        assertEquals("SHP01", BookingForm.text(main, R.id.etSprName));

        Activity consignee = open(main, R.id.btnConsigni);
        BookingForm.enter(consignee, R.id.etCode, "CNS09");
        // Cancel after typing a code must not reach the form, so the consignee name field stays
        // empty.
        consignee.findViewById(R.id.btnCancel).performClick();
        BookingForm.returnResult(main, consignee);
        assertEquals("", BookingForm.text(main, R.id.etCsgnName));
        consignee = open(main, R.id.btnConsigni);
        BookingForm.enter(consignee, R.id.etCode, "CNS01");
        BookingForm.enter(consignee, R.id.etName, "Bay Traders");
        BookingForm.enter(consignee, R.id.etCity, "Mumbai");
        consignee.findViewById(R.id.btnSave).performClick();
        BookingForm.returnResult(main, consignee);
        assertEquals("CNS01", BookingForm.text(main, R.id.etCsgnName));

        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        Activity confirm = BookingForm.book(main);
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(java.util.List.of("SHP01 ( Acme Pharma )", "CNS01 ( Bay Traders )")));
        Booking b = server.service.bookings.get(server.service.bookings.size() - 1);
        assertEquals("Acme Pharma", b.shipper.name);
        assertEquals("AE", b.shipper.countryCode);
        assertEquals("dispatch@acme.example", b.shipper.email);
        // No phone was typed, so the booking carries an empty string rather than null.
        assertEquals("", b.shipper.phone);
        assertEquals("Mumbai", b.consignee.city);
    }

    /**
     * Taps a form button and at once starts the screen it launched, without waiting, so the launch
     * must already be recorded when the click returns.
     */
    private static Activity open(FragmentActivity main, int button) {
        main.findViewById(button).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }
}
