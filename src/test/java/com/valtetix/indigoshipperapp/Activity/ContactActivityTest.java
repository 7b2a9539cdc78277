/*
 * Drives the older contact screen end to end. After a DEL login it opens the screen from the grid
 * and checks the base station's details. It then finds a second station through the code field's
 * suggestions and searches it, and finally taps the mail and web links to check the intents they
 * start. Each step that depends on a server reply polls with idleUntil instead of asserting at
 * once.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The older contact screen, opened from MainActivity's grid. */
@Config(qualifiers = "w411dp-h891dp")
public class ContactActivityTest extends AppTestCase {

    @Test
    public void baseStationThenSuggestedStationAndSupportLinks() {
        ContactActivity contact = (ContactActivity) WeeklyWeeklyScheduleActivityTest.openFromGrid(
                login("agent1", "Cargo@123", "DEL"), "Contact");
        View base = contact.findViewById(R.id.layout_my_default_station);
        // The station details arrive after the screen opens, so the heading is polled and the
        // phone numbers are checked only once it has changed.
        idleUntil("the base station", () -> text(contact, R.id.textBaseStation).equals("Base Station (DEL)"));
        assertTrue(texts(base).contains("01125652011 , 01125652012"));

        AutoCompleteTextView code = contact.findViewById(R.id.edt_origin_search);
        code.setText("bo");
        // Gives the dropdown's filter time to run; "bo" must then match exactly one station.
        idleFor(300);
        assertEquals(1, code.getAdapter().getCount());
        // Clicking the suggestion's row view is what puts the full code, BOM, into the field
        // before the search is tapped.
        code.getAdapter().getView(0, null, new FrameLayout(contact)).performClick();
        assertEquals("BOM", code.getText().toString());
        contact.findViewById(R.id.btn_contact_search).performClick();
        idleUntil("the other station", () -> text(contact, R.id.textOtherStation).equals("Other Station (BOM)"));
        assertTrue(text(contact, R.id.txt_A_Address).contains("Air Cargo Complex, Sahar, Andheri East, Mumbai 400099"));
        assertEquals("02226828100", text(contact, R.id.txt_cont_phoneno));
        // Searching another station adds the second block without hiding the base station's one.
        assertEquals(View.VISIBLE, base.getVisibility());

        contact.findViewById(R.id.txt_fsv2_list_email).performClick();
        // The started intent carries the actual mail intent in EXTRA_INTENT, so the address is
        // read from that inner intent.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"cargo.support@carrier.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        contact.findViewById(R.id.txt_cont_weblink).performClick();
        // The web link starts an intent whose data is the support page address.
        assertEquals("https://www.carrier.example/contact", shadowOf(contact).getNextStartedActivity().getData().toString());
    }

    private static String text(ContactActivity contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }
}
