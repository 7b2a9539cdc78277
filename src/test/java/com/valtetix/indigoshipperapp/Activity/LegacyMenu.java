package com.valtetix.indigoshipperapp.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.NewDialog;
import com.valtetix.indigoshipperapp.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Steps through the older grid menu (MainActivity) and its booking form as a user takes them. */
public final class LegacyMenu {
    private LegacyMenu() {
    }

    /** From the start, on a device with an enrolled finger: the login's first fingerprint use opens MainActivity. */
    public static MainActivity open(String user) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        LoginActivity login = (LoginActivity) AppTestCase.startApp();
        enter(login, R.id.edtLoginName, user);
        enter(login, R.id.edtPassword, "Cargo@123");
        enter(login, R.id.edtLocation, "DEL");
        login.findViewById(R.id.iv_finger_print).performClick();
        AppTestCase.follow(login);
        AppTestCase.idleFor(300);
        fingerprints.authenticationSucceeds();
        return (MainActivity) AppTestCase.follow(login);
    }

    /** Taps the grid entry at this position (Booking, Tracking, Schedule, Contact). */
    public static void tapGrid(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.ViewGridList);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    public static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into a dropdown field and picks its first suggestion. */
    public static void choose(Activity activity, int id, String text) {
        AutoCompleteTextView field = activity.findViewById(id);
        field.setText(text);
        AppTestCase.idleUntil("suggestions for " + text, () -> field.getAdapter().getCount() > 0);
        field.getAdapter().getView(0, null, new FrameLayout(activity)).performClick();
        AppTestCase.idleFor(100);
    }

    /** Fills a new booking from the default origin, DEL. */
    public static void fill(BookingActivity booking, String destination, String commodity, String pieces, String gross) {
        enter(booking, R.id.edtDest, destination);
        choose(booking, R.id.edtComCode, commodity);
        enter(booking, R.id.edtPcs, pieces);
        enter(booking, R.id.edtGrossWt, gross);
    }

    /** Show flights: the segment dialog, its first segment searched, the route at this position picked. */
    public static void pickRoute(BookingActivity booking, int position) {
        booking.findViewById(R.id.btnShowFlight).performClick();
        waitForReply();
        Dialog segments = ShadowDialog.getLatestDialog();
        segments.findViewById(R.id.btn_SearchSeg).performClick();
        waitForReply();
        ExpandableListView routes = segments.findViewById(R.id.listview_flightsegment_route);
        routes.performItemClick(routes.getExpandableListAdapter().getGroupView(position, false, null, routes), position, position);
    }

    public static void waitForReply() {
        AppTestCase.idleUntil("the reply", () -> !NewDialog.getInstance().isShowing());
    }

    /** Books the filled form and returns the confirmation it opens. */
    public static ActivityBotmSheetBookingConfirm book(BookingActivity booking) {
        booking.findViewById(R.id.btn).performClick();
        return (ActivityBotmSheetBookingConfirm) AppTestCase.follow(booking);
    }
}
