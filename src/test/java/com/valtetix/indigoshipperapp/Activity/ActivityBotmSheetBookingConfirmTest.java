package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Fragment.BookingForm;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** E-mail the booking and download its AWB copy from the confirmation. */
public class ActivityBotmSheetBookingConfirmTest extends AppTestCase {

    @Test
    public void bookingIsMailedAndItsCopyDownloaded() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        Activity confirm = BookingForm.book(main);
        String awb = "312-" + server.service.bookings.get(server.service.bookings.size() - 1).number;

        send(confirm, " ");
        assertEquals(confirm.getString(R.string.enterEmailId), ShadowToast.getTextOfLatestToast());
        send(confirm, "ops@acme");
        assertEquals(confirm.getString(R.string.emailIsInvalid), ShadowToast.getTextOfLatestToast());
        send(confirm, "ops@acme.example");
        String sent = "The booking details of AWB " + awb + " were sent to ops@acme.example.";
        // The success toast appears only once the mail call has answered, so the test idles until
        // it shows rather than asserting at once.
        idleUntil("the mail answer", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> mail = server.service.outbox.get(0);
        assertEquals("ops@acme.example", mail.get("to"));
        assertTrue(mail.get("body").contains("CC101 DEL-BOM"));
        // Only one mail is in the outbox, so neither refused address reached the server.
        assertEquals(1, server.service.outbox.size());

        confirm.findViewById(R.id.ll_downloadAWB1).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) confirm.getSystemService(Context.DOWNLOAD_SERVICE));
        // The Robolectric shadow records each enqueued request, so exactly one request means one
        // tap queued one download.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals("https://booking-service.example/AWBCopy/" + awb + ".pdf", shadowOf(request).getUri().toString());
        assertEquals(awb + ".pdf", shadowOf(request).getTitle().toString());
    }

    private static void send(Activity confirm, String address) {
        BookingForm.enter(confirm, R.id.edt_emailtext, address);
        confirm.findViewById(R.id.btnSendEmail).performClick();
    }
}
