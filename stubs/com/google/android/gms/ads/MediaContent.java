package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, an ad service that can't be had here: the media of a native ad.
 */
public interface MediaContent {
}
