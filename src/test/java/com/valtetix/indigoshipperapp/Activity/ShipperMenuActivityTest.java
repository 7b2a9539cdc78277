/*
 * Launches the shipper grid menu directly after a clerk login and checks three entries: two open
 * their screens, and entry 0 shows a login prompt instead.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

/** The other grid menu, which only the Android host opens (nothing in the app starts it). */
public class ShipperMenuActivityTest extends AppTestCase {

    @Test
    public void entriesFollowTheirOwnRights() {
        login("clerk1", "Cargo@123", "DEL");
        ShipperMenuActivity menu = launch(ShipperMenuActivity.class, new Intent());
        GridView grid = menu.findViewById(R.id.gridMenuView1);
        tap(grid, 1);
        assertEquals(ListTrackActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(grid, 3);
        assertEquals(ContactActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(grid, 0);
        assertTrue(dialogTexts().contains(menu.getString(R.string.login_for_feature)));
    }

    /**
     * Builds the row view from the adapter rather than reading laid-out children, and passes the
     * position as both the position and the id.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
