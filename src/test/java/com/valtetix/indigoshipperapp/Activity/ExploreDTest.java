package com.valtetix.indigoshipperapp.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreDTest extends AppTestCase {
    static View row(Activity dims, int i) {
        RecyclerView rv = dims.findViewById(R.id.recyclerviewBulk);
        return rv.getLayoutManager().findViewByPosition(i);
    }
    static void set(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }
    @Test
    public void explore() {
        Activity home = login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_book).performClick();
        Activity main = follow(home);
        idleFor(2000);
        ((EditText) main.findViewById(R.id.edtDest)).setText("BOM");
        ((EditText) main.findViewById(R.id.edtPcs)).setText("10");
        ((EditText) main.findViewById(R.id.edtGrossWt)).setText("250");
        idleFor(500);
        main.findViewById(R.id.btnDelete).performClick();
        idleFor(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityDimsDynamic dims = (ActivityDimsDynamic) start(next);
        idleFor(1000);
        System.out.println("== " + texts(dims.getWindow().getDecorView()));
        ((EditText) main.findViewById(R.id.edtBookingAWBNumber)).setText("12345675");
        main.findViewById(R.id.btnDelete).performClick();
        idleFor(500);
        next = shadowOf(main).getNextStartedActivity();
        System.out.println("next3 " + next + " " + next.getExtras());
        Activity d3 = start(next);
        idleFor(500);
        System.out.println("== " + texts(d3.getWindow().getDecorView()));
    }
}
