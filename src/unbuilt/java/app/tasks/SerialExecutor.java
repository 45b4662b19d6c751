/*
 * Runs callbacks one after another on the given ExecutorService. enqueue chains each callback's
 * continuation onto the task from the previous enqueue and returns the new tail. execute bypasses
 * that chain and runs directly on the executor.
 */
package app.tasks;

import androidx.fragment.app.c2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;
    public final Object lock = new Object();
    /**
     * Starts as an already completed task, so the first enqueue is not held back.
     */
    public Task tail = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public Task enqueue(Runnable callback) {
        // Holding the lock while reading and replacing tail means two enqueue calls made at the
        // same time cannot both chain onto the same tail.
        synchronized(lock) {
            // continueWithTask waits for the previous tail to finish, whether it succeeded or
            // failed.
            tail = tail.continueWithTask(executor, new c2(callback, 24));
            return tail;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
