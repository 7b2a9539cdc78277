/*
 * Stand-in for the Razorpay checkout library (billing service): the data of a checkout result.
 */
package com.razorpay;

public class PaymentData {
    private String paymentId;

    public String getPaymentId() {
        return paymentId;
    }
}
