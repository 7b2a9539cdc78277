/*
 * Checks the agent wallet top-up against the test server: greeting and balance display, order
 * creation, the payment-success path, a failed payment fetch, amount validation and session
 * expiry. Each test logs in as agent1 and opens top-up from its Home tile. The checkout result is
 * delivered by calling onPaymentSuccess directly with PaymentData built by reflection. Results are
 * checked through the server's payment records and request log, the screen texts and the stored
 * preferences.
 */
package com.valtetix.indigoshipperapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.razorpay.PaymentData;
import com.valtetix.indigoshipperapp.AppTestCase;
import com.valtetix.indigoshipperapp.Other.AppPreference;
import com.valtetix.indigoshipperapp.Other.Utility;
import com.valtetix.indigoshipperapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandInServer;

/** The agent's wallet top-up. */
public class ActivityTopUpTest extends AppTestCase {

    @Test
    public void unpaidCheckoutLeavesTheBalance() {
        ActivityTopUp topUp = openTopUp();
        assertEquals("Hello, Skyline Forwarders", text(topUp, R.id.txt_agntname_toup));
        // The expected balance uses the app's own currencyFormater, so the check does not depend
        // on the formatting rules.
        String balance = "Available Balance: " + Utility.currencyFormater("25000.00");
        assertEquals(balance, text(topUp, R.id.agent_balance));

        pay(topUp, "500");
        JsonObject order = server.service.paymentRecords.get(0);
        assertEquals(server.service.lastOrderId(), order.get("OrderID").getAsString());
        // An entered amount of 500 is sent as 50000, a hundredfold, and the order record has no
        // PaymentID yet.
        assertEquals("50000", order.get("TransactionAmount").getAsString());
        assertEquals("SKY001", order.get("AgentCode").getAsString());
        assertEquals("", order.get("PaymentID").getAsString());
        // With no success callback, a further second passes without a second payment record or an
        // UpdatedAgentBalance request, and the balance stays as it was.
        idleFor(1000);
        assertEquals(1, server.service.paymentRecords.size());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("UpdatedAgentBalance")));
        assertEquals(balance, text(topUp, R.id.agent_balance));
    }

    @Test
    public void paidCheckoutSavesThePaymentAndShowsTheNewBalance() throws Exception {
        ActivityTopUp topUp = openTopUp();
        pay(topUp, "500");
        // The server marks the last order paid and returns its payment id, which is then handed to
        // the activity as the checkout result.
        String paymentId = server.service.capturePayment(server.service.lastOrderId());
        topUp.onPaymentSuccess(paymentId, paid(paymentId));
        idleUntil("the confirmation", () -> dialogTexts().contains(paymentId));

        assertTrue(dialogTexts().contains("Top-Up Amount " + Utility.currencyFormater("500")));
        // The first record is the order, so the captured payment is the second record.
        JsonObject payment = server.service.paymentRecords.get(1);
        assertEquals(paymentId, payment.get("PaymentID").getAsString());
        assertEquals("captured", payment.get("PaymentStatus").getAsString());
        // The balance is 25000.00 plus the 500 top-up, giving 25500.00. After a payment the label
        // ends with a full stop, unlike the label shown on opening.
        assertEquals("Available Balance: " + Utility.currencyFormater("25500.00") + ".", text(topUp, R.id.agent_balance));
        assertEquals("", text(topUp, R.id.edt_amount_payment));
        assertEquals("25500.00", new AppPreference(topUp).getAgentBalance());
    }

    @Test
    public void failedPaymentFetchDoesNotReopenCheckout() throws Exception {
        ActivityTopUp topUp = openTopUp();
        pay(topUp, "500");
        String paymentId = server.service.capturePayment(server.service.lastOrderId());
        // Changing the payment API secret on the server makes the payment fetch fail after
        // checkout succeeds.
        server.service.configuration.put("RPayAPIAuthKEYSecret", "rotated");
        topUp.onPaymentSuccess(paymentId, paid(paymentId));
        idleUntil("the alert", () -> dialogTexts().contains(topUp.getString(R.string.technicalIssue)));
        idleFor(1000);
        // Waiting another second after the alert shows that no new order or payment record
        // follows, so the count stays at the single order.
        assertEquals(1, server.service.paymentRecords.size());
    }

    @Test
    public void amountChecks() {
        ActivityTopUp topUp = openTopUp();
        tapPay(topUp, "");
        assertEquals("Please Enter Amount.", ShadowToast.getTextOfLatestToast());
        tapPay(topUp, "0");
        assertEquals("Please Enter amount greater than zero.", ShadowToast.getTextOfLatestToast());
        // 100001 is one above the 100000 limit. Unlike the empty and zero cases, it is refused
        // with an alert, not a toast, and no order is created.
        tapPay(topUp, "100001");
        idleUntil("the limit alert", () -> dialogTexts().contains("Top Up amount should be less than or equal to 100000"));
        assertEquals(null, server.service.lastOrderId());
        assertTrue(server.service.paymentRecords.isEmpty());
    }

    @Test
    public void expiredSessionReturnsToTheSplash() throws Exception {
        ActivityTopUp topUp = openTopUp();
        // A new server replaces the one the app logged in to, so the next request is answered as
        // an expired session.
        server.close();
        server = StandInServer.start();
        tapPay(topUp, "500");
        idleUntil("the session alert", () -> dialogTexts().contains(topUp.getString(R.string.sesExp)));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_ok).performClick();
        assertTrue(follow(topUp) instanceof SplashScreenActivity);
        // The session alert's OK both starts the splash screen and finishes the top-up screen.
        assertTrue(topUp.isFinishing());
    }

    private static ActivityTopUp openTopUp() {
        ActivityHome home = (ActivityHome) login("agent1", "Cargo@123", "DEL");
        home.findViewById(R.id.card_topUP).performClick();
        return (ActivityTopUp) follow(home);
    }

    /** Asks for a top-up and waits until the order is saved and the checkout has answered. */
    private void pay(ActivityTopUp topUp, String amount) {
        tapPay(topUp, amount);
        idleUntil("the order record", () -> server.service.paymentRecords.size() == 1);
        idleFor(500);
    }

    /**
     * Sets the amount and taps Pay without idling, so only work done synchronously, such as the
     * validation toasts, is visible on return.
     */
    private static void tapPay(ActivityTopUp topUp, String amount) {
        ((EditText) topUp.findViewById(R.id.edt_amount_payment)).setText(amount);
        topUp.findViewById(R.id.btn_top_up_payment).performClick();
    }

    /** The checkout's result data for a payment the test made. */
    private static PaymentData paid(String paymentId) throws Exception {
        PaymentData data = new PaymentData();
        // getDeclaredField with setAccessible writes paymentId straight into the object, without
        // any setter.
        Field id = PaymentData.class.getDeclaredField("paymentId");
        id.setAccessible(true);
        id.set(data, paymentId);
        return data;
    }

    private static String text(ActivityTopUp topUp, int id) {
        return ((TextView) topUp.findViewById(id)).getText().toString();
    }
}
