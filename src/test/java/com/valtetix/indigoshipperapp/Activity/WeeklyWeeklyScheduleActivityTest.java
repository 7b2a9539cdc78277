/*
 * Checks the weekly schedule screen reached from MainActivity's grid: the origin filled from the
 * login station, the destination suggestions, a seven-tab week after a search, and the selected
 * date following the chosen tab. The screen-size qualifier fixes the layout in which the grid and
 * pager are measured. openFromGrid is package-visible and works for any grid entry label.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The older weekly schedule screen, opened from MainActivity's grid. */
@Config(qualifiers = "w411dp-h891dp")
public class WeeklyWeeklyScheduleActivityTest extends AppTestCase {

    @Test
    public void suggestedDestinationThenWeekOfFlights() {
        Activity home = login("agent1", "Cargo@123", "DEL");
        WeeklyWeeklyScheduleActivity weekly = (WeeklyWeeklyScheduleActivity) openFromGrid(home, "Schedule");
        assertEquals("DEL", weekly.edtOrigin.getText().toString());

        AutoCompleteTextView dest = weekly.findViewById(R.id.edtDest);
        dest.setText("bl");
        idleFor(300);
        // Typing "bl" yields exactly one suggestion, and picking it puts the full code BLR into
        // the field.
        assertEquals(1, dest.getAdapter().getCount());
        dest.getAdapter().getView(0, null, new FrameLayout(weekly)).performClick();
        assertEquals("BLR", dest.getText().toString());

        weekly.findViewById(R.id.btnSearch).performClick();
        // The destination field is enabled again once the schedule answer is handled, so it serves
        // as the wait signal; the extra 500 ms lets the pager build its pages.
        idleUntil("the schedule answer", () -> dest.isEnabled());
        idleFor(500);
        TabLayout tabs = weekly.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals("CC201", texts(dayList(weekly).getChildAt(0)).get(1));

        tabs.getTabAt(2).select();
        idleFor(500);
        // Tab 2 is two days after today, so the selected date must begin with that weekday's full
        // English name.
        assertTrue(((TextView) weekly.findViewById(R.id.txtSelectedDate)).getText().toString()
                .startsWith(java.time.LocalDate.now().plusDays(2).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US)));
        assertEquals("CC201", texts(dayList(weekly).getChildAt(0)).get(1));
    }

    /** Opens MainActivity as the app does after a login, then taps a grid entry. */
    static Activity openFromGrid(Activity home, String entry) {
        Activity main = start(new Intent(home, MainActivity.class).putExtra("RoleName", "AGTMGR"));
        idleFor(500);
        GridView grid = main.findViewById(R.id.ViewGridList);
        // Only laid-out children are searched; if no entry's texts contain the label, nothing is
        // clicked and follow times out after 20 seconds.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(entry)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Activity screen = follow(main);
        idleFor(500);
        return screen;
    }

    private static ListView dayList(WeeklyWeeklyScheduleActivity weekly) {
        ViewPager pager = weekly.findViewById(R.id.viewPager);
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.listView);
    }
}
