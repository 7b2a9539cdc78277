/*
 * Tests the station contact screen reached from the home card. It covers a logged-in agent's hub
 * contact with its dial, mail, map, support-mail and web intents, and a guest's station search
 * where email or coordinates are missing. It also checks refusals for an unknown code, an empty
 * code and no network. Each test opens the screen with openContact, waits until the help block
 * shows, then reads text views and the next activity the fragment's activity started.
 */
package com.valtetix.indigoshipperapp.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.Activity.ActivityShipperMain;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Station contact details. */
@Config(qualifiers = "w411dp-h891dp")
public class FragmentContactTest extends AppTestCase {

    @Test
    public void hubContactAndItsActions() {
        // Logging in at DEL loads that station's contact, and DEL also fills the search field.
        FragmentContact contact = openContact(login("agent1", "Cargo@123", "DEL"));
        View root = contact.getView();
        idleUntil("the hub contact", () -> root.findViewById(R.id.lytContactNeedHelp).getVisibility() == View.VISIBLE);
        assertEquals("DEL", ((TextView) root.findViewById(R.id.edtSearchLocation)).getText().toString());
        assertEquals("Cargo Terminal 2, Indira Gandhi International Airport, New Delhi 110037", text(root, R.id.txtAddressContact));
        assertEquals("01125652000", text(root, R.id.txtFaxNo));
        // The two email addresses show on separate lines and are later sent as two recipients.
        assertEquals("delcargo@carrier.example\ndelhub@carrier.example", text(root, R.id.txtEmailaddress));

        root.findViewById(R.id.call_support).performClick();
        Intent call = next(contact);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01125652011", call.getData().toString());

        root.findViewById(R.id.email_support).performClick();
        // The mail intent is wrapped in a chooser, so the SEND_MULTIPLE intent is read from
        // EXTRA_INTENT.
        Intent mail = next(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"delcargo@carrier.example", "delhub@carrier.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        root.findViewById(R.id.txtGetDirection).performClick();
        Intent map = next(contact);
        // Directions use the navigation URI with the station's latitude and longitude, bound to
        // the maps app package.
        assertEquals("google.navigation:q=28.5562,77.1000", map.getData().toString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        root.findViewById(R.id.txtEmailAddressContact).performClick();
        Intent support = next(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"cargo.support@carrier.example"}, support.getStringArrayExtra(Intent.EXTRA_EMAIL));

        root.findViewById(R.id.txtWebAddressContact).performClick();
        assertEquals("https://www.carrier.example/contact", next(contact).getData().toString());
    }

    @Test
    public void guestSearchesStationsThatLackEmailOrCoordinates() {
        Activity home = GuestHome.open(server);
        FragmentContact contact = openContact(home);
        View root = contact.getView();
        idleUntil("the hub contact", () -> root.findViewById(R.id.lytContactNeedHelp).getVisibility() == View.VISIBLE);

        AutoCompleteTextView code = root.findViewById(R.id.edtSearchLocation);
        // Two letters bring up suggestions; clicking the first view the adapter builds puts MAA in
        // the field.
        code.setText("ma");
        idleFor(300);
        code.getAdapter().getView(0, null, new FrameLayout(contact.getActivity())).performClick();
        assertEquals("MAA", code.getText().toString());
        search(root, "Air Cargo Complex, Meenambakkam, Chennai 600027");
        // A station without email shows an empty email text and hides both email actions.
        assertEquals("", text(root, R.id.txtEmailaddress));
        assertEquals(View.GONE, root.findViewById(R.id.email_support).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.imgContactEmail).getVisibility());

        code.setText("CCU");
        search(root, "Integrated Cargo Terminal, Netaji Subhas Chandra Bose International Airport, Kolkata 700052");
        root.findViewById(R.id.txtGetDirection).performClick();
        // A station without coordinates gives a toast and starts no activity.
        assertEquals("Location co-ordinates are missing", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(contact.getActivity()).getNextStartedActivity());
    }

    @Test
    public void unknownStationEmptyCodeAndOffline() {
        FragmentContact contact = openContact(login("agent1", "Cargo@123", "DEL"));
        View root = contact.getView();
        idleUntil("the hub contact", () -> root.findViewById(R.id.lytContactNeedHelp).getVisibility() == View.VISIBLE);
        AutoCompleteTextView code = root.findViewById(R.id.edtSearchLocation);

        code.setText("DXB");
        root.findViewById(R.id.btnSearch).performClick();
        // An unknown code gives the no-result dialog and hides the contact block.
        idleUntil("the not-found message", () -> dialogTexts().contains(contact.getString(R.string.no_result_found)));
        assertEquals(View.GONE, root.findViewById(R.id.lytContactNeedHelp).getVisibility());

        // The request count is taken here, because the empty code and the offline search below
        // must send nothing.
        int sent = server.requests.size();
        code.setText("");
        root.findViewById(R.id.btnSearch).performClick();
        assertEquals(contact.getString(R.string.valid_location), ShadowToast.getTextOfLatestToast());

        // Clearing the active network makes the next search show the no-internet dialog.
        shadowOf((ConnectivityManager) contact.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        code.setText("BOM");
        root.findViewById(R.id.btnSearch).performClick();
        assertTrue(dialogTexts().contains(contact.getString(R.string.No_internet)));
        assertEquals(sent, server.requests.size());
    }

    /**
     * Taps the contact card, follows the started ActivityShipperMain and, after a pause, returns
     * the fragment in its container.
     */
    private static FragmentContact openContact(Activity home) {
        home.findViewById(R.id.card_contact).performClick();
        ActivityShipperMain main = (ActivityShipperMain) follow(home);
        idleFor(300);
        return (FragmentContact) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void search(View root, String address) {
        root.findViewById(R.id.btnSearch).performClick();
        // Waiting for the exact address confirms that both the answer and the view update for this
        // search are done.
        idleUntil("the contact of " + address, () -> text(root, R.id.txtAddressContact).equals(address));
    }

    private static Intent next(FragmentContact contact) {
        return shadowOf(contact.getActivity()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
