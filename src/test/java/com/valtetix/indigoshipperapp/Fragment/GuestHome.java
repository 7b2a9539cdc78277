/*
 * Starts the app as a guest with the guest menus turned on in the server configuration. It returns
 * the home activity only once that activity has loaded its menu list.
 */
package com.valtetix.indigoshipperapp.Fragment;

import android.app.Activity;

import com.valtetix.indigoshipperapp.Activity.ActivityHome;
import com.valtetix.indigoshipperapp.AppTestCase;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

/** Home as a guest gets it, once the guest login has given it the guest menus. */
final class GuestHome {
    private GuestHome() {
    }

    static ActivityHome open(StandInServer server) {
        // The flag is set before the app is started.
        server.service.configuration.put("IsShowGuestSHP", "true");
        ActivityHome home = (ActivityHome) AppTestCase.startApp();
        AppTestCase.idleUntil("the guest menus", () -> !menus(home).isEmpty());
        return home;
    }

    /**
     * Reads the private mListMenu field by reflection; a missing or unreadable field fails the
     * test as an AssertionError.
     */
    private static List<?> menus(Activity home) {
        try {
            Field field = ActivityHome.class.getDeclaredField("mListMenu");
            field.setAccessible(true);
            return (List<?>) field.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
