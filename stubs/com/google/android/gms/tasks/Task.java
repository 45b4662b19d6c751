// Stand-in for Google Play services Tasks (play-services-tasks): Task; every stand-in task is already complete.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() { return true; }
    public boolean isCanceled() { return false; }
    public boolean isSuccessful() { return exception == null; }
    public Exception getException() { return exception; }

    public TResult getResult() {
        // A failed task throws IllegalStateException here; the real Task throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /**
     * Listeners run inside the add call on the caller's thread; the real Task posts them to the
     * main thread.
     */
    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener) {
        ((OnCompleteListener<TResult>) listener).onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) listener.onFailure(exception);
        return this;
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<? super TResult, R> continuation) {
        if (!isSuccessful()) return Tasks.forException(exception);
        try {
            Task<R> next = continuation.then(result);
            return next != null ? next : Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
