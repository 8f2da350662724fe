package androidx.constraintlayout.core.state;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Stand-in for Firebase Messaging's topic operation, run once the subscriber is ready: op 2
 * subscribes to the topic, op 1 unsubscribes from it.
 */
public final class b_2 implements SuccessContinuation<FirebaseMessaging, Void> {

    private final String topic;
    private final int op;

    public b_2(String topic, int op) {
        this.topic = topic;
        this.op = op;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        return op == 2 ? messaging.subscribeToTopic(topic) : messaging.unsubscribeFromTopic(topic);
    }
}
