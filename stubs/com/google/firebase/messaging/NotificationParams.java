package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Messaging's notification fields of a message bundle ("gcm.n." keys).
 */
public class NotificationParams {

    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }

    public static boolean isNotificationMessage(Bundle bundle) {
        return "1".equals(new NotificationParams(bundle).getString("e"));
    }
}
