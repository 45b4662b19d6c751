/*
 * Builds a TaskCompletionSource whose task is tied to a fresh cancellation token, attaches one
 * shared continuation to both input tasks, and returns that source's task. The continuation is
 * given the source, an AtomicBoolean that starts false and the cancellation source, so the work on
 * both tasks shares one flag and one result.
 */
package app.tasks;

import com.applovin.impl.na_2;
import com.applovin.impl.w9_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskRace {
    /**
     * Built once and reused as the executor for both continuations in every race call.
     */
    public static final na_2 directExecutor = new na_2(2);

    public static Task race(Task first, Task second) {
        final CancellationTokenSource cancellationSource = new CancellationTokenSource();
        final TaskCompletionSource<Object> taskCompletionSource = new TaskCompletionSource<>(cancellationSource.getToken());
        final AtomicBoolean alreadySet = new AtomicBoolean(false);
        final w9_2 continuation = new w9_2(taskCompletionSource, alreadySet, cancellationSource, 13);
        final na_2 directExecutor = TaskRace.directExecutor;
        first.continueWithTask(directExecutor, continuation);
        second.continueWithTask(directExecutor, continuation);
        return taskCompletionSource.getTask();
    }
}
