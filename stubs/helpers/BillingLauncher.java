package helpers;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.b_2;

/**
 * Stand-in for the billing helper's launcher: starts a purchase on the shared billing client.
 */
public class BillingLauncher {

    /** The client that the splash screen sets up and every later purchase uses. */
    public static b_2 billingClient;

    final Activity activity;

    public BillingLauncher(Activity activity) {
        this.activity = activity;
    }

    public void purchase(String productId) {
        if (billingClient == null) {
            Log.w("BillingLauncher", "no billing client for " + productId);
            return;
        }
        billingClient.launchBillingFlow(activity, productId);
    }
}
