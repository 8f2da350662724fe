package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;

/**
 * Stand-in for the Mapbox Navigation SDK, whose renderer and dependencies can't be had here: turn-by-turn navigation can't be shown, so a
 * launch only keeps what it was given.
 */
public final class NavigationLauncher {

    private static NavigationLauncherOptions lastLaunched;

    private NavigationLauncher() {
    }

    public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
        lastLaunched = options;
    }

    public static NavigationLauncherOptions getLastLaunched() {
        return lastLaunched;
    }
}
