/*
 * Draws a drawable resource into a new ARGB bitmap at the drawable's own size, as map markers
 * need, since a marker icon takes a bitmap.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.speedometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Of the speed history map, only the drawable-to-bitmap helper that map markers use.
 */
public class SpeedHistoryMapActivity {

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only inside its bounds, so without this it would paint nothing on the
        // canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
