package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Messaging's topic operation, run once the subscriber is ready: op 2
 * subscribes to the topic, op 1 unsubscribes from it.
 */
public final class TopicOperation implements SuccessContinuation<FirebaseMessaging, Void> {

    private final String topic;
    private final int op;

    public TopicOperation(String topic, int op) {
        this.topic = topic;
        this.op = op;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        return op == 2 ? messaging.subscribeToTopic(topic) : messaging.unsubscribeFromTopic(topic);
    }
}
