/*
 * Opens the older grid menu through the first fingerprint login and checks where each grid entry
 * and footer button leads. It runs first for agent1 and then for clerk1, whose rights block some
 * entries. opened takes the next started intent and returns its class name relative to the app
 * package, or null when nothing was started.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

/** The older grid menu, reached by the first fingerprint login. */
public class MainActivityTest extends AppTestCase {

    private static String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each call consumes one started intent, so every tap is checked before the next one is
        // made.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void gridAndFooterOpenTheirScreens() {
        MainActivity main = LegacyMenu.open("agent1");
        String[] grid = {".Activity.BookingActivity", ".Activity.ListTrackActivity",
                ".Activity.WeeklyWeeklyScheduleActivity", ".Activity.ContactActivity"};
        for (int i = 0; i < grid.length; i++) {
            LegacyMenu.tapGrid(main, i);
            assertEquals(grid[i], opened(main));
        }
        // The quote and quick-quote footer buttons both lead to QuickQuoteActivity.
        int[] footer = {R.id.llfooterbooking, R.id.llfootertracking, R.id.llfooterschedule, R.id.llfooterquote,
                R.id.llfootersupport, R.id.llfooterquickquote};
        String[] screens = {".Activity.BookingActivity", ".Activity.ListTrackActivity", ".Activity.WeeklyWeeklyScheduleActivity",
                ".Activity.QuickQuoteActivity", ".Activity.ContactActivity", ".Activity.QuickQuoteActivity"};
        for (int i = 0; i < footer.length; i++) {
            main.findViewById(footer[i]).performClick();
            assertEquals(screens[i], opened(main));
        }
        // The logged-in name must appear somewhere in the window.
        assertTrue(texts(main.getWindow().getDecorView()).contains("agent1"));
    }

    @Test
    public void entriesWithoutTheRightAreDenied() {
        MainActivity main = LegacyMenu.open("clerk1");
        LegacyMenu.tapGrid(main, 0);
        // For clerk1, Booking is refused with an alert and the quote footer opens nothing, yet
        // Contact still opens.
        assertTrue(dialogTexts().contains(main.getString(R.string.access_denied)));
        main.findViewById(R.id.llfooterquote).performClick();
        assertNull(opened(main));
        LegacyMenu.tapGrid(main, 3);
        assertEquals(".Activity.ContactActivity", opened(main));
    }
}
