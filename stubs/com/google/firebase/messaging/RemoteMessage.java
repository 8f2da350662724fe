package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase Messaging's message: the bundle the host delivered, and the data and
 * notification built from it once read.
 */
public class RemoteMessage {

    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class Notification {
        private final String title, body;

        public Notification(NotificationParams params, String tag) {
            title = params.getString("title");
            body = params.getString("body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
