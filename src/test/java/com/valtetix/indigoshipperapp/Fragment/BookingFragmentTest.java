/*
 * Drives the booking screen end to end through Robolectric. Each test opens the form with the
 * BookingForm helpers, types or picks values and taps buttons. It then checks toasts, dialogs, the
 * confirmation activity, and the bookings and request lines recorded by the server.
 * server.service.bookings and server.requests carry over across steps within a test, so checks
 * read the last booking or filter request lines by method name. Answers that arrive later are
 * awaited with idleUntil or idleFor before any view is read.
 */
package com.valtetix.indigoshipperapp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetix.indigoshipperapp.Activity.SplashScreenActivity;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import standin.Booking;

/** The booking form's New, Update and Search tabs. */
public class BookingFragmentTest extends AppTestCase {

    @Test
    public void newBookingShowsConfirmationAndClearsForm() {
        FragmentActivity main = BookingForm.open("exec1");
        // fill sets destination, commodity code, pieces and gross weight. The asserts after it
        // show two effects: the chargeable weight is copied from the gross weight, and the
        // description is looked up from the commodity code.
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        assertEquals("150", text(main, R.id.edtvChargableWt));
        assertEquals("General Cargo", text(main, R.id.edtComDesc));
        assertEquals("GEN", text(main, R.id.txtComDescription));
        // The description is replaced with one holding quotes, which must reach the saved booking
        // exactly as typed.
        BookingForm.enter(main, R.id.edtComDesc, "General Cargo \"fragile\"");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);

        // book taps the button and returns the confirmation activity; lastBooking is read after it
        // because the save appends to server.service.bookings.
        Activity confirm = BookingForm.book(main);
        Booking b = lastBooking();
        assertEquals("General Cargo \"fragile\"", b.commodityDesc);
        assertEquals("SKY001", b.agentCode);
        assertEquals(2, b.pieces);
        assertEquals("CC101", b.legs.get(0).flight.number);
        // texts gathers every text under the decor view, so containsAll checks the labels in any
        // layout order; the list itself serves as the failure message.
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("AWB #312-" + b.number, "DEL", "Delhi", "BOM", "Mumbai",
                "2/150K", "SKY001 ( Skyline Forwarders )", "CC101")));
        assertNotNull(((ImageView) confirm.findViewById(R.id.imgBarcodeBack)).getDrawable());
        // After a successful booking the main form is cleared, which the empty destination and
        // pieces show.
        assertEquals("", text(main, R.id.edtDest));
        assertEquals("", text(main, R.id.edtPcs));
        confirm.findViewById(R.id.btnOK).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void bookingChecksRefuseTheForm() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.enter(main, R.id.edtVolume, "1.5");
        // The focus listener is called by hand with hasFocus false, as if the field lost focus;
        // the volume is then emptied again.
        main.findViewById(R.id.edtVolume).getOnFocusChangeListener().onFocusChange(main.findViewById(R.id.edtVolume), false);
        BookingForm.enter(main, R.id.edtVolume, "");

        // A destination equal to the origin DEL is the first check that refuses the form.
        BookingForm.choose(main, R.id.edtDest, "DEL");
        main.findViewById(R.id.btn).performClick();
        assertEquals(main.getString(R.string.strdestsame), ShadowToast.getTextOfLatestToast());

        BookingForm.choose(main, R.id.edtDest, "BOM");
        BookingForm.choose(main, R.id.edtComCode, "GEN");
        main.findViewById(R.id.btn).performClick();
        // With destination and commodity set but no pieces, the pieces check refuses next.
        assertEquals(main.getString(R.string.strpcsinvalid), ShadowToast.getTextOfLatestToast());

        BookingForm.enter(main, R.id.edtPcs, "2");
        BookingForm.enter(main, R.id.edtGrossWt, "150");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        // A chargeable weight of 100, below the gross weight of 150, is refused.
        BookingForm.enter(main, R.id.edtvChargableWt, "100");
        main.findViewById(R.id.btn).performClick();
        assertEquals(main.getString(R.string.strchgwtinvalid), ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a save request.
        assertFalse(requested("SaveBookingRequestWY"));
    }

    @Test
    public void bookedAwbIsChangedAndRebookedUnderItsNumber() {
        // booked puts a booking with the given serial, pieces and weight on the server; old.number
        // is the AWB number used for the search.
        Booking old = BookingForm.booked(server, 1234460, 2, 150);
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.search(main, old.number);
        assertEquals("BOM", text(main, R.id.edtDest));
        // The gross weight comes back with two decimals.
        assertEquals("150.00", text(main, R.id.edtGrossWt));
        assertEquals("CC101", text(main, R.id.edtFlightNum));
        // Loading an existing AWB locks its prefix, number, origin and agent, while the
        // destination stays editable.
        for (int locked : new int[] {R.id.edtBookingAWBPrefix, R.id.edtBookingAWBNumber, R.id.edtOrigin, R.id.edtAgentCode}) {
            assertFalse(main.findViewById(locked).isEnabled());
        }
        assertTrue(main.findViewById(R.id.edtDest).isEnabled());

        BookingForm.enter(main, R.id.edtPcs, "3");
        BookingForm.enter(main, R.id.edtGrossWt, "200");
        // The rebook confirmation shows the same AWB number, not a new one.
        Activity confirm = BookingForm.book(main);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("AWB #312-" + old.number));
        Booking now = lastBooking();
        assertEquals(old.number, now.number);
        assertEquals(3, now.pieces);
        assertEquals(200.0, now.chargeableWeight, 0);
        // The server's booking total is checked at 7 after the rebook.
        assertEquals(7, server.service.bookings.size());
    }

    @Test
    public void searchChecksTheNumberAndLocksAnAwbNoLongerBooked() {
        FragmentActivity main = BookingForm.open("exec1");
        // Switches to the Update tab, where the AWB number is typed.
        main.findViewById(R.id.txt_updateawb).performClick();
        // This eight-digit number is refused by the search with a toast.
        BookingForm.enter(main, R.id.edtBookingAWBNumber, "12345678");
        main.findViewById(R.id.btnSearch).performClick();
        assertEquals(main.getString(R.string.msg_booking_enter_no_valid), ShadowToast.getTextOfLatestToast());
        // The field holds eight characters at most, so the 13-digit entry leaves 12345678, and no
        // lookup goes out for it.
        BookingForm.enter(main, R.id.edtBookingAWBNumber, "1234567890123");
        assertEquals("12345678", text(main, R.id.edtBookingAWBNumber));
        main.findViewById(R.id.btnSearch).performClick();
        assertFalse(requested("GetAWBInfoV2"));

        BookingForm.search(main, "12399995");
        // An unknown number gives a not-found dialog that names the number with its 312 prefix.
        assertTrue(dialogTexts().contains("AWB 312-12399995 not found."));

        // This AWB loads its data but is no longer booked, so every field and both buttons are
        // left disabled.
        BookingForm.search(main, "12344010");
        assertEquals("DEL", text(main, R.id.edtDest));
        for (int locked : new int[] {R.id.edtDest, R.id.edtPcs, R.id.edtGrossWt, R.id.edtFlightNum, R.id.btn, R.id.btnSearch}) {
            assertFalse(main.findViewById(locked).isEnabled());
        }
    }

    @Test
    public void endedSessionGoesBackToTheSplash() {
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.fill(main, "BOM", "GEN", "2", "150");
        BookingForm.pickFlight(main, BookingForm.openFlights(main), 0);
        // Sessions end after the form is filled, so the booking request itself meets the expired
        // session.
        server.service.endSessions();
        main.findViewById(R.id.btn).performClick();
        // The booking answer arrives later, so the test waits for a dialog before reading it.
        idleUntil("the booking answer", () -> !dialogTexts().isEmpty());
        assertTrue(dialogTexts().contains(main.getString(R.string.msgSessionExp)));
        ShadowDialog.getLatestDialog().dismiss();
        // Once the first dialog is dismissed, a search shows the redirect dialog. Closing it
        // starts the splash screen with FLAG_ACTIVITY_CLEAR_TASK.
        BookingForm.search(main, "12344010");
        assertTrue(dialogTexts().contains(main.getString(R.string.redirect_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_message_close).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void awbImageFromCameraOrGalleryIsUploaded() throws Exception {
        Booking b = BookingForm.booked(server, 1234461, 2, 150);
        FragmentActivity main = BookingForm.open("exec1");
        BookingForm.search(main, b.number);
        main.findViewById(R.id.btnCapture).performClick();
        // Tapping capture first asks for the camera permission; the test grants it on the shadow
        // application and then reports the result to the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        // Item 0 of the image-source chooser starts the camera intent.
        Intent camera = chooseImageSource(main, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result holds a 32 by 24 bitmap in the data extra, the thumbnail form of an
        // ACTION_IMAGE_CAPTURE result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo(Color.RED)));
        idleUntil("the upload answer", () -> dialogTexts().contains("The document was uploaded for AWB 312-" + b.number + "."));
        // The upload request line must hold no newline, so the image payload is sent on one line.
        assertFalse(server.requests.stream().filter(r -> r.contains("/UploadDocumentsOnEpouch ")).findFirst().get().contains("\n"));
        Booking.Document document = b.documents.get(0);
        assertEquals("image/jpeg", document.contentType);
        // The stored document is a 640 by 640 JPEG made from the 32 by 24 source, so the upload
        // rescales the picture to that size.
        assertEquals(640, ImageIO.read(new ByteArrayInputStream(document.data)).getWidth());
        assertEquals(640, ImageIO.read(new ByteArrayInputStream(document.data)).getHeight());

        main.findViewById(R.id.btnCapture).performClick();
        // Item 1 starts a gallery pick. The picked content URI is backed by PNG bytes registered
        // on the shadow content resolver.
        Intent gallery = chooseImageSource(main, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntil("the second upload", () -> b.documents.size() == 2);
        // The gallery PNG is also stored as image/jpeg.
        assertEquals("image/jpeg", b.documents.get(1).contentType);
    }

    @Test
    public void bookedAwbListPagesToItsEndAndOpensAnAwb() {
        Booking seeded = server.service.bookings.get(0);
        // Adds six bookings with serials 1234410 to 1234415. Each number is the seven-digit serial
        // followed by serial mod 7; 1234410 = 7 × 176344 + 2, so it gives 12344102.
        for (int serial = 1234410; serial < 1234416; serial++) {
            Booking b = new Booking();
            b.prefix = "312";
            b.number = String.format(Locale.US, "%07d%d", serial, serial % 7);
            b.origin = seeded.origin;
            b.destination = seeded.destination;
            b.agentCode = "SKY001";
            b.loginName = "agent1";
            b.legs = seeded.legs;
            // The created dates go back 30 to 35 days, from serial minus 1234380.
            b.created = LocalDateTime.now().minusDays(serial - 1234380);
            server.service.bookings.add(b);
        }
        FragmentActivity main = BookingForm.open("exec1");
        main.findViewById(R.id.txt_searchawb).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerview_awb);
        idleUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first page holds ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Each of the three scrolls to the end may ask for the next page: page 1 brings the last
        // two rows and page 2 comes back empty.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Each wait ends once a third page is asked for or the second page has arrived, then a
            // pause lets the list settle.
            idleUntil("the list's end", () -> pagesRequested().size() == 3 || list.getAdapter().getItemCount() > 10);
            idleFor(500);
        }
        assertEquals(12, list.getAdapter().getItemCount());
        idleUntil("the request of the empty last page", () -> pagesRequested().size() >= 3);
        // The counters taken from the request bodies show that paging stops after the empty page
        // 2.
        assertEquals(List.of("0", "1", "2"), pagesRequested());

        list.scrollToPosition(0);
        idleFor(300);
        TextView awb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowUAwbId);
        String number = awb.getText().toString();
        // A long press copies the AWB number without its first four shown characters.
        awb.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number.substring(4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A click on the row shows the search summary of that AWB.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil("the summary", () -> main.findViewById(R.id.lyt_awbsearch).getVisibility() == android.view.View.VISIBLE);
        assertTrue(texts(main.findViewById(R.id.lyt_awbsearch)).contains(number));

        main.findViewById(R.id.txt_searchawb).performClick();
        idleUntil("the list again", () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // The row's update icon opens the Update tab with the number filled in, again without the
        // first four characters.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_update).performClick();
        idleUntil("the update form", () -> main.findViewById(R.id.lyt_bookupdateawb).getVisibility() == android.view.View.VISIBLE);
        assertEquals(number.substring(4), text(main, R.id.edtBookingAWBNumber));
    }

    /**
     * Waits for the chooser dialog, clicks the given item, waits again and returns the activity
     * that the click started.
     */
    private static Intent chooseImageSource(FragmentActivity main, int item) {
        idleFor(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idleFor(300);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Bitmap photo(int color) {
        // A small plain bitmap, so size and colour are the only things the upload can change.
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /**
     * Returns the counter value of each GetBookedAWBList request in the order sent. A request
     * without a counter field is returned whole, since replaceAll then leaves it unchanged.
     */
    private List<String> pagesRequested() {
        return server.requests.stream().filter(r -> r.contains("GetBookedAWBList"))
                .map(r -> r.replaceAll(".*\"counter\":\"(\\d+)\".*", "$1")).collect(Collectors.toList());
    }

    private boolean requested(String method) {
        // The slash before and the space after the method name stop a match on a longer name;
        // GetAWBInfo does not match a GetAWBInfoV2 line.
        return server.requests.stream().anyMatch(r -> r.contains("/" + method + " "));
    }

    private Booking lastBooking() {
        // The booking appended last, which is the saved one after book returns.
        return server.service.bookings.get(server.service.bookings.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return BookingForm.text(activity, id);
    }
}
