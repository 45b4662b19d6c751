// Stand-in for a Firebase Messaging continuation (merged lambda), under the name the decompiled code uses: kind 23 subscribes to topic "all".
package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class SuccessStep implements SuccessContinuation<Object, Void> {
    public final int kind;

    public SuccessStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(Object subscriber) {
        if (kind == 23 && subscriber instanceof FirebaseMessaging) {
            return ((FirebaseMessaging) subscriber).subscribeToTopic("all");
        }
        return Tasks.forResult(null);
    }
}
