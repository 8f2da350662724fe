/*
 * Callback pair reporting that an ad loaded or failed.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces;

public interface AdListener {
    void onAdLoaded();
    void onAdError();
}
