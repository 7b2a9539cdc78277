/*
 * Stand-in for the Razorpay checkout library (billing service): the listener the paying activity implements.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
