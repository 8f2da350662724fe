package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;

/** What the device does that the JVM under Robolectric does not. */
final class TestHost {

    private TestHost() {
    }

    /** Retrofit answers on Android's main thread only when it sees the Dalvik VM. */
    static void retrofitAnswersOnMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** A tap on a ripple layout reaches its child, which holds the click listener. */
    static void tap(View rippleLayout) {
        ((MaterialRippleLayout) rippleLayout).getChildView().performClick();
    }
}
