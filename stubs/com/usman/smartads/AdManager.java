package com.usman.smartads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the smart-ads kit, an ad service that can't be had here. There is never an ad to
 * show, so every call runs the caller's next step at once.
 */
public final class AdManager {

    private static final String TAG = "AdManager";

    private AdManager() {
    }

    public static void init(Application application, Activity activity, Map<String, String> config,
                            String placement, Runnable onReady) {
        Log.i(TAG, "init " + placement + " with " + config.size() + " settings");
        onReady.run();
    }

    public static void showNativeAd(Activity activity, View container, String placement, boolean large) {
        Log.i(TAG, "no native ad for " + placement);
    }

    public static void showBannerAd(Activity activity, View container, String placement) {
        Log.i(TAG, "no banner ad for " + placement);
    }

    public static void showInterstitialAd(Activity activity, String placement, Runnable onDone) {
        Log.i(TAG, "no interstitial ad for " + placement);
        onDone.run();
    }
}
