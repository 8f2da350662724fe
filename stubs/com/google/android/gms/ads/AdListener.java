package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, an ad service that can't be had here: callbacks of an ad load.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
