package com.valtetix.indigoshipperapp.Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;

import standin.Booking;
import standin.StandInServer;

/** Steps on the booking form (Booking tab of ActivityShipperMain) as a user takes them. */
public final class BookingForm {
    private BookingForm() {
    }

    /** Logs in from the start and opens the Booking tab through Home's Book tile. */
    public static FragmentActivity open(String user) {
        Activity home = AppTestCase.login(user, "Cargo@123", "DEL");
        home.findViewById(R.id.card_book).performClick();
        FragmentActivity main = (FragmentActivity) AppTestCase.follow(home);
        AppTestCase.idleFor(500);
        return main;
    }

    public static BookingFragment fragment(FragmentActivity main) {
        return (BookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Touches the field, types the text a character at a time and picks the first suggestion. */
    public static void choose(Activity activity, int id, String text) {
        AutoCompleteTextView field = activity.findViewById(id);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 1; i <= text.length(); i++) {
            field.setText(text.substring(0, i));
            AppTestCase.idleFor(300);
        }
        AppTestCase.idleUntil("suggestions for " + text, () -> field.getAdapter().getCount() > 0);
        field.getAdapter().getView(0, null, new FrameLayout(activity)).performClick();
        AppTestCase.idleFor(300);
    }

    public static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Destination, commodity, pieces and gross weight of a new booking from the default origin. */
    public static void fill(FragmentActivity main, String destination, String commodity, String pieces, String gross) {
        choose(main, R.id.edtDest, destination);
        choose(main, R.id.edtComCode, commodity);
        enter(main, R.id.edtPcs, pieces);
        enter(main, R.id.edtGrossWt, gross);
    }

    /** Opens the flight picker; returns it with its list loaded. */
    public static Activity openFlights(FragmentActivity main) {
        main.findViewById(R.id.btnone).performClick();
        Activity flights = AppTestCase.start(shadowOf(main).getNextStartedActivity());
        ListView list = flights.findViewById(R.id.lvFlights);
        AppTestCase.idleUntil("the flight list", () -> list.getAdapter() != null || AppTestCase.texts(flights.getWindow().getDecorView()).size() > 4);
        return flights;
    }

    /** Picks a flight from the picker and hands the result back to the form. */
    public static void pickFlight(FragmentActivity main, Activity flights, int row) {
        ListView list = flights.findViewById(R.id.lvFlights);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        returnResult(main, flights);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestCase.idleFor(300);
    }

    /** Taps Book and returns the screen it opens. */
    public static Activity book(FragmentActivity main) {
        main.findViewById(R.id.btn).performClick();
        return AppTestCase.follow(main);
    }

    /** Taps Quote and returns the quote screen it opens. */
    public static Activity quote(FragmentActivity main) {
        main.findViewById(R.id.btnQuote).performClick();
        return AppTestCase.follow(main);
    }

    /** Gives all the form's pieces one dimension row of these sizes (cm) on the Dims screen. */
    public static void dims(FragmentActivity main, String length, String width, String height) {
        main.findViewById(R.id.btnDelete).performClick();
        Activity dims = AppTestCase.start(shadowOf(main).getNextStartedActivity());
        AppTestCase.idleFor(500);
        View row = ((RecyclerView) dims.findViewById(R.id.recyclerviewBulk)).getLayoutManager().findViewByPosition(0);
        ((EditText) row.findViewById(R.id.lengthInput)).setText(length);
        ((EditText) row.findViewById(R.id.widthInput)).setText(width);
        ((EditText) row.findViewById(R.id.heightInput)).setText(height);
        dims.findViewById(R.id.btnOk).performClick();
        AppTestCase.idleUntil("the dimensions result", dims::isFinishing);
        returnResult(main, dims);
    }

    /** Opens the Update tab and searches an AWB of prefix 312; waits for the answer. */
    public static void search(FragmentActivity main, String number) {
        main.findViewById(R.id.txt_updateawb).performClick();
        AppTestCase.idleFor(300);
        enter(main, R.id.edtBookingAWBNumber, number);
        main.findViewById(R.id.btnSearch).performClick();
        AppTestCase.idleUntil("the search answer", () -> main.findViewById(R.id.lyt_bookupdateawb).getVisibility() == android.view.View.VISIBLE
                || !AppTestCase.dialogTexts().isEmpty());
    }

    /**
     * Stores on the server a booked AWB of the agency SKY001, as an earlier booking would have
     * left it: GEN, DEL to BOM on tomorrow's first flight; returns it.
     */
    public static Booking booked(StandInServer server, int serial, int pieces, double kg) {
        Booking b = new Booking();
        b.prefix = "312";
        b.number = String.format(Locale.US, "%07d%d", serial, serial % 7);
        b.origin = "DEL";
        b.destination = "BOM";
        b.agentCode = "SKY001";
        b.agentName = "Skyline Forwarders";
        b.loginName = "exec1";
        b.pieces = pieces;
        b.grossWeight = kg;
        b.chargeableWeight = kg;
        b.uom = "KG";
        b.unit = "CM";
        b.commodityCode = "GEN";
        b.commodityDesc = "General Cargo";
        b.productType = "GEN";
        b.shipper.accountCode = "SHP01";
        b.shipper.name = "Acme Pharma";
        b.consignee.accountCode = "CNS01";
        b.consignee.name = "Bay Traders";
        b.legs.add(server.service.schedule.flights(LocalDate.now().plusDays(1), "DEL", "BOM").get(0));
        b.created = LocalDateTime.now().minusHours(2).withNano(0);
        b.milestones.add(new Booking.Milestone("BKD", "Booked", "DEL", b.created, pieces, kg, b.legs.get(0).flight.number, b.legs.get(0).date));
        server.service.bookings.add(b);
        return b;
    }
}
