package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import helpers.BillingListener;
import support.ClientParams;

/**
 * Stand-in for the Play Billing client, a store service that can't be had here. Every purchase
 * flow answers unpaid; only a test's own call to {@link #setStorePaysForTests} makes it pay.
 */
public final class b_2 {

    private static boolean storePays;

    private final BillingListener listener;

    public b_2(ClientParams params, Context context, BillingListener listener, Object purchasesListener) {
        this.listener = listener;
    }

    /** For tests only: whether the next purchase flows are paid. */
    public static void setStorePaysForTests(boolean pays) {
        storePays = pays;
    }

    public void launchBillingFlow(Activity activity, String productId) {
        Log.i("BillingClient", "purchase of " + productId + (storePays ? " paid" : " not paid"));
        listener.onPurchasesUpdated(productId, storePays);
    }
}
