/*
 * Walks from home through tracking an AWB to its e-mail screen, then checks the address rules and
 * the mail the server receives. Two bad addresses are rejected by toasts before any send request
 * is made. The valid one finishes the screen and leaves a message in the server's outbox whose
 * subject and body name the tracked AWB.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** E-mailing the tracking details of a shipment. */
public class TrackingEmailActivityTest extends AppTestCase {

    @Test
    public void addressIsCheckedThenTheTrackingIsMailed() {
        Activity home = login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_Track).performClick();
        Activity main = follow(home);
        ((EditText) main.findViewById(R.id.edtTrackAwbNo)).setText("12344010");
        main.findViewById(R.id.btnTrack).performClick();
        Activity details = follow(main);
        // The e-mail button is used only after the last-status field is filled, that is, after the
        // milestones have arrived.
        idleUntil("the milestones", () -> ((TextView) details.findViewById(R.id.txtLastStatusValue)).length() > 0);
        details.findViewById(R.id.btnEmail).performClick();
        TrackingEmailActivity email = (TrackingEmailActivity) follow(details);

        send(email, "");
        assertEquals(email.getString(R.string.enterEmailId), ShadowToast.getTextOfLatestToast());
        send(email, "stores@capital");
        assertEquals(email.getString(R.string.emailIsInvalid), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("SendTrackingEmail")));

        send(email, "stores@capitalretail.example");
        // The screen finishing marks that the send answer has been handled.
        idleUntil("the mail", email::isFinishing);
        Map<String, String> mail = server.service.outbox.get(server.service.outbox.size() - 1);
        assertEquals("stores@capitalretail.example", mail.get("to"));
        assertEquals("Tracking AWB 312-12344010", mail.get("subject"));
        assertTrue(mail.get("body").contains("Delivered - DEL"));
        assertEquals("The tracking details of AWB 312-12344010 were sent to stores@capitalretail.example.",
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Replaces the address field's text and taps send, so each call sees only its own address.
     */
    private static void send(TrackingEmailActivity email, String address) {
        ((EditText) email.findViewById(R.id.edtTrackEmail)).setText(address);
        email.findViewById(R.id.btnSendTrackEmail).performClick();
    }
}
