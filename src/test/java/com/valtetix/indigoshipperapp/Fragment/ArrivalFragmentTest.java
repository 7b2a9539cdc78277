/*
 * Checks the arrivals screen reached from the home tile. It covers the arrivals tab for the login
 * station and agent, copying an AWB number, and the pending-deliveries tab. It also covers each
 * tab keeping its rows across reloads, the refresh prompt for a station with no data, and the
 * login question for a guest. openArrivals opens the screen and takes the fragment from its
 * container, and lastRequest reads the newest request the server recorded, so request checks must
 * come right after the call that sent them.
 */
package com.valtetix.indigoshipperapp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Activity.ActivityShipperMain;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The station's arrivals and its pending deliveries. */
@Config(qualifiers = "w411dp-h891dp")
public class ArrivalFragmentTest extends AppTestCase {

    @Test
    public void arrivalsThenPendingDeliveries() throws InterruptedException {
        ArrivalFragment arrivals = openArrivals(login("agent1", "Cargo@123", "DEL"));
        View root = arrivals.getView();
        idleUntil("the arrivals", () -> root.findViewById(R.id.data_Arrivals).getVisibility() == View.VISIBLE);
        List<String> shown = texts(root.findViewById(R.id.data_Arrivals));
        assertEquals("Arrival Weight : 1190.5", shown.get(0));
        assertTrue(shown.containsAll(List.of("312-12344032", "CCU", "CC402", "8", "210.00", "PER",
                "312-12344021", "BLR", "CC102", "640.00", "PHA", "AKE10234CC")));
        // The request carries the logged-in user's agent code, SKY001.
        assertTrue(lastRequest().contains("GetArrivalAwbDetails") && lastRequest().contains("\"agentcode\":\"SKY001\""));

        RecyclerView list = root.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getItemCount());
        // A long press on the AWB number copies it to the clipboard without the 312 prefix shown
        // in the list.
        list.getChildAt(0).findViewById(R.id.txtArrivalAwbNo).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) arrivals.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12344032", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        root.findViewById(R.id.txtSearchAwb).performClick();
        idleUntil("the pending deliveries", () -> root.findViewById(R.id.data_pendingDelivery).getVisibility() == View.VISIBLE);
        shown = texts(root.findViewById(R.id.data_pendingDelivery));
        assertEquals("Pcs/Weight : 9 / 850.00Kgs", shown.get(0));
        assertTrue(shown.containsAll(List.of("312-12344032", "Accepted pcs/wt: 6/160.00kg",
                "312-12344021", "Accepted pcs/wt: 1/640.00kg")));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.listViewdelivery)).getAdapter().getItemCount());
        // Showing the pending deliveries hides the arrivals layout.
        assertEquals(View.GONE, root.findViewById(R.id.lay_arrivals).getVisibility());

        // Back to arrivals while the pending reload's answer is on its way: each tab keeps its rows.
        int sent = server.requests.size();
        root.findViewById(R.id.txtSearchAwb).performClick();
        // The test thread sleeps instead of idling the main looper, so the reload request is sent
        // but its answer is not yet handled when the arrivals tab is chosen.
        for (long end = System.currentTimeMillis() + 20000; server.requests.size() == sent && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        root.findViewById(R.id.txtArrivals).performClick();
        idleUntil("the arrivals again", () -> root.findViewById(R.id.data_Arrivals).getVisibility() == View.VISIBLE);
        // Both lists keep their counts, 3 arrival rows and 2 pending rows, after the late answer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.listViewdelivery)).getAdapter().getItemCount());
    }

    @Test
    public void emptyStationOffersRefresh() {
        // HYD has no arrival data on the server, so the screen shows a refresh prompt instead of
        // the table.
        ArrivalFragment arrivals = openArrivals(login("agent1", "Cargo@123", "HYD"));
        View root = arrivals.getView();
        View refresh = root.findViewById(R.id.bbtn_refresh_arrival);
        idleUntil("the refresh prompt", () -> refresh.getVisibility() == View.VISIBLE);
        String prompt = arrivals.getString(R.string.no_data_found) + "\n Would you like to refresh data?";
        assertEquals(prompt, ((TextView) root.findViewById(R.id.txt_serch_arrival)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.data_Arrivals).getVisibility());

        // Refreshing must send exactly one new request, for the same station.
        int sent = server.requests.size();
        refresh.performClick();
        idleUntil("the refresh prompt again", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(sent + 1, server.requests.size());
        assertTrue(lastRequest().contains("GetArrivalAwbDetails") && lastRequest().contains("\"station\":\"HYD\""));

        root.findViewById(R.id.txtSearchAwb).performClick();
        View refreshDeliveries = root.findViewById(R.id.bbtn_refresh_del);
        idleUntil("the pending refresh prompt", () -> refreshDeliveries.getVisibility() == View.VISIBLE);
        assertEquals(prompt, ((TextView) root.findViewById(R.id.txt_serch_del)).getText().toString());
    }

    @Test
    public void guestIsAskedToLogIn() {
        Activity home = GuestHome.open(server);
        home.findViewById(R.id.card_arrival).performClick();
        idleFor(300);
        // Tapping the arrivals tile as a guest shows a dialog asking whether to log in.
        assertTrue(dialogTexts().contains("Do you want to Login?"));
    }

    /**
     * Taps the arrivals tile, starts the screen it opens and returns the fragment placed in its
     * container; the 300 ms idle lets that fragment attach.
     */
    private static ArrivalFragment openArrivals(Activity home) {
        home.findViewById(R.id.card_arrival).performClick();
        ActivityShipperMain main = (ActivityShipperMain) follow(home);
        idleFor(300);
        return (ArrivalFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Fails with an index error if no request has been recorded.
     */
    private String lastRequest() {
        return server.requests.get(server.requests.size() - 1);
    }
}
