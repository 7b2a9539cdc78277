/*
 * Drives the SHC code picker from the booking form end to end. It opens the list from the search
 * icon and checks that codes the form already holds come up checked and locked. It then shows that
 * Cancel drops a new pick while Confirm appends it. Finally it books the first flight and checks
 * that the server's last booking carries the confirmed codes.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

/** SHC codes picked on the list go back to the booking form and into the booking. */
public class ActivityShcCodeTest extends AppTestCase {

    @Test
    public void pickedCodesGoBackToTheForm() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "PHA", "2", "150");
        // Filling the form with the PHA commodity leaves the SHC field holding PIL,COL before the
        // list is ever opened.
        assertEquals("PIL,COL", shc(main));

        Activity list = openList(main);
        assertTrue(row(list, "PIL").isChecked());
        assertFalse(row(list, "PIL").isClickable());
        row(list, "PER").performClick();
        // Cancel discards the PER tick made on this list, so the field keeps its earlier value.
        list.findViewById(R.id.buttonCancel).performClick();
        assertEquals("PIL,COL", shc(main));

        list = openList(main);
        ((View) row(list, "PIL").getParent()).findViewById(R.id.aps_spinner_textview).performClick();
        row(list, "VAL").performClick();
        list.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(list.isFinishing());
        assertEquals("PIL,COL,VAL", shc(main));

        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        BookingForm.book(main);
        // The newest booking is the last entry in the server's list, so this reads what the
        // booking step just saved.
        assertEquals("PIL,COL,VAL", server.service.bookings.get(server.service.bookings.size() - 1).shc);
    }

    private static Activity openList(FragmentActivity main) {
        main.findViewById(R.id.iv_search_shc_code).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Each getView call with no recycled view inflates a fresh row. A row matches when its first
     * text is the code followed by a comma, so PIL cannot match a row whose code only begins with
     * PIL. If no row matches, the test fails with an AssertionError.
     */
    private static CheckBox row(Activity list, String code) {
        ListView rows = list.findViewById(R.id.ListViewShc);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).get(0).startsWith(code + ",")) {
                return row.findViewById(R.id.aps_spinner_textview_checkbox);
            }
        }
        throw new AssertionError("no row " + code);
    }

    private static String shc(Activity main) {
        return texts(main.findViewById(R.id.edtShcCode)).get(0);
    }
}
