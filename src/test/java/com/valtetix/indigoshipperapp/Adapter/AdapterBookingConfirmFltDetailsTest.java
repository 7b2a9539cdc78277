/*
 * Books a BOM to DXB shipment on the first offered flight and reads the first leg row of the
 * confirmation's flight list. That row's first text is the flight number and its third is the
 * flying time.
 */
package com.valtetix.indigoshipperapp.Adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;

import java.util.List;

/** The flight legs of the booking confirmation. */
public class AdapterBookingConfirmFltDetailsTest extends AppTestCase {

    @Test
    public void overnightLegShowsItsFlyingTime() {
        FragmentActivity main = BookingForm.open("exec1");
        // The origin is changed before fill, which otherwise keeps the default origin DEL.
        BookingForm.choose(main, R.id.edtOrigin, "BOM");
        BookingForm.fill(main, "DXB", "GEN", "2", "150");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        Activity confirm = BookingForm.book(main);
        ListView legs = confirm.findViewById(R.id.lv_fltDetails);
        List<String> leg = texts(legs.getAdapter().getView(0, null, legs));
        assertEquals("CC601", leg.get(0));
        assertEquals("1h 50m", leg.get(2));
    }
}
