/*
 * Stand-in for the Razorpay checkout (billing service, not rebuilt). It takes no payment: open()
 * always answers unpaid, through the activity's onPaymentError, on the main thread.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private String keyId;
    private int image;

    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void open(final Activity activity, final JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            return;
        }
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed (order " + options.optString("order_id") + ")", new PaymentData());
            }
        });
    }
}
