package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.Other.CallbackManager;
import com.valtetix.indigoshipperapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Booking;
import standin.ScheduleModel;

/** Multi-leg route and flight selection from the booking form's flight number. */
public class ActivityRouteSelectionTest extends AppTestCase {
    /**
     * Set by openRoute or by a test itself, then read by touchFlightNumber, book and the
     * flight-number checks.
     */
    private FragmentActivity form;

    /** The legs and the chosen route are static: a new process starts without them. */
    @Before
    public void newProcess() {
        ActivityRouteSelection.modelRoute = null;
        CallbackManager.getInstance().setFlightDetails(null);
        CallbackManager.getInstance().clearFltDetailsDynamic();
    }

    @Test
    public void legsPickedOneByOneAreBooked() {
        // The first leg opens from the form's origin, DEL, to the chosen destination with the
        // direct flight, and its origin is locked.
        ActivityRouteSelection route = openRoute("BLR");
        assertEquals(List.of("CC201"), flights(route, 0));
        assertFalse(row(route, 0).findViewById(R.id.origin_auto).isEnabled());
        pickStation(route, 0, R.id.destination_auto, "BOM");
        assertEquals(delhiToMumbaiToday(), flights(route, 0));
        // The row's add image appends a leg whose origin is the previous leg's destination, BOM
        // here.
        row(route, 0).findViewById(R.id.item_img).performClick();
        idleFor(300);
        assertEquals("BOM", text(row(route, 1), R.id.origin_auto));
        pickStation(route, 1, R.id.destination_auto, "BLR");
        assertEquals(List.of("CC211"), flights(route, 1));

        route.findViewById(R.id.okButtonRouteList).performClick();
        // OK writes each leg's selected flight, which is the first in its list, into the form's
        // field.
        assertTrue(route.isFinishing());
        assertEquals("CC101,CC211", text(form, R.id.edtFlightNum));

        // Booked from its quote, the confirmation shows the booked legs.
        BookingForm.dims(form, "60", "40", "30");
        Activity quote = BookingForm.quote(form);
        quote.findViewById(R.id.btnBookAll).performClick();
        Activity confirm = follow(quote);
        assertEquals(List.of("CC101 DEL-BOM", "CC211 BOM-BLR"), legs(server.service.bookings.get(server.service.bookings.size() - 1)));
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("CC101", "06:00", "08:10", "CC211", "10:30", "12:10")));
        // The quote's request is a JSONObject, which writes "/" as "\/".
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime()).replace("/", "\\\\/");
        // In today, each slash is replaced by two backslashes and a slash, which the regex reads
        // as the literal \/ in the JSON. The \d+ skips a per-leg number, and each leg ends with
        // "@".
        assertTrue(lastRequest("SaveBookingRequestWY").matches(
                ".*\"multilegRoutes\":\"CC101,DEL,BOM,\\d+," + today + "@CC211,BOM,BLR,\\d+," + today + "@\".*"));
    }

    @Test
    public void routeSearchOptionGoesToTheBookingForm() {
        ActivityRouteSelection route = openRoute("BLR");
        // The search button asks GetFlightRoutesSegments for the form's origin and destination,
        // and opens a dialog prefilled with "DEL-BLR".
        route.findViewById(R.id.showFlightButtonRouteList).performClick();
        idleUntil("the route dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSearch) != null);
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(lastRequest("GetFlightRoutesSegments").contains("\"Origin\":\"DEL\",\"Destination\":\"BLR\""));
        assertEquals("DEL-BLR", text(search, R.id.autocompltextview_show_flight));
        ((TextView) search.findViewById(R.id.autocompltextview_show_flight)).setText("DEL-BOM-BLR");
        search.findViewById(R.id.btnSearch).performClick();
        ExpandableListView options = search.findViewById(R.id.expLV_dialog_showflight);
        idleUntil("the route options", () -> options.getExpandableListAdapter() != null);
        // Searching sends the typed route. The two options come back as groups of an expandable
        // list.
        assertTrue(lastRequest("GetFlightForRoutesSegment").contains("\"Route\":\"DEL-BOM-BLR\""));
        assertEquals(2, options.getExpandableListAdapter().getGroupCount());
        View first = options.getExpandableListAdapter().getGroupView(0, true, null, options);
        // The arrival time is expected with a leading space. 06:00 to 12:10 is shown as "6 Hour 10
        // Min".
        assertTrue(texts(first).containsAll(List.of("DEL", "06:00", "BLR", " 12:10", "6 Hour 10 Min")));

        // Tapping an option closes the route screen and fills the form with that option's flights,
        // which the booking then carries.
        first.performClick();
        assertTrue(route.isFinishing());
        assertEquals("CC101,CC211", text(form, R.id.edtFlightNum));
        assertEquals(List.of("CC101 DEL-BOM", "CC211 BOM-BLR"), legs(book()));
    }

    @Test
    public void unknownStationIsRefused() {
        ActivityRouteSelection route = openRoute("BOM");
        AutoCompleteTextView destination = row(route, 0).findViewById(R.id.destination_auto);
        destination.setText("");
        // An unknown station opens a message dialog and clears the field. Closing the dialog
        // leaves the route screen open.
        type(destination, "XYZ");
        assertEquals("Booking From/to XYZ is not allowed.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        assertEquals("", destination.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkay).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(route.isFinishing());
    }

    @Test
    public void okRefusesLegsThatDoNotJoin() {
        ActivityRouteSelection route = openRoute("BLR");
        row(route, 0).findViewById(R.id.item_img).performClick();
        idleFor(300);
        // The new leg has no destination yet, so OK is refused.
        ok(route, "Destination cannot be empty");
        pickStation(route, 1, R.id.destination_auto, "BOM");
        // The added leg starts from BLR, so choosing BOM lists the BLR-BOM flight.
        assertEquals(List.of("CC212"), flights(route, 1));
        ok(route, "Please enter valid origin code.");
        pickStation(route, 1, R.id.origin_auto, "DEL");
        assertEquals(delhiToMumbaiToday(), flights(route, 1));
        // With leg 1 going DEL-BOM, the legs no longer join into one route and OK is refused.
        ok(route, "Please check route details.");

        // Deleting leg 1 leaves the direct leg, so OK succeeds with CC201.
        row(route, 1).findViewById(R.id.delete_img).performClick();
        idleFor(300);
        route.findViewById(R.id.okButtonRouteList).performClick();
        assertTrue(route.isFinishing());
        assertEquals("CC201", text(form, R.id.edtFlightNum));
    }

    @Test
    public void changedLegDateListsThatDaysFlights() {
        ActivityRouteSelection route = openRoute("BOM");
        Calendar saturday = Calendar.getInstance();
        // The loop runs at least once, so the date is always after today, even when today is a
        // Saturday.
        do {
            saturday.add(Calendar.DAY_OF_MONTH, 1);
        } while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
        // The row's date text opens a date picker, and its positive button reloads that day's
        // flights.
        row(route, 0).findViewById(R.id.fltCode_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(saturday.get(Calendar.YEAR), saturday.get(Calendar.MONTH), saturday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String day = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(saturday.getTime());
        // The pattern's backslashes are literal to SimpleDateFormat, so it yields the escaped
        // MM\/dd\/yyyy date that the JSON request contains.
        idleUntil("that day's flights", () -> lastRequest("GetFlightListV2").contains(
                new SimpleDateFormat("MM\\/dd\\/yyyy", Locale.US).format(saturday.getTime())));
        // On a Saturday only CC101 flies DEL-BOM. The date label uses dd/MM/yyyy.
        assertEquals(List.of("CC101"), flights(route, 0));
        assertEquals(day, text(row(route, 0), R.id.fltCode_text));
    }

    @Test
    public void okRefusesALegWithNoFlightThatDay() {
        Calendar tuesday = Calendar.getInstance();
        do {
            tuesday.add(Calendar.DAY_OF_MONTH, 1);
        } while (tuesday.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
        form = BookingForm.open("exec1");
        BookingForm.fill(form, "SIN", "GEN", "10", "250");
        BookingForm.enter(form, R.id.edtFlightDate, new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tuesday.getTime()));
        ActivityRouteSelection route = touchFlightNumber();
        // With no flight to SIN on that Tuesday, the leg's selected flight reads "No Schedule".
        idleUntil("the leg's empty flight list", () -> "No Schedule".equals(ActivityRouteSelection.modelRoute.get(0).getFltNoSelected()));
        ok(route, "Flt no cannot be empty");
    }

    private ActivityRouteSelection openRoute(String dest) {
        form = BookingForm.open("exec1");
        BookingForm.fill(form, dest, "GEN", "10", "250");
        ActivityRouteSelection route = touchFlightNumber();
        // openRoute waits for leg 0's flights so that every test starts with a loaded first leg.
        flights(route, 0);
        return route;
    }

    /** A tap on the form's flight number opens the route screen. */
    private ActivityRouteSelection touchFlightNumber() {
        View flightNumber = form.findViewById(R.id.edtFlightNum);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1,1) make one full press inside the field.
        flightNumber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        flightNumber.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        return (ActivityRouteSelection) follow(form);
    }

    /** Types a station a letter at a time, letting the suggestions catch up, and picks the first one. */
    private static void pickStation(ActivityRouteSelection route, int leg, int field, String code) {
        AutoCompleteTextView station = row(route, leg).findViewById(field);
        station.setText("");
        type(station, code);
        // The adapter's first suggestion view is built and clicked. The idle lets the pick load
        // that leg's flights.
        station.getAdapter().getView(0, null, (ViewGroup) row(route, leg)).performClick();
        idleFor(300);
    }

    /**
     * For "BOM" the field reads "B", "BO", then "BOM". Each step idles, sleeps 100 ms of real time
     * and idles again.
     */
    private static void type(AutoCompleteTextView field, String text) {
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            idleFor(200);
            sleep();
            idleFor(200);
        }
    }

    /** The flights the leg's spinner offers, once its flight list has come. */
    private static List<String> flights(ActivityRouteSelection route, int leg) {
        // A row can be null until it is laid out. The wait ends only when the spinner and the
        // leg's modelRoute schedule both have flights.
        idleUntil("the flights of leg " + leg, () -> {
            View row = row(route, leg);
            return row != null && ((Spinner) row.findViewById(R.id.fltNo_auto)).getCount() > 0
                    && ActivityRouteSelection.modelRoute.get(leg).getObjectSchedule().size() > 0;
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ActivityRouteSelection.modelRoute.get(leg).getObjectSchedule().size(); i++) {
            out.add(ActivityRouteSelection.modelRoute.get(leg).getObjectSchedule().get(i).getFltNumber());
        }
        return out;
    }

    /** DEL to BOM today: CC103 flies Monday to Friday only. */
    private static List<String> delhiToMumbaiToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // CC103 drops out on weekends, so then only CC101 is expected.
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY ? List.of("CC101") : List.of("CC101", "CC103");
    }

    /**
     * A refusal shows as the latest toast, and the route screen stays open.
     */
    private static void ok(ActivityRouteSelection route, String refusal) {
        route.findViewById(R.id.okButtonRouteList).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(route.isFinishing());
    }

    private Booking book() {
        // The new booking lands at the count taken before, which is where it is read back from.
        int before = server.service.bookings.size();
        assertTrue(BookingForm.book(form) instanceof ActivityBotmSheetBookingConfirm);
        return server.service.bookings.get(before);
    }

    private static List<String> legs(Booking booking) {
        List<String> out = new ArrayList<>();
        for (ScheduleModel.Leg leg : booking.legs) {
            // Each leg reads as "flight origin-destination", for example "CC101 DEL-BOM".
            out.add(leg.flight.number + " " + leg.flight.origin + "-" + leg.flight.destination);
        }
        return out;
    }

    /**
     * Unlike the dimensions test's helper, this returns null for a row not yet laid out. The
     * flights helper relies on that.
     */
    private static View row(Activity route, int position) {
        RecyclerView rows = route.findViewById(R.id.listViewFlightRoute);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the last request whose path matches "/" + method + " ", or "" when there is none. It
     * holds the lock because the server adds requests from its own threads.
     */
    private String lastRequest(String method) {
        String last = "";
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.contains("/" + method + " ")) {
                    last = request;
                }
            }
        }
        return last;
    }

    /**
     * A real pause lets work off the main looper finish. An interruption fails the test with an
     * AssertionError.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
