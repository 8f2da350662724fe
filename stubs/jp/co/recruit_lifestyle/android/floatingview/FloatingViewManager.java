/*
 * Adds views as plain overlays at the options' x and y, without the library's dragging, snapping
 * or trash area.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FloatingView (not served here): adds views to the window manager as overlays at
 * the options' x and y, and removes them all again.
 */
public class FloatingViewManager {

    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;
    public static final int DISPLAY_MODE_HIDE_ALWAYS = 2;

    private final WindowManager windowManager;
    private final List<View> views = new ArrayList<>();
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private int fixedTrashIcon, actionTrashIcon;

    /**
     * The listener is dropped, so it is never called, unlike in the library.
     */
    public FloatingViewManager(Context context, FloatingViewListener listener) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        for (View view : views) {
            view.setVisibility(displayMode == DISPLAY_MODE_HIDE_ALWAYS ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The icon id is only stored; no trash icon is ever drawn, unlike in the library.
     */
    public void setFixedTrashIconImage(int resId) {
        fixedTrashIcon = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIcon = resId;
    }

    public void addViewToWindow(View view, Options options) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = options.floatingViewX;
        params.y = options.floatingViewY;
        view.setVisibility(displayMode == DISPLAY_MODE_HIDE_ALWAYS ? View.GONE : View.VISIBLE);
        windowManager.addView(view, params);
        views.add(view);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    public static class Options {
        public int overMargin;
        public boolean animateInitialMove;
        public int floatingViewX;
        public int floatingViewY;
    }
}
