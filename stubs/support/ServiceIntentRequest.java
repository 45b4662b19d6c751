// Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest (Firebase is not on the class path): the intent for the service and the task finished once it is handled.
package support;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceIntentRequest {
    public final Intent intent;
    public final TaskCompletionSource<Void> result = new TaskCompletionSource<>();

    public ServiceIntentRequest(Intent intent) {
        this.intent = intent;
    }
}
