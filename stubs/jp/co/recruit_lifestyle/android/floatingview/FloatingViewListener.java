package jp.co.recruit_lifestyle.android.floatingview;

/**
 * Stand-in for FloatingView (not served here): told when the floating views are finished with.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
