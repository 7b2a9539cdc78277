package com.valtetix.indigoshipperapp.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreRTest extends AppTestCase {
    static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.listViewFlightRoute);
        return rv.getLayoutManager().findViewByPosition(i);
    }
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
    static void type(AutoCompleteTextView v, String text) {
        for (int i = 1; i <= text.length(); i++) {
            v.setText(text.substring(0, i));
            idleFor(300);
            try { Thread.sleep(100); } catch (InterruptedException e) { }
            idleFor(300);
        }
    }
    @Test
    public void explore() {
        Activity home = login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_book).performClick();
        Activity main = follow(home);
        idleFor(2000);
        ((EditText) main.findViewById(R.id.edtDest)).setText("BLR");
        ((EditText) main.findViewById(R.id.edtPcs)).setText("10");
        ((EditText) main.findViewById(R.id.edtGrossWt)).setText("250");
        idleFor(500);
        tap(main.findViewById(R.id.edtFlightNum));
        idleFor(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + next + " " + next.getExtras());
        ActivityRouteSelection route = (ActivityRouteSelection) start(next);
        idleFor(1000);
        idleUntil("flights", () -> { View r = row(route, 0); return r != null && ((Spinner) r.findViewById(R.id.fltNo_auto)).getCount() > 0; });
        System.out.println("== " + texts(route.getWindow().getDecorView()));
        tap(row(route, 0).findViewById(R.id.fltCode_text));
        row(route, 0).findViewById(R.id.fltCode_text).performClick();
        idleFor(300);
        android.app.DatePickerDialog dp = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        dp.updateDate(c.get(1), c.get(2), c.get(5));
        dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        idleUntil("flights", () -> { View r = row(route, 0); return r != null && ((Spinner) r.findViewById(R.id.fltNo_auto)).getCount() > 0; });
        System.out.println("== " + texts(route.getWindow().getDecorView()));
        route.findViewById(R.id.showFlightButtonRouteList).performClick();
        idleUntil("segment dialog", () -> dialogTexts().size() > 0);
        System.out.println("dialog " + dialogTexts());
        android.app.Dialog seg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) seg.findViewById(R.id.autocompltextview_show_flight)).setText("DEL-BOM-BLR");
        seg.findViewById(R.id.btnSearch).performClick();
        android.widget.ExpandableListView list = seg.findViewById(R.id.expLV_dialog_showflight);
        idleUntil("routes", () -> list.getExpandableListAdapter() != null);
        idleFor(3500);
        System.out.println("dialog " + dialogTexts());
        System.out.println("groups " + list.getExpandableListAdapter().getGroupCount());
        View g = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        System.out.println("group0 " + texts(g));
        g.performClick();
        idleFor(500);
        System.out.println("finishing " + route.isFinishing());
        System.out.println("form " + texts(main.findViewById(R.id.edtFlightNum).getRootView()));
        ((EditText) main.findViewById(R.id.edtComCode)).setText("GEN");
        main.findViewById(R.id.btn).performClick();
        idleFor(3000);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " bookings " + server.service.bookings.size() + " dialog " + dialogTexts());
        standin.Booking b = server.service.bookings.get(server.service.bookings.size() - 1);
        System.out.println("booking " + b.awb() + " " + b.origin + b.destination + " legs " + b.legs.size() + " " + b.loginName + " " + b.legs.get(0).flight.number + " " + b.legs.get(0).date);
    }
}
