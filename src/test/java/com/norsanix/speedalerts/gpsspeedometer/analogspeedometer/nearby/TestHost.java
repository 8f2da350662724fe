package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until done holds or the time is up, for work that ends on another thread. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap on a ripple layout reaches its child, which holds the click listener. */
    static void tap(View rippleLayout) {
        ((MaterialRippleLayout) rippleLayout).getChildView().performClick();
    }
}
