/*
 * Drives the Tracking feature through Robolectric screens. Each test reaches the tracking tab,
 * either through Home's Track tile or through the bottom navigation, then enters or picks an air
 * waybill and checks the ActivityShipmentDetails screen that opens: its milestones, its expandable
 * AWB info, the clipboard and email actions, and the error and offline paths. The helpers chain in
 * that order (trackingTab, then track or openRow, then shown), and each returns the next screen
 * that follow gives back. Tests read the server fixture's recorded bookings and requests, and set
 * its configuration before the app starts.
 */
package com.valtetix.indigoshipperapp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.valtetix.indigoshipperapp.Activity.ActivityShipmentDetails;
import com.valtetix.indigoshipperapp.Activity.TrackingEmailActivity;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Booking;

/** Tracking a shipment from the Tracking tab to its details. */
public class TrackingFragmentTest extends AppTestCase {

    /** Home's Track tile opens the Tracking tab. */
    private static Activity trackingTab(Activity home) {
        home.findViewById(R.id.card_Track).performClick();
        return follow(home);
    }

    /** Binds the list's row at this position and taps it; returns the screen it opens. */
    private static Activity openRow(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerview_track);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Building and binding the holder by hand means the row exists even if the RecyclerView
        // has not laid it out. The view type comes from the adapter, so a list with several row
        // types gets the matching holder.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        // The tap goes to the lay_item view inside the row, not to the holder's root itemView.
        row.itemView.findViewById(R.id.lay_item).performClick();
        return follow(main);
    }

    private static ActivityShipmentDetails track(Activity main, String number) {
        ((EditText) main.findViewById(R.id.edtTrackAwbNo)).setText(number);
        main.findViewById(R.id.btnTrack).performClick();
        // The cast fails the test with a ClassCastException if Track opens any other screen. In
        // the not-found and offline tests it still opens ActivityShipmentDetails, and the error
        // comes later.
        return (ActivityShipmentDetails) follow(main);
    }

    private static List<String> shown(ActivityShipmentDetails details) {
        // Text in the last-status field is taken as the sign that the milestones have been filled.
        // The whole window's texts are then collected in order, so the tests can compare positions
        // with indexOf.
        idleUntil("the milestones", () -> ((TextView) details.findViewById(R.id.txtLastStatusValue)).length() > 0);
        return texts(details.getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newBookingIsListedAndOpensItsTrackingDetails() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        BookingForm.book(main).findViewById(R.id.btnOK).performClick();
        // The booking just made is the last one the service recorded; its awb() is what the list
        // and the details must show.
        Booking saved = server.service.bookings.get(server.service.bookings.size() - 1);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_tracking);
        // Gives the tab switch time to run before the list is polled.
        idleFor(300);
        RecyclerView list = main.findViewById(R.id.recyclerview_track);
        idleUntil("the tracking list", () -> !texts(list).isEmpty());
        List<String> rows = texts(list);
        // texts(list) flattens the visible rows in order, so index 0 and index 5 are both texts of
        // the first row: its AWB and its status code.
        assertEquals(saved.awb(), rows.get(0));
        assertEquals("BKD", rows.get(5));

        ActivityShipmentDetails details = (ActivityShipmentDetails) openRow(main, 0);
        List<String> shown = shown(details);
        assertEquals(saved.awb(), text(details, R.id.txtAwbNoValue));
        assertTrue(text(details, R.id.txtLastStatusValue).startsWith("Booked - DEL ("));
        // Each milestone's description must come right after its title. For example, if "Booked -
        // DEL" is at index k, "Booking confirmed" must be at k+1.
        assertTrue(shown.indexOf("Booking confirmed") == shown.indexOf("Booked - DEL") + 1);

        // The AWB info starts collapsed and appears only after the expand icon is tapped.
        assertEquals(View.GONE, details.findViewById(R.id.lytAwbInfo).getVisibility());
        details.findViewById(R.id.imgExpandCollapse).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.lytAwbInfo).getVisibility());
        assertEquals("DEL - BOM", text(details, R.id.txtOrgDestValue));
        assertEquals("SKY001 ( Skyline Forwarders )", text(details, R.id.txtAgentCodeValue));
        assertTrue(text(details, R.id.mTvFlightValue).startsWith("CC101  "));

        details.findViewById(R.id.txtAwbNoValue).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press copies saved.number to the clipboard, which is a different value from the
        // saved.awb() shown in the field.
        assertEquals(saved.number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        details.findViewById(R.id.btnEmail).performClick();
        Activity email = follow(details);
        assertTrue(email instanceof TrackingEmailActivity);
        assertEquals("AWB #" + saved.awb(), text(email, R.id.txtEmailAwb));
    }

    @Test
    public void deliveredShipmentShowsDeliveredAndAccepted() {
        // Logs in as an agent at station DEL before opening the tab.
        Activity main = trackingTab(login("agent1", "Cargo@123", "DEL"));
        List<String> shown = shown(track(main, "12344010"));
        assertTrue(shown.indexOf("Delivered at DEL") == shown.indexOf("Delivered - DEL") + 1);
        assertTrue(shown.indexOf("Accepted in warehouse at BOM") == shown.indexOf("Accepted - BOM") + 1);
        // The Delivered milestone must be listed above the Accepted one.
        assertTrue(shown.indexOf("Delivered at DEL") < shown.indexOf("Accepted in warehouse at BOM"));
    }

    @Test
    public void unknownAwbIsToldAndCloses() {
        Activity main = trackingTab(login("agent1", "Cargo@123", "DEL"));
        ActivityShipmentDetails details = track(main, "12399990");
        idleUntil("the error dialog", () -> !dialogTexts().isEmpty());
        assertTrue(dialogTexts().contains("AWB 312-12399990 not found."));
        clickDialogOk();
        assertTrue(details.isFinishing());
        // No milestone request reached the server, so the lookup stopped once the AWB was reported
        // as not found.
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("GetAWBMilestonesInfo")));
    }

    @Test
    public void guestTracksByNumberWithoutParties() {
        // This must be set before startApp. The wait below then lasts until the shared NewDialog,
        // which is shown during the guest login, has closed.
        server.service.configuration.put("IsShowGuestSHP", "true");
        Activity home = startApp();
        idleUntil("the guest login", () -> !NewDialog.getInstance().isShowing());
        Activity main = trackingTab(home);
        // A guest sees this hint instead of a list of their own shipments.
        assertEquals(main.getString(R.string.track_guest_hint), text(main, R.id.txtNoTrackData));
        ActivityShipmentDetails details = track(main, "12344032");
        shown(details);
        // For a guest, the expand icon is hidden, tapping the status does not open the AWB info,
        // and the agent code stays empty.
        assertEquals(View.GONE, details.findViewById(R.id.imgExpandCollapse).getVisibility());
        details.findViewById(R.id.txtLastStatusValue).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.lytAwbInfo).getVisibility());
        assertEquals("", text(details, R.id.txtAgentCodeValue));
    }

    @Test
    public void offlineClosesWithTheAlert() {
        Activity main = trackingTab(login("agent1", "Cargo@123", "DEL"));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityShipmentDetails details = track(main, "12344032");
        // The alert is checked at once, with no idleUntil as in the not-found test.
        assertTrue(dialogTexts().contains(details.getString(R.string.internet_connection)));
        clickDialogOk();
        assertTrue(details.isFinishing());
    }

    private static void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The short idle lets the OK click's effects, such as finishing the screen, run before the
        // caller asserts.
        idleFor(100);
    }
}
