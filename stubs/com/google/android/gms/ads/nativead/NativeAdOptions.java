package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads, an ad service that can't be had here: options carry nothing.
 */
public final class NativeAdOptions {

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
