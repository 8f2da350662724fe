package common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads kit's analytics logger: events go to the log.
 */
public final class EventLogger {

    /** Whether the user is premium, as the ads kit sees it. */
    public static boolean isPremium;

    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        Log.i("EventLogger", event);
    }
}
