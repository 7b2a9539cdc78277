/*
 * Stand-in web methods of the agent's wallet top-up: GenerateOrder, SavePaymentRPay,
 * UpdatedAgentBalance, and the payment API's payment fetch (GET /v1/payments/<id>). An order is
 * paid only when a test captures a payment for it (ShipperService.capturePayment); the balance is
 * the seed's opening balance plus the captured payments of the agent's orders.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Keeps top-up state in ShipperService's maps. GenerateOrder makes an order for a positive INR
 * amount up to the configured limit. SavePaymentRPay ties the order to a seeded agent and, given a
 * PaymentID, checks that payment was captured for that order. capture builds the payment that the
 * fetch returns only under the configured Basic auth.
 */
final class TopUpMethods {
    static final String TOO_MUCH = "Amount exceeds maximum amount allowed.";

    private TopUpMethods() {
    }

    static void register(ShipperService s) {
        s.register("GenerateOrder", r -> generateOrder(s, r));
        s.register("SavePaymentRPay", r -> savePayment(s, r));
        s.register("UpdatedAgentBalance", r -> {
            String balance = balance(s, r.text("AgentCode"));
            return plain(balance == null ? "UNKNOWN_ERROR" : balance);
        });
        s.register("/v1/payments/", r -> fetchPayment(s, r));
    }

    /** The short reply these callers read: "RESPONSE_START:<text>:RESPONSE_END". */
    private static ShipperService.Reply plain(String text) {
        return ShipperService.d("RESPONSE_START:" + text + ":RESPONSE_END");
    }

    /** An order for TransactionAmount (paise); its id is the answer. */
    private static ShipperService.Reply generateOrder(ShipperService s, ShipperService.Request r) {
        long paise;
        try {
            paise = Long.parseLong(r.text("TransactionAmount"));
        } catch (NumberFormatException e) {
            return plain("UNKNOWN_ERROR");
        }
        if (paise <= 0 || !"INR".equals(r.text("Currency"))) {
            return plain("UNKNOWN_ERROR");
        }
        // Paise become rupees with two decimals before the check, so 150000 is 1500.00 and is
        // refused only if above RPayExcessAmt; an amount equal to the limit passes.
        if (BigDecimal.valueOf(paise, 2).compareTo(new BigDecimal(s.configuration.get("RPayExcessAmt"))) > 0) {
            return plain(TOO_MUCH);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", "order_" + newId());
        order.addProperty("amount", paise);
        order.addProperty("currency", "INR");
        s.orders.put(order.get("id").getAsString(), order);
        return plain(order.get("id").getAsString());
    }

    /**
     * Keeps the payment record. The pre-payment form (no PaymentID) ties the order to the agent;
     * the post-payment form must name a payment captured for that order.
     */
    private static ShipperService.Reply savePayment(ShipperService s, ShipperService.Request r) {
        JsonObject order = s.orders.get(r.text("OrderID"));
        String agent = r.text("AgentCode");
        if (order == null) {
            return plain("Order not found");
        } else if (balance(s, agent) == null || order.has("agent") && !order.get("agent").getAsString().equals(agent)) {
            return plain("Invalid agent for the order");
        }
        if (!r.text("PaymentID").isEmpty()) {
            JsonObject payment = s.payments.get(r.text("PaymentID"));
            if (payment == null || !payment.get("order_id").getAsString().equals(r.text("OrderID"))) {
                return plain("Payment not found");
            }
        }
        order.addProperty("agent", agent);
        JsonObject record = r.body.deepCopy();
        record.remove("TokenNumber");
        s.paymentRecords.add(record);
        return plain("Success");
    }

    /** The agent's balance ("0.00" form), or null for an agent the seed does not know. */
    static String balance(ShipperService s, String agentCode) {
        JsonElement opening = s.seed.getAsJsonObject("agentBalances").get(agentCode);
        if (opening == null) {
            return null;
        }
        BigDecimal total = new BigDecimal(opening.getAsString());
        synchronized (s.payments) {
            for (JsonObject payment : s.payments.values()) {
                JsonObject order = s.orders.get(payment.get("order_id").getAsString());
                // A payment counts only once SavePaymentRPay has tied its order to this agent, so
                // a capture on an order no agent has saved adds to no balance.
                if (order.has("agent") && order.get("agent").getAsString().equals(agentCode)) {
                    total = total.add(BigDecimal.valueOf(payment.get("amount").getAsLong(), 2));
                }
            }
        }
        return total.setScale(2).toPlainString();
    }

    /** A captured net-banking payment for the order, in the payment API's form. */
    static String capture(ShipperService s, String orderId, long paise) {
        JsonObject order = s.orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        String agent = order.has("agent") ? order.get("agent").getAsString() : "";
        JsonObject user = AccountMethods.agentUser(s, agent);
        user = user == null ? new JsonObject() : user;
        JsonObject pay = new JsonObject();
        pay.addProperty("id", "pay_" + newId());
        pay.addProperty("entity", "payment");
        pay.addProperty("amount", paise);
        pay.addProperty("currency", order.get("currency").getAsString());
        pay.addProperty("status", "captured");
        pay.addProperty("order_id", orderId);
        pay.add("invoice_id", JsonNull.INSTANCE);
        pay.addProperty("international", false);
        pay.addProperty("method", "netbanking");
        pay.addProperty("amount_refunded", 0);
        pay.add("refund_status", JsonNull.INSTANCE);
        pay.addProperty("captured", true);
        pay.addProperty("description", user.has("agentName") ? user.get("agentName").getAsString() : agent);
        pay.add("card_id", JsonNull.INSTANCE);
        pay.addProperty("bank", "HDFC");
        pay.add("wallet", JsonNull.INSTANCE);
        pay.add("vpa", JsonNull.INSTANCE);
        pay.addProperty("email", user.has("agentEmail") ? user.get("agentEmail").getAsString() : "");
        pay.addProperty("contact", user.has("agentContact") ? "+91" + user.get("agentContact").getAsString() : "");
        JsonObject notes = new JsonObject();
        notes.addProperty("address", agent);
        pay.add("notes", notes);
        // Fee and tax are fixed shares of the amount: 100000 paise gives a fee of 2360 and a tax
        // of 360.
        pay.addProperty("fee", Math.round(paise * 0.0236));
        pay.addProperty("tax", Math.round(paise * 0.0036));
        pay.add("error_code", JsonNull.INSTANCE);
        pay.add("error_description", JsonNull.INSTANCE);
        JsonObject acquirer = new JsonObject();
        acquirer.addProperty("bank_transaction_id", String.valueOf(10000000L + s.payments.size()));
        pay.add("acquirer_data", acquirer);
        pay.addProperty("created_at", System.currentTimeMillis() / 1000);
        s.payments.put(pay.get("id").getAsString(), pay);
        return pay.get("id").getAsString();
    }

    /** GET /v1/payments/<id> with Basic auth of the configured key id and secret. */
    private static ShipperService.Reply fetchPayment(ShipperService s, ShipperService.Request r) {
        String key = s.configuration.get("RPayAPIAuthKEYID") + ":" + s.configuration.get("RPayAPIAuthKEYSecret");
        String expected = "Basic " + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.authorization)) {
            return apiError(401, "Authentication failed");
        }
        JsonObject payment = s.payments.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        return payment == null ? apiError(400, "The id provided does not exist")
                : new ShipperService.Reply(200, payment.toString());
    }

    private static ShipperService.Reply apiError(int status, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", "BAD_REQUEST_ERROR");
        error.addProperty("description", description);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new ShipperService.Reply(status, reply.toString());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 14);
    }
}
