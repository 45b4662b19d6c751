// Stand-in for Play services tasks (com.google.android.gms:play-services-tasks): TaskCompletionSource, only setResult and trySetResult.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private T result;
    private boolean completed;

    /**
     * Overwrites any earlier result, where the real one throws once the task is complete.
     */
    public void setResult(T result) {
        this.completed = true;
        this.result = result;
    }

    /** Sets the result unless one is set already; true when this call set it. */
    public boolean trySetResult(T result) {
        if (completed) return false;
        completed = true;
        this.result = result;
        return true;
    }
}
