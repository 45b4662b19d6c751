/*
 * Continuation with an empty context that, when resumed, stores the result and drops its delegate
 * instead of forwarding the result to it.
 */
package app.coroutines;

import context.Continuation;
import context.CoroutineContext;
import context.EmptyCoroutineContext;

import tasks.Task;

public final class SafeContinuation implements Continuation {

    public Task task;
    public Continuation delegate;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate = null;
        this.result = result;
    }
}
