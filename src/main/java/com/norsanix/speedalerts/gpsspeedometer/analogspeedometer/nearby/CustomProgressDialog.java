/*
 * A modal loading dialog with a transparent window, titled with the message when there is one and
 * untitled otherwise. It watches the lifecycle it is given and dismisses itself when that
 * lifecycle is destroyed, so the screen does not leave it showing.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The loading dialog of a screen, with the message as its title when one is given. It is
 * dismissed when the screen's lifecycle is destroyed.
 */
public class CustomProgressDialog extends Dialog implements LifecycleEventObserver {

    public CustomProgressDialog(Lifecycle lifecycle, Context context, String message) {
        super(context);
        if (message == null || message.isEmpty()) {
            // The title feature must be requested before setContentView; done after, the window
            // refuses it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(message);
        }
        setContentView(R.layout.loading_layout);
        // Back and outside taps cannot close it, so it stays until dismiss is called.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before dismissing, so the dialog keeps no link to the
            // destroyed lifecycle.
            source.getLifecycle().removeObserver(this);
            dismiss();
        }
    }
}
